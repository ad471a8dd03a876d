/*
 * Deprecated expandable-list adapter that shows groups of DCMessBean items, each group header
 * giving a date with weekday taken from the first item's end time and the number of entries.
 * groupAllArray holds the groups and is the same list object the constructor receives, so outside
 * changes and clear() act on one shared list. A per-group click status in groupStatusMap picks the
 * arrow icon for the header view handed to configureJCHeader, while getGroupView picks its arrow
 * from the expanded flag. getDay converts a yyyy-MM-dd HH:mm:ss string into year-month-day plus a
 * weekday name.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.view.customview.JCListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 竞彩适配器
 */
@Deprecated
public class JCDCListAdapter extends JCListAdapter {
	protected Context ctx;
	protected JCListView listView;
	/**
	 * Each inner list is one group; its items are cast to DCMessBean wherever the end time is
	 * read.
	 */
	protected List<List<Object>> groupAllArray; // 总分组
	protected LayoutInflater inflater;
	protected int SELECT_SP = 0;
	
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	public JCDCListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView) {
		super(context, groupArray, listView);
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.ctx = context;
		this.groupAllArray = groupArray;
	}

	public Map<String, List<String>> getLotteryTag() {
		return lotteryTag;
	}

	public void setLotteryTag(Map<String, List<String>> lotteryTag) {
		this.lotteryTag = lotteryTag;
		
	}
	
	/**
	 * Returns 2 for the last child, 0 when childPosition is -1 and 1 otherwise; the last-child
	 * test comes first, so for an empty group -1 yields 2, since childCount - 1 is then -1.
	 */
	public int getJCHeaderState(int groupPosition, int childPosition) {
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1) {
			return 0;
		} else {
			return 1;
		}
	}
	@SuppressWarnings("unchecked")
	public void configureJCHeader(View header, int groupPosition,
			int childPosition, int alpha, boolean mHeaderViewVisible) {

		// Visibility is switched even for an empty group, but the arrow and text below are
		// refreshed only when the group has items.
		if (!mHeaderViewVisible) {
			hide(header);
		} else {
			show(header);
		}

		List<DCMessBean> groupData = (List<DCMessBean>) getGroup(groupPosition);
		if (groupData != null && groupData.size() > 0) {
			
			// Status 0, also the value for groups never set, uses drop_down_u and any other value
			// drop_down_d; setBounds is required because setCompoundDrawables draws nothing
			// without bounds.
			if (getGroupClickStatus(groupPosition) == 0) {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(
						mDrawable_off, null, null, null);
			} else {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(
						mDrawable_off, null, null, null);

			}
			int n = groupAllArray.get(groupPosition).size();
			String d = "";
			// The header text is replaced only when the first item has an end time; otherwise the
			// previous text stays.
			if(!StringUtils.isBlank(groupData.get(0).getUploadEndTime())){
				d = groupData.get(0).getUploadEndTime();
			}
			if(!StringUtils.isBlank(d)){
				((TextView) header.findViewById(R.id.jc_g_iv_tv)).setText(getDay(d)+" "+String.valueOf(n)+"场比赛可投");
			}
		}

		// A new listener is attached on every call, replacing the previous one, and it does
		// nothing when listView is null.
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null) {
					listView.headerViewClick();
				}

			}
		});// 头部点击监听

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupAllArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public static class ChildHolder {
		TextView title;
		CheckBox ch0;
		CheckBox ch1;
		CheckBox ch3;
		TextView ratio_show_tv;
		LinearLayout jc_btn;
		LinearLayout item_item_layout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return convertView;

	}

	public class GroupHolder {
		public TextView title;
		public TextView gp_img;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
		}
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A GroupHolder is created and stored in the tag only for a newly inflated view; recycled
		// views reuse the holder from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view, parent,
					false);
			GroupHolder groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		
		String d = "";
		// For an empty group d stays blank and getDay returns it unchanged, so the title becomes a
		// space, then 0, then the suffix.
		if(groupAllArray.get(groupPosition)!=null&&groupAllArray.get(groupPosition).size()>0){
			d = ((DCMessBean) groupAllArray.get(groupPosition).get(0)).getUploadEndTime();
		}
		int n = groupAllArray.get(groupPosition).size();
		d = getDay(d)+" "+String.valueOf(n)+"场比赛可投";
		groupHolder.title.setText(d);
		// drop_down_d is set first and replaced by drop_down_u when expanded, so a recycled view
		// never keeps the arrow of its earlier state.
		Drawable mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
		mDrawableleft.setBounds(0, 0,
				mDrawableleft.getMinimumWidth(),
				mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(
				mDrawableleft, null, null, null);
		if (isExpanded) {// ture is Expanded or false is not isExpanded
			mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0,
					mDrawableleft.getMinimumWidth(),
					mDrawableleft.getMinimumHeight());
			groupHolder.gp_img.setCompoundDrawables(
					mDrawableleft, null, null, null);
		}
		return convertView;
	}

	/**
	 * Reformats as year-month-day followed by the full weekday name for Locale.CHINA; blank input
	 * is returned as is, and on a parse failure the trace is printed and the input is also
	 * returned unchanged.
	 */
	public static String getDay(String s){
		String ss = s;
		if(!StringUtils.isBlank(s)){
			try {
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d = dfs.parse(s);
				long millis = d.getTime();
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(millis);

				Formatter ft = new Formatter(Locale.CHINA);
				ss = ft.format("%1$tY-%1$tm-%1$td %1$tA", cal)
						.toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			s = ss;
		}
		return s;
	}


	@Override
	public int getChildrenCount(int groupPosition) {
		return groupAllArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupAllArray.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupAllArray.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are plain positions, so they are not stable across data changes.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 获取比赛队名+赔率
	 * */
	public static String getPKName(String name, String sp) {
		// Unlike the JCBetListAdapter version, the name is not truncated, and the dcitem template
		// is used.
		if (StringUtils.isBlank(name)) {
			name = "--";
		}

		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}
		return StringUtils.replaceEach(App.res.getString(R.string.jc_dcitem_text_style), 
				new String[] { "NAME", "SP" },
				new String[] { name, sp });
	}

	public static String toStringHtmlStyle(String text, String[] searchStr,
			String[] replaceStr) {

		// Returns an empty string when the template is blank or either array is null, instead of
		// passing them to replaceEach.
		if (StringUtils.isBlank(text) || searchStr == null || replaceStr == null) {
			return "";
		}
		return StringUtils.replaceEach(text, searchStr, replaceStr);
	}
	
	public HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	public void setGroupClickStatus(int groupPosition, int status){
		groupStatusMap.put(groupPosition, status);
	}
	public HashMap<Integer, Integer> getGroupStatusMap() {
		return groupStatusMap;
	}
	/**
	 * Groups never given a status report 0.
	 */
	public int getGroupClickStatus(int groupPosition){
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}
	
	/**
	 * Expands every group in turn; nothing happens without a list view.
	 */
	public void notifyList(){
		if(listView!=null){
			for(int i=0;i<getGroupCount();i++){
				listView.expandGroup(i);
			}
		}
	}
	
	/**
	 * Empties the shared group list and all click statuses, then notifies observers so the list
	 * redraws with no groups.
	 */
	public void clear(){
		if(groupAllArray!=null){
			groupAllArray.clear();
		}
		if(groupStatusMap!=null){
			groupStatusMap.clear();
		}
		notifyDataSetChanged();
	}

}
