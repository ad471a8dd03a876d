/*
 * Binds one list row per match held in App.order and edits the picks that App.order.getTickets
 * keeps for each match, keyed by the match number as a string (gameNo for DCMessBean, matchIssue
 * for MessageBean). getView switches on App.order.getLotteryId(): most ids lay their outcome
 * choices inline in the row's MGridView, while ids 47 and 726 hide that grid and show a summary
 * text whose click opens a score dialog. initDialogview fills the shared mgv and quickMGV_btn
 * arrays from the inflated dialog and wires its buttons, showTicket copies saved picks into those
 * grids, and updateTicket writes them back when the confirm view is tapped. Inline grid changes
 * and dialog confirmations both set App.order.setIncrementPassList(true) and send empty message 1
 * to bHandler, and emptying a stored selection removes its key and calls delete for the row.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTable729Item;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.DefaultTextView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MGridView.ActionUpListener;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;
import com.taldano.happypool.view.play.PL_dc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Members used here but not declared, such as ticketsMB, recentlyTime, getItem, delete,
 * setConcedePointsText, getPKName and getItemScoreBtn, are inherited. getView casts ticketsMB
 * entries to DCMessBean for ids 44, 76 and 47 and to MessageBean for every other id, so the list
 * must hold the matching type for the current lottery.
 */
public class JCOrderBetAdapter extends JCBetListAdapter {

	/**
	 * Used to inflate rows and dialogs, convert dip to pixels, build the custom cells and show
	 * toasts.
	 */
	private Context ctx;
	private static final String TAG = "JCOrderBetAdapter";
	/**
	 * Gets empty message 3 whenever row 0 updates recentlyTime and message 1 after each stored
	 * change to a ticket; it is also handed to delete. getView sends to it without a null check,
	 * so it must not be null.
	 */
	private Handler bHandler;
	/**
	 * The one score dialog this adapter keeps a reference to; opening a new one dismisses the old
	 * one first, and the cancel and affirm views both dismiss it.
	 */
	private Dialog scoreDialog;

	/**
	 * The dialog's three score grids, found by R.id.win_gv, flat_gv and lose_gv in initDialogview.
	 * Index 0 pairs with quick group code 3, index 1 with code 1, index 2 with code 0. Because the
	 * array is shared by all rows, it only ever describes the most recently opened dialog.
	 */
	public MGridView mgv[] = new MGridView[3];
	/**
	 * Quick-button grids that sit beside mgv at the same index; their picks are turned into score
	 * tags for the grid with the same index and saved in the ticket under "<match>-<index>".
	 */
	public MGridView quickMGV_btn[] = new MGridView[3];
	public CheckBoxGroup cbgp[] = new CheckBoxGroup[3];
	/**
	 * Shared across every row: getView, showTicket and updateTicket each overwrite it, and the
	 * dialog listeners read ticket.getLotteryId() from it when a touch arrives, so they see
	 * whatever was stored last.
	 */
	private TicketBean ticket;

	/**
	 * Only stores its arguments; the handler is used without null checks later, so callers must
	 * pass a live one.
	 */
	public JCOrderBetAdapter(Context ctx, Handler bHandler) {
		super(ctx);
		this.ctx = ctx;
		this.bHandler = bHandler;
	}

	/**
	 * Builds or rebinds one row. Layout, cells and tags depend on the lottery id, then any picks
	 * saved in the row's ticket are merged into the grid selection, and the click and touch
	 * listeners are set again for this position on every bind.
	 */
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// The holder is always read back from the view tag below, whether the view was just
		// inflated or recycled.
		ViewHidler vh = null;
		// Empty defaults mean a missing SP value or team name turns into empty text in the cells
		// rather than the word null.
		String hostTeam = "";
		String guestTeam = "";
		String winSp = "";
		String flatSp = "";
		String loseSp = "";
		// Stays 0 until a case sets it; case 729 only sets it inside its ticket check.
		int issuekey = 0;

		// Fresh rows look up their views once and keep them in the holder, so a recycled row skips
		// the findViewById calls.
		if (convertView == null) {
			vh = new ViewHidler();
			convertView = View.inflate(ctx, R.layout.jc_beting_item, null);

			vh.item_gv = (MGridView) convertView.findViewById(R.id.item_gv);
			vh.delate_andLet_tv = (TextView) convertView
					.findViewById(R.id.delate_andLet_tv);
			vh.mChooseLayout = (LinearLayout) convertView
					.findViewById(R.id.mChooseLayout);
			vh.vs_titleLayout = (LinearLayout) convertView
					.findViewById(R.id.vs_titleLayout);
			vh.zhu = (TextView) convertView.findViewById(R.id.zhu);
			vh.ke = (TextView) convertView.findViewById(R.id.ke);
			vh.select_score = (TextView) convertView
					.findViewById(R.id.select_score);
			vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);

