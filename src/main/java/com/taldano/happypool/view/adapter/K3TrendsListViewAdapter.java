/*
 * Fills each row of the history and trend lists from a MessageBean, using the pageStyle given at
 * construction to decide which fields go into which cells. Every row first gets an alternating
 * background by position. The switch on pageStyle then binds the draw period, draw numbers,
 * totals, spans, per-number columns, form counts or hot-and-cold counts. String fields are written
 * only when non-empty, so a cell whose field is empty keeps whatever text its view already has.
 * The bottom-statistics style ignores the item and writes position-based labels and zeros.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.MessageBean;

import java.util.List;

public class K3TrendsListViewAdapter extends CommonAdapter<MessageBean> {
    /**
     * These hold the same values as the page-style codes in the footer adapter, and convert
     * matches them against pageStyle.
     */
    public static final int CASE_RunA_Lottery = 0;//开奖
    public static final int CASE_BasicTrend = 1;//基本走势
    public static final int CASE_BasicTrend_BottonStatistics = 2;//基本走势 底部统计
    public static final int CASE_FormTrend = 3;//形态走势
    public static final int CASE_HAndC = 5;//冷热号码


    /**
     * Must be one of the CASE_ constants for a row to get content, because the switch has no
     * default and any other value leaves only the background.
     */
    public int pageStyle = CASE_RunA_Lottery;
    private Context ctx;

    public K3TrendsListViewAdapter(Context ctx, List<MessageBean> data, int layoutId, int pageStyle) {
        super(ctx, data, layoutId);
        this.pageStyle = pageStyle;
        this.ctx=ctx;
    }

    public K3TrendsListViewAdapter(Context context, List<MessageBean> data, int layoutId, int pageStyle, MultiItemTypeSupport<MessageBean> mMultiItemSupport) {
        super(context, data, layoutId, mMultiItemSupport);
        this.pageStyle = pageStyle;
        this.ctx=context;
    }

    @Override
    public void convert(ViewHolder holder, MessageBean item, int positon) {
        // Same striping as the footer: odd positions get green_22563c and even positions get
        // green_2c6d4d.
        if (positon % 2 != 0) {
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_22563c));
        }else{
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_2c6d4d));
        }
        switch (pageStyle) {
            case CASE_RunA_Lottery:
                // isEmpty is called directly on the bean fields, so they must be non-null. Only
                // the last two characters of DrawNo are shown, followed by the period suffix; a
                // DrawNo of two characters or fewer leaves the cell untouched.
                if (!item.DrawNo.isEmpty()&& item.DrawNo.length()>2){
                    String temp = item.DrawNo.substring(item.DrawNo.length()-2, item.DrawNo.length());
                    holder.setText(R.id.mL0tv0,temp+"期");
                }
                if (!item.DrawNumberStr.isEmpty()){
                    holder.setTextFromHtml(R.id.mL0tv1, item.DrawNumberStr);
                }
                if (!item.TotalNumber.isEmpty()){
                    holder.setText(R.id.mL0tv2, item.TotalNumber);
                }
                break;
            case CASE_BasicTrend:
                // Repeats the period, draw-number and total cells of the lottery style. It then
                // adds the span in mL0tv3 and the six per-number fields num1 to num6 in mL0tv4 to
                // mL0tv9.
                if (!item.DrawNo.isEmpty()&& item.DrawNo.length()>2){
                    String temp = item.DrawNo.substring(item.DrawNo.length()-2, item.DrawNo.length());
                    holder.setText(R.id.mL0tv0,temp+"期");
                }
                if (!item.DrawNumberStr.isEmpty()){
                    holder.setTextFromHtml(R.id.mL0tv1, item.DrawNumberStr);
                }
                if (!item.TotalNumber.isEmpty()){
                    holder.setText(R.id.mL0tv2, item.TotalNumber);
                }
                if (!item.SpanNumber.isEmpty()){
                    holder.setText(R.id.mL0tv3, item.SpanNumber);
                }
                if (!item.num1.isEmpty()){
                    holder.setText(R.id.mL0tv4, item.num1);
                    // Only the num1 cell gets the yellow ball drawable, and only when num1 is
                    // non-empty.
                    holder.getView(R.id.mL0tv4).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));
                }
                if (!item.num2.isEmpty()){
                    holder.setText(R.id.mL0tv5, item.num2);
                }
                if (!item.num3.isEmpty()){
                    holder.setText(R.id.mL0tv6, item.num3);
                }
                if (!item.num4.isEmpty()){
                    holder.setText(R.id.mL0tv7, item.num4);
                }
                if (!item.num5.isEmpty()){
                    holder.setText(R.id.mL0tv8, item.num5);
                }
                if (!item.num6.isEmpty()){
                    holder.setText(R.id.mL0tv9, item.num6);
                }
                break;
            case CASE_BasicTrend_BottonStatistics:{
                // As in the footer rows, the position alone picks the label and colour of mL0tv0.
                // Position 0 and position 1 each get their own label, and every later position
                // gets the third one.
                switch (positon){
                    case 0:
                        holder.setText(R.id.mL0tv0, "出现次数");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.green_bafe38));
                        break;
                    case 1:
                        holder.setText(R.id.mL0tv0, "最大遗漏");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.yellow_ffae00));
                        break;
                    default:
                        holder.setText(R.id.mL0tv0, "最大连出");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.blue_26fffc));
                        break;
                }
                // The eight value cells are always set to 0 here, whatever the item holds.
                holder.setTextFromHtml(R.id.mL0tv1, "0");
                holder.setTextFromHtml(R.id.mL0tv2, "0");
                holder.setTextFromHtml(R.id.mL0tv3, "0");
                holder.setTextFromHtml(R.id.mL0tv4, "0");
                holder.setTextFromHtml(R.id.mL0tv5, "0");
                holder.setTextFromHtml(R.id.mL0tv6, "0");
                holder.setTextFromHtml(R.id.mL0tv7, "0");
                holder.setTextFromHtml(R.id.mL0tv8, "0");
                }
                break;
            case CASE_FormTrend:
                // Shows the period and draw numbers, then the four form-count strings alikeNum3,
                // unalikeNum3, alikeNum2 and unalikeNum2 in mL0tv2 to mL0tv5.
                if (!item.DrawNo.isEmpty()&& item.DrawNo.length()>2){
                    String temp = item.DrawNo.substring(item.DrawNo.length()-2, item.DrawNo.length());
                    holder.setText(R.id.mL0tv0,temp+"期");
                }
                if (!item.DrawNumberStr.isEmpty()){
                    holder.setTextFromHtml(R.id.mL0tv1, item.DrawNumberStr);
                }
                if (!item.alikeNum3.isEmpty()){
                    holder.setText(R.id.mL0tv2, item.alikeNum3);
                }
                if (!item.unalikeNum3.isEmpty()){
                    holder.setText(R.id.mL0tv3, item.unalikeNum3);
                }
                if (!item.alikeNum2.isEmpty()){
                    holder.setText(R.id.mL0tv4, item.alikeNum2);
                }
                if (!item.unalikeNum2.isEmpty()){
                    holder.setText(R.id.mL0tv5, item.unalikeNum2);
                }
                break;
            case CASE_HAndC:{
                if (!item.Number.isEmpty()){
                    holder.setText(R.id.mL0tv0, item.Number);
                }
                // The four appearance and missing counts go through String.valueOf with no
                // emptiness check, so these cells are written on every bind.
                holder.setTextFromHtml(R.id.mL0tv1, String.valueOf(item.ThirteenAppearCount));
                holder.setTextFromHtml(R.id.mL0tv2, String.valueOf(item.FifteenAppearCount));
                holder.setTextFromHtml(R.id.mL0tv3, String.valueOf(item.OneHundredAppearCount));
                holder.setTextFromHtml(R.id.mL0tv4, String.valueOf(item.CurrentMissingCount));
                }
                break;
        }
    }
}
