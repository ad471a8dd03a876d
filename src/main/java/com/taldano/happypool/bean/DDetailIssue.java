/*
 * Maps one prize-level row from JSON through Gson's SerializedName keys: a name plus bonus
 * amounts, each kept both as a double and as a ready-formatted string.
 */
package com.taldano.happypool.bean;

import com.google.gson.annotations.SerializedName;

public class DDetailIssue {
    @SerializedName("LotteryName")
    public String LotteryName;
    @SerializedName("NumOfBouns")
    public double NumOfBouns;
    @SerializedName("NumOfBounsStr")
    public String NumOfBounsStr;
    @SerializedName("NumOfEveryBouns")
    public double NumOfEveryBouns;
    @SerializedName("NumOfEveryBounsStr")
    public String NumOfEveryBounsStr;

}
