/*
 * Binds each match row of an expandable list, showing league, zero-padded game number, cutoff
 * time, the two team names and a three-column grid of up to nine selectable options built from the
 * match's comma-separated odds string. All selection state lives in the shared TicketBean. Its
 * scene map, keyed by the game number as text, holds the chosen tags, and its select-object list
 * holds the chosen DCMessBean. getChildView first restores the grid from the scene map, then the
 * grid's action-up listener writes changes back, keeps the map at no more than 15 matches and
 * signals the handler with an empty message 0. upinitTicket replaces the ticket that both paths
 * read.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.view.customview.CTableItem;
import com.taldano.happypool.view.customview.CheckBoxGroup;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL48DcListAdapter extends DCListAdapter {
    private static final String TAG = "JCDCPL45ListAdapter";

    /**
     * Nine option labels; getOptionHtmlText indexes this by grid position, so the index must stay
     * in 0..8, and entry i is paired with tags[i].
     */
    public static String[] textStrs = new String[] { "胜-胜", "胜-平", "胜-负",
            "平-胜", "平-平", "平-负", "负-胜", "负-平", "负-负" };
    /**
     * Selection values written into the grid and stored in the ticket's scene map, in the same
     * order as textStrs, so the tag at position i identifies the option shown in cell i.
     */
    public static String[] tags = new String[] { "33", "31", "30", "13", "11",
            "10", "03", "01", "00" };
    protected int SELECT_SP = 0;
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();;

    /**
     * Overwritten on every getChildView call, so they refer to whichever row was bound last; the
     * listeners below re-fetch the match from their captured positions instead of reading these
     * fields.
     */
    JCPL48DcListAdapter.ChildHolder cholder = null;
    DCMessBean itemMB = null;
    public MGridView[] mgv = new MGridView[3];
    public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];
    protected LayoutInflater inflater;
    protected List<Object> groupAllArray;
    protected JCListView listView;
    protected TicketBean ticket;
    protected Context ctx;
    protected int CHILD_SALESTYPE;
    protected Handler mHandler;

    public JCPL48DcListAdapter(Context ctx, List<Object> groupAllArray,
                               JCListView listView, Handler mhandler, TicketBean ticket) {
        super(ctx, groupAllArray, listView);

        // With a null ticket or list the fields below stay unset, leaving inflater, ticket and
        // mHandler null for any later getChildView call.
        if (ticket == null || groupAllArray == null)
            return;
        inflater = LayoutInflater.from(ctx);
        this.groupAllArray = groupAllArray;
        this.listView = listView;
        mHandler = mhandler;
        this.ticket = ticket;
        this.ctx = ctx;
        // Lottery id of the ticket, read once at construction; a ticket passed later to
        // upinitTicket does not update it.
        this.CHILD_SALESTYPE = ticket.getLotteryId();

    }

    /**
     * Parses a leading yyyy-MM-dd date and returns it with the full weekday name in the Chinese
     * locale, dropping any time of day; blank input, or input that fails to parse, is returned
     * unchanged.
     */
    public static String getDay(String time) {
        if (!StringUtils.isBlank(time)) {

            try {

                java.util.Date d = new SimpleDateFormat("yyyy-MM-dd")
                        .parse(time);

                long l = d.getTime();

                Calendar c = Calendar.getInstance();

                c.clear();

                c.setTimeInMillis(l);

                Formatter f = new Formatter(Locale.CHINA);

                // %1$tA formats the weekday name in the Formatter's locale, so the suffix is
                // always Chinese whatever the device locale.
                time = f.format("%1$tY-%1$tm-%1$td %1$tA", c).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose45_itemview,
                    parent, false);
            cholder = new JCPL48DcListAdapter.ChildHolder(convertView);
            convertView.setTag(cholder);
        } else {
            // A recycled row still shows the previous match's picks, so the grid's selection is
            // emptied before this match is bound to it.
            MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<String>());
            mv.notifyDataSetChanged();
        }
        cholder = (JCPL48DcListAdapter.ChildHolder) convertView.getTag();
        final MGridView itemGv = cholder.item_gv;

        itemMB = (DCMessBean) getChild(groupPosition, childPosition);

        String stm = itemMB.getGameTime();
        // Takes the second space-separated token and drops its last three characters, so a time
        // token such as 20:30:00 becomes 20:30, followed by the cutoff suffix.
        if (!StringUtils.isBlank(stm) && stm.length() > 3 && stm.contains(" ")) {
            stm = stm.split(" ")[1];
            stm = (String) stm.subSequence(0, stm.length() - 3);
            stm = stm + "截止";
        }
        final String ds = String.valueOf(itemMB.getGameNo());

        final int issuekey = itemMB.getGameNo();
        String sn = itemMB.getLeagueName();

        // Pads the game number to three digits, so 7 is shown as 007 and 123 as 123.
        String ln = new DecimalFormat("000").format(itemMB.getGameNo());

        // The stored colour lacks the leading hash that Color.parseColor needs, so one is
        // prepended; the background is left as-is when isLeagueColor rejects the value.
        if (isLeagueColor(itemMB.getLeagueColor())) {
            String RGBStr = "#" + itemMB.getLeagueColor();
            Color color = new Color();
            cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
        }

        String h = itemMB.getHostTeam();
        if (!StringUtils.isBlank(h)) {
            // Team names longer than four characters are cut to their first four.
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
        List<View> customItems = new ArrayList<View>();
        List<String> simplList = new ArrayList<String>();
        // Each comma-separated odds value becomes one grid cell; a blank odds string leaves both
        // lists empty, and the grid is then initialised with no cells.
        if (!StringUtils.isBlank(itemMB.getNowSp())) {
            String spStr[] = itemMB.getNowSp().split(",");
            if (spStr != null && spStr.length != 0) {
                for (int i = 0; i < spStr.length; i++) {
                    CTableItem mCTableItem = new CTableItem(ctx,
                            R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9,
                            R.color.white_6f);
                    // Picks border flags by position in a three-column layout: cells 2 and 5 end
                    // the first two rows, 6 and 7 lie in the last row, 8 is the final cell, and
                    // the rest share one pattern.
                    if (i == 2 || i == 5) {
                        mCTableItem.showSideBoundary(1, 1, 1, -1);
                    } else if (i >= 6) {
                        if (i == 8) {

                            mCTableItem.showSideBoundary(1, 1, 1, 1);
                        } else {
                            mCTableItem.showSideBoundary(1, -1, 1, 1);
                        }
                    } else {
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                    }
                    // Both HTML variants are kept on the cell so it can switch between them on
                    // selection; the cell is first shown in its unselected form.
                    mCTableItem.selectText = getOptionHtmlText(true, i,
                            spStr[i]);
                    mCTableItem.unSelectText = getOptionHtmlText(false, i,
                            spStr[i]);
                    mCTableItem.getTextView().setText(
                            Html.fromHtml(getOptionHtmlText(false, i, spStr[i])));
                    mCTableItem.setClick(true);
                    // Only the first nine cells get a tag; with ten odds values there are ten
                    // cells but nine tags, so the size check below skips grid setup.
                    if (tags.length > i)
                        simplList.add(tags[i]);
                    customItems.add(mCTableItem);
                }
            }
        }
        if (simplList.size() == customItems.size()) {
            cholder.item_gv.simpleInit(simplList, customItems);
            cholder.item_gv.setNumColumns(3);
        }
        if (!StringUtils.isBlank(sn)) {
            // League names are truncated to textsize characters before display.
            if (sn.length() > textsize) {
                sn = sn.substring(0, textsize);
            }
            cholder.name.setText(sn);
        }
        if (!StringUtils.isBlank(ln)) {
            cholder.session.setText(ln);
        }

        if (!StringUtils.isBlank(stm)) {
            cholder.time.setText(stm);
        }
        // The divider is hidden under the last match of each group only.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }

        System.out.println("JCDCPL45ListAdapterissuekey " + issuekey
                + " | SceneMap : " + ticket.getSceneMap().toString());

        // Restore the selections stored for this match into the grid
        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
                && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
            // Copies each stored tag into the grid's selected list unless it is already there, so
            // re-binding the same row does not duplicate selections.
            for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
                if (-1 == cholder.item_gv.getSelectedBalls().indexOf(
                        ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
                    cholder.item_gv
                            .getSelectedBalls()
                            .add((ticket.getSceneMap().get(
                                    String.valueOf(issuekey))).get(i));
                }
            }
        } else {
            // No stored picks for this match: the grid is cleared and the match is dropped from
            // both the select-object list and the scene map, keeping the two in step.
            cholder.item_gv.clear();

            if (ticket.getSelectObject() != null
                    && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().remove(itemMB);
            }
            if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
                ticket.getSceneMap().remove(String.valueOf(issuekey));
            }
        }

        // Posted rather than called directly, so the grid refreshes after this binding returns, on
        // the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                itemGv.notifyDataSetChanged();
            }
        });
        cholder.item_gv
                .setActionUpListener(new MGridView.ActionUpListener() {

                    @Override
                    public void onActionUp(List<String> tags) {
                        // Re-fetched from the captured positions because the itemMB field may by
                        // now belong to another row.
                        DCMessBean itemMB = (DCMessBean) getChild(
                                groupPosition, childPosition);

                        System.out.println("jc----0--->" + itemMB.getGameNo()
                                + "|" + tags);

                        // Any non-null list, empty included, takes this branch; only a null list
                        // reaches the removal branch further down.
                        if (tags != null && tags.size() >= 0) {
                            App.order.setWareIssue(itemMB.getWareNo());

                            if (15 >= ticket.getSceneMap().size()) {

                                if (tags.size() > 0) {
                                    // Stores the listener's own list object, replacing any earlier
                                    // picks for this game number, so clearing tags later also
                                    // empties the stored value while it remains in the map.
                                    ticket.getSceneMap().put(
                                            String.valueOf(itemMB.getGameNo()),
                                            tags);
                                    if (-1 == ticket.getSelectObject().indexOf(
                                            itemMB)) {
                                        ticket.getSelectObject().add(itemMB);
                                    }
                                } else {
                                    // An empty selection counts as deselecting the match, so it
                                    // leaves both the select-object list and the scene map.
                                    if (-1 != ticket.getSelectObject()
                                            .indexOf(itemMB)) {
                                        ticket.getSelectObject().remove(itemMB);
                                    }
                                    if (ticket
                                            .getSceneMap()
                                            .containsKey(
                                                    String.valueOf(itemMB
                                                            .getGameNo()))) {
                                        ticket.getSceneMap()
                                                .remove(String
                                                        .valueOf(itemMB
                                                                .getGameNo()));
                                    }
                                }
                                if (ticket.getSceneMap().size() > 15) {
                                    ticket.removeObject(itemMB);
                                    tags.clear();
                                    itemGv.notifyDataSetChanged();
                                    MyToast.showToast(ctx, "允许选择场数最多为15场!");
                                    return;
                                }
                            } else {
                                // The map already held more than 15 matches before this touch, so
                                // this match's selection is discarded and the grid refreshed.
                                ticket.removeObject(itemMB);
                                tags.clear();
                                itemGv.notifyDataSetChanged();
                            }
                        } else {
                            System.out.println("jc---2--remove-->"
                                    + itemMB.getGameNo());
                            if (ticket.getSceneMap().containsKey(
                                    String.valueOf(itemMB.getGameNo()))) {
                                ticket.getSceneMap().remove(
                                        String.valueOf(itemMB.getGameNo()));
                            }
                            if (ticket.getSelectObject() != null
                                    && -1 != ticket.getSelectObject().indexOf(
                                    itemMB)) {
                                ticket.getSelectObject().remove(itemMB);
                            }
                        }

                        // Checks again after the update: at 15 or fewer the handler gets message
                        // 0, otherwise this match is taken back out of both structures and the
                        // limit toast is shown.
                        if (15 >= ticket.getSceneMap().size()) {
                            mHandler.sendEmptyMessage(0);
                        } else {
                            if (ticket.getSceneMap().containsKey(
                                    String.valueOf(itemMB.getGameNo()))) {
                                ticket.getSceneMap().remove(
                                        String.valueOf(itemMB.getGameNo()));
                            }
                            if (ticket.getSelectObject() != null
                                    && -1 != ticket.getSelectObject().indexOf(
                                    itemMB)) {
                                ticket.getSelectObject().remove(itemMB);
                            }
                            MyToast.showToast(ctx, "允许选择场数最多为15场!");
                        }

                    }
                });

        // The analysis link is hidden for matches whose match id is 0.
        if (itemMB.getMatchId() == 0) {
            invsible(cholder.analyze_tv);
        } else {
            show(cholder.analyze_tv);
        }
        // Forwards the clicked view and this row's match to monBtnOnClickListener, doing nothing
        // when no listener is set or the child is null.
        cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DCMessBean itemMB = (DCMessBean) getChild(groupPosition,
                        childPosition);

                if (monBtnOnClickListener != null && itemMB != null) {
                    monBtnOnClickListener.onClick(v, itemMB);
                }
            }

        });

        return convertView;
    }

    /**
     * A null ticket is still passed to the superclass, but this adapter keeps its previous ticket.
     */
    @Override
    public void upinitTicket(TicketBean ticket) {
        super.upinitTicket(ticket);
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    /**
     * Fills the NAME and SP placeholders of the selected or unselected string resource. For
     * example i = 0 with odds 1.85 yields the first label and 1.85, and a blank odds value is
     * shown as "--".
     */
    public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
        if (StringUtils.isBlank(sp)) {
            sp = "--";
        }
        return isSelect ? StringUtils.replaceEach(
                App.res.getString(R.string.jc_729item_selectText_style),
                new String[] { "NAME", "SP" }, new String[] { textStrs[i], sp })
                : StringUtils.replaceEach(
                App.res.getString(R.string.jc45text_style),
                new String[] { "NAME", "SP" }, new String[] {
                        textStrs[i], sp });
    }

    /**
     * Caches a match row's views so a recycled row skips the findViewById lookups; the grid's
     * minimum and maximum are both set to 0 when the holder is built.
     */
    class ChildHolder {

        TextView title;
        LinearLayout home_layout;
        MGridView item_gv;
        TextView name, session, time, zhu, ke, xa, xb, xc;
        LinearLayout item_item_layout;
        ImageView iv_line;
        TextView analyze_tv;

        public ChildHolder(View v) {
            home_layout = (LinearLayout) v.findViewById(R.id.home_layout);
            item_gv = (MGridView) v.findViewById(R.id.item_gv);
            item_gv.setMiniNum(0);
            item_gv.setMaxNum(0);
            name = (TextView) v.findViewById(R.id.name);
            session = (TextView) v.findViewById(R.id.session);
            time = (TextView) v.findViewById(R.id.time);
            zhu = (TextView) v.findViewById(R.id.zhu);
            ke = (TextView) v.findViewById(R.id.ke);
            iv_line = (ImageView) v.findViewById(R.id.iv_line);
            analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
            xa = (TextView) v.findViewById(R.id.xa);
            xb = (TextView) v.findViewById(R.id.xb);
            xc = (TextView) v.findViewById(R.id.xc);
            item_item_layout = (LinearLayout) v
                    .findViewById(R.id.item_item_layout);
        }
    }

    /**
     * Caches the title and image text views of a group header row, looked up once per inflated
     * header view.
     */
    public class GroupHolder {

        public GroupHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
            gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);

        }

        public TextView title;
        public TextView gp_img;
    }

}
