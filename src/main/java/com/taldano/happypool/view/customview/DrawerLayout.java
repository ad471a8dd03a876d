/*
 * Moves all its content up and down by changing its own scroll offset. A negative scrollY shifts
 * the content down, so -scrollY is how far the panel is pulled, ranging from 0 to the larger of
 * middleY and bottomY. onInterceptTouchEvent claims mainly vertical drags from children, and
 * onTouchEvent follows the finger and picks a stop on release. The panel then animates there with
 * a Scroller that computeScroll steps every frame. Callers must set middleY and bottomY; both
 * start at 0.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.taldano.happypool.R;

/**
 * 选号抽屉：选号面板可以整体向下拉开，露出后面的遗漏走势。
 * 松手后停靠在 0、middleY、bottomY 中最近的位置，并通知 onDispatchTouchEventActionUp 监听者。
 * 属性 isCanScroll 为 false 时不能拖动。
 */
public class DrawerLayout extends FrameLayout {

	/** 中间、底部停靠位置（面板下移的像素） */
	public int middleY, bottomY;
	/**
	 * Read once from the XML attribute (default true); when false, both touch methods return false
	 * and children get every event.
	 */
	private boolean isCanScroll;
	private final Scroller scroller;
	private final int touchSlop;
	/**
	 * downX/downY mark where the current gesture began; lastY is the previous finger y that each
	 * move's delta is measured from.
	 */
	private float downX, downY, lastY;
	private boolean dragging;
	private onDispatchTouchEventActionUp upListener;

	public interface onDispatchTouchEventActionUp {
		/**
		 * @param mY     松手时的滚动位置
		 * @param middle 将要停靠的滚动位置（向下拉开为负值）
		 */
		void scrollTo(int mY, int middle);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerLayout);
		isCanScroll = a.getBoolean(R.styleable.DrawerLayout_isCanScroll, true);
		a.recycle();
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void onDispatchTouchEventActionUp(onDispatchTouchEventActionUp listener) {
		upListener = listener;
	}

	/** 面板内容更换后，直接回到中间停靠位置 */
	public void resetScrollView() {
		scroller.forceFinished(true);
		// forceFinished stops a running snap first, so the animation cannot pull the panel away
		// from this jump.
		scrollTo(0, -middleY);
	}

	/** 停靠高度变化后，滑回中间停靠位置 */
	public void resetScroll() {
		smoothTo(-middleY);
	}

	private void smoothTo(int y) {
		scroller.forceFinished(true);
		// Animates from the current scrollY to y over 300 ms; invalidate starts the draw that
		// calls computeScroll.
		scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current y and requests another frame, until the
		// animation reports it is done.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isCanScroll) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// A move counts only when the vertical travel exceeds both the touch slop and the
			// horizontal travel, so horizontal swipes stay with the children.
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
				int offset = -getScrollY();
				// A pull down is taken while the panel is above bottomY and no child under the
				// finger can still scroll up. A push up is taken only while the panel is open
				// (offset > 0).
				if ((dy > 0 && offset < bottomY && !canScrollUp(this, (int) ev.getX(), (int) ev.getY()))
						|| (dy < 0 && offset > 0)) {
					dragging = true;
					lastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isCanScroll) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只接住落在面板上的按下，露出的空白处交给后面的视图
			lastY = ev.getY();
			return ev.getY() >= -getScrollY();
		case MotionEvent.ACTION_MOVE:
			// Example: middleY 200, bottomY 500, scrollY -480, finger moves down 40 → y = -520,
			// clamped to -500. The 0 bound keeps the panel from rising above its closed position.
			int y = getScrollY() - (int) (ev.getY() - lastY);
			lastY = ev.getY();
			scrollTo(0, Math.max(-Math.max(bottomY, middleY), Math.min(0, y)));
			dragging = true;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real drag snaps; a plain tap leaves the offset where it is.
			if (dragging) {
				dragging = false;
				int target = nearestStop(-getScrollY());
				if (upListener != null) {
					// The listener gets the scroll position at release and the target as a scroll
					// value before the animation starts.
					upListener.scrollTo(getScrollY(), -target);
				}
				smoothTo(-target);
			}
			return true;
		}
		return true;
	}

	private int nearestStop(int offset) {
		// Stop 0 is the default, and a later stop wins only when strictly closer, so a tie keeps
		// 0, then middleY. Example: offset 300, middleY 200, bottomY 500 → distances 300, 100,
		// 200, result 200.
		int best = 0;
		for (int stop : new int[] { middleY, bottomY }) {
			if (Math.abs(offset - stop) < Math.abs(offset - best)) {
				best = stop;
			}
		}
		return best;
	}

	/** 触点下是否有还能向上滚动的子View（此时下拉交给它自己） */
	private boolean canScrollUp(View v, int x, int y) {
		// The layout itself is skipped so that its own drag offset does not count as a scrollable
		// child.
		if (v != this && v.canScrollVertically(-1)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			int sx = v.getScrollX(), sy = v.getScrollY();
			// Children are tried topmost first. The point is moved into each hit child's space by
			// adding the parent's scroll and subtracting the child's left and top.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (x + sx >= child.getLeft() && x + sx < child.getRight() && y + sy >= child.getTop()
						&& y + sy < child.getBottom()
						&& canScrollUp(child, x + sx - child.getLeft(), y + sy - child.getTop())) {
					return true;
				}
			}
		}
		return false;
	}
}
