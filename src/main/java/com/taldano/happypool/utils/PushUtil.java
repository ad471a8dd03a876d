/*
 * Registers the device with JPush under an alias and a tag set built from App.getFromId(), a fixed
 * push marker and App.versionName. initPushDefault_AliasAndTags always adds the accept tag and
 * only logs the result. setAliasAndTags_withInformation adds accept only when information is "1",
 * takes the alias from the current account in the local database, and tries once more on code
 * 6002.
 */
package com.taldano.happypool.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 用于极光推送的工具类
 * 
 * 
 */
public class PushUtil {
	private static final String TAG = PushUtil.class.getSimpleName();

	/**
	 * 默认初始化 标签
	 */
	public static void initPushDefault_AliasAndTags(final Context context, String UserId, final String tag) {
		// LinkedHashSet drops duplicates and keeps insertion order; for example, if versionName
		// equals the from id, only one such tag is sent.
		final Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add(App.getFromId());
		tagSet.add("has_dlt_push");
		tagSet.add(App.versionName);
		tagSet.add("accept");
		JPushInterface.setAliasAndTags(context, UserId, tagSet, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String arg1, Set<String> arg2) {
		           Log.i("submit",tag+" JPushInterface.setAliasAndTags [code]: "+ code);
			}
		});
	}

	/**
	 * Shared across calls and kept from the last account found, so when there is no current
	 * account the previous alias, or the empty string, is sent.
	 */
	static String userId = "";

	public static void setAliasAndTags_withInformation(final Context context, final String tag, String information) {
		final Set<String> tagSet = new LinkedHashSet<String>();
		tagSet.add(App.getFromId());
		tagSet.add("has_dlt_push");
		tagSet.add(App.versionName);
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(context);
		AccountInfo account =helper.queryCurrentAccount();
		if(account!=null)userId= account.UserId;
		if(!TextUtils.isEmpty(information)&&"1".equals(information)){
			tagSet.add("accept");
		}
		
		JPushInterface.setAliasAndTags(context, userId, tagSet, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String arg1, Set<String> arg2) {
				Log.i(TAG, tag+" JPushInterface.setAliasAndTags [code]: "+ code);
				switch (code) {
				case 0:
					Log.i(TAG," Set tag and alias success");
					break;
				case 6002:
					// One more attempt with the same alias and tags; its result is not checked, so
					// it cannot repeat.
					JPushInterface.setAliasAndTags(context, userId, tagSet,
							new TagAliasCallback() {
								@Override
								public void gotResult(int arg0, String arg1,
										Set<String> arg2) {
								}
							});

					Log.i(TAG," Failed to set alias and tags due to timeout. Try again after 60s.");
					break;
				default:
					Log.e(TAG," Failed with errorCode = " + code);
				}
			}
		});
	}
}
