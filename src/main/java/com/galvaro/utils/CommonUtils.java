/*
 * Stateless static helpers for network state, dimension conversion, external storage state and
 * short toasts.
 */
package com.galvaro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

/**
 * 常用工具
 */
public class CommonUtils {

	/**
	 * 检测网络是否可用
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// comes before isConnected.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * dimen资源转px
	 */
	public static int getDimens(Context context, int dimenRes) {
		// getDimensionPixelOffset truncates the value, so 10.7px becomes 10.
		return context.getResources().getDimensionPixelOffset(dimenRes);
	}

	/**
	 * 检测SDcard是否存在
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static void showToast(String msg, Context context) {
		// Toast needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
