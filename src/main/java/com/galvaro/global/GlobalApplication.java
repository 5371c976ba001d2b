package com.galvaro.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.galvaro.activity.LoginActivity;
import com.galvaro.utils.SharedPreferencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * 全局Application
 */
public class GlobalApplication extends Application {

	/**
	 * Set first thing in onCreate, because AppConstant reads it while its static fields are built.
	 */
	public static Context applicationContext;

	/**
	 * 主线程Handler
	 */
	public static Handler handler;

	private static GlobalApplication instance;

	/**
	 * Activities added by addActivity, finished together on logout.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		applicationContext = this;
		instance = this;
		handler = new Handler(Looper.getMainLooper());
		super.onCreate();
		// 初始化图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static GlobalApplication getInstance() {
		return instance;
	}

	/**
	 * 添加Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 退出登录: clears the login data, finishes every tracked activity and opens the login screen.
	 */
	public void loginout() {
		SharedPreferencesHelper.getIntense(applicationContext).clearAllShare();
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
		Intent intent = new Intent(applicationContext, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * dimen资源转px
	 */
	public static int getDimens(int dimenRes) {
		return applicationContext.getResources().getDimensionPixelOffset(dimenRes);
	}
}
