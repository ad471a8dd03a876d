/*
 * Binds each TicketBean of a bet list to a row: the ball line comes from formatTicketInfo(0), and
 * the summary line is the sTicketStyle template filled with the rule name from getRuleName, the
 * bet count and the amount. Rows act on the shared ticket list in App.order. The delete button
 * removes its ticket there and reports the new count to an optional OnItemDeleteListener. Tapping
 * a row hands the ticket and its position back to the calling Activity as its result, finishes it,
 * and then removes the ticket, so the adapter's context must be an Activity.
 */
package com.taldano.happypool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.TicketBean;

import org.apache.commons.lang3.StringUtils;

public class CommonBetListAdapter extends BallBetBaseListAdapter {
	
	private String sDltBallStyle;
	private String sPLBallStyle;
	/**
	 * HTML template read from resources; convert replaces its ZHU and YUAN placeholders with the
	 * bet summary and the amount.
	 */
	private String sTicketStyle;
	/**
	 * Optional; when it is null, deleting a row only updates the list.
	 */
	private OnItemDeleteListener deleteListener;
	
	public CommonBetListAdapter(Context context, int layoutId, Handler bHandler) {
		super(context, layoutId, bHandler);

		sDltBallStyle = context.getString(R.string.ball_dlt_style);
		sPLBallStyle = context.getString(R.string.ball_pl_style);
		sTicketStyle = context.getString(R.string.ball_ticket_style);
	}

	public interface OnItemDeleteListener{
		void onItemDelete(int num);
	}
	@Override
	public void convert(ViewHolder viewHolder, final TicketBean item, final int positon) {
		if (null != item) {
			viewHolder.setTextFromHtml(R.id.tv_ball, item.formatTicketInfo(0));

			// 投注信息
			viewHolder.setText(R.id.tv_ticket, Html.fromHtml(StringUtils.replaceEach(sTicketStyle, new String[] { "ZHU", "YUAN" }, new String[] {
					getRuleName(App.order.getLotteryId(), item.getChildId()) + "&nbsp;&nbsp;&nbsp;" + item.calcCount() + "注",
					String.valueOf(item.getTicketAmount()) + "元" })));

			// Only the final row (position getCount()-1) swaps the dotted image for the text
			// divider; the other rows also show the delete button and left-align the ball text.
			if (getCount() == positon + 1) {
				viewHolder.setViewVisibility(R.id.iv_betsure_dottedline, View.GONE);
				viewHolder.setViewVisibility(R.id.tv_betsure_dottedline, View.VISIBLE);
			} else {
				viewHolder.setViewVisibility(R.id.iv_betsure_dottedline, View.VISIBLE);
				viewHolder.setViewVisibility(R.id.tv_betsure_dottedline, View.GONE);
				
				viewHolder.setViewVisibility(R.id.ib_delete, View.VISIBLE);
				TextView textView = (TextView) viewHolder.getView(R.id.tv_ball);
				textView.setGravity(Gravity.LEFT);
			}
			
			viewHolder.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes by the position captured when this row was bound, then refreshes;
					// the listener receives getCount() as read after the removal.
					App.order.getTickets().remove(positon);
					CommonBetListAdapter.this.notifyDataSetChanged();
					if(deleteListener != null){
						deleteListener.onItemDelete(getCount());
					}
				}
			});
			
			viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("TICKET_BUNDLE", item);
					bundle.putInt("POSITION", positon);
					// The ticket and its position travel inside a nested Bundle under BUNDLE, so
					// the receiving screen must unwrap BUNDLE before reading TICKET_BUNDLE and
					// POSITION.
					intent.putExtra("BUNDLE", bundle);
					((Activity) context).setResult(Activity.RESULT_OK, intent);
					((Activity) context).finish();
					((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
					// The ticket leaves the order only after the result is set, so POSITION
					// carries the index it held before removal.
					App.order.getTickets().remove(positon);
				}
			});
		}

	}
	/**
	 * Maps a child id to a display name in two steps, id to tag and then tag to name; an unknown
	 * id, or any lotteryId other than 74 or 165, leaves name empty. A String switch on null throws
	 * NullPointerException, so id must be non-null for those two values. For example, lotteryId 74
	 * with "Any1" gives tag 7 and the Any1_text resource, and lotteryId 165 with "3" gives tag 3
	 * and 三不同号单选.
	 */
	public String getRuleName(int lotteryId, String id) {
		String name = "";
		int tag = -1;
		if (lotteryId == 74) {
			switch (id) {
			case "Any2":
				tag = 0;
				break;
			case "Any3":
				tag = 1;
				break;
			case "Any4":
				tag = 2;
				break;
			case "Any5":
				tag = 3;
				break;
			case "Any6":
				tag = 4;
				break;
			case "Any7":
				tag = 5;
				break;
			case "Any8":
				tag = 6;
				break;
			case "Any1":
				tag = 7;
				break;
			case "Front2Directly":
				tag = 8;
				break;
			case "Front3Directly":
				tag = 9;
				break;
			case "Front2Group":
				tag = 10;
				break;
			case "Front3Group":
				tag = 11;
				break;
			}

			switch (tag) {
			case 0:
				name = App.ctx.getResources().getString(R.string.Any2_text);
				break;
			case 1:
				name = App.ctx.getResources().getString(R.string.Any3_text);
				break;
			case 2:
				name = App.ctx.getResources().getString(R.string.Any4_text);
				break;
			case 3:
				name = App.ctx.getResources().getString(R.string.Any5_text);
				break;
			case 4:
				name = App.ctx.getResources().getString(R.string.Any6_text);
				break;
			case 5:
				name = App.ctx.getResources().getString(R.string.Any7_text);
				break;
			case 6:
				name = App.ctx.getResources().getString(R.string.Any8_text);
				break;
			case 7:
				name = App.ctx.getResources().getString(R.string.Any1_text);
				break;
			case 8:
				name = App.ctx.getResources().getString(R.string.Front2Directly_text);
				break;
			case 9:
				name = App.ctx.getResources().getString(R.string.Front3Directly_text);
				break;
			case 10:
				name = App.ctx.getResources().getString(R.string.Front2Group_text);
				break;
			case 11:
				name = App.ctx.getResources().getString(R.string.Front3Group_text);
				break;
			}
		} else if (lotteryId == 165) {
			switch (id) {
			case "0":
				tag = 0;
				break;
			case "1":
				tag = 1;
				break;
			case "2":
				tag = 2;
				break;
			case "3":
				tag = 3;
				break;
			case "4":
				tag = 4;
				break;
			case "5":
				tag = 5;
				break;
			case "6":
				tag = 6;
				break;
			case "7":
				tag = 7;
				break;
			}

			switch (tag) {
			case 0:
				name = "和值";
				break;
			case 1:
				name = "三同号单选";
				break;
			case 2:
				name = "二同号单选";
				break;
			case 3:
				name = "三不同号单选";
				break;
			case 4:
				name = "二不同号单选";
				break;
			case 5:
				name = "三同号通选";
				break;
			case 6:
				name = "三连号通选";
				break;
			case 7:
				name = "二同号复选";
				break;
			}
		}
		return String.valueOf(name);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops delete callbacks.
	 */
	public void setDeleteListner(OnItemDeleteListener listner){
		this.deleteListener = listner;
	}
}
