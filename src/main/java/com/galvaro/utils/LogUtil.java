package com.galvaro.utils;

import android.util.Log;

/**
 * 日志工具. The tag is a String, or any object whose class name is used; a null message is logged
 * as "null".
 */
public class LogUtil {

	public static void i(Object tag, String msg) {
		Log.i(getTag(tag), String.valueOf(msg));
	}

	public static void d(Object tag, String msg) {
		Log.d(getTag(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	private static String getTag(Object tag) {
		if (tag instanceof String) {
			return (String) tag;
		}
		return tag == null ? "null" : tag.getClass().getSimpleName();
	}
}
