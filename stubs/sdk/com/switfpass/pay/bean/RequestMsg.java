package com.switfpass.pay.bean;

/** Stand-in for the SwiftPass pay SDK (com.switfpass.pay.bean.RequestMsg): one pay request. */
public class RequestMsg {
	private String tokenId;
	private String tradeType;
	private String appId;

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
