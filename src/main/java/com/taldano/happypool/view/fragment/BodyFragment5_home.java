/*
 * Drives the personal-centre screen: it shows account figures and verification states, and routes
 * taps to follow-up screens once identity and bank checks pass. Data arrives two ways: onCreate
 * first fills labels from the locally cached AccountInfo, then getDate asks the server, and
 * onMessageReceived (what 100) replaces the labels and re-saves the cache. The identity, bank-card
 * and recharge taps either decide from the cache or call checkAuth, whose reply comes back as what
 * 101, 102 or 103 and picks the next screen. A broadcast receiver updates the identity and bank
 * labels when those flows report success, and onResume/onPause bracket page analytics.
 */
package com.taldano.happypool.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthInfo;
import com.taldano.happypool.view.fragment.account.DetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BuyAndReservationFragment;
import com.taldano.happypool.view.fragment.betdetails.ReservationDetailsListFragment;
import com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment;
import com.taldano.happypool.view.fragment.bindbankcard.BindBankCardSuccessFragment;
import com.taldano.happypool.view.fragment.bindmobile.BindMobileSuccess;
import com.taldano.happypool.view.fragment.bindshop.BindShopFragment;
import com.taldano.happypool.view.fragment.redpacket.RedPacketFragment;
import com.taldano.happypool.view.fragment.setting.SettingFragmentMain;
import com.taldano.happypool.view.fragment.withdraw.WithDrawlFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @title:'个人中心'
 */
public class BodyFragment5_home extends BaseFragment {
    private TextView bt_widthdrawl;// 提款
    private LinearLayout iv_personal_icon_balance;
    private TextView tv_nickname;// 用户名字显示
    private TextView tv_integral;// 积分
    private TextView tv_account;// 金额
    private TextView tv_red;// 红包
    private TextView tv_phone;// 手机名
    /**
     * Identity label, set to passed or not passed by both flush paths and set to passed by
     * GGReceiver.
     */
    private TextView tv_identify_confirm;
    /**
     * Bank-card label, set by both flush paths and by GGReceiver on the bank success broadcast.
     */
    private TextView tv_bank_bind;
    private RelativeLayout ll_my_reservation;// 我的预约
    private LinearLayout ll_person_bill; // 账户明细
    private LinearLayout ll_record;// 我的记录
    private RelativeLayout rl_red;// 红包
    private TextView iv_setting;// 设置
    private RelativeLayout rel_auth;// 实名认证
    private RelativeLayout rl_bind_bank_card;// 绑定银行卡
    private RelativeLayout rl_bind_bank_phone;// 绑定手机
    private RelativeLayout rl_bind_bank_shop;// 绑定商户
    private LinearLayout iv_personal_icon_red;
    /**
     * Read from shared preferences once, when the fragment object is built. A later change to
     * isBindMobile is not seen by the phone label or the phone row's click until a new instance
     * exists.
     */
    private boolean isMobile = SPUtil.getBoolean("isBindMobile",false);

    private TextView iv_refresh;//刷新个人界面
    private TextView bt_recharge; //充值

    //绑定手机
    private TextView tv_bind_bank_phone;
    //绑定商户
    private TextView tv_bind_bank_shop;

    /**
     * Registered in onCreate and unregistered in onDestroy. The actions it reacts to are added in
     * registBroadcast and compared again in GGReceiver.onReceive.
     */
    private GGReceiver receiver;
    private static final String TAG = "个人中心界面";
    private ImageView iv_personal_icon;


