/*
 * A ListView that grows to the full height of its rows and shows AnalyzeBean records in one of
 * four table styles: a league table, head-to-head meetings, recent results, or a typeTag 3 list
 * that reuses the recent-results layout. Callers hand over the style, the data list, team names
 * and colour resource ids through a simpleInit overload, which only stores them in fields, then
 * call notifyDataSetChanged so the inner adapter rebuilds its rows. The adapter reports one more
 * row than the data holds: row 0 is the column header, or the notAvailable_tv view when the list
 * is null or empty, and row n shows record n-1. Every bind hides all sub-views of the recycled
 * row, then shows and colours only those the current style needs.
 */
package com.taldano.happypool.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AnalyzeBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义ListView 通用于近期战绩、历史交锋等...
 * <p/>
 * typeTag = 0 联赛积分榜
 * typeTag = 1 历史交锋
 * typeTag = 2 近期战绩
 * typeTag = 3 亚盘
 */
public class ACListView extends ListView {

    /**
     * Picks the switch branch in getView: 0 uses itemLayout0, and 1, 2 and 3 use itemLayout1; any
     * other value shows only the bottom line.
     */
    private int typeTag = 0;
    private String[] teamName = null;
    /**
     * Colour resource id for the row background; -1 means getView leaves the inflated background
     * untouched.
     */
    private int backgroundColor = -1;
    /**
     * Colour resource id applied to every text view on each bind, unless it equals gray_a7a7a7; in
     * that case the per-view colours set elsewhere in getView are left in place.
     */
    private int defaultTextColors = R.color.black_2a2a2a;// 默认
    /**
     * Paired by index with teamName: a row whose truncated team name equals teamName[i] gets
     * colour textColorsids[i]; each style checks its own array lengths before using them.
     */
    private int[] textColorsids = null;
    private int teamNameColorsid = 0;
    private Context ctx;
    /**
     * Holds the caller's list reference rather than a copy, so later changes to that list appear
     * after notifyDataSetChanged; null is allowed and yields a single not-available row.
     */
    private List<AnalyzeBean> sampleBeans;

    private BaseAdapter mAdapter;

    public ACListView(Context context) {
        super(context);
        ctx = context;
        init();
    }

