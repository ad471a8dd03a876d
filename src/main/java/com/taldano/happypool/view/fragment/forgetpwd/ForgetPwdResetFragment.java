/*
 * Collects and checks a new password, then submits it to the account web API, with the flow chosen
 * by the stored account's login state. For a logged-in account the screen also asks for the login
 * password and resets the pay password, tagging the request RESET_PAY_PWD_WHAT. Otherwise it
 * resets the app password using the UserName and VerCode passed in the fragment bundle, tagged
 * RESET_PWD_WHAT. Replies under either code are handled in onMessageReceived: a zero Code forwards
 * the HAVE_BET_ORDER flag to ForgetPwdResetSuccessFragment and closes this screen, and any other
 * outcome becomes a toast.
 */
package com.taldano.happypool.view.fragment.forgetpwd;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ForgetPwdResetFragment extends BaseFragment implements OnClickListener {

	private EditText etPwd, edPwdConfirm, etLoginPwd;
	/**
	 * The WHAT constants tag the two requests so onMessageReceived can recognise their replies,
	 * and both share one handling branch.
	 */
	private final int RESET_PWD_WHAT = 101;
	private final int RESET_PWD_ARG = 1001;
	private final int RESET_PAY_PWD_WHAT = 102;
	private final int RESET_PAY_PWD_ARG = 1002;
	private final String RESET_PWD_API_URL = "api/Account/ResetAppPassWord";
	private final String RESET_PWD_PWD_API_URL = "api/Account/ResetPayPassword";
	/**
	 * Rebuilt on each submit, so values from an earlier attempt never carry over.
	 */
	private Map<String, Object> postParms;
	private RelativeLayout relErrorMsg;
	private LinearLayout linLoginPwd;
	int title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AccountInfoModifyHelper dao = new AccountInfoModifyHelper(mActivity);
		AccountInfo accountInfo = dao.queryCurrentAccount();
		int title;
		// A logged-in account means the pay password is being reset, so the pay title is shown;
		// otherwise the app-password title is used.
		if (!accountInfo.isLogin)
			title = R.string.forget_pwd_title;
		else
			title = R.string.forget_pay_pwd_title;
		setTitleNav(title, R.drawable.base_titile_backe, 0);
		hideBottom();
		setContentView(R.layout.forget_pwd_reset);
		initUI(accountInfo.isLogin);
		setClickListener();
	}

	private void initUI(boolean isLogin) {
		etPwd = (EditText) findViewById(R.id.etPwd);
		edPwdConfirm = (EditText) findViewById(R.id.edPwdConfirm);
		etLoginPwd = (EditText) findViewById(R.id.etLoginPwd);
		relErrorMsg = (RelativeLayout) findViewById(R.id.relErrorMsg);
		linLoginPwd = (LinearLayout) findViewById(R.id.linLoginPwd);
		// GONE removes the login-password row from the layout entirely when not logged in, since
		// only the pay-password reset reads it.
		linLoginPwd.setVisibility(isLogin ? View.VISIBLE : View.GONE);
	}

	private void setClickListener() {
		findViewById(R.id.btnNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNext:
			resetPassword();
			break;
		}
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject job = null;
		if (msg.obj != null)
			job = (JSONObject) msg.obj;
		// Replies without a JSONObject are dropped before arg1 is read, so the arg1 failure toasts
		// only appear when obj is also set.
		if (job == null)
			return;
		switch (msg.what) {
		case RESET_PWD_WHAT:
		case RESET_PAY_PWD_WHAT:
			try {
				String message = null;
				// arg1 carries the request outcome: 1000 and 1 map to fixed failure toasts, while
				// 0 means the server JSON is inspected.
				switch (msg.arg1) {
				case 1000:
					message = "请求失败！";
					break;
				case 1:
					message = "服务器响应为空！";
					break;
				case 0:
					// Only a present Code equal to 0 counts as success; a missing Code or any
					// other value falls through to showing the server's Message.
					if (!job.isNull("Code") && job.getInt("Code") == 0) {
						// The success screen decides by the key's presence alone, and getInt
						// yields 0 for a missing key, so the forwarded bundle always holds
						// HAVE_BET_ORDER whenever this bundle exists.
						if (getMyBundle() != null) {
							date = new Bundle();
							int tmpn = getMyBundle().getInt("HAVE_BET_ORDER");
							date.putInt("HAVE_BET_ORDER", tmpn);
						}
						start(ForgetPwdResetSuccessFragment.class, date);
						finish();
						// success: no toast
						return;
					} else {
						message = job.getString("Message");
					}
					break;
				}
				// Reached for every non-success case; message stays null if arg1 is none of 1000,
				// 1 or 0.
				MyToast.showToast(mActivity, message);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one problem is reported
	 * per tap.
	 */
	private void resetPassword() {
		try {
			// loginPwd starts empty so the app-password path, which never reads the login field,
			// still has a defined value.
			String pwd, pwdConfirm, loginPwd = "";
			AccountInfoModifyHelper dao = new AccountInfoModifyHelper(mActivity);
			// The login state is re-read from the account store on each tap rather than kept from
			// onCreate.
			AccountInfo accountInfo = dao.queryCurrentAccount();
			if (accountInfo.isLogin) {
				loginPwd = etLoginPwd.getText().toString().trim();
				if (StringUtils.isBlank(loginPwd)) {
					MyToast.showToast(mActivity, "密码长度为6-15位!");
					return;
				}
				// Lengths are measured after trim; 6 to 15 characters pass, so "abc12" (5) and any
				// 16-character entry are both rejected.
				if (loginPwd.length() > 15 || loginPwd.length() < 6) {
					MyToast.showToast(mActivity, "密码长度为6-15位!");
					return;
				}
			}
			pwd = etPwd.getText().toString().trim();
			if (StringUtils.isBlank(pwd)) {
				MyToast.showToast(mActivity, "请输入新密码！");
			} else {
				pwdConfirm = edPwdConfirm.getText().toString().trim();
				if (StringUtils.isBlank(pwdConfirm)) {
					MyToast.showToast(mActivity, "请再次输入新密码！");
				} else {
					if (pwd.length() > 15 || pwd.length() < 6) {
						MyToast.showToast(mActivity, "新密码长度不符！");
					} else {
						if (pwdConfirm.length() > 15 || pwdConfirm.length() < 6) {
							MyToast.showToast(mActivity, "确认新密码长度不符！");
						} else {
							// A mismatch shows the inline relErrorMsg row instead of a toast;
							// INVISIBLE on a match hides it while keeping its space in the layout.
							if (!pwd.equals(pwdConfirm)) {
								relErrorMsg.setVisibility(View.VISIBLE);
							} else {
								relErrorMsg.setVisibility(View.INVISIBLE);

								if (accountInfo.isLogin) {
									// Pay-password reset: both passwords go through
									// DES.encryptNotSalt, and the verification code comes from the
									// bundle key VerCode.
									String url = GloableParams.ACCOUNT_WEBAPI_URL + RESET_PWD_PWD_API_URL;
									postParms = new HashMap<String, Object>();
									Bundle mBundle = getMyBundle();
									postParms.put("LoginPassword",
											DES.encryptNotSalt(loginPwd));
                                    postParms.put("Vcode",mBundle.getString("VerCode"));
                                    postParms.put("PayPassword", DES.encryptNotSalt(pwd));
									submitData(RESET_PAY_PWD_WHAT, RESET_PAY_PWD_ARG, url, postParms);
								} else {
									Bundle mBundle = getMyBundle();
                                    // The app-password reset needs both UserName and VerCode from
                                    // the bundle; if the bundle is missing or either value is
                                    // blank, nothing is sent.
                                    if (mBundle==null){
                                        MyToast.showToast(mActivity, "参数异常！");
                                    }else if (StringUtils.isBlank(mBundle.getString("UserName"))||StringUtils.isBlank(mBundle.getString("VerCode"))){
                                        MyToast.showToast(mActivity, "参数异常！");
                                    }else {
                                        String url = GloableParams.ACCOUNT_WEBAPI_URL + RESET_PWD_API_URL;
                                        postParms = new HashMap<String, Object>();
                                        postParms.put("UserName", mBundle.getString("UserName"));
                                        // The same UserName value is sent as both UserName and
                                        // Mobile, and this path encodes the new password with
                                        // DES.getDes instead of encryptNotSalt.
                                        postParms.put("Mobile", mBundle.getString("UserName"));
                                        postParms.put("VerCode", mBundle.getString("VerCode"));
                                        postParms.put("NewPassWord", DES.getDes(pwd));
                                        submitData(RESET_PWD_WHAT, RESET_PWD_ARG, url, postParms);
                                    }

								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

}
