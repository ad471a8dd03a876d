/*
 * Holds an integer code, a message and a page URL string.
 */
package com.taldano.happypool.bean;

public class ShareBean {

	public int Code;
	public String Message;
	public String PageUrl;
}
