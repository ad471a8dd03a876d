/*
 * Generic BaseAdapter over a caller-owned list. getView takes the layout from MultiItemTypeSupport
 * when one is given, else from layoutId. It then gets a ViewHolder that reuses the recycled row
 * when that row carries the same layout, and calls the subclass's convert to fill it. ViewHolder
 * caches findViewById results per row and offers chainable setters for the common view properties.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 通用列表适配器：子类只需实现 convert，行视图与控件查找由 ViewHolder 缓存。
 * 传入 MultiItemTypeSupport 时按位置选择布局与视图类型。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> data;
	protected int layoutId;
	protected MultiItemTypeSupport<T> mMultiItemSupport;

	public CommonAdapter(Context context, int layoutId) {
		this(context, null, layoutId);
	}

	public CommonAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
	}

	public CommonAdapter(Context context, List<T> data, int layoutId, MultiItemTypeSupport<T> mMultiItemSupport) {
		this(context, data, layoutId);
		this.mMultiItemSupport = mMultiItemSupport;
	}

	/** 替换数据并刷新 */
	public void setData(List<T> data) {
		// Keeps the caller's list itself, so later edits to it show after the next
		// notifyDataSetChanged.
		this.data = data;
		notifyDataSetChanged();
	}

	public void setDataAndNotify(List<T> data) {
		setData(data);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem is reached only for valid positions.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when rows are inserted or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return mMultiItemSupport != null ? mMultiItemSupport.getViewTypeCount() : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Type values must lie from 0 to getViewTypeCount() - 1, as ListView requires.
		return mMultiItemSupport != null ? mMultiItemSupport.getItemViewType(position, getItem(position)) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layout = mMultiItemSupport != null ? mMultiItemSupport.getLayoutId(position, getItem(position)) : layoutId;
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layout);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder holder, T item, int position);

	public static class ViewHolder {
		private final SparseArray<View> views = new SparseArray<View>();
		private final View convertView;
		private final int layoutId;

		private ViewHolder(Context context, ViewGroup parent, int layoutId) {
			this.layoutId = layoutId;
			// Inflating against the parent without attaching gives the row the parent's layout
			// params. The tag links the row back to this holder for reuse.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			convertView.setTag(this);
		}

		static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
			// A recycled row is reused only if its tag is a ViewHolder for the same layout id.
			// Otherwise a new row is inflated, even when view types fail to keep layouts apart.
			if (convertView != null && convertView.getTag() instanceof ViewHolder
					&& ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
				return (ViewHolder) convertView.getTag();
			}
			return new ViewHolder(context, parent, layoutId);
		}

		public View getConvertView() {
			return convertView;
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int viewId) {
			View view = views.get(viewId);
			// A missing id caches null, which reads as a miss, so the lookup repeats on the next
			// call.
			if (view == null) {
				view = convertView.findViewById(viewId);
				views.put(viewId, view);
			}
			// Unchecked cast: a wrong target type fails with ClassCastException where the result
			// is assigned.
			return (V) view;
		}

		public ViewHolder setText(int viewId, CharSequence text) {
			TextView tv = getView(viewId);
			tv.setText(text);
			// Each setter returns this so calls can chain.
			return this;
		}

		public ViewHolder setTextFromHtml(int viewId, String html) {
			return setText(viewId, Html.fromHtml(html));
		}

		public ViewHolder setTextColor(int viewId, int color) {
			TextView tv = getView(viewId);
			tv.setTextColor(color);
			return this;
		}

		public ViewHolder setViewVisibility(int viewId, int visibility) {
			getView(viewId).setVisibility(visibility);
			return this;
		}

		public ViewHolder setViewImageResource(int viewId, int resId) {
			ImageView iv = getView(viewId);
			iv.setImageResource(resId);
			return this;
		}
	}
}
