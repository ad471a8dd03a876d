/*
 * Gson-mapped trend response. Several fields hold TrendData itself or lists of it, so one class
 * models both the whole reply and each nested row. Fields without SerializedName are matched by
 * Gson under their exact field names.
 */
package com.taldano.happypool.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendData {
    
    @SerializedName("Code")
    public int Code;
    @SerializedName("Message")
    public  String Message ="";
    //大乐透走势
    public List<Integer> MaxAppear;
    public List<Integer> MaxContinueAppear ;
    public List<Integer> MaxMissing ;
    
    @SerializedName("NumberMissingList")
    public List<TrendData> NumberMissingList;
    @SerializedName("NumberMissingFirst")
    public TrendData NumberMissingFirst ;
    @SerializedName("NumberMissingSecond")
    public TrendData NumberMissingSecond ;
    @SerializedName("NumberMissingThird")
    public TrendData NumberMissingThird;
    
    @SerializedName("PreOneFormList")
    public List<TrendData> PreOneFormList;
    
    //号码方向走势图
    public List<Integer> MaxNumberAppear ;
    public List<Integer> MaxNumberContinueAppear ;
    public List<Integer> MaxNumberMissing;
    @SerializedName("DrawNo")
    public String DrawNo;
    @SerializedName("Numbers")
    public List<Integer> Numbers;
    @SerializedName("SortedDrawed")
    public String SortedDrawed;
    
}
