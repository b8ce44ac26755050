/*
 * Hosts a full-screen web page for a game and connects it to JyslSDK. onCreate sets up the window
 * and views, registers a result callback, initialises JyslSDK and only then builds the web view.
 * Each SDK result is first passed to the page's akresultcallback JavaScript function and then
 * picks the next native step: login after a successful init, or loading the URL from buildUrl
 * after a successful login. The IWebViewCallback methods switch between the background/tip views
 * and the web container. Every lifecycle event is forwarded to JyslSDK after the framework's own
 * handling.
 */
package com.prilelor.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.util.AndroidBug5497Workaround;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.ResourcesUtil;
import com.dcproxy.framework.util.x;
import com.dcproxy.framework.view.monindicator.MonIndicator;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.plugin.web.IWebViewCallback;
import com.prilelor.plugin.web.impl.IWebView;
import com.prilelor.plugin.web.impl.SystemWebView;
import com.prilelor.plugin.web.impl.X5WebView;

import org.json.JSONObject;

/**
 * Acts as the IWebViewCallback of the web view it creates, so that web view drives the loading,
 * error and background views held below.
 */
public class JYSLWebActivity extends Activity implements IWebViewCallback {

    /**
     * Container the web view is added to; it is hidden by logoutloading and shown again by
     * hideBackground.
     */
    private FrameLayout flRoot;
    private LinearLayout llTip;
    private LinearLayout llError;
    private MonIndicator progressBar;
    private ImageView ivBg;
    /**
     * Set by buildWebView, which is the last step of onCreate.
     */
    private IWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout and every view below are resolved by resource name through ResourcesUtil
        // rather than by generated R ids.
        setContentView(ResourcesUtil.getLayoutId(this, "activity_web"));

        AndroidBug5497Workaround.assistActivity(this);

        int uiOptions;
        // API 19 (KITKAT) and above get sticky immersive mode hiding both the status and
        // navigation bars; older versions only hide navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        // Keeps the screen on while the page runs, and resizes the window for the soft keyboard,
        // which starts hidden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        flRoot = (FrameLayout) findViewByName("fl_root");
        llTip = (LinearLayout) findViewByName("ll_tip");
        llError = (LinearLayout) findViewByName("ll_error");
        progressBar = (MonIndicator) findViewByName("monIndicator");
        ivBg = (ImageView) findViewByName("iv_bg");

