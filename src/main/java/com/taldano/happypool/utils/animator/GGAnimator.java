/*
 * Runs two property animations on views: a slide that ends in a bounce, and a countdown that
 * writes a falling integer into a TextView and then notifies the caller through the
 * AnimatorListener interface.
 */
package com.taldano.happypool.utils.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

public class GGAnimator {

	@SuppressLint("NewApi")
	public void boundaAnimator(View view) {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "translationX",
				0, 100);

		ObjectAnimator animator2 = ObjectAnimator
				.ofFloat(view, "translationX", view.getPivotX(), 0);
		animator2.setInterpolator(new BounceInterpolator());
		AnimatorSet set = new AnimatorSet();
		// animator1 moves translationX from 0 to 100, then animator2 moves it from the view's
		// pivot X back to 0 with a bounce; setDuration on the set gives each child 1000 ms, so the
		// sequence lasts about 2 s.
		set.play(animator1).before(animator2);
		set.setDuration(1000);
		set.start();
	}

	@SuppressLint("NewApi")
	public void countdownAnimator(final View v, final int during,
			final AnimatorListener listener) {
		Log.i("ggdev", "button is clicked");
		final TextView bt = (TextView) v;
		// For example, during = 5 shows 5, 4, ... 0 over 5000 ms; v must be a TextView or the cast
		// above throws.
		ValueAnimator animator = ValueAnimator.ofInt(during, 0);
		animator.setDuration(during * 1000);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer i = (Integer) animation.getAnimatedValue();
				bt.setText("" + i);
			}
		});
		animator.start();
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimatorEnded();
			}
		});
	}

	/**
	 * Callback for countdownAnimator, called from its onAnimationEnd.
	 */
	public interface AnimatorListener {
		public void onAnimatorEnded();
	}
}
