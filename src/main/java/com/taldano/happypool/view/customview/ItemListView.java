/*
 * On each touch-down, decides whether the parent may intercept the gesture, based on whether the
 * list can still scroll.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 赔率变化列表，放在可展开列表的子项中。高度由适配器按最多 6 行设定，行数更多时在自身内滑动，
 * 所以内容可滑动时不让外层列表拦截触摸。
 */
public class ItemListView extends ListView {

	public ItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			// Decided again on every press: a list that shows all its rows lets the parent
			// intercept again.
			getParent().requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1));
		}
		return super.dispatchTouchEvent(ev);
	}
}
