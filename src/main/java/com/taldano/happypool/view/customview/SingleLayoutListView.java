/*
 * Renames XListView's refresh and load-more controls for callers that expect this interface,
 * mapping each method onto the matching XListView call or footer state.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、加载更多的 ListView（{@link XListView} 的另一套接口）。
 * 自动加载时滑到底部即加载，否则点击底部“查看更多”加载。
 */
public class SingleLayoutListView extends XListView {

	/**
	 * Adds nothing to IXListViewListener, so listeners must still implement both onRefresh and
	 * onLoadMore.
	 */
	public interface OnRefreshListener extends IXListViewListener {
	}

	public SingleLayoutListView(Context context) {
		super(context);
	}

	public SingleLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		setXListViewListener(listener);
	}

	/** 设置是否可以下拉刷新 */
	public void setCanRefresh(boolean canRefresh) {
		setPullRefreshEnable(canRefresh);
	}

	/** 设置是否可以加载更多；关闭时底部保持原样(如 showLoadMoreText 的提示) */
	public void setCanLoadMore(boolean canLoadMore) {
		// Disabling only clears the flag; the footer keeps whatever state it had, so an "end" text
		// shown earlier stays visible.
		mEnablePullLoad = canLoadMore;
		// While a load is running the footer keeps showing progress, and stopLoadMore resets it
		// later.
		if (canLoadMore && !mPullLoading) {
			setFooterState(FOOTER_NORMAL);
		}
	}

	/** 设置是否自动加载更多，false 时点击底部加载 */
	public void setAutoLoadMore(boolean autoLoadMore) {
		mAutoLoad = autoLoadMore;
	}

	public void onRefreshComplete() {
		stopRefresh();
	}

	public void onLoadMoreComplete() {
		stopLoadMore();
	}

	/** 隐藏底部 */
	public void hideLoadMore() {
		setFooterState(FOOTER_HIDDEN);
	}

	/** 底部显示“已经到底了” */
	public void showLoadMoreText() {
		setFooterState(FOOTER_END);
	}
}
