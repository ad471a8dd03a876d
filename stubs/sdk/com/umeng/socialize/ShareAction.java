package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the umeng share SDK (com.umeng.socialize.ShareAction). share() tells the listener onStart,
 * then: client app of the platform not installed → onError; installed → the link goes to that client as
 * a plain-text ACTION_SEND (title, description and url) and the listener gets onResult.
 */
public class ShareAction {
	private Activity activity;
	private UMWeb web;
	private SHARE_MEDIA platform;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		listener.onStart(platform);
		if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
			listener.onError(platform, new Throwable("没有安装应用: " + platform.clientPackage));
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.clientPackage)
				.putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
				.putExtra(Intent.EXTRA_TEXT, web.getDescription() + " " + web.toUrl());
		try {
			activity.startActivity(send);
			// onResult comes as soon as the client app opens, whether the user sends or not, and
			// onCancel never comes; umeng reports the platform's own outcome.
			listener.onResult(platform);
		} catch (ActivityNotFoundException e) {
			listener.onError(platform, e);
		}
	}
}
