/*
 * Forwards its vertical scroll position to a ScrollChangeCallback so another view can follow it.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 走势图左侧期号栏：自身纵向滚动时通知回调，让表格内容同步滚动。
 */
public class LeftNumberSynchScrollView extends ScrollView {

	private ScrollChangeCallback callback;

	public LeftNumberSynchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollChangeCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only real vertical changes are forwarded, as the new absolute y.
		if (callback != null && t != oldt) {
			callback.changeYScoll(t);
		}
	}
}