        // Tapping the error panel hides it and asks the web view to load again; showError is what
        // makes the panel visible.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llError.setVisibility(View.GONE);
                webView.againLoad();
            }
        });

        // The result callback is registered before init so it is already in place when init
        // reports; the web view is built last.
        initSdk();
        JyslSDK.getInstance().init(this);
        JyslSDK.getInstance().onCreate(savedInstanceState);
        buildWebView();
    }

    /**
     * Looks the id up by name; the casts at the call sites rely on the layout declaring these view
     * types.
     */
    private View findViewByName(String name) {
        return findViewById(ResourcesUtil.getViewID(this, name));
    }

    /**
     * Every SDK result goes to the page first and then chooses the native follow-up. For code 3
     * with data {"uid":"5"}, the page gets javascript:akresultcallback(3,{"uid":"5"}) and then the
     * URL from buildUrl is loaded. With null data the call becomes akresultcallback(3,).
     */
    private void initSdk() {
        JyslSDK.getInstance().setResultCallback(new DcResultCallback() {
            @Override
            public void onResult(final int code, final JSONObject data) {

                DcLogUtil.d(data + "");

                // The rest runs on the UI thread because it touches the web view and other views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DcLogUtil.d("onResultonResult==>" + code);
                        if (data != null) {
                            webView.requestUrl("javascript:akresultcallback(" + code + "," + data.toString() + ")");
                        } else {
                            webView.requestUrl("javascript:akresultcallback(" + code + ",)");
                        }

                        // Code 1 starts login, code 2 calls init again and code 4 calls login
                        // again, so each reported failure triggers another attempt.
                        if (code == 1) {
                            // 初始化后登录
                            JyslSDK.getInstance().login();
                        } else if (code == 2) {
                            DcLogUtil.d("初始化失败");
                            JyslSDK.getInstance().init(JYSLWebActivity.this);
                        } else if (code == 3) {
                            DcLogUtil.d("登录成功");
                            webView.requestUrl(buildUrl());
                        } else if (code == 4) {
                            DcLogUtil.d("登录失败");
                            JyslSDK.getInstance().login();
                        } else if (code == 7 || code == 8) { // 游戏注销成功
                            // Codes 7 and 8 both blank the page and switch back to the background,
                            // tip and loading views.
                            DcLogUtil.d("登出成功");
                            webView.requestUrl("about:blank");
                            logoutloading();
                        } else if (code == 9) {
                            DcLogUtil.d("支付成功");
                        } else if (code == 11) {
                            DcLogUtil.d("支付失败");
                        } else if (code == 13) {
                            DcLogUtil.d("支付取消");
                        }
                        else if(code == 17){
                            // 实名认证结果
                            DcLogUtil.d("实名认证结果: "+data.toString());
                        } else if (code == 16) {
                            // 实名认证查询结果
                            DcLogUtil.d("查询实名认证结果: "+data.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Resource lookups on this activity use whatever JyslSDK returns for the application and the
     * default Resources; getClassLoader below works the same way with the default class loader.
     */
    public Resources getResources() {
        return JyslSDK.getInstance().getResources(getApplication(), super.getResources());
    }

    public ClassLoader getClassLoader() {
        return JyslSDK.getInstance().getClassLoader(getApplication(), super.getClassLoader());
    }

    public void buildWebView() {
        // Devices newer than API 23 (M) get SystemWebView; API 23 and older get X5WebView, so a
        // device on API 23 uses X5WebView. Either one is added to fill flRoot.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            DcLogUtil.d("使用系统原生 webview");
            webView = new SystemWebView(x.app().getApplicationContext(), this);
        } else {
            DcLogUtil.d("使用X5 webview");
            webView = new X5WebView(x.app().getApplicationContext(), this);
        }
        flRoot.addView(webView.getWebView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the page URL from login state and device details; the SDK callback loads it when it
     * receives code 3.
     */
    public String buildUrl() {
        int versionCode = 0;
        // If the package info cannot be found, game_version stays 0.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        String url = HttpContract.SDK_H5GO;
        int simulator = 0;

        DcLogUtil.d("isVirtualDevice begin");
        // simulator is 1 when JyslSDK reports a virtual device, otherwise 0.
        if (JyslSDK.getInstance().isVirtualDevice(this)) {
            DcLogUtil.d("isVirtualDevice simulator = 1");
            simulator = 1;
        } else {
            DcLogUtil.d("isVirtualDevice simulator = 0");
        }

        if (HttpContract.SDK_H5GO.equals(HttpContract.SDK_H5GO)) {
            // Config values default to an empty string, so an unset JYSL_GAMEID yields "game_id="
            // with nothing after it. User id and token are read from PrileLorConfig at the moment
            // of the call.
            url = url + "?game_id=" + PlatformConfig.getInstance().getData("JYSL_GAMEID", "")
                    + "&game_pkg=" + PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "")
                    + "&partner_id=" + PlatformConfig.getInstance().getData("JYSL_PARTNERID", "") + "&game_version=" + versionCode
                    + "&user_id=" + PrileLorConfig.sUid
                    + "&token=" + PrileLorConfig.sToken
                    + "&uuid=" + DcDeviceUtil.getImei()
                    + "&simulator=" + simulator;
        }

        return url;
    }


    // 显示webview
    @Override
    public void hideBackground() {
        flRoot.setVisibility(View.VISIBLE);
        llTip.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
    }

    /**
     * Progress updates are ignored; only showLoading and hideLoading change the indicator.
     */
    @Override
    public void changeProgress(int newProgress) {

    }

    @Override
    public void showLoading() {
        // Only a GONE indicator is made visible; an INVISIBLE one is left as it is.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        llError.setVisibility(View.VISIBLE);
    }

    @Override
    public void logoutloading() {
        llTip.setVisibility(View.VISIBLE);
        ivBg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        flRoot.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        // Each lifecycle method below calls the framework first and then forwards the same event
        // to JyslSDK.
        super.onStart();
        JyslSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JyslSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JyslSDK.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JyslSDK.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        JyslSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JyslSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JyslSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity by default; the handling is
        // left entirely to JyslSDK.
        JyslSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JyslSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JyslSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JyslSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
