/*
 * Shows the account's real name and ID card number, fetched from the server as soon as the page is
 * created. onCreate binds the two text views and then calls getAuthInfo, which sends a request
 * under what code AUTH_INFO_CODE_WHAT. onMessageReceived handles that reply: with Code 0 it fills
 * the views, and otherwise it shows the server's Message. The views must be bound before the
 * request goes out, because the reply handler writes into them.
 */
package com.taldano.happypool.view.fragment.IdentityAuth;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import org.json.JSONObject;

/***
 * 身份证详情
 * 包含显示真实姓名、身份证号码
 */
public class IdentityAuthInfo extends BaseFragment {
    private TextView tv_UserName;
    private TextView tv_IdentityNO;

    //身份认证信息获取编码标示
    private final int AUTH_INFO_CODE_WHAT = 101;
    private final int AUTH_INFO_CODE_ARG = 1001;
    private final String AUTH_INFO_API_URL = "api/UserCenter/GetReallyInfo";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleNav(R.string.identity_auth_info_title, R.drawable.base_titile_backe, 0);
        hideBottom();
        setContentView(R.layout.f_identity_auth_info);
        initUI();
        getAuthInfo();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        tv_UserName = (TextView) findViewById(R.id.tv_UserName);
        tv_IdentityNO = (TextView) findViewById(R.id.tv_IdentityNO);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        try {
            switch (msg.what) {
                case AUTH_INFO_CODE_WHAT:
                    switch (msg.arg1) {
                        case 0:
                            //服务器响应成功
                            JSONObject job = (JSONObject) msg.obj;
                            if (!job.isNull("Code") && job.getInt("Code") == 0) {
                                //响应码为0表示用户真实信息获取成功
                                String realyName = job.getString("ReallyName");
                                String paperNumber = job.getString("PaperNumber");
                                tv_UserName.setText(realyName);
                                tv_IdentityNO.setText(paperNumber);
                            } else {
                                //响应码不为0表示获取用户真实信息失败
                                MyToast.showToast(mActivity, job.getString("Message"));
                            }
                            break;
                        // arg1 1 shows a busy message; any other arg1 value is ignored without
                        // feedback.
                        case 1:
                            //服务器响应失败
                            MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mActivity, "获取用户身份认证信息异常：" + e.getMessage());
        }
    }

    /**
     * 获取用户身份认证信息的实体方法
     */
    private void getAuthInfo() {
        try {

            String url = GloableParams.ACCOUNT_WEBAPI_URL + AUTH_INFO_API_URL;
            // Uses the three-argument submitData with no body parameters, unlike the submission
            // page, which posts a map.
            submitData(AUTH_INFO_CODE_WHAT, AUTH_INFO_CODE_ARG,
                    url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
