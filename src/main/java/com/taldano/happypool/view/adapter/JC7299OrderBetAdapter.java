/*
 * Builds the rows of a bet confirmation list and a per-match dialog for editing that match's
 * picks. getView binds one row per match: a match number, the stop-selling time, team names cut to
 * four characters, and a red chip for each option tag the order's ticket already holds under that
 * match's issue key. Tapping a row first builds four option grids from the match's odds with
 * initMoreDialogView, then marks the stored picks with showTicket, and shows them in a dialog.
 * Confirming runs updateTicket, which writes the grid selections back into the ticket and
 * App.order, refreshes the list and sends message 1 to the handler. The ticket field, the grid
 * array and the dan labels are shared state that each new dialog rebinds, so that call order
 * matters.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.bean.enumbean.MultitermsMark;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.FlowLayout;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * List adapter for the confirmation rows. It relies on inherited members (ticketsMB, recentlyTime,
 * delete, setConcedePointsText), and the same instance owns the edit dialog it opens.
 */
public class JC7299OrderBetAdapter extends JCBetListAdapter {
    private static final String TAG = JC7299OrderBetAdapter.class.getSimpleName();
    /**
     * Context used to inflate rows and dialogs, to create chip and cell views, and to resolve
     * colours and dp sizes.
     */
    private Context ctx;
    /**
     * Handler owned by the caller. getView sends it message 3 when row 0 is bound, the affirm
     * button sends message 1 after saving, and it is passed to the inherited delete.
     */
    private Handler bHandler;

    /**
     * The one edit dialog that can be open at a time. A row click dismisses any dialog already
     * showing before building a new one, and both dialog buttons dismiss it through this field.
     */
    Dialog moreLotteryDialog;



    /**
     * 胜平负/让球胜平负、总进球、半全场、比分选项表格
     */
    public MGridView[] mLotteryOptions = new MGridView[4];
    /**
     * Pair of labels inside the dialog, bound again each time initMoreDialogView runs. Index 0
     * reflects SingleSupports.Goal and index 1 reflects SingleSupports.HFWDL.
     */
    public TextView[] danTv = new TextView[2];
    /**
     * Ticket of the match being bound or edited. getView overwrites it for every row it binds, and
     * showTicket resets it to the clicked match. updateTicket therefore writes to whichever match
     * showTicket last loaded.
     */
    private TicketBean ticket;
    private Dialog scoreDialog;


    /**
     * Keeps the context and handler for later inflation and messaging. The superclass receives
     * only the context.
     */
    public JC7299OrderBetAdapter(Context ctx, Handler bHandler) {
        super(ctx);
        this.ctx = ctx;
        this.bHandler = bHandler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Default to empty so the blank checks below skip the team labels when the match has no
        // game object.
        String h="";String g="";
        // A new row is inflated and its child views cached in a holder stored as the tag. A
        // recycled row reuses that holder instead.
        if (convertView == null) {
            ViewHidler vh = new ViewHidler();
            convertView = View.inflate(ctx, R.layout.jc_betnotarize_7299item, null);

            vh.delate_andLet_tv = (TextView) convertView.findViewById(R.id.delate_andLet_tv);
            vh.mChooseLayout = (LinearLayout) convertView.findViewById(R.id.mChooseLayout);
            vh.vs_titleLayout = (RelativeLayout) convertView.findViewById(R.id.vs_titleLayout);
            vh.addFlowLayout = (FlowLayout) convertView.findViewById(R.id.addFlowLayout);
            vh.vsTime = (TextView) convertView.findViewById(R.id.vsTime);
            vh.zhu = (TextView) convertView.findViewById(R.id.zhu);
            vh.ke = (TextView) convertView.findViewById(R.id.ke);
            vh.arrows = (TextView) convertView.findViewById(R.id.arrows);
            vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);


            convertView.setTag(vh);

        } else {
            // A recycled row still carries the previous match's chips in its flow layout, so they
            // are removed before new ones are added. Without this, chips would pile up across
            // matches.
            FlowLayout tempFlowLayout = ((FlowLayout) convertView.findViewById(R.id.addFlowLayout));
            tempFlowLayout.removeAllViews();
        }

        final ViewHidler vh = (ViewHidler) convertView.getTag();
        // The divider under each row is visible, except under the last row. INVISIBLE keeps the
        // space it takes, so every row stays the same height.
        show(vh.iv_line);
        if (position == (ticketsMB.size() - 1)) {
            invsible(vh.iv_line);
        } else {
            show(vh.iv_line);
        }
        // Loads the ticket for this row's match into the shared field. The chip loop below reads
        // it.
        ticket = App.order.getTickets(getItem(position));
        String lotteryId = String.valueOf(App.order.getLotteryId());
        // The row data comes from the inherited ticketsMB list at the same position. Its match
        // issue number is the key into the ticket's scene map, converted to a String.
        final MessageBean item = (MessageBean) ticketsMB.get(position);
        int issuekey = item.getMatchIssue();


