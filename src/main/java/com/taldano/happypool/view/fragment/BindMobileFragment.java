/*
 * Binds a mobile number to the logged-in account in two server requests. First it validates the
 * number and requests a verification code while a countdown locks the button. Then it submits the
 * number with the code. onMessageReceived branches on msg.what, which matches the first argument
 * of submitData. On a successful bind it sets the isBindMobile flag, broadcasts the login-success
 * action, updates the stored account records, returns TEMP_LOGIN and finishes the activity. The
 * mobile field is shared state: checkMobile sets it, and both requests and the success handler
 * read it.
 */
package com.taldano.happypool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.enumbean.TypeService;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.animator.GGAnimator;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机绑定
 */
public class BindMobileFragment extends BaseFragment {
	/**
	 * Passed to setResult after a successful bind; the value is 1100.
	 */
	public static int TEMP_LOGIN = 1100;// 绑定成功后设置的返回结果码
	private EditText et_mobile_num, et_msg_code;
	private TextView tv_msg_code, tv_bind;
	private LinearLayout error_layout;
	/**
	 * Holds the last text checked by checkMobile, whether or not it passed.
	 */
	private String mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_mobile_fragment);
		initView();
		setOnClickListener();
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject json = (JSONObject) msg.obj;
		if (json != null) {
			switch (msg.what) {
			// 发送验证码
			case 1:
				int Code;
				try {
					// Code 0 means success; any other code shows the server's Message text. A
					// missing key throws JSONException, which is only printed, so no toast
					// appears.
					Code = json.getInt("Code");
					if (Code == 0) {
						MyToast.showToast(mActivity,
								R.string.get_vercode_success);
					} else {
						String errormsg = json.getString("Message");
						MyToast.showToast(mActivity, errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// 绑定手机号
			case 2:
				boolean bound = false;
				try {
					int code = json.getInt("Code");
					if (code == 0) {
						// bound is set before the calls that can throw, so the write below still
						// runs if a later step in this block fails.
						bound = true;
						SPUtil.putBoolean("isBindMobile", true);
						MyToast.showTestToast(mActivity, "绑定手机号成功");
						// 发送广播
						Intent i = new Intent();
						i.setAction("com.taldano.happypool.view.fragment.LoginFragment.success");
						mActivity.sendBroadcast(i);
						AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
						// Two account records get the new mobile: the one keyed by the UName
						// preference and the one keyed by phonename.
						helper.upDate(SPUtil.getString(App.res.getString(R.string.UName)), "Mobile", mobile);
						helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "isLogin", true);
						AccountInfoModifyHelper accountModify = new  AccountInfoModifyHelper(mActivity);
						accountModify.upDate(SPUtil.getString("phonename"), "Mobile", mobile);
						
						MyToast.showTestToast(mActivity, "恭喜您，绑定手机号成功");
						// 设置返回结果并关闭当前界面
						BindMobileFragment.this.getActivity().setResult(TEMP_LOGIN);
						BindMobileFragment.this.getActivity().finish();
					} else {
						// On failure the stored flag is cleared and the ll_warning layout is
						// shown.
						SPUtil.putBoolean("isBindMobile", false);
						error_layout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs only for a successful case-2 response, and writes
				// the entered mobile under UName.
				if (bound) {
					AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
					helper.upDate(SPUtil.getString(App.res.getString(R.string.UName)), "Mobile", mobile);
				}
				break;
			}
		}

	}

	private void setOnClickListener() {
		tv_msg_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// This also refreshes mobile from the input field and shows a toast when the
				// number is invalid.
				if (canGetMsgCode()) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("username", SPUtil.getString(App.res.getString(R.string.UName)));// 用户名
					params.put("Mobile", mobile);
					params.put("TypeService",
							TypeService.PhoneBind.value);
					// The button stays disabled and grey until onAnimatorEnded runs after the
					// countdown of 120.
					v.setClickable(false);
					v.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
					GGAnimator animator = new GGAnimator();
					animator.countdownAnimator(tv_msg_code, 120,
							new GGAnimator.AnimatorListener() {

								@Override
								public void onAnimatorEnded() {
									tv_msg_code.setClickable(true);
									tv_msg_code
											.setBackgroundResource(R.drawable.shape_reightcircular_red_nopress);
									tv_msg_code.setText("获取验证码");
								}
							});
					isShowclpDialog = true;
					submitData(1, 1, GloableParams.ACCOUNT_WEBAPI_URL
							+ "api/VerCode/GetVerCode", params);
				}

			}
		});

		tv_bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkData re-reads the number, so mobile matches the current input when the bind
				// request is sent.
				String msgCode = et_msg_code.getText().toString();
				if (checkData()) {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("Mobile", mobile);
					params.put("VCode", msgCode);
					// The bind request sends only Mobile and VCode, with no username.
					submitData(2, GloableParams.ACCOUNT_WEBAPI_URL
							+ "api/UserCenter/BindMobiel", params);
				}
			}
		});

	}

	/** 检查数据是否符合规则 */
	private boolean checkData() {
		// 判断手机号码是否符合规则
		if (!checkMobile()) {
			// The number is checked first, so at most one toast appears per attempt.
			return false;
		}
		if (!checkMsgCode()) {
			return false;
		}

		return true;
	}

	/**
	 * 检查手机号是否符合规则
	 */
	private boolean checkMobile() {
		mobile = et_mobile_num.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			MyToast.showToast(mActivity, getResources().getString(R.string.register_edt_mobilePhone));
			return false;
		} else if (mobile.length() == 11 && mobile.startsWith("1")) {
			return true;
		} else {
			MyToast.showToast(mActivity, getResources().getString(R.string.register_edt_mobilePhone_toast));
		}
		return false;
	}

	/**
	 * 检查短信验证码是否符合规则
	 */
	private boolean checkMsgCode() {
		String msgCode = et_msg_code.getText().toString();
		if (TextUtils.isEmpty(msgCode)) {
			MyToast.showToast(mActivity, getResources().getString(R.string.et_identifying_code));
			return false;
		}
		return true;
	}

	private void initView() {
		et_mobile_num = (EditText) findViewById(R.id.et_mobile_num);
		et_msg_code = (EditText) findViewById(R.id.et_msg_code);
		tv_msg_code = (TextView) findViewById(R.id.tv_msg_code);
		tv_bind = (TextView) findViewById(R.id.tv_bind);
		error_layout = (LinearLayout) findViewById(R.id.ll_warning);
	}

	/**
	 * The code request validates only the number, not the verification code.
	 */
	private boolean canGetMsgCode() {
		if (!checkMobile()) {
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title bar is reapplied on every resume.
		setTitleNav("手机绑定", R.drawable.base_titile_backe, 0);
	}

}
