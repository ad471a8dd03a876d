/*
 * Resolves the install channel string in three steps: a value already stored under "clpchannel" in
 * preferences, then an entry name found inside the installed APK, then the UMENG_CHANNEL
 * meta-data. Only the APK result is written back to preferences, so later calls skip the zip scan.
 */
package com.taldano.happypool.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道: 安装包 META-INF 下 "clpchannel_渠道号" 文件的名字, 读到后存入 SP "clpchannel";
 * 包里没有时用清单的 UMENG_CHANNEL
 */
public class ChannelUtil {
	private static final String CHANNEL_KEY = "clpchannel";

	public static String getChannel(Context context) {
		String channel = SPUtil.getString(CHANNEL_KEY);
		if (!TextUtils.isEmpty(channel)) {
			return channel;
		}
		channel = getChannelFromApk(context);
		if (!TextUtils.isEmpty(channel)) {
			SPUtil.putString(CHANNEL_KEY, channel);
			return channel;
		}
		// This fallback is never stored, so it is read again on every call while the APK has no
		// matching entry.
		return AppUtils.getMetaData(context).getString("UMENG_CHANNEL");
	}

	private static String getChannelFromApk(Context context) {
		String prefix = "META-INF/" + CHANNEL_KEY + "_";
		ZipFile zip = null;
		try {
			zip = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(prefix)) {
					// Returns the entry name minus "META-INF/", so the prefix stays:
					// "META-INF/clpchannel_abc" yields "clpchannel_abc". The first match in zip
					// order wins, and any read failure ends in null.
					return name.substring("META-INF/".length());
				}
			}
		} catch (Exception e) {
			// 读不到安装包时按没有渠道文件处理
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
