/*
 * Binds each match entry of a betting order into a list row holding a two-option grid, and keeps
 * the order's stored picks in step with what the user taps. getView builds the row either in the
 * lottery 738 style (HTML option text around a target value) or in a default style (plain
 * guest/home win text plus handicap text), then re-applies the picks stored in the ticket's scene
 * map under the match issue. Taps return through the grid's action-up listener into that map, and
 * the handler gets message 1 after each change and message 3 when row 0 sets recentlyTime.
 * showTicket and updateTicket load and save picks for grid groups the caller passes in, with
 * speed-button picks kept under issue-dash-index keys.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.ScoreItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class JC73OrderBetAdapter extends JCBetListAdapter {
	private Context ctx;
	private static final String TAG = "JCOrderBetAdapter";
	/**
	 * Overwritten by every getView, showTicket and updateTicket call, so it holds the ticket of
	 * the latest call only; the action-up listener looks up its own ticket rather than reading
	 * this field.
	 */
	private TicketBean ticket;
	/**
	 * Gets message 3 when row 0 is bound and message 1 after each grid selection change, and is
	 * also handed to delete.
	 */
	private Handler bHandler;

	public JC73OrderBetAdapter(Context ctx, Handler bHandler) {
		super(ctx);
		this.ctx = ctx;
		this.bHandler = bHandler;
	}

	/**
	 * Rows are recycled, so every bind resets the reused view, rebuilds the grid items, reapplies
	 * stored picks and reattaches both listeners for the current position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View retView;
		if (convertView == null) {
			ViewHidler vh = new ViewHidler();
			retView = View.inflate(ctx, R.layout.jclq_beting_item, null);
			vh.item_gv = (MGridView) retView.findViewById(R.id.item_gv);
			vh.delate_andLet_tv = (TextView) retView.findViewById(R.id.delate_andLet_tv);
			vh.mChooseLayout = (LinearLayout) retView.findViewById(R.id.mChooseLayout);
			vh.vs_titleLayout = (LinearLayout) retView.findViewById(R.id.vs_titleLayout);
			vh.zhu = (TextView) retView.findViewById(R.id.zhu);
			vh.ke = (TextView) retView.findViewById(R.id.ke);
			vh.select_score = (TextView) retView.findViewById(R.id.select_score);
			vh.iv_line = (ImageView) retView.findViewById(R.id.iv_line);
			retView.setTag(vh);
		} else {
			// A reused row still shows the prompt, background and picks of its previous match, so
			// these are reset and the selection replaced with an empty list before the stored
			// picks are reapplied below.
			retView = convertView;
			((TextView) retView.findViewById(R.id.select_score))
					.setText("点击展开比赛投注区");
			((TextView) retView.findViewById(R.id.select_score)).setBackgroundResource(R.drawable.jc_cb_false);
			MGridView mv= (MGridView) retView.findViewById(R.id.item_gv);
			mv.setSelectedItem(new ArrayList<String>()); 
		}
		ViewHidler vh = (ViewHidler) retView.getTag();
		// The last row's divider is made INVISIBLE, which keeps its space; with three entries only
		// position 2 loses it.
		if (position == ticketsMB.size() - 1) {
			invsible(vh.iv_line);
		} else {
			show(vh.iv_line);
		}

		ticket = App.order.getTickets(getItem(position));
		// Stays 0 when the entry is null, so the restore step below then looks up the key "0".
		int issueKey = 0;
		switch (App.order.getLotteryId()) {
		case 738: {
			MessageBean itemMB = (MessageBean) ticketsMB.get(position);
			if (itemMB != null) {

				issueKey = itemMB.getMatchIssue();
				// Runs again whenever row 0 is rebound, for example after scrolling back up, so
				// message 3 can be sent more than once.
				if (position == 0) {
					recentlyTime = itemMB.getUploadPreStopSellingTime();
					bHandler.sendEmptyMessage(3);
				}
				List<View> customItems = new ArrayList<View>();
				// 客队item
				String guestName = itemMB.getGame().getGuestTeamName();
				// Names longer than textsize are cut to their first textsize characters; with
				// textsize 4 a six-character name keeps four.
				if (guestName.length() > textsize) {
					guestName = guestName.substring(0, textsize);
				}
				ScoreItem guestItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16,
						R.color.white_6f);
				LinearLayout.LayoutParams guestLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				guestLayoutParams.rightMargin = DensityUtil.dip2px(ctx, 15);
				guestItem.setBootLayout(guestLayoutParams);
				guestItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
				guestItem.showSideBoundary(1, 1, 1, 1);
				String homeBonus = "";
				String guestBonus = "";
				// Bonuses are read only when there are exactly two; the first one goes into the
				// guest item even though the variable is named homeBonus, otherwise both stay
				// empty.
				if (itemMB.getOptionsBonus() != null && itemMB.getOptionsBonus().size() == 2) {
					homeBonus = String.valueOf(itemMB.getOptionsBonus().get(0));
				}
				// selectText and unSelectText hold the option text for the selected and unselected
				// states; option index 0 is used for the guest item and 1 for the home item.
				guestItem.selectText = JCPL738ListAdapter.getOptionHtmlText(0, true,
						String.valueOf(itemMB.TargetValue), homeBonus);
				guestItem.unSelectText = JCPL738ListAdapter.getOptionHtmlText(0, false,
						String.valueOf(itemMB.TargetValue), homeBonus);
				// The THAN and SP placeholders in the style string are replaced by the target
				// value and the bonus before the HTML is parsed.
				guestItem.getTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(
						App.res.getString(R.string.jclq_greaterThan_style),
						new String[] { "THAN", "SP" },
						String.valueOf(itemMB.TargetValue), homeBonus)));
				guestItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 2), 0, DensityUtil.dip2px(ctx, 2));
				guestItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
				guestItem.getTitleTextView().setVisibility(View.VISIBLE);
				// NAME and [DP] in the title style become the cut team name and the team position.
				guestItem.getTitleTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(
						App.res.getString(R.string.jclq_item_titletext_style), new String[] { "NAME", "[DP]" },
						guestName, itemMB.getGame().GuestTeamPosition)));
				customItems.add(guestItem);

				String homeName = itemMB.getGame().getHomeTeamName();
				if (homeName.length() > textsize) {
					homeName = homeName.substring(0, textsize);
				}
				ScoreItem homeItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16,
						R.color.white_6f);
				LinearLayout.LayoutParams homeLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				// Both items take weight 1 in their row, and each gets its 15dp margin on the side
				// facing the other item.
				homeLayoutParams.leftMargin = DensityUtil.dip2px(ctx, 15);
				homeItem.setBootLayout(homeLayoutParams);
				homeItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
				homeItem.showSideBoundary(1, 1, 1, 1);
				// The second bonus goes into the home item.
				if (itemMB.getOptionsBonus() != null && itemMB.getOptionsBonus().size() == 2) {
					guestBonus = String.valueOf(itemMB.getOptionsBonus().get(1));
				}
				homeItem.selectText = JCPL738ListAdapter.getOptionHtmlText(1, true,
						String.valueOf(itemMB.TargetValue), guestBonus);
				homeItem.unSelectText = JCPL738ListAdapter.getOptionHtmlText(1, false,
						String.valueOf(itemMB.TargetValue), guestBonus);
				homeItem.getTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(
						App.res.getString(R.string.jclq_lessThan_style),
						new String[] { "THAN", "SP" },
						String.valueOf(itemMB.TargetValue), guestBonus)));
				homeItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 2), 0, DensityUtil.dip2px(ctx, 2));
				homeItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
				homeItem.getTitleTextView().setVisibility(View.VISIBLE);
				homeItem.getTitleTextView().setText(Html.fromHtml(JCPL738ListAdapter.toReplaceEach(
						App.res.getString(R.string.jclq_item_titletext_rightstyle),
						new String[] { "NAME", "[DP]" }, homeName, itemMB.getGame().HomeTeamPosition)));
				customItems.add(homeItem);
				vh.item_gv.setNumColumns(2);
				// The keys are passed in the order the items were added, so here the guest item is
				// listed with "3" and the home item with "0", the reverse of the default branch.
				vh.item_gv.simpleInit(Arrays.asList(new String[] { "3", "0" }), customItems);
				show(vh.item_gv);
			}
		}
			break;
		default: {
			MessageBean itemMB = (MessageBean) ticketsMB.get(position);
			if (itemMB != null) {

				issueKey = itemMB.getMatchIssue();
				if (position == 0) {
					recentlyTime = itemMB.getUploadPreStopSellingTime();
					bHandler.sendEmptyMessage(3);
				}
				List<View> customItems = new ArrayList<View>();
				String guestBonus = "";
				String homeBonus = "";
				// Index 0 fills the guest bonus and index 1 the home bonus, with any further
				// entries ignored; a blank value shows as "--", while a null list leaves both
				// empty, e.g. ["1.85", ""] gives guest "1.85" and home "--".
				if (itemMB.getOptionsBonus() != null) {
					for (int i = 0; i < itemMB.getOptionsBonus().size(); i++) {
						switch (i) {
						case 0: {
							guestBonus = String.valueOf(itemMB.getOptionsBonus().get(i));
							guestBonus = StringUtils.isBlank(guestBonus) ? "--" : guestBonus;
						}
							break;
						// Case 1 has no break of its own and falls into default, which only
						// breaks, so the result is the same.
						case 1: {
							homeBonus = String.valueOf(itemMB.getOptionsBonus().get(i));
							homeBonus = StringUtils.isBlank(homeBonus) ? "--" : homeBonus;
						}

						default:
							break;
						}

					}

				}
				// 客队item
				if (itemMB.getGame() != null) {
					String guestName = itemMB.getGame().getGuestTeamName();
					if (guestName.length() > textsize) {
						guestName = guestName.substring(0, textsize);
					}
					ScoreItem guestItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16,
							R.color.white_6f);
					LinearLayout.LayoutParams guestLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					guestLayoutParams.rightMargin = DensityUtil.dip2px(ctx, 15);
					guestItem.setBootLayout(guestLayoutParams);
					guestItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
					guestItem.showSideBoundary(1, 1, 1, 1);

					// Plain text rather than HTML, with 8dp vertical padding against the 2dp used
					// by the 738 style.
					guestItem.getTextView().setText("客胜" + guestBonus);
					guestItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
					guestItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
					guestItem.getTitleTextView().setVisibility(View.VISIBLE);
					guestItem.getTitleTextView().setText(guestName);
					customItems.add(guestItem);
					String homeName = itemMB.getGame().getHomeTeamName();
					if (homeName.length() > textsize) {
						homeName = homeName.substring(0, textsize);
					}

					ScoreItem homeItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f, R.color.red_d72d16,
							R.color.white_6f);
					LinearLayout.LayoutParams homeLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					homeLayoutParams.leftMargin = DensityUtil.dip2px(ctx, 15);
					homeItem.setBootLayout(homeLayoutParams);
					homeItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
					homeItem.showSideBoundary(1, 1, 1, 1);

					homeItem.getTextView().setText("主胜" + homeBonus);
					homeItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
					homeItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
					homeItem.getTitleTextView().setVisibility(View.VISIBLE);
					homeItem.getTitleTextView().setText(homeName);
					customItems.add(homeItem);
				}

				// Also runs when getGame() was null, in which case customItems is empty while the
				// key list still has two entries.
				vh.item_gv.setNumColumns(2);
				vh.item_gv.simpleInit(Arrays.asList(new String[] { "0", "3" }), customItems);

				show(vh.item_gv);

				// Only a value of exactly zero clears the handicap text.
				if (itemMB.TargetValue != 0) {
					setConcedePointsText(vh.delate_andLet_tv, itemMB.TargetValue);
				} else {
					vh.delate_andLet_tv.setText("");
				}
			}
		}
			break;
		}
		// Each stored pick is added only if the grid does not already hold it, e.g. stored ["3"]
		// on an empty selection gives ["3"]; the grid is refreshed whenever a ticket exists, even
		// with nothing stored.
		if (null != ticket) {
			if (ticket.getSceneMap().containsKey(String.valueOf(issueKey))
					&& ticket.getSceneMap().get(String.valueOf(issueKey)).size() > 0) {
				for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issueKey))).size(); i++) {
					if (-1 == vh.item_gv.getSelectedBalls()
							.indexOf(ticket.getSceneMap().get(String.valueOf(issueKey)).get(i))) {
						vh.item_gv.getSelectedBalls()
								.add(ticket.getSceneMap().get(String.valueOf(issueKey)).get(i));
					}
				}
			}
			vh.item_gv.notifyDataSetChanged();

		}
		// Reattached on every bind so the captured position matches the row a recycled view now
		// shows; tapping the handicap text removes that row through delete.
		vh.delate_andLet_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(position, bHandler);
			}

		});
		vh.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

			@Override
			public void onActionUp(List<String> selectedBalls) {
				// The entry and its ticket are fetched again at tap time from the captured
				// position rather than taken from the ticket field.
				App.order.setIncrementPassList(true);
				MessageBean itemMB = (MessageBean) getItem(position);

				TicketBean ticket = App.order.getTickets(itemMB);
				// A non-empty selection is stored under the match issue; an empty one drops the
				// issue's entry and deletes the row, and message 1 is sent in both cases.
				if (selectedBalls != null && selectedBalls.size() > 0) {
					ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
				} else {
					if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
						ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
					}
					delete(position, bHandler);
				}
				bHandler.sendEmptyMessage(1);
			}

		});
		return retView;
	}

	/**
	 * Copies picks already stored for the match into the given grids; the branch for lottery 47
	 * and the other branch run the same steps.
	 */
	public void showTicket(int position, Object imb, MGridView[] tSpeedBtnGroup, MGridView... mvGroup) {
		ticket = App.order.getTickets(getItem(position));
		if (47 == App.order.getLotteryId()) {// 47
			MessageBean mMessageBean = (MessageBean) imb;
			if (ticket.getSceneMap().containsKey(String.valueOf(mMessageBean.getMatchIssue()))) {
				List<String> selectedBalls = ticket.getSceneMap().get(String.valueOf(mMessageBean.getMatchIssue()));
				if (selectedBalls != null && selectedBalls.size() > 0) {
					for (MGridView mGridView : mvGroup) {
						// Only values the grid offers and the stored list contains are added, in
						// the grid's own order, e.g. sample ["3","1","0"] with stored ["0","3"]
						// adds "3" then "0"; stored values the grid lacks are skipped.
						if (mGridView.getSelectedBalls() != null && mGridView.getSampleNums().size() > 0) {
							for (String tags : mGridView.getSampleNums()) {
								if (selectedBalls.contains(tags)) {
									mGridView.getSelectedBalls().add(tags);
								}
							}
						}
						mGridView.notifyDataSetChanged();
					}
				}
			}
			// Speed-button picks use the issue plus "-" plus the group index as key, e.g. issue
			// 1001 and index 2 give "1001-2", and are appended with addAll without checking for
			// entries already present.
			for (int i = 0; i < tSpeedBtnGroup.length; i++) {
				if (ticket.gettSpeedBtnMap()
						.containsKey(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i)) {
					List<String> tempList = ticket.gettSpeedBtnMap()
							.get(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i);
					if (tempList != null && tempList.size() > 0) {
						tSpeedBtnGroup[i].getSelectedBalls().addAll(tempList);
						tSpeedBtnGroup[i].notifyDataSetChanged();
					}
				}
			}

		} else {
			MessageBean mMessageBean = (MessageBean) imb;
			if (ticket.getSceneMap().containsKey(String.valueOf(mMessageBean.getMatchIssue()))) {
				List<String> selectedBalls = ticket.getSceneMap().get(String.valueOf(mMessageBean.getMatchIssue()));
				if (selectedBalls != null && selectedBalls.size() > 0) {
					for (MGridView mGridView : mvGroup) {
						if (mGridView.getSelectedBalls() != null && mGridView.getSampleNums().size() > 0) {
							for (String tags : mGridView.getSampleNums()) {
								if (selectedBalls.contains(tags)) {
									mGridView.getSelectedBalls().add(tags);
								}
							}
						}
						mGridView.notifyDataSetChanged();
					}
				}
			}
			for (int i = 0; i < tSpeedBtnGroup.length; i++) {
				if (ticket.gettSpeedBtnMap()
						.containsKey(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i)) {
					List<String> tempList = ticket.gettSpeedBtnMap()
							.get(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i);
					if (tempList != null && tempList.size() > 0) {
						tSpeedBtnGroup[i].getSelectedBalls().addAll(tempList);
						tSpeedBtnGroup[i].notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Collects the picks of every grid in mvGroup into one fresh list and saves it under the match
	 * issue, then saves or clears each speed-button group's picks under its own key.
	 */
	public void updateTicket(int position, Object itemMB, MGridView[] tSpeedBtnGroup,
			MGridView... mvGroup) {
		List<String> selectedBalls = new ArrayList<String>();
		ticket = App.order.getTickets(itemMB);

		for (MGridView mGridView : mvGroup) {
			if (mGridView.getSelectedBalls() != null && mGridView.getSelectedBalls().size() > 0)
				selectedBalls.addAll(mGridView.getSelectedBalls());
		}

		// For lottery 47 the row is deleted when a speed-button entry is cleared, for other
		// lotteries when the match's scene entry is cleared; in both cases only an entry that
		// existed before triggers delete.
		if (47 == App.order.getLotteryId()) {// 47
			MessageBean mMessageBean = (MessageBean) itemMB;
			if (selectedBalls.size() > 0) {

				ticket.getSceneMap().put(String.valueOf(mMessageBean.getMatchIssue()), selectedBalls);
			} else {
				if (ticket.getSceneMap().containsKey(String.valueOf(mMessageBean.getMatchIssue()))) {
					ticket.getSceneMap().remove(String.valueOf(mMessageBean.getMatchIssue()));
				}
			}
			for (int i = 0; i < tSpeedBtnGroup.length; i++) {
				if (tSpeedBtnGroup[i].getSelectedBalls() != null
						&& tSpeedBtnGroup[i].getSelectedBalls().size() > 0) {
					// The selection is copied into a new list, so later changes to the grid's own
					// list do not alter what the ticket keeps.
					List<String> tempList = new ArrayList<String>();
					tempList.addAll(tSpeedBtnGroup[i].getSelectedBalls());
					ticket.gettSpeedBtnMap().put(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i,
							tempList);
				} else {
					if (ticket.gettSpeedBtnMap()
							.containsKey(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i)) {
						ticket.gettSpeedBtnMap().remove(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i);
						delete(position, bHandler);
					}
				}
			}
		} else {
			MessageBean mMessageBean = (MessageBean) itemMB;
			if (selectedBalls.size() > 0) {
				ticket.getSceneMap().put(String.valueOf(mMessageBean.getMatchIssue()), selectedBalls);
			} else {
				if (ticket.getSceneMap().containsKey(String.valueOf(mMessageBean.getMatchIssue()))) {
					ticket.getSceneMap().remove(String.valueOf(mMessageBean.getMatchIssue()));
					delete(position, bHandler);
				}

			}
			for (int i = 0; i < tSpeedBtnGroup.length; i++) {
				if (tSpeedBtnGroup[i].getSelectedBalls() != null
						&& tSpeedBtnGroup[i].getSelectedBalls().size() > 0) {
					List<String> tempList = new ArrayList<String>();
					tempList.addAll(tSpeedBtnGroup[i].getSelectedBalls());
					ticket.gettSpeedBtnMap().put(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i,
							tempList);
				} else {
					if (ticket.gettSpeedBtnMap()
							.containsKey(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i)) {
						ticket.gettSpeedBtnMap().remove(String.valueOf(mMessageBean.getMatchIssue()) + "-" + i);
					}
				}
			}
		}

	}

	/**
	 * Created once per inflated row and kept as the view's tag, so rebinding a recycled row finds
	 * its children without new lookups.
	 */
	class ViewHidler {
		MGridView item_gv;
		TextView delate_andLet_tv;
		LinearLayout mChooseLayout;
		LinearLayout vs_titleLayout;
		TextView zhu;
		TextView ke;
		TextView select_score;
		ImageView iv_line;
	}

	public void hide(View view) {
		setVisibility(view, View.GONE);
	}

	/**
	 * INVISIBLE keeps the view's space in the layout, unlike hide, which uses GONE.
	 */
	public void invsible(View view) {
		setVisibility(view, View.INVISIBLE);
	}

	public void show(View view) {
		setVisibility(view, View.VISIBLE);
	}

	public void setVisibility(View view, int visibility) {
		// Visibility is set only when it differs from the current value, so repeated binds make no
		// redundant calls.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

}
