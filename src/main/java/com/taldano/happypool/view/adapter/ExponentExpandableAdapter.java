/*
 * Base for expandable adapters that track one opened group index, set by callers through
 * resetCurrentPosition, and take per-group history data through a subclass method.
 */
package com.taldano.happypool.view.adapter;

import com.taldano.happypool.bean.HistoryExponentBean;

/**
 * 指数（欧赔/亚盘）可展开列表的基类：记录当前展开的公司位置，并接收该公司的历史数据。
 */
public abstract class ExponentExpandableAdapter extends GGBaseExpandableAdapter {

	/** 当前点开的分组位置，-1 表示没有 */
	protected int currentPosition = -1;

	public void resetCurrentPosition(int position) {
		currentPosition = position;
	}

	/** 把历史数据挂到 groupPosition 对应的分组上 */
	public abstract void setchildData(HistoryExponentBean history, int groupPosition);
}
