/*
 * Shows missing-number trend charts for one lottery game in a swipeable pager, with a tab strip
 * above the pages. The base fragment calls customSelectionView to inflate the layout. Each
 * sale-type change goes through initTabColumns, which posts a request under MISSING_CODE.
 * onMessageReceived parses the JSON reply into TrendData, stores it and calls
 * initOrUpdateViewPager, which rebuilds the tabs and the empty pages. The pager adapter then calls
 * boundData for each page to add the chart, the issue column and the header grid. The scroll
 * callbacks keep the three scroll views of the visible page in step, using the shared scroll
 * fields.
 */
package com.taldano.happypool.view.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Constants;
import com.taldano.happypool.bean.TabClassify;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.customview.ColumnHorizontalScrollView;
import com.taldano.happypool.view.customview.HeadCustomGridView;
import com.taldano.happypool.view.customview.HeaderHorizontalScrollView;
import com.taldano.happypool.view.customview.LeftNumberSynchScrollView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ScrollChangeCallback;
import com.taldano.happypool.view.customview.Trend11x5View;
import com.taldano.happypool.view.customview.TrendScrollViewWidget;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.GraphBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@BaseBuyAnnotation(childId = "Any1", lotteryId = "74")
public class HistoryDiagramDetails extends GraphBaseFragment implements ScrollChangeCallback {

    /**
     * These three fields hold the scroll views of one page. changeYScoll and changeXScroll first
     * point them at the current page, then move those views.
     */
    TrendScrollViewWidget mContentScroll;
    LeftNumberSynchScrollView mLeftScroll;
    HeaderHorizontalScrollView mHeadScroll;

    /**
     * Message code used both when posting the request in initTabColumns and when matching the
     * reply in onMessageReceived, so the two must stay equal.
     */
    public static final int MISSING_CODE = 9;

    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroup_Content;

    private ViewPager mViewPager;
    private RelativeLayout tabColumnRlatyout;
    /**
     * Tab definitions returned by Constants; tabClassify adds one TextView to the strip for each
     * entry.
     */
    private ArrayList<TabClassify> newsClassify = new ArrayList<TabClassify>();
    /**
     * Page index kept when the pager is rebuilt; it falls back to 0 when the old index no longer
     * exists.
     */
    private int nowIndex;
    /**
     * Left and right shade images handed to the column scroll view in tabClassify.
     */
    private ImageView[] shadeImgs = new ImageView[2];
    /**
     * Tab that is marked selected when the strip is rebuilt; selectTab updates it, so the
     * selection survives a new response.
     */
    private int columnSelectIndex = 0;
    /**
     * Display width in pixels, set in customSelectionView before any tab width is divided from it.
     */
    private int mScreenWidth = 0;
    /**
     * Width of one tab, for example 1080 px over 3 tabs gives 360 px each.
     */
    private int mItemWidth = 0;
    private int[] countArray = {200, 100, 50};

    /**
     * Header labels for the ball-number grid; its size sets both the column count and the column
     * width in bindHeaderData.
     */
    private List<String> mHeadData = new ArrayList<>();

    /**
     * Created on first use and then shared by the header grid of every page.
     */
    private HistoryDataDataAdapter areaHeadAdapter;

