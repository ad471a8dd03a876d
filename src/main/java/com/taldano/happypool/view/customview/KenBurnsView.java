/*
 * Keeps two full-size ImageViews stacked and alternates between them. setResourceIds shows the
 * first image. A runnable started on attach repeatedly loads the next resource into the hidden
 * view, brings it to the front and fades it in. Every shown image gets its own random zoom-and-pan
 * lasting one swap period, and detaching removes the runnable.
 */
package com.taldano.happypool.view.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Ken Burns 效果的头图：几张图片轮流淡入，显示时缓慢缩放、平移。
 */
public class KenBurnsView extends FrameLayout {

	private static final long SWAP_MS = 10000;
	private static final long FADE_MS = 500;

	private final ImageView[] imageViews = new ImageView[2];
	private final Random random = new Random();
	private int[] resourceIds;
	private int activeIndex;
	private int resourceIndex;

	private final Runnable swapRunnable = new Runnable() {
		@Override
		public void run() {
			swapImage();
			// Posted one fade time early: the first swap comes 10 s after attach, then one every
			// 9.5 s.
			postDelayed(this, SWAP_MS - FADE_MS);
		}
	};

	public KenBurnsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = new ImageView(context);
			imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(imageViews[i], LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	public void setResourceIds(int... resourceIds) {
		this.resourceIds = resourceIds;
		resourceIndex = 0;
		activeIndex = 0;
		imageViews[0].setImageResource(resourceIds[0]);
		imageViews[0].setAlpha(1f);
		imageViews[1].setAlpha(0f);
		animate(imageViews[0]);
	}

	private void swapImage() {
		if (resourceIds == null || resourceIds.length == 0) {
			return;
		}
		// Wraps to the first resource after the last; with a single resource the same image fades
		// in again.
		resourceIndex = (resourceIndex + 1) % resourceIds.length;
		// Alternates 0 and 1, so the view being refilled is the one not currently on show.
		int next = 1 - activeIndex;
		ImageView in = imageViews[next];
		in.setImageResource(resourceIds[resourceIndex]);
		in.setAlpha(0f);
		in.bringToFront();
		animate(in);
		ObjectAnimator.ofFloat(in, "alpha", 0f, 1f).setDuration(FADE_MS).start();
		activeIndex = next;
	}

	/** 随机的起止缩放和位移，在一轮时间里慢慢移动 */
	private void animate(ImageView view) {
		// Scales stay between 1.2 and 1.4, so the scaled image overflows its frame on every side.
		float fromScale = 1.2f + random.nextFloat() * 0.2f;
		float toScale = 1.2f + random.nextFloat() * 0.2f;
		view.setScaleX(fromScale);
		view.setScaleY(fromScale);
		view.setTranslationX(translate(view.getWidth(), fromScale));
		view.setTranslationY(translate(view.getHeight(), fromScale));
		view.animate().scaleX(toScale).scaleY(toScale)
				.translationX(translate(view.getWidth(), toScale))
				.translationY(translate(view.getHeight(), toScale))
				.setDuration(SWAP_MS);
	}

	private float translate(int size, float scale) {
		// Random offset within half the extra size the scale adds. Example: width 400 at scale 1.3
		// → at most ±60 px; it is 0 while the view has no size yet.
		return (random.nextFloat() - 0.5f) * size * (scale - 1f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(swapRunnable, SWAP_MS);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(swapRunnable);
		super.onDetachedFromWindow();
	}
}
