/*
 * Binds rows of trend data, setting alternate background colours by position parity and then
 * filling cells according to pageStyle. Only the basic trend style fills cells: the issue suffix,
 * the three drawn digits with spaces between them, the sum, the span, and six number columns. In
 * each column a non-negative value is shown as plain text, while a negative value shows that
 * column's own digit on a yellow ball. A count badge is added when the absolute value is above 1.
 * Every other style leaves the row with just its background.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.view.View;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.BaseTrendData;

import java.util.List;

public class K3BaseTrendListViewAdapter extends CommonAdapter<BaseTrendData.TrendListBean> {

    /**
     * Values for pageStyle. There is no constant 4, and CASE_FormTrend has no branch in convert,
     * so it gets only the background.
     */
    public static final int CASE_RunA_Lottery=0;//开奖记录
    public static final int CASE_BasicTrend=1;
    public static final int CASE_BasicTrend_BottonStatistics=2;
    public static final int CASE_FormTrend=3;
    public static final int CASE_HAndC=5;
    /**
     * Starts as CASE_RunA_Lottery until a constructor sets it.
     */
    public int pageStyle=CASE_RunA_Lottery;
    private  Context ctx;
    public K3BaseTrendListViewAdapter(Context ctx,List<BaseTrendData.TrendListBean> data, int layoutId,int pageStyle) {
        super(ctx,data, layoutId);
        this.pageStyle=pageStyle;
        this.ctx=ctx;
    }
    /**
     * Same as the first constructor, but passes a MultiItemTypeSupport to the parent adapter.
     */
    public K3BaseTrendListViewAdapter(Context context, List<BaseTrendData.TrendListBean> data, int layoutId,
                                        int pageStyle,
                                        MultiItemTypeSupport<BaseTrendData.TrendListBean> mSupport) {
        super(context, data, layoutId,mSupport);
        this.pageStyle=pageStyle;
        this.ctx=context;
    }

    @Override
    public void convert(ViewHolder holder, BaseTrendData.TrendListBean item, int positon) {

        // Odd positions use green_22563c and even ones green_2c6d4d, so row 0 gets green_2c6d4d.
        if(positon%2!=0){
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_22563c));
        }else {
            holder.getView(R.id.item_rootlayout).setBackgroundColor(ctx.getResources().getColor(R.color.green_2c6d4d));
        }

        // The CASE_RunA_Lottery and CASE_HAndC branches are empty.
        switch (pageStyle){
            case K3BaseTrendListViewAdapter.CASE_RunA_Lottery:

                break;
            case K3BaseTrendListViewAdapter.CASE_BasicTrend:
                // The last three characters of the issue plus "期" are shown, so issue 123045
                // becomes "45期". The issue must be at least two characters long.
                String drawNoStr=item.getDrawIssue() + "期";
                holder.setText(R.id.mL0tv0,drawNoStr.substring(drawNoStr.length()-3,drawNoStr.length()));
                // Numbers must have at least three digits; 124 is shown as "1 2 4".
                String numbersAll= String.valueOf(item.getNumbersAll());
                holder.setTextFromHtml(R.id.mL0tv1,numbersAll.charAt(0)+ " "
                        +numbersAll.charAt(1)+" "+numbersAll.charAt(2));
                holder.setText(R.id.mL0tv2,item.getSumValue() + "");
                holder.setText(R.id.mL0tv3,item.getSpanValue() + "");
                // Both branches set the text, the background and the badge visibility, so every
                // bind fully defines the column. For example, -2 shows "1" on a yellow ball with a
                // badge of "2", -1 shows the ball with no badge, and 7 shows "7" as plain text.
                if(item.getNumber1()>=0){
                    holder.setText(R.id.mL0tv4, item.getNumber1() + "");
                    holder.getView(R.id.mL0tv4).setBackground(null);
                    holder.getView(R.id.mL0tv4_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv4, "1");
                    holder.getView(R.id.mL0tv4).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber1())>1){
                        holder.getView(R.id.mL0tv4_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv4_count, Math.abs(item.getNumber1())+ "");
                    }else{
                        holder.getView(R.id.mL0tv4_count).setVisibility(View.GONE);
                    }
                }
                // Same rule for column 2; a negative value shows "2" on the ball.
                if(item.getNumber2()>=0){
                    holder.setText(R.id.mL0tv5, item.getNumber2() + "");
                    holder.getView(R.id.mL0tv5).setBackground(null);
                    holder.getView(R.id.mL0tv5_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv5, "2");
                    holder.getView(R.id.mL0tv5).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber2())>1){
                        holder.getView(R.id.mL0tv5_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv5_count, Math.abs(item.getNumber2())+ "");
                    }else{
                        holder.getView(R.id.mL0tv5_count).setVisibility(View.GONE);
                    }
                }
                // Same rule for column 3.
                if(item.getNumber3()>=0){
                    holder.setText(R.id.mL0tv6, item.getNumber3() + "");
                    holder.getView(R.id.mL0tv6).setBackground(null);
                    holder.getView(R.id.mL0tv6_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv6, "3");
                    holder.getView(R.id.mL0tv6).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber3())>1){
                        holder.getView(R.id.mL0tv6_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv6_count, Math.abs(item.getNumber3())+ "");
                    }else{
                        holder.getView(R.id.mL0tv6_count).setVisibility(View.GONE);
                    }
                }
                // Same rule for column 4.
                if(item.getNumber4()>=0){
                    holder.setText(R.id.mL0tv7, item.getNumber4() + "");
                    holder.getView(R.id.mL0tv7).setBackground(null);
                    holder.getView(R.id.mL0tv7_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv7, "4");
                    holder.getView(R.id.mL0tv7).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber4())>1){
                        holder.getView(R.id.mL0tv7_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv7_count, Math.abs(item.getNumber4())+ "");
                    }else{
                        holder.getView(R.id.mL0tv7_count).setVisibility(View.GONE);
                    }
                }
                // Same rule for column 5.
                if(item.getNumber5()>=0){
                    holder.setText(R.id.mL0tv8, item.getNumber5() + "");
                    holder.getView(R.id.mL0tv8).setBackground(null);
                    holder.getView(R.id.mL0tv8_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv8, "5");
                    holder.getView(R.id.mL0tv8).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber5())>1){
                        holder.getView(R.id.mL0tv8_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv8_count, Math.abs(item.getNumber5())+ "");
                    }else{
                        holder.getView(R.id.mL0tv8_count).setVisibility(View.GONE);
                    }
                }
                // Same rule for column 6; a negative value shows "6" on the ball, with the badge
                // only when its absolute value is above 1.
                if(item.getNumber6()>=0){
                    holder.setText(R.id.mL0tv9, item.getNumber6() + "");
                    holder.getView(R.id.mL0tv9).setBackground(null);
                    holder.getView(R.id.mL0tv9_count).setVisibility(View.GONE);
                }else{
                    holder.setText(R.id.mL0tv9, "6");
                    holder.getView(R.id.mL0tv9).setBackground(ctx.getResources().getDrawable(R.drawable.shape_ball_yellow_true));

                    if(Math.abs(item.getNumber6())>1){
                        holder.getView(R.id.mL0tv9_count).setVisibility(View.VISIBLE);
                        holder.setText(R.id.mL0tv9_count, Math.abs(item.getNumber6())+ "");
                    }else{
                        holder.getView(R.id.mL0tv9_count).setVisibility(View.GONE);
                    }
                }
                break;
            case K3BaseTrendListViewAdapter.CASE_HAndC:

                break;
        }

    }

}
