package com.pellelix.framework.util;

import android.util.Log;

import com.pellelix.BuildConfig;

/**
 * 日志工具类. The tag is a String or any object, whose class name is used; a null message is logged
 * as "null". Debug and info lines are written only in debug builds.
 */
public class LogUtil {

	private static String tag(Object tag) {
		return tag instanceof String ? (String) tag : tag == null ? "null" : tag.getClass().getSimpleName();
	}

	public static void d(Object tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tag(tag), String.valueOf(msg));
		}
	}

	public static void i(Object tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag(tag), String.valueOf(msg));
		}
	}

	public static void w(Object tag, String msg) {
		Log.w(tag(tag), String.valueOf(msg));
	}

	public static void e(Object tag, String msg) {
		Log.e(tag(tag), String.valueOf(msg));
	}
}
