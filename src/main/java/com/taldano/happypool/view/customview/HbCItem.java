/*
 * Compound item view that inflates hbc_item into itself and restyles its inner text view tv. The
 * isSelected flag, set through setSelected, decides how selected and unselected behave: when true
 * they apply the selectid or unselectid background with white_6f or black text, and when false
 * both disable tv and paint it gray. setSelected must therefore run before selected or unselected
 * for the active styles to show; init calls unselected while the flag is false, so a new item
 * starts gray and disabled.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

public class HbCItem extends CustomItemView {
	private TextView tv;
	private TextView title_tv;
	private int selectid;
	private int unselectid;
	private boolean isSelected = false;
	
	public HbCItem(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Background ids of 0, the default in the other constructors, keep tv's current background in
	 * the active styles.
	 */
	public HbCItem(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		
		init(context);
	}

	public HbCItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public HbCItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	private void init(Context context)
	{
		View v = View.inflate(context, R.layout.hbc_item, this);
		tv = (TextView) v.findViewById(R.id.tv);
		title_tv = (TextView) findViewById(R.id.title_content);
		unselected();
	}
	
	@Override
	public void unselected()
	{
		if(tv!=null && isSelected)
		{
			if (unselectid != 0) tv.setBackgroundDrawable(App.res.getDrawable(unselectid));
			tv.setTextColor(App.res.getColor(R.color.black_4e4e4e));
		}
		else
		{
			tv.setEnabled(false);
			tv.setBackgroundDrawable(App.res.getDrawable(R.color.gray_f0f0f0));
			tv.setTextColor(App.res.getColor(R.color.gray));
		}
	}
	
	public TextView getTextView()
	{
		return tv;
	}
	
	public TextView getTitleTextView()
	{
		return title_tv;
	}

	@Override
	public void selected() 
	{	
		if (tv != null && isSelected)
		{
			if (selectid != 0) tv.setBackgroundDrawable(App.res.getDrawable(selectid));
			tv.setTextColor(App.res.getColor(R.color.white_6f));
		}
		else
		{
			tv.setEnabled(false);
			tv.setBackgroundDrawable(App.res.getDrawable(R.color.gray_f0f0f0));
			tv.setTextColor(App.res.getColor(R.color.gray));
		}
	}

	@Override
	public String getText() 
	{	
		return tv != null?tv.getText().toString():"";
	}

	/**
	 * Replaces the view's own tag lookup and returns tv's tag as a string.
	 */
	@Override
	public String getTag() 
	{
		return tv != null?tv.getTag().toString():"";
	}

	@Override
	public void setSelected(boolean select) 
	{
		isSelected = select;
	}
}
