/*
 * Turns "umanalytics:" URLs coming from web pages into analytics events through a process-wide
 * singleton. Any other URL returns at once without effect.
 */
package com.taldano.happypool.utils;

import android.content.Context;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网页统计桥: 网页以 "umanalytics:{"functionName":"onEvent","arguments":[事件, 标签]}" 形式的地址
 * 上报友盟事件; 其他地址(如 .apk 下载)不处理
 */
public class UMHybrid {
	private static final String SCHEME = "umanalytics:";
	private static UMHybrid instance;
	private Context mContext;

	private UMHybrid(Context context) {
		// Keeping only the application context means the singleton never holds an Activity.
		mContext = context.getApplicationContext();
	}

	public static synchronized UMHybrid getInstance(Context context) {
		if (instance == null) {
			instance = new UMHybrid(context);
		}
		return instance;
	}

	public void execute(String url, WebView webView) throws Exception {
		if (url == null || !url.startsWith(SCHEME)) {
			return;
		}
		// Malformed JSON, or a missing "arguments" or "functionName", throws a JSONException to
		// the caller. "arguments" is read first, so it is required even for other function names.
		JSONObject obj = new JSONObject(url.substring(SCHEME.length()));
		JSONArray args = obj.getJSONArray("arguments");
		if ("onEvent".equals(obj.getString("functionName"))) {
			// Only onEvent is handled, and a missing second argument becomes an empty label.
			MobclickAgent.onEvent(mContext, args.getString(0), args.length() > 1 ? args.getString(1) : "");
		}
	}
}
