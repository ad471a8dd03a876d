/*
 * Replaces RadioGroup's own checking with a flat list of RadioButtons gathered from any depth once
 * inflation ends, each given the same change listener. A user check goes through mChildListener,
 * which re-syncs every button and then notifies the group's listener. Programmatic selection calls
 * setCheckedState directly and notifies no one.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 按网格(多行)排列的单选组：布局中任意层级的 RadioButton 都属于本组，选中一个即取消其他，
 * 并回调 OnCheckedChangeListener(本组, 选中 id)。
 * <p>
 * checkedId 为界面上选中的按钮；currentCheckedId 为调用方确认过的当前项，只由 setCurrentCheckedId /
 * setCurrentCheckedByTag 设置(同时选中该按钮，不回调)。
 */
public class GridRadioGroup extends RadioGroup {

	private final List<RadioButton> mButtons = new ArrayList<RadioButton>();
	private OnCheckedChangeListener mListener;
	private int mCheckedId = View.NO_ID;
	private int mCurrentCheckedId = View.NO_ID;
	/**
	 * True while setCheckedState changes buttons, so the callbacks caused by setChecked are
	 * ignored instead of recursing.
	 */
	private boolean mProtect;

	private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Uncheck events are ignored; only the newly checked button drives the state.
			if (mProtect || !isChecked) {
				return;
			}
			setCheckedState(buttonView.getId());
			if (mListener != null) {
				mListener.onCheckedChanged(GridRadioGroup.this, buttonView.getId());
			}
		}
	};

	public GridRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collectButtons(this);
		// If XML checks several buttons, the last one found wins and the others are unchecked.
		// With none checked, NO_ID leaves all unchecked.
		setCheckedState(mCheckedId);
		mCurrentCheckedId = mCheckedId;
	}

	private void collectButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				RadioButton rb = (RadioButton) child;
				// A generated id makes every button distinct by id, which all selection here
				// depends on.
				if (rb.getId() == View.NO_ID) {
					rb.setId(View.generateViewId());
				}
				if (rb.isChecked()) {
					mCheckedId = rb.getId();
				}
				rb.setOnCheckedChangeListener(mChildListener);
				mButtons.add(rb);
			} else if (child instanceof ViewGroup) {
				collectButtons((ViewGroup) child);
			}
		}
	}

	private void setCheckedState(int id) {
		mProtect = true;
		for (RadioButton rb : mButtons) {
			rb.setChecked(rb.getId() == id);
		}
		mProtect = false;
		mCheckedId = id;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mListener = listener;
	}

	/** 界面上选中的按钮 id */
	public int getCheckedId() {
		return mCheckedId;
	}

	public int getCurrentCheckedId() {
		return mCurrentCheckedId;
	}

	/** 设为当前项并选中该按钮，不回调 */
	public void setCurrentCheckedId(int id) {
		mCurrentCheckedId = id;
		setCheckedState(id);
	}

	/** 选中 tag 为 tag 的按钮，设为当前项 */
	public void setCurrentCheckedByTag(String tag) {
		for (RadioButton rb : mButtons) {
			// When no tag matches, both ids stay unchanged.
			if (rb.getTag() != null && rb.getTag().toString().equals(tag)) {
				setCurrentCheckedId(rb.getId());
				return;
			}
		}
	}
}
