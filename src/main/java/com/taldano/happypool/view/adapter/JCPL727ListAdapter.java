/*
 * An expandable-list adapter that shows matches grouped by day, and gives each match row a grid of
 * eight total-goals options (0 to 7+) with their odds. It keeps the shared TicketBean's scene map
 * and selected-object list in step with the user's picks. Group headers show the formatted day and
 * the match count. getChildView rebuilds each row from its MessageBean, re-lights picks already
 * stored in the ticket under the match issue key, and installs a listener that writes new picks
 * back, sending empty message 0 to the handler. The listener rejects a pick that would make the
 * scene map hold more than 15 matches.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL727ListAdapter extends JCListAdapter {

	private static final String TAG = "JCPL727ListAdapter";
	/**
	 * Option labels indexed by option position: index i labels the i-th odds value, and the last
	 * entry covers seven or more goals.
	 */
	public static String[] textStrs = new String[] { "0球","1球","2球", "3球", "4球", "5球", "6球", "7+球" };
	/**
	 * One key per label in textStrs, in the same order as the keys given to the option grid in
	 * getChildView.
	 */
	public static String[] tags = new String[] { "0", "1","2", "3", "4", "5", "6", "7" };

	protected TicketBean ticket;
	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
	protected Context ctx;
	protected List<List<Object>> groupAllArray;
	protected LayoutInflater inflater;
	protected JCListView listView;
	protected Handler mHandler;
	/**
	 * Set from the ticket's lottery id in the constructor.
	 */
	protected int CHILD_SALESTYPE;

	/**
	 * When ticket or groupArray is null, only the superclass is set up and every field here stays
	 * null, so the view methods need both to be non-null.
	 */
	public JCPL727ListAdapter(Context context, List<List<Object>> groupArray, JCListView listView, Handler mHandler,
			TicketBean ticket) {
		super(context, groupArray, listView);
		if (ticket == null || groupArray == null) {
			return;
		}
		this.inflater = LayoutInflater.from(context);
		groupAllArray = groupArray;
		this.listView = listView;
		this.mHandler = mHandler;
		this.ticket = ticket;
		this.ctx = context;
		CHILD_SALESTYPE = ticket.getLotteryId();
	}

	/**
	 * Fills the pinned header for the group under it: the arrow drawable depends on the group's
	 * click status, and the text shows the day plus how many matches the group holds.
	 */
	@Override
	public void configureJCHeader(View view, int groupPosition, int childPosition, int alpha, boolean mHeaderViewVisible) {
		List<MessageBean> groupData = (List<MessageBean>) getGroup(groupPosition);
		if (groupData != null && groupData.size() > 0) {
			MessageBean mB = groupData.get(0);
			if (getGroupClickStatus(groupPosition) == 0) {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) view.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			} else {
				Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
				mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
				((TextView) view.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
			}

			// The group's size is its match count, since each child is one MessageBean.
			int n = this.groupAllArray.get(groupPosition).size();
			String d = "";
			if (mB.getGame() != null) {
				d = mB.getGame().getTrueDayForMatchUnderTime();
			}

			// The text changes only when the first match has a non-blank day, so a blank day
			// leaves the header showing its previous text.
			if (mB != null && !StringUtils.isBlank(d)) {
				((TextView) view.findViewById(R.id.jc_g_iv_tv)).setText(getDay(d) + " " + String.valueOf(n) + "场比赛可投");
				((TextView) view.findViewById(R.id.jc_g_iv_tv)).postInvalidate();
			}
		}
		// Clicks on the pinned header are handed to the list view, which does the expand or
		// collapse.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView != null)
					listView.headerViewClick();
			}
		});

	}

	/**
	 * Binds a day header, reusing the GroupHolder stored in the view's tag when Android recycles
	 * the view.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		JCPL727ListAdapter.GroupHolder groupHolder = null;
		String d = "";
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.eg_header_view, parent, false);
			groupHolder = new JCPL727ListAdapter.GroupHolder(convertView);
			convertView.setTag(groupHolder);
		}
		groupHolder = (JCPL727ListAdapter.GroupHolder) convertView.getTag();

		if (this.groupAllArray.get(groupPosition) != null && this.groupAllArray.get(groupPosition).size() > 0) {
			MessageBean mB = (MessageBean) this.groupAllArray.get(groupPosition).get(0);
			if (mB.getGame() != null) {

				d = mB.getGame().getTrueDayForMatchUnderTime();
			}
			int n = this.groupAllArray.get(groupPosition).size();
			// Unlike the pinned header, this sets the title even for a blank day, because getDay
			// returns a blank input unchanged.
			groupHolder.title.setText(getDay(d) + " " + String.valueOf(n) + "场比赛可投");
		}

		Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two);
		mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
		groupHolder.mixture_hintTv.setText("表示不可投单关");
		groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
		show(groupHolder.mixture_hintTv);

		// Starts with the collapsed arrow and switches to the other drawable only when the group
		// is expanded, so recycled views never keep a stale arrow.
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

	public class GroupHolder {
		public TextView title;
		public TextView gp_img;
		public TextView mixture_hintTv;

		public GroupHolder(View convertView) {
			title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
			gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
			// Makes the hint view visible once, when the holder is first built.
			convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
			mixture_hintTv = (TextView) convertView.findViewById(R.id.mixture_hintTv);
		}
	}

	/**
	 * Turns a "yyyy-MM-dd" string into the same date followed by the full weekday name in Chinese.
	 * Blank input, or input that fails to parse, comes back unchanged because ss starts as s. Text
	 * after a valid date is ignored, since DateFormat.parse(String) stops at the end of the date.
	 */
	public static String getDay(String s) {
		String ss = s;
		if (!StringUtils.isBlank(s)) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date d = format.parse(s);
				long millis = d.getTime();

				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.setTimeInMillis(millis);
				Formatter ft = new Formatter(Locale.CHINA);
				ss = ft.format("%1$tY-%1$tm-%1$td %1$tA", cal).toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			s = ss;
		}
		return s;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		String sn = "";
		// A new view gets a fresh ChildHolder. A recycled view first has its grid selection
		// emptied, so the previous match's picks do not carry over.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose45_itemview, parent, false);
			cholder = new ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			((MGridView) convertView.findViewById(R.id.item_gv)).setSelectedItem(new ArrayList<String>());
			((MGridView) convertView.findViewById(R.id.item_gv)).notifyDataSetChanged();
		}
		cholder = (ChildHolder) convertView.getTag();
		// cholder is a field that the next row overwrites, so the runnable and the listener below
		// capture this final copy instead.
		final ChildHolder holder = cholder;

		itemMB = (MessageBean) this.groupAllArray.get(groupPosition).get(childPosition);
		// Keeps only the time part without seconds, then appends the deadline word: "X 20:30:00"
		// becomes "20:30" plus "截止". A value with no space is shown as it is.
		String stm = itemMB.getStopSellingTime();
		if (!StringUtils.isBlank(stm)) {
			if (stm.length() > 3 && stm.contains(" ")) {
				stm = stm.split(" ")[1];
				stm = (String) stm.subSequence(0, stm.length() - 3);
				stm += "截止";
			}
		}
		String.valueOf(itemMB.getMatchIssue());
		// The int match issue, turned into a string, is the key into the ticket's scene map.
		int issuekey = itemMB.getMatchIssue();
		// 联赛背景色
		String ln = itemMB.getMatchNumber();
		if (itemMB.getGame() != null) {

			// Values of six or more characters are prefixed with "#" for parseColor, so a
			// six-digit value gives "#RRGGBB".
			if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB())
					&& itemMB.getGame().getMatchColorRGB().length() >= 6) {
				String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();
				Color c = new Color();
				cholder.name.setBackgroundColor(c.parseColor(RGBStr));
			}

			// Team names and the league name are cut to textsize characters.
			String h = itemMB.getGame().getHomeTeamName();
			if (h.length() > textsize) {
				h = h.substring(0, textsize);
			}
			cholder.zhu.setText(h);

			String g = itemMB.getGame().getGuestTeamName();
			if (g.length() > textsize) {
				g = g.substring(0, textsize);
			}
			cholder.ke.setText(g);

			// 联赛赛事名
			sn = itemMB.getGame().getShortLeagueName();
		}

		// A Goal value of 0 shows the marker that the header hint explains.
		if (itemMB.SingleSupports != null && itemMB.SingleSupports.Goal == 0) {
			show(cholder.danTv);
		} else {
			hide(cholder.danTv);
		}

		List<View> customItems = new ArrayList<View>();

		// Builds one table cell for each odds value. Cells 0 to 2 share one set of boundary flags,
		// cells 3 and 7 each get their own set, and cells 4 to 6 share another.
		if (itemMB.getOptionsBonus() != null && itemMB.getOptionsBonus().size() > 0) {
			for (int i = 0; i < itemMB.getOptionsBonus().size(); i++) {
				CTableItem mCTableItem = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
				mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
				if (i >= 3) {
					if (i == 3) {
						mCTableItem.showSideBoundary(1, 1, 1, -1);
					} else if (i == 7) {
						mCTableItem.showSideBoundary(1, 1, 1, 1);
					} else {
						mCTableItem.showSideBoundary(1, -1, 1, 1);
					}
				} else {
					mCTableItem.showSideBoundary(1, -1, 1, -1);
				}
				// Odds are formatted to two decimals, so 3.5 becomes "3.50". The selected and
				// unselected texts are both kept, and the cell starts out unselected.
				mCTableItem.selectText = getOptionHtmlText(true, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))));
				;
				mCTableItem.unSelectText = getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))));
				mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00").format(itemMB.getOptionsBonus().get(i))))));
				mCTableItem.setClick(true);
				customItems.add(mCTableItem);
			}
		}

		if (customItems != null && customItems.size() > 0) {
			// Grid selections are these key strings, and they are what gets stored in the ticket's
			// scene map.
			cholder.item_gv.simpleInit(Arrays.asList(new String[] { "0", "1", "2", "3", "4", "5", "6", "7" }), customItems);
		}

		if (!StringUtils.isBlank(sn)) {
			if (sn.length() > textsize)
				sn = sn.substring(0, textsize);
			cholder.name.setText(sn);
		}
		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}
		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}

		// 最后一项隐藏底下的线
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {
			hide(cholder.iv_line);
		} else {
			show(cholder.iv_line);
		}

		// 需要重新点亮历史选项
		if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
			for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
					cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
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

		// The redraw is posted to the handler, so it runs after binding has finished and shows the
		// restored selection.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				holder.item_gv.notifyDataSetChanged();
			}
		});

		// Re-reads the match by position, because the itemMB field may by now belong to another
		// row.
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {
			@Override
			public void onActionUp(List<String> selectedBalls) {
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (selectedBalls != null && selectedBalls.size() >= 0) {
					// Every change also records this match's ware number on App.order.
					App.order.setWareIssue(itemMB.getWareNo());
					// Worked case: with 15 matches already chosen, a first pick on a sixteenth
					// makes the map size 16. That pick is rolled back through removeObject, the
					// grid is cleared and a toast is shown, and the handler gets no message.
					if (15 >= ticket.getSceneMap().size()) {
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
							holder.item_gv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}
					} else {
						// The map already held more than 15 entries before this change, so the
						// change is undone without storing it.
						ticket.removeObject(itemMB);
						selectedBalls.clear();
						holder.item_gv.notifyDataSetChanged();
					}
				} else {
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
						ticket.getSelectObject().remove(itemMB);
					}

				}

				// 通知更新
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

		// ************分析按钮******************

		if (0 == itemMB.DataCenterMatchId) {
			invsible(cholder.analyze_tv);
		} else {
			show(cholder.analyze_tv);
		}
		// ************分析按钮******************
		cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current match to monBtnOnClickListener, but only when a listener is
				// set.
				MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				if (monBtnOnClickListener != null && itemMB != null)
					monBtnOnClickListener.onClick(v, itemMB);
			}
		});
		return convertView;
	}

	/**
	 * These fields are shared across calls and hold only the most recently bound row.
	 */
	ChildHolder cholder = null;
	MessageBean itemMB = null;

	/**
	 * Caches the row's views. The grid's minimum and maximum counts are set to 0 when the holder
	 * is created.
	 */
	class ChildHolder {
		TextView danTv;
		TextView name, session, time, zhu, ke, xa, xb, xc;
		TextView analyze_tv;
		ImageView iv_line;
		MGridView item_gv;
		LinearLayout item_item_layout, home_layout;
		TextView title;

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
			analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);

		}
	}


	public MGridView[] mgv = new MGridView[3];
	public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

	/**
	 * A null ticket is ignored here, so the adapter keeps its previous ticket.
	 */
	@Override
	public void upinitTicket(TicketBean ticket) {
		super.upinitTicket(ticket);
		if (ticket != null) {
			this.ticket = ticket;
		}
	}

	/**
	 * Fills the selected or unselected string resource, replacing NAME with the option label and
	 * SP with the odds. A blank odds value shows "--". For example, i=2 with "4.20" puts "2球" and
	 * "4.20" into the template. i must be from 0 to 7 to index textStrs.
	 */
	public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
		if (StringUtils.isBlank(sp))
			sp = "--";
		return isSelect ? StringUtils.replaceEach(App.res.getString(R.string.jc_729item_selectText_style), new String[] { "NAME", "SP" }, new String[] { textStrs[i], sp })
				: StringUtils.replaceEach(App.res.getString(R.string.jc45text_style), new String[] { "NAME", "SP" }, new String[] { textStrs[i], sp });
	}
}
