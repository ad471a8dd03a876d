/*
 * Shows a day-grouped, expandable list of matches. Each match row has a grid with three two-option
 * markets: win/lose (WL), handicap win/lose (HandWL) and big/small (BigSmall). getGroupView and
 * configureJCHeader build the day headers, and getDay formats their dates. getChildView builds
 * each row's grid cells from the match's MessageBean and restores earlier picks from the
 * TicketBean's scene map. The grid's ActionUpListener writes new picks back into that map and into
 * the ticket's select list, allows at most 15 matches, and sends handler message 0 to the host
 * after an accepted change. The static getOptionHtmlText* helpers fill the cell label templates.
 */
package com.taldano.happypool.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.view.customview.CTable739Item;
import com.taldano.happypool.view.customview.JCListView;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.buy.JcBaseFragment;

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

/**
 * Each entry of groupAllArray is one group, a list of MessageBean that is cast from Object. The
 * first bean of a group supplies the header date, and the list size supplies the match count.
 */
public class JCPL739ListAdapter extends JCListAdapter {
    /**
     * Holds the ticket's lottery id, copied once in the constructor.
     */
    protected int CHILD_SALESTYPE;
    private static final String TAG = "JCPL739ListAdapter";
    protected LayoutInflater inflater;
    /**
     * The same list object that the caller passed in, so the caller's later edits to it show up on
     * the next redraw.
     */
    protected List<List<Object>> groupAllArray;
    protected Context ctx;
    protected JCListView listView;
    /**
     * The host's handler. Rows post grid refreshes to it, and the pick listener sends it empty
     * message 0 after an accepted change.
     */
    protected Handler mHandler;
    protected int SELECT_SP = 0;
    /**
     * Shared pick state. getSceneMap maps a match issue, as a decimal string, to that match's
     * selected cell tags. getSelectObject lists the MessageBeans that have picks.
     */
    protected TicketBean ticket;
    protected Map<String, List<String>> lotteryTag = new HashMap<String, List<String>>();

    /**
     * Option labels indexed as [market][cell]. Row 0 reads away win, then home win, and row 1
     * reads greater, then less.
     */
    static String[][] spfText = new String[][]{{"客胜", "主胜"}, {"大于", "小于"}};

    /**
     * Row 0 is swapped compared with spfText (home win, then away win), so a y index picks the
     * other side here. Row 1 is the same as in spfText.
     */
    static String[][] spfTextz = new String[][]{{"主胜", "客胜"}, {"大于", "小于"}};

    public JCPL739ListAdapter(Context context, List<List<Object>> groupArray, final JCListView listView, Handler mHandler,
                              TicketBean ticket) {
        super(context, groupArray, listView);

        // With a null ticket or group list, the constructor returns after super and leaves
        // inflater, ticket, ctx and the handler unset.
        if (ticket == null || groupArray == null) {
            return;
        }
        inflater = LayoutInflater.from(context);
        this.groupAllArray = groupArray;
        this.listView = listView;
        this.mHandler = mHandler;
        this.ticket = ticket;
        this.ctx = context;
        this.CHILD_SALESTYPE = ticket.getLotteryId();
    }


