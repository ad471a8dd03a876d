/*
 * Shows an 11-pick-5 lottery trend chart in a tab and keeps its parts scrolling together.
 * requestData stores the query parameters, toRequestData posts them, and onMessageReceived parses
 * the JSON reply with Gson into TrendData, caches it and hands it to setOrUpdata. setOrUpdata
 * fills the chart view, the left column of issue labels and the header grid. locationType decides
 * both the endpoint and the chart: 3 uses TrendFormView with seven form columns, and any other
 * value uses Trend11x5View with eleven number columns. All four scroll views report to this
 * fragment, which moves the others to match.
 */
package com.taldano.happypool.view.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.TabItemBaseFragment;
import com.taldano.happypool.view.customview.CViewListener;
import com.taldano.happypool.view.customview.HeadCustomGridView;
import com.taldano.happypool.view.customview.HeaderHorizontalScrollView;
import com.taldano.happypool.view.customview.LeftNumberSynchScrollView;
import com.taldano.happypool.view.customview.ScrollChangeCallback;
import com.taldano.happypool.view.customview.Trend11x5View;
import com.taldano.happypool.view.customview.TrendFormView;
import com.taldano.happypool.view.customview.TrendScrollViewWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 11选5 十一选五走势图
 *
 */
public class Trend11x5Fragment extends TabItemBaseFragment implements ScrollChangeCallback {

