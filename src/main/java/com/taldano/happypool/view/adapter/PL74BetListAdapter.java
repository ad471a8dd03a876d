/*
 * Shows each ticket of the current order as a confirmation row and lets the user delete it or hand
 * it back to the calling screen. convert fills the ball text, the rule name with its bet count and
 * amount, and the separator line. It also attaches two click listeners, and both remove the ticket
 * at the row's position from App.order. getRuleName turns a ticket's child play code into a
 * display name.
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

/**
 * 投注列表适配器
 */
public class PL74BetListAdapter extends BallBetBaseListAdapter {

    /**
     * These initializers run after the superclass constructor returns, so they depend on it having
     * already set context.
     */
    private String sDltBallStyle = context.getString(R.string.ball_dlt_style);
    private String sPLBallStyle = context.getString(R.string.ball_pl_style);
    private String sTicketStyle = context.getString(R.string.ball_ticket_style);

    public PL74BetListAdapter(Context context, int resId, Handler bHandler) {
        super(context, resId, bHandler);
    }

    @Override
    public void convert(final ViewHolder viewHolder, final TicketBean item, final int positon) {
        if (item != null) {
            viewHolder.setTextFromHtml(R.id.tv_ball, item.formatTicketInfo(0));

            // Fills the ZHU and YUAN placeholders of the template. A ticket with calcCount 5 and
            // amount 10 gives "rule name + three &nbsp; + 5注" and "10元".
            viewHolder.setText(R.id.tv_ticket, Html.fromHtml(StringUtils.replaceEach(sTicketStyle, new String[]{"ZHU", "YUAN"}, new String[]{getRuleName(item.getChildId()) + "&nbsp;&nbsp;&nbsp;" + item.calcCount() + "注", String.valueOf(item.getTicketAmount()) + "元"})));

            // The last row shows the dotted-line text instead of the separator image. Only rows
            // before it make the delete button visible and left-align the ball text here.
            if (getCount() == positon + 1) {
                viewHolder.setViewVisibility(R.id.iv_betsure_dottedline, View.GONE);
                viewHolder.setViewVisibility(R.id.tv_betsure_dottedline, View.VISIBLE);
            } else {
                viewHolder.setViewVisibility(R.id.iv_betsure_dottedline, View.VISIBLE);
                viewHolder.setViewVisibility(R.id.tv_betsure_dottedline, View.GONE);

                // 设置对齐方式
                viewHolder.setViewVisibility(R.id.ib_delete, View.VISIBLE);
                ((TextView) viewHolder.getView(R.id.tv_ball)).setGravity(Gravity.LEFT);
            }

            // 处理删除
            viewHolder.getView(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // positon is captured when the row is bound, so it indexes the ticket list as
                    // it was at that time. notifyDataSetChanged then rebinds the rows, so the
                    // remaining listeners get their new positions.
                    App.order.getTickets().remove(positon);
                    // After the refresh, the hosting activity is closed when getCount() reports 0.
                    // context must be an Activity, or the cast throws ClassCastException.
                    notifyDataSetChanged();

                    // 是否已无选团
                    if (getCount() == 0) {
                        ((Activity) context).finish();
                    }
                }
            });

            // 处理点击
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the ticket and its position back to the calling activity inside a
                    // Bundle stored under BUNDLE. setResult comes before finish so that the result
                    // is delivered.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TICKET_BUNDLE", item);
                    bundle.putInt("POSITION", positon);
                    intent.putExtra("BUNDLE", bundle);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); //切换效果
                    // finish() only schedules the closing, so this removal still runs; the ticket
                    // leaves the order and the caller receives it through the result.
                    App.order.getTickets().remove(positon);
                }
            });
        }
    }

    /**
     * 获取玩法名称
     */
    public String getRuleName(String pageType) {
        // Unknown codes fall through and yield an empty name. A null pageType throws
        // NullPointerException, since a switch on a String dereferences it. The names come from
        // App.ctx resources, not from the adapter's context.
        String name = "";
        switch (pageType) {
            case "Any2":
                name = App.ctx.getResources().getString(R.string.Any2_text);
                break;
            case "Any3":
                name = App.ctx.getResources().getString(R.string.Any3_text);
                break;
            case "Any4":
                name = App.ctx.getResources().getString(R.string.Any4_text);
                break;
            case "Any5":
                name = App.ctx.getResources().getString(R.string.Any5_text);
                break;
            case "Any6":
                name = App.ctx.getResources().getString(R.string.Any6_text);
                break;
            case "Any7":
                name = App.ctx.getResources().getString(R.string.Any7_text);
                break;
            case "Any8":
                name = App.ctx.getResources().getString(R.string.Any8_text);
                break;
            case "Any1":
                name = App.ctx.getResources().getString(R.string.Any1_text);
                break;
            case "Front2Directly":
                name = App.ctx.getResources().getString(R.string.Front2Directly_text);
                break;
            case "Front3Directly":
                name = App.ctx.getResources().getString(R.string.Front3Directly_text);
                break;
            case "Front2Group":
                name = App.ctx.getResources().getString(R.string.Front2Group_text);
                break;
            case "Front3Group":
                name = App.ctx.getResources().getString(R.string.Front3Group_text);
                break;
        }
        return name;
    }
}
