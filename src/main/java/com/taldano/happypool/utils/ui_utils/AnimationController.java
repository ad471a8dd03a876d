/*
 * Starts simple view animations: fadeIn makes a view visible and fades it from transparent to
 * opaque after an optional delay.
 */
package com.taldano.happypool.utils.ui_utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 常用的视图显示动画
 */
public class AnimationController {

	/**
	 * 淡入显示 view
	 *
	 * @param durationMillis 动画时长
	 * @param delayMillis    开始前的延迟
	 */
	public static void fadeIn(View view, long durationMillis, long delayMillis) {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(durationMillis);
		animation.setStartOffset(delayMillis);
		// Fill-before applies alpha 0 during the start offset, so the view does not show fully
		// before the delay ends.
		animation.setFillBefore(true);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}
}
