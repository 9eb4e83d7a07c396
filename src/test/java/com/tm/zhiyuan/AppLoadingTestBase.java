/*
 * Starts the AppLoading splash under Robolectric, with a MockWebServer on loopback standing in for
 * the app's host, and gives subclasses helpers to script that server and watch what the splash
 * does. Answers are registered by URL path, and the server records every request it receives. The
 * helpers wait on the main looper in real time until an expected request, screen or popup appears.
 * JUnit makes a new instance for each test, so the answers, recorded requests and launched
 * activities start empty each time. The server starts before each test, and the activities' timers
 * are stopped and the server shut down after it.
 */
package com.tm.zhiyuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tm.zhiyuan.common.api.URLs;
import com.tm.zhiyuan.utils.Tools;
import com.tm.zhiyuan.view.activity.home.AppLoading;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Launches AppLoading under Robolectric against a MockWebServer bound where the api_base setting
 * points. Every request that has no answer set gets code 0.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppLoadingTestBase {
    /**
     * Holding the named logger in a static field keeps it from being garbage collected, so the
     * WARNING level set on it in startServer stays in force.
     */
    static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    final MockWebServer server = new MockWebServer();
    /**
     * Keyed by encoded path without the query. dispatch looks up request.getPath(), which keeps
     * any query string, so only requests without a query can match. The map is concurrent because
     * dispatch runs on the server's threads while tests write to it.
     */
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Filled on the server's threads and streamed by the test thread. A copy-on-write list lets
     * that iteration go on while new requests arrive.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * Each activity built by launch is kept here so that stopServer can reach its timer.
     */
    final List<AppLoading> launched = new ArrayList<>();
    Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return answers.getOrDefault(request.getPath(), new MockResponse().setBody("{\"code\":0,\"msg\":\"none\"}"));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(URLs.HOST).port());
    }

    /** Stops the splashes' countdowns, which would otherwise go on into the next test. */
    @After
    public void stopServer() throws Exception {
        // Reads AppLoading's private field by reflection. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException during teardown.
        Field timer = AppLoading.class.getDeclaredField("timer");
        timer.setAccessible(true);
        for (AppLoading activity : launched) {
            ((Timer) timer.get(activity)).cancel();
        }
        server.shutdown();
    }

    /**
     * The data is inserted raw, so it must be valid JSON itself: ok("[]") gives
     * {"code":1,"msg":"ok","data":[]}.
     */
    static String ok(String data) {
        return "{\"code\":1,\"msg\":\"ok\",\"data\":" + data + "}";
    }

    void answer(String url, String body) {
        answer(url, new MockResponse().setBody(body));
    }

    void answer(String url, MockResponse response) {
        answers.put(HttpUrl.get(url).encodedPath(), response);
    }

    AppLoading launch(Intent intent) {
        // setup() drives the activity through create, start and resume, so the work done in
        // onCreate has begun before this returns.
        AppLoading activity = Robolectric.buildActivity(AppLoading.class, intent).setup().get();
        launched.add(activity);
        return activity;
    }

    AppLoading launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** A launch after the first one, with the agreement accepted: the countdown branch. */
    AppLoading laterLaunch() {
        // commit() writes synchronously, so the values are in place before launch() creates the
        // activity. Mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("frist", 0).edit().putBoolean("is", false).putBoolean("ok", true).commit();
        return launch();
    }

    void login() {
        Tools.setSharedPreferencesValues(app, "token", "t1");
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's package manager, so code in the app that looks
        // up this package name finds it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    String pref(String key) {
        return Tools.getSharedPreferencesValues(app, key);
    }

    int prefInt(String key) {
        // Gives 0 when the key is absent.
        return Tools.getSharedPreferencesValues(app, key, 0);
    }

    /** Runs the main looper in real time until done, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is checked first, so the loop returns at once if done already holds. Otherwise each
        // pass advances the paused main looper by 20 ms of its clock, then sleeps 20 ms of real
        // time so that background threads can deliver their results. After about 10 s the
        // assertion fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lets answers that are on their way arrive. */
    static void settle() throws InterruptedException {
        idle(500);
    }

    /** Runs the main looper in real time for the given time. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // done holds only once the end time has passed. Any millis over 10000 therefore trips the
        // timeout assertion inside waitFor.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The class name of the next screen that opens. */
    String nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent, since a lambda can capture only
        // effectively final locals. getNextStartedActivity removes the intent it returns from the
        // queue, so the next call yields the screen started after it.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    /** The first request sent to the url. */
    RecordedRequest request(String url) throws InterruptedException {
        String path = HttpUrl.get(url).encodedPath();
        // Returns the earliest matching request in arrival order, once at least one has arrived.
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().equals(path)));
        return requests.stream().filter(r -> r.getPath().equals(path)).findFirst().get();
    }

    /** The form fields of the first request sent to the url, by name. */
    Map<String, String> form(String url) throws InterruptedException {
        Map<String, String> form = new HashMap<>();
        // The body buffer is cloned because readUtf8 consumes it, and a second call for the same
        // request would otherwise read nothing. Each pair must contain '=' or kv[1] throws, and
        // that includes an empty body. Values are decoded, so "keywords=a%20b" or "keywords=a+b"
        // gives "a b". Keys are not decoded.
        for (String pair : request(url).getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    long count(String url) {
        // Does not wait, so it counts only the requests that have arrived so far. Call settle
        // first when a later request is expected.
        return requests.stream().filter(r -> r.getPath().equals(HttpUrl.get(url).encodedPath())).count();
    }

    /** The popup that shows next, other than the one given. */
    PopupWindow popup(PopupWindow other) throws InterruptedException {
        // Popups are compared by identity. Pass null to wait for the first popup.
        waitFor(() -> {
            PopupWindow latest = shadowOf(app).getLatestPopupWindow();
            return latest != null && latest != other && latest.isShowing();
        });
        return shadowOf(app).getLatestPopupWindow();
    }

    static String text(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.xieyi_text)).getText().toString();
    }

    static void tap(PopupWindow popup, int button) {
        // performClick runs the button's listener synchronously on the calling thread.
        popup.getContentView().findViewById(button).performClick();
    }
}
