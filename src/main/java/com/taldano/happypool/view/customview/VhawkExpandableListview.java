/*
 * An ExpandableListView that measures itself as tall as all its rows.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 指数(欧赔、亚赔)页的可展开列表，子项中的 {@link ItemListView} 可以在其中单独滑动。
 */
public class VhawkExpandableListview extends ExpandableListView {

	public VhawkExpandableListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** As tall as all its rows: it sits in a page of the analysis pager, which takes its page's full height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the value within the 30-bit size field of a MeasureSpec;
		// AT_MOST with that size makes ListView measure every row.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
