/*
 * Gson model of the voucher block in a purchase reply; each field reads the JSON key named in its
 * SerializedName, with money amounts kept as strings and only the fund amount and order id parsed
 * as ints.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

public class BetVoucher {
	
	@SerializedName("AmountFund")
	public int AmountFund;
	@SerializedName("DecuctMoney")
	public String DecuctMoney;
	@SerializedName("FreezeMoney")
	public String FreezeMoney;
	@SerializedName("GaveBonusFund")
	public String GaveBonusFund;
	@SerializedName("HbAmountFund")
	public String HbAmountFund;
	@SerializedName("OrderId")
	public int OrderId;
	@SerializedName("RedpacketMoney")
	public String RedpacketMoney;
	@SerializedName("SubViceFundAmount")
	public String SubViceFundAmount;
	@SerializedName("SubViceFundFreezeAmount")
	public String SubViceFundFreezeAmount;

}
