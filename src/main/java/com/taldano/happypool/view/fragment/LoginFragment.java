/*
 * Shows a phone-name and password login form, sends the login request and handles the server's
 * reply. startLogin checks the fields through loginVerify, saves the trimmed name and posts the
 * request under message code 900. onMessageReceived takes the reply under that same code and
 * parses it into AccountInfo. On success it stores the account, registers push alias and tags, and
 * broadcasts LOGIN_SUCCESS. It then either closes the host activity (temporary login) or shows the
 * home fragment, and last routes any push payload in the arguments bundle through openPush. The
 * static TEMP_KEY, read from the bundle, decides how the back key and title icon close the page.
 */
package com.taldano.happypool.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.PushUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.SecondActivity;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.register.RegisterFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户登录页面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_phonename, et_pwd;
    /**
     * CODE and TEMP_LOGIN_TWO both hold 1008, so a result of 1008 reads the same for either.
     */
    public static int CODE = 1008;
    public static int TEMP_LOGIN = 1009;//临时调起登陆，登陆后不跳转主页
    public static int TEMP_LOGIN_TWO = 1008;//主动button调起登陆，登陆后不跳转主页
    /**
     * Static, so the value is shared by every instance and outlives this fragment; onCreate and
     * the back listener overwrite it from the bundle, and onLeftIconClicked reads it.
     */
    public static int TEMP_KEY = 0;//临时登陆key


    /**
     * Rebuilt on every login attempt in startLogin, so no field from an earlier attempt is carried
     * over.
     */
    private Map<String, Object> postParms;

    private final String mPageName = "登陆页面";//页面统计用
    private Intent loginIntent;
    //广播发送的键
    public static final String LOGIN_SUCCESS = "com.taldano.happypool.view.fragment.LoginFragment.success";

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragmentCacheEnable = false;
        setContentView(R.layout.f_login);
        // A bundle with the temp login key marks a login opened from elsewhere rather than as the
        // app's start page.
        if (null != getMyBundle() && getMyBundle().containsKey(App.res.getString(R.string.temp_login_key))) {//临时登陆
            TEMP_KEY = getMyBundle().getInt(App.res.getString(R.string.temp_login_key));
            // Only TEMP_LOGIN gets the white background and a title bar with a back icon;
            // TEMP_LOGIN_TWO keeps the plain layout.
            if (LoginFragment.TEMP_LOGIN == TEMP_KEY) {
                findViewById(R.id.boot_layout).setBackgroundResource(R.color.white);
                setTitleNav(App.res.getString(R.string.login), R.drawable.base_titile_backe, 0);
            }
        }
        init();

        // Reports one page-entry event per creation, with the page name as an attribute.
        mMobclickAgent = new HashMap<String, String>();
        mMobclickAgent.put("click", "come in");
        mMobclickAgent.put("name", mPageName);
        MobclickAgent.onEventValue(mActivity, "btn_1201", mMobclickAgent, 1);

    }

    private void init() {
        et_phonename = (EditText) findViewById(R.id.et_phonename);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_phonename.clearFocus();
        et_pwd.clearFocus();


        // Prefills the name saved by startLogin under "phonename"; the iv_delete button blanks
        // that key, so a blank value leaves the field empty.
        String userNameCatch = SPUtil.getString("phonename");
        if (!StringUtils.isBlank(userNameCatch)) {
            et_phonename.setText(userNameCatch);
        }

        // The name field hides the keyboard when it loses focus, while the password field below
        // hides it when it gains focus.
        et_phonename.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        });


        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//得到焦点
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        });


        // On the GO action the name field hides the keyboard and returns true, consuming the
        // event; the password listener below returns false, so the editor's default handling still
        // runs.
        et_phonename.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnState = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    returnState = true;
                }
                return returnState;
            }
        });


        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean returnState = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                return returnState;
            }
        });


        findViewById(R.id.login_tv_id).setOnClickListener(this);
        findViewById(R.id.regist_tv_id).setOnClickListener(this);
        findViewById(R.id.fogetPwd_tv_id).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_delete_psw).setOnClickListener(this);
        findViewById(R.id.boot_layout).setOnClickListener(this);

        // Back closes the page only when the bundle carries one of the two temporary-login values;
        // for other values this listener does nothing.
        setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
            @Override
            public void onMyBackPressed() {
                if (null != getMyBundle() && getMyBundle().containsKey(App.res.getString(R.string.temp_login_key))) {//临时登陆
                    TEMP_KEY = getMyBundle().getInt(App.res.getString(R.string.temp_login_key));
                    if (Arrays.asList(TEMP_LOGIN, TEMP_LOGIN_TWO).contains(TEMP_KEY)) {
                        finish();
                    }
                }
            }
        });

    }


    @Override
    protected void onLeftIconClicked() {
        super.onLeftIconClicked();
        if (LoginFragment.TEMP_LOGIN == TEMP_KEY) {
            // -1 is Activity.RESULT_OK, which the caller sees when a TEMP_LOGIN page is left
            // through the title icon without logging in.
            mActivity.setResult(-1);
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //umeng,session时间统计,不开启可能会影响闪退统计
        MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
        // onPageStart here is paired with onPageEnd in onPause under the same page name, so the
        // page's visible time is counted.
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng,session时间统计,不开启可能会影响闪退统计
        MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boot_layout:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.iv_delete:
                et_phonename.setText("");
                // Blanking the saved name as well means init will not prefill it the next time the
                // page opens.
                SPUtil.putString("phonename", "");
                break;
            case R.id.iv_delete_psw:
                et_pwd.setText("");
                SPUtil.putString("password", "");
                break;
            case R.id.fogetPwd_tv_id:
                mActivity.start(SecondActivity.class, ForgetPwdFragment.class);
                break;
            case R.id.login_tv_id:
                // Login replaces the event map with a fresh one, while the register branch below
                // writes into whatever map is already held.
                mMobclickAgent = new HashMap<String, String>();
                mMobclickAgent.put("click", "登陆");
                MobclickAgent.onEventValue(mActivity, "btn_1202", mMobclickAgent, 1);
                startLogin();
                break;
            case R.id.regist_tv_id: {
                mMobclickAgent.put("click", "come in");
                mMobclickAgent.put("name", "注册页面");
                MobclickAgent.onEventValue(mActivity, "btn_1203", mMobclickAgent, 1);
                mActivity.start(SecondActivity.class, RegisterFragment.class);
            }
            break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // 900 is the code passed to submitData in startLogin, which ties this reply to the login
        // request.
        switch (msg.what) {
            case 900:
                try {
                    switch (msg.arg1) {
                        case 0:
                            if (null != msg.obj) {
                                // The reply body arrives as msg.obj and is parsed with Gson; a
                                // null Code or malformed JSON throws, and the catch below only
                                // prints it.
                                AccountInfo ub = new Gson().fromJson(msg.obj.toString(), AccountInfo.class);
                                if (ub.Code.equals("0")) {
                                    //登录成功
                                    AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                                    ub.isLogin = true;//设置为登录选中标识符
                                    ub.isUPdateJurisdiction = true;//设置登录用户权限
                                    // Stores the account flagged as logged in; the push setup
                                    // reads UserId back through queryCurrentAccount, so it must
                                    // run after this save.
                                    helper.reflash(ub);
                                    //设置推送的别名和标签
                                    PushUtil.initPushDefault_AliasAndTags(mActivity, helper.queryCurrentAccount().UserId, "登录成功时设置");
                                    if (null != et_phonename) {
                                        // The name is saved under the UName key only when it is
                                        // not blank after trimming.
                                        if (!StringUtils.isBlank(et_phonename.getText().toString().trim())) {
                                            SPUtil.putString(App.res.getString(R.string.UName), et_phonename.getText().toString().trim());
                                        }
                                    }
                                    if (null != et_pwd) {
                                        if (StringUtils.isBlank(et_pwd.getText().toString().trim())) {
                                            SPUtil.putString(App.res.getString(R.string.UPwd), et_pwd.getText().toString().trim());
                                        }
                                    }
                                    // Both branches send LOGIN_SUCCESS; an empty Mobile also
                                    // records isBindMobile false and opens BindMobileFragment,
                                    // otherwise isBindMobile is set true.
                                    if (TextUtils.isEmpty(ub.Mobile)) {
                                        MyToast.showTestToast(mActivity, "请先绑定手机号");
                                        SPUtil.putBoolean("isBindMobile", false);
                                        start(BindMobileFragment.class);
                                        loginIntent = new Intent();
                                        loginIntent.setAction(LOGIN_SUCCESS);
                                        mActivity.sendBroadcast(loginIntent);
                                    } else {
                                        SPUtil.putBoolean("isBindMobile", true);
                                        loginIntent = new Intent();
                                        loginIntent.setAction(LOGIN_SUCCESS);
                                        mActivity.sendBroadcast(loginIntent);
                                    }


                                    // For a temporary login the host activity finishes with result
                                    // 1008 (TEMP_LOGIN_TWO); otherwise the home fragment replaces
                                    // the menu_frame content.
                                    if (null != getMyBundle() && getMyBundle().containsKey(App.res.getString(R.string.temp_login_key))) {
                                        getActivity().setResult(LoginFragment.TEMP_LOGIN_TWO);
                                        getActivity().finish();
                                    } else {
                                        replace(R.id.menu_frame, BodyFragment5_home.class);
                                    }

                                    if (null != getMyBundle()) {
                                        //字符串参数传递
                                        String url = getMyBundle().getString("url");
                                        String PushContentType = getMyBundle().getString("PushContentType");
                                        String IsO2O = getMyBundle().getString("IsO2O");
                                        String OrderId = getMyBundle().getString("OrderId");
                                        // Bundle.getInt gives 0 when LotteryId is absent, and the
                                        // string keys give null.
                                        int LotteryId = getMyBundle().getInt("LotteryId");
                                        String MatchIssue = getMyBundle().getString("MatchNumber");
                                        // Runs for any non-null bundle; with no PushContentType
                                        // the type is null, openPush throws on equals, and the
                                        // surrounding catch absorbs it.
                                        openPush(PushContentType, IsO2O, OrderId, LotteryId, url, MatchIssue);

                                    }
                                } else {
                                    if (!StringUtils.isBlank(ub.Message)) {
                                        MyToast.showToast(mActivity, ub.Message);
                                    }
                                }
                            }
                            break;
                        // arg1 of 1 is the failure path of the request and only shows a busy
                        // toast; other values are ignored.
                        case 1:
                            MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //消息推送跳转方法
    private void openPush(String Type, String Iso2o, String OrderId, int LotteryId, String url, String MatchIssue) {
        if (Type.equals("1")) { //订单状态
            if (Iso2o.equals("0")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                bundle2.putInt("fragmentid", 0);
                start(BetDetailFragment.class, bundle2);
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                start(BetO2ODetailFragment.class, bundle2);
            }
        } else if (Type.equals("3")) {
            if (Iso2o.equals("0")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                bundle2.putInt("fragmentid", 0);
                start(BetDetailFragment.class, bundle2);
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                start(BetO2ODetailFragment.class, bundle2);
            }
        } else if (Type.equals("4")) {// 派奖通知
            if (Iso2o.equals("0")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                bundle2.putInt("fragmentid", 0);
                start(BetDetailFragment.class, bundle2);
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("OrderId", OrderId);
                bundle2.putInt("LotteryId", LotteryId);
                start(BetO2ODetailFragment.class, bundle2);
            }
        } else if (Type.equals("5")) {//开奖通知
            Bundle bundle2 = new Bundle();
            // This target reads the id under the lower-case key "lotteryId" as a String, unlike
            // the int "LotteryId" used by the order-detail pages.
            bundle2.putString("lotteryId", String.valueOf(LotteryId));
            bundle2.putString("MatchNumber", MatchIssue);
            start(FigureLotteryFragment.class, bundle2);
        } else {//跳转到H5页面

            Bundle bundle2 = new Bundle();
            bundle2.putString("url", url);
            start(CWebFragment.class, bundle2);
        }


    }

    private void startLogin() {
        try {
            if (loginVerify()) {
                postParms = new HashMap<String, Object>();
                // The password is sent untrimmed while the name is trimmed, so spaces inside or
                // around the password are kept.
                String pwd = et_pwd.getText().toString();
                String name = et_phonename.getText().toString().trim();
                // The name is saved before the request is sent, so it is prefilled next time even
                // if the login fails.
                SPUtil.putString("phonename", name);
                pwd = DES.encryptWithSalt(pwd);
                postParms.put("Password", pwd);
                postParms.put("UserName", name);
                postParms.put("LoginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.FFFFFFF").format(new Date()));
                // replaceEach swaps both placeholders in one pass; with versionName "2.1" and
                // versionCode "30" the value becomes "12_2.1(30)".
                postParms.put("UserAgent", StringUtils.replaceEach("12_OUTVERSION(INVERSION)", new String[]{"OUTVERSION", "INVERSION"}, new String[]{App.versionName, App.versionCode}));
                // The reply comes back through onMessageReceived with what equal to 900.
                submitData(900, 9, GloableParams.ACCOUNT_WEBAPI_URL + "api/Account/AppLogin", postParms);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 校验账号和密码输入
     */
    private boolean loginVerify() {
        // Checks the name first, then the password; only the first empty field is toasted and
        // shaken. A field holding only spaces counts as empty because it is trimmed first.
        boolean valid = false;

        if (StringUtils.isEmpty(et_phonename.getText().toString().trim())) {
            MyToast.showToast(mActivity, R.string.et_account_hint);
            et_phonename.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right));
        } else if (StringUtils.isEmpty(et_pwd.getText().toString().trim())) {
            MyToast.showToast(mActivity, R.string.et_password_hint);
            et_pwd.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right));
        } else {
            valid = true;
        }
        return valid;
    }


}
