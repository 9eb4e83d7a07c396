/*
 * End-to-end tests of the AppLoading splash, from launch through the agreement, the countdown and
 * the server requests to the next started screen. Answers are staged per URL before launch.
 * Assertions read the recorded requests' headers and form fields, the stored preferences, and the
 * RongIM and OkGo state that the splash sets up. Static state that a test counts is cleared at
 * that test's start.
 */
package com.tm.zhiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.tm.zhiyuan.chatmessage.GiftMessage;
import com.tm.zhiyuan.chatmessage.InviteMessage;
import com.tm.zhiyuan.chatmessage.provider.RedPackedMessage;
import com.tm.zhiyuan.chatroom.utils.DataInterface;
import com.tm.zhiyuan.common.api.URLs;
import com.tm.zhiyuan.common.utils.GsonHelper;
import com.tm.zhiyuan.logic.main.aActivity.MainActivity;
import com.tm.zhiyuan.service.RomUtil;
import com.tm.zhiyuan.utils.RoundProgressBar;
import com.tm.zhiyuan.utils.Tools;
import com.tm.zhiyuan.view.activity.home.AppLoading;
import com.tm.zhiyuan.view.activity.login.Change_Login_Activity;
import com.tm.zhiyuan.view.activity.newActivity.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** What the splash does, from launch to the next screen, one test each. */
public class AppLoadingTest extends AppLoadingTestBase {
    /**
     * The login screen a logged-out user is expected to reach.
     */
    static final String LOGIN = Change_Login_Activity.class.getName();

