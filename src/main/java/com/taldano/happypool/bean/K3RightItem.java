/*
 * Pairs a label text with an int resource value and a click listener; the listener may be null.
 */
package com.taldano.happypool.bean;

import android.view.View;

import java.io.Serializable;

public class K3RightItem implements Serializable{
	public String itemText = "";
	public int leftRes;
	public View.OnClickListener listener = null;
	
	public K3RightItem(String text, int res, View.OnClickListener listener){
		this.itemText = text;
		this.leftRes = res;
		this.listener = listener;
	}
}
