/*
 * Feeds a JCListView with groups of DCMessBean entries, and each group's children are its
 * getMList() items; it also configures the pinned header that the list draws. Group rows and the
 * pinned header show the group's date formatted by getDay plus a match count, along with an arrow
 * drawable. For group rows the arrow follows expansion, and for the header it follows a
 * per-position status kept in groupStatusMap. The group list passed in is held by reference and
 * shared with the caller. Static helpers format handicap, odds and date text, while ChildHolder
 * and GroupHolder cache row views.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;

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

public class DCListAdapter extends BaseExpandableListAdapter implements JCListView.JCHeaderAdapter {	
	private static final String TAG = "JCListAdapter";

	/**
	 * Maximum number of characters getPKName keeps from a name.
	 */
	protected static int textsize = 4;
	protected int SELECT_SP = 0;

	protected JCListView listView;
	protected List<Object> groupAllArray;
	protected Context ctx;
	protected LayoutInflater inflater;
	
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	public Map<String, List<String>> getLotteryTag() {
		return lotteryTag;
	}

	public void setLotteryTag(Map<String, List<String>> lotteryTag) {
		this.lotteryTag = lotteryTag;
	}

	/**
	 * groupArray is kept as given, not copied, so later changes to it and clear() act on the
	 * caller's list.
	 */
	public DCListAdapter(final Context context, final List<Object> groupArray, JCListView listView) {
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
		this.ctx = context;
		groupAllArray = groupArray;
	}

	@Override
	public int getJCHeaderState(int groupPosition, int childPosition) {
		// For a group with 3 children, childPosition 2 gives 2, 0 or 1 gives 1, and -1 gives 0.
		// For an empty group childCount-1 is itself -1, so -1 yields 2 rather than 0.
		final int childCount = getChildrenCount(groupPosition);
		// 2 被推上去，0 隐藏，1 显示
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureJCHeader(View header, int groupPosition, int childPosition, int alpha, boolean isVisible) {
		Drawable mDrawable_off;
		DCMessBean item = (DCMessBean) getGroup(groupPosition);
		
		// Icon and title change only when the group has matches; otherwise the header keeps what
		// it showed before. Status 0, which is also the default for positions never set, picks
		// drop_down_u, and any other status picks drop_down_d.
		if(null!=item&&item.getMList().size()>0){
			if(getGroupClickStatus(groupPosition) == 0){
				mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
				// setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the
				// drawable's own bounds, so they are set to the minimum size first or nothing
				// would be drawn.
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			}else{
				mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			}
			int n = item.getMList().size();
			
			if (item != null)
				((TextView) header.findViewById(R.id.jc_g_iv_tv)).setText(getDay(item.GroupTime) + " " + String.valueOf(n) + "场比赛");
		}
		
		// A new listener is set on every configure call, forwarding header taps to headerViewClick
		// when a list view was supplied.
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listView != null){
					listView.headerViewClick();
				}
			}
		});
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null instead of throwing when either index is past the end or the group entry is
		// null.
		DCMessBean item = null;
		if (groupAllArray != null && groupAllArray.size() > groupPosition) {
			DCMessBean gdcMb = (DCMessBean) groupAllArray.get(groupPosition);
			if (gdcMb != null && gdcMb.getMList().size() > childPosition) {
				item = gdcMb.getMList().get(childPosition);
			}
		}
		return item;
	}

	/**
	 * Returns an empty string rather than null for blank text or a null array. Otherwise each
	 * searchStr element is replaced by the replaceStr element at the same index, and the arrays
	 * must be the same length because StringUtils.replaceEach throws otherwise.
	 */
	public static String toStringHtmlStyle(String text, String[] searchStr, String[] replaceStr) {
		if (StringUtils.isBlank(text) || searchStr == null || replaceStr == null) {
			return "";
		}
		return StringUtils.replaceEach(text, searchStr, replaceStr);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int n = 0;
		// Unlike getChild there is no bounds check, so groupPosition must be a valid index; a null
		// group counts as 0 children.
		DCMessBean gdcMb = (DCMessBean) groupAllArray.get(groupPosition);
		if (gdcMb != null) {
			n = gdcMb.getMList().size();
		}
		return n;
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

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		// Only a fresh inflation creates a GroupHolder; recycled views reuse the one stored in
		// their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view_bs, parent, false);
			groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		
		groupHolder = (GroupHolder) convertView.getTag();
		if (groupAllArray.get(groupPosition) != null) {
			DCMessBean item = (DCMessBean) groupAllArray.get(groupPosition);
			// Groups with no matches keep whatever title the recycled view already had.
			if (item !=null&& item.getMList().size() > 0)
				groupHolder.title.setText(getDay(item.GroupTime)+" " + item.getMList().size() + "场比赛");
		}
		// The arrow starts as drop_down_d and is replaced by drop_down_u when the group is
		// expanded; both need explicit bounds for setCompoundDrawables.
		Drawable mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
		mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		if (isExpanded) {
			mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
			groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupHolder {
		public TextView title, gp_img, mixture_hintTv;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			mixture_hintTv = (TextView) convertView.findViewById(R.id.mixture_hintTv);
		}
	}

	public static class ChildHolder {
		public LinearLayout home_layout; // 整个条目
		public TextView xa, xb, xc; // 竞彩足球盘口;竞彩篮球盘口
		public ImageView iv_line; // 竞彩足球盘口
		public TextView name, session, time, ratio_show_tv; // 联赛名称，场次，时间，让球差等
		public RelativeLayout open_show;
		public MGridView item_gv;
		public TextView select_score, zhu, ke, r_tv;
		public LinearLayout item_item_layout;
		public TextView analyze_tv;
		public TextView r_ch0, cb0, r_ch1, cb1, r_ch3, cb3, title;

		/**
		 * type selects extra lookups: 724 and 725 also fetch r_tv and the item_gv grid and set
		 * both of its limits to 0, 726 fetches zhu, ke and select_score, and any other type
		 * fetches only the common views below. Views absent from the layout stay null.
		 */
		public ChildHolder(View v, int type) {
			switch (type) {
			case 724:
			case 725:
				r_tv = (TextView) v.findViewById(R.id.rtv);
				item_gv = (MGridView) v.findViewById(R.id.item_gv);
				item_gv.setMiniNum(0);
				item_gv.setMaxNum(0);
				break;
			case 726:
				zhu = (TextView) v.findViewById(R.id.zhu);
				ke = (TextView) v.findViewById(R.id.ke);
				select_score = (TextView) v.findViewById(R.id.select_score);
				break;
			}
			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			xa = (TextView) v.findViewById(R.id.xa);
			xb = (TextView) v.findViewById(R.id.xb);
			xc = (TextView) v.findViewById(R.id.xc);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			name = (TextView) v.findViewById(R.id.name);
			session = (TextView) v.findViewById(R.id.session);
			time = (TextView) v.findViewById(R.id.time);
			ratio_show_tv = (TextView) v.findViewById(R.id.ratio_show_tv);
			open_show = (RelativeLayout) v.findViewById(R.id.jc_c_openbtn);
			item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
			
			analyze_tv = (TextView)v.findViewById(R.id.analyze_tv);
		}

	}

	/** A league colour Color.parseColor takes once "#" is put before it: RRGGBB or AARRGGBB. */
	protected static boolean isLeagueColor(String color) {
		return !StringUtils.isBlank(color) && color.matches("[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?");
	}

	/**
	 * 设置让球
	 * 
	 * @param tv
	 * @param target
	 */
	public static void setConcedePointsText(TextView tv, String target) {
		// A zero value is checked first and shown grey. Otherwise "-1" is green and "1" becomes
		// red "+1".
		try {
			String target_text = String.valueOf(target);
			// Returns without change for a null view or blank text; any exception is printed and
			// swallowed.
			if(null==tv ||StringUtils.isBlank(target_text)) return;
			if (JCListAdapter.isZeroHandicap(target_text)) {
				tv.setText(Html.fromHtml("让球<br><font color='#a7a7a7'>" + target + "<font>"));
			} else if (target_text.startsWith("-")) {
				tv.setText(Html.fromHtml("让球<br><font color='#118d00'>" + target + "<font>"));
			} else {
				tv.setText(Html.fromHtml("让球<br><font color='#d72d15'>+" + target + "<font>"));
			}
			tv.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置让球
	 * 
	 * @param tv
	 * @param target
	 */
	public static void setConcedePointsText(TextView tv, double target) {
		try {
	
			if(null==tv) return;
			// Same three-way split as the String overload, but with colours from resources and a
			// plain newline; the value prints as a double, so 1 shows as "+1.0", -0.5 as "-0.5"
			// and 0 as "0.0".
			if (0==target) {
				tv.setText("让球\n"+String.valueOf(target));
				tv.setTextColor(App.res.getColor(R.color.black_4e4e4e));
			} else if (target<0) {
				tv.setText("让球\n"+String.valueOf(target));
				tv.setTextColor(App.res.getColor(R.color.green_118d00));
			} else {
				tv.setText("让球\n+"+String.valueOf(target));
				tv.setTextColor(App.res.getColor(R.color.title_red));
			}
			tv.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param name
	 *            名称
	 * @param sp
	 *            值
	 * @return
	 */
	public static String getPKName(String name, String sp) {
		// Names longer than textsize are cut to their first textsize (4) characters, so "ABCDEF"
		// becomes "ABCD"; a blank name or sp becomes "--" before both fill the
		// jc_72item_text_style template.
		if (StringUtils.isBlank(name)) {
			name = "--";
		} else {
			if (name.length() > textsize)
				name = name.substring(0, textsize);
		}
		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}

		return StringUtils.replaceEach(App.res.getString(R.string.jc_72item_text_style), new String[] { "NAME", "SP" }, new String[] { name, sp });
	}

	/**
	 * yyyy-MM-dd 格式化为 MM-dd 星期
	 * @param s
	 * @return
	 */
	public static String getDay(String s){
		// Blank input, null included, comes back unchanged, and text that fails to parse is
		// returned as given after the stack trace is printed. Otherwise the result is the
		// two-digit month and day joined by a hyphen, a space, and then the full weekday name in
		// the Chinese locale.
		if(StringUtils.isBlank(s)) return s;
		String ss=s;
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			Date date = sdf.parse(s);
			long millis = date.getTime();
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.setTimeInMillis(millis);
			Formatter ft = new Formatter(Locale.CHINA);
			ss = ft.format(	  "%1$tm-%1$td %1$tA",cal).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ss;
	}
	
	/**
	 * Keyed by group position; a position never set reads as status 0 in getGroupClickStatus.
	 */
	public HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}
	public HashMap<Integer, Integer> getGroupStatusMap() {
		return groupStatusMap;
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}
	/**
	 * Expands every group in order when a list view was supplied, and does nothing otherwise.
	 */
	public void notifyList(){
		if(listView==null) return;
		for(int i=0;i<getGroupCount();i++){
			listView.expandGroup(i);
		}
	}
	
	protected onBtnOnClickListener monBtnOnClickListener;
	public void setMonBtnOnClickListener(onBtnOnClickListener monBtnOnClickListener) {
		this.monBtnOnClickListener = monBtnOnClickListener;
	}

	public interface onBtnOnClickListener {
		void onClick(View view, Object obj);
	}
	public void upinitTicket(TicketBean ticket) {
	}
	
	/**
	 * Empties the shared group list and every stored click status before notifying, so no position
	 * carries a stale status into new data.
	 */
	public void clear(){
		if(groupAllArray!=null)
		groupAllArray.clear();
		if(groupStatusMap!=null)
		groupStatusMap.clear();
		notifyDataSetChanged();
	}
	public void hide(View view) {
		setVisibility(view, View.GONE);
	}

	/**
	 * 隐藏View
	 * 
	 * @param v
	 */
	public void invsible(View v) {
		setVisibility(v, View.INVISIBLE);
	}

	public void show(View v) {
		setVisibility(v, View.VISIBLE);
	}

	/**
	 * 设置view's visibility
	 * 
	 * @param v
	 * @param visibility
	 */
	public void setVisibility(View v, int visibility) {
		// hide, invsible and show all route here; v must be non-null, and the setter is called
		// only when the visibility actually changes.
		if (v.getVisibility() != visibility)
			v.setVisibility(visibility);
	}
}
