/*
 * Gson fills this holder from the named JSON keys; the Comparable order sorts notices so that
 * larger WareIssue strings come first.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.google.gson.annotations.SerializedName;

public class WareBonusNotice  implements Comparable<WareBonusNotice>{
	
	@SerializedName("Result")
	public String Result;
	@SerializedName("BeginTime")
	public String BeginTime;
	@SerializedName("EndTime")
	public String EndTime;
	@SerializedName("LotteryId")
	public int LotteryId;
	@SerializedName("WareIssue")
	public String WareIssue;
	@SerializedName("State")
	public int State;

	@Override
	public int compareTo(WareBonusNotice another) {
		if(another==null){
			return 1;
		}
		else{
			// Reversing the comparison gives descending string order, so "002" sorts before "001";
			// if either WareIssue is null, String.compareTo throws.
			return another.WareIssue.compareTo(this.WareIssue);
		}
	}
	
	/**
	 * Only the issue and result are set here; the other fields keep Java defaults until Gson or a
	 * caller fills them.
	 */
	public WareBonusNotice(String wareIssue , String result) {
		Result = result;
		WareIssue = wareIssue;
	}

}
