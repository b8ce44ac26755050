/*
 * Drives JYSLWebActivity under Robolectric and checks how SDK results and page events reach the
 * screen, through the URLs its web view is asked to load and the visibility of named layout views.
 * A WebView shadow records every loadUrl in a static list, which open() clears before it builds a
 * fresh activity and drains the main looper so that the SDK's posted init and login results
 * arrive. Robolectric's web view loads no page, so the tests call the WebViewClient callbacks by
 * hand to play out a finished, started or failed load.
 */
package com.prilelor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.plugin.web.impl.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registering the shadow here makes every android.webkit.WebView created in these tests load
 * through RecordingWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JYSLWebActivityTest.RecordingWebView.class)
public class JYSLWebActivityTest {

    /** Keeps every URL that a web view is asked to load, page scripts included. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static because Robolectric makes one shadow per web view and the list must gather loads
         * across all of them; it also outlives a test, so open() has to clear it.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            // Calling super keeps ShadowWebView's own record, which getLastLoadedUrl in pageLoaded
            // reads.
            super.loadUrl(url);
        }
    }

    private JYSLWebActivity activity;

    @Before
    public void open() {
        RecordingWebView.urls.clear();
        activity = Robolectric.setupActivity(JYSLWebActivity.class);
        // SDK results are posted to the main looper, so without this idle the init and login
        // results would not yet have reached the page and the list would be short.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private WebView webView() {
        // The activity's web view is the first child of fl_root.
        return (WebView) ((ViewGroup) view("fl_root")).getChildAt(0);
    }

    private void pageLoaded() {
        // Passing the last loaded URL matters after a logout: the client sees about:blank and
        // keeps the cover, as the logout test expects.
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), shadowOf(webView()).getLastLoadedUrl());
    }

    private String gameUrl() {
        // Must match activity.buildUrl exactly; user_id and token come from the login done while
        // opening, and uuid is the device id kept in preferences, so it is the same on each call.
        return "http://localhost/h5/index.html?game_id=1001&game_pkg=prilelor_demo&partner_id=9130&game_version=3"
                + "&user_id=" + PrileLorConfig.sUid + "&token=" + PrileLorConfig.sToken
                + "&uuid=" + DcDeviceUtil.getImei() + "&simulator=0";
    }

    @Test
    public void openRelaysInitAndLoginThenLoadsTheGame() {
        List<String> urls = RecordingWebView.urls;
        // Three loads in order: the init result (code 1), the login result (code 3), then the game
        // page, so the game loads only after login.
        assertEquals(3, urls.size());
        assertEquals("javascript:akresultcallback(1,{\"game_id\":\"1001\",\"game_pkg\":\"prilelor_demo\"})", urls.get(0));
        assertEquals("javascript:akresultcallback(3,{\"userid\":\"" + PrileLorConfig.sUid + "\",\"token\":\""
                + PrileLorConfig.sToken + "\"})", urls.get(1));
        assertEquals(gameUrl(), urls.get(2));
        // "ranchu" is one of the hardware names the SDK's isVirtualDevice matches, so a fresh
        // buildUrl must now end in simulator=1 where the loaded page had 0.
        ShadowBuild.setHardware("ranchu");
        assertTrue(activity.buildUrl().endsWith("&simulator=1"));
    }

    @Test
    public void finishedPageShowsTheWebViewAndLoadingShowsTheIndicator() {
        // The web view container stays hidden until a page finishes.
        assertEquals(View.GONE, view("fl_root").getVisibility());
        pageLoaded();
        assertEquals(View.VISIBLE, view("fl_root").getVisibility());
        assertEquals(View.GONE, view("ll_tip").getVisibility());
        assertEquals(View.GONE, view("iv_bg").getVisibility());
        assertEquals(View.GONE, view("monIndicator").getVisibility());
        // A new page start alone brings the indicator back.
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), gameUrl(), null);
        assertEquals(View.VISIBLE, view("monIndicator").getVisibility());
    }

    @Test
    public void loadErrorShowsThePanelAndTapReloads() {
        // The error code and description are sample values; only the call itself triggers the
        // error panel.
        shadowOf(webView()).getWebViewClient().onReceivedError(webView(), -2, "net::ERR_NAME_NOT_RESOLVED", gameUrl());
        assertEquals(View.VISIBLE, view("ll_error").getVisibility());
        view("ll_error").performClick();
        assertEquals(View.GONE, view("ll_error").getVisibility());
        // A tap on the panel hides it and reloads exactly once.
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
    }

    @Test
    public void logoutBlanksThePageBehindTheCover() {
        pageLoaded();
        JyslSDK.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> urls = RecordingWebView.urls;
        // Logout gives code 7 with null data, relayed with an empty second argument, and then the
        // blank page loads.
        assertEquals("javascript:akresultcallback(7,)", urls.get(urls.size() - 2));
        assertEquals("about:blank", urls.get(urls.size() - 1));
        // Finishing the blank page must leave the cover up: container hidden, background, tip and
        // indicator shown.
        pageLoaded();
        assertEquals(View.GONE, view("fl_root").getVisibility());
        assertEquals(View.VISIBLE, view("iv_bg").getVisibility());
        assertEquals(View.VISIBLE, view("ll_tip").getVisibility());
        assertEquals(View.VISIBLE, view("monIndicator").getVisibility());
    }

    @Test
    public void apiTwentyThreeLoadsTheGameInTheX5View() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is rewritten by reflection so that only the activity built in the try sees 23;
        // the finally restores it even if setup throws, keeping other tests on the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            // Cleared again, since open() already recorded the first activity's loads.
            RecordingWebView.urls.clear();
            activity = Robolectric.setupActivity(JYSLWebActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        View web = ((ViewGroup) view("fl_root")).getChildAt(0);
        assertTrue(web instanceof X5WebView);
        List<String> urls = RecordingWebView.urls;
        assertEquals(gameUrl(), urls.get(urls.size() - 1));
    }
}
