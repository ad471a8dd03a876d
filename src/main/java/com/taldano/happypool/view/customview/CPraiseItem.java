/*
 * Inflates a list row with an icon and a name into this view, and exposes the row layout, icon and
 * name as public fields for callers to fill. Selection is shown only by the row background: white
 * after construction or unselected(), gray after selected().
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;

/**
 * 点赞用户列表
 */
public class CPraiseItem extends CustomItemView {
	private final static String TAG = "CTableItem";
	private Context context;
	
	public LinearLayout boot_layout;
	public ImageView icon;
	public TextView name;

	public CPraiseItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CPraiseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CPraiseItem(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context=context;
		View mView = View.inflate(context, R.layout.cpraise_item, this);
		boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
		icon = (ImageView) mView.findViewById(R.id.icon);
		name = (TextView) mView.findViewById(R.id.name);
		// Puts every instance in the white unselected look, whichever constructor ran.
		unselected();
		
	}
	/**
	 * 重置时调用
	 */
	@Override
	public void unselected() {
		boot_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}
	/**
	 * 选择时调用
	 */
	@Override
	public void selected() {
		boot_layout.setBackgroundColor(context.getResources().getColor(R.color.gray_e9e9e9));
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public String getTag() {
		// Returns the string form of a tag the caller stored on the row layout, so a tag must be
		// set before this is called.
		return boot_layout != null ? boot_layout.getTag().toString() : "";
	}
	
}
