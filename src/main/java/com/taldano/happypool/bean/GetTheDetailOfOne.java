/*
 * Maps one issue's draw detail from JSON via Gson keys: issue, result, sales and carry-over
 * amounts in two forms each, start and end times, and DDetailIssue rows.
 */
package com.taldano.happypool.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTheDetailOfOne {
	@SerializedName("Issue")
	public String Issue;
	@SerializedName("Result")
	public String Result;
	@SerializedName("TotalSell")
	public String TotalSell;
	@SerializedName("TotalSellStr")
	public String TotalSellStr;
	@SerializedName("GotoNextMoney")
	public String GotoNextMoney;
	@SerializedName("GotoNextMoneyStr")
	public String GotoNextMoneyStr;
	/**
	 * Starts as an empty list, so a fresh object gives an empty list here rather than null.
	 */
	@SerializedName("DetailOfIssue")
	public List<DDetailIssue> DetailOfIssue = new ArrayList<DDetailIssue>();
	@SerializedName("BeginTime")
	public String BeginTime;
	@SerializedName("EndTime")
	public String EndTime;
}
