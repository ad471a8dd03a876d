package com.umeng.socialize.utils;

/** Stand-in for the umeng share SDK (com.umeng.socialize.utils.Log): writes to android.util.Log. */
public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