        // Binding row 0 records that match's upload pre-stop time in the inherited recentlyTime
        // and tells the handler with message 3. This repeats whenever row 0 is bound again, for
        // example after a scroll or a refresh.
        if (position == 0) {
            recentlyTime = item.getUploadPreStopSellingTime();
            bHandler.sendEmptyMessage(3);
        }

        // vh.delate_andLet_tv
        String tsp = item.MatchNumberFirst + "\n" + item.getMatchNumber();
        vh.delate_andLet_tv.setText(tsp);
        // vh.vsTime

        String stm = item.getStopSellingTime();
        // The time is taken from the second space-separated token with its last three characters
        // dropped. For example "… 20:30:00" becomes "20:30". A blank value, or one without a
        // space, leaves the label as it was, which on a recycled row means the previous match's
        // text.
        if (!StringUtils.isBlank(stm) && (stm.length() > 3) && stm.contains(" ")) {
            stm = stm.split(" ")[1];
            stm = (String) stm.subSequence(0, stm.length() - 3);
            vh.vsTime.setText(stm);
        }

        // A null game leaves h and g empty, so neither label is updated below.
        if (item.getGame() != null) {
            h = item.getGame().getHomeTeamName();
            g = item.getGame().getGuestTeamName();
        }
        if (!StringUtils.isBlank(h)) {
            // Names longer than four characters are cut to their first four. A six-character name
            // keeps four, and names of four or fewer are shown whole.
            if (h.length() > 4) {
                h = h.substring(0, 4);
            }
            vh.zhu.setText(h);
        }
        if (!StringUtils.isBlank(g)) {
            if (g.length() > 4) {
                g = g.substring(0, 4);
            }
            vh.ke.setText(g);
        }

