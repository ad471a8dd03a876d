/*
 * Supplies a grid of numbered ball views for picking numbers, building a BallItemLinear per
 * position and colouring it by whether its number is in selectNums. Callers push state in through
 * setSelectNums, setMissingNum and setendNum, each of which calls notifyDataSetChanged so getView
 * re-reads the lists. A flag set at construction switches between plain 0-based labels and a mode
 * with 1-based two-digit labels plus a count taken from missingNums.
 */
package com.taldano.happypool.view.play.ballplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldano.happypool.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PoolAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so getView can call contains before any selection is set; the
	 * four-argument constructor replaces it with the caller's list, which setSelectNums then
	 * clears and refills in place.
	 */
	private List<Integer> selectNums = new ArrayList<Integer>();
	private List<Integer> missingNums = new ArrayList<Integer>();
	private Context context;
	private int endNum;
	private int startNum;
	private int selectBgResId;
	/**
	 * When true, getView shows 1-based labels and missing counts, and selection is matched against
	 * position+1 instead of position.
	 */
	private boolean isWitchMissing = false;

	public PoolAdapter(Context context, int endNum) {
		this.context = context;
		this.endNum = endNum;
	}

	public PoolAdapter(Context context, int startNum, int endNum) {
		this.context = context;
		this.endNum = endNum;
		this.startNum = startNum;
	}

	public PoolAdapter(Context context, int endNum, int selectBgResId,
			boolean isWitchMissing) {
		this.context = context;
		this.endNum = endNum;
		this.selectNums = selectNums;
		this.selectBgResId = selectBgResId;
		this.isWitchMissing = isWitchMissing;
	}

	public PoolAdapter(Context context, int endNum, List<Integer> selectNums,
			int selectBgResId) {
		this.context = context;
		this.endNum = endNum;
		this.selectNums = selectNums;
		this.selectBgResId = selectBgResId;
	}

	/**
	 * Copies selec into the existing list rather than keeping the reference, recreating the list
	 * first if null was passed to the constructor; selec itself must not be null.
	 */
	public void setSelectNums(List<Integer> selec) {
		if (this.selectNums == null) {
			this.selectNums = new ArrayList<Integer>();
		}
		selectNums.clear();
		selectNums.addAll(selec);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// endNum is the number of balls, so positions run from 0 to endNum-1.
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

		// A fresh item is built on every call; convertView is not reused.
		BallItemLinear v = null;
		if (isWitchMissing) {
			v = new BallItemLinear(this.context, true);
			// A count is shown only when missingNums has a non-null entry at this position;
			// negative counts display as 0 (entry -3 shows "0"), and a short list or null entry
			// shows "--".
			if (missingNums.size() > position && missingNums.get(position)!=null) {
				v.setMsgText("" + (missingNums.get(position) <= 0 ? 0 : missingNums.get(position)));
			} else {
				v.setMsgText("--");
			}
			
			// Pads a 1-based number to two digits: position 0 shows "01", position 11 shows "12".
			DecimalFormat df = new DecimalFormat("00");
			String str = df.format(position + 1);
			v.setBallNum(str);
		} else {
			v = new BallItemLinear(this.context);
			v.setBallNum(String.valueOf(position));
		}

		// Selection uses the same numbering as the label: in missing mode position 4 shows "05"
		// and is highlighted when selectNums holds 5; otherwise position 4 shows "4" and needs 4.
		if (selectNums.contains(isWitchMissing?position+1:position)) {
			v.setBallTextColor(R.color.white_6f);
			v.setBallImage(selectBgResId);
		} else {
			v.setBallTextColor(R.color.red_d72d15);
			v.setBallImage(R.drawable.daletou_btn_red_normal);
		}

		return v;
	}

	/**
	 * Changing the count refreshes the grid; the selection and missing lists keep their contents.
	 */
	public void setendNum(int number) {
		this.endNum = number;
		notifyDataSetChanged();
	}

	/**
	 * Refills the adapter's own list from numbers, which must be non-null, so later changes to the
	 * caller's list do not show until this is called again.
	 */
	public void setMissingNum(List<Integer> numbers) {
		if (missingNums != null) {
			missingNums.clear();
			missingNums.addAll(numbers);
		}
		notifyDataSetChanged();
	}
}
