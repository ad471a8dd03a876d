/*
 * Binds an expandable list of matches grouped by day, where each row offers win/draw/loss odds for
 * a plain play and a handicap play, and a dialog offers four grids of further plays. All picks
 * live in the shared TicketBean. Its scene map holds the chosen option tags per match issue, its
 * select list holds the chosen MessageBean objects, and moreNumMap counts the picks that came from
 * the dialog's extra grids. getChildView restores each row's grid from the scene map on every
 * bind, while the row's action-up listener and the dialog's confirm button write back to it. A cap
 * of fifteen selected matches is checked in the row listener and before the dialog opens, and
 * accepted changes end with an empty message 0 on the handler.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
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
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Relies on inherited members that are not declared here: textsize, monBtnOnClickListener and the
 * show, hide and invsible helpers.
 */
public class JCPL7299ListAdapter extends JCListAdapter {

	private static final String TAG = "JCPL7299ListAdapter";
	/**
	 * Holds only one more-options dialog at a time. The opener dismisses any visible dialog before
	 * replacing this reference, and the dialog's cancel and confirm buttons dismiss it through
	 * this field.
	 */
	Dialog moreLotteryDialog;

	
	/**
	 * Option tags for the HFWDL grid in cell order, nine entries. initMoreDialogView gives one to
	 * each odds cell while the index is below nine, and showTicket and updateTicket match these
	 * same strings against the scene map.
	 */
	public static String TAGS_728[] = new String[] { "728^33", "728^31",
		"728^30", "728^13", "728^11", "728^10", "728^03", "728^01",
		"728^00" };
	
	protected LayoutInflater inflater;
	/**
	 * Same list that is passed to the superclass. Every read casts
	 * groupAllArray.get(group).get(child) to MessageBean, so each inner list must hold only
	 * MessageBean objects.
	 */
	protected List<List<Object>> groupAllArray;
	protected int SELECT_SP = 0;
	protected JCListView listView;
	protected Handler mHandler;
	protected TicketBean ticket;
	protected  Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
	protected Context ctx;

	/**
	 * Copied from the ticket's lottery id at construction and not refreshed by upinitTicket.
	 */
	protected int CHILD_SALESTYPE;
	/**
	 * Holder and bean of the row bound most recently. getChildView overwrites both on every call,
	 * so the click listeners re-read the bean from groupPosition and childPosition instead of
	 * trusting itemMB.
	 */
	JCPL7299ListAdapter.ChildHolder cholder = null;
	MessageBean itemMB = null;
	/**
	 * Grids of the open dialog, by index: 0 holds both win/draw/loss plays, 1 the Goal odds, 2 the
	 * HFWDL odds and 3 the Score odds. initMoreDialogView replaces them for each dialog, and
	 * showTicket and updateTicket walk them in this order.
	 */
	public MGridView[] mLotteryOptions = new MGridView[4];
	/**
	 * Markers beside the Goal and HFWDL grids in the dialog, shown when the matching
	 * SingleSupports flag is 0.
	 */
	public TextView[] danTv = new TextView[2];
	/**
	 * Option names that getOptionHtmlText indexes by i, so only 0, 1 and 2 are valid indexes.
	 */
	static String[] spfText = { "胜", "平", "负" };
	
