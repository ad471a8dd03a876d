/*
 * Draws a pinned group header over the expandable list. After the rows are drawn,
 * configureHeaderView asks the JCHeaderAdapter for the state of the first visible row and
 * positions the header, and dispatchDraw paints it on top. dispatchTouchEvent turns taps on the
 * header into its click, which leads to headerViewClick: a collapse or expand and a status report
 * to the adapter. Without a JCHeaderAdapter no header is drawn.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 竞彩对阵列表：按日期分组的可展开列表，顶部悬停当前分组的头部(setHeaderView)，
 * 分组最后一场滚出时头部被推上去。点击悬停头部收起/展开该分组。
 */
public class JCListView extends ExpandableListView {

	public interface JCHeaderAdapter {
		/**
		 * @return 0 隐藏，1 显示，2 被推上去
		 */
		public int getJCHeaderState(int groupPosition, int childPosition);

		public void configureJCHeader(View header, int groupPosition, int childPosition, int alpha, boolean mHeaderViewVisible);

		/** 0 展开，1 收起 */
		public void setGroupClickStatus(int groupPosition, int status);

		public int getGroupClickStatus(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;

	/**
	 * The list's own adapter when it implements JCHeaderAdapter, otherwise null.
	 */
	private JCHeaderAdapter mAdapter;
	private View mHeaderView;
	/**
	 * Set again on every draw pass; the touch handling reads it to know whether the header is on
	 * screen.
	 */
	private boolean mHeaderViewVisible;
	private boolean mHeaderTouched;
	private boolean mHeaderClickable = true;
	private float mDownY;
	private final int mTouchSlop;

	public JCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 设置悬停头部 */
	public void setHeaderView(View view) {
		mHeaderView = view;
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The fading edge is set to zero so the list's top fade does not draw over the pinned
		// header.
		setFadingEdgeLength(0);
		requestLayout();
	}

	public void setHeaderClick(View view) {
		setHeaderClick(true, view);
	}

	/**
	 * @param clickable 点击悬停头部是否收起/展开当前分组(只有一个分组的列表传 false)
	 * @param view      悬停头部，点击时收起/展开当前分组
	 */
	public void setHeaderClick(boolean clickable, View view) {
		mHeaderClickable = clickable;
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				headerViewClick();
			}
		});
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter instanceof JCHeaderAdapter ? (JCHeaderAdapter) adapter : null;
	}

	/** 收起/展开第一个可见行所在的分组(头部不可点击时不处理) */
	public void headerViewClick() {
		// Group of the first visible row, taken from its packed position; -1 when there is none.
		int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
		if (!mHeaderClickable || groupPosition < 0 || mAdapter == null) {
			return;
		}
		if (isGroupExpanded(groupPosition)) {
			collapseGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 1);
		} else {
			expandGroup(groupPosition);
			mAdapter.setGroupClickStatus(groupPosition, 0);
		}
		// Scrolls so that the toggled group's row is at the top.
		setSelectedGroup(groupPosition);
	}

	private void configureHeaderView() {
		mHeaderViewVisible = false;
		// Nothing is pinned when there is no header, no JCHeaderAdapter, no rows or no groups; the
		// header then is not drawn.
		if (mHeaderView == null || mAdapter == null || getChildCount() == 0
				|| getExpandableListAdapter().getGroupCount() == 0) {
			return;
		}
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = getPackedPositionGroup(packed);
		int childPosition = getPackedPositionChild(packed);
		if (groupPosition < 0) {
			return;
		}
		int state = mAdapter.getJCHeaderState(groupPosition, childPosition);
		if (state == 0) {
			return;
		}
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mHeaderView.getMeasuredHeight();
		int y = 0;
		int alpha = MAX_ALPHA;
		if (state == 2) {
			// While pushed, the header moves up by as much as the first row's bottom falls short
			// of the header height, and fades in step. Example: height 60, bottom 45 → y = -15,
			// alpha = 255 × 45 / 60 = 191.
			int bottom = getChildAt(0).getBottom();
			if (bottom < height) {
				y = bottom - height;
				alpha = MAX_ALPHA * (height + y) / height;
			}
		}
		mAdapter.configureJCHeader(mHeaderView, groupPosition, childPosition, alpha, true);
		mHeaderView.layout(0, y, getWidth(), y + height);
		mHeaderViewVisible = true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		configureHeaderView();
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/** 点在悬停头部上(未拖动)时点击头部，下面的行收到取消 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				// A press counts as on the header only when the header is showing and clickable
				// and y is within its bottom.
				mHeaderTouched = mHeaderClickable && mHeaderViewVisible && ev.getY() <= mHeaderView.getBottom();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving past the touch slop turns the press into a scroll and drops the header
				// click.
				if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
					mHeaderTouched = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mHeaderTouched) {
					mHeaderTouched = false;
					// The rows receive a cancel, not an up, so they fire no click of their own.
					// The header click then runs and the event is consumed.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(ev);
					mHeaderView.performClick();
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
