/*
 * Checks MainActivity's buttons against the SDK, tapping views by resource name and reading the
 * outcome from Robolectric's recorded toasts and logs. The SDK is one shared instance and
 * PrileLorConfig keeps the account in static fields, so signedOut resets both before each test;
 * otherwise a login or setPaid from one test would carry into the next. Each tap drains the main
 * looper, because SDK results are posted and arrive only after the call returns.
 */
package com.prilelor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.openapi.JyslSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void signedOut() {
        PrileLorConfig.sUid = null;
        // Puts pay back on its failing branch.
        JyslSDK.getInstance().setPaid(false);
    }

    private void open() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Lets the init result posted during creation arrive and show its toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(String id) {
        activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DcSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    @Test
    public void openToastsInitResultAndLoginWaitsForIt() {
        // Only create runs and the looper is not drained, so the init result is still queued at
        // the tap; afterwards sUid is still null and the latest toast is init's, so the login tap
        // did not sign in.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        tap("login");
        assertNull(PrileLorConfig.sUid);
        assertEquals("初始化成功{\"game_id\":\"1001\",\"game_pkg\":\"prilelor_demo\"}", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initButtonRunsInitAgain() {
        open();
        // Counting toasts is needed because opening has already shown init's toast once.
        int shown = ShadowToast.shownToastCount();
        tap("init");
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化成功"));
    }

    @Test
    public void loginToastsUserIdAndToken() {
        open();
        tap("login");
        assertNotNull(PrileLorConfig.sUid);
        assertEquals("userid:" + PrileLorConfig.sUid + " token:" + PrileLorConfig.sToken, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSucceedsOnlyWhenLoggedIn() {
        open();
        // Signed out, the SDK reports code 8, which the activity shows as a failure; after a login
        // the same tap succeeds.
        tap("logout");
        assertEquals("注销失败", ShadowToast.getTextOfLatestToast());
        tap("login");
        tap("logout");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFailsUnpaidAndSucceedsWhenPaid() {
        open();
        tap("pay");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // With paid set the SDK answers code 9 and state 1 instead of code 11 and state 0.
        JyslSDK.getInstance().setPaid(true);
        tap("pay");
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("支付成功:") && toast.contains("\"state\":1"));
    }

    @Test
    public void roleButtonsReportTheRoleToTheSdk() {
        open();
        tap("createRole");
        tap("enterGame");
        tap("levelUpdate");
        // The role data is read from the "DcSDK" log tag, where the SDK logs each call with the
        // parameter's toString.
        String log = sdkLog();
        assertTrue(log, log.contains("createRole roleId=1 roleName=风雨逍遥 roleLevel=1 serverId=1 serverName=服务器1 roleCreateTime=1456397360"));
        assertTrue(log, log.contains("enterGame roleId=1"));
        assertTrue(log, log.contains("roleUpLevel roleId=1 roleName=风雨逍遥 roleLevel=2 serverId=1 serverName=服务器1 roleCreateTime=1456397360 roleLevelTime=1456397361"));
    }

    @Test
    public void showLogoCoversTheScreenForThreeSeconds() {
        open();
        ViewGroup content = activity.findViewById(android.R.id.content);
        tap("ShowLogo");
        // The logo is added as a second child of the content frame, over the layout.
        assertEquals(2, content.getChildCount());
        assertNotNull(((ImageView) content.getChildAt(1)).getDrawable());
        // At 2999 ms the logo is still shown; one more millisecond reaches the 3000 ms delay, and
        // the posted runnable removes it, leaving one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void gameInfoShowsTheManifestSettings() {
        open();
        tap("gameInfo");
        assertEquals("GameId:1001 GamePkg:prilelor_demo", ShadowToast.getTextOfLatestToast());
        // Reads the first message under "9130demo", so nothing earlier in this test may log under
        // that tag.
        assertEquals("GameId:1001 GamePkg:prilelor_demo", ShadowLog.getLogsForTag("9130demo").get(0).msg);
    }

    @Test
    public void backExitsThroughTheSdk() {
        open();
        // Passes only if the back press reaches the SDK, whose onBackPressed finishes the activity
        // it got in init unless setIsCpExitGame(true) was called.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