    /**
     * Fills a header view outside the normal group recycling, so it repeats the title and hint
     * work of getGroupView. Its click is handed to the list view's headerViewClick.
     */
    @Override
    public void configureJCHeader(View header, int groupPosition, int childPosition, int alpha, boolean mHeaderViewVisible) {
        List<MessageBean> groupData = (List<MessageBean>) getGroup(groupPosition);
        if (groupData != null && groupData.size() > 0) {
            MessageBean mB = groupData.get(0);
            // A click status of 0 shows the drop_down_u arrow, and any other status shows
            // drop_down_d.
            if (getGroupClickStatus(groupPosition) == 0) {
                Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_u);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to the drawable's minimum size first.
                mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
                ((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
            } else {
                Drawable mDrawable_off = App.res.getDrawable(R.drawable.drop_down_d);
                mDrawable_off.setBounds(0, 0, mDrawable_off.getMinimumWidth(), mDrawable_off.getMinimumHeight());
                ((TextView) header.findViewById(R.id.jc_g_iv_img)).setCompoundDrawables(mDrawable_off, null, null, null);
            }
            // n is the group's match count. A group of 4 on a parsable day gives "MM-dd weekday
            // 4场比赛".
            int n = groupAllArray.get(groupPosition).size();
            String d = "";
            if (mB.getGame() != null) {
                d = mB.getGame().getTrueDayForMatchUnderTime();
            }
            // The title is updated only when the first match has a non-blank day. Otherwise the
            // recycled header keeps its old text.
            if (mB != null && !StringUtils.isBlank(d)) {
                ((TextView) header.findViewById(R.id.jc_g_iv_tv)).setText(getDay(d) + " " + String.valueOf(n) + "场比赛");
                ((TextView) header.findViewById(R.id.jc_g_iv_tv)).postInvalidate();
            }

        }
        Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two_bs);
        mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
        ((TextView) header.findViewById(R.id.mixture_hintTv)).setText("表示可投单关");
        ((TextView) header.findViewById(R.id.mixture_hintTv)).setCompoundDrawables(mDrawable_left, null, null, null);
        show(header.findViewById(R.id.mixture_hintTv));


        // A new listener replaces the old one on every configure call, so the header keeps only
        // one listener at a time.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    listView.headerViewClick();
                }
            }

        });
    }

    /**
     * Recycles header views through GroupHolder. For a non-empty group it sets the title from the
     * first match's day and the group size, then picks the arrow from isExpanded: drop_down_u when
     * open, drop_down_d when closed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String d = "";
        // Only newly inflated views get a holder. Recycled views already carry one in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.eg_header_view_bs, parent, false);
            convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
            GroupHolder groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);

        }
        GroupHolder groupHolder = (GroupHolder) convertView.getTag();
        // An empty or null group skips the title update, so a recycled view keeps its previous
        // title.
        if (groupAllArray.get(groupPosition) != null && groupAllArray.get(groupPosition).size() > 0) {
            MessageBean mB = (MessageBean) groupAllArray.get(groupPosition).get(0);

            if (mB != null && mB.getGame() != null) {
                d = mB.getGame().getTrueDayForMatchUnderTime();
            }
            int n = groupAllArray.get(groupPosition).size();

            groupHolder.title.setText(getDay(d) + " " + String.valueOf(n) + "场比赛");
        }
        Drawable mDrawable_left = App.res.getDrawable(R.drawable.isallow_dan_img_two_bs);
        mDrawable_left.setBounds(0, 0, mDrawable_left.getMinimumWidth(), mDrawable_left.getMinimumHeight());
        groupHolder.mixture_hintTv.setText("表示可投单关");
        groupHolder.mixture_hintTv.setCompoundDrawables(mDrawable_left, null, null, null);
        show(groupHolder.mixture_hintTv);

        // The collapsed arrow is applied first and replaced when the group is expanded, so each
        // call leaves exactly one of the two drawables.
        Drawable mDrawableleft = App.res.getDrawable(R.drawable.drop_down_d);
        mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
        groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
        if (isExpanded) {
            mDrawableleft = App.res.getDrawable(R.drawable.drop_down_u);
            mDrawableleft.setBounds(0, 0, mDrawableleft.getMinimumWidth(), mDrawableleft.getMinimumHeight());
            groupHolder.gp_img.setCompoundDrawables(mDrawableleft, null, null, null);
        }
        return convertView;
    }

    /**
     * Caches the title, arrow and single-bet hint views of a header, and makes the hint visible
     * when the holder is created.
     */
    public class GroupHolder {
        public TextView title;
        public TextView gp_img;
        public TextView mixture_hintTv;

        public GroupHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.jc_g_iv_tv);
            gp_img = (TextView) convertView.findViewById(R.id.jc_g_iv_img);
            convertView.findViewById(R.id.mixture_hintTv).setVisibility(View.VISIBLE);
            mixture_hintTv = (TextView) convertView.findViewById(R.id.mixture_hintTv);
        }
    }

    /**
     * Turns a string that starts with yyyy-MM-dd into "MM-dd" followed by the full weekday name in
     * the Chinese locale. DateFormat.parse ignores trailing text, so a value with a time part also
     * parses. A blank input is returned unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDay(String s) {
        String ss = s;
        if (!StringUtils.isBlank(s)) {
            try {
                // Uses a new SimpleDateFormat on each call, so no formatter is shared between
                // threads.
                Date d = new SimpleDateFormat("yyyy-MM-dd").parse(s);
                long millis = d.getTime();
                Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.setTimeInMillis(millis);
                // %1$tm and %1$td give the zero-padded month and day, and %1$tA gives the full
                // weekday name, all from the same Calendar argument.
                Formatter ft = new Formatter(Locale.CHINA);
                ss = ft.format("%1$tm-%1$td %1$tA", cal).toString();
                ft.close();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            s = ss;
        }
        return s;
    }

    /**
     * Caches every view of a match row. sf, rsf and dx are the per-market single-bet markers, and
     * TVSF, TVRFSF and TVDXF are the market captions that show a not-on-sale notice when a market
     * has no values.
     */
    class ChildHolder {
        LinearLayout home_layout;
        MGridView item_gv;
        TextView name;
        TextView session;
        TextView time;
        TextView title;
        ImageView iv_line;
        TextView xa;
        TextView xb;
        TextView xc;
        LinearLayout item_item_layout;
        TextView zhu, ke, sf, rsf, dx, TVSF, TVRFSF, TVDXF;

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
            xa = (TextView) v.findViewById(R.id.xa);
            xb = (TextView) v.findViewById(R.id.xb);
            xc = (TextView) v.findViewById(R.id.xc);
            item_item_layout = (LinearLayout) v.findViewById(R.id.item_item_layout);
            sf = (TextView) v.findViewById(R.id.isAllow_dan_sf);
            rsf = (TextView) v.findViewById(R.id.isAllow_dan_rsf);
            dx = (TextView) v.findViewById(R.id.isAllow_dan_dx);

            TVSF = (TextView) v.findViewById(R.id.tv_sf);
            TVRFSF = (TextView) v.findViewById(R.id.tv_rfsf);
            TVDXF = (TextView) v.findViewById(R.id.tv_dxf);
        }
    }

    /**
     * cholder and itemMB are shared by every row. The Runnable posted below and the
     * ActionUpListener keep their own row's holder. The listener looks itemMB up again from its own
     * positions, so it always acts on this row's match.
     */
    ChildHolder cholder = null;
    MessageBean itemMB = null;

    /**
     * Builds one match row. It fills the team, league, number and stop-time texts, creates two
     * cells per market with their pick tags, restores this match's earlier picks from the ticket,
     * and installs the listener that writes new picks back to the ticket. The grid is filled only
     * when OptionsRuleBonus2 is present.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        String sn = "";
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jc_choose739_itemview, parent, false);
            cholder = new ChildHolder(convertView);
            convertView.setTag(cholder);
        } else {
            // A recycled row still carries the previous match's selection, so the selection is
            // emptied before this match's picks are restored below.
            MGridView mv = (MGridView) convertView.findViewById(R.id.item_gv);
            mv.setSelectedItem(new ArrayList<String>());
            mv.notifyDataSetChanged();
        }

        cholder = (ChildHolder) convertView.getTag();
        // The bean is read again by position on every call. cholder and itemMB are fields, so they
        // only stay valid until the next row is bound.
        itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);


        if (itemMB.getGame() != null) {

            // The colour string must have at least six characters. A "#" is added before it, and
            // Color.parseColor reads it as an RGB or ARGB hex value.
            if (!StringUtils.isBlank(itemMB.getGame().getMatchColorRGB()) && itemMB.getGame().getMatchColorRGB().length() >= 6

                    ) {
                String RGBStr = "#" + itemMB.getGame().getMatchColorRGB();
                Color color = new Color();
                cholder.name.setBackgroundColor(Color.parseColor(RGBStr));
            }
            String h = itemMB.getGame().getHomeTeamName();
            // Team names longer than textsize characters are cut to the first textsize characters.
            // The league name is cut the same way further down.
            if (h.length() > textsize) {
                h = h.substring(0, textsize);
            }
            cholder.zhu.setText(h);
            String g = itemMB.getGame().getGuestTeamName();
            if (g.length() > textsize) {
                g = g.substring(0, textsize);
            }
            cholder.ke.setText(g);
            sn = itemMB.getGame().getShortLeagueName();
        }

        // A stop time of the form "<date> 19:30:00" keeps only the part after the first space
        // without its last three characters, giving "19:30截止". Values without a space, or of
        // length 3 or less, are shown as they are.
        String stm = itemMB.getUploadPreStopSellingTime();
        if (!StringUtils.isBlank(stm) && stm.length() > 3 && stm.contains(" ")) {
            stm = stm.split(" ")[1];
            stm = (String) stm.subSequence(0, stm.length() - 3);
            stm = stm + "截止";
        }

        final int matchIssue = itemMB.getMatchIssue();
        final String ln = itemMB.getMatchNumber();


        final List<View> customItems = new ArrayList<View>();
        List<String> simplList = new ArrayList<String>();

        // A flag of 0 hides the single-bet marker and 1 shows it. Any other value, or a null
        // SingleSupports, leaves the recycled view's visibility as it was.
        if (itemMB.SingleSupports != null && itemMB.SingleSupports.WL == 0) {
            cholder.sf.setVisibility(View.GONE);
        } else {
            if (itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.WL) {
                cholder.sf.setVisibility(View.VISIBLE);
            }
        }
        // A market with values gets one active cell per value. It shows the option name from the
        // HTML template and the value formatted to two decimals. selectText and unSelectText are
        // stored so the cell can swap labels when toggled.
        if (itemMB.OptionsRuleBonus2 != null) {
            if (itemMB.OptionsRuleBonus2.WL != null && itemMB.OptionsRuleBonus2.WL.size() > 0) {
                cholder.TVSF.setText("");
                for (int i = 0; i < itemMB.OptionsRuleBonus2.WL.size(); i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    if (i == 1) {
                        mCTableItem.showSideBoundary(1, 1, 1, -1);
                    } else {
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                    }
                    // WL cells use market row 0 with an empty value, so the label's value part
                    // becomes the ten-space padding from getOptionHtmlText.
                    mCTableItem.selectText = getOptionHtmlText(true, 0, i, "");
                    mCTableItem.unSelectText = getOptionHtmlText(false, 0, i, "");
                    mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, 0, i, "")));
                    mCTableItem.getTextTpView().setVisibility(View.VISIBLE);
                    String tSP = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.WL
                            .get(i));
                    tSP = tSP.replace(" ", "");
                    mCTableItem.getTextTpView().setText(tSP);
                    mCTableItem.setClick(true);
                    customItems.add(mCTableItem);
                }
                // Pick tags are added in cell order, two per market. For WL the first cell's tag
                // is "735^0" and the second's is "735^3". These strings are what get stored in the
                // ticket's scene map.
                simplList.addAll(Arrays.asList("735" + "^" + "0", "735" + "^" + "3"));
            } else {
                // With no WL values, the caption reads "officially not on sale" and two blank
                // cells are added that cannot be clicked. Their empty tags keep the tag list lined
                // up with the cell list.
                cholder.TVSF.setText("官方未开售");
                for (int i = 0; i < 2; i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.white_6f, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                    if (i == 0) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                        mCTableItem.getTextView().setText("");
                    } else if (1 == i) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.leftMargin = -30;
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(-1, 1, 1, -1);
                        mCTableItem.getTextView().setText("");
                    } else {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

            if (itemMB.SingleSupports != null && itemMB.SingleSupports.HandWL == 0) {
                cholder.rsf.setVisibility(View.GONE);
            } else {
                if (itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.HandWL) {
                    cholder.rsf.setVisibility(View.VISIBLE);
                }
            }
            // OptionsRuleBonus2 is known to be non-null here, because this whole block runs inside
            // its null check.
            if (itemMB.OptionsRuleBonus2.HandWL != null && itemMB.OptionsRuleBonus2.HandWL.size() > 0) {
                cholder.TVRFSF.setText("");
                for (int i = 0; i < itemMB.OptionsRuleBonus2.HandWL.size(); i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    String tag = "0";
                    // The handicap line comes from the last TargetRuleValue whose RuleId is
                    // "HandWL". If no entry matches, it stays "0".
                    for (TargetRuleValue item : itemMB.TargetRuleValue) {
                        if (!TextUtils.isEmpty(item.RuleId) && "HandWL".equals(item.RuleId)) {
                            tag = FormatUtil.formatDoubleto2String(item.TargetValue);
                        }
                    }
                    // Whatever the sign, cell 0 gets the away-win label and cell 1 the home-win
                    // label. The home cell keeps the line's sign and the away cell gets the
                    // opposite. A line of -1.50 gives "+1.50" on cell 0 and "- 1.50" on cell 1. A
                    // line without a minus sign, such as 1.50, gives "- 1.50" on cell 0 and
                    // "+1.50" on cell 1.
                    if (i == 1) {

                        if (tag.contains("-")) {
                            tag = "- " + tag.replace("-", "").replace(" ", "");
                            mCTableItem.selectText = getOptionHtmlTextf(true, 0, 1, tag);
                            mCTableItem.unSelectText = getOptionHtmlTextf(false, 0, 1, tag);
                        } else {
                            tag = "+" + tag.replace("+", "").replace(" ", "");
                            mCTableItem.selectText = getOptionHtmlTextfz(true, 0, 0, tag);
                            mCTableItem.unSelectText = getOptionHtmlTextfz(false, 0, 0, tag);
                        }
                        mCTableItem.showSideBoundary(1, 1, 1, -1);
                    } else {

                        if (tag.contains("-")) {
                            tag = "+" + tag.replace("-", "").replace(" ", "");
                            mCTableItem.selectText = getOptionHtmlTextf(true, 0, 0, tag);
                            mCTableItem.unSelectText = getOptionHtmlTextf(false, 0, 0, tag);
                        } else {
                            tag = "- " + tag.replace("+", "").replace(" ", "");
                            mCTableItem.selectText = getOptionHtmlTextfz(true, 0, 1, tag);
                            mCTableItem.unSelectText = getOptionHtmlTextfz(false, 0, 1, tag);
                        }
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                    }

                    String tSP = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.HandWL.get(i));
                    // The first text shown always comes from getOptionHtmlTextf with y equal to
                    // the cell index. So cell 1 starts in the jc_739item_text_style_f template,
                    // while the stored select and unselect texts follow the sign branch above.
                    mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlTextf(false, 0, i, tag)));
                    mCTableItem.getTextTpView().setVisibility(View.VISIBLE);
                    mCTableItem.getTextTpView().setText(tSP);
                    mCTableItem.setClick(true);
                    customItems.add(mCTableItem);
                }
                // The handicap cells are tagged "736^0", then "736^3", placed after the two WL
                // tags.
                simplList.addAll(Arrays.asList("736" + "^" + "0", "736" + "^" + "3"));
            } else {
                cholder.TVRFSF.setText("官方未开售");
                for (int i = 0; i < 2; i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.white_6f, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                    if (i == 0) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.rightMargin = -30;
                        mParams.leftMargin = -30;
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(1, -1, 1, -1);
                        mCTableItem.getTextView().setText("");
                    } else if (1 == i) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.leftMargin = -30;
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(-1, 1, 1, -1);
                        mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    } else {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

            // Same rule as for WL: a flag of 0 hides the single-bet marker for BigSmall, a flag of
            // 1 shows it, and any other value leaves the view unchanged.
            if (itemMB.SingleSupports != null && itemMB.SingleSupports.BigSmall == 0) {
                cholder.dx.setVisibility(View.GONE);
            } else {
                if (itemMB.SingleSupports != null && 1 == itemMB.SingleSupports.BigSmall) {
                    cholder.dx.setVisibility(View.VISIBLE);
                }
            }

            if (itemMB.OptionsRuleBonus2.BigSmall != null && itemMB.OptionsRuleBonus2.BigSmall.size() > 0) {
                cholder.TVDXF.setText("");
                for (int i = 0; i < itemMB.OptionsRuleBonus2.BigSmall.size(); i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.red_d72d16, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.white_6f);
                    String tag = "0";
                    // The BigSmall line is the last TargetRuleValue with RuleId "BigSmall", or "0"
                    // if there is none. Both cells show it as their value text without a sign.
                    for (TargetRuleValue item : itemMB.TargetRuleValue) {
                        if (!TextUtils.isEmpty(item.RuleId) && "BigSmall".equals(item.RuleId)) {
                            tag = FormatUtil.formatDoubleto2String(item.TargetValue);
                        }
                    }
                    if (i == 1) {
                        mCTableItem.showSideBoundary(1, 1, 1, 1);
                    } else {
                        mCTableItem.showSideBoundary(1, -1, 1, 1);
                    }
                    String tSP = FormatUtil.formatDoubleto2String(itemMB.OptionsRuleBonus2.BigSmall
                            .get(i));
                    // Market row 1 gives "greater" on cell 0 and "less" on cell 1.
                    mCTableItem.selectText = getOptionHtmlText(true, 1, i, tag);
                    mCTableItem.unSelectText = getOptionHtmlText(false, 1, i, tag);
                    mCTableItem.getTextView().setText(Html.fromHtml(getOptionHtmlText(false, 1, i, tag)));
                    mCTableItem.getTextTpView().setVisibility(View.VISIBLE);
                    mCTableItem.getTextTpView().setText(tSP);
                    mCTableItem.setClick(true);

                    customItems.add(mCTableItem);

                }
                // Here the order is reversed compared with the other markets: the greater cell
                // gets "738^3" and the less cell gets "738^0".
                simplList.addAll(Arrays.asList("738" + "^" + "3", "738" + "^" + "0"));
            } else {
                cholder.TVDXF.setText("官方未开售");
                for (int i = 0; i < 2; i++) {
                    CTable739Item mCTableItem = new CTable739Item(ctx, R.color.white_6f, R.color.white_6f);
                    mCTableItem.setLineColors(R.color.gray_e9e9e9, R.color.gray_e9e9e9);
                    if (i == 0) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.rightMargin = -30;
                        mParams.leftMargin = -30;
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(1, -1, 1, 1);
                        mCTableItem.getTextView().setText("");
                    } else if (1 == i) {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mParams.leftMargin = -30;
                        mCTableItem.setBootLayout(mParams);
                        mCTableItem.showSideBoundary(-1, 1, 1, 1);
                        mCTableItem.setBootLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    } else {
                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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

            // Loads the tag list and cell list into the grid. The grid uses them by position, so
            // both lists must stay the same length and in the same order.
            cholder.item_gv.simpleInit(simplList, customItems);
            cholder.item_gv.notifyDataSetChanged();
        }


        // Each of these three texts is written only when its value is non-blank. If one is blank,
        // a recycled row keeps the previous match's text there.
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

        // The divider line is hidden only under the last match of a group.
        if (childPosition == (groupAllArray.get(groupPosition).size() - 1)) {
            hide(cholder.iv_line);
        } else {
            show(cholder.iv_line);
        }

        // If the ticket already has picks for this match issue, each stored tag is added to the
        // grid's selection once, skipping ones already there. Otherwise the grid is cleared and
        // the match is dropped from both the select list and the scene map, so the ticket and the
        // row agree.
        int issuekey = itemMB.getMatchIssue();
        if (ticket.getSceneMap().containsKey(String.valueOf(issuekey))
                && ticket.getSceneMap().get(String.valueOf(issuekey)).size() > 0) {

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

        // rowHolder freezes this row's holder. The cholder field will already point at another row
        // by the time the posted refresh or the listener runs.
        final ChildHolder rowHolder = cholder;
        // The grid refresh is posted to the handler so it runs after the current bind returns,
        // once the restored selection above is in place.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                rowHolder.item_gv.notifyDataSetChanged();

            }
        });


        // Runs when the user finishes a touch on the grid, with the grid's full current selection.
        // It updates the ticket and then checks the 15-match limit.
        cholder.item_gv.setActionUpListener(new MGridView.ActionUpListener() {

            @Override
            public void onActionUp(List<String> selectedBalls) {
                // JcBaseFragment.update is a static flag. When it is set, the whole list is
                // refreshed once and the flag is reset.
                if (JcBaseFragment.update) {
                    notifyDataSetChanged();
                    JcBaseFragment.update = false;
                }

                MessageBean itemMB = (MessageBean) groupAllArray.get(groupPosition).get(childPosition);
                System.out.println("jc----0--->" + itemMB.getMatchIssue() + "|" + selectedBalls);
                if (selectedBalls != null && selectedBalls.size() >= 0) {

                    // This branch runs only when the ticket had at most 15 matches before this
                    // change. A non-empty selection replaces this match's entry in the scene map
                    // and adds the bean to the select list once. An empty selection removes the
                    // match from both.
                    if (15 >= ticket.getSceneMap().size()) {
                        if (selectedBalls.size() > 0) {
                            ticket.getSceneMap().put(String.valueOf(itemMB.getMatchIssue()), selectedBalls);
                            if (-1 == ticket.getSelectObject().indexOf(itemMB)) {
                                ticket.getSelectObject().add(itemMB);
                            }

                        } else {

                            if (-1 != ticket.getSelectObject().indexOf(itemMB)) {
                                ticket.getSelectObject().remove(itemMB);
                            }
                            if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
                                ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
                            }
                        }
                        // If either the WDL or the WDLNH single-support flag is 0,
                        // App.order.setSupportMx1(false) is called. Nothing in this listener sets
                        // it back to true.
                        if (itemMB.SingleSupports != null && (itemMB.SingleSupports.WDL == 0 || itemMB.SingleSupports.WDLNH == 0)) {
                            App.order.setSupportMx1(false);
                        }
                        //保存场次当前运彩规则版本号
                        App.order.setTargetVersion(itemMB.CurrentTargetVersion);

                        // Example: with 15 matches already picked, a first pick on a 16th match
                        // makes the size 16. That pick is undone through ticket.removeObject, the
                        // grid selection is cleared, the limit toast is shown, and the method
                        // returns before the handler is told.
                        if (ticket.getSceneMap().size() > 15) {

                            ticket.removeObject(itemMB);
                            selectedBalls.clear();
                            rowHolder.item_gv.notifyDataSetChanged();
                            MyToast.showToast(ctx, "允许选择场数最多为15场!");
                            return;
                        }
                    } else {
                        // If the map already held more than 15 matches, the change is thrown away
                        // without a toast at this point. The check below then handles the toast.
                        ticket.removeObject(itemMB);
                        selectedBalls.clear();
                        rowHolder.item_gv.notifyDataSetChanged();
                    }
                } else {
                    System.out.println("jc---2--remove-->" + itemMB.getMatchIssue());
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
                        System.out.println("jc--remove-key--->" + itemMB.getMatchIssue());
                    }
                    if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                        ticket.getSelectObject().remove(itemMB);
                    }
                }
                // Message 0 tells the host the pick count changed. It is sent only while the map
                // holds 15 matches or fewer. Otherwise this match is removed again and the
                // 15-match limit toast is shown.
                if (15 >= ticket.getSceneMap().size()) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    if (ticket.getSceneMap().containsKey(String.valueOf(itemMB.getMatchIssue()))) {
                        ticket.getSceneMap().remove(String.valueOf(itemMB.getMatchIssue()));
                        System.out.println("jc--remove-key--->" + itemMB.getMatchIssue());
                    }
                    if (ticket.getSelectObject() != null && -1 != ticket.getSelectObject().indexOf(itemMB)) {
                        ticket.getSelectObject().remove(itemMB);
                    }
                    MyToast.showToast(ctx, "允许选择场数最多为15场!");
                }
            }
        });
        return convertView;
    }

    /**
     * A null ticket is ignored, so the adapter keeps its previous ticket. The super call still
     * receives the null.
     */
    @Override
    public void upinitTicket(TicketBean ticket) {
        super.upinitTicket(ticket);
        if (ticket != null) {
            this.ticket = ticket;
        }
    }

    /**
     * Shows "让球" (handicap) followed by the value in a colour chosen by its text. The
     * ends-with-"0" test comes first, so "-1.0" is grey and unsigned. "-1.5" is green. "1.5" is
     * red and shown as "+1.5". Exceptions are printed and leave the view unchanged.
     */
    public static void setConcedePointsText(TextView tv, String target) {

        try {
            String targetValue = String.valueOf(target);
            if (tv != null &&
                    !StringUtils.isBlank(targetValue)
                    ) {
                if (targetValue.endsWith("0")) {
                    tv.setText(Html.fromHtml("让球" + "    " + "<font color='#4e4e4e'>" + targetValue + "</font>"));
                } else if (targetValue.startsWith("-")) {
                    tv.setText(Html.fromHtml("让球" + "    " + "<font color='#118d00'>" + targetValue + "</font>"));
                } else {
                    tv.setText(Html.fromHtml("让球" + "   " + "<font color='#d72d16'>" + "+" + targetValue + "</font>"));
                }

                tv.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 格式化彩果盘面
     */

    public static String getOptionHtmlText(boolean isSelect, int x, int y, String sp) {
        // x chooses the market row of spfText and y chooses the cell. Values above 1 are capped at
        // 1, so y = 3 gives the same label as y = 1.
        if (x > 1) {
            x = 1;
        }

        if (y > 1) {
            y = 1;
        }

        // A blank value becomes ten non-breaking-space entities. This keeps the label's width when
        // no value is shown, as in the WL cells.
        if (StringUtils.isBlank(sp)) {
            sp = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        }
        String s = "";
        if (isSelect) {

            // The NAME and SP placeholders in the string resource template are replaced in one
            // pass, with the label and the value. The selected and unselected states each use
            // their own template.
            s = StringUtils
                    .replaceEach(
                            App.res.getString(R.string.jc_739item_selectText_style),
                            new String[]{"NAME", "SP"},
                            new String[]{spfText[x][y], sp});
        } else {
            s = StringUtils.replaceEach(
                    App.res.getString(R.string.jc_739item_text_style),
                    new String[]{"NAME", "SP"}, new String[]{spfText[x][y],
                            sp});
        }
        return s;
    }

    /**
     * Works like getOptionHtmlText, except that an unselected cell with y == 1 uses the
     * jc_739item_text_style_f template. Both branches use spfText, so y = 0 is the away-win label.
     */
    public static String getOptionHtmlTextf(boolean isSelect, int x, int y, String sp) {
        if (x > 1) {
            x = 1;
        }

        if (y > 1) {
            y = 1;
        }

        if (StringUtils.isBlank(sp)) {
            sp = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        }
        String s = "";
        if (y == 1) {
            if (isSelect) {
                s = StringUtils
                        .replaceEach(
                                App.res.getString(R.string.jc_739item_selectText_style),
                                new String[]{"NAME", "SP"},
                                new String[]{spfText[x][y], sp});
            } else {
                s = StringUtils.replaceEach(
                        App.res.getString(R.string.jc_739item_text_style_f),
                        new String[]{"NAME", "SP"}, new String[]{spfText[x][y],
                                sp});
            }
        } else {
            if (isSelect) {

                s = StringUtils
                        .replaceEach(
                                App.res.getString(R.string.jc_739item_selectText_style),
                                new String[]{"NAME", "SP"},
                                new String[]{spfText[x][y], sp});
            } else {
                s = StringUtils.replaceEach(
                        App.res.getString(R.string.jc_739item_text_style),
                        new String[]{"NAME", "SP"}, new String[]{spfText[x][y],
                                sp});
            }
        }
        return s;
    }

    /**
     * Works the same way as getOptionHtmlTextf, but reads labels from spfTextz. So y = 0 is the
     * home-win label and y = 1 is the away-win label. The text_style_f template is still chosen by
     * y, not by side.
     */
    public static String getOptionHtmlTextfz(boolean isSelect, int x, int y, String sp) {
        if (x > 1) {
            x = 1;
        }

        if (y > 1) {
            y = 1;
        }

        if (StringUtils.isBlank(sp)) {
            sp = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
        }
        String s = "";
        if (y == 1) {
            if (isSelect) {
                s = StringUtils
                        .replaceEach(
                                App.res.getString(R.string.jc_739item_selectText_style),
                                new String[]{"NAME", "SP"},
                                new String[]{spfTextz[x][y], sp});
            } else {
                s = StringUtils.replaceEach(
                        App.res.getString(R.string.jc_739item_text_style_f),
                        new String[]{"NAME", "SP"}, new String[]{spfTextz[x][y],
                                sp});
            }
        } else {
            if (isSelect) {

                s = StringUtils
                        .replaceEach(
                                App.res.getString(R.string.jc_739item_selectText_style),
                                new String[]{"NAME", "SP"},
                                new String[]{spfTextz[x][y], sp});
            } else {
                s = StringUtils.replaceEach(
                        App.res.getString(R.string.jc_739item_text_style),
                        new String[]{"NAME", "SP"}, new String[]{spfTextz[x][y],
                                sp});
            }
        }
        return s;
    }

}
