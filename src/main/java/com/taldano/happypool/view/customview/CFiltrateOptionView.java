/*
 * Provides a selectable filter option that inflates cfiltrateoption_item into itself and switches
 * between two looks through the selected and unselected overrides of CustomItemView. The
 * constructors choose the background and text color resources, and init inflates the layout and
 * applies the unselected look. Calling setClick(false) freezes whatever look is current.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

public class CFiltrateOptionView extends CustomItemView {

	private LinearLayout boot_layout;
	private TextView option_checked;
	private TextView tv;
	private Context context;
	private boolean isClick = true;
	private int selectid = R.color.red_d72d16;
	private int unselectid = R.color.white;
	private int textdefault = R.color.black_4e4e4e;
	private int textpress = R.color.black_4e4e4e;

	public CFiltrateOptionView(Context context) {
		super(context);
		init(context);
	}
	
	public CFiltrateOptionView(Context context, int unselectid) {
		super(context);
		this.unselectid = unselectid;
		init(context);
	}
	
	public CFiltrateOptionView(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		init(context);
	}
	
	/**
	 * Mind the argument order: this form takes unselectid first, while the three-argument form
	 * takes selectid first.
	 */
	public CFiltrateOptionView(Context context, int unselectid, int selectid,int textdefault,int textpress) {
		super(context);
		this.unselectid = unselectid;
		this.selectid = selectid;
		this.textdefault=textdefault;
		this.textpress=textpress;
		init(context);
	}

	public CFiltrateOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CFiltrateOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View mView = View.inflate(context, R.layout.cfiltrateoption_item, this);
		boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
		tv = (TextView) mView.findViewById(R.id.tv);
		option_checked = (TextView) mView.findViewById(R.id.option_checked);
		unselected();
	}

	/**
	 * Applies the unselected background and the default text color, and hides the check mark.
	 * Exceptions such as a missing resource are printed and swallowed.
	 */
	@Override
	public void unselected() {
		try {
			if (isClick && tv != null) {
				tv.setBackgroundResource(unselectid);
				tv.setTextColor(App.res.getColor(textdefault));
				option_checked.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the text color and the check mark change here; the background stays as unselected left
	 * it, so this method never applies selectid.
	 */
	@Override
	public void selected() {
		try {
			if (isClick && tv != null) {
				tv.setTextColor(App.res.getColor(textpress));
				option_checked.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBootLayout(LinearLayout.LayoutParams params) {
		if (boot_layout != null && params != null) {
			boot_layout.setLayoutParams(params);
		}
	}

	public String getText() {
		return tv != null ? tv.getText().toString() : "";
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	/**
	 * Overrides View.getTag with a String result, so callers get the inner text view's tag text
	 * rather than this view's own tag. That tag must be set; only a null text view yields an empty
	 * string.
	 */
	public String getTag() {
		return tv != null ? tv.getTag().toString() : "";
	}

	public TextView getOption_checked() {
		return this.option_checked;
	}

	public TextView getTextView() {
		return this.tv;
	}

}
