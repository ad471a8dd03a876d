/*
 * Describes one banner image with address, title, type and id mapped by Gson keys, plus an Android
 * Bitmap held in the same object.
 */
package com.taldano.happypool.bean;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class ImageBean {
    @SerializedName("addr")
    public String addr;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("BannerId")
    public String BannerId;
    @SerializedName("bm")
    public Bitmap bm;
}
