package com.switfpass.pay;

/** Stand-in for the SwiftPass pay SDK (com.switfpass.pay.MainApplication): the trade types the app passes on. */
public class MainApplication {
	/** 微信APP支付 */
	public static final String WX_APP_TYPE = "pay.weixin.app";
	/** 支付宝WAP支付 */
	public static final String PAY_NEW_ZFB_WAP = "pay.alipay.wap";
}
