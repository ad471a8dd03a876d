/*
 * Binds each child row of an expandable match list to one match and opens a score-picking dialog
 * when the row's score area is tapped. Each row shows the zero-padded match number, the league,
 * the host and guest names cut to four characters, the kickoff time, and the names of the scores
 * already picked for that match. The dialog fills three score grids (mgv) from
 * JCScore.getJCDcScoreList paired with the match's comma-separated SP string, and gives each grid
 * a quick-button grid (quickMGV_btn) whose picks expand into score tags. The ticket is the shared
 * store: its scene map holds game number → picked score tags, its speed-button map holds
 * "game-index" → picked quick tags, and its select object list holds the matches that have picks.
 * Calls must run in this order: initDialogview rebinds the grids, showTicket restores saved picks
 * into them, and the confirm button's updateTicket writes them back.
 */
package com.taldano.happypool.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScoreItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL47DcListAdapter extends DCListAdapter {

    private static final String TAG = "JCPL47DcListAdapter";
    protected LayoutInflater inflater;
    protected List<Object> groupAllArray;
    protected JCListView listView;
    protected Handler mHandler;
    protected TicketBean ticket;
    /**
     * Holds the ticket's lottery id, copied once in the constructor.
     */
    protected int CHILD_SALESTYPE;
    protected int SELECT_SP = 0;

    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
    protected Context ctx;

    private static final int PL_76 = 76;
    private static final int PL_44 = 44;

    /**
     * Callers must pass a non-null ticket and list. Otherwise inflater, ticket, ctx and mHandler
     * stay null, and getChildView and the dialog code dereference them.
     */
    public JCPL47DcListAdapter(Context ctx, List<Object> lists, JCListView
            listView, Handler mHandler, TicketBean ticket) {
        super(ctx, lists, listView);
        if (ticket != null && lists != null) {
            this.inflater = LayoutInflater.from(ctx);
            this.groupAllArray = lists;
            this.listView = listView;
            this.mHandler = mHandler;
            this.ticket = ticket;
            this.ctx = ctx;
            this.CHILD_SALESTYPE = ticket.getLotteryId();
        }
    }

    /**
     * Both fields are overwritten on every getChildView call, so they only ever refer to the row
     * bound last. The click listeners below fetch their match again with getChild instead of
     * reading these fields.
     */
    ChildHolder cholder = null;
    DCMessBean itemMB = null;

    /**
     * Takes the match for this position, writes its fields into the recycled row, and attaches the
     * analysis and score-area listeners. The score area either shows the picked score names in red
     * or shows a gray prompt.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflates only when no recycled view is given and keeps the holder in the view's tag.
        // Passing 47 makes the holder also bind zhu, ke and select_score, which this method writes
        // to later.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose726_itemview, parent, false);
            cholder = new ChildHolder(convertView, 47);
            convertView.setTag(cholder);
        }
        cholder = (ChildHolder) convertView.getTag();
        List<DCMessBean> m = new ArrayList<DCMessBean>();
        itemMB = (DCMessBean) this.getChild(groupPosition,
                childPosition);
        String stm = itemMB.getGameTime();
        // Strings of three characters or fewer, and strings without a space, pass through
        // unchanged. Otherwise the code keeps the second space-separated token and drops its last
        // three characters. A token "hh:mm:ss" becomes "hh:mm", and then the fixed suffix is
        // added.
        if (!StringUtils.isBlank(stm) && stm.length() > 3) {
            if (stm.contains(" ")) {
                stm = stm.split(" ")[1];
                stm = (String) stm.subSequence(0, stm.length() - 3);
                stm = stm + "截止";
            }
        }
        String number = String.valueOf(itemMB.getGameNo());
        // Zero-pads the game number to three digits: 7 becomes "007", while 1234 stays "1234".
        String ln = new DecimalFormat("000").format(itemMB.getGameNo());
        String sn = itemMB.getLeagueName();
        // Only a value that isLeagueColor accepts is passed to Color.parseColor, with "#" added in
        // front. For example, "1E90FF" becomes "#1E90FF". In any other case the name view's
        // background is left as it was.
        if (isLeagueColor(itemMB.getLeagueColor())) {
            String RGBStr = "#" + itemMB.getLeagueColor();
            Color cu = new Color();
            cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
        }
        String h = itemMB.getHostTeam();
        // A match id of 0 sends the analysis view through invsible; any other id sends it through
        // show.
        if (itemMB.getMatchId() == 0) {
            invsible(cholder.analyze_tv);
        } else {
            show(cholder.analyze_tv);
        }
        // The listener looks up the match by its captured group and child positions when the click
        // happens. It forwards the click only when monBtnOnClickListener is set and a match is
        // found.
        cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DCMessBean itemMB = (DCMessBean) JCPL47DcListAdapter.this.getChild(groupPosition, childPosition);
                if (monBtnOnClickListener != null && itemMB != null) {
                    monBtnOnClickListener.onClick(v, itemMB);
                }
            }
        });
        // Team and league names longer than four characters are cut to their first four
        // characters. A blank name leaves the view's current text unchanged.
        if (!StringUtils.isBlank(h)) {
            if (h.length() > 4) {
                h = h.substring(0, 4);
            }
            cholder.zhu.setText(h);
        }
        String g = itemMB.getGuestTeam();
        if (!StringUtils.isBlank(g)) {
            if (g.length() > 4) {
                g = g.substring(0, 4);
            }
            cholder.ke.setText(g);
        }
        if (!StringUtils.isBlank(sn)) {
            if (sn.length() > 4) {
                sn = sn.substring(0, 4);
            }
            cholder.name.setText(sn);
        }
        if (!StringUtils.isBlank(ln)) {
            cholder.session.setText(ln);
        }
        if (!StringUtils.isBlank(stm)) {
            cholder.time.setText(stm);
        }

        // The game number, converted to a string, is the key for this match in the ticket's scene
        // map.
        int issuekey = itemMB.getGameNo();
        // Hides the divider under the last child of the group and shows it on every other child.
        if (childPosition == this.getChildrenCount(groupPosition) - 1) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }
        String tempStr = "点击展开比赛投注区";
        // A non-empty pick list for this game is turned into score names joined by ", ". Tags that
        // are blank, or that JCScore.getBysTag does not recognize, are skipped.
        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
            tempStr = "";
            for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
                String tempS = ticket.getSceneMap().get(String.valueOf(issuekey)).get(i);
                if (!StringUtils.isBlank(tempS)) {
                    if (JCScore.getBysTag(tempS) != null) {
                        if (i != 0) {
                            tempStr = tempStr + ", " + JCScore.getBysTag(tempS).getScoreName();
                        } else {
                            tempStr = tempStr + JCScore.getBysTag(tempS).getScoreName();
                        }
                    }
                }
            }
            cholder.select_score.setText(tempStr);
            // Red text marks a match with picks; gray text marks the unpicked prompt.
            cholder.select_score.setTextColor(App.res.getColor(R.color.title_red));
        } else {
            cholder.select_score.setText(tempStr);
            cholder.select_score.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
            // A match with no picks is also removed from the select object list, so that the list
            // agrees with the scene map.
            if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().remove(itemMB);
            }
        }
        cholder.select_score.invalidate();
        // Opens the score dialog for this row's match, after checking the limit on how many
        // matches can be picked.
        cholder.select_score.setOnClickListener(new View.OnClickListener() {
            View tempvs;

            @Override
            public void onClick(View v) {
                // There is only one scoreDialog field, so any dialog still showing is closed
                // before a new one replaces it.
                if (scoreDialog != null && scoreDialog.isShowing()) {
                    scoreDialog.dismiss();
                }
                DCMessBean imb = (DCMessBean) JCPL47DcListAdapter.this.getChild(groupPosition, childPosition);
                // A new match is refused once the scene map already holds 15 games. A game that is
                // already among those 15 can still be edited. For example, with 15 keys including
                // game 7, tapping game 7 opens the dialog, while tapping game 8 shows the toast.
                if (15 == ticket.getSceneMap().size() && !ticket.getSceneMap().containsKey(String.valueOf(imb.getGameNo()))) {
                    MyToast.showToast(ctx, "允许选择场数最多为15场!");
                } else {
                    // Inflates a fresh dialog layout each time. initDialogview points mgv and
                    // quickMGV_btn at that layout's grids, so showTicket has to run after it.
                    tempvs = initDialogview(View.inflate(ctx, R.layout.dc_scoredialog, null), imb);
                    if (imb != null && tempvs != null) {
                        // Restores the saved picks for this match into the newly built grids
                        // before the dialog appears.
                        showTicket(imb, quickMGV_btn, mgv);
                        scoreDialog = new Dialog(ctx, R.style.dialog_theme);
                        scoreDialog.setContentView(tempvs);
                        // Touching outside the dialog does not close it; the cancel and confirm
                        // buttons dismiss it.
                        scoreDialog.setCanceledOnTouchOutside(false);
                        scoreDialog.show();
                    } else {
                        MyToast.showToast(ctx, "获取比分赔率失败!");
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public void upinitTicket(TicketBean ticket) {
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    /**
     * Fills a string resource template, replacing every "SCORE" and "SP" with the given values.
     * The selected or unselected style is chosen by isSelect. A blank score or SP becomes "--",
     * and a score longer than textsize is cut to textsize characters. For example, score "x" and a
     * blank SP put "x" and "--" into the template.
     */
    public static String getItemScore(boolean isSelect, String score, String sp) {
        if (StringUtils.isBlank(score)) {
            score = "--";
        } else if (score.length() > textsize) {
            score = score.substring(0, textsize);
        }
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        String retuString = "";
        retuString = isSelect ? StringUtils.replaceEach(App.res.getString(R.string.jc_Score_selectText_style), new String[]{"SCORE", "SP"}, new String[]{score, sp}) : StringUtils.replaceEach(App.res.getString(R.string.jc_Score_text_style), new String[]{"SCORE", "SP"}, new String[]{score, sp});
        return retuString;
    }

    /**
     * Replaces "TEXT" in the quick-button template; a blank label becomes two spaces.
     */
    public static String getItemScoreBtn(String s) {

        s = StringUtils.isBlank(s) ? "  " : s;

        String retuString = StringUtils.replaceEach(App.res.getString(R.string.jc_Scorebtn_style), new String[]{"TEXT"}, new String[]{s});
        return retuString;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without looking them up again.
     */
    public static class ChildHolder {
        public LinearLayout home_layout;
        public TextView analyze_tv;
        public TextView xa;
        public TextView xb;
        public TextView xc;
        public MGridView item_gv;
        public TextView cb0;
        public TextView cb1;
        public TextView cb3;
        public TextView title;
        public TextView r_tv;
        public TextView r_ch0;
        public TextView r_ch1;
        public TextView r_ch3;
        public ImageView iv_line;
        public TextView name;
        public TextView session;
        public TextView time;
        public TextView ratio_show_tv;
        public RelativeLayout open_show;
        public LinearLayout item_item_layout;

        public TextView zhu;
        public TextView ke;
        public TextView select_score;

        public ChildHolder(View v, int saletype) {
            // Only saletype 47 binds zhu, ke and select_score. With any other value those fields
            // stay null, and getChildView writes to them.
            switch (saletype) {
                case 47:
                    this.zhu = (TextView) v.findViewById(R.id.zhu);
                    this.ke = (TextView) v.findViewById(R.id.ke);
                    this.select_score = (TextView) v.findViewById(R.id.select_score);
                    break;
            }
            // Any id missing from the inflated layout leaves its field null, because findViewById
            // returns null when nothing matches.
            this.home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
            this.analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
            this.xa = (TextView) v.findViewById(R.id.xa);
            this.xb = (TextView) v.findViewById(R.id.xb);
            this.xc = (TextView) v.findViewById(R.id.xc);

            this.iv_line = (ImageView) v.findViewById(R.id.iv_line);
            this.name = (TextView) v.findViewById(R.id.name);
            this.session = (TextView) v.findViewById(R.id.session);
            this.time = (TextView) v.findViewById(R.id.time);
            this.ratio_show_tv = (TextView) v.findViewById(R.id.ratio_show_tv);
            this.open_show = (RelativeLayout) v.findViewById(R.id.jc_c_openbtn);
            this.item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);

        }
    }

    /**
     * Index 0, 1 and 2 of mgv and quickMGV_btn hold the win_gv/win_quickbtn, flat_gv/flat_quickbtn
     * and lose_gv/lose_quickbtn grids. initDialogview rebinds them each time a dialog opens, so
     * they always point at the most recent dialog.
     */
    public MGridView[] mgv = new MGridView[3];
    public MGridView[] quickMGV_btn = new MGridView[3];
    public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];
    /**
     * 更新投注列表显示值
     */
    public void showTicket(DCMessBean itemMB, MGridView[] tSpeedBtnGroup, MGridView... mvGroup) {
        // For each grid, every sample tag found in the saved pick list is added to that grid's
        // selection, and then the grid is redrawn. A saved list that is empty is removed from the
        // scene map rather than restored.
        if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
            List<String> tempsLit = ticket.getSceneMap().get(String.valueOf(itemMB.getGameNo()));
            if (tempsLit.size() > 0) {
                for (MGridView mGridView : mvGroup) {
                    if (mGridView.getSelectedBalls() != null && mGridView.getSampleNums().size() > 0) {
                        for (String tags : mGridView.getSampleNums()) {
                            if (tempsLit.contains(tags)) {
                                mGridView.getSelectedBalls().add(tags);
                            }
                        }
                    }
                    mGridView.notifyDataSetChanged();
                }
            } else {
                ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
            }
        }
        // Quick picks are stored under the game number, a hyphen and the grid index. For example,
        // game 12, grid 1 uses key "12-1". Saved picks for each index are added to the matching
        // quick grid.
        for (int j =0; j<tSpeedBtnGroup.length;j++) {
            if (ticket.gettSpeedBtnMap().containsKey(String.valueOf(itemMB.getGameNo())+"-"+j)) {
                List<String> tempList = ticket.gettSpeedBtnMap().get(String.valueOf(itemMB.getGameNo())+"-"+j);
                if (tempList != null && tempList.size() > 0) {
                    tSpeedBtnGroup[j].getSelectedBalls().addAll(tempList);
                    tSpeedBtnGroup[j].notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Writes the team names into the dialog, builds the three score grids and their quick buttons
     * from the match's SP values, and connects the two-way sync between each score grid and its
     * quick grid. It also sets up the cancel and confirm buttons. With a null match, nothing is
     * bound and v is returned unchanged.
     */
    public View initDialogview(View v, DCMessBean imb) {
        // t0 holds the score name and t1 holds the SP for the item being built. The filler items
        // reset both to "--".
        String t0 = "";
        String t1 = "";

        if (imb != null) {
            String h = imb.getHostTeam();
            if (!StringUtils.isBlank(h)) {
                if (h.length() > 4) {
                    h = h.substring(0, 4);
                }
                ((TextView) v.findViewById(R.id.zhu)).setText(h);
            }
            String g = imb.getGuestTeam();
            if (!StringUtils.isBlank(g)) {
                if (g.length() > 4) {
                    g = g.substring(0, 4);
                }
                ((TextView) v.findViewById(R.id.ke)).setText(g);
            }

            // All three score grids are set to three columns.
            mgv[0] = (MGridView) v.findViewById(R.id.win_gv);
            mgv[1] = (MGridView) v.findViewById(R.id.flat_gv);
            mgv[2] = (MGridView) v.findViewById(R.id.lose_gv);
            for (int i = 0; i < mgv.length; i++) {
                mgv[i].setNumColumns(3);
            }
            quickMGV_btn[0] = (MGridView) v.findViewById(R.id.win_quickbtn);
            quickMGV_btn[1] = (MGridView) v.findViewById(R.id.flat_quickbtn);
            quickMGV_btn[2] = (MGridView) v.findViewById(R.id.lose_quickbtn);

            // The four quick labels get the tags "1" to "4" in the same order, and each quick
            // listener passes those tags to JCScore.getScoreListBylotteryId.
            List<String> quickString = Arrays.asList("大", "小", "奇", "偶");
            String[] optionsBonusSP = null;
            // Splits the SP string on commas, so entry i is paired with score list entry i. A
            // blank string builds no grids; only the listeners below are attached.
            if (!StringUtils.isBlank(imb.getNowSp())) {
                optionsBonusSP = imb.getNowSp().split(",");
            }
            if (optionsBonusSP != null) {
                // The first grid is built only when there are more than 10 SP entries. It uses
                // entries 0 to 9, and only entries that also have a score list item are added.
                if (optionsBonusSP.length > 10) {

                    List<String> simplList = new ArrayList<String>();
                    List<View> customItems = new ArrayList<View>();

                    for (int i = 0; i < 10; i++) {

                        if (JCScore.getJCDcScoreList().size() > i) {
                            t0 = JCScore.getJCDcScoreList().get(i).getScoreName();
                        }
                        if (optionsBonusSP.length > i) {
                            t1 = optionsBonusSP[i];
                        }

                        ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ.showSideBoundary(1, -1, -1, 1);
                        // The last real item (index 9) gets a different boundary and full-width,
                        // wrap-height layout params (-1 is MATCH_PARENT and -2 is WRAP_CONTENT).
                        if (9 == i) {
                            civ.showSideBoundary(1, -1, -1, -1);
                            civ.setBootLayout(new LinearLayout.LayoutParams(-1, -2));
                        }
                        civ.selectText = getItemScore(true, t0, t1);
                        civ.unSelectText = getItemScore(false, t0, t1);

                        civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                        // The view first shows the unselected text; selectText and unSelectText
                        // are stored on the item for switching between the two.
                        civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                        if (JCScore.getJCDcScoreList().size() > i) {
                            civ.getTextView().setTag(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            customItems.add(civ);
                        }
                    }

                    // invisible placeholder item filling the last grid cell
                    ScoreItem civ = new ScoreItem(ctx, R.color.white_6f, R.color.white_6f);
                    civ.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    civ.showSideBoundary(1, -1, -1, -1);
                    t0 = "--";
                    t1 = "--";

                    civ.selectText = getItemScore(true, t0, t1);
                    civ.unSelectText = getItemScore(false, t0, t1);
                    civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                            DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                    civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                    civ.getTextView().setVisibility(View.INVISIBLE);
                    civ.setClick(false);
                    simplList.add(" ");
                    customItems.add(civ);

                    // simpleInit runs only when tags and views have the same count, so each tag
                    // matches its view by index.
                    if (simplList.size() > 0 && customItems.size() > 0 && customItems.size() == simplList.size()) {

                        mgv[0].simpleInit(simplList, customItems);
                    }
                    // 快速按钮
                    List<String> simplBtnList = new ArrayList<String>();
                    List<View> customBtnItem = new ArrayList<View>();
                    // The first grid gets all four quick buttons, tagged "1" to "4".
                    for (int i = 0; i < quickString.size(); i++) {
                        ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 14),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 4));
                        civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
                        civ1.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ1.showSideBoundary(1, -1, -1, 1);
                        civ1.setBootLayout(new LinearLayout.LayoutParams(-1, -2, 1));
                        if (i == quickString.size() - 1) {
                            civ1.showSideBoundary(1, -1, -1, -1);
                        }
                        civ1.setTag(String.valueOf(i + 1));
                        simplBtnList.add(String.valueOf(i + 1));
                        customBtnItem.add(civ1);
                    }
                    quickMGV_btn[0].simpleInit(simplBtnList, customBtnItem);
                }
                // The second grid needs more than 15 SP entries. It uses entries 10 to 14, which
                // is five scores, followed by a filler whose tag is "".
                if (optionsBonusSP.length > 15) {

                    List<String> simplList = new ArrayList<String>();
                    List<View> customItems = new ArrayList<View>();

                    for (int i = 10; i < 15; i++) {

                        if (JCScore.getJCDcScoreList().size() > i) {
                            t0 = JCScore.getJCDcScoreList().get(i).getScoreName();
                        }
                        if (optionsBonusSP.length > i) {
                            t1 = optionsBonusSP[i];
                        }


                        ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ.getLine_reight().setVisibility(View.GONE);
                        civ.selectText = getItemScore(true, t0, t1);
                        civ.unSelectText = getItemScore(false, t0, t1);
                        civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                        civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                        civ.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ.showSideBoundary(1, -1, -1, 1);
                        // Indices 13 and 14 get the closing boundary and full-width layout params.
                        if (13 == i || 14 == i) {
                            civ.showSideBoundary(1, -1, -1, -1);
                            civ.setBootLayout(new LinearLayout.LayoutParams(-1, -2));
                        }
                        if (JCScore.getJCDcScoreList().size() > i) {
                            civ.getTextView().setTag(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            customItems.add(civ);
                        }
                    }


                    ScoreItem civ = new ScoreItem(ctx, R.color.white_6f, R.color.white_6f);
                    civ.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    civ.showSideBoundary(1, -1, -1, -1);
                    t0 = "--";
                    t1 = "--";
                    civ.selectText = getItemScore(true, t0, t1);
                    civ.unSelectText = getItemScore(false, t0, t1);
                    civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                            DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                    civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                    civ.getTextView().setVisibility(View.INVISIBLE);
                    civ.setClick(false);
                    simplList.add("");
                    customItems.add(civ);

                    if (simplList.size() > 0 && customItems.size() > 0 && customItems.size() == simplList.size()) {
                        mgv[1].simpleInit(simplList, customItems);
                    }
                    // 快速按钮
                    List<String> simplBtnList = new ArrayList<String>();
                    List<View> customBtnItem = new ArrayList<View>();
                    // The second grid gets only the first two quick labels, tagged "1" and "2".
                    for (int i = 0; i < 2; i++) {
                        ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 14),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 4));
                        civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
                        civ1.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ1.setBootLayout(new LinearLayout.LayoutParams(-1, -2, 1));
                        civ1.showSideBoundary(1, -1, -1, 1);
                        if (i == 1) {
                            civ1.showSideBoundary(1, -1, -1, -1);
                        }
                        civ1.setTag(String.valueOf(i + 1));
                        simplBtnList.add(String.valueOf(i + 1));
                        customBtnItem.add(civ1);
                    }
                    quickMGV_btn[1].simpleInit(simplBtnList, customBtnItem);
                }
                // The third grid is built only when the SP count equals the score list size. It
                // takes entries 15 to the end of the list, followed by a filler.
                if (optionsBonusSP.length == JCScore.getJCDcScoreList().size()) {
                    List<String> simplList = new ArrayList<String>();
                    List<View> customItems = new ArrayList<View>();

                    for (int i = 15; i < JCScore.getJCDcScoreList().size(); i++) {

                        if (JCScore.getJCDcScoreList().size() > i) {
                            t0 = JCScore.getJCDcScoreList().get(i).getScoreName();
                        }
                        if (optionsBonusSP.length > i) {
                            t1 = optionsBonusSP[i];
                        }

                        ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ.showSideBoundary(1, -1, -1, 1);
                        civ.selectText = getItemScore(true, t0, t1);
                        civ.unSelectText = getItemScore(false, t0, t1);
                        civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                        civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                        if (JCScore.getJCDcScoreList().size() > i) {
                            civ.getTextView().setTag(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            simplList.add(JCScore.getJCDcScoreList().get(i).getScoreTag());
                            customItems.add(civ);
                        }
                        // The final score item in the list gets the closing boundary and
                        // full-width layout.
                        if (JCScore.getJCDcScoreList().size() - 1 == i) {
                            civ.showSideBoundary(1, -1, -1, -1);
                            civ.setBootLayout(new LinearLayout.LayoutParams(-1, -2));
                        }
                    }

                    ScoreItem civ = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                    civ.showSideBoundary(1, -1, -1, -1);
                    t0 = "--";
                    t1 = "--";
                    civ.selectText = getItemScore(true, t0, t1);
                    civ.unSelectText = getItemScore(false, t0, t1);
                    civ.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9),
                            DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 9));
                    civ.getTextView().setText(Html.fromHtml(getItemScore(false, t0, t1)));
                    civ.getTextView().setVisibility(View.INVISIBLE);
                    civ.setClick(false);
                    simplList.add(" ");
                    customItems.add(civ);

                    if (simplList.size() > 0 && customItems.size() > 0 && customItems.size() == simplList.size()) {
                        mgv[2].simpleInit(simplList, customItems);
                    }
                    // 快速按钮
                    List<String> simplBtnList = new ArrayList<String>();
                    List<View> customBtnItem = new ArrayList<View>();
                    // The third grid gets all four quick buttons, tagged "1" to "4".
                    for (int i = 0; i < quickString.size(); i++) {
                        ScoreItem civ1 = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
                        civ1.getTextView().setPadding(DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 14),
                                DensityUtil.dip2px(ctx, 5), DensityUtil.dip2px(ctx, 4));
                        civ1.getTextView().setText(Html.fromHtml(getItemScoreBtn(quickString.get(i).toString())));
                        civ1.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                        civ1.showSideBoundary(1, -1, -1, 1);
                        civ1.setBootLayout(new LinearLayout.LayoutParams(-1, -2, 1));
                        if (i == quickString.size() - 1) {
                            civ1.showSideBoundary(1, -1, -1, -1);
                        }
                        civ1.setTag(String.valueOf(i + 1));
                        simplBtnList.add(String.valueOf(i + 1));
                        customBtnItem.add(civ1);
                    }
                    quickMGV_btn[2].simpleInit(simplBtnList, customBtnItem);
                }
            }
            // Expands the picked quick tags into score tags, passing the lottery id and 3 for grid
            // 0, 1 for grid 1, and 0 for grid 2. A non-empty result replaces the score grid's
            // selection. An empty result clears the grid only if no quick button is still picked;
            // otherwise the grid is left unchanged.
            quickMGV_btn[0].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 3, quickMGV_btn[0].getSelectedBalls());
                    if (tempList != null && tempList.size() > 0) {
                        mgv[0].getSelectedBalls().clear();
                        System.out.println("JCPL47DcListAdapter---------[tempList]---->" + tempList
                                .toString());
                        mgv[0].getSelectedBalls().addAll(tempList);
                        mgv[0].notifyDataSetChanged();
                    } else if (quickMGV_btn[0].getSelectedBalls().size() == 0) {
                        mgv[0].getSelectedBalls().clear();
                        mgv[0].notifyDataSetChanged();
                    }
                }
            });
            quickMGV_btn[1].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 1, quickMGV_btn[1].getSelectedBalls());
                    if (tempList != null && tempList.size() > 0) {
                        System.out.println("JCPL47DcListAdapter--------[tempList]----->" + tempList.toString());
                        mgv[1].getSelectedBalls().clear();
                        mgv[1].getSelectedBalls().addAll(tempList);
                        mgv[1].notifyDataSetChanged();
                    } else if (quickMGV_btn[1].getSelectedBalls().size() == 0) {
                        mgv[1].getSelectedBalls().clear();
                        mgv[1].notifyDataSetChanged();
                    }
                }
            });
            quickMGV_btn[2].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 0, quickMGV_btn[2].getSelectedBalls());
                    if (tempList != null && tempList.size() > 0) {
                        System.out.println("JCPL47DcListAdapter--------[tempList]----->" + tempList.toString());
                        mgv[2].getSelectedBalls().clear();
                        mgv[2].getSelectedBalls().addAll(tempList);
                        mgv[2].notifyDataSetChanged();
                    } else if (quickMGV_btn[2].getSelectedBalls().size() == 0) {
                        mgv[2].getSelectedBalls().clear();
                        mgv[2].notifyDataSetChanged();
                    }
                }
            });
            // Syncs in the other direction: if a score-grid touch leaves out any score implied by
            // the picked quick buttons, those quick buttons are cleared. For example, if the quick
            // buttons imply {a, b} and the user unpicks b, the quick grid is emptied.
            mgv[0].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    // clear the quick buttons once the selection no longer covers their scores
                    System.out.println("JCPL47DcListAdapter-------[selectedBalls]------>" + selectedBalls.toString());
                    List<String> selectedbtnsList = quickMGV_btn[0].getSelectedBalls();
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 3, selectedbtnsList);
                    if (tempList != null && !selectedBalls.containsAll(tempList)) {
                        System.out.println("JCPL47DcListAdapter---------[tempList]---->" + tempList
                                .toString());
                        quickMGV_btn[0].getSelectedBalls().clear();
                        quickMGV_btn[0].notifyDataSetChanged();

                    }
                }
            });
            mgv[1].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    System.out.println("JCPL47DcListAdapterselectedBalls------------->" + selectedBalls
                            .toString());
                    List<String> selectedbtnsList = quickMGV_btn[1].getSelectedBalls();
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 1, selectedbtnsList);
                    if (tempList != null && !selectedBalls.containsAll(tempList)) {
                        System.out.println("JCPL47DcListAdaptertempList------------->" + tempList
                                .toString());
                        quickMGV_btn[1].getSelectedBalls().clear();
                        quickMGV_btn[1].notifyDataSetChanged();
                    }
                }
            });
            mgv[2].setActionUpListener(new MGridView.ActionUpListener() {
                @Override
                public void onActionUp(List<String> selectedBalls) {
                    System.out.println("JCPL47DcListAdapterselectedBalls------------->" + selectedBalls.toString());
                    List<String> selectedbtnsList = quickMGV_btn[2].getSelectedBalls();
                    List<String> tempList = JCScore.getScoreListBylotteryId(ticket.getLotteryId(), 0, selectedbtnsList);
                    if (tempList != null && !selectedBalls.containsAll(tempList)) {
                        System.out.println("JCPL47DcListAdaptertempList------------->" + tempList.toString());
                        quickMGV_btn[2].getSelectedBalls().clear();
                        quickMGV_btn[2].notifyDataSetChanged();
                    }
                }
            });

            // Cancel only closes the dialog and leaves the ticket unchanged. The next time the
            // dialog opens, the grids are rebuilt from the ticket.
            v.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scoreDialog != null && scoreDialog.isShowing()) {
                        scoreDialog.dismiss();
                    }
                }
            });
            // The order matters: the ticket is written first, so the list redraw shows the new
            // score names. The handler is then sent message 0, and finally the dialog is closed.
            v.findViewById(R.id.affirm_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTicket(imb, quickMGV_btn, mgv);
                    notifyDataSetChanged();
                    mHandler.sendEmptyMessage(0);
                    if (scoreDialog != null && scoreDialog.isShowing()) {
                        scoreDialog.dismiss();
                    }

                }
            });

        }

        return v;
    }

    /**
     * The only dialog reference, shared by every row; getChildView closes the previous dialog
     * before opening a new one.
     */
    Dialog scoreDialog;

    /**
     * Gathers the selected tags from grids 0, 1 and 2, in that order, into a new list. A non-empty
     * list sets the ware issue on App.order, is stored under the game number, and adds the match
     * to the select object list if indexOf does not find it. An empty list removes both the key
     * and the match.
     */
    public void updateTicket(DCMessBean itemMB, MGridView[] tSpeedBtnGroup, MGridView... mvGroup) {
        List<String> selectedBalls = new ArrayList<String>();
        for (MGridView mGridView : mvGroup) {
            if (mGridView.getSelectedBalls() != null && mGridView.getSelectedBalls().size() > 0) {
                for(String tags : mGridView.getSelectedBalls())
                {
                    selectedBalls.add(tags);
                }
            }
        }
        if (selectedBalls != null && selectedBalls.size() > 0) {
            App.order.setWareIssue(itemMB.getWareNo());
            ticket.getSceneMap().put(String.valueOf(itemMB.getGameNo()), selectedBalls);
            if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().add(itemMB);
            }
        } else {
            if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
            }
            if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) { // 如果在选择集合里
                ticket.getSelectObject().remove(itemMB);
            }
        }
        // Each non-empty quick selection is copied into a new list and stored under "game-index",
        // for example "12-0". An empty selection removes that key.
        for (int j = 0; j < tSpeedBtnGroup.length; j++) {
            if ( tSpeedBtnGroup[j].getSelectedBalls() != null && tSpeedBtnGroup[j].getSelectedBalls().size() > 0) {
                List<String> tempList = new ArrayList<String>();
                tempList.addAll(tSpeedBtnGroup[j].getSelectedBalls());
                ticket.gettSpeedBtnMap().put(String.valueOf(itemMB.getGameNo())+"-"+j, tempList);
            } else {
                if (ticket.gettSpeedBtnMap().containsKey(String.valueOf(itemMB.getGameNo())+"-"+j)) {
                    ticket.gettSpeedBtnMap().remove(String.valueOf(itemMB.getGameNo())+"-"+j);
                }
            }
        }
    }

    /**
     * Caches dialog child views; item_gv is looked up and given a minimum and maximum of 0 right
     * away.
     */
    class DialogChildHolder {
        LinearLayout home_layout;
        TextView xa;
        TextView xb;
        TextView xc;
        MGridView item_gv;
        TextView cb0;
        TextView cb1;
        TextView cb3;
        TextView title;
        TextView r_tv;
        TextView r_ch0;
        TextView r_ch1;
        TextView r_ch3;
        TextView zhu;
        TextView ke;
        TextView select_score;
        ImageView iv_line;
        TextView name;
        TextView session;
        TextView time;
        TextView ratio_show_tv;
        RelativeLayout open_show;
        LinearLayout item_item_layout;

        /**
         * The layout passed in must contain item_gv, because the constructor calls setMiniNum on
         * it immediately.
         */
        public DialogChildHolder(View v) {
            this.home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
            this.r_tv = (TextView) v.findViewById(R.id.rtv);
            this.item_gv = (MGridView) v.findViewById(R.id.item_gv);
            this.item_gv.setMiniNum(0);
            this.item_gv.setMaxNum(0);
            this.xa = (TextView) v.findViewById(R.id.xa);
            this.xb = (TextView) v.findViewById(R.id.xb);
            this.xc = (TextView) v.findViewById(R.id.xc);

            this.iv_line = (ImageView) v.findViewById(R.id.iv_line);
            this.name = (TextView) v.findViewById(R.id.name);
            this.session = (TextView) v.findViewById(R.id.session);
            this.time = (TextView) v.findViewById(R.id.time);
            this.ratio_show_tv = (TextView) v.findViewById(R.id.ratio_show_tv);
            this.open_show = (RelativeLayout) v.findViewById(R.id.jc_c_openbtn);
            this.item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
        }
    }

}
