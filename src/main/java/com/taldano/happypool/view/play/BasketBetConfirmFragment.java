/*
 * Drives a basketball bet confirmation screen: it lists the chosen matches, lets the user pick a
 * pass mode and a multiple, optionally applies a red packet, and submits the bet. Selection state
 * lives in the inherited confirmList and checkedMatchList. Pass mode state is index strings into
 * singlePasses or mixPasses. calculateData turns those indexes into a chip count and totalMoney
 * (chips × multiple × 2), and calculateBonus turns them into a min/max bonus range scaled by the
 * multiple. Recalculation runs either inline or on a worker thread that posts message 0 to
 * betHandler, which then calls onKeyBordChanged and flushUI. Network calls go through submitData
 * with request code 1 for the bet and 2 for red packets, and both replies arrive in
 * onMessageReceived.
 */
package com.taldano.happypool.view.play;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.Game;
import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.RedBean;
import com.taldano.happypool.bean.RedInfo;
import com.taldano.happypool.bean.enumbean.BasketBallPMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.CalCulate;
import com.taldano.happypool.utils.ComparatorMatch;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.GGBaseAdapter;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.customview.GGBasketBallMCNPopupWindow;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MultiControllView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.buy.BasketBallBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.raldalix.caclbonus.Request;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Screen fragment that confirms the bet and handles its own clicks. The match selections it edits
 * belong to the inherited lists, so clearing them here also clears what the selection screen sees.
 */
public class BasketBetConfirmFragment extends BasketBallBaseFragment implements View.OnClickListener, BetResponseCode {

    private static final String TAG = "竞蓝投注页面";
    private BasketballConfirmAdapter listAdapter;
    private ListView lv_basketball_bat_confirm;
    private MultiControllView mul_view;
    private TextView tv_money, tv_bounds_range;
    private TextView tv_time_count, tv_mcn, tv_continue_bet, tv_notice;
    private Drawable shrink_red_up, shrink_red_down;
    /**
     * Bonus range strings, already multiplied by the current multiple and formatted to two
     * decimals by calculateBonus; they are read by flushUI and initView.
     */
    private String minBonus, maxBonus;
    /**
     * Last pass mode label written to tv_mcn; the popup dismiss listener restores it after the
     * label was switched to the collapse text.
     */
    private String mcnTextString;
    /**
     * Chooses which option list the index strings resolve against: singlePasses when true,
     * mixPasses when false.
     */
    private boolean isSingleMode;
    /**
     * The index list last handed to calculateData; flushUI builds the pass mode label from it. It
     * can be the same list object as passModeListIndex, so clearing one empties the other.
     */
    private List<String> indexes;
    private List<BasketBallPMEnum> singlePasses;
    /**
     * Mixed pass options for the current match count; only built when the pass mode popup opens.
     */
    private List<BasketBallPMEnum> mixPasses;
    /**
     * Selected pass mode positions as decimal strings, such as "1", used as indexes into
     * singlePasses or mixPasses.
     */
    private List<String> passModeListIndex;
    private GGBasketBallMCNPopupWindow window;
    /**
     * Bet amount computed as chips × multiple × 2. For example, 3 chips at multiple 5 gives 30. It
     * is also sent with the bet and compared with 200 in gotoPay.
     */
    private int totalMoney;
    private TextView tv_consumer21;
    private GGPopupWindow hbwindow;
    /**
     * Red packets returned for request code 2; the red packet button only opens its popup when
     * this list is non-empty.
     */
    private List<RedInfo> redDates;
    private Button btRedPacket;
    private GGDialog dialogEdit;
    private LinearLayout noticeLayout;
    /**
     * Number of bet combinations for the current matches and pass mode, as counted by
     * BasketBallBetHelper.calculateChips.
     */
    private int chips = 0;
    /**
     * Defaults to 1 and becomes 0 when RuleIdEnmu.checkoutLottery accepts the current account. It
     * is sent with both the red packet request and the bet request, and it picks the confirm
     * button text.
     */
    private int IsO2O = 1;
    /**
     * Default position pre-selected in the pass mode popup: match count minus 2, capped at 6. For
     * example, 4 matches give 2 and 9 matches give 6.
     */
    private int singleCatch = -1;

    private ImageView iv_pull;
    AccountInfoModifyHelper helper;
    /**
     * FoundId of the chosen red packet, or empty after the user deselects; passed into the bet
     * request parameters.
     */
    private String fundId;

