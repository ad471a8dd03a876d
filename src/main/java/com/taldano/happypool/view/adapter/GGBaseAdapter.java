/*
 * Base for list adapters backed by a raw List: count, item and id come from the list, ids being
 * the positions, and show/hide switch any number of views between VISIBLE and GONE.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表（与可选的 Context），子类只实现 getView。
 */
@SuppressWarnings("rawtypes")
public abstract class GGBaseAdapter extends BaseAdapter {

	protected List list;
	protected Context context;

	public GGBaseAdapter(List list) {
		this.list = list;
	}

	public GGBaseAdapter(List list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter, so getItem is not reached by the list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void show(View... views) {
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
	}

	public void hide(View... views) {
		for (View v : views) {
			v.setVisibility(View.GONE);
		}
	}
}
