/*
 * Holds one banner entry; its begin and end times are kept as plain strings.
 */
package com.taldano.happypool.bean;

public class Recommoned {
	public String BannerId;
	public String Title;
	public String Picture;
	public String Campaignurl;
	public String BeginTime;
	public String EndTime;

}
