/*
 * Fills the footer rows of the history lists, where each item is a list of integers. Every row
 * first gets one of two alternating green backgrounds based on its position. Only the
 * bottom-statistics page style writes any content. In that style the row position picks the label
 * and text colour for the whole row, and the first six integers of the item fill the six value
 * cells.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;

import com.taldano.happypool.R;

import java.util.List;

/*
    历史各列表的footer列表
 */
public class K3TrendFooterListViewAdapter extends CommonAdapter<List<Integer>> {
    /**
     * Page-style codes that are stored in pageStyle and switched on in convert.
     */
    public static final int CASE_RunA_Lottery = 0;//开奖
    public static final int CASE_BasicTrend = 1;//基本走势
    public static final int CASE_BasicTrend_BottonStatistics = 2;//基本走势 底部统计
    public static final int CASE_FormTrend = 3;//形态走势
    public static final int CASE_HAndC = 5;//冷热号码


    /**
     * Read on every call to convert, so changing this public field affects rows bound after the
     * change; a value that matches no case leaves only the background set.
     */
    public int pageStyle = CASE_RunA_Lottery;
    /**
     * Kept so convert can look up colours from resources.
     */
    private Context ctx;

    public K3TrendFooterListViewAdapter(Context ctx, List<List<Integer>> data, int layoutId, int pageStyle) {
        super(ctx, data, layoutId);
        this.pageStyle = pageStyle;
        this.ctx = ctx;
    }

    /**
     * Same as the other constructor, but also hands a MultiItemTypeSupport to the base so rows can
     * use different layouts.
     */
    public K3TrendFooterListViewAdapter(Context context, List<List<Integer>> data, int layoutId, int pageStyle, MultiItemTypeSupport<List<Integer>> mMultiItemSupport) {
        super(context, data, layoutId, mMultiItemSupport);
        this.pageStyle = pageStyle;
        this.ctx = context;
    }

    @Override
    public void convert(ViewHolder holder, List<Integer> item, int positon) {
        // Odd positions get green_22563c and even positions get green_2c6d4d, so adjacent rows
        // alternate; for example position 3 is green_22563c and position 0 is green_2c6d4d.
        if (positon % 2 != 0) {
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_22563c));
        } else {
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_2c6d4d));
        }
        switch (pageStyle) {
            // The lottery, basic, form and hot-and-cold styles set nothing beyond the background.
            case CASE_RunA_Lottery:
                break;
            case CASE_BasicTrend:
                break;
            case CASE_BasicTrend_BottonStatistics: {
                // The position decides the label, not the item content. Position 0 is the
                // appearance-count row and 1 is the maximum-miss row. Every position from 2 on
                // gets the maximum-consecutive label, so any rows past 2 repeat the third label.
                switch (positon) {
                    case 0:
                        holder.setText(R.id.mL0tv0, "出现次数");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv1, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv2, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv3, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv4, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv5, ctx.getResources().getColor(R.color.green_bafe38));
                        holder.setTextColor(R.id.mL0tv6, ctx.getResources().getColor(R.color.green_bafe38));
                        break;
                    case 1:
                        holder.setText(R.id.mL0tv0, "最大遗漏");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv1, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv2, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv3, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv4, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv5, ctx.getResources().getColor(R.color.yellow_ffae00));
                        holder.setTextColor(R.id.mL0tv6, ctx.getResources().getColor(R.color.yellow_ffae00));
                        break;
                    default:
                        holder.setText(R.id.mL0tv0, "最大连出");
                        holder.setTextColor(R.id.mL0tv0, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv1, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv2, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv3, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv4, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv5, ctx.getResources().getColor(R.color.blue_26fffc));
                        holder.setTextColor(R.id.mL0tv6, ctx.getResources().getColor(R.color.blue_26fffc));
                        break;
                }
                // The item must hold at least six integers, or get throws
                // IndexOutOfBoundsException. Element 0 goes to mL0tv1 and element 5 to mL0tv6; a
                // null element shows as the text null.
                holder.setTextFromHtml(R.id.mL0tv1, "" + String.valueOf(item.get(0)));
                holder.setTextFromHtml(R.id.mL0tv2, "" + String.valueOf(item.get(1)));
                holder.setTextFromHtml(R.id.mL0tv3, "" + String.valueOf(item.get(2)));
                holder.setTextFromHtml(R.id.mL0tv4, "" + String.valueOf(item.get(3)));
                holder.setTextFromHtml(R.id.mL0tv5, "" + String.valueOf(item.get(4)));
                holder.setTextFromHtml(R.id.mL0tv6, "" + String.valueOf(item.get(5)));
            }
            break;
            case CASE_FormTrend:
                break;
            case CASE_HAndC:
                break;
        }
    }
}
