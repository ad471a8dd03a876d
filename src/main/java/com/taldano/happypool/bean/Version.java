/*
 * Version record with public fields. toString prints only Id, ContentUrl and State, and leaves out
 * the URLs, message and Content.
 */
package com.taldano.happypool.bean;

/**
 * 版本实体类
 * @ClassName: Version
 */
public class Version {
	public int Id;
	public String ContentUrl;
	public String url;		
	public String message;		
	public int State;
	public String Content;
	public String DownloadUrl;
	@Override
	public String toString() {
		return "Version [Id=" + Id + ", ContentUrl=" + ContentUrl + ", State=" + State + "]";
	}
	
}
