/*
 * Runs the betting screen for an eleven-number lottery whose play rules are keyed by ids such as
 * Any1 to Any8, Front2Directly, Front3Directly, Front2Group and Front3Group. Up to three ball
 * grids feed the row lists wNums, qNums and bNums, and every tap, random pick, restore or rule
 * switch ends in changeNotice, which recomputes the bet count and cost and sets isCansubmit.
 * Selections are cached per rule in ticketCacheMap. Requests go through submitData with a code
 * that the matching branch of onMessageReceived answers, and submit turns the rows into a ticket
 * on the shared order.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.bean.ticket.TicketBean_74;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.customview.ColumnHorizontalScrollView;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.HeadCustomGridView;
import com.taldano.happypool.view.customview.HeaderHorizontalScrollView;
import com.taldano.happypool.view.customview.LeftNumberSynchScrollView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.Trend11x5View;
import com.taldano.happypool.view.customview.TrendScrollViewWidget;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallGridView;
import com.taldano.happypool.view.play.ballplay.BallItemLinear;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.PoolAdapter;
import com.taldano.happypool.view.play.ballplay.bean.BallTicket;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.play.ballplay.bean.HistoryDataBean;
import com.taldano.happypool.view.play.ballplay.bean.WareBonusNotice;
import com.taldano.happypool.view.play.buy.BaseBuyAnnotation;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * These values match LOTTERY_74, the Any5 rule that onDestroy restores as the starting rule, and
 * the sales type "0" that submit writes onto every ticket it builds.
 */
@BaseBuyAnnotation(lotteryId = "74", childId = "Any5", salesType = "0")
@SuppressLint("ResourceAsColor")
public class PL74 extends BallBaseFragment {

    /**
     * The same id serves as the request parameter for the period and history calls, as the key for
     * TicketEngine, and, parsed with Integer.parseInt, as the lottery id on the shared order.
     */
    public static final String LOTTERY_74 = "74";
    /**
     * Created on the first call of bindHeaderData and then reused by every trend page, so all
     * pages show the same header cells built from mHeadData.
     */
    private HistoryDataDataAdapter areaHeadAdapter;
    private LinearLayout contentLayout;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;
    /**
     * 历史数据的Tab标题内容部分
     */
    private LinearLayout mRadioGroup_Content;
    /**
     * The strip that holds the trend tabs. tabClassify hides it when the rule has no tabs, and its
     * height is added to the drawer stops of the two direct rules.
     */
    private RelativeLayout tabColumnRlatyout;
    /**
     * 主内容部分的ViewPager
     */
    private ViewPager mViewPager;
    /**
     * Index of the trend page kept after a refresh. initOrUpdateViewPager falls back to 0 when the
     * old index is past the new page count.
     */
    private int nowIndex;
    TrendScrollViewWidget mContentScroll;
    HeaderHorizontalScrollView mHeadScroll;
    LeftNumberSynchScrollView mLeftScroll;
    private LinearLayout mRandomBall;

    private Button mClear;
    private Button mSubmit;
    private PoolAdapter bAdapter;
    private PoolAdapter qAdapter;
    private PoolAdapter wAdapter;
    private BallGridView bContainer;
    private BallGridView qContainer;
    private BallGridView wContainer;
    private TextView diliver_three;
    private TextView diliver_two;
    private TextView text_one;
    private TextView text_tips;
    private LinearLayout bLinearLayout;
    private LinearLayout qLinearLayout;
    private LinearLayout wLinearLayout;

