/*
 * Gson model of a history reply whose WareBonusNotice key holds a list of notices alongside the
 * code, message and version data.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryDataBean {
	
	@SerializedName("Code")
	public int Code;
	@SerializedName("Message")
	public String Message;
	@SerializedName("VersionData")
	public VersionData VersionData;
	@SerializedName("WareBonusNotice")
	public List<WareBonusNotice> WareBonusNotice;
	
	
}
