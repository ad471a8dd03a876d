/*
 * Provides a bare View subclass whose only behavior is measuring: it takes the size that the
 * parent's measure specs offer and adds no minimum or content-based size of its own.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseCakeView extends View {

	public BaseCakeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseCakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseCakeView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measuredView(widthMeasureSpec),measuredView(heightMeasureSpec));
	}
	
	/**
	 * Returns the spec's size in every mode because both branches assign it, so AT_MOST and
	 * UNSPECIFIED are treated like EXACTLY.
	 */
	private int measuredView(int heightMeasureSpec) {
		int result = 0;
		int spectMode = MeasureSpec.getMode(heightMeasureSpec);
		int spectSize = MeasureSpec.getSize(heightMeasureSpec);
		if(spectMode ==MeasureSpec.EXACTLY){
			result = spectSize;
		}else{
			result = spectSize;
		}
		
		return result;
	}

}
