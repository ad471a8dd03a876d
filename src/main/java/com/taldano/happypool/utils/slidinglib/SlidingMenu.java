/*
 * Horizontal drawer: two full-size FrameLayouts are stacked, menu below and content above, and
 * moved only by translation. mPercent, from 0 closed to 1 open, is the single position state.
 * setPercent turns it into both translations, drawChild uses it for the fade and the canvas
 * transforms, and drags and the ValueAnimator change the position only through it.
 * onInterceptTouchEvent claims horizontal drags, onTouchEvent tracks them, and on release the menu
 * animates to the nearer end.
 */
package com.taldano.happypool.utils.slidinglib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：behind(菜单)在下，above(内容)在上。打开时 above 向菜单一侧移开 (宽度 - behindOffset)，
 * behind 按 behindScrollScale 跟随移动。mode 为 LEFT/RIGHT 以外的值时不能拖动，但 toggle() 等仍然有效。
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	/** 只有屏幕边缘可以拖出菜单 */
	public static final int TOUCHMODE_MARGIN = 0;
	/** 整个内容区都可以拖出菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 不能拖出菜单 */
	public static final int TOUCHMODE_NONE = 2;

	/** 绘制 behind / above 前对画布做变换，percentOpen 为 0(关闭) 到 1(打开) */
	public interface CanvasTransformer {
		public void transformCanvas(Canvas canvas, float percentOpen);
	}

	public interface OnOpenListener {
		public void onOpen();
	}

	public interface OnCloseListener {
		public void onClose();
	}

	/**
	 * mBehind is added first, so it draws beneath mAbove.
	 */
	private final FrameLayout mBehind, mAbove;
	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mBehindOffset;
	private boolean mSlidingEnabled = true;
	private boolean mFadeEnabled = true;
	private float mFadeDegree = 0.66f;
	private float mBehindScrollScale = 0.33f;
	private CanvasTransformer mBehindTransformer, mAboveTransformer;
	private OnOpenListener mOpenListener;
	private OnCloseListener mCloseListener;

	/**
	 * The state being moved toward. animateTo sets it when an animation starts, so it can read
	 * true while mPercent is still rising.
	 */
	private boolean mOpen;
	private float mPercent;
	private ValueAnimator mAnimator;
	private final Paint mFadePaint = new Paint();

	private final int mTouchSlop, mMarginWidth;
	/**
	 * mDownX and mDownY hold the press point for the whole gesture. mLastX is the previous move's
	 * x, so a drag adds only the change since the last event.
	 */
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		mFadePaint.setColor(Color.BLACK);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Stays hidden until setPercent sees a value above 0 or a drag starts.
		mBehind.setVisibility(View.INVISIBLE);
	}

	/** 设置菜单(behind)内容 */
	public void setMenu(View view, ViewGroup.LayoutParams params) {
		mBehind.removeAllViews();
		mBehind.addView(view, params);
	}

	/** 设置内容(above) */
	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view);
	}

	public void setMode(int mode) {
		mMode = mode;
		updateBehindMargins();
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	/** 菜单打开后内容区仍露出的宽度 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		updateBehindMargins();
	}

	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** 整个菜单的背景，内容区缩小时露出 */
	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mBehindTransformer = transformer;
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		mAboveTransformer = transformer;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		mCloseListener = listener;
	}

	public boolean isMenuShowing() {
		return mOpen;
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		animateTo(true);
	}

	public void showContent() {
		animateTo(false);
	}

	private void updateBehindMargins() {
		// The cast holds because mBehind was added with FrameLayout params. The margin sits on the
		// side away from the menu and equals behindOffset, so the menu's width matches
		// getMenuWidth. Any mode other than RIGHT lays out as LEFT.
		LayoutParams lp = (LayoutParams) mBehind.getLayoutParams();
		lp.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
		lp.rightMargin = mMode == RIGHT ? 0 : mBehindOffset;
		mBehind.setLayoutParams(lp);
	}

	private int getMenuWidth() {
		// Distance the content travels: width 1080 with offset 200 gives 880, clamped at 0 when
		// the offset exceeds the width.
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void animateTo(boolean open) {
		// Listeners fire once per state change, as the animation starts. A repeated showMenu while
		// open only reruns the animation.
		if (open != mOpen) {
			mOpen = open;
			if (open && mOpenListener != null) {
				mOpenListener.onOpen();
			} else if (!open && mCloseListener != null) {
				mCloseListener.onClose();
			}
		}
		if (mAnimator != null) {
			// Cancelling first stops an older animation from writing mPercent alongside the new
			// one.
			mAnimator.cancel();
		}
		float target = open ? 1f : 0f;
		if (getWidth() == 0) {// 还没有布局，直接到位
			setPercent(target);
			return;
		}
		// Starting from the current mPercent lets a reversal mid-animation continue from where the
		// menu is. The duration is 250 ms whatever the distance.
		mAnimator = ValueAnimator.ofFloat(mPercent, target);
		mAnimator.setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setPercent((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setPercent(float percent) {
		mPercent = Math.max(0f, Math.min(1f, percent));
		int dir = mMode == RIGHT ? -1 : 1;
		int width = getMenuWidth();
		// Example, LEFT mode with menu width 880 and scale 0.33: at 0.5 the content moves to 440
		// and the menu to -145.2. At 1 the menu rests at 0; at 0 it lies 290.4 px off to the side
		// and is hidden.
		mAbove.setTranslationX(dir * mPercent * width);
		mBehind.setTranslationX(-dir * (1 - mPercent) * width * mBehindScrollScale);
		mBehind.setVisibility(mPercent > 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reapplying the same percent recomputes the translations for the new width, so a menu
		// opened before layout reaches its full position once the width is known.
		setPercent(mPercent);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == mBehind ? mBehindTransformer : mAboveTransformer;
		// save and restore keep one child's transform and fade from affecting the next child's
		// drawing.
		canvas.save();
		if (transformer != null) {
			transformer.transformCanvas(canvas, mPercent);
		}
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == mBehind && mFadeEnabled) {
			// Overlay alpha falls as the menu opens: degree 0.66 gives 168 at percent 0, 84 at 0.5
			// and 0 at 1.
			mFadePaint.setAlpha((int) (mFadeDegree * (1 - mPercent) * 255));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mFadePaint);
		}
		canvas.restore();
		return result;
	}

	/** 触点是否落在 above(内容)上 */
	private boolean isOnAbove(float x) {
		float tx = mAbove.getTranslationX();
		// Compares against the content's translated left edge in LEFT mode or right edge in RIGHT
		// mode. With content shifted to 880, x = 900 is on it and x = 500 is on the menu.
		return mMode == RIGHT ? x <= getWidth() + tx : x >= tx;
	}

	private boolean canDrag() {
		if (!mSlidingEnabled || (mMode != LEFT && mMode != RIGHT)) {
			return false;
		}
		// An open menu can always be dragged back; a closed one depends on the touch mode. Reads
		// mDownX, so it only holds after ACTION_DOWN was recorded.
		if (mOpen) {
			return true;
		}
		switch (mTouchModeAbove) {
			case TOUCHMODE_FULLSCREEN:
				return true;
			case TOUCHMODE_MARGIN:
				return mMode == RIGHT ? mDownX >= getWidth() - mMarginWidth : mDownX <= mMarginWidth;
			default:
				return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// DOWN resets the gesture. Returning true while open with the press on the content
				// sends the rest of the gesture to onTouchEvent, so the content's children get no
				// taps then.
				mDownX = mLastX = ev.getX();
				mDownY = ev.getY();
				mDragging = false;
				// 菜单打开时点到内容区由菜单处理，抬起时关闭菜单
				return mOpen && isOnAbove(mDownX);
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				// Claims a move only past the touch slop and only if it is more horizontal than
				// vertical, leaving vertical scrolling to children.
				if (canDrag() && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					startDrag(ev.getX());
					return true;
				}
				break;
		}
		return false;
	}

	private void startDrag(float x) {
		mDragging = true;
		mLastX = x;
		// Stops any running animation so the finger alone drives mPercent, and shows the menu at
		// once.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mBehind.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Starts a drag here for gestures no child took. Only the slop is checked, not the
				// direction.
				if (!mDragging && canDrag() && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
					startDrag(ev.getX());
				}
				if (mDragging && getMenuWidth() > 0) {
					int dir = mMode == RIGHT ? -1 : 1;
					// Movement becomes a fraction of the travel: with menu width 880, moving 88 px
					// toward opening adds 0.1.
					setPercent(mPercent + dir * (ev.getX() - mLastX) / getMenuWidth());
					mLastX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					// The menu settles open past 0.5 and closed otherwise. A plain tap on the
					// content while open closes it.
					animateTo(mPercent > 0.5f);
				} else if (mOpen && isOnAbove(ev.getX())) {
					showContent();
				}
				mDragging = false;
				break;
		}
		// Returning true keeps the whole gesture here whenever sliding is enabled.
		return true;
	}
}
