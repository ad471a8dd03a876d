/*
 * Drives a vertical list of trend panels: the caller's list of integers sets how many rows exist
 * and which panel type each row shows. onCreateViewHolder stores the parent's context in ctx,
 * inflates the same tab_trend_listview_item layout for every known type, and passes it to a holder
 * class whose constructor does all the work. That constructor mounts a header view into the title
 * layout, restores the issue checkbox from SPUtil while isFirstCreateTag[2] is true, builds a
 * fixed set of MessageBean rows and sets a K3TrendsListViewAdapter on the row's ListView.
 * onBindViewHolder only casts the holder, so a row's content is decided once, when its holder is
 * created.
 */
package com.taldano.happypool.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PL165RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = PL165RecyclerViewAdapter.class.getSimpleName();

    /**
     * Set in onCreateViewHolder before any holder is constructed, because the holder constructors
     * inflate their header and list views with it.
     */
    public Context ctx;

    /**
     * Row view types in position order. The constructor keeps the caller's list object itself, so
     * later changes to it show up in getItemCount and getItemViewType. Each value must be one of
     * the CASE_ constants 0 to 5.
     */
    private List<Integer> mTypeList = new ArrayList<Integer>();
    private Handler mHandler;
    private MessageBean mMessageBean;

    public Map<String, List<MessageBean>> catchListData = new HashMap<String, List<MessageBean>>();

    private static final int CASE_RunA_Lottery = 0;
    private static final int CASE_BasicTrend = 1;
    private static final int CASE_SumNumTrend = 2;
    private static final int CASE_FormTrend = 3;
    private static final int CASE_NumDistribution = 4;
    private static final int CASE_HAndC = 5;

    /**
     * Names each panel by its view type number; type holds the value that belongs in the list
     * passed to the constructor, e.g. TAB_FormTrend.type is 3.
     */
    public static enum ItemType {
        TAB_RunA_Lottery(CASE_RunA_Lottery),
        TAB_BasicTrend(CASE_BasicTrend),
        TAB_SumNumTrend(CASE_SumNumTrend),
        TAB_FormTrend(CASE_FormTrend),
        TAB_NumDistribution(CASE_NumDistribution),
        TAB_HAndC(CASE_HAndC);

        public int type;

        ItemType(int type) {
            this.type = type;
        }
    }


    /**
     * Only index 2 is read here, by the holder constructors before they restore the issue
     * checkbox. The constructor replaces this array with one whose three entries are all true.
     */
    private boolean[] isFirstCreateTag = new boolean[3];

    public PL165RecyclerViewAdapter(Handler mHandler, List<Integer> dataTypeList) {
        this.isFirstCreateTag = new boolean[]{
                true,
                true,
                true};
        this.mTypeList = dataTypeList;
        this.mHandler = mHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        RecyclerView.ViewHolder holer = null;
        // Assigned before the switch because each holder constructor below calls View.inflate with
        // ctx.
        ctx = viewGroup.getContext();
        View iv = null;
        // Every type inflates the same row layout; only the holder class differs, and the holder
        // fills the layout's title and list areas itself. A type outside 0 to 5 matches no case,
        // so null is returned.
        switch (viewtype) {
            case CASE_RunA_Lottery:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new RunALotteryHoler(iv);
                break;
            case CASE_BasicTrend:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new BasicTrendHoler(iv);
                break;
            case CASE_SumNumTrend:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new SumNumTrendHoler(iv);
                break;
            case CASE_FormTrend:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new FormTrendHoler(iv);
                break;
            case CASE_NumDistribution:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new NumDistributionHoler(iv);
                break;
            case CASE_HAndC:
                iv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tab_trend_listview_item, viewGroup, false);
                holer = new HAndCHoler(iv);
                break;
        }
        return holer;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHoler, int i) {
        // The holders already built their content in their constructors, so binding only casts to
        // the row's holder class. The cast succeeds because getItemViewType returns the same value
        // that chose the class in onCreateViewHolder.
        switch (getItemViewType(i)) {

            case CASE_RunA_Lottery: { //运行开奖
                RunALotteryHoler holer = (RunALotteryHoler) baseViewHoler;
            }
            break;
            case CASE_BasicTrend: {
                BasicTrendHoler holer = (BasicTrendHoler) baseViewHoler;
            }
            break;
            case CASE_SumNumTrend: { //和值走势
                SumNumTrendHoler holer = (SumNumTrendHoler) baseViewHoler;
            }
            break;
            case CASE_FormTrend: { //形态分布
                FormTrendHoler holer = (FormTrendHoler) baseViewHoler;
            }
            break;
            case CASE_HAndC: { //热冷号码
                HAndCHoler holer = (HAndCHoler) baseViewHoler;
            }
            break;
        }
    }

    //=================== 各类型HOLER ==================== //

    /**
     * 运行开奖(0)
     */
    private class RunALotteryHoler extends RecyclerView.ViewHolder {
        public
        View mTitleView = null;
        public
        CheckBox[] rbtnArrays = new CheckBox[5];
        public
        CheckBox issueChbx = null;

        public
        RelativeLayout erroLayout = null;
        public
        LinearLayout[] rLayouts = new LinearLayout[2];
        public ListView mList;

        public RunALotteryHoler(View v) {
            super(v);
            erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);

            // Index 0 is the title area that receives the inflated header; index 1 is the content
            // area.
            rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
            rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);

            mList = (ListView) v.findViewById(R.id.mListView);
            // Header for the draw list; its mL0CBox0 checkbox is the issue toggle, restored from
            // the drawIssueState preference with a default of true.
            mTitleView = View.inflate(ctx, R.layout.lv_drawk3_title, null);
            issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
            if (isFirstCreateTag[2]) {
                issueChbx.setChecked(SPUtil.getBoolean(R.string.drawIssueState, true));
            }
            //模拟
            List<MessageBean> mListdata = new ArrayList<MessageBean>();
            // Draw numbers run from 101 to 200, which gives 100 rows with fixed text in the number
            // and form columns.
            for (int i = 1; i <= 100; i++) {
                MessageBean tempMb = new MessageBean();
                tempMb.DrawNo = String.valueOf(i + 100);
                tempMb.DrawNumberStr = "开奖号码";
                tempMb.TotalNumber = "形态";
                mListdata.add(tempMb);
            }
            // The header goes into the title layout outside the ListView, so it is not one of the
            // list's rows.
            rLayouts[0].addView(mTitleView);
            View netErroView = View.inflate(ctx, R.layout.f_neterro_nothing, null);
            ((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
            ((TextView) netErroView.findViewById(R.id.gotobet)).setText("点击重试");
            ((TextView) netErroView.findViewById(R.id.gotobet)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            netErroView.findViewById(R.id.nothingImg).setBackgroundResource(R.drawable.noting_icon);
            // Shows erroLayout with the retry text visible. Because erroLayout is a
            // RelativeLayout, toggleNothing clears it, centres it horizontally and adds
            // netErroView.
            toggleNothing(true, erroLayout, netErroView, true);
            // The last argument selects the row style inside K3TrendsListViewAdapter; here it is
            // CASE_RunA_Lottery, which is 0.
            K3TrendsListViewAdapter mK3TrendsListViewAdapter = new K3TrendsListViewAdapter(ctx, mListdata, R.layout.lv_drawk3_item, CASE_RunA_Lottery);
            mList.setAdapter(mK3TrendsListViewAdapter);

        }
    }

    /**
     * 基本走势(1)
     */
    private class BasicTrendHoler extends RecyclerView.ViewHolder {

        public View[] maddView = new View[2];

        public
        CheckBox[] rbtnArrays = new CheckBox[5];
        public
        CheckBox issueChbx = null;
        public
        ListView[] mList = new ListView[2];

        public
        RelativeLayout erroLayout = null;
        public
        LinearLayout[] rLayouts = new LinearLayout[2];


        public BasicTrendHoler(View v) {
            super(v);
            erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);

            rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
            rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);


            mList[0] = (ListView) v.findViewById(R.id.mListView);
            // Index 0 is the column header mounted in the title layout; index 1 is a footer that
            // holds a second ListView for the bottom statistics.
            maddView[0] = View.inflate(ctx, R.layout.lv_k3basetrends_title, null);
            maddView[1] = View.inflate(ctx, R.layout.lv_trends_bottom_footer, null);

            issueChbx = (CheckBox) maddView[0].findViewById(R.id.mL0CBox0);
            mList[1] = (ListView) maddView[1].findViewById(R.id.mFooterListView);
            if (isFirstCreateTag[2]) {
                issueChbx.setChecked(SPUtil.getBoolean(R.string.drawIssueState, true));
            }
            //模拟
            List<MessageBean> mListdata = new ArrayList<MessageBean>();
            List<MessageBean> mFooterListdata = new ArrayList<MessageBean>();
            // Three empty beans give the footer list three rows, laid out with style 2.
            for (int i = 0; i < 3; i++) {
                MessageBean tempMb = new MessageBean();
                mFooterListdata.add(tempMb);
            }
            Log.i(TAG, "FooterListdata : " + mFooterListdata.size());

            rLayouts[0].addView(maddView[0]);
            K3TrendsListViewAdapter mListViewFooterAdapter = new K3TrendsListViewAdapter(ctx, mFooterListdata, R.layout.lv_k3basetrends_bottom_statistics_item, 2);
            mList[1].setAdapter(mListViewFooterAdapter);

            // Builds 100 rows with draw numbers 101 to 200 and the digits 1 to 6 in the num1 to
            // num6 columns.
            for (int i = 1; i <= 100; i++) {
                MessageBean tempMb = new MessageBean();
                tempMb.DrawNo = String.valueOf(i + 100);

                tempMb.DrawNumberStr = "开奖号码";

                tempMb.TotalNumber = "和值";
                tempMb.SpanNumber = "跨度";
                tempMb.num1 = "1";
                tempMb.num2 = "2";
                tempMb.num3 = "3";
                tempMb.num4 = "4";
                tempMb.num5 = "5";
                tempMb.num6 = "6";
                mListdata.add(tempMb);
            }

            // The footer is added before setAdapter because ListView on older platform versions
            // rejects addFooterView once an adapter is set. Passing false keeps the footer from
            // being selectable.
            mList[0].addFooterView(maddView[1], null, false);
            K3TrendsListViewAdapter mK3TrendsListViewAdapter = new K3TrendsListViewAdapter(ctx, mListdata, R.layout.lv_k3basetrends_item, CASE_BasicTrend);
            mList[0].setAdapter(mK3TrendsListViewAdapter);

        }
    }

    /**
     * 和值走势(2)
     */
    private class SumNumTrendHoler extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated row layout as it is; nothing in it is filled.
         */
        public SumNumTrendHoler(View itemView) {
            super(itemView);
        }
    }

    /**
     * 形态分布(3)
     */
    private class FormTrendHoler extends RecyclerView.ViewHolder {
        public View mTitleView = null;
        public
        CheckBox[] rbtnArrays = new CheckBox[5];
        public
        CheckBox issueChbx = null;

        public
        RelativeLayout erroLayout = null;
        public
        LinearLayout[] rLayouts = new LinearLayout[2];
        public ListView mList;

        public FormTrendHoler(View v) {
            super(v);
            erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);

            rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
            rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);


            mList = (ListView) v.findViewById(R.id.mListView);
            mTitleView = View.inflate(ctx, R.layout.lv_k3form_title, null);
            issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
            if (isFirstCreateTag[2]) {
                issueChbx.setChecked(SPUtil.getBoolean(R.string.drawIssueState, true));
            }
            //模拟
            List<MessageBean> mListdata = new ArrayList<MessageBean>();
            // Builds rows 101 to 200 with fixed text in the four same-number and different-number
            // columns.
            for (int i = 1; i <= 100; i++) {
                MessageBean tempMb = new MessageBean();
                tempMb.DrawNo = String.valueOf(i + 100);
                tempMb.DrawNumberStr = "开奖号码";
                tempMb.alikeNum3 = "三同号";
                tempMb.unalikeNum3 = "三不同";
                tempMb.alikeNum2 = "二同号";
                tempMb.unalikeNum2 = "二不同";
                mListdata.add(tempMb);
            }
            rLayouts[0].addView(mTitleView);
            K3TrendsListViewAdapter mK3TrendsListViewAdapter = new K3TrendsListViewAdapter(ctx, mListdata, R.layout.lv_k3form_item, CASE_FormTrend);
            mList.setAdapter(mK3TrendsListViewAdapter);

        }
    }

    /**
     * 号码分布(4)
     */
    private class NumDistributionHoler extends RecyclerView.ViewHolder {
        /**
         * Holds the inflated row layout as it is; nothing in it is filled.
         */
        public NumDistributionHoler(View v) {
            super(v);
        }
    }


    /**
     * 热冷号码(5)
     */
    private class HAndCHoler extends RecyclerView.ViewHolder {
        public View mTitleView = null;
        public
        CheckBox[] rbtnArrays = new CheckBox[5];
        public
        CheckBox issueChbx = null;

        public
        RelativeLayout erroLayout = null;
        public
        LinearLayout[] rLayouts = new LinearLayout[2];
        public
        ListView mList;

        public HAndCHoler(View v) {
            super(v);
            erroLayout = (RelativeLayout) v.findViewById(R.id.erroLayout);

            rLayouts[0] = (LinearLayout) v.findViewById(R.id.mTitleLayout);
            rLayouts[1] = (LinearLayout) v.findViewById(R.id.contentLayout);

            mList = (ListView) v.findViewById(R.id.mListView);

            mTitleView = View.inflate(ctx, R.layout.lv_k3range_title, null);
            issueChbx = (CheckBox) mTitleView.findViewById(R.id.mL0CBox0);
            if (isFirstCreateTag[2]) {
                issueChbx.setChecked(SPUtil.getBoolean(R.string.drawIssueState, true));
            }
            //模拟
            List<MessageBean> mListdata = new ArrayList<MessageBean>();
            // i is incremented in the body as well as by the loop, so each pass advances it by
            // two. The rows get Number 2, 4, …, 100, which makes 50 rows, each with the same
            // counts and a missing count of 0.
            for (int i = 1; i <= 100; i++) {
                MessageBean tempMb = new MessageBean();
                i++;
                tempMb.Number = String.valueOf(i);
                tempMb.ThirteenAppearCount = 30;
                tempMb.FifteenAppearCount = 50;
                tempMb.OneHundredAppearCount = 100;
                tempMb.CurrentMissingCount = 0;
                mListdata.add(tempMb);
            }
            rLayouts[0].addView(mTitleView);

            K3TrendsListViewAdapter mK3TrendsListViewAdapter = new K3TrendsListViewAdapter(ctx, mListdata, R.layout.lv_k3range_item, CASE_HAndC);
            mList.setAdapter(mK3TrendsListViewAdapter);

        }
    }


    //======================== 公共类方法 ==============================//


    @Override
    public int getItemViewType(int pos) {
        // Returns the caller-supplied type for the position; pos must be below getItemCount(), or
        // List.get throws IndexOutOfBoundsException.
        return mTypeList.get(pos);
    }

    @Override
    public int getItemCount() {
        // An empty type list gives no rows.
        return mTypeList.size();
    }


    /**
     * 显示及 处理无数据显示的界面
     *
     * @param flag         true-显示父控件 false-隐藏父控件
     * @param parent       要显示的父控件
     * @param child        要显示的子控件
     * @param buttonShow   是否显示按钮
     */
    public void toggleNothing(boolean flag, View parent, View child, boolean buttonShow) {
        // With flag false only the visibility changes; child is neither looked up nor attached.
        parent.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) { // 处理nothing页面
            // child must contain a view with id gotobet, because findViewById returns null
            // otherwise and the next call fails.
            TextView tv_bet = (TextView) child.findViewById(R.id.gotobet);
            if (buttonShow) {
                tv_bet.setVisibility(View.VISIBLE);
            } else {
                tv_bet.setVisibility(View.GONE);
            }

            // Any children already in parent are removed, so child becomes its only content. A
            // parent that is none of these three layout types is made visible, but child is not
            // attached.
            if (parent instanceof LinearLayout) {
                LinearLayout linear = (LinearLayout) parent;
                linear.setGravity(Gravity.CENTER_HORIZONTAL);
                linear.removeAllViews();
                linear.addView(child);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout relative = (RelativeLayout) parent;
                relative.setGravity(Gravity.CENTER_HORIZONTAL);
                relative.removeAllViews();
                relative.addView(child);
            } else if (parent instanceof FrameLayout) {
                FrameLayout relative = (FrameLayout) parent;
                relative.removeAllViews();
                relative.addView(child);
            }

        }
    }

}
