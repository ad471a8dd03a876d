/*
 * A ChildListView created from code only: the constructor passes a null AttributeSet, so no XML
 * attributes apply.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;

/**
 * 历史数据页的列表，每行放一块分析内容(积分榜、近期战绩等)。
 */
public class CListView extends ChildListView {

	/** As tall as all its rows (ChildListView's measure): it sits in a page of the analysis pager, which takes its page's full height. */
	public CListView(Context context) {
		super(context, null);
	}
}
