/*
 * Builds a football betting list that is grouped by match day, with a nine-option grid of
 * paired-outcome odds under each match, and stores the picks on a shared TicketBean. getGroupView
 * and configureJCHeader draw each day header with its date, weekday and match count. getChildView
 * binds one match row and attaches a grid listener that writes the picks into the ticket's scene
 * map, keyed by match issue, and into its selected-object list. No more than 15 matches may be
 * picked at once. The handler gets an empty message 0 after a valid change.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL728ListAdapter extends JCListAdapter {
	private final static String TAG = "JCPL728ListAdapter";
	/**
	 * Labels for the nine grid options, in the same order as tags, so option index i shows
	 * textStrs[i] and is stored as tags[i].
	 */
	public static String[] textStrs = { "胜-胜", "胜-平", "胜-负", "平-胜", "平-平", "平-负", "负-胜", "负-平", "负-负" };
	public static String[] tags = { "33", "31", "30", "13", "11", "10", "03", "01", "00" };
	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
	JCPL728ListAdapter.ChildHolder cholder = null;
	MessageBean itemMB = null;
	protected TicketBean ticket;
	protected LayoutInflater inflater;
	/** 所有 */
	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	protected android.os.Handler mHandler;
	protected Context ctx;
	/** 体彩固定的玩法 */
	protected int CHILD_SALESTYPE;
	public MGridView[] mgv = new MGridView[3];
	public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

	/**
	 * All fields, inflater included, are set only when both ticket and groupArray are non-null.
	 */
	public JCPL728ListAdapter(Context context, List<List<Object>> groupArray, JCListView listView, android.os.Handler mHandler, TicketBean ticket) {
		super(context, groupArray, listView);
		if (ticket != null && groupArray != null) {
			inflater = LayoutInflater.from(context);
			this.groupAllArray = groupArray;
			this.listView = listView;
			this.mHandler = mHandler;
			this.ticket = ticket;
			this.ctx = context;
			// The lottery id is fixed for the adapter's lifetime, unless upinitTicket swaps the
			// ticket.
			CHILD_SALESTYPE = ticket.getLotteryId();
		}
	}

	@Override
	public void configureJCHeader(View header, int groupPosition, int childPosition, int alpha, boolean mHeaderViewVisible) {
		// The pinned header shows the first match of the group under it; with an empty group it
		// keeps its old text and icon.
		List<MessageBean> groupData = (List<MessageBean>) getGroup(groupPosition);
		if (groupData != null && groupData.size() > 0) {
			MessageBean mB = groupData.get(0);
			// Click status 0 picks the drop_down_u arrow and any other status picks drop_down_d;
			// setBounds is needed because setCompoundDrawables draws nothing unbounded.
			if (getGroupClickStatus(groupPosition) == 0) {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			} else {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			}
			// The header reads, for example, "<date weekday> 6场比赛可投" for a group of six matches.
			int n = groupAllArray.get(groupPosition).size();
			String d = "";
			if (mB.getGame() != null) {
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			if (mB != null && !StringUtils.isBlank(d)) {
				((TextView) header.findViewById(R.id.jc_g_iv_tv)).setText(JCPL728ListAdapter.getDay(d) + " " + String.valueOf(n) + "场比赛可投");
				((TextView) header.findViewById(R.id.jc_g_iv_tv)).postInvalidate();
			}
		}
		// A header click is passed to the list view, which decides whether to expand or collapse.
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null)
					listView.headerViewClick();
			}
		});
	}

	/** 设置集团样式的日期标题 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String d = "";
		// A row is inflated only when no recycled view exists, and the GroupHolder in its tag
		// saves repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view, parent, false);
			GroupHolder groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		if (groupAllArray.get(groupPosition) != null && groupAllArray.get(groupPosition).size() > 0) {
			MessageBean mB = (MessageBean) groupAllArray.get(groupPosition).get(0);
			if (mB.getGame() != null) {
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			int n = groupAllArray.get(groupPosition).size();
			groupHolder.title.setText(JCPL728ListAdapter.getDay(d) + " " + String.valueOf(n) + "场比赛可投");
		}
		Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two);
		mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示不可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
		show(groupHolder.mixture_hintTv);
		// The arrow is reset to drop_down_d on every bind, then changed to drop_down_u when
		// expanded, so a recycled view never keeps a stale arrow.
		Drawable mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
		mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
		groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		if (isExpanded == true) {
			mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
			mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
			groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
		}
		return convertView;
	}

	/**
	 * 日期转换
	 * 
	 * @param s
	 * @return yyyy-MM-dd 星期
	 */
	public static String getDay(String s) {
		// A blank input is returned as it is, and so is one that fails to parse, because ss starts
		// as the input.
		String ss = s;
		if (StringUtils.isBlank(s)) {
			return ss;
		} else {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				Date d = f.parse(s);
				long millis = d.getTime();
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(millis);
				Formatter ft = new Formatter(Locale.CHINA);
				// Locale.CHINA makes %tA give the Chinese weekday name, and all four fields come
				// from the same argument by index 1$.
				ss = ft.format("%1$tY-%1$tm-%1$td %1$tA", cal).toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return ss;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String sn = "";
		// When a row is recycled, its grid selection is emptied first so the previous match's
		// picks don't show before the ticket state is restored below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose45_itemview, parent, false);
			cholder = new ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<Integer>());
			mv.notifyDataSetChanged();
		}
		// cholder is an instance field that every call overwrites, so the listeners below capture
		// the final rowHolder instead.
		cholder = (ChildHolder) convertView.getTag();
		final ChildHolder rowHolder = cholder;
		itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
		String stm = itemMB.getStopSellingTime();
		if (StringUtils.isBlank(stm)) {
		} else {
			// For "yyyy-MM-dd HH:mm:ss" the part after the space is kept and its last three
			// characters are cut off: "12:30:00" becomes "12:30", then the closing suffix is
			// added.
			if (stm.length() > 3 && stm.contains(" ")) {
				stm = (stm.split(" "))[1];
				stm = (String) stm.subSequence(0, stm.length() - 3);
				stm = stm + "截止";
			}
		}
		String.valueOf(itemMB.getMatchIssue());
		int issuekey = itemMB.getMatchIssue();
		String ln = "";
		ln = itemMB.getMatchNumber();
		if (itemMB.getGame() != null) {
			// The color string needs at least six characters, and "#" is added so Color.parseColor
			// accepts it.
			if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length() >= 6) {
				String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();
				Color color = new Color();
				cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
			}
			String h = itemMB.getGame().getHomeTeamName();
			// Team names longer than textsize, a field of the superclass, are cut to that many
			// characters.
			if (h.length() > textsize) {
				h = h.substring(0, textsize);
			}
			cholder.zhu.setText(h);
			String g = itemMB.getGame().getGuestTeamName();
			if (g.length() > textsize) {
				g = g.substring(0, textsize);
			}
			cholder.ke.setText(g);
			sn = itemMB.getGame().getShortLeagueName();
		}
		// The single-bet marker shows only when SingleSupports exists and its HFWDL flag is 0.
		if (itemMB.SingleSupports != null && itemMB.SingleSupports.HFWDL == 0) {
			show(cholder.danTv);
		} else {
			hide(cholder.danTv);
		}
		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();
		if (itemMB.getOptionsBonus() != null && itemMB.getOptionsBonus().size() != 0) {
			for (int i = 0; i < itemMB.getOptionsBonus().size(); i++) {
				CTableItem mCTableItem = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
				mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
				// The grid has three columns, so indices 2 and 5 end the first two rows, 6 to 8
				// form the bottom row and 8 is the last cell; each position gets its own set of
				// side boundaries.
				if (i == 2 || i == 5) {
					mCTableItem.showSideBoundary(1, 1, 1, -1);
				} else {
					if (i < 6) {
						mCTableItem.showSideBoundary(1, -1, 1, -1);
					} else {
						if (i == 8) {
							mCTableItem.showSideBoundary(1, 1, 1, 1);
						} else {
							mCTableItem.showSideBoundary(1, -1, 1, 1);
						}
					}
				}
				// Both the selected and unselected HTML are kept on the item so the grid can swap
				// them; odds are formatted as "0.00", so 3.5 shows as "3.50".
				mCTableItem.selectText = getOptionHtmlText(true, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))));
				mCTableItem.unSelectText = getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))));
				mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))))));
				mCTableItem.setClick(true);
				// Only the first nine options get a tag; with more options than that, the counts
				// below differ and the grid is left uninitialized.
				if (tags.length > i) {
					simplList.add(tags[i]);
				}
				customItems.add(mCTableItem);
			}
		}
		if (simplList.size() == customItems.size()) {
			cholder.item_gv.simpleInit(simplList, customItems);
			cholder.item_gv.setNumColumns(3);
		}
		if (!StringUtils.isBlank(sn)) {
			if (sn.length() > textsize) {
				sn = sn.substring(0, textsize);
			}
			cholder.name.setText(sn);
		}
		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}
		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {
			hide(cholder.iv_line);
			
		} else {
			show(cholder.iv_line);
		}
		// If the ticket already holds picks for this issue, they are merged into the grid's
		// selected list without duplicates. Otherwise the grid is cleared and the match is removed
		// from both ticket collections, keeping them in step.
		if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf((ticket.getSceneMap().get(String.valueOf(issuekey))).get(i))) {
					cholder.item_gv.getSelectedBalls().add((ticket.getSceneMap().get(String.valueOf(issuekey))).get(i));
				}
			}
		} else {
			cholder.item_gv.clear();
			if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
				ticket.getSelectObject().remove(itemMB);
				
			}
			if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
				ticket.getSceneMap().remove(String.valueOf(issuekey));
			}
		}

		// The refresh is posted to the handler so it runs after this bind has returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				rowHolder.item_gv.notifyDataSetChanged();
			}
		});
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			// The match is fetched again by position, and not from the shared itemMB field, which
			// later binds overwrite.
			public void onActionUp(List<String> selectedBalls) {
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (selectedBalls != null && selectedBalls.size() >= 0) {
					App.order.setWareIssue(itemMB.getWareNo());
					// With 15 matches already picked, choosing a 16th still passes this check. The
					// put raises the map size to 16, and the check below then removes the match,
					// clears its balls and shows the toast.
					if (15 >= ticket.getSceneMap().size()) {
						// A non-empty pick stores the list under the issue key; an empty one
						// removes the match from both collections.
						if (selectedBalls.size() > 0) {
							ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
							if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
								ticket.getSelectObject().add(itemMB);
							}
						} else {
							if (-1 != ticket.getSelectObject().indexOf(itemMB)) {
								ticket.getSelectObject().remove(itemMB);
							}
							if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
								ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
							}
						}
						if (ticket.getSceneMap().size() > 15) {
							ticket.removeObject(itemMB);
							selectedBalls.clear();
							rowHolder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}
					} else {
						//若场数大于资格数，则双方都不包含，然后直接刷新状态栏
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						rowHolder.item_gv.notifyDataSetChanged();
					}
				} else {
					System.out.println("jc---2--remove-->" + itemMB.getMatchIssue());
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
						ticket.getSelectObject().remove(itemMB);
						
					}
				}
				// The handler is told to refresh only while the ticket holds 15 matches or fewer;
				// above that, this match is removed and the limit toast is shown.
				if (15 >= ticket.getSceneMap().size()) {
					mHandler.sendEmptyMessage(0);
				} else {
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
						ticket.getSelectObject().remove(itemMB);
					}
					MyToast.showToast(ctx, "允许选择场数最多为15场!");
				}
			}
		});
		// A DataCenterMatchId of 0 makes the analysis link invisible but keeps its space, so the
		// row layout doesn't move.
		if(0 == itemMB.DataCenterMatchId){
			invsible(cholder.analyze_tv);
		}else{
		    show(cholder.analyze_tv);
		}
		// Clicks are passed to monBtnOnClickListener together with the match found at this
		// position, and only when both are non-null.
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (monBtnOnClickListener != null && itemMB != null) {
					monBtnOnClickListener.onClick(v, itemMB);
				}
			}
		});
		return convertView;
	}

	class ChildHolder {
		TextView title;
		LinearLayout home_layout;
		MGridView item_gv;
		TextView danTv;
		TextView name, session, time, zhu, ke;
		ImageView iv_line;
		TextView analyze_tv, xa, xb, xc;
		LinearLayout item_item_layout;

		/**
		 * The grid's minimum and maximum counts are both set to 0 when the holder is created,
		 * before any binding.
		 */
		public ChildHolder(View v) {
			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			item_gv = (MGridView) v.findViewById(R.id.item_gv);
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
			danTv = (TextView) v.findViewById(R.id.danTv);
			name = (TextView) v.findViewById(R.id.name);
			session = (TextView) v.findViewById(R.id.session);
			time = (TextView) v.findViewById(R.id.time);
			zhu = (TextView) v.findViewById(R.id.zhu);
			ke = (TextView) v.findViewById(R.id.ke);
			iv_line = (ImageView) v.findViewById(R.id.iv_line);
			analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
			xa = (TextView) v.findViewById(R.id.xa);
			xb = (TextView) v.findViewById(R.id.xb);
			xc = (TextView) v.findViewById(R.id.xc);
			item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
		}
	}

	public class GroupHolder {
		public TextView title, gp_img, mixture_hintTv;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			// The hint view is forced visible because getGroupView always fills it with its icon
			// and text.
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			mixture_hintTv = (TextView) convertView.findViewById(R.id.mixture_hintTv);
		}
	}

	@Override
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		// A null ticket leaves the current one in place, so getChildView always has a ticket to
		// read.
		if (ticket != null) {
			this.ticket = ticket;
		}
	}

	/**
	 * i indexes textStrs, so it must be in 0..8. A blank odds string is shown as "--". The NAME
	 * and SP placeholders in the selected or unselected string resource template are replaced in a
	 * single pass.
	 */
	public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
		if (StringUtils.isBlank(sp)) {
			sp = "--";
		}
		return isSelect ? StringUtils.replaceEach(App.res.getString(R.string.jc_729item_selectText_style), new String[] { "NAME", "SP" }, new String[] { textStrs[i], sp }) : StringUtils.replaceEach(App.res.getString(R.string.jc45text_style), new String[] { "NAME", "SP" }, new String[] { textStrs[i], sp });
	}
}
