package com.taldano.happypool.view.customview;

import android.content.Context;
import android.widget.ListView;

/**
 * 历史数据页的列表，每行放一块分析内容(积分榜、近期战绩等)。
 */
public class CListView extends ListView {

	public CListView(Context context) {
		super(context);
	}

	/** As tall as all its rows: it sits in a page of the analysis pager, which takes its page's full height. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
