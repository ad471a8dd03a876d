/*
 * Builds each row of a match betting list. Each row shows the two team names, a three-cell grid
 * offering options "3", "1" and "0", and, for lottery id 49, a dan toggle whose look and enabled
 * state follow the order's dan count and vote total. Rows read and write the shared App.order:
 * choices saved for a match are echoed into the grid from the ticket's scene map, and releasing a
 * touch on the grid writes the selection back or removes the match and its dan entry. Each change
 * sends message 1 to the handler given at construction.
 */
package com.taldano.happypool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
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
import com.taldano.happypool.view.customview.MGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ResourceAsColor")
public class ZcOrderBetAdapter extends JCBetListAdapter {
	private static final String TAG = ZcOrderBetAdapter.class.getSimpleName();
	private Context ctx;
	private TicketBean ticket;
	private Handler bHandler;
	/**
	 * Dan count last read from App.order in getView; it is -1 until a lottery-49 row is bound. It
	 * is shared by all rows and is read by the click listener at the moment the toggle is pressed.
	 */
	private int danCounts = -1;

	public ZcOrderBetAdapter(Context ctx, Handler bHandler) {
		super(ctx);
		this.ctx = ctx;
		this.bHandler = bHandler;
	}

	/**
	 * Holder for the row being bound; it is reassigned from the view tag on every getView call.
	 */
	ViewHidler vh = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		String zhuName = "";
		String keName = "";

		// A new row inflates the layout and caches its child views in a holder stored as the view
		// tag.
		if (convertView == null) {
			vh = new ViewHidler();
			convertView = View.inflate(ctx, R.layout.zc_beting_item, null);
			vh.item_gv = (MGridView) convertView.findViewById(R.id.item_gv);
			vh.vs_titleLayout = (LinearLayout) convertView
					.findViewById(R.id.vs_titleLayout);

			vh.isDan = (TextView) convertView.findViewById(R.id.isDan);
			vh.zhu = (TextView) convertView.findViewById(R.id.zhu);
			vh.ke = (TextView) convertView.findViewById(R.id.ke);

			vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);

