/*
 * Holds user and config ids, four IsPush string values, a message and code, plus one nested
 * VersionData record; it has no logic.
 */
package com.taldano.happypool.bean;

public class Pushbean {
	public String UserId;
	public String ConfigId;
	public String IsPush;
	public String IsPushInfo;
	public String IsPushActive;
	public String IsPushDraw;
	public String Message;
	public String Code;
	public VersionData VersionData;
	/**
	 * VersionData is a non-static inner class, so each instance needs an enclosing Pushbean
	 * instance.
	 */
	public class VersionData
	{
		public String Content;
		public String DownloadUrl;
		public int Id;
		public int AppType;
		public int InSvnNo;
		public int State;
		public String ModifyTime;
		public String OutSvnNo;
		public String ContentUrl;
	}
}
