/*
 * Fills in BaseExpandableListAdapter's bookkeeping so subclasses supply only counts and views:
 * groups and children carry no data objects and every child is selectable.
 */
package com.taldano.happypool.view.adapter;

import android.widget.BaseExpandableListAdapter;

/**
 * 可展开列表适配器基类：子类只实现分组/子项数量与视图。
 */
public abstract class GGBaseExpandableAdapter extends BaseExpandableListAdapter {

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so they change when data shifts, which is why hasStableIds
		// returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
