/*
 * Inflates default_textview into itself and switches the inner TextView between a selected look
 * (selectid background, textpress colour) and an unselected one (unselectid background,
 * textdefault colour), starting out unselected. When isClick is false, both switches are skipped,
 * so the view keeps its last look.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

/**
 * 放在 {@link MGridView} 中
 */
public class DefaultTextView extends CustomItemView {

	/**
	 * 引导界面布局
	 */
	private LinearLayout boot_layout;
	/**
	 * 文字视图
	 */
	private TextView tv;
	/**
	 * item 是否执行点击事件
	 */
	private boolean isClick = true;
	/**
	 * 选中后的背景 id
	 */
	private int selectid = R.color.red_d72d16;
	/**
	 * uselect 后的背景 id
	 */
	private int unselectid = R.color.white;

	/**
	 * 默认字体颜色
	 */
	private int textdefault = R.color.black_4e4e4e;
	/**
	 * 按下的字体颜色
	 */
	private int textpress = R.color.white;
	private Context context;

	public DefaultTextView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The custom ids are assigned before init, so the first unselected() call already uses them.
	 */
	public DefaultTextView(Context context, int selectid, int unselectid) {
		super(context);
		this.selectid = selectid;
		this.unselectid = unselectid;
		init(context);
	}

	public DefaultTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DefaultTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Because this view is passed as the root, the layout is attached to it and mView is this
		// view.
		View mView = View.inflate(context, R.layout.default_textview, this);
		boot_layout = (LinearLayout) mView.findViewById(R.id.boot_layout);
		tv = (TextView) mView.findViewById(R.id.tv);
		unselected();
	}

	@Override
	public void unselected() {
		// Resource errors are caught and printed, which can leave only the background applied.
		try {
			// An unselectid of -1 turns off unselected styling; selected() has no such check.
			if (isClick && tv != null && -1 != unselectid) {
				tv.setBackgroundResource(unselectid);
				tv.setTextColor(App.res.getColor(textdefault));//默认字体颜色
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void selected() {
		try {
			if (isClick && tv != null) {
				tv.setBackgroundResource(selectid);
				tv.setTextColor(App.res.getColor(textpress));//按下去的字体颜色
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBootLayout(LayoutParams params) {
		if (boot_layout != null && params != null) {
			boot_layout.setLayoutParams(params);
		}
	}

	@Override
	public String getText() {
		return tv != null ? tv.getText().toString() : "";
	}

	/** 设置是否执行点击事件 */
	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	@Override
	public String getTag() {
		// This overrides View.getTag, so any caller gets the inner TextView's tag as a string; tv
		// must have a tag set before this is called.
		return tv != null ? tv.getTag().toString() : "";
	}

	public TextView getTextView() {
		return tv;
	}

}
