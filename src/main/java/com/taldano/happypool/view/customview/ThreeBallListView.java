/*
 * Replaces XListView's text header with a three-ball header, sending pull height and refresh state
 * to it through the overridden hooks.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉头部为三个圆球 ({@link ThreeBallListViewHeader}) 的 {@link XListView}。
 */
public class ThreeBallListView extends XListView {

	public ThreeBallListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createHeader(Context context) {
		return new ThreeBallListViewHeader(context);
	}

	@Override
	protected void setHeaderHeight(int height) {
		ThreeBallListViewHeader header = (ThreeBallListViewHeader) mHeader;
		header.setVisiableHeight(height);
		// The same pull height also sets how far the balls spread apart.
		header.drawReadyBall(height);
	}

	@Override
	protected void setHeaderState(int state) {
		ThreeBallListViewHeader header = (ThreeBallListViewHeader) mHeader;
		header.setState(state);
		if (state == STATE_REFRESHING) {
			header.startAnimation();
		}
	}

	/** 去掉加载更多的底部 */
	public void removemFooterView() {
		removeFooterView(mFooter);
	}
}
