/*
 * Response wrapper that pairs a code and message with two Version records; toString embeds each
 * Version's own toString.
 */
package com.taldano.happypool.bean;

/**
 * 描述: 版本实体类
 *
 */
public class VersionInfo {
	public int Code;
	public String Message;
	public Version VersionData;
	public Version AppVersionData;
	@Override
	public String toString() {
		return "VersionInfo [Code=" + Code + ", Message=" + Message + ", VersionData=" + VersionData + ", AppVersionData=" + AppVersionData + "]";
	};
	
	
}
