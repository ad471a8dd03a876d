/*
 * Gson model of a purchase reply, carrying the status code and message plus the nested voucher and
 * version data objects.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

public class BuySuccess {

	@SerializedName("BetVoucher")
	public BetVoucher BetVoucher;
	@SerializedName("Code")
	public int Code;
	@SerializedName("Message")
	public String Message;
	@SerializedName("TogetherId")
	public int TogetherId;
	@SerializedName("VersionData")
	public VersionData VersionData;
	
	
}
