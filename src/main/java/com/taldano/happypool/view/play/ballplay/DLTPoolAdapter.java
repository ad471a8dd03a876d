/*
 * Adapter for a pool of balls numbered 1..end. Each ball is a BallItemLinear with a two-digit
 * label. It gets the selected or the default background and text colour, depending on whether its
 * number is in the selection list passed to the constructor. That list is stored as given, so the
 * caller's later changes show on the next getView.
 */
package com.taldano.happypool.view.play.ballplay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class DLTPoolAdapter extends BaseAdapter {

	private Context context;
	private int endNum;
	private List<Integer> selectNums;
	private int defaultBgResId;
	private int selectBgResId;
	private int defaultTextColorId;
	private int selectTextColorId;

	public DLTPoolAdapter(Context context, int end, List<Integer> selectNums, int defaultBgResId, int selectBgResId,
			int defaultTextColorId, int selectTextColorId) {
		this.context = context;
		this.endNum = end;
		this.selectNums = selectNums;
		this.selectBgResId = selectBgResId;
		this.defaultBgResId = defaultBgResId;
		this.defaultTextColorId = defaultTextColorId;
		this.selectTextColorId = selectTextColorId;
	}

	/**
	 * This constructor leaves the selection list null and every resource id at 0, so every ball
	 * takes the default branch with id 0.
	 */
	public DLTPoolAdapter(Context context, int end) {
		this.context = context;
		this.endNum = end;
	}

	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A new item is built on each call, and convertView is not reused.
		BallItemLinear item = new BallItemLinear(context);

		DecimalFormat df = new DecimalFormat("00");
		item.setBallNum(df.format(pos + 1));
		// getItem returns its argument boxed as an Integer, so contains looks up the ball number
		// pos + 1. Example: position 0 shows "01" and is selected when the list holds 1.
		if (selectNums != null && selectNums.contains(getItem(pos + 1))) {
			item.setBallTextColor(selectTextColorId);
			item.setBallImage(selectBgResId);
		} else {
			item.setBallTextColor(defaultTextColorId);
			item.setBallImage(defaultBgResId);
		}
		return item;
	}
}