			convertView.setTag(vh);
		} else if (convertView != null) {
			((TextView) convertView.findViewById(R.id.select_score))
					.setText("点击展开比赛投注区");
			((TextView) convertView.findViewById(R.id.select_score))
					.setBackgroundResource(R.drawable.jc_cb_false);
			// A recycled row gets the prompt text and unchecked background back, and here its grid
			// selection is emptied, so picks shown for the match this view held before do not
			// carry over; the current match's picks are merged back in further down.
			MGridView mv = ((MGridView) convertView
					.findViewById(R.id.item_gv));
			mv.setSelectedItem(new ArrayList<String>());
			mv.notifyDataSetChanged();
		}
		// Both paths read the holder from the tag set at inflation.
		vh = (ViewHidler) convertView.getTag();
		// The last row hides its divider with INVISIBLE, which keeps its space so rows stay the
		// same height; every other row shows it again, which matters for recycled views.
		if (position == ticketsMB.size() - 1) {
			invsible(vh.iv_line);
		} else {
			show(vh.iv_line);
		}
		// May be null for a match with no ticket, so every later use of ticket in getView is
		// guarded.
		ticket = App.order.getTickets(getItem(position));
		switch (App.order.getLotteryId()) {
		case 44:
		case 76: {
			// Ids 44 and 76 share the DCMessBean cast, the gameNo key and the pick merge; only the
			// cell layout differs.
			final DCMessBean item44 = (DCMessBean) ticketsMB.get(position);
			if (item44 != null) {
				// The game number, turned into a string, is the key for this match in the ticket's
				// scene map.
				issuekey = item44.getGameNo();
				// Only row 0 updates recentlyTime, from its game time, and then pings the handler
				// with message 3; the other rows leave it alone.
				if (0 == position) {
					recentlyTime = item44.getGameTime();
					bHandler.sendEmptyMessage(3);
				}

				if (44 == App.order.getLotteryId()) {
					hostTeam = item44.getHostTeam();
					guestTeam = item44.getGuestTeam();
					if (!StringUtils.isBlank(hostTeam)) {
						// Names over four characters are cut to their first four, for example a
						// six-character name keeps characters 0 to 3. A blank name sets nothing,
						// so a recycled view keeps the previous text.
						if(hostTeam.length() > 4){
							hostTeam = hostTeam.substring(0,4);
						}
						vh.zhu.setText(hostTeam);
					}

					if (!StringUtils.isBlank(guestTeam)) {
						if(guestTeam.length() > 4){
							guestTeam = guestTeam.substring(0,4);
						}
						vh.ke.setText(guestTeam);
					}

					// The SP string has to split into exactly three comma parts; "2.10,3.05,3.40"
					// gives win 2.10, flat 3.05 and lose 3.40, while a two-part string leaves all
					// three empty.
					if (!StringUtils.isBlank(item44.getNowSp()) && 3 == item44.getNowSp().split(",").length) {
						winSp = item44.getNowSp().split(",")[0];
						flatSp = item44.getNowSp().split(",")[1];
						loseSp = item44.getNowSp().split(",")[2];
					}
					List<View> myitems2 = new ArrayList<View>();
					ScoreItem civ2 = new ScoreItem(ctx,
							R.color.red_d72d16,
							R.color.white_6f);
					civ2.setLineColors(R.color.red_d72d16,
							R.color.white_6f);
					civ2.showSideBoundary(1, 1, 1, 1);
					// Each cell carries two strings: selectText is its fixed prefix plus the SP,
					// and unSelectText fills the NAME and SP placeholders of the
					// jcdc_selectText_44style template with the same values.
					civ2.selectText = "胜" + winSp;
					civ2.unSelectText =StringUtils.replaceEach(App.res.getString(R.string.jcdc_selectText_44style),
						new String[]{"NAME","SP"},new String[]{"胜",winSp});
					civ2.getTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 8), 0,
							DensityUtil.dip2px(ctx, 8));
					myitems2.add(civ2);

					ScoreItem civ3 = new ScoreItem(ctx,
							R.color.red_d72d16,
							R.color.white_6f);
					civ3.setLineColors(R.color.red_d72d16,
							R.color.white_6f);
					civ3.showSideBoundary(1, 1, 1, 1);
					civ3.selectText = "平" + flatSp;
					civ3.unSelectText = StringUtils.replaceEach(App.res.getString(R.string.jcdc_selectText_44style),
							new String[]{"NAME","SP"},new String[]{"平",flatSp});
					civ3.getTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 8), 0,
							DensityUtil.dip2px(ctx, 8));
					// The middle cell alone gets 15 px side margins in raw pixels, not dip, which
					// spaces it from its neighbours.
					LayoutParams layoutParams2 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams2.leftMargin = 15;
					layoutParams2.rightMargin = 15;
					civ3.setBootLayout(layoutParams2);
					myitems2.add(civ3);

					ScoreItem civ4 = new ScoreItem(ctx,
							R.color.red_d72d16,
							R.color.white_6f);
					civ4.setLineColors(R.color.red_d72d16,
							R.color.white_6f);
					civ4.showSideBoundary(1, 1, 1, 1);
					civ4.selectText = "负" + loseSp;
					civ4.unSelectText = StringUtils.replaceEach(
							App.res.getString(R.string.jcdc_selectText_44style),
							new String[] { "NAME", "SP" }, new String[] { "负", loseSp });
					civ4.getTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 8), 0,
							DensityUtil.dip2px(ctx, 8));
					myitems2.add(civ4);
					// The concede view gets a fixed 90 dip width with dip margins, while the grid
					// below gets a raw 70 px height.
					LayoutParams mLayoutParams = new LayoutParams(
							DensityUtil.dip2px(ctx, 90),
							LayoutParams.FILL_PARENT);
					mLayoutParams.setMargins(DensityUtil.dip2px(ctx, 15), 0,
							DensityUtil.dip2px(ctx, 5), 0);
					vh.delate_andLet_tv.setPadding(DensityUtil.dip2px(ctx, 15), 0, 0, 0);
					vh.delate_andLet_tv.setLayoutParams(mLayoutParams);

					LayoutParams mLayoutParams22 = new LayoutParams(LayoutParams.FILL_PARENT,
							70);
					vh.item_gv.setLayoutParams(mLayoutParams22);
					// A zero hand value clears the text so a recycled row does not keep a concede
					// value from another match.
					if (item44.getHand() != 0) {
						setConcedePointsText(vh.delate_andLet_tv, item44.getHand());
					} else {
						vh.delate_andLet_tv.setText("");
					}
					show(vh.vs_titleLayout);
					vh.item_gv.setNumColumns(3);
					// Tags are matched to cells by position: "3" to the first cell, "1" to the
					// middle one, "0" to the last; these tags are what ends up in the ticket.
					vh.item_gv.simpleInit(
							Arrays.asList("3", "1", "0"), myitems2);
				} else {
					// Only the first two comma parts are used; "1.85,1.95,2.00" gives 1.85 and
					// 1.95 and ignores the third, and a string without a comma leaves both empty.
					if (!StringUtils.isBlank(item44.getNowSp()) && item44.getNowSp().contains(",")) {
						String[] spStr = item44.getNowSp().split(",");
						if (spStr != null) {
							for (int i = 0; i < spStr.length; i++) {
								switch (i) {
								case 0:
									winSp = spStr[i];
									break;
								case 1:
									flatSp = spStr[i];
									break;
								}
							}
						}
					}
					List<View> myitems3 = new ArrayList<View>();
					// 胜
					hostTeam = item44.getHostTeam();
					// In this layout names are cut to three characters for the title line above
					// each cell.
					if (hostTeam.length() > 3) {
						hostTeam = hostTeam.substring(0, 3);
					}
					ScoreItem civHH = new ScoreItem(ctx,
							R.color.red_d72d16,
							R.color.white_6f);
					civHH.setLineColors(R.color.red_d72d16,
							R.color.white_6f);
					civHH.showSideBoundary(1, 1, 1, 1);
					// The cell text and title are HTML built by PL_dc.getPKName and
					// PL_dc.getPKTitle, and the title also carries the team rank.
					civHH.getTextView().setText(
							Html.fromHtml(PL_dc.getPKName("主胜", winSp)));
					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					civHH.setBootLayout(layoutParams);
					civHH.getTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 8), 0,
							DensityUtil.dip2px(ctx, 8));
					civHH.getTitleTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 5), 0,
							DensityUtil.dip2px(ctx, 5));
					show(civHH.getTitleTextView());
					civHH.getTitleTextView().setText(
							Html.fromHtml(PL_dc.getPKTitle(
									item44.getHostRank(), hostTeam)));
					myitems3.add(civHH);
					// 负
					guestTeam = item44.getGuestTeam();
					if (guestTeam.length() > 3) {
						guestTeam = guestTeam.substring(0, 3);
					}
					ScoreItem civHHs = new ScoreItem(ctx,
							R.color.red_d72d16,
							R.color.white_6f);
					civHHs.setLineColors(R.color.red_d72d16,
							R.color.white_6f);
					civHHs.showSideBoundary(1, 1, 1, 1);
					// The second cell shows the second SP value, flatSp.
					civHHs.getTextView().setText(
							Html.fromHtml(PL_dc
									.getPKName("主负", flatSp)));
					civHHs.getTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 8), 0,
							DensityUtil.dip2px(ctx, 8));
					civHHs.getTitleTextView().setPadding(0,
							DensityUtil.dip2px(ctx, 5), 0,
							DensityUtil.dip2px(ctx, 5));
					LayoutParams layoutParams1 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					civHHs.setBootLayout(layoutParams1);
					civHHs.getTitleTextView().setText(
							Html.fromHtml(PL_dc.getPKTitle(
									item44.getGuestRank(), guestTeam)));
					show(civHHs.getTitleTextView());
					myitems3.add(civHHs);

					LayoutParams mLayoutParams = new LayoutParams(
							DensityUtil.dip2px(ctx, 90),
							LayoutParams.FILL_PARENT);
					mLayoutParams.setMargins(DensityUtil.dip2px(ctx, 15), 0,
							DensityUtil.dip2px(ctx, 10), 0);
					vh.delate_andLet_tv.setPadding(DensityUtil.dip2px(ctx, 15), 0, 0, 0);
					vh.delate_andLet_tv.setLayoutParams(mLayoutParams);
					// Width wraps the content at a fixed raw 60 px height; the spacing of 30 dip
					// and column width of 50 dip set where the two cells land.
					LayoutParams mLayoutParams22 = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							60);
					mLayoutParams22.setMargins(0, 0,
							DensityUtil.dip2px(ctx, 10), 0);
					vh.item_gv.setLayoutParams(mLayoutParams22);
					vh.item_gv
							.setHorizontalSpacing(DensityUtil.dip2px(ctx,
									30));
					vh.item_gv
							.setColumnWidth(DensityUtil.dip2px(ctx, 50));
					vh.item_gv.setNumColumns(2);
					// Two cells, tagged "3" and "0" by position.
					vh.item_gv.simpleInit(Arrays.asList("3", "0"),
							myitems3);

				}

				// Runs for both ids after their layout is set: a non-zero hand value is shown, and
				// zero clears the text.
				if (item44.getHand() != 0) {
					setConcedePointsText(vh.delate_andLet_tv, item44.getHand());
				} else {
					vh.delate_andLet_tv.setText("");
				}
			}

			// The grid may have been hidden by an id 47 or 726 bind of this recycled view, so it
			// is shown again.
			show(vh.item_gv);

			// Copies the ticket's saved tags for this match into the grid selection; a missing key
			// or an empty list leaves the selection as cleared above.
			if (ticket != null) {
				if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))
						&& ticket.getSceneMap()
								.get(String.valueOf(issuekey)).size() > 0) {
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(String.valueOf(issuekey)))
							.size(); i++) {
						// The indexOf check keeps a tag that is already selected from being added
						// twice.
						if (-1 == vh.item_gv
								.getSelectedBalls()
								.indexOf(
										ticket.getSceneMap()
												.get(String.valueOf(issuekey))
												.get(i))) {
							vh.item_gv.getSelectedBalls().add(ticket
									.getSceneMap()
									.get(String.valueOf(issuekey)).get(i));
						}
					}
				}
				// Redraws the grid so the merged selection appears.
				vh.item_gv.notifyDataSetChanged();
			}
			break;
		}
		case 47: {
			// Id 47 shows no inline grid; the row becomes team names plus a text summary of picked
			// scores, and tapping that text opens the dialog.
			final DCMessBean item47 = (DCMessBean) ticketsMB.get(position);

			issuekey = item47.getGameNo();
			if (0 == position) {
				recentlyTime = item47.getGameTime();
				bHandler.sendEmptyMessage(3);
			}
			hostTeam = item47.getHostTeam();
			guestTeam = item47.getGuestTeam();
			if (!StringUtils.isBlank(hostTeam)) {
				if(hostTeam.length() > 4){
					hostTeam = hostTeam.substring(0,4);
				}
				vh.zhu.setText(hostTeam);
			}
			if (!StringUtils.isBlank(guestTeam)) {
				if(guestTeam.length() > 4){
					guestTeam = guestTeam.substring(0,4);
				}
				vh.ke.setText(guestTeam);
			}

			// Hides the grid and shows the summary text, undoing whatever another id's bind left
			// on a recycled view.
			hide(vh.item_gv);
			show(vh.vs_titleLayout);
			show(vh.select_score);
			if (ticket != null) {
				if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))
						&& ticket.getSceneMap()
								.get(String.valueOf(issuekey)).size() > 0) {
					// Joins the names of the saved score tags with commas, looking each one up
					// with JCScore.getBysTag.
					String tempStr = "";
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(issuekey)).size(); i++) {
						String tempS = ticket.getSceneMap()
								.get(String.valueOf(issuekey)).get(i);
						if (!StringUtils.isBlank(tempS)) {
							// Tags with no JCScore entry, and blank tags, are skipped and add
							// nothing to the summary.
							if (null == JCScore.getBysTag(tempS)) {
								continue;
							}
							if (0 != i) {
								tempStr += ", "
										+ JCScore.getBysTag(tempS)
												.getScoreName();
							} else {
								tempStr += JCScore.getBysTag(tempS)
										.getScoreName();
							}
						}
					}
					// When no saved tag resolves to a name the prompt text is shown again instead
					// of an empty line.
					if (StringUtils.isBlank(tempStr)) {
						tempStr = "点击展开比赛投注区";
					}
					vh.select_score.setText(tempStr);
					// Red text marks a row with saved picks and gray one without; when there are
					// no picks the text itself is not set here, so it keeps whatever it already
					// showed.
					vh.select_score.setTextColor(App.res.getColor(R.color.title_red));
				} else {
					vh.select_score.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
				}
				// Forces the row to redraw with the new summary text and color.
				convertView.invalidate();
			}
			break;
		}
		case 726: {
			// Works like id 47 but reads a MessageBean: the key is the match issue and row 0 takes
			// the upload pre-stop-selling time as recentlyTime.
			final MessageBean item726 = (MessageBean) ticketsMB.get(position);
			issuekey = item726.getMatchIssue();
			if (0 == position) {
				recentlyTime = item726.getUploadPreStopSellingTime();
				bHandler.sendEmptyMessage(3);
			}
			if (item726.getGame() != null) {
				hostTeam = item726.getGame().getHomeTeamName();
				guestTeam = item726.getGame().getGuestTeamName();
			}
			if (!StringUtils.isBlank(hostTeam)) {
				if(hostTeam.length() > 4){
					hostTeam = hostTeam.substring(0,4);
				}
				vh.zhu.setText(hostTeam);
			}
			if (!StringUtils.isBlank(guestTeam)) {
				if(guestTeam.length() > 4){
					guestTeam = guestTeam.substring(0,4);
				}
				vh.ke.setText(guestTeam);
			}

			hide(vh.item_gv);
			show(vh.vs_titleLayout);
			show(vh.select_score);
			if (ticket != null) {
				if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))
						&& ticket.getSceneMap()
								.get(String.valueOf(issuekey)).size() > 0) {
					// Uses a StringBuffer and a full-width comma as the separator, unlike the id
					// 47 summary.
					StringBuffer tempStr = new StringBuffer();
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(issuekey)).size(); i++) {
						String tempS = ticket.getSceneMap()
								.get(String.valueOf(issuekey)).get(i);
						if (!StringUtils.isBlank(tempS)) {
							if (null == JCScore.getBysTag(tempS)) {
								continue;
							}
							if (0 != i) {
								tempStr.append("，"
										+ JCScore.getBysTag(tempS)
												.getScoreName());
							} else {
								tempStr.append(JCScore.getBysTag(tempS)
										.getScoreName());
							}
						}
					}
					if (StringUtils.isBlank(tempStr.toString())) {
						tempStr.append("点击展开比赛投注区");
					}
					vh.select_score.setText(tempStr.toString());
					vh.select_score.setTextColor(App.res.getColor(R.color.title_red));
				} else {
					vh.select_score.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
				}
				convertView.invalidate();
			}
			break;
		}
		case 729: {
			// Reads the item through getItem, as the default case does.
			MessageBean item729 = (MessageBean) getItem(position);
			if (0 == position) {
				recentlyTime = item729.getUploadPreStopSellingTime();
				bHandler.sendEmptyMessage(3);
			}
			if (item729.getGame() != null) {
				hostTeam = item729.getGame().getHomeTeamName();
				guestTeam = item729.getGame().getGuestTeamName();
			}
			if (!StringUtils.isBlank(hostTeam) ) {
				if(hostTeam.length() > 4){
					hostTeam = hostTeam.substring(0,4);
				}
				vh.zhu.setText(hostTeam);
			}
			if (!StringUtils.isBlank(guestTeam)) {
				if(guestTeam.length() > 4){
					guestTeam = guestTeam.substring(0,4);
				}
				vh.ke.setText(guestTeam);
			}

			// Tags and views are built as parallel lists and must keep the same length and order,
			// because simpleInit pairs them by position. With three odds in each list the grid
			// holds eight cells, two rows of four: a label cell, then three options.
			List<View> customItems729 = new ArrayList<View>();
			List<String> simplList729 = new ArrayList<String>();
			// The leading label cell is not clickable and gets an empty tag, so it never adds a
			// pick.
			DefaultTextView mDefaultTextView = new DefaultTextView(ctx);
			mDefaultTextView.setClick(false);
			simplList729.add("");
			customItems729.add(mDefaultTextView);
			// When OptionsRuleBonus2 is null the grid is not re-initialised here, so a recycled
			// view keeps whatever cells it had before.
			if (item729.OptionsRuleBonus2 != null) {
				if (item729.OptionsRuleBonus2.WDLNH != null
						&& item729.OptionsRuleBonus2.WDLNH.size() > 0) {
					for (int j = 0; j < item729.OptionsRuleBonus2.WDLNH.size(); j++) {
						CTable729Item mCTable729Item = new CTable729Item(ctx,
								R.drawable.jc_table_item_deault,
								R.drawable.rbtn_c_true, R.color.black_4e4e4e,
								R.color.white_6f);
						// 初始化允许单关标记
						if (j == 0) {
							// Only the first option of the row can show the marker, and only when
							// SingleSupports is present and its WDLNH value is 0.
							if (item729.SingleSupports != null
									&& item729.SingleSupports.WDLNH == 0) {
								show(mCTable729Item.get_isAllow_dan());
							}
						}
						// The odds value is turned into a string by
						// FormatUtil.formatDoubleto2String before it goes into the option HTML.
						final String sp = FormatUtil
								.formatDoubleto2String(item729.OptionsRuleBonus2.WDLNH
										.get(j));
						// JCPL729ListAdapter.getOptionHtmlText builds both texts, with j picking
						// the option; the unselected HTML is also set as the starting text.
						mCTable729Item.selectText = JCPL729ListAdapter
								.getOptionHtmlText(true, j, sp);
						mCTable729Item.unSelectText = JCPL729ListAdapter
								.getOptionHtmlText(false, j, sp);
						mCTable729Item.getTextView().setText(
								Html.fromHtml(JCPL729ListAdapter
										.getOptionHtmlText(false, j, sp)));
						mCTable729Item.setClick(true);

						customItems729.add(mCTable729Item);
					}
					// The three tags go on in one go after the loop, matching the three option
					// cells in order.
					simplList729.addAll(Arrays.asList("724^3", "724^1",
							"724^0"));
				} else {
					// 未开售
					for (int k = 0; k < 3; k++) {
						// Three non-clickable placeholder cells with empty tags keep the row at
						// four columns when no odds exist for it.
						CTableItem mCTableItem = new CTableItem(ctx,
								R.color.white_6f, R.color.white_6f);
						mCTableItem.setLineColors(R.color.gray_e9e9e9,
								R.color.gray_a7a7a7);
						LayoutParams mLayoutParams = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT);
						// Only the middle placeholder carries the text; the first gets a 5 dip
						// left margin, and each position gets its own side boundaries so the three
						// read as one box.
						if (1 == k) {
							mCTableItem.showSideBoundary(-1, -1, 1, 1);
							mCTableItem.getTextView().setText("官方未开售");
						} else if (2 == k) {
							mCTableItem.showSideBoundary(-1, 1, 1, 1);
						} else {
							mLayoutParams.leftMargin = DensityUtil.dip2px(ctx, 5);
							mCTableItem.getBoot_layout().setLayoutParams(
									mLayoutParams);
							mCTableItem.showSideBoundary(1, -1, 1, 1);
						}
						mCTableItem.setClick(false);
						simplList729.add("");
						customItems729.add(mCTableItem);
					}
				}
				// 中间让球行
				DefaultTextView mDefaultTextView1 = new DefaultTextView(ctx);
				// The label cell of the second row shows the concede value in 10 sp text, drawn in
				// its selected state and not clickable.
				mDefaultTextView1.setClick(false);
				mDefaultTextView1.getTextView().setTextSize(10);
				// TargetValue is truncated to an int before it is shown, for example -1.0 becomes
				// "-1" and 1.5 becomes "1".
				setConcedePointsText(
						mDefaultTextView1.getTextView(),
						String.valueOf((int) item729.TargetValue));
				mDefaultTextView1.setClick(false);
				mDefaultTextView1.selected();
				simplList729.add("");
				customItems729.add(mDefaultTextView1);
				// Second row of options, built like the first but from WDL, with
				// SingleSupports.WDL controlling the marker and tags 725^3, 725^1 and 725^0.
				if (item729.OptionsRuleBonus2.WDL != null
						&& item729.OptionsRuleBonus2.WDL.size() > 0) {
					for (int j = 0; j < item729.OptionsRuleBonus2.WDL.size(); j++) {
						CTable729Item mCTable729Item = new CTable729Item(ctx,
								R.drawable.jc_table_item_deault,
								R.drawable.rbtn_c_true, R.color.black_4e4e4e,
								R.color.white_6f);
						// 初始化允许单关标记
						if (j == 0) {
							if (item729.SingleSupports != null
									&& item729.SingleSupports.WDL == 0) {
								show(mCTable729Item.get_isAllow_dan());
							}
						}
						final String sp = FormatUtil
								.formatDoubleto2String(item729.OptionsRuleBonus2.WDL
										.get(j));

						mCTable729Item.selectText = JCPL729ListAdapter
								.getOptionHtmlText(true, j, sp);
						mCTable729Item.unSelectText = JCPL729ListAdapter
								.getOptionHtmlText(false, j, sp);
						mCTable729Item.getTextView().setText(
								Html.fromHtml(JCPL729ListAdapter
										.getOptionHtmlText(false, j, sp)));
						mCTable729Item.setClick(true);
						customItems729.add(mCTable729Item);
					}

					simplList729.addAll(Arrays.asList("725^3", "725^1",
							"725^0"));
				} else {
					// 未开售
					for (int i = 0; i < 3; i++) {
						CTableItem mCTableItem = new CTableItem(ctx,
								R.color.white_6f, R.color.white_6f);
						mCTableItem.setLineColors(R.color.gray_e9e9e9,
								R.color.gray_a7a7a7);
						LayoutParams mLayoutParams = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT);
						if (1 == i) {
							mCTableItem.showSideBoundary(-1, -1, 1, 1);
							mCTableItem.getTextView().setText("官方未开售");
						} else if (2 == i) {
							mCTableItem.showSideBoundary(-1, 1, 1, 1);
						} else {
							mLayoutParams.leftMargin = DensityUtil.dip2px(ctx, 5);
							mCTableItem.getBoot_layout().setLayoutParams(
									mLayoutParams);
							mCTableItem.showSideBoundary(1, -1, 1, 1);
						}
						mCTableItem.setClick(false);
						simplList729.add("");
						customItems729.add(mCTableItem);
					}
				}

				// Four columns turn the eight cells into two rows: label plus three options each.
				vh.item_gv.setNumColumns(4);
				vh.item_gv.simpleInit(simplList729, customItems729);
				vh.item_gv.notifyDataSetChanged();
			}

			// A weight of 6 lets the grid take most of the row width, and the negative 15 dip left
			// margin pulls it toward the label column.
			LayoutParams mLayoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 6);
			mLayoutParams.leftMargin = -DensityUtil.dip2px(ctx, 15);
			mLayoutParams.bottomMargin = DensityUtil.dip2px(ctx, 5);
			if (item729.OptionsRuleBonus2 != null
					&& (item729.OptionsRuleBonus2.WDLNH == null
					|| item729.OptionsRuleBonus2.WDLNH.size() == 0
					|| item729.OptionsRuleBonus2.WDL == null
					|| item729.OptionsRuleBonus2.WDL.size() == 0)) {
				mLayoutParams.bottomMargin = DensityUtil.dip2px(ctx, 5);
			}
			vh.item_gv.setLayoutParams(mLayoutParams);
			vh.item_gv.setVerticalSpacing(DensityUtil.dip2px(ctx, 2));

			// The concede view gets a narrow 40 dip column with a negative right margin so it
			// overlaps the grid edge slightly.
			LayoutParams mLayoutParams2 = new LayoutParams(
					DensityUtil.dip2px(ctx, 40),
					LayoutParams.FILL_PARENT);
			mLayoutParams2.leftMargin = DensityUtil.dip2px(ctx, 20);
			mLayoutParams2.rightMargin = -DensityUtil.dip2px(ctx, 10);
			vh.delate_andLet_tv.setLayoutParams(mLayoutParams2);

			LayoutParams mLayoutParams3 = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			mLayoutParams3.leftMargin = DensityUtil.dip2px(ctx, 20);
			vh.vs_titleLayout.setLayoutParams(mLayoutParams3);

			show(vh.item_gv);
			show(vh.vs_titleLayout);
			if (ticket != null) {
				// Id 729 sets the key only here, from the match issue, before merging saved picks.
				issuekey = item729.getMatchIssue();
				if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))
						&& ticket.getSceneMap()
								.get(String.valueOf(issuekey)).size() > 0) {
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
						if (-1 == vh.item_gv
								.getSelectedBalls()
								.indexOf(
										ticket.getSceneMap()
												.get(String.valueOf(issuekey))
												.get(i))) {
							vh.item_gv.getSelectedBalls().add(ticket
									.getSceneMap()
									.get(String.valueOf(issuekey)).get(i));
						}
					}
				} else if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))) {
					ticket.getSceneMap().remove(String.valueOf(issuekey));// 清空选中的投注方案
				}
				vh.item_gv.notifyDataSetChanged();
			}
			break;
		}
		default: {
			// Every other id: three inline cells that show the team names and SP values, with the
			// grid tags "3", "1" and "0".
			final MessageBean item = (MessageBean) getItem(position);
			issuekey = item.getMatchIssue();
			if (0 == position) {
				recentlyTime = item.getUploadPreStopSellingTime();
				bHandler.sendEmptyMessage(3);
			}
			// Only the first three odds are used, in order win, flat, lose, through
			// String.valueOf; fewer entries leave the rest empty.
			if (item.getOptionsBonus() != null) {
				for (int i = 0; i < item.getOptionsBonus().size(); i++) {
					switch (i) {
					case 0:
						winSp = String.valueOf(item.getOptionsBonus().get(i));
						break;
					case 1:
						flatSp = String.valueOf(item.getOptionsBonus().get(i));
						break;
					case 2:
						loseSp = String.valueOf(item.getOptionsBonus().get(i));
						break;
					}
				}

			}
			if (item.getGame() != null) {
				hostTeam = item.getGame().getHomeTeamName();
				guestTeam = item.getGame().getGuestTeamName();
			}
			if (item != null) {
				System.out.println("jc ---bet-->" + item.toString());
			}
			// The team names go into the cells here, not into the title layout, which is hidden
			// below.
			List<View> myitems = new ArrayList<View>();

			ScoreItem civ = new ScoreItem(ctx,
					R.color.red_d72d16, R.color.white_6f);
			civ.setLineColors(R.color.red_d72d16,
					R.color.white_6f);
			civ.showSideBoundary(1, 1, 1, 1);
			civ.getTextView().setText(
					Html.fromHtml(getPKName(hostTeam, winSp)));
			// Padding here is in raw pixels, 13 above and below, rather than dip.
			civ.getTextView().setPadding(0, 13, 0, 13);
			myitems.add(civ);

			ScoreItem civ1 = new ScoreItem(ctx,
					R.color.red_d72d16, R.color.white_6f);
			civ1.setLineColors(R.color.red_d72d16,
					R.color.white_6f);
			civ1.showSideBoundary(1, 1, 1, 1);
			civ1.getTextView().setText(
					Html.fromHtml(getPKName("平", flatSp)));
			civ1.getTextView().setPadding(0, 13, 0, 13);
			// Only the middle cell gets 15 px side margins.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 15;
			layoutParams.rightMargin = 15;
			civ1.setBootLayout(layoutParams);
			myitems.add(civ1);

			ScoreItem civ2 = new ScoreItem(ctx,
					R.color.red_d72d16, R.color.white_6f);
			civ2.setLineColors(R.color.red_d72d16,
					R.color.white_6f);
			civ2.showSideBoundary(1, 1, 1, 1);
			civ2.getTextView().setText(
					Html.fromHtml(getPKName(guestTeam, loseSp)));
			civ2.getTextView().setPadding(0, 13, 0, 13);
			myitems.add(civ2);

			vh.item_gv.setNumColumns(3);
			vh.item_gv.simpleInit(Arrays.asList("3", "1", "0"), myitems);

			show(vh.item_gv);
			hide(vh.vs_titleLayout);

			// Only id 725 writes the concede text, and a value that truncates to 0 clears it; for
			// other ids the text is left as it was.
			if (725 == App.order.getLotteryId()) {
				if ((int)item.TargetValue != 0) {
					setConcedePointsText(vh.delate_andLet_tv, String.valueOf((int)item.TargetValue));
				} else {
					vh.delate_andLet_tv.setText("");
				}
			}
			// Merges the saved tags into the grid selection with the same duplicate check as ids
			// 44 and 76.
			if (ticket != null) {
				if (ticket.getSceneMap().containsKey(
						String.valueOf(issuekey))
						&& ticket.getSceneMap()
								.get(String.valueOf(issuekey)).size() > 0) {
					for (int i = 0; i < ticket.getSceneMap()
							.get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
						if (-1 == vh.item_gv
								.getSelectedBalls()
								.indexOf(
										ticket.getSceneMap()
												.get(String.valueOf(issuekey))
												.get(i))) {
							vh.item_gv.getSelectedBalls().add(ticket
									.getSceneMap()
									.get(String.valueOf(issuekey)).get(i));
						}
					}
				}
				vh.item_gv.notifyDataSetChanged();
			}
			break;
		}
		}

		// The listener is replaced on every bind so that it captures this bind's position, not the
		// one the recycled view had.
		vh.delate_andLet_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delete(position, bHandler);
			}
		});
		// Stores the grid's current selection in the ticket each time a touch ends on the grid.
		vh.item_gv.setActionUpListener(new ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {
				// Set before the ticket changes, just as in the dialog's affirm path.
				App.order.setIncrementPassList(true);

				// The id is compared as a string against the list. An id in neither list stores
				// nothing but still sends message 1.
				if (Arrays
						.asList("724", "725", "726", "729")
						.contains(String.valueOf(App.order.getLotteryId()))) {
					// This branch looks up the ticket for its own item, as does the 44/76/47
					// branch below.
					final MessageBean itemMB = (MessageBean) getItem(position);
					TicketBean ticket = App.order.getTickets(itemMB);
					// A non-empty selection replaces the stored list for the match, and an empty
					// one removes the key (when present) and always calls delete for the row.
					if (selectedBalls != null && selectedBalls.size() > 0) {
						ticket.getSceneMap().put(
								String.valueOf(itemMB.getMatchIssue()),
								selectedBalls);
					} else {
						if (ticket.getSceneMap().containsKey(
								String.valueOf(itemMB.getMatchIssue()))) {
							ticket.getSceneMap().remove(
									String.valueOf(itemMB.getMatchIssue()));
						}
						delete(position, bHandler);
					}
				}
				if (Arrays
						.asList("44", "76", "47").contains(String.valueOf(App.order.getLotteryId()))) {
					final DCMessBean itemMB = (DCMessBean) getItem(position);
					TicketBean ticket = App.order.getTickets(itemMB);
					if (selectedBalls != null && selectedBalls.size() > 0) {
						ticket.getSceneMap().put(
								String.valueOf(itemMB.getGameNo()),
								selectedBalls);
					} else {
						if (ticket.getSceneMap().containsKey(
								String.valueOf(itemMB.getGameNo()))) {
							ticket.getSceneMap().remove(
									String.valueOf(itemMB.getGameNo()));
						}
						delete(position, bHandler);
					}
				}
				// Sent after either branch, whether a pick was stored or the row was deleted.
				bHandler.sendEmptyMessage(1);
			}
		});

		// Opens the score dialog for this row. Only one dialog is referenced at a time, since the
		// mgv and quickMGV_btn arrays are shared.
		vh.select_score.setOnClickListener(new OnClickListener() {
			// Holds the last dialog view built by this listener.
			View tempvs;

			@Override
			public void onClick(View v) {
				// An open dialog from another row is closed before the shared grid arrays are
				// filled again.
				if (null != scoreDialog && scoreDialog.isShowing()) {
					scoreDialog.dismiss();
				}
				if (47 == App.order.getLotteryId()) {
					final DCMessBean imb = (DCMessBean) getItem(position);
					// initDialogview has to run before showTicket, because it loads the dialog's
					// grids into mgv and quickMGV_btn, which showTicket then fills with saved
					// picks.
					tempvs = initDialogview(
							position,
							View.inflate(ctx, R.layout.dc_scoredialog,
									null), imb);
					// initDialogview returns the inflated view it was given, so in practice this
					// check fails only when getItem returns null.
					if (null != imb && null != tempvs) {
						showTicket(position, imb, quickMGV_btn, mgv);
						scoreDialog = new Dialog(ctx,
								R.style.dialog_theme);
						scoreDialog.setContentView(tempvs);
						// Touching outside does not close the dialog, so the cancel and affirm
						// views are the normal ways out.
						scoreDialog.setCanceledOnTouchOutside(false);
						scoreDialog.show();
					} else {
						MyToast.showToast(ctx, "获取比分赔率失败!");
					}
				} else {
					final MessageBean imb = (MessageBean) getItem(position);
					tempvs = initDialogview(
							position,
							View.inflate(ctx, R.layout.jc_scoredialog,
									null), imb);
					// Unlike the id 47 branch, saved picks are restored here before the null
					// check.
					showTicket(position, imb, quickMGV_btn, mgv);
					if (null != imb && null != tempvs) {
						scoreDialog = new Dialog(ctx,
								R.style.dialog_theme);
						scoreDialog.setContentView(tempvs);
						scoreDialog.setCanceledOnTouchOutside(false);
						scoreDialog.show();
					} else {
						MyToast.showToast(ctx, "获取比分失败!");
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Puts a match's saved picks back into the dialog grids: scene tags go to whichever grid in
	 * mvGroup lists that tag among its sample tags, and quick-button picks go to the button group
	 * with the same index. Entries are added to the grids' current selections without clearing
	 * them first.
	 */
	public void showTicket(final int position, Object imb,
			final MGridView tSpeedBtnGroup[], final MGridView... mvGroup) {
		// Overwrites the shared ticket field with the ticket for this position.
		ticket = App.order.getTickets(getItem(position));
		// A match with no ticket leaves every grid as it is.
		if (null == ticket) {
			return;
		}
		if (47 == App.order.getLotteryId()) {
			final DCMessBean mDCMessBean = (DCMessBean) imb;
			if (ticket.getSceneMap().containsKey(
					String.valueOf(mDCMessBean.getGameNo()))) {
				final List<String> selectedBalls = ticket.getSceneMap().get(
						String.valueOf(mDCMessBean.getGameNo()));
				if (selectedBalls != null && selectedBalls.size() > 0) {
					// Each grid takes only tags from its own sample list, so with a saved list
					// holding one tag from grid 0 and one from grid 2, grid 1 gets nothing.
					for (final MGridView mGridView : mvGroup) {
						if (null != mGridView.getSelectedBalls()
								&& mGridView.getSampleNums().size() > 0) {
							for (final String tags : mGridView.getSampleNums()) {
								if (selectedBalls.contains(tags))
									mGridView.getSelectedBalls().add(tags);
							}
						}
						mGridView.notifyDataSetChanged();
					}
				}
			}

			// Quick-button picks live under "<gameNo>-<j>", for example "7-2" for group 2 of game
			// 7.
			for (int j = 0; j < tSpeedBtnGroup.length; j++) {
				if (ticket.gettSpeedBtnMap().containsKey(
						String.valueOf(mDCMessBean.getGameNo()) + "-" + j)) {
					final List<String> tempList = ticket.gettSpeedBtnMap().get(
							String.valueOf(mDCMessBean.getGameNo()) + "-" + j);
					if (tempList != null && tempList.size() > 0) {
						// The saved list is appended as is, with no duplicate check, and then the
						// group is redrawn.
						tSpeedBtnGroup[j].getSelectedBalls().addAll(tempList);
						tSpeedBtnGroup[j].notifyDataSetChanged();
					}
				}
			}
		} else {
			// Same restore as above, keyed by the match issue of a MessageBean.
			final MessageBean mMessageBean = (MessageBean) imb;
			if (ticket.getSceneMap().containsKey(
					String.valueOf(mMessageBean.getMatchIssue()))) {
				final List<String> selectedBalls = ticket.getSceneMap().get(
						String.valueOf(mMessageBean.getMatchIssue()));
				if (selectedBalls != null && selectedBalls.size() > 0) {
					for (final MGridView mGridView : mvGroup) {
						if (null != mGridView.getSelectedBalls()
								&& mGridView.getSampleNums().size() > 0) {
							for (final String tags : mGridView.getSampleNums()) {
								if (selectedBalls.contains(tags))
									mGridView.getSelectedBalls().add(tags);
							}
						}
						mGridView.notifyDataSetChanged();
					}
				}
			}
			for (int j = 0; j < tSpeedBtnGroup.length; j++) {
				if (ticket.gettSpeedBtnMap().containsKey(
						String.valueOf(mMessageBean.getMatchIssue()) + "-" + j)) {
					final List<String> tempList = ticket.gettSpeedBtnMap().get(
							String.valueOf(mMessageBean.getMatchIssue()) + "-"
									+ j);
					if (tempList != null && tempList.size() > 0) {
						tSpeedBtnGroup[j].getSelectedBalls().addAll(tempList);
						tSpeedBtnGroup[j].notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Writes the dialog state into the ticket. Scene picks go under the match number, and quick
	 * buttons go under "<match>-<j>", for example "1023-0" for group 0. Empty groups remove their
	 * key. In both branches, removing the scene key deletes the row.
	 */
	public void updateTicket(final int position, final Object itemMB,
			final MGridView tSpeedBtnGroup[], final MGridView... mvGroup) {
		// A new list that collects picks from every grid in mvGroup, in grid order 0, 1, 2, and
		// becomes the stored scene list.
		final List<String> selectedBalls = new ArrayList<String>();
		// Looks up the ticket by the item itself and stores it in the shared field; the dialog
		// listeners later read its lottery id from there.
		ticket = App.order.getTickets(itemMB);
		for (final MGridView mGridView : mvGroup) {
			if (mGridView.getSelectedBalls() != null
					&& mGridView.getSelectedBalls().size() > 0) {
				selectedBalls.addAll(mGridView.getSelectedBalls());
			}
		}
		if (47 == App.order.getLotteryId()) {
			DCMessBean mDCMessBean = (DCMessBean) itemMB;
			// An empty selection with no stored key changes nothing and keeps the row.
			if (selectedBalls.size() > 0) {
				ticket.getSceneMap().put(
						String.valueOf(mDCMessBean.getGameNo()), selectedBalls);
			} else if (ticket.getSceneMap().containsKey(
					String.valueOf(mDCMessBean.getGameNo()))) {
				ticket.getSceneMap().remove(
						String.valueOf(mDCMessBean.getGameNo()));
				delete(position, bHandler);
			}

			// Each group's selection is copied into a new list before storing, so later changes to
			// the button grid do not alter the saved entry.
			for (int j = 0; j < tSpeedBtnGroup.length; j++) {
				if (null != tSpeedBtnGroup[j].getSelectedBalls()
						&& tSpeedBtnGroup[j].getSelectedBalls().size() > 0) {
					final List<String> tempList = new ArrayList<String>();
					tempList.addAll(tSpeedBtnGroup[j].getSelectedBalls());
					ticket.gettSpeedBtnMap().put(
							String.valueOf(mDCMessBean.getGameNo()) + "-" + j,
							tempList);
				} else if (ticket.gettSpeedBtnMap().containsKey(
						String.valueOf(mDCMessBean.getGameNo()) + "-" + j)) {
					ticket.gettSpeedBtnMap().remove(
							String.valueOf(mDCMessBean.getGameNo()) + "-" + j);
				}
			}
		} else {
			// Same write-back as the id 47 branch, keyed by the match issue of a MessageBean.
			MessageBean mMessageBean = (MessageBean) itemMB;
			if (selectedBalls.size() > 0) {
				ticket.getSceneMap().put(
						String.valueOf(mMessageBean.getMatchIssue()),
						selectedBalls);
			} else if (ticket.getSceneMap().containsKey(
					String.valueOf(mMessageBean.getMatchIssue()))) {
				ticket.getSceneMap().remove(
						String.valueOf(mMessageBean.getMatchIssue()));
				delete(position, bHandler);
			}
			for (int j = 0; j < tSpeedBtnGroup.length; j++) {
				if (tSpeedBtnGroup[j].getSelectedBalls() != null
						&& tSpeedBtnGroup[j].getSelectedBalls().size() > 0) {
					final List<String> tempList = new ArrayList<String>();
					tempList.addAll(tSpeedBtnGroup[j].getSelectedBalls());
					ticket.gettSpeedBtnMap().put(
							String.valueOf(mMessageBean.getMatchIssue()) + "-"
									+ j, tempList);
				} else if (ticket.gettSpeedBtnMap().containsKey(
						String.valueOf(mMessageBean.getMatchIssue()) + "-" + j)) {
					ticket.gettSpeedBtnMap().remove(
							String.valueOf(mMessageBean.getMatchIssue()) + "-"
									+ j);
				}
			}
		}
	}

	/**
	 * Fills the inflated dialog view for one item and returns it. It loads the three score grids
	 * and three quick-button grids into the shared arrays, builds their cells when the odds list
	 * is long enough, and sets the listeners that keep quick buttons and score picks in step. A
	 * null item returns the view unchanged, with no listeners set.
	 */
	public View initDialogview(final int position, final View v,
			final Object imb) {
		String hostTeam = "";
		String guestTeam = "";
		String scoreName = "";
		String scoreSp = "";
		if (null != imb) {
			// These fields now point into this dialog; showTicket and updateTicket work on them
			// through the array arguments.
			mgv[0] = (MGridView) v.findViewById(R.id.win_gv);
			mgv[1] = (MGridView) v.findViewById(R.id.flat_gv);
			mgv[2] = (MGridView) v.findViewById(R.id.lose_gv);
			// The four quick-button labels; groups 0 and 2 show all four, group 1 only the first
			// two. Their tags are "1" to "4" by position.
			final List<String> quickString = Arrays.asList("大", "小", "奇", "偶");// 定义输入页快捷按钮内容
			quickMGV_btn[0] = (MGridView) v.findViewById(R.id.win_quickbtn);
			quickMGV_btn[1] = (MGridView) v.findViewById(R.id.flat_quickbtn);
			quickMGV_btn[2] = (MGridView) v.findViewById(R.id.lose_quickbtn);
			if (47 == App.order.getLotteryId()) {
				final DCMessBean mDCMessBean = (DCMessBean) imb;
				hostTeam = mDCMessBean.getHostTeam();
				if (!StringUtils.isBlank(hostTeam)) {
					if(hostTeam.length() > 4){
						hostTeam = hostTeam.substring(0,4);
					}
					((TextView) v.findViewById(R.id.zhu)).setText(hostTeam);
				}
				guestTeam = mDCMessBean.getGuestTeam();
				if (!StringUtils.isBlank(guestTeam)) {
					if(guestTeam.length() > 4){
						guestTeam = guestTeam.substring(0,4);
					}
					((TextView) v.findViewById(R.id.ke)).setText(guestTeam);
				}

				// All three score grids use three columns.
				for (int i = 0; i < mgv.length; i++) {
					mgv[i].setNumColumns(3);
				}
				// A blank SP string leaves optionsBonusSP null, and then no score grid is built at
				// all.
				String[] optionsBonusSP = null;
				if (!StringUtils.isBlank(mDCMessBean.getNowSp())) {

					optionsBonusSP = mDCMessBean.getNowSp().split(",");
				}
				if (null != optionsBonusSP) {
					int i;
					// Grid 0 needs more than ten SP values and takes indexes 0 to 9; a string with
					// exactly ten values builds nothing, so each later grid has a stricter length
					// check.
					if (optionsBonusSP.length > 10) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 0; i < 10; i++) {
							// A cell is added only when the score list has an entry at i, so tags
							// and views stay the same length. The equal-size check before
							// simpleInit relies on that.
							if (JCScore.getJCDcScoreList().size() > i) {
								scoreName = JCScore.getJCDcScoreList().get(i)
										.getScoreName();
							}
							if (optionsBonusSP.length > i) {
								scoreSp = optionsBonusSP[i];
							}

							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);

							civ.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ.showSideBoundary(1, -1, -1, 1);
							// The tenth cell gets different boundaries and full width.
							if (9 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}

							// JC726ListAdapter.getItemScore builds both texts from the score name
							// and SP; the unselected one is also the starting text.
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							// The score tag is set both on the text view and as the grid tag, so a
							// pick stores the score tag.
							if (JCScore.getJCDcScoreList().size() > i) {
								civ.getTextView()
										.setTag(JCScore.getJCDcScoreList()
												.get(i).getScoreTag());

								simplList.add(JCScore.getJCDcScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
						}

						// An invisible, non-clickable filler cell ends the grid, with a
						// single-space tag.
						ScoreItem civ = new ScoreItem(ctx,
								R.color.white_6f,
								R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,
								R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						scoreName = "";
						scoreSp = "";
						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
						civ.getTextView().setVisibility(View.INVISIBLE);
						civ.setClick(false);
						simplList.add(" ");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[0].simpleInit(simplList, customItems);
						}

						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						// Tags "1" to "4" are what JCScore.getScoreListBylotteryId later receives
						// as the selected quick buttons.
						for (i = 0; i < quickString.size(); i++) {
							ScoreItem civ1 = new ScoreItem(
									ctx, R.color.red_d72d16,
									R.color.white_6f);
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ1.showSideBoundary(1, -1, -1, 1);
							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));

							// The last button gets different side boundaries to close the row.
							if (i == quickString.size() - 1) {
								civ1.showSideBoundary(1, -1, -1, -1);
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}

						quickMGV_btn[0].simpleInit(simplBtnList,
								customBtnItem);
					}

					// Grid 1 needs more than fifteen SP values and takes indexes 10 to 14.
					if (optionsBonusSP.length > 15) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 10; i < 15; i++) {
							if (JCScore.getJCDcScoreList().size() > i) {
								scoreName = JCScore.getJCDcScoreList().get(i)
										.getScoreName();
							}
							if (optionsBonusSP.length > i) {
								scoreSp = optionsBonusSP[i];
							}
							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);

							// These cells hide their right line before the boundaries are set.
							civ.getLine_reight().setVisibility(View.GONE);
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							civ.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ.showSideBoundary(1, -1, -1, 1);
							// Cells 13 and 14 both take the closing boundaries and full width.
							if (13 == i || 14 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
							if (JCScore.getJCDcScoreList().size() > i) {
								civ.getTextView()
										.setTag(JCScore.getJCDcScoreList()
												.get(i).getScoreTag());
								simplList.add(JCScore.getJCDcScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
						}
						ScoreItem civ = new ScoreItem(ctx,
								R.color.white_6f,
								R.color.white_6f);
						civ.setLineColors(R.color.gray_e9e9e9,
								R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						// The filler holds placeholder text but is made invisible and not
						// clickable, and its tag is empty.
						scoreName = "--";
						scoreSp = "--";
						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
						civ.getTextView().setVisibility(View.INVISIBLE);
						civ.setClick(false);
						simplList.add("");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[1].simpleInit(simplList, customItems);
						}

						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						// Group 1 builds two quick buttons, tagged "1" and "2".
						for (i = 0; i < 2; i++) {
							ScoreItem civ1 = new ScoreItem(
									ctx,
									R.color.red_d72d16,
									R.color.white_6f);
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);

							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));
							civ1.showSideBoundary(1, -1, -1, 1);
							if (i == 1) {
								civ1.showSideBoundary(1, -1, -1, -1);
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}

						quickMGV_btn[1].simpleInit(simplBtnList,
								customBtnItem);
					}

					// Grid 2 is built only when the SP count equals the full score list, and takes
					// index 15 to the end.
					if (optionsBonusSP.length == JCScore.getJCDcScoreList()
							.size()) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 15; i < JCScore.getJCDcScoreList().size(); i++) {
							if (JCScore.getJCDcScoreList().size() > i) {
								scoreName = JCScore.getJCDcScoreList().get(i)
										.getScoreName();
							}
							if (optionsBonusSP.length > i) {
								scoreSp = optionsBonusSP[i];
							}
							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
							civ.showSideBoundary(1, -1, -1, 1);
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							if (JCScore.getJCDcScoreList().size() > i) {
								civ.getTextView()
										.setTag(JCScore.getJCDcScoreList()
												.get(i).getScoreTag());
								simplList.add(JCScore.getJCDcScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
							// The last score cell's boundaries and layout change after it is
							// added, which still applies because the list holds the same view.
							if (JCScore.getJCDcScoreList().size() - 1 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
						}
						// Filler for the end of grid 2, with a single-space tag.
						ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						scoreName = "";
						scoreSp = "";
						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
						civ.getTextView().setVisibility(View.INVISIBLE);
						civ.setClick(false);
						simplList.add(" ");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[2].simpleInit(simplList, customItems);
						}

						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						for (i = 0; i < quickString.size(); i++) {
							ScoreItem civ1 = new ScoreItem(
									ctx, R.color.red_d72d16,
									R.color.white_6f);
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ1.showSideBoundary(1, -1, -1, 1);
							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));
							if (i == quickString.size() - 1) {
								civ1.showSideBoundary(1, -1, -1, -1);
								civ1.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}
						quickMGV_btn[2].simpleInit(simplBtnList,
								customBtnItem);
					}
				}
			} else {
				// Non-47 ids read a MessageBean; team names come from its game when present.
				final MessageBean mMessageBean = (MessageBean) imb;
				if (mMessageBean.getGame() != null) {
					hostTeam = mMessageBean.getGame().getHomeTeamName();
					guestTeam = mMessageBean.getGame().getGuestTeamName();
				}
				if (!StringUtils.isBlank(hostTeam)) {
					if(hostTeam.length() > 4){
						hostTeam = hostTeam.substring(0,4);
					}
					((TextView) v.findViewById(R.id.zhu)).setText(hostTeam);
				}
				if (!StringUtils.isBlank(guestTeam)) {
					if(guestTeam.length() > 4){
						guestTeam = guestTeam.substring(0,4);
					}
					((TextView) v.findViewById(R.id.ke)).setText(guestTeam);
				}

				// The same three-grid split as above but with other bounds: more than 13 odds for
				// indexes 0 to 12, more than 18 for 13 to 17, and the full score list length for
				// 18 to the end.
				if (null != mMessageBean.getOptionsBonus()) {
					int i;
					if (mMessageBean.getOptionsBonus().size() > 13) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 0; i < 13; i++) {
							if (JCScore.getJCScoreList().size() > i) {
								scoreName = JCScore.getJCScoreList().get(i)
										.getScoreName();
							}
							if (mMessageBean.getOptionsBonus().size() > i) {
								// Odds are formatted with FormatUtil.formatDoubleto2String before
								// they go into the cell text.
								scoreSp = FormatUtil
										.formatDoubleto2String(mMessageBean
												.getOptionsBonus().get(i));
							}

							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);

							civ.showSideBoundary(1, -1, -1, 1);
							// Cell 12 closes the first grid with the end boundaries and full
							// width.
							if (12 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							if (JCScore.getJCScoreList().size() > i) {
								civ.getTextView().setTag(
										JCScore.getJCScoreList().get(i)
												.getScoreTag());

								simplList.add(JCScore.getJCScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
						}

						ScoreItem civ = new ScoreItem(ctx,
								R.color.red_d72d16,
								R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						civ.getTextView().setVisibility(View.INVISIBLE);
						scoreName = "";
						scoreSp = "";

						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
						civ.setClick(false);//不需要点击效果，让在逻辑上有用区分
						simplList.add(" ");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[0].simpleInit(simplList, customItems);
						}
						// Four quick buttons for grid 0, tagged "1" to "4".
						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						for (i = 0; i < quickString.size(); i++) {
							ScoreItem civ1 = new ScoreItem(
									ctx, R.color.red_d72d16,
									R.color.white_6f);
							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ1.showSideBoundary(1, -1, -1, 1);
							if (i == quickString.size() - 1) {
								civ1.showSideBoundary(1, -1, -1, -1);
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}
						quickMGV_btn[0].simpleInit(simplBtnList,
								customBtnItem);
					}

					// Second grid: indexes 13 to 17, with cell 17 closing the row.
					if (mMessageBean.getOptionsBonus().size() > 18) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 13; i < 18; i++) {
							if (JCScore.getJCScoreList().size() > i) {
								scoreName = JCScore.getJCScoreList().get(i)
										.getScoreName();
							}
							if (mMessageBean.getOptionsBonus().size() > i) {
								scoreSp = FormatUtil
										.formatDoubleto2String(mMessageBean
												.getOptionsBonus().get(i));
							}

							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);

							civ.showSideBoundary(1, -1, -1, 1);
							if (17 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							if (JCScore.getJCScoreList().size() > i) {
								civ.getTextView().setTag(
										JCScore.getJCScoreList().get(i)
												.getScoreTag());
								simplList.add(JCScore.getJCScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
						}

						ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						civ.getTextView().setVisibility(View.INVISIBLE);
						scoreName = "";
						scoreSp = "";

						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
						civ.setClick(false);
						// The grid 1 filler has an empty tag, while the grid 0 and grid 2 fillers
						// use a single space.
						simplList.add("");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[1].simpleInit(simplList, customItems);
						}
						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						// Two quick buttons for grid 1, tagged "1" and "2".
						for (i = 0; i < 2; i++) {
							ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ1.showSideBoundary(1, -1, -1, 1);
							if (1 == i) {
								civ1.showSideBoundary(1, -1, -1, -1);
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}
						quickMGV_btn[1].simpleInit(simplBtnList,
								customBtnItem);
					}

					// Third grid: only when the odds count equals the JCScore score list size.
					if (mMessageBean.getOptionsBonus().size() == JCScore
							.getJCScoreList().size()) {
						List<String> simplList = new ArrayList<String>();
						List<View> customItems = new ArrayList<View>();
						for (i = 18; i < JCScore.getJCScoreList().size(); i++) {
							// No size guard is needed for the name, since the loop stops at the
							// score list size.
							scoreName = JCScore.getJCScoreList().get(i)
									.getScoreName();
							if (mMessageBean.getOptionsBonus().size() > i) {
								scoreSp = FormatUtil
										.formatDoubleto2String(mMessageBean
												.getOptionsBonus().get(i));
							}
							ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
							civ.showSideBoundary(1, -1, -1, 1);
							if (JCScore.getJCScoreList().size() - 1 == i) {
								civ.showSideBoundary(1, -1, -1, -1);
								civ.setBootLayout(new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
							civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
							civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

							civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9), // top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 9)); // bottom
							civ.getTextView().setText(
									Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));
							if (JCScore.getJCScoreList().size() > i) {
								civ.getTextView().setTag(
										JCScore.getJCScoreList().get(i)
												.getScoreTag());
								simplList.add(JCScore.getJCScoreList().get(i)
										.getScoreTag());
								customItems.add(civ);
							}
						}

						ScoreItem civ = new ScoreItem(ctx,
								R.color.red_d72d16,
								R.color.white_6f);
						civ.showSideBoundary(1, -1, -1, -1);
						civ.getTextView().setVisibility(View.INVISIBLE);
						scoreName = "";
						scoreSp = "";
						civ.selectText = JC726ListAdapter.getItemScore(true, scoreName, scoreSp);
						civ.unSelectText = JC726ListAdapter.getItemScore(false, scoreName, scoreSp);

						civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9), // top
								DensityUtil.dip2px(ctx, 5),
								DensityUtil.dip2px(ctx, 9)); // bottom
						civ.getTextView().setText(
								Html.fromHtml(JC726ListAdapter.getItemScore(false, scoreName, scoreSp)));

						civ.getTextView().setVisibility(View.INVISIBLE);
						civ.setClick(false);
						simplList.add(" ");
						customItems.add(civ);

						if (simplList.size() > 0 && customItems.size() > 0
								&& customItems.size() == simplList.size()) {
							mgv[2].simpleInit(simplList, customItems);
						}

						List<String> simplBtnList = new ArrayList<String>();
						List<View> customBtnItem = new ArrayList<View>();
						for (i = 0; i < quickString.size(); i++) {
							ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
							civ1.getTextView().setPadding(
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 14),// top
									DensityUtil.dip2px(ctx, 5),
									DensityUtil.dip2px(ctx, 4));// bottom

							civ1.getTextView().setText(
									Html.fromHtml(getItemScoreBtn(quickString
											.get(i).toString())));
							civ1.setBootLayout(new LayoutParams(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT, 1));
							civ1.setLineColors(R.color.gray_e9e9e9,
									R.color.white_6f);
							civ1.showSideBoundary(1, -1, -1, 1);
							if (i == quickString.size() - 1) {
								civ1.showSideBoundary(1, -1, -1, -1);
							}
							civ1.setTag(String.valueOf(i + 1));
							simplBtnList.add(String.valueOf(i + 1));
							customBtnItem.add(civ1);
						}
						// Group 2 has all four quick buttons.
						quickMGV_btn[2].simpleInit(simplBtnList,
								customBtnItem);
					}
				}
			}
			// A quick-button touch turns the selected buttons into score tags through
			// JCScore.getScoreListBylotteryId with group code 3. A non-empty result replaces grid
			// 0's selection, and clearing every button clears grid 0; buttons that map to nothing
			// leave grid 0 as it was.
			quickMGV_btn[0].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 3,
									quickMGV_btn[0].getSelectedBalls());
					if (tempList != null && tempList.size() > 0) {
						mgv[0].getSelectedBalls().clear();
						System.out.println(
								"JCOrderBetAdapter---------[tempList]---->"
										+ tempList.toString());
						mgv[0].getSelectedBalls().addAll(tempList);
						mgv[0].notifyDataSetChanged();
					} else if (quickMGV_btn[0].getSelectedBalls().size() == 0) {
						mgv[0].getSelectedBalls().clear();
						mgv[0].notifyDataSetChanged();
					}
				}
			});
			// Same mapping for group 1 and grid 1, with group code 1.
			quickMGV_btn[1].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 1,
									quickMGV_btn[1].getSelectedBalls());
					if (tempList != null && tempList.size() > 0) {
						System.out.println(
								"JCOrderBetAdapter--------[tempList]----->"
										+ tempList.toString());
						mgv[1].getSelectedBalls().clear();
						mgv[1].getSelectedBalls().addAll(tempList);
						mgv[1].notifyDataSetChanged();
					} else if (quickMGV_btn[1].getSelectedBalls().size() == 0) {
						mgv[1].getSelectedBalls().clear();
						mgv[1].notifyDataSetChanged();
					}
				}
			});
			// Same mapping for group 2 and grid 2, with group code 0.
			quickMGV_btn[2].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 0,
									quickMGV_btn[2].getSelectedBalls());
					if (tempList != null && tempList.size() > 0) {
						System.out.println(
								"JCOrderBetAdapter--------[tempList]----->"
										+ tempList.toString());
						mgv[2].getSelectedBalls().clear();
						mgv[2].getSelectedBalls().addAll(tempList);
						mgv[2].notifyDataSetChanged();
					} else if (quickMGV_btn[2].getSelectedBalls().size() == 0) {
						mgv[2].getSelectedBalls().clear();
						mgv[2].notifyDataSetChanged();
					}
				}
			});
			// When a manual edit leaves grid 0 without every tag implied by the selected quick
			// buttons, those buttons are cleared. For example, deselecting one tag that a button
			// had added turns that button off.
			mgv[0].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					System.out.println(
							"JCOrderBetAdapter-------[selectedBalls]------>"
									+ selectedBalls.toString());
					final List<String> selectedbtnsList = quickMGV_btn[0]
							.getSelectedBalls();
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 3,
									selectedbtnsList);
					if (tempList != null && !selectedBalls.containsAll(tempList)) {
						System.out.println(
								"JCOrderBetAdapter---------[tempList]---->"
										+ tempList.toString());
						quickMGV_btn[0].getSelectedBalls().clear();
						quickMGV_btn[0].notifyDataSetChanged();
					}
				}
			});

			// Same check between grid 1 and quick group 1, with group code 1.
			mgv[1].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					System.out.println(
							"JCOrderBetAdapterselectedBalls------------->"
									+ selectedBalls.toString());
					final List<String> selectedbtnsList = quickMGV_btn[1]
							.getSelectedBalls();
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 1,
									selectedbtnsList);
					if (tempList != null && !selectedBalls.containsAll(tempList)) {
						System.out.println(
								"JCOrderBetAdaptertempList------------->"
										+ tempList.toString());
						quickMGV_btn[1].getSelectedBalls().clear();
						quickMGV_btn[1].notifyDataSetChanged();
					}
				}
			});

			// Same check between grid 2 and quick group 2, with group code 0.
			mgv[2].setActionUpListener(new ActionUpListener() {
				@Override
				public void onActionUp(final List<String> selectedBalls) {
					System.out.println(
							"JCOrderBetAdapterselectedBalls------------->"
									+ selectedBalls.toString());
					final List<String> selectedbtnsList = quickMGV_btn[2]
							.getSelectedBalls();
					final List<String> tempList = JCScore
							.getScoreListBylotteryId(
									ticket.getLotteryId(), 0,
									selectedbtnsList);
					if (tempList != null && !selectedBalls.containsAll(tempList)) {
						System.out.println(
								"JCOrderBetAdaptertempList------------->"
										+ tempList.toString());
						quickMGV_btn[2].getSelectedBalls().clear();
						quickMGV_btn[2].notifyDataSetChanged();
					}
				}
			});
			// Cancel only closes the dialog; the ticket is not touched, so unconfirmed picks are
			// lost.
			v.findViewById(R.id.cancel_tv).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (null != scoreDialog && scoreDialog.isShowing()) {
						scoreDialog.dismiss();
					}
				}
			});
			// Affirm writes the dialog state into the ticket and then closes the dialog.
			v.findViewById(R.id.affirm_tv).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					App.order.setIncrementPassList(true);

					// Passes the shared arrays, which still point at this dialog's grids.
					updateTicket(position, imb, quickMGV_btn, mgv);
					// Rebinds every row, so the summary text for this match shows the new picks.
					notifyDataSetChanged();
					bHandler.sendEmptyMessage(1);
					if (null != scoreDialog && scoreDialog.isShowing()) {
						scoreDialog.dismiss();
					}
				}
			});
		}
		// Returns the same view that was passed in, whether or not it was filled.
		return v;
	}

	/**
	 * GONE takes the view out of the layout, so its space closes up.
	 */
	public void hide(final View view) {
		setVisibility(view, View.GONE);
	}

	/**
	 * INVISIBLE hides the view but keeps its space.
	 */
	public void invsible(final View view) {
		setVisibility(view, View.INVISIBLE);
	}

	public void show(final View view) {
		setVisibility(view, View.VISIBLE);
	}

	/**
	 * Calls setVisibility only when the value would change, skipping the call when the view
	 * already has it.
	 */
	public void setVisibility(final View view, final int visibility) {
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * Holds a row's views after one lookup and travels as the row's tag, so recycled rows reuse
	 * them.
	 */
	class ViewHidler {
		TextView delate_andLet_tv,zhu,ke,select_score;
		LinearLayout mChooseLayout,vs_titleLayout;
		ImageView iv_line;
		MGridView item_gv;
	}

}
