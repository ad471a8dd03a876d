/*
 * A WebView that has only the constructor used when inflating from layout XML and adds no
 * behaviour of its own.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 网页页面（CWebFragment、ForecastWebFragment）用的 WebView。
 */
public class MWebView extends WebView {

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
