/*
 * Static helper that shows a bottom popup listing recent draw results. showHistory creates the
 * popup and, through initHistorypop, its list adapter on the first call, then shows it and hands
 * the bean's WareBonusNotice data to the adapter. The static lottoryId, set through setLottoryId,
 * decides how each row's issue and result text are formatted. Row 0 is styled as a header and
 * shows its raw text. The popup and adapter are static, so every later call reuses the views built
 * with the first Context.
 */
package com.taldano.happypool.view.play;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.bean.HistoryDataBean;
import com.taldano.happypool.view.play.ballplay.bean.WareBonusNotice;

public class NearTenUtil {


    /**
     * Read by convert for every row, so it must be set before the popup is shown; ids 74, 58, 14,
     * 16 and 15 each have their own formatting branches.
     */
    public static int lottoryId;

    public static void setLottoryId(int lottoryId) {
        NearTenUtil.lottoryId = lottoryId;
    }

    /**
     * Created on the first showHistory call and kept for all later calls.
     */
    private static PopupWindow popHistory;

    public static void showHistory(Context mContext, final HistoryDataBean data, View view) {
        // The view and adapter are tied to the Context passed on this first call.
        if (popHistory == null) {
            View h_view = LayoutInflater.from(mContext).inflate(R.layout.pop_history_list, null);
            popHistory = new PopupWindow(h_view, ActionBar.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 500), true);
            initHistorypop(h_view, mContext);
        }
        // These settings are applied again on every call, so they also cover a popup that was
        // built earlier.
        popHistory.setAnimationStyle(android.R.style.Animation_InputMethod);
        popHistory.setFocusable(true);
        popHistory.setOutsideTouchable(true);
        popHistory.setBackgroundDrawable(new BitmapDrawable());
        popHistory.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popHistory.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popHistory.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
            }
        });
        // With no data, the adapter keeps the list from the previous call.
        if (data != null && data.WareBonusNotice != null)
            adapter.setDataAndNotify(data.WareBonusNotice);

    }

    /**
     * Assigned in initHistorypop, which showHistory runs before its first use; it starts with no
     * data.
     */
    private static CommonAdapter<WareBonusNotice> adapter;

    public static void initHistorypop(View view, final Context mContext) {
        ListView lv_history = (ListView) view.findViewById(R.id.list_history);
        adapter = new CommonAdapter<WareBonusNotice>(mContext, null, R.layout.item_lottery_history) {
            @Override
            public void convert(CommonAdapter.ViewHolder holder, WareBonusNotice item, int position) {
                if (item == null)
                    return;
                // Row 0 gets a light grey header style; every other row has a white background, a
                // red result number and black text.
                if (position == 0) {
                    holder.getView(R.id.list_history_layout).setBackgroundResource(R.color.lucency_f8f8f8);
                    holder.setTextColor(R.id.lottery_number, context.getResources().getColor(R.color.gray_919191));
                    holder.setTextColor(R.id.play_name, context.getResources().getColor(R.color.gray_919191));
                    holder.setTextColor(R.id.play_extra1, context.getResources().getColor(R.color.gray_919191));
                    holder.setTextColor(R.id.play_extra2, context.getResources().getColor(R.color.gray_919191));
                } else {
                    holder.getView(R.id.list_history_layout).setBackgroundResource(R.color.white);
                    holder.setTextColor(R.id.lottery_number, context.getResources().getColor(R.color.red_d72c15));
                    holder.setTextColor(R.id.play_name, context.getResources().getColor(R.color.black_313131));
                    holder.setTextColor(R.id.play_extra1, context.getResources().getColor(R.color.black_313131));
                    holder.setTextColor(R.id.play_extra2, context.getResources().getColor(R.color.black_313131));
                }
                if (item == null)
                    return;


                String qihao;
                String lottery = "";

                // Issue text: lottery 74 shows the last two characters and 58 the last five, both
                // with the "期" suffix, while other ids show the whole issue plus "期". For example,
                // "1234567" becomes "67期" for 74 and "34567期" for 58. Row 0 shows the raw issue.
                if (lottoryId == 74) {
                    if (position != 0)
                        qihao = item.WareIssue.substring(item.WareIssue.length() - 2);
                    else qihao = item.WareIssue;
                    holder.setText(R.id.period, position == 0 ? item.WareIssue : qihao + "期");
                } else if (lottoryId == 58) {
                    if (position != 0)
                        qihao = item.WareIssue.substring(item.WareIssue.length() - 5);
                    else qihao = item.WareIssue;
                    holder.setText(R.id.period, position == 0 ? item.WareIssue : qihao + "期");
                } else {
                    holder.setText(R.id.period, position == 0 ? item.WareIssue : item.WareIssue + "期");
                }
                // Copies Result one character at a time into lottery.
                for (int i = 0; i < item.Result.length(); i++) {
                    lottery = lottery + item.Result.charAt(i);
                }

                // For lottery 58 with a 20-character result, each "|" becomes three spaces and the
                // last seven characters are coloured blue, except on the header row.
                if (lottoryId == 58 && item.Result.length() == 20) {
                    lottery = lottery.replace("|", "   ");
                    SpannableStringBuilder lottery_spannable = new SpannableStringBuilder(lottery);
                    if (position != 0)
                        lottery_spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_4c6dd8)), lottery.length() - 7, lottery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.lottery_number, position == 0 ? item.Result : lottery_spannable);
                } else if (lottoryId == 14 && item.Result.length() >= 20) {
                    lottery = lottery.replace("|", "   ").substring(0, 32);
                    SpannableStringBuilder lottery_spannable = new SpannableStringBuilder(lottery);
                    if (position != 0)
                        lottery_spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_4c6dd8)), lottery.length() - 2, lottery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.lottery_number, position == 0 ? item.Result : lottery_spannable);
                } else {
                    // Any other result just has its bars replaced by three spaces.
                    holder.setText(R.id.lottery_number, position == 0 ? item.Result : lottery.replace("|", "   "));
                }
                // play_name is hidden for 16, 58, 74 and 14. Lottery 15 shows it with a header
                // label on row 0 and, on other rows, the BallUtil.PL3Teype value of the bar-free
                // result. Other ids leave its visibility unchanged.
                if (lottoryId == 16 || lottoryId == 58 || lottoryId == 74 || lottoryId == 14) {
                    holder.setViewVisibility(R.id.play_name, View.GONE);
                } else if (lottoryId == 15) {
                    holder.setViewVisibility(R.id.play_name, View.VISIBLE);
                    holder.setText(R.id.play_name, position == 0 ? "形态" : BallUtil.PL3Teype(item.Result.replace("|", "")));
                }
                // Both extra columns are hidden on every row.
                holder.setViewVisibility(R.id.play_extra1, View.GONE);
                holder.setViewVisibility(R.id.play_extra2, View.GONE);

            }
        };
        lv_history.setAdapter(adapter);
    }
}
