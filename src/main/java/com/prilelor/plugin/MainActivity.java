/*
 * Demo screen that drives JyslSDK through buttons: login, logout, pay, role creation, entering the
 * game, level-up, logo display and game info. onCreate registers a result callback that turns each
 * result code into a toast and records init success, and then calls init. Login is only started
 * once that success flag is set. Lifecycle events, resource lookups and class loading are
 * delegated to JyslSDK.
 */
package com.prilelor.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.callback.DcResultCallback;
import com.dcproxy.framework.callback.IShowLogoCallBack;
import com.dcproxy.openapi.JyslSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button initBtn;
	private Button mLogin;
	private Button mLogout;
	private Button mPay;
	private Button createRole;
	private Button enterGame;
	private Button levelUpdate;

	private Button gameInfo;
	private Toast toast;
	private Context mContext;
	/**
	 * Set only when the callback receives code 1; while it is false, the login button just prints
	 * a message.
	 */
	private boolean isInitSuccess = false;
	private Button ShowLogo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and all view ids are looked up by name, through the getResources that JyslSDK
		// supplies below.
		setContentView( getResources().getIdentifier("activity_main", "layout", getPackageName()));
		mContext = getApplicationContext();
		initBtn = findViewById(getResources().getIdentifier("init", "id", getPackageName()));

		mLogin = findViewById(getResources().getIdentifier("login", "id", getPackageName()));
		mLogout = findViewById(getResources().getIdentifier("logout", "id", getPackageName()));
		mPay = findViewById(getResources().getIdentifier("pay", "id", getPackageName()));
		createRole = findViewById(getResources().getIdentifier("createRole", "id", getPackageName()));
		enterGame = findViewById(getResources().getIdentifier("enterGame", "id", getPackageName()));
		levelUpdate = findViewById(getResources().getIdentifier("levelUpdate", "id", getPackageName()));
		gameInfo = findViewById(getResources().getIdentifier("gameInfo", "id", getPackageName()));
		ShowLogo = findViewById(getResources().getIdentifier("ShowLogo", "id", getPackageName()));

		mLogin.setOnClickListener(this);
		mLogout.setOnClickListener(this);
		mPay.setOnClickListener(this);
		createRole.setOnClickListener(this);
		enterGame.setOnClickListener(this);
		levelUpdate.setOnClickListener(this);
		gameInfo.setOnClickListener(this);
		ShowLogo.setOnClickListener(this);

		// The callback is set before init so the init result reaches it. Every branch reports
		// through showToast, which moves the work onto the UI thread.
		JyslSDK.getInstance().setResultCallback(new DcResultCallback() {
			@Override
			public void onResult(final int resultCode, final JSONObject data) {
				switch (resultCode) {
					case 1:
						showToast("初始化成功"+data.toString());
						System.out.println("初始化成功");
						isInitSuccess = true;
						break;
					// An init failure calls init again at once, so each failure report starts
					// another attempt.
					case 2:
						System.out.println("初始化失败");
						showToast("初始化失败");
						JyslSDK.getInstance().init(MainActivity.this);
						break;
					case 3:
						showToast("登录成功:" + data.toString());
						// If userid or token is missing, getString throws and only the stack trace
						// is printed; the first toast has already been shown by then.
						try {
							String uid = data.getString("userid");
							String token = data.getString("token");
							showToast("userid:" + uid + " token:" + token);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					case 4:
						showToast("demo登录失败");
						break;
					// 注销
					case 7:
						showToast("注销成功");
						break;
					case 8:
						showToast("注销失败");
						break;
					// 支付
					case 9:
						try {
							data.optInt("state");
						}catch (Exception e){
							e.printStackTrace();
						}

						showToast("支付成功:"+data.toString());
						break;
					case 11:
						showToast("支付失败");
						break;

					case 13:
						showToast("支付取消");
						break;

					case 10:
						showToast("已支付，等待确认");
						break;

					case 16:

						showToast("查询实名认证结果: "+data.toString());
						break;
					case 17:

						showToast("实名认证结果: "+data.toString());
						break;
					case 14:
						showToast("未登录情况下回调关闭退出游戏框");
						break;
					// Codes not listed here, for example 5, are ignored.
					default:
						break;
				}

			}
		});

		JyslSDK.getInstance().init(this);
		JyslSDK.getInstance().onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View v) {
		if (v == initBtn) {
			JyslSDK.getInstance().init(this);


		} else if (v == mLogin) {
			// Login is only requested after code 1 has set isInitSuccess.
			if (isInitSuccess) {
				JyslSDK.getInstance().login();
			} else {
				System.out.println("初始化未完成，请稍后再次尝试登陆");
			}
		} else if (v == mPay) {
			DcPayParam payParams = new DcPayParam();
			// The bill id is the current time in milliseconds as a string, so presses at different
			// milliseconds send different ids.
			payParams.setCpBill(System.currentTimeMillis()+"");
			payParams.setProductId("1");
			payParams.setProductName("钻石100");
			payParams.setProductDesc("首充100送100");
			payParams.setServerId("1");
			payParams.setServerName("风起云涌");
			payParams.setRoleId("1");
			payParams.setRoleName("风雨逍遥");
			payParams.setRoleLevel(1);
			payParams.setPrice(0.01f);
			payParams.setExtension("扩展数据");

			JyslSDK.getInstance().pay(payParams);
			
		} else if (v == mLogout) {
			JyslSDK.getInstance().logout();
		} else if (v == createRole) {
            // Fixed demo role; enterGame and levelUpdate below reuse the same id, name and server.
            DcRoleParam roleParams = new DcRoleParam();
            roleParams.setRoleId("1");
            roleParams.setRoleName("风雨逍遥");
            roleParams.setRoleLevel(1);
            roleParams.setServerId("1");
            roleParams.setServerName("服务器1");
            roleParams.setRoleCreateTime("1456397360");
            JyslSDK.getInstance().createRole(roleParams);

		}  else if (v == enterGame) {
            DcRoleParam roleParams = new DcRoleParam();
            roleParams.setRoleId("1");
            roleParams.setRoleName("风雨逍遥");
            roleParams.setRoleLevel(1);
            roleParams.setServerId("1");
            roleParams.setServerName("服务器1");
            roleParams.setRoleCreateTime("1456397360");
            JyslSDK.getInstance().enterGame(roleParams);

		}  else if (v == levelUpdate) {
            // Same role as createRole and enterGame, but at level 2 and with a level time added.
            DcRoleParam roleParams = new DcRoleParam();
            roleParams.setRoleId("1");
            roleParams.setRoleName("风雨逍遥");
            roleParams.setRoleLevel(2);
            roleParams.setServerId("1");
            roleParams.setServerName("服务器1");
            roleParams.setRoleCreateTime("1456397360");
            roleParams.setRoleLevelTime("1456397361");
            JyslSDK.getInstance().roleUpLevel(roleParams);

		}  else if (v == ShowLogo) {

			// Passes the "logopic" name and 3000 as the third argument; the finish callback does
			// nothing.
			JyslSDK.getInstance().showLogo(this, "logopic", 3 * 1000, new IShowLogoCallBack() {

				@Override
				public void onFinished(String s, int i) {

				}
			});

		}  else if (v == gameInfo) {
			// Reads the game id and package from JyslSDK and shows them both in the log and in a
			// toast.
			String gameId = JyslSDK.getInstance().getGameId();
			String gamePkg = JyslSDK.getInstance().getGamePkg();
			Log.i("9130demo","GameId:"+gameId+" GamePkg:"+gamePkg);
			Toast.makeText(MainActivity.this,"GameId:"+gameId+" GamePkg:"+gamePkg, Toast.LENGTH_SHORT).show();

		}
	}

    /**
     * Resource lookups, including the getIdentifier calls in onCreate, use the Resources JyslSDK
     * returns for the application and the default one.
     */
    @Override
    public Resources getResources() {
        return JyslSDK.getInstance().getResources(getApplication(), super.getResources());
    }

    @Override
    public ClassLoader getClassLoader() {
        return JyslSDK.getInstance().getClassLoader(getApplication(), super.getClassLoader());
    }

    /**
     * Each lifecycle method calls the framework first and then forwards the same event to JyslSDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JyslSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JyslSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JyslSDK.getInstance().onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JyslSDK.getInstance().onNewIntent(intent);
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
    protected void onRestart() {
        super.onRestart();
        JyslSDK.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JyslSDK.getInstance().onSaveInstanceState(outState);
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		JyslSDK.getInstance().onConfigurationChanged(newConfig);
	}

    @Override
    public void onBackPressed() {
        // Marks the exit as not requested by the game before handing back handling to JyslSDK;
        // super is not called, so the activity does not finish by default.
        JyslSDK.getInstance().setIsCpExitGame(false);
        JyslSDK.getInstance().onBackPressed();
    }

	/**
	 * Shows a message from any thread by posting to the UI thread, using the application context.
	 */
	private void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// One Toast is reused, so two quick calls update the text of the same toast rather
				// than queueing a second one.
				if (toast == null) {
					toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
				} else {
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setText(msg);
				}
				toast.show();
			}
		});

	}
}
