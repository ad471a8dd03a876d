/*
 * Pairs a string code and message with a list of RedInfo entries.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class RedBean {

	public String Code;
	public String Message;
	public List<RedInfo> RedPacketDatas;
}
