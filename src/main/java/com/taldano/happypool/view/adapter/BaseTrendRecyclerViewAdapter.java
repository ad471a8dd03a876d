/*
 * Shows one basic-trend page as the single row of a RecyclerView. The holder built in
 * onCreateViewHolder inflates a title header with the draw-issue CheckBox, a main ListView of
 * trend rows and a footer ListView of maximum statistics, then stores these views and both
 * adapters in the outer adapter's fields. update reuses those fields, so it needs
 * onCreateViewHolder to have run first. Checking the box sorts rows by draw issue ascending and
 * unchecking sorts them descending; the choice is saved through SPUtil and restored when the first
 * holder is built.
 */
package com.taldano.happypool.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.BaseTrendData;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.utils.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseTrendRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = BaseTrendRecyclerViewAdapter.class.getSimpleName();

    /**
     * Set from the parent in onCreateViewHolder before the holder is built; the holder inflates
     * with it and the scroll listener casts it to Activity.
     */
    public Context ctx;
    /**
     * Read only by the holder's constructor; update works on its own argument and leaves this
     * field unchanged.
     */
    private BaseTrendData data;

    private Handler mHandler;
    /**
     * RecyclerView 的6种item类型
     */
    private static final int CASE_RunA_Lottery = 0;
    private static final int CASE_BasicTrend = 1;
    private static final int CASE_SumNumTrend = 2;
    private static final int CASE_FormTrend = 3;
    private static final int CASE_NumDistribution = 4;
    private static final int CASE_HAndC = 5;
    /**
     * RecyclerView 对应的 type 分别赋值对应的标志
     */
    public enum ItemType {
        TAB_RunA_Lottery(0),
        TAB_BasicTrend(1),
        TAB_SumNumTrend(2),
        TAB_FormTrend(3),
        TAB_NumDistribution(4),
        TAB_HAndC(5);

        public int type;

        ItemType(int type) {
            this.type = type;
        }
    }

    /**
     * Index 2 starts true so the first holder restores the checkbox from SPUtil, then stays false
     * so later holders skip the restore and checkbox changes get saved.
     */
    private boolean[] isFirstCreateTag = new boolean[]{true, true, true};
    private K3BaseTrendListViewAdapter mListViewAdapter;
    private K3TrendFooterListViewAdapter mListViewFooterAdapter;
    //********************************************************************************************//
    private List<BaseTrendData.TrendListBean> trendListdata = null;
    private List<List<Integer>> footerListdata = null; // 底部的最大出现,最大遗漏,最大连续出现
    /**
     * Index 0 is the main trend ListView from the row layout, index 1 the statistics ListView
     * inside the footer view; the holder assigns both.
     */
    public ListView[] mList = new ListView[2];
    public CheckBox issueChbx = null;
    public Map<String, List<MessageBean>> catchListData = new HashMap<String, List<MessageBean>>();


    public BaseTrendRecyclerViewAdapter(BaseTrendData data) {
        this.data = data;
    }

    /**
     * Rebuilds the footer statistics and trend list from the given data and pushes them into the
     * holder's adapters; before onCreateViewHolder the adapters, lists and checkbox are still
     * null. The statistics list is hidden until the next scroll state change shows it again.
     */
    public void update(BaseTrendData data) {
        footerListdata = new ArrayList<List<Integer>>();
        footerListdata.add(data.getMaxAppear());
        footerListdata.add(data.getMaxMissing());
        footerListdata.add(data.getMaxContinueAppear());
        trendListdata = new ArrayList<BaseTrendData.TrendListBean>();
        // This is the data object's own list, so the in-place sort below reorders it too.
        trendListdata = data.getTrendList();

        mListViewFooterAdapter.setDataAndNotify(footerListdata);
        mListViewAdapter.setDataAndNotify(trendListdata);
        mList[0].setSelection(mListViewAdapter.getCount());
        mList[1].setVisibility(View.GONE);
        // Unchecked means descending: issues 101, 103, 102 become 103, 102, 101 and the list
        // returns to the top; when checked no sort runs here, so rows keep the order getTrendList
        // returned.
        if (!issueChbx.isChecked()) {
            makeListdataToSort(false, mList[0], mListViewAdapter, trendListdata);
            mList[0].setSelection(0);
        }
    }

    /**
     * 只创建基本走势的holder
     *
     * @param parent
     * @param viewtype
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {

        ctx = parent.getContext();

        View iv = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_trend_listview_item, parent, false);
        RecyclerView.ViewHolder holer = new BasicTrendHoler(iv);
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound per position; the holder's constructor already filled the only row.
        BasicTrendHoler holer = (BasicTrendHoler) holder;
    }

    /**
     * 始终为基本走势类型
     *
     * @param position
     */
    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, matching the single holder class.
        return ItemType.TAB_BasicTrend.type;
    }


    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * 根据flag显示或隐藏父布局，显示时把子视图放入父布局
     */
    public void toggleNothing(boolean flag, View linearLayout, View allchildView, boolean buttonShow) {
        // When flag is false only the visibility changes; when true, allchildView must contain a
        // view with id gotobet, because tv_bet is used without a null check.
        linearLayout.setVisibility(flag ? View.VISIBLE : View.GONE);

        if (flag) {
            TextView tv_bet = (TextView) allchildView.findViewById(R.id.gotobet);
            if (buttonShow) {
                tv_bet.setVisibility(View.VISIBLE);
            } else {
                tv_bet.setVisibility(View.GONE);
            }
            // Linear and relative parents are also centred horizontally, a frame parent only
            // receives the child, and any other parent type is only made visible.
            if (linearLayout instanceof LinearLayout) {
                LinearLayout linear = (LinearLayout) linearLayout;
                linear.setGravity(Gravity.CENTER_HORIZONTAL);
                // Clearing first keeps repeated calls from stacking copies and detaches
                // allchildView if it is already here, since addView rejects a child that still has
                // a parent.
                linear.removeAllViews();
                linear.addView(allchildView);
            } else if (linearLayout instanceof RelativeLayout) {
                RelativeLayout relative = (RelativeLayout) linearLayout;
                relative.setGravity(Gravity.CENTER_HORIZONTAL);
                relative.removeAllViews();
                relative.addView(allchildView);
            } else if (linearLayout instanceof FrameLayout) {
                FrameLayout relative = (FrameLayout) linearLayout;
                relative.removeAllViews();
                relative.addView(allchildView);
            }
        }
    }

    /**
     * 当点击升降序的CheckBox时就动态采取不同的排序对应ListView。
     * 升序和降序处理
     */
    private void makeListdataToSort(final boolean isChecked, final ListView mList, final K3BaseTrendListViewAdapter mK3BaseTrendListViewAdapter,
                                    final List<BaseTrendData.TrendListBean> mListdata) {

        // Sorts the caller's list in place. For issues 5 and 7, ascending returns 5.compareTo(7) =
        // -1 so 5 comes first; descending compares b to a, putting 7 first.
        Collections.sort(mListdata, new Comparator<BaseTrendData.TrendListBean>() {
            @Override
            public int compare(BaseTrendData.TrendListBean itemA, BaseTrendData.TrendListBean itemB) {
                Integer a = itemA.getDrawIssue();
                Integer b = itemB.getDrawIssue();
                if (isChecked) {
                    return a.compareTo(b);
                } else {
                    return b.compareTo(a);
                }
            }
        });
        if (mK3BaseTrendListViewAdapter != null) {
            // Notifies with the trendListdata field rather than mListdata; every call here passes
            // that same list.
            mK3BaseTrendListViewAdapter.setDataAndNotify(trendListdata);
            if (mList.getAdapter() == null) {
                mList.setAdapter(mK3BaseTrendListViewAdapter);
            }
        }

    }

    /**
     * 基本走势
     */
    private class BasicTrendHoler extends RecyclerView.ViewHolder {

        /**
         * maddView[0] is the header placed in the title layout; maddView[1] is the footer appended
         * to the main list.
         */
        public View[] maddView = new View[2];
        public CheckBox[] rbtnArrays = new CheckBox[5];
        public RelativeLayout erroLayout = null;
        public LinearLayout[] rLayouts = new LinearLayout[2];

        public BasicTrendHoler(View v) {
            super(v);

            erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);
            rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
            rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);

            // The holder writes straight into the outer adapter's fields, so the most recently
            // created holder owns mList, issueChbx and both adapters.
            mList[0] = (ListView) v.findViewById(R.id.mListView);
            /* 初始化addview层 */
            maddView[0] = View.inflate(ctx, R.layout.lv_k3basetrends_title, null);
            maddView[1] = View.inflate(ctx, R.layout.lv_trends_bottom_footer, null);
            issueChbx = (CheckBox) maddView[0].findViewById(R.id.mL0CBox0);
            mList[1] = (ListView) maddView[1].findViewById(R.id.mFooterListView);
            // true is passed as SPUtil's fallback. The checked-change listener is registered
            // further down, so this restore neither sorts nor saves.
            if (isFirstCreateTag[2]) {
                issueChbx.setChecked(SPUtil.getBoolean(R.string.drawIssueState, true));
                isFirstCreateTag[2] = false;
            }
            footerListdata = new ArrayList<List<Integer>>();
            footerListdata.add(data.getMaxAppear());
            footerListdata.add(data.getMaxMissing());
            footerListdata.add(data.getMaxContinueAppear());

            trendListdata = new ArrayList<BaseTrendData.TrendListBean>();
            trendListdata = data.getTrendList();

            rLayouts[0].addView(maddView[0]);
            mListViewFooterAdapter = new K3TrendFooterListViewAdapter(ctx, footerListdata, R.layout.lv_k3basetrends_bottom_statistics_item, 2);
            mList[1].setAdapter(mListViewFooterAdapter);
            mList[1].setVisibility(View.GONE);
            // Added before setAdapter, as ListView required before API level 19, and marked not
            // selectable.
            mList[0].addFooterView(maddView[1], null, false);
            mListViewAdapter = new K3BaseTrendListViewAdapter(ctx, trendListdata, R.layout.lv_k3basetrends_item, 1);
            mList[0].setAdapter(mListViewAdapter);
            mList[0].setSelection(mListViewAdapter.getCount());
            mList[0].setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The statistics list, hidden at creation and by update, appears on the first
                    // scroll state change.
                    if (mList[1].getVisibility() != View.VISIBLE) {
                        mList[1].setVisibility(View.VISIBLE);
                    }
                    // 1 is SCROLL_STATE_TOUCH_SCROLL; ctx must be an Activity or the cast throws.
                    if (1 == scrollState) {// 开始触摸滚动时清除焦点
                        View currentFocus = ((Activity) ctx).getCurrentFocus();
                        if (null != currentFocus) {
                            currentFocus.clearFocus();
                        }
                    }
                }
            });
            //*******************************************************************************//

			/* 点击期号选择框时切换升降序排序 */
            issueChbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    makeListdataToSort(isChecked, mList[0], mListViewAdapter, trendListdata);
                    if (null != mList && null != mListViewAdapter && mListViewAdapter.getCount() > 0) {
                        if (isChecked) {
                        }
                    }
                    // Saves the toggle under drawIssueState once the initial restore is done.
                    if (!isFirstCreateTag[2]) {
                        SPUtil.putBoolean(R.string.drawIssueState, isChecked);
                    }

                }
            });
            //*******************************************************************************//
        }
    }
}