    public ACListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        init();
    }

    public ACListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ctx = context;
        init();
    }

    /**
     * Shared by all three constructors; it installs the adapter at once, so the view renders the
     * single empty row before any simpleInit call.
     */
    private void init() {
        setVerticalScrollBarEnabled(true);// 显示scrollbar
        sampleBeans = new ArrayList<AnalyzeBean>();
        mAdapter = new ACListViewAdapter();
        setAdapter(mAdapter);
    }

    /**
     * An AT_MOST spec with a very large bound makes ListView measure its rows and report their
     * combined height instead of being capped by the parent, so every row is laid out and the list
     * itself does not need to scroll. The bound Integer.MAX_VALUE >> 2, which is 536870911, fits
     * inside the 30 bits MeasureSpec reserves for the size, because the top two bits carry the
     * mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让其整体高等于膨胀的高
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);// 2的29次方-1

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Not an override of ListView; it forwards to the inner adapter, and callers need it after
     * simpleInit because the setters only assign fields and trigger no redraw.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * 已弃用，转为调用 String[] 版本
     */
    @Deprecated
    public void simpleInit(int typeTag,
                           List<AnalyzeBean> totalNormalLeagueTable,
                           String homeTeamGroupName, int titleRed, int awayTextColorsid) {
        // Wraps the single name in a one-element array and passes titleRed and awayTextColorsid as
        // the varargs, so textColorsids ends up with two entries while teamName has one.
        simpleInit(typeTag, totalNormalLeagueTable, new String[]{homeTeamGroupName},
                titleRed, awayTextColorsid);
    }

    /**
     * 已弃用，teamName 不会被保存
     */
    @Deprecated
    public void simpleInit(int typeTag, List<AnalyzeBean> sampleBeans,
                           String teamName, int teamNameColorsid) {
        // Leaves teamName and textColorsids as they were, so colouring in getView uses whatever an
        // earlier call stored.
        this.typeTag = typeTag;
        this.sampleBeans = sampleBeans;
        this.teamNameColorsid = teamNameColorsid;
    }

    /**
     * 设置样式、数据、球队名及对应颜色
     */
    public void simpleInit(int typeTag, List<AnalyzeBean> sampleBeans,
                           String[] teamName, int... textColorsid) {
        // The varargs array is stored as given; the length checks in getView decide whether it is
        // used: style 0 and style 2 need exactly two names and two colours, style 1 needs exactly
        // one of each.
        this.typeTag = typeTag;
        this.sampleBeans = sampleBeans;
        this.teamName = teamName;
        this.textColorsids = textColorsid;
    }

    /**
     * 设置样式、数据、球队名及对应颜色，另可设默认文字颜色和背景色
     *
     * @param defaultTextColors 默认textColors
     */
    public void simpleInit(int defaultTextColors, int backgroundColor,
                           int typeTag, List<AnalyzeBean> sampleBeans,
                           String[] teamName, int... textColorsid) {
        // Sets the same fields as the overload above plus the default text colour and background;
        // passing -1 as backgroundColor keeps the row background unchanged.
        this.defaultTextColors = defaultTextColors;
        this.backgroundColor = backgroundColor;
        this.typeTag = typeTag;
        this.sampleBeans = sampleBeans;
        this.teamName = teamName;
        this.textColorsids = textColorsid;
    }

    /**
     * 界面布局调整，隐藏一些view
     */
    public void hide(final View view) {
        setVisibility(view, View.GONE);
    }

    /**
     * 界面布局调整，显示一些view
     */
    public void show(final View view) {
        setVisibility(view, View.VISIBLE);
    }

    /**
     * Writes the visibility only when it differs from the current value and ignores a null view,
     * so hide and show can be called on every bind without repeated requests.
     */
    public void setVisibility(final View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 单独设置TextViews TextColor
     */
    private void setTextViewColors(int colorsid, TextView... mTextViews) {
        // A colour id of 0 makes the call a no-op, which keeps the views' existing colours; each
        // view's colour is resolved through App.res and the view is then invalidated.
        if (0 == colorsid || null == mTextViews || 0 == mTextViews.length)
            return;
        for (TextView tv : mTextViews) {
            tv.setTextColor(App.res.getColor(colorsid));
            tv.postInvalidate();
        }
    }

    /**
     * 按胜、平、负设置TextViews TextColor
     */
    private void setTextViewColors(String resultStr, TextView... mTextViews) {
        // Only the three exact result strings change a colour; a blank result or any other text
        // leaves the views' current colour as it was.
        if (StringUtils.isBlank(resultStr) || null == mTextViews
                || 0 == mTextViews.length)
            return;
        for (TextView tv : mTextViews) {
            if (resultStr.equals("胜")) {
                tv.setTextColor(App.res.getColor(R.color.title_red));
            } else if (resultStr.equals("平")) {
                tv.setTextColor(App.res.getColor(R.color.gray_a7a7a7));
            } else if (resultStr.equals("负")) {
                tv.setTextColor(App.res.getColor(R.color.blue_clauseText));
            }
        }
    }

    /**
     * 通用Adapter
     */
    class ACListViewAdapter extends BaseAdapter {

        /**
         * With n records this returns n + 1, and with a null list it returns 1; for example 5
         * records produce 6 rows, row 0 being the header.
         */
        @Override
        public int getCount() {
            return null == sampleBeans ? 1 : sampleBeans.size() + 1;// 默认有一个
        }

        /**
         * Indexes the data directly by the given position; getView subtracts one before calling it
         * because row 0 holds no record.
         */
        @Override
        public Object getItem(int position) {
            return sampleBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so every bind first hides all sub-views and then shows only those the
         * current style needs; without that step a reused row could still show the layout or text
         * of another style or of the not-available state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String tempStr = "";
            // A fresh row is inflated once and its child views are looked up and cached in a
            // ViewHolders stored as the tag; later binds of the same view only read the tag.
            if (null == convertView) {
                ViewHolders mvhs = new ViewHolders();

                convertView = View.inflate(ctx, R.layout.aclv_item, null);
                mvhs.mACListView = (LinearLayout) convertView
                        .findViewById(R.id.mACListView);

                mvhs.itemLayout0 = (LinearLayout) convertView
                        .findViewById(R.id.item_mLinearLayout0);
                mvhs.itemLayout1 = (LinearLayout) convertView
                        .findViewById(R.id.item_mLinearLayout1);
                mvhs.bottom_line = convertView.findViewById(R.id.bottom_line);
                mvhs.notAvailabletv = (TextView) convertView
                        .findViewById(R.id.notAvailable_tv);

                mvhs.mL0tv0 = (TextView) convertView.findViewById(R.id.mL0tv0);
                mvhs.mL0tv1 = (TextView) convertView.findViewById(R.id.mL0tv1);
                mvhs.mL0tv2 = (TextView) convertView.findViewById(R.id.mL0tv2);
                mvhs.mL0tv3 = (TextView) convertView.findViewById(R.id.mL0tv3);
                mvhs.mL0tv4 = (TextView) convertView.findViewById(R.id.mL0tv4);
                mvhs.mL0tv5 = (TextView) convertView.findViewById(R.id.mL0tv5);
                mvhs.mL0tv6 = (TextView) convertView.findViewById(R.id.mL0tv6);
                mvhs.mL0tv7 = (TextView) convertView.findViewById(R.id.mL0tv7);

                mvhs.mL1tv0 = (TextView) convertView.findViewById(R.id.mL1tv0);
                mvhs.mL1tv1 = (TextView) convertView.findViewById(R.id.mL1tv1);
                mvhs.mL1tv2 = (TextView) convertView.findViewById(R.id.mL1tv2);
                mvhs.mL1tv3 = (TextView) convertView.findViewById(R.id.mL1tv3);
                mvhs.mL1tv4 = (TextView) convertView.findViewById(R.id.mL1tv4);

                convertView.setTag(mvhs);
            }

            ViewHolders mvhs = (ViewHolders) convertView.getTag();

            // 默认都隐藏
            hide(mvhs.itemLayout0);
            hide(mvhs.bottom_line);
            hide(mvhs.itemLayout1);
            hide(mvhs.notAvailabletv);

            // Reapplied on each bind because the background id can change through the six-argument
            // simpleInit.
            if (-1 != backgroundColor)
                mvhs.mACListView.setBackgroundColor(App.res
                        .getColor(backgroundColor));

            // Sets every text view, including the unused layout's views and notAvailabletv, to the
            // default colour first, so colours left on a recycled row by an earlier record are
            // overwritten before the style branches apply their own.
            if (R.color.gray_a7a7a7 != defaultTextColors) {
                setTextViewColors(defaultTextColors, mvhs.mL0tv0, mvhs.mL0tv1,
                        mvhs.mL0tv2, mvhs.mL0tv3, mvhs.mL0tv4, mvhs.mL0tv5,
                        mvhs.mL0tv6, mvhs.mL0tv7, mvhs.mL1tv0, mvhs.mL1tv1,
                        mvhs.mL1tv2, mvhs.mL1tv3, mvhs.mL1tv4,
                        mvhs.notAvailabletv);
            }

            switch (typeTag) {
                case 0:
                    // The header row fills itemLayout0 with fixed column titles only when there is
                    // data; otherwise this row shows notAvailabletv and the table stays
                    // header-less.
                    if (0 == position) {// 设置标题
                        if (null != sampleBeans && sampleBeans.size() > 0) {
                            mvhs.mL0tv0.setText("排名");
                            mvhs.mL0tv1.setText("球队");
                            mvhs.mL0tv2.setText("赛");
                            mvhs.mL0tv3.setText("胜");
                            mvhs.mL0tv4.setText("平");
                            mvhs.mL0tv5.setText("负");
                            mvhs.mL0tv6.setText("净");
                            mvhs.mL0tv7.setText("积分");

                            show(mvhs.itemLayout0);
                            show(mvhs.bottom_line);
                            if (R.color.gray_a7a7a7 != defaultTextColors)
                                setTextViewColors(defaultTextColors, mvhs.mL0tv0,
                                        mvhs.mL0tv1, mvhs.mL0tv2, mvhs.mL0tv3,
                                        mvhs.mL0tv4, mvhs.mL0tv5, mvhs.mL0tv6,
                                        mvhs.mL0tv7);
                            else
                                setTextViewColors(R.color.gray_a7a7a7,
                                        mvhs.mL0tv0, mvhs.mL0tv1, mvhs.mL0tv2,
                                        mvhs.mL0tv3, mvhs.mL0tv4, mvhs.mL0tv5,
                                        mvhs.mL0tv6, mvhs.mL0tv7);
                        } else {
                            show(mvhs.notAvailabletv);
                        }
                    } else {
                        // Data rows exist only when the list is non-empty, because getCount then
                        // returns more than one; position 1 maps to record 0.
                        if (null != sampleBeans && sampleBeans.size() > 0) {
                            AnalyzeBean tempBean = (AnalyzeBean) getItem(position - 1);
                            mvhs.mL0tv0.setText(String.valueOf(tempBean
                                    .getPosition()));
                            // Names longer than four characters are cut to their first four; for
                            // example a six-character name keeps characters 0 to 3, and the
                            // comparison with teamName below uses this cut form, so a teamName
                            // entry longer than four characters never matches. When the name is
                            // blank, tempStr stays empty, the colour block is skipped and the row
                            // keeps the default colours set earlier.
                            if (!StringUtils.isBlank(tempBean.getTeamName())) {
                                tempStr = tempBean.getTeamName();
                                if (tempStr.length() > 4)
                                    tempStr = tempStr.substring(0, 4);
                                mvhs.mL0tv1.setText(tempStr);
                            }
                            mvhs.mL0tv2.setText(String.valueOf(tempBean
                                    .getMatches()));
                            mvhs.mL0tv3
                                    .setText(String.valueOf(tempBean.getWin()));
                            mvhs.mL0tv4.setText(String.valueOf(tempBean
                                    .getDraw()));
                            mvhs.mL0tv5.setText(String.valueOf(tempBean
                                    .getLoss()));
                            mvhs.mL0tv6.setText(String.valueOf(tempBean
                                    .getGoalDiff()));
                            mvhs.mL0tv7.setText(String.valueOf(tempBean
                                    .getPoints()));
                            // 自定义颜色
                            if (null != textColorsids && null != teamName
                                    && !StringUtils.isBlank(tempStr)
                                    && teamName.length == textColorsids.length
                                    && 2 == textColorsids.length) {
                                // The first matching name wins; a row matching neither name is set
                                // to gray_a7a7a7, which replaces the default colour applied
                                // earlier in this bind.
                                if (!StringUtils.isBlank(teamName[0])
                                        && teamName[0].equals(tempStr)) {
                                    setTextViewColors(textColorsids[0],
                                            mvhs.mL0tv0, mvhs.mL0tv1,
                                            mvhs.mL0tv2, mvhs.mL0tv3,
                                            mvhs.mL0tv4, mvhs.mL0tv5,
                                            mvhs.mL0tv6, mvhs.mL0tv7);
                                } else if (!StringUtils.isBlank(teamName[1])
                                        && teamName[1].equals(tempStr)) {
                                    setTextViewColors(textColorsids[1],
                                            mvhs.mL0tv0, mvhs.mL0tv1,
                                            mvhs.mL0tv2, mvhs.mL0tv3,
                                            mvhs.mL0tv4, mvhs.mL0tv5,
                                            mvhs.mL0tv6, mvhs.mL0tv7);
                                } else
                                    setTextViewColors(R.color.gray_a7a7a7,
                                            mvhs.mL0tv0, mvhs.mL0tv1,
                                            mvhs.mL0tv2, mvhs.mL0tv3,
                                            mvhs.mL0tv4, mvhs.mL0tv5,
                                            mvhs.mL0tv6, mvhs.mL0tv7);
                            }
                            show(mvhs.itemLayout0);
                            show(mvhs.bottom_line);
                        }
                    }
                    break;
                case 1:
                    // Head-to-head header: the home and away title columns are reset to gray
                    // before any default colour is applied, so a recycled row that showed a
                    // highlighted team name loses that colour.
                    if (0 == position) {
                        if (null != sampleBeans && sampleBeans.size() > 0) {
                            mvhs.mL1tv2.setTextColor(App.res
                                    .getColor(R.color.gray_a7a7a7));
                            mvhs.mL1tv3.setTextColor(App.res
                                    .getColor(R.color.gray_a7a7a7));

                            mvhs.mL1tv0.setText("赛事");
                            mvhs.mL1tv1.setText("日期");
                            mvhs.mL1tv2.setText("主队");
                            mvhs.mL1tv3.setText("客队");
                            mvhs.mL1tv4.setText("相隔");

                            // When defaultTextColors differs from gray_a7a7a7 the next statement
                            // replaces this gray with the default colour; otherwise both steps set
                            // the same gray.
                            setTextViewColors(R.color.gray_a7a7a7, mvhs.mL1tv2,
                                    mvhs.mL1tv3);// 默认

                            if (R.color.gray_a7a7a7 != defaultTextColors)
                                setTextViewColors(defaultTextColors, mvhs.mL1tv2,
                                        mvhs.mL1tv3);
                            else
                                setTextViewColors(R.color.gray_a7a7a7,
                                        mvhs.mL1tv2, mvhs.mL1tv3);

                            show(mvhs.itemLayout1);
                            show(mvhs.bottom_line);
                        } else {
                            show(mvhs.notAvailabletv);
                        }
                    } else {
                        // The tournament name and date are written only when present, so a blank
                        // field keeps whatever text the recycled view already showed.
                        if (null != sampleBeans && sampleBeans.size() > 0) {
                            AnalyzeBean tempBean = (AnalyzeBean) getItem(position - 1);

                            if (!StringUtils.isBlank(tempBean
                                    .getTournamentName()))
                                mvhs.mL1tv0.setText(tempBean.getTournamentName());

                            // Only a 19-character timestamp shaped like yyyy-MM-dd HH:mm:ss is
                            // shortened: substring(5, 19 - 9), i.e. substring(5, 10), keeps the
                            // MM-dd part; a value of any other length leaves the date column
                            // unchanged.
                            if (!StringUtils.isBlank(tempBean.getMatchDate())
                                    && 19 == tempBean.getMatchDate().length()) {
                                tempStr = tempBean.getMatchDate();
                                tempStr = tempStr
                                        .substring(
                                                "yyyy-".length(),
                                                tempStr.length()
                                                        - " HH:MM:ss".length());// MM-dd

                                mvhs.mL1tv1.setText(tempStr);
                            }

                            // Home and away names are cut to four characters and highlighted only
                            // when exactly one team name and one colour were supplied; a match
                            // gets that colour and any other name is set to gray.
                            if (!StringUtils.isBlank(tempBean.getHomeTeamName())) {
                                tempStr = tempBean.getHomeTeamName();
                                if (tempStr.length() > 4)
                                    tempStr = tempStr.substring(0, 4);
                                mvhs.mL1tv2.setText(tempStr);
                                // 自定义颜色
                                if (null != textColorsids
                                        && null != teamName
                                        && !StringUtils.isBlank(tempStr)
                                        && 1 == teamName.length
                                        && 1 == textColorsids.length) {
                                    // Uses isEmpty here rather than isBlank, so a whitespace-only
                                    // teamName[0] still takes part in the comparison.
                                    if (!StringUtils.isEmpty(teamName[0])
                                            && teamName[0].equals(tempStr)) {
                                        setTextViewColors(textColorsids[0],
                                                mvhs.mL1tv2);
                                    } else
                                        setTextViewColors(R.color.gray_a7a7a7,
                                                mvhs.mL1tv2);
                                }
                            }
                            if (!StringUtils.isBlank(tempBean.getAwayTeamName())) {
                                tempStr = tempBean.getAwayTeamName();
                                if (tempStr.length() > 4)
                                    tempStr = tempStr.substring(0, 4);
                                mvhs.mL1tv3.setText(tempStr);
                                // 自定义颜色
                                if (null != textColorsids
                                        && null != teamName
                                        && !StringUtils.isBlank(tempStr)
                                        && 1 == teamName.length
                                        && 1 == textColorsids.length) {
                                    if (!StringUtils.isEmpty(teamName[0])
                                            && teamName[0].equals(tempStr)) {
                                        setTextViewColors(textColorsids[0],
                                                mvhs.mL1tv3);
                                    } else
                                        setTextViewColors(R.color.gray_a7a7a7,
                                                mvhs.mL1tv3);
                                }
                            }

                            // The interval is always written, with the day suffix appended; an
                            // interval value of 12 is shown as "12天".
                            tempStr = "" + tempBean.getIntervalTime() + "天";
                            mvhs.mL1tv4.setText(tempStr);

                            show(mvhs.itemLayout1);
                            show(mvhs.bottom_line);
                        }
                    }
                    break;
                case 2:
                case 3:// 亚盘同近期战绩
                    // Styles 2 and 3 share the same header of five columns, with the score between
                    // the home and away team columns.
                    if (0 == position) {
                        if (null != sampleBeans && sampleBeans.size() > 0) {
                            // The home and score columns are reset to gray before the default
                            // colour is applied, clearing highlight colours from a recycled row.
                            mvhs.mL1tv2.setTextColor(App.res
                                    .getColor(R.color.gray_a7a7a7));// 先将Color设置恢复默认
                            mvhs.mL1tv3.setTextColor(App.res
                                    .getColor(R.color.gray_a7a7a7));

                            mvhs.mL1tv0.setText("赛事");
                            mvhs.mL1tv1.setText("日期");

                            mvhs.mL1tv2.setText("主队");
                            mvhs.mL1tv3.setText("比分");
                            mvhs.mL1tv4.setText("客队");
                            if (R.color.gray_a7a7a7 != defaultTextColors)
                                setTextViewColors(defaultTextColors, mvhs.mL1tv2,
                                        mvhs.mL1tv3, mvhs.mL1tv4);
                            else
                                setTextViewColors(R.color.gray_a7a7a7,
                                        mvhs.mL1tv2, mvhs.mL1tv3, mvhs.mL1tv4);// 默认
                            show(mvhs.itemLayout1);
                            show(mvhs.bottom_line);
                        } else {
                            show(mvhs.notAvailabletv);
                        }
                    } else {
                        if (null != sampleBeans && sampleBeans.size() > 0) {

                            AnalyzeBean tempBean = (AnalyzeBean) getItem(position - 1);

                            if (!StringUtils.isBlank(tempBean.getLeagueName()))
                                mvhs.mL1tv0.setText(tempBean.getLeagueName());

                            // For a 19-character timestamp, style 3 uses substring(2, 10) to keep
                            // yy-MM-dd, while style 2 uses substring(5, 10) to keep MM-dd; other
                            // lengths leave the date column as it was.
                            if (!StringUtils.isBlank(tempBean.getGameTime())
                                    && 19 == tempBean.getGameTime().length()) {
                                tempStr = tempBean.getGameTime();
                                // The typeTag field is read again inside this shared branch
                                // because styles 2 and 3 differ only in the date format and in how
                                // team names are coloured.
                                if (3 == typeTag) {
                                    tempStr = tempStr.substring("yy".length(),
                                            tempStr.length() - " HH:MM:ss".length());// yy-MM-dd
                                } else
                                    tempStr = tempStr.substring("yyyy-".length(),
                                            tempStr.length() - " HH:MM:ss".length());// MM-dd

                                mvhs.mL1tv1.setText(tempStr);
                            }

                            if (!StringUtils.isBlank(tempBean.getHomeTeamName())) {
                                tempStr = tempBean.getHomeTeamName();
                                if (tempStr.length() > 4)
                                    tempStr = tempStr.substring(0, 4);
                                mvhs.mL1tv2.setText(tempStr);
                                // 自定义颜色
                                if (null != teamName
                                        && !StringUtils.isBlank(tempStr)) {
                                    // For style 3, every entry of teamName is checked in turn and
                                    // each pass overwrites the colour of the same view: a match
                                    // applies the win, draw or loss colour from the record's
                                    // result, a miss applies black_2a2a2a, so the colour left in
                                    // place is the one set for the last entry; with names {A, B}
                                    // and home team A, the second pass sets black.
                                    if (3 == typeTag && teamName.length > 0)
                                        for (int i = 0; i < teamName.length; i++) {
                                            if (!StringUtils
                                                    .isBlank(teamName[i])
                                                    && teamName[i]
                                                    .equals(tempStr))
                                                setTextViewColors(
                                                        tempBean.getResult(),
                                                        mvhs.mL1tv2);
                                            else
                                                setTextViewColors(
                                                        R.color.black_2a2a2a,
                                                        mvhs.mL1tv2);
                                        }
                                    else if (null != textColorsids
                                            && textColorsids.length == teamName.length
                                            && 2 == typeTag
                                            && 2 == textColorsids.length) {
                                        // Style 2 needs two colours and the same number of names;
                                        // the first matching name picks its colour, and a name
                                        // matching neither falls back to black_2a2a2a rather than
                                        // gray.
                                        if (!StringUtils.isBlank(teamName[0])
                                                && teamName[0].equals(tempStr)) {
                                            setTextViewColors(textColorsids[0],
                                                    mvhs.mL1tv2);
                                        } else if (!StringUtils
                                                .isBlank(teamName[1])
                                                && teamName[1].equals(tempStr)) {
                                            setTextViewColors(textColorsids[1],
                                                    mvhs.mL1tv2);
                                        } else {
                                            setTextViewColors(R.color.black_2a2a2a,
                                                    mvhs.mL1tv2);
                                        }
                                    }
                                }

                            }

                            // The score is copied as given, with no truncation, and only when
                            // present.
                            if (!StringUtils.isBlank(tempBean.getScore()))
                                mvhs.mL1tv3.setText(tempBean.getScore());

                            if (!StringUtils.isBlank(tempBean.getAwayTeamName())) {
                                tempStr = tempBean.getAwayTeamName();
                                if (tempStr.length() > 4)
                                    tempStr = tempStr.substring(0, 4);
                                mvhs.mL1tv4.setText(tempStr);
                                // 自定义颜色
                                if (null != teamName
                                        && !StringUtils.isBlank(tempStr)) {
                                    // Same colour rules as the home team column above, applied to
                                    // the away team view mL1tv4; with style 3 the last teamName
                                    // entry again decides the final colour.
                                    if (3 == typeTag && teamName.length > 0)

                                        for (int i = 0; i < teamName.length; i++) {
                                            if (!StringUtils
                                                    .isBlank(teamName[i])
                                                    && teamName[i]
                                                    .equals(tempStr))
                                                setTextViewColors(
                                                        tempBean.getResult(),
                                                        mvhs.mL1tv4);
                                            else
                                                setTextViewColors(
                                                        R.color.black_2a2a2a,
                                                        mvhs.mL1tv4);
                                        }
                                    else if (null != textColorsids
                                            && textColorsids.length == teamName.length
                                            && 2 == typeTag
                                            && 2 == textColorsids.length) {
                                        if (!StringUtils.isBlank(teamName[0])
                                                && teamName[0].equals(tempStr)) {
                                            setTextViewColors(textColorsids[0],
                                                    mvhs.mL1tv4);
                                        } else if (!StringUtils
                                                .isBlank(teamName[1])
                                                && teamName[1].equals(tempStr)) {
                                            setTextViewColors(textColorsids[1],
                                                    mvhs.mL1tv4);
                                        } else {
                                            setTextViewColors(R.color.black_2a2a2a,
                                                    mvhs.mL1tv4);
                                        }
                                    }
                                }
                            }

                            show(mvhs.itemLayout1);
                            show(mvhs.bottom_line);
                        }
                    }
                    break;
                // An unrecognised typeTag draws a row with only its bottom line visible, because
                // every content view was hidden at the start of the bind.
                default:
                    show(mvhs.bottom_line);
                    break;
            }
            return convertView;
        }

        /**
         * View lookups cached per inflated row and kept as the row's tag; the mL0 fields belong to
         * itemLayout0, used by style 0, and the mL1 fields to itemLayout1, used by styles 1 to 3.
         */
        class ViewHolders {
            LinearLayout mACListView;// 整体布局

            LinearLayout itemLayout0;// typeTag 0
            LinearLayout itemLayout1;// typeTag 1、2、3

            View bottom_line;
            TextView notAvailabletv;

            TextView mL0tv0;
            TextView mL0tv1;
            TextView mL0tv2;
            TextView mL0tv3;
            TextView mL0tv4;
            TextView mL0tv5;
            TextView mL0tv6;
            TextView mL0tv7;

            TextView mL1tv0;
            TextView mL1tv1;
            TextView mL1tv2;
            TextView mL1tv3;
            TextView mL1tv4;
        }
    }
}
