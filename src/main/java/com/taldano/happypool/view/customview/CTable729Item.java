/*
 * Draws one selectable table cell from the 729 layout: a text view plus a secondary marker view
 * that starts hidden. selected() and unselected() swap the text view between a selected and an
 * unselected background and text color. When selectText or unSelectText is set, they also replace
 * the label with that HTML. While setClick(false) is in effect, both methods do nothing and the
 * cell keeps its current look. Getters hand out the inner views so they can be restyled directly.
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

public class CTable729Item extends CustomItemView {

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

	public CTable729Item(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Takes the selected background first; the five-argument constructor below takes the
	 * unselected one first.
	 */
	public CTable729Item(Context context, int selectid, int unselectid) {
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
	public CTable729Item(Context context, int unselectid, int selectid,
			int textdefault, int textpress) {
		super(context);
		this.unselectid = unselectid;
		this.selectid = selectid;
		this.textdefault = textdefault;
		this.textpress = textpress;
		// The color fields are assigned before init(), so the first unselected() call already uses
		// them.
		init(context);
	}

	public CTable729Item(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CTable729Item(Context context, AttributeSet attrs, int defStyle) {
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
			// An unselectid of -1 turns the reset into a no-op, while selected() always applies
			// selectid.
			if (isClick && tv != null && -1 != unselectid) {
				tv.setBackgroundResource(unselectid);
				tv.setTextColor(App.res.getColor(textdefault));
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
			// The label is swapped only when selectText is non-empty; otherwise the existing label
			// is kept.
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
		// Expects a tag already set on the text view; only a missing text view yields an empty
		// string.
		return tv != null ? tv.getTag().toString() : "";
	}

	/**
	 * @return the _isAllow_dan
	 */
	public TextView get_isAllow_dan() {
		// This marker view is hidden by init() and can be shown again through the returned
		// reference.
		return _isAllow_dan;
	}

	/**
	 * @return the tv
	 */
	public TextView getTextView() {
		return tv;
	}

	/**
	 * @return the boot_layout
	 */
	public LinearLayout getbootLayout() {
		return boot_layout;
	}

}
