/*
 * GridView subclass offering only the attribute-set constructor used by layout inflation, passing
 * default style 0.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView，表头
 */
public class HeadCustomGridView extends GridView
{	
	public HeadCustomGridView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
	}
}
