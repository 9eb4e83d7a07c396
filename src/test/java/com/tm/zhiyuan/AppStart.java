/*
 * Runs itself through JUnitCore from main, so that Robolectric's runner sets up the Android
 * environment for a single launch of AppLoading. It then polls the main looper every 50 ms for up
 * to ten seconds and prints each new toast, each new popup and the first screen started. No server
 * is started here, so the app's requests go to whatever listens at its host. The exit code is 0
 * when the run succeeded and 1 when it failed.
 */
package com.tm.zhiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.tm.zhiyuan.view.activity.home.AppLoading;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start (not a test): launches AppLoading under Robolectric as the launcher does, runs the main
 * looper in real time until another screen opens or ten seconds pass, taps the popup's "agree" or
 * "disagree" button when the argument asks for it, and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] args) {
        // Robolectric loads the test class in its own class loader, where a static field set here
        // would not be seen. A system property carries the argument across instead. With no
        // argument, the value is empty and nothing is tapped.
        System.setProperty("tap", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws InterruptedException {
        String tap = System.getProperty("tap", "");
        // Adds CATEGORY_LAUNCHER, which the base class's launch() leaves out.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppLoading activity = Robolectric.buildActivity(AppLoading.class, launch).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName());
        PopupWindow shown = null;
        int toasts = 0;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The count covers every toast shown so far, and only the latest text is printed. If
            // two toasts appear within one 50 ms step, only the second is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Identity comparison, so each popup is printed once, and a later, different popup is
            // printed again.
            if (popup != null && popup.isShowing() && popup != shown) {
                shown = popup;
                System.out.println("Popup: " + AppLoadingTestBase.text(popup));
                if (!tap.isEmpty()) {
                    System.out.println("Tapped: " + tap);
                    // Any argument other than "agree" taps the disagree button, "no" for example.
                    // Clearing tap limits the tap to the first popup shown.
                    AppLoadingTestBase.tap(popup, tap.equals("agree") ? R.id.xieyi_agree : R.id.xieyi_disagree);
                    tap = "";
                }
            }
            // Reads the activity's own queue of started intents and returns at the first one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("Screen opened: " + next.getComponent().getClassName());
                return;
            }
        }
        // Reached only when ten seconds pass with no screen started.
        System.out.println("No other screen opened in 10 s" + (activity.isFinishing() ? "; the splash has finished" : ""));
    }
}
