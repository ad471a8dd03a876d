/*
 * Gson-mapped issue record for bonus notices. Each SerializedName equals its field name, and the
 * times and the result stay raw strings that are not parsed here.
 */
package com.taldano.happypool.bean;

import com.google.gson.annotations.SerializedName;

public class WapiDLWareInfoForBonusNotice {

    @SerializedName("LotteryId")
    public long LotteryId;
    @SerializedName("WareIssue")
    public String WareIssue;
    @SerializedName("BeginTime")
    public String BeginTime;
    @SerializedName("EndTime")
    public String EndTime;
    @SerializedName("State")
    public int State;
    @SerializedName("Result")
    public String Result;
}
