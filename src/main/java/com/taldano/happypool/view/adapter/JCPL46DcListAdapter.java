/*
 * Binds match rows of an expandable list: each child shows league, zero-padded game number,
 * deadline time, shortened team names and a grid of up to four odds options built from the bean's
 * comma-separated SP string. The picks for a match are stored in the ticket's scene map, keyed by
 * game number, and the bean goes into the ticket's select list. The scene map is capped at 15
 * matches. After a change is accepted, the handler gets message 0. On every bind, getChildView
 * restores the grid's picks from the scene map, so the ticket is the only lasting record of what
 * is selected.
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

public class JCPL46DcListAdapter extends DCListAdapter {

    /**
     * Used only as the prefix of the debug print in getChildView.
     */
    private static final String TAG="JCDCPL45ListAdapter";
    protected LayoutInflater inflater;
    protected Handler mHandler;
    protected TicketBean ticket;
    protected Context ctx;
    protected List<Object> groupAllArray;
    /**
     * Option labels, matched by index with tags and with the position of each value in the SP
     * string; getOptionHtmlText reads this array by that index, so it must stay within 0 to 3.
     */
    public static String[] textStrs = {"上单", "上双", "下单", "下双"};
    /**
     * Keys that the grid stores for the chosen options; these are the strings kept in the ticket's
     * scene map lists.
     */
    public static String[] tags = new String[]{"31", "32", "11", "12"};
    protected int CHILD_SALESTYPE = 0;
    protected JCListView listView;
    protected int SELECT_SP = 0;
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();
    /**
     * Overwritten on every getChildView call, so the listeners below fetch their bean again by
     * position instead of reading these fields.
     */
    JCPL46DcListAdapter.ChildHolder cholder = null;
    DCMessBean itemMB = null;
    public MGridView[] mgv = new MGridView[3];

    public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];
    public JCPL46DcListAdapter(Context context, List<Object> groupArray,
                                  JCListView listView, Handler mHandler, TicketBean ticket) {
        super(context,groupArray,listView);
        // With a null ticket or group array the fields stay unset, and getChildView, which uses
        // inflater, mHandler and ticket, depends on them being set.
        if (ticket == null || groupArray == null) {
            return;
        }
        inflater = LayoutInflater.from(context);
        groupAllArray = groupArray;
        this.listView = listView;
        this.mHandler = mHandler;
        this.ticket = ticket;
        ctx = context;
        CHILD_SALESTYPE = ticket.getLotteryId();



    }

    /**
     * Parses a yyyy-MM-dd string and formats it back as the same date followed by the full weekday
     * name in the Chinese locale; blank or unparsable input is returned unchanged.
     */
    public static String getDay(String StrDate)
    {
        if(!StringUtils.isBlank(StrDate)) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(StrDate);
                long times = date.getTime();
                Calendar cd = Calendar.getInstance();
                cd.clear();
                cd.setTimeInMillis(times);
                StringBuilder theDay = new StringBuilder();
                Formatter ft = new Formatter(theDay, Locale.CHINA);
                ft.format("%1$tY-%1$tm-%1$td %1$tA", cd);

                return theDay.toString();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return StrDate;
    }
    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             final ViewGroup parent) {

        // A recycled row first has its grid selection reset to an empty list, so the previous
        // match's picks are not shown before the scene map is reapplied below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose45_itemview,
                    parent, false);

            cholder = new JCPL46DcListAdapter.ChildHolder(convertView);
            convertView.setTag(cholder);
        } else {
            MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<String>());
            mv.notifyDataSetChanged();

        }
        cholder = (JCPL46DcListAdapter.ChildHolder) convertView.getTag();

        itemMB = (DCMessBean) getChild(groupPosition,
                childPosition);
        // Keeps only the time after the first space and drops the last three characters, e.g. "X
        // 20:30:00" gives "20:30" plus the deadline suffix; strings without a space are left as
        // they are.
        String stm = itemMB.getGameTime();
        if (!StringUtils.isBlank(stm)) {
            if (stm.length() > 3 && stm.contains(" ")) {
                String [] strs = stm.split(" ");
                stm = strs[1];
                stm = (String) stm.subSequence(0, stm.length() - 3);
                stm += "截止";
            }
        }

        String sessionNo = String.valueOf(itemMB.getGameNo());
        int issue=itemMB.getGameNo();

        String sn = itemMB.getLeagueName();
        // Pads the game number to at least three digits, e.g. 7 gives "007" and 1234 stays "1234".
        String ln =  new DecimalFormat("000").format(itemMB.getGameNo());

        // The colour is prefixed with "#" for Color.parseColor, which throws
        // IllegalArgumentException on a malformed value, so it is parsed only when isLeagueColor
        // accepts it.
        if(isLeagueColor(itemMB.getLeagueColor())){
            String RGBStr = "#"+itemMB.getLeagueColor();
            int revolveColor = Color.WHITE;
            revolveColor = Color.parseColor(RGBStr);
            cholder.name.setBackgroundColor(revolveColor);
        }
        String  hostTeamStr = itemMB.getHostTeam();

        if (!StringUtils.isBlank(hostTeamStr)) {
            // Team names are cut to their first four characters so they fit the row.
            if (hostTeamStr.length() > 4) {
                hostTeamStr = hostTeamStr.substring(0, 4);
            }
            cholder.zhu.setText(hostTeamStr);
        }
        String guestTeamStr = itemMB.getGuestTeam();
        if (!StringUtils.isBlank(guestTeamStr)) {
            if(guestTeamStr.length()>4)guestTeamStr = guestTeamStr.substring(0,4);
            cholder.ke.setText(guestTeamStr);
        }
        List<View> customItems = new ArrayList<View>();

        List<String> simplList = new ArrayList<String>();
        // Each comma-separated SP value becomes one clickable cell with a selected and an
        // unselected HTML text. The fourth cell (i == 3) also draws its right boundary, e.g.
        // "1.5,2.0,3.1,4.2" gives four cells keyed 31, 32, 11, 12.
        if (!StringUtils.isBlank(itemMB.getNowSp())) {

            String[] spStr = itemMB.getNowSp().split(",");
            if (null == spStr || spStr.length == 0) {

            } else {
                for (int i = 0; i < spStr.length; i++) {
                    CTableItem mCTableItem = new CTableItem(ctx,
                            R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9,
                            R.color.white_6f);
                    if(i==3){
                        mCTableItem.showSideBoundary(1, 1, 1, 1);
                    }else{
                        mCTableItem.showSideBoundary(1, -1, 1, 1);
                    }
                    mCTableItem.selectText =  getOptionHtmlText(true,i,spStr[i]);
                    mCTableItem.unSelectText = getOptionHtmlText(false,i,spStr[i]);

                    mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false,i,spStr[i])));
                    mCTableItem.setClick(true);
                    // Only the first four values get a tag, so a longer SP string leaves the two
                    // lists unequal in size.
                    if (tags.length > i) {
                        simplList.add(tags[i]);
                    }
                    customItems.add(mCTableItem);
                }
            }
        }

        // The grid is built only when each cell has a tag; otherwise it keeps its previous
        // content.
        if(simplList.size()==customItems.size()){
            cholder.item_gv.simpleInit(simplList, customItems);
        }
        if (!StringUtils.isBlank(sn)) {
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

        // The separator line is hidden under the last child of a group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }

        int issuekey = itemMB.getGameNo();
        System.out.println(TAG+"issuekey "+issuekey+" | SceneMap : "+ticket.getSceneMap().toString());
        // Stored picks for this game are merged into the grid's selected list without duplicates.
        // Without stored picks the grid is cleared and any stale entry for this bean is dropped
        // from the ticket.
        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
                && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
            for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
                if (-1 == ((cholder.item_gv.getSelectedBalls()).indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i)))) {
                    cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
                }

            }

        } else {
            cholder.item_gv.clear();
            if(null != ticket.getSelectObject()&&-1 != ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().remove(itemMB);
            }
            if(ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
                ticket.getSceneMap().remove(String.valueOf(issuekey));
            }
        }

        final MGridView gridView = cholder.item_gv;
        // The redraw is posted through the handler, so it runs after this bind on the handler's
        // thread with the selection already restored.
        mHandler.post(new Runnable() {
            public void run() {
                gridView.notifyDataSetChanged();
            }
        });


        cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

            @Override
            public void onActionUp(List<String> selectedBalls) {
                // The bean is fetched by the captured positions because the itemMB field may by
                // now point to another row.
                DCMessBean itemMB = (DCMessBean) getChild(
                        groupPosition, childPosition);
                System.out.println("jc----0--->" + itemMB.getGameNo() + "|" + selectedBalls);
                if (selectedBalls == null || selectedBalls.size() < 0) {

                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                        System.out.println("jc--remove-key--->" + itemMB.getGameNo());
                    }

                    if(null != ticket.getSelectObject()&& -1 != ticket.getSelectObject().indexOf(itemMB))
                        ticket.getSelectObject().remove(itemMB);

                }else {
                    // The ware number goes into the global order before the 15-match check, so it
                    // is set even when the pick is rejected.
                    App.order.setWareIssue(itemMB.getWareNo());
                    // Once more than 15 matches are stored, any new pick is undone: the bean is
                    // removed from the ticket and the grid is emptied.
                    if (ticket.getSceneMap().size() > 15) {
                        ticket.removeObject(itemMB);
                        selectedBalls.clear();
                        gridView.notifyDataSetChanged();
                    } else {
                        if (selectedBalls.size() > 0) {
                            // The grid's own list is stored as the value, while an empty selection
                            // removes both the map entry and the bean.
                            ticket.getSceneMap().put(String.valueOf(itemMB.getGameNo()), selectedBalls);
                            if(-1 == ticket.getSelectObject().indexOf(itemMB))
                                ticket.getSelectObject().add(itemMB);
                        } else {
                            if(-1 != ticket.getSelectObject().indexOf(itemMB))
                                ticket.getSelectObject().remove(itemMB);
                            if(ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo())))
                                ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                        }

                        // A pick that makes the map exceed 15 entries is rolled back with a toast,
                        // and the method returns before the handler is notified.
                        if (ticket.getSceneMap().size() > 15) {
                            ticket.removeObject(itemMB);
                            selectedBalls.clear();
                            gridView.notifyDataSetChanged();
                            MyToast.showToast(ctx, "允许选择场数最多为15场!");
                            return;
                        }
                    }
                }
                // Message 0 tells the handler the selection changed. The else branch removes this
                // game again if the map is still over the limit.
                if (ticket.getSceneMap().size() <= 15) {
                    mHandler.sendEmptyMessage(0);

                } else {
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo())))
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                    if(null != ticket.getSelectObject()&& -1 != ticket.getSelectObject().indexOf(itemMB))
                        ticket.getSelectObject().remove(itemMB);
                    MyToast.showToast(ctx, "允许选择场数最多为15场!");

                }
            }
        });

        // The analysis link is hidden when the match id is 0; a click passes the bean to
        // monBtnOnClickListener only when one is set.
        if (itemMB.getMatchId() == 0) {
            invsible(cholder.analyze_tv);
        } else {
            show(cholder.analyze_tv);
        }
        cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DCMessBean itemMB = (DCMessBean) getChild(groupPosition, childPosition);
                if (monBtnOnClickListener != null && itemMB != null)
                    monBtnOnClickListener.onClick(v, itemMB);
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

    /**
     * Replaces the NAME and SP placeholders in one of two string-resource templates, chosen by
     * isSelect, with the label at index i and the odds, or "--" when the odds are blank; the
     * result is rendered with Html.fromHtml.
     */
    public static String getOptionHtmlText( boolean isSelect,int i, String sp) {
        if (StringUtils.isBlank(sp))
            sp = "--";
        return isSelect ?
                StringUtils.replaceEach(App.res.getString(R.string.jc_729item_selectText_style),
                        new String[] { "NAME", "SP" },
                        new String[] { textStrs[i], sp }) :
                StringUtils.replaceEach(App.res.getString(R.string.jc45text_style),
                        new String[] { "NAME", "SP" },
                        new String[] { textStrs[i], sp });
    }

    /**
     * Caches the row's view lookups once per inflated view; the grid's minimum and maximum counts
     * are set to 0 when it is created.
     */
    class ChildHolder {
        TextView title;
        LinearLayout home_layout;
        MGridView item_gv;
        TextView name;
        TextView session;
        TextView time;
        TextView zhu;
        TextView ke;
        ImageView iv_line;
        TextView analyze_tv;
        TextView xa;
        TextView xb;
        TextView xc;
        LinearLayout item_item_layout;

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
            iv_line= (ImageView) v.findViewById(R.id.iv_line);
            analyze_tv= (TextView) v.findViewById(R.id.analyze_tv);

            xa = (TextView) v.findViewById(R.id.xa);
            xb = (TextView) v.findViewById(R.id.xb);
            xc = (TextView) v.findViewById(R.id.xc);
            item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);

        }
    }
    /**
     * Holds the title and image text views of a group header row.
     */
    public class GroupHolder {
        public TextView title;
        public TextView gp_img;
        public GroupHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
            gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
        }
    }
}
