/*
 * Holds a red packet record and also a code, message and list of further RedpacketBean records, so
 * one type serves as reply and entry.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class RedpacketBean {
	public long FoundId;
	public String Initamount;
	public String Gettime;
	public String Expiration;
	public int IsO2O;
	/**
	 * Realamount is a boxed Double, so it stays null when unset, unlike the primitive numbers
	 * beside it.
	 */
	public Double Realamount;
	public long Getmode;
	public String Memo;
	public String Frozenfund;
	public String UseMode;
	public String StakeholderName;
	public String Limitlottery;
	public String Code;
	public String Message;
	public List<RedpacketBean> RedPacketDatas;
}
