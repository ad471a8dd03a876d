/*
 * Static helpers for an Android app: screen sizes, one shared click debounce, a clock shifted by a
 * stored server offset, web addresses tagged with the current account's user id, package and
 * manifest lookups, and date text for countdowns and day lists. The only mutable state is
 * lastClickTime, which is read and written only inside the synchronized isFastClick. Both public
 * getDateList overloads end in the private Date version, and the String one falls back to the
 * server-time one when its input cannot be parsed.
 */
package com.taldano.happypool.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils {
	/** 两次点击的最小间隔(毫秒) */
	private static final long CLICK_INTERVAL = 800;
	/**
	 * Time of the last accepted click in epoch milliseconds. Starting at 0 lets the first call
	 * always pass. Because it is one static value, clicks on any screen debounce each other.
	 */
	private static long lastClickTime = 0;

	/**
	 * Registers a receiver of this app's own actions so that only this app may send them (Android
	 * 13+; earlier versions have no such flag).
	 */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else context.registerReceiver(receiver, filter);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕实际高度与可用高度之差(虚拟按键栏) */
	public static int getGapY(Activity activity) {
		DisplayMetrics real = new DisplayMetrics();
		// getRealMetrics reports the full display including system decorations, so a real height
		// of 2400 and a usable height of 2280 give a gap of 120.
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
		return real.heightPixels - getDisplayHeight(activity);
	}

	/** 距上次点击不足 CLICK_INTERVAL 时为 true */
	public static synchronized boolean isFastClick(Context context) {
		long now = System.currentTimeMillis();
		// A rejected click leaves lastClickTime alone, so the window counts from the last accepted
		// click: clicks at t, t+500 and t+900 give false, true, false.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** 服务器时间: 本机时间加上 GDService 存下的差值 */
	public static Date getServerTime() {
		// The stored value is an offset in milliseconds added to the device clock. With none saved
		// it defaults to 0, and the device time is returned.
		return new Date(System.currentTimeMillis() + SPUtil.getLong("ServerDateTime_Ticks", 0L));
	}

	private static String getUserId(Context context) {
		AccountInfo account = new AccountInfoModifyHelper(context).queryCurrentAccount();
		// Falls back to an empty string, so the built addresses end in "UserId=" rather than
		// "UserId=null".
		return account != null && account.UserId != null ? account.UserId : "";
	}

	private static String addParam(String url, String param) {
		// Picks the separator from whether a query already exists: "a/b" with "x=1" gives
		// "a/b?x=1", while "a/b?k=2" gives "a/b?k=2&x=1".
		return url + (url.contains("?") ? "&" : "?") + param;
	}

	/** 充值页 */
	public static String getRechargeUrl(Context context) {
		return GloableParams.BASEURL + "Recharge/Index?UserId=" + getUserId(context);
	}

	/** 活动页: 加上用户和广告 id */
	public static String getAvUrlAddparam(Context context, String url, String bannerId) {
		if (url == null) {
			return null;
		}
		return addParam(url, "UserId=" + getUserId(context) + "&BannerId=" + (bannerId == null ? "" : bannerId));
	}

	/** 推送的活动页, 地址里已带 BannerId: 只加用户 */
	public static String getPushAvUrlAddparam(Context context, String url) {
		if (url == null) {
			return null;
		}
		return addParam(url, "UserId=" + getUserId(context));
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? String.valueOf(info.versionCode) : "";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks for no extra sections. If the own package is not found, null is
			// returned, and both version getters turn that into an empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 清单里 application 的 meta-data, 没有时为空 Bundle */
	public static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	public static boolean isAppAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isWeixinAvilible(Context context) {
		return isAppAvilible(context, "com.tencent.mm");
	}

	public static boolean isQQClientAvailable(Context context) {
		return isAppAvilible(context, "com.tencent.mobileqq");
	}

	public static boolean checkAliPayInstalled(Context context) {
		return isAppAvilible(context, "com.eg.android.AlipayGphone");
	}

	/** 按 pattern 解析时间, 得毫秒数; 无法解析时为 0 */
	public static long timeFormat(String pattern, String time) {
		try {
			return new SimpleDateFormat(pattern).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 倒计时显示: 毫秒 -> "mm:ss", 满一小时为 "HH:mm:ss" */
	public static String getDifference(long millis) {
		// Counts whole seconds only: 3,725,000 ms is 3725 s, giving h 1, m 2, s 5 and "01:02:05",
		// while 65,000 ms gives "01:05".
		long seconds = millis / 1000;
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
	}

	/** 从服务器当天起往前 count 天的日期 "yyyy-MM-dd", 近的在前 */
	public static List<String> getDateList(int count) {
		return getDateList(getServerTime(), count);
	}

	/** 从 beginTime ("yyyy-MM-dd..." 开头) 那天起往前 count 天 */
	public static List<String> getDateList(String beginTime, int count) {
		try {
			// Only the first 10 characters are parsed, with the shared GloableParams.dateFormat.
			// Any failure, such as a null or too-short string, uses today by server time instead.
			return getDateList(GloableParams.dateFormat.parse(beginTime.substring(0, 10)), count);
		} catch (Exception e) {
			return getDateList(count);
		}
	}

	private static List<String> getDateList(Date begin, int count) {
		List<String> list = new ArrayList<String>();
		// Calendar.add moves across month and year ends. For count 3 starting on day D the list is
		// D, D-1, D-2, and a count of 0 or less gives an empty list.
		Calendar c = Calendar.getInstance();
		c.setTime(begin);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		for (int i = 0; i < count; i++) {
			list.add(df.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		return list;
	}
}
