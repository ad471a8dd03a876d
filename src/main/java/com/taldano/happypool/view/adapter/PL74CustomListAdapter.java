/*
 * Fills trend table rows from MessageBean items with one of three column sets chosen by pageStyle.
 * Style 1 shows a number with four counts, in red without sign when negative and in black
 * otherwise. Style 2 shows the draw issue, the drawn numbers and three ratios. Any other style,
 * including the default 0, shows the issue, the drawn numbers, total, span and same-number count.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;

import java.util.List;

public class PL74CustomListAdapter extends CommonAdapter<MessageBean> {


    /**
     * The pageStyle initializer below runs before this constructor body, so the value passed here
     * is the one kept.
     */
    public PL74CustomListAdapter(Context context, List<MessageBean> mDatas, int itemLayoutId, int pageStyle) {
        super(context, mDatas, itemLayoutId);
        this.pageStyle = pageStyle;
    }

    // 样式
    public int pageStyle = 0;

    @Override
    public void convert(ViewHolder holder, MessageBean item, int position) {
        // pageStyle is read on each convert call, so a change to the public field takes effect on
        // the next rebind.
        switch (pageStyle) {
            case 1:
                holder.setText(R.id.mL0tv0, item.Number);
                // 1
                if (item.ThirteenAppearCount < 0) {
                    // A negative count is shown without its sign in red: -4 appears as "4" in red,
                    // while 4 appears as "4" in black.
                    holder.setText(R.id.mL0tv1, (String.valueOf((Math.abs(item.ThirteenAppearCount)))));
                    holder.setTextColor(R.id.mL0tv1, App.res.getColor(R.color.red_d72d16));
                } else {
                    holder.setTextColor(R.id.mL0tv1, App.res.getColor(R.color.black_2a2a2a));
                    holder.setText(R.id.mL0tv1, (String.valueOf(item.ThirteenAppearCount)));
                }
                // 2
                if (item.FifteenAppearCount < 0) {
                    holder.setText(R.id.mL0tv2, (String.valueOf(Math.abs(item.FifteenAppearCount))));
                    holder.setTextColor(R.id.mL0tv2, App.res.getColor(R.color.red_d72d16));
                } else {
                    holder.setTextColor(R.id.mL0tv2, App.res.getColor(R.color.black_2a2a2a));
                    holder.setText(R.id.mL0tv2, (String.valueOf(item.FifteenAppearCount)));
                }
                // 3
                if (item.OneHundredAppearCount < 0) {
                    holder.setText(R.id.mL0tv3, (String.valueOf(Math.abs(item.OneHundredAppearCount))));
                    holder.setTextColor(R.id.mL0tv3, App.res.getColor(R.color.red_d72d16));
                } else {
                    holder.setTextColor(R.id.mL0tv3, App.res.getColor(R.color.black_2a2a2a));
                    holder.setText(R.id.mL0tv3, (String.valueOf(item.OneHundredAppearCount)));
                }
                // 4
                if (item.CurrentMissingCount < 0) {
                    // Both branches print the absolute value, so only the colour shows the sign.
                    holder.setTextColor(R.id.mL0tv4, App.res.getColor(R.color.red_d72d16));
                    holder.setText(R.id.mL0tv4, (String.valueOf(Math.abs(item.CurrentMissingCount))));
                } else {
                    holder.setTextColor(R.id.mL0tv4, App.res.getColor(R.color.black_2a2a2a));
                    holder.setText(R.id.mL0tv4, (String.valueOf(Math.abs(item.CurrentMissingCount))));
                }
                break;
            case 2:
                // 1
                if (!TextUtils.isEmpty(item.DrawNo)) {
                    // Only issues longer than two characters are shown, cut to their last two:
                    // "101" becomes "01期". An empty, null or shorter DrawNo leaves mL0tv0 unset.
                    if (item.DrawNo.length() > 2) {
                        String drawNoStr = item.DrawNo
                                .substring(item.DrawNo.length() - 2,
                                        item.DrawNo.length());
                        holder.setText(R.id.mL0tv0, drawNoStr + "期");
                    }
                }
                // 2
                if (!TextUtils.isEmpty(item.DrawNumberStr)) {
                    // DrawNumberStr is parsed as HTML, so markup in it formats the drawn numbers.
                    holder.setTextFromHtml(R.id.mL0tv1,item.DrawNumberStr);
                }
                holder.setText(R.id.mL0tv2, item.BigSmallRatio);// 大小比
                holder.setText(R.id.mL0tv3, item.OddEvenRatio);// 奇偶走势
                holder.setText(R.id.mL0tv4, item.PrimeSumRatio);// 质合走势
                break;
            default:
                // 1
                if (!TextUtils.isEmpty(item.DrawNo)) {
                    // Same issue rule as in style 2: "101" becomes "01期", and a shorter or empty
                    // DrawNo sets nothing.
                    if (item.DrawNo.length() > 2) {
                        String drawNoStr = item.DrawNo
                                .substring(item.DrawNo.length() - 2,
                                        item.DrawNo.length());
                        holder.setText(R.id.mL0tv0, drawNoStr + "期");
                    }
                }
                // 2
                if (!TextUtils.isEmpty(item.DrawNumberStr)) {
                    holder.setTextFromHtml(R.id.mL0tv1,item.DrawNumberStr);
                }
                // TotalNumber, SpanNumber and SameNumberCount are set as given, with no empty
                // check.
                holder.setText(R.id.mL0tv2, item.TotalNumber);
                holder.setText(R.id.mL0tv3, item.SpanNumber);
                holder.setText(R.id.mL0tv4,item.SameNumberCount);
                break;
        }

    }

}
