/*
 * Thin gate over android.util.Log that writes only while the public isDebug flag is true.
 */
package com.taldano.happypool.utils;

import android.util.Log;

/**
 * 日志, isDebug 为 false 时不输出
 */
public class LogUtil {
	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into the text "null".
		if (isDebug)
			Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isDebug)
			Log.e(tag, String.valueOf(msg));
	}
}
