/*
 * A grid cell that inflates the k3_item layout into itself and keeps the number TextView and the
 * missing-count TextView. setcontent fills both views. selected and unselected change the number's
 * background and text colours; the missing text keeps the same colour in both states.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;

/**
 * 快三选号格子，显示号码和遗漏值
 */
public class K3TableItem extends CustomItemView {

	public TextView k3Item;
	private TextView k3Missing;
	private String selectText;
	private int unselectbg = R.drawable.k3_check_select_normal;
	private int selectbg = R.drawable.k3_check_select_press;
	/**
	 * The selected and unselected text colours use the same resource, so only the background shows
	 * selection.
	 */
	private int selectcolor = R.color.white_6f;
	private int unselectcolor = R.color.white_6f;
	private int missingcolor = R.color.green_648c78;
	private Resources resources;
	private Context context;
	
	public K3TableItem(Context context) {
		super(context);
		initView(context);
	}

	public K3TableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public K3TableItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * The missing value "- -" is shown as is; any other value must parse as an int or
	 * NumberFormatException is thrown. Negative numbers show as 0. Only the cell at position 0
	 * gets the "遗漏 " prefix, e.g. "5" there shows "遗漏 5", while "-3" elsewhere shows "0".
	 */
	public void setcontent(CharSequence charSequence, String missing, int position) {
		k3Item.setText(charSequence);
		if (!missing.equals("- -")) {
			int intMissing = Integer.parseInt(missing);
			if (intMissing < 0) {
				intMissing = 0;
			}
			k3Missing.setText(position == 0 ? "遗漏 " + intMissing : intMissing + "");
		} else {
			k3Missing.setText(position == 0 ? "遗漏 " + missing : missing);
		}
	}

	private void initView(Context context) {
		this.context = context;
		resources = getResources();
		// Passing this as the root attaches the layout as children, so the returned view can look
		// up both TextViews.
		View mView = inflate(context, R.layout.k3_item, this);
		k3Item = (TextView) mView.findViewById(R.id.k3_item);
		k3Missing = (TextView) mView.findViewById(R.id.k3_text_missing);
	}

	@Override
	public void selected() {
		k3Item.setBackground(resources.getDrawable(selectbg));
		k3Item.setTextColor(resources.getColor(selectcolor));
		k3Missing.setTextColor(resources.getColor(missingcolor));
	}

	@Override
	public void unselected() {
		k3Item.setBackground(resources.getDrawable(unselectbg));
		k3Item.setTextColor(resources.getColor(unselectcolor));
		k3Missing.setTextColor(resources.getColor(missingcolor));
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public String getTag() {
		return null;
	}
}
