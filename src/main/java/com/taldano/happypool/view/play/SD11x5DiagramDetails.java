/*
 * Drives a lottery chart screen: it builds a row of tab labels and a ViewPager of draw-list and
 * trend pages chosen by the play rule in childId, keeps the number-selection grid in step with the
 * visible page, copies the picked numbers into a new ticket on the shared order, and reports taps
 * to the MobclickAgent analytics service. customSelectionView must run first, because it finds the
 * views that initTabColumns, selectTab and the page listener use. initTabColumns creates the pager
 * adapter on its first run and reuses it until onBack drops it. The fields mAdapetr, fragments and
 * columnSelectIndex, plus the inherited ticket and childId, are shared by every step.
 */
package com.taldano.happypool.view.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.Constants;
import com.taldano.happypool.bean.TabClassify;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CFragmentPagerAdapter;
import com.taldano.happypool.view.base.TabItemBaseFragment;
import com.taldano.happypool.view.customview.ColumnHorizontalScrollView;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.play.buy.GraphBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 11选5图表
 */
@BaseBuyAnnotation(lotteryId = "74", childId = "Any5", salesType = "0")
public class SD11x5DiagramDetails extends GraphBaseFragment {
    private static final String TAG = SD11x5DiagramDetails.class.getSimpleName();
    /**
     * Tab descriptors for the current rule, replaced on every initItemFragments call; its size
     * decides how many labels are drawn and how wide each one is.
     */
    private ArrayList<TabClassify> newsClassify = new ArrayList<>();
    /**
     * 自定义HorizontalScrollView
     */
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * Holds one TextView per tab. Each label is inserted at its own index and gets that index as
     * its id, so child position, tab position and pager page all line up; changeTab and selectTab
     * rely on this.
     */
    private LinearLayout mRadioGroup_Content;
    /**
     * Passed, together with the shade images, to the scroll view's setParam once, when the adapter
     * is first created.
     */
    private RelativeLayout rl_column;
    /**
     * Left shade at slot 0 and right shade at slot 1, filled in customSelectionView and handed to
     * setParam in that order.
     */
    private ImageView shadeImgs[] = new ImageView[2];
    private ViewPager mViewPager;// 内容ViewPager
    /**
     * Window width in pixels, read once in customSelectionView. It sets each tab's width and the
     * centring offset in selectTab, and stays 0 until that method runs.
     */
    private int mScreenWidth = 0;// 屏幕宽度
    /**
     * Width in pixels of one tab label: the screen width divided by the tab count. A 1080 px
     * screen with 4 tabs gives 270 px each, and integer division drops any remainder.
     */
    private int mItemWidth = 0;
    /**
     * Issue counts offered by the right menu, read through titleRightMenuIndex: index 0 gives 200,
     * 1 gives 100 and 2 gives 50. The menu labels, the adapter's mCounts and the issue-count
     * analytics names all follow this order, so reordering it changes all three.
     */
    private int countArray[] = {200, 100, 50};
    private String[] lotteryTextTemplate = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11"};


    /**
     * Returns a fresh, parentless inflation of pop_11x5_missing_titile on every call; the base
     * class decides where it is shown.
     */
    @Override
    protected View customContentSaleType() {
        return View.inflate(mActivity, R.layout.pop_11x5_missing_titile, null);
    }

    /**
     * Same pattern for the right-hand menu layout: a new, parentless view on each call.
     */
    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    /**
     * Builds one menu label per countArray entry, in the same order, so a row's position matches
     * the countArray index that initTabColumns reads through titleRightMenuIndex. The labels come
     * out as 近200期, 近100期 and 近50期, meaning the last 200, 100 or 50 issues.
     */
    @Override
    protected BaseAdapter customRightMenuAdapter() {
        List<String> itemList = new ArrayList<>();
        for (int item : countArray) {
            itemList.add("近" + String.valueOf(item) + "期");
        }
        return new MenuAdapter(mActivity, itemList, R.layout.f_date_list_item);
    }

