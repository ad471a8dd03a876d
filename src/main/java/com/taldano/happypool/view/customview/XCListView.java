/*
 * Adds a way to set XListView's load-more flag and footer state in one call, including the loading
 * and end states.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 投注记录用的 {@link XListView}，可以指定底部状态：0 查看更多、1 松开载入更多、2 加载中、3 已经到底了。
 */
public class XCListView extends XListView {

	public XCListView(Context context) {
		super(context);
	}

	public XCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param enable 是否可以加载更多
	 * @param state  底部状态，2 表示正在加载(直到 stopLoadMore)，3 表示底部到此结束
	 */
	public void setPullLoadEnable(boolean enable, int state) {
		mEnablePullLoad = enable;
		// Only state 2 counts as a running load, so stopLoadMore later resets the footer. Any
		// other state leaves the footer clickable when enabled, and -1 hides its text.
		mPullLoading = state == FOOTER_LOADING;
		setFooterState(state);
	}
}
