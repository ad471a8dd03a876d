/*
 * Adds a pull-down header and a load-more footer to ListView, following the finger in onTouchEvent
 * and reacting to scroll stops in onScrollStateChanged. mPullRefreshing and mPullLoading keep
 * refresh and loading exclusive: the footer click and auto-load both refuse while either flag is
 * set. Callers report that work is done with stopRefresh or stopLoadMore. Subclasses change the
 * header's look by overriding createHeader, setHeaderHeight and setHeaderState.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的 ListView。头部下拉超过 mHeaderHeight 松手即刷新；开启加载更多后，
 * 滑到底部停下或点击底部“查看更多”即加载。头部和底部都在代码中创建。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** 头部状态 */
	protected static final int STATE_NORMAL = 0;
	protected static final int STATE_READY = 1;
	protected static final int STATE_REFRESHING = 2;

	/** 底部状态，-1 为隐藏 */
	protected static final int FOOTER_HIDDEN = -1;
	protected static final int FOOTER_NORMAL = 0;
	protected static final int FOOTER_LOADING = 2;
	protected static final int FOOTER_END = 3;
	/**
	 * Indexed by footer state 0 to 3; FOOTER_HIDDEN is never used as an index.
	 */
	private static final String[] FOOTER_TEXT = { "查看更多", "松开载入更多", "正在加载...", "已经到底了" };
	private static final String[] HEADER_TEXT = { "下拉刷新", "松开刷新数据", "正在加载..." };

	/** 手指移动距离与头部拉出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	/**
	 * -1 marks "no last position", so the first move after the gesture ends starts its delta at
	 * zero.
	 */
	private float mLastY = -1;

	protected View mHeader;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	/** 拉出到此高度松手即刷新 */
	protected int mHeaderHeight;
	/**
	 * The header's current pulled-out height; 0 means fully closed.
	 */
	private int mVisibleHeight;

	protected LinearLayout mFooter;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private boolean mEnablePullRefresh = true, mPullRefreshing;
	/**
	 * Auto-load is on by default; load-more is off until it is enabled.
	 */
	protected boolean mEnablePullLoad, mPullLoading, mAutoLoad = true;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60 dp, which is 180 px at density 3; the footer padding is a quarter of it, 45 px.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// createHeader is called from this constructor, so overrides run before their own class's
		// fields are initialised.
		mHeader = createHeader(context);
		// Added as not selectable, so the header is never picked as a list item.
		addHeaderView(mHeader, null, false);

		mFooter = new LinearLayout(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterHint = new TextView(context);
		int padding = mHeaderHeight / 4;
		mFooterHint.setPadding(padding, padding, padding, padding);
		mFooter.addView(mFooterProgress);
		mFooter.addView(mFooterHint);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEnablePullLoad && !mPullLoading && !mPullRefreshing) {
					startLoadMore();
				}
			}
		});
		addFooterView(mFooter, null, false);
		// The footer stays in the list from the start with its text and spinner hidden, until
		// load-more is enabled.
		setFooterState(FOOTER_HIDDEN);
		super.setOnScrollListener(this);
	}

	/** 创建下拉头部，高度由 setHeaderHeight 控制 */
	protected View createHeader(Context context) {
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.BOTTOM);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderTime = new TextView(context);
		mHeaderTime.setVisibility(View.GONE);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		mHeaderHint.setText(HEADER_TEXT[STATE_NORMAL]);
		// The inner content starts at height 0, so the header takes no space until it is pulled.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		return header;
	}

	protected void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = height;
		mHeaderContent.setLayoutParams(lp);
	}

	protected void setHeaderState(int state) {
		mHeaderHint.setText(HEADER_TEXT[state]);
	}

	protected void setFooterState(int state) {
		// Hidden removes both text and spinner; the spinner shows only while loading.
		mFooterHint.setVisibility(state == FOOTER_HIDDEN ? View.GONE : View.VISIBLE);
		mFooterProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
		if (state != FOOTER_HIDDEN) {
			mFooterHint.setText(FOOTER_TEXT[state]);
		}
	}

	private void updateHeaderHeight(int height) {
		// Negative heights from an upward drag are clamped to 0.
		mVisibleHeight = Math.max(0, height);
		// During a refresh the header keeps its "refreshing" text even while being moved.
		if (!mPullRefreshing) {
			setHeaderState(mVisibleHeight >= mHeaderHeight ? STATE_READY : STATE_NORMAL);
		}
		setHeaderHeight(mVisibleHeight);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	/** 开启时显示底部“查看更多”，关闭时隐藏底部 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		setFooterState(enable ? FOOTER_NORMAL : FOOTER_HIDDEN);
	}

	public void setRefreshTime(String time) {
		// A subclass that supplies its own header never sets mHeaderTime, so the call does nothing
		// there.
		if (mHeaderTime != null) {
			mHeaderTime.setText("最后更新：" + time);
			mHeaderTime.setVisibility(View.VISIBLE);
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		// Closes the header at once, with no animation.
		updateHeaderHeight(0);
	}

	public void stopLoadMore() {
		// If no load is running, the footer is left as it is, so an "end" state set earlier
		// survives.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(FOOTER_NORMAL);
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		setFooterState(FOOTER_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mLastY == -1) {
					mLastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header follows the finger only when the list is at its first item and the
				// header is already open or the finger moves down. This way an upward drag can
				// close it again, but a plain upward scroll does not open it.
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
						&& (mVisibleHeight > 0 || deltaY > 0)) {
					updateHeaderHeight(mVisibleHeight + (int) (deltaY / OFFSET_RADIO));
					// Pinning the list to position 0 keeps it from scrolling away while the header
					// grows.
					setSelection(0);
				}
				break;
			default:
				// Up, cancel and any other action end the drag. A header pulled to at least
				// mHeaderHeight starts a refresh and settles at that height; otherwise it closes.
				mLastY = -1;
				if (mVisibleHeight > 0 && !mPullRefreshing) {
					if (mEnablePullRefresh && mVisibleHeight >= mHeaderHeight) {
						mPullRefreshing = true;
						setHeaderState(STATE_REFRESHING);
						updateHeaderHeight(mHeaderHeight);
						if (mListener != null) {
							mListener.onRefresh();
						}
					} else {
						updateHeaderHeight(0);
					}
				}
				break;
		}
		// The event is always handed on to ListView, so normal scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到底部停下时自动加载更多
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && mAutoLoad && !mPullLoading && !mPullRefreshing
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
