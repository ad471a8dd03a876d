/*
 * Builds a page title bar entirely in code: a left group holding two text buttons, a right button
 * and a centred CheckBox title, all configured from R.styleable.TitleBarView attributes. Clicks on
 * the left and right buttons go to listeners registered later; the checked state of the title is
 * left to callers through getTitleView. showButtonImage can later swap icons and reveal buttons
 * chosen by a bit mask.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;

/**
 * 页面标题栏：左侧按钮（返回）、第二个左侧按钮、居中的标题（CheckBox，可作下拉切换）、右侧按钮。
 * 各按钮的显示、图标和文字由 R.styleable.TitleBarView 的属性给出。
 */
public class TitleBarView extends RelativeLayout {

	/** showButtonImage 的位置参数 */
	public static final int BUTTON_LEFT = 1;
	/**
	 * The values are separate bits, so BUTTON_LEFT | BUTTON_RIGHT = 5 selects both buttons.
	 */
	public static final int BUTTON_LEFT2 = 2;
	public static final int BUTTON_RIGHT = 4;

	private TextView leftButton, left2Button, rightButton;
	private CheckBox titleView;
	private OnLeftButtonClickListener leftListener;
	private OnRightButtonClickListener rightListener;

	public interface OnLeftButtonClickListener {
		void onLeftButtonClick(View v);
	}

	public interface OnRightButtonClickListener {
		void onRightButtonClick(View v);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every attribute must be read before the recycle call below.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);

		LinearLayout left = new LinearLayout(context);
		left.setGravity(Gravity.CENTER_VERTICAL);
		// By default only the left button is shown; the second left and the right buttons start
		// hidden unless their show attributes are true.
		leftButton = newButton(a.getBoolean(R.styleable.TitleBarView_titleBarIsLeftShow, true),
				a.getResourceId(R.styleable.TitleBarView_titleBarLeftImgRes, 0), a.getString(R.styleable.TitleBarView_titleBarLeftText));
		left2Button = newButton(a.getBoolean(R.styleable.TitleBarView_titleBarIsLeft2Show, false),
				a.getResourceId(R.styleable.TitleBarView_titleBarLeft2ImgRes, 0), a.getString(R.styleable.TitleBarView_titleBarLeft2Text));
		left.addView(leftButton, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		left.addView(left2Button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(left, lp);

		rightButton = newButton(a.getBoolean(R.styleable.TitleBarView_titleBarIsRightShow, false),
				a.getResourceId(R.styleable.TitleBarView_titleBarRightImgRes, 0), a.getString(R.styleable.TitleBarView_titleBarRightText));
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(rightButton, lp);

		titleView = new CheckBox(context);
		// The fixed id lets layouts and code find the title view by R.id.csb_topbar_title.
		titleView.setId(R.id.csb_topbar_title);
		// Removing the check-box mark and background leaves plain centred text with a drawable on
		// its right.
		titleView.setButtonDrawable(null);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText(a.getString(R.styleable.TitleBarView_titleBartext));
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_nav_cb_drawable_right, 0);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(titleView, lp);
		a.recycle();

		// The listeners are looked up at click time, so they can be set or replaced after
		// construction. The second left button gets no click handler here.
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onLeftButtonClick(v);
				}
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onRightButtonClick(v);
				}
			}
		});
	}

	/**
	 * Builds one text button with 12 dp horizontal padding (24 px at density 2) and the icon on
	 * the left of the text; an image id of 0 means no icon.
	 */
	private TextView newButton(boolean show, int imgRes, String text) {
		TextView tv = new TextView(getContext());
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		tv.setPadding(pad, 0, pad, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.WHITE);
		tv.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
		tv.setText(text);
		tv.setVisibility(show ? VISIBLE : GONE);
		return tv;
	}

	/**
	 * 给按钮换图标并显示出来
	 *
	 * @param resId  图标
	 * @param button BUTTON_LEFT、BUTTON_LEFT2 或 BUTTON_RIGHT，可按位组合
	 */
	public void showButtonImage(int resId, int button) {
		// Each bit is tested on its own, so one call can update several buttons with the same
		// icon.
		if ((button & BUTTON_LEFT) != 0) {
			setButtonImage(leftButton, resId);
		}
		if ((button & BUTTON_LEFT2) != 0) {
			setButtonImage(left2Button, resId);
		}
		if ((button & BUTTON_RIGHT) != 0) {
			setButtonImage(rightButton, resId);
		}
	}

	private void setButtonImage(TextView button, int resId) {
		// Only the left icon is replaced; any text stays and the button is made visible even if
		// the layout hid it.
		button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		button.setVisibility(VISIBLE);
	}

	/** 标题：CheckBox，选中状态用于展开/收起玩法选择 */
	public CheckBox getTitleView() {
		return titleView;
	}

	public void setLeftButtonClickListener(OnLeftButtonClickListener listener) {
		leftListener = listener;
	}

	public void setRightButtonClickListener(OnRightButtonClickListener listener) {
		rightListener = listener;
	}
}
