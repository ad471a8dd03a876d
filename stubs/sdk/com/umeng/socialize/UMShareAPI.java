package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the umeng share SDK (com.umeng.socialize.UMShareAPI). No platform SDK is bundled:
 * isInstall asks the device's PackageManager for the platform's client app (WeChat com.tencent.mm,
 * QQ/Qzone com.tencent.mobileqq, Weibo com.sina.weibo); getversion answers "" (no platform SDK version);
 * onActivityResult has no platform callback to hand on.
 */
public class UMShareAPI {
	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		try {
			activity.getPackageManager().getPackageInfo(platform.clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public String getversion(Activity activity, SHARE_MEDIA platform) {
		return "";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
