/*
 * Binds each match row of an expandable match list to a three-option grid and keeps the shared
 * TicketBean in step with the user's picks. The three options are home win, draw and guest win,
 * each shown with its odds. getChildView fills a row from the MessageBean at its group and child
 * position. It then restores earlier picks from the ticket's scene map, keyed by match issue, and
 * installs a touch listener that writes new picks back into that map and into the ticket's
 * selected-object list. The listener caps the map at 15 matches and sends empty message 0 to the
 * handler after each accepted change, while upinitTicket swaps the ticket those later writes go
 * to.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL72ListAdapter extends JCListAdapter {

	private static final String TAG = JCPL72ListAdapter.class.getSimpleName();

	/**
	 * Lottery id for which a row shows the handicap label in r_tv; for any other id that label is
	 * left untouched.
	 */
	private static final int PL_725 = 725;
	private static final int PL_724 = 724;

	protected int SELECT_SP = 0;
	protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

	public MGridView[] mgv = new MGridView[3];
	public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

	protected List<List<Object>> groupAllArray;
	protected JCListView listView;
	protected Handler mHandler;
	protected TicketBean ticket;
	protected LayoutInflater inflater;
	protected Context ctx;
	/**
	 * Shared by every call; the posted runnable and the action-up listener keep their own row's
	 * grid.
	 */
	JCPL72ListAdapter.ChildHolder cholder = null;
	MessageBean itemMB = null;

	/**
	 * Set from the ticket's lottery id in the constructor.
	 */
	protected int CHILD_SALESTYPE;// 传入的玩法类型

	public JCPL72ListAdapter(Context context, List<List<Object>> array, JCListView lv, Handler handler, TicketBean ticket) {
		super(context, array, lv);
		// With a null ticket or array the constructor returns right after the base call, so the
		// inflater, handler, ticket and context fields stay unset.
		if (ticket == null || array == null) {
			return;
		}
		this.inflater = LayoutInflater.from(context);
		this.groupAllArray = array;
		this.listView = lv;
		this.mHandler = handler;
		this.ticket = ticket;
		this.ctx = context;
		CHILD_SALESTYPE = ticket.getLotteryId();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		String a = "", b = "", c = "";
		String sn = "", ln = "", stm = "";

		// A fresh row is inflated once and its holder is stored as the tag; a recycled row keeps
		// the holder it already has.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jc_choose72_itemview, parent, false);
			cholder = new JCPL72ListAdapter.ChildHolder(convertView);
			convertView.setTag(cholder);
		} else {
			// 清空复用视图的选中项
			MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
			// A recycled grid still holds the picks of the match it showed before, so they are
			// emptied here and the restore step below re-adds only this match's picks.
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}
		cholder = (JCPL72ListAdapter.ChildHolder) convertView.getTag();

		List<View> customItems = new ArrayList<View>();
		MessageBean item = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
		itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
		stm = item.getUploadPreStopSellingTime();
		// Keeps the time part of the stop time and drops its seconds, e.g. a value ending in "
		// 19:30:00" becomes "19:30截止"; values without a space are shown as given.
		if (!StringUtils.isBlank(stm) && stm.length() > 3 && stm.contains(" ")) {
			stm = stm.split(" ")[1];
			stm = (String) stm.subSequence(0, stm.length() - 3);
			stm += "截止";
		}

		String key = (String.valueOf(itemMB.getMatchIssue()));

		int matchKey = item.getMatchIssue();

		ln = item.getMatchNumber();// 赛事编号
		// The first three bonus entries fill a, b and c in that order; a blank entry shows "--",
		// extra entries are ignored, and missing ones leave the text empty.
		if (item.getOptionsBonus() != null) {
			for (int i = 0; i < item.getOptionsBonus().size(); i++) {
				switch (i) {
				case 0:
					a = String.valueOf(item.getOptionsBonus().get(i));
					if (StringUtils.isBlank(a))
						a = "--";
					break;
				case 1:
					b = String.valueOf(item.getOptionsBonus().get(i));
					if (StringUtils.isBlank(b))
						b = "--";
					break;
				case 2:
					c = String.valueOf(item.getOptionsBonus().get(i));
					if (StringUtils.isBlank(c))
						c = "--";
					break;
				default:
					break;
				}
			}

		}

		if (null != item.getGame()) {

			// The league colour is applied only when at least six characters are present, prefixed
			// with "#" for Color.parseColor.
			if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length() >= 6) {
				String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();

				new Color();
				cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
			}

			String h = item.getGame().getHomeTeamName();

			ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
			civ.setLineColors(R.color.red_d72d16, R.color.white_6f);
			civ.showSideBoundary(1, 1, 1, 1);
			civ.getTextView().setText(Html.fromHtml(getPKName(h, a)));
			civ.getTextView().setPadding(0, 13, 0, 13);
			customItems.add(civ);

			ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
			civ1.setLineColors(R.color.red_d72d16, R.color.white_6f);
			civ1.showSideBoundary(1, 1, 1, 1);
			civ1.getTextView().setText(Html.fromHtml(getPKName("平", b)));
			civ1.getTextView().setPadding(0, 13, 0, 13);

			// Only the middle draw cell gets side margins, which space it from the home and guest
			// cells.
			LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tempParams.leftMargin = 15;
			tempParams.rightMargin = 15;
			civ1.setBootLayout(tempParams);

			customItems.add(civ1);

			String g = item.getGame().getGuestTeamName();

			ScoreItem civ2 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
			civ2.setLineColors(R.color.red_d72d16, R.color.white_6f);
			civ2.showSideBoundary(1, 1, 1, 1);
			civ2.getTextView().setText(Html.fromHtml(getPKName(g, c)));
			civ2.getTextView().setPadding(0, 13, 0, 13);
			customItems.add(civ2);

			// 联赛名称
			sn = item.getGame().getShortLeagueName();
		}

		// The values are in the same order as the views added above: "3" for the home cell, "1"
		// for the draw, "0" for the guest.
		final String[] values = { "3", "1", "0" };
		cholder.item_gv.simpleInit(Arrays.asList(values), customItems);

		if (PL_725 == ticket.getLotteryId()) {

			// A handicap of 0.0 clears the label instead of going through setConcedePointsText.
			if (item.TargetValue != 0.0) {
				setConcedePointsText(cholder.r_tv, String.valueOf(item.TargetValue));
			} else {
				cholder.r_tv.setText("");
			}
			cholder.r_tv.invalidate();
		}

		// 赛事名称
		if (!StringUtils.isBlank(sn)) {

			if (sn.length() > textsize) {
				sn = sn.substring(0, textsize);
			}
			cholder.name.setText(sn);
		}

		// 赛事编号
		if (!StringUtils.isBlank(ln)) {
			cholder.session.setText(ln);
		}

		// 预停时间
		if (!StringUtils.isBlank(stm)) {
			cholder.time.setText(stm);
		}

		final TicketBean mticket = ticket;
		final MGridView mtgv = cholder.item_gv;

		int issuekey = item.getMatchIssue();// 场次唯一id

		// The separator line is hidden on the last match of each group and shown on all others.
		if (childPosition == groupAllArray.get(groupPosition).size() - 1) {
			hide(cholder.iv_line);
		} else {
			show(cholder.iv_line);
		}

		// 自动恢复已经被选中的项目
		if (mticket.getSceneMap().containsKey(String.valueOf(issuekey)) && mticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
			for (int k = 0; k < mticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); k++) {
				if (-1 == cholder.item_gv.getSelectedBalls().indexOf(mticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).get(k))) {
					mtgv.getSelectedBalls().add(mticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).get(k));
				}
			}
		} else {
			mtgv.clear();

			// 清除其他选项的最终选中项
			if (null != mticket.getSelectObject() && -1 != mticket.getSelectObject().indexOf(item)) {
				mticket.getSelectObject().remove(item);
			}
		}

		// The redraw is queued on the handler rather than run inline, so it happens after this row
		// has been bound.
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mtgv.notifyDataSetChanged();
			}
		});

		// The listener reads the ticket field rather than mticket, so after upinitTicket it writes
		// to the new ticket; the item is looked up again by position when the touch ends.
		cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {
				MessageBean item = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
				System.out.println("jc----0--->" + item.getMatchIssue() + "|" + selectedBalls);

				// 更新最终的序列数据
				if (null != selectedBalls && selectedBalls.size() > 0) {

					// A pick for a match already in the map replaces its entry, so the size grows
					// only for a new match; e.g. with 15 matches picked, a 16th makes the size 16
					// and the check below undoes it.
					if (15 >= ticket.getSceneMap().size()) {
						ticket.getSceneMap().put(String.valueOf(item.getMatchIssue()), selectedBalls);
						if (-1 == ticket.getSelectObject().indexOf(item)) {
							ticket.getSelectObject().add(item);
						}
						// The order's target version follows the item most recently picked.
						App.order.setTargetVersion(item.CurrentTargetVersion);

						// 限制选中结果
						if (ticket.getSceneMap().size() > 15) {
							ticket.removeObject(item);

							selectedBalls.clear();
							mtgv.notifyDataSetChanged();
							MyToast.showToast(ctx, "允许选择场数最多为15场!");
							return;
						}

					} else {
						ticket.removeObject(item);

						selectedBalls.clear();
						mtgv.notifyDataSetChanged();
					}
				} else {

					// An emptied selection removes the match from both the scene map and the
					// selected-object list.
					System.out.println("jc---2--remove-->" + item.getMatchIssue());
					// 容错
					if (ticket.getSceneMap().containsKey(String.valueOf(item.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(item.getMatchIssue()));

						System.out.println("jc--remove-key--->" + item.getMatchIssue());
					}
					// 清除其他选项的最终选中项
					if (null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(item)) {
						ticket.getSelectObject().remove(item);
					}
				}

				// Only a map within the 15-match limit notifies the handler; a larger map loses
				// this match's entry instead and the limit toast is shown.
				if (15 >= ticket.getSceneMap().size()) {
					mHandler.sendEmptyMessage(0);

				} else {

					// 容错
					if (ticket.getSceneMap().containsKey(String.valueOf(item.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(item.getMatchIssue()));

						System.out.println("jc--remove-key--->" + item.getMatchIssue());
					}
					// 清除其他选项的最终选中项
					if (null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(item)) {
						ticket.getSelectObject().remove(item);
					}
					MyToast.showToast(ctx, "允许选择场数最多为15场!");

				}

			}
		});

		return convertView;
	}

	@Override
	public void upinitTicket(TicketBean ticket) {
		// A null ticket is still passed to the base class but leaves the current ticket in place
		// here.
		super.upinitTicket(ticket);
		if (ticket != null)
			this.ticket = ticket;
	}

	/**
	 * A zero value is checked first and shown black without a sign; then "-" values are
	 * green, and others get "+" and show red, e.g. "1.5" becomes "让球\n+1.5".
	 */
	public static void setConcedePointsText(TextView tv, String target) {
		// Any exception while formatting is printed and swallowed, so callers never see it.
		try {
			String targetValue = String.valueOf(target);
			if (tv != null && !StringUtils.isBlank(targetValue)) {
				if (isZeroHandicap(targetValue))// 单独处理0，颜色--黑
				{
					tv.setText("让球\n" + targetValue);
					tv.setTextColor(App.res.getColor(R.color.black_4e4e4e));
				} else if (targetValue.startsWith("-")) {
					tv.setText("让球\n" + targetValue);
					tv.setTextColor(App.res.getColor(R.color.green_118d00));
				} else {
					tv.setText("让球\n+" + targetValue);
					tv.setTextColor(App.res.getColor(R.color.title_red));
				}
				tv.invalidate();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Views are looked up once per inflated row and kept as that row's tag, so recycled rows skip
	 * the findViewById calls.
	 */
	class ChildHolder {
		TextView name, session, time, cb0, cb1, cb3, xa, xb, xc, ke, zhu, r_tv,
				select_score;

		TextView ratio_show_tv;

		LinearLayout home_layout, item_item_layout;
		TextView title;

		RelativeLayout open_show;

		MGridView item_gv;

		ImageView iv_line;

		TextView r_ch0, r_ch1, r_ch3;

		public ChildHolder(View v) {
			home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
			r_tv = (TextView) v.findViewById(R.id.rtv);

			item_gv = ((MGridView) v.findViewById(R.id.item_gv));
			item_gv.setMiniNum(0);
			item_gv.setMaxNum(0);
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
		}
	}

}
