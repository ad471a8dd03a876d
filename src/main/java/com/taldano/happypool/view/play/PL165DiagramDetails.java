/*
 * Shows trend and draw-history diagrams for lottery 165 inside a fragment built on
 * k3GraphBaseFragment. The screen has a tab strip, a horizontally laid out RecyclerView whose page
 * types depend on the selected rule, and a right-hand menu that picks how many past issues to
 * load. Choosing a rule in onSaleTypeChanged clears both response caches, rebuilds the adapter and
 * the tabs, then selects a tab; choosing an issue count sets mCounts before notifyViews redraws.
 * Requests go out through submitData with codes that onMessageReceived switches on, and the
 * Gson-parsed replies are cached in catchListData or catchTrendBean under fixed string keys.
 * okNext copies the picked numbers into a new ticket in App.order and opens the order screen,
 * while onBack caches the picks per childId and resets stored display flags before finishing.
 */
package com.taldano.happypool.view.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Constants;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TabClassify;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.TrendData;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CustomLinearLayoutManager;
import com.taldano.happypool.view.adapter.PL165RecyclerViewAdapter;
import com.taldano.happypool.view.adapter.PL165RecyclerViewAdapter.ItemType;
import com.taldano.happypool.view.customview.ColumnHorizontalScrollView;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.ScrollChangeCallback;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.k3GraphBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BaseBuyAnnotation(lotteryId = "165", childId = "0", salesType = "0")
public class PL165DiagramDetails extends k3GraphBaseFragment implements ScrollChangeCallback {
    private static final String TAG = PL165DiagramDetails.class.getSimpleName();
    /**
     * DRAWNUMBER, DRAWNUMBER_HOT and DRAWNUMBER_FORM serve two roles: they are the values listType
     * is switched on in toListRequestData, and they are the message codes onMessageReceived uses
     * to decide how a reply is parsed and cached.
     */
    public static final int DRAWNUMBER = 0; //开奖号码
    public static final int DRAWNUMBER_HOT = 1;// 开奖号码(冷热胆)
    public static final int DRAWNUMBER_FORM = 2;// 走势图
    /**
     * Both trend requests in toTrendRequestData use this one code, so the reply itself does not
     * say which request it answers; onMessageReceived reads locationType at arrival time to choose
     * the cache key.
     */
    public static final int MISSING_CODE = 9;// 遗漏趋势数据接收
    /**
     * Issue count sent as the Count parameter. It stays 0 until onRightTypeChanged copies an entry
     * of countArray into it, so any request issued before a menu choice sends Count 0.
     */
    protected int mCounts;
    private RecyclerView mRecyclerView;
    private PL165RecyclerViewAdapter mRVAdapter;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    private LinearLayout mRadioGroup_Content;
    private RelativeLayout rl_column;
    /**
     * Tab descriptors from Constants.getK3TabArrayData for the current rule; the list size decides
     * how many tab columns are created and how wide each one is.
     */
    private ArrayList<TabClassify> newsClassify = new ArrayList<>();
    /**
     * Index 0 holds the left shade image and index 1 the right one; both are handed to the column
     * scroll view in initViewItems.
     */
    private ImageView[] shadeImgs = new ImageView[2]; // 阴影

    private int mScreenWidth = 0;
    /**
     * Pixel width of one tab column, recomputed every time the tabs are rebuilt for a rule.
     */
    private int mItemWidth = 0; //宽度

    /**
     * Issue counts offered by the right menu. customRightMenuAdapter builds its labels from this
     * array in the same order, so a menu index picks the matching count: index 0 gives 200, index
     * 1 gives 100, index 2 gives 50.
     */
    private int[] countArray = {200, 100, 50};
    /**
     * Chooses which draw list toListRequestData asks for; the starting value 0 equals DRAWNUMBER
     * and goes to that method's default branch.
     */
    private int listType = 0;
    private RelativeLayout erroLayout = null;
    private View netErroView = null;
    /**
     * Copied into the inherited isShowclpDialog before each request in toListRequestData and
     * toTrendRequestData.
     */
    protected boolean isShowDialog = false;


