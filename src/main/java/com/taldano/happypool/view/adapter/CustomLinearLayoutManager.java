/*
 * Lets a LinearLayoutManager's horizontal scrolling be switched off at runtime through a public
 * flag.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可关闭横向滑动的 LinearLayoutManager（走势图由外层滚动视图统一滑动）。
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

	public boolean isCanScrollHorizontally = true;

	public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public boolean canScrollHorizontally() {
		// Both must be true, so setting the flag never enables horizontal scrolling on a vertical
		// manager.
		return isCanScrollHorizontally && super.canScrollHorizontally();
	}
}
