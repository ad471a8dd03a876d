/*
 * Builds each row of an order confirmation list for a match betting type. Each row shows the match
 * number, the stop time, the team names and one red chip per selected option of the row's ticket.
 * getView reads the row's MessageBean from the inherited ticketsMB list and looks up its
 * TicketBean in App.order. It then turns each selected tag into a label, pulling handicap or total
 * values from the match's TargetRuleValue entries. showTicket marks matching options in grid
 * views, the static getOptionHtmlText fills an option text template, and the visibility helpers
 * change a view only when its state differs.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TargetRuleValue;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.FlowLayout;
import com.taldano.happypool.view.customview.MGridView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class JC739OrderBetAdapter extends JCBetListAdapter {
    private static final String TAG = "JC7299OrderBetAdapter";
    private Context ctx;
    /**
     * 得到单个票信息
     */
    private TicketBean ticket;
    /**
     * Receives message 3 whenever row 0 is bound and is handed to delete when a row is tapped. It
     * must be non-null, because both paths call it.
     */
    private Handler bHandler;

    public JC739OrderBetAdapter(Context ctx, Handler bHandler) {
        super(ctx);
        this.ctx = ctx;
        this.bHandler = bHandler;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHidler vh = null;
        if (convertView == null) {
            vh = new ViewHidler();
            convertView = View.inflate(ctx,
                    R.layout.jc_betnotarize_739item, null);
            vh.delate_andLet_tv = (TextView) convertView
                    .findViewById(R.id.delate_andLet_tv);
            vh.mChooseLayout = (LinearLayout) convertView
                    .findViewById(R.id.mChooseLayout);
            vh.vs_titleLayout = (LinearLayout) convertView
                    .findViewById(R.id.vs_titleLayout);
            vh.addFlowLayout = (FlowLayout) convertView
                    .findViewById(R.id.addFlowLayout);
            vh.vsTime = (TextView) convertView.findViewById(R.id.vsTime);
            vh.zhu = (TextView) convertView.findViewById(R.id.zhu);
            vh.ke = (TextView) convertView.findViewById(R.id.ke);
            vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            convertView.setTag(vh);
        } else {
            // A recycled row still holds the chips of the row it showed before, so the flow layout
            // is cleared to keep them from piling up with the new ones.
            FlowLayout addFlowLayout = (FlowLayout) convertView
                    .findViewById(R.id.addFlowLayout);
            addFlowLayout.removeAllViews();
        }
        vh = (ViewHidler) convertView.getTag();
        // The divider under the last row is made invisible rather than gone, so the row keeps its
        // height; every other row shows it.
        if (position == ticketsMB.size() - 1) {// 最后1场
            invsible(vh.iv_line);
        } else {
            show(vh.iv_line);
        }
        // Reassigns the shared ticket field, which showTicket also overwrites, so the value only
        // holds for the current call.
        ticket = App.order.getTickets(getItem(position));
        App.order.getLotteryId();
        MessageBean item = (MessageBean) ticketsMB.get(position);
        int issuekey = item.getMatchIssue();
        // Only row 0 publishes its upload stop-selling time. The handler is sent message 3 each
        // time that row is bound, which can happen repeatedly while scrolling.
        if (position == 0) {
            recentlyTime = item.getUploadPreStopSellingTime();
            bHandler.sendEmptyMessage(3);
        }
        String matchText = item.MatchNumberFirst + "\n" + item.getMatchNumber();
        vh.delate_andLet_tv.setText(matchText);
        String stopTime = item.getStopSellingTime();
        String shortTime = "";
        // Keeps the clock part of a timestamp such as 'date 19:30:00': splitting on the space
        // gives '19:30:00', and dropping the last three characters leaves '19:30'. Without a
        // space, the label keeps whatever text it had before.
        if (!StringUtils.isBlank(stopTime) && stopTime.length() > 3
                && stopTime.contains(" ")) {
            shortTime = stopTime.split(" ")[1];
            shortTime = (String) shortTime.subSequence(0, shortTime.length() - 3);
            shortTime = shortTime.replace(" ", "");
            vh.vsTime.setText(shortTime);
        }
        String guestTeam = "";
        String homeTeam = "";

        if (item.getGame() != null) {
            homeTeam = item.getGame().getHomeTeamName();
            guestTeam = item.getGame().getGuestTeamName();
        }
        // Team names are cut to four characters, so 'ABCDEFG' shows as 'ABCD'; a blank name leaves
        // the label unchanged.
        if (!StringUtils.isBlank(guestTeam)) {
            if (guestTeam.length() > 4) {
                guestTeam = guestTeam.substring(0, 4);
            }
            vh.zhu.setText(guestTeam);
        }
        if (!StringUtils.isBlank(homeTeam)) {
            if (homeTeam.length() > 4) {
                homeTeam = homeTeam.substring(0, 4);
            }
            vh.ke.setText(homeTeam);
        }
        if (ticket != null) {
            // The scene map is keyed by the match issue as a string and holds the selected option
            // tags of this match; a missing key adds no chips.
            if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
                List<String> selectedBalls = (List) ticket.getSceneMap().get(String.valueOf(issuekey));
                if (selectedBalls.size() > 0) {
                    for (String tags : selectedBalls) {
                        // Blank tags are skipped. Any other tag not matched below still adds a red
                        // chip with no text.
                        if (StringUtils.isBlank(tags)) {
                            continue;
                        }
                        TextView tv = new TextView(ctx);
                        tv.setTextSize(12);
                        tv.setPadding(DensityUtil.dip2px(ctx, 10), DensityUtil.dip2px(ctx, 8), DensityUtil.dip2px(ctx, 10), DensityUtil.dip2px(ctx, 8));
                        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mLayoutParams.leftMargin = DensityUtil.dip2px(ctx, 5);
                        mLayoutParams.rightMargin = DensityUtil.dip2px(ctx, 5);
                        mLayoutParams.topMargin = DensityUtil.dip2px(ctx, 4);
                        tv.setLayoutParams(mLayoutParams);
                        tv.setBackgroundColor(ctx.getResources().getColor(R.color.red_text));
                        tv.setTextColor(ctx.getResources().getColor(R.color.white));
                        // Default used when no matching rule value is found, so a 736^0 chip with
                        // no HandWL entry reads '(让 - 0)  客胜'.
                        String odddString = "0";
                        if ("735^0".equals(tags)) {
                            tv.setText("客胜");
                        } else if ("735^3".equals(tags)) {
                            tv.setText("主胜");
                        } else if ("736^0".equals(tags)) //让球
                        {
                            // When several entries carry the HandWL rule id, the last one wins.
                            for (TargetRuleValue mItem : item.TargetRuleValue) {
                                if (!TextUtils.isEmpty(mItem.RuleId)) {
                                    if ("HandWL".equals(mItem.RuleId)) {
                                        odddString = FormatUtil.formatDoubleto2String(mItem.TargetValue);
                                    }
                                }
                            }
                            // The handicap sign is flipped for display: a formatted value of -1.00
                            // gives '(让 + 1.00)  客胜', and 1.00 gives '(让 - 1.00)  客胜'.
                            if (odddString.contains("-")) {
                                tv.setText("(让 + " + odddString.replace("-", "").replace(" ", "") + ")" + "  客胜");
                            } else {
                                tv.setText("(让 - " + odddString.replace(" ", "") + ")" + "  客胜");
                            }

                        } else if ("736^3".equals(tags)) //让球
                        {
                            for (TargetRuleValue mItem : item.TargetRuleValue) {
                                if (!TextUtils.isEmpty(mItem.RuleId)) {
                                    if ("HandWL".equals(mItem.RuleId)) {
                                        odddString = FormatUtil.formatDoubleto2String(mItem.TargetValue);
                                    }
                                }
                            }
                            // Mirror of the guest side: -1.00 gives '(让 - 1.00)  主胜' and 1.00
                            // gives '(让 + 1.00)  主胜'.
                            if (odddString.contains("-")) {
                                tv.setText("(让 - " + odddString.replace("-", "").replace(" ", "") + ")" + "  主胜");
                            } else {
                                tv.setText("(让 + " + odddString.replace(" ", "") + ")" + "  主胜");
                            }

                        } else if ("738^3".equals(tags)) {
                            // Tags 738^3 and 738^0 read the BigSmall value and show it unchanged
                            // after the over or under word, or '0' when no such entry exists.
                            for (TargetRuleValue mItem : item.TargetRuleValue) {
                                if (!TextUtils.isEmpty(mItem.RuleId)) {
                                    if ("BigSmall".equals(mItem.RuleId)) {
                                        odddString = FormatUtil.formatDoubleto2String(mItem.TargetValue);
                                    }
                                }
                            }
                            tv.setText("大于 " + odddString);
                        } else if ("738^0".equals(tags)) {
                            for (TargetRuleValue mItem : item.TargetRuleValue) {
                                if (!TextUtils.isEmpty(mItem.RuleId)) {
                                    if ("BigSmall".equals(mItem.RuleId)) {
                                        odddString = FormatUtil.formatDoubleto2String(mItem.TargetValue);
                                    }
                                }
                            }
                            tv.setText("小于 " + odddString);
                        }
                        vh.addFlowLayout.addView(tv);
                        // Each chip is added to the flow layout, which is then asked to lay out
                        // again so it can wrap the chips into lines.
                        vh.addFlowLayout.requestLayout();
                    }
                }
            }
        }

        /**
         * 单一删除
         */
        vh.delate_andLet_tv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The listener captures this row's position and is set again on every bind, so a
                // recycled view deletes the row it now shows.
                delete(position, bHandler);
            }
        });
        return convertView;
    }

    /**
     * 列表中显示哪些投注号码
     */
    public void showTicket(MessageBean imb, MGridView... mvGroup) {
        // Copies selections from the ticket into each grid: a grid's sample tag joins its selected
        // set only when the ticket's list for this match contains it.
        ticket = App.order.getTickets(imb);
        if (ticket.getSceneMap().containsKey(String.valueOf(imb.getMatchIssue()))) {
            List<String> selectedBalls = (List) ticket.getSceneMap().get(String.valueOf(imb.getMatchIssue()));
            if (selectedBalls != null && selectedBalls.size() > 0) {
                for (MGridView mGridView : mvGroup) {
                    // Grids with a null selected set or no sample tags are left unchanged but
                    // still refreshed; nothing is refreshed when the ticket has no list for this
                    // match.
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
    }

    /**
     * @Title: getOptionHtmlText
     * @Description: 返回单个选项的文本
     */
    public static String getOptionHtmlText(boolean isSelect, int index,
                                           String sp, String[] textStrs) {
        // Falls back to '--' when index is past the end of textStrs or sp is blank. It then
        // replaces the NAME and SP placeholders in the selected or normal style string resource.
        String name = "--";
        if (textStrs.length > index) {
            name = textStrs[index];
        }
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        if (isSelect) {
            return StringUtils.replaceEach(
                    App.res.getString(R.string.jc45text_selectText_style),
                    new String[]{"NAME", "SP"}, new String[]{name, sp});
        }
        return StringUtils.replaceEach(
                App.res.getString(R.string.jc45text_style), new String[]{
                        "NAME", "SP"}, new String[]{name, sp});
    }

    /**
     * @Title: hide
     * @Description: view空的时候,不隐藏
     */
    public void hide(View... view) {
        // A null or empty argument list does nothing; each view passed must itself be non-null.
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.GONE);
        }
    }

    /**
     * Works like hide, but INVISIBLE keeps the view's layout space, which the last-row divider
     * relies on.
     */
    public void invsible(View... view) {
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.INVISIBLE);
        }
    }

    /**
     * @Title: show
     * @Description: view空的时候,不显示
     */
    public void show(View... view) {
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.VISIBLE);
        }
    }

    public void setVisibility(View view, int visibility) {
        // Skips the call when the state already matches, so repeated binds do not touch views
        // needlessly.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups; getView reads it back
     * through the view tag.
     */
    class ViewHidler {
        TextView delate_andLet_tv, vsTime, zhu, ke;
        FlowLayout addFlowLayout;
        LinearLayout mChooseLayout, vs_titleLayout;
        ImageView iv_line;
    }
}
