/*
 * Public-field wrapper that pairs one order header with its list of content rows; both stay null
 * when absent.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 订单详情(GetAppJcOrderDates / GetAppNumOrderDate / GetAppDcOrderDate 及其 O2O 接口)的返回。
 */
public class BetDetailJCData {
	public JcOrderData AppJcOrderData;
	public List<JcOrderContentData> AppJcOrderContentDatas;
}
