/* Stand-in for the game SDK (com.dcproxy), which is not to be had: see README. */
package com.dcproxy.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.framework.callback.IShowLogoCallBack;
import com.dcproxy.framework.util.DcDeviceUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.x;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Every result reaches the callback on the main looper, after the call that caused it returns.
 * Sign-in is a guest account for this device; billing answers unpaid unless a test calls setPaid.
 */
public class JyslSDK {
    private static final JyslSDK INSTANCE = new JyslSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DcResultCallback callback;
    private Activity activity;
    private boolean cpExitGame;
    private boolean paid;

    public static JyslSDK getInstance() {
        return INSTANCE;
    }

    public void setResultCallback(DcResultCallback callback) {
        this.callback = callback;
    }

    private void report(final int code, final JSONObject data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(code, data);
                }
            }
        });
    }

    private static JSONObject json(Object... pairs) {
        JSONObject data = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return data;
    }

    public void init(Activity activity) {
        this.activity = activity;
        x.setApp(activity.getApplication());
        report(1, json("game_id", getGameId(), "game_pkg", getGamePkg()));
    }

    public void login() {
        PrileLorConfig.sUid = DcDeviceUtil.getImei();
        PrileLorConfig.sToken = UUID.randomUUID().toString().replace("-", "");
        report(3, json("userid", PrileLorConfig.sUid, "token", PrileLorConfig.sToken));
    }

    public void logout() {
        if (PrileLorConfig.sUid == null) {
            report(8, null);
            return;
        }
        PrileLorConfig.sUid = null;
        PrileLorConfig.sToken = null;
        report(7, null);
    }

    /** Test-only: makes pay answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(DcPayParam param) {
        report(paid ? 9 : 11, json("cp_bill", param.getCpBill(), "product_id", param.getProductId(),
                "price", (double) param.getPrice(), "state", paid ? 1 : 0));
    }

    public void createRole(DcRoleParam param) {
        DcLogUtil.d("createRole " + param);
    }

    public void enterGame(DcRoleParam param) {
        DcLogUtil.d("enterGame " + param);
    }

    public void roleUpLevel(DcRoleParam param) {
        DcLogUtil.d("roleUpLevel " + param);
    }

    public void showLogo(Activity activity, final String name, final int millis, final IShowLogoCallBack callBack) {
        final ImageView logo = new ImageView(activity);
        logo.setImageResource(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
        activity.addContentView(logo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) logo.getParent()).removeView(logo);
                callBack.onFinished(name, millis);
            }
        }, millis);
    }

    public String getGameId() {
        return PlatformConfig.getInstance().getData("JYSL_GAMEID", "");
    }

    public String getGamePkg() {
        return PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "");
    }

    public Resources getResources(Application application, Resources resources) {
        return resources;
    }

    public ClassLoader getClassLoader(Application application, ClassLoader classLoader) {
        return classLoader;
    }

    public void setIsCpExitGame(boolean cpExitGame) {
        this.cpExitGame = cpExitGame;
    }

    /** Unless the game handles exit itself, back leaves the game. */
    public void onBackPressed() {
        if (!cpExitGame && activity != null) {
            activity.finish();
        }
    }

    public boolean isVirtualDevice(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
