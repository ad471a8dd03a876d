/*
 * Lets its single child be dragged and flung on both axes at once, clamping the scroll to the
 * child's measured size. Every change on either axis is reported through ScrollChangeCallback so
 * other views can follow. The touch path is onInterceptTouchEvent, then onTouchEvent, with fling
 * frames driven by computeScroll.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 走势图表格区：内容（走势View）可以横向、纵向同时拖动和惯性滑动，
 * 滚动时通知回调，让表头、表尾和左侧期号栏同步。
 */
public class TrendScrollViewWidget extends FrameLayout {

	private ScrollChangeCallback callback;
	private final OverScroller scroller;
	/**
	 * Slop and fling limits come from ViewConfiguration, so they scale with screen density.
	 */
	private final int touchSlop, minFling, maxFling;
	private VelocityTracker tracker;
	private float downX, downY, lastX, lastY;

	public TrendScrollViewWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
		maxFling = vc.getScaledMaximumFlingVelocity();
	}

	public void setScrollViewListener(ScrollChangeCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		// 内容按自身大小测量，不受本控件大小限制
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	private int maxX() {
		// The furthest scroll is the child's size minus this view's: a 1200 px wide child in a 400
		// px view scrolls from 0 to 800. A smaller child, or no child, gives 0.
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
	}

	private int maxY() {
		return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
	}

	@Override
	public void scrollTo(int x, int y) {
		// All scrolling goes through here, including scrollBy and fling frames, so the offset
		// never leaves the child's bounds.
		super.scrollTo(Math.max(0, Math.min(x, maxX())), Math.max(0, Math.min(y, maxY())));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null) {
			// Only the axis that changed is reported, so a purely sideways drag never calls
			// changeYScoll.
			if (l != oldl) {
				callback.changeXScroll(l);
			}
			if (t != oldt) {
				callback.changeYScoll(t);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The drag is taken from the child only once the finger has moved more than the touch
			// slop on either axis; taps still reach the child.
			if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
				// Resetting the last point here makes the first scroll step start from the current
				// position, not from the down point, so the content does not jump by the slop.
				lastX = ev.getX();
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling, so the content stays under the finger.
			scroller.forceFinished(true);
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The offset is last minus current because dragging the finger left must move the
			// content left, which means a larger scroll value.
			scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			tracker.computeCurrentVelocity(1000, maxFling);
			int vx = (int) tracker.getXVelocity(), vy = (int) tracker.getYVelocity();
			if (Math.abs(vx) > minFling || Math.abs(vy) > minFling) {
				// The velocity is negated for the same reason as dragging, and the fling is
				// limited to the same 0 to maxX and 0 to maxY range that scrollTo enforces.
				scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, maxX(), 0, maxY());
				postInvalidate();
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Both up and cancel free the tracker; a fling already started keeps running on its
			// own.
			tracker.recycle();
			tracker = null;
			break;
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public void computeScroll() {
		// While the fling is still moving, each frame scrolls to its current point and schedules
		// the next frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
