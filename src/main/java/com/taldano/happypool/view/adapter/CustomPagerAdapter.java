/*
 * Serves a fixed list of views to a ViewPager; with three or more views it reports a huge count so
 * paging seems endless, and each requested position is folded back into the list.
 */
package com.taldano.happypool.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * 大厅轮播图的循环 PagerAdapter：位置按页数取模，同一个 View 循环复用。
 */
public class CustomPagerAdapter extends PagerAdapter {

	private List<View> views;

	public CustomPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// 不足三张时不循环（两张时左右相邻页会共用同一个 View）
		return views == null || views.size() <= 2 ? (views == null ? 0 : views.size()) : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: five views, position 12 → 12 % 5 = 2, the third view. A View can have only one
		// parent, so it is detached from its old one before being added here.
		View view = views.get(position % views.size());
		ViewParent parent = view.getParent();
		if (parent != null) {
			((ViewGroup) parent).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图循环复用，由 instantiateItem 负责从旧父容器移除
	}
}