    /**
     * Eleven labels, "01" to "11", copied into mHeadData.
     */
    private String[] lotteryTextTemplate = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};

    /**
     * Page views for the pager; pagerAdapter reports its size as the page count, and each new
     * response clears and refills it.
     */
    private List<View> viewLists = new ArrayList<View>();

    /**
     * Rule of the last request; after initTabColumns runs it always equals the rule just passed
     * in.
     */
    private String recentlyRule = "";
    private String[] optionalTabs = {"Any2", "Any3", "Any4", "Any5", "Any6", "Any7", "Any8"};

    /**
     * Last reply whose Code was 0; instantiateItem and bindQiHaoData read the chart and issue
     * lists from it.
     */
    private TrendData trendData = null;
    /**
     * Sent as "Count" in the request and passed to Trend11x5View.initData, so the request and the
     * chart use the same number of rows.
     */
    private int mCount = 10;

    @Override
    protected View customContentSaleType() {
        return View.inflate(mActivity, R.layout.pop_11x5_missing_titile, null);
    }

    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected BaseAdapter customRightMenuAdapter() {
        return null;
    }

    @Override
    protected void initBottomLotterySelectVessel() {

    }

    @Override
    protected View customSelectionView() {
        // Inflates the main layout, looks up the tab strip and pager, and records the screen width
        // that tabClassify later divides among the tabs.
        View sv = View.inflate(mActivity, R.layout.historydiagram_11x5_main, null);
        mScreenWidth = getWindowsWidth(mActivity);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) sv.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_Content = (LinearLayout) sv.findViewById(R.id.mRadioGroup_content);
        tabColumnRlatyout = (RelativeLayout) sv.findViewById(R.id.rl_column);
        shadeImgs[0] = (ImageView) sv.findViewById(R.id.shade_left);
        shadeImgs[1] = (ImageView) sv.findViewById(R.id.shade_right);
        mViewPager = (ViewPager) sv.findViewById(R.id.mViewPager);

        // Fills the header labels from the template, eleven at a time.
        for (String str : lotteryTextTemplate) {
            mHeadData.add(str);
        }

        return sv;
    }

    @Override
    protected void onSaleTypeChanged(String rule) {
        // Every sale-type change starts a new trend request for that rule.
        initTabColumns(rule);
    }

    @Override
    public void resetSalesType(String salesType) {

    }

    @Override
    public void newTicket() {

    }

    @Override
    protected void onRightTypeChanged(int index) {

    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        TrendData responseTrendData = null;
        // toString is called on msg.obj, so the message must carry an object; an empty payload
        // leaves responseTrendData null, and nothing below then runs.
        if (!TextUtils.isEmpty(msg.obj.toString()))
            responseTrendData = new Gson().fromJson(msg.obj.toString(), TrendData.class);

        switch (msg.what) {
            case MISSING_CODE:
                if (responseTrendData != null) {
                    // Code 0 stores the data and rebuilds the pages; Code 1 is ignored; any other
                    // code shows the server Message as a toast if it is not empty.
                    switch (responseTrendData.Code) {
                        case 0:
                            trendData = responseTrendData;
                            initOrUpdateViewPager(trendData);
                            break;
                        case 1:

                            break;
                        default:
                            if (!TextUtils.isEmpty(responseTrendData.Message))
                                MyToast.showToast(mActivity, responseTrendData.Message);
                            break;
                    }
                }
                break;

            default:
                break;

        }
    }

    private void initTabColumns(String mRule) {

        // The first rule is stored as is; a later rule replaces the stored one only when it
        // differs, so both paths end with recentlyRule equal to mRule.
        if (TextUtils.isEmpty(recentlyRule)) {
            recentlyRule = mRule;
        } else {
            if (!recentlyRule.equals(mRule)) {
                if (Arrays.asList(optionalTabs).contains(recentlyRule)) {
                    if (Arrays.asList(optionalTabs).contains(mRule)) {
                    }
                }
                recentlyRule = mRule;
            }
        }

        // Builds fresh parameters on every call, so nothing from an earlier request carries over;
        // the reply returns through onMessageReceived under MISSING_CODE.
        postParms = new HashMap<>();
        postParms.put("Rule", mRule);
        postParms.put("Count", mCount);
        submitData(MISSING_CODE, GloableParams.GET_Number_MissingTrend, postParms);
    }

    private void initOrUpdateViewPager(TrendData trendData) {

        // Tabs are built from childId, not from the rule just requested.
        tabClassify(childId);

        // Old pages are dropped so the new page count starts from zero.
        if (viewLists.size() > 0)
            viewLists.clear();

        // The adapter and page listener are attached only on the first response. With at most
        // three pages, an offscreen limit of 2 keeps every page alive once it has been created.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setOnPageChangeListener(pageListener);
            mViewPager.setOffscreenPageLimit(2);
        }

        // Page count depends on childId: 2 for Front2Directly, 3 for Front3Directly, and 1 for
        // anything else.
        switch (childId) {
            case "Front2Directly":
                tabViewsInits(2, trendData);
                break;
            case "Front3Directly":
                tabViewsInits(3, trendData);
                break;
            default:
                tabViewsInits(1, trendData);
                break;
        }

        // Because getItemPosition returns POSITION_NONE, this destroys and re-creates every page,
        // so each one is bound again to the new trendData.
        pagerAdapter.notifyDataSetChanged();

        // Keeps the visible page when it still exists. For example, being on page 2 of 3 and then
        // receiving a one-page layout resets nowIndex to 0.
        if (mViewPager.getCurrentItem() < viewLists.size()) {
            nowIndex = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(nowIndex);
        } else {
            nowIndex = 0;
            mViewPager.setCurrentItem(nowIndex);
        }

    }

    /**
     * Only inflates blank pages; their data is filled later in instantiateItem through boundData.
     */
    private void tabViewsInits(int tabCounts, TrendData trendData) {

        for (int i = 0; i < tabCounts; i++) {
            View itemView = mActivity.getLayoutInflater().inflate(R.layout.historytrend, null);
            viewLists.add(itemView);
        }
    }

    /**
     * Fills one page with a fresh chart, the issue column and the header grid. It also points the
     * three shared scroll fields at this page, so they refer to the last page bound until
     * useCurrentPageScrolls resets them.
     */
    private void boundData(TrendData trendData, View itemView, int i) {

        mHeadScroll = (HeaderHorizontalScrollView) itemView.findViewById(R.id.trend_header_scroll);
        mContentScroll = (TrendScrollViewWidget) itemView.findViewById(R.id.scroll_content);
        mLeftScroll = (LeftNumberSynchScrollView) itemView.findViewById(R.id.scroll_left);
        LinearLayout leftLinearLayout = (LinearLayout) itemView.findViewById(R.id.mLeftLinearLayout);
        GridView mHeadGridView = (HeadCustomGridView) itemView.findViewById(R.id.grid_trend_header);

        // Clears the previous chart so rebinding does not stack chart views.
        mContentScroll.removeAllViews();
        Trend11x5View mTrendView = new Trend11x5View(mActivity);
        mContentScroll.addView(mTrendView);

        // Each branch builds the chart the same way; only the issue list differs, with page 0
        // using the first list, page 1 the second and any later page the third.
        switch (i) {
            case 0:
                mTrendView.initData(trendData, 74, mCount, 74, 11, false);
                // Row height comes from the chart's getmDeltaY, so initData must run first; this
                // keeps each issue label aligned with its chart row.
                bindQiHaoData(leftLinearLayout, 0, trendData, (int) mTrendView.getmDeltaY());
                break;
            case 1:
                mTrendView.initData(trendData, 74, mCount, 74, 11, false);
                bindQiHaoData(leftLinearLayout, 1, trendData, (int) mTrendView.getmDeltaY());
                break;
            default:
                mTrendView.initData(trendData, 74, mCount, 74, 11, false);
                bindQiHaoData(leftLinearLayout, 2, trendData, (int) mTrendView.getmDeltaY());
                break;
        }

        bindHeaderData(mHeadGridView);
        // Registering the fragment on all three views routes any scroll into changeYScoll or
        // changeXScroll.
        mContentScroll.setScrollViewListener(this);
        mLeftScroll.setScrollViewListener(this);
        mHeadScroll.setScrollViewListener(this);

    }

    @Override
    public void changeYScoll(int top) {
        useCurrentPageScrolls();
        mLeftScroll.scrollTo(0, top);
        mContentScroll.scrollTo(mContentScroll.getScrollX(), top);
        mHeadScroll.scrollTo(mContentScroll.getScrollX(), 0);
    }

    @Override
    public void changeXScroll(int left) {
        useCurrentPageScrolls();
        mContentScroll.scrollTo(left, mContentScroll.getScrollY());
        mHeadScroll.scrollTo(left, 0);
    }

    /**
     * Needed because the shared fields hold whichever page was bound last, which may not be the
     * one shown. An out-of-range index leaves the fields as they were.
     */
    private void useCurrentPageScrolls() {
        int current = mViewPager.getCurrentItem();
        if (current >= viewLists.size()) return;
        View page = viewLists.get(current);
        mHeadScroll = (HeaderHorizontalScrollView) page.findViewById(R.id.trend_header_scroll);
        mContentScroll = (TrendScrollViewWidget) page.findViewById(R.id.scroll_content);
        mLeftScroll = (LeftNumberSynchScrollView) page.findViewById(R.id.scroll_left);
    }


    /**
     * The grid width is the display width minus the issue column, split equally among the labels.
     * For example, 1080 − 120 = 960, and 960 / 11 gives 87 px per column, with the remainder
     * dropped by integer division.
     */
    private void bindHeaderData(GridView mHeadGridView) {

        if (areaHeadAdapter == null) {
            areaHeadAdapter = new HistoryDataDataAdapter(mActivity, mHeadData, R.layout.gridview_item);
        }

        // Stored on the adapter each time a header is bound; convert does not read it.
        areaHeadAdapter.mLeftItemH = App.res.getDimensionPixelSize(R.dimen.trend_ball_wh_2);

        final int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        int tempaw = AppUtils.getDisplayWidth(mActivity) - issueWidth;

        int deltaDp = tempaw / mHeadData.size();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempaw, LinearLayout.LayoutParams.FILL_PARENT);

        mHeadGridView.setLayoutParams(params);
        mHeadGridView.setColumnWidth(deltaDp);
        mHeadGridView.setNumColumns(mHeadData.size());

        mHeadGridView.setAdapter(areaHeadAdapter);
    }

    /**
     * Builds the left column with one white, centred TextView per issue, item_issue_wh wide and
     * heightY tall. The null check is on the argument while the lists are read from the field
     * trendData; when called from boundData both are the same object.
     */
    private void bindQiHaoData(LinearLayout leftLinearLayout, int locationType, TrendData mTrendData, int heightY) {

        List<TrendData> nberList = null;

        if (mTrendData != null) {
            // Clears earlier labels so a rebind does not append duplicates.
            leftLinearLayout.removeAllViews();

            // locationType 1 picks the second list and 2 the third; any other value uses the
            // first.
            switch (locationType) {
                case 1:
                    nberList = trendData.NumberMissingSecond.NumberMissingList;
                    break;
                case 2:
                    nberList = trendData.NumberMissingThird.NumberMissingList;
                    break;
                default:
                    nberList = trendData.NumberMissingFirst.NumberMissingList;
                    break;
            }

            int issue = getResources().getDimensionPixelSize(R.dimen.item_issue_wh);

            if (nberList != null && nberList.size() > 0) {
                for (TrendData item : nberList) {
                    TextView t = new TextView(mActivity);
                    t.setWidth(issue);
                    t.setHeight(heightY);
                    t.setGravity(Gravity.CENTER);
                    t.setTextColor(mActivity.getResources().getColor(R.color.black_4e4e4e));
                    t.setBackgroundColor(Color.WHITE);
                    // Only the last two characters of DrawNo are shown, so "1234567" becomes "
                    // 67期". An empty DrawNo leaves the label blank.
                    if (!TextUtils.isEmpty(item.DrawNo)) {
                        String drawNoStr = item.DrawNo.substring(item.DrawNo.length() - 2, item.DrawNo.length());
                        t.setText("  " + drawNoStr + "期");
                    }

                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(issue, heightY);
                    t.setLayoutParams(contentParams);
                    leftLinearLayout.addView(t);
                }

            }
        }
    }


    /**
     * Serves the views in viewLists as pages and binds data each time a page is instantiated.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that no old page keeps its position, which forces a full rebuild on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in viewLists, so a later instantiateItem can attach
            // it again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = viewLists.get(position);
            // The page tag is its position as a string.
            itemView.setTag(String.valueOf(position));
            boundData(trendData, itemView, position);
            container.addView(itemView);
            return itemView;
        }
    };

    private void updataViewPager() {
        mViewPager.findViewWithTag(String.valueOf(nowIndex));
    }

    /**
     * An empty tab list hides the strip. Otherwise one tab per entry is added, each mItemWidth
     * wide, with view ids 0 to n−1 matching the page indexes.
     */
    private void tabClassify(String mRule) {
        newsClassify = Constants.get11x5HistoryTabData(mRule);
        if (newsClassify.size() <= 0) {
            hide(tabColumnRlatyout);
        } else {
            show(tabColumnRlatyout);
            mRadioGroup_Content.removeAllViews();
            mItemWidth = mScreenWidth / newsClassify.size();
            mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth, mRadioGroup_Content, shadeImgs[0], shadeImgs[1], null, tabColumnRlatyout);

            for (int i = 0; i < newsClassify.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                TextView columnTextView = new TextView(mActivity);

                columnTextView.setPadding(10, 10, 10, 10);
                columnTextView.setGravity(Gravity.CENTER);
                columnTextView.setId(i);
                columnTextView.setBackgroundColor(Color.WHITE);
                columnTextView.setText(newsClassify.get(i).title);
                columnTextView.setTextAppearance(mActivity, R.style.top_category_scroll_view_item_text);
                columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
                // Only the tab at columnSelectIndex starts selected.
                if (columnSelectIndex == i) {
                    columnTextView.setSelected(true);
                }
                columnTextView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        changeTab(v);
                    }
                });
                mRadioGroup_Content.addView(columnTextView, i, params);
            }
        }
    }

    /**
     * Selects the clicked tab, clears the others and moves the pager to the clicked tab's index;
     * onPageSelected then runs selectTab if the page changes.
     */
    private void changeTab(View v) {
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View localView = mRadioGroup_Content.getChildAt(i);
            if (localView != v) {
                localView.setSelected(false);
            } else {
                localView.setSelected(true);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);

        }

    };

    /**
     * Marks the tab, shows the right menu, records the index and scrolls the strip to centre the
     * tab using offset = width/2 + left − screenWidth/2. For example, a tab at left 720 with width
     * 360 on a 1080 px screen gives 180 + 720 − 540 = 360.
     */
    private void selectTab(int tab_postion) {
        for (int j = 0; j < mRadioGroup_Content.getChildCount(); j++) {
            View checkView = mRadioGroup_Content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
        showRightMenu();
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View checkView = mRadioGroup_Content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int offset = width / 2 + left - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(offset, 0);
        }

    }

    /**
     * Returns the default display's width in pixels.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * Header grid adapter that puts each label string into tv_content.
     */
    class HistoryDataDataAdapter extends CommonAdapter<String> {

        public HistoryDataDataAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, int positon) {
            holder.setText(R.id.tv_content, (CharSequence) getItem(positon));
        }

        public int mLeftItemH;
        public boolean isFooter = false;
    }

}
