/*
 * Splash screen: it hides the title bar, goes full screen and fades in its layout, then waits two
 * seconds on a background thread before choosing the next screen. First launch goes to the guide
 * pages. Otherwise, a saved auto-login with a stored doctor sends a login request when online, or
 * opens the main screen directly when offline. Every other case goes to login. The login reply
 * lands in onSuccess, which saves the returned doctor data and opens the main screen, or shows an
 * error and falls back to login; onfail also falls back to login.
 */
package com.galvaro.activity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.galvaro.bean.Doctor;
import com.galvaro.global.GlobalApplication;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.LoginRequest;
import com.galvaro.response.LoginResponse;
import com.galvaro.utils.CommonUtils;
import com.galvaro.utils.StringUtil;
import com.renroria.bdnk.R;
import com.umeng.analytics.AnalyticsConfig;

public class WelcomeActivity extends BaseActivity {
	private boolean isAutoLogin;
	/**
	 * Pause in milliseconds before the next screen is chosen.
	 */
	private static final long sleepTime = 2000;
	private Doctor doctorBean;

	@Override
	public void initBefore() {
		// requestWindowFeature only works before the content view is set, so initBefore must be
		// called before the setXMLView layout is applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		/* 全屏 */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_welcome;
	}

	@Override
	public void initView() {
		RelativeLayout rlWelcome = (RelativeLayout) findViewById(R.id.rl_welcome);
		// Fades from 30% to full opacity over 1.5 seconds.
		AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
		fadeIn.setDuration(1500);
		rlWelcome.startAnimation(fadeIn);
	}

	@Override
	public void initdata() {
		AnalyticsConfig.sEncrypt = true;
		loading();

	}

	private void loading() {
		// Read before the worker starts; the first-launch flag and the saved doctor are read
		// later, on the worker.
		isAutoLogin = sharedPreferencesHelper.IsAutoLogin();
		// 创建线程
		new Thread(new Runnable() { // new Thread对象
			@Override
			public void run() {
				// 睡眠，跳转页面
				SystemClock.sleep(sleepTime); // 停顿指定的时长
				// Left with back during the pause: no next screen.
				if (isFinishing()) {
					return;
				}
				// 是否是第一次安装 进入引导页
				if (sharedPreferencesHelper.IsFirst()) {
					toActivity(GuideAageActivity.class);
					finish();
				} else {
					// 判断是否自动登录 是的话进入主页面 不是等多登录界面
					if (isAutoLogin) {
						doctorBean = sharedPreferencesHelper.getDoctorBean();
						if (doctorBean != null) {
							LoginRequest loginRequset = new LoginRequest(doctorBean.mobile,
									doctorBean.password);
							PostParams postParams = new PostParams();
							// The login request goes as JSON under the single form key "info".
							postParams.addParams("info", gson.toJson(loginRequset));
							if (CommonUtils.isNetWorkConnected(GlobalApplication.applicationContext)) {
								// The screen is not finished here; it stays until onSuccess or
								// onfail opens the next one.
								toNetWork(NetUrl.LOGIN_URL, postParams, LoginResponse.class, null);
							} else {
								// Offline: skip the login call and open the main screen with the
								// stored account, reporting zero unread notices.
								Bundle bundle = new Bundle();
								bundle.putInt("unreadNotice", 0);
								finish();
								toActivity(MainActivity.class, bundle);
							}
						} else {
							toActivity(LoginActivity.class);
							finish();
						}

					} else {
						toActivity(LoginActivity.class);
						finish();
					}
				}
			}
		}).start(); // 开始该线程
	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "闪屏页";
	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {
		switch (type) {
		case 2:// 自动登录
			LoginResponse loginResponse = (LoginResponse) e;
			// A reply that carries a doctor counts as success: the doctor, a non-empty clinic time
			// and the WzUrl bean are saved, and the unread-notice count is passed on.
			if (loginResponse.getDoctor() != null) {
				Doctor user = loginResponse.getDoctor();
				sharedPreferencesHelper.saveDoctorBean(user);
				if (StringUtil.IsNotNullString(loginResponse.getClinicTime())) {
					sharedPreferencesHelper.saveClinicTime(loginResponse.getClinicTime());
				}
				sharedPreferencesHelper.saveWzUrlBean(loginResponse.getWzUrl());
				Bundle bundle = new Bundle();
				bundle.putInt("unreadNotice", loginResponse.getUnreadNotice());
				toActivity(MainActivity.class, bundle);
			} else {
				// Code "3002" is shown as a wrong password, and any other failure gets a generic
				// message; either way the user lands on the login screen.
				if (loginResponse.code.equals("3002")) {
					showToast("密码错误");
				} else {
					showToast("登录失败 请联系管理员");
				}
				toActivity(LoginActivity.class);
			}
			// Finishing after either branch keeps the splash screen out of the back stack.
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onfail(int type, String errorType) {
		// Any failure, whatever its type, shows a timeout toast and returns to login.
		showToast("连接超时");
		toActivity(LoginActivity.class);
		finish();
	}

}
