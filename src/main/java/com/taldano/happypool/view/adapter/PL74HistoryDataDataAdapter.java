/*
 * Binds each string in the list to the R.id.tv_content text of the row layout passed at
 * construction, through the CommonAdapter and ViewHolder helpers.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;

import com.taldano.happypool.R;

import java.util.List;

/**
 * 11选5走势图表头：每格显示一个标题文字。
 */
public class PL74HistoryDataDataAdapter extends CommonAdapter<String> {

	public PL74HistoryDataDataAdapter(Context context, List<String> data, int layoutId) {
		super(context, data, layoutId);
	}

	@Override
	public void convert(ViewHolder holder, String item, int position) {
		holder.setText(R.id.tv_content, item);
	}
}