    @Override
    protected View customContentSaleType() {
        // The layout must contain five RadioButtons tagged "0" to "4" inside saleType_grg, because
        // each findViewWithTag result is cast and used at once without a null check.
        View mView = View.inflate(mActivity, R.layout.pop_k3_missing_titile, null);
        GridRadioGroup mGridRadioGroup = (GridRadioGroup) mView.findViewById(R.id.saleType_grg);
        // i runs from 0 to 4. Each tag is the string form of i, and each button gets the
        // HTML-rendered k3_childlottery string with the same number; the default branch covers i =
        // 4.
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    ((RadioButton) mGridRadioGroup.findViewWithTag(String.valueOf(i))).setText(Html.fromHtml(getResources().getString(R.string.k3_childlottery_0)));
                    break;
                case 1:
                    ((RadioButton) mGridRadioGroup.findViewWithTag(String.valueOf(i))).setText(Html.fromHtml(getResources().getString(R.string.k3_childlottery_1)));
                    break;
                case 2:
                    ((RadioButton) mGridRadioGroup.findViewWithTag(String.valueOf(i))).setText(Html.fromHtml(getResources().getString(R.string.k3_childlottery_2)));
                    break;
                case 3:
                    ((RadioButton) mGridRadioGroup.findViewWithTag(String.valueOf(i))).setText(Html.fromHtml(getResources().getString(R.string.k3_childlottery_3)));
                    break;
                default:
                    ((RadioButton) mGridRadioGroup.findViewWithTag(String.valueOf(i))).setText(Html.fromHtml(getResources().getString(R.string.k3_childlottery_4)));
                    break;
            }
        }
        return mView;
    }

    @Override
    protected View customContentRightMenu() {
        // Container for the issue-count menu; its rows are supplied separately by
        // customRightMenuAdapter.
        return View.inflate(mActivity,
                R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected BaseAdapter customRightMenuAdapter() {
        // Builds one label per entry of countArray, in array order, giving 近200期, 近100期 and 近50期,
        // so label positions match the indices onRightTypeChanged receives.
        List<String> itemList = new ArrayList<>();
        for (int item : countArray) {
            itemList.add("近" + String.valueOf(item) + "期");
        }
        // MenuAdapter renders each label with the f_date_list_item row layout.
        return new MenuAdapter(mActivity, itemList,
                R.layout.f_date_list_item);
    }

    @Override
    protected void initBottomLotterySelectVessel() {

    }

    @Override
    protected View customSelectionView() {
        // initViewItems divides this width among the tabs and selectTab centers against it, so
        // this view has to be built before the first rule change creates the tabs.
        mScreenWidth = getWindowsWidth(mActivity);
        // diagram_k3_main supplies the recycler, the tab container with its scroll view, both
        // shade images and the column layout.
        View sv = View.inflate(mActivity, R.layout.diagram_k3_main, null);
        mRecyclerView = (RecyclerView) sv.findViewById(R.id.recyclerView);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) sv
                .findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_Content = (LinearLayout) sv.findViewById(R.id.mRadioGroup_content);
        shadeImgs[0] = ((ImageView) sv.findViewById(R.id.shade_left));
        shadeImgs[1] = ((ImageView) sv.findViewById(R.id.shade_right));
        rl_column = (RelativeLayout) sv.findViewById(R.id.rl_column);

        // Pages sit side by side. With isCanScrollHorizontally cleared on the custom manager, page
        // movement in this class comes from scrollToPosition in the tab click handler.
        CustomLinearLayoutManager mCustomLinearLayoutManager = new CustomLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mCustomLinearLayoutManager.isCanScrollHorizontally = false;
        mRecyclerView.setLayoutManager(mCustomLinearLayoutManager);
        // Fixed size is off, so the RecyclerView remeasures itself when adapter content changes.
        mRecyclerView.setHasFixedSize(false);
        return sv;
    }

    @Override
    protected void onSaleTypeChanged(String rule) {
        // SystemClock.currentThreadTimeMillis counts CPU time of the current thread; the
        // difference printed below shows how long the rebuild took and does not affect any result.
        long time0 = SystemClock.currentThreadTimeMillis();

        initTabColumns(rule);
        System.out.println("TAG onSaleTypeChanged : " + (SystemClock.currentThreadTimeMillis() - time0));
    }

    @Override
    protected void onRightTypeChanged(int index) {
        // The index picks the issue count from countArray; the redraw goes through notifyViews.
        mCounts = countArray[index];
        notifyViews();
    }


    @Override
    protected void onBack() {
        // 把所选的号码保存到缓存的ticketCacheMap
        if (ticket != null && ticket.getLotteryNums().size() > 0) {
            // Copies each row of picked numbers into a new list, so the cached rows are separate
            // lists from the ticket's own; the outer list keeps one entry per row, empty rows
            // included.
            List<List<Integer>> list = new ArrayList<List<Integer>>();
            for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                ArrayList<Integer> listSub = new ArrayList<>();
                for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                    listSub.add(ticket.getLotteryNums().get(i).get(j));
                }
                list.add(listSub);
            }
            // Keyed by childId, so picks made under different rules are stored apart.
            ticketCacheMap.put(childId, list);
        }
        // Records the current rule on BBaseFregment before the flags are reset and the screen
        // closes.
        BBaseFregment.currentRuleId = childId;
        // Stored display flags go back to their defaults before finish(), so they hold the
        // defaults by the time this screen is gone.
        resetDefaultStates();
        finish();
    }

    private void resetDefaultStates() {
        // Sets drawIssueState, formIssueState and SignState back to true and SignTag back to 0
        // through SPUtil, each keyed by a string resource id.
        SPUtil.putBoolean(R.string.drawIssueState, true);
        SPUtil.putBoolean(R.string.formIssueState, true);
        SPUtil.putBoolean(R.string.SignState, true);
        SPUtil.putInt(R.string.SignTag, 0);
    }

    /**
     * Draw-list replies keyed DRAWNUMBER, DRAWNUMBER_HOT or DRAWNUMBER_FORM; an entry is written
     * only for a reply with code 0 and a non-empty list.
     */
    private Map<String, List<MessageBean>> catchListData = new HashMap<>();
    /**
     * Trend replies keyed myriabit, kilobit, hundredsPlace or formView, chosen from locationType
     * when the reply arrives.
     */
    private Map<String, TrendData> catchTrendBean = new HashMap<>();

    private void initTabColumns(String mRule) {
        // Both caches are emptied first so data loaded under the previous rule is not reused by
        // the new rule's pages.
        catchListData.clear();
        catchTrendBean.clear();
        // Order matters here: initViewItems creates the tab views that selectTab then marks and
        // scrolls to, so selecting first would find no tab children.
        initViewItems(mRule);
        assignViewpagerCurrentPosition();
    }

    private void initViewItems(String mRule) {
        List<Integer> mTypeList = new ArrayList<>();
        // The rule string decides the page types. Rules "1" and "2" get four pages, "3" and "4"
        // get three, and any other rule gets TAB_RunA_Lottery, TAB_BasicTrend, TAB_SumNumTrend and
        // TAB_HAndC.
        switch (mRule) {
            case "1":
                mTypeList.add(ItemType.TAB_RunA_Lottery.type);
                mTypeList.add(ItemType.TAB_BasicTrend.type);
                mTypeList.add(ItemType.TAB_FormTrend.type);
                mTypeList.add(ItemType.TAB_HAndC.type);
                break;
            case "2":
                mTypeList.add(ItemType.TAB_RunA_Lottery.type);
                mTypeList.add(ItemType.TAB_BasicTrend.type);
                mTypeList.add(ItemType.TAB_NumDistribution.type);
                mTypeList.add(ItemType.TAB_HAndC.type);
                break;
            case "3":
                mTypeList.add(ItemType.TAB_RunA_Lottery.type);
                mTypeList.add(ItemType.TAB_BasicTrend.type);
                mTypeList.add(ItemType.TAB_FormTrend.type);
                break;
            case "4":
                mTypeList.add(ItemType.TAB_RunA_Lottery.type);
                mTypeList.add(ItemType.TAB_BasicTrend.type);
                mTypeList.add(ItemType.TAB_NumDistribution.type);
                break;
            default:
                mTypeList.add(ItemType.TAB_RunA_Lottery.type);
                mTypeList.add(ItemType.TAB_BasicTrend.type);
                mTypeList.add(ItemType.TAB_SumNumTrend.type);
                mTypeList.add(ItemType.TAB_HAndC.type);
                break;
        }

        // A new adapter is created on every rule change and given the trend handler; it replaces
        // the previous adapter on the RecyclerView.
        mRVAdapter = new PL165RecyclerViewAdapter(mPL165TrendsHandler, mTypeList);
        mRecyclerView.setAdapter(mRVAdapter);


        // The saved tab index is taken from the bundle on the first build only. Clearing the flag
        // makes later rule changes keep the current columnSelectIndex instead of rereading the
        // bundle.
        if (useMyBundleColumnSelectIndex) {
            useMyBundleColumnSelectIndex = false;
            // Tab 1 is the default when the bundle has no columnSelectIndex.
            columnSelectIndex = 1;
            if (getMyBundle() != null && getMyBundle().containsKey("columnSelectIndex"))
                columnSelectIndex = getMyBundle().getInt("columnSelectIndex");
        }

        // If the kept index has no page under the new rule it falls back to 1. Example: tab 3
        // selected under rule "1" (four pages) becomes 1 after switching to rule "3", which has
        // three pages.
        if (columnSelectIndex >= mRVAdapter.getItemCount())
            columnSelectIndex = 1;

        // Tab titles come from Constants for the same rule. The click handler below uses a tab's
        // child index as the adapter position, so this list is expected to line up with mTypeList
        // in order.
        newsClassify = Constants.getK3TabArrayData(mRule);
        mRadioGroup_Content.removeAllViews();
        // Each tab gets an equal, integer-truncated share of the screen; a 1080-pixel screen with
        // four tabs gives 270-pixel columns. An empty tab list would make this a division by zero.
        mItemWidth = mScreenWidth / newsClassify.size();
        for (int i = 0; i < newsClassify.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView columnTextView = new TextView(mActivity);
            columnTextView.setPadding(10, 10, 10, 10);
            columnTextView.setGravity(Gravity.CENTER);
            // The tab's view id is its index in the strip.
            columnTextView.setId(i);
            columnTextView.setText(newsClassify.get(i).title);
            columnTextView.setTextAppearance(mActivity, R.style.top_category_scroll_view_item_text);
            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_k3category_scroll_text_color_day));
            // Only the remembered tab starts out selected; assignViewpagerCurrentPosition marks it
            // again afterwards and scrolls it into view.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click deselects every other child, selects the clicked one and scrolls the
                    // recycler to the page with the same index as the tab.
                    for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
                        View localView = mRadioGroup_Content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mRecyclerView.scrollToPosition(i);
                        }
                    }
                }
            });
            // Added at index i with the computed width and full height, so child order matches tab
            // order and the click handler's indices stay valid.
            mRadioGroup_Content.addView(columnTextView, i, params);
        }
        // The scroll view receives the screen width, the tab container, both shade images and the
        // column layout it works with.
        mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth,
                mRadioGroup_Content, shadeImgs[0], shadeImgs[1], null,
                rl_column);

    }

    private void assignViewpagerCurrentPosition() {
        // Uses columnSelectIndex as initViewItems left it, read from the bundle or clamped to a
        // valid page.
        selectTab(columnSelectIndex);
    }


    /**
     * 点击下一步
     */
    @Override
    protected void okNext() {
        // Rapid repeated taps are dropped before any event is sent or ticket built.
        if (AppUtils.isFastClick(mActivity)) {
            return;
        }
        // The analytics event goes out before the ticket is checked, so an unavailable ticket
        // still produces an event when childId matches one of eventStatistics' cases.
        eventStatistics(childId);
        String notice = "";

        // An available ticket is copied into the order and the order screen opens; otherwise a
        // notice is chosen by childId.
        if (ticket.isTicketAvailable()) {
            // The new ticket comes from TicketEngine for this lotteryId; lotteryId must parse as
            // an int here and in the order update below, or Integer.parseInt throws
            // NumberFormatException.
            TicketBean addTicket = TicketEngine.createTicketByLotteryId(lotteryId);
            addTicket.setLotteryId(Integer.parseInt(lotteryId));
            addTicket.setChildId(childId);
            addTicket.setSalesType(salesType);
            // Each ticket added from this screen starts at one chip.
            addTicket.setChips(1);
            for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                // Null or empty rows are skipped, so rows after a gap move up: picks
                // [[1,2],[],[3]] become [[1,2],[3]] on the new ticket.
                if (ticket.getLotteryNums().get(i) != null && ticket.getLotteryNums().get(i).size() > 0) {
                    ArrayList<Integer> listSub = new ArrayList<>();
                    for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                        listSub.add(ticket.getLotteryNums().get(i).get(j));
                    }
                    addTicket.getLotteryNums().add(listSub);
                }
            }
            // Any value other than -1 is taken as the position to insert at, then reset to -1 so
            // the next submit does not reuse it. Otherwise the order's lotteryId is set and the
            // ticket goes in at index 0, ahead of earlier tickets.
            if (-1 != isActivityResultIndex) {
                App.order.getTickets().add(isActivityResultIndex, addTicket);
                isActivityResultIndex = -1;
            } else {
                App.order.setLotteryId(Integer.parseInt(lotteryId));
                App.order.getTickets().add(0, addTicket);
            }
            // The bundle carries this class's name under the clazzName resource key and the
            // current childId as CURRENTID; the intent passes BallBetorder's class name as
            // fragmentName to ThirdActivity.
            Bundle mBundle = new Bundle();
            mBundle.putString(App.res.getString(R.string.clazzName),
                    PL165DiagramDetails.class.getName());
            mBundle.putString("CURRENTID", childId);
            Intent intent = new Intent(mActivity, ThirdActivity.class);
            intent.putExtra("fragmentName",
                    BallBetorder.class.getName());
            intent.putExtras(mBundle);
            // Request code 1001 identifies the result when the order screen returns.
            startActivityForResult(intent, 1001);
        } else {
            // For childId "0" to "3", trend_submit_notice is passed to replaceNoticeText with the
            // numeral 两, 三, 四 or 五 and the marker "N". Any other childId leaves notice empty, so
            // no dialog appears.
            switch (childId) {
                case "0":
                    notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"两"}, "N");
                    break;
                case "1":
                    notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"三"}, "N");
                    break;
                case "2":
                    notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"四"}, "N");
                    break;
                case "3":
                    notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"五"}, "N");
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(notice)) {
                updateDialog("温馨提示", notice);
            }
        }

    }

    /**
     * 根据当前TAB显示或隐藏选号区，并恢复该位已选号码
     *
     * @param position 当前TAB
     */
    private void exhibitionCurrentPick(int position) {
        // For both handled rules, tab position 0 hides the selection area; other positions map to
        // one row of the ticket's numbers.
        int tempPosition;
        switch (childId) {
            case "0":// 两星直选
                // Two-row rule: tab 1 restores row 0, and tab 2 or any higher tab restores row 1.
                if (position == 0) {
                    hide(selectionRlayout);
                } else {
                    show(selectionRlayout);
                    switch (position) {
                        case 1:
                            tempPosition = 0;
                            break;
                        default:
                            tempPosition = 1;
                            break;
                    }
                    // If the ticket has no row at that index yet, the grid is cleared rather than
                    // left showing other picks. Example: with one row picked, tab 2 maps to row 1;
                    // size 1 is not greater than 1, so the grid is cleared.
                    if (ticket.getLotteryNums().size() > tempPosition) {
                        resetSelect(ticket.getLotteryNums().get(tempPosition));
                    } else {
                        selectMGridView.clear();
                    }
                }
                break;
            case "1":// 三星直选
                if (position == 0) {
                    hide(selectionRlayout);
                } else {
                    show(selectionRlayout);
                    // Three-row rule: tabs 1 and 2 restore rows 0 and 1, and tab 3 or any higher
                    // tab restores row 2.
                    switch (position) {
                        case 1:
                            tempPosition = 0;
                            break;
                        case 2:
                            tempPosition = 1;
                            break;
                        default:
                            tempPosition = 2;
                            break;
                    }
                    if (ticket.getLotteryNums().size() > tempPosition) {
                        resetSelect(ticket.getLotteryNums().get(tempPosition));
                    } else {
                        selectMGridView.clear();
                    }
                }
                break;
            // Rules "2" and "3", like any childId not listed, change neither the selection area
            // nor the grid.
            case "2":// 四星直选
                break;
            case "3":
                break;
        }
    }

    /**
     * 选择某一个TAB
     *
     * @param tab_postion position
     */
    private void selectTab(int tab_postion) {
        // The right menu is shown before the tab is marked.
        showRightMenu();
        // Only the child whose index equals tab_postion ends up selected; every other child is
        // deselected.
        for (int j = 0; j < mRadioGroup_Content.getChildCount(); j++) {
            View checkView = mRadioGroup_Content.getChildAt(j);
            boolean ischeck = false;
            if (j == tab_postion) {
                ischeck = true;
            }
            checkView.setSelected(ischeck);
        }
        // Stored so a later rule change can keep this tab, subject to the clamp in initViewItems.
        columnSelectIndex = tab_postion;

        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View checkView = mRadioGroup_Content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            // Centers the tab: its left edge plus half its width minus half the screen. Example:
            // left 540, width 270, screen 1080 gives 540 + 135 - 540 = 135. Before the first
            // layout pass both left and measured width are 0, which gives a negative target.
            int scrollX = left + (width / 2) - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
    }

    public void toListRequestData() {
        // A fresh parameter map on each call. Rule is always childId, and Count is added for every
        // branch except the hot list.
        postParms = new HashMap<>();
        // The inherited dialog flag follows isShowDialog for this request.
        isShowclpDialog = isShowDialog;
        switch (listType) {
            case DRAWNUMBER_HOT:
                postParms.put("Rule", childId);
                // Each branch passes the same constant that onMessageReceived switches on, so the
                // reply lands under the matching catchListData key.
                submitData(DRAWNUMBER_HOT, GloableParams.GET_DRAWNUMBERHOT, postParms);
                break;
            case DRAWNUMBER_FORM:
                postParms.put("Rule", childId);
                postParms.put("Count", mCounts);
                submitData(DRAWNUMBER_FORM, GloableParams.GET_DrawNumberForm, postParms);
                break;
            default:
                postParms.put("Rule", childId);
                postParms.put("Count", mCounts);
                submitData(DRAWNUMBER, GloableParams.GET_DRAWNUMBER, postParms);
                break;
        }
    }


    public void toTrendRequestData() {
        postParms = new HashMap<>();
        isShowclpDialog = isShowDialog;
        // locationType 3 asks GET_PreOneForm with Count only; every other value asks
        // GET_Number_MissingTrend with Rule and Count. Both use MISSING_CODE, so locationType has
        // to stay unchanged until the reply arrives, or the data is cached under a different key.
        switch (locationType) {
            case 3: //形态走势
                postParms.put("Count", mCounts);
                submitData(MISSING_CODE, GloableParams.GET_PreOneForm, postParms);
                break;
            default:
                postParms.put("Rule", childId);
                postParms.put("Count", mCounts);
                submitData(MISSING_CODE, GloableParams.GET_Number_MissingTrend, postParms);
                break;
        }
    }


    /**
     * Passed to each new PL165RecyclerViewAdapter. No what-code has its own case, so every message
     * goes to Handler.handleMessage, which does nothing by default.
     */
    private Handler mPL165TrendsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    @Override
    protected void onMessageReceived(Message msg) {
        // The base class handles each message first; this override then parses and caches the
        // reply according to msg.what.
        super.onMessageReceived(msg);
        TrendData responseTrendData = null;
        switch (msg.what) {
            case MISSING_CODE:
                // The body is parsed only when its text is non-empty; an empty body leaves
                // responseTrendData null and nothing is shown, hidden or cached.
                if (!TextUtils.isEmpty(msg.obj.toString())) {
                    responseTrendData = new Gson().fromJson(msg.obj.toString(), TrendData.class);
                }
                if (responseTrendData != null) {
                    // Code 0 hides the error layout and caches the data; any other code shows the
                    // error layout.
                    switch (responseTrendData.Code) {
                        case 0:
                            if (erroLayout != null) {
                                hide(erroLayout);
                            }
                            // The cache key follows locationType: 1 is kilobit, 2 hundredsPlace, 3
                            // formView, and any other value myriabit. A later reply for the same
                            // key replaces the earlier one.
                            switch (locationType) {
                                case 2:
                                    //百位
                                    catchTrendBean.put("hundredsPlace", responseTrendData);
                                    break;
                                case 1:
                                    //千位
                                    catchTrendBean.put("kilobit", responseTrendData);
                                    break;
                                case 3:
                                    //形态走势
                                    catchTrendBean.put("formView", responseTrendData);
                                    break;
                                default:
                                    //万位
                                    catchTrendBean.put("myriabit", responseTrendData);
                                    break;
                            }

                            break;
                        default:
                            show(erroLayout);
                            break;
                    }
                }
                break;
            case DRAWNUMBER:
                // Draw-number bodies are parsed without the empty-text check used for trend
                // replies.
                MessageBean dataMb = new Gson().fromJson(msg.obj.toString(),
                        MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0:
                            // Code 0 with a non-empty DrawNumberList is cached. Code 0 with a null
                            // or empty list shows the error layout and switches it into its
                            // no-data state through toggleNothing.
                            if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
                                if (erroLayout != null) {
                                    hide(erroLayout);
                                }
                                catchListData.put("DRAWNUMBER", dataMb.DrawNumberList);
                            } else {
                                show(erroLayout);
                                toggleNothing(true, erroLayout, netErroView, true);
                            }
                            break;
                        default:
                            show(erroLayout);
                            break;
                    }
                }
                break;
            case DRAWNUMBER_HOT:
                // Same flow for DrawNumberHotList under DRAWNUMBER_HOT, except that toggleNothing
                // runs before the error layout is shown.
                dataMb = new Gson().fromJson(msg.obj.toString(),
                        MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0:
                            if (dataMb.DrawNumberHotList != null && dataMb.DrawNumberHotList.size() > 0) {
                                if (erroLayout != null) {
                                    hide(erroLayout);
                                }
                                catchListData.put("DRAWNUMBER_HOT", dataMb.DrawNumberHotList);
                            } else {
                                toggleNothing(true, erroLayout, netErroView, true);
                                show(erroLayout);
                            }
                            break;
                        default:
                            show(erroLayout);
                            break;
                    }
                }
                break;
            case DRAWNUMBER_FORM:
                // Same flow for DrawNumberFormList under DRAWNUMBER_FORM.
                dataMb = new Gson().fromJson(msg.obj.toString(),
                        MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0:
                            if (dataMb.DrawNumberFormList != null && dataMb.DrawNumberFormList.size() > 0) {
                                if (erroLayout != null) {
                                    hide(erroLayout);
                                }
                                catchListData.put("DRAWNUMBER_FORM", dataMb.DrawNumberFormList);
                            } else {
                                show(erroLayout);
                                toggleNothing(true, erroLayout, netErroView, true);
                            }
                            break;
                        default:
                            show(erroLayout);
                            break;
                    }
                }
                break;
            // Codes with no case here are left entirely to the base class, which has already
            // received them.
            default:
                break;
        }
    }

    /**
     * Both ScrollChangeCallback methods ignore the offsets they receive.
     */
    @Override
    public void changeYScoll(int top) {

    }

    @Override
    public void changeXScroll(int left) {

    }

    public int trendAddDeltaY = 0;
    /**
     * Selects the trend request in toTrendRequestData and the cache key in onMessageReceived; its
     * starting value 0 maps to myriabit.
     */
    private int locationType = 0;

    /**
     * True until the first initViewItems call reads columnSelectIndex from the bundle.
     */
    private boolean useMyBundleColumnSelectIndex = true;

    /**
     * Fills DisplayMetrics from the activity's default display and returns its width in pixels,
     * which follows the current orientation.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 友盟点击事件统计
     *
     * @param childId 当前玩法
     */
    private void eventStatistics(String childId) {
        // A new map replaces the inherited one on each call; it gets one entry, Lottery, set to
        // the chosen event's idName.
        mMobclickAgent = new HashMap<String, String>();
        // Each recognized childId sends one Umevent through MobclickAgent.onEventValue with that
        // event's eid, the map and its idType; any other childId sends nothing.
        switch (childId) {
            case "Any2"://任二
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany2.eid, mMobclickAgent, Umevent.sdclicktendsureany2.idType);
                break;
            case "Any3"://任三
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany3.eid, mMobclickAgent, Umevent.sdclicktendsureany3.idType);
                break;
            case "Any4"://任四
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany4.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany4.eid, mMobclickAgent, Umevent.sdclicktendsureany4.idType);
                break;
            case "Any5"://任五
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany5.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany5.eid, mMobclickAgent, Umevent.sdclicktendsureany5.idType);
                break;
            case "Any6"://任六
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany6.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany6.eid, mMobclickAgent, Umevent.sdclicktendsureany6.idType);
                break;
            case "Any7"://任七
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany7.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany7.eid, mMobclickAgent, Umevent.sdclicktendsureany7.idType);
                break;
            case "Any8"://任八
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany8.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany8.eid, mMobclickAgent, Umevent.sdclicktendsureany8.idType);
                break;
            case "Any1"://前一
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri1.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri1.eid, mMobclickAgent, Umevent.sdclicktendsurestri1.idType);
                break;
            case "Front2Directly"://前二直选
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri2.eid, mMobclickAgent, Umevent.sdclicktendsurestri2.idType);
                break;
            case "Front3Directly"://前三直选
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri3.eid, mMobclickAgent, Umevent.sdclicktendsurestri3.idType);
                break;
            case "Front2Group"://前二组选
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup2.eid, mMobclickAgent, Umevent.sdclicktendsuregroup2.idType);
                break;
            case "Front3Group"://前三组选
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup3.eid, mMobclickAgent, Umevent.sdclicktendsuregroup3.idType);
                break;
        }
    }

    /**
     * 切换TAB点击事件统计
     *
     * @param position 当前TAB
     */
    private void changeTabEventStatistics(int position) {
        // Works in two steps: childId is mapped to an index from 0 to 11, then the tab position
        // picks an event family and the index picks the event within it.
        mMobclickAgent = new HashMap<String, String>();
        // Position 1 uses the sdclicktend events, 2 the sdclickcold events, 3 the sdclickform
        // events, and any other position the sdclickwin events, as the case comments 走势图, 冷热, 形态
        // and 开奖 mark.
        switch (position) {
            case 1://走势图
                // index starts at -1; a childId outside the twelve listed cases keeps it there,
                // and the next switch then sends nothing.
                int index = -1;
                switch (childId) {
                    case "Any2"://任二
                        index = 0;
                        break;
                    case "Any3"://任三
                        index = 1;
                        break;
                    case "Any4"://任四
                        index = 2;
                        break;
                    case "Any5"://任五
                        index = 3;
                        break;
                    case "Any6"://任六
                        index = 4;
                        break;
                    case "Any7"://任七
                        index = 5;
                        break;
                    case "Any8"://任八
                        index = 6;
                        break;
                    case "Any1"://前一
                        index = 7;
                        break;
                    case "Front2Directly"://前二直选
                        index = 8;
                        break;
                    case "Front3Directly"://前三直选
                        index = 9;
                        break;
                    case "Front2Group"://前二组选
                        index = 10;
                        break;
                    case "Front3Group"://前三组选
                        index = 11;
                        break;
                }
                // Indices 0 to 6 pick the any2 to any8 events, 7 picks stri1, 8 and 9 pick stri2
                // and stri3, and 10 and 11 pick group2 and group3.
                switch (index) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany2.eid, mMobclickAgent, Umevent.sdclicktendany2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany3.eid, mMobclickAgent, Umevent.sdclicktendany3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany4.eid, mMobclickAgent, Umevent.sdclicktendany4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany5.eid, mMobclickAgent, Umevent.sdclicktendany5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany6.eid, mMobclickAgent, Umevent.sdclicktendany6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany7.eid, mMobclickAgent, Umevent.sdclicktendany7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendany8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendany8.eid, mMobclickAgent, Umevent.sdclicktendany8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendstri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri1.eid, mMobclickAgent, Umevent.sdclicktendstri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri2.eid, mMobclickAgent, Umevent.sdclicktendstri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri3.eid, mMobclickAgent, Umevent.sdclicktendstri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup2.eid, mMobclickAgent, Umevent.sdclicktendgroup2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup3.eid, mMobclickAgent, Umevent.sdclicktendgroup3.idType);
                        break;
                }
                break;
            // Cold/hot family: same childId-to-index mapping, with the index choosing among the
            // sdclickcold events.
            case 2://冷热
                index = -1;
                switch (childId) {
                    case "Any2"://任二
                        index = 0;
                        break;
                    case "Any3"://任三
                        index = 1;
                        break;
                    case "Any4"://任四
                        index = 2;
                        break;
                    case "Any5"://任五
                        index = 3;
                        break;
                    case "Any6"://任六
                        index = 4;
                        break;
                    case "Any7"://任七
                        index = 5;
                        break;
                    case "Any8"://任八
                        index = 6;
                        break;
                    case "Any1"://前一
                        index = 7;
                        break;
                    case "Front2Directly"://前二直选
                        index = 8;
                        break;
                    case "Front3Directly"://前三直选
                        index = 9;
                        break;
                    case "Front2Group"://前二组选
                        index = 10;
                        break;
                    case "Front3Group"://前三组选
                        index = 11;
                        break;
                }
                switch (index) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany2.eid, mMobclickAgent, Umevent.sdclickcoldany2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany3.eid, mMobclickAgent, Umevent.sdclickcoldany3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany4.eid, mMobclickAgent, Umevent.sdclickcoldany4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany5.eid, mMobclickAgent, Umevent.sdclickcoldany5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany6.eid, mMobclickAgent, Umevent.sdclickcoldany6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany7.eid, mMobclickAgent, Umevent.sdclickcoldany7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldany8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldany8.eid, mMobclickAgent, Umevent.sdclickcoldany8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri1.eid, mMobclickAgent, Umevent.sdclickcoldstri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri2.eid, mMobclickAgent, Umevent.sdclickcoldstri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri3.eid, mMobclickAgent, Umevent.sdclickcoldstri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup2.eid, mMobclickAgent, Umevent.sdclickcoldgroup2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup3.eid, mMobclickAgent, Umevent.sdclickcoldgroup3.idType);
                        break;
                }
                break;
            // Form family: same childId-to-index mapping, with the index choosing among the
            // sdclickform events.
            case 3://形态
                index = -1;
                switch (childId) {
                    case "Any2"://任二
                        index = 0;
                        break;
                    case "Any3"://任三
                        index = 1;
                        break;
                    case "Any4"://任四
                        index = 2;
                        break;
                    case "Any5"://任五
                        index = 3;
                        break;
                    case "Any6"://任六
                        index = 4;
                        break;
                    case "Any7"://任七
                        index = 5;
                        break;
                    case "Any8"://任八
                        index = 6;
                        break;
                    case "Any1"://前一
                        index = 7;
                        break;
                    case "Front2Directly"://前二直选
                        index = 8;
                        break;
                    case "Front3Directly"://前三直选
                        index = 9;
                        break;
                    case "Front2Group"://前二组选
                        index = 10;
                        break;
                    case "Front3Group"://前三组选
                        index = 11;
                        break;
                }
                switch (index) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany2.eid, mMobclickAgent, Umevent.sdclickformany2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany3.eid, mMobclickAgent, Umevent.sdclickformany3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany4.eid, mMobclickAgent, Umevent.sdclickformany4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany5.eid, mMobclickAgent, Umevent.sdclickformany5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany6.eid, mMobclickAgent, Umevent.sdclickformany6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany7.eid, mMobclickAgent, Umevent.sdclickformany7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformany8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformany8.eid, mMobclickAgent, Umevent.sdclickformany8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformstri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformstri1.eid, mMobclickAgent, Umevent.sdclickformstri1.idType);
                        break;
                    case 8://前二直选
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclickformstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformstri3.eid, mMobclickAgent, Umevent.sdclickformstri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickformgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup2.eid, mMobclickAgent, Umevent.sdclickformgroup2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickformgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup3.eid, mMobclickAgent, Umevent.sdclickformgroup3.idType);
                        break;
                }
                break;
            // Any position other than 1, 2 or 3, including 0, lands here and uses the win events.
            default://开奖
                index = -1;
                switch (childId) {
                    case "Any2"://任二
                        index = 0;
                        break;
                    case "Any3"://任三
                        index = 1;
                        break;
                    case "Any4"://任四
                        index = 2;
                        break;
                    case "Any5"://任五
                        index = 3;
                        break;
                    case "Any6"://任六
                        index = 4;
                        break;
                    case "Any7"://任七
                        index = 5;
                        break;
                    case "Any8"://任八
                        index = 6;
                        break;
                    case "Any1"://前一
                        index = 7;
                        break;
                    case "Front2Directly"://前二直选
                        index = 8;
                        break;
                    case "Front3Directly"://前三直选
                        index = 9;
                        break;
                    case "Front2Group"://前二组选
                        index = 10;
                        break;
                    case "Front3Group"://前三组选
                        index = 11;
                        break;
                }
                // The index chooses among the sdclickwin events in the same order as the other
                // families.
                switch (index) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany2.eid, mMobclickAgent, Umevent.sdclickwinany2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany3.eid, mMobclickAgent, Umevent.sdclickwinany3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany4.eid, mMobclickAgent, Umevent.sdclickwinany4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany5.eid, mMobclickAgent, Umevent.sdclickwinany5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany6.eid, mMobclickAgent, Umevent.sdclickwinany6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany7.eid, mMobclickAgent, Umevent.sdclickwinany7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinany8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinany8.eid, mMobclickAgent, Umevent.sdclickwinany8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinstri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri1.eid, mMobclickAgent, Umevent.sdclickwinstri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri2.eid, mMobclickAgent, Umevent.sdclickwinstri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri3.eid, mMobclickAgent, Umevent.sdclickwinstri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickwingroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup2.eid, mMobclickAgent, Umevent.sdclickwingroup2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclickwingroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup3.eid, mMobclickAgent, Umevent.sdclickwingroup3.idType);
                        break;
                }
                break;
        }
    }

    /**
     * Reports an issue-count change. index follows countArray, so 1 gives the 100-issue events, 2
     * the 50-issue events, and any other value, including 0, the 200-issue events.
     */
    private void changeIssueCount_EventStatistics(int index) {
        mMobclickAgent = new HashMap<String, String>();
        // playIndex uses the same twelve-way childId mapping as changeTabEventStatistics; an
        // unmatched childId leaves it at -1 and no event is sent.
        int playIndex;
        switch (index) {
            case 1://100期
                playIndex = -1;
                switch (childId) {
                    case "Any2"://任二
                        playIndex = 0;
                        break;
                    case "Any3"://任三
                        playIndex = 1;
                        break;
                    case "Any4"://任四
                        playIndex = 2;
                        break;
                    case "Any5"://任五
                        playIndex = 3;
                        break;
                    case "Any6"://任六
                        playIndex = 4;
                        break;
                    case "Any7"://任七
                        playIndex = 5;
                        break;
                    case "Any8"://任八
                        playIndex = 6;
                        break;
                    case "Any1"://前一
                        playIndex = 7;
                        break;
                    case "Front2Directly"://前二直选
                        playIndex = 8;
                        break;
                    case "Front3Directly"://前三直选
                        playIndex = 9;
                        break;
                    case "Front2Group"://前二组选
                        playIndex = 10;
                        break;
                    case "Front3Group"://前三组选
                        playIndex = 11;
                        break;
                }
                // Picks among the sdclick100 events: 0 to 6 for any2 to any8, 7 for stri1, 8 and 9
                // for stri2 and stri3, 10 and 11 for group2 and group3.
                switch (playIndex) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any2.eid, mMobclickAgent, Umevent.sdclick100any2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any3.eid, mMobclickAgent, Umevent.sdclick100any3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any4.eid, mMobclickAgent, Umevent.sdclick100any4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any5.eid, mMobclickAgent, Umevent.sdclick100any5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any6.eid, mMobclickAgent, Umevent.sdclick100any6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any7.eid, mMobclickAgent, Umevent.sdclick100any7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100any8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100any8.eid, mMobclickAgent, Umevent.sdclick100any8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100stri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri1.eid, mMobclickAgent, Umevent.sdclick100stri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick100stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri2.eid, mMobclickAgent, Umevent.sdclick100stri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick100stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri3.eid, mMobclickAgent, Umevent.sdclick100stri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick100group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group2.eid, mMobclickAgent, Umevent.sdclick100group2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick100group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group3.eid, mMobclickAgent, Umevent.sdclick100group3.idType);
                        break;
                }
                break;
            // 50-issue branch with the same playIndex mapping.
            case 2://50期
                playIndex = -1;
                switch (childId) {
                    case "Any2"://任二
                        playIndex = 0;
                        break;
                    case "Any3"://任三
                        playIndex = 1;
                        break;
                    case "Any4"://任四
                        playIndex = 2;
                        break;
                    case "Any5"://任五
                        playIndex = 3;
                        break;
                    case "Any6"://任六
                        playIndex = 4;
                        break;
                    case "Any7"://任七
                        playIndex = 5;
                        break;
                    case "Any8"://任八
                        playIndex = 6;
                        break;
                    case "Any1"://前一
                        playIndex = 7;
                        break;
                    case "Front2Directly"://前二直选
                        playIndex = 8;
                        break;
                    case "Front3Directly"://前三直选
                        playIndex = 9;
                        break;
                    case "Front2Group"://前二组选
                        playIndex = 10;
                        break;
                    case "Front3Group"://前三组选
                        playIndex = 11;
                        break;
                }
                // Picks among the sdclick50 events in the same order as the 100-issue branch.
                switch (playIndex) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any2.eid, mMobclickAgent, Umevent.sdclick50any2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any3.eid, mMobclickAgent, Umevent.sdclick50any3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any4.eid, mMobclickAgent, Umevent.sdclick50any4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any5.eid, mMobclickAgent, Umevent.sdclick50any5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any6.eid, mMobclickAgent, Umevent.sdclick50any6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any7.eid, mMobclickAgent, Umevent.sdclick50any7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50any8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50any8.eid, mMobclickAgent, Umevent.sdclick50any8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50stri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri1.eid, mMobclickAgent, Umevent.sdclick50stri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick50stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri2.eid, mMobclickAgent, Umevent.sdclick50stri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick50stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri3.eid, mMobclickAgent, Umevent.sdclick50stri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick50group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group2.eid, mMobclickAgent, Umevent.sdclick50group2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick50group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group3.eid, mMobclickAgent, Umevent.sdclick50group3.idType);
                        break;
                }
                break;
            // Index 0 and any value other than 1 or 2 land here and report against the 200-issue
            // events.
            default://200期
                playIndex = -1;
                switch (childId) {
                    case "Any2"://任二
                        playIndex = 0;
                        break;
                    case "Any3"://任三
                        playIndex = 1;
                        break;
                    case "Any4"://任四
                        playIndex = 2;
                        break;
                    case "Any5"://任五
                        playIndex = 3;
                        break;
                    case "Any6"://任六
                        playIndex = 4;
                        break;
                    case "Any7"://任七
                        playIndex = 5;
                        break;
                    case "Any8"://任八
                        playIndex = 6;
                        break;
                    case "Any1"://前一
                        playIndex = 7;
                        break;
                    case "Front2Directly"://前二直选
                        playIndex = 8;
                        break;
                    case "Front3Directly"://前三直选
                        playIndex = 9;
                        break;
                    case "Front2Group"://前二组选
                        playIndex = 10;
                        break;
                    case "Front3Group"://前三组选
                        playIndex = 11;
                        break;
                }
                // Picks among the sdclick200 events in the same order as the other branches.
                switch (playIndex) {
                    case 0://任二
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any2.eid, mMobclickAgent, Umevent.sdclick200any2.idType);
                        break;
                    case 1:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any3.eid, mMobclickAgent, Umevent.sdclick200any3.idType);
                        break;
                    case 2:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any4.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any4.eid, mMobclickAgent, Umevent.sdclick200any4.idType);
                        break;
                    case 3:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any5.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any5.eid, mMobclickAgent, Umevent.sdclick200any5.idType);
                        break;
                    case 4:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any6.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any6.eid, mMobclickAgent, Umevent.sdclick200any6.idType);
                        break;
                    case 5:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any7.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any7.eid, mMobclickAgent, Umevent.sdclick200any7.idType);
                        break;
                    case 6:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200any8.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200any8.eid, mMobclickAgent, Umevent.sdclick200any8.idType);
                        break;
                    case 7:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200stri1.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri1.eid, mMobclickAgent, Umevent.sdclick200stri1.idType);
                        break;
                    case 8://前二直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick200stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri2.eid, mMobclickAgent, Umevent.sdclick200stri2.idType);
                        break;
                    case 9://前三直选
                        mMobclickAgent.put("Lottery", Umevent.sdclick200stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri3.eid, mMobclickAgent, Umevent.sdclick200stri3.idType);
                        break;
                    case 10://前二组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick200group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group2.eid, mMobclickAgent, Umevent.sdclick200group2.idType);
                        break;
                    case 11://前三组选
                        mMobclickAgent.put("Lottery", Umevent.sdclick200group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group3.eid, mMobclickAgent, Umevent.sdclick200group3.idType);
                        break;
                }
                break;
        }
    }
}