    @Test
    public void launchShowsTheSplashAndARelaunchFromTheLauncherFinishes() {
        AppLoading splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_gg).getVisibility());
        assertFalse(splash.isFinishing());
        // A second launcher intent that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to
        // finish that splash at once, while the first launch keeps its splash open.
        assertTrue(launch(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).isFinishing());
    }

    @Test
    public void firstLaunchShowsOneIntroPageAndTheAgreement() throws Exception {
        AppLoading splash = launch();
        assertEquals(app.getString(R.string.xieyi_text), text(popup(null)));
        ViewPager pages = (ViewPager) ((ViewGroup) splash.findViewById(R.id.recycler)).getChildAt(0);
        // Only one intro page shows on a first launch. The "is" flag is read with default true, so
        // the check fails unless the splash actually wrote false.
        assertEquals(1, pages.getAdapter().getCount());
        assertFalse(app.getSharedPreferences("frist", 0).getBoolean("is", true));
    }

    @Test
    public void acceptingSetsUpTheServicesAndOpensTheLogin() throws Exception {
        // These static collections are filled by the splash, so they are emptied first to keep the
        // counts below exact.
        RongIM.messageTypes.clear();
        RongIM.getInstance().conversationTemplates.clear();
        RongIM.getInstance().messageTemplates.clear();
        OkGo.getInstance().commonHeaders.values.clear();
        login();
        answer(URLs.VERSION, ok("{}"));
        AppLoading splash = launch();
        tap(popup(null), R.id.xieyi_agree);
        // Even with a saved token, accepting on a first launch keeps the splash and leads to the
        // login screen.
        assertFalse(splash.isFinishing());
        assertEquals(LOGIN, nextScreen());
        assertTrue(app.getSharedPreferences("frist", 0).getBoolean("ok", false));
        // OAID_int and isFrist are both expected to hold the int 1 after accepting.
        assertEquals(1, prefInt("OAID_int"));
        assertEquals(1, prefInt("isFrist"));
        assertEquals(DataInterface.appKey, RongIMClient.appKey);
        // Expected: read receipts for private, group and discussion conversations, two
        // conversation templates, three custom message types in registration order, and four
        // message templates.
        assertEquals(Arrays.asList(Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION),
                RongIM.getInstance().readReceiptTypes);
        assertEquals(2, RongIM.getInstance().conversationTemplates.size());
        assertEquals(Arrays.asList(GiftMessage.class, InviteMessage.class, RedPackedMessage.class), RongIM.messageTypes);
        assertEquals(4, RongIM.getInstance().messageTemplates.size());
        RecordedRequest sent = request(URLs.appBasic);
        // The common headers are checked on the basic request: token t1 from login(), the app
        // name, version code 1, and channel + name + "V" + version name, with text passed through
        // getValidUA.
        assertEquals("t1", sent.getHeader("token"));
        assertEquals(Tools.getValidUA(Tools.getAppName(app)), sent.getHeader("register-name"));
        assertEquals("1", sent.getHeader("version-code"));
        assertEquals(Tools.getValidUA(Tools.getChannelName(app) + Tools.getAppName(app) + "V1.0"), sent.getHeader("version"));
        // The version request must carry getSensitive=1. The pay and sensitive requests are only
        // looked up here.
        assertEquals("1", form(URLs.VERSION).get("getSensitive"));
        request(URLs.getWechatAppId);
        request(URLs.getSensitive);
    }

    @Test
    public void decliningShowsTheSecondNoticeWhoseAgreeShowsTheAgreementAgain() throws Exception {
        AppLoading splash = launch();
        PopupWindow first = popup(null);
        // Declining opens the second notice and keeps the splash. Agreeing on that notice shows
        // the agreement again instead of accepting.
        tap(first, R.id.xieyi_disagree);
        PopupWindow second = popup(first);
        assertEquals(app.getString(R.string.xieyi_two_text), text(second));
        assertFalse(splash.isFinishing());
        tap(second, R.id.xieyi_agree);
        assertEquals(app.getString(R.string.xieyi_text), text(popup(second)));
    }

    @Test
    public void laterLaunchCountsDownThenOpensTheLogin() throws Exception {
        RoundProgressBar countdown = laterLaunch().findViewById(R.id.load_goto_gg);
        // setText mirrors the countdown text into the content description. The countdown must show
        // "3" and then "2" before the login screen opens.
        waitFor(() -> "3".equals(countdown.getContentDescription()));
        waitFor(() -> "2".equals(countdown.getContentDescription()));
        assertEquals(LOGIN, nextScreen());
    }

    @Test
    public void laterLaunchOpensOneScreenWhicheverOfVersionAndCountdownComesFirstAndNoneOnceClosed() throws Exception {
        answer(URLs.VERSION, ok("{}"));
        laterLaunch();
        assertEquals(LOGIN, nextScreen());
        // Once the version answer has opened the login screen, another 4 s of idle time must start
        // nothing more.
        idle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A version answer delayed 4.5 s: the countdown opens the login screen first. The late
        // answer is still stored, but it must open no second screen.
        answer(URLs.VERSION, new MockResponse().setBody(ok("{\"app_icp\":\"late\"}")).setBodyDelay(4500, TimeUnit.MILLISECONDS));
        laterLaunch();
        assertEquals(LOGIN, nextScreen());
        waitFor(() -> "late".equals(pref("app_icp")));
        assertNull(shadowOf(app).getNextStartedActivity());
        answers.clear();
        // A splash that is destroyed while its countdown runs must open nothing.
        ActivityController<AppLoading> closed = Robolectric.buildActivity(AppLoading.class).setup();
        launched.add(closed.get());
        closed.destroy();
        idle(4000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loggedInLaterLaunchOpensTheMainScreenThatIsMkfNames() throws Exception {
        login();
        // Starting at 3 shows that the splash resets changNum to 0 before it opens MainActivity.
        MainActivity.changNum = 3;
        answer(URLs.VERSION, ok("{\"is_mkf\":true}"));
        laterLaunch();
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals(0, MainActivity.changNum);
        answer(URLs.VERSION, ok("{\"is_mkf\":false}"));
        laterLaunch();
        assertEquals(NewMainActivity.class.getName(), nextScreen());
    }

    @Test
    public void loggedInLaterLaunchWaitsForTheRefresh() throws Exception {
        login();
        // The refresh answer is held back 5 s. Until it arrives the splash shows the toast and
        // opens nothing; afterwards it opens NewMainActivity.
        answer(URLs.REFRESH, new MockResponse().setBody(ok("{}")).setBodyDelay(5, TimeUnit.SECONDS));
        laterLaunch();
        waitFor(() -> ShadowToast.showedToast("数据初始化中，请稍后重试"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(NewMainActivity.class.getName(), nextScreen());
    }

    @Test
    public void versionConfigurationIsStored() throws Exception {
        answer(URLs.appBasic, ok("\"pkg.a\""));
        answer(URLs.VERSION, ok("{\"app_icp\":\"icp\",\"is_free\":1,\"versionCode\":2,\"detail\":\"d\",\"force\":3,\"url\":\"u\",\"qh_kg\":4,"
                + "\"game_mask\":true,\"reg_jump_type\":5,\"is_show_online_status\":6,\"city_show\":7,\"show\":8,\"reg_show\":true,"
                + "\"cityUnline\":\"c\",\"join_coin_str\":\"j1\",\"join_coin_str2\":\"j2\",\"join_coin\":9,\"task_total\":10,\"beauty\":11,"
                + "\"open_auto_check\":12,\"wechat_switch\":true,\"is_mkf\":false,\"domain\":\"http://127.0.0.1:1/\",\"fanHidden\":\"f\","
                + "\"eggHidden\":\"e\",\"skill_str\":\"s\"}"));
        laterLaunch();
        assertEquals(LOGIN, nextScreen());
        // Pairs of key and expected value. The basic answer's package list goes under yancheng,
        // booleans are stored as "1", and several fields use other keys, for example skill_str
        // under startString.
        String[] strings = {"yancheng", "pkg.a", "app_icp", "icp", "VersionDetail", "d", "VersionUrl", "u", "game_mask", "1",
                "reg_show", "1", "cityUnline", "c", "join_coin_str", "j1", "join_coin_str2", "j2", "has_wechat", "1",
                "domain", "http://127.0.0.1:1/", "fanHidden", "f", "eggHidden", "e", "startString", "s"};
        for (int i = 0; i < strings.length; i += 2) {
            assertEquals(strings[i], strings[i + 1], pref(strings[i]));
        }
        // The int fields were sent as 1..12 in this order, so each key is expected to hold its
        // index plus one.
        String[] ints = {"is_free", "VersionCode", "VersionForce", "qh_kg", "reg_jump_type", "is_show_online_status", "city_show",
                "show", "join_coin", "task_total", "Beauty", "open_auto_check"};
        for (int i = 0; i < ints.length; i++) {
            assertEquals(ints[i], i + 1, prefInt(ints[i]));
        }
        // A default of -1 makes a missing key fail, so this proves false was stored as 0.
        assertEquals(0, Tools.getSharedPreferencesValues(app, "is_mkf", -1));
        JsonArray users = JsonParser.parseString(GsonHelper.gson.toJson(AppLoading.newUserBeanList)).getAsJsonArray();
        List<String> ids = Arrays.asList(app.getResources().getStringArray(R.array.id_list));
        String[] lines = app.getResources().getStringArray(R.array.content_1);
        assertEquals(ids.size(), users.size());
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            assertEquals(ids.get(i), user.get("id").getAsString());
            JsonArray messages = user.getAsJsonArray("msg_list");
            assertEquals(3, messages.size());
            for (int j = 0; j < 3; j++) {
                assertEquals(lines[i * 3 + j], messages.get(j).getAsJsonObject().get("msg").getAsString());
            }
        }
    }

    @Test
    public void loggedInRefreshSendsTheDeviceAndStoresTheAccount() throws Exception {
        login();
        // dev42 is expected in IMEI after the ROM name. The saved location preferences are
        // expected as the fields log, lat, place and city.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        for (String key : new String[]{"Longitude", "Latitude", "District", "City"}) {
            Tools.setSharedPreferencesValues(app, key, key + "1");
        }
        // A member_time one hour ahead is expected to store is_member "1"; the four flags are
        // stored as ints.
        answer(URLs.REFRESH, ok("{\"is_pay\":1,\"is_verify\":2,\"check_skill\":3,\"tips_switch\":4,\"member_time\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}"));
        launch();
        Map<String, String> sent = form(URLs.REFRESH);
        assertEquals(RomUtil.getName() + "+dev42", sent.get("IMEI"));
        assertEquals("Longitude1", sent.get("log"));
        assertEquals("Latitude1", sent.get("lat"));
        assertEquals("District1", sent.get("place"));
        assertEquals("City1", sent.get("city"));
        assertEquals(Build.MODEL, sent.get("model"));
        assertEquals(Tools.getValidUA(Tools.getChannelName(app) + Tools.getAppName(app) + "V1.0"), sent.get("version"));
        waitFor(() -> "1".equals(pref("is_member")));
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(prefInt("is_pay"), prefInt("is_verify"), prefInt("check_skill"), prefInt("tips_switch")));
    }

    @Test
    public void paySettingsAreStoredAndTheAppIdRegisteredWithWeChat() throws Exception {
        login();
        answer(URLs.getWechatAppId, ok("{\"appid\":\"wx1\",\"one\":\"1\",\"two\":\"0\",\"three\":\"1\"}"));
        launch();
        waitFor(() -> "wx1".equals(pref("appId")));
        assertEquals(Arrays.asList("1", "0", "1"), Arrays.asList(pref("payOne"), pref("payTwo"), pref("payThree")));
        // Without WeChat installed the SDK logs the attempt and refuses it.
        String wechat = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        // These SDK log lines show that registToWX ran with the stored app id.
        assertTrue(wechat, wechat.contains("appId = wx1") && wechat.contains("register app"));
    }

    @Test
    public void sensitiveWordsAreFetchedAndStored() throws Exception {
        String body = ok("{\"update_time\":\"170\",\"rows\":[\"word\"]}");
        answer(URLs.getSensitive, body);
        launch();
        tap(popup(null), R.id.xieyi_agree);
        // A first fetch sends update_time "0". Then the answer's time and the whole answer body
        // are stored.
        assertEquals("0", form(URLs.getSensitive).get("update_time"));
        waitFor(() -> "170".equals(pref("update_time")));
        assertEquals(body, pref("Sensitive"));
    }

    @Test
    public void joinReportIsSentUntilOneSucceeds() throws Exception {
        // A failed report leaves notify_1 at 0, so the next launch sends it again. After one
        // success, the third launch sends none, which makes two requests in all.
        answer(URLs.maidian, new MockResponse().setResponseCode(500));
        launch();
        assertEquals(Build.MODEL, form(URLs.maidian).get("device"));
        settle();
        assertEquals(0, prefInt("notify_1"));
        answer(URLs.maidian, ok("1"));
        launch();
        waitFor(() -> prefInt("notify_1") == 1);
        launch();
        settle();
        assertEquals(2, count(URLs.maidian));
    }

    @Test
    public void changeBannerErrorIsShown() throws Exception {
        login();
        answer(URLs.BANNER, "{\"code\":0,\"msg\":\"no banner\"}");
        launch();
        // The banner request carries cid 13, and the msg of a code-0 answer is expected as a
        // toast.
        assertEquals("13", form(URLs.BANNER).get("cid"));
        waitFor(() -> ShadowToast.showedToast("no banner"));
    }

    @Test
    public void notifyChannelIsSilentWithLightsAndBadge() {
        // The channel is expected to have no sound, red lights that are shown, and badges on.
        AppLoading.createNotifyChannel(app, "c1");
        NotificationChannel channel = app.getSystemService(NotificationManager.class).getNotificationChannel("c1");
        assertNull(channel.getSound());
        assertEquals(Color.RED, channel.getLightColor());
        assertTrue(channel.shouldShowLights());
        assertTrue(channel.canShowBadge());
    }
}
