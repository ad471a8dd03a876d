/*
 * Builds the child rows of an expandable match list in which each match offers eight options
 * labelled 0 to 7+, each shown with its odds in a grid cell. getChildView inflates or reuses a row
 * and fills it from a DCMessBean. It then restores the grid's selection from the ticket's scene
 * map, which is keyed by game number. When a touch on the grid ends, the listener writes the
 * selection back into the scene map and the select-object list, limits the ticket to 15 matches,
 * and sends message 0 to the Handler. The ticket is shared state that every row both reads and
 * writes.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JCPL45DcListAdapter extends DCListAdapter {

    private static final String TAG = "JCDCPL45ListAdapter";
    /**
     * Cell labels looked up by option index in getOptionHtmlText, so that index must stay within 0
     * to 7.
     */
    public static String[] textStrs = new String[]{"0球", "1球", "2球", "3球", "4球", "5球", "6球", "7+球",};
    /**
     * Cell keys given to the grid's simpleInit, in the same order as textStrs and the odds cells.
     */
    public static String[] tags = new String[]{"0","1","2","3","4","5","6","7"};
    protected LayoutInflater inflater;
    protected JCListView listView;
    protected List<Object> groupAllArray;
    /**
     * Set to the ticket's lottery id in the constructor.
     */
    protected int CHILD_SALESTYPE = 0;
    protected Handler mHandler;
    protected int SELECT_SP = 0;

    protected Context ctx;
    protected TicketBean ticket;
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

    /**
     * When ticket or groupArray is null, only the superclass is initialised, and every field
     * assigned below keeps its default.
     */
    public JCPL45DcListAdapter(Context context, List<Object> groupArray, JCListView listView, Handler mHandler, TicketBean ticket) {
        super(context, groupArray, listView);
        if (ticket == null || groupArray == null) {
            return;
        } else {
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
     * Returns the date followed by the full weekday name in the Chinese locale, with the date as
     * yyyy-MM-dd. Blank input is returned as it is. Unparseable input prints the stack trace and
     * is also returned unchanged. DateFormat.parse(String) does not need to consume the whole
     * text, so any extra text after the date part is ignored.
     */
    public static String getDay(String date) {
        if (StringUtils.isBlank(date))
            return date;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = dateFormat.parse(date);
            long l = d.getTime();
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTimeInMillis(l);
            Formatter ft = new Formatter(Locale.CHINA);
            date = ft.format("%1$tY-%1$tm-%1$td %1$tA", cal).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Binds one match row. Fields are filled first, then the odds cells, then the selection is
     * restored from the ticket, and finally the listeners are attached.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        /**
         * 决定子项目条目(itemView)
         */
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose45_itemview, parent, false);
            cholder = new ChildHolder(convertView);
            convertView.setTag(cholder);

        } else {
            // A recycled row gets a fresh empty selection, so it does not show the picks of the
            // match it displayed before; the scene-map check below adds back any saved picks.
            MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<String>());
            mv.notifyDataSetChanged();
        }

        // The holder is read from the tag on both paths, so it always belongs to this convertView.
        cholder = (ChildHolder) convertView.getTag();

        // cholder and itemMB are fields, so they hold whichever row was bound last; the listeners
        // below fetch the child again by position instead of using them.
        itemMB = (DCMessBean) (getChild(groupPosition, childPosition));
        String stm = itemMB.getGameTime();
        // Only text containing a space is trimmed: for "X 20:30:00", the part after the first
        // space is "20:30:00", removing the last three characters gives "20:30", and the result is
        // "20:30截止".
        if (!StringUtils.isBlank(stm) && stm.length() > 3 && stm.contains(" ")) {
            stm = stm.split(" ")[1];
            stm = (String) stm.subSequence(0, stm.length() - 3);
            stm = stm + "截止";
        }
        String issue = String.valueOf(itemMB.getGameNo());
        int issuekey = itemMB.getGameNo();
        String sn = itemMB.getLeagueName();//联赛名称
        // Pads the game number to at least three digits: 7 becomes "007", while 1234 stays "1234".
        String ln = new DecimalFormat("000").format(itemMB.getGameNo());

        /** +联赛色值** */
        if (isLeagueColor(itemMB.getLeagueColor())) {
            // The league colour is stored without '#'. Color.parseColor needs #RRGGBB or #AARRGGBB
            // and throws IllegalArgumentException on anything else.
            String RGBStr = "#" + itemMB.getLeagueColor();
            new Color();
            cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
        }

        /** +主队+客队** */
        String h = itemMB.getHostTeam();
        if (!StringUtils.isBlank(h)) {
            // Team names are cut to their first four characters to fit the row.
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


        //设置网格布局的赔率
        List<View> customItems = new ArrayList<View>();
        // Each comma-separated odds value becomes one cell, and its index chooses both the label
        // and the border pattern.
        if (!StringUtils.isBlank(itemMB.getNowSp())) {
            String[] spStr = (itemMB.getNowSp()).split(",");
            if (spStr != null && spStr.length > 0) {
                for (int i = 0; i < spStr.length; i++) {
                    CTableItem mCTableItem = new CTableItem(ctx,
                            R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    // Indexes 0 to 2 share one boundary pattern, 4 to 6 share another, and indexes
                    // 3 and 7 each get their own.
                    if (i >= 3) {
                        if (i == 3) {
                            mCTableItem.showSideBoundary(1, 1, 1, -1);
                        } else if (i == 7) {
                            mCTableItem.showSideBoundary(1, 1, 1, 1);
                        } else {
                            mCTableItem.showSideBoundary(1, -1, 1, 1);
                        }
                    } else {
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                    }

                    // Both the selected and unselected HTML are stored on the cell; the unselected
                    // form is displayed at first.
                    mCTableItem.selectText = getOptionHtmlText(true, i, spStr[i]);
                    mCTableItem.unSelectText = getOptionHtmlText(false, i, spStr[i]);

                    mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, i, spStr[i])));
                    mCTableItem.setClick(true);
                    customItems.add(mCTableItem);
                }
            }
        }

        // The grid is given new cells only when odds exist.
        if (customItems != null && customItems.size() > 0) {
            cholder.item_gv.simpleInit(Arrays.asList(tags), customItems);
        }


        if (!StringUtils.isBlank(sn)) {
            // textsize comes from the superclass and limits how long the league name can be.
            if (sn.length() > textsize) {
                sn = sn.substring(0, textsize);
            }
            cholder.name.setText(sn);
        }
        if (!StringUtils.isBlank(ln)) {
            cholder.session.setText(ln);
        }/* +场次+ */

        if (!StringUtils.isBlank(stm)) {//截止时间
            cholder.time.setText(stm);
        }

        // The separator line is hidden under the last child of a group.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }

        System.out.println("JCDCPL45ListAdapter" + "issuekey " + issuekey + " | SceneMap : " + ticket.getSceneMap().toString());

        /** 判断选择器是否装扮,因为是自营机缓存问题,itemview会缓存. */

        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey)) && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {
            for (int i = 0; i < ticket.getSceneMap().get(String.valueOf(issuekey)).size(); i++) {
                if (-1 == cholder.item_gv.getSelectedBalls().indexOf(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i))) {
                    cholder.item_gv.getSelectedBalls().add(ticket.getSceneMap().get(String.valueOf(issuekey)).get(i));
                }
            }
        } else {
            cholder.item_gv.clear();
            if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                ticket.getSelectObject().remove(itemMB);
            }

            if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))) {
                ticket.getSceneMap().remove(String.valueOf(issuekey));
            }
        }


        final MGridView rowGrid = cholder.item_gv;
        // The redraw is posted to the Handler, so it runs after this binding call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                rowGrid.notifyDataSetChanged();
            }
        });

        cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {
            @Override
            public void onActionUp(List<String> selectedBalls) {

                // Fetched again by position because the itemMB field may point at a different row
                // by the time the touch ends.
                DCMessBean itemMB = (DCMessBean) (getChild(groupPosition, childPosition));
                System.out.println("jc----0--->" + itemMB.getGameNo() + "|" + selectedBalls);

                // A non-null list always has size >= 0, so only a null list reaches the else
                // branch.
                if (selectedBalls != null && selectedBalls.size() >= 0) {

                    App.order.setWareIssue(itemMB.getWareNo());

                    // The selection is stored or removed only while the map holds at most 15
                    // matches. Example: with 15 stored, picking a new match makes 16, and the
                    // check below undoes it, clears the cells, shows the toast and returns without
                    // messaging the Handler.
                    if (15 >= ticket.getSceneMap().size()) {
                        if (selectedBalls.size() > 0) {
                            ticket.getSceneMap().put(String.valueOf(itemMB.getGameNo()), selectedBalls);
                            if (-1 == (ticket.getSelectObject().indexOf(itemMB))) {
                                ticket.getSelectObject().add(itemMB);
                            }
                        } else {
                            if (-1 != (ticket.getSelectObject().indexOf(itemMB))) {
                                ticket.getSelectObject().remove(itemMB);
                            }
                            if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                                ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                            }
                        }


                        if (ticket.getSceneMap().size() > 15) {
                            ticket.removeObject(itemMB);
                            selectedBalls.clear();
                            rowGrid.notifyDataSetChanged();
                            MyToast.showToast(ctx, "允许选择场数最多为15场!");
                            return;
                        }
                    } else {
                        ticket.removeObject(itemMB);
                        selectedBalls.clear();
                        rowGrid.notifyDataSetChanged();
                    }
                } else {
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                    }

                    if (ticket.getSelectObject() != null && -1 != (ticket.getSelectObject().indexOf(itemMB))) {
                        ticket.getSelectObject().remove(itemMB);
                    }
                }
                // Message 0 tells the Handler that the selection changed within the limit;
                // otherwise this match's entry is dropped and the toast is shown.
                if (15 >= ticket.getSceneMap().size()) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getGameNo()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getGameNo()));
                    }

                    if (ticket.getSelectObject() != null && -1 != (ticket.getSelectObject().indexOf(itemMB))) {
                        ticket.getSelectObject().remove(itemMB);
                    }

                    MyToast.showToast(ctx, "允许选择场数最多为15场!");
                }
            }
        });

        // The analysis button is hidden for a match id of 0.
        if (itemMB.getMatchId() == 0) {
            invsible(cholder.analyze_tv);
        } else {
            show(cholder.analyze_tv);
        }
        // The click passes the row's current match to monBtnOnClickListener, but only when a
        // listener is set.
        cholder.analyze_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DCMessBean mbb = (DCMessBean) getChild(groupPosition, childPosition);
                if (monBtnOnClickListener != null && mbb != null) {
                    monBtnOnClickListener.onClick(v, mbb);
                }
            }
        });
        return convertView;
    }

    /**
     * A null ticket keeps the current one here, though it is still passed to the superclass.
     */
    @Override
    public void upinitTicket(TicketBean ticket) {
        super.upinitTicket(ticket);
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    /**
     * Chooses the selected or unselected string resource and fills in NAME with textStrs[i] and SP
     * with the odds. Blank odds are shown as "--". i must be between 0 and 7.
     */
    public static String getOptionHtmlText(boolean isSelect, int i, String sp) {
        if (StringUtils.isBlank(sp))
            sp = "--";
        return (isSelect) ? StringUtils.replaceEach(App.res.getString(R.string.jc_729item_selectText_style),
                new String[]{"NAME", "SP"}, new String[]{textStrs[i], sp}) : StringUtils.replaceEach(
                App.res.getString(R.string.jc45text_style), new String[]{"NAME", "SP"}, new String[]{textStrs[i], sp});
    }

    ChildHolder cholder = null;
    DCMessBean itemMB = null;

    /**
     * Caches the row's views so a recycled convertView can be rebound without looking them up
     * again.
     */
    class ChildHolder {
        LinearLayout home_layout;
        MGridView item_gv;
        TextView name; // 赛事
        TextView session; // 场次
        TextView time; // 日期
        TextView zhu; // 主队
        TextView ke; // 客队
        TextView title;
        ImageView iv_line;
        TextView analyze_tv;
        TextView xa;
        TextView xb;
        TextView xc;
        LinearLayout item_item_layout;

        public ChildHolder(View v) {
            home_layout = (LinearLayout) v.findViewById(R.id.home_layout);

            item_gv = (MGridView) v.findViewById(R.id.item_gv);
            // Sets both the minimum and the maximum pick count of the grid to 0.
            item_gv.setMiniNum(0);
            item_gv.setMaxNum(0);

            name = (TextView) v.findViewById(R.id.name); // 赛事
            session = (TextView) v.findViewById(R.id.session); // 场次
            time = (TextView) v.findViewById(R.id.time); // 日期
            zhu = (TextView) v.findViewById(R.id.zhu); // 主队
            ke = (TextView) v.findViewById(R.id.ke); // 客队
            iv_line = (ImageView) v.findViewById(R.id.iv_line);
            analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);
            xa = (TextView) v.findViewById(R.id.xa);
            xb = (TextView) v.findViewById(R.id.xb);
            xc = (TextView) v.findViewById(R.id.xc);
            item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
            analyze_tv = (TextView) v.findViewById(R.id.analyze_tv);

        }
    }

    public MGridView[] mgv = new MGridView[3];
    public CheckBoxGroup[] cbgp = new CheckBoxGroup[3];

    /**
     * Holds the group header's title view and its arrow view.
     */
    public class GroupHolder {
        public TextView title;
        public TextView gp_img;

        public GroupHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
            gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);/* 隐藏显示箭头 */
        }

    }

}
