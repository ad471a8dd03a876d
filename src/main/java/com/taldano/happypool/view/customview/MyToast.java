/*
 * Keeps one static Toast for the whole process and reuses it, so each call replaces the visible
 * text instead of queuing another toast.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局提示：复用同一个 Toast，连续提示时只替换文字，不会排队堆积。
 */
public class MyToast {

	private static Toast toast;

	public static void showToast(Context context, CharSequence text) {
		if (toast == null) {
			// It is built from the application context, so the static field does not keep an
			// activity alive.
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/** 接口返回的提示信息，同样显示给用户 */
	public static void showTestToast(Context context, CharSequence text) {
		// Behaves exactly like showToast.
		showToast(context, text);
	}
}