    /**
     * Order matters here. The layout must be set before initView looks up views, and every view
     * field must be assigned before the cache fill and listener setup use them. Cached values are
     * shown first so the screen has content while getDate's request runs; its reply (what 100)
     * then overwrites them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_body_home);

        //初始化界面控件
        initView();
        //同步缓存实名认证，银行卡，姓名数据
        flushViewByCatchData();
        //监听事件
        setnclickListener();
        getDate();
        registBroadcast();
        // Sends the push-default request with what 1. onMessageReceived has no case for 1, so its
        // reply changes nothing on this screen.
        setDefaultPush();
    }

    /**
     * Listens for the success actions of the identity and bank-card flows, so the labels change
     * without another server request.
     */
    private void registBroadcast() {
        receiver = new GGReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment.identitySuccess");
        filter.addAction("com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment.bankSuccess");
        //注册
        AppUtils.registerAppReceiver(mActivity, receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(receiver);
    }


    /**
     * Wires every tappable row and button. Many handlers first log an analytics event through a
     * fresh map in the inherited mMobclickAgent field. The withdraw, identity, bank-card and
     * recharge handlers branch on the cached AccountInfo flags before choosing a screen.
     */
    private void setnclickListener() {
        iv_personal_icon_balance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.i("vhawk", "pig is clicked");
            }
        });

        //绑定提款
        bt_widthdrawl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each click replaces the inherited map rather than clearing it, so an event never
                // carries keys left over from an earlier one.
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "个人中心“提款“");
                MobclickAgent.onEventValue(mActivity, "btn_1136", mMobclickAgent, 1);
                // Decides from the local cache, not the server. Identity must be verified before
                // bank binding is checked, and withdrawal opens only when both are set. Otherwise
                // a toast names the missing step and that step's screen opens. For example,
                // IsAuthentication true with IsSetBank false opens bank-card binding.
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo acountInfo = helper.queryCurrentAccount();
                if (acountInfo.IsAuthentication) {
                    if (acountInfo.IsSetBank) {
                        start(WithDrawlFragment.class);
                    } else {
                        MyToast.showTestToast(mActivity, "请先绑定银行卡");
                        start(BindBankCardFragment.class);
                    }
                } else {
                    MyToast.showTestToast(mActivity, "请先身份认证");
                    start(IdentityAuthFragment.class);
                }
            }
        });


        //我的记录
        ll_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-购彩记录");
                MobclickAgent.onEventValue(mActivity, "btn_1010", mMobclickAgent, 1);

                start(BuyAndReservationFragment.class);
            }
        });


        //账户明细
        ll_person_bill.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-账户明细");
                MobclickAgent.onEventValue(mActivity, "btn_1011", mMobclickAgent, 1);
                start(DetailFragment.class);
            }

        });


        //身份认证
        rel_auth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-身份认证");
                MobclickAgent.onEventValue(mActivity, "btn_1013", mMobclickAgent, 1);
                // A cache that is already verified opens the info screen directly. Otherwise the
                // server is asked with what 103, so a verification finished elsewhere but not yet
                // cached is still recognised.
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo acountInfo = helper.queryCurrentAccount();
                if (acountInfo.IsAuthentication) {
                    start(IdentityAuthInfo.class);
                } else {
                    checkAuth(103);
                }
            }
        });


        //红包
        rl_red.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", "个人中心-我的红包页面");
                MobclickAgent.onEventValue(mActivity, "btn_1149", mMobclickAgent, 1);
                start(RedPacketFragment.class);
            }
        });


        //我的预约
        ll_my_reservation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-我的预约");
                MobclickAgent.onEventValue(mActivity, "btn_1037", mMobclickAgent, 1);
                start(ReservationDetailsListFragment.class);
            }
        });


        //绑定银行卡
        rl_bind_bank_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-绑定银行卡");
                MobclickAgent.onEventValue(mActivity, "btn_1014", mMobclickAgent, 1);
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo acountInfo = helper.queryCurrentAccount();
                // A null cached account or an unverified one falls through to the server check
                // with what 101.
                if (acountInfo != null && acountInfo.IsAuthentication) {
                    if (acountInfo.IsSetBank) {
                        // A bound card opens the success screen with the string "True" under key
                        // "Flag" in its arguments.
                        Bundle dataBundle = new Bundle();
                        Intent dataIntent = new Intent();
                        dataBundle.putString("Flag", "True");
                        dataIntent.putExtras(dataBundle);
                        start(BindBankCardSuccessFragment.class, dataBundle);
                    } else {
                        start(BindBankCardFragment.class);
                    }
                } else {
                    checkAuth(101);
                }
            }
        });


        //设置
        iv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "进入-设置");
                MobclickAgent.onEventValue(mActivity, "btn_1015", mMobclickAgent, 1);
                start(SettingFragmentMain.class);
            }
        });

        //刷新个人界面数据
        iv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "个人中心-刷新");
                MobclickAgent.onEventValue(mActivity, "btn_1016", mMobclickAgent, 1);
                // Re-requests user-centre data. The reply arrives as what 100 and refreshes the
                // labels and cache the same way as at startup.
                getDate();
            }
        });


        //充值
        bt_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in this handler is caught below. It is shown as a toast with its
                // message and reported as a separate analytics event under the same event id.
                try{
                    AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                    AccountInfo acountInfo = helper.queryCurrentAccount();

                    // With no cached account, the server reply handled under what 102 decides.
                    // With a cached account, the cached identity flag chooses between the recharge
                    // web page and identity verification.
                    if (acountInfo == null) {
                        checkAuth(102);
                    } else {
                        if (acountInfo.IsAuthentication) {
                            // The web fragment gets a title, the recharge URL built by AppUtils,
                            // and isIntercept set to true. The 102 reply handler builds the same
                            // three entries twice, so all copies must be kept in step.
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", App.res.getString(R.string.recharge_title));
                            mBundle.putString("url", AppUtils.getRechargeUrl(mActivity));
                            mBundle.putBoolean("isIntercept", true);
                            start(CWebFragment.class, mBundle);
                        } else {
                            MyToast.showToast(mActivity, "请您先进行身份认证!");
                            start(IdentityAuthFragment.class);
                        }
                    }
                    // Logged after navigation, so this event is recorded only when nothing above
                    // threw.
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click", "个人中心“充值“");
                    MobclickAgent.onEventValue(mActivity, "btn_1135", mMobclickAgent, 1);
                }catch (Exception e){
                    MyToast.showToast(mActivity,"[Exception] 充值异常 "+e.getMessage());
                    mMobclickAgent = new HashMap<String, String>();
                    mMobclickAgent.put("click","异常");
                    mMobclickAgent.put("Exception","bt_recharge  按钮产生");
                    MobclickAgent.onEventValue(mActivity,"btn_1135",mMobclickAgent,1);
                }
            }
        });


        //红包
        iv_personal_icon_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(RedPacketFragment.class);
            }
        });

        //明细
        iv_personal_icon_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(DetailFragment.class);
            }
        });

        iv_personal_icon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });

        rl_bind_bank_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the isMobile value captured at construction, not a fresh read of the
                // preference.
                if (isMobile) {
                    start(BindMobileSuccess.class);
                } else {
                    start(BindMobileFragment.class);
                }
            }
        });


        rl_bind_bank_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(BindShopFragment.class);
            }
        });

    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // Each cast must match the widget type in f_body_home; a mismatch fails here with
        // ClassCastException while the fragment is created. Several fields map to ids with
        // different names, e.g. tv_phone to tv_mobphone and ll_my_reservation to my_reservation.
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_mobphone);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_account = (TextView) findViewById(R.id.tv_account_value);
        tv_red = (TextView) findViewById(R.id.tv_red_value);
        tv_identify_confirm = (TextView) findViewById(R.id.tv_identify_confirm);
        bt_widthdrawl = (TextView) findViewById(R.id.bt_widthdrawl);
        iv_personal_icon_balance = (LinearLayout) findViewById(R.id.iv_personal_icon_balance);

        ll_record = (LinearLayout) findViewById(R.id.ll_record);
        ll_person_bill = (LinearLayout) findViewById(R.id.ll_person_bill);
        rl_red = (RelativeLayout) findViewById(R.id.rl_red);
        ll_my_reservation = (RelativeLayout) findViewById(R.id.my_reservation);
        rel_auth = (RelativeLayout) findViewById(R.id.rel_auth);

        iv_setting = (TextView) findViewById(R.id.iv_setting);

        iv_refresh = (TextView) findViewById(R.id.iv_refresh);
        rl_bind_bank_card = (RelativeLayout) findViewById(R.id.rl_bind_bank_card);
        tv_bank_bind = (TextView) findViewById(R.id.tv_bank_bind_card);

        bt_recharge = (TextView) findViewById(R.id.bt_recharge);
        iv_personal_icon_red = (LinearLayout) findViewById(R.id.iv_personal_icon_red);
        rl_bind_bank_phone = (RelativeLayout) findViewById(R.id.rl_bind_bank_phone);
        tv_bind_bank_phone = (TextView) findViewById(R.id.tv_bank_phone);
        rl_bind_bank_shop = (RelativeLayout) findViewById(R.id.rl_bind_bank_shop);
        tv_bind_bank_shop = (TextView) findViewById(R.id.tv_bank_bind_shop);
        iv_personal_icon = (ImageView)findViewById(R.id.iv_personal_icon);
    }


    /**
     * Requests user-centre data as message what 100 with arg1 0. Case 100 in onMessageReceived
     * parses the reply when arg1 is 0.
     */
    private void getDate() {
        //刷新个人界面数据
        int myWhat = 100;
        int arg1 = 0;
        String url = GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetUserCenterData";
        // The inherited isShowclpDialog flag is set false before each submit; checkAuth does the
        // same.
        isShowclpDialog = false;
        submitData(myWhat, arg1, url);
    }

    /**
     * 校验实名认证
     */
    private void checkAuth(int myWhat) {
        // Asks the server whether the user is verified. The caller's code becomes msg.what and
        // selects the reply handler: 101 comes from the bank-card row, 102 from recharge, 103 from
        // the identity row.
        String url = GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/CheckAuthentication";
        isShowclpDialog = false;
        // arg1 is twice the code, e.g. 101 gives 202 and 103 gives 206. The handlers for 101 to
        // 103 do not read arg1.
        submitData(myWhat, (myWhat * 2), url);
    }


    /**
     * Dispatches server replies by the code passed to submitData. 100 is the user-centre data from
     * getDate; 101 to 103 are authentication checks from checkAuth. Other codes, such as 1 from
     * setDefaultPush, match no case and are ignored.
     */
    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 100:
                //获取个人中心信息
                switch (msg.arg1) {
                    case 0:
                        try {
                            JSONObject json = (JSONObject) msg.obj;

                            // Code 0 means success, and the whole object is parsed into the cache
                            // and the labels. Any other code shows the server's Message and
                            // re-shows the cached data. A null reply makes json.getString throw;
                            // the catch only prints the stack trace, so the labels keep their
                            // current values.
                            if (json != null && json.getInt("Code") == 0) {
                                //成功-解析并填充界面
                                flushViewByNetData(json);
                            } else {
                                //失败
                                String message = json.getString("Message");
                                MyToast.showTestToast(mActivity, message);
                                flushViewByCatchData();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    // arg1 1 shows a generic busy toast and leaves the labels as they are.
                    case 1:
                        MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
                        break;
                }
                break;

            // Shared reply handler for the bank-card row (101) and the identity row (103). A
            // verified result is written to the local account record, keyed by the user name
            // stored in preferences, and the identity info screen opens for both codes. An
            // unverified result opens the verification screen, with the reminder toast shown only
            // for 101.
            case 101:
            case 103:
                //绑定银行卡,验证实名认证-解析返回数据
                try {
                    JSONObject json = (JSONObject) msg.obj;
                    if (json != null && json.getInt("Code") == 0) {
                        //执行成功
                        boolean IsAuthentication = json.getBoolean("IsAuthentication");
                        if (IsAuthentication) {
                            //把数据更新, 本地化
                            AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                            helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "IsAuthentication", true);
                            start(IdentityAuthInfo.class);

                        } else {
                            if (msg.what != 103) {//如果是实名认证，就不显示烦人的“请先实名认证”
                                MyToast.showToast(mActivity, "请先进行身份认证");
                            }
                            start(IdentityAuthFragment.class);
                        }
                    } else {
                        //执行失败
                        MyToast.showToast(mActivity, json.getString("Message"));
                    }
                } catch (Exception e) {
                    // Parse errors end here, such as a missing IsAuthentication key that makes
                    // getBoolean throw JSONException. The result is a busy toast instead of a
                    // screen change.
                    e.printStackTrace();
                    LogUtil.e(GloableParams.LOG_TAG, "验证是否身份认证异常" + e.getMessage());
                    MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
                }
                break;

            // Recharge reply. It differs from 101/103 in two ways: it checks Code for JSON null
            // before reading it, and a null reply opens the recharge page directly. A verified
            // result is cached and then the recharge page opens; an unverified one opens identity
            // verification.
            case 102:
                //充值-解析返回数据
                try {
                    JSONObject json = (JSONObject) msg.obj;
                    if (json != null) {
                        // isNull is true for a missing key as well as an explicit JSON null, so a
                        // reply without Code takes the Message branch.
                        if (!json.isNull("Code") && json.getInt("Code") == 0) {
                            //执行成功
                            boolean IsAuthentication = json.getBoolean("IsAuthentication");
                            if (IsAuthentication) {
                                //把数据更新, 本地化
                                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                                helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "IsAuthentication", true);

                                Bundle mBundle = new Bundle();
                                mBundle.putString("title", App.res.getString(R.string.recharge_title));
                                mBundle.putString("url", AppUtils.getRechargeUrl(mActivity));
                                mBundle.putBoolean("isIntercept", true);
                                start(CWebFragment.class, mBundle);

                            } else {
                                MyToast.showToast(mActivity, "请您先进行身份认证!");
                                start(IdentityAuthFragment.class);
                            }
                        } else {
                            MyToast.showToast(mActivity, json.getString("Message"));
                        }

                    } else {

                        // Without a reply object, no verification state is checked or cached, and
                        // the recharge page opens with the same bundle used above.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", App.res.getString(R.string.recharge_title));
                        mBundle.putString("url", AppUtils.getRechargeUrl(mActivity));
                        mBundle.putBoolean("isIntercept", true);
                        start(CWebFragment.class, mBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.showToast(mActivity, "[充值]:校验身份认证异常!");
                    LogUtil.e(GloableParams.LOG_TAG, "充值异常" + e.getMessage());
                }

                break;
        }
    }


    /**
     * 根据缓存数据
     */

    private void flushViewByCatchData() {
        // Fills the labels from the locally cached account. The steps run in order inside one try,
        // so an exception stops the remaining labels from updating. For example, a null or
        // non-numeric HbAmountFund throws in parseDouble and leaves the identity, balance, bank
        // and phone labels as they were.
        try {
            AccountInfoModifyHelper accountModify = new AccountInfoModifyHelper(this.mActivity);
            AccountInfo accountInfoCatch = accountModify.queryCurrentAccount();
            // The phone label takes UserName only when it is non-null. With a null account,
            // nothing below is touched and only a log line is written.
            if(accountInfoCatch != null && accountInfoCatch.UserName !=null) {
                tv_phone.setText(accountInfoCatch.UserName);
            }
            if (accountInfoCatch != null) {
                // A null or empty nickname falls back to the user name.
                if (TextUtils.isEmpty(accountInfoCatch.NickName)) {
                    tv_nickname.setText("昵称: " + accountInfoCatch.UserName);    //用户名
                } else {
                    tv_nickname.setText("昵称: " + accountInfoCatch.NickName);    //昵称
                }
                tv_integral.setText("当前积分：" + accountInfoCatch.Balance);  //积分
                // The pattern keeps at least one integer digit and exactly two decimals: "3" shows
                // 3.00 and "12.5" shows 12.50.
                DecimalFormat df = new DecimalFormat("######0.00");
                tv_red.setText(df.format(Double.parseDouble(accountInfoCatch.HbAmountFund)) + "元");   //红包

                if (accountInfoCatch.IsAuthentication) {
                    tv_identify_confirm.setText("已通过");            //身份认证
                } else {
                    tv_identify_confirm.setText("未通过");            //身份认证
                }

                // Fund amount formatting is left to Handler_String, unlike the red-packet amount,
                // which is formatted inline above.
                String account = Handler_String.formatAmountFund(accountInfoCatch.AmountFund);
                tv_account.setText(account + "元");

                if (accountInfoCatch.IsSetBank) {
                    tv_bank_bind.setText("已绑定");
                } else {
                    tv_bank_bind.setText("未绑定");
                }

                // Phone binding comes from the preference snapshot in isMobile, not the cached
                // account. Only this cache path sets that label.
                if (isMobile) {
                    tv_bind_bank_phone.setText("已绑定");    //手机绑定
                } else {
                    tv_bind_bank_phone.setText("未绑定");
                }

            } else {
                LogUtil.i("vhawk", "没有缓存数据，请检查代码");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据网络返回的数据，动态的绑定Ui
     *
     * @param json
     */

    private void flushViewByNetData(JSONObject json) {
        //解析成功后， 填充数据至视图上
        try {

            // Gson parses the reply straight into AccountInfo, so the JSON field names must match
            // AccountInfo's fields. The record is adjusted and saved before any label is set, so
            // the cache is updated even if a later label step throws.
            Gson gson = new Gson();
            AccountInfo accountInfo = gson.fromJson(json.toString(), AccountInfo.class); //解析
            AccountInfoModifyHelper accountModify = new AccountInfoModifyHelper(this.mActivity);
            // These three fields are overwritten before saving, whatever the server sent: the
            // account is marked logged in, Mobile is cleared, and isUPdateJurisdiction is reset.
            accountInfo.isLogin = true;
            accountInfo.Mobile = null;
            accountInfo.isUPdateJurisdiction = false;
            accountModify.reflash(accountInfo);//更新

            if (TextUtils.isEmpty(accountInfo.NickName)) {
                tv_nickname.setText("昵称: " + accountInfo.UserName);
            } else {
                tv_nickname.setText("昵称: " + accountInfo.NickName);
            }
            //积分
            tv_integral.setText("当前积分：" + accountInfo.Balance);
            DecimalFormat df = new DecimalFormat("######0.00");
            // Same two-decimal rule as the cache path. A null HbAmountFund throws here, which
            // skips the identity preference write and the remaining labels.
            tv_red.setText(df.format(Double.parseDouble(accountInfo.HbAmountFund)) + "元");   //红包
            if (accountInfo.IsAuthentication) {
                // Besides the label, the verification state is copied to the IsAuthentication
                // preference, which the cache path does not do.
                SPUtil.putBoolean("IsAuthentication", true);
                tv_identify_confirm.setText("已通过");            //身份认证
            } else {
                SPUtil.putBoolean("IsAuthentication", false);
                tv_identify_confirm.setText("未通过");            //身份认证
            }
            String account = Handler_String.formatAmountFund(accountInfo.AmountFund);

            tv_account.setText(account + "元");
            if (accountInfo.IsSetBank) {
                tv_bank_bind.setText("已绑定");
            } else {
                tv_bank_bind.setText("未绑定");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each resume logs a page-entry event and starts page timing. onPause ends the timing with the
     * same page name, which must match for the analytics library to pair the two calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMobclickAgent = new HashMap<String, String>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", "个人中心界面");
        MobclickAgent.onEventValue(this.mActivity, "btn_1134", mMobclickAgent, 1);
        MobclickAgent.onPageStart("个人中心界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心界面");
    }


    /**
     * 设置-默认推送开关
     */
    private void setDefaultPush()
    {
        // The push request is sent even with no cached account, and then carries an empty
        // parameter map. queryCurrentAccount is queried again for each use of UserId.
        AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
        Map<String,Object> params = new HashMap<String,Object>();
        if(helper.queryCurrentAccount() != null)
        {
            params.put("UserId", helper.queryCurrentAccount().UserId);
            Log.i("submit", "UserId=="+helper.queryCurrentAccount().UserId);
        }
        submitData(1, GloableParams.ACCOUNT_WEBAPI_URL+"api/Push/SetDefaultPushConfig", params);
    }


    /**
     * Changes only the two labels. It writes neither the cached account nor preferences, so the
     * next getDate reply or cache fill decides the lasting value.
     */
    public class GGReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // These must equal the actions added in registBroadcast, or the matching label never
            // changes.
            String bindBankCard = "com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment.bankSuccess";
            String identitySucceed = "com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment.identitySuccess";

            //接收到绑定成功的广播后，显示已绑定
            if (intent.getAction().equals(bindBankCard)) {
                tv_bank_bind.setText("已绑定");
            }
            if (intent.getAction().equals(identitySucceed)) {
                tv_identify_confirm.setText("已通过");
            }
        }
    }
}