    @Override
    protected void initBottomLotterySelectVessel() {
        // The inherited grid is configured with fixed arguments and redrawn; if it does not exist
        // yet, the call has no effect.
        if (selectMGridView != null) {
            selectMGridView.simpleInit(1, 2, 1, 11);
            selectMGridView.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the chart layout, caches its scroll view, tab container, both shades, pager and
     * column bar in fields, and reads the screen width. Every later tab and page method
     * dereferences these fields, so this must run before the first onSaleTypeChanged or
     * onRightTypeChanged.
     */
    @Override
    protected View customSelectionView() {
        View sv = View.inflate(mActivity, R.layout.diagram_11x5_main, null);
        mScreenWidth = SD11x5DiagramDetails.getWindowsWidth(mActivity);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) sv.findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_Content = (LinearLayout) sv.findViewById(R.id.mRadioGroup_content);
        shadeImgs[0] = (ImageView) sv.findViewById(R.id.shade_left);
        shadeImgs[1] = (ImageView) sv.findViewById(R.id.shade_right);
        mViewPager = (ViewPager) sv.findViewById(R.id.mViewPager);
        rl_column = (RelativeLayout) sv.findViewById(R.id.rl_column);
        return sv;
    }


    /**
     * Rebuilds the tabs and pages for the newly chosen rule. The thread CPU time of that rebuild,
     * measured with currentThreadTimeMillis, is printed to standard output and has no effect on
     * behaviour.
     */
    @Override
    protected void onSaleTypeChanged(String rule) {
        long time0 = SystemClock.currentThreadTimeMillis();
        initTabColumns(rule);
        System.out.println("TAG onSaleTypeChanged : " + (SystemClock.currentThreadTimeMillis() - time0));
    }

    /**
     * Handles a new right-menu choice. Nothing happens before the first initTabColumns, because
     * mAdapetr is still null then. Afterwards the pages are rebuilt for the current childId, so
     * the adapter picks up the new issue count, and the change is reported through
     * changeIssueCount_EventStatistics.
     */
    @Override
    protected void onRightTypeChanged(int index) {
        if (mAdapetr != null) {

            initTabColumns(childId);
            changeIssueCount_EventStatistics(index);
        }
    }

    /**
     * Leaves the screen in a fixed order: cache the current picks for the rule, record the rule,
     * restore preference defaults, bracket the pager with startUpdate and finishUpdate, drop the
     * adapter, then finish. Clearing mAdapetr makes the next initTabColumns behave as a first
     * build.
     */
    @Override
    protected void onBack() {
        // Only a ticket holding at least one number group is cached; otherwise any earlier cache
        // entry for this rule is left as it was.
        if (ticket != null && ticket.getLotteryNums().size() > 0) {
            // Copies every group, empty ones included, into new lists, so the cache stays
            // independent of later edits to the ticket. For example, picks [[3,7],[1]] are stored
            // under childId as two new lists, [3,7] and [1].
            List<List<Integer>> list = new ArrayList<>();
            for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                ArrayList<Integer> listSub = new ArrayList<>();
                for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                    listSub.add(ticket.getLotteryNums().get(i).get(j));
                }
                list.add(listSub);
            }
            ticketCacheMap.put(childId, list);
        }

        // Set whether or not anything was cached above.
        BBaseFregment.currentRuleId = childId;

        resetDefaultStates();

