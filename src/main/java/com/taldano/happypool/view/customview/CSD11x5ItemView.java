/*
 * Draws one selectable cell: a single text view from the shared 729 cell layout, with its
 * secondary marker hidden. selected() and unselected() swap the text view between the two
 * configured background resources and text colors. When selectText or unSelectText is set, they
 * also replace the label with that HTML. setClick(false) freezes the cell, so both state methods
 * return without changes. Constructors can supply color resources before init() applies the
 * unselected look.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

public class CSD11x5ItemView extends CustomItemView {

	private TextView tv, _isAllow_dan;
	private LinearLayout boot_layout;
	private boolean isClick = true;
	private Context context;
	private int selectid = R.color.red_d72d16;
	private int unselectid = R.color.white;
	public String selectText;
	public String unSelectText;
	private int textdefault = R.color.black_4e4e4e;// 没有选中的默认颜色
	private int textpress = R.color.white;// 选中颜色

	public CSD11x5ItemView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Arguments here are (selectid, unselectid), the reverse of the five-argument constructor,
	 * which takes the unselected background first.
	 */
	public CSD11x5ItemView(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		init(context);
	}
	/**
	 * @param context
	 * @param unselectid 没选择的背景色
	 * @param selectid 选择的背景色
	 * @param textdefault 没有选中的默认颜色
	 * @param textpress 选中颜色
	 */
	public CSD11x5ItemView(Context context, int unselectid, int selectid,
			int textdefault, int textpress) {
		super(context);
		this.unselectid = unselectid;
		this.selectid = selectid;
		this.textdefault = textdefault;
		this.textpress = textpress;
		init(context);
	}

	public CSD11x5ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CSD11x5ItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View mView = View.inflate(context, R.layout.ctable_729_item, this);
		boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
		tv = (TextView) mView.findViewById(R.id.tv);
		_isAllow_dan = (TextView) mView.findViewById(R.id._isAllow_dan);
		_isAllow_dan.setVisibility(View.GONE);
		unselected();
	}

	/**
	 * 重置时调用
	 */
	@Override
	public void unselected() {
		try {
			// A value of -1 for unselectid skips the whole reset, so the cell keeps whatever
			// background and colors it had; selected() has no such check.
			if (isClick && tv != null && -1 != unselectid) {
				tv.setBackgroundResource(unselectid);
				tv.setTextColor(App.res.getColor(textdefault));
				// An empty unSelectText leaves the current label in place, so text set by
				// selected() stays visible after a reset.
				if (!TextUtils.isEmpty(unSelectText)) {
					tv.setText(Html.fromHtml(unSelectText));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择时调用
	 */
	@Override
	public void selected() {
		try {
			if (!isClick || null == tv) {
				return;
			}
			tv.setBackgroundResource(selectid);
			tv.setTextColor(App.res.getColor(textpress));
			if (!TextUtils.isEmpty(selectText)) {
				tv.setText(Html.fromHtml(selectText));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBootLayout(LinearLayout.LayoutParams lp) {
		if (boot_layout != null && lp != null) {
			boot_layout.setLayoutParams(lp);
		}
	}

	@Override
	public String getText() {
		return tv != null ? tv.getText().toString() : "";
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	@Override
	public String getTag() {
		// Reads the tag from the text view, not from the root; only a missing text view yields an
		// empty string.
		return tv != null ? tv.getTag().toString() : "";
	}

}
