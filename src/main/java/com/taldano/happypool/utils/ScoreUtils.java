package com.taldano.happypool.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 应用市场评分
 */
public class ScoreUtils {

	private static Intent marketIntent(String appPkg) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
	}

	/** 手机上能打开应用详情页的应用市场 */
	public static ArrayList<ResolveInfo> InstalledAPPInfos(Context context) {
		// The matches are copied into a new ArrayList, which is empty when no store handles the
		// intent.
		return new ArrayList<ResolveInfo>(context.getPackageManager().queryIntentActivities(
				marketIntent(context.getPackageName()), 0));
	}

	/** 在应用市场 marketPkg (空时由系统选择) 打开 appPkg 的详情页 */
	public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
		try {
			Intent intent = marketIntent(appPkg);
			if (!TextUtils.isEmpty(marketPkg)) {
				intent.setPackage(marketPkg);
			}
			// NEW_TASK lets a non-Activity context start the store. Any launch failure, such as no
			// matching store, is only printed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
