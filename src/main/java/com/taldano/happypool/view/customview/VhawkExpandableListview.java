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
}