			convertView.setTag(vh);
		} else {
			if (convertView != null) {
				// A recycled row first clears its grid selection, so choices from the match it
				// showed before are not carried over before this match's choices are echoed below.
				MGridView mv = (MGridView) convertView
						.findViewById(R.id.item_gv);
				mv.setSelectedItem(new ArrayList<String>());
				mv.notifyDataSetChanged();
			}
		}
		vh = (ViewHidler) convertView.getTag();

		// The separator line is made invisible only on the last row, index size - 1; with 5
		// matches, row 4 has no line.
		if (position == ticketsMB.size() - 1) {
			invsibles(vh.iv_line);
		} else {
			shows(vh.iv_line);

		}

		ticket = App.order.getTickets(getItem(position));
		final MessageBean item = (MessageBean) getItem(position);

		App.order.getLotteryId();

		// Hidden by default, so rows of other lotteries keep the toggle's space but show nothing.
		invsibles(vh.isDan);

		// the "dan" (banker) toggle is only shown for lottery 49
		if (49 == App.order.getLotteryId()) {
			danCounts = App.order.getDanCounts();

			// The toggle is active only when actual votes exceed 9 and at least one dan is set;
			// for example, 12 votes and 3 dans take the first branch below.
			if (App.order.getTheActualVotes() > 9 && danCounts > 0) {

				if (danCounts < 8) {
					if (App.order.searchMatchIsDanByNo(item.MatchNo)) {
						vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_selectedframe);
						vh.isDan.setTextColor(App.res.getColor(R.color.white));
					} else{
						vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_defaultframe);
						vh.isDan.setTextColor(App.res.getColor(R.color.black_313131));
					}
					vh.isDan.setEnabled(true);
				} else if (danCounts == 8) {
					// limit reached: only already chosen matches stay enabled
					if (App.order.searchMatchIsDanByNo(item.MatchNo)) {
						vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_selectedframe);
						vh.isDan.setTextColor(App.res.getColor(R.color.white));
						vh.isDan.setEnabled(true);
					} else {
						vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_grayframe);
						vh.isDan.setTextColor(App.res.getColor(R.color.gray_d5d5d5));
						vh.isDan.setEnabled(false);
					}
				} else {// danCounts > 8
					// With more than 8 dans, the count is reset and all dan choices are rolled
					// back in the order, and this row's toggle is disabled.
					danCounts = 0;
					App.order.rollBackMatchsIsDanArguments();
					vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_grayframe);
					vh.isDan.setTextColor(App.res.getColor(R.color.gray_d5d5d5));
					vh.isDan.setEnabled(false);
				}
			} else if (App.order.getTheActualVotes() <= 9) {
				// With 9 or fewer votes, any dan choices are rolled back and the toggle is
				// disabled.
				App.order.rollBackMatchsIsDanArguments();
				
				vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_grayframe);
				vh.isDan.setTextColor(App.res.getColor(R.color.gray_d5d5d5));
				vh.isDan.setEnabled(false);
			} else {
				// Votes exceed 9 but no dan is set yet, so the toggle is enabled in its default
				// look.
				vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_defaultframe);
				vh.isDan.setTextColor(App.res.getColor(R.color.black_313131));
				vh.isDan.setEnabled(true);
			}
			shows(vh.isDan);
		}

		// Names are set only when exactly two teams are present. Otherwise, or when a name is
		// blank, the text views keep their previous text, which on a recycled row is the previous
		// match's names.
		if (item.Teams != null && 2 == item.Teams.size()) {
			zhuName = item.Teams.get(0).Name;
			keName = item.Teams.get(1).Name;
		}

		if (!StringUtils.isBlank(zhuName)) {
			vh.zhu.setText(zhuName);
		}

		if (!StringUtils.isBlank(keName)) {
			vh.ke.setText(keName);
		}

		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();
		// Three fresh cells are built on every bind; the switch maps index 0 to "3", 1 to "1" and
		// 2 to "0", matching the order of simplList below.
		for (int i = 0; i < 3; i++) {// options "3", "1", "0"
			CTableItem mCTableItem = new CTableItem(ctx, R.color.red_d72d16,
					R.color.white_6f);
			mCTableItem.setLineColors(R.color.black_313131, R.color.red_d72d16);
			mCTableItem.showSideBoundary(1, 1, 1, 1);
			String tsp = "0";
			switch (i) {
			case 1:
				tsp = String.valueOf(i);
				break;
			case 2:
				tsp = "0";
				break;
			default:
				tsp = "3";
				break;
			}
			mCTableItem.selectText = tsp;
			mCTableItem.unSelectText = tsp;
			mCTableItem.getTextView().setText(tsp);
			mCTableItem.setClick(true);
			customItems.add(mCTableItem);
		}
		simplList.addAll(Arrays.asList("3", "1", "0"));

		// The grid is initialised only when labels and cells line up one to one.
		if (simplList.size() == customItems.size()) {
			vh.item_gv.simpleInit(simplList, customItems);
		}

		shows(vh.item_gv, vh.vs_titleLayout);

		// echo select state;
		if (ticket != null) {
			// Choices saved for this match, keyed by the match number as a string, are copied into
			// the grid's selection without duplicates.
			int matchNo = item.MatchNo;
			if (ticket.getSceneMap().containsKey(String.valueOf(matchNo))
					&& ticket.getSceneMap().get(String.valueOf(matchNo)).size() > 0) {
				for (int i = 0; i < ticket.getSceneMap()
						.get(String.valueOf(String.valueOf(matchNo))).size(); i++) {
					if (-1 == vh.item_gv.getSelectedBalls().indexOf(
							ticket.getSceneMap().get(String.valueOf(matchNo))
									.get(i))) {
						vh.item_gv
								.getSelectedBalls()
								.add(ticket
										.getSceneMap()
										.get(String.valueOf(matchNo))
										.get(i));
					}
				}
			} else {

				// An empty entry is removed, and a match with no entry gets a disabled toggle, so
				// the toggle can only be pressed for a match with at least one choice.
				if (ticket.getSceneMap().containsKey(String.valueOf(matchNo))) {
					ticket.getSceneMap().remove(String.valueOf(matchNo));
				}
				
				if(!ticket.getSceneMap().containsKey(String.valueOf(item.MatchNo))){
					
					vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_grayframe);
					vh.isDan.setTextColor(App.res.getColor(R.color.gray_d5d5d5));
					vh.isDan.setEnabled(false);
				}
			}
		} else {
			// No ticket exists for this item, so the toggle is disabled.
			vh.isDan.setBackgroundResource(R.drawable.setdan_black_line_grayframe);
			vh.isDan.setTextColor(App.res.getColor(R.color.gray_d5d5d5));
			vh.isDan.setEnabled(false);
		}

		final MGridView itemGrid = vh.item_gv;
		// The grid refresh is posted to the handler so it runs after this bind returns, once the
		// selection above is in place.
		bHandler.post(new Runnable() {
			@Override
			public void run() {
				itemGrid.notifyDataSetChanged();
			}
		});

		vh.isDan.postInvalidate();

		// A listener is attached only to a toggle that is both visible and enabled.
		if (vh.isDan.getVisibility() == View.VISIBLE && true == vh.isDan.isEnabled()) {
			vh.isDan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dan is toggled only while the dan count is below the vote total and
					// votes exceed 9; message 1 is sent either way.
					if ((danCounts < App.order.getTheActualVotes()) && (App.order.getTheActualVotes() > 9)) {
						MessageBean itemMB = (MessageBean) getItem(position);
						App.order.updateDanByKey(itemMB.MatchNo);
					}
					bHandler.sendEmptyMessage(1);
				}
			});
		}

		vh.item_gv.setActionUpListener(new MGridView.ActionUpListener() {
			@Override
			public void onActionUp(List<String> selectedBalls) {
				// The order's increment-pass flag is set on every touch release, whatever the
				// lottery.
				App.order.setIncrementPassList(true);

				// Only lottery ids 10 and 49 write the selection into the ticket; other lotteries
				// only send message 1.
				if (Arrays.asList("10", "49").contains(String.valueOf(App.order.getLotteryId()))) {
					MessageBean itemMB = (MessageBean) getItem(position);
					
					TicketBean ticket = App.order.getTickets(itemMB);
					// A non-empty selection replaces the match's entry. An empty one removes the
					// entry and drops the match from the ticket's dan list, located with indexOf
					// and removed by that position.
					if (null != selectedBalls && 0 < selectedBalls.size()) {
						ticket.getSceneMap().put(String.valueOf(itemMB.MatchNo),
								selectedBalls);
					} else {// removed.
						if (ticket.getSceneMap().containsKey(
								String.valueOf(itemMB.MatchNo))) {
							ticket.getSceneMap().remove(
									String.valueOf(itemMB.MatchNo));
						}
						
						if (ticket.danList.contains(Integer.valueOf(itemMB.MatchNo))) {
							ticket.danList.remove(ticket.danList.indexOf(Integer.valueOf(itemMB.MatchNo)));
						}
					}
				}
				bHandler.sendEmptyMessage(1);
			}
		});

		return convertView;
	}

	/**
	 * hides, invsibles and shows apply GONE, INVISIBLE or VISIBLE to each given view; a null array
	 * does nothing.
	 */
	public void hides(View... views) {
		if (views != null) {
			for (View view : views) {
				setVisibility(view, View.GONE);
			}
		}
	}
	
	public void invsibles(View... views) {
		if (views != null) {
			for (View view : views) {
				setVisibility(view, View.INVISIBLE);
			}
		}
	}
	
	public void shows(View... views) {
		if (views != null) {
			for (View view : views) {
				setVisibility(view, View.VISIBLE);
			}
		}
	}

	public void setVisibility(View view, int visibility) {
		// The visibility is written only when it differs from the current value.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
	
	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHidler {
		TextView zhu, ke, isDan;
		LinearLayout vs_titleLayout;
		MGridView item_gv;
		ImageView iv_line;
	}
}
