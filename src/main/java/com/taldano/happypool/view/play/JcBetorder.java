/*
 * Confirms a match-bet order before payment. It reads and edits the shared App.order, shows the
 * order's tickets through an adapter chosen by lottery id, and lets the user change the multiple
 * and the pass modes (m-by-1 or m-by-n) in a popup. Every edit posts message 1 to bHandler, which
 * rebuilds the pass label, the money, the bonus forecast and the online/offline button text from
 * App.order. The next button checks the selection and opens OrderPreview, while the dialogs can
 * submit the order directly, and onMessageReceived routes the server's Code to the success, login
 * or dialog paths. The selection fragment named in the incoming bundle must be resolved first,
 * because every way back calls its customTicket or newTicket.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.JC7299OrderBetAdapter;
import com.taldano.happypool.view.adapter.JC739OrderBetAdapter;
import com.taldano.happypool.view.adapter.JC73OrderBetAdapter;
import com.taldano.happypool.view.adapter.JCBetListAdapter;
import com.taldano.happypool.view.adapter.JCDCOrderMultitermBetAdapter;
import com.taldano.happypool.view.adapter.JCOrderBetAdapter;
import com.taldano.happypool.view.adapter.JCZQOrderMultitermBetAdapter;
import com.taldano.happypool.view.adapter.ZcOrderBetAdapter;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.CJCItem;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.buy.JcBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * The class is its own click listener for add_tv and the next button, and its own checked-change
 * listener for mcn. HandlerLeak is the lint warning that the anonymous bHandler would raise.
 */
