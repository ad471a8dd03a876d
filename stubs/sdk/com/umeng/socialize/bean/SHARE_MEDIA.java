package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app shares to,
 * each with the package of the client app that does the sharing.
 */
public enum SHARE_MEDIA {
	/**
	 * Five platforms only; umeng's own enum lists many more.
	 */
	WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"),
	QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

	/** 该平台客户端的包名 */
	public final String clientPackage;

	SHARE_MEDIA(String clientPackage) {
		this.clientPackage = clientPackage;
	}
}