    /**
     * Handler bound to the looper of the thread that builds the fragment. The worker threads in
     * onCreate and matchClicked post through it, so view updates happen on that thread rather than
     * the worker.
     */
    private Handler betHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("vhawk", "handler 收到消息");
            switch (msg.what) {
                // Sent by multiple edits and after background recalculation finishes;
                // onKeyBordChanged recomputes money and bonus and then redraws.
                case 0: // 倍数变化
                    onKeyBordChanged();
                    break;
                case 1:
                    flushUI();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Position of the chosen red packet in redDates, or -1 for none; handed to the red packet
     * popup so it can show the current choice.
     */
    int mRedindex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment cached while the selection is alive; clearCatch turns this off once
        // the selection is thrown away.
        isFragmentCacheEnable = true;
        setContentView(R.layout.basketball_bet_confirm_fragment);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView must run before setOnClickListener, because it creates the popup window,
        // tv_mcn, btRedPacket and the footer's tv_consumer21 that the listeners are attached to.
        initView();
        setOnClickListener();
        // Looks up the account off the calling thread to decide the confirm button text, then
        // posts the text change back through betHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo account = helper.queryCurrentAccount();
                IsO2O = 1;
                if (account != null) {
                    if (RuleIdEnmu.checkoutLottery(Integer.parseInt(lotteryId),
                            account)) {
                        IsO2O = 0;
                    }
                }
                // Snapshot of the value computed on this thread, so the posted runnable does not
                // depend on what getData later writes into the shared field.
                final int o2o = IsO2O;
                betHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (o2o == 0) {
                            ((Button) findViewById(R.id.bt_confirm))
                                    .setText(getString(R.string.affirm_buynext_btn_text));
                        } else {
                            ((Button) findViewById(R.id.bt_confirm))
                                    .setText(getString(R.string.affirm_next_btn_text));
                        }
                    }
                });
            }
        }).start();
        // Runs right after the thread starts, on the calling thread; it repeats the account check
        // because it needs IsO2O as a request parameter.
        getData();
    }

    private void getData() {
        // Cleared here for the red packet request; payConfirm sets it to true before the bet
        // request.
        isShowclpDialog = false;
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        AccountInfo account = helper.queryCurrentAccount();
        IsO2O = 1;
        if (account != null) {
            if (RuleIdEnmu.checkoutLottery(Integer.parseInt(lotteryId), account)) {
                IsO2O = 0;
            }
        }
        params.put("IsO2O", IsO2O);
        // Request code 2 routes the reply to the red packet branch of onMessageReceived.
        submitData(2, GloableParams.ACCOUNT_WEBAPI_URL
                + "api/UserCenter/GetAvailableHb2", params);
    }

    @Override
    protected void flushUI() {

        listAdapter.notifyDataSetChanged(); // 列表更新
        tv_continue_bet.setText("继续选择比赛(已选" + checkedMatchList.size() + "场)");

        if (checkedMatchList.size() > 1) {
            totalMoney = mul_view.getMul() * chips * 2;
            tv_money.setText(totalMoney + "");
            String s = checkedMatchList.get(0).MatchIssue;
            String time = checkedMatchList.get(0).StopTimeString;
            String year = checkedMatchList.get(0).Game.TrueDayForMatchUnderTime;
            String stopTime = year + "  " + time;
            stopTime = "截止投注时间: " + stopTime;
            SpannableString style = new SpannableString(stopTime);
            // Colours everything after the first colon red and everything before it gray. The
            // colon itself falls in neither span because both ranges are exclusive at that index.
            style.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.title_red)), stopTime.indexOf(":") + 1,
                    stopTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(
                    new ForegroundColorSpan(getResources().getColor(
                            R.color.gray_a7a7a7)), 0, stopTime.indexOf(":"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_time_count.setText(style);
            tv_bounds_range.setText("奖金范围:" + minBonus + "~" + maxBonus);
            if (isSingleMode) { // 单场
                String mcnText = "";
                // When no indexes are set, the previous mcnTextString is reused unchanged.
                if (indexes.size() > 0) {
                    for (String indexStr : indexes) {
                        int index = Integer.parseInt(indexStr);
                        BasketBallPMEnum pmEnum = singlePasses.get(index);
                        mcnText += (pmEnum.getCname() + ",");
                    }
                    // Drops the trailing comma from the joined names. For example, indexes "0" and
                    // "2" give "name0,name2".
                    mcnText = mcnText.substring(0, mcnText.lastIndexOf(","));
                    mcnTextString = mcnText;
                }
                setMCNText(mcnTextString);
            } else { // 多串
                if (indexes.size() > 0) {
                    // Mixed mode uses only the first index, and the bounds check keeps a stale
                    // index from throwing when mixPasses is shorter.
                    int index = Integer.parseInt(indexes.get(0));
                    if (mixPasses.size() > index) {
                        BasketBallPMEnum mBasketBallPMEnum = mixPasses
                                .get(index);
                        mcnTextString = mBasketBallPMEnum.getCname();
                    }
                }
                setMCNText(mcnTextString);
            }
        } else { // 零选后竞彩场次判断
            try {
                mul_view.getMul();
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalMoney = 0;
            tv_money.setText(totalMoney + "");
            // Placeholder label shown when fewer than two matches are selected.
            mcnTextString = "过关方式";
            setMCNText(mcnTextString);
            if (checkedMatchList.size() > 0) {
                String time = checkedMatchList.get(0).StopTimeString;
                String year = checkedMatchList.get(0).Game.TrueDayForMatchUnderTime;
                String stopTime = year + "  " + time;
                stopTime = "截止投注时间: " + stopTime;
                SpannableString style = new SpannableString(stopTime);
                style.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.title_red)), stopTime.indexOf(":") + 1,
                        stopTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_time_count.setText(style);
                // Only this branch updates the stop time; with zero matches the old text stays on
                // screen.
                tv_bounds_range.setText("奖金范围:" + minBonus + "~" + maxBonus);
            }
        }
    }

    /**
     * While the pass mode popup is open, shows the collapse text with the up arrow. Otherwise it
     * shows the given label, keeping the old text when the label is blank, with the down arrow.
     */
    private void setMCNText(String mcnText) {

        if (window != null && window.isShowing()) {
            tv_mcn.setText("收起");
            tv_mcn.setCompoundDrawables(null, null, shrink_red_up, null);
        } else {
            if (!StringUtils.isBlank(mcnText)) {
                tv_mcn.setText(mcnText);
            }
            tv_mcn.setCompoundDrawables(null, null, shrink_red_down, null);
        }
    }

    @Override
    protected void matchClicked(int poisition) {
        LogUtil.i("vhawk", "matchClicked");
        if (poisition == -1) { // 确认结束页面返回,根据场次逻辑
            if (passModeListIndex == null || passModeListIndex.size() == 0) {
                passModeListIndex = new ArrayList<String>();
            }
            // Every path here resets to single pass mode; a mixed mode chosen earlier is dropped.
            isSingleMode = true; // 恒为单关
            passModeListIndex.clear();
            if (checkedMatchList.size() > 1) {
                if (checkedMatchList.size() < 8) { // 根据场次确定默认方式
                    passModeListIndex.add("" + (checkedMatchList.size() - 2));
                    singleCatch = checkedMatchList.size() - 2;
                } else { // 八场及以上默认取第7种过关方式
                    passModeListIndex.add("6");
                    singleCatch = 6;
                }
                // Reads singlePasses at the new index, so singlePasses must already hold options
                // for at least that many positions.
                passmodeChanged(); // 恒为单关
                tv_mcn.setClickable(true);
            } else if (checkedMatchList.size() == 1) {
                tv_mcn.setClickable(false);
                tv_mcn.setText("过关方式");
                LogUtil.i("vhawk", "仅剩一场比赛");
                passModeListIndex.clear();
            } else if (checkedMatchList.size() == 0) {
                // No matches left, so the selection is wiped and the screen closes without
                // recalculating.
                clearCatch();
                finish();
                return;
            }
        } else if (isConfirmListChaneged) { // 对阵场次发生变化
            if (passModeListIndex == null || passModeListIndex.size() == 0) {
                passModeListIndex = new ArrayList<String>();
                isSingleMode = true; // 恒为单关
            } else {
                isSingleMode = true;
                passModeListIndex.clear();
            }
            if (checkedMatchList.size() > 1) {
                LogUtil.i("vhawk",
                        "checkedMatchList.size() = " + checkedMatchList.size());
                if (checkedMatchList.size() < 8) {
                    passModeListIndex.add("" + (checkedMatchList.size() - 2));
                    singleCatch = checkedMatchList.size() - 2;
                } else {
                    passModeListIndex.add("6");
                    singleCatch = 6;
                }
                tv_mcn.setClickable(true);
                LogUtil.i("vhawk", "tv_mcn可点击");
            } else if (checkedMatchList.size() == 1) {
                LogUtil.i("vhawk", "仅剩一场比赛");
                passModeListIndex.clear();
                tv_mcn.setClickable(false);
                // With one match no pass mode exists, so this returns before passmodeChanged and
                // before any recalculation.
                return; // 仅剩一场不执行
            } else if (checkedMatchList.size() == 0) {
                tv_money.setText("0");
                mcnTextString = "过关方式";
                setMCNText(mcnTextString);
                passModeListIndex.clear();
                tv_mcn.setClickable(false);
            }
            LogUtil.i("vhawk", "对阵场次发生变化 ");
            passmodeChanged();
        } else { // 倍数变化
            // On a multiple change, an existing pass mode selection is kept; defaults are only
            // filled in when none exists.
            if (passModeListIndex == null || passModeListIndex.size() == 0) {
                passModeListIndex = new ArrayList<String>();
                if (checkedMatchList.size() > 1) {
                    LogUtil.i("vhawk",
                            "checkedMatchList.size() = "
                                    + checkedMatchList.size());
                    if (checkedMatchList.size() < 8) {
                        passModeListIndex.add(""
                                + (checkedMatchList.size() - 2));
                    } else {
                        passModeListIndex.add("6");
                    }
                    tv_mcn.setClickable(true);
                } else {
					/* 仅剩一场暂时不执行 */
                    LogUtil.i("vhawk",
                            "checkedMatchList.size() = "
                                    + checkedMatchList.size());
                    tv_money.setText("0");
                    // Fewer than two matches cannot be bet, so money shows 0 and no recalculation
                    // runs.
                    return;
                }
            }
        }
		/* 倍数变化，计算赔率、和总金额 */
        if (checkedMatchList.size() > 1) {
            // The multiple is read here on the calling thread, because the worker thread below
            // only receives the number.
            final int multipal = mul_view.getMul();
            new Thread() {
                @Override
                public void run() {
                    // calculateBonus reads passModeListIndex and isSingleMode, which are already
                    // set above. calculateData then recounts chips, and message 0 redraws with the
                    // new values.
                    calculateBonus(multipal); // 计算奖金
                    calculateData(isSingleMode, passModeListIndex);
                    betHandler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    /**
     * Updates the label from the first selected single pass index; it does nothing with fewer than
     * two matches.
     */
    private void passmodeChanged() {
        if (checkedMatchList.size() > 1) {
            BasketBallPMEnum pmEnum = singlePasses.get(Integer
                    .parseInt(passModeListIndex.get(0)));
            mcnTextString = pmEnum.getCname();
            setMCNText(mcnTextString);
        }
    }

    @Override
    protected void onLeftIconClicked() {
        // The title bar back icon and the hardware back key both route to the same confirm dialog.
        showClearDialog();
    }
    // 退出按钮返回事件处理
    BaseActivity.MyBackPressedListener backListener = new BaseActivity.MyBackPressedListener() {

        @Override
        public void onMyBackPressed() {
            showClearDialog();

        }
    };

    /**
     * Asks before leaving. Confirm wipes the selection and closes the screen; cancel leaves
     * everything as it was.
     */
    public void showClearDialog() {
        GGDialog clearaDialog = new GGDialog();
        clearaDialog.showTwoSelcetDialogBack(mActivity, "温馨提示",
                "退出将清空当前已选号码", new GGDialog.OnDialogButtonClickedListenered() {

            @Override
            public void onConfirmClicked() {
                clearCatch();
                finish();
            }

            @Override
            public void onCancelClicked() {
            }
        });
    }

    private void initView() {
        // Created before setOnClickListener registers its item and dismiss listeners.
        window = new GGBasketBallMCNPopupWindow();
        mul_view = ((MultiControllView) findViewById(R.id.mul_view)); // 倍数
        tv_time_count = (TextView) findViewById(R.id.tv_time_count); // 时间差
        tv_mcn = (TextView) findViewById(R.id.mcn);
        helper = new AccountInfoModifyHelper(mActivity);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_desc);
        tv_notice = (TextView) findViewById(R.id.notice_tv);
        btRedPacket = (Button) findViewById(R.id.bt_redPacket);

        lv_basketball_bat_confirm = (ListView) findViewById(R.id.lv_basketball_bat_confirm);

        ComparatorMatch comparator = new ComparatorMatch();
        // confirmList is sorted in place with ComparatorMatch before the adapter wraps it, so rows
        // follow the comparator's order.
        Collections.sort(confirmList, comparator);
        listAdapter = new BasketballConfirmAdapter(confirmList);
        // The footer holds the purchase agreement link that tv_consumer21 opens.
        View view = View.inflate(mActivity, R.layout.ll_lv_bottom, null);
        tv_consumer21 = (TextView) view.findViewById(R.id.tv_consumer21);
        lv_basketball_bat_confirm.addFooterView(view);
        lv_basketball_bat_confirm.setAdapter(listAdapter);
        tv_money = (TextView) findViewById(R.id.tv_bet_money);
        tv_continue_bet = (TextView) findViewById(R.id.tv_continue_bet);
        tv_continue_bet.setText("继续选择比赛(已选" + checkedMatchList.size()
                + "场)");
        if (checkedMatchList.size() > 0) {
            String matchIssue = checkedMatchList.get(0).MatchIssue;
            String time = checkedMatchList.get(0).StopSellingTime;
            // Initial countdown text; flushUI, called from onResume, replaces it with the stop
            // time.
            tv_time_count.setText("距" + matchIssue + "期开奖还有" + time);
        } else {
            tv_time_count.setText("尚未选择投注");
        }

        TextView tv_play_name = (TextView) findViewById(R.id.tv_play_name);
        // lotteryId must parse as an integer here; it selects the play name shown in the header.
        RuleIdEnmu ruleEnum = RuleIdEnmu
                .getRuleIdBySalesType(Integer.parseInt(lotteryId));
        tv_play_name.setText(ruleEnum.getLotteryfullName());
        // 奖金范围操作
        initCalculate();
        // initCalculate runs first because it fills minBonus and maxBonus, which this label reads.
        tv_bounds_range = (TextView) findViewById(R.id.tv_bounds_range);
        tv_bounds_range.setText("奖金范围:" + minBonus + "~" + maxBonus);

        shrink_red_up = getResources().getDrawable(R.drawable.shrink_red_up);
        shrink_red_up.setBounds(0, 0, shrink_red_up.getMinimumWidth(),
                shrink_red_up.getMinimumHeight());
        shrink_red_down = getResources().getDrawable(R.drawable.shrink_red_down);
        shrink_red_down.setBounds(0, 0, shrink_red_down.getMinimumWidth(),
                shrink_red_down.getMinimumHeight());
    }

    /**
     * Sets up the first pass mode for two or more matches. It takes the default index, builds
     * singlePasses for the match count, counts chips and money, computes the bonus for the current
     * multiple, and sets the default popup position and label. The default list is kept only
     * through calculateData's indexes field, not in passModeListIndex.
     */
    private void initCalculate() {
        if (checkedMatchList.size() > 1) {
            boolean isSingle = true; // 默认过关方式
            List<String> resultList = getDefaultPassmode();
            singlePasses = BasketBallPMEnum
                    .getSinglePassByMaxCount(checkedMatchList.size());
            calculateData(isSingle, resultList);
            int multipal = mul_view.getMul();
            calculateBonus(multipal);
            if (checkedMatchList.size() < 8) {
                singleCatch = checkedMatchList.size() - 2;
            } else {
                singleCatch = 6;
            }
            mcnTextString = singlePasses.get(Integer.parseInt(resultList.get(0)))
                    .getCname();
            setMCNText(mcnTextString);
        }
    }

    /**
     * Default single pass index as a one-element list: count−2 below 9 matches, otherwise "6". For
     * 8 matches both rules give 6, which matches the count<8 / "6" rule used in matchClicked.
     */
    private List<String> getDefaultPassmode() {
        List<String> resultList = new ArrayList<String>();
        if (checkedMatchList.size() < 9) {
            resultList.add("" + (checkedMatchList.size() - 2));
        } else {
            resultList.add("6");
        }
        return resultList;
    }

    /**
     * 算奖金范围
     *
     * @param multipal : 倍数
     */
    private void calculateBonus(int multipal) {
        // The min and max come back as decimal strings for a single multiple. They are parsed,
        // multiplied and reformatted. For example, a min of "3.5" at multiple 4 becomes "14.00",
        // and the pattern keeps at least one integer digit, so 0.5 × 1 gives "0.50".
        CalCulate calculate = new CalCulate();
        Request minRequest = calculate.getRequest(checkedMatchList,
                isSingleMode, passModeListIndex, singlePasses, mixPasses,
                lotteryId);
        Request maxRequest = calculate.getRequest(checkedMatchList,
                isSingleMode, passModeListIndex, singlePasses, mixPasses,
                lotteryId);
        minBonus = calculate.getMin(minRequest);
        maxBonus = calculate.getMax(maxRequest);
        double min = Double.parseDouble(minBonus) * multipal;
        double max = Double.parseDouble(maxBonus) * multipal;
        DecimalFormat df = new DecimalFormat("######0.00");
        maxBonus = df.format(max);
        minBonus = df.format(min);
    }

    private void setOnClickListener() {
        findViewById(R.id.ll_continue_bet).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        tv_mcn.setOnClickListener(this);
        btRedPacket.setOnClickListener(this);
        tv_consumer21.setOnClickListener(this);
        // Every edit of the multiple goes through message 0, so money and bonus are recomputed
        // through onKeyBordChanged on the handler's thread.
        mul_view.setListener(new MultiControllView.TextChangedListener() {
            @Override
            public void onTextChanged() {
                betHandler.sendEmptyMessage(0);
            }
        });
        window
                .setOnPopItemClicked(new GGBasketBallMCNPopupWindow.OnGVPopItemClickedListener() {

                    @Override
                    public void onPopItemClicked(boolean isSinglePassMode,
                                                 List<String> checkPositions, View view) {
                        // Mode and indexes are stored before calculateBonus, because it reads
                        // these fields rather than its arguments. The popup's list object itself
                        // becomes passModeListIndex.
                        isSingleMode = isSinglePassMode;
                        passModeListIndex = checkPositions;
                        calculateData(isSinglePassMode, checkPositions);
                        calculateBonus(mul_view.getMul());
                        flushUI();
                    }
                });
        // Puts back the pass mode label that the click handler replaced with the collapse text
        // when the popup opened.
        window.setPopDismissListener(new GGBasketBallMCNPopupWindow.OnPopDismissListener() {

            @Override
            public void onDismiss() {
                setMCNText(mcnTextString);
            }
        });
        setMyBackPressedListener(backListener);
    }


    /**
     * Recomputes bonus and money after the multiple changes, accepting 1 to 99999. When getMul
     * throws NumberFormatException, newMul stays 0 and the invalid-multiple toast is shown. For
     * example, chips 4 at multiple 3 gives totalMoney 24 before flushUI redraws.
     */
    private void onKeyBordChanged() {
        int newMul = 0;
        try {
            newMul = mul_view.getMul();
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        if (newMul > 0 && newMul < 100000) {
            int multipal = mul_view.getMul();
            calculateBonus(multipal); // 计算奖金
            int mul = newMul;
            totalMoney = chips * mul * 2;
            tv_money.setText(totalMoney + "");
            tv_bounds_range.setText("奖金范围:" + minBonus + "~" + maxBonus);
            flushUI();
        } else {
            MyToast.showTestToast(mActivity, "倍数不合法");
        }
    }

    /**
     * 检查场次数和倍数是否可以下单
     *
     * @return
     */
    private boolean checkDate() {
        // Order placement needs at least two matches and a multiple from 1 to 100000 inclusive. A
        // null match list skips the count check.
        boolean z = false;
        int multiple = mul_view.getMul();
        if (checkedMatchList != null && checkedMatchList.size() < 2) {
            MyToast.showTestToast(mActivity, "至少选择2场赛事");
        } else if (multiple >= 1 && multiple <= 100000) { // 合法
            z = true;
        } else {
            MyToast.showTestToast(mActivity, "投注倍数过大或过小");
        }
        return z;
    }

    /**
     * Offers a recharge after a balance failure. An authenticated account opens the recharge web
     * page with the lottery id; otherwise identity authentication opens with a flag asking it to
     * return to this flow.
     */
    private void showRechargeDialog() {
        GGDialog dialog = new GGDialog();
        dialog.showTwoSelcetDialogBack(mActivity, "温馨提示", "余额不足，请先充值",
                new GGDialog.OnDialogButtonClickedListenered() {

                    @Override
                    public void onConfirmClicked() {
                        try {
                            AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
                                    mActivity);
                            AccountInfo account = helper
                                    .queryCurrentAccount();
                            if (account != null && account.IsAuthentication) { // 已经实名验证
                                date = new Bundle();
                                date.putString("title",
                                        App.res.getString(R.string.recharge_title));
                                date.putString("url",
                                        AppUtils.getRechargeUrl(mActivity));
                                date.putString("lotteryId", lotteryId);
                                start(CWebFragment.class, date);
                            } else { // 未验证
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("isbackToGdActivity", 1);
                                start(IdentityAuthFragment.class, mBundle);
                            }
                        } catch (Exception e) {
                            System.out.println("[erro]: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onCancelClicked() {
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        setTitleNav("方案确认", R.drawable.base_titile_backe, 0);
        // flushUI needs the adapter that initView creates, so it is skipped until onCreate has
        // run.
        if (listAdapter != null)
            flushUI();
        // Page tracking start, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        JSONObject json = (JSONObject) msg.obj;
        switch (msg.what) {
            case 1: // 投注
                if (json != null) {
                    LogUtil.i("vhawk", "投注返回数据");

                    try {
                        int code = json.getInt("Code");
                        // On success, the selection is cleared first, then the nested BetVoucher,
                        // which is itself a JSON string, is parsed into the bundle for the success
                        // screen.
                        if (code == 0) { // 投注成功
                            clearCatch();
                            if (dialogEdit != null) {
                                dialogEdit.dismissEditDialog();
                            }
                            String BetVoucher = json.getString("BetVoucher");
                            JSONObject betJson = new JSONObject(BetVoucher);
                            String orderId = betJson.getString("OrderId");
                            Bundle datas = new Bundle();
                            datas.putString("OrderId", orderId);
                            LogUtil.i("vhawk", "orderId = " + orderId);

                            datas.putString("lotteryId", "73");
                            String decumentMoney = betJson.getString("DecuctMoney");
                            String mGaveBonusFund = betJson.getString("GaveBonusFund");
                            // Stays "0" when the voucher has no SubViceFundAmount, so the deducted
                            // amount below equals DecuctMoney.
                            String subViceFundAmount = "0";

                            try {
                                subViceFundAmount = betJson.getString("SubViceFundAmount");
                                datas.putString("RedpacketMoney",
                                        subViceFundAmount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Shows the amount paid apart from the red packet portion; for
                            // example, DecuctMoney "20" and SubViceFundAmount "5" give "15". Both
                            // must be integer strings, or parseInt throws into the outer catch.
                            datas.putString("DecuctMoney", String.valueOf((Integer.parseInt(decumentMoney) - Integer.parseInt(subViceFundAmount))));
                            datas.putString("DchemeMoney", String.valueOf(totalMoney));
                            datas.putString("RuleId", rulerId);
                            datas.putString("GaveBonusFund", mGaveBonusFund);
                            AccountInfo account = helper.queryCurrentAccount();
                            String amount = account.AmountFund;
                            double amountNew = Double.parseDouble(amount);
                            double d = amountNew - totalMoney;
                            // Stores the server's new balance for the logged-in user name in the
                            // local account record, so later screens read the updated balance.
                            helper.upDate(SPUtil.getString(App.res
                                            .getString(R.string.UName)), "AmountFund",
                                    betJson.getString("AmountFund"));
                            datas.putString("AmountFund",
                                    betJson.getString("AmountFund"));
                            start(ThirdActivity.class, BetSuccess.class,
                                    datas);
                            finish();

                        } else if (code == 201403) { // 错误密码
                            // Wrong password: the password dialog stays open with a new title so
                            // the user can retry.
                            dialogEdit.changeTitle(mActivity, "密码错误,请重新输入");
                        } else if (code == 208001) { // 余额不足
                            if (dialogEdit != null) {
                                dialogEdit.dismissEditDialog();
                            }
                            // Insufficient balance closes the password dialog and offers the
                            // recharge flow.
                            showRechargeDialog();
                        } else if (code == 201304) // 未设置支付密码
                        {
                            dialogEdit.changeTitle(mActivity, "您尚未设置支付密码!");
                        } else {
                            if (dialogEdit != null) {
                                dialogEdit.dismissEditDialog();
                            }
                            // Any other failure code closes the dialog and shows the server's
                            // Message only when it is present and non-empty.
                            if (!json.isNull("Message")
                                    && !TextUtils.isEmpty(json.getString("Message"))) {
                                MyToast.showTestToast(mActivity, json.getString("Message"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2: // 红包dates
                if (json != null) {
                    LogUtil.i("vhawk", "红包返回数据");
                    LogUtil.i("vhawk", json.toString());
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto RedBean; only its RedPacketDatas list is
                    // kept.
                    RedBean redBean = gson.fromJson(json.toString(),
                            RedBean.class);
                    LogUtil.i("vhawk", "解析正常");
                    redDates = redBean.RedPacketDatas;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_continue_bet:
                // clear confirmList
                if (checkedMatchList.size() == 0) {
                    // With nothing checked, everything is reset before returning to match
                    // selection.
                    clearCatch();
                } else {
                    if (confirmList != null && confirmList.size() > 0) {
                        // Drops matches with neither side picked. Iterator.remove is used so the
                        // list can shrink during the loop without a
                        // ConcurrentModificationException.
                        Iterator<Match> iterator = confirmList.iterator();
                        while (iterator.hasNext()) {
                            Match match = iterator.next();
                            if (!match.isGuestSelected && !match.isHostSelected) {
                                iterator.remove();
                            }
                        }
                    }
                    if (passModeListIndex != null) {
                        passModeListIndex.clear();
                    }
                }
                finish();
                break;
            case R.id.bt_confirm:
                // A missing or logged-out account goes to login with request 101. onActivityResult
                // then refreshes the button text, and the user must press confirm again to pay.
                AccountInfo account = helper.queryCurrentAccount();
                if (account != null) {
                    if (account.isLogin) { // 已经登录
                        gotoPay();
                    } else { // 登录支付
                        startLoginForResult(101);
                    }
                } else {
                    startLoginForResult(101);
                }
                break;
            case R.id.mcn:
                // The popup is not showing yet, so setMCNText writes the collapse text with the
                // down arrow, and the next line swaps in the up arrow.
                setMCNText("收起");
                tv_mcn.setCompoundDrawables(null, null, shrink_red_up, null);
                // Both option lists are rebuilt for the current match count each time the popup
                // opens, so indexes resolve against an up-to-date list afterwards.
                mixPasses = BasketBallPMEnum.getMixPassByMaxCount(checkedMatchList
                        .size());
                singlePasses = BasketBallPMEnum
                        .getSinglePassByMaxCount(checkedMatchList.size());
                window.initBasketballBetPopUpwindow(mActivity, singlePasses,
                        mixPasses, singleCatch);
                window.showPopBottom(v);
                break;
            case R.id.bt_redPacket:
                AccountInfo hb = helper.queryCurrentAccount();
                if (hb != null && hb.isLogin) {
                    if (redDates != null && redDates.size() > 0) {
                        showHBpop(v);
                    } else {
                        MyToast.showTestToast(mActivity, "暂时没有可用红包!");
                    }
                } else {
                    // Login request 100 makes onActivityResult reload the red packet list.
                    startLoginForResult(100);
                }
                break;
            case R.id.tv_consumer21:// 代购合买
                date = new Bundle();
                date.putString("title", "代购合买协议");
                date.putString("url", GloableParams.PAY_PROTOCOL);
                start(ThirdActivity.class, CWebFragment.class, date);
                break;
        }
    }

    /**
     * Opens the red packet chooser. A non-negative index selects that packet's FoundId and amount;
     * a negative index clears the choice, empties fundId and shows 0 on the button.
     */
    private void showHBpop(View v) {
        hbwindow = new GGPopupWindow();
        hbwindow.initBasketballHBPopUpwindow(mActivity, redDates, mRedindex,
                new GGPopupWindow.OnRedConfirmClicked() {
                    @Override
                    public void OnClicked(int index) {
                        String redMoney;
                        if (index >= 0) {
                            mRedindex = index;
                            fundId = redDates.get(index).FoundId;
                            redMoney = redDates.get(index).Realamount;
                            btRedPacket.setText(redMoney + "元");
                        } else {
                            mRedindex = index;
                            fundId = "";
                            redMoney = "0";
                            btRedPacket.setText(redMoney + "元");
                        }
                    }
                });
        hbwindow.showPopBottom(v);
    }


	/** 前往支付逻辑 */
    private void gotoPay() {
        if (checkDate()) {
            if (totalMoney < 200) {
                payConfirm(null);
            } else {
                AccountInfo account = helper.queryCurrentAccount();
                if (account != null && !account.IsSetPayPassword) { // 没有设置支付密码
                    GGDialog dialog = new GGDialog();
                    dialog.showTwoSelcetDialogBack(mActivity, "温馨提示",
                            "金额大于200，请设置支付密码",
                            new GGDialog.OnDialogButtonClickedListenered() {
                                @Override
                                public void onConfirmClicked() { // 去设置密码
                                    date = new Bundle();
                                    date.putString("lotteryId", lotteryId);
                                    start(SetPayPasswordFragment.class,
                                            date);
                                }
                                @Override
                                public void onCancelClicked() {
                                }
                            });
                } else { // 输入密码进行支付
                    // Kept in a field so the bet reply can retitle or dismiss this dialog.
                    dialogEdit = new GGDialog();
                    dialogEdit.showEditTextDialog(mActivity, "请输入支付密码",
                            new GGDialog.OnEdittextDialogClicked() {

                                @Override
                                public void onConfiemClicked(String msg) {
                                    payConfirm(msg);
                                }

                                @Override
                                public void onForgetPayPassword() {
                                    // Flags passed so the forgot-password screen knows it was
                                    // opened from betting.
                                    date = new Bundle();
                                    date.putBoolean("isfromBet", true);
                                    date.putInt("HAVE_BET_ORDER", 2222);
                                    start(ForgetPwdFragment.class, date);

                                }
                            });
                }
            }
        }
    }

	/* 提交投注 */
    private void payConfirm(String msg) {
        // Builds the bet request from the selected matches, pass mode strings, chips, money,
        // multiple, red packet id and IsO2O, and submits it under request code 1. A purchase
        // analytics event follows; if anything throws, an event carrying the exception message is
        // sent instead.
        try {
            BasketBallTicketHelper ticketHelper = new BasketBallTicketHelper();
            int multiple = mul_view.getMul();
            List<String> passmode = getpassmode();
            Map<String, Object> params = ticketHelper.initRequestPars(mActivity,
                    checkedMatchList,fundId, chips, isSingleMode, lotteryId,
                    passmode, totalMoney, multiple, msg, fundId,IsO2O);
            isShowclpDialog = true;
            submitData(1,
                    GloableParams.BET_WEBAPI_URL + "api/HpoBet/JCPersonalBet",
                    params);
            if (!StringUtils.isBlank(lotteryId)) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "购买");
                mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(
                        Integer.parseInt(lotteryId)).getLotteryfullName());
                mMobclickAgent.put("Money", String.valueOf(totalMoney));
                MobclickAgent.onEventValue(mActivity, "btn_1025",
                        mMobclickAgent, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mMobclickAgent = new HashMap<String, String>();
            mMobclickAgent.put("click", "购买");
            mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(
                    Integer.parseInt(lotteryId)).getLotteryfullName());
            mMobclickAgent.put("Exception", e.getMessage());
            mMobclickAgent.put("Exception - method",
                    "payConfirm(String msg)");
            MobclickAgent.onEventValue(mActivity, "btn_1025",
                    mMobclickAgent, 1);
        }
    }

    /**
     * Turns selected index strings into the pass mode strings the request expects. For example,
     * single mode with indexes "1" sends singlePasses.get(1).getPMStr(). With no index list,
     * single mode falls back to the default index, and mixed mode sends only the first index.
     */
    private List<String> getpassmode() {

        List<String> passmode = new ArrayList<String>();
        if (isSingleMode) {
            if (passModeListIndex == null) {
                List<String> resultList = getDefaultPassmode();
                passmode
                        .add(singlePasses.get(Integer.parseInt(resultList.get(0)))
                                .getPMStr());
            } else {
                for (String indexStr : passModeListIndex) {
                    passmode.add(singlePasses.get(Integer.parseInt(indexStr))
                            .getPMStr());
                }
            }
        } else {
            passmode.add(mixPasses.get(Integer.parseInt(passModeListIndex.get(0)))
                    .getPMStr());
        }
        return passmode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the login started by the confirm button: it recomputes IsO2O for the newly
        // logged-in account and updates the button text to match.
        if (requestCode == 101) {
            AccountInfo account = helper.queryCurrentAccount();
            if (account != null && account.isLogin) {
                IsO2O = 1;
                if (RuleIdEnmu.checkoutLottery(Integer.parseInt(lotteryId),
                        account)) {
                    IsO2O = 0;
                }
                if (IsO2O == 0) {
                    ((Button) findViewById(R.id.bt_confirm))
                            .setText(getString(R.string.affirm_buynext_btn_text));
                } else {
                    ((Button) findViewById(R.id.bt_confirm))
                            .setText(getString(R.string.affirm_next_btn_text));
                }
            } else { // 尚未登录
                MyToast.showTestToast(mActivity, "尚未登录，请重试");
            }
        } else if (requestCode == 100) {
            AccountInfo account = helper.queryCurrentAccount();
            if (account != null) {
                if (account.isLogin) {
                    // Back from the login started by the red packet button: it refetches available
                    // red packets now that an account exists.
                    getData();
                }
            }
        }
    }

    /**
     * Stores the mode and index list, asks BasketBallBetHelper for the combination count, and sets
     * totalMoney to chips × current multiple × 2. For example, 6 chips at multiple 2 give 24.
     */
    private void calculateData(boolean isSingle, List<String> resultList) {
        isSingleMode = isSingle;
        indexes = resultList;
        BasketBallBetHelper bethelper = new BasketBallBetHelper();
        chips = bethelper.calculateChips(mActivity, isSingle, checkedMatchList,
                resultList);
        int mul = mul_view.getMul();
        totalMoney = chips * mul * 2;
        LogUtil.i("vhawk", "chips ==" + chips);
    }

    /**
     * @Description:选中记录置空(即清空选中和配置方式,passlistside)
     */
    private void clearCatch() {
        // Disabling the cache lets the fragment be rebuilt fresh next time instead of showing the
        // wiped state.
        isFragmentCacheEnable = false;
        if (confirmList != null && confirmList.size() > 0) {
            // Selection flags are reset before the list is cleared, so the Match objects no longer
            // read as selected wherever they are still referenced. checkedMatchList is only
            // cleared when confirmList had entries.
            for (Match match : confirmList) {
                match.isGuestSelected = false;
                match.isHostSelected = false;
            }
            confirmList.clear();
            if (checkedMatchList != null) {
                checkedMatchList.clear();
            }
        }
        if (singlePasses != null) {
            singlePasses.clear();
        }
        if (mixPasses != null) {
            mixPasses.clear();
        }
        if (indexes != null) {
            indexes.clear();
        }
        if (passModeListIndex != null) {
            passModeListIndex.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume.
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Row adapter for the confirmed matches. Each row shows the two teams, their option odds and
     * the selection state, and wires delete, host and guest clicks to OnChildItemCilikListener.
     */
    public class BasketballConfirmAdapter extends GGBaseAdapter {

        public BasketballConfirmAdapter(List list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call instead of reusing convertView.
            View view = View.inflate(mActivity,
                    R.layout.basketball_bet_confirm_item, null);
            // 得到比赛
            final Match match = (Match) list.get(position);
            Game game = match.Game;
            // The last row hides its divider line.
            if (position == list.size() - 1) {
                ImageView iv_line = (ImageView) view.findViewById(R.id.iv_line);
                iv_line.setVisibility(View.GONE);
            }
            // 设置删除点击事件
            LinearLayout ll_delete = (LinearLayout) view
                    .findViewById(R.id.ll_delete);
            ll_delete.setOnClickListener(new OnChildItemCilikListener(0,
                    -1, position));

            // 是否是让分
            LinearLayout ll_rang = (LinearLayout) view.findViewById(R.id.ll_rang);
            TextView tv_rang_point = (TextView) view
                    .findViewById(R.id.tv_rang_point);
            // The handicap value is only shown for lottery "736" and a non-zero TargetValue. It is
            // green when the value contains a minus sign and red otherwise.
            if (!match.TargetValue.equals("0") && lotteryId.equals("736")) { // 让分
                ll_rang.setVisibility(View.VISIBLE);
                tv_rang_point.setText(match.TargetValue);
                TextView tv_rang = (TextView) view.findViewById(R.id.tv_rang);
                if (match.TargetValue.contains("-")) { // 负数
                    tv_rang_point.setTextColor(getResources().getColor(
                            R.color.jc_green));
                    tv_rang.setTextColor(getResources().getColor(
                            R.color.jc_green));
                } else {
                    tv_rang_point.setTextColor(getResources().getColor(
                            R.color.title_red));
                    tv_rang.setTextColor(getResources().getColor(
                            R.color.title_red));
                }
            }

            // 设置主队名
            TextView tv_team_host = (TextView) view
                    .findViewById(R.id.tv_team_host);
            TextView tv_host_result = (TextView) view
                    .findViewById(R.id.tv_host_result);
            TextView tv_guest = (TextView) view.findViewById(R.id.tv_guest);
            TextView tv_guest_result = (TextView) view
                    .findViewById(R.id.tv_guest_result);
            RelativeLayout rl_host = (RelativeLayout) view
                    .findViewById(R.id.rl_host);
            RelativeLayout rl_guest = (RelativeLayout) view
                    .findViewById(R.id.rl_guest);

            // 主队
            tv_team_host
                    .setText(Handler_String.subStrLength(game.SortHomeTeamName, 4));
            // 主队胜率
            if (match.OptionsBonus != null) {
                // The pattern drops the leading zero: 1.5 shows as "1.50" but 0.85 shows as ".85".
                // Host cells show OptionsBonus index 1 and guest cells index 0. For "738" the
                // cells are labelled below and above TargetValue instead of host win and guest
                // win.
                DecimalFormat df = new DecimalFormat("###.00");
                if (lotteryId.equals("738")) { // 大小分
                    tv_host_result.setText("小于" + match.TargetValue + "\r\n"
                            + df.format(match.OptionsBonus.get(1)));
                    tv_guest_result.setText("大于" + match.TargetValue + "\r\n"
                            + df.format(match.OptionsBonus.get(0)));
                } else {
                    tv_host_result.setText("主胜"
                            + df.format(match.OptionsBonus.get(1)));
                    tv_guest_result.setText("客胜"
                            + df.format(match.OptionsBonus.get(0)));
                }
            } else {
                tv_host_result.setText("获取胜率失败");
                tv_guest_result.setText("获取胜率失败");
            }
            // Team names are shortened with Handler_String.subStrLength using a length of 4.
            tv_guest.setText(Handler_String.subStrLength(game.SortGuestTeamName,
                    4));
            // 选中状态样式
            int colorRed = Color.rgb(215, 45, 22);
            // A selected side gets the filled background with white text; an unselected side gets
            // the outline background with red text.
            int colorWhite = Color.rgb(255, 255, 255);
            if (match.isHostSelected) { // 被选中
                tv_host_result
                        .setBackgroundResource(R.drawable.shape_basketball_slected);
                tv_host_result.setTextColor(colorWhite);
            } else {
                tv_host_result
                        .setBackgroundResource(R.drawable.shape_basketball_unselected);
                tv_host_result.setTextColor(colorRed);
            }
            if (match.isGuestSelected) { // 被选中
                tv_guest_result
                        .setBackgroundResource(R.drawable.shape_basketball_slected);
                tv_guest_result.setTextColor(colorWhite);
            } else {
                tv_guest_result
                        .setBackgroundResource(R.drawable.shape_basketball_unselected);
                tv_guest_result.setTextColor(colorRed);
            }

            // 点击事件
            rl_host.setOnClickListener(new OnChildItemCilikListener(2,
                    -1, position));
            // Guest taps pass 1 and host taps pass 2 as the first argument, while the delete
            // button passes 0. Each also passes -1 and the row position.
            rl_guest.setOnClickListener(new OnChildItemCilikListener(1,
                    -1, position));
            return view;
        }
    }
}
