/*
 * A ListView that changes only the height spec it hands to ListView's measuring; width handling is
 * left as is.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在列表项中的子列表，不滚动，按全部内容的高度显示。
 */
public class ChildListView extends ListView {

	public ChildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加一个很大的高度，让 ListView 测量出所有行的高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The >> 2 keeps the size inside the bits MeasureSpec leaves for sizes, since its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
