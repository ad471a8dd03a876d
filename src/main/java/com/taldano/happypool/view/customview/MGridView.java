/*
 * A GridView with a built-in adapter whose cells are the supplied item views, paired by index with
 * the codes in sampleNums. Every touch is intercepted and resolved by position. A press and
 * release on the same cell toggles that cell's key in the current mode's selection list.
 * notifyDataSetChanged then re-applies selected/unselected to every CustomItem, and the mode's
 * listener receives the live list. startNum decides the mode and the key.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 选项网格，按全部内容高度显示(不滚动)。
 * <p>
 * 自定义项：simpleInit(选项代码, 选项 view)，点选结果为代码列表 getSelectedBalls()，手指抬起时回调
 * {@link ActionUpListener}；代码为空白的项是占位项，不能选。<br>
 * 号码：simpleInit(类型, 位数, 起始号, 结束号)，点选结果为号码列表 getRuleSelectedBalls()，抬起时回调
 * {@link NumActionUpListener}。
 * <p>
 * maxNum 最多可选几项(0 不限)，miniNum 至少保留几项，selfMutual 为 true 时单选(选新项替换旧项)。
 */
public class MGridView extends GridView {

	/** 放在 MGridView 中的选项 view */
	public interface CustomItem {
		public void selected();

		public void unselected();

		public String getText();

		public String getTag();
	}

	public interface ActionUpListener {
		public void onActionUp(List<String> selectedBalls);
	}

	public interface NumActionUpListener {
		public void onActionUp(List<Integer> ruleSelectedBalls);
	}

	private final List<String> sampleNums = new ArrayList<String>();
	private final List<View> customItems = new ArrayList<View>();
	/**
	 * Not final: after setSelectedItem, toggles edit the list that was passed in.
	 */
	private List<String> selectedBalls = new ArrayList<String>();
	private final List<Integer> ruleSelectedBalls = new ArrayList<Integer>();
	/** 号码模式的起始号码，-1 为自定义项模式 */
	private int startNum = -1;
	private int maxNum, miniNum;
	private boolean selfMutual;
	private ActionUpListener mActionUpListener;
	private NumActionUpListener mNumActionUpListener;
	/**
	 * Cell under the last ACTION_DOWN; a release counts as a tap only on this same cell.
	 */
	private int mDownPosition = INVALID_POSITION;