    /**
     * Number of past periods asked for in the missing-trend request sent by initTabColumns.
     */
    private int mCount = 10;// 走势图请求期数
    /**
     * Rows shown in each trend chart and in its period column. It starts at 5 (mCount / 2), and
     * the drawer callback in initView switches it between 5 and 10 depending on where the drawer
     * stops.
     */
    private int adjustCount = mCount / 2;// 走势图显示期数
    private TextView mIssue;
    private TextView mH;
    private TextView mD;
    private TextView textView;
    private PopupWindow pop_saleType;
    /**
     * Radio group inside the rule popup. Each button's tag holds a rule id, which case 0 of
     * mhandler reads and setCurrentCheckedByTag matches.
     */
    private GridRadioGroup saleType_grg;
    private TextView mNotice;
    private TextView bonusNoticeTv;
    /**
     * Display template read from resources. changeNotice replaces its placeholders ZHU, YUAN and
     * DANWEI and renders the result as HTML.
     */
    private String sPlTextStyle;
    private Button historyButton;
    /**
     * Seconds left until sales close for the current period. Case 2 sets it from server times,
     * case 3 lowers it once per tick, and both clamp it at 0.
     */
    private int issueEndTime;
    /**
     * Width of one number column, computed in initView as (screen width minus the period column)
     * divided by the 11 header numbers. initTabColumns uses it as the unit for the drawer stop
     * heights.
     */
    private int issuehightUnit = 0;
    /**
     * Holds the rule most recently passed to initTabColumns.
     */
    private String recentlyRule = "";
    private CurrentDataBean bean;
    private HistoryDataBean data;
    private TrendData trendData = null;
    @Deprecated
    private String[] optionalTabs = {"Any2", "Any3", "Any4", "Any5", "Any6", "Any7", "Any8"};
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    /**
     * One inflated trend page per selection row of the rule. The pager adapter takes its count and
     * its pages from this list, and it is cleared and refilled on every trend response.
     */
    private List<View> viewLists = new ArrayList<View>();
    /**
     * Tab titles for the current rule, loaded from Constants by tabClassify. Its size sets the tab
     * width.
     */
    private ArrayList<TabClassify> newsClassify = new ArrayList<TabClassify>();
    private RelativeLayout erroLayout;
    private View netErroView = null;
    /**
     * 阴影
     */
    private ImageView[] shadeImgs = new ImageView[2];
    /**
     * Header texts "01" to "11", filled in initView. Both issuehightUnit and bindHeaderData divide
     * widths by its size.
     */
    private List<String> mHeadData = new ArrayList<String>();
    /**
     * Numbers picked in the third row. Like qNums and wNums it holds values 1 to 11 in tap order;
     * wNums is the only row used by single-row rules, qNums is added for Front2Directly and
     * Front3Directly, and bNums is used only by Front3Directly.
     */
    private List<Integer> bNums = new ArrayList<Integer>();
    private List<Integer> qNums = new ArrayList<Integer>();
    private List<Integer> wNums = new ArrayList<Integer>();
    /**
     * Steps posted to the main thread: 0 switches the rule after a popup choice, 1 restores the
     * rule and cached numbers, 5 loads numbers from a ticket sent back for editing, and 174 starts
     * a poll of recent draws.
     */
    protected Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /***
                 * 选择玩法
                 */
                case 0:
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                    resetTitleState();
                    RadioGroup group = (RadioGroup) msg.obj;
                    int checkedId = msg.arg1;
                    // Nothing happens unless the checked id really changed. toCacheSelects runs
                    // while currentRuleId still names the old rule, so the old picks are stored
                    // under the old key; calling it after the assignment below would file them
                    // under the new rule.
                    if (saleType_grg.getCurrentCheckedId() != checkedId) {
                        toCacheSelects();
                        // An id of 0 falls back to the id the group already reports as checked.
                        if (checkedId == 0)
                            checkedId = saleType_grg.getCurrentCheckedId();
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        // A button without a tag leaves the rule and the picks unchanged, because
                        // the rule id is read from that tag.
                        if (rb.getTag() != null) {
                            saleType_grg.setCurrentCheckedId(checkedId);
                            currentRuleId = rb.getTag().toString();
                            // The rows are emptied so no numbers carry over into the new rule.
                            // They are refilled only when the cache already holds picks for that
                            // rule.
                            wNums.clear();
                            qNums.clear();
                            bNums.clear();
                            setTitlebyId(checkedId);
                            if (ticketCacheMap.containsKey(currentRuleId))
                                setViewByMap();
                            // All three adapters are reset here because setViewByMap pushes only
                            // non-empty rows. This clears any grid that the cache left empty.
                            bAdapter.setSelectNums(bNums);
                            qAdapter.setSelectNums(qNums);
                            wAdapter.setSelectNums(wNums);
                            // Reloads the trend data and drawer stops for the new rule;
                            // changeNotice then rebuilds the tips, the cost line and the submit
                            // flag.
                            initTabColumns(currentRuleId);
                            changeNotice();
                        }
                    }
                    break;
                /***
                 * 恢复当前玩法及选号
                 */
                case 1:
                    saleType_grg.setCurrentCheckedByTag(currentRuleId);
                    setTitlebyId(saleType_grg.getCurrentCheckedId());
                    initTabColumns(currentRuleId);
                    if (ticketCacheMap.containsKey(currentRuleId)) {
                        setViewByMap();
                    }
                    changeNotice();
                    break;
                case 5:
                    List<List<Integer>> lotteryNums = (List<List<Integer>>) msg.obj;
                    if (lotteryNums != null && lotteryNums.size() > 0) {
                        List<Integer> nums = lotteryNums.get(0);
                        wNums.clear();
                        wNums.addAll(nums);
                        wAdapter.setSelectNums(wNums);
                        if (lotteryNums.size() > 1) {
                            nums = lotteryNums.get(1);
                            qNums.clear();
                            qNums.addAll(nums);
                            qAdapter.setSelectNums(qNums);
                            if (lotteryNums.size() > 2) {
                                nums = lotteryNums.get(2);
                                bNums.clear();
                                bNums.addAll(nums);
                                bAdapter.setSelectNums(bNums);
                            }
                        }
                        // onActivityResult has already set currentRuleId from the ticket, so
                        // checking by tag selects the matching radio, and the title and rows
                        // follow its id. toCacheSelects then stores the loaded numbers, so
                        // switching away and back restores them.
                        saleType_grg.setCurrentCheckedByTag(currentRuleId);
                        initTabColumns(currentRuleId);
                        setTitlebyId(saleType_grg.getCurrentCheckedId());
                        changeNotice();
                        toCacheSelects();
                    }
                    break;
                // Requests the last two draws for the current rule. The answer reaches case 174 of
                // onMessageReceived, which posts this message again until the previous period has
                // been drawn.
                case 174:
                    isShowclpDialog = false;
                    postParms = new HashMap<String, Object>();
                    postParms.put("Rule", currentRuleId);
                    postParms.put("Count", 2);
                    submitData(174, GloableParams.GET_DRAWNUMBER, postParms);
                    break;
            }
        }

    };
    /**
     * Holds the last failure text written by changeNotice. submit shows it in a toast when
     * isCansubmit is false; a valid selection leaves it unchanged.
     */
    private String notice = "";
    /**
     * Written only by changeNotice: it is reset to false first and set to true only for a valid
     * selection.
     */
    private boolean isCansubmit = false;
    /**
     * The last two characters of the period being counted down. It stays empty until the first
     * period arrives, which keeps the closed text and the period-change dialog from showing on the
     * first load.
     */
    private String issue = "";

    @SuppressWarnings("deprecation")
    private void setViewByMap() {
        wNums.clear();
        qNums.clear();
        bNums.clear();
        for (int i = 0; i < ticketCacheMap.get(currentRuleId).size(); i++) {
            switch (i) {
                case 1:
                    qNums.addAll(ticketCacheMap.get(currentRuleId).get(i));
                    break;
                case 2:
                    bNums.addAll(ticketCacheMap.get(currentRuleId).get(i));
                    break;
                default:
                    wNums.addAll(ticketCacheMap.get(currentRuleId).get(i));
                    break;
            }
        }
        if (wNums.size() > 0)
            wAdapter.setSelectNums(wNums);
        if (qNums.size() > 0)
            qAdapter.setSelectNums(qNums);
        if (bNums.size() > 0)
            bAdapter.setSelectNums(bNums);
    }

    @SuppressWarnings("deprecation")
    private void setTitlebyId(int checkedId) {
        // A fresh map is created for each call, so the event carries only the single Lottery entry
        // set below.
        mMobclickAgent = new HashMap<>();
        switch (checkedId) {
            case R.id.play74_rbtn0:
                setTitleText("任选二");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany2.eid,
                        mMobclickAgent, Umevent.sdpageany2.idType);
                break;
            case R.id.play74_rbtn1:
                setTitleText("任选三");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany3.eid,
                        mMobclickAgent, Umevent.sdpageany3.idType);
                break;
            case R.id.play74_rbtn2:
                setTitleText("任选四");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany4.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany4.eid,
                        mMobclickAgent, Umevent.sdpageany4.idType);
                break;
            case R.id.play74_rbtn3:
                setTitleText("任选五");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany5.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany5.eid,
                        mMobclickAgent, Umevent.sdpageany5.idType);
                break;
            case R.id.play74_rbtn4:
                showOneLine();
                setTitleText("任选六");
                mMobclickAgent.put("Lottery", Umevent.sdpageany6.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany6.eid,
                        mMobclickAgent, Umevent.sdpageany6.idType);
                break;
            case R.id.play74_rbtn5:
                setTitleText("任选七");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany7.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany7.eid,
                        mMobclickAgent, Umevent.sdpageany7.idType);
                break;
            case R.id.play74_rbtn6:
                setTitleText("任选八");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpageany8.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpageany8.eid,
                        mMobclickAgent, Umevent.sdpageany8.idType);
                break;
            case R.id.play74_rbtn7:
                setTitleText("前一直选");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpagestri1.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpagestri1.eid,
                        mMobclickAgent, Umevent.sdpagestri1.idType);
                break;
            case R.id.play74_rbtn8:
                setTitleText("前二直选");
                showTwoLine();
                mMobclickAgent.put("Lottery", Umevent.sdpagestri2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpagestri2.eid,
                        mMobclickAgent, Umevent.sdpagestri2.idType);
                break;
            case R.id.play74_rbtn9:
                setTitleText("前三直选");
                showThreeLine();
                mMobclickAgent.put("Lottery", Umevent.sdpagestri3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpagestri3.eid,
                        mMobclickAgent, Umevent.sdpagestri3.idType);
                break;
            case R.id.play74_rbtn10:
                setTitleText("前二组选");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpagegroup2.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpagegroup2.eid,
                        mMobclickAgent, Umevent.sdpagegroup2.idType);
                break;
            case R.id.play74_rbtn11:
                setTitleText("前三组选");
                showOneLine();
                mMobclickAgent.put("Lottery", Umevent.sdpagegroup3.idName);
                MobclickAgent.onEventValue(mActivity, Umevent.sdpagegroup3.eid,
                        mMobclickAgent, Umevent.sdpagegroup3.idType);
                break;
        }
    }

    /**
     * Builds a snapshot of the rows the current rule uses: [w] for single-row rules, [w, q] for
     * Front2Directly and [w, q, b] for Front3Directly. An unknown rule gives an empty list. The
     * rows are copied into new lists, so clearing wNums, qNums or bNums later does not empty the
     * cache.
     */
    private void toCacheSelects() {
        List<List<Integer>> lotteryNums = new ArrayList<List<Integer>>();
        List<Integer> nums1 = null;
        switch (currentRuleId) {
            case "Any2":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any3":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any4":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any5":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any6":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any7":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any8":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Any1":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Front2Directly":
                List<Integer> nums2 = new ArrayList<Integer>();
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                nums2.addAll(qNums);
                lotteryNums.add(nums1);
                lotteryNums.add(nums2);
                break;
            case "Front3Directly":
                List<Integer> nums3 = new ArrayList<Integer>();
                List<Integer> nums4 = new ArrayList<Integer>();
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                nums3.addAll(qNums);
                nums4.addAll(bNums);
                lotteryNums.add(nums1);
                lotteryNums.add(nums3);
                lotteryNums.add(nums4);
                break;
            case "Front2Group":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            case "Front3Group":
                nums1 = new ArrayList<Integer>();
                nums1.addAll(wNums);
                lotteryNums.add(nums1);
                break;
            default:
                break;
        }
        initCurrentTicket(lotteryNums);
    }

    /**
     * Stores the snapshot under currentRuleId. If an entry already exists, that list object is
     * cleared and refilled in place, so any other holder of the same list sees the new lines;
     * otherwise the snapshot itself is stored.
     */
    private void initCurrentTicket(List<List<Integer>> lotteryNums) {
        if (lotteryNums != null && lotteryNums.size() >= 0)
            if (ticketCacheMap.containsKey(currentRuleId)
                    && ticketCacheMap.get(currentRuleId) != null) {
                ticketCacheMap.get(currentRuleId).clear();
                ticketCacheMap.get(currentRuleId).addAll(lotteryNums);
            } else {
                ticketCacheMap.put(currentRuleId, lotteryNums);
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout here; the views inside it are looked up later in initView.
        return inflater.inflate(R.layout.fragment_play_74, container, false);
    }

    @Override
    public void onResume() {
        // Asks for the current period every time the fragment resumes. Case 2 of onMessageReceived
        // then restarts the countdown from the answer.
        getCurrentData();
        super.onResume();
    }

    @Override
    protected void initView(View view) {
        // The starting title names the Any5 rule. Message 1, sent from onStart, sets the title
        // again from currentRuleId.
        setTitleNav("任选五", R.drawable.base_titile_backe, 0);
        mScreenWidth = AppUtils.getDisplayWidth(mActivity);
        erroLayout = (RelativeLayout) view.findViewById(R.id.erroLayout);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view
                .findViewById(R.id.mColumnHorizontalScrollView);
        mRadioGroup_Content = (LinearLayout) view
                .findViewById(R.id.mRadioGroup_content);
        tabColumnRlatyout = (RelativeLayout) view.findViewById(R.id.rl_column);
        shadeImgs[0] = (ImageView) view.findViewById(R.id.shade_left);
        shadeImgs[1] = (ImageView) view.findViewById(R.id.shade_right);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);

        mDrawerBall = (DrawerLayout) view.findViewById(R.id.main_drawwerLayout);
        // The drawer is emptied and its scroll reset before initDrawerView adds the ball panel, so
        // building the view again does not add a second panel.
        mDrawerBall.removeAllViews();
        mDrawerBall.resetScrollView();
        mIssue = (TextView) view.findViewById(R.id.ll_lottery_message_title);
        mH = (TextView) view.findViewById(R.id.tv_h);
        mD = (TextView) view.findViewById(R.id.tv_d);
        textView = (TextView) view.findViewById(R.id.tv_mid);
        // The separator between minutes and seconds stays hidden until a countdown is shown.
        textView.setVisibility(View.INVISIBLE);
        mClear = (Button) view.findViewById(R.id.clear_list_btn);
        mSubmit = (Button) view.findViewById(R.id.affirm_next_btn);
        mNotice = (TextView) view.findViewById(R.id.notice_tv);
        bonusNoticeTv = (TextView) view.findViewById(R.id.bonusNotice_tv);
        sPlTextStyle = getString(R.string.ball_botton_style);
        // The "00" pattern pads single digits, so 7 becomes "07" and 11 stays "11".
        for (int i = 1; i <= 11; i++) {
            mHeadData.add(new DecimalFormat("00").format((i)).toString());
        }
        int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        int tempaw = AppUtils.getDisplayWidth(mActivity) - issueWidth;
        // Example: with a screen width of 1080 and a period column 120 wide, (1080 - 120) / 11
        // gives 87 in integer division.
        issuehightUnit = tempaw / mHeadData.size();
        // Builds the view shown when loading fails. Its retry button calls initTabColumns, which
        // sends the trend request again.
        netErroView = View.inflate(mActivity, R.layout.f_neterro_nothing, null);
        ((TextView) netErroView.findViewById(R.id.noticeText)).setText("");
        ((TextView) netErroView.findViewById(R.id.gotobet)).setText("点击重试");
        ((TextView) netErroView.findViewById(R.id.gotobet))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initTabColumns(currentRuleId);
                    }
                });
        netErroView.findViewById(R.id.nothingImg).setBackgroundResource(R.drawable.noting_icon);
        toggleNothing(true, erroLayout, netErroView, false);
        initDrawerView();
        initTabColumns(currentRuleId);
        // Opens the rule popup when the title is checked. A check that comes within 300 ms of the
        // last dismissal, timed through LAST_POP_TIME from onDismiss, only resets the title, so
        // the tap that just closed the popup does not reopen it at once.
        setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300)
                        pop_saleType.showAsDropDown(button, 0, 0);
                    else
                        resetTitleState();
                } else if (pop_saleType.isShowing()) {
                    pop_saleType.dismiss();
                }
            }
        }, R.drawable.title_nav_cb_drawable_right);

        // Runs when the drawer settles. The absolute value of middle is compared with the stops
        // set in initTabColumns: the middle stop shows 5 periods and the bottom stop shows 10. A
        // middle of 0 changes nothing. The pager refresh rebuilds every page because
        // getItemPosition returns POSITION_NONE.
        mDrawerBall.onDispatchTouchEventActionUp(new DrawerLayout.onDispatchTouchEventActionUp() {
            @Override
            public void scrollTo(int mY, int middle) {
                if (middle != 0) {
                    if (Math.abs(middle) == mDrawerBall.middleY
                            && (adjustCount != mCount / 2)) {
                        adjustCount = mCount / 2;
                    } else if (Math.abs(middle) == mDrawerBall.bottomY
                            && (adjustCount != mCount)) {
                        adjustCount = mCount;
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        // The popup and its radio group must exist before any rule switch, because mhandler case 0
        // and onStart's message 1 both read saleType_grg.
        initPop();
        // Starts with a single row. changeNotice fills in the tips and the cost line and sets
        // isCansubmit for the starting state.
        showOneLine();
        changeNotice();
        historyButton = (Button) view.findViewById(R.id.history_button);
        // Asks for recent draws under request code 6. Case 6 of onMessageReceived shows them in a
        // popup anchored on this button.
        historyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("LotteryId", 74);
                submitData(6, GloableParams.MATCH_WEBAPI_BALL_URL
                        + "GetTenBonusNotice", params);
            }
        });
    }

    @Override
    protected void initDrawerView() {
        View view = View.inflate(mActivity, R.layout.fragment_play_74_ball,
                null);
        mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
        bLinearLayout = (LinearLayout) view
                .findViewById(R.id.threeline_layout);
        qLinearLayout = (LinearLayout) view.findViewById(R.id.twoline_layout);
        wLinearLayout = (LinearLayout) view.findViewById(R.id.oneline_layout);
        diliver_three = (TextView) view.findViewById(R.id.line_bottom_three);
        text_tips = (TextView) view.findViewById(R.id.line_text_tips);
        diliver_two = (TextView) view.findViewById(R.id.line_bottom_two);
        text_one = (TextView) view.findViewById(R.id.text_one);
        bContainer = (BallGridView) view
                .findViewById(R.id.ii_pl_b_number_container);
        qContainer = (BallGridView) view
                .findViewById(R.id.ii_pl_q_number_container);
        wContainer = (BallGridView) view
                .findViewById(R.id.ii_pl_w_number_container);
        mDrawerBall.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bAdapter = new PoolAdapter(getActivity(), 11,
                R.drawable.daletou_btn_red_pressed, true);
        qAdapter = new PoolAdapter(getActivity(), 11,
                R.drawable.daletou_btn_red_pressed, true);
        wAdapter = new PoolAdapter(getActivity(), 11,
                R.drawable.daletou_btn_red_pressed, true);
        bContainer.setAdapter(bAdapter);
        qContainer.setAdapter(qAdapter);
        wContainer.setAdapter(wAdapter);
    }

    private void initPop() {
        // The popup and its radio group are created only once. Later calls just reapply the window
        // settings and listeners, and the stored rule is checked by its tag.
        if (pop_saleType == null) {
            View content_saleType = LayoutInflater.from(getActivity()).inflate(R.layout.pop_play_74_choose_titile, null);
            pop_saleType = new PopupWindow(content_saleType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            saleType_grg = (GridRadioGroup) content_saleType.findViewById(R.id.saleType_grg);
            saleType_grg.setCurrentCheckedByTag(currentRuleId);
        }
        // On Android, a PopupWindow needs a background drawable together with outside touch for a
        // tap outside it to dismiss it.
        pop_saleType.setBackgroundDrawable(new BitmapDrawable());
        pop_saleType.setOutsideTouchable(true);
        pop_saleType.setFocusable(true);

        // Records the dismissal time for the 300 ms guard in initView and unchecks the title.
        pop_saleType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LAST_POP_TIME = System.currentTimeMillis();
                resetTitleState();
                if (pop_saleType != null && pop_saleType.isShowing())
                    pop_saleType.dismiss();
            }
        });
        // A radio change is posted to mhandler as message 0 rather than handled here, so the popup
        // is dismissed and the rule is switched from the handler.
        saleType_grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Message msg = Message.obtain();
                msg.arg1 = checkedId;
                msg.obj = group;
                msg.what = 0;
                mhandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sets the label of the first row and hides the q and b rows with their dividers. Visibility
     * is changed only when it differs from the wanted state.
     */
    private void showOneLine() {
        text_one.setText(" 选号");
        if (wLinearLayout.getVisibility() != View.VISIBLE) {
            wLinearLayout.setVisibility(View.VISIBLE);
        }
        if (qLinearLayout.getVisibility() == View.VISIBLE) {
            qLinearLayout.setVisibility(View.GONE);
            diliver_two.setVisibility(View.GONE);
        }
        if (bLinearLayout.getVisibility() == View.VISIBLE) {
            bLinearLayout.setVisibility(View.GONE);
            diliver_three.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the first row its positional label, shows q and its divider, and hides b.
     */
    private void showTwoLine() {
        text_one.setText(" 万位");
        if (wLinearLayout.getVisibility() != View.VISIBLE) {
            wLinearLayout.setVisibility(View.VISIBLE);
        }
        if (qLinearLayout.getVisibility() != View.VISIBLE) {
            qLinearLayout.setVisibility(View.VISIBLE);
            diliver_two.setVisibility(View.VISIBLE);
        }
        if (bLinearLayout.getVisibility() == View.VISIBLE) {
            bLinearLayout.setVisibility(View.GONE);
            diliver_three.setVisibility(View.GONE);
        }
    }

    /**
     * Shows all three rows with their dividers, for Front3Directly.
     */
    private void showThreeLine() {
        text_one.setText(" 万位");
        if (wLinearLayout.getVisibility() != View.VISIBLE) {
            wLinearLayout.setVisibility(View.VISIBLE);
        }
        if (qLinearLayout.getVisibility() != View.VISIBLE) {
            qLinearLayout.setVisibility(View.VISIBLE);
            diliver_two.setVisibility(View.VISIBLE);
        }
        if (bLinearLayout.getVisibility() != View.VISIBLE) {
            bLinearLayout.setVisibility(View.VISIBLE);
            diliver_three.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String changeNotice() {
        isCansubmit = false;
        switch (currentRuleId) {
            case "Any2":
                text_tips.setText("任选2个号码,与开奖号码中任意两位号码一致,即中奖金6元");
                if (wNums.size() >= 2) {
                    int count = wNums.size();
                    // Counts C(n,2) pairs: 5 numbers give 4 × 5 / 2 = 10 bets, shown with a cost
                    // of 20.
                    int zhushu = (count - 1) * count / 2;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择2个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any3":
                text_tips.setText("任选3个号码,与开奖号码中任意三位号码一致,即中奖金19元");
                if (wNums.size() >= 3) {
                    int count = wNums.size();
                    // Counts C(n,3) by dividing the falling product by 3! = 6: 4 numbers give 3 ×
                    // 4 × 2 / 6 = 4 bets.
                    int zhushu = (count - 1) * count * (count - 2) / 6;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择3个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any4":
                text_tips.setText("任选4个号码,与开奖号码中任意四位号码一致,即中奖金78元");
                if (wNums.size() >= 4) {
                    int count = wNums.size();
                    // Counts C(n,4): 6 numbers give 5 × 6 × 4 × 3 / 24 = 15 bets.
                    int zhushu = (count - 1) * count * (count - 2) * (count - 3) / 24;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择4个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any5":
                text_tips.setText("任选5个号码,与开奖号码一致,即中奖金540元");
                if (wNums.size() >= 5) {
                    int count = wNums.size();
                    // Counts C(n,5): 7 numbers give 6 × 7 × 5 × 4 × 3 / 120 = 21 bets.
                    int zhushu = (count - 1) * count * (count - 2) * (count - 3) * (count - 4) / 120;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择5个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any6":
                text_tips.setText("任选6个号码,其中5位与开奖号码一致,即中奖金90元");
                if (wNums.size() >= 6) {
                    int count = wNums.size();
                    // Counts C(n,6): 8 numbers give 20160 / 720 = 28 bets.
                    int zhushu = (count - 1) * count * (count - 2) * (count - 3) * (count - 4) * (count - 5) / 720;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择6个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any7":
                text_tips.setText("任选7个号码,其中5位与开奖号码一致,即中奖金26元");
                if (wNums.size() >= 7) {
                    int count = wNums.size();
                    // Counts C(n,7): all 11 numbers give 1663200 / 5040 = 330 bets.
                    int zhushu = (count - 1) * count * (count - 2) * (count - 3) * (count - 4) * (count - 5) * (count - 6) / 5040;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择7个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any8":
                text_tips.setText("任选8个号码,其中5位与开奖号码一致,即中奖金9元");
                if (wNums.size() >= 8) {
                    int count = wNums.size();
                    // Counts C(n,8): all 11 numbers give 6652800 / 40320 = 165 bets. With at most
                    // eleven numbers this is the largest product formed here, and it fits in an
                    // int.
                    int zhushu = (count - 1) * count * (count - 2) * (count - 3) * (count - 4) * (count - 5) * (count - 6) * (count - 7) / 40320;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择8个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Any1":
                text_tips.setText("至少选一个号码,猜对第1个开奖号码即中13元");
                if (wNums.size() != 0) {
                    // Each number picked is one bet, so 3 numbers cost 6.
                    int zhushu = wNums.size();
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择1个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Front2Directly":
                text_tips.setText("每位至少选一个号码,按位猜对两个号码即中130元");
                // Both rows need a pick. This branch returns before updateBoundsText, so the bonus
                // notice line is not refreshed here.
                if (qNums.size() == 0 || wNums.size() == 0) {
                    notice = "每位至少选择一个不同号码";
                    mNotice.setText(notice);
                    return notice;
                } else {
                    // Starts from the full w × q product and removes every pair that uses the same
                    // number in both rows. Example: w {1,2} and q {2,3} give 4 - 1 = 3 bets.
                    int zhushu1 = qNums.size() * wNums.size();
                    for (int wNumber : wNums) {
                        for (int qNumber : qNums) {
                            if (qNumber == wNumber)
                                zhushu1--;
                        }
                    }
                    // The count reaches zero when every pair repeats a number, for example w {4}
                    // and q {4}.
                    if (zhushu1 > 0) {
                        mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle,
                                new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                                        "共" + zhushu1 + "注,", String.valueOf(zhushu1 * 2), "元"
                                })));
                        isCansubmit = true;
                    } else {
                        notice = "每位至少选择一个不同号码";
                        mNotice.setText(notice);
                    }
                }
                break;
            case "Front3Directly":
                text_tips.setText("每位至少选一个号码,按位猜对三个号码即中1170元");
                if (bNums.size() == 0 || qNums.size() == 0 || wNums.size() == 0) {
                    notice = "每位至少选择一个不同号码";
                    mNotice.setText(notice);
                    return notice;
                } else {
                    // Starts from w × q × b and removes every triple in which any two rows share a
                    // number, once per triple. Example: w {1,2}, q {1,3} and b {4} give 4 triples,
                    // of which (1,1,4) is removed, leaving 3.
                    int zhushu1 = bNums.size() * qNums.size() * wNums.size();
                    for (int wNumber : wNums) {
                        for (int qNumber : qNums) {
                            for (int bNumber : bNums) {
                                if (qNumber == wNumber || wNumber == bNumber || qNumber == bNumber)
                                    zhushu1--;
                            }
                        }
                    }
                    if (zhushu1 > 0) {
                        mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle,
                                new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                                        "共" + zhushu1 + "注,", String.valueOf(zhushu1 * 2), "元"
                                })));
                        isCansubmit = true;
                    } else {
                        notice = "每位至少选择一个不同号码";
                        mNotice.setText(notice);
                    }
                }
                break;
            case "Front2Group":
                // Counts bets the same way as Any2, C(n,2), with its own tips text.
                text_tips.setText("任选2个号码,与开奖号码前两位号码一致,即中奖金65元");
                if (wNums.size() >= 2) {
                    int count = wNums.size();
                    int zhushu = (count - 1) * count / 2;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择2个号码";
                    mNotice.setText(notice);
                }
                break;
            case "Front3Group":
                // Counts bets the same way as Any3, C(n,3), with its own tips text.
                text_tips.setText("任选3个号码,与开奖号码前三位号码一致,即中奖金195元");
                if (wNums.size() >= 3) {
                    int count = wNums.size();
                    int zhushu = (count - 1) * count * (count - 2) / 6;
                    mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[]{"ZHU", "YUAN", "DANWEI"}, new String[]{
                            "共" + zhushu + "注,", String.valueOf(zhushu * 2), "元"
                    })));
                    isCansubmit = true;
                } else {
                    notice = "请至少选择3个号码";
                    mNotice.setText(notice);
                }
                break;
        }
        // Reached by every rule except the two early returns above, after the state has been
        // updated.
        updateBoundsText();
        return notice;
    }

    /**
     * Copies the rows into the line list of the base ticket and sets its child id to the current
     * rule. It then asks the ticket for a bonus notice with getTrendNotice(1) and shows it as
     * HTML, or hides the view when the notice is empty.
     */
    private void updateBoundsText() {
        // The base ticket is created on first use.
        if (ticket == null)
            initTicket();
        List<List<Integer>> lotteryNums = ticket.getLotteryNums();
        int tempPosition = 0;
        ticket.setChildId(currentRuleId);
        switch (currentRuleId) {
            case "Front3Directly":
                // Pads the line list to three entries before get(2) is used. For example, a ticket
                // holding one line gets two empty lines added.
                if (lotteryNums.size() < 3) {
                    for (int i = lotteryNums.size(); i < 3; i++) {
                        lotteryNums.add(new ArrayList<Integer>());
                    }
                }
                // Every line is filled again from its grid: w, q, then b.
                for (List<Integer> line : lotteryNums) line.clear();
                lotteryNums.get(0).addAll(wNums);
                lotteryNums.get(1).addAll(qNums);
                lotteryNums.get(2).addAll(bNums);
                break;
            case "Front2Directly":
                if (lotteryNums.size() < 2) {
                    for (int i = lotteryNums.size(); i < 2; i++) {
                        lotteryNums.add(new ArrayList<Integer>());
                    }
                }
                for (List<Integer> line : lotteryNums) line.clear();
                lotteryNums.get(0).addAll(wNums);
                lotteryNums.get(1).addAll(qNums);
                break;
            default:
                lotteryNums.clear();
                lotteryNums.add(new ArrayList<Integer>());
                lotteryNums.get(tempPosition).addAll(wNums);
                break;
        }
        String noticeStr = ticket.getTrendNotice(1);
        if (!TextUtils.isEmpty(noticeStr)) {
            bonusNoticeTv.setText(Html.fromHtml(noticeStr));
            show(bonusNoticeTv);
        } else {
            bonusNoticeTv.setText("");
            hide(bonusNoticeTv);
        }
    }

    /**
     * Replaces the rows with the static row lists of BallTicket rather than appending to them,
     * then refreshes the grids and the notice.
     */
    private void updateView() {
        bNums.clear();
        qNums.clear();
        wNums.clear();
        bNums.addAll(BallTicket.bNums);
        qNums.addAll(BallTicket.qNums);
        wNums.addAll(BallTicket.wNums);
        bAdapter.setSelectNums(bNums);
        qAdapter.setSelectNums(qNums);
        wAdapter.setSelectNums(wNums);
        changeNotice();
    }

    @Deprecated
    private void getHistoryData(RuleIdEnmu type) {
        if (type != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("LotteryId", type.getRuleIds());
            isShowclpDialog = false;
            submitData(1, GloableParams.MATCH_WEBAPI_BALL_URL
                    + "GetTenBonusNotice", params);
        }
    }

    private void getCurrentData() {
        // Uses request code 2, which case 2 of onMessageReceived handles.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LotteryId", LOTTERY_74);
        isShowclpDialog = false;
        submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
    }

    /**
     * 设置抽屉停靠高度并请求遗漏走势数据
     */
    private void initTabColumns(String mCurrentRuleId) {
        // Both branches store the same value, so recentlyRule always ends up as the rule passed
        // in.
        if (TextUtils.isEmpty(recentlyRule)) {
            recentlyRule = mCurrentRuleId;
        } else {
            recentlyRule = mCurrentRuleId;
        }
        // The two direct rules also show the tab strip, so its height is added to both stops.
        // Before the first layout getHeight returns 0, and the stops then equal the single-row
        // values.
        switch (mCurrentRuleId) {
            case "Front2Directly":
            case "Front3Directly":
                int tabLayiouthight = tabColumnRlatyout.getHeight();
                // Example: with a unit of 87 and no tab strip, the middle stop is 522 + 26.1,
                // truncated to 548, and the bottom stop is 957 + 26.1, truncated to 983.
                mDrawerBall.middleY = (int) (issuehightUnit * 6 + issuehightUnit * 0.3f + tabLayiouthight);
                mDrawerBall.bottomY = (int) (issuehightUnit * 11 + issuehightUnit * 0.3f + tabLayiouthight);
                break;
            default:
                mDrawerBall.middleY = (int) (issuehightUnit * 6 + issuehightUnit * 0.3f);
                mDrawerBall.bottomY = (int) (issuehightUnit * 11 + issuehightUnit * 0.3f);
                break;
        }
        mDrawerBall.resetScroll();
        postParms = new HashMap<String, Object>();
        postParms.put("Rule", mCurrentRuleId);
        postParms.put("Count", mCount);
        isShowclpDialog = false;
        // Request code 5 carries the Rule and Count (mCount, 10) parameters; case 5 of
        // onMessageReceived handles the reply.
        submitData(5, GloableParams.GET_Number_MissingTrend, postParms);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        // The base class handles the message first, then the cases below act on the request codes
        // used by this class.
        super.onMessageReceived(msg);
        switch (msg.what) {
            case 5:
                TrendData responseTrendData = null;
                // An empty body leaves responseTrendData null, and the case then does nothing.
                if (!TextUtils.isEmpty(msg.obj.toString()))
                    responseTrendData = new Gson().fromJson(msg.obj.toString(), TrendData.class);
                if (responseTrendData != null) {
                    // Code 0 stores the trend and rebuilds the pages, code 1 is ignored without a
                    // message, and any other code shows the server message when it has one.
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
            case 2:
                // An arg1 of 0 means the period request succeeded; any other value falls through
                // to the closed text below.
                if (msg.arg1 == 0) {
                    if (msg.obj != null) {
                        Gson gson = new Gson();
                        bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);
                        // Clears every pending message on the base handler, including countdown
                        // ticks, so the new tick chain started below does not run beside an old
                        // one.
                        handler.removeCallbacksAndMessages(null);
                        // No issue means no period is on sale. The closed text only replaces a
                        // countdown that was shown before; the period is asked for again a second
                        // later.
                        if (bean.Issue == null) {
                            if (!TextUtils.isEmpty(issue)) {
                                mIssue.setText("当前期次已截止，请等待下一期");
                                mH.setVisibility(View.INVISIBLE);
                                mD.setVisibility(View.INVISIBLE);
                                textView.setVisibility(View.INVISIBLE);
                            }
                            handler.sendEmptyMessageDelayed(3, 1000);
                            return;
                        }
                        String myIssue = bean.Issue;
                        // Keeps the last two characters, so "12345" gives "45". A shorter issue is
                        // padded, so "7" gives "07".
                        if (myIssue.length() > 2) {
                            myIssue = myIssue.substring(myIssue.length() - 2, myIssue.length());
                        } else {
                            DecimalFormat df = new DecimalFormat("00");
                            myIssue = df.format(Integer.valueOf(bean.Issue));
                        }
                        // The countdown is measured between the server's ServerTime and
                        // WareEndTime, and a negative result is clamped to 0.
                        issueEndTime = (int) DateUtil.calDateDifferent(bean.ServerTime, bean.WareEndTime);
                        issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
                        if (issueEndTime > 0) {
                            // While sales are open, the draw poll (message 174) is scheduled after
                            // updataTimeIntervalUnit.
                            mhandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                            // The dialog appears only when a period was shown before and its
                            // suffix has changed, for example from "44" to "45".
                            if (!TextUtils.isEmpty(issue) && !myIssue.equals(issue))
                                updateDialog(issue + "期已截止", "当前是" + myIssue + "期,投注时注意期次");
                            mIssue.setText("距" + myIssue + "期截止");
                            mH.setVisibility(View.VISIBLE);
                            mD.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                            // Splits the seconds into minutes and seconds: 125 shows 2 and 5
                            // before formatting.
                            mH.setText(decimalFormat.format(issueEndTime / 60));
                            mD.setText(decimalFormat.format(issueEndTime % 60));
                        }
                        issue = myIssue;
                        // Starts the once-per-second chain handled by case 3 straight away.
                        handler.sendEmptyMessageDelayed(3, 0);
                    }
                    return;
                }
                // A failed period request shows the closed text only if a period had been shown
                // before.
                if (!TextUtils.isEmpty(issue)) {
                    mIssue.setText("当前期次已截止，请等待下一期");
                    mH.setVisibility(View.INVISIBLE);
                    mD.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                // The countdown has reached zero: pending ticks are cancelled, the closed text is
                // shown and the next period is requested, which starts a new chain through case 2.
                if (issueEndTime == 0) {
                    handler.removeCallbacksAndMessages(null);
                    mIssue.setText("当前期次已截止，请等待下一期");
                    mH.setVisibility(View.INVISIBLE);
                    mD.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    getCurrentData();
                } else {
                    // The next tick is scheduled before the decrement and the value is clamped at
                    // 0, so the displayed count never goes negative.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    issueEndTime--;
                    issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
                    mIssue.setText("距" + issue + "期截止");
                    mH.setVisibility(View.VISIBLE);
                    mD.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    mH.setText(decimalFormat.format(issueEndTime / 60));
                    mD.setText(decimalFormat.format(issueEndTime % 60));
                }
                break;
            case 4:
                // Sets the adapters on the three grids again.
                bContainer.setAdapter(bAdapter);
                qContainer.setAdapter(qAdapter);
                wContainer.setAdapter(wAdapter);
                break;
            case 6:
                // On success with at least one record, a header row holding the two column titles
                // is inserted at index 0 before the list is shown. Every other outcome ends in the
                // toast below.
                if (msg.arg1 == 0) {
                    data = new Gson().fromJson(msg.obj.toString(),
                            HistoryDataBean.class);
                    if (data != null && data.WareBonusNotice != null
                            && data.WareBonusNotice.size() != 0) {
                        data.WareBonusNotice.add(0, new WareBonusNotice(
                                "期次", "开奖号码"));
                        NearTenUtil.setLottoryId(Integer.parseInt(LOTTERY_74));
                        NearTenUtil.showHistory(getActivity(), data, historyButton);
                        return;
                    }
                }
                MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
                break;
            case 174:
                // Handles the draw poll. Code 0 with draws compares the last entry in the list
                // with the current period; any other code keeps polling.
                MessageBean dataMb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0:
                            if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
                                // Takes the last entry of the list. The previous period is drawn
                                // when its number is one less than the current issue, for example
                                // DrawNo 1044 against Issue 1045.
                                MessageBean item = dataMb.DrawNumberList.get(dataMb.DrawNumberList.size() - 1);
                                if (bean != null && !TextUtils.isEmpty(item.DrawNo) && !TextUtils.isEmpty(bean.Issue)
                                        && Integer.parseInt(item.DrawNo) == (Integer.parseInt(bean.Issue) - 1)) {
                                    // Once the previous draw is in, the content is shown again and
                                    // the trend is reloaded so it includes that draw.
                                    show(contentLayout);
                                    hide(erroLayout);
                                    initTabColumns(currentRuleId);
                                } else {
                                    // The draw is not in yet, so the poll is posted again after
                                    // the same interval.
                                    mhandler.sendEmptyMessageDelayed(174,
                                            updataTimeIntervalUnit);
                                }
                            }
                            break;
                        default:
                            // A failing code hides the content, shows the error layout and keeps
                            // polling until the draw list comes back.
                            hide(contentLayout);
                            show(erroLayout);
                            mhandler.sendEmptyMessageDelayed(174,
                                    updataTimeIntervalUnit);
                            break;
                    }
                }
                break;
        }
    }

    private void initOrUpdateViewPager(TrendData trendData) {
        // Rebuilds the tab strip for the rule, then clears and refills viewLists, with one page
        // per selection row: 2 for Front2Directly, 3 for Front3Directly and 1 otherwise.
        tabClassify(currentRuleId);
        if (viewLists != null && viewLists.size() > 0)
            viewLists.clear();
        // The adapter and page listener are attached only once. An offscreen limit of 2 keeps up
        // to two pages on each side of the current one alive.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setOnPageChangeListener(pageListener);
            mViewPager.setOffscreenPageLimit(2);
        }
        switch (currentRuleId) {
            case "Front2Directly":
                tabViewsInits(2);
                if (trendData.NumberMissingFirst != null && trendData.NumberMissingFirst.NumberMissingList != null &&
                        trendData.NumberMissingFirst.NumberMissingList.size() > 0
                        && trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    // The last entry of the first-row list holds the current missing counts for
                    // each number; they are passed to the w grid. The checks above skip the call
                    // when any part of the path is null or empty.
                    List<Integer> currentNums = trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers;
                    wAdapter.setMissingNum(currentNums);
                }
                if (trendData.NumberMissingSecond != null && trendData.NumberMissingSecond.NumberMissingList != null &&
                        trendData.NumberMissingSecond.NumberMissingList.size() > 0 &&
                        trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    List<Integer> currentNums = trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1).Numbers;
                    // The second-row missing counts go to the q grid, the only other row shown for
                    // Front2Directly.
                    qAdapter.setMissingNum(currentNums);
                }
                break;
            case "Front3Directly":
                tabViewsInits(3);
                if (trendData.NumberMissingFirst != null && trendData.NumberMissingFirst.NumberMissingList != null &&
                        trendData.NumberMissingFirst.NumberMissingList.size() > 0
                        && trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    List<Integer> currentNums = trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers;
                    wAdapter.setMissingNum(currentNums);
                }
                if (trendData.NumberMissingSecond != null && trendData.NumberMissingSecond.NumberMissingList != null &&
                        trendData.NumberMissingSecond.NumberMissingList.size() > 0 &&
                        trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    List<Integer> currentNums = trendData.NumberMissingSecond.NumberMissingList.get(trendData.NumberMissingSecond.NumberMissingList.size() - 1).Numbers;
                    qAdapter.setMissingNum(currentNums);
                }
                if (trendData.NumberMissingThird != null && trendData.NumberMissingThird.NumberMissingList != null &&
                        trendData.NumberMissingThird.NumberMissingList.size() > 0 &&
                        trendData.NumberMissingThird.NumberMissingList.get(trendData.NumberMissingThird.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingThird.NumberMissingList.get(trendData.NumberMissingThird.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    List<Integer> currentNums = trendData.NumberMissingThird.NumberMissingList.get(trendData.NumberMissingThird.NumberMissingList.size() - 1).Numbers;
                    // The third-row missing counts go to the b grid, which only Front3Directly
                    // shows.
                    bAdapter.setMissingNum(currentNums);
                }
                break;
            default:
                tabViewsInits(1);
                if (trendData.NumberMissingFirst != null && trendData.NumberMissingFirst.NumberMissingList != null &&
                        trendData.NumberMissingFirst.NumberMissingList.size() > 0
                        && trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1) != null &&
                        trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers != null
                        ) {
                    List<Integer> currentNums = trendData.NumberMissingFirst.NumberMissingList.get(trendData.NumberMissingFirst.NumberMissingList.size() - 1).Numbers;
                    wAdapter.setMissingNum(currentNums);
                }
                break;
        }
        // Keeps the current page if it still exists. For example, being on page 2 and then
        // switching to a single-row rule falls back to page 0.
        pagerAdapter.notifyDataSetChanged();
        if (mViewPager.getCurrentItem() < viewLists.size()) {
            nowIndex = mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(nowIndex);
        } else {
            nowIndex = 0;
            mViewPager.setCurrentItem(nowIndex);
        }
    }

    /**
     * Appends the given number of freshly inflated trend pages. Its caller clears viewLists first,
     * so the list then holds exactly that many.
     */
    private void tabViewsInits(int hight) {
        for (int i = 0; i < hight; i++) {
            View itemView = mActivity.getLayoutInflater().inflate(
                    R.layout.historytrend, null);
            viewLists.add(itemView);
        }
    }

    /**
     * Marks only the given tab as selected and records columnSelectIndex, which tabClassify and
     * startTrend11x5 read. It then scrolls the strip to centre that tab: a tab at left 400 and 200
     * wide on a 1080 screen gives 100 + 400 - 540 = -40.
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
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View checkView = mRadioGroup_Content.getChildAt(tab_postion);
            int measuredWidth = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = (measuredWidth / 2 + left - mScreenWidth / 2);
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
        }
    }

    /**
     * Fills one trend page. Pages 1 and 2 draw the second and third row data; page 0 or any other
     * index draws the first. The mHeadScroll, mContentScroll and mLeftScroll fields are
     * overwritten with the views of the page bound last. Tapping the chart opens the trend detail
     * page.
     */
    private void boundData(TrendData trendData, View itemView, int position) {
        if (itemView != null) {
            mHeadScroll = (HeaderHorizontalScrollView) itemView
                    .findViewById(R.id.trend_header_scroll);
            mContentScroll = (TrendScrollViewWidget) itemView
                    .findViewById(R.id.scroll_content);
            mLeftScroll = (LeftNumberSynchScrollView) itemView
                    .findViewById(R.id.scroll_left);
            LinearLayout leftLinearLayout = (LinearLayout) itemView
                    .findViewById(R.id.mLeftLinearLayout);
            GridView mHeadGridView = (HeadCustomGridView) itemView
                    .findViewById(R.id.grid_trend_header);
            mContentScroll.removeAllViews();
            // A new chart replaces the old one on every bind, so a rebind after adjustCount
            // changes draws the new number of periods.
            final Trend11x5View mTrendView = new Trend11x5View(mActivity);
            mContentScroll.addView(mTrendView);
            switch (position) {
                case 1:
                    mTrendView.initData(trendData, 1, adjustCount, 74, 11, false);
                    // The period column takes its row height from the chart's getmDeltaY, so each
                    // label lines up with a chart row.
                    bindQiHaoData(leftLinearLayout, 1, trendData, (int) mTrendView.getmDeltaY());
                    break;
                case 2:
                    mTrendView.initData(trendData, 2, adjustCount, 74, 11, false);
                    bindQiHaoData(leftLinearLayout, 2, trendData, (int) mTrendView.getmDeltaY());
                    break;
                default:
                    mTrendView.initData(trendData, 0, adjustCount, 74, 11, false);
                    bindQiHaoData(leftLinearLayout, 0, trendData, (int) mTrendView.getmDeltaY());
                    break;
            }
            bindHeaderData(mHeadGridView);
            mTrendView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startTrend11x5();
                }
            });
        }
    }

    /**
     * Sizes the header grid to the screen width minus the period column and gives each of the 11
     * numbers an equal fixed column, for example 960 / 11 = 87. NO_STRETCH keeps that width, and
     * the column count equals the adapter count, so all headers sit in one row.
     */
    private void bindHeaderData(GridView mHeadGridView) {
        if (areaHeadAdapter == null) {
            areaHeadAdapter = new HistoryDataDataAdapter(mActivity, mHeadData,
                    R.layout.gridview_item);
        }
        areaHeadAdapter.mLeftItemH = App.res.getDimensionPixelSize(R.dimen.trend_ball_wh_2);
        int issueWidth = App.res.getDimensionPixelSize(R.dimen.item_issue_wh);
        int tempaw = AppUtils.getDisplayWidth(mActivity) - issueWidth;
        int deltaDp = tempaw / mHeadData.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tempaw, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeadGridView.setLayoutParams(params);
        mHeadGridView.setColumnWidth(deltaDp);
        mHeadGridView.setStretchMode(GridView.NO_STRETCH);
        mHeadGridView.setNumColumns(areaHeadAdapter.getCount());
        mHeadGridView.setAdapter(areaHeadAdapter);
    }

    /**
     * Builds the left column of period labels for one page. Position 1 reads the second-row list,
     * 2 the third, 3 PreOneFormList, and any other value the first. The list is read from the
     * field trendData; the parameter only gates the null check.
     */
    private void bindQiHaoData(LinearLayout leftLinearLayout, int position,
                               TrendData mTrendData, int heightY) {
        if (mTrendData != null) {
            leftLinearLayout.removeAllViews();
            List<TrendData> nberList;
            switch (position) {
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

            int issue = getResources().getDimensionPixelSize(R.dimen.item_issue_wh);
            int startIndex = 0;
            if (nberList != null && nberList.size() > 0) {
                // Shows only the latest adjustCount periods. With 10 entries and adjustCount 5,
                // labels start at index 5; a count of 0, or one not below the size, shows every
                // entry.
                if (adjustCount != 0 && adjustCount < nberList.size()) {
                    startIndex = nberList.size() - adjustCount;
                }
                for (int i = startIndex; i < nberList.size(); i++) {
                    TrendData item = nberList.get(i);
                    TextView t = new TextView(mActivity);
                    t.setWidth(issue);
                    t.setHeight(heightY);
                    t.setGravity(Gravity.CENTER);
                    t.setTextColor(App.res.getColor(R.color.black_4e4e4e));
                    t.setBackgroundColor(Color.WHITE);
                    t.setPadding(2, 0, 2, 0);
                    if (!TextUtils.isEmpty(item.DrawNo)) {
                        // Keeps the last two characters of the draw number, so "1044" is labelled
                        // "44" followed by the period suffix.
                        String drawNoStr = item.DrawNo.substring(item.DrawNo.length() - 2, item.DrawNo.length());
                        t.setText("  " + drawNoStr + "期");
                    }
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                            issue, heightY);
                    t.setLayoutParams(contentParams);
                    leftLinearLayout.addView(t);
                }
            }
        }
    }

    /**
     * 顶部Tab栏
     *
     * @param mRule
     */
    private void tabClassify(String mRule) {
        // Tab titles come from Constants for the rule. An empty list hides the strip; otherwise
        // every tab gets an equal share of the screen width and its index as its view id.
        newsClassify = Constants.get11x5HistoryTabData(mRule);
        if (newsClassify.size() <= 0) {
            hide(tabColumnRlatyout);
        } else {
            show(tabColumnRlatyout);
            mRadioGroup_Content.removeAllViews();
            mItemWidth = mScreenWidth / newsClassify.size();
            mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth,
                    mRadioGroup_Content, shadeImgs[0], shadeImgs[1], null,
                    tabColumnRlatyout);
            for (int i = 0; i < newsClassify.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                TextView columnTextView = new TextView(mActivity);
                columnTextView.setPadding(10, 10, 10, 10);
                columnTextView.setGravity(Gravity.CENTER);
                columnTextView.setId(i);
                columnTextView.setBackgroundColor(App.res
                        .getColor(R.color.lucency_f8f8f8));
                columnTextView.setText(newsClassify.get(i).title);
                columnTextView.setTextAppearance(mActivity,
                        R.style.top_category_scroll_view_item_text);
                columnTextView
                        .setTextColor(getResources()
                                .getColorStateList(
                                        R.color.top_category_scroll_text_color_day));
                // Re-marks the tab last chosen through selectTab, so rebuilding the strip keeps
                // the highlight.
                if (columnSelectIndex == i) {
                    columnTextView.setSelected(true);
                }
                columnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeTab(v);
                    }
                });
                mRadioGroup_Content.addView(columnTextView, i, params);
            }
        }
    }

    /**
     * Selects the tapped tab, clears the others and moves the pager to the tapped tab's index. The
     * page listener then calls selectTab, which scrolls the strip.
     */
    private void changeTab(View v) {
        for (int i = 0; i < mRadioGroup_Content.getChildCount(); i++) {
            View localView = mRadioGroup_Content.getChildAt(i);
            if (localView != v)
                localView.setSelected(false);
            else {
                localView.setSelected(true);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        mRandomBall.setOnClickListener(this);
        mClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clear();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submit();
            }
        });
        bContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                // A grid position p stands for ball number p + 1, so the first cell is 1 and the
                // last is 11. remove is given an Integer object so the value is removed;
                // remove(int) would remove by index instead.
                if (bNums.contains(position + 1)) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_normal);
                    bNums.remove(Integer.valueOf(position + 1));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_pressed);
                    bNums.add(Integer.valueOf(position + 1));
                }
                changeNotice();
            }
        });
        qContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                if (qNums.contains(position + 1)) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_normal);
                    qNums.remove(Integer.valueOf(position + 1));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_pressed);
                    qNums.add(Integer.valueOf(position + 1));
                }
                changeNotice();
            }
        });
        wContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
            @Override
            public void onActionUp(int position, View view) {
                // Finds the ball's index and removes by that index, which has the same effect as
                // removing the Integer value in the other two grids.
                if (-1 != wNums.indexOf(Integer.valueOf(position + 1))) {
                    ((BallItemLinear) view).setBallTextColor(R.color.red_d72d15);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_normal);
                    wNums.remove(wNums.indexOf(Integer.valueOf(position + 1)));
                } else {
                    ((BallItemLinear) view).setBallTextColor(R.color.white_6f);
                    ((BallItemLinear) view)
                            .setBallImage(R.drawable.daletou_btn_red_pressed);
                    wNums.add(Integer.valueOf(position + 1));
                }
                changeNotice();
            }
        });
    }

    @Override
    protected synchronized void randomBall() {
        switch (currentRuleId) {
            case "Any2":
                BallUtil.Random(wNums, 2, 11);
                break;
            case "Any3":
                BallUtil.Random(wNums, 3, 11);
                break;
            case "Any4":
                BallUtil.Random(wNums, 4, 11);
                break;
            case "Any5":
                BallUtil.Random(wNums, 5, 11);
                break;
            case "Any6":
                BallUtil.Random(wNums, 6, 11);
                break;
            case "Any7":
                BallUtil.Random(wNums, 7, 11);
                break;
            case "Any8":
                BallUtil.Random(wNums, 8, 11);
                break;
            case "Any1":
                BallUtil.Random(wNums, 1, 11);
                break;
            case "Front2Directly":
                BallUtil.twoRandom_74(qNums, wNums, 11);
                break;
            case "Front3Directly":
                BallUtil.threeRandom_74(bNums, qNums, wNums, 11);
                break;
            case "Front2Group":
                BallUtil.Random(wNums, 2, 11);
                break;
            case "Front3Group":
                BallUtil.Random(wNums, 3, 11);
                break;
        }
        bAdapter.setSelectNums(bNums);
        qAdapter.setSelectNums(qNums);
        wAdapter.setSelectNums(wNums);
        changeNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ball_random:
                randomBall();
                break;
        }
    }

    /**
     * The analytics event is sent before the validity check, so a rejected tap is counted too. An
     * invalid selection only shows the last failure notice.
     */
    public void submit() {
        eventStatistics(currentRuleId);
        if (!isCansubmit) {
            Toast.makeText(getActivity(), notice, Toast.LENGTH_SHORT).show();
        } else {
            // Builds a new ticket and adds only non-empty rows, in the order w, q, b, so
            // single-row rules produce one line.
            TicketBean_74 ticketBean_74 = (TicketBean_74) TicketEngine.createTicketByLotteryId(LOTTERY_74);
            if (wNums.size() != 0) {
                List<Integer> number1 = new ArrayList<Integer>();
                number1.addAll(wNums);
                ticketBean_74.getLotteryNums().add(number1);
            }
            if (qNums.size() != 0) {
                List<Integer> number2 = new ArrayList<Integer>();
                number2.addAll(qNums);
                ticketBean_74.getLotteryNums().add(number2);
            }
            if (bNums.size() != 0) {
                List<Integer> number3 = new ArrayList<Integer>();
                number3.addAll(bNums);
                ticketBean_74.getLotteryNums().add(number3);
            }
            ticketBean_74.setChildId(currentRuleId);
            ticketBean_74.setSalesType("0");
            App.order.setLotteryId(Integer.parseInt(LOTTERY_74));
            // position is 0 or more only while editing a ticket sent back through
            // onActivityResult; the new ticket goes back in at that index, otherwise at the front
            // of the order.
            if (position != -1)
                App.order.getTickets().add(position, ticketBean_74);
            else
                App.order.getTickets().add(0, ticketBean_74);
            ticketCacheMap.clear();

            Bundle mBundle = new Bundle();
            mBundle.putString(App.res.getString(R.string.clazzName), PL74.class.getName());
            mBundle.putString("CURRENTID", currentRuleId);
            mBundle.putString("LOTTERYID", LOTTERY_74);
            Intent intent = new Intent(mActivity, ThirdActivity.class);
            intent.putExtra("fragmentName", BallBetorder.class.getName());
            intent.putExtras(mBundle);
            // The order page's result arrives in onActivityResult under REQUEST_CODE. position is
            // reset so the next submit adds a new ticket.
            startActivityForResult(intent, REQUEST_CODE);
            position = -1;
        }
    }

    /**
     * Request code that onActivityResult uses to recognise the order page's result.
     */
    private final int REQUEST_CODE = 1000;
    /**
     * -1 means a new ticket; onActivityResult sets the index of a ticket being edited, and submit
     * resets it.
     */
    private int position = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on an OK result from the order page started by submit.
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            // A result without a bundle empties the cache and all rows.
            if (data == null || data.getBundleExtra("BUNDLE") == null) {
                ticketCacheMap.clear();
                clear();
            } else {
                Bundle bundle = data.getBundleExtra("BUNDLE");
                // A bundle that holds no TicketBean is ignored, leaving position and the picks
                // unchanged.
                if (bundle.getSerializable("TICKET_BUNDLE") == null ||
                        !(bundle.getSerializable("TICKET_BUNDLE") instanceof TicketBean)) {
                    return;
                }
                position = bundle.getInt("POSITION");
                TicketBean ticketBean_74 = (TicketBean) bundle
                        .getSerializable("TICKET_BUNDLE");
                // The rule is switched to the ticket's rule before message 5 runs, so case 5
                // checks the matching radio and rows.
                currentRuleId = ticketBean_74.getChildId();
                List<List<Integer>> lotteryNums = ticketBean_74.getLotteryNums();
                Message msg = Message.obtain();
                msg.obj = lotteryNums;
                msg.what = 5;
                // The numbers are applied from mhandler rather than inside this callback.
                mhandler.sendMessageDelayed(msg, 0);

            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Message 1 restores the rule, the title, the rows and the cached picks each time the
        // fragment starts.
        mhandler.sendEmptyMessage(1);
    }

    @Override
    public void clear() {
        bNums.clear();
        qNums.clear();
        wNums.clear();
        // Each adapter is null-checked because they are only created in initDrawerView.
        if (bAdapter != null)
            bAdapter.setSelectNums(bNums);
        if (qAdapter != null)
            qAdapter.setSelectNums(qNums);
        if (wAdapter != null)
            wAdapter.setSelectNums(wNums);
        changeNotice();
    }

    /**
     * Serves the pages in viewLists and binds each one with the current trendData when it is
     * instantiated.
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

            // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
            // page; this is how new trend data and a new adjustCount reach pages already shown.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = viewLists.get(position);
            // Pages are reused from viewLists rather than inflated here, and each one is tagged
            // with its position as a string.
            itemView.setTag(String.valueOf(position));
            boundData(trendData, itemView, position);
            container.addView(itemView);
            return itemView;
        }
    };

    /**
     * Keeps the tab strip in step with swipes by calling selectTab for the new page.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
            selectTab(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Index of the selected trend tab, set by selectTab. startTrend11x5 passes it on with 1 added.
     */
    private int columnSelectIndex = 0;

    @Override
    protected View customContentRightMenu() {
        return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
    }

    @Override
    protected BaseAdapter setMenuAdapter() {
        List<RightBean> list = new ArrayList<RightBean>();
        list.add(new RightBean(0, "走势图"));
        list.add(new RightBean(0, "开奖信息"));
        list.add(new RightBean(0, "玩法介绍"));
        return new MenuAdapter(list);
    }

    @Override
    protected void onRightTypeChanged(String key) {

        if (!StringUtils.isBlank(key))
            switch (Integer.parseInt(key)) {
                case 1:
                    toCacheSelects();
                    date = new Bundle();
                    date.putString("currentRuleId", currentRuleId);
                    date.putInt("columnSelectIndex", 0);
                    date.putString(App.res.getString(R.string.clazzName), PL74.class.getName());
                    start(PL74DiagramDetails.class, date);
                    break;
                case 2:
                    date = new Bundle();
                    date.putString("title", RuleIdEnmu.getRuleIdBySalesType(
                            Integer.parseInt(LOTTERY_74)).getLotteryfullName());
                    date.putString("url", GloableParams.MATCH_WEBAPI_SD74_HELP_URL);
                    start(ThirdActivity.class, CWebFragment.class, date);
                    break;
                default:
                    startTrend11x5();
                    break;
            }
    }

    /**
     * Ignores fast repeat taps, caches the picks so message 1 can restore them on return, and
     * passes columnSelectIndex + 1; for example tab 1 sends 2, while menu key 1 sends 0.
     */
    private void startTrend11x5() {
        if (!AppUtils.isFastClick(mActivity)) {
            toCacheSelects();
            date = new Bundle();
            date.putString("currentRuleId", currentRuleId);
            date.putInt("columnSelectIndex", columnSelectIndex + 1);
            date.putString(App.res.getString(R.string.clazzName), PL74.class.getName());
            start(PL74DiagramDetails.class, date);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.resetOrderBean();
        currentRuleId = "Any5";
        ticketCacheMap.clear();
    }

    @Override
    public void initTicket() {
        if (!TextUtils.isEmpty(lotteryId)) {
            ticket = TicketEngine.createTicketByLotteryId(lotteryId);
            ticket.setLotteryId(Integer.parseInt(lotteryId));
            ticket.setChildId(childId);
            ticket.setSalesType(salesType);
            ticket.setChips(1);
        }
    }

    @Override
    public void customTicket() {

    }

    @Override
    public void resetSalesType(String currentRuleId) {
    }

    @Override
    public void newTicket() {
    }

    /**
     * 自定义事件统计
     */
    private void eventStatistics(final String currentRuleId) {
        // Sends one confirm event for the current rule. Any1 reports the stri1 event, and an
        // unknown rule sends nothing.
        mMobclickAgent = new HashMap<>();
        switch (currentRuleId) {
            case "Any2":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany2.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany2.eid, mMobclickAgent,
                        Umevent.sdclicksureany2.idType);
                break;
            case "Any3":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany3.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany3.eid, mMobclickAgent,
                        Umevent.sdclicksureany3.idType);
                break;
            case "Any4":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany4.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany4.eid, mMobclickAgent,
                        Umevent.sdclicksureany4.idType);
                break;
            case "Any5":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany5.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany5.eid, mMobclickAgent,
                        Umevent.sdclicksureany5.idType);
                break;
            case "Any6":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany6.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany6.eid, mMobclickAgent,
                        Umevent.sdclicksureany6.idType);
                break;
            case "Any7":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany7.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany7.eid, mMobclickAgent,
                        Umevent.sdclicksureany7.idType);
                break;
            case "Any8":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksureany8.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksureany8.eid, mMobclickAgent,
                        Umevent.sdclicksureany8.idType);
                break;
            case "Any1":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksurestri1.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksurestri1.eid, mMobclickAgent,
                        Umevent.sdclicksurestri1.idType);
                break;
            case "Front2Directly":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksurestri2.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksurestri2.eid, mMobclickAgent,
                        Umevent.sdclicksurestri2.idType);
                break;
            case "Front3Directly":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksurestri3.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksurestri3.eid, mMobclickAgent,
                        Umevent.sdclicksurestri3.idType);
                break;
            case "Front2Group":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksuregroup2.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksuregroup2.eid, mMobclickAgent,
                        Umevent.sdclicksuregroup2.idType);
                break;
            case "Front3Group":
                mMobclickAgent.put("Lottery",
                        Umevent.sdclicksuregroup3.idName);
                MobclickAgent.onEventValue(mActivity,
                        Umevent.sdclicksuregroup3.eid, mMobclickAgent,
                        Umevent.sdclicksuregroup3.idType);
                break;
        }
    }

    /**
     * Chooses the label by childId, not by currentRuleId, and returns an empty string for an id
     * not listed.
     */
    public String getRuleName() {
        String name = "";
        switch (childId) {
            case "Any2":
                name = App.ctx.getResources().getString(R.string.Any2_text);
                break;
            case "Any3":
                name = App.ctx.getResources().getString(R.string.Any3_text);
                break;
            case "Any4":
                name = App.ctx.getResources().getString(R.string.Any4_text);
                break;
            case "Any5":
                name = App.ctx.getResources().getString(R.string.Any5_text);
                break;
            case "Any6":
                name = App.ctx.getResources().getString(R.string.Any6_text);
                break;
            case "Any7":
                name = App.ctx.getResources().getString(R.string.Any7_text);
                break;
            case "Any8":
                name = App.ctx.getResources().getString(R.string.Any8_text);
                break;
            case "Any1":
                name = App.ctx.getResources().getString(R.string.Any1_text);
                break;
            case "Front2Directly":
                name = App.ctx.getResources().getString(R.string.Front2Directly_text);
                break;
            case "Front3Directly":
                name = App.ctx.getResources().getString(R.string.Front3Directly_text);
                break;
            case "Front2Group":
                name = App.ctx.getResources().getString(R.string.Front2Group_text);
                break;
            case "Front3Group":
                name = App.ctx.getResources().getString(R.string.Front3Group_text);
                break;
        }
        return name;
    }

    /**
     * Supplies the header grid cells holding the strings "01" to "11" from mHeadData.
     */
    class HistoryDataDataAdapter extends CommonAdapter<String> {
        public int mLeftItemH;
        public boolean isFooter = false;

        public HistoryDataDataAdapter(Context context, List<String> mDatas,
                                      int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(CommonAdapter.ViewHolder holder, String item, int positon) {
            // Sets each cell's tv_content to the item at its position.
            holder.setText(R.id.tv_content, (CharSequence) getItem(positon));
        }
    }

}
