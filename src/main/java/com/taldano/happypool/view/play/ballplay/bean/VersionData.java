/*
 * Gson maps the JSON keys named in the annotations onto these public fields, so one object holds
 * one version record and has no logic of its own.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

public class VersionData {

	@SerializedName("Id")
	public int Id;
	@SerializedName("InSvnNo")
	public int InSvnNo;
	@SerializedName("State")
	public int State;
	@SerializedName("OutSvnNo")
	public String OutSvnNo;
	@SerializedName("DownloadUrl")
	public String DownloadUrl;
	@SerializedName("ContentUrl")
	public String ContentUrl;
	@SerializedName("AppType")
	public int AppType;
	@SerializedName("Content")
	public String Content;
	@SerializedName("ModifyTime")
	public String ModifyTime;

}