    private static final String TAG = Trend11x5Fragment.class.getSimpleName();
    /**
     * Lottery ID passed to Trend11x5View.initData with the trend data in every non-form case.
     */
    public static final int lotteryId11x5 = 74;//十一选五彩种ID
    /**
     * Header titles for the number chart; their count of 11 sets the header column count and
     * divides the screen width in setOrUpdata.
     */
    private static final String[] lotteryTitleStrs = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};//1-11
    /**
     * Header titles for the form chart used when locationType is 3; their count of 7 divides the
     * width in that case.
     */
    private static final String[] fromTitleStrs = {"奇", "偶", "质", "合", "0路", "1路", "2路"};//参考号码形态顺序
    /**
     * The what value that toRequestData passes to submitData, and the only msg.what value
     * onMessageReceived acts on.
     */
    public static final int MISSING_CODE = 0x9;
    private LeftNumberSynchScrollView mLeftScroll;
    private TrendScrollViewWidget mContentScroll;
    private GridView mHeadGridView, mFooterGridView;
    private HeaderHorizontalScrollView mHeadScroll, mFooterScroll;

    private View netErroView = null;

    private View mTrendView;//走势图视图，根据 locationType 类型，显示 不同的视图
    private List<String> mHeadData = null;
    private HistoryDataDataAdapter areaHeadAdapter = null;
    /**
     * Replaced in initViews by the screen's densityDpi.
     */
    private int mDenisty = 160;
    private int lotteryId;
    /**
     * Vertical offset computed in setOrUpdata and applied to the left and content scrolls once the
     * chart reports it has finished drawing.
     */
    public int trendAddDeltaY = 0;
    /**
     * Selects the chart variant: 1 and 2 read the second and third missing lists, 3 reads the form
     * list, and any other value reads the first list.
     */
    private int locationType;
    private RelativeLayout erroLayout;
    private LinearLayout contentLayout, mTrendContentLayout, leftLinearLayout;
    /**
     * Column width in pixels, set to the screen width minus the issue column, divided by the
     * number of columns.
     */
    private int deltaDp;
    private TextView issue_Tv;
    private TrendData trendData = null;//保留数据，以便做视图还原

    /** The system recreates the fragment through this constructor and hands back its arguments. */
    public Trend11x5Fragment() {
        lotteryId = lotteryId11x5;
    }

    /**
     * Putting locationType into the arguments bundle lets onCreate read it back, so a copy rebuilt
     * through the no-argument constructor gets the same value.
     */
    public Trend11x5Fragment(int locationType) {
        lotteryId = lotteryId11x5;
        this.locationType = locationType;
        Bundle args = new Bundle();
        args.putInt("locationType", locationType);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, locationType keeps its field value, which is 0 for the no-argument
        // constructor and so selects the default branches.
        if (getArguments() != null) locationType = getArguments().getInt("locationType");
        // initViews looks views up by ID, so it must run after the layout is set.
        setContentView(R.layout.trend);
        initViews();
    }

    private void initViews() {
        mDenisty = getScreenDenisty();
        erroLayout = (RelativeLayout) findViewById(R.id.erroLayout);

        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        mTrendContentLayout = (LinearLayout) findViewById(R.id.mTrendContentLayout);
        leftLinearLayout = (LinearLayout) findViewById(R.id.mLeftLinearLayout);

        issue_Tv = (TextView) findViewById(R.id.issue_Tv);

        mContentScroll = (TrendScrollViewWidget) findViewById(R.id.scroll_content);

        mHeadGridView = (HeadCustomGridView) findViewById(R.id.grid_trend_header);
        mFooterGridView = (GridView) findViewById(R.id.grid_trend_footer);
        mLeftScroll = (LeftNumberSynchScrollView) findViewById(R.id.scroll_left);
        mHeadScroll = (HeaderHorizontalScrollView) findViewById(R.id.trend_header_scroll);
        mFooterScroll = (HeaderHorizontalScrollView) findViewById(R.id.trend_footer_scroll);

        // With this fragment registered on all four scroll views, a scroll in any one reaches
        // changeXScroll or changeYScoll, which moves the others.
        mLeftScroll.setScrollViewListener(this);
        mContentScroll.setScrollViewListener(this);
        mHeadScroll.setScrollViewListener(this);
        mFooterScroll.setScrollViewListener(this);

        // Created only when absent, because the header adapter later wraps this same list
        // instance.
        if (mHeadData == null) {
            mHeadData = new ArrayList<String>();
        }

        // Error view placed in erroLayout; its retry button calls toRequestData again with the
        // stored Rule and Count.
        netErroView = View.inflate(mActivity, R.layout.f_neterro_nothing, null);
        ((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
        ((TextView) netErroView.findViewById(R.id.gotobet)).setText("点击重试");
        ((TextView) netErroView.findViewById(R.id.gotobet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRequestData();
            }
        });
        netErroView.findViewById(R.id.nothingImg).setBackgroundResource(R.drawable.noting_icon);
        toggleNothing(true, erroLayout, netErroView, false);
        // Form mode shows the issue TextView, uses the seven form titles and installs
        // TrendFormView; every other mode hides it and uses the eleven number titles with
        // Trend11x5View.
        switch (locationType) {
            case 3:
                show(issue_Tv);
                for (String str : fromTitleStrs) {
                    mHeadData.add(str);
                }
                // The content scroll is emptied first so only the newly created chart view is its
                // child.
                mContentScroll.removeAllViews();
                mTrendView = new TrendFormView(mActivity);//参考号码形态走势图
                mContentScroll.addView(mTrendView);
                break;
            default:
                invsible(issue_Tv);
                for (String str : lotteryTitleStrs) {
                    mHeadData.add(str);
                }
                mContentScroll.removeAllViews();
                mTrendView = new Trend11x5View(mActivity);
                mContentScroll.addView(mTrendView);
                break;
        }
    }


    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        TrendData responseTrendData = null;
        // An empty reply body skips parsing, which leaves responseTrendData null, so the
        // MISSING_CODE branch does nothing.
        if (!TextUtils.isEmpty(msg.obj.toString())) {
            responseTrendData = new Gson().fromJson(msg.obj.toString(), TrendData.class);
        }
        switch (msg.what) {
            case MISSING_CODE:
                if (responseTrendData != null) {
                    // Only Code 0 stores and renders the data; any other code shows the error
                    // layout with its retry button.
                    switch (responseTrendData.Code) {
                        case 0:
                            show(contentLayout);
                            hide(erroLayout);
                            trendData = responseTrendData;
                            setOrUpdata(trendData);
                            break;
                        default:
                            show(erroLayout);
                            hide(contentLayout);
                            toggleNothing(true, erroLayout, netErroView, true);
                            break;
                    }
                }
                break;

        }
    }

    /***
     * 设置或更新数据
     *
     * @param trendData
     */
    private void setOrUpdata(TrendData trendData) {
        // Pixel width of the left issue column; the chart columns share the rest of the screen.
        int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        // Example: with a 1080 px display and a 120 px issue column, (1080 − 120) / 11 = 87 px per
        // column, and integer division drops the 3 px remainder.
        deltaDp = (AppUtils.getDisplayWidth(mActivity) - issueWidth) / lotteryTitleStrs.length;
        // The branches differ in the chart class, the column count and how the row height behind
        // trendAddDeltaY is obtained.
        switch (locationType) {
            case 1:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, lotteryTitleStrs.length);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                bindHeaderData(deltaDp);
                // The offset is row height × issue rows + 30% of a column − visible height.
                // Example: 80 px rows, 30 issues, 87 px columns and a 1000 px visible area give
                // 2400 + 26 − 1000 = 1426.
                trendAddDeltaY = (int) (((Trend11x5View) mTrendView).getmDeltaY() * mCounts + deltaDp * 0.3f - mTrendContentLayout.getHeight());
                ((Trend11x5View) mTrendView).setOnCViewListener(new CViewListener() {
                    @Override
                    public void onDrawFinsh() {
                        changeYScoll(trendAddDeltaY);
                    }
                });
                break;
            case 2:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, 11);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                bindHeaderData(deltaDp);
                trendAddDeltaY = (int) (((Trend11x5View) mTrendView).getmDeltaY() * mCounts + deltaDp * 0.3f - mTrendContentLayout.getHeight());
                ((Trend11x5View) mTrendView).setOnCViewListener(new CViewListener() {
                    @Override
                    public void onDrawFinsh() {
                        changeYScoll(trendAddDeltaY);
                    }
                });
                break;
            case 3:
                ((TrendFormView) mTrendView).initData(trendData, mCounts + 3, fromTitleStrs.length);
                // Form mode has seven columns, so the width is recomputed. Example: (1080 − 120) /
                // 7 = 137 px.
                deltaDp = (AppUtils.getDisplayWidth(mActivity) - issueWidth) / fromTitleStrs.length;//判断能否等比例分屏宽度
                // Integer division yields zero when the space left for the seven columns is below
                // 7 px, and a fixed dimension is used instead.
                if (deltaDp == 0) {
                    deltaDp = App.res.getDimensionPixelSize(R.dimen.trend_ball_wh_2);
                }
                // Issue label height comes from the column width rather than the chart. Example:
                // 137 / 1.65 ≈ 83 px.
                bindQiHaoData(trendData, (int) (deltaDp / 1.65f));
                bindHeaderData(deltaDp);
                trendAddDeltaY = (int) (((TrendFormView) mTrendView).getmDeltaY() * mCounts + deltaDp * 0.3f - mTrendContentLayout.getHeight());
                ((TrendFormView) mTrendView).setOnCViewListener(new CViewListener() {
                    @Override
                    public void onDrawFinsh() {
                        changeYScoll(trendAddDeltaY);
                    }
                });
                break;
            default:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, lotteryTitleStrs.length);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                bindHeaderData(deltaDp);
                // Unlike cases 1 and 2, the default case uses the column width deltaDp as the row
                // height in the offset.
                trendAddDeltaY = (int) (mCounts * deltaDp + deltaDp * 0.3f - mTrendContentLayout.getHeight());
                ((Trend11x5View) mTrendView).setOnCViewListener(new CViewListener() {
                    @Override
                    public void onDrawFinsh() {
                        changeYScoll(trendAddDeltaY);
                    }
                });
                break;
        }
    }

    /***
     * 更新行数
     */
    @Deprecated
    private void toUpdataCounts() {
        switch (locationType) {
            case 1:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, 11);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                break;
            case 2:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, 11);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                break;
            case 3:
                ((TrendFormView) mTrendView).initData(trendData, mCounts + 3, 7);
                bindQiHaoData(trendData, (int) ((TrendFormView) mTrendView).getmDeltaY());
                break;
            default:
                ((Trend11x5View) mTrendView).initData(trendData, locationType, mCounts + 3, lotteryId, 11);
                bindQiHaoData(trendData, (int) ((Trend11x5View) mTrendView).getmDeltaY());
                break;
        }
    }

    /**
     * 初始化 请求网络数据参数
     *
     * @param Rule          类别值
     * @param counts        显示期号行数
     * @param isShowloading 是否显示进度条
     */
    @Override
    public void requestData(String Rule, int counts, boolean isShowloading) {
        // Stores the parameters only; nothing is sent until toRequestData runs.
        this.mRule = Rule;
        this.mCounts = counts;
        this.isShowDialog = isShowloading;
    }

    @Override
    public void toRequestData() {
        postParms = new HashMap<String, Object>();
        isShowclpDialog = isShowDialog;
        // Form mode posts only Count to the form endpoint; the other modes post Rule and Count to
        // the missing-trend endpoint. Both replies come back under MISSING_CODE.
        switch (locationType) {
            case 3:
                postParms.put("Count", mCounts);
                submitData(MISSING_CODE, GloableParams.GET_PreOneForm, postParms);
                break;
            default:
                postParms.put("Rule", mRule);
                postParms.put("Count", mCounts);
                submitData(MISSING_CODE, GloableParams.GET_Number_MissingTrend, postParms);
                break;
        }

    }

    /**
     * 期号
     *
     * @param mTrendData
     */
    private void bindQiHaoData(TrendData mTrendData, int heightY) {
        // Builds the left column as one label per issue followed by the three statistic labels,
        // each heightY tall so they line up with the chart rows.
        if (mTrendData != null) {
            String[] tempStrs = {"出现次数", "最大遗漏", "最大连出"};
            List<TrendData> nberList = null;
            // The list is read from the cached trendData field and picked by locationType in the
            // same way the chart chooses its data.
            switch (locationType) {
                case 1:
                    nberList = trendData.NumberMissingSecond.NumberMissingList;
                    break;
                case 2:
                    nberList = trendData.NumberMissingThird.NumberMissingList;
                    break;
                case 3:
                    nberList = trendData.PreOneFormList;
                    break;
                default:
                    nberList = trendData.NumberMissingFirst.NumberMissingList;
                    break;
            }
            // Clearing first keeps repeated calls from stacking extra labels.
            leftLinearLayout.removeAllViews();
            int issue = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
            if (nberList != null && nberList.size() > 0) {
                for (TrendData item : nberList) {
                    TextView t = new TextView(mActivity);
                    t.setWidth(issue);
                    t.setHeight(heightY);
                    t.setGravity(Gravity.CENTER);
                    t.setTextColor(App.res.getColor(R.color.black_2a2a2a));
                    t.setTextSize(12f);
                    t.setBackgroundColor(Color.WHITE);
                    t.setPadding(2, 0, 2, 0);
                    if (!TextUtils.isEmpty(item.DrawNo)) {
                        // Only the last two characters are shown, so a DrawNo of "1234567" becomes
                        // "67期". A one-character DrawNo makes substring throw.
                        String drawNoStr = item.DrawNo.substring(item.DrawNo.length() - 2, item.DrawNo.length());
                        t.setText(drawNoStr + "期");
                    }
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(issue, heightY);
                    t.setLayoutParams(contentParams);
                    leftLinearLayout.addView(t);
                }
            }

            // Labels for the three statistic rows, colored green, red and then blue by index.
            for (int i = 0; i < tempStrs.length; i++) {
                TextView t = new TextView(mActivity);
                t.setWidth(issue);
                t.setHeight(heightY);
                t.setGravity(Gravity.CENTER);
                switch (i) {
                    case 0:
                        t.setTextColor(App.res.getColor(R.color.green_008d00));
                        break;
                    case 1:
                        t.setTextColor(App.res.getColor(R.color.red_d72c15));
                        break;
                    default:
                        t.setTextColor(App.res.getColor(R.color.blue_1276ff));
                        break;
                }
                t.setBackgroundColor(Color.WHITE);
                t.setTextSize(12f);
                t.setPadding(2, 0, 2, 0);
                t.setText(tempStrs[i]);
                LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(issue, heightY);
                t.setLayoutParams(contentParams);
                leftLinearLayout.addView(t);
            }
        }
    }

    /**
     * 表头数据绑定
     */
    private void bindHeaderData(int deltaDp) {
        // The adapter is built once over mHeadData and reused on later refreshes.
        if (areaHeadAdapter == null) {
            areaHeadAdapter = new HistoryDataDataAdapter(mActivity, mHeadData, R.layout.gridview_item);
        }
        int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        // The header spans the screen minus the issue column, and NO_STRETCH keeps each column
        // exactly deltaDp wide, so the cells line up with the chart columns.
        int tempaw = AppUtils.getDisplayWidth(mActivity) - issueWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempaw, App.res.getDimensionPixelSize(R.dimen.dp30));
        params.gravity = Gravity.CENTER_VERTICAL;
        mHeadGridView.setLayoutParams(params);
        mHeadGridView.setGravity(Gravity.CENTER_VERTICAL);
        mHeadGridView.setColumnWidth(deltaDp);
        mHeadGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per title, which gives 11 number columns or 7 form columns.
        mHeadGridView.setNumColumns(mHeadData.size());
        mHeadGridView.setAdapter(areaHeadAdapter);
    }

    class HistoryDataDataAdapter extends CommonAdapter<String> {

        public boolean isFooter = false;

        public HistoryDataDataAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(com.taldano.happypool.view.adapter.CommonAdapter.ViewHolder holder, String item,
                            int positon) {
            holder.setText(R.id.tv_content, getItem(positon));
        }
    }

    class IssueListAdapter extends CommonAdapter<String> {

        private int issueX = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        public int heightY = -1;

        public IssueListAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(com.taldano.happypool.view.adapter.CommonAdapter.ViewHolder holder, String item,
                            int positon) {
            holder.setText(R.id.tv_content, getItem(positon));
        }
    }

    /***
     * 获得屏幕密度
     *
     * @return 屏幕密度
     */
    private int getScreenDenisty() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    @Override
    public void changeXScroll(int left) {
        // A horizontal scroll keeps the content's vertical position, and the header and footer
        // take the same left offset.
        mContentScroll.scrollTo(left, mContentScroll.getScrollY());
        mHeadScroll.scrollTo(left, 0);
        mFooterScroll.scrollTo(left, 0);
    }

    @Override
    public void changeYScoll(int top) {
        // 纵向滚动时左侧期号栏与内容同步滚动
        mLeftScroll.scrollTo(0, top);
        // A vertical scroll keeps the content's current horizontal position; the header and footer
        // are re-aligned to that position.
        mContentScroll.scrollTo(mContentScroll.getScrollX(), top);
        mHeadScroll.scrollTo(mContentScroll.getScrollX(), 0);
        mFooterScroll.scrollTo(mContentScroll.getScrollX(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible tab triggers a load or a redraw.
        if (isVisibleToUser) {
            examineDataNotifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void examineDataNotifyDataSetChanged() {
        // The first call fetches from the network; once a reply with Code 0 is cached, later calls
        // redraw from the cache without a new request.
        if (trendData == null) {
            toRequestData();
        } else {
            setOrUpdata(trendData);
        }
    }
}
