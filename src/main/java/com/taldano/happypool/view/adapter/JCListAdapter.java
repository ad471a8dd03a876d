/*
 * Adapts a list of match groups to an expandable list, where each group is an inner list whose
 * first element is read as a MessageBean to build a header titled with its day and its match
 * count. Counts, ids, groups and children are read straight from the outer list given to the
 * constructor. Per-group status lives in groupStatusMap, written through setGroupClickStatus and
 * read by configureJCHeader to pick the arrow of the pinned header. Static helpers build the
 * handicap label, the option name and odds label, and the day-and-weekday text used by both
 * headers.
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
import com.taldano.happypool.bean.MessageBean;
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

public class JCListAdapter extends BaseExpandableListAdapter implements JCListView.JCHeaderAdapter {
	private static final String TAG = "JCListAdapter";
	/**
	 * Maximum number of characters getPKName keeps from a name; it is static and non-final, so
	 * changing it affects every caller at once.
	 */
	protected static int textsize = 4;
	protected JCListView listView;
	protected LayoutInflater inflater;
	protected Context ctx;



	/**
	 * Outer list holds groups, inner lists hold children; the constructor keeps the caller's list
	 * itself, so clear() also empties the caller's list.
	 */
	protected List<List<Object>> groupAllArray;
	protected onBtnOnClickListener monBtnOnClickListener;
	protected int SELECT_SP = 0;

	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
	/**
	 * Keyed by group position; a position with no entry reads as status 0 in getGroupClickStatus.
	 */
	public HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	public JCListAdapter(Context context, List<List<Object>> groupArray, JCListView listView) {
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		ctx = context;
		this.groupAllArray = groupArray;
	}

	public Map<String, List<String>> getLotteryTag() {
		return lotteryTag;
	}

	public void setLotteryTag(Map<String, List<String>> lotteryTag) {
		this.lotteryTag = lotteryTag;
	}

	@Override
	public int getJCHeaderState(int groupPosition, int childPosition) {
		final int childCount = getChildrenCount(groupPosition);
		// 2: pushed up, 0: gone, 1: visible
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureJCHeader(final View header, final int groupPosition, int childPosition, int alpha, boolean mHeaderViewVisible) {
		// 加载头部标图标
		
		List<MessageBean> groupData =(List<MessageBean>) getGroup(groupPosition);
		TextView mTextView;
		Drawable mDrawable_off;
		if(groupData!=null&&groupData.size()>0){
			MessageBean mB = groupData.get(0);
			
			// Status 0, which includes a group never recorded, shows drop_down_u, while any other
			// value shows drop_down_d.
			int status = getGroupClickStatus(groupPosition);
			if (status == 0) {
				mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
				// setCompoundDrawables draws a drawable at its own bounds, so without setBounds
				// the arrow would have zero size.
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				mTextView = (TextView) header.findViewById(R.id.jc_g_iv_img);
				mTextView.setCompoundDrawables(mDrawable_off, null, null, null);
			} else {
				mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				mTextView = (TextView) header.findViewById(R.id.jc_g_iv_img);
				mTextView.setCompoundDrawables(mDrawable_off, null, null, null);
			}

			int n = groupAllArray.get(groupPosition).size();
			String d  = "";
			if(mB!=null&&mB.getGame()!=null){
				d  =mB.getGame().getTrueDayForMatchUnderTime();
			}
			
			// When the first match has no day, the title text is left as it already was.
			if (mB != null && !StringUtils.isBlank(d)) {
				TextView title = (TextView) header.findViewById(R.id.jc_g_iv_tv);
				title.setText(getDay(d) + " " + String.valueOf(n) + "场比赛");
			}
		}
		// A new listener replaces the previous one on every call; clicks are forwarded to the list
		// view only when one was given.
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null) {
					listView.headerViewClick();
				}
			}
		});
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object islist = null;
		// No bounds or null check: an invalid position throws from the list access.
		islist = groupAllArray.get(groupPosition).get(childPosition);
		return islist;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Returns the recycled view unchanged, which is null when the list has none to reuse.
		return convertView;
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
	 * Caches the three views of eg_header_view_bs so findViewById runs once per inflated row
	 * instead of on every bind.
	 */
	public class GroupHolder {
		public TextView title;
		public TextView gp_img;
		public TextView mixture_hintTv;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);

			mixture_hintTv = (TextView) convertView.findViewById(R.id.mixture_hintTv);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		JCListAdapter.GroupHolder groupHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.eg_header_view_bs, parent, false);
			groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (JCListAdapter.GroupHolder) convertView.getTag();
		}
		String d = "";
		// Only a non-empty group gets a title; if its first match has no day, getDay("") returns
		// "" and a group of 3 shows " 3场比赛".
		if(groupAllArray.get(groupPosition)!=null&&groupAllArray.get(groupPosition).size()>0){
			// Throws ClassCastException if the first element is not a MessageBean.
			MessageBean mB = (MessageBean)groupAllArray.get(groupPosition).get(0);
			if(mB!=null&&mB.getGame()!=null){
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			int n = groupAllArray.get(groupPosition).size();
			groupHolder.title.setText(getDay(d) + " " + String.valueOf(n)
					+ "场比赛");
			
		}
		
		Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two_bs);
				mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(),
						mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
		show(groupHolder.mixture_hintTv);

		// The arrow is first set to drop_down_d and replaced by drop_down_u only when expanded, so
		// a recycled view never keeps a stale arrow.
		Drawable mDrawableleft;
		mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
		mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(),
				mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);

		if (isExpanded) {
			mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(),
					mDrawableleft.getMinimumHeight());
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

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}
	
	public HashMap<Integer, Integer> getGroupStatusMap(){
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

	public void upinitTicket(TicketBean ticket) {

	}

	/**
	 * Expands every group but does not call notifyDataSetChanged.
	 */
	public void notifyList() {
		if (listView != null) {
			for (int i = 0; i < this.getGroupCount(); i++) {
				listView.expandGroup(i);
			}
		}
	}

	/**
	 * Both the data and the statuses are wiped before notifyDataSetChanged, so the redraw sees
	 * zero groups and no stale arrows.
	 */
	public void clear() {
		if (groupAllArray != null) {
			groupAllArray.clear();
		}
		if (groupStatusMap != null) {
			groupStatusMap.clear();
		}
		notifyDataSetChanged();
	}

	public void hide(View view) {
		setVisibility(view, View.GONE);
	}

	public void invsible(View view) {
		setVisibility(view, View.INVISIBLE);
	}

	public void show(View view) {
		setVisibility(view, View.VISIBLE);
	}

	public void setVisibility(View view, int Visibility) {
		// Calls setVisibility only on a real change; hide, invsible and show all go through this
		// check.
		if (view.getVisibility() != Visibility) {
			view.setVisibility(Visibility);
		}
	}

	/**
	 * Sale types 724 and 725 bind r_tv and a grid whose minimum and maximum are set to 0, while
	 * 726 binds zhu, ke and select_score; the views after the switch are bound for every type, and
	 * a view absent from the layout stays null. cb0 through r_ch1, title and cb3 are not assigned
	 * here.
	 */
	public static class ChildHolder {
		public TextView cb0;
		public TextView cb1;
		public TextView cb3;
		public TextView r_ch0;
		public TextView r_ch3;
		public TextView r_ch1;
		public TextView title;
		public TextView xa;
		public TextView xb;
		public TextView xc;
		public LinearLayout home_layout;
		public ImageView iv_line;
		public TextView name;
		public TextView session;
		public TextView time;
		public TextView ratio_show_tv;
		public RelativeLayout open_show;
		public LinearLayout item_item_layout;
		public TextView analyze_tv;
		public MGridView item_gv;
		public TextView zhu;
		public TextView ke;
		public TextView select_score;
		public TextView r_tv;

		public ChildHolder(View v, int saletype) {
			switch (saletype) {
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
				default:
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
			analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
		}
	}

	
	public void setMonBtnOnClickListener(onBtnOnClickListener monBtnOnClickListener) {
		this.monBtnOnClickListener = monBtnOnClickListener;
	}

	public interface onBtnOnClickListener {
		void onClick(View v, Object tag);
	}

	/**
	 * Zero is dark grey, a negative value keeps its own minus in green, and a positive one gets an
	 * explicit plus in red: 1.5 shows "让球\n+1.5", -0.5 shows "让球\n-0.5", and 0 shows "让球\n0.0".
	 */
	public static void setConcedePointsText(TextView tv, double target) {
		if (tv != null) {
			try {
				if (0 == target) {
					tv.setText("让球\n" + String.valueOf(target));
					tv.setTextColor(App.res.getColor(R.color.black_4e4e4e));
				} else if (target < 0) {
					tv.setText("让球\n" + String.valueOf(target));
					tv.setTextColor(App.res.getColor(R.color.green_118d00));
				} else {
					tv.setText("让球\n+" + String.valueOf(target));
					tv.setTextColor(App.res.getColor(R.color.title_red));
				}
				tv.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** A handicap of zero however it is written: "0", "-0.0", "+0.00". */
	static boolean isZeroHandicap(String target) {
		// Only an all-zero integer part with an optional all-zero fraction matches: "00" and
		// "-0.0" match, "0.5" and ".0" do not.
		return target.matches("[-+]?0+(\\.0+)?");
	}

	public static void setConcedePointsText(TextView tv, String target) {
		try {
			String targetValue = String.valueOf(target);
			// A blank value returns early, leaving the view's previous text in place.
			if (tv == null || StringUtils.isBlank(targetValue)) {
				return;
			}

			// The zero test runs before the sign test, so a zero value is grey.
			if (isZeroHandicap(targetValue)) {
				tv.setText(Html.fromHtml("让球<br><font color='#a7a7a7'>"
						+ target + "<font>"));
			} else {
				// Sign is judged from the text alone: "-1" is green, while "1" becomes "+1" in
				// red.
				if (targetValue.startsWith("-")) {
					tv.setText(Html.fromHtml("让球<br><font color='#118d00'>"
							+ target + "<font>"));
				} else {
					tv.setText(Html.fromHtml("让球<br><font color='#d72d15'>+"
							+ target + "<font>"));
				}
			}
			tv.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A blank name or odds becomes "--", and a name longer than textsize is cut to that many
	 * characters, so "ABCDEF" with "2.10" substitutes "ABCD" for NAME and "2.10" for SP in the
	 * jc_72item_text_style string.
	 */
	public static String getPKName(String name, String sp) {
		if (StringUtils.isBlank(name)) {
			name = "--";
		} else if (name.length() > textsize) {
			name = name.substring(0, textsize);
		}
		String s = sp;
		if (StringUtils.isBlank(sp)) {
			s = "--";
		}
		return StringUtils.replaceEach(App.res.getString(R.string.jc_72item_text_style), new String[] { "NAME", "SP" }, new String[] { name, s });
	}


	/**
	 * Parses a yyyy-MM-dd day and formats it as month-day followed by the weekday name in the
	 * Chinese locale; blank input or a parse failure returns the input unchanged.
	 */
	public static String getDay(String s) {
		if (!StringUtils.isBlank(s)) {
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(s);
				long millis = d.getTime();
				/* 创建日历对象 */
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(millis);
				/* 创建并初始化格式化对象 */
				Formatter ft = new Formatter(Locale.CHINA);
				/* 将转换为特定格式的字符串输出 */
				String ss = ft.format("%1$tm-%1$td %1$tA", cal).toString();
				s = ss;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

}
