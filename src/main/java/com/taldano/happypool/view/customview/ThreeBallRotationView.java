/*
 * Draws three coloured balls around the view centre: while pulling, drawReadyBall sets how far
 * apart they are, and during refresh a repeating animator rotates them. The spread, angle and
 * animator fields are shared by these calls and read back in onDraw.
 */
package com.taldano.happypool.view.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 下拉刷新的三个圆球：下拉时随距离散开，刷新时绕中心旋转。
 * 状态值同 ThreeBallListViewHeader：0 普通，1 松开可刷新，2 正在刷新。
 */
public class ThreeBallRotationView extends View {

	private static final int[] COLORS = { Color.parseColor("#d72c15"), Color.parseColor("#ffae00"),
			Color.parseColor("#26a8ff") };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 散开程度 0~1 */
	private float spread = 1f;
	/** 旋转角度 */
	private float angle;
	private ValueAnimator animator;

	public ThreeBallRotationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAnimator() {
		if (animator == null) {
			// One turn of 0 to 360 degrees every 800 ms, repeated forever at constant speed; each
			// frame stores the angle and redraws.
			animator = ValueAnimator.ofFloat(0f, 360f);
			animator.setDuration(800);
			animator.setRepeatCount(ValueAnimator.INFINITE);
			animator.setInterpolator(new LinearInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator a) {
					angle = (Float) a.getAnimatedValue();
					invalidate();
				}
			});
		}
		// The animator is created once and reused; calling start while it runs is skipped.
		spread = 1f;
		if (!animator.isRunning()) {
			animator.start();
		}
	}

	public void setState(int state) {
		if (state == 2) {
			spread = 1f;
		} else {
			if (animator != null) {
				animator.cancel();
			}
			angle = 0;
			if (state == 1) {
				spread = 1f;
			}
		}
		invalidate();
	}

	/**
	 * @param offsetY 已下拉的高度，越大三个球散得越开
	 */
	public void drawReadyBall(float offsetY) {
		// While rotating, pull distance no longer changes the spread.
		if (animator != null && animator.isRunning()) {
			return;
		}
		float full = getHeight() * 1.5f;
		// The spread reaches 1 at one and a half times the view height: a 60 px tall view gives
		// full = 90, so an offset of 45 gives 0.5. Before layout the height is 0 and the spread is
		// 1.
		spread = full <= 0 ? 1f : Math.min(1f, Math.max(0f, offsetY / full));
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (animator != null) {
			// Cancels the animator so it stops calling invalidate on a detached view.
			animator.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(getWidth(), getHeight()) / 8f;
		// In a 90 x 60 view, r = 7.5 and the largest distance from the centre is (30 - 7.5) x
		// spread = 22.5 at full spread.
		float d = (Math.min(getWidth(), getHeight()) / 2f - r) * spread;
		for (int i = 0; i < COLORS.length; i++) {
			// The balls are 120 degrees apart; with angle 0 the first sits straight below the
			// centre, because screen y grows downward.
			double a = Math.toRadians(angle + 90 + i * 120);
			paint.setColor(COLORS[i]);
			canvas.drawCircle(cx + (float) (d * Math.cos(a)), cy + (float) (d * Math.sin(a)), r, paint);
		}
	}
}
