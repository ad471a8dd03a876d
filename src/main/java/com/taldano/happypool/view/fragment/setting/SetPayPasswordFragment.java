/*
 * Sets a pay password for the first time, but only for accounts whose stored isBindMobile flag is
 * true; otherwise it opens BindMobileFragment and closes itself. The code button requests an SMS
 * code. Once the server accepts, the button is disabled and a CountDownTimerUtil runs on it for
 * GloableParams.COUNTDOWNTIMER_SECOND. The next button validates the form and submits the
 * DES-encrypted password, the service type and the code. On success it marks IsSetPayPassword in
 * the local account record, broadcasts SET_PAY_PWD_SUCCESS and replaces itself with
 * SetPayPasswordResultFragment, forwarding its own bundle if it has one.
 */
package com.taldano.happypool.view.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.enumbean.TypeService;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.CountDownTimerUtil;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.BindMobileFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置支付密码
 * 
 */
public class SetPayPasswordFragment extends BaseFragment {
	/**
	 * A receiver must filter on this exact action string to hear about a successful set.
	 */
	public static final String SET_PAY_PWD_SUCCESS = "com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment.SetPayPwdSuccess";
	/**
	 * These are the msg.what values that onMessageReceived switches on.
	 */
	private final int SEND_CODE = 1000, SETTING_PAY_PWD = 1001;

	private EditText et_passward, et_passward_confirm, et_msg_code;
	private Button tv_msg_code;
	private TextView tv_next;
	private String randomCode;
	private CountDownTimerUtil downTimer;
	private Intent setPayPwdIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pay_psw_fragment);
		initView();
		setOnClickListener();
		// The timer must be built after initView so that tv_msg_code is already bound. onDestroy
		// calls onCancel on it without a null check, so it has to be assigned here in onCreate.
		downTimer=new CountDownTimerUtil(GloableParams.COUNTDOWNTIMER_SECOND, tv_msg_code);
		checkBindMobile();
	}
	
	private void checkBindMobile(){
		// The default is false, so an absent preference counts as unbound and triggers the
		// redirect.
		boolean isBindMobile=com.taldano.happypool.utils.SPUtil.getBoolean("isBindMobile", false);
		if(isBindMobile==false){
			// Starting the bind screen and then finishing replaces this screen instead of leaving
			// it underneath.
			start(BindMobileFragment.class);
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		downTimer.onCancel();
	}

	private void setOnClickListener() {
		tv_msg_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();

				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();
				// UserName is filled with the mobile number here, whereas ResetPayPasswordFragment
				// sends account.UserName under "username".
				params.put("UserName", account.Mobile);
				params.put("Mobile", account.Mobile);
				params.put("TypeService", TypeService.SettingPayPwd.value);
				
				// This request runs with the flag false; the Next request sets it to true.
				isShowclpDialog = false;
				submitData(SEND_CODE, 2000, GloableParams.ACCOUNT_WEBAPI_URL + "api/VerCode/GetVerCode", params);
			}
		});

		tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (checkData()) {
						String password = et_passward.getText().toString();
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("PayPassword", DES.encryptNotSalt(password));
						params.put("Type", TypeService.SettingPayPwd.value);
						// The code is read again by id and put as the Editable itself rather than
						// a String. It reads the same view that et_msg_code holds.
						params.put("Vcode", ((EditText)findViewById(R.id.et_msg_code)).getText());

						isShowclpDialog = true;
						submitData(SETTING_PAY_PWD, 2002, GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/SetAppPayPwd2", params);
					}
				} catch (Exception ex) {
					LogUtil.e(GloableParams.LOG_TAG, "设置支付密码异常：" + ex.getMessage());
				}
			}
		});

	}

	/**
	 * The checks run in a fixed order: empty password, length 6 to 15, empty confirmation, empty
	 * code, then mismatch. The first failure shows its toast and returns false. For example,
	 * "12345" fails the length check before the confirmation is looked at.
	 */
	protected boolean checkData() {
		boolean flag = false;
		String password = et_passward.getText().toString();
		String password_confirm = et_passward_confirm.getText().toString();
		String code = et_msg_code.getText().toString();

		if (TextUtils.isEmpty(password)) {
			MyToast.showToast(mActivity, "密码为空");
			return flag;
		} else if (password.length() > 15 || password.length() < 6) {
			MyToast.showToast(mActivity, "密码长度不符");
			return flag;
		} else if (TextUtils.isEmpty(password_confirm)) {
			MyToast.showToast(mActivity, "确认密码为空");
			return flag;
		} else if (TextUtils.isEmpty(code)) {
			MyToast.showToast(mActivity, "请输入短信验证码");
			return flag;
		} else if (!password.equals(password_confirm)) {
			MyToast.showToast(mActivity, "两次密码不一致");
			return flag;
		} else {
			flag = true;
		}

		return flag;
	}

	private void initView() {
		this.setTitleNav(R.string.setting_pay_password_title, R.drawable.base_titile_backe, 0);
		et_passward = (EditText) findViewById(R.id.et_passward);
		et_passward_confirm = (EditText) findViewById(R.id.et_passward_confirm);
		tv_msg_code = (Button) findViewById(R.id.tv_msg_code);
		et_msg_code = (EditText) findViewById(R.id.et_msg_code);
		tv_next = (TextView) findViewById(R.id.tv_next);
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject job = null;
		if (msg.obj != null)
			job = (JSONObject) msg.obj;

		// Replies with no obj stop here for both requests. The server-busy branches below
		// therefore run only when obj is not null.
		if (job == null) {
			MyToast.showToast(mActivity, "服务器返回异常!");
			return;
		}

		switch (msg.what) {
		case SEND_CODE:
			switch (msg.arg1) {
			case 0:
				try {
					// The isNull guard treats a missing or null Code as failure, so the server's
					// Message is shown instead.
					if (!job.isNull("Code") && job.getInt("Code") == 0) {
						MyToast.showToast(mActivity, R.string.get_vercode_success);
						// The button is disabled only after the server confirms, so a failed
						// request leaves it usable for a retry.
						tv_msg_code.setEnabled(false);
						tv_msg_code.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
						downTimer.start();
					}else{
						MyToast.showToast(mActivity, job.getString("Message"));
					}
				} catch (Exception e) {
					LogUtil.e(GloableParams.LOG_TAG, "发送短信解析异常：" + e.getMessage());
					e.printStackTrace();
					MyToast.showToast(mActivity, e.getMessage());
				}

				break;
			case 1:
				MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
				break;
			}
			break;
		case SETTING_PAY_PWD:
			switch (msg.arg1) {
			case 0:
				try {
					if (!job.isNull("Code") && job.getInt("Code") == 0) {
						AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
						// The local record is chosen by the name stored in SPUtil under the
						// R.string.UName key.
						helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "IsSetPayPassword", true);
						setPayPwdIntent = new Intent();
						setPayPwdIntent.setAction(SET_PAY_PWD_SUCCESS);
						mActivity.sendBroadcast(setPayPwdIntent);
						this.finish();
						// Forwarding the bundle matters: SetPayPasswordResultFragment only
						// finishes when it has a bundle, and calls App.backToGdActivity when it
						// does not.
						if(getMyBundle() != null){
							start(SetPayPasswordResultFragment.class,getMyBundle());
						}else {
							start(SetPayPasswordResultFragment.class);
						}
					} else {
						MyToast.showToast(mActivity, job.getString("Message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyToast.showToast(mActivity, e.getMessage());
				}

				break;
			case 1:
				MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
				break;
			}
			break;
		}
	}
}
