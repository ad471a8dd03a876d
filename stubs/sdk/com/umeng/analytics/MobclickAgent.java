package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent).
 * Only the members the app calls; every call is a no-op: nothing is kept and nothing leaves the device.
 */
public class MobclickAgent {

	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static class UMAnalyticsConfig {
		public UMAnalyticsConfig(Context context, String appKey, String channelId) {
		}
	}

	public static void startWithConfigure(UMAnalyticsConfig config) {
	}

	public static void setScenarioType(Context context, EScenarioType type) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
	}
}
