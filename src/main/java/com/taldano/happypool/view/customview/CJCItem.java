/*
 * Provides a selectable item view that inflates cjc_item into itself and toggles its text view
 * between the selected and unselected looks required by CustomItemView.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

public class CJCItem extends CustomItemView {
	private TextView tv;
	private TextView title_tv;
	/**
	 * Drawable resource ids. The value 0, which the constructors without these arguments leave in
	 * place, keeps the layout's own background when the state changes.
	 */
	private int selectid;
	private int unselectid;

	public CJCItem(Context context) {
		super(context);
		init(context);
	}

	public CJCItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CJCItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CJCItem(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		init(context);
	}
	
	private void init(Context context) {
		View mView = View.inflate(context, R.layout.cjc_item, this);
		tv = (TextView) mView.findViewById(R.id.tv);
		title_tv = (TextView) findViewById(R.id.title_tv);
		unselected();
	}

	@Override
	public void unselected() {
		if (tv != null) {
			if (unselectid != 0) {
				tv.setBackgroundDrawable(App.res.getDrawable(unselectid));
			}
			tv.setTextColor(App.res.getColor(R.color.black_4e4e4e));
		}
	}

	public TextView getTextView() {
		return tv;
	}

	public TextView getTitleTextView() {
		return title_tv;
	}

	/**
	 * Selected text turns white_6f and unselected text turns black_4e4e4e; init calls unselected,
	 * so new items start unselected.
	 */
	@Override
	public void selected() {
		if (tv != null) {
			if (selectid != 0) {
				tv.setBackgroundDrawable(App.res.getDrawable(selectid));
			}
			tv.setTextColor(App.res.getColor(R.color.white_6f));
		}
	}

	public String getText() {
		return tv != null ? tv.getText().toString() : "";
	}

	/**
	 * Shadows View.getTag with the inner text view's tag as text, and that tag must be set.
	 */
	public String getTag() {
		return tv != null ? tv.getTag().toString() : "";
	}
}