        // Null when the user leaves before any tab was built; otherwise startUpdate and
        // finishUpdate are paired around the pager before the adapter reference is dropped.
        if (mAdapetr != null) {
            mAdapetr.startUpdate(mViewPager);
            mAdapetr.finishUpdate(mViewPager);
        }
        mAdapetr = null;
        finish();
    }

    /**
     * Writes fixed defaults to four preference keys: three flags set to true and a tag set to 0.
     * Only onBack calls it.
     */
    private void resetDefaultStates() {
        SPUtil.putBoolean(R.string.drawIssueState, true);
        SPUtil.putBoolean(R.string.formIssueState, true);
        SPUtil.putBoolean(R.string.SignState, true);
        SPUtil.putInt(R.string.SignTag, 0);
    }

    /**
     * Pager adapter. It is public and stays null until the first initTabColumns, and again after
     * onBack. That null state is how initTabColumns tells a first build from a rebuild, and how
     * onRightTypeChanged knows to wait.
     */
    public CFragmentPagerAdapter mAdapetr = null;
    /**
     * One list object reused across rebuilds: initItemFragments clears and refills it, and the
     * same instance is handed to the adapter. It is null until the first rebuild.
     */
    private List<Fragment> fragments = null;

    /**
     * Rebuilds tabs and pages in a fixed order: create or reuse the adapter, rebuild labels and
     * fragments, mark every page for refresh, push the rule and issue count, install the
     * fragments, then choose the visible page. The page choice must come last, because it checks
     * the pager position against the new fragment count.
     */
    private void initTabColumns(String mRule) {
        // Records whether the adapter is created on this call; assignViewpagerCurrentPosition uses
        // it to take the start page from the arguments bundle only on a first build.
        boolean isFirstCreate = false;
        if (mAdapetr == null) {
            isFirstCreate = true;
            // The adapter gets the child fragment manager, so its pages belong to this fragment
            // rather than to the activity.
            mAdapetr = new CFragmentPagerAdapter(getChildFragmentManager(), mViewPager);

            mViewPager.setAdapter(mAdapetr);
            // Keeps one page on each side of the visible one alive, so with four pages at most
            // three exist at once.
            mViewPager.setOffscreenPageLimit(1);
            // Scroll view setup happens once, with the screen width and both shades; later
            // rebuilds do not repeat it.
            mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth, mRadioGroup_Content, shadeImgs[0], shadeImgs[1],
                    null, rl_column);

        } else {
            // On a rebuild, the adapter's list of the previous rule's pages is emptied before the
            // new set replaces it.
            mAdapetr.getFragments().clear();
        }
        initItemFragments(mRule);
        // Sized after initItemFragments, so there is one flag per new page, all true: three flags
        // for Front2Directly and four for every other rule.
        Boolean[] updateFlag = new Boolean[fragments.size()];
        for (int j = 0; j < updateFlag.length; j++) {
            updateFlag[j] = true;
        }
        // The adapter's rule comes from childId, not from the mRule argument; the two are the same
        // when the call comes from onRightTypeChanged.
        mAdapetr.mRule = childId;
        // Issue count for the pages; for example, titleRightMenuIndex 1 gives countArray[1] = 100.
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        mAdapetr.mCounts = countArray[titleRightMenuIndex];
        mAdapetr.setFragmentsUpdateFlag(updateFlag);

        mAdapetr.setFragments(fragments);
        mAdapetr.notifyDataSetChanged();


        // Attached after the new fragments are installed. Each call replaces the earlier listener,
        // so running it on every rebuild does not stack listeners.
        mViewPager.setOnPageChangeListener(pageListener);

        // Must follow setFragments and notifyDataSetChanged, because it compares the pager's
        // current item with the new fragment count.
        assignViewpagerCurrentPosition(isFirstCreate);
    }

    /**
     * Builds both halves of a rule's screen: the tab labels from Constants.get11x5TabArrayData and
     * the matching list of page fragments. Old labels are removed first, so repeated calls do not
     * pile up tabs.
     */
    private void initItemFragments(String mRule) {
        newsClassify = Constants.get11x5TabArrayData(mRule);

        mRadioGroup_Content.removeAllViews();

        // The descriptor list must not be empty, since its size is the divisor; with a 1080 px
        // screen and 3 tabs, each label gets 360 px.
        mItemWidth = mScreenWidth / newsClassify.size();// 一个Item宽度
        for (int i = 0; i < newsClassify.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView columnTextView = new TextView(mActivity);
            columnTextView.setPadding(10, 10, 10, 10);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setId(i);
            columnTextView.setText(newsClassify.get(i).title);
            columnTextView.setTextAppearance(mActivity, R.style.top_category_scroll_view_item_text);
            columnTextView.setTextColor(getResources().getColorStateList(
                    R.color.top_category_scroll_text_color_day));
            // columnSelectIndex still holds the previous selection at this point; selectTab,
            // reached through assignViewpagerCurrentPosition, later sets the final highlight on
            // every label.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);
            }
            // A tap goes through changeTab, which highlights the label and moves the pager to its
            // index.
            columnTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeTab(v);
                }
            });
            // Inserted at index i with the computed width and full height, so child order always
            // equals tab order.
            mRadioGroup_Content.addView(columnTextView, i, params);
        }

        // Created once and then reused, so the adapter and this class keep sharing one list
        // instance.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        // Page sets per rule: Front3Directly gets a Draw11x5LotteryListFregment(0) and
        // Trend11x5Fragment 0, 1 and 2; Front2Directly gets the same list plus trend 0 and 1;
        // every other rule gets list 0, trend 0, list 1 and a fourth page. For the two direct
        // rules, the trend pages after page 0 line up with the number groups mapped in
        // examineIsShowNumericalSelection.
        switch (mRule) {
            case "Front3Directly":
                TabItemBaseFragment tempDFragment = new Draw11x5LotteryListFregment(0);
                fragments.add(tempDFragment);

                TabItemBaseFragment tempDFragment1 = new Trend11x5Fragment(0);
                fragments.add(tempDFragment1);

                TabItemBaseFragment tempDFragment2 = new Trend11x5Fragment(1);
                fragments.add(tempDFragment2);

                TabItemBaseFragment tempDFragment3 = new Trend11x5Fragment(2);
                fragments.add(tempDFragment3);
                break;

            case "Front2Directly":
                TabItemBaseFragment tempD0Fragment0 = new Draw11x5LotteryListFregment(0);
                fragments.add(tempD0Fragment0);

                TabItemBaseFragment tempD0Fragment1 = new Trend11x5Fragment(0);
                fragments.add(tempD0Fragment1);

                TabItemBaseFragment tempD0Fragment2 = new Trend11x5Fragment(1);
                fragments.add(tempD0Fragment2);
                break;

            default:
                TabItemBaseFragment temp0Fragment0 = new Draw11x5LotteryListFregment(0);
                fragments.add(temp0Fragment0);

                TabItemBaseFragment temp0Fragment1 = new Trend11x5Fragment(0);
                fragments.add(temp0Fragment1);

                TabItemBaseFragment temp0Fragment2 = new Draw11x5LotteryListFregment(1);
                fragments.add(temp0Fragment2);

                // Only Any1 gets Trend11x5Fragment(3) as its fourth page; any other rule reaching
                // this branch, an empty one included, gets Draw11x5LotteryListFregment(2).
                TabItemBaseFragment temp0Fragment3 = (!TextUtils.isEmpty(mRule) && "Any1".equals(mRule)) ? new Trend11x5Fragment(3) : new Draw11x5LotteryListFregment(2);
                fragments.add(temp0Fragment3);
                break;
        }
    }


    /**
     * Forwards a refresh to the adapter. It requires a prior initTabColumns, since mAdapetr is
     * dereferenced without a null check.
     */
    @Override
    public void notifyViews() {
        mAdapetr.syntonyRrefreshAndNotify();
    }


    /**
     * Chooses the page to show after a rebuild. If the pager's current item is past the new page
     * count, page 1 is used. On a first build, page 1 is used unless the arguments bundle carries
     * columnSelectIndex. Otherwise the current page is kept. Example: on page 3 of Any5, switching
     * to Front2Directly leaves three pages; since 3 >= 3, page 1 is shown.
     */
    private void assignViewpagerCurrentPosition(boolean isFirstCreate) {
        if (mViewPager.getCurrentItem() >= fragments.size()) columnSelectIndex = 1;
        else if (isFirstCreate) {
            columnSelectIndex = 1;
            // The value is removed right after reading, so a later first build without a fresh
            // value falls back to page 1.
            if (getMyBundle() != null && getMyBundle().containsKey("columnSelectIndex")) {
                columnSelectIndex = getMyBundle().getInt("columnSelectIndex");
                getMyBundle().remove("columnSelectIndex");
            }
        } else {
            columnSelectIndex = mViewPager.getCurrentItem();
        }
        // ViewPager reports onPageSelected only when the page actually changes, so the grid and
        // tab highlight are also updated directly here for the case where it stays the same.
        mViewPager.setCurrentItem(columnSelectIndex);
        examineIsShowNumericalSelection(columnSelectIndex);
        selectTab(columnSelectIndex);
    }

    /**
     * Confirms the current picks. Rapid repeat taps are dropped by AppUtils.isFastClick. A ticket
     * that passes isTicketAvailable is copied into a new ticket on App.order, and then the
     * bet-order screen opens; a ticket that fails the check leads instead to a rule-specific hint
     * dialog.
     */
    @Override
    protected void okNext() {
        if (!AppUtils.isFastClick(mActivity)) {
            // The confirm event is sent before the ticket check, so it is counted even when a hint
            // dialog follows.
            eventStatistics(childId);
            String notice = "";
            if (ticket.isTicketAvailable()) {
                // A fresh ticket from TicketEngine for this lottery gets the id, rule and sales
                // type, and a chip count fixed at 1; lotteryId must hold a decimal integer, or
                // parseInt throws NumberFormatException.
                TicketBean addTicket = TicketEngine.createTicketByLotteryId(lotteryId);
                addTicket.setLotteryId(Integer.parseInt(lotteryId));
                addTicket.setChildId(childId);
                addTicket.setSalesType(salesType);
                addTicket.setChips(1);
                for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                    // Null and empty groups are skipped and the rest are copied element by
                    // element, so picks [[2,5],[],[9]] become [[2,5],[9]] on the new ticket while
                    // the on-screen picks stay untouched.
                    if (ticket.getLotteryNums().get(i) != null && ticket.getLotteryNums().get(i).size() > 0) {
                        ArrayList<Integer> listSub = new ArrayList<>();
                        for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                            listSub.add(ticket.getLotteryNums().get(i).get(j));
                        }
                        addTicket.getLotteryNums().add(listSub);
                    }
                }

                // An isActivityResultIndex of -1 means no position was requested. Any other value
                // places the ticket at that index and is then reset to -1, so the next confirm
                // takes the default path. That path sets the order's lottery id and puts the
                // ticket at index 0, ahead of earlier ones.
                if (-1 != isActivityResultIndex) {
                    App.order.getTickets().add(isActivityResultIndex, addTicket);
                    isActivityResultIndex = -1;
                } else {
                    //设置彩种ID
                    App.order.setLotteryId(Integer.parseInt(lotteryId));
                    App.order.getTickets().add(0, addTicket);

                }

                // The extras carry this class name under the clazzName resource key and the rule
                // under CURRENTID. ThirdActivity is told to host BallBetorder, and it is started
                // for a result with request code 1001.
                Bundle mBundle = new Bundle();
                mBundle.putString(App.res.getString(R.string.clazzName), SD11x5DiagramDetails.class.getName());
                mBundle.putString("CURRENTID", childId);

                Intent intent = new Intent(mActivity, ThirdActivity.class);
                intent.putExtra("fragmentName", BallBetorder.class.getName());
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1001);

            } else {
                // Hints by rule. Any2 to Any8 fill the trend_submit_notice template through
                // replaceNoticeText with the Chinese numeral for the digit in the rule name plus
                // the string N; for example, Any4 passes 四 (four). Any1 asks the user to choose
                // bet numbers, the Front direct rules ask for at least one different number per
                // position, and the Front group rules ask for at least two or three numbers.
                switch (childId) {
                    case "Any2":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"两"}, "N");
                        break;

                    case "Any3":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"三"}, "N");
                        break;

                    case "Any4":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"四"}, "N");
                        break;

                    case "Any5":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"五"}, "N");
                        break;

                    case "Any6":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"六"}, "N");
                        break;

                    case "Any7":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"七"}, "N");
                        break;

                    case "Any8":
                        notice = replaceNoticeText(App.res.getString(R.string.trend_submit_notice), new String[]{"八"}, "N");
                        break;

                    case "Any1":
                        notice = "请选择投注号码";
                        break;

                    case "Front2Directly":
                        notice = "每位至少选择一个不同号码！";
                        break;

                    case "Front3Directly":
                        notice = "每位至少选择一个不同号码！";
                        break;

                    case "Front2Group":
                        notice = "请至少选择两个号码！";
                        break;

                    case "Front3Group":
                        notice = "请至少选择三个号码！";
                        break;
                }

                // A rule missing from the switch leaves notice empty, so no dialog appears.
                if (!TextUtils.isEmpty(notice)) {
                    updateDialog("温馨提示", notice);
                }
            }
        }

    }


    /**
     * 点击切换Tab
     *
     * @param v
     */
    private void changeTab(View v) {
        // Compares each child with the tapped view by identity, highlights only that one and turns
        // the pager to the child's index, which is also its page index. If the page changes,
        // pageListener then runs the rest of the tab logic.
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View localView = mRadioGroup_Content.getChildAt(i);
            if (localView != v)
                localView.setSelected(false);
            else {
                localView.setSelected(true);
                if (mViewPager != null)
                    mViewPager.setCurrentItem(i);
            }

        }
    }


    /**
     * Only page selection is handled; the scroll and state callbacks are empty. A newly selected
     * page updates columnSelectIndex, syncs the selection grid, highlights and centres its tab,
     * and reports the switch to analytics.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before the other calls, so all of them see the new page index.
            columnSelectIndex = position;

            //调整投注面板
            exhibitionCurrentPick(position);
            mViewPager.setCurrentItem(position);
            selectTab(position);
            changeTabEventStatistics(position);
        }
    };

    //是否显示投注面板
    private void examineIsShowNumericalSelection(int position) {
        // Shows the picks that belong to a page. For Front2Directly and Front3Directly, page 0
        // hides the selection panel and each later page maps to one number group. The group's
        // numbers are loaded with resetSelect, or the grid is cleared when the ticket has fewer
        // groups. Every other rule always loads group 0 and leaves panel visibility alone.
        int tempPosition = 0;
        switch (childId) {


            case "Front2Directly":
                if (position == 0) {
                    hide(selectionRlayout);
                } else {
                    show(selectionRlayout);
                    // Front2Directly: page 1 shows group 0, and page 2 or any higher page shows
                    // group 1.
                    switch (position) {
                        case 1:
                            tempPosition = 0;
                            break;
                        default:
                            tempPosition = 1;
                            break;
                    }

                    if (ticket.getLotteryNums().size() > tempPosition) {
                        resetSelect(ticket.getLotteryNums().get(tempPosition));
                    } else {
                        selectMGridView.clear();
                    }
                }
                break;


            case "Front3Directly":
                if (position == 0) {
                    hide(selectionRlayout);
                } else {
                    show(selectionRlayout);
                    // Front3Directly: pages 1 and 2 show groups 0 and 1, and page 3 or higher
                    // shows group 2.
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

                    // For example, Front3Directly on page 2 maps to group 1; a ticket with only
                    // one group has size 1, which is not above 1, so the grid is cleared instead.
                    if (ticket.getLotteryNums().size() > tempPosition) {
                        resetSelect(ticket.getLotteryNums().get(tempPosition));
                    } else {
                        selectMGridView.clear();
                    }
                }
                break;

            default:

                // tempPosition is still 0 here, so these rules always show their first group.
                if (ticket.getLotteryNums().size() > tempPosition) {
                    resetSelect(ticket.getLotteryNums().get(tempPosition));
                } else {
                    selectMGridView.clear();
                }
                break;
        }
    }

    /**
     * Same page-to-group mapping as examineIsShowNumericalSelection for the two Front direct
     * rules, but every other rule falls into an empty default, so swiping under those rules leaves
     * the grid and panel as they are. pageListener calls this method;
     * assignViewpagerCurrentPosition calls the other.
     */
    private void exhibitionCurrentPick(int position) {

        int tempPosition;

        switch (childId) {
            case "Front2Directly":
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

                    if (ticket.getLotteryNums().size() > tempPosition) {
                        resetSelect(ticket.getLotteryNums().get(tempPosition));
                    } else {
                        selectMGridView.clear();
                    }
                }

                break;


            case "Front3Directly":
                if (position == 0) {
                    hide(selectionRlayout);
                } else {
                    show(selectionRlayout);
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

            default:

                break;
        }
    }


    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        // Highlights one tab and scrolls it to the centre. The right menu is shown first, then
        // hidden again only when the page at that index is a Draw11x5LotteryListFregment whose
        // getListType returns 1.
        showRightMenu();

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
        // The size check keeps tab_postion inside the page list before it is read; an index beyond
        // it just leaves the menu shown.
        if (fragments != null && fragments.size() > tab_postion && fragments.get(tab_postion).getClass().getName() == Draw11x5LotteryListFregment.class.getName() && 1 == ((Draw11x5LotteryListFregment) fragments.get(tab_postion)).getListType())
        {
            hideRightMenu();
        }


        // Stored so that a later rebuild, and the pre-selection in initItemFragments, start from
        // this tab.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View checkView = mRadioGroup_Content.getChildAt(tab_postion);
            int childWidth = checkView.getMeasuredWidth();
            int childLeft = checkView.getLeft();
            // Scroll offset that centres the selected tab: with width 270, left edge 540 and a
            // 1080 px screen, it is 135 + 540 - 540 = 135.
            int scrollX = childWidth / 2 + childLeft - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @param activity
     * @return
     */
    public static final int getWindowsWidth(Activity activity) {
        // Reads the width in pixels of the default display through a fresh DisplayMetrics; the
        // result reflects the orientation at call time.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    /**
     * Reports a confirm tap for the rule. Each call replaces the inherited mMobclickAgent map with
     * a new one holding a single Lottery entry, the constant's idName, then sends the constant's
     * eid, the map and its idType through MobclickAgent.onEventValue. A rule not listed sends
     * nothing.
     */
    private void eventStatistics(String childId) {
        mMobclickAgent = new HashMap<String, String>();
        switch (childId) {
            case "Any2":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany2.eid, mMobclickAgent, Umevent.sdclicktendsureany2.idType);
                break;

            case "Any3":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany3.eid, mMobclickAgent, Umevent.sdclicktendsureany3.idType);
                break;

            case "Any4":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany4.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany4.eid, mMobclickAgent, Umevent.sdclicktendsureany4.idType);
                break;

            case "Any5":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany5.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany5.eid, mMobclickAgent, Umevent.sdclicktendsureany5.idType);
                break;

            case "Any6":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany6.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany6.eid, mMobclickAgent, Umevent.sdclicktendsureany6.idType);
                break;

            case "Any7":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany7.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany7.eid, mMobclickAgent, Umevent.sdclicktendsureany7.idType);
                break;

            case "Any8":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsureany8.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsureany8.eid, mMobclickAgent, Umevent.sdclicktendsureany8.idType);
                break;

            case "Any1":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri1.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri1.eid, mMobclickAgent, Umevent.sdclicktendsurestri1.idType);
                break;

            case "Front2Directly":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri2.eid, mMobclickAgent, Umevent.sdclicktendsurestri2.idType);
                break;

            case "Front3Directly":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsurestri3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsurestri3.eid, mMobclickAgent, Umevent.sdclicktendsurestri3.idType);
                break;

            case "Front2Group":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup2.eid, mMobclickAgent, Umevent.sdclicktendsuregroup2.idType);
                break;

            case "Front3Group":
                mMobclickAgent.put("Lottery", Umevent.sdclicktendsuregroup3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendsuregroup3.eid, mMobclickAgent, Umevent.sdclicktendsuregroup3.idType);
                break;
        }
    }

    /**
     * 切换Tab 规则
     *
     * @param position
     */
    private void changeTabEventStatistics(int position) {
        // Reports a tab switch in two steps. childId maps to an index from 0 to 11 in the order
        // Any2 to Any8, Any1, Front2Directly, Front3Directly, Front2Group, Front3Group. The index
        // then picks a constant from a family chosen by page position: 1 uses sdclicktend, 2
        // sdclickcold, 3 sdclickform, and any other position sdclickwin. Example: Front2Group on
        // page 2 maps to 10 and sends sdclickcoldgroup2.
        int defaultEventIndex = 0;
        // -1 marks a rule without an entry; it matches no case in the index switches, so nothing
        // is sent.
        int eventIndex = -1;
        // A new map per call, so no Lottery value from an earlier event carries over.
        mMobclickAgent = new HashMap<String, String>();
        switch (position) {
            case 1:
                switch (childId) {

                    case "Any2":
                        eventIndex = 0;
                        break;

                    case "Any3":
                        eventIndex = 1;
                        break;

                    case "Any4":
                        eventIndex = 2;
                        break;

                    case "Any5":
                        eventIndex = 3;
                        break;

                    case "Any6":
                        eventIndex = 4;
                        break;

                    case "Any7":
                        eventIndex = 5;
                        break;

                    case "Any8":
                        eventIndex = 6;
                        break;

                    case "Any1":
                        eventIndex = 7;
                        break;

                    case "Front2Directly":
                        eventIndex = 8;
                        break;

                    case "Front3Directly":
                        eventIndex = 9;
                        break;

                    case "Front2Group":
                        eventIndex = 10;
                        break;

                    case "Front3Group":
                        eventIndex = 11;
                        break;

                }

                // Index to constant for position 1: cases 0 to 6 take the any2 to any8 names, and
                // 7 to 11 the stri1, stri2, stri3, group2 and group3 names.
                switch (eventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri2.eid, mMobclickAgent, Umevent.sdclicktendstri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendstri3.eid, mMobclickAgent, Umevent.sdclicktendstri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup2.eid, mMobclickAgent, Umevent.sdclicktendgroup2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclicktendgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclicktendgroup3.eid, mMobclickAgent, Umevent.sdclicktendgroup3.idType);
                        break;

                }
                break;

            case 2:
                switch (childId) {

                    case "Any2":
                        eventIndex = 0;
                        break;

                    case "Any3":
                        eventIndex = 1;
                        break;

                    case "Any4":
                        eventIndex = 2;
                        break;

                    case "Any5":
                        eventIndex = 3;
                        break;

                    case "Any6":
                        eventIndex = 4;
                        break;

                    case "Any7":
                        eventIndex = 5;
                        break;

                    case "Any8":
                        eventIndex = 6;
                        break;

                    case "Any1":
                        eventIndex = 7;
                        break;

                    case "Front2Directly":
                        eventIndex = 8;
                        break;

                    case "Front3Directly":
                        eventIndex = 9;
                        break;

                    case "Front2Group":
                        eventIndex = 10;
                        break;

                    case "Front3Group":
                        eventIndex = 11;
                        break;

                }

                // Same index layout for position 2, using the sdclickcold constants.
                switch (eventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri2.eid, mMobclickAgent, Umevent.sdclickcoldstri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldstri3.eid, mMobclickAgent, Umevent.sdclickcoldstri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup2.eid, mMobclickAgent, Umevent.sdclickcoldgroup2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclickcoldgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickcoldgroup3.eid, mMobclickAgent, Umevent.sdclickcoldgroup3.idType);
                        break;

                }
                break;

            case 3:
                switch (childId) {

                    case "Any2":
                        eventIndex = 0;
                        break;

                    case "Any3":
                        eventIndex = 1;
                        break;

                    case "Any4":
                        eventIndex = 2;
                        break;

                    case "Any5":
                        eventIndex = 3;
                        break;

                    case "Any6":
                        eventIndex = 4;
                        break;

                    case "Any7":
                        eventIndex = 5;
                        break;

                    case "Any8":
                        eventIndex = 6;
                        break;

                    case "Any1":
                        eventIndex = 7;
                        break;

                    case "Front2Directly":
                        eventIndex = 8;
                        break;

                    case "Front3Directly":
                        eventIndex = 9;
                        break;

                    case "Front2Group":
                        eventIndex = 10;
                        break;

                    case "Front3Group":
                        eventIndex = 11;
                        break;
                }

                // Position 3 uses the sdclickform constants with the same index layout.
                switch (eventIndex) {

                    case 0:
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

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformstri3.eid, mMobclickAgent, Umevent.sdclickformstri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformgroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup2.eid, mMobclickAgent, Umevent.sdclickformgroup2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclickformgroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickformgroup3.eid, mMobclickAgent, Umevent.sdclickformgroup3.idType);
                        break;
                }
                break;

            // Position 0, or any position above 3, reports through the sdclickwin constants; this
            // branch uses its own index variable and sets it to -1 for an unknown rule.
            default:

                switch (childId) {

                    case "Any2":
                        defaultEventIndex = 0;
                        break;

                    case "Any3":
                        defaultEventIndex = 1;
                        break;

                    case "Any4":
                        defaultEventIndex = 2;
                        break;

                    case "Any5":
                        defaultEventIndex = 3;
                        break;

                    case "Any6":
                        defaultEventIndex = 4;
                        break;

                    case "Any7":
                        defaultEventIndex = 5;
                        break;

                    case "Any8":
                        defaultEventIndex = 6;
                        break;

                    case "Any1":
                        defaultEventIndex = 7;
                        break;

                    case "Front2Directly":
                        defaultEventIndex = 8;
                        break;

                    case "Front3Directly":
                        defaultEventIndex = 9;
                        break;

                    case "Front2Group":
                        defaultEventIndex = 10;
                        break;

                    case "Front3Group":
                        defaultEventIndex = 11;
                        break;

                    default:
                        defaultEventIndex = -1;
                        break;
                }

                switch (defaultEventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinstri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri2.eid, mMobclickAgent, Umevent.sdclickwinstri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwinstri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwinstri3.eid, mMobclickAgent, Umevent.sdclickwinstri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwingroup2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup2.eid, mMobclickAgent, Umevent.sdclickwingroup2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclickwingroup3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclickwingroup3.eid, mMobclickAgent, Umevent.sdclickwingroup3.idType);
                        break;
                }
                break;
        }
    }


    /**
     * 切换期次 规则
     *
     * @param index
     */
    private void changeIssueCount_EventStatistics(int index) {
        // Reports an issue-count change. The constant names pair index 1 with 100 and index 2 with
        // 50, matching countArray[1] and countArray[2]; every other index, 0 included, uses the
        // 200 family that matches countArray[0]. The rule-to-index mapping is the one in
        // changeTabEventStatistics; for example, Any3 with index 2 gives 1 and sends
        // sdclick50any3.
        int defaultEventIndex = 0;
        int eventIndex = -1;
        // A fresh map per call, as in the other reporting methods, so each event carries only its
        // own Lottery entry.
        mMobclickAgent = new HashMap<String, String>();
        switch (index) {
            case 1:
                switch (childId) {

                    case "Any2":
                        eventIndex = 0;
                        break;

                    case "Any3":
                        eventIndex = 1;
                        break;

                    case "Any4":
                        eventIndex = 2;
                        break;

                    case "Any5":
                        eventIndex = 3;
                        break;

                    case "Any6":
                        eventIndex = 4;
                        break;

                    case "Any7":
                        eventIndex = 5;
                        break;

                    case "Any8":
                        eventIndex = 6;
                        break;

                    case "Any1":
                        eventIndex = 7;
                        break;

                    case "Front2Directly":
                        eventIndex = 8;
                        break;

                    case "Front3Directly":
                        eventIndex = 9;
                        break;

                    case "Front2Group":
                        eventIndex = 10;
                        break;

                    case "Front3Group":
                        eventIndex = 11;
                        break;

                }

                // Index to constant for the 100-issue family, using the same 0 to 11 layout as the
                // tab events.
                switch (eventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri2.eid, mMobclickAgent, Umevent.sdclick100stri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100stri3.eid, mMobclickAgent, Umevent.sdclick100stri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group2.eid, mMobclickAgent, Umevent.sdclick100group2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclick100group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick100group3.eid, mMobclickAgent, Umevent.sdclick100group3.idType);
                        break;
                }
                break;
            case 2:
                switch (childId) {

                    case "Any2":
                        eventIndex = 0;
                        break;

                    case "Any3":
                        eventIndex = 1;
                        break;

                    case "Any4":
                        eventIndex = 2;
                        break;

                    case "Any5":
                        eventIndex = 3;
                        break;

                    case "Any6":
                        eventIndex = 4;
                        break;

                    case "Any7":
                        eventIndex = 5;
                        break;

                    case "Any8":
                        eventIndex = 6;
                        break;

                    case "Any1":
                        eventIndex = 7;
                        break;

                    case "Front2Directly":
                        eventIndex = 8;
                        break;

                    case "Front3Directly":
                        eventIndex = 9;
                        break;

                    case "Front2Group":
                        eventIndex = 10;
                        break;

                    case "Front3Group":
                        eventIndex = 11;
                        break;
                }

                // Index to constant for the 50-issue family.
                switch (eventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri2.eid, mMobclickAgent, Umevent.sdclick50stri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50stri3.eid, mMobclickAgent, Umevent.sdclick50stri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group2.eid, mMobclickAgent, Umevent.sdclick50group2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclick50group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick50group3.eid, mMobclickAgent, Umevent.sdclick50group3.idType);
                        break;
                }
                break;

            // Every index other than 1 and 2 lands here and reports through the sdclick200
            // constants.
            default:

                switch (childId) {

                    case "Any2":
                        defaultEventIndex = 0;
                        break;

                    case "Any3":
                        defaultEventIndex = 1;
                        break;

                    case "Any4":
                        defaultEventIndex = 2;
                        break;

                    case "Any5":
                        defaultEventIndex = 3;
                        break;

                    case "Any6":
                        defaultEventIndex = 4;
                        break;

                    case "Any7":
                        defaultEventIndex = 5;
                        break;

                    case "Any8":
                        defaultEventIndex = 6;
                        break;

                    case "Any1":
                        defaultEventIndex = 7;
                        break;

                    case "Front2Directly":
                        defaultEventIndex = 8;
                        break;

                    case "Front3Directly":
                        defaultEventIndex = 9;
                        break;

                    case "Front2Group":
                        defaultEventIndex = 10;
                        break;

                    case "Front3Group":
                        defaultEventIndex = 11;
                        break;

                    // -1 for a rule without an entry matches no case below, so nothing is sent.
                    default:
                        defaultEventIndex = -1;
                        break;

                }
                switch (defaultEventIndex) {

                    case 0:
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

                    case 8:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200stri2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri2.eid, mMobclickAgent, Umevent.sdclick200stri2.idType);
                        break;

                    case 9:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200stri3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200stri3.eid, mMobclickAgent, Umevent.sdclick200stri3.idType);
                        break;

                    case 10:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200group2.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group2.eid, mMobclickAgent, Umevent.sdclick200group2.idType);
                        break;

                    case 11:
                        mMobclickAgent.put("Lottery", Umevent.sdclick200group3.idName);
                        MobclickAgent.onEventValue(mActivity, Umevent.sdclick200group3.eid, mMobclickAgent, Umevent.sdclick200group3.idType);
                        break;
                }
                break;
        }
    }

}
