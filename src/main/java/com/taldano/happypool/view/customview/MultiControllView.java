/*
 * A compound control that inflates a minus button, an editable multiple and a plus button into
 * this LinearLayout. The buttons read the current multiple through getMul, step it within 1 to
 * 99999, and write it back with the caret at the end. Every text change, whether typed or set by a
 * button, calls the registered listener.
 */
package com.taldano.happypool.view.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.LogUtil;

import org.apache.commons.lang3.StringUtils;

public class MultiControllView extends LinearLayout {

	private TextView tv_minus;
	private TextView tv_add;
	private EditText et_multiple;
	private Context context;

	/**
	 * This must be set before the text first changes, because afterTextChanged calls it without a
	 * null check.
	 */
	private TextChangedListener listener;

	public interface TextChangedListener {
		void onTextChanged();
	}

	public void setListener(TextChangedListener listener) {
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	public MultiControllView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MultiControllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiControllView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initView(context);
		// Views must be inflated before the click and text listeners can be attached to them.
		setOnClickListener();
	}

	private void setOnClickListener() {
		tv_minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.i("vhawk", "tv_minus clicked");
				String multiple = et_multiple.getText().toString();
				int newMul = getMul();
				// At 1 or below, the value is not decremented and a toast is shown. The value is
				// still written back, so blank text becomes "1".
				if (newMul > 1) {
					newMul--;
				} else {
					MyToast.showTestToast(context, "最少倍投一倍");
				}
				String mulStr = newMul + "";
				// setText fires the text watcher, so the listener is also notified for button
				// changes.
				et_multiple.setText(mulStr);
				et_multiple.setSelection(mulStr.length());
			}
		});
		tv_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.i("vhawk", "tv_add clicked");
				String multiple = et_multiple.getText().toString();
				int newMul = getMul() + 1;
				// 99999 + 1 = 100000 is rejected with a toast, keeping the text at 99999.
				if (newMul < 100000) {
					String mulStr = newMul + "";
					et_multiple.setText(mulStr);
					et_multiple.setSelection(mulStr.length());
				} else {
					MyToast.showTestToast(context, "倍投不能超过99999倍");
				}
			}
		});
		// 监听et_multiple的value的改变事件
		et_multiple.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, including the programmatic ones from the buttons.
				listener.onTextChanged();
			}
		});
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.vhawk_multicontroll, this);
		tv_minus = (TextView) view.findViewById(R.id.tv_minus);
		tv_add = (TextView) view.findViewById(R.id.tv_add);
		et_multiple = (EditText) view.findViewById(R.id.et_multiple);
	}

	public int getMul() {
		int resultMul = 1;
		String mul = et_multiple.getText().toString().trim();
		// Blank text counts as 1. Other text goes through Integer.parseInt, which throws
		// NumberFormatException for text that is not an int.
		if (!StringUtils.isBlank(et_multiple.getText().toString().trim())) {
			resultMul = Integer.parseInt(mul);
		}
		return resultMul;
	}

}
