/*
 * Builds the match rows of an expandable list for a two-way bet, where each row shows a two-cell
 * grid whose keys "3" and "0" stand for home win and home loss, with odds taken from the match's
 * comma-separated current SP string. getChildView binds a DCMessBean to a recycled ChildHolder and
 * restores the row's picks from the ticket's scene map, which is keyed by game number. It also
 * installs a listener that writes each change back into the scene map and the ticket's selection
 * list. That listener rolls back any pick that would push the map past 15 matches and sends
 * handler message 0 after accepted changes. The ticket is shared with the caller and can be
 * replaced through upinitTicket.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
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

/**
 * 胜负列表：选项 3 表示主胜，0 表示主负
 */
public class JCPL76DcListAdapter extends DCListAdapter {


    protected int SELECT_SP = 0;
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

    /**
     * Holder of the row most recently bound; each getChildView call overwrites it, so per-row
     * callbacks must capture their own references.
     */
    JCPL76DcListAdapter.ChildHolder cholder = null;
    /**
     * Bean of the most recently bound row; the selection listener fetches its own bean instead of
     * reading this field.
     */
    DCMessBean itemMB = null;
    protected LayoutInflater inflater;
    protected Context ctx;
    protected List<Object> groupAllArray;
    protected JCListView listView;
    protected Handler mHandler;
    public MGridView[] mgv = new MGridView[3];
    public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];
    /**
     * Lottery id copied from the ticket at construction time.
     */
    protected int CHILD_SALESTYPE;
    protected TicketBean ticket;

    /**
     * Fields are set only when both ticket and groupArray are non-null, and getChildView depends
     * on inflater, ticket and mHandler, so callers must pass a non-null ticket and group list.
     */
    public JCPL76DcListAdapter(Context context, List<Object> groupArray, JCListView listView, Handler mHandler, TicketBean ticket) {
        super(context, groupArray, listView);
        if (ticket != null && groupArray != null) {
            this.inflater = LayoutInflater.from(context);
            this.groupAllArray = groupArray;
            this.listView = listView;
            this.mHandler = mHandler;
            this.ticket = ticket;
            this.ctx = context;
            this.CHILD_SALESTYPE = ticket.getLotteryId();
        }
    }

    /**
     * Caches the view lookups for one row layout so recycled rows skip findViewById; only the
     * fields looked up in the constructor get a value.
     */
    class ChildHolder {
        public ChildHolder(View view) {
            home_layout = (LinearLayout) view.findViewById(R.id.home_layout);
            r_tv = (TextView) view.findViewById(R.id.rtv);
            item_gv = (MGridView) view.findViewById(R.id.item_gv);
            item_gv.setMiniNum(0);
            item_gv.setMaxNum(0);
            xa = (TextView) view.findViewById(R.id.xa);
            xb = (TextView) view.findViewById(R.id.xb);
            xc = (TextView) view.findViewById(R.id.xc);
            iv_line = (ImageView) view.findViewById(R.id.iv_line);
            name = (TextView) view.findViewById(R.id.name);
            session = (TextView) view.findViewById(R.id.session);
            time = (TextView) view.findViewById(R.id.time);

            ratio_show_tv = (TextView) view.findViewById(R.id.ratio_show_tv);
            open_show = (RelativeLayout) view.findViewById(R.id.jc_c_openbtn);
            item_item_layout = (LinearLayout) view.findViewById(R.id.item_item_layout);

        }

        TextView cb0;
        TextView cb1;
        TextView cb3;
        TextView ke;
        TextView r_ch0;
        TextView r_ch1;
        TextView r_ch3;
        TextView select_score;
        TextView title;
        TextView zhu;
        LinearLayout home_layout;
        MGridView item_gv;
        TextView r_tv;// 让球线
        TextView xa;
        TextView xb;
        TextView xc;
        ImageView iv_line;
        TextView name;
        TextView session;
        TextView time;


        TextView ratio_show_tv;
        RelativeLayout open_show;
        LinearLayout item_item_layout;

    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Passing parent with false takes layout params from the list without attaching the view,
        // which the adapter's caller does.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose_dc_itemview, parent, false);
            cholder = new JCPL76DcListAdapter.ChildHolder(convertView);
            convertView.setTag(cholder);
        } else {
            // A recycled row still shows the previous match's picks, so they are cleared here and
            // restored from the ticket further down.
            MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<String>());
            mv.notifyDataSetChanged();
        }

        cholder = (JCPL76DcListAdapter.ChildHolder) convertView.getTag();


        itemMB = (DCMessBean) getChild(groupPosition, childPosition);
        String name = itemMB.getLeagueEvent();
        String time = itemMB.getGameTime();
        // Keeps the text after the first space and then drops the last three characters, so a time
        // part such as "20:30:00" becomes "20:30" before " 截止" is appended.
        if (time.contains(" ")) {
            time = time.split(" ")[1];
        }
        if (!StringUtils.isBlank(time) && time.length() > 3) {
            time = (String) time.subSequence(0, time.length() - 3);
        }
        time += " 截止";
        String session = String.valueOf(itemMB.getGameNo());

        // Pads the game number to at least three digits, so 7 shows as "007" while 1234 stays
        // "1234".
        String formattedGameNo = new DecimalFormat("000").format(itemMB.getGameNo());

        // The game number, turned into a string, is the key for this match in the ticket's scene
        // map.
        int issuekey = itemMB.getGameNo();

        // The league colour is stored as hex without '#', so the prefix is added before parsing.
        if(isLeagueColor(itemMB.getLeagueColor())){
            String RGBStr = "#"+itemMB.getLeagueColor();
            Color c = new Color();
            int parseColor = Color.parseColor(RGBStr);
            cholder.name.setBackgroundColor(parseColor);
        }

        List<View> customItems = new ArrayList<View>();
        String[] spStr;
        String A = "";
        String B = "";
        // Only the first two comma-separated odds are used, for example "1.85,2.10" gives A="1.85"
        // and B="2.10"; a blank SP leaves both empty, so the cells show only their labels.
        if(!StringUtils.isBlank(itemMB.getNowSp())){
            spStr = itemMB.getNowSp().split(",");
            if(spStr!=null){
                for(int i = 0;i<spStr.length;i++){
                    switch (i) {
                        case 0:
                            A+=spStr[i];
                            Log.i("sjs", "A"+A);
                            break;
                        case 1:
                            B+=spStr[i];
                            Log.i("sjs", "B"+B);
                            break;
                        default:
                            break;
                    }
                }
            }
        }



        String hostTeam = itemMB.getHostTeam();
        if (hostTeam.length() > textsize) {
            hostTeam = hostTeam.substring(0, 3);
        }
        // First cell, home win; unSelectText fills the NAME+SP placeholder of the style template,
        // while selectText is the plain label.
        ScoreItem scoreItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
        scoreItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        scoreItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
        scoreItem.showSideBoundary(1, 1, 1, 1);
        scoreItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
        scoreItem.unSelectText = toStringHtmlStyle(App.res.getString(R.string.jc_dcsfgg_style),
                new String[]{"NAME+SP"}, new String[]{"主胜"+A});
        scoreItem.selectText = "主胜"+A;
        scoreItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
        scoreItem.getTitleTextView().setVisibility(View.VISIBLE);
        // The cell title shows the host rank and the shortened host name, built by getPKTitle.
        scoreItem.getTitleTextView().setText(Html.fromHtml(JCPL76DcListAdapter.getPKTitle(itemMB.getHostRank(), hostTeam)));
        customItems.add(scoreItem);

        // The guest name is cut to its first three characters.
        String guestTeam = itemMB.getGuestTeam();
        if (guestTeam.length() > 3) {
            guestTeam = guestTeam.substring(0, 3);
        }
        // Second cell, home loss, built the same way with the guest's rank, name and odds.
        scoreItem = new ScoreItem(ctx, R.color.red_d72d16, R.color.white_6f);
        scoreItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        scoreItem.setLineColors(R.color.red_d72d16, R.color.white_6f);
        scoreItem.showSideBoundary(1, 1, 1, 1);
        scoreItem.getTextView().setPadding(0, DensityUtil.dip2px(ctx, 8), 0, DensityUtil.dip2px(ctx, 8));
        scoreItem.unSelectText = toStringHtmlStyle(App.res.getString(R.string.jc_dcsfgg_style),
                new String[]{"NAME+SP"}, new String[]{"主负"+B});
        scoreItem.selectText = "主负"+B;
        scoreItem.getTitleTextView().setPadding(0, 0, 0, DensityUtil.dip2px(ctx, 4));
        scoreItem.getTitleTextView().setVisibility(View.VISIBLE);
        scoreItem.getTitleTextView().setText(Html.fromHtml(JCPL76DcListAdapter.getPKTitle(itemMB.getGuestRank(), guestTeam)));
        customItems.add(scoreItem);

        cholder.item_gv.setNumColumns(2);
        // The keys "3" and "0" map in order onto the two cells, and they are the values that end
        // up in selectedBalls and in the scene map.
        cholder.item_gv.simpleInit(Arrays.asList("3", "0"), customItems);
        cholder.item_gv.setHorizontalSpacing(40);

        setConcedePointsText(cholder.r_tv, String.valueOf(itemMB.getHand()));

        // The league name is cut to textsize characters before display.
        if (!StringUtils.isBlank(name)) {
            if (name.length() > textsize) {
                name = name.substring(0, textsize);
            }
            cholder.name.setText(name);
        }
        if (!StringUtils.isBlank(formattedGameNo)) {
            cholder.session.setText(formattedGameNo);
        }
        if (!StringUtils.isBlank(time)) {
            cholder.time.setText(time);
        }


        // The divider is hidden under the last match of each group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }

        // Restores saved picks, adding only keys not already selected, so rebinding never creates
        // duplicates; without saved picks the grid is cleared and the match is dropped from the
        // selection list, keeping the list in line with the map.
        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
            for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(String.valueOf(issuekey))).size(); i++) {
                if (-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
                    cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
                }
            }
        } else {
            cholder.item_gv.clear();
            if (null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().remove(itemMB);
            }
        }

        // This is a final local because the runnable and the listener outlive this call, while
        // cholder is overwritten by later rows.
        final MGridView rowGrid = cholder.item_gv;
        // Posting to the handler runs the refresh after this call returns, once the restored
        // selection is in place.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                rowGrid.notifyDataSetChanged();
            }
        });



        // A new listener is set on every bind, replacing the one a recycled view held, and it
        // captures this row's group and child position.
        cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

            @Override
            public void onActionUp(List<String> selectedBalls) {

                // The bean is fetched again from the captured positions, because the itemMB field
                // points at whichever row was bound last.
                DCMessBean itemMB = (DCMessBean) getChild(groupPosition,
                        childPosition);
                // The order's ware issue is taken from the match that was just touched.
                App.order.setWareIssue(itemMB.getWareNo());

                // With no picks left, the match is removed from both the scene map and the
                // selection list.
                if (selectedBalls == null || selectedBalls.size() <= 0) {

                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                    }
                    if (null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                        ticket.getSelectObject().remove(itemMB);
                    }

                    // 已选场次超过15场，清除本场的选择
                } else if (ticket.getSceneMap().size() > 15) {
                    // Clearing selectedBalls and notifying the grid empties the row on screen.
                    ticket.removeObject(itemMB);
                    selectedBalls.clear();
                    rowGrid.notifyDataSetChanged();

                } else {
                    // The match is added to the selection list only once, and the map stores the
                    // passed list object itself, so later changes to that list show through the
                    // map.
                    if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
                        ticket.getSelectObject().add(itemMB);
                    }
                    ticket.getSceneMap().put(String.valueOf(itemMB.getGameNo()), selectedBalls);
                    mHandler.sendEmptyMessage(0);
                    // 加入本场后超过15场，撤销本场并提示
                    if (ticket.getSceneMap().size() > 15) {
                        // Example: with 15 matches stored, a pick on a 16th makes the map size 16,
                        // so the pick is rolled back and the early return skips the final message.
                        ticket.removeObject(itemMB);
                        selectedBalls.clear();
                        rowGrid.notifyDataSetChanged();
                        MyToast.showToast(ctx, "允许选择场数最多为15场!");
                        return;
                    }
                }

                // Sends message 0 while the map holds 15 matches or fewer; otherwise removes this
                // match from the map and the list and warns the user.
                if (ticket.getSceneMap().size() <= 15) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                    }
                    if (null != ticket.getSelectObject() && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                        ticket.getSelectObject().remove(itemMB);
                    }
                    MyToast.showToast(ctx, "允许选择场数最多为15场!");
                }

            }
        });


        return convertView;
    }

    @Override
    public void upinitTicket(TicketBean ticket) {
        super.upinitTicket(ticket);
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    // 排名为空时只显示队名，否则按样式拼接排名和队名（队名为空显示 "--"）
    public static String getPKTitle(String rk, String n) {
        // Example: rk "3" with n "Team" fills DP with "3" and NAME with "Team" in the style
        // template; a blank rk returns n unchanged, even when n is blank. The result is passed to
        // Html.fromHtml, so the template may hold markup.
        String rkStr = "";
        String result = "";
        if (StringUtils.isBlank(rk)) {
            rkStr = n;
            result = rkStr;
        } else {
            if (StringUtils.isBlank(n)) {
                n = "--";
            }
            // replaceEach replaces every occurrence of each placeholder in a single pass.
            result = StringUtils.replaceEach(
                    App.res.getString(R.string.jclq_item_titletext_style),
                    new String[]{"DP", "NAME"},
                    new String[]{rk, n});
        }
        return result;
    }

}
