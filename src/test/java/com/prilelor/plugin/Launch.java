/*
 * Runs an activity under Robolectric as a manual driver, not a check: it asserts nothing and only
 * prints. System properties pick the activity and the list of taps; after launch and after each
 * tap, report advances the main looper by five seconds so that posted SDK results and delayed work
 * run, then prints the latest toast and the last URL of the web view.
 */
package com.prilelor.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start, with Robolectric as the host: builds the activity named by -Dactivity, taps the view
 * ids named by -Dtaps in order ("back" presses back), waits five seconds after each step and prints
 * what the app showed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard out so SDK log lines show beside the report.
        ShadowLog.stream = System.out;
        String name = System.getProperty("activity", "MainActivity");
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.prilelor.plugin." + name).asSubclass(Activity.class)).setup().get();
        report(activity);
        // With no taps the empty default splits into one empty entry, skipped below, as are the
        // blanks of ",,".
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("> tap " + tap);
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else {
                // A name with no matching id gives 0 from getIdentifier, so findViewById returns
                // null and performClick throws.
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()))
                        .performClick();
            }
            report(activity);
        }
    }

    private static void report(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The toast may be left over from an earlier step, and is null when none was shown.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + (activity.isFinishing() ? " (finishing)" : ""));
        ViewGroup root = activity.findViewById(activity.getResources().getIdentifier("fl_root", "id", activity.getPackageName()));
        // The guard lets an activity without fl_root, or without a web view in it, report the
        // toast alone.
        if (root != null && root.getChildAt(0) instanceof WebView) {
            System.out.println("web view loaded: " + shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        }
    }
}
