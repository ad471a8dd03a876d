/*
 * Only declares the XML-inflatable constructor; all measuring and behaviour come from
 * ChildListView.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中的列表，不滚动，按全部内容的高度显示（与 ChildListView 同样测量）。
 */
public class CustomListView extends ChildListView {

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
