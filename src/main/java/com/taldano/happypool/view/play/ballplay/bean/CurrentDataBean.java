/*
 * Gson model of the current-issue reply: status code, issue, server time, selling state and ware
 * end time as the server sends them, plus version data.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

public class CurrentDataBean {

	@SerializedName("Code")
	public int Code;
	@SerializedName("Issue")
	public String Issue;
	@SerializedName("ServerTime")
	public String ServerTime;
	@SerializedName("StateExpressSelling")
	public int StateExpressSelling;
	@SerializedName("VersionData")
	public VersionData VersionData;
	@SerializedName("WareEndTime")
	public String WareEndTime;
	
	
}
