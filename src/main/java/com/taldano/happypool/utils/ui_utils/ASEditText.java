/*
 * Horizontal stepper built in code: a minus label, a number field taking the remaining width
 * through weight 1, and a plus label. Both buttons read the field with getValue and write through
 * setText, so every step reaches the TextWatcher just like typed input. The watcher passes changes
 * on only after openEditTextListener(true) has been called and a listener is set, so callers can
 * fill an initial value silently.
 */
package com.taldano.happypool.utils.ui_utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 倍数输入框：[减] 数字输入框 [加]，减到 1 为止，加到最大长度允许的值为止。
 * openEditTextListener(true) 后，输入变化通知 AddTextChangedListener。
 */
public class ASEditText extends LinearLayout {

	private TextView subtract_btn, add_btn;
	private EditText mEditText;
	/**
	 * Bounds only the plus button; no LengthFilter is placed on the field until setTextMaxLength
	 * is called.
	 */
	private int maxLength = 5;
	private boolean listenerOpen;
	private AddTextChangedListener addTextChangedListener;

	public interface AddTextChangedListener {
		void textChanged(CharSequence s, int start, int before, int count);
	}

	public ASEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		subtract_btn = new TextView(context);
		subtract_btn.setText("-");
		subtract_btn.setGravity(Gravity.CENTER);
		mEditText = new EditText(context);
		mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mEditText.setGravity(Gravity.CENTER);
		mEditText.setSingleLine();
		add_btn = new TextView(context);
		add_btn.setText("+");
		add_btn.setGravity(Gravity.CENTER);
		addView(subtract_btn, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		addView(mEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(add_btn, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

		subtract_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int value = getValue();
				// An empty field reads as 0, so minus does nothing on empty, 0 or 1.
				if (value > 1) {
					setText(String.valueOf(value - 1));
				}
			}
		});
		add_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String next = String.valueOf(getValue() + 1);
				// Checks the digit count, not a value: with maxLength 5, plus stops at 99999. On
				// an empty field it writes "1".
				if (next.length() <= maxLength) {
					setText(next);
				}
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (listenerOpen && addTextChangedListener != null) {
					addTextChangedListener.textChanged(s, start, before, count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private int getValue() {
		String text = mEditText.getText().toString();
		// TYPE_CLASS_NUMBER gives a digit keyboard, and an empty field counts as 0.
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

	/** 输入框最多能输入的位数 */
	public void setTextMaxLength(int maxLength) {
		this.maxLength = maxLength;
		// Replaces every filter on the field with this single length filter.
		mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/** 是否把输入变化通知给 AddTextChangedListener */
	public void openEditTextListener(boolean open) {
		listenerOpen = open;
	}

	public void setAddtextChengeListener(AddTextChangedListener listener) {
		addTextChangedListener = listener;
	}

	public void setText(CharSequence text) {
		mEditText.setText(text);
		// Moves the cursor to the end after each programmatic change.
		mEditText.setSelection(mEditText.getText().length());
	}

	public EditText getmEditText() {
		return mEditText;
	}

	public TextView getAdd_btn() {
		return add_btn;
	}

	public TextView getSubtract_btn() {
		return subtract_btn;
	}
}
