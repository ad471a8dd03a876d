/*
 * Binds an expandable list of football matches. Each child row shows the tournament, match number,
 * kick-off time and the two teams, plus a grid of three win/draw/loss odds cells. Group headers
 * and the pinned header show the same deadline text. Picks are kept in the shared TicketBean:
 * getSceneMap() maps the match number as a string to the grid's selected codes, getSelectObject()
 * lists the picked MessageBeans, and danList holds match numbers. Each bind copies recorded picks
 * into the grid, and each touch-up writes them back and sends what=0 to mHandler.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ZCPLListAdapter extends JCListAdapter {

	private static final String TAG = ZCPLListAdapter.class.getSimpleName();
	/**
	 * Labels for the three options, in the same order as the codes "3", "1", "0" that getChildView
	 * pairs with the cells, so index 0 (胜) goes with "3".
	 */
	static String[] spfText = { "胜", "平", "负" };
	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	/**
	 * Overwritten on every getChildView call, so these point at the row bound last; the listeners
	 * below read the bean again by position instead of using itemMB.
	 */
	ChildHolder cholder = null;
	MessageBean itemMB = null;
	public MGridView[] mgv = new MGridView[3];
	public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

	protected int CHILD_SALESTYPE;// 子项的投注玩法
	protected LayoutInflater inflater;

	protected JCListView listView;

	protected Handler mHandler;

	protected List<List<Object>> groupAllArray;

	protected TicketBean ticket;
	protected Context ctx;
	private String endTime;

	/**
	 * When ticket or groupArray is null, only super runs and every field here stays null, so the
	 * adapter needs both values to be non-null.
	 */
	public ZCPLListAdapter(Context context, List<List<Object>> groupArray,
			JCListView listView, Handler mHandler, TicketBean ticket,
			String endTime) {
		super(context, groupArray, listView);

		if (null == ticket || null == groupArray)
			return;

		this.inflater = LayoutInflater.from(context);
		this.groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		this.ctx = context;
		this.endTime = endTime;
		this.CHILD_SALESTYPE = ticket.getLotteryId();

	}

	/**
	 * A non-empty endTime is wrapped in a red font tag and parsed as HTML; an empty one leaves
	 * only the label.
	 */
	@Override
	public void configureJCHeader(View header, int groupPosition,
			int childPosition, int alpha, boolean mHeaderViewVisible) {
		String stm = "截止时间: ";
		if (!TextUtils.isEmpty(endTime))
			stm += "<font color='#d72d16'>" + endTime + "</font>";

		((TextView) header.findViewById(R.id.jc_g_iv_tv)).setText(Html
				.fromHtml(stm));
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// The holder is made once per inflated view and reused through the tag when the list
		// recycles it.
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.eg_header_view_sfc, parent,
					false);

			GroupHolder groupHolder = new GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}

		GroupHolder groupHolder = (GroupHolder) convertView.getTag();

		String stm = "截止时间: ";
		if (!TextUtils.isEmpty(endTime))
			stm += "<font color='#d72d16'>" + endTime + "</font>";

		groupHolder.title.setText(Html.fromHtml(stm));

		return convertView;
	}

	/**
	 * Builds one match row from groupAllArray[groupPosition][childPosition], restores that match's
	 * recorded picks from the ticket, and installs listeners that update the ticket when the picks
	 * change.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String stm = "";
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose10_itemview,
					parent, false);

			cholder = new ChildHolder(convertView);
			convertView.setTag(cholder);

		} else {
			// 清除之前的选中球
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}

		cholder = (ChildHolder) convertView.getTag();

		// 获取投注信息
		itemMB = (MessageBean) groupAllArray.get(groupPosition).get(
				childPosition);

		// Drops the first five and the last three characters, then turns spaces into line breaks,
		// so a "yyyy-MM-dd HH:mm:ss" value becomes "MM-dd" above "HH:mm".
		if (!TextUtils.isEmpty(itemMB.MatchTime)
				&& itemMB.MatchTime.length() > 5) {
			stm = itemMB.MatchTime.substring(5,
					itemMB.MatchTime.length() - 3).replace(" ", "\n");
		}

		if (!StringUtils.isBlank(stm) && stm.length() > 3) {
			if (stm.contains(" "))
				stm = (String) stm.subSequence(0, stm.length() - 3);
		}

		// 赛事序号，
		String strIssuekey = String.valueOf(itemMB.MatchNo);

		// 赛事序号
		int issuekey = itemMB.MatchNo;

		// The value is prefixed with "#" for Color.parseColor, so "FF0000" becomes "#FF0000";
		// Color.parseColor throws on text that is not a colour.
		if (!TextUtils.isEmpty(itemMB.MatchColorRGB)
				&& itemMB.MatchColorRGB.length() >= 6) {
			String RGBStr = "#" + itemMB.MatchColorRGB;
			cholder.color_lump.setBackgroundColor(Color.parseColor(RGBStr));
		}

		// Team 0 is shown as home and team 1 as guest; both are set only when there are exactly
		// two teams.
		if (null != itemMB.Teams && 2 == itemMB.Teams.size()) {
			String home = itemMB.Teams.get(0).Name, guest = itemMB.Teams.get(1).Name;

			cholder.zhu.setText(home);
			cholder.ke.setText(guest);

		}

		String sn = itemMB.TournamentName;

		// Names longer than textsize characters are cut to that length.
		if (!StringUtils.isBlank(sn)) {
			// 名称过长时截断
			if (sn.length() > textsize)
				sn = sn.substring(0, textsize);
			cholder.name.setText(sn);
		}

		/** 欧赔获取 */
		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();

		// One cell per odds value, formatted by FormatUtil. Each cell keeps both its selected and
		// unselected HTML so it can switch looks when tapped, and it starts unselected.
		if (itemMB.EuropeanNowOffer != null
				&& itemMB.EuropeanNowOffer.size() == 3) {
			for (int i = 0; i < itemMB.EuropeanNowOffer.size(); i++) {
				CTableItem mCTableItem = new CTableItem(ctx,
						R.color.red_d72d16, R.color.white_6f);
				mCTableItem.setLineColors(R.color.gray_e9e9e9,
						R.color.red_d72d16);
				mCTableItem.showSideBoundary(1, 1, 1, 1);

				String tsp = "";
				tsp = FormatUtil.formatDoubleto2String(itemMB.EuropeanNowOffer
						.get(i).doubleValue());

				mCTableItem.selectText = getOptionHtmlText(true, i, tsp);
				mCTableItem.unSelectText = getOptionHtmlText(false, i, tsp);

				mCTableItem.getTextView().setText(
						Html.fromHtml(getOptionHtmlText(false, i, tsp)));
				mCTableItem.setClick(true);
				customItems.add(mCTableItem);
			}
		} else {
			// When the odds are missing or not exactly three, each option shows "0.00" so the row
			// still has three tappable cells.
			for (int i = 0; i < spfText.length; i++) {
				CTableItem mCTableItem = new CTableItem(ctx,
						R.color.red_d72d16, R.color.white_6f);
				mCTableItem.setLineColors(R.color.gray_e9e9e9,
						R.color.red_d72d16);
				mCTableItem.showSideBoundary(1, 1, 1, 1);

				String tsp = "0.00";

				mCTableItem.selectText = getOptionHtmlText(true, i, tsp);
				mCTableItem.unSelectText = getOptionHtmlText(false, i, tsp);

				mCTableItem.getTextView().setText(
						Html.fromHtml(getOptionHtmlText(false, i, tsp)));
				mCTableItem.setClick(true);
				customItems.add(mCTableItem);
			}
		}

		// These codes line up with the cells by index and are the values the grid reports as
		// selected balls.
		simplList.addAll(Arrays.asList(new String[] { "3", "1", "0" }));
		cholder.item_gv.simpleInit(simplList, customItems);

		cholder.session.setText(strIssuekey);
		if (!StringUtils.isBlank(stm))
			cholder.time.setText(stm);

		

		// 控制底线显示
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {
			hide(cholder.iv_line);
		} else {
			show(cholder.iv_line);
		}

		// 显示已经记录的选中球
		{

			// strIssuekey and issuekey both come from MatchNo, so they give the same map key.
			// Recorded codes are added to the grid's selection only when absent, which avoids
			// duplicates.
			if (ticket.getSceneMap().containsKey(String.valueOf(strIssuekey))
					&& ((List) ticket.getSceneMap().get(String.valueOf(strIssuekey)))
							.size() > 0) {

				for (int i = 0; i < ((List) ticket.getSceneMap().get(
						String.valueOf(strIssuekey))).size(); i++) {
					if (-1 == cholder.item_gv.getSelectedBalls().indexOf(
							((List) ticket.getSceneMap().get(String.valueOf(strIssuekey)))
									.get(i))) {
						((List) cholder.item_gv.getSelectedBalls())
								.add(((List) ticket.getSceneMap()
										.get(String.valueOf(strIssuekey))).get(i));
					}
				}
			} else {
				// No recorded picks means the match must not stay in the ticket either, so it is
				// removed from both selectObject and the scene map.
				cholder.item_gv.clear();
				// 没有记录的选中球，移除该场次的选择
				if ((null != ticket.getSelectObject() && -1 != ticket
						.getSelectObject().indexOf(itemMB)))
					ticket.getSelectObject().remove(itemMB);

				if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)))
					ticket.getSceneMap().remove(String.valueOf(issuekey));

			}

			// Captured in a final local because cholder is replaced on the next bind. The redraw
			// is posted, so it runs on the handler's thread after this bind returns.
			final MGridView boundGv = cholder.item_gv;
			mHandler.post(new Runnable() {
				public void run() {
					boundGv.notifyDataSetChanged();
				}
			});

		}

		// A new listener is set on every bind, and it captures this row's positions, so a recycled
		// view reports changes for the match it now shows.
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {
			@Override
			public void onActionUp(List<String> selectedBalls) {

				MessageBean itemMB = (MessageBean) groupAllArray.get(
						groupPosition).get(childPosition);
				System.out.println("jc----0--->" + itemMB.MatchNo + "|"
						+ selectedBalls);
				// The size test holds for any list, so the branches really split on null and
				// non-null; an empty selection is handled like a null one, apart from the null
				// check on selectObject.
				if (null != selectedBalls && selectedBalls.size() >= 0) {
					if (selectedBalls.size() > 0) {
						{
							// The list is stored as given under the match number, and the bean is
							// added to selectObject only once.
							ticket.getSceneMap().put(
									String.valueOf(itemMB.MatchNo),
									selectedBalls);
							// 选择
							if (-1 == ticket.getSelectObject()
									.indexOf(itemMB)) {
								ticket.getSelectObject().add(itemMB);
							}
						}
					} else if (selectedBalls.size() == 0) {
						// 没有选择,如果选中,则移除
						if (-1 != ticket.getSelectObject().indexOf(itemMB))
							ticket.getSelectObject().remove(itemMB);
						if (ticket.getSceneMap().containsKey(
								String.valueOf(itemMB.MatchNo)))
							ticket.getSceneMap().remove(
									String.valueOf(itemMB.MatchNo));

						// 同时从胆列表中移除
						if(ticket.danList.contains(itemMB.MatchNo)) {
							// Looks up the position first, then removes by that index, so an int
							// match number is not mistaken for a list index.
							ticket.danList.remove(ticket.danList.indexOf(itemMB.MatchNo));
						}
					}
				} 
				else {
					{
						// 没有赛选
						if (ticket.getSceneMap().containsKey(
								String.valueOf(itemMB.MatchNo)))
							ticket.getSceneMap().remove(
									String.valueOf(itemMB.MatchNo));

						if ((null != ticket.getSelectObject() && -1 != ticket
								.getSelectObject().indexOf(itemMB))) {
							ticket.getSelectObject().remove(itemMB);
						}
						
						// 同时从胆列表中移除
						if(ticket.danList.contains(itemMB.MatchNo)) {
							ticket.danList.remove(ticket.danList.indexOf(itemMB.MatchNo));
						}
					}
				}
				// Sent after every touch-up, whatever branch ran, so the handler's owner can react
				// to the ticket change.
				mHandler.sendEmptyMessage(0);
			}
		});

		// A DataCenterMatchId of 0 marks a match with no analysis data, so the button is made
		// invisible.
		if (0 == itemMB.DataCenterMatchId) {
			invsible(cholder.analyze_tv); // 赛事分析 无数据，
		} else {
			show(cholder.analyze_tv);
		}

		// Passes this row's bean, fetched again by position, to monBtnOnClickListener when one is
		// set.
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageBean itemMB = (MessageBean) groupAllArray.get(
						groupPosition).get(childPosition);

				if (monBtnOnClickListener != null) {
					monBtnOnClickListener.onClick(v, itemMB);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the child row's views so recycled rows skip repeated findViewById calls; the grid's
	 * minimum and maximum are set to 0 when it is first found.
	 */
	class ChildHolder {

		TextView title;
		LinearLayout home_layout;// 主客队信息
		TextView zhu; // 主场队名
		TextView name; // 赛事名称
		TextView session; // 赛事序号
		TextView time; // 比赛时间
		TextView ke; // 客场队名
		MGridView item_gv; // 胜、平、负选项
		TextView color_lump ; //联赛编号颜色色块
		ImageView iv_line;
		TextView analyze_tv; // 分析按钮
		TextView xa;
		TextView xb;
		TextView xc;
		LinearLayout item_item_layout;

		public ChildHolder(View v) {
			this.home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			this.item_gv = (MGridView) v.findViewById(R.id.item_gv);
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
			this.name = (TextView) v.findViewById(R.id.name);
			this.color_lump = (TextView) v.findViewById(R.id.color_lump);
			this.session = (TextView) v.findViewById(R.id.session);
			this.time = (TextView) v.findViewById(R.id.time);
			this.zhu = (TextView) v.findViewById(R.id.zhu);
			this.ke = (TextView) v.findViewById(R.id.ke);
			this.iv_line = (ImageView) v.findViewById(R.id.iv_line);
			this.analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
			this.xa = (TextView) v.findViewById(R.id.xa);
			this.xb = (TextView) v.findViewById(R.id.xb);
			this.xc = (TextView) v.findViewById(R.id.xc);
			this.item_item_layout = (LinearLayout) v
					.findViewById(R.id.item_item_layout);
		}
	}

	/**
	 * Holds the deadline TextView of a group header row.
	 */
	public class GroupHolder {
		public TextView title;

		public GroupHolder(View convertView) {
			this.title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
		}
	}

	/**
	 * A null ticket keeps the current one here after super has been called with it.
	 */
	@Override
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		if (null != ticket) {
			this.ticket = ticket;
		}
	}

	/**
	 * Colours a handicap value by its text: a value ending in "0" is grey (this check runs first,
	 * so "-10" is grey too), one starting with "-" is green, and any other is red with a "+"
	 * added, so "1" shows as "+1". Exceptions are printed and swallowed.
	 */
	public static void setConcedePointsText(TextView tv, String target) {
		try {
			String targetValue = String.valueOf(target);

			if (tv == null || StringUtils.isBlank(targetValue)) {
				return;
			}

			if (targetValue.endsWith("0")) {
				tv.setText(Html.fromHtml("让球    <font color='#4e4e4e'>"
						+ targetValue + "</font>"));
			} else if (targetValue.startsWith("-")) {
				tv.setText(Html.fromHtml("让球    <font color='#118d00'>"
						+ targetValue + "</font>"));
			} else {
				tv.setText(Html.fromHtml("让球   <font color='#d72d16'>+"
						+ targetValue + "</font>"));
			}

			tv.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a template from string resources, choosing the selected or unselected style, and
	 * replaces its NAME and SP placeholders with spfText[i] and the odds. A blank sp becomes "--",
	 * and i must be 0 to 2.
	 */
	public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
		String s = null;

		if (StringUtils.isBlank(sp))
			sp = "--";

		if (isSelect) {
			s = StringUtils.replaceEach(App.res
					.getString(R.string.zc10_item_selectText_style),
					new String[] { "NAME", "SP" }, new String[] { spfText[i],
							sp });
		} else {
			s = StringUtils.replaceEach(App.res
					.getString(R.string.zc10_item_text_style), new String[] {
					"NAME", "SP" }, new String[] { spfText[i], sp });
		}

		return s;
	}

}
