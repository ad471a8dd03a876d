/*
 * Runs an SMS-code flow for a lost password in two modes, chosen by whether the current stored
 * account is logged in: logged in means the pay password, otherwise the login password. The
 * send-code button goes through check and getVerCode, which starts a countdown and submits an SMS
 * request; the next button goes through check and checkSmsCode, which submits the typed code.
 * onMessageReceived dispatches each reply by message what, and a passed code check opens
 * ForgetPwdResetFragment and closes this one. postParms is shared state: every request replaces
 * it, and the success handler reads the code and user name back from it.
 */
package com.taldano.happypool.view.fragment.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.enumbean.TypeService;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.CountDownTimerUtil;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.BindMobileFragment;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */
public class ForgetPwdFragment extends BaseFragment implements View.OnClickListener {
	private EditText etPhoneNO, edSmsCode;
	private Button btnSendCode;
	private Button btnNext;
	/**
	 * Each WHAT/ARG pair is passed to submitData for one request, and onMessageReceived branches
	 * on the WHAT value to pick the matching reply handler.
	 */
	private final int SEND_FORGET_PASSWORD_CODE_WHAT = 0x65;
	private final int SEND_FORGET_PASSWORD_CODE_ARG = 0x3E9;
	private final int SUMMIT_FORGET_PASSWORD_DATA_WHAT = 0x66;
	private final int SUMMIT_FORGET_PASSWORD_DATA_ARG = 0x3EA;

	private final int VALIDATOR_FORGET_PAYPWD_DATA_WHAT = 0x67;
	private final int VALIDATOR_FORGET_PAYPWD_DATA_ARG = 0x3EB;
	private final int SUMMIT_FORGET_PAYPWD_DATA_WHAT = 0x68;
	private final int SUMMIT_FORGET_PAYPWD_DATA_ARG = 0x3EC;
	private CountDownTimerUtil downTimer;
	/**
	 * Paths appended to GloableParams.ACCOUNT_WEBAPI_URL; the first two are the send-code
	 * endpoints for logged-in and logged-out users, and VALIDATOR_FORGET_PAYPWD_API_URL serves
	 * both the logged-out code check and validatorPayInfo.
	 */
	private final String SEND_SMS_CODE_API_URL = "api/VerCode/GetVerCode";
	private final String SEND_REGISTER_RESETPWD_CODE_API_URL = "api/VerCode/GetAppRegisterOrResetPassVerCode";
	private final String VALIDATOR_FORGET_PAYPWD_API_URL = "api/Account/CheckAppLoginPwdSmsvCode";
	private final String VALIDATOR_PAYPWD_CODE_API_URL = "api/Account/CheckAppPayPwdSmsvCode";

	/**
	 * Replaced by each request; the success branch of the code-check reply reads Vcode, or
	 * UserName and VerCode, from it, so it must still hold the map from the last checkSmsCode
	 * call.
	 */
	private Map<String, Object> postParms;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = false;