	private final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return sampleNums.size();
		}

		@Override
		public Object getItem(int position) {
			return sampleNums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Returns the same View for a position every time, so convertView is not used.
			return customItems.get(position);
		}
	};

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(mAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Same measuring as ChildListView: a huge AT_MOST height lets the grid take the height of
		// all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	/**
	 * 自定义项，sampleNums 与 customItems 一一对应；已选项保持不变
	 */
	public void simpleInit(List<String> sampleNums, List<? extends View> customItems) {
		setItems(-1, sampleNums, customItems);
	}

	/**
	 * 号码 start 到 end
	 *
	 * @param type   球的类型，1 红球(调用方只用 1)
	 * @param digits 号码位数，不足补 0，如 2 为 01、02...；0 不补
	 */
	public void simpleInit(int type, int digits, int start, int end) {
		List<String> nums = new ArrayList<String>();
		List<View> items = new ArrayList<View>();
		for (int i = start; i <= end; i++) {
			// Example: digits 2, i 7 → "07"; digits 0 → "7".
			String num = digits > 0 ? String.format("%0" + digits + "d", i) : String.valueOf(i);
			DefaultTextView item = new DefaultTextView(getContext());
			item.getTextView().setText(num);
			item.getTextView().setTag(num);
			nums.add(num);
			items.add(item);
		}
		setItems(start, nums, items);
	}

	private void setItems(int start, List<String> nums, List<? extends View> items) {
		startNum = start;
		sampleNums.clear();
		sampleNums.addAll(nums);
		customItems.clear();
		customItems.addAll(items);
		// Neither selection list is cleared. In number mode it stores numbers, so re-initialising
		// with a different start changes which cells show as selected.
		notifyDataSetChanged();
	}

	private boolean isSelected(int position) {
		// Number mode checks the cell's number, custom mode its code string. Example: startNum 1,
		// position 4 → number 5.
		return startNum >= 0 ? ruleSelectedBalls.contains(startNum + position)
				: selectedBalls.contains(sampleNums.get(position));
	}

	/** 按已选列表刷新各项的选中状态 */
	public void notifyDataSetChanged() {
		// Stops at the shorter list, and views that are not CustomItem keep their look.
		for (int i = 0; i < sampleNums.size() && i < customItems.size(); i++) {
			View item = customItems.get(i);
			if (item instanceof CustomItem) {
				if (isSelected(i)) {
					((CustomItem) item).selected();
				} else {
					((CustomItem) item).unselected();
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 清空已选 */
	public void clear() {
		selectedBalls.clear();
		ruleSelectedBalls.clear();
		notifyDataSetChanged();
	}

	public List<String> getSampleNums() {
		return sampleNums;
	}

	public List<String> getSelectedBalls() {
		return selectedBalls;
	}

	public List<Integer> getRuleSelectedBalls() {
		return ruleSelectedBalls;
	}

	/** 换成新的已选列表(原列表不再被改动) */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setSelectedItem(List selectedBalls) {
		this.selectedBalls = selectedBalls;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setMiniNum(int miniNum) {
		this.miniNum = miniNum;
	}

	public void setSelfMutual(boolean selfMutual) {
		this.selfMutual = selfMutual;
	}

	public void setActionUpListener(ActionUpListener listener) {
		mActionUpListener = listener;
	}

	public void setNumActionUpListener(NumActionUpListener listener) {
		mNumActionUpListener = listener;
	}

	/** 选项由网格统一处理点击 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Children never get touches; every tap is handled by onTouchEvent below.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownPosition = position;
				break;
			case MotionEvent.ACTION_UP:
				// Ignores releases off any cell, on a different cell from the press, or past the
				// end of the option list.
				if (position != INVALID_POSITION && position == mDownPosition && position < sampleNums.size()) {
					onItemUp(position);
				}
				mDownPosition = INVALID_POSITION;
				break;
			case MotionEvent.ACTION_CANCEL:
				mDownPosition = INVALID_POSITION;
				break;
		}
		// GridView still processes the event, but true is always returned so the whole gesture
		// stays with this grid.
		super.onTouchEvent(ev);
		return true;
	}

	private void onItemUp(int position) {
		if (startNum >= 0) {
			// Example: startNum 1, cell 0 → key 1.
			toggle(ruleSelectedBalls, startNum + position);
			notifyDataSetChanged();
			if (mNumActionUpListener != null) {
				mNumActionUpListener.onActionUp(ruleSelectedBalls);
			}
		} else {
			String code = sampleNums.get(position);
			// Returns before toggling: the selection does not change and no callback fires.
			if (StringUtils.isBlank(code)) {
				return;
			}
			toggle(selectedBalls, code);
			notifyDataSetChanged();
			if (mActionUpListener != null) {
				mActionUpListener.onActionUp(selectedBalls);
			}
		}
	}

	/**
	 * A removal never drops below miniNum entries. In single-select mode a new key replaces all
	 * others; otherwise it is added only below maxNum (0 or less means no limit). Example: maxNum
	 * 2 with two picked ignores a third tap.
	 */
	private <T> void toggle(List<T> selected, T key) {
		if (selected.contains(key)) {
			if (selected.size() > miniNum) {
				selected.remove(key);
			}
		} else if (selfMutual) {
			selected.clear();
			selected.add(key);
		} else if (maxNum <= 0 || selected.size() < maxNum) {
			selected.add(key);
		}
	}
}