	public JCPL7299ListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView, Handler mHandler, TicketBean ticket) {
		// super receives the arguments before the null check, so the superclass is set up even
		// when this class skips its own fields.
		super(context, groupArray, listView);
		// With a null ticket or groupArray the constructor stops here and inflater, groupAllArray,
		// listView, mHandler, ticket and ctx stay null. Every bind reads them, so callers must
		// pass both non-null before the list is shown.
		if ((ticket == null) || (groupArray == null)) {
			return;
		}
		this.inflater = LayoutInflater.from(context);
		this.groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		this.ctx = context;
		this.CHILD_SALESTYPE = ticket.getLotteryId();
		
	}

	/**
	 * Fills the pinned header view for groupPosition with the same title and hint as getGroupView.
	 * The arrow comes from getGroupClickStatus: status 0 gets drop_down_u and any other status
	 * gets drop_down_d. childPosition, alpha and mHeaderViewVisible are not read.
	 */
	public void configureJCHeader(View header, int groupPosition,
			int childPosition, int alpha, boolean mHeaderViewVisible) {
		List<MessageBean> groupData = (List<MessageBean>) getGroup(groupPosition);
		if ((groupData != null) && (groupData.size() > 0)) {
			MessageBean mB = groupData.get(0);
			if (getGroupClickStatus(groupPosition) == 0) {
				Drawable mDrawable_off = App.res
						.getDrawable(R.drawable.drop_down_u);
				// setCompoundDrawables draws a drawable at its current bounds, so the bounds are
				// set first, here to the drawable's minimum size.
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img))
						.setCompoundDrawables(mDrawable_off, null, null, null);
			} else {
				Drawable mDrawable_off = App.res
						.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0,
						mDrawable_off.getMinimumWidth(),
						mDrawable_off.getMinimumHeight());
				((TextView) header.findViewById(R.id.jc_g_iv_img))
						.setCompoundDrawables(mDrawable_off, null, null, null);
			}
			// The title counts every match in the group. For a group of 5 it reads the formatted
			// day, a space, 5 and then the suffix text.
			int n = groupAllArray.get(groupPosition).size();
			String d = "";
			if (mB.getGame() != null)
				d = mB.getGame().getTrueDayForMatchUnderTime();
			if ((mB != null) && (!StringUtils.isBlank(d))) {
				((TextView) header.findViewById(R.id.jc_g_iv_tv))
						.setText(getDay(d) + " " + String.valueOf(n) + "场比赛可投");
				((TextView) header.findViewById(R.id.jc_g_iv_tv))
						.postInvalidate();
			}
		}
		Drawable mDrawable_left = App.res
				.getDrawable(R.drawable.isallow_dan_img_two);
		mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(),
				mDrawable_left.getMinimumHeight());
		((TextView) header.findViewById(R.id.mixture_hintTv)).setText("表示不可投单关");
		((TextView) header.findViewById(R.id.mixture_hintTv))
		.setCompoundDrawables(mDrawable_left, null, null, null);
		
		// The hint with its marker is shown on the header every time, explaining the marker used
		// on the row cells.
		show(header.findViewById(R.id.mixture_hintTv));
		
		// Each call installs a new listener, and a tap on the pinned header is forwarded to the
		// list view when one was given.
		header.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (JCPL7299ListAdapter.this.listView != null)
					JCPL7299ListAdapter.this.listView.headerViewClick();
			}
		});
	}

	/**
	 * Inflates eg_header_view only when no recycled view is passed, and caches a GroupHolder in
	 * the view's tag. The title is rebuilt from the group's first match and the hint is refreshed.
	 * The arrow is drop_down_d when the group is collapsed and drop_down_u when it is expanded.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String d = "";
		JCPL7299ListAdapter.GroupHolder groupHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view, parent, false);
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			groupHolder = new JCPL7299ListAdapter.GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		
		// Read back from the tag in both paths, so a new view and a recycled view use the holder
		// in the same way.
		groupHolder = (JCPL7299ListAdapter.GroupHolder)convertView.getTag();
		
		// A null or empty group leaves the previous title of a recycled view in place.
		if ((groupAllArray.get(groupPosition) != null)
				&& (groupAllArray.get(groupPosition)
						.size() > 0)) {
			MessageBean mB = (MessageBean) groupAllArray
					.get(groupPosition).get(0);
			if ((mB != null) && (mB.getGame() != null)) {
				// d stays empty when the first bean or its game is null. getDay then returns the
				// empty string unchanged, so the title starts with a space.
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			int n = groupAllArray.get(groupPosition).size();
			groupHolder.title.setText(getDay(d) + " " + String.valueOf(n) + "场比赛可投");
		}
		
		Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two);
		mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示不可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
		
		show(groupHolder.mixture_hintTv);
		
		// drop_down_d is set first and replaced only when the group is expanded.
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
	
	/**
	 * Turns text that starts with yyyy-MM-dd into a two-digit month, a dash, a two-digit day, a
	 * space and the full weekday name, formatted under Locale.CHINA. DateFormat.parse reads from
	 * the start and may stop early, so trailing text such as a time is ignored. Blank input is
	 * returned as is, and on a ParseException ss still equals the input, so the original text
	 * comes back.
	 */
	public static String getDay(String s) {
		String ss = s;
		if (!StringUtils.isBlank(s)) {
			try {
				Date d = new SimpleDateFormat("yyyy-MM-dd").parse(s);
				long millis = d.getTime();
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(millis);

				Formatter ft = new Formatter(Locale.CHINA);
				// %1$ makes all three conversions read the single Calendar argument.
				ss = ft.format("%1$tm-%1$td %1$tA", cal).toString();
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			s = ss;
		}
		return s;
	}

	/**
	 * Builds one match row. Team, league, number and cutoff labels are filled first. The grid then
	 * gets a plain label cell, the plain odds or placeholders, a handicap label cell, and the
	 * handicap odds or placeholders. Finally the selection is restored from the ticket, and
	 * listeners are set for grid picks, the more-options dialog and the analysis button. Grid
	 * cells and tags are rebuilt on every bind.
	 */
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String h = "";
		String g = "";
		String sn = "";
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose7299_itemview,
					parent, false);
			cholder = new JCPL7299ListAdapter.ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			// A recycled row still carries the previous match's picks. Emptying its grid selection
			// first keeps them from appearing on this match.
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}

		cholder = ((JCPL7299ListAdapter.ChildHolder) convertView.getTag());

		itemMB = (MessageBean) groupAllArray.get(groupPosition)
				.get(childPosition);
		// Keeps the part after the first space and drops its last three characters, so a time part
		// of 20:30:00 becomes 20:30 before the suffix is appended. A value without a space, or of
		// three characters or fewer, is shown unchanged.
		String stm = itemMB.getStopSellingTime();
		if ((!StringUtils.isBlank(stm)) && (stm.length() > 3)
				&& (stm.contains(" "))) {
			stm = stm.split(" ")[1];
			stm = (String)stm.subSequence(0, stm.length() - 3);
			stm = stm + "截止";
		}
		
		String sm = String.valueOf(itemMB.getMatchIssue());
		int smc = itemMB.getMatchIssue();
		String ln = itemMB.getMatchNumber();
		if (itemMB.getGame() != null) {
			if ((!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()))
					&& (itemMB.getGame().getMatchColorRGB().length() >= 6)) {
				// Color.parseColor accepts # followed by six or eight hex digits. The length check
				// only rules out shorter values.
				String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();
				new Color();
				cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
			}
			h = itemMB.getGame().getHomeTeamName();
			// Team names longer than the inherited textsize are cut to that many characters. The
			// league name below gets the same limit.
			if (h.length() > this.textsize) {
				h = h.substring(0, this.textsize);
			}
			cholder.zhu.setText(h);
			g = itemMB.getGame().getGuestTeamName();
			if (g.length() > this.textsize) {
				g = g.substring(0, this.textsize);
			}
			cholder.ke.setText(g);
			sn = itemMB.getGame().getShortLeagueName();

		}
		
		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();
		
		// First cell: a non-clickable label for the plain win/draw/loss play. Its tag is an empty
		// string, so it never matches a saved pick.
		CTableItem mCTableItem = new CTableItem(ctx, R.color.gray_f0f0f0, R.color.gray_f0f0f0);
		mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
		mCTableItem.showSideBoundary(1, -1, 1, -1);
		mCTableItem.getTextView().setText("胜平负");
		mCTableItem.get_isAllow_dan();
		mCTableItem.setClick(false);
		
		// A SingleSupports flag of 0 shows the marker that the header hint explains as not open to
		// single bets, and 1 hides it. Any other value, or a null SingleSupports, leaves the
		// marker as the new item created it.
		if (itemMB.SingleSupports != null && itemMB.SingleSupports.WDLNH == 0) {
			show(mCTableItem.get_isAllow_dan());
		} else if(itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.WDLNH) {
			hide(mCTableItem.get_isAllow_dan());
		}
		
		simplList.add("");
		customItems.add(mCTableItem);
		
		// Without OptionsRuleBonus2 the grid gets only the label cell, with no odds and no
		// handicap cells.
		if (itemMB.OptionsRuleBonus2 != null) {
	
			if (itemMB.OptionsRuleBonus2.WDLNH != null && itemMB.OptionsRuleBonus2.WDLNH.size() > 0) {
				// One clickable cell per plain odds value, formatted to two decimals.
				// getOptionHtmlText names each cell by index through spfText, so the list is read
				// as win, draw, loss and can hold at most three entries. selectText and
				// unSelectText hold the HTML for both states, and the cell's text starts as the
				// unselected one.
				for (int i = 0; i < itemMB.OptionsRuleBonus2.WDLNH.size(); i++) {
					mCTableItem = new CTableItem(ctx, R.color.red_d72d16,
							R.color.white_6f);
					mCTableItem.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
					// Index 2 is the last of the three cells and passes a different second
					// boundary argument from the first two.
					if (i == 2) {
						mCTableItem.showSideBoundary(1, 1, 1, -1);// 左上右下
					} else {
						mCTableItem.showSideBoundary(1, -1, 1, -1);// 左上右下
					}
					String tsp = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.WDLNH.get(i));
					mCTableItem.selectText = getOptionHtmlText(true, i, tsp);
					mCTableItem.unSelectText = getOptionHtmlText(false, i, tsp);
					mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, tsp)));
					mCTableItem.setClick(true);
					customItems.add(mCTableItem);
				}
				// Tags for the three odds cells in the same order, so the tag at a cell's position
				// names its option.
				simplList.addAll(Arrays.asList(new String[] {"724^3", "724^1",
						"724^0" }));
			} else {
				// With no plain odds, three non-clickable cells fill the slots. The middle one
				// stretches with weight 1 and shows the not-on-sale text, the outer ones are laid
				// out beside it, and each cell adds an empty tag.
				CTableItem mCTableItem1;
				for (int i = 0; i < 3; i++) {
					mCTableItem1 = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
					mCTableItem1.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
					if (1 == i) {
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						mCTableItem1.setBootLayout(mParams);
						mCTableItem1.showSideBoundary(-1, -1, 1, -1);// 左上右下
						mCTableItem1.getTextView().setText("官方未开售");
					} else {
						if (2 == i) {
							LinearLayout.LayoutParams mParams_M = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams_M.leftMargin = -30;
							mCTableItem1.setBootLayout(mParams_M);
							mCTableItem1.showSideBoundary(-1, 1, 1, -1);// 左上右下
						} else {
							LinearLayout.LayoutParams mParams_Z = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams_Z.rightMargin = -30;
							mCTableItem1.setBootLayout(mParams_Z);
							mCTableItem1.showSideBoundary(1, -1, 1, -1);// 左上右下
							// The -30 px right-margin params set just above are replaced here by
							// plain wrap-content params, so this first cell ends with no negative
							// margin.
							mCTableItem1.setBootLayout(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
						}
					}
					mCTableItem1.setClick(false);
					simplList.add("");
					customItems.add(mCTableItem1);
				}
			}
			
			// Label cell for the handicap play. TargetValue is cast to int before it is shown, so
			// -1.0 is passed as "-1".
			CTableItem mCTableItem1 = new CTableItem(ctx, R.color.gray_f0f0f0, R.color.gray_f0f0f0);
			mCTableItem1.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
			mCTableItem1.showSideBoundary(1, -1, 1, 1);// 左上右下
			setConcedePointsText(mCTableItem1.getTextView(), String.valueOf((int) itemMB.TargetValue));
			mCTableItem1.setClick(false);
			
			// Same marker rule as the plain label, but read from the WDL flag.
			if (itemMB.SingleSupports != null && itemMB.SingleSupports.WDL == 0) {
				show(mCTableItem1.get_isAllow_dan());
			} else if(itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.WDL) {
				hide(mCTableItem1.get_isAllow_dan());
			}
			
			simplList.add("");
			customItems.add(mCTableItem1);
			
			// Handicap odds follow the plain-odds pattern and use the tags 725^3, 725^1 and 725^0.
			// OptionsRuleBonus2 is already known to be non-null at this point.
			if (itemMB.OptionsRuleBonus2.WDL != null && itemMB.OptionsRuleBonus2.WDL.size() > 0) {
				for (int i = 0; i < itemMB.OptionsRuleBonus2.WDL.size(); i++) {
					mCTableItem1 = new CTableItem(ctx, R.color.red_d72d16,
							R.color.white_6f);
					mCTableItem1.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
					if (i == 2) {
						mCTableItem1.showSideBoundary(1, 1, 1, 1);// 左上右下
					} else {
						mCTableItem1.showSideBoundary(1, -1, 1, 1);// 左上右下
					}
					String tsp = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.WDL.get(i));
					mCTableItem1.selectText = getOptionHtmlText(true, i, tsp);
					mCTableItem1.unSelectText = getOptionHtmlText(false, i, tsp);
					mCTableItem1.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, tsp)));
					mCTableItem1.setClick(true);
					customItems.add(mCTableItem1);
				}
				simplList.addAll(Arrays.asList(new String[] {"725^3", "725^1",
						"725^0" }));
			}  else {
				// Handicap placeholders add 2 px padding to the boot layout. The middle cell keeps
				// -30 px margins on both sides, while the third cell's -30 px left margin is
				// replaced by plain params right after it is set.
				for (int i = 0; i < 3; i++) {
					CTableItem mCTableItem2 = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
					mCTableItem2.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
					mCTableItem2.getBoot_layout().setPadding(2, 2, 2, 2);
					if (1 == i) {
						LinearLayout.LayoutParams mParams_T = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						mParams_T.rightMargin = -30;
						mParams_T.leftMargin = -30;
						mCTableItem2.setBootLayout(mParams_T);
						mCTableItem2.showSideBoundary(-1, -1, 1, 1);// 左上右下
						mCTableItem2.getTextView().setText("官方未开售");
					} else {
						if (2 == i) {
							LinearLayout.LayoutParams mParams_M = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams_M.leftMargin = -30;
							mCTableItem2.setBootLayout(mParams_M);
							mCTableItem2.showSideBoundary(-1, 1, 1, 1);// 左上右下
							mCTableItem2.setBootLayout(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
						} else {
							LinearLayout.LayoutParams mParams_Z = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams_Z.rightMargin = -30;
							mCTableItem2.setBootLayout(mParams_Z);
							mCTableItem2.showSideBoundary(1, -1, 1, 1);// 左上右下
							mCTableItem2.setBootLayout(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
						}
					}
					mCTableItem2.setClick(false);
					simplList.add("");
					customItems.add(mCTableItem2);
				}
			}
			// simpleInit receives the tags and the views as two parallel lists. Label and
			// placeholder cells each add one tag, and each odds loop adds its three tags in one
			// step after the loop.
			cholder.item_gv.simpleInit(simplList,customItems);
		} else {
			cholder.item_gv.simpleInit(simplList, customItems);
		}
		
		if (!StringUtils.isBlank(sn)) {
			if (sn.length() > this.textsize) {
				sn = sn.substring(0, this.textsize);
			}
			cholder.name.setText(sn);
		}
		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}
		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}

		// The divider under the row is hidden only for the last match in its group.
		if (childPosition == groupAllArray.get(groupPosition).size() - 1)
			hide(cholder.iv_line);
		else {
			show(cholder.iv_line);
		}
		// Saved picks are keyed by the match issue as a string. A missing or empty entry means the
		// match is not selected.
		int issuekey = itemMB.getMatchIssue();
		if ((ticket.getSceneMap().containsKey(String.valueOf(issuekey)))
				&& ((ticket.getSceneMap().get(
						String.valueOf(issuekey))).size() > 0)) {
			// Copies each saved tag into the grid's selected list unless it is already there, so
			// binding the same row twice does not duplicate picks.
			for (int n = 0; n < (ticket.getSceneMap().get(
					String.valueOf(issuekey))).size(); n++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(
						(ticket.getSceneMap().get(
								String.valueOf(issuekey))).get(n))) {
					(cholder.item_gv
							.getSelectedBalls())
							.add((ticket
									.getSceneMap().get(
											String.valueOf(issuekey)))
									.get(n));
				}
			}
		} else {
			// With no saved picks the grid is cleared and the match is dropped from the select
			// list and the scene map. This also removes an empty entry left in the map.
			cholder.item_gv.clear();

			if ((ticket.getSelectObject() != null)
					&& (-1 != ticket.getSelectObject().indexOf(itemMB))) {
				ticket.getSelectObject().remove(itemMB);
			}
			if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
				ticket.getSceneMap().remove(String.valueOf(issuekey));
			}
		}
		// notifyDataSetChanged goes through the handler's queue instead of running inline. The
		// final local keeps this row's grid even after cholder is reassigned by the next bind.
		final MGridView rowGrid = cholder.item_gv;
		mHandler.post(new Runnable() {
			public void run() {
				rowGrid.notifyDataSetChanged();
			}
		});

		// Runs when a touch on the grid ends, with the grid's selected tags, and re-reads the bean
		// by position. With at most fifteen map entries the pick is saved; if saving made the
		// count sixteen, the match is removed, the grid emptied and a toast shown. For example,
		// with fifteen matches saved, a pick on a new match adds a sixteenth key, which the size
		// check after the put undoes.
		cholder.item_gv
				.setActionUpListener(new MGridView.ActionUpListener() {
					public void onActionUp(List<String> selectedBalls) {
						MessageBean itemMB = ((MessageBean) groupAllArray
								.get(groupPosition).get(childPosition));
						// A null selectedBalls drops the match from both the scene map and the
						// select list. An empty list is handled by the branch below.
						if ((selectedBalls == null)
								|| (selectedBalls.size() < 0))
						{
							if (ticket.getSceneMap().containsKey(
									String.valueOf(itemMB.getMatchIssue()))) {
								ticket.getSceneMap().remove(
										String.valueOf(itemMB.getMatchIssue()));
							}
							if ((ticket.getSelectObject() != null)
									&& (-1 != ticket
											.getSelectObject()
											.indexOf(itemMB))) {
								ticket.getSelectObject()
										.remove(itemMB);
							}
						} else if (15 >= ticket
								.getSceneMap().size()) {
							// A non-empty pick replaces the match's scene-map entry and adds the
							// bean to the select list once. An empty pick removes the match from
							// both.
							if (selectedBalls.size() > 0) {
								ticket.getSceneMap().put(
										String.valueOf(itemMB
												.getMatchIssue()),
										selectedBalls);
								if (-1 == ticket
										.getSelectObject()
										.indexOf(itemMB)) {
									ticket.getSelectObject()
											.add(itemMB);
								}
							} else {
								if (-1 != ticket
										.getSelectObject()
										.indexOf(itemMB)) {
									ticket.getSelectObject()
											.remove(itemMB);
								}
								if (ticket.getSceneMap()
										.containsKey(
												String.valueOf(itemMB
														.getMatchIssue()))) {
									ticket.getSceneMap().remove(
											String.valueOf(itemMB
													.getMatchIssue()));
								}
							}
							// If any of the four play types has flag 0, the value that shows the
							// single marker, the order's setSupportMx1 is set to false. Nothing in
							// this adapter sets it back to true.
							if ((itemMB.SingleSupports != null)
									&& ((itemMB.SingleSupports.WDL == 0)
											|| (itemMB.SingleSupports.HFWDL == 0)
											|| (itemMB.SingleSupports.Goal == 0) 
											|| (itemMB.SingleSupports.WDLNH == 0)
											)) {
								App.order.setSupportMx1(false);
							}

							// Every pick accepted under the cap records the bean's
							// CurrentTargetVersion on the shared order.
							App.order
									.setTargetVersion(itemMB.CurrentTargetVersion);

							// Rollback for a sixteenth match: removeObject, clearing the list and
							// redrawing undo the pick, and the early return skips both the handler
							// message and the later branch.
							if (ticket.getSceneMap().size() > 15) {
								ticket.removeObject(itemMB);
								selectedBalls.clear();
								rowGrid
										.notifyDataSetChanged();
								MyToast.showToast(
										JCPL7299ListAdapter.this.ctx,
										"允许选择场数最多为15场!");
								return;
							}

						} else {
							// Reached when the map already held more than fifteen entries before
							// this pick; the match is removed and its grid emptied.
							ticket.removeObject(itemMB);
							selectedBalls.clear();
							rowGrid.notifyDataSetChanged();
						}
						// Message 0 tells the handler to refresh after any change that leaves
						// fifteen or fewer matches. Otherwise the match's entry and bean are
						// removed again and the limit toast is shown.
						if (15 >= ticket.getSceneMap().size()) 
							mHandler.sendEmptyMessage(0);
						else {
							if (ticket.getSceneMap().containsKey(
									String.valueOf(itemMB.getMatchIssue()))) {
								ticket.getSceneMap().remove(
										String.valueOf(itemMB.getMatchIssue()));
							}
							if ((ticket.getSelectObject() != null)
									&& (-1 != ticket
											.getSelectObject()
											.indexOf(itemMB))) {
								ticket.getSelectObject()
										.remove(itemMB);
							}
							MyToast.showToast(
									JCPL7299ListAdapter.this.ctx,
									"允许选择场数最多为15场!");
						}
					}
				});

		// When moreNumMap has an entry for this match, the label shows how many extra picks the
		// dialog saved, using the red selector. Without an entry it shows the default two-line
		// text in the black selector.
		if (ticket.moreNumMap
				.containsKey(String.valueOf(itemMB.getMatchIssue()))) {
			cholder.moreOptions
					.setTextColor(App.res
							.getColorStateList(R.color.text_redtowhite_colors_selector));
			cholder.moreOptions.setText("更多\n"
					+String.valueOf(ticket.moreNumMap
							.get(String.valueOf(itemMB
									.getMatchIssue()))));
		} else {
			cholder.moreOptions.setText("更多\n选项");
			cholder.moreOptions
					.setTextColor(App.res
							.getColorStateList(R.color.text_blacktowhite_color_selector));
		}
		// Refuses to open when fifteen matches are saved and this match is not among them; a match
		// already saved can still be edited. Otherwise it builds the dialog view, marks saved
		// picks on its grids, and shows a dialog that ignores outside touches. Without
		// OptionsRuleBonus2 a toast reports that the extra odds could not be loaded.
		cholder.moreOptions.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only one dialog reference is kept, so a visible dialog is closed before a new
				// one replaces it.
				if ((moreLotteryDialog != null) && (moreLotteryDialog.isShowing())) {
					moreLotteryDialog.dismiss();
				}
				MessageBean imb = (MessageBean) groupAllArray
						.get(groupPosition).get(childPosition);
				if ((15 == JCPL7299ListAdapter.this.ticket.getSceneMap().size())
						&& (!JCPL7299ListAdapter.this.ticket.getSceneMap()
								.containsKey(
										String.valueOf(imb.getMatchIssue())))) {
					MyToast.showToast(JCPL7299ListAdapter.this.ctx,
							"允许选择场数最多为15场!");
				} else {
					// initMoreDialogView fills mLotteryOptions, which showTicket reads next, so
					// the call order matters.
					View tempvs = JCPL7299ListAdapter.this.initMoreDialogView(
							View.inflate(JCPL7299ListAdapter.this.ctx,
									R.layout.jczq_morelottery_dialog, null),
							imb);
					if ((imb.OptionsRuleBonus2 != null) && (tempvs != null)) {
						JCPL7299ListAdapter.this.showTicket(imb,
								JCPL7299ListAdapter.this.mLotteryOptions);
						JCPL7299ListAdapter.this.moreLotteryDialog = new Dialog(
								JCPL7299ListAdapter.this.ctx,
								R.style.jcdialog_theme);
						JCPL7299ListAdapter.this.moreLotteryDialog
								.setContentView(tempvs);
						JCPL7299ListAdapter.this.moreLotteryDialog
								.setCanceledOnTouchOutside(false);
						JCPL7299ListAdapter.this.moreLotteryDialog.show();
					} else {
						MyToast.showToast(JCPL7299ListAdapter.this.ctx,
								"获取更多玩法赔率失败!");
					}
				}
			}
		});
		// A DataCenterMatchId of 0 hides the analysis view with invsible; any other value shows
		// it.
		if (0L == itemMB.DataCenterMatchId) {
			
			invsible(cholder.analyze_tv);
		} else {
			
			show(cholder.analyze_tv);
		}
		// Forwards the tap, with the bean at this position, to the inherited monBtnOnClickListener
		// when one is set.
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (monBtnOnClickListener != null)
					monBtnOnClickListener.onClick(v, itemMB);
			}
		});

		return convertView;
	}

	
	/**
	 * Fills the dialog layout for one match and returns the same view. With a null bean the view
	 * comes back unfilled and without button listeners. Otherwise it sets team names cut to four
	 * characters, stores the four grids in mLotteryOptions and the two markers in danTv, fills the
	 * grids when OptionsRuleBonus2 is present, and wires cancel and confirm. Cells here use a
	 * fixed 30 dp frame height.
	 */
	private View initMoreDialogView(View v, final MessageBean imb) {
		String t0 = "";
		String t1 = "";
		if (imb != null) {
			if (imb.getGame() != null) {
				String h = imb.getGame().getHomeTeamName();
				if (!StringUtils.isBlank(h)) {
					if (h.length() > 4) {
						h = h.substring(0, 4);
					}
					((TextView) v.findViewById(R.id.zhu)).setText(h);
				}
				String g = imb.getGame().getGuestTeamName();
				if (!StringUtils.isBlank(g)) {
					if (g.length() > 4) {
						g = g.substring(0, 4);
					}
					((TextView) v.findViewById(R.id.ke)).setText(g);
				}
			}
			// Overwrites the shared array, so showTicket and updateTicket act on the most recently
			// built dialog.
			mLotteryOptions[0] = ((MGridView) v
					.findViewById(R.id.mMGridView0));
			mLotteryOptions[1] = ((MGridView) v
					.findViewById(R.id.mMGridView1));
			mLotteryOptions[2] = ((MGridView) v
					.findViewById(R.id.mMGridView2));
			mLotteryOptions[3] = ((MGridView) v
					.findViewById(R.id.mMGridView3));

			danTv[0] = ((TextView) v.findViewById(R.id.zjq_dan));
			danTv[1] = ((TextView) v.findViewById(R.id.bqc_dan));
			
			// The Goal and HFWDL markers show only when their flag is exactly 0; a null
			// SingleSupports hides both.
			if ((imb.SingleSupports != null) && (imb.SingleSupports.Goal == 0)) {
				show(danTv[0]);
			} else {
				hide(danTv[0]);
			}
			if ((imb.SingleSupports != null) && (imb.SingleSupports.HFWDL == 0)) {
				show(danTv[1]);
			} else {
				hide(danTv[1]);
			}
			
			if (imb.OptionsRuleBonus2 != null) {
				
				List<View> customItems = new ArrayList<View>();
				List<String> simplList = new ArrayList<String>();
				
				// Grid 0 repeats the list row's layout: plain label, plain odds or placeholders,
				// handicap label, handicap odds or placeholders. It uses the same 724 and 725
				// tags, so picks made here and in the row share keys.
				CTableItem mCTableItem = new CTableItem(ctx, R.color.gray_f0f0f0, R.color.gray_f0f0f0);
				mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
				mCTableItem.showSideBoundary(1, -1, 1, -1);
				mCTableItem.getTextView().setText("胜平负");
				mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
				mCTableItem.get_isAllow_dan();
				mCTableItem.setClick(false);
				if (imb.SingleSupports != null && imb.SingleSupports.WDLNH == 0) {
					show(mCTableItem.get_isAllow_dan());
				} else if(imb.SingleSupports != null && 1 == imb.SingleSupports.WDLNH) {
					hide(mCTableItem.get_isAllow_dan());
				}
				
				simplList.add("");
				customItems.add(mCTableItem);

				
				if (imb.OptionsRuleBonus2.WDLNH != null && imb.OptionsRuleBonus2.WDLNH.size() > 0) {
					CTableItem mCTableItem2;
					for (int i = 0; i < imb.OptionsRuleBonus2.WDLNH.size(); i++) {
						mCTableItem2 = new CTableItem(ctx, R.color.red_d72d16,
								R.color.white_6f);
						mCTableItem2.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem2.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						if (i == 2) {
							mCTableItem2.showSideBoundary(1, 1, 1, -1);// 左上右下
						} else {
							mCTableItem2.showSideBoundary(1, -1, 1, -1);// 左上右下
						}
						String tsp = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.WDLNH.get(i));
						mCTableItem2.selectText = getOptionHtmlText(true, i, tsp);
						mCTableItem2.unSelectText = getOptionHtmlText(false, i, tsp);
						mCTableItem2.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, tsp)));
						mCTableItem2.setClick(true);
						customItems.add(mCTableItem2);
					}
					simplList.addAll(Arrays.asList(new String[] { "724^3", "724^1",
							"724^0" }));
				} else {
					CTableItem mCTableItem2;
					for (int i = 0; i < 3; i++) {
						mCTableItem2 = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
						mCTableItem2.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem2.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
						if (1 == i) {
							LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
							mCTableItem2.setBootLayout(mParams);
							mCTableItem2.showSideBoundary(-1, -1, 1, -1);// 左上右下
							mCTableItem2.getTextView().setText("官方未开售");
						} else {
							if (2 == i) {
								LinearLayout.LayoutParams mParams_M = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								mParams_M.leftMargin = -30;
								mCTableItem2.setBootLayout(mParams_M);
								mCTableItem2.showSideBoundary(-1, 1, 1, -1);// 左上右下
							} else {
								LinearLayout.LayoutParams mParams_Z = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								mParams_Z.rightMargin = -30;
								mCTableItem2.setBootLayout(mParams_Z);
								mCTableItem2.showSideBoundary(1, -1, 1, -1);// 左上右下
								mCTableItem2.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}
						mCTableItem2.setClick(false);
						simplList.add("");
						customItems.add(mCTableItem2);
					}
				}
				CTableItem mCTableItem2 = new CTableItem(ctx, R.color.gray_f0f0f0, R.color.gray_f0f0f0);
				mCTableItem2.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
				mCTableItem2.setLineColors(R.color.gray_e9e9e9,R.color.gray_e9e9e9);
				mCTableItem2.showSideBoundary(1, -1, 1, 1);// 左上右下
				setConcedePointsText(mCTableItem2.getTextView(), String.valueOf((int)imb.TargetValue));
				mCTableItem2.setClick(false);
				
				if (imb.SingleSupports != null && imb.SingleSupports.WDL == 0) {
					show(mCTableItem2.get_isAllow_dan());
				} else if(imb.SingleSupports != null && 1 == imb.SingleSupports.WDL) {
					hide(mCTableItem2.get_isAllow_dan());
				}
				
				simplList.add("");
				customItems.add(mCTableItem2);
				if (imb.OptionsRuleBonus2.WDL != null && imb.OptionsRuleBonus2.WDL.size() > 0) {
					for (int i = 0; i < imb.OptionsRuleBonus2.WDL.size(); i++) {
						mCTableItem2 = new CTableItem(ctx, R.color.red_d72d16,
								R.color.white_6f);
						mCTableItem2.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem2.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						if (i == 2) {
							mCTableItem2.showSideBoundary(1, 1, 1, 1);// 左上右下
						} else {
							mCTableItem2.showSideBoundary(1, -1, 1, 1);// 左上右下
						}
						String tsp = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.WDL.get(i));
						mCTableItem2.selectText = getOptionHtmlText(true, i, tsp);
						mCTableItem2.unSelectText = getOptionHtmlText(false, i, tsp);
						mCTableItem2.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, tsp)));
						mCTableItem2.setClick(true);
						customItems.add(mCTableItem2);
					}
					simplList.addAll(Arrays.asList(new String[] { "725^3", "725^1",
							"725^0" }));
				} else {
					CTableItem mCTableItem3;
					for (int i = 0; i < 3; i++) {
						mCTableItem3 = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
						mCTableItem3.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem3.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
						mCTableItem3.getBoot_layout().setPadding(2, 2, 2, 2);
						if (1 == i) {
							LinearLayout.LayoutParams mParams_T = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams_T.rightMargin = -30;
							mParams_T.leftMargin = -30;
							mCTableItem3.setBootLayout(mParams_T);
							mCTableItem3.showSideBoundary(-1, -1, 1, 1);// 左上右下
							mCTableItem3.getTextView().setText("官方未开售");
						} else {
							if (2 == i) {
								LinearLayout.LayoutParams mParams_M = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								mParams_M.leftMargin = -30;
								mCTableItem3.setBootLayout(mParams_M);
								mCTableItem3.showSideBoundary(-1, 1, 1, 1);// 左上右下
								mCTableItem3.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
							} else {
								LinearLayout.LayoutParams mParams_Z = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								mParams_Z.rightMargin = -30;
								mCTableItem3.setBootLayout(mParams_Z);
								mCTableItem3.showSideBoundary(1, -1, 1, 1);// 左上右下
								mCTableItem3.setBootLayout(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
							}
						}
						mCTableItem3.setClick(false);
						simplList.add("");
						customItems.add(mCTableItem3);
					}
				}
				mLotteryOptions[0]
						.simpleInit(simplList, customItems);
				mLotteryOptions[0]
						.notifyDataSetChanged();
				
				customItems = new ArrayList<View>();
				simplList = new ArrayList<String>();
				
				// Goal grid: one cell per Goal odds value, tagged 0 to 7 by position, with text
				// from JCPL727ListAdapter.getOptionHtmlText. The boundary calls treat indexes 0 to
				// 3 and 4 to 7 as two rows of four, closed at 3 and 7. With no Goal odds, grid 1
				// is not initialized here.
				if ((imb.OptionsRuleBonus2.Goal != null)
						&& (imb.OptionsRuleBonus2.Goal
								.size() > 0)) {
					CTableItem mCTableItem4;
					for (int i = 0; i < imb.OptionsRuleBonus2.Goal.size(); i++) {
						
						mCTableItem4 = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
						mCTableItem4.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem4.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						if (i >= 3) {
							if (i == 3) {
								mCTableItem4.showSideBoundary(1, 1, 1, -1);// 左上右下
							} else {
								if (i == 7) {
									mCTableItem4.showSideBoundary(1, 1, 1, 1);// 左上右下
								} else {
									mCTableItem4.showSideBoundary(1, -1, 1, 1);// 左上右下
								}
							}
						}else{
							mCTableItem4.showSideBoundary(1, -1, 1, -1);// 左上右下
						}
						// Odds are formatted with DecimalFormat 0.00, so 3.5 shows as 3.50.
						mCTableItem4.selectText = JCPL727ListAdapter
								.getOptionHtmlText(true, i,
										String.valueOf(new DecimalFormat(
												"0.00")
												.format(imb.OptionsRuleBonus2.Goal
														.get(i))));
						mCTableItem4.unSelectText = JCPL727ListAdapter
								.getOptionHtmlText(false, i,
										String.valueOf(new DecimalFormat(
												"0.00")
												.format(imb.OptionsRuleBonus2.Goal
														.get(i))));
						mCTableItem4
								.getTextView()
								.setText(
										Html.fromHtml(JCPL727ListAdapter
												.getOptionHtmlText(
														false,
														i,
														String.valueOf(new DecimalFormat(
																"0.00")
																.format(imb.OptionsRuleBonus2.Goal
																		.get(i))))));
						mCTableItem4.setClick(true);
						customItems.add(mCTableItem4);
					}
					mLotteryOptions[1].simpleInit(
							Arrays.asList(new String[] { "0", "1", "2", "3",
									"4", "5", "6", "7" }), customItems);
					mLotteryOptions[1]
							.notifyDataSetChanged();
				}
				
				customItems = new ArrayList<View>();
				simplList = new ArrayList<String>();
				// HFWDL grid in three columns, with rows closed at indexes 2, 5 and 8. Each cell
				// takes the TAGS_728 entry at its index while one exists, and its text comes from
				// JCPL728ListAdapter.getOptionHtmlText.
				if ((imb.OptionsRuleBonus2.HFWDL != null)
						&& (imb.OptionsRuleBonus2.HFWDL
								.size() != 0)) {
					for (int i = 0; i < imb.OptionsRuleBonus2.HFWDL
							.size(); i++) {
						CTableItem mCTableItem5 = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
						mCTableItem5.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
						mCTableItem5.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
						if ((i == 2) || (i == 5))
							mCTableItem5.showSideBoundary(1, 1, 1, -1);// 左上右下
						else if (i >= 6) {
							if (i == 8) {
								mCTableItem5.showSideBoundary(1, 1, 1, 1);// 左上右下
							} else {
								mCTableItem5
										.showSideBoundary(1, -1, 1, 1);// 左上右下
							}
						} else {
							mCTableItem5
									.showSideBoundary(1, -1, 1, -1);// 左上右下
						}
						
						mCTableItem5.selectText = JCPL728ListAdapter
								.getOptionHtmlText(true, i,
										String.valueOf(new DecimalFormat(
												"0.00")
												.format(imb.OptionsRuleBonus2.HFWDL
														.get(i))));
						mCTableItem5.unSelectText = JCPL728ListAdapter
								.getOptionHtmlText(false, i,
										String.valueOf(new DecimalFormat(
												"0.00")
												.format(imb.OptionsRuleBonus2.HFWDL
														.get(i))));
						mCTableItem5
								.getTextView()
								.setText(
										Html.fromHtml(JCPL728ListAdapter
												.getOptionHtmlText(
														false,
														i,
														String.valueOf(new DecimalFormat(
																"0.00")
																.format(imb.OptionsRuleBonus2.HFWDL
																		.get(i))))));
						mCTableItem5.setClick(true);
						if (TAGS_728.length > i) {
							simplList.add(TAGS_728[i]);
						}
						customItems.add(mCTableItem5);
					}
				}
				// Grid 2 is initialized even when HFWDL is empty, which leaves it with no cells.
				mLotteryOptions[2].simpleInit(simplList, customItems);
				mLotteryOptions[2].setNumColumns(3);
				mLotteryOptions[2].notifyDataSetChanged();
				
				customItems = new ArrayList<View>();
				simplList = new ArrayList<String>();

				// Score grid, five columns. The first block needs more than 13 odds and adds cells
				// 0 to 12, named and tagged from the JCScore list. Two invisible placeholders
				// follow, so 13 + 2 = 15 cells fill three rows of five.
				if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score.size() > 13) {
					for (int i = 0; i < 13; i++) {
						if (JCScore.getJCScoreList().size() > i)
							t0 = (JCScore.getJCScoreList().get(
									i)).getScoreName();
						if (imb.OptionsRuleBonus2.Score.size() > i)
							t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score
									.get(i));
						ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						// Indexes 0 to 4 form the first row, closed at 4, and 9 closes the second
						// row. Index 12 is the last real cell and gets match-parent width params.
						if (i <= 4)
							if (i == 4)
								civ.showSideBoundary(1, 1, 1, 1);
							else
								civ.showSideBoundary(1, -1, 1, 1);
						else if (12 == i) {
							civ.showSideBoundary(1, -1, -1, 1);
							civ.setBootLayout(new LinearLayout.LayoutParams(
									-1, -2));
						} else if (9 == i) {
							civ.showSideBoundary(1, 1, -1, 1);
						} else {
							civ.showSideBoundary(1, -1, -1, 1);
						}
						civ.selectText = JC726ListAdapter.getItemScore(
								true, t0, t1);
						civ.unSelectText = JC726ListAdapter.getItemScore(
								false, t0, t1);
						civ.getTextView().setPadding(
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9),
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter
										.getItemScore(false, t0, t1)));

						if (JCScore.getJCScoreList().size() > i) {
							civ.getTextView()
									.setTag(
											(JCScore
													.getJCScoreList()
													.get(i)).getScoreTag());
							simplList.add((JCScore
									.getJCScoreList().get(i))
									.getScoreTag());

							customItems.add(civ);
						}
					}
					// Invisible placeholders that fill up the row
					for (int i = 0; i < 2; i++) {
						// Placeholders are non-clickable, show -- in invisible text, and only keep
						// the row shape.
						ScoreItem civ = new ScoreItem(ctx, R.color.white_6f, R.color.white_6f);
						if (1 == i) {
							civ.showSideBoundary(1, 1, -1, 1);
						} else {
							civ.showSideBoundary(1, -1, -1, 1);
						}
						civ.selectText = JC726ListAdapter.getItemScore(
								true, "--", "--");
						civ.unSelectText = JC726ListAdapter
								.getItemScore(false, "--", "--");
						civ.getTextView().setPadding(
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9),
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter
										.getItemScore(false, "--",
												"--")));
						civ.getTextView().setVisibility(android.view.View.INVISIBLE);
						civ.setClick(false);
						// A placeholder's tag is a single space, which differs from the empty tag
						// of the label cells.
						simplList.add(" ");
						customItems.add(civ);
					}
				}
				// The second block needs more than 18 odds and adds cells 13 to 17, one row of
				// five, closed at 17. Each cell's right line view is set to 8, which is View.GONE.
				if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score
						.size() > 18) {
					
					for (int i = 13; i < 18; i++) {
						if (JCScore.getJCScoreList().size() > i)
							t0 = JCScore.getJCScoreList().get(i)
									.getScoreName();
						if (imb.OptionsRuleBonus2.Score.size() > i)
							t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score.get(i));
						ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
						civ.getLine_reight()
								.setVisibility(8);
						civ.selectText = JC726ListAdapter.getItemScore(true,t0, t1);
						civ.unSelectText = JC726ListAdapter.getItemScore(false,t0, t1);
						civ.getTextView().setPadding(
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9),
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter
										.getItemScore(false,t0, t1)));
						civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						if (17 == i)
							civ.showSideBoundary(1, 1, -1, 1);
						else {
							civ.showSideBoundary(1, -1, -1, 1);
						}
						if (JCScore.getJCScoreList().size() > i) {
							civ.getTextView().setTag(
									(JCScore.getJCScoreList()
											.get(i)).getScoreTag());
							simplList.add((JCScore
									.getJCScoreList().get(i))
									.getScoreTag());
							customItems.add(civ);
						}
					}

				}
				
				// The third block runs only when the number of odds equals the size of the JCScore
				// list. It adds cells from 18 to the end, with 22 and 27 closing the rows 18–22
				// and 23–27, and gives the last cell match-parent width. Two placeholders follow.
				if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score.size() == JCScore
						.getJCScoreList().size()) {
					for (int i = 18; i < JCScore.getJCScoreList().size(); i++) {
						t0 = JCScore.getJCScoreList().get(i)
								.getScoreName();
						if (imb.OptionsRuleBonus2.Score.size() > i)
							t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score
									.get(i));
						ScoreItem civ = new ScoreItem(ctx,R.color.red_d72d16, R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,R.color.white_6f);
						civ.selectText = JC726ListAdapter.getItemScore(
								true, t0, t1);
						civ.unSelectText = JC726ListAdapter.getItemScore(
								false, t0, t1);
						civ.getTextView().setPadding(
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9),
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter
										.getItemScore(false, t0, t1)));
						if (JCScore.getJCScoreList().size() > i) {
							civ.getTextView()
									.setTag(
											(JCScore
													.getJCScoreList()
													.get(i)).getScoreTag());
							simplList.add((JCScore
									.getJCScoreList().get(i))
									.getScoreTag());

							customItems.add(civ);
						}

						// The boundary is set after the cell is added to the list, which still
						// takes effect because the list holds the same object.
						if (JCScore.getJCScoreList().size() - 1 == i) {
							civ.showSideBoundary(1, -1, -1, 1);
							civ.setBootLayout(new LinearLayout.LayoutParams(
									-1, -2));
						} else if ((22 == i) || (27 == i)) {
							civ.showSideBoundary(1, 1, -1, 1);
						} else {
							civ.showSideBoundary(1, -1, -1, 1);
						}
					}
					// Same two placeholders as after the first block, filling out the last row of
					// the third block.
					for (int i = 0; i < 2; i++) {
						ScoreItem civ = new ScoreItem(ctx, R.color.white_6f,R.color.white_6f);
						if (1 == i) {
							civ.showSideBoundary(1, 1, -1, 1);
						} else {
							civ.showSideBoundary(1, -1, -1, 1);
						}
						civ.selectText = JC726ListAdapter.getItemScore(
								true, "--", "--");
						civ.unSelectText = JC726ListAdapter
								.getItemScore(false, "--", "--");
						civ.getTextView().setPadding(
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9),
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9));
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter
										.getItemScore(false, "--",
												"--")));
						civ.getTextView().setVisibility(android.view.View.INVISIBLE);
						civ.setClick(false);
						simplList.add(" ");
						customItems.add(civ);
					}
				}
				
				// Grid 3 is initialized even when no score block ran, which leaves it empty.
				mLotteryOptions[3].simpleInit(simplList, customItems);
				mLotteryOptions[3].setNumColumns(5);
				mLotteryOptions[3].notifyDataSetChanged();
			}

			// Cancel only dismisses the dialog; picks made in it are not written to the ticket.
			v.findViewById(R.id.cancel_tv).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							if ((JCPL7299ListAdapter.this.moreLotteryDialog != null)
									&& (JCPL7299ListAdapter.this.moreLotteryDialog
											.isShowing())) {
								JCPL7299ListAdapter.this.moreLotteryDialog
										.dismiss();
							}
						}
					});
			v.findViewById(R.id.affirm_tv).setOnClickListener(
					new View.OnClickListener() {
						// Confirm writes all four grids into the ticket and rebinds the list so
						// the row grids show the new picks. It then sends message 0 and dismisses
						// the dialog.
						public void onClick(View v) {
							JCPL7299ListAdapter.this.updateTicket(imb,
									JCPL7299ListAdapter.this.mLotteryOptions);
							JCPL7299ListAdapter.this.notifyDataSetChanged();
							JCPL7299ListAdapter.this.mHandler.sendEmptyMessage(0);
							if ((JCPL7299ListAdapter.this.moreLotteryDialog != null)
									&& (JCPL7299ListAdapter.this.moreLotteryDialog
											.isShowing())) {
								JCPL7299ListAdapter.this.moreLotteryDialog
										.dismiss();
							}
						}
					});
		}
		return v;
	}
	
	/**
	 * Marks the saved picks for imb on each dialog grid. Every tag in a grid's sample list that
	 * also appears in the saved list is added to that grid's selection. Because the grids use
	 * different tag sets, each saved tag lands on the grid that owns it. An empty saved list is
	 * removed from the scene map, and a missing key leaves the grids untouched.
	 */
	private void showTicket(MessageBean imb, MGridView[] mvGroup) {
		if (ticket.getSceneMap().containsKey(
				String.valueOf(imb.getMatchIssue()))) {
			List<String> tempsLit = ticket.getSceneMap()
					.get(String.valueOf(imb.getMatchIssue()));
			if (tempsLit.size() > 0) {
				for (MGridView mGridView : mvGroup) {
					if ((mGridView.getSelectedBalls() != null)
							&& (mGridView.getSampleNums().size() > 0)) {
						for (String tags : mGridView.getSampleNums()) {
							if (tempsLit.contains(tags)) {
								mGridView.getSelectedBalls().add(tags);
							}
						}
					}
					// Every grid redraws, including grids that have no samples.
					mGridView.notifyDataSetChanged();
				}
			} else
				ticket.getSceneMap().remove(
						String.valueOf(imb.getMatchIssue()));
		}
	}

	/**
	 * Collects the selected tags of all four grids, in grid order, as the match's new pick list.
	 * tempMoreNum counts only grids 1 to 3. For example, one plain result, two goal totals and one
	 * score give four tags and a count of 3 for the row's more label. A count of 0 removes the
	 * moreNumMap entry.
	 */
	private void updateTicket(MessageBean imb, MGridView[] mvGroup) {
		List<String> selectedBalls = new ArrayList<String>();
		int tempMoreNum = 0;
		for (int i = 0; i < mvGroup.length; i++) {
			if ((mvGroup[i].getSelectedBalls() != null)
					&& (mvGroup[i].getSelectedBalls().size() > 0)) {
				if (i > 0) {
					tempMoreNum += mvGroup[i].getSelectedBalls()
							.size();
				}
				selectedBalls.addAll(mvGroup[i]
						.getSelectedBalls());
			}
		}
		if (tempMoreNum > 0)
			ticket.moreNumMap.put(
					String.valueOf(imb.getMatchIssue()), tempMoreNum);
		else {
			if (ticket.moreNumMap.containsKey(String.valueOf(imb
					.getMatchIssue()))) {
				ticket.moreNumMap.remove(String.valueOf(imb
						.getMatchIssue()));
			}
		}
		// A non-empty list replaces the scene-map entry, and the bean is added to the select list
		// once, recording its target version on that first add. An empty list removes the match
		// from both. The fifteen-match cap is not checked again here.
		if ((selectedBalls != null) && (selectedBalls.size() > 0)) {
			ticket.getSceneMap().put(
					String.valueOf(imb.getMatchIssue()),
					selectedBalls);
			if (-1 == ticket.getSelectObject()
					.indexOf(imb)) {
				App.order
						.setTargetVersion(imb.CurrentTargetVersion);
				ticket.getSelectObject().add(imb);
			}
		} else {
			if (ticket.getSceneMap().containsKey(
					String.valueOf(imb.getMatchIssue()))) {
				ticket.getSceneMap().remove(
						String.valueOf(imb.getMatchIssue()));
			}
			if ((ticket.getSelectObject() != null)
					&& (-1 != ticket.getSelectObject().indexOf(
							imb))) {
				ticket.getSelectObject().remove(imb);
			}
		}

	}

	/**
	 * Replaces the ticket only when the argument is non-null, after the superclass has handled it.
	 */
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		if (ticket != null)
			this.ticket = ticket;
	}

	/**
	 * Shows the handicap label followed by the value inside a colored HTML font tag. A value
	 * ending in 0 is gray, a value starting with - is green, and anything else gets a + prefix in
	 * red. So 0 is gray, -1 is green, and 1 shows as +1 in red. Any exception while setting the
	 * text is printed and swallowed.
	 */
	public static void setConcedePointsText(TextView tv, String target) {
		try {
			String targetValue = String.valueOf(target);
			if ((tv != null) && (!StringUtils.isBlank(targetValue))) {
				if (targetValue.endsWith("0"))
					tv.setText(Html
							.fromHtml("让球    <font color='#4e4e4e'>"
									+ targetValue + "</font>"));
				else if (targetValue.startsWith("-"))
					tv.setText(Html
							.fromHtml("让球    <font color='#118d00'>"
									+ targetValue + "</font>"));
				else {
					tv.setText(Html
							.fromHtml("让球   <font color='#d72d16'>+"
									+ targetValue + "</font>"));
				}
				tv.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the NAME and SP placeholders of one of two string resources, chosen by isSelect, with
	 * spfText[i] and the odds text. Blank odds become --. An i outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
		if (StringUtils.isBlank(sp))
			sp = "--";
		String s;
		if (isSelect)
			s = StringUtils.replaceEach(
					App.res.getString(R.string.jc_729item_selectText_style),
					new String[] { "NAME", "SP" }, new String[] {
							spfText[i], sp });
		else {
			s = StringUtils.replaceEach(
					App.res.getString(R.string.jc_729item_text_style),
					new String[] { "NAME", "SP" }, new String[] {
							spfText[i], sp });
		}
		return s;
	}

	/**
	 * Caches a row's views, looked up once from jc_choose7299_itemview.
	 */
	class ChildHolder {
		TextView title;
		LinearLayout home_layout;
		MGridView item_gv;
		TextView name;
		TextView session;
		TextView time;
		TextView zhu;
		TextView ke;
		ImageView iv_line;
		TextView analyze_tv;
		TextView moreOptions;
		TextView xa;
		TextView xb;
		TextView xc;
		LinearLayout item_item_layout;

		public ChildHolder(View v) {
			this.home_layout = (LinearLayout) v
					.findViewById(R.id.home_layout);
			this.item_gv = ((MGridView) v.findViewById(R.id.item_gv));
			// The row grid's min and max numbers are set to 0 here, before any cells are given to
			// it.
			this.item_gv.setMiniNum(0);
			this.item_gv.setMaxNum(0);

			this.name = ((TextView) v.findViewById(R.id.name));
			this.session = ((TextView) v.findViewById(R.id.session));
			this.time = ((TextView) v.findViewById(R.id.time));
			this.zhu = ((TextView) v.findViewById(R.id.zhu));
			this.ke = ((TextView) v.findViewById(R.id.ke));
			this.iv_line = ((ImageView) v.findViewById(R.id.iv_line));
			this.analyze_tv = ((TextView) v.findViewById(R.id.analyze_tv));
			this.moreOptions = ((TextView) v
					.findViewById(R.id.moreOptions));
			this.xa = ((TextView) v.findViewById(R.id.xa));
			this.xb = ((TextView) v.findViewById(R.id.xb));
			this.xc = ((TextView) v.findViewById(R.id.xc));
			this.item_item_layout = ((LinearLayout) v
					.findViewById(R.id.item_item_layout));
		}
	}

	/**
	 * Caches the title, arrow and hint views of eg_header_view, and makes the hint visible when
	 * the holder is built.
	 */
	public class GroupHolder {
		public TextView title;
		public TextView gp_img;
		public TextView mixture_hintTv;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			mixture_hintTv = (TextView) convertView
					.findViewById(R.id.mixture_hintTv);
		}
	}
}
