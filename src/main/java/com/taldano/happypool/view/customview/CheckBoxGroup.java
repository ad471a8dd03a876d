/*
 * Collects the CheckBox children of this LinearLayout, either direct or one level inside a nested
 * LinearLayout, as they are added. Each tracked box gets white text on grid_i_ture when checked
 * and gray text on grid_i_false when unchecked. Every check-state change is forwarded through
 * check or unCheck to the OnChildCheckedChangeListener with the box's view id. setCheckById only
 * restyles boxes, while clearAllChecked really unchecks them and so goes through the same
 * callbacks.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CheckBoxGroup extends LinearLayout {
	/**
	 * Boxes wired up by addView, in the order found; the indexOf check keeps each box in the list
	 * once. setCheckById, clearAllChecked and getTvList all work on this list.
	 */
	private List<CheckBox> chbxList = new LinkedList<CheckBox>();
	/**
	 * May be null; check and unCheck then do nothing, so changes made before it is set are never
	 * reported.
	 */
	OnChildCheckedChangeListener mOnChildCheckedChangeListener;
	private List<String> list = new ArrayList<String>();
	/**
	 * Created lazily and emptied on every addView call; nothing in this class adds to it, and
	 * setTagList replaces it outright.
	 */
	private List<String> textList;
	private List<String> tagList;
	public OnTextViewGroup onTextViewGroup;

	public CheckBoxGroup(Context context) {
		super(context);
	}

	public CheckBoxGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 根据ID设置选中 */
	public void setCheckById(int... ids) {
		// A null or empty argument leaves every box's look as it is rather than resetting all of
		// them to the unchecked style.
		if (ids == null || ids.length == 0) {
			return;
		}
		// Only text colour and background change here; isChecked stays the same and no listener is
		// called. For example, ids {5, 7} on boxes 5, 6 and 7 style 5 and 7 as checked and 6 as
		// unchecked.
		for (CheckBox chbx : chbxList) {
			boolean matched = false;
			for (int id : ids) {
				if (id == chbx.getId()) {
					matched = true;
					break;
				}
			}
			if (matched) {
				chbx.setTextColor(App.res.getColor(R.color.white));
				chbx.setBackgroundDrawable(App.res.getDrawable(R.drawable.grid_i_ture));
			} else {
				chbx.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
				chbx.setBackgroundDrawable(App.res.getDrawable(R.drawable.grid_i_false));
			}
		}
	}

	/** 取消所选 */
	public void clearAllChecked() {
		// CompoundButton notifies only on a real change, so only boxes that are currently checked
		// trigger unCheck and the gray restyle.
		for (CheckBox chbx : chbxList) {
			chbx.setChecked(false);
		}
	}

	public void check(int checkedId) {
		if (mOnChildCheckedChangeListener != null) {
			mOnChildCheckedChangeListener.onChecked(this, checkedId);
		}
	}

	public void unCheck(int unCheckedId) {
		if (mOnChildCheckedChangeListener != null) {
			mOnChildCheckedChangeListener.onUnChecked(this, unCheckedId);
		}
	}

	/** 用于接口回调传值 */
	public void setOnTextViewGroupListener(
			OnTextViewGroup onTextViewGroup) {
		this.onTextViewGroup = onTextViewGroup;
	}

	// 重写addView，取得所有CheckBox对象，设置setOnCheckedChangeListener事件
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The other addView overloads and layout inflation all end up in this one, so XML children
		// are scanned here too.
		super.addView(child, index, params);
		// These lists are reset each time any child is added, so after inflation they are empty.
		if (tagList == null) {
			tagList = new ArrayList<String>();
		} else {
			tagList.clear();
		}
		if (textList == null) {
			textList = new ArrayList<String>();
		} else {
			textList.clear();
		}
		if (child instanceof CheckBox) {
			final CheckBox button = (CheckBox) child;
			if (-1 == chbxList.indexOf(button)) {
				chbxList.add(button);
			}
			// This replaces any checked-change listener the box already had. The callback runs
			// before the restyle, so the listener sees the old look.
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						check(buttonView.getId());
						buttonView.setBackgroundDrawable(App.res
								.getDrawable(R.drawable.grid_i_ture));
						buttonView.setTextColor(App.res
								.getColor(R.color.white));
					} else {
						unCheck(buttonView.getId());
						buttonView.setTextColor(App.res
								.getColor(R.color.gray_a7a7a7));
						buttonView.setBackgroundDrawable(App.res
								.getDrawable(R.drawable.grid_i_false));
					}

				}
			});
		} else if (child instanceof LinearLayout) {
			// Only direct children of the nested layout that exist when it is added are scanned;
			// deeper layouts and boxes added to it later are not tracked.
			int linearGroupCount = ((LinearLayout) child).getChildCount();
			for (int i = 0; i < linearGroupCount; i++) {
				View view = ((LinearLayout) child).getChildAt(i);
				if (view instanceof CheckBox) {
					final CheckBox button = (CheckBox) view;
					if (-1 == chbxList.indexOf(button)) {
						chbxList.add(button);
					}
					button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								check(buttonView.getId());
								buttonView.setBackgroundDrawable(App.res.getDrawable(R.drawable.grid_i_ture));
								buttonView.setTextColor(App.res.getColor(R.color.white));
							} else {
								unCheck(buttonView.getId());
								buttonView.setTextColor(App.res
										.getColor(R.color.gray_a7a7a7));
								buttonView.setBackgroundDrawable(App.res
										.getDrawable(R.drawable.grid_i_false));
							}
						}
					});
				}
			}
		}
	}

	/** 切换选中状态触发事件 */
	public interface OnChildCheckedChangeListener {
		/**
		 * changeId is the box's view id, which is View.NO_ID (-1) if the box has none.
		 */
		void onChecked(CheckBoxGroup tmCheckBox, int changeId);

		void onUnChecked(CheckBoxGroup tmCheckBox, int changeId);
	}

	public void setmOnChildCheckedChangeListener(
			OnChildCheckedChangeListener mOnChildCheckedChangeListener) {
		this.mOnChildCheckedChangeListener = mOnChildCheckedChangeListener;
	}

	public interface OnTextViewGroup {

		void setOnTextViewGroup(View view, List<String> tagList,
				List<String> textStrList);

	}

	/**
	 * Returns null until addView or setTagList has run.
	 */
	public List<String> getTagList() {
		return tagList;
	}

	public List<String> getTextList() {
		return textList;
	}

	/**
	 * Returns the live internal list, so changes a caller makes to it affect which boxes
	 * setCheckById and clearAllChecked touch.
	 */
	public List<CheckBox> getTvList() {
		return chbxList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

}