@SuppressLint({"HandlerLeak", "ResourceAsColor"})
public class JcBetorder extends BaseFragment implements View.OnClickListener, BetResponseCode, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = JcBetorder.class.getSimpleName();
    // Page name passed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause; both
    // calls use this same string so the page time pairs up.
    private static final String mPageName = "投注确认界面";
    // Character limit used by getAccountStr. A range text longer than 17 characters keeps its
    // first 17 characters and gets "..." appended.
    private static final int BONUS_TEXT_LENGTH = 17;
    private ListView bet_list;
    private TextView add_tv;
    private Button affirm_nextBtn;
    // Input for the order multiple. initViews caps it at 5 characters, so the parsed multiple
    // stays within 1..99999 and always fits an int.
    private ASEditText asEditText;
    // Created only inside the runnable that onCreate posts, so it is null until the first
    // message-queue pass; bHandler and updateHHSS check for that.
    private JCBetListAdapter mAdapter;
    private TextView time_tv;
    private TextView ss;
    private TextView hh;
    // Exists only for lotteries other than 10 and 49, whose menu layout has no pass-mode checkbox;
    // it stays null for those two, and every use is guarded.
    private CheckBox mcn;
    // Two pass-mode grids filled by showSetPopView: index 0 holds the m-by-1 modes and index 1 the
    // m-by-n modes. A selection in one grid clears the other.
    private MGridView[] mcn_mgv;
    private PopupWindow pop_mcn;
    // At most one of these dialogs is shown at a time: showDeficiencyDialog and gotoPay dismiss
    // any open one before going on.
    private CDialogs backDialog;
    private TextView notice_tv;
    private TextView notice_BonusTv;
    // Selection page resolved by reflection in initFragment. Leaving this screen calls its
    // customTicket (back, left icon, add_tv) or its newTicket (message 4), so it must be set
    // before any of those run.
    private JcBaseFragment fragment;
    private LinearLayout middleMenulayout;
    // Also restored as the checkbox text when the popup collapses in onCheckedChanged, so it has
    // to be rebuilt by updateViews before that happens.
    private String mcnStr="";//[过关方式]的显示文本

    // Handles the server reply to a bet submission sent with JC_CODE or DC_CODE. The JSON "Code"
    // field picks exactly one branch: 0 succeeds, and the listed codes lead to re-login or to a
    // dialog kind for showDeficiencyDialog. Any other code only shows the server Message.
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what) {
            case JC_CODE:
            case DC_CODE:
                try {
                    if (msg.obj != null) {
                        // msg.obj is cast to JSONObject, so a reply of any other type throws and
                        // lands in the catch below, where it is only printed.
                        JSONObject job = (JSONObject) msg.obj;
                        if (!job.isNull("Code") && 0 == job.getInt("Code")) {
                            // The whole reply string is parsed again with Gson so that the
                            // BetVoucher object can be read as typed fields.
                            MessageBean mb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
                            date = new Bundle();
                            if (mb.BetVoucher != null) {
                                // Status 2 records a completed purchase: mobclickAgentToPay adds
                                // the event name and sum only for this status.
                                mobclickAgentToPay(2);
                                date.putString("DchemeMoney", String.valueOf(mb.BetVoucher.getDecuctMoney()));
                                date.putBoolean("IsO2O", mb.BetVoucher.IsO2O);
                                date.putString("AmountFund", mb.BetVoucher.getAmountFund());
                                double RedpacketMoney = mb.BetVoucher.getSubViceFundAmount();
                                date.putString("RedpacketMoney", String.valueOf(RedpacketMoney));
                                // Net deduction is the deducted money minus the red-packet part.
                                // For example, 100.0 deducted with 20.0 from the red packet stores
                                // the string "80.0".
                                double mDecuctMoney = mb.BetVoucher.getDecuctMoney() - RedpacketMoney;
                                date.putString("DecuctMoney", String.valueOf(mDecuctMoney));
                                date.putString("OrderId", mb.BetVoucher.getOrderId());
                                date.putString("GaveBonusFund", mb.BetVoucher.GaveBonusFund);
                                // Lottery ids that RuleIdEnmu cannot map give null, and then the
                                // bundle simply has no "RuleId" key.
                                RuleIdEnmu ruleidEnmu = RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId());
                                if (ruleidEnmu != null) {
                                    date.putString("RuleId", ruleidEnmu.getRuleIds());
                                }
                                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                                // Updates the locally stored balance (AmountFund) of the account
                                // keyed by the saved user name, so later account queries see the
                                // new balance without a reload.
                                helper.upDate(SPUtil.getString(App.res.getString(R.string.UName)), "AmountFund", mb.BetVoucher.getAmountFund());
                            }
                            // Navigation happens even when BetVoucher is null; BetSuccess then
                            // receives an empty Bundle. The confirmation page closes either way.
                            start(BetSuccess.class, date);
                            finish();
                        } else if (!job.isNull("Code") && 1100004 == job.getInt("Code")) {
                            if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                MyToast.showToast(mActivity, job.getString("Message"));
                            }
                            // Code 1100004 sends the user to log in again. The result comes back
                            // to onActivityResult under TEMP_LOGIN, where the O2O mode and views
                            // are refreshed.
                            startLoginForResult(LoginFragment.TEMP_LOGIN);
                        } else if (!job.isNull("Code") && CODE_NEED_PAY_PWD.contains(job.getInt("Code"))) {
                            if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                MyToast.showTestToast(mActivity, job.getString("Message"));
                            }
                            // A password rejected by the server (any code in CODE_NEED_PAY_PWD)
                            // reopens the password dialog as kind 4, which has a red title and an
                            // empty password field.
                            showDeficiencyDialog(4, "密码错误,请重新输入", "");
                        } else if (!job.isNull("Code") && 208001 == job.getInt("Code")) {// "余额不足，请充值"
                            if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                MyToast.showTestToast(mActivity, job.getString("Message"));
                            }
                            // Kind 1 shows the message with a right button that leads to recharge,
                            // or to identity authentication when the account is not authenticated.
                            showDeficiencyDialog(1, "温馨提示", "您的余额已不足，请立刻充值!");
                        } else if (!job.isNull("Code") && 201304 == job.getInt("Code")) {// 您还没有设置支付密码，请设置！
                            if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                MyToast.showTestToast(mActivity, job.getString("Message"));
                            }
                            // Kind 2 sends the user to the set-pay-password page.
                            showDeficiencyDialog(2, "温馨提示", App.res.getString(R.string.not_setPayPassword));
                        } else if (!job.isNull("Code") && 201005 == job.getInt("Code")) {//请输入支付密码
                            if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
                                MyToast.showTestToast(mActivity, job.getString("Message"));
                            }
                            // Kind 3 asks for the pay password and resubmits the order with the
                            // encrypted value.
                            showDeficiencyDialog(3, "请输入支付密码", "");
                        }else{
                            if(!job.isNull("Message")&&!StringUtils.isBlank(job.getString("Message"))){
                                MyToast.showToast(mActivity,job.getString("Message"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 更新相关视图
     */
    private void updateViews() {
        //更新[过关方式]
        if (mcn != null) {
            // Placeholder label used when no pass mode is selected; the loop below replaces it
            // when the list is not empty.
            mcnStr = "过关方式";
            if (App.order.getPassList().size() > 0) {
                //有已选的过关方式时重新拼接
                mcnStr="";
                for (int i = 0; i < App.order.getPassList().size(); i++) {
                    String c = App.order.getPassList().get(i);
                    // A mode string that PMEnum cannot map adds no name, but the separator logic
                    // still runs, so the label can contain an empty slot between commas.
                    if (PMEnum.getPassModesByCstr(c) != null) {
                        mcnStr += PMEnum.getPassModesByCstr(c).getCname();
                    }
                    if (App.order.getPassList().size() - 1 != i) {
                        mcnStr += ",";
                    }
                }
                //超过7个字符时截断
                if (!StringUtils.isBlank(mcnStr) && mcnStr.length() > 7) {
                    mcnStr = mcnStr.substring(0, 7);
                    mcnStr += "..";
                }
            }
            mcn.setText(mcnStr);
            mcn.invalidate();
        }

        // [时间控件]
        updateHHSS();
        // [显示 '继续添加N场']
        add_tv.setText(jointText(App.res.getString(R.string.bet_order_ContinueTopick), new String[]{"N"}, String.valueOf(App.order.getTheActualVotes())));

        //----------------------------------[中足彩特殊处理]------------------------------------------------
        switch (App.order.getLotteryId()) {
            // Lotteries 10 and 49 show the number of chips and the multiple in notice_BonusTv
            // instead of a bonus forecast; their menu layout also has no pass-mode checkbox.
            case 10:
            case 49:
                //1.投注金额
                notice_tv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_jcorderNotice), new String[]{"RMB"}, String.valueOf(App.order.getMoney()))));
                //2.注数与倍数
                notice_BonusTv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_linefeed_Notice), new String[]{"F", "B"}, String.valueOf(App.order.getChips()), String.valueOf(App.order.getMultiple()))));
                notice_BonusTv.invalidate();
                notice_tv.invalidate();
                break;
            // All other lotteries show the money and then a forecast range computed from
            // bonusPrediction.
            default:
                notice_tv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_jcorderNotice), new String[]{"RMB"}, String.valueOf(App.order.getMoney()))));
                notice_tv.invalidate();
                updateNoticeBonusText();
                break;
        }
        //----------------------------------以上中足彩特殊处理------------------------------------------------

    }

    //更新 NoticeBonusTv 文本
    private void updateNoticeBonusText() {
        // Only a visible bonus view is recomputed; when it is hidden, both the text and
        // MaxExpectedBonus keep their previous values.
        int visibility = notice_BonusTv.getVisibility();
        try {
            if (View.VISIBLE == visibility) {
                // bonusPrediction returns values for a multiple of one, and each value used below
                // is multiplied by the current multiple.
                List<Double> tbonusList = App.order.bonusPrediction();
                if (tbonusList != null && tbonusList.size() > 0) {
                    // A single value is shown as a range from 0. For example, 3.5 with multiple 4
                    // gives minn 14.0, shown as "0~" followed by its formatted value, and
                    // MaxExpectedBonus becomes 14.0.
                    if (1 == tbonusList.size()) {
                        double minn = tbonusList.get(0) * App.order.getMultiple();
                        System.out.println("forecast---> [minStr]: "+String.valueOf(minn));
                        String minStr = FormatUtil.formatDoubleto2String(minn);
                        notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, "0~" + minStr));
                        App.order.MaxExpectedBonus=minn;
                    } else if (tbonusList.size() >= 2) {
                        double minn = tbonusList.get(0) * App.order.getMultiple();
                        double maxn = tbonusList.get(tbonusList.size() - 1) * App.order.getMultiple();
                        String minStr = FormatUtil.formatDoubleto2String(minn);
                        String maxStr = FormatUtil.formatDoubleto2String(maxn);
                        //保证小值在前
                        if (minn > maxn) {
                            minn = tbonusList.get(tbonusList.size() - 1) * App.order.getMultiple();
                            maxn = tbonusList.get(0) * App.order.getMultiple();
                            minStr = FormatUtil.formatDoubleto2String(minn);
                            maxStr = FormatUtil.formatDoubleto2String(maxn);
                            notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, minStr + "~" + maxStr));
                        } else  if(minn==maxn){
                            minStr = FormatUtil.formatDoubleto2String(minn);
                            notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, minStr));
                        }else {
                            notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, minStr + "~" + maxStr));
                        }
                        // After a possible swap this is always the larger end, which is kept as
                        // the order's maximum expected bonus.
                        App.order.MaxExpectedBonus=maxn;
                    }
                } else {
                    App.order.MaxExpectedBonus=0.0d;
                    notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, "0"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            App.order.MaxExpectedBonus=0.0d;
            notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, "0"));
        }
    }

    //更新彩种名称与时间文本
    private void updateHHSS() {
        // Picks the deadline text in order of preference: the adapter's recent time, then the
        // RecentlyTime value from the launching bundle, then blank. For blank, getTimeText
        // substitutes an all-zero placeholder time.
        int salesType = App.order.getLotteryId();
        Bundle mBundle = getMyBundle();
        String mRecentlyTime = "";
        if (mBundle != null && mBundle.containsKey(App.res.getString(R.string.RecentlyTime))) {
            mRecentlyTime = mBundle.getString(App.res.getString(R.string.RecentlyTime));
        }
        // mAdapter is null until the runnable posted by onCreate has run, so the first calls fall
        // through to the bundle value.
        if (mAdapter != null && !StringUtils.isBlank(mAdapter.getRecentlyTime())) {
            time_tv.setText(Html.fromHtml(getTimeText(RuleIdEnmu.getRuleIdBySalesType(salesType).getLotteryfullName(), mAdapter.getRecentlyTime())));
        } else if (!TextUtils.isEmpty(mRecentlyTime)) {
            time_tv.setText(Html.fromHtml(getTimeText(RuleIdEnmu.getRuleIdBySalesType(salesType).getLotteryfullName(), mRecentlyTime)));
        } else {
            time_tv.setText(Html.fromHtml(getTimeText(RuleIdEnmu.getRuleIdBySalesType(salesType).getLotteryfullName(), "")));
        }
        time_tv.invalidate();
    }


    /**
     * 业务处理
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off fragment caching for this page, and onDestroy turns it off again.
        this.setFragmentCacheEnable(false);
        setContentView(R.layout.f_show_betorder);
        this.setTitleNav(R.string.bet_fragment_title, R.drawable.base_titile_backe, 0);
        initFragment();
        initViews();
        setListerner();
        // Every visit starts with ViceFundId set to "0", whatever an earlier order left there.
        App.order.setViceFundId("0");
        // Runs after onCreate returns, on the handler's thread. It binds the adapter and then
        // queues messages 1 and 2, so the first refresh sees a non-null mAdapter.
        bHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each lottery id maps to its own adapter class, and every adapter receives
                // bHandler. Ids not listed, for example 44 or 726, use JCOrderBetAdapter.
                switch (App.order.getLotteryId()){
                    case 49:
                    case 10:
                        mAdapter = new ZcOrderBetAdapter(mActivity, bHandler);
                        break;
                    case 727:
                    case 728:
                        mAdapter = new JCZQOrderMultitermBetAdapter(mActivity, bHandler);
                        break;
                    case 45:
                    case 46:
                    case 48:
                        mAdapter = new JCDCOrderMultitermBetAdapter(mActivity, bHandler);
                        break;
                    case 7299:
                        mAdapter=new JC7299OrderBetAdapter(mActivity,bHandler);
                        break;
                    case 739:
                        mAdapter=new JC739OrderBetAdapter(mActivity,bHandler);
                        break;
                    case 735:
                    case 736:
                    case 737:
                    case 738:
                        mAdapter=new JC73OrderBetAdapter(mActivity,bHandler);
                        break;
                    default:
                        mAdapter = new JCOrderBetAdapter(mActivity, bHandler);
                        break;
                }
                bet_list.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                bHandler.sendEmptyMessage(1);
                bHandler.sendEmptyMessage(2);
            }
        });

        mobclickAgentBetComIn();
    }

    // Created when the fragment is constructed, so it runs its messages on that thread's looper.
    // Message 1 refreshes the views and the O2O mode, message 3 refreshes only the deadline text,
    // and message 4 asks the selection fragment for a new ticket and closes this page. Each
    // adapter receives this handler.
    Handler bHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    //更新相关视图
                    updateViews();
                    // Every refresh looks up the current account again, so a login or logout done
                    // elsewhere is picked up on the next message 1.
                    AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                    AccountInfo account = helper.queryCurrentAccount();
                    // IsO2O is reset to 1 on each refresh, and becomes 0 only for a logged-in
                    // account that RuleIdEnmu.checkoutLottery accepts for this lottery. The next
                    // button's text follows the result.
                    App.order.setIsO2O(1);//默认只是线上投注
                    if (account.isLogin && RuleIdEnmu.checkoutLottery(App.order.getLotteryId(), account)) {
                        App.order.setIsO2O(0);
                    }
                    //判断并更新[affirm_nextBtn]的'下一步文本'
                    if (App.order.getIsO2O() == 0) {
                        affirm_nextBtn.setText(getString(R.string.affirm_buynext_btn_text));
                    } else {
                        affirm_nextBtn.setText(getString(R.string.affirm_next_btn_text));
                    }
                    break;
                case 3:
                    //更新彩种名称与时间文本
                    updateHHSS();
                    break;

                // The selection fragment must already be resolved here, because newTicket is
                // called on it without a null check.
                case 4:
                    fragment.newTicket();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        time_tv = (TextView) findViewById(R.id.time_tv);
        hh = (TextView) findViewById(R.id.hh);
        ss = (TextView) findViewById(R.id.ss);
        View tempMenuLayout=null;
        middleMenulayout=(LinearLayout) findViewById(R.id.middle_layout);
        // The middle layout is emptied and refilled on every call, so only one menu variant is
        // ever attached.
        switch (App.order.getLotteryId()) {
            case 10:
            case 49:
                middleMenulayout.removeAllViews();
                tempMenuLayout =View.inflate(mActivity, R.layout.f_show_betorder_zcmenu_layout,null);
                middleMenulayout.addView(tempMenuLayout);
                break;
            default:
                //竞彩默认为显示含有[方式组件]的视图
                middleMenulayout.removeAllViews();
                tempMenuLayout =View.inflate(mActivity, R.layout.f_show_betorder_defaultmenu_layout,null);
                middleMenulayout.addView(tempMenuLayout);
                // Looked up only after the default menu has been added to the hierarchy, because
                // findViewById searches the attached views; the popup is built right after.
                mcn = (CheckBox) findViewById(R.id.mcn);//[m串n]组件
                initMCNSelectPoP();//初始化[方式组件]
                break;
        }

        notice_BonusTv = (TextView) findViewById(R.id.notice_BonusTv);
        notice_tv = (TextView) findViewById(R.id.notice_tv);
        affirm_nextBtn = (Button) findViewById(R.id.affirm_next_btn);
        bet_list = (ListView) findViewById(R.id.bet_list);
        add_tv = (TextView) findViewById(R.id.add_tv);
        asEditText = (ASEditText) findViewById(R.id.asedit);
        // Limits the field to 5 characters, which keeps Integer.parseInt in the text listener
        // within int range.
        asEditText.setTextMaxLength(5);//设置输入框最多能输入的长度
        // Every visit starts with a multiple of 1, whatever the order held before, and the field
        // is filled with that value.
        App.order.setMultiple(1);//默认为1
        if (asEditText.getmEditText() != null) {
            if(App.order.getMultiple()==0){
                App.order.setMultiple(1);
            }
            asEditText.getmEditText().setText(String.valueOf(App.order.getMultiple()));
            asEditText.getmEditText().setHint("1");
        }
        // The two side buttons of the field are reused as text labels around the number (multiple
        // and bet).
        if (asEditText.getAdd_btn() != null) {
            asEditText.getAdd_btn().setText("倍");
            asEditText.getAdd_btn().setTextSize(16);
        }
        if (asEditText.getSubtract_btn() != null) {
            asEditText.getSubtract_btn().setText("投");
            asEditText.getSubtract_btn().setTextSize(16);
        }
        //------底部[协议]----------
        View footerVew=View.inflate(mActivity,R.layout.bet_footer_view,null);
        // Opens the purchase protocol page in ThirdActivity by passing the title and the
        // GloableParams.PAY_PROTOCOL url to CWebFragment.
        footerVew.findViewById(R.id.bet_protocol_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date=new Bundle();
                date.putString("title","代购合买协议");
                date.putString("url", GloableParams.PAY_PROTOCOL);

                start(ThirdActivity.class,CWebFragment.class,date);
            }
        });
        // The footer is added here, before the posted runnable calls setAdapter; ListView on older
        // platform versions does not accept a footer added after the adapter is set.
        bet_list.addFooterView(footerVew);
        bet_list.setVerticalScrollBarEnabled(false);
        bet_list.setCacheColorHint(0);
        bet_list.setDrawingCacheEnabled(false);//关闭绘图缓存
        bet_list.setFooterDividersEnabled(false);//footerview分割线
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        try {
            Bundle mBundle = getMyBundle();
            if (mBundle != null) {
                String classNameStr = mBundle.getString(App.res.getString(R.string.clazzName));
                if (!StringUtils.isBlank(classNameStr)) {
                    @SuppressWarnings("unchecked")
                    Class<? extends BaseFragment> mClass = (Class<? extends BaseFragment>) Class.forName(classNameStr);
                    //通过反射获得对象
                    fragment = (JcBaseFragment) getFragment(mClass);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mActivity, "该玩法不存在!");
        }
    }

    @Override
    protected void onLeftIconClicked() {
        if (!AppUtils.isFastClick(mActivity)) {
            fragment.customTicket();
            finish();
        }
    }

    /**
     * 设置监听事件
     */
    private void setListerner() {
        // 当用户点击手机back键时
        this.setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
            @Override
            public void onMyBackPressed() {
                if (!AppUtils.isFastClick(mActivity)) {
                    fragment.customTicket();
                    finish();
                }
            }
        });
        if (mcn != null) {
            mcn.setOnCheckedChangeListener(this);
        }
        add_tv.setOnClickListener(this);
        affirm_nextBtn.setOnClickListener(this);
        asEditText.openEditTextListener(true);
        //添加textChenge监听
        asEditText.setAddtextChengeListener(new ASEditText.AddTextChangedListener() {
            Drawable mDrawable;

            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isBlank(s)) {
                    mDrawable = App.res.getDrawable(R.drawable.betsure_btn_betless_no);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    asEditText.getSubtract_btn().setCompoundDrawables(null, null, mDrawable, null);
                    asEditText.getSubtract_btn().setEnabled(false);
                } else if (!StringUtils.isBlank(s) && Arrays.asList("0").contains(String.valueOf(s))) {
                    //输入0时禁用减号按钮
                    mDrawable = App.res.getDrawable(R.drawable.betsure_btn_betless_no);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    asEditText.getSubtract_btn().setCompoundDrawables(null, null, mDrawable, null);
                    asEditText.getSubtract_btn().setEnabled(false);
                    //对于0的输入,转换为1
                    asEditText.setText((CharSequence) "1");
                } else {
                    mDrawable = App.res.getDrawable(R.drawable.left_minus_selector);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    asEditText.getSubtract_btn().setEnabled(true);
                    // The field holds at most 5 characters, so for example "120" becomes a
                    // multiple of 120 and cannot overflow an int.
                    App.order.setMultiple(Integer.parseInt(String.valueOf(s)));
                    // Keeps the cursor at the end after each change, so the next typed digit is
                    // appended.
                    asEditText.getmEditText().setSelection(s.length());
                    asEditText.getSubtract_btn().invalidate();
                    bHandler.sendEmptyMessage(1);
                }

            }
        });
    }

    /**
     * 展开或收起m串n选择pop窗口
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Drawable mDrawable;
        switch (buttonView.getId()) {
            case R.id.mcn:
                if(isChecked){
                    int tag = 0;// 默认为m串1
                    // Counts the selected matches across all tickets. For example, tickets with 2,
                    // 3 and 4 selected scenes give 9.
                    int tCount = 0;// 选中的场次个数
                    for (TicketBean tick : App.order.getTickets()) {
                        tCount += tick.getSceneMap().size();
                    }
                    // For lottery 7299 the count is capped at the order's SUPPORT_M, so the
                    // offered modes never exceed that number of matches.
                    if(7299==App.order.getLotteryId() && tCount >=App.order.SUPPORT_M) {
                        tCount=App.order.SUPPORT_M;
                    }
                    // Kind 0 asks PMEnum for the m-by-1 modes. The popup opens only when at least
                    // one is offered; with no matches at all a toast says the ticket has no
                    // options instead.
                    List<PMEnum> tempPMList= PMEnum.getSupportWay(App.order.getLotteryId(), tag, tCount,App.order.isSupportMx1());
                    if(tempPMList!=null&&tempPMList.size()>0){
                        showMCNpop(tCount,buttonView);
                        mDrawable = App.res.getDrawable(R.drawable.shrink_red_down);
                        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                        buttonView.setCompoundDrawables(null, null, mDrawable, null);
                        buttonView.setText("收起");
                    }else{
                        if(tCount==0)MyToast.showToast(mActivity,"选票暂无选项!");
                    }

                }else{
                    if(pop_mcn!=null&&pop_mcn.isShowing()){
                        pop_mcn.dismiss();
                    }

                    mDrawable = App.res.getDrawable(R.drawable.shrink_red_up);
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                    buttonView.setText(mcnStr);
                    buttonView.setCompoundDrawables(null, null, mDrawable, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化m串n选择pop窗口
     */
    private void initMCNSelectPoP() {
        View mcn_popv = View.inflate(mActivity, R.layout.bet_mcn_group, null);
        pop_mcn = new PopupWindow(mcn_popv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_mcn.setAnimationStyle(R.style.PopupAnimation);
        // A transparent background drawable is set so the popup window has a background and its
        // content shows over the page.
        pop_mcn.setBackgroundDrawable(new ColorDrawable(0));
        pop_mcn.setClippingEnabled(true);
        pop_mcn.setOutsideTouchable(false);
        //(更多...)更多操作按钮
        CheckBox more_chbx = (CheckBox) mcn_popv.findViewById(R.id.more_chbx_id);
        //归属展开
        final ScrollView mScrollView=(ScrollView)mcn_popv.findViewById(R.id.mScrollView);
        // A touch that reaches the content root, rather than a child grid or button, closes the
        // popup.
        pop_mcn.getContentView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (pop_mcn != null && pop_mcn.isShowing()) {
                    pop_mcn.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The more checkbox toggles the m-by-n grid. When checked, the grid is hidden and the
        // scroll area wraps its content; when unchecked, the grid is shown and the scroll area is
        // fixed at 240dp. In both cases the scroll area is aligned to the popup bottom.
        more_chbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
                switch (btn.getId()) {
                    case R.id.more_chbx_id:
                        if (pop_mcn != null && pop_mcn.isShowing()) {
                            Drawable mDrawable = null;
                            if (isChecked) {
                                btn.setText(App.res.getString(R.string.more_chbx_text_down));
                                hide(mcn_mgv[1]);
                                mDrawable = App.res.getDrawable(R.drawable.shrink_blue_down);
                                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                                btn.setCompoundDrawables(null, null, mDrawable, null);

                                //----------------------------------
                                RelativeLayout.LayoutParams msparams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                msparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                mScrollView.setLayoutParams(msparams);
                            } else {
                                btn.setText(App.res.getString(R.string.more_chbx_text_up));
                                mDrawable = App.res.getDrawable(R.drawable.shrink_blue_up);
                                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                                btn.setCompoundDrawables(null, null, mDrawable, null);
                                // When the m-by-n grid has no modes to offer, this break leaves
                                // the switch early, so the grid stays hidden and the popup is not
                                // updated.
                                if(mcn_mgv[1].getSampleNums()==null||mcn_mgv[1].getSampleNums().size()==0){
                                    break;
                                }
                                show(mcn_mgv[1]);

                                //------------------------------
                                RelativeLayout.LayoutParams msparams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mActivity, 240));
                                msparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                mScrollView.setLayoutParams(msparams);

                            }
                            // Applies the changed layout to the window that is already showing.
                            pop_mcn.update();

                        }
                        break;
                }
            }
        });
        // Any dismissal, including a touch outside a grid, unchecks mcn, which runs
        // onCheckedChanged's collapse branch to restore the label and the arrow.
        pop_mcn.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pop_mcn != null && pop_mcn.isShowing()) {
                    pop_mcn.dismiss();
                }
                if (mcn != null) {
                    mcn.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                fragment.customTicket();
                finish();
                break;
            case R.id.affirm_next_btn:
                gotoPay();
                mobclickAgentToPay(1);
                break;
        }
    }

    /**
     * 设置组件所显示的场次
     */
    private void showMCNpop(int tCount,View v) {
        showSetPopView(tCount,pop_mcn.getContentView());
        for (int i = 0; i < mcn_mgv.length; i++) {
            mcn_mgv[i].notifyDataSetChanged();
        }
        int y = DensityUtil.dip2px(mActivity, 128);//自定义浮层偏移y值,即[底部试图的高度(128dip)]
        y += AppUtils.getGapY(mActivity);
        int popHeight=AppUtils.getDisplayHeight(mActivity)-y;
        pop_mcn.setHeight(popHeight);
        pop_mcn.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
        pop_mcn.update();
        // Writes the measured sizes to standard output.
        System.out.println(TAG+" [density] : "+mActivity.getResources().getDisplayMetrics().density+" [H] : "+AppUtils.getDisplayHeight(mActivity)+" [W] : "+AppUtils.getDisplayWidth(mActivity)+" [popHeight]  : "+popHeight+" [y] : "+y+" [v.getHeight()] : "+v.getHeight());
    }

    // Refills both grids from PMEnum for the current match count and registers their selection
    // listeners, then restores the previous selection. The array is allocated once and reused; the
    // grids themselves are looked up again from the content view each time.
    private void showSetPopView(int tCount, final View cv) {
        if (mcn_mgv == null || mcn_mgv.length < 2) {
            mcn_mgv = new MGridView[2];
        }
        mcn_mgv[0] = (MGridView) cv.findViewById(R.id.mc1_mgv);
        mcn_mgv[1] = (MGridView) cv.findViewById(R.id.mcn_mgv);

        // The old samples are cleared first; if PMEnum offers nothing for a grid, initMvItemViews
        // leaves that grid empty.
        mcn_mgv[0].getSampleNums().clear();
        mcn_mgv[1].getSampleNums().clear();

        List<PMEnum> mx1Lsit = PMEnum.getSupportWay(App.order.getLotteryId(), 0, tCount,App.order. isSupportMx1());
        List<PMEnum> mxnList = PMEnum.getSupportWay(App.order.getLotteryId(), 1, tCount,App.order. isSupportMx1());

        initMvItemViews(mcn_mgv[0], mx1Lsit);
        mcn_mgv[0].setMaxNum(0);
        mcn_mgv[0].setMiniNum(1);
        mcn_mgv[0].setSelfMutual(false);

        initMvItemViews(mcn_mgv[1], mxnList);
        mcn_mgv[1].setMaxNum(1);
        mcn_mgv[1].setMiniNum(1);
        mcn_mgv[1].setSelfMutual(true);

        // Choosing in the m-by-1 grid clears the m-by-n grid and replaces App.order's pass list
        // with this grid's selection, so the list never mixes the two kinds. IncrementPassList
        // records whether anything is selected.
        mcn_mgv[0].setActionUpListener(new MGridView.ActionUpListener() {
            @Override
            public void onActionUp(List<String> selectedBalls) {
                mcn_mgv[1].clear();
                App.order.getPassList().clear();
                if (selectedBalls != null && selectedBalls.size() > 0) {
                    App.order.getPassList().addAll(mcn_mgv[0].getSelectedBalls());
                    App.order.setIncrementPassList(true);
                }else{
                    App.order.setIncrementPassList(false);
                }
                bHandler.sendEmptyMessage(1);

            }
        });
        // Mirror of the m-by-1 listener: this grid's selection replaces the pass list and clears
        // the other grid.
        mcn_mgv[1].setActionUpListener(new MGridView.ActionUpListener() {
            @Override
            public void onActionUp(List<String> selectedBalls) {
                mcn_mgv[0].clear();
                App.order.getPassList().clear();
                if (selectedBalls != null && selectedBalls.size() > 0) {
                    App.order.getPassList().addAll(mcn_mgv[1].getSelectedBalls());
                    App.order.setIncrementPassList(true);
                }else{
                    App.order.setIncrementPassList(false);
                }
                bHandler.sendEmptyMessage(1);
            }
        });

        // A grid gets the previous pass modes back only if it still offers all of them, so a list
        // taken from the m-by-n grid is restored only there. An empty list restores nothing.
        for (MGridView item : mcn_mgv) {
            item.getSelectedBalls().clear();
            if (item.getSampleNums().containsAll(App.order.getPassList())) {
                item.getSelectedBalls().addAll(App.order.getPassList());
            }
        }
        // The m-by-1 grid is always made visible. The m-by-n grid's visibility is left to the more
        // checkbox.
        show(mcn_mgv[0]);
    }

    // Makes one checkable CJCItem per mode, showing the Chinese name and tagged with the mode
    // string. The mode strings become the grid's samples, which the pass list is compared against.
    // Null modes are skipped, and a null grid or list does nothing.
    private void initMvItemViews(MGridView mgv, List<PMEnum> chooseList) {
        if (mgv == null || chooseList == null)
            return;
        List<View> sessionViews = new ArrayList<>();
        List<String> simlist = new ArrayList<String>();
        for (PMEnum tpm : chooseList) {
            if (tpm != null) {
                CJCItem citem = new CJCItem(mActivity, R.drawable.rbtn_checked_true, R.drawable.rbtn_checked_false);
                citem.getTextView().setPadding(5, 8, 5, 8);
                citem.getTextView().setText(tpm.getCname());
                citem.getTextView().setTag(tpm.getPMStr());
                simlist.add(tpm.getPMStr());
                sessionViews.add(citem);
            }
        }
        // The grid is initialised only when at least one item was built; otherwise it keeps the
        // empty samples set by the caller.
        if (sessionViews.size() > 0 && simlist.size() > 0) {
            mgv.simpleInit(simlist, sessionViews);
            mgv.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.setFragmentCacheEnable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        AccountInfo account = helper.queryCurrentAccount();
        //初始化提示信息
        notice_tv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_jcorderNotice), new String[]{"RMB"}, String.valueOf(App.order.getMoney()))));
        if (account != null) {
            if (account.isLogin && LoginFragment.TEMP_LOGIN == requestCode) {// 临时登录
                //判断是否是['线下']投注方式,['线上':线下]
                App.order.setIsO2O(1);
                if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(), account)) {
                    App.order.setIsO2O(0);
                }
                if (App.order.getIsO2O() == 0) {
                    affirm_nextBtn.setText(getString(R.string.affirm_buynext_btn_text));
                } else {
                    affirm_nextBtn.setText(getString(R.string.affirm_next_btn_text));
                }
                // These messages are queued and run after this method returns, so the refresh from
                // message 1 sees the IsO2O value set just above.
                bHandler.sendEmptyMessage(1);
                bHandler.sendEmptyMessage(2);
            } else if (account.isLogin && LoginFragment.TEMP_LOGIN_TWO == requestCode) {
                bHandler.sendEmptyMessage(2);
                bHandler.sendEmptyMessage(1);
                //返回后再显示 预计中奖
                if (App.order.bonusPrediction() != null && App.order.bonusPrediction().size() > 0) {
                    if (1 == App.order.bonusPrediction().size()) {
                        double minn = App.order.bonusPrediction().get(0);
                        notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, String.valueOf(minn)));
                        App.order.MaxExpectedBonus=minn;
                    } else if (2 == App.order.bonusPrediction().size()) {
                        double minn = App.order.bonusPrediction().get(0);
                        double maxn = App.order.bonusPrediction().get(1);
                        String temp = String.valueOf(minn) + "~" + String.valueOf(maxn);
                        notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, temp));
                        App.order.MaxExpectedBonus=maxn;
                    }
                } else {
                    App.order.MaxExpectedBonus=0.0d;
                    notice_BonusTv.setText(jointText(App.res.getString(R.string.bet_jcorderNotice_bonus), new String[]{"section"}, "0"));
                }
            } else if (account != null && (!account.isLogin)) {
                MyToast.showToast(mActivity, "亲,未登录不能付款哦!");
            }
        }
    }

    /**
     * 去付款
     */
    private void gotoPay() {
        if (!AppUtils.isFastClick(mActivity)) {
            if (backDialog != null && backDialog.isShowing()) {
                backDialog.dismiss();
            }
            isShowclpDialog = true;
            // Lotteries 724 and 725 need at least 2 matches and 76 needs at least 3; other ids
            // show the generic no-ticket message.
            if(App.order.getTheActualVotes()==0){
                if(Arrays.asList(724,725).contains(App.order.getLotteryId())){// 两场以上
                    MyToast.showToast(mActivity,"请至少选择2场比赛!");
                }else if(Arrays.asList(76).contains(App.order.getLotteryId())){//三场以上
                    MyToast.showToast(mActivity,"请至少选择3场比赛!");
                }else{
                    MyToast.showToast(mActivity, App.res.getString(R.string.not_have_ticket));
                }

            }else if (App.order.getPassList() == null || App.order.getPassList().size() == 0) {
                // Reports how many matches are still missing. For example, lottery 10 with 5
                // matches asks for 14 - 5 = 9 more in a dialog, and lottery 49 with 6 matches asks
                // for 3 more. For 724, 725 or 76, a count already at the minimum shows nothing and
                // stops here.
                int s = App.order.getTheActualVotes();
                GGDialog mGGDialog = new GGDialog();
                if(Arrays.asList(724,725).contains(App.order.getLotteryId())){// 两场以上
                    if(2>s){
                        MyToast.showToast(mActivity,"请至少再选择"+(2-s)+"场比赛!");
                    }
                }else if(Arrays.asList(76).contains(App.order.getLotteryId())){//三场以上
                    if(3>s){
                        MyToast.showToast(mActivity, "请至少再选择" + (3 - s) + "场比赛!");
                    }
                }else if(Arrays.asList(49).contains(App.order.getLotteryId())){
                    String msgStr="请至少再选择"+(9-s)+"场比赛!";
                    String titleStr="场次不足";
                    mGGDialog.showOneSelectDialog(mActivity, titleStr, msgStr);
                }else if(Arrays.asList(10).contains(App.order.getLotteryId())){
                    String msgStr="请至少再选择"+(14-s)+"场比赛!";
                    String titleStr="场次不足";
                    mGGDialog.showOneSelectDialog(mActivity, titleStr, msgStr);
                } else {

                    MyToast.showToast(mActivity, App.res.getString(R.string.not_have_passstyle));
                }
            } else {
                //根据登录状态作不同的处理
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo account = helper.queryCurrentAccount();
                // OrderPreview receives the same bundle this page was launched with, after the
                // order's user name has been set from the account.
                if (account != null && account.isLogin && !StringUtils.isBlank(account.UserName)) {
                    if (!StringUtils.isBlank(account.UserName)) App.order.setUsername(account.UserName);
                    start(OrderPreview.class, getMyBundle());
                } else {// 用户未登录
                    startLoginForResult(LoginFragment.TEMP_LOGIN);
                }
            }
        }
    }

    /**
     * 请求验证
     */
    private void requestAffirm() {
        String pwdStr = "";
        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        AccountInfo account = helper.queryCurrentAccount();
        if (account != null && account.isLogin && !StringUtils.isBlank(account.UserName)) {
            if (!StringUtils.isBlank(account.UserName)) App.order.setUsername(account.UserName);
            if (App.order.getMoney() >= 2000) {
                // 检测是否设置支付密码
                if (!account.IsSetPayPassword) {//未设置密码
                    showDeficiencyDialog(2, "设置支付密码", App.res.getString(R.string.not_setPayPassword));
                } else {
                    showDeficiencyDialog(3, "请输入支付密码", "");
                    MobclickAgent.onEvent(mActivity, "click", "购买 | [" + String.valueOf(App.order.getLotteryId()) + "] | " + RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + " [ money ]: " + String.valueOf(App.order.getMoney()));
                }
            } else {
                //直接提交
                if (!StringUtils.isBlank(String.valueOf(App.order.getLotteryId())) && JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {//竞彩
                    submitData(JC_CODE, GloableParams.JC_URL, App.order.getJCBetParams(pwdStr));
                    MobclickAgent.onEvent(mActivity, "click", "购买 | [" + String.valueOf(App.order.getLotteryId()) + "] | " + RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + " [ money ]: " + String.valueOf(App.order.getMoney()));
                } else {//单场
                    submitData(DC_CODE, GloableParams.DC_URL, App.order.getDCAndLZCBetParams(pwdStr));
                }
            }
        } else {// 用户未登录
            startLoginForResult(LoginFragment.TEMP_LOGIN);
        }
    }

    /**
     * @param tag        [请求代码]
     * @param title      [标题文本]
     * @param contentStr [内容文本]
     * @description : 显示支付密码对话框
     */
    private void showDeficiencyDialog(final int tag, String title, String contentStr) {
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        backDialog = new CDialogs(mActivity);
        backDialog.getTitle_tv().setText(title);//标题文本
        backDialog.getContent_tv().setGravity(Gravity.CENTER);
        backDialog.getBtn_left().setText("取消");//左按钮
        backDialog.getBtn_right().setText("确认");//右按钮
        switch (tag) {
            // Kinds 3 and 4 replace the content text with the password field and the
            // forgotten-password link; kind 4 also turns the title red.
            case 3:
                backDialog.getEditText().setHint("请输入支付密码");
                backDialog.getContent_tv().setText(contentStr);//内容文本
                backDialog.getEditText().setHintTextColor(R.color.gray_a7a7a7);//提示文字颜色
                show(backDialog.getTemp_button());//显示忘记密码
                show(backDialog.getEditText());
                hide(backDialog.getContent_tv());
                break;
            case 4:
                backDialog.getTitle_tv().setTextColor(App.res.getColor(R.color.title_red));
                show(backDialog.getTemp_button());
                show(backDialog.getEditText());
                hide(backDialog.getContent_tv());
                break;
            case 5:
                backDialog.getContent_tv().setText(Html.fromHtml(contentStr));//内容文本
                break;
            // Kinds 1 and 2, and any unknown tag, show plain content text; only kind 1 renames the
            // right button to the recharge label.
            default:
                if (1 == tag) {
                    backDialog.getBtn_right().setText("充值");//右按钮
                }
                backDialog.getContent_tv().setText(contentStr);//内容文本
                show(backDialog.getContent_tv());
                break;
        }
        // The forgotten-password link opens ForgetPwdFragment with HAVE_BET_ORDER set to 2222 in
        // the bundle.
        backDialog.getTemp_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                date = new Bundle();//忘记密码
                date.putInt("HAVE_BET_ORDER", 2222);
                start(ForgetPwdFragment.class, date);
            }
        });
        backDialog.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        backDialog.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwdStr = null;
                switch (tag) {
                    // A recharge needs an authenticated account. Otherwise the user is sent to
                    // identity authentication with isbackToGdActivity set to 1. The recharge url
                    // gets "&balance=notenough" appended, and the lottery id is passed along.
                    case 1:
                        try {
                            AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                            AccountInfo account = helper.queryCurrentAccount();
                            if (account != null && account.IsAuthentication) {
                                date = new Bundle();
                                date.putString("title", App.res.getString(R.string.recharge_title));// 账户充值
                                date.putString("url", AppUtils.getRechargeUrl(mActivity) + "&balance=notenough");//&balance=notenough:余额不足标识
                                date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));//[标识']
                                date.putBoolean("isIntercept", true);
                                start(CWebFragment.class, date);
                            } else {//没有认证
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("isbackToGdActivity", 1);
                                start(IdentityAuthFragment.class, mBundle);
                            }
                            backDialog.dismiss();
                        } catch (Exception e) {
                            System.out.println("[erro]: " + e.getMessage());
                        }
                        break;
                    case 2:
                        try {
                            date = new Bundle();// 设置支付密码
                            date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));//[标识']
                            start(SetPayPasswordFragment.class, date);
                            backDialog.dismiss();
                        } catch (Exception e) {
                            System.out.println("[erro]: " + e.getMessage());
                        }
                        break;
                    // A blank password shows a toast, shakes the field and keeps the dialog open.
                    // Otherwise the password is encrypted with DES.encryptWithSalt and the order
                    // is submitted to the JC or DC endpoint, chosen by JCZQ_LOTTERY.
                    case 3:// 输入密码
                        pwdStr = backDialog.getEditText().getText().toString().trim();
                        if (StringUtils.isBlank(pwdStr)) {
                            MyToast.showToast(mActivity, "请输入密码!");
                            //晃动输入框
                            Animation waggleAnm = AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right);
                            backDialog.getEditText().startAnimation(waggleAnm);
                            break;
                        }
                        try {
                            pwdStr = DES.encryptWithSalt(pwdStr);
                            if (JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
                                submitData(JC_CODE, GloableParams.JC_URL, App.order.getJCBetParams(pwdStr));
                            } else {
                                submitData(DC_CODE, GloableParams.DC_URL, App.order.getDCAndLZCBetParams(pwdStr));
                            }
                            backDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showToast(mActivity, "密码加密异常!");
                        }
                        break;
                    // Same as kind 3, except that the DC endpoint is used only when
                    // DC_AND_LZC_LOTTERY contains the id. An id in neither set sends no request,
                    // but the dialog still closes.
                    case 4:
                        pwdStr = backDialog.getEditText().getText().toString().trim();
                        if (StringUtils.isBlank(pwdStr)) {
                            MyToast.showToast(mActivity, "请输入密码!");
                            //晃动输入框
                            Animation waggleAnm = AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right);
                            backDialog.getEditText().startAnimation(waggleAnm);
                            break;
                        }
                        try {
                            pwdStr = DES.encryptWithSalt(pwdStr);
                            if (JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
                                submitData(JC_CODE, GloableParams.JC_URL, App.order.getJCBetParams(pwdStr));
                            } else if (DC_AND_LZC_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
                                submitData(DC_CODE, GloableParams.DC_URL, App.order.getDCAndLZCBetParams(pwdStr));
                            }
                            backDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showToast(mActivity, "密码加密异常!");
                        }
                        break;
                    case 5:// 确认并付款
                        requestAffirm();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    //友盟购买统计
    private void mobclickAgentToPay(int status) {
        // A fresh map on every call, so attributes from an earlier event are never resent.
        mMobclickAgent = new HashMap<String, String>();
        switch (App.order.getLotteryId()) {
            case 44:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1097", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1117", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1097", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1117", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 45:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1099", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1119", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1099", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1119", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 46:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1102", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1122", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1102", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1122", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 47:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1101", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1121", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1101", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1121", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 48:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1100", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1120", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1100", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1120", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 76:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1098", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1118", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1098", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1118", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 726:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            // For lottery 726, the success event is counted with the value 1
                            // rather than the money, and its reservation branch adds no sum
                            // attribute.
                            MobclickAgent.onEventValue(mActivity, "btn_1094", mMobclickAgent, 1);
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            MobclickAgent.onEventValue(mActivity, "btn_1114", mMobclickAgent, 1);
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1094", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1114", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 727:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1095", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1115", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1095", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1115", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 728:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1096", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1116", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1096", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1116", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 729:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1092", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1112", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1092", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1112", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 735:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1104", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1124", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1104", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1124", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 736:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1105", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1125", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1105", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1125", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 738:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1106", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1193", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1106", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1193", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 739:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1103", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1123", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1103", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1123", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            case 7299:
                switch (status) {
                    case 2:
                        if (App.order.getIsO2O() == 0) {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "购买");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1093", mMobclickAgent, App.order.getMoney());
                        } else {
                            mMobclickAgent.put("event_name", RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName() + "预约");
                            mMobclickAgent.put("sum", String.valueOf(App.order.getMoney()));
                            MobclickAgent.onEventValue(mActivity, "btn_1113", mMobclickAgent, App.order.getMoney());
                        }
                        break;

                    default:
                        if (App.order.getIsO2O() == 0) {
                            MobclickAgent.onEventValue(mActivity, "btn_1093", mMobclickAgent, App.order.getMoney());
                        } else {
                            MobclickAgent.onEventValue(mActivity, "btn_1113", mMobclickAgent, App.order.getMoney());
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    //统计进入每一种彩种的人数
    private void mobclickAgentBetComIn() {
        switch (App.order.getLotteryId()) {
            case 44:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL44.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1079", mMobclickAgent, 1);
                break;
            case 45:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL45.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1081", mMobclickAgent, 1);
                break;
            case 46:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL46.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1085", mMobclickAgent, 1);
                break;
            case 47:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL47.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1084", mMobclickAgent, 1);
                break;
            case 48:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL48.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1083", mMobclickAgent, 1);
                break;
            case 76:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL76.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1080", mMobclickAgent, 1);
                break;
            case 726:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL726.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1076", mMobclickAgent, 1);
                break;
            case 727:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL727.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1077", mMobclickAgent, 1);
                break;
            case 728:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL728.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1078", mMobclickAgent, 1);
                break;
            case 729:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL729.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1074", mMobclickAgent, 1);
                break;
            case 735:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL735.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1087", mMobclickAgent, 1);
                break;
            case 736:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL736.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1088", mMobclickAgent, 1);
                break;
            case 738:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL738.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1089", mMobclickAgent, 1);
                break;
            case 739:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL739.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1086", mMobclickAgent, 1);
                break;
            case 7299:
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", RuleIdEnmu.PL7299.getLotteryfullName());
                MobclickAgent.onEventValue(mActivity, "btn_1075", mMobclickAgent, 1);
                break;
            default:
                break;
        }


    }

    /**
     * 获取账户字符串
     *
     * @param minStr
     * @param maxStr
     * @return
     */
    private String getAccountStr(String minStr, String maxStr) {
        if (StringUtils.isBlank(minStr)) {
            minStr = "0";
        }
        if (StringUtils.isBlank(maxStr)) {
            maxStr = "0";
        }
        if ("0".equals(minStr) && "0".equals(maxStr)) {
            minStr = " 0元 ";
        } else {
            minStr = minStr + " ~ " + maxStr + "元";
        }

        //超过BONUS_TEXT_LENGTH个字符时截断
        if (!StringUtils.isBlank(minStr) && minStr.length() > BONUS_TEXT_LENGTH) {
            minStr = minStr.substring(0, BONUS_TEXT_LENGTH);
            minStr += "...";
        }
        return minStr;
    }

    /**
     * @param name [彩种名称]
     * @param time [时间]
     * @return String
     * @description : 拼接彩种名称与时间
     */
    private String getTimeText(String name, String time) {
        String s = StringUtils.isBlank(time) ? "0000-00-00 00:00" : time;
        String s1 = (name == null) ? "" : name;
        return StringUtils.replaceEach(App.res.getString(R.string.basebuy_time), new String[]{"NAME", "TIME"}, new String[]{s1, s});
    }

    /**
     * @param jointStr : 拼接字符串
     * @param tagStr   : 匹配字段
     * @param paramStr : 替换值
     * @return
     */
    private String jointText(String jointStr, String[] tagStr, String... paramStr) {
        if (TextUtils.isEmpty(jointStr) || tagStr == null || paramStr == null) {
            return jointStr;
        }
        return StringUtils.replaceEach(jointStr, tagStr, paramStr);
    }

    /**
     * @param RMBStr : (约)RMB
     * @return String
     * @description : 预估中奖金额
     */
    private String getNoticeStr(String RMBStr) {
        String s = StringUtils.isBlank(RMBStr) ? "0" : RMBStr;
        return StringUtils.replaceEach(App.res.getString(R.string.twice_prompt_text), new String[]{"RMB"}, new String[]{s});
    }

}
