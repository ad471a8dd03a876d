/*
 * Runs a betting number-picker screen: a title bar with two checkboxes that open popups (a grid of
 * child plays and a right-hand option list), a number grid supplied by a subclass, and a
 * TicketBean holding the chosen numbers. Most UI events are turned into messages for mgBaseHandler
 * (0 change child play, 1 right-menu pick, 2 select the current child play, 3 store numbers and
 * refresh the notice, 174 request draw numbers, any other code resets), so these state changes run
 * one at a time on the handler's thread. Selections are cached per child play id in ticketCacheMap
 * and restored when the user switches back. A current-issue response starts a countdown; when it
 * reaches zero the issue is requested again, and once a later issue is seen the draw list is
 * polled until the previous issue's result appears and notifyViews runs.
 */
package com.taldano.happypool.view.play.buy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.CTimerHelper;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.play.BBaseFregment;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public abstract class k3GraphBaseFragment extends BBaseFregment {

    public static final String TAG = k3GraphBaseFragment.class.getSimpleName();

    private CheckBox[] titleCbs = new CheckBox[2];// 0为标题栏中间条件查询的按钮，1为右侧的上当前期盘的按钮

    protected RelativeLayout selectionRlayout;  //中间的布局，显示选号区
    protected MGridView selectMGridView;

    private TextView mLeftBackTv;
    private RelativeLayout parentContainer;

    private PopupWindow pop_saleType;// 上盟
    private PopupWindow pop_rightMenu;// 上当前期盘

    private GridRadioGroup saleType_grg;
    private ListView rightMenu;  //右边的listview
    private BaseAdapter rightAdapter;
    protected TextView not_available_tv;

    private Button affirm_next_btn;
    protected TextView notice_tv; // 趋势名称名称和前几期开奖的提示
    protected TextView countdownTimetv; // 倒计时文本
    protected View content_view;
    protected View content_saleType;
    protected View content_rightMenu;

    protected CDialogs backDialog;//返回

    /**
     * Maps each countdown TextView to its remaining time; update subtracts 1000 from the value on
     * every timer tick and stops the timer when it reaches zero or below.
     */
    protected Map<TextView, Long> mTimerMap;
    protected CTimerHelper timer; //倒计时计时器

    protected int titleRightMenuIndex = 1;  //右上角选择投注范围的索引位置

    /**
     * One-based column of the number grid being edited; message 3 maps 1 to list index 0, 2 to
     * index 1 (three-column plays only) and anything else to the last column.
     */
    protected int columnSelectIndex = 1;
    public static final String TRENDID = "columnSelectIndex";
    /**
     * Bundle key whose value, when present, overrides the annotation's childId in onCreate.
     */
    public static final String CHILDID_TAG = "currentRuleId";
    /**
     * Only results carrying this request code and RESULT_OK can restore a ticket in
     * onActivityResult.
     */
    protected final int REQUEST_CODE = 1001;
    protected String lotteryId = "", salesType = "", childId = "";

    public CurrentDataBean currentIssue;
    /**
     * Message code for the current-issue request; submitData's reply comes back to
     * onMessageReceived with this same code.
     */
    public static final int CURRENT_ISSUE = 74;
    /**
     * Countdown template containing the tokens ISSUE and TIME, which update replaces through
     * replaceNoticeText.
     */
    public static final String CURRENT_ISSUE_TEXT = App.res.getString(R.string.trend_timing_text);
    protected TicketBean ticket;
    /**
     * Holds only the last two characters of the issue string, e.g. "23" for an issue ending in 23.
     */
    protected String currentIssueStr = null; // 当前期数
    /**
     * Time of the last popup dismissal; a checkbox check within 300 ms of it is undone instead of
     * reopening a popup.
     */
    protected long LAST_POP_TIME;


    /**
     * The handler reads ticket before switching on msg.what, so ticket must already exist
     * (initTicket needs a non-empty lotteryId) for any message to be handled.
     */
    private Handler mgBaseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            List<List<Integer>> lotteryNums = ticket.getLotteryNums();
            switch (msg.what) {
                // Sent by saleType_grg's check listener with the group in obj and the checked id
                // in arg1.
                case 0: { // 更换子盟
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                    resetTitleState();
                    RadioGroup group = (RadioGroup) msg.obj;
                    int checkedId = msg.arg1;

                    // Nothing changes when the grid already holds this id; an arg1 of 0 is
                    // replaced by the grid's current id before it is stored.
                    if (saleType_grg.getCurrentCheckedId() != checkedId) {
                        checkedId = checkedId == 0 ? saleType_grg.getCurrentCheckedId() : checkedId;
                        saleType_grg.setCurrentCheckedId(checkedId);
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (rb != null) {
                            updataTitileName(rb);
                            // Must run before childId is overwritten, because initCurrentTicket
                            // saves the present numbers under the old id and loads those cached
                            // under the new tag.
                            initCurrentTicket(childId, rb.getTag().toString()); // 初始化当前玩法
                            childId = rb.getTag().toString();
                            if (!StringUtils.isBlank(childId))
                                ticket.setChildId(childId);
                            onSaleTypeChanged(childId);
                        }
                    }
                    break;
                }
                // Sent by MenuAdapter rows with the clicked position in arg1; the index is stored
                // even when it is beyond the adapter's count, only the title text update is
                // skipped.
                case 1: {// 右边子菜单
                    titleRightMenuIndex = msg.arg1;
                    if (rightAdapter != null && titleRightMenuIndex < rightAdapter.getCount()) {
                        String text = (String) rightAdapter.getItem(titleRightMenuIndex);
                        if (!TextUtils.isEmpty(text))
                            titleCbs[1].setText(text);
                    }
                    onRightTypeChanged(titleRightMenuIndex);
                    if (pop_rightMenu != null && pop_rightMenu.isShowing()) {  //当弹出的菜单选择之后要关闭
                        pop_rightMenu.dismiss();
                    }
                    break;
                }
                // Re-selects the child play already in childId; because the button is found by
                // that same tag, initCurrentTicket caches the current numbers under childId and
                // then reloads that copy, keeping the selection.
                case 2: { //  默认跳到子玩法
                    if (saleType_grg != null && !StringUtils.isBlank(childId)) {
                        RadioButton rb = (RadioButton) saleType_grg.findViewWithTag(childId);
                        if (rb != null) {
                            initCurrentTicket(childId, rb.getTag().toString());
                            childId = rb.getTag().toString();
                            if (!StringUtils.isBlank(childId))
                                ticket.setChildId(childId);
                            updataTitileName(rb);
                            saleType_grg.setCurrentCheckedByTag(childId);
                            onSaleTypeChanged(childId);
                        }

                    }
                    break;
                }
                // obj carries the grid's selected balls; a message with null obj (as sent by
                // newTicket, customTicket and onActivityResult) skips storing and only refreshes
                // the notice text.
                case 3: { // 注数 ,选号区重写要更新选好的球和注数等
                    if (msg.obj != null) {
                        switch (childId) {
                            // Example: for Front2Directly with columnSelectIndex 2 and lotteryNums
                            // empty, two empty lists are added and list 1 is replaced by the new
                            // balls, leaving list 0 empty.
                            case "Front2Directly": { // 前二直选，按列分别保存
                                if (lotteryNums.size() < 2) {
                                    for (int i = lotteryNums.size(); i < 2; i++) {
                                        lotteryNums.add(new ArrayList<Integer>());
                                    }
                                }
                                int tempPosition;
                                switch (columnSelectIndex) {
                                    case 1:
                                        tempPosition = 0;
                                        break;
                                    default:
                                        tempPosition = 1;
                                        break;
                                }
                                lotteryNums.get(tempPosition).clear();
                                lotteryNums.get(tempPosition).addAll((List<Integer>) msg.obj);
                                break;
                            }
                            // Same scheme with three columns: lotteryNums is padded to three lists
                            // and only the list for the edited column is replaced.
                            case "Front3Directly": {  // 前三直选，按列分别保存
                                if (lotteryNums.size() < 3) {
                                    for (int i = lotteryNums.size(); i < 3; i++) {
                                        lotteryNums.add(new ArrayList<Integer>());
                                    }
                                }
                                int tempPosition;
                                switch (columnSelectIndex) {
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

                                lotteryNums.get(tempPosition).clear();
                                lotteryNums.get(tempPosition).addAll((List<Integer>) msg.obj);
                                break;
                            }

                            // Other plays keep exactly one list, so the whole list of lists is
                            // replaced by the new selection.
                            default: { //其他玩法只有一组号码
                                lotteryNums.clear();
                                lotteryNums.add((ArrayList<Integer>) msg.obj);
                                break;
                            }

                        }
                    }

                    // The notice view is shown only when the ticket produces non-empty HTML text;
                    // otherwise it is emptied and hidden.
                    String noticeText = ticket.getTrendNotice(2);
                    if (!TextUtils.isEmpty(noticeText)) {
                        notice_tv.setText(Html.fromHtml(noticeText));
                        show(notice_tv);
                    } else {
                        notice_tv.setText("");
                        hide(notice_tv);
                    }
                    break;
                }
                // Reached by any code without its own case, e.g. the 4 sent from onActivityResult
                // and resetChildId's fallback; it wipes the per-play cache, the ticket's numbers
                // and the grid.
                default: { // 重置
                    ticketCacheMap.clear();
                    ticket.getLotteryNums().clear();
                    selectMGridView.clear();
                    String noticeStr = ticket.getTrendNotice(2);
                    if (!TextUtils.isEmpty(noticeStr)) {
                        notice_tv.setText(Html.fromHtml(noticeStr));
                        show(notice_tv);
                    } else {
                        notice_tv.setText("");
                        hide(notice_tv);
                    }
                    break;
                }
                // Posted with a delay of updataTimeIntervalUnit; asks for the last two draws of
                // the current child play, and the reply is handled under case 174 in
                // onMessageReceived, which may post this message again.
                case 174: {  //获取开奖数据
                    postParms = new HashMap<String, Object>();
                    postParms.put("Rule", childId);
                    postParms.put("Count", 2);
                    submitData(174, GloableParams.GET_DRAWNUMBER, postParms);
                    break;
                }

            }
        }
    };

    /**
     * Position read from the returned bundle's "POSITION" entry; -1 until a ticket has been
     * restored.
     */
    protected int isActivityResultIndex = -1;

    /**
     * 更新标题栏中间的玩法名称
     */
    private void updataTitileName(RadioButton rb) {
        // For lottery "165" the title comes from fixed names keyed by the button tag (1 to 4, any
        // other tag gives 和值); for every other lottery the button's own text is used and a blank
        // text leaves the title unchanged.
        switch (lotteryId) {
            case "165": {

                switch (rb.getTag().toString().trim()) {
                    case "1": {
                        titleCbs[0].setText("三同号");
                        break;
                    }
                    case "2": {
                        titleCbs[0].setText("二同号");
                        break;
                    }
                    case "3": {
                        titleCbs[0].setText("三不同号");
                        break;
                    }
                    case "4": {
                        titleCbs[0].setText("二不同号");
                        break;
                    }
                    default: { //和值
                        titleCbs[0].setText("和值");
                        break;
                    }

                }

                break;
            }
            default: {
                if (!TextUtils.isEmpty(rb.getText().toString().trim())) {
                    titleCbs[0].setText(rb.getText().toString().trim());
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: annotation values provide lotteryId, salesType and childId, views
        // must exist before the popups wire the title checkboxes, and the ticket must exist before
        // cached numbers are added to it.
        super.onCreate(savedInstanceState);
        isFragmentCacheEnable = true;
        assignAnnotationValues();
        setContentView(R.layout.graph_k3_base_main);
        initView();
        initFragment();
        initpop();
        // initpop sets content_saleType and content_rightMenu from the subclass, so a subclass
        // returning null gets no listener and no drop-down for that checkbox.
        if (content_saleType != null) {
            initPop_saleType();
        }
        if (content_rightMenu != null) {
            initPop_rightMenu();
        }
        initBottomLotterySelectVessel();// 初始化选号的底部
        initListener();
        // A child id passed in the bundle replaces the one from the annotation before the ticket
        // is built with it.
        if (getMyBundle() != null && getMyBundle().containsKey(CHILDID_TAG)) {
            childId = getMyBundle().getString(CHILDID_TAG);
        }
        initTicket();
        // Restores numbers from another fragment's cache for this child id, then resetChildId
        // posts message 2 to select the matching grid button.
        isExistNumericalSelection(childId);

        resetChildId(childId);


    }

    /**
     * 是否存在缓存
     *
     * @param childIdStr
     */
    private void isExistNumericalSelection(String childIdStr) {
        // When the other fragment has an entry for this child id, its cache map object itself is
        // adopted, so both fragments then share one map, and the cached lists are appended to the
        // new ticket.
        if (fragment != null) {
            if (fragment.ticketCacheMap.containsKey(childIdStr)) {
                ticketCacheMap = fragment.ticketCacheMap;
                if (ticketCacheMap.containsKey(childIdStr) && ticketCacheMap.get(childIdStr) != null) {
                    ticket.getLotteryNums().addAll(ticketCacheMap.get(childIdStr));
                }
            }
        }

    }


    /**
     * 定时刷新开奖数据
     */
    public void notifyViews() {

    }

    /**
     * 获取当前期次
     */
    private void getCurrentIssue(int LotteryId) {
        // Called again whenever a response is missing or has a non-zero Code, and when the
        // countdown runs out.
        Map<String, Object> params = new HashMap<>();
        params.put("LotteryId", LotteryId);
        // Turns off the loading dialog for this request, since it is repeated in the background.
        isShowclpDialog = false;
        submitData(CURRENT_ISSUE, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case CURRENT_ISSUE:
                // The JSON body is parsed into CurrentDataBean; a null result or non-zero Code
                // triggers an immediate new request.
                currentIssue = new Gson().fromJson(msg.obj.toString(), CurrentDataBean.class);
                if (currentIssue != null)
                    switch (currentIssue.Code) {
                        case 0: {

                            mTimerMap = new HashMap<>();
                            // Remaining time is the difference between the parsed ware end time
                            // and the server time, so the device clock does not affect it.
                            long time = AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.WareEndTime)
                                    - AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.ServerTime);

                            // currentIssueStr is still null on the first response after creation
                            // or onDestroy, so the issue-closed dialog and draw polling start only
                            // on a later response, i.e. after an issue has ended.
                            if (time > 0 && !TextUtils.isEmpty(currentIssueStr)) {
                                mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                                if (!TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
                                    // Example: an Issue of "1000023" gives "23", and the dialog
                                    // reads "22期已截止" and "当前是23期,投注时注意期次"; parseInt fails if the
                                    // last two characters are not digits.
                                    currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());
                                    int issue = Integer.parseInt(currentIssueStr);
                                    updateDialog(String.valueOf(issue - 1) + "期已截止", "当前是" + String.valueOf(issue) + "期,投注时注意期次");
                                }
                            }

                            // Set on every successful response so the next one can compare against
                            // it and the countdown text can show it.
                            if (!TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
                                currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());
                            }

                            // A fresh map is built for each response; if a timer still exists,
                            // startTimer keeps updating the map captured when that timer was
                            // created.
                            mTimerMap.put(countdownTimetv, time);
                            startTimer(mTimerMap, 1);

                            show(countdownTimetv);

                            break;
                        }
                        default:
                            getCurrentIssue(Integer.parseInt(lotteryId));
                            break;
                    }
                else getCurrentIssue(Integer.parseInt(lotteryId));
                break;
            // Polling reply: the last item of DrawNumberList is compared with the current issue
            // minus one, e.g. DrawNo "1000022" for Issue "1000023" calls notifyViews and stops
            // polling.
            case 174:

                MessageBean dataMb = new Gson().fromJson(msg.obj.toString(),
                        MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0: {

                            if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
                                MessageBean item = dataMb.DrawNumberList.get(dataMb.DrawNumberList.size() - 1);

                                // Any mismatch schedules another request after
                                // updataTimeIntervalUnit; a Code of 0 with an empty or missing
                                // list schedules nothing.
                                if (currentIssue != null && !TextUtils.isEmpty(item.DrawNo) && !TextUtils.isEmpty(currentIssue.Issue)
                                        && Integer.parseInt(item.DrawNo) == Integer.parseInt(currentIssue.Issue) - 1) {
                                    notifyViews();
                                } else mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                            }

                            break;
                        }
                        // A non-zero Code retries after the same interval.
                        default: {
                            mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                            break;
                        }
                    }
                }

                break;

        }
    }


    // 开启关闭倒计时计时器
    public void startTimer(final Map<TextView, Long> timerMap, int mode) {

        // The timer is created lazily and its observer captures the map passed on this first call,
        // so later calls reuse that map until the timer is discarded.
        if (timer == null) {
            timer = new CTimerHelper(new CTimerHelper.TimerObserver() {

                @Override
                public void onUpdate() {
                    update(timerMap, mode);  //调用更新数据方法update
                }
            });
        }
        // Mode 1 starts ticking; any other mode stops and discards the timer, which first creates
        // a timer only to stop it when none existed (as onDestroy does).
        if (1 == mode) {
            timer.start();
        } else {
            timer.stop();
            timer = null;
        }
    }

    /**
     * Runs on every timer tick; each entry either shows the formatted countdown and loses 1000,
     * or, once at zero or below, triggers a new issue request, shows the closed message and stops
     * the timer.
     */
    public void update(Map<TextView, Long> timerMap, int mode) {
        if (timerMap != null) {
            Set<TextView> keySet = timerMap.keySet();

            String text;
            for (TextView textView : keySet) {
                // Unboxes the stored Long, so every key in the map needs a non-null value.
                long time = timerMap.get(textView);
                if (time <= 0) {
                    getCurrentIssue(Integer.parseInt(lotteryId));
                    textView.setText("当前期次已截止，请等待下一期！");
                    timerMap.remove(textView);
                    timerMap = null;
                    startTimer(timerMap, 0);// 所有倒计时都结束之后，关闭计时器
                } else {

                    // Fills the template in CURRENT_ISSUE_TEXT with the two-digit issue and
                    // AppUtils.getDifference of the remaining time, e.g. ISSUE becomes "23".
                    text = replaceNoticeText(CURRENT_ISSUE_TEXT, new String[]{currentIssueStr, AppUtils.getDifference(time)}, "ISSUE", "TIME");

                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(Html.fromHtml(text));
                    }
                    timerMap.put(textView, time - 1000);
                }
            }
        }

    }


    /**
     * 初始化上当前期盘PopupWindow
     */
    private void initPop_rightMenu() {
        // 设置当前期盘标题监听事件
        titleCbs[1].setEnabled(true);
        // Shown only when the subclass supplies right-menu content.
        titleCbs[1].setVisibility(View.VISIBLE);
        titleCbs[1].setBackgroundResource(R.drawable.shape_notice_titile_right);

        // 上当前期盘的监听事件
        titleCbs[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: on a 1080 by 1920 screen the drop-down is shifted by -54
                    // horizontally and -1 vertically (integer division truncates -1920/1000 to
                    // -1).
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        int width = AppUtils.getScreenWidth(mActivity);
                        int height = AppUtils.getDisplayHeight(mActivity);
                        pop_rightMenu.showAsDropDown(buttonView, -width * 5 / 100, height * -1 / 1000);
                    } else resetRightTitleState();
                } else {
                    if (pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 初始化子盟PopupWindow
     */
    private void initPop_saleType() {
        // 设置标题栏中间按钮监听事件
        titleCbs[0].setEnabled(true);
        // Adds the arrow drawable on the right of the middle title; setBounds is required for
        // setCompoundDrawables to draw it.
        Drawable drawable_right = getResources().getDrawable(R.drawable.title_nav_cb_drawable_right);
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        titleCbs[0].setCompoundDrawables(null, null, drawable_right, null);

        titleCbs[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A check arriving within 300 ms of the popup's dismissal is reverted instead
                    // of reopening the popup.
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300)
                        pop_saleType.showAsDropDown(buttonView, 0, 0);
                    else resetTitleState();
                } else {
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 重置标题栏状态
     */
    @Override
    public void resetTitleState() {
        // Unchecking fires the checkbox listener, which dismisses pop_saleType if it is still
        // showing.
        titleCbs[0].setChecked(false);
    }

    /**
     * @Title:resetRightMenuState
     * @Description:重置标题栏道具选择状态
     * @param:
     * @return:void
     */
    public void resetRightTitleState() {

        titleCbs[1].setChecked(false);
    }

    /**
     * @Title:
     * @Description:开奖结果显示不可用状态且单击无效
     * @param:
     * @return:
     */
    public void hideRightMenu() {
        // Hides the right-hand title checkbox so the draw-result menu can no longer be opened.
        hide(titleCbs[1]);
    }

    /**
     * @Title:
     * @Description:开奖结果显示可用状态且单击有效
     * @param:
     * @return:
     */
    public void showRightMenu() {
        show(titleCbs[1]);
    }

    /**
     * 重置选号区
     *
     * @param currentList
     */
    protected void resetSelect(List<Integer> currentList) {

        // The grid's selected-ball list is refilled in place, so a null or empty list leaves the
        // grid with no selection.
        selectMGridView.getRuleSelectedBalls().clear();
        if (currentList == null || currentList.size() == 0) {
            selectMGridView.notifyDataSetChanged();
        } else {
            selectMGridView.getRuleSelectedBalls().addAll(currentList);
            selectMGridView.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and discards the countdown; clearing currentIssueStr means the next first issue
        // response again skips the closed dialog and polling.
        startTimer(null, 0);
        currentIssueStr = null;
        // Removes every child of mView's parent, not only mView.
        if (mView != null && mView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeAllViews();
        }

    }

    /**
     * Passes the given sales type straight to onSaleTypeChanged, which otherwise receives a child
     * id.
     */
    protected void changeTag(String salesType) {
        onSaleTypeChanged(salesType);
    }

    /**
     * 设置监听
     */
    private void initListener() {
        //标题返回监听
        mLeftBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The on-screen back text and the hardware back key both go through the subclass's onBack.
        setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {//返回键监听
            @Override
            public void onMyBackPressed() {
                onBack();
            }
        });

        affirm_next_btn.setOnClickListener(new View.OnClickListener() {
            /**
             * 立即投注
             */
            @Override
            public void onClick(View v) {
                okNext();
            }
        });
        //注数
        selectMGridView.setNumActionUpListener(new MGridView.NumActionUpListener() {

            @Override
            public void onActionUp(List<Integer> ruleSelectedBalls) {
                // Each finger lift in the grid posts the selected balls as message 3, so storage
                // into the ticket follows columnSelectIndex and childId at handling time.
                Message msg = Message.obtain();
                msg.obj = ruleSelectedBalls;
                msg.what = 3;
                mgBaseHandler.sendMessage(msg);
            }
        });

    }


    /**
     * 初始化选号区
     */
    private void initView() {
        // Every view here comes from graph_k3_base_main, so setContentView must run first.
        selectionRlayout = (RelativeLayout) findViewById(R.id.selectionRlayout);
        selectMGridView = (MGridView) findViewById(R.id.selectMGridView);
        mLeftBackTv = (TextView) findViewById(R.id.title_LeftTv);
        titleCbs[0] = (CheckBox) findViewById(R.id.title_MiddleCb);
        titleCbs[1] = (CheckBox) findViewById(R.id.title_RightCb);
        parentContainer = (RelativeLayout) findViewById(R.id.mParentContainer);
        not_available_tv = (TextView) findViewById(R.id.not_available_tv);
        affirm_next_btn = (Button) findViewById(R.id.affirm_next_btn);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        countdownTimetv = (TextView) findViewById(R.id.countdown_tv);
        // A non-null subclass view replaces everything in parentContainer; null keeps the layout's
        // own content.
        content_view = customSelectionView();

        if (content_view != null) {
            parentContainer.removeAllViews();
            parentContainer.addView(content_view);
        }
        // 设置标题左侧返回图标
        setImageLeft(mLeftBackTv, R.drawable.base_titile_backe);
    }

    /*
     * 重写标题左边图标样式
     */
    public void setImageLeft(TextView iv, int resId) {
        // A resource id of 0 hides the icon view instead of loading a drawable.
        if (resId == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            Drawable mDrawable = App.res.getDrawable(resId);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());// 设置边界
            iv.setCompoundDrawables(mDrawable, null, null, null);
        }
    }

    /**
     * Invoked by both the title back text and the back key.
     */
    protected abstract void onBack();

    /**
     * Returns the selection view placed into parentContainer, or null to keep the layout's
     * content.
     */
    protected abstract View customSelectionView();

    /**
     * Called in onCreate after both popups are built and before listeners are attached.
     */
    protected abstract void initBottomLotterySelectVessel();

    /**
     * Hook for the confirm button; does nothing unless overridden.
     */
    protected void okNext() {
    }

    /**
     * Called after the child play has changed and the ticket has been switched to it.
     */
    protected abstract void onSaleTypeChanged(String childId);

    /**
     * Receives the right-menu position after the title text is updated and before the popup
     * closes.
     */
    protected abstract void onRightTypeChanged(int rightMenuIndex);

    /**
     * Must contain a GridRadioGroup with id saleType_grg, because initpop casts it and attaches a
     * listener without a null check.
     */
    protected abstract View customContentSaleType();

    /**
     * Must contain a ListView with id rightMenu_list, which receives the adapter.
     */
    protected abstract View customContentRightMenu();

    /**
     * Rows should be Strings, since case 1 and initpop cast getItem to String for the title.
     */
    protected abstract BaseAdapter customRightMenuAdapter();


    /**
     * 初始化子盟菜单
     */
    private void initpop() {
        // Full-width popup built only when the subclass returns content; saleType_grg stays null
        // otherwise.
        content_saleType = customContentSaleType();
        if (content_saleType != null) {
            saleType_grg = (GridRadioGroup) content_saleType.findViewById(R.id.saleType_grg);
            pop_saleType = new PopupWindow(content_saleType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The background drawable together with outside-touchable makes touches outside the
            // popup dismiss it.
            pop_saleType.setBackgroundDrawable(new BitmapDrawable());
            pop_saleType.setOutsideTouchable(true);// 设置在这些范围之外触碰popWindow就消失
            pop_saleType.setOnDismissListener(new PopupWindow.OnDismissListener() {// 这里是设置PopWindow消失之间的监听事件
                @Override
                public void onDismiss() {
                    // Records the dismissal time for the 300 ms guard and unchecks the title so
                    // checkbox and popup stay in step.
                    LAST_POP_TIME = System.currentTimeMillis();
                    resetTitleState();
                    if (pop_saleType != null && pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                }
            });

            // Selection changes are posted as message 0 rather than handled here, so they run
            // after other queued messages.
            saleType_grg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    Message msg = Message.obtain();
                    msg.arg1 = checkedId;
                    msg.obj = group;
                    msg.what = 0;
                    mgBaseHandler.sendMessage(msg);
                }
            });
        }

        /**
         * 选择投注范围的右上菜单
         */
        content_rightMenu = customContentRightMenu();
        if (content_rightMenu != null) {
            // The right menu popup is 142 dp wide, converted to pixels for the current screen.
            pop_rightMenu = new PopupWindow(content_rightMenu, DensityUtil.dip2px(mActivity, 142), ViewGroup.LayoutParams.WRAP_CONTENT);

            rightMenu = (ListView) content_rightMenu.findViewById(R.id.rightMenu_list);

            pop_rightMenu.setBackgroundDrawable(new BitmapDrawable());
            pop_rightMenu.setOutsideTouchable(true);
            pop_rightMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LAST_POP_TIME = System.currentTimeMillis();
                    resetRightTitleState();
                    if (pop_rightMenu != null && pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                }
            });

            // The subclass adapter is taken only when none is set yet, so a later initpop keeps
            // the first adapter.
            if (rightAdapter == null && customRightMenuAdapter() != null) {
                rightAdapter = customRightMenuAdapter();
            }

            if (rightAdapter != null) {
                rightMenu.setAdapter(rightAdapter);
                rightAdapter.notifyDataSetChanged();

                // The title shows the item at the default index 1, e.g. the second of
                // ["a","b","c"]; a shorter list leaves the title text unchanged.
                if (titleRightMenuIndex < rightAdapter.getCount()) {
                    String text = (String) rightAdapter.getItem(titleRightMenuIndex);
                    if (!TextUtils.isEmpty(text))
                        titleCbs[1].setText(text);
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including cancellation, sends message 4 and so resets the selection.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBundleExtra("BUNDLE") != null) {

                Bundle bundle = data.getBundleExtra("BUNDLE");

                // Only a serialized TicketBean is restored; a bundle without one also resets
                // through message 4.
                if (bundle.getSerializable("TICKET_BUNDLE") != null && bundle.getSerializable("TICKET_BUNDLE") instanceof TicketBean) {
                    isActivityResultIndex = bundle.getInt("POSITION");
                    ticket = (TicketBean) bundle.getSerializable("TICKET_BUNDLE");
                    // The restored ticket dictates the child play, and the lottery id is taken
                    // from App.order.
                    childId = ticket.getChildId();
                    lotteryId = String.valueOf(App.order.getLotteryId());
                    // Posted in order: 3 refreshes the notice for the restored ticket, then 2
                    // selects the matching child button.
                    mgBaseHandler.sendEmptyMessage(3);
                    mgBaseHandler.sendEmptyMessage(2);
                } else {
                    mgBaseHandler.sendEmptyMessage(4);
                }
            }
        } else {
            mgBaseHandler.sendEmptyMessage(4);
        }
    }


    /**
     * 初始化彩票
     *
     */
    @Override
    public void initTicket() {
        // With an empty lotteryId no ticket is built and the previous one, possibly null, stays.
        if (!TextUtils.isEmpty(lotteryId)) {
            ticket = TicketEngine.createTicketByLotteryId(lotteryId);
            ticket.setLotteryId(Integer.parseInt(lotteryId));
            ticket.setChildId(childId);
            ticket.setSalesType(salesType);
            // Every new ticket starts at 1 chip.
            ticket.setChips(1);
        }
    }

    /**
     * 重置彩票
     */
    @Override
    public void newTicket() {
        // Drops all cached per-play selections before the ticket is rebuilt; message 3 then only
        // refreshes the notice because obj is null.
        ticketCacheMap.clear();
        selectMGridView.clear();
        initTicket();
        mgBaseHandler.sendEmptyMessage(3);
    }

    /**
     * 设置可投盟
     *
     * @param salesType
     */
    @Override
    public void resetSalesType(String salesType) {
        // The sales type argument is not used; the ticket is rebuilt with the salesType field.
        customTicket();
    }

    @Override
    public void customTicket() {
        // Rebuilds the ticket, refreshes the notice and tells the subclass the child play again.
        initTicket();
        mgBaseHandler.sendEmptyMessage(3);
        onSaleTypeChanged(childId);
    }

    /**
     * 初始化当前彩票
     *
     */
    private void initCurrentTicket(String oldChildid, String nowChildid) {
        // Both ids must be non-empty, otherwise neither the cache nor the ticket changes.
        if (!TextUtils.isEmpty(oldChildid) && !TextUtils.isEmpty(nowChildid)) {
            // Copies each inner list, because lists restored below are the cached objects
            // themselves and would otherwise be changed along with the ticket.
            List<List<Integer>> list = new ArrayList<>();
            for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                ArrayList<Integer> listSub = new ArrayList<Integer>();
                for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                    listSub.add(ticket.getLotteryNums().get(i).get(j));
                }
                list.add(listSub);
            }
            // Example: leaving "1" with [[3,5]] for "2" with no cache stores {"1":[[3,5]]},
            // empties the ticket and sets child id "2".
            if (ticketCacheMap.containsKey(oldChildid) && ticketCacheMap.get(oldChildid) != null) {
                ticketCacheMap.get(oldChildid).clear();
                ticketCacheMap.get(oldChildid).addAll(list);
            } else ticketCacheMap.put(oldChildid, list);

            ticket.getLotteryNums().clear();

            ticket.setChildId(nowChildid);

            // A cached entry for the new id is appended; without one the ticket stays empty.
            if (ticketCacheMap.containsKey(nowChildid) && ticketCacheMap.get(nowChildid) != null) {
                ticket.getLotteryNums().addAll(ticketCacheMap.get(nowChildid));
            }
            // Refreshes the notice text for the switched ticket without storing grid numbers.
            mgBaseHandler.sendEmptyMessage(3);
        }
    }

    /**
     * 依据父类的注解填充变量值
     */
    public void assignAnnotationValues() {
        // Reads BaseBuyAnnotation from the concrete subclass; without it the three fields keep
        // their empty defaults.
        BaseBuyAnnotation annotation = getClass().getAnnotation(BaseBuyAnnotation.class);
        if (annotation != null) {
            lotteryId = annotation.lotteryId();
            salesType = annotation.salesType();
            childId = annotation.childId();
        }
    }

    /**
     * 重置玩法
     *
     */
    public void resetChildId(String childIdStr) {
        if (!TextUtils.isEmpty(childId) && childId.equals(childIdStr)) {
            childId = childIdStr;
        }

        // Posts message 2; its handler reads saleType_grg and childId directly instead of msg.obj.
        Message msg = mgBaseHandler.obtainMessage();
        msg.obj = saleType_grg;
        msg.what = 2;
        mgBaseHandler.sendMessage(msg);
    }

    /*
     * 取彩种编号
     */
    public String getLotteryId() {
        return lotteryId;
    }

    @Override
    public String replaceNoticeText(String templateStr, String[] dataStrs, String... replaceTags) {
        // Replaces each tag with the data string at the same index, e.g. "ISSUE期" with tags
        // {"ISSUE"} and data {"23"} gives "23期"; StringUtils.replaceEach throws
        // IllegalArgumentException when the two arrays differ in length.
        return StringUtils.replaceEach(templateStr, replaceTags, dataStrs);
    }

    /**
     * 右侧上期的adapter
     */
    @SuppressLint("ResourceAsColor")
    public class MenuAdapter extends CommonAdapter<String> {

        public MenuAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, final int position) {
            // The row at titleRightMenuIndex is drawn red and all others dark grey, so a new pick
            // shows after the list is redrawn.
            if (titleRightMenuIndex == position)
                holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.red_d72d16));
            else
                holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.black_4e4e4e));
            holder.setText(R.id.tv_date, item);

            // Hides the divider under the last row only.
            if (position == getCount() - 1) holder.setViewVisibility(R.id.line_view, View.INVISIBLE);
            else holder.setViewVisibility(R.id.line_view, View.VISIBLE);
            // A row click posts message 1 with its position, which updates the title, informs the
            // subclass and closes the popup.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msg = Message.obtain();
                    msg.arg1 = position;
                    msg.what = 1;
                    mgBaseHandler.sendMessage(msg);
                }
            });
        }

    }// END MenuAdapter
}
