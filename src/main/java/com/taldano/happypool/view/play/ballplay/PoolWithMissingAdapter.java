/*
 * Supplies a grid of ball views labelled with their 0-based position, highlighting those whose
 * number is in selectNums with the configured background. It shows no missing counts and keeps the
 * caller's selection list by reference, so changes to that list appear on the next redraw, for
 * example after setendNum calls notifyDataSetChanged.
 */
package com.taldano.happypool.view.play.ballplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldano.happypool.R;

import java.util.List;

public class PoolWithMissingAdapter extends BaseAdapter {

	private List<Integer> selectNums;
	private Context context;
	private int endNum;
	private int startNum;
	private int selectBgResId;

	/**
	 * Only this constructor sets selectNums; getView treats a null list as no selection.
	 */
	public PoolWithMissingAdapter(Context context, int endNum,
			List<Integer> selectNums, int selectBgResId) {
		this.context = context;
		this.endNum = endNum;
		this.selectNums = selectNums;
		this.selectBgResId = selectBgResId;
	}

	public PoolWithMissingAdapter(Context context, int endNum) {
		this.context = context;
		this.endNum = endNum;
	}

	public PoolWithMissingAdapter(Context context, int startNum, int endNum) {
		this.context = context;
		this.endNum = endNum;
		this.startNum = startNum;
	}

	@Override
	public int getCount() {
		return endNum;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BallItemLinear v = null;

		// A new item is created on each call and the label is the raw position, so position 0
		// reads "0".
		v = new BallItemLinear(this.context);
		v.setBallNum(String.valueOf(position));

		// getItem returns the position boxed as an Integer, so contains matches by value; position
		// 7 is highlighted when the list holds 7.
		if (selectNums != null && selectNums.contains(getItem(position))) {
			v.setBallTextColor(R.color.white_6f);
			v.setBallImage(selectBgResId);
		} else {
			v.setBallTextColor(R.color.red_d72d15);
			v.setBallImage(R.drawable.daletou_btn_red_normal);
		}

		return v;
	}

	/**
	 * Only the count changes; the selection list reference is kept.
	 */
	public void setendNum(int number) {
		this.endNum = number;
		notifyDataSetChanged();
	}
}
