/*
 * Base LinearLayout for MGridView items. It implements MGridView.CustomItem with empty selected
 * and unselected methods and null text and tag, so a subclass overrides only the parts it needs.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public abstract class CustomItemView extends LinearLayout implements MGridView.CustomItem {

	public CustomItemView(Context context) {
		super(context);
	}

	public CustomItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void selected() {
	}

	@Override
	public void unselected() {
	}

	@Override
	public String getText() {
		// Returns null, not an empty string, unless a subclass overrides it.
		return null;
	}

	@Override
	public String getTag() {
		return null;
	}

}
