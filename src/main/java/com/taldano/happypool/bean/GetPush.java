/*
 * Holds one push message's fields as public strings, plus an int lottery id.
 */
package com.taldano.happypool.bean;

public class GetPush {
	public String OrderId;
	public String PushContentType;
	public String MatchNumber;
	public String IsO2O;
	public String MatchIssue;
	public String Bonus;
	public String ActiveUrl;
	public String ActiveName;
	public int LotteryId;
}
