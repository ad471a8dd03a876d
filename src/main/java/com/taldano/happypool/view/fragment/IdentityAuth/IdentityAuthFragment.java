/*
 * Collects a real name and ID card number, encrypts both, posts them to the account web API and
 * acts on the reply. The commit button's onClick calls submitIdentityAuth, which runs validator
 * first; validator builds postParms, and submitData then sends it under the what code
 * IDENTITY_AUTH_WHAT. The reply comes back through onMessageReceived. On success it marks the
 * account as authenticated, broadcasts IDENTITY_SUCCESS, and then either closes the activity with
 * a result code or opens IdentityAuthSuccessFragment. postParms is state shared between validator
 * and submitIdentityAuth, so it is only current after validator has returned true.
 */
package com.taldano.happypool.view.fragment.IdentityAuth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 身份证认证
 */
public class IdentityAuthFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout linErrorMsg; //绑定错误信息图层
    private TextView tvErrorMsg; //绑定错误信息
    private Intent bindIntent;
    private EditText etUserName; // 真实姓名输入框
    private EditText etIdentityNO; //身份证号输入框
    private Button btnCommit; //提交按钮
    //身份认证API URL
    private String IDENTITY_AUTH_API_URL = "api/UserCenter/AppAddAuthBind2";
    /**
     * Passed to submitData together with the what code; onMessageReceived selects the reply by
     * msg.what alone and reads the outcome from msg.arg1.
     */
    private final int IDENTITY_AUTH_WHAT = 102;
    private final int IDENTITY_AUTH_ARG = 1002;

    /**
     * Replaced with a new map on each successful validation; it holds the encrypted values, not
     * the typed text.
     */
    private Map<String, Object> postParms;

    /**
     * Broadcast action sent once the server accepts the authentication, before the page decides
     * where to go next.
     */
    public static final String IDENTITY_SUCCESS = "com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment.identitySuccess";

    /**
     * When the caller's bundle holds this value under the temp_isAuthentication_key string,
     * success ends the whole activity with this result code instead of showing the success page.
     */
    public static int TEMP_AUTHENTICATION = 1102; //临时身份认证标识码
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleNav(R.string.identity_auth_title, R.drawable.base_titile_backe, 0);
        hideBottom();
        //设置页面View
        setContentView(R.layout.f_identity_auth);
        initUI();
        setClickListener();
        // Keeps the soft keyboard hidden when the page first opens, even though it has input
        // fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 为每一个控件设置监听事件
     */
    private void setClickListener() {
        btnCommit.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        etUserName = (EditText) findViewById(R.id.etUserName);
        etIdentityNO = (EditText) findViewById(R.id.etIdentityNO);
        btnCommit = (Button) findViewById(R.id.btnCommit);
        linErrorMsg = (LinearLayout) findViewById(R.id.linErrorMsg);
        tvErrorMsg = (TextView) findViewById(R.id.tvErrorMsg);
    }

    /**
     * 提交身份验证信息到服务器
     */
    private void submitIdentityAuth() {
        try {
            // Nothing is sent unless validator returned true, which also guarantees postParms was
            // rebuilt from the current input.
            if (validator()) {
                String url = GloableParams.ACCOUNT_WEBAPI_URL + IDENTITY_AUTH_API_URL;
                submitData(IDENTITY_AUTH_WHAT, IDENTITY_AUTH_ARG, url, postParms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证表单数据
     *
     * @return 验证完毕 true, 验证失败 false
     */
    private boolean validator() {
        // Stays false if either field is blank or if encryption throws, so a failed check never
        // reaches submitData.
        boolean isValidity = false;
        try {
            //真实姓名
            String UserName = etUserName.getText().toString();
            if (StringUtils.isBlank(UserName)) {
                MyToast.showToast(mActivity, "请输入真实姓名!");
            } else {
                //身份证号码
                String IDNO = etIdentityNO.getText().toString().trim();
                if (StringUtils.isBlank(IDNO)) {
                    MyToast.showToast(mActivity, "请输入身份证号!");
                } else {
                    //身份验证校验无误
                    postParms = new HashMap<String, Object>();
                    // Both values go through DES.encryptNotSalt before being stored under the
                    // RealName and IdentityCard keys the API reads.
                    postParms.put("RealName", DES.encryptNotSalt(UserName));
                    postParms.put("IdentityCard", DES.encryptNotSalt(IDNO));
                    isValidity = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValidity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                submitIdentityAuth();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        String message = null;
        JSONObject job = null;
        // A reply with no object is ignored completely, with no toast and no error text.
        if (msg.obj != null) {
            job = (JSONObject) msg.obj;
        }
        if (job != null) {
            switch (msg.what) {
                case IDENTITY_AUTH_WHAT:
                    try {
                        switch (msg.arg1) {
                            // arg1 carries the request outcome: 0 means a reply body arrived,
                            // while 1000 and 1 only set a toast message.
                            case 0:
                                //请求成功
                                if (!job.isNull("Code") && job.getInt("Code") == 0) {
                                    Bundle dataBundle = new Bundle();
                                    Intent dataIntent = new Intent();
                                    // The success page receives the plain text from the input
                                    // fields, not the encrypted values that were posted.
                                    dataBundle.putString("RealName", etUserName.getText().toString());
                                    dataBundle.putString("IdentityCard", etIdentityNO.getText().toString().trim());
                                    dataIntent.putExtras(dataBundle);
                                    AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                                    // Sets IsAuthentication to true in the local record for the
                                    // user name read from SPUtil under the UName string.
                                    helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)),
                                            "IsAuthentication", true);
                                    bindIntent = new Intent();
                                    bindIntent.setAction(IDENTITY_SUCCESS);
                                    mActivity.sendBroadcast(bindIntent);
                                    //传递返回页面的标识
                                    if (getMyBundle() != null && getMyBundle().containsKey(IdentityAuthSuccessFragment.FINISH_KEY)) {
                                        dataBundle.putInt(IdentityAuthSuccessFragment.FINISH_KEY, getMyBundle().getInt(IdentityAuthSuccessFragment.FINISH_KEY));
                                    }
                                    //临时认证
                                    if(getMyBundle() != null && getMyBundle().containsKey(App.res.getString(R.string.temp_isAuthentication_key))
                                            && TEMP_AUTHENTICATION == getMyBundle().getInt(App.res.getString(R.string.temp_isAuthentication_key))){
                                        //提示认证成功
                                        MyToast.showTestToast(mActivity, App.res.getString(R.string.identity_auth_success));
                                        getActivity().setResult(TEMP_AUTHENTICATION);
                                        getActivity().finish();
                                        // Leaves the arg1 switch, which skips start and finish;
                                        // message is still null, so no toast appears.
                                        break;
                                    }
                                    start(IdentityAuthSuccessFragment.class, dataBundle);
                                    finish();
                                } else {
                                    //认证失败
                                    message = job.getString("Message");
                                    tvErrorMsg.setText(message);
                                    linErrorMsg.setVisibility(View.INVISIBLE);
                                }
                                break;
                            case 1000:
                                //请求失败
                                message = "请求失败！";
                                break;
                            case 1:
                                //服务器响应为空
                                message = "服务器响应为空！";
                                break;
                            default:
                                break;
                        }
                        // Only a non-blank message is toasted; the success path leaves message
                        // null.
                        if (!StringUtils.isBlank(message)) {
                            MyToast.showToast(mActivity, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