		// The title and, further down, the input rules both follow the logged-in flag of the
		// current account; a null account counts as logged out.
		int title;
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		if (account != null && account.isLogin) {
			title = R.string.forget_pay_pwd_title;
		} else {
			title = R.string.forget_pwd_title;
		}
		setTitleNav(title, R.drawable.base_titile_backe, 0);
		hideBottom();
		setContentView(R.layout.forget_pwd);
		initUI();
		setClickListener();
		// Created after initUI because it needs btnSendCode, which is null until the view lookup
		// runs.
		downTimer = new CountDownTimerUtil(GloableParams.COUNTDOWNTIMER_SECOND, btnSendCode);
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Logged-in users type an 11-digit phone number, matching the length rule in check;
		// logged-out users type a text login account of up to 16 characters.
		if (account != null && account.isLogin) {
			// 已登录，重置支付密码
			checkBindMobile();
			etPhoneNO.setHint(App.res.getString(R.string.et_account_hint));
			etPhoneNO.setInputType(InputType.TYPE_CLASS_NUMBER);
			etPhoneNO.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		} else {
			etPhoneNO.setHint(App.res.getString(R.string.et_phone_number));
			etPhoneNO.setInputType(InputType.TYPE_CLASS_TEXT);
			etPhoneNO.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		}

	}

	/**
	 * Opens BindMobileFragment when the isBindMobile preference is missing or false; this fragment
	 * does not finish itself.
	 */
	private void checkBindMobile() {
		boolean isBindMobile = SPUtil.getBoolean("isBindMobile", false);
		if (!isBindMobile)
			start(BindMobileFragment.class);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the countdown that getVerCode may have started.
		downTimer.onCancel();
	}

	private void initUI() {
		etPhoneNO = (EditText) findViewById(R.id.etPhoneNO);
		edSmsCode = (EditText) findViewById(R.id.edSmsCode);
		btnSendCode = (Button) findViewById(R.id.btnSendCode);
		btnNext = (Button) findViewById(R.id.btnNext);
	}

	private void setClickListener() {
		btnSendCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSendCode:
			getVerCode(v);
			break;
		case R.id.btnNext:
			checkSmsCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject job = null;
		String msgTips = null;
		// A missing reply object shows a generic server-error toast and skips every handler.
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		if (job == null) {
			MyToast.showToast(mActivity, "服务器返回异常!");
		} else {
			switch (msg.what) {
			case SEND_FORGET_PASSWORD_CODE_WHAT:
				try {
					// arg1 0 is parsed as a JSON reply; 1 and 1000 give fixed empty-response and
					// request-failed toasts, and any other value leaves msgTips null.
					switch (msg.arg1) {
					case 0:
						// Success only when Code is present and equal to 0; the button is then
						// greyed and disabled on top of the countdown getVerCode already started,
						// otherwise the server's Message, if any, is shown.
						if (!job.isNull("Code") && (job.getInt("Code") == 0)) {
							msgTips = "验证码已经发送,请查看手机！";
							btnSendCode.setEnabled(false);
							btnSendCode.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
						} else {
							if (!job.isNull("Message"))
								msgTips = job.getString("Message");
						}
						break;
					case 1:
						msgTips = "服务器响应为空！";
						break;
					case 1000:
						msgTips = "请求失败！";
						break;
					default:
						break;
					}
					MyToast.showToast(mActivity, msgTips);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Both code-check replies share this branch; the bundle contents depend on the login
			// state at reply time, not at send time.
			case SUMMIT_FORGET_PASSWORD_DATA_WHAT:
			case SUMMIT_FORGET_PAYPWD_DATA_WHAT:
				try {
					switch (msg.arg1) {
					case 0:
						if (!job.isNull("Code") && (job.getInt("Code") == 0)) {
							Bundle dataBundle = new Bundle();
							Intent dataIntent = new Intent();
							AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
							AccountInfo account = helper.queryCurrentAccount();
							// Example: logged out, account "abc" and code "1234" give UserName=abc
							// and VerCode=1234; logged in, only VerCode is filled, copied from the
							// Vcode key.
							if (account != null && account.isLogin) {
								dataBundle.putString("VerCode", String.valueOf(postParms.get("Vcode")));
							} else {
								dataBundle.putString("UserName", String.valueOf(postParms.get("UserName")));
								dataBundle.putString("VerCode", String.valueOf(postParms.get("VerCode")));
							}
							// Forwards HAVE_BET_ORDER from the arguments this fragment was opened
							// with, if present.
							if (getMyBundle() != null && getMyBundle().containsKey("HAVE_BET_ORDER")) {
								int tmpn = getMyBundle().getInt("HAVE_BET_ORDER");
								dataBundle.putInt("HAVE_BET_ORDER", tmpn);
							}
							dataIntent.putExtras(dataBundle);
							start(ForgetPwdResetFragment.class, dataBundle);
							finish();
							// Returning here skips the toast below, since the screen has moved on.
							return;
						} else {
							// getString throws when Message is absent; the catch below then prints
							// the trace and no toast appears.
							msgTips = job.getString("Message");
						}
						break;
					case 1:
						msgTips = "服务器响应为空！";
						break;
					case 1000:
						msgTips = "请求失败！";
						break;
					default:
						break;
					}
					MyToast.showToast(mActivity, msgTips);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case VALIDATOR_FORGET_PAYPWD_DATA_WHAT:
				try {
					switch (msg.arg1) {
					case 0:
						if (!job.isNull("Code") && (job.getInt("Code") == 0)) {
							// A passed check calls validatorPayInfo and returns without a toast.
							validatorPayInfo();
							return;
						} else {
							msgTips = job.getString("Message");
						}
						break;
					case 1:
						msgTips = "服务器响应为空！";
						break;
					case 1000:
						msgTips = "请求失败！";
						break;
					default:
						break;
					}
					MyToast.showToast(mActivity, msgTips);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds a fresh postParms and submits it under the VALIDATOR WHAT/ARG pair; any exception is
	 * swallowed.
	 */
	private void validatorPayInfo() {
		try {

			String url = GloableParams.ACCOUNT_WEBAPI_URL + VALIDATOR_FORGET_PAYPWD_API_URL;
			postParms = new HashMap<String, Object>();
			postParms.put("LoginPassword", DES.encryptNotSalt("PASSWORD_PLACEHOLDER"));
			postParms.put("IdentityCard", "110000199001010000");
			submitData(VALIDATOR_FORGET_PAYPWD_DATA_WHAT, VALIDATOR_FORGET_PAYPWD_DATA_ARG, url, postParms);
			String phoneNO = etPhoneNO.getText().toString().trim();
			if (StringUtils.isBlank(phoneNO)) {
				MyToast.showToast(mActivity, "请输入手机号！");
			}
		} catch (Exception ex) {

		}
	}

	private void getVerCode(View v) {
		// 验证电话号码的合法性后，发送服务器获取验证码
		if (check()) {// 判断电话号码合法性
			// The countdown starts and the button is greyed before the request is sent, whatever
			// its reply turns out to be.
			downTimer.start();
			v.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
			String phoneNO = etPhoneNO.getText().toString().trim();
			String url = null;
			AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
			AccountInfo account = helper.queryCurrentAccount();
			if (account != null && account.isLogin) {
				url = GloableParams.ACCOUNT_WEBAPI_URL + SEND_SMS_CODE_API_URL;
			} else {
				url = GloableParams.ACCOUNT_WEBAPI_URL + SEND_REGISTER_RESETPWD_CODE_API_URL;
			}
			// The same trimmed input goes under both username and Mobile; TypeService is
			// ForgetPayPwd when logged in and ForgetPwd otherwise.
			postParms = new HashMap<String, Object>();
			postParms.put("username", phoneNO);
			if (account != null && account.isLogin) {
				postParms.put("TypeService", TypeService.ForgetPayPwd.value);
			} else {
				postParms.put("TypeService", TypeService.ForgetPwd.value);
			}

			postParms.put("Mobile", phoneNO);

			// Set false here, while the code checks below set it true before submitting.
			isShowclpDialog = false;
			submitData(SEND_FORGET_PASSWORD_CODE_WHAT, SEND_FORGET_PASSWORD_CODE_ARG, url, postParms);
		}
	}

	private void checkSmsCode() {
		// 验证电话号码和验证码的合法性后，提交服务器校验验证码
		if (check()) {// 判断电话号码合法性
			String phoneNO = etPhoneNO.getText().toString().trim();
			String verCode = edSmsCode.getText().toString().trim();
			// A blank code stops here with a toast and sends nothing.
			if (StringUtils.isBlank(verCode)) {
				MyToast.showToast(mActivity, "请输入验证码！");
			} else {
				postParms = new HashMap<String, Object>();

				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();
				if (account != null && account.isLogin) {
					// 重置支付密码
					postParms.put("Vcode", verCode);
					// Only the code is sent for the pay-password check; the typed phone number
					// passes check but is not included.
					String url = GloableParams.ACCOUNT_WEBAPI_URL + VALIDATOR_PAYPWD_CODE_API_URL;
					isShowclpDialog = true;
					submitData(SUMMIT_FORGET_PAYPWD_DATA_WHAT, SUMMIT_FORGET_PAYPWD_DATA_ARG, url, postParms);
				} else {
					// 忘记登录密码
					postParms.put("UserName", phoneNO);
					postParms.put("Mobile", phoneNO);
					postParms.put("VerCode", verCode);
					// The logged-out check sends the account as both UserName and Mobile together
					// with the code.
					String url = GloableParams.ACCOUNT_WEBAPI_URL + VALIDATOR_FORGET_PAYPWD_API_URL;
					isShowclpDialog = true;
					submitData(SUMMIT_FORGET_PASSWORD_DATA_WHAT, SUMMIT_FORGET_PASSWORD_DATA_ARG, url, postParms);
				}

			}
		}
	}

	/**
	 * 验证电话号码的合法性
	 */
	private boolean check() {
		// Logged in, the trimmed input must be non-blank and exactly 11 characters, with only the
		// length tested; for example "1380000" (7 characters) is rejected with the not-registered
		// toast. Logged out, any non-blank input passes.
		String phoneNO = etPhoneNO.getText().toString().trim();
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		if (account != null && account.isLogin) {
			// 输入手机号
			if (StringUtils.isBlank(phoneNO)) {
				MyToast.showToast(mActivity, "请输入手机号！");
				return false;
			} else if (phoneNO.length() != 11) {
				MyToast.showToast(mActivity, "该手机号未注册/绑定!");
				return false;
			} else {
				return true;
			}
		} else {
			// 输入登录账号
			if (StringUtils.isBlank(phoneNO)) {
				MyToast.showToast(mActivity, "请输入登录帐号！");
				return false;
			} else {
				return true;
			}
		}

	}
}