        // Chips are drawn only when the ticket exists and holds a non-empty tag list under this
        // match's issue key. Otherwise the cleared flow layout stays empty.
        if (ticket!=null&& ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ((List) ticket.getSceneMap().get(String.valueOf(issuekey))).size() > 0) {
            for (String opstionStr : (List<String>) (List) ticket.getSceneMap().get(String.valueOf(issuekey))) {
                // Blank entries in the stored list produce no chip.
                if (StringUtils.isBlank(opstionStr)) {
                    continue;
                }

                TextView temptv = new TextView(ctx);
                // Padding and margins here are raw pixels, not dp, so the chip spacing does not
                // scale with screen density.
                temptv.setPadding(10, 5, 10, 5);

                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.leftMargin = 5;
                mLayoutParams.rightMargin = 5;
                mLayoutParams.topMargin = 10;
                temptv.setLayoutParams(mLayoutParams);
                temptv.setBackgroundColor(ctx.getResources().getColor(R.color.red_text));
                temptv.setTextColor(ctx.getResources().getColor(R.color.white));
                
                // A tag's label is looked up as a score tag first, then as a mixed-play mark. If
                // neither lookup matches, the chip is still added but shows no text.
                if ((JCScore.getBysTag(opstionStr) != null)) {
                    temptv.setText(JCScore.getBysTag(opstionStr).getScoreName());
                } else if ((MultitermsMark.getMixBysTag(opstionStr) != null)) {
                    // For a mark whose text contains "(让0)", every "0)" is replaced by the match's
                    // target value cast to int plus ")". The cast drops the fraction, so a
                    // TargetValue of -1.0 gives "(让-1)" and 1.5 gives "(让1)".
                    if ((MultitermsMark.getMixBysTag(opstionStr).getText().contains("(让0)"))) {
                        String textStr = StringUtils.replaceEach(MultitermsMark.getBysTag(opstionStr).getText(), new String[]{"0)"}, new String[]{String.valueOf((int) item.TargetValue) + ")"});
                        temptv.setText(textStr);
                    } else {
                        temptv.setText(MultitermsMark.getMixBysTag(opstionStr).getText());
                    }
                }

                vh.addFlowLayout.addView(temptv);
                // The flow layout is asked to measure again after each chip, so it wraps chips
                // onto new lines as they are added.
                vh.addFlowLayout.requestLayout();
            }
        }
        // Tapping the match number label removes this position through the inherited delete and
        // notifies the handler.
        vh.delate_andLet_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(position, bHandler);
            }
        });
        // Tapping the row opens the edit dialog for this match. If the match has no extra odds
        // (OptionsRuleBonus2), a toast reports the failure and no dialog appears.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreLotteryDialog != null && moreLotteryDialog.isShowing()) {
                    moreLotteryDialog.dismiss();
                }
                // Reads the match again by position at click time, so the dialog uses whatever
                // item the adapter holds at that position when tapped.
                MessageBean imb = ((MessageBean) getItem(position));
                View tempvs = View.inflate(ctx, R.layout.jczq_morelottery_dialog, null);
                tempvs = initMoreDialogView(position, tempvs, imb);
                if (imb.OptionsRuleBonus2 != null && tempvs != null) {
                    // showTicket must run after initMoreDialogView has filled the grids, because
                    // it matches stored tags against each grid's sample list. It also points the
                    // ticket field at this match, which the affirm button's updateTicket relies
                    // on.
                    showTicket(imb, mLotteryOptions);
                    moreLotteryDialog = new Dialog(ctx, R.style.jcdialog_theme);
                    moreLotteryDialog.setContentView(tempvs);
                    // Touching outside does not close the dialog. It closes only through its
                    // cancel or affirm button, or the system's own dismiss paths.
                    moreLotteryDialog.setCanceledOnTouchOutside(false);
                    moreLotteryDialog.show();
                } else {
                    MyToast.showToast(ctx, "获取更多玩法赔率失败!");
                }

            }
        });

        return convertView;
    }

    /**
     * Fills the inflated dialog view for one match: team names, two dan labels, four option grids
     * from the match's odds, and the cancel and affirm handlers. It returns the same view. A null
     * match leaves the view unfilled and without handlers.
     */
    private View initMoreDialogView(final int position , View v, final MessageBean imb) {
        // The score label and odds are kept across loop iterations. When a size check below fails,
        // a cell reuses the previous iteration's text.
        String t0 ="";String t1="";
        if (imb != null) {
            if (imb.getGame() != null) {
                String h = imb.getGame().getHomeTeamName();
                if (!StringUtils.isBlank(h)) {
                    if (h.length() > 4) {
                        h = h.substring(0, 4);
                    }
                    ((TextView) v.findViewById(R.id.zhu)).setText(h);
                }
                String g = imb.getGame().getGuestTeamName();
                if (!StringUtils.isBlank(g)) {
                    if (g.length() > 4) {
                        g = g.substring(0, 4);
                    }
                    ((TextView) v.findViewById(R.id.ke)).setText(g);
                }
            }

            // The grids and dan labels are stored in shared fields. updateTicket and showTicket
            // read them, so each new dialog replaces the previous dialog's references.
            mLotteryOptions[0] = (MGridView) v.findViewById(R.id.mMGridView0);
            mLotteryOptions[1] = (MGridView) v.findViewById(R.id.mMGridView1);
            mLotteryOptions[2] = (MGridView) v.findViewById(R.id.mMGridView2);
            mLotteryOptions[3] = (MGridView) v.findViewById(R.id.mMGridView3);
            danTv[0] = (TextView) v.findViewById(R.id.zjq_dan);
            danTv[1] = (TextView) v.findViewById(R.id.bqc_dan);

            // A dan label is shown only when SingleSupports exists and its flag is 0. A null
            // SingleSupports, or any other value, hides it.
            if (imb.SingleSupports != null && 0 == imb.SingleSupports.Goal) {
                show(danTv[0]);
            } else {
                hide(danTv[0]);
            }
            if (imb.SingleSupports != null && 0 == imb.SingleSupports.HFWDL) {
                show(danTv[1]);
            } else {
                hide(danTv[1]);
            }
            // All four grids are filled only when the match has OptionsRuleBonus2. Without it, the
            // grids come out of the fresh layout with no cells.
            if (imb.OptionsRuleBonus2 != null) {
                /*----------------胜平负拖区----------------*/
                CTableItem mCTableItem;
                List<View> customItems = new ArrayList<View>();
                List<String> simplList = new ArrayList<String>();
                // Grid 0 holds two rows of four: a grey header cell followed by three odds cells,
                // first for the WDLNH odds and then for the WDL odds.
                mCTableItem = new CTableItem(ctx, R.color.gray_eaeaea, R.color.gray_eaeaea);
                mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                mCTableItem.showSideBoundary(1, -1, 1, -1);
                mCTableItem.getTextView().setText("胜平负");

                mCTableItem.get_isAllow_dan();
                // Header cells take no clicks, so only odds cells can be selected.
                mCTableItem.setClick(false);//胜平负是否允许拖
                // The header's allow badge is shown when WDLNH is 0 and hidden when it is 1. Any
                // other value, or a null SingleSupports, leaves the badge at its layout default.
                if (imb.SingleSupports != null && 0 == imb.SingleSupports.WDLNH) {
                    show(mCTableItem.get_isAllow_dan());
                } else if (imb.SingleSupports != null && 1 == imb.SingleSupports.WDLNH) {
                    hide(mCTableItem.get_isAllow_dan());
                }

                // Each cell needs a tag at the same index in simplList. The header gets "" so that
                // the tags and customItems stay aligned by position.
                simplList.add("");
                customItems.add(mCTableItem);

                // With WDLNH odds present, each odds cell is clickable and red when selected.
                // Without them, three grey, unclickable placeholder cells fill the row.
                if (imb.OptionsRuleBonus2!=null&&imb.OptionsRuleBonus2.WDLNH != null && imb.OptionsRuleBonus2.WDLNH.size() > 0) {
                    for (int i = 0; i < imb.OptionsRuleBonus2.WDLNH.size(); i++) {
                        mCTableItem = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        // Only the third cell in the row passes 1 as the second boundary flag.
                        // Every other cell passes -1, as the row's last cell does in the other
                        // grids.
                        if (i == 2) {
                            mCTableItem.showSideBoundary(1, 1, 1, -1);
                        } else {
                            mCTableItem.showSideBoundary(1, -1, 1, -1);
                        }
                        // Odds are formatted to two decimals. Both the selected and unselected
                        // HTML are kept on the cell, and the cell starts with the unselected text.
                        String tsp = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.WDLNH.get(i).doubleValue());
                        mCTableItem.selectText = JCPL7299ListAdapter.getOptionHtmlText(true, i,tsp);
                        mCTableItem.unSelectText = JCPL7299ListAdapter.getOptionHtmlText(false, i,tsp);
                        mCTableItem.getTextView().setText(Html.fromHtml(JCPL7299ListAdapter.getOptionHtmlText(false, i, tsp)));
                        mCTableItem.setClick(true);
                        customItems.add(mCTableItem);
                    }
                    // The three WDLNH tags are added as one fixed group after the odds cells. They
                    // pair with those cells by position.
                    simplList.addAll(Arrays.asList("724^3", "724^1", "724^0"));
                } else {
                    // Placeholder row: the middle cell stretches with weight 1 and shows "官方未开售".
                    // The side cells use negative margins of 30 toward the middle, so the three
                    // cells draw as one block.
                    for (int i = 0; i < 3; i++) {
                        mCTableItem = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
                        mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);

                        LinearLayout.LayoutParams mParams = null;
                        if (1 == i) {
                            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(-1, -1, 1, -1);
                            mCTableItem.getTextView().setText("官方未开售");
                        } else if (2 == i) {
                            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mParams.leftMargin = -30;
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(-1, 1, 1, -1);
                        } else {
                            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mParams.rightMargin = -30;
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(1, -1, 1, -1);
                            mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        mCTableItem.setClick(false);
                        simplList.add("");
                        customItems.add(mCTableItem);
                    }
                }

                /*----------------让球胜平负拖区-------------------*/

                mCTableItem = new CTableItem(ctx, R.color.gray_eaeaea, R.color.gray_eaeaea);
                mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                mCTableItem.showSideBoundary(1, -1, 1, 1);
                // The second header shows the handicap, using the match's target value cast to
                // int, so any fraction is dropped.
                setConcedePointsText(mCTableItem.getTextView(), String.valueOf((int) imb.TargetValue));

                mCTableItem.setClick(false);//胜平负是否允许拖

                // Same badge rule as the first header, driven by the WDL flag instead of WDLNH.
                if (imb.SingleSupports != null && 0 == imb.SingleSupports.WDL) {
                    show(mCTableItem.get_isAllow_dan());
                } else if (imb.SingleSupports != null && 1 == imb.SingleSupports.WDL) {
                    hide(mCTableItem.get_isAllow_dan());
                }

                simplList.add("");
                customItems.add(mCTableItem);//玩法描述占位
                // OptionsRuleBonus2 is already known to be non-null inside this block, so only the
                // WDL list itself is checked here.
                if (imb.OptionsRuleBonus2.WDL != null && imb.OptionsRuleBonus2.WDL.size() > 0) {
                    for (int i = 0; i < imb.OptionsRuleBonus2.WDL.size(); i++) {
                        mCTableItem = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        if (i == 2) {
                            mCTableItem.showSideBoundary(1, 1, 1, 1);
                        } else {
                            mCTableItem.showSideBoundary(1, -1, 1, 1);
                        }
                        String tsp = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.WDL.get(i).doubleValue());
                        mCTableItem.selectText = JCPL7299ListAdapter.getOptionHtmlText(true, i,tsp);
                        mCTableItem.unSelectText = JCPL7299ListAdapter.getOptionHtmlText(false, i,tsp);
                        mCTableItem.getTextView().setText(Html.fromHtml(JCPL7299ListAdapter.getOptionHtmlText(false, i, tsp)));

                        mCTableItem.setClick(true);
                        customItems.add(mCTableItem);
                    }
                    // These tags pair by position with the three WDL odds cells just added,
                    // following the first row's tags.
                    simplList.addAll(Arrays.asList("725^3", "725^1", "725^0"));
                } else {
                    // Same placeholder row as above, with padding and a bottom boundary flag of 1,
                    // because this is the grid's last row.
                    for (int i = 0; i < 3; i++) {
                        mCTableItem = new CTableItem(ctx, R.color.white_6f, R.color.white_6f);
                        mCTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                        mCTableItem.getBoot_layout().setPadding(2, 2, 2, 2);

                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (1 == i) {
                            mParams.rightMargin = -30;
                            mParams.leftMargin = -30;
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(-1, -1, 1, 1);
                            mCTableItem.getTextView().setText("官方未开售");
                        } else if (2 == i) {
                            mParams.leftMargin = -30;
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(-1, 1, 1, 1);
                            mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            mParams.rightMargin = -30;
                            mCTableItem.setBootLayout(mParams);
                            mCTableItem.showSideBoundary(1, -1, 1, 1);
                            mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }

                        mCTableItem.setClick(false);
                        simplList.add("");
                        customItems.add(mCTableItem);
                    }
                }


                // Passes the parallel tag and view lists to grid 0 and redraws it. Index k in
                // simplList is the tag that cell k contributes when selected.
                mLotteryOptions[0].simpleInit(simplList, customItems);
                mLotteryOptions[0].notifyDataSetChanged();

                CTableItem CTableItem;

                customItems = new ArrayList<View>();
                simplList = new ArrayList<String>();
                // Grid 1 takes one cell per Goal odds entry. Its boundary flags treat cells 0–3 as
                // the first row, with 3 ending it, and cells 4–7 as the second row, with 7 ending
                // it.
                if (imb.OptionsRuleBonus2.Goal != null && imb.OptionsRuleBonus2.Goal.size() > 0) {
                    for (int i = 0; i < imb.OptionsRuleBonus2.Goal.size(); i++) {
                        CTableItem = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        CTableItem.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        CTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        if (i >= 3) {
                            if (i == 3) {
                                CTableItem.showSideBoundary(1, 1, 1, -1);
                            } else if (i == 7) {
                                CTableItem.showSideBoundary(1, 1, 1, 1);
                            } else {
                                CTableItem.showSideBoundary(1, -1, 1, 1);
                            }
                        } else {
                            CTableItem.showSideBoundary(1, -1, 1, -1);
                        }
                        // Odds are formatted with the pattern "0.00", so 3.5 shows as "3.50". A
                        // fresh DecimalFormat is built for each text.
                        CTableItem.selectText = JCPL727ListAdapter.getOptionHtmlText(true, i, String.valueOf(new DecimalFormat("0.00").format(imb.OptionsRuleBonus2.Goal.get(i))));
                        CTableItem.unSelectText = JCPL727ListAdapter.getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00").format(imb.OptionsRuleBonus2.Goal.get(i))));
                        CTableItem.getTextView().setText(Html.fromHtml(JCPL727ListAdapter.getOptionHtmlText(false, i, String.valueOf(new DecimalFormat("0.00")
                                .format(imb.OptionsRuleBonus2.Goal.get(i))))));

                        CTableItem.setClick(true);
                        customItems.add(CTableItem);
                    }

                    // The tags are the fixed strings "0" to "7", whatever the size of the Goal
                    // list. Grid 1 is filled only when Goal has entries, so otherwise it stays
                    // empty.
                    mLotteryOptions[1].simpleInit(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7"), customItems);
                    mLotteryOptions[1].notifyDataSetChanged();
                }

                List<View> customItems1 = new ArrayList<View>();
                List<String> simplList1 = new ArrayList<String>();
                // Grid 2 shows the HFWDL odds in three columns. Cells 2 and 5 end the first two
                // rows, cells 6–8 form the bottom row, and cell 8 closes it.
                if (imb.OptionsRuleBonus2.HFWDL != null && imb.OptionsRuleBonus2.HFWDL.size() != 0) {
                    for (int i = 0; i < imb.OptionsRuleBonus2.HFWDL.size(); i++) {
                        CTableItem CTableItem1;
                        CTableItem1 = new CTableItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        CTableItem1.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ctx, 30)));
                        CTableItem1.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        if (i == 2 || i == 5) {
                            CTableItem1.showSideBoundary(1, 1, 1, -1);
                        } else if (i >= 6) {
                            if (i == 8) {
                                CTableItem1.showSideBoundary(1, 1, 1, 1);
                            } else {
                                CTableItem1.showSideBoundary(1, -1, 1, 1);
                            }
                        } else {
                            CTableItem1.showSideBoundary(1, -1, 1, -1);
                        }

                        CTableItem1.selectText = JCPL728ListAdapter.getOptionHtmlText(true, i,
                                String.valueOf(new DecimalFormat("0.00").format(imb.OptionsRuleBonus2.HFWDL.get(i))));
                        CTableItem1.unSelectText = JCPL728ListAdapter.getOptionHtmlText(false, i,
                                String.valueOf(new DecimalFormat("0.00").format(imb.OptionsRuleBonus2.HFWDL.get(i))));
                        CTableItem1.getTextView().setText(Html.fromHtml(JCPL728ListAdapter.getOptionHtmlText(false, i,
                                String.valueOf(new DecimalFormat("0.00").format(imb.OptionsRuleBonus2.HFWDL.get(i))))));


                        CTableItem1.setClick(true);

                        // A tag is added only while TAGS_728 has an entry at this index, so a
                        // longer odds list yields more views than tags.
                        if (JCPL7299ListAdapter.TAGS_728.length > i) {
                            simplList1.add(JCPL7299ListAdapter.TAGS_728[i]);
                        }
                        customItems1.add(CTableItem1);
                    }
                }
                // Grid 2 is set up even when no HFWDL odds exist, which leaves an empty
                // three-column grid.
                mLotteryOptions[2].simpleInit(simplList1, customItems1);
                mLotteryOptions[2].setNumColumns(3);
                mLotteryOptions[2].notifyDataSetChanged();

                // Grid 3 is a five-column score table built in up to three blocks. Each block
                // needs a larger Score list, and each cell takes its name and tag from
                // JCScore.getJCScoreList at the same index.
                List<View> views = new ArrayList<View>();
                simplList = new ArrayList<String>();
                ScoreItem CTableItem3;
                int dps = 5;
                // The first block needs more than 13 odds. It adds scores 0–12 and then two
                // invisible, unclickable cells. For a Score list of 14 entries, only this block
                // runs: 13 cells plus 2 blanks make 15, which is three full rows of five.
                if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score.size() > 13) {
                    for (int i = 0; i < 13; i++) {
                        if (JCScore.getJCScoreList().size() > i) {
                            t0 = JCScore.getJCScoreList().get(i).getScoreName();
                        }
                        if (imb.OptionsRuleBonus2.Score.size() > i) {
                            t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score.get(i).doubleValue());
                        }
                        CTableItem3 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        CTableItem3.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        // Cells 0–4 form the top row, and cell 4 gets the closing second flag.
                        // Cell 9 ends the second row, and cell 12, the last real cell in this
                        // block, is widened to MATCH_PARENT.
                        if (i <= 4) {// 第一行
                            if (i == 4) {
                                CTableItem3.showSideBoundary(1, 1, 1, 1);
                            } else {
                                CTableItem3.showSideBoundary(1, -1, 1, 1);
                            }
                        } else if (12 == i) {
                            CTableItem3.showSideBoundary(1, -1, -1, 1);
                            CTableItem3.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (9 == i) {// 第2行最后一个
                            CTableItem3.showSideBoundary(1, 1, -1, 1);
                        } else {
                            CTableItem3.showSideBoundary(1, -1, -1, 1);
                        }
                        CTableItem3.selectText = JC726ListAdapter.getItemScore(true, t0, t1);
                        CTableItem3.unSelectText = JC726ListAdapter.getItemScore(false, t0, t1);
                        CTableItem3.getTextView().setPadding(DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9));
                        CTableItem3.getTextView()
                                .setText(Html.fromHtml(JC726ListAdapter.getItemScore(false, t0, t1)));
                        // A cell is added only if the score list has a tag at this index. The view
                        // and its tag are appended together, so simplList and views stay the same
                        // length.
                        if (JCScore.getJCScoreList().size() > i) {
                            CTableItem3.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
                            views.add(CTableItem3);
                        }
                    }

                    // The two blank cells pad the third row to five. Their " " tags keep the tag
                    // list aligned with the views.
                    for (int i = 0; i < 2; i++) {
                        CTableItem3 = new ScoreItem(ctx, R.color.white_6f, R.color.white_6f);
                        if (1 == i) {
                            CTableItem3.showSideBoundary(1, 1, -1, 1);// 最后一行 最后一个
                        } else {
                            CTableItem3.showSideBoundary(1, -1, -1, 1);

                        }
                        CTableItem3.selectText = JC726ListAdapter.getItemScore(true, "--", "--");
                        CTableItem3.unSelectText = JC726ListAdapter.getItemScore(false, "--", "--");
                        CTableItem3.getTextView().setPadding(DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9));
                        CTableItem3.getTextView().setText(Html.fromHtml(JC726ListAdapter.getItemScore(false, "--", "--")));
                        CTableItem3.getTextView().setVisibility(View.INVISIBLE);
                        CTableItem3.setClick(false);
                        simplList.add(" ");
                        views.add(CTableItem3);
                    }

                }
                // The second block needs more than 18 odds and adds scores 13–17 as one row of
                // five, with cell 17 ending it. Its right line is hidden on each cell.
                if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score.size() > 18) {
                    for (int i = 13; i < 18; i++) {
                        if (JCScore.getJCScoreList().size() > i) {
                            t0 = JCScore.getJCScoreList().get(i).getScoreName();
                        }
                        if (imb.OptionsRuleBonus2.Score.size() > i) {
                            t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score.get(i).doubleValue());
                        }
                       ScoreItem  CTableItem4 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        CTableItem4.getLine_reight().setVisibility(View.GONE);
                        CTableItem4.selectText = (JC726ListAdapter.getItemScore(true, t0, t1));
                        CTableItem4.unSelectText = (JC726ListAdapter.getItemScore(false, t0, t1));
                        CTableItem4.getTextView().setPadding(DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9));
                        CTableItem4.getTextView()
                                .setText(Html.fromHtml(JC726ListAdapter.getItemScore(false, t0, t1)));
                        CTableItem4.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        if (17 == i) {//最后一个
                            CTableItem4.showSideBoundary(1, 1, -1, 1);
                        } else {
                            CTableItem4.showSideBoundary(1, -1, -1, 1);
                        }

                        if (JCScore.getJCScoreList().size() > i) {
                            CTableItem4.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
                            views.add(CTableItem4);
                        }

                    }
                }
                // The third block runs only when the number of odds equals the number of known
                // scores. It adds the scores from index 18 to the end, five per row, so cells 22
                // and 27 end rows.
                if (imb.OptionsRuleBonus2.Score != null && imb.OptionsRuleBonus2.Score.size() == JCScore.getJCScoreList().size()) {
                    for (int i = 18; i < JCScore.getJCScoreList().size(); i++) {
                        t0 = JCScore.getJCScoreList().get(i).getScoreName();
                        if (imb.OptionsRuleBonus2.Score.size() > i) {
                            t1 = FormatUtil.formatDoubleto2String(imb.OptionsRuleBonus2.Score.get(i).doubleValue());
                        }
                        CTableItem3 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        CTableItem3.showSideBoundary(1, -1, -1, 1);

                        CTableItem3.selectText = JC726ListAdapter.getItemScore(true, t0, t1);
                        CTableItem3.unSelectText = JC726ListAdapter.getItemScore(false, t0, t1);
                        CTableItem3.getTextView().setPadding(DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9));
                        CTableItem3.getTextView().setText(Html.fromHtml(JC726ListAdapter.getItemScore(false, t0, t1)));
                        if (JCScore.getJCScoreList().size() > i) {
                            CTableItem3.getTextView().setTag(JCScore.getJCScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCScoreList().get(i).getScoreTag());
                            views.add(CTableItem3);
                        }

                        // The final score cell is widened to MATCH_PARENT with plain boundary
                        // flags. The two invisible blanks that follow finish its row.
                        if (JCScore.getJCScoreList().size() - 1 == i) {
                            CTableItem3.showSideBoundary(1, -1, -1, 1);// 最后一行 最后一个
                            CTableItem3.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            if (22 == i || 27 == i) {
                                CTableItem3.showSideBoundary(1, 1, -1, 1);
                            } else {
                                CTableItem3.showSideBoundary(1, -1, -1, 1);
                            }
                        }

                    }
                    for (int i = 0; i < 2; i++) {
                        CTableItem3 = new ScoreItem(ctx, R.color.white_6f, R.color.white_6f);
                        if (1 == i) {
                            CTableItem3.showSideBoundary(1, 1, -1, 1);// 最后一行 最后一个
                        } else {
                            CTableItem3.showSideBoundary(1, -1, -1, 1);

                        }
                        CTableItem3.selectText = JC726ListAdapter.getItemScore(true, "--", "--");
                        CTableItem3.unSelectText = JC726ListAdapter.getItemScore(false, "--", "--");
                        CTableItem3.getTextView().setPadding(DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, dps), DensityUtil.dip2px(ctx, 9));
                        CTableItem3.getTextView().setText(Html.fromHtml(JC726ListAdapter.getItemScore(false, "--", "--")));
                        CTableItem3.getTextView().setVisibility(View.INVISIBLE);
                        CTableItem3.setClick(false);
                        simplList.add(" ");
                        views.add(CTableItem3);
                    }
                }

                // Grid 3 gets the tags and views from every block that ran. When Score holds 13 or
                // fewer odds, that is an empty five-column grid.
                mLotteryOptions[3].simpleInit(simplList, views);
                mLotteryOptions[3].setNumColumns(5);
                mLotteryOptions[3].notifyDataSetChanged();
            }
            // Cancel only closes the dialog. Selections made in the grids are dropped and the
            // ticket is left unchanged.
            v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreLotteryDialog != null && moreLotteryDialog.isShowing()) {
                        moreLotteryDialog.dismiss();
                    }
                }
            });
            // Affirm saves the grid selections into the ticket, redraws the list so the row's
            // chips match, tells the handler with message 1, and closes the dialog.
            v.findViewById(R.id.affirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTicket(position, imb, mLotteryOptions);
                    notifyDataSetChanged();
                    bHandler.sendEmptyMessage(1);
                    if (moreLotteryDialog != null && moreLotteryDialog.isShowing()) {
                        moreLotteryDialog.dismiss();
                    }
                }
            });
        }
        return v;
    }

    /**
     * Gathers the selected tags from every grid, in grid order, and writes them to the shared
     * ticket under the match's issue key. When nothing is selected, it removes the match and its
     * row instead.
     */
    private void updateTicket(int position,MessageBean imb, MGridView... mvGroup) {
        List<String> selectedBalls = new ArrayList<String>();
        int tempMoreNum = 0;
        // Only grids 1–3 count toward tempMoreNum; grid 0's selections are saved but not counted.
        // For example, picking 2 goal options and 1 score gives 3.
        for (int i = 0; i < mvGroup.length; i++) {
            if (mvGroup[i].getSelectedBalls() != null && mvGroup[i].getSelectedBalls().size() > 0) {
                if (i != 0) {
                    tempMoreNum += mvGroup[i].getSelectedBalls().size();
                }
                selectedBalls.addAll(mvGroup[i].getSelectedBalls());
            }
        }
        // If any of the four single-support flags is 0, the order's Mx1 support is turned off.
        // Nothing here turns it back on.
        if(imb.SingleSupports!=null&&(0==imb.SingleSupports.WDL||0==imb.SingleSupports.HFWDL||0==imb.SingleSupports.Goal||0==imb.SingleSupports.WDLNH)){
            App.order.setSupportMx1(false);
        }
        // The count is stored per issue key. A count of 0 removes the key, so the map holds only
        // matches with picks in grids 1–3.
        if (tempMoreNum > 0) {
            ticket.moreNumMap.put(String.valueOf(imb.getMatchIssue()), tempMoreNum);
        } else {
            if(ticket.moreNumMap.containsKey(String.valueOf(imb.getMatchIssue()))){
                ticket.moreNumMap.remove(String.valueOf(imb.getMatchIssue()));
            }
        }

        // A non-empty selection replaces the stored tag list. The match is added to the ticket's
        // selected objects only if absent, and only then does the order take this match's
        // CurrentTargetVersion.
        if(selectedBalls!=null&&selectedBalls.size()>0){
            ticket.getSceneMap().put(String.valueOf(imb.getMatchIssue()), selectedBalls);
            if(-1==ticket.getSelectObject().indexOf(imb)){
                App.order.setTargetVersion(imb.CurrentTargetVersion);
                ticket.getSelectObject().add(imb);
            }
        }else{
            // With no selections, the stored tags and the match entry are removed, and the row
            // itself is deleted through the inherited delete.
            if(ticket.getSceneMap().containsKey(String.valueOf(imb.getMatchIssue()))){
                ticket.getSceneMap().remove(String.valueOf(imb.getMatchIssue()));
            }
            if(ticket.getSelectObject()!=null&&-1!=ticket.getSelectObject().indexOf(imb)){
                ticket.getSelectObject().remove(imb);
            }
            delete(position,bHandler);
        }
    }

    /**
     * Loads the match's ticket into the shared field, then marks as selected every grid cell whose
     * tag appears in the ticket's stored list for this match. It must run after the grids are
     * filled, because it walks each grid's sample tags.
     */
    public void showTicket(MessageBean imb, MGridView... mvGroup) {
        ticket = App.order.getTickets(imb);
        if (ticket.getSceneMap().containsKey(String.valueOf(imb.getMatchIssue()))) {
            List<String> selectedBalls = (List<String>) (List) ticket.getSceneMap().get(String.valueOf(imb.getMatchIssue()));
            if (selectedBalls != null && selectedBalls.size() > 0) {
                // Matching tags are appended to each grid's existing selection without clearing it
                // first. Grids are redrawn only when a non-empty stored list exists.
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
    }

    /**
     * 获取更多玩法html的答案项
     *
     */
    public static String getOptionHtmlText(boolean isSelect, int i, String sp,String [] textStrs) {
        // The option name comes from textStrs at index i, or stays "--" when i is out of range.
        // For example, i = 5 with three names gives "--".
        String name = "--";
        if(textStrs.length>i){
            name = textStrs[i];
        }
        // Blank odds show as "--", so the template never has an empty SP slot.
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        // The NAME and SP placeholders in one of two string resources are replaced: the selected
        // style when isSelect is true, the plain style otherwise.
        return isSelect ? StringUtils.replaceEach(App.res.getString(R.string.jc45text_selectText_style),new String[]{"NAME", "SP"}, new String[]{name,sp}) : StringUtils.replaceEach(
                App.res.getString(R.string.jc45text_style),new String[]{"NAME", "SP"}, new String[]{name,sp});
    }


    /**
     * A null or empty argument does nothing. Each element passed must be non-null, because
     * setVisibility reads it directly. The same rule holds for invsible and show.
     */
    public void hide(View... view) {
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.GONE);
        }
    }

    public void invsible(View... view) {
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.INVISIBLE);
        }
    }

    public void show(View... view) {
        if (view == null || view.length == 0) {
            return;
        }
        for (View mv : view) {
            setVisibility(mv, View.VISIBLE);
        }
    }

    /**
     * The visibility is written only when it differs from the current value, so repeated show or
     * hide calls during binding cause no extra updates.
     */
    public void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }


    /**
     * Holder for a row's child views, looked up once at inflation and stored as the row's tag so
     * that recycled rows skip findViewById.
     */
    class ViewHidler {
        TextView delate_andLet_tv;
        LinearLayout mChooseLayout;
        RelativeLayout vs_titleLayout;
        FlowLayout addFlowLayout;
        TextView vsTime;
        TextView zhu;
        TextView arrows;
        TextView ke;
        ImageView iv_line;
    }
}
