/*
 * Reads and writes the private "config" preferences file. Overloads taking a string resource id
 * resolve it to the key text first. App.ctx and App.res must be set before any call, since every
 * access goes through them.
 */
package com.taldano.happypool.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldano.happypool.app.App;

/**
 * SharedPreferences 存取, 键可以是字符串或字符串资源 id
 */
public class SPUtil {
	private static final String SP_NAME = "config";

	private static SharedPreferences getSp() {
		// The preferences object is fetched on every call, not kept in a field.
		return App.ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// The null default lets callers such as ChannelUtil tell a missing key from a stored
		// value.
		return getSp().getString(key, null);
	}

	public static String getString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously on the calling thread, and every put here does the same.
		getSp().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static boolean getBoolean(int keyResId, boolean defValue) {
		// The id is turned into its string, so values stored by id and by that same string share
		// one entry.
		return getBoolean(App.res.getString(keyResId), defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getSp().edit().putBoolean(key, value).commit();
	}

	public static void putBoolean(int keyResId, boolean value) {
		putBoolean(App.res.getString(keyResId), value);
	}

	public static int getInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}

	public static int getInt(int keyResId, int defValue) {
		return getInt(App.res.getString(keyResId), defValue);
	}

	public static void putInt(String key, int value) {
		getSp().edit().putInt(key, value).commit();
	}

	public static void putInt(int keyResId, int value) {
		putInt(App.res.getString(keyResId), value);
	}

	public static long getLong(String key, long defValue) {
		return getSp().getLong(key, defValue);
	}

	public static void putLong(String key, long value) {
		getSp().edit().putLong(key, value).commit();
	}

	/** 上次版本检测的时间 "yyyy-MM-dd hh:mm:ss", 从未检测时为空串 */
	public static String getUpdateTime(String key) {
		// An empty string, not null, marks a key that was never written.
		return getSp().getString(key, "");
	}

	public static void putUpdateTime(String key, String time) {
		getSp().edit().putString(key, time).commit();
	}
}
