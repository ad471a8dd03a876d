/*
 * Forwards its horizontal scroll position to a ScrollChangeCallback so another view can follow it.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 走势图表头/表尾的横向滚动区：自身横向滚动时通知回调，让表格内容同步滚动。
 */
public class HeaderHorizontalScrollView extends HorizontalScrollView {

	private ScrollChangeCallback callback;

	public HeaderHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollChangeCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Scroll changes with no horizontal movement are not forwarded; the callback gets the new
		// absolute x, not a delta.
		if (callback != null && l != oldl) {
			callback.changeXScroll(l);
		}
	}
}
