/*
 * Base fragment for a lottery number-picking screen with a trend chart. It builds a title bar with
 * a sale-type dropdown and an optional right menu, puts a subclass-supplied selection view into
 * the main container, and keeps a TicketBean in step with the balls picked on the grid. Subclasses
 * supply the views, the menu adapter and their reactions to sale-type and menu changes through the
 * abstract hooks, and set lotteryId, salesType and childId with a BaseBuyAnnotation on their
 * class. UI events become messages on mgBaseHandler, whose codes 0, 1, 2, 3 and 174, plus a
 * catch-all, drive most ticket changes. The fragment also fetches the current issue, counts down
 * to its closing time, and then polls draw numbers until the previous issue's result appears.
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
import android.os.SystemClock;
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

public abstract class GraphBaseFragment extends BBaseFregment {

    public static final String TAG = GraphBaseFragment.class.getSimpleName();
    /**
     * Used both as the request code passed to submitData and as the msg.what that
     * onMessageReceived matches for the current-issue reply.
     */
    public static final int CURRENT_ISSUE = 74;
    /**
     * Template for the countdown text; update fills its ISSUE and TIME tags through
     * replaceNoticeText.
     */
    public static final String CURRENT_ISSUE_TEXT = App.res.getString(R.string.trend_timing_text);

    /**
     * Time of the last popup dismissal. The title checkbox listeners compare against it so that a
     * check arriving within 300 ms of a dismissal is undone instead of reopening the popup.
     */
    protected long LAST_POP_TIME;


    private PopupWindow pop_saleType;                                //选择type
    private GridRadioGroup saleType_grg;

    protected View content_saleType;
    protected View content_view;
    protected View content_rightMenu;

    protected RelativeLayout selectionRlayout;
    protected MGridView selectMGridView;
    protected CDialogs backDialog;

    private TextView mLeftBackTv;
    private CheckBox[] titleCbs = new CheckBox[2];

    private Button affirm_next_btn;

    private RelativeLayout parentContainer;
    protected TextView countdownTimetv;
    protected TextView not_available_tv;


    public static final String TRENDID = "columnSelectIndex";
    /**
     * One-based column being edited, for the Front3Directly and Front2Directly rules. Message 3
     * maps it to an index into the ticket's number lists.
     */
    protected int columnSelectIndex = 1;


    protected TicketBean ticket;

    private PopupWindow pop_rightMenu;
    private ListView rightMenu;
    /**
     * Position of the right-menu entry shown in the title. It defaults to 1, which is the second
     * adapter item. MenuAdapter highlights this row and message 1 updates it.
     */
    protected int titleRightMenuIndex = 1;

    /**
     * Maps each countdown TextView to its remaining milliseconds. A fresh map is built on every
     * successful current-issue reply.
     */
    protected Map<TextView, Long> mTimerMap;
    protected CTimerHelper timer;
    public CurrentDataBean currentIssue;
    private BaseAdapter rightAdapter;
    protected TextView notice_tv;


    /**
     * Request code that onActivityResult expects. Any other request code falls through to message
     * 4, which clears the selection.
     */
    protected final int REQUEST_CODE = 1001;
    protected String lotteryId = "";
    protected String salesType = "";
    protected String childId = "";
    public static final String CHILDID_TAG = "currentRuleId";
    /**
     * Holds only the last two characters of the server's issue string. It stays null until the
     * first successful reply, which changes how later replies are handled in onMessageReceived.
     */
    protected String currentIssueStr = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measures thread CPU time, not wall time, for the elapsed-time print at the end of
        // onCreate.
        long time0 = SystemClock.currentThreadTimeMillis();
        isFragmentCacheEnable = true;
        // Must run before initTicket and getCurrentIssue, because both need lotteryId from the
        // annotation.
        assignAnnotationValues();
        setContentView(R.layout.graph_base_main);
        // initView fills titleCbs and the other views, and initpop and initListener use them.
        // Changing this order leads to null views.
        initView();
        initFragment();
        // Creates content_saleType and content_rightMenu, which the two checks below depend on.
        initpop();
        if (content_saleType != null) {
            initPop_saleType();
        }
        if (content_rightMenu != null) {
            initPop_rightMenu();
        }
        initBottomLotterySelectVessel();
        initListener();
        // A child id passed in the fragment bundle overrides the annotation's value. It is read
        // before initTicket so that the ticket is created with it.
        if (getMyBundle() != null && getMyBundle().containsKey(CHILDID_TAG)) {
            childId = getMyBundle().getString(CHILDID_TAG);
        }
        initTicket();
        isExistNumericalSelection(childId);
        resetChildId(childId);

        // lotteryId must be numeric by now. Integer.parseInt throws NumberFormatException on an
        // empty or non-numeric string, and the field's default is empty.
        getCurrentIssue(Integer.parseInt(lotteryId));
        System.out.println("TAG elapsed_time [base onCreate]: " + (SystemClock.currentThreadTimeMillis() - time0));
    }


    //restores the cached number selection of the given child id into the ticket
    private void isExistNumericalSelection(String childIdStr) {
        if (fragment != null && fragment.ticketCacheMap.containsKey(childIdStr)) {
            ticketCacheMap = fragment.ticketCacheMap;
            if (ticketCacheMap.containsKey(childIdStr)) {
                if (ticketCacheMap.get(childIdStr) != null) {
                    ticket.getLotteryNums().addAll(ticketCacheMap.get(childIdStr));
                }
            }
        }
    }

    /**
     * Hook called from the draw-number poll once the last draw matches the issue before the
     * current one. It is empty here so subclasses can refresh their charts.
     */
    public void notifyViews() {
    }

    /**
     * 获取当前期次
     */
    private void getCurrentIssue(int LotteryId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("LotteryId", LotteryId);
        // The dialog flag is cleared because this request repeats: after failures and on every
        // countdown expiry.
        isShowclpDialog = false;
        submitData(CURRENT_ISSUE, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
    }


    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case CURRENT_ISSUE:
                currentIssue = (new Gson()).fromJson(msg.obj.toString(), CurrentDataBean.class);
                if (currentIssue != null) {
                    switch (currentIssue.Code) {
                        case 0:        //成功
                            mTimerMap = new HashMap<TextView, Long>();
                            // Remaining time is closing time minus server time, not device time,
                            // so a wrong device clock does not skew the countdown. For example, a
                            // closing time of 10:05:00 and a server time of 10:03:30 give 90000
                            // ms.
                            long time = AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.WareEndTime)
                                    - AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.ServerTime);
                            // currentIssueStr is still null on the first reply, so polling and the
                            // dialog only happen on later fetches, the ones triggered when a
                            // countdown reaches zero. At that point a new issue has opened.
                            if (time > 0 && !TextUtils.isEmpty(currentIssueStr)) {
                                mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                                if (!TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
                                    // Keeps the last two characters. For example, an issue of
                                    // "1234567" gives "67", so the dialog reports 66 as closed and
                                    // 67 as current. Integer.parseInt needs both characters to be
                                    // digits.
                                    currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());
                                    int issue = Integer.parseInt(currentIssueStr);
                                    updateDialog(String.valueOf(issue - 1) + "期已截止", "当前是" + String.valueOf(issue) + "期,投注时注意期次");
                                }

                            }
                            if (!TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
                                currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());

                            }
                            // The map is filled even when time is zero or negative. In that case
                            // the first timer tick refetches the issue right away.
                            mTimerMap.put(countdownTimetv, time);
                            //开启定时器
                            startTimer(mTimerMap, 1);

                            show(countdownTimetv);
                            break;
                        default:
                            // Any non-zero code, or a reply that fails to parse into a bean,
                            // retries the request at once without delay.
                            getCurrentIssue(Integer.parseInt(lotteryId));
                            break;
                    }
                } else {
                    getCurrentIssue(Integer.parseInt(lotteryId));
                }

                break;

            case 174:
                MessageBean dataMb = (new Gson()).fromJson(msg.obj.toString(), MessageBean.class);
                if (dataMb != null) {
                    switch (dataMb.getCode()) {
                        case 0://成功
                            // Only a success reply with a non-empty list is checked. A success
                            // reply with an empty list schedules no further poll, so polling stops
                            // there.
                            if (dataMb.DrawNumberList != null && dataMb.DrawNumberList.size() > 0) {
                                MessageBean item = dataMb.DrawNumberList.get(dataMb.DrawNumberList.size() - 1);
                                // The newest entry is the last in the list. It counts as drawn
                                // when its DrawNo equals the current issue minus one, for example
                                // 1234566 while the current issue is 1234567. Both strings must
                                // parse as int.
                                if (currentIssue != null && !TextUtils.isEmpty(item.DrawNo) && !TextUtils.isEmpty(currentIssue.Issue)
                                        && Integer.parseInt(item.DrawNo) == Integer.parseInt(currentIssue.Issue) - 1) {

                                    notifyViews();

                                } else {
                                    // Not drawn yet, so the request is repeated after
                                    // updataTimeIntervalUnit through mgBaseHandler case 174.
                                    mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                                }
                            }
                            break;
                        default:
                            mgBaseHandler.sendEmptyMessageDelayed(174, updataTimeIntervalUnit);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the middle title text from the chosen radio button. For lottery "165" the button tag
     * selects one of four fixed names, and any other tag falls back to the sum-value name. For
     * other lotteries the button's own text is used, unless it is blank.
     */
    private void updataTitileName(RadioButton rb) {
        switch (lotteryId) {
            case "165":
                switch (rb.getTag().toString().trim()) {
                    case "1":
                         titleCbs[0].setText("三同号");
                        break;
                    case "2":
                        titleCbs[0].setText("二同号");
                        break;
                    case "3":
                        titleCbs[0].setText("三不同号");
                        break;
                    case "4":
                        titleCbs[0].setText("二不同号");
                        break;
                    default:
                        titleCbs[0].setText("和值");
                        break;
                }

                break;
            default:
                if (!TextUtils.isEmpty(rb.getText().toString().trim())) {
                    titleCbs[0].setText(rb.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 开启计时器
     *
     * @param timerMap
     * @param mode
     */
    public void startTimer(final Map<TextView, Long> timerMap, final int mode) {
        // The observer captures the map passed at creation. Later mode-1 calls reuse the existing
        // timer with that first map, and a new map only takes effect after the timer has been
        // stopped and nulled, which happens when a countdown reaches zero.
        if (timer == null) {
            timer = new CTimerHelper(new CTimerHelper.TimerObserver() {
                @Override
                public void onUpdate() {
                    update(timerMap, mode);
                }
            });
        }
        if (1 == mode) {
            timer.start();
        } else {
            timer.stop();
            timer = null;
        }
    }

    /**
     * 定时器
     *
     * @param timerMap 文字和计数
     * @param mode     模式
     */
    public void update(Map<TextView, Long> timerMap, int mode) {
        // Called on each timer tick. Every call subtracts 1000 ms, so the text follows real time
        // only if ticks come once per second. For example, 90000 ms reaches zero after 90 ticks.
        if (timerMap != null) {
            Set<TextView> keySet = timerMap.keySet();
            for (TextView textView : keySet) {
                long time = timerMap.get(textView);
                // At zero the issue is fetched again, the closed-issue message is shown, and the
                // timer is stopped. The next successful reply then builds a new map and timer.
                if (time <= 0) {
                    getCurrentIssue(Integer.parseInt(lotteryId));
                    textView.setText("当前期次已截止，请等待下一期！");
                    timerMap.remove(textView);
                    timerMap = null;
                    startTimer(timerMap, 0);
                } else {
                    // Fills the template's ISSUE tag with the two-digit issue and its TIME tag
                    // with the remaining time formatted by AppUtils.getDifference.
                    String text = replaceNoticeText(CURRENT_ISSUE_TEXT, new String[]{currentIssueStr, AppUtils.getDifference(time)}, "ISSUE", "TIME");
                    if (!TextUtils.isEmpty(text)) {
                        textView.setText(Html.fromHtml(text));
                    }
                    timerMap.put(textView, time - 1000);
                }
            }
        }
    }

    /**
     * Shows the right title checkbox and makes it toggle pop_rightMenu. initpop must have created
     * the popup first, which onCreate ensures by checking content_rightMenu.
     */
    private void initPop_rightMenu() {
        titleCbs[1].setEnabled(true);
        titleCbs[1].setVisibility(View.VISIBLE);
        titleCbs[1].setBackgroundResource(R.drawable.shape_notice_titile_right);
        titleCbs[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        int width = AppUtils.getScreenWidth(mActivity);
                        int height = AppUtils.getDisplayHeight(mActivity);
                        // Shifts the popup left by 5% of the screen width and up by one thousandth
                        // of the height. On a 1080 by 1920 screen that is -54 px and -1 px,
                        // because integer division truncates -1.92 to -1.
                        pop_rightMenu.showAsDropDown(buttonView, -width * 5 / 100, height * -1 / 1000);
                    } else {
                        // The popup was dismissed less than 300 ms ago, most likely by this same
                        // touch, so the box is unchecked instead of reopening it.
                        resetRightTitleState();
                    }
                } else {
                    if (pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Enables the middle title checkbox, adds a dropdown arrow to it, and makes checking it open
     * pop_saleType, with the same 300 ms guard as the right menu.
     */
    private void initPop_saleType() {
        titleCbs[0].setEnabled(true);

        Drawable drawable_right = getResources().getDrawable(R.drawable.title_nav_cb_drawable_right);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the drawable's
        // minimum size is used.
        drawable_right.setBounds(0, 0, drawable_right.getMinimumWidth(), drawable_right.getMinimumHeight());
        titleCbs[0].setCompoundDrawables(null, null, drawable_right, null);

        titleCbs[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (System.currentTimeMillis() - LAST_POP_TIME > 300) {
                        pop_saleType.showAsDropDown(buttonView, 0, 0);
                    } else {
                        resetTitleState();
                    }
                } else {
                    if (pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void resetTitleState() {
        titleCbs[0].setChecked(false);
    }

    public void resetRightTitleState() {
        titleCbs[1].setChecked(false);
    }

    public void hideRightMenu() {
        hide(titleCbs[1]);
    }

    public void showRightMenu() {
        show(titleCbs[1]);
    }

    /**
     * Replaces the grid's selected balls with currentList, or just clears them when the list is
     * null or empty, and redraws the grid in both cases.
     */
    protected void resetSelect(List<Integer> currentList) {
        selectMGridView.getRuleSelectedBalls().clear();
        if (currentList != null && currentList.size() != 0) {
            selectMGridView.getRuleSelectedBalls().addAll(currentList);
            selectMGridView.notifyDataSetChanged();
        } else {
            selectMGridView.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭计时器
        startTimer(null, 0);
        if (currentIssueStr != null) {
            currentIssueStr = null;
        }
        // Removes every child of the root view's parent, not just the root view, so the root view
        // can be reattached elsewhere.
        if (mView != null) {
            if (mView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mView.getParent();
                parent.removeAllViews();
            }
        }
    }

    protected void changeTag(String salesType) {
        onSaleTypeChanged(salesType);
    }

    private void initListener() {

        mLeftBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
            @Override
            public void onMyBackPressed() {
                onBack();
            }
        });
        affirm_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okNext();
            }
        });

        // Finger-up on the grid sends the picked balls as message 3, which writes them into the
        // ticket on the main thread.
        selectMGridView.setNumActionUpListener(new MGridView.NumActionUpListener() {
            @Override
            public void onActionUp(List<Integer> ruleSelectedBalls) {
                Message msg = Message.obtain();
                msg.obj = ruleSelectedBalls;
                msg.what = 3;
                mgBaseHandler.sendMessage(msg);

            }
        });
    }

    private void initView() {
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

        // When the subclass returns no selection view, the layout's default children of
        // parentContainer are kept.
        content_view = customSelectionView();
        if (content_view != null) {
            parentContainer.removeAllViews();
            parentContainer.addView(content_view);
        }
        setImageLeft(mLeftBackTv, R.drawable.base_titile_backe);
    }

    /**
     * A resId of 0 hides the TextView. Any other resource becomes its left drawable, sized to its
     * minimum width and height.
     */
    public void setImageLeft(TextView iv, int resId) {
        if (resId == 0)
            iv.setVisibility(View.GONE);
        else {
            iv.setVisibility(View.VISIBLE);
            Drawable mDrawable = App.res.getDrawable(resId);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            iv.setCompoundDrawables(mDrawable, null, null, null);
        }
    }

    /**
     * Hook for the confirm button. It is empty here, and subclasses override it.
     */
    protected void okNext() {
    }


    /**
     * Creates the sale-type and right-menu popups from the subclass views. Either popup is left
     * null when its view is null, and the title checkbox listeners assume their popup exists.
     */
    private void initpop() {
        content_saleType = customContentSaleType();
        if (content_saleType != null) {
            saleType_grg = (GridRadioGroup) content_saleType.findViewById(R.id.saleType_grg);
            //选子类型的pop
            pop_saleType = new PopupWindow(content_saleType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set together with outside-touchable and focusable so that
            // outside touches and the back key dismiss the popup.
            pop_saleType.setBackgroundDrawable(new BitmapDrawable());
            pop_saleType.setOutsideTouchable(true);
            pop_saleType.setFocusable(true);
            pop_saleType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Records the dismissal time for the 300 ms guard and unchecks the title box,
                    // so the box always mirrors the popup state.
                    LAST_POP_TIME = System.currentTimeMillis();
                    resetTitleState();
                    if (pop_saleType != null && pop_saleType.isShowing()) {
                        pop_saleType.dismiss();
                    }
                }
            });
            //子类型的监听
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
        content_rightMenu = customContentRightMenu();
        if (content_rightMenu != null) {
            // The right menu is a fixed 142 dp wide, converted to pixels for the current screen
            // density.
            pop_rightMenu = new PopupWindow(content_rightMenu, DensityUtil.dip2px(mActivity, 142), ViewGroup.LayoutParams.WRAP_CONTENT);
            rightMenu = (ListView) content_rightMenu.findViewById(R.id.rightMenu_list);
            pop_rightMenu.setBackgroundDrawable(new BitmapDrawable());
            pop_rightMenu.setOutsideTouchable(true);
            pop_rightMenu.setFocusable(true);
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
            // The adapter is built only once. Later calls keep the first instance.
            if (rightAdapter == null && customRightMenuAdapter() != null) {
                rightAdapter = customRightMenuAdapter();
            }

            if (rightAdapter != null) {
                rightMenu.setAdapter(rightAdapter);
                rightAdapter.notifyDataSetChanged();
                if (titleRightMenuIndex < rightAdapter.getCount()) {
                    // The adapter's items must be Strings for this cast. The title shows the entry
                    // at titleRightMenuIndex only when that index is within the adapter's count.
                    String text = (String) rightAdapter.getItem(titleRightMenuIndex);
                    if (!TextUtils.isEmpty(text)) {
                        titleCbs[1].setText(text);
                    }
                }
            }
        }
    }


    protected abstract View customContentSaleType();

    protected abstract View customContentRightMenu();

    protected abstract View customSelectionView();

    protected abstract BaseAdapter customRightMenuAdapter();

    protected abstract void initBottomLotterySelectVessel();

    protected abstract void onBack();

    /**
     * Position returned with an edited ticket. It stays -1 until onActivityResult receives a valid
     * ticket.
     */
    protected int isActivityResultIndex = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for this request code that carries a TicketBean replaces the current ticket.
        // Message 3 then refreshes the notice, because its obj is null, and message 2 selects the
        // radio button that matches the ticket's child id.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBundleExtra("BUNDLE") != null) {
                Bundle bundle = data.getBundleExtra("BUNDLE");
                if (bundle.getSerializable("TICKET_BUNDLE") != null && bundle.getSerializable("TICKET_BUNDLE") instanceof TicketBean) {
                    isActivityResultIndex = bundle.getInt("POSITION");
                    ticket = (TicketBean) bundle.getSerializable("TICKET_BUNDLE");
                    childId = ticket.getChildId();
                    lotteryId = App.order.getLotteryId() + "";

                    mgBaseHandler.sendEmptyMessage(3);
                    mgBaseHandler.sendEmptyMessage(2);
                } else {
                    // A bundle without a ticket sends message 4, which lands in mgBaseHandler's
                    // default branch and clears the cache, the ticket numbers and the grid.
                    mgBaseHandler.sendEmptyMessage(4);
                }
            }
        } else {
            mgBaseHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void initTicket() {
        // With an empty lotteryId no ticket is made and the field keeps its previous value, which
        // may be null.
        if (!TextUtils.isEmpty(lotteryId)) {
            ticket = TicketEngine.createTicketByLotteryId(lotteryId);
            ticket.setLotteryId(Integer.parseInt(lotteryId));
            ticket.setChildId(childId);
            ticket.setSalesType(salesType);
            // Every new ticket starts with a chip count of 1.
            ticket.setChips(1);
        }
    }

    @Override
    public void newTicket() {
        // Clears the cached selections of every child id as well, so switching sale types
        // afterwards restores nothing.
        ticketCacheMap.clear();
        selectMGridView.clear();
        initTicket();
        mgBaseHandler.sendEmptyMessage(3);
    }

    @Override
    public void resetSalesType(String salesType) {
        // The salesType argument is ignored. The ticket is rebuilt from the fields, and subclasses
        // are notified with the current childId.
        customTicket();
    }

    @Override
    public void customTicket() {
        initTicket();
        mgBaseHandler.sendEmptyMessage(3);
        onSaleTypeChanged(childId);
    }


    /**
     * Saves a copy of the ticket's numbers under oldChildid, then loads whatever is cached for
     * nowChildid into the ticket. The restored inner lists are the cached ones themselves, so
     * later clear and addAll calls in message 3 also change the cache. Nothing happens if either
     * id is empty.
     */
    private void initCurrentTicket(String oldChildid, String nowChildid) {
        if (!TextUtils.isEmpty(oldChildid) && !TextUtils.isEmpty(nowChildid)) {
            List<List<Integer>> list = new ArrayList();
            for (int i = 0; i < ticket.getLotteryNums().size(); i++) {
                ArrayList<Integer> listSub = new ArrayList<Integer>();
                for (int j = 0; j < ticket.getLotteryNums().get(i).size(); j++) {
                    listSub.add(ticket.getLotteryNums().get(i).get(j));
                }
                list.add(listSub);
            }
            // An existing cache entry is refilled in place rather than replaced, so any holder of
            // that list object sees the new contents.
            if (ticketCacheMap.containsKey(oldChildid) && ticketCacheMap.get(oldChildid) != null) {
                ticketCacheMap.get(oldChildid).clear();
                ticketCacheMap.get(oldChildid).addAll(list);
            } else {
                ticketCacheMap.put(oldChildid, list);
            }

            ticket.getLotteryNums().clear();
            ticket.setChildId(nowChildid);
            if (ticketCacheMap.containsKey(nowChildid) && ticketCacheMap.get(nowChildid) != null) {
                ticket.getLotteryNums().addAll(ticketCacheMap.get(nowChildid));
            }
            mgBaseHandler.sendEmptyMessage(3);
        }
    }

    public void assignAnnotationValues() {
        // Reads the annotation from the runtime subclass. Without it, lotteryId, salesType and
        // childId keep their defaults, which are empty unless set earlier.
        BaseBuyAnnotation mfootball = getClass().getAnnotation(BaseBuyAnnotation.class);
        if (mfootball != null) {
            lotteryId = mfootball.lotteryId();
            salesType = mfootball.salesType();
            childId = mfootball.childId();
        }
    }

    public void resetChildId(String childIdStr) {
        if (!TextUtils.isEmpty(childId) && childId.equals(childIdStr)) {
            childId = childIdStr;
        }

        // Posting message 2 means the radio button matching childId is selected only after
        // onCreate returns and the handler runs.
        Message msg = mgBaseHandler.obtainMessage();
        msg.obj = saleType_grg;
        msg.what = 2;
        mgBaseHandler.sendMessage(msg);

    }

    protected abstract void onSaleTypeChanged(String childIdStr);

    protected abstract void onRightTypeChanged(int titleRightMenuIndex);

    public String getLotteryId() {
        return lotteryId;
    }


    @SuppressLint("HandlerLeak")
    private Handler mgBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            List<List<Integer>> lotteryNums = ticket.getLotteryNums();
            switch (msg.what) {
                case 0:
                    if (pop_saleType.isShowing())
                        pop_saleType.dismiss();
                    resetTitleState();
                    RadioGroup group = (RadioGroup) msg.obj;
                    int checkedId = msg.arg1;
                    // A repeated check of the same id does nothing. An id of 0 is replaced by the
                    // group's current id before the button is looked up.
                    if (saleType_grg.getCurrentCheckedId() != checkedId) {
                        if (checkedId == 0)
                            checkedId = saleType_grg.getCurrentCheckedId();
                        saleType_grg.setCurrentCheckedId(checkedId);
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (rb != null) {
                            updataTitileName(rb);
                            // Must run before childId is overwritten, so the old id's selection is
                            // saved under the old id.
                            initCurrentTicket(childId, rb.getTag().toString());
                            childId = rb.getTag().toString();
                            if (!StringUtils.isBlank(childId)) {
                                ticket.setChildId(childId);
                            }
                            onSaleTypeChanged(childId);
                        }
                    }
                    break;
                case 1:
                    // arg1 is the clicked row position sent by MenuAdapter. The title text changes
                    // only when the position is within the adapter's count, but the subclass hook
                    // is called either way.
                    titleRightMenuIndex = msg.arg1;
                    if (rightAdapter != null && titleRightMenuIndex < rightAdapter.getCount()) {
                        String text = (String) rightAdapter.getItem(titleRightMenuIndex);
                        if (!TextUtils.isEmpty(text)) {
                            titleCbs[1].setText(text);
                        }
                    }
                    onRightTypeChanged(titleRightMenuIndex);
                    if (pop_rightMenu != null && pop_rightMenu.isShowing()) {
                        pop_rightMenu.dismiss();
                    }
                    break;
                case 2:    //多张彩票进行付好值
                    // Finds the radio button whose tag equals childId. Because old and new ids are
                    // the same here, initCurrentTicket re-caches the current numbers and reloads
                    // them from the cache.
                    if (saleType_grg != null && !StringUtils.isBlank(childId)) {
                        RadioButton rb = (RadioButton) saleType_grg.findViewWithTag(childId);
                        if (rb != null) {
                            initCurrentTicket(childId, rb.getTag().toString());
                            childId = rb.getTag().toString();
                            if (!StringUtils.isBlank(childId)) {
                                ticket.setChildId(childId);
                            }
                            updataTitileName(rb);
                            saleType_grg.setCurrentCheckedByTag(childId);
                            onSaleTypeChanged(childId);
                        }
                    }
                    break;
                case 3:
                    // A null obj comes from sendEmptyMessage calls. It skips the number update and
                    // only refreshes the notice below.
                    if (msg.obj != null) {
                        int tempPosition;
                        switch (childId) {
                            case "Front3Directly":
                                // The position-based rules keep one list per column, padded to the
                                // needed count. For example, columnSelectIndex 2 with picks [3, 5]
                                // on an empty ticket gives [[], [3, 5], []].
                                if (lotteryNums.size() < 3) {//判断lotteryNums是否有存有3个位置的数据
                                    for (int i = lotteryNums.size(); i < 3; i++) {
                                        lotteryNums.add(new ArrayList<Integer>());
                                    }
                                }
                                // Column 1 maps to index 0, column 2 to index 1, and any other
                                // value, including 3, to index 2.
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
                            case "Front2Directly":
                                if (lotteryNums.size() < 2) {//判断lotteryNums是否有存有2个位置的数据
                                    for (int i = lotteryNums.size(); i < 2; i++) {
                                        lotteryNums.add(new ArrayList<Integer>());
                                    }
                                }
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

                            default:
                                // Rules without positions keep a single list, so the ticket's
                                // numbers become just this selection.
                                lotteryNums.clear();
                                lotteryNums.add((ArrayList<Integer>) msg.obj);
                                break;
                        }
                    }
                    // The ticket's trend notice is shown as HTML, and the notice view is hidden
                    // when the notice is empty.
                    String noticeText = ticket.getTrendNotice(2);
                    if (!TextUtils.isEmpty(noticeText)) {
                        notice_tv.setText(Html.fromHtml(noticeText));
                        show(notice_tv);
                    } else {
                        notice_tv.setText("");
                        hide(notice_tv);
                    }
                    break;
                case 174:
                    // Asks for the latest two draws of the current rule. The reply comes back to
                    // onMessageReceived under code 174.
                    postParms = new HashMap<String, Object>();
                    postParms.put("Rule", childId);
                    postParms.put("Count", 2);
                    submitData(174, GloableParams.GET_DRAWNUMBER, postParms);
                    break;
                default:
                    // Reached by code 4 and any other unmatched code. It resets the cache, the
                    // ticket numbers and the grid, then refreshes the notice.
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
        }
    };

    @Override
    public String replaceNoticeText(String templateStr, String[] dataStrs, String
            ... replaceTags) {
        // Replaces each tag with the value at the same index. StringUtils.replaceEach throws
        // IllegalArgumentException when the two arrays differ in length. For example, tags ISSUE
        // and TIME with values "67" and "00:01:30" turn "ISSUE TIME" into "67 00:01:30".
        return StringUtils.replaceEach(templateStr, replaceTags, dataStrs);
    }

    @SuppressLint("ResourceAsColor")
    public class MenuAdapter extends CommonAdapter<String> {

        public MenuAdapter(Context context, List<String> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, String item, final int position) {
            if (titleRightMenuIndex == position) {
                holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.red_d72d16));
            } else {
                holder.setTextColor(R.id.tv_date, mActivity.getResources().getColor(R.color.black_4e4e4e));
            }
            holder.setText(R.id.tv_date, item);
            // The last row hides its divider as INVISIBLE, not GONE, so all rows keep the same
            // height.
            if (position == getCount() - 1) {
                holder.setViewVisibility(R.id.line_view, View.INVISIBLE);
            } else {
                holder.setViewVisibility(R.id.line_view, View.VISIBLE);
            }
            //监听
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is final so the listener sends the row it was bound to. Because
                    // views are reused, the listener is set again on every convert call.
                    Message msg = Message.obtain();
                    msg.arg1 = position;
                    msg.what = 1;
                    mgBaseHandler.sendMessage(msg);
                }
            });
        }
    }

}
