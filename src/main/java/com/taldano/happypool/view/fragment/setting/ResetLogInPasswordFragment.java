/*
 * Lets the current user change the login password using an SMS verification code. The code button
 * requests a code for the account's name and mobile number, then locks itself behind a countdown.
 * The next button validates the fields with checkData, DES-encrypts the old and new passwords and
 * posts them with the code. Replies reach onMessageReceived by request code: 1 for the code
 * request and RESETPASSWORD (2) for the change. A successful change clears the session and login
 * flag and returns to the activity so the user logs in again.
 */
package com.taldano.happypool.view.fragment.setting;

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
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.enumbean.TypeService;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.SessionUtil;
import com.taldano.happypool.utils.animator.GGAnimator;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ResetLogInPasswordFragment extends BaseFragment{
	private EditText et_old_passward,et_passward,et_passward_confirm,et_msg_code;
	private LinearLayout ll_warning;
	/**
	 * Request code for the password change. onMessageReceived matches it by the literal 2, so the
	 * two must stay equal.
	 */
	public static int RESETPASSWORD = 2;//重置密码code
	private TextView tv_get_msg_code,tv_next;
	private String oldPassword,password,passwordConfirm,msgCode;
	/**
	 * Request code for the verification-code call, matched by case 1 in onMessageReceived.
	 */
	private static int CODE =1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_fragment);
		
		initView();
		setOnClickListener();		
		
	}

	@Override
	protected void onMessageReceived(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		switch(msg.what){
		// Any reply to the code request shows the success toast, because the JSON is not inspected
		// here.
		case 1:
			MyToast.showToast(mActivity,R.string.get_vercode_success);
			break;
		case 2:
			
			if(json != null){
				int resCode;
				try {
					resCode = json.getInt("Code");
					// On success, the session is removed and the isLogin flag is set to false for
					// the account named by the saved UName, so the app treats the user as logged
					// out.
					if(resCode ==0){
						LogUtil.i("vhawk", "修改密码成功");
						SessionUtil.removeSessionID();
						
						AccountInfoModifyHelper modifyHelper = new AccountInfoModifyHelper(mActivity);
						modifyHelper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "isLogin", false);
						
						MyToast.showTestToast(mActivity, "请重新登陆");
						App.backToTCActivity();
						finish();
						
					}else {
						String errormsg =  json.getString("Message");
						MyToast.showTestToast(mActivity, errormsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}					
			}else{
				MyToast.showTestToast(mActivity, "服务器忙，请稍后再试");
			}
			
			break;
		default:
			break;
		}
	}

	private void setOnClickListener() {
		tv_get_msg_code.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The button is disabled and greyed at once so repeated taps during the countdown
				// cannot request more codes. Only onAnimatorEnded restores it.
				v.setClickable(false);	
				v.setBackgroundResource(R.drawable.btn_red_right_selector_gray);
				Map<String, Object> params = new HashMap<String, Object>();
				
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();
				params.put("username",account.UserName);
				params.put("Mobile",account.Mobile);
				params.put("TypeService",TypeService.LoginPwdModify.value);
				GGAnimator ggAnimator = new GGAnimator();
				// Counts down from 120 on the button's own text, then restores its label, red
				// background and clickability.
				ggAnimator.countdownAnimator(tv_get_msg_code, 120, new GGAnimator.AnimatorListener() {
					
					@Override
					public void onAnimatorEnded() {
						tv_get_msg_code.setClickable(true);
						tv_get_msg_code.setBackgroundResource(R.drawable.shape_reightcircular_red_nopress);
						tv_get_msg_code.setText("获取验证码");
						
					}
				});
				
				isShowclpDialog = false;
				submitData(CODE,1,GloableParams.ACCOUNT_WEBAPI_URL+ "api/VerCode/GetVerCode", params);
			}
			
		});
		
		tv_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// checkData re-reads the password and code fields from the inputs on every tap.
				// Because of this, the encrypted values written below are never encrypted a second
				// time.
				if (checkData()) {
					Map<String, Object> params = new HashMap<String, Object>();
					try {
						oldPassword = DES.encryptNotSalt(oldPassword);
						password = DES.encryptNotSalt(password);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					// Only the encrypted old and new passwords and the code are sent. The
					// confirmation is checked locally and never posted.
					params.put("PassWordOld", oldPassword);
					params.put("PassWordNew", password);
					params.put("VerCode", msgCode);
					
					isShowclpDialog = true;
					submitData(RESETPASSWORD, GloableParams.ACCOUNT_WEBAPI_URL
							+ "api/UserCenter/ChangePassWord", params);
				}
				
			}
		});
	}

	private void initView() {
		setTitleNav("修改登录密码", R.drawable.base_titile_backe, 0);
		et_old_passward = (EditText)findViewById(R.id.et_old_passward);
		et_passward = (EditText)findViewById(R.id.et_passward);
		et_passward_confirm = (EditText)findViewById(R.id.et_passward_confirm);
		et_msg_code = (EditText)findViewById(R.id.et_msg_code);
		tv_get_msg_code = (TextView)findViewById(R.id.tv_get_msg_code);
		tv_next = (TextView)findViewById(R.id.tv_next);
		
		ll_warning = (LinearLayout)findViewById(R.id.ll_warning);
		
	}
	
	/**
	 * Checks the fields in order and stops at the first failure, showing its toast. Old, new and
	 * confirm must all be non-empty, new must be 6 to 15 characters, and confirm must equal new.
	 * For example, "abc12" (5 characters) fails the length test, while "abc123" against "abc124"
	 * fails the match and shows the warning row.
	 */
	private boolean checkData(){
		boolean checkResult =false;
		oldPassword = et_old_passward.getText().toString();
		password = et_passward.getText().toString();
		passwordConfirm = et_passward_confirm.getText().toString();
		msgCode = et_msg_code.getText().toString();
		if (TextUtils.isEmpty(oldPassword)) {
			MyToast.showTestToast(mActivity, "请输入旧密码");
		} else if (TextUtils.isEmpty(password)) {
			MyToast.showTestToast(mActivity, "密码长度为6-15位");
		}else if (TextUtils.isEmpty(passwordConfirm)) {
			MyToast.showTestToast(mActivity, "确认密码不能为空");
		} else if (password.length() < 6) {
			MyToast.showTestToast(mActivity, "密码长度为6-15位");
		} else if (password.length() > 15) {
			MyToast.showTestToast(mActivity, "密码过长");
		} else if (!password.equals(passwordConfirm)) {
			MyToast.showTestToast(mActivity, "密码输入不一致");
			ll_warning.setVisibility(View.VISIBLE);
		} else {
			// Hidden again after valid input, so a warning left from an earlier mismatch goes
			// away. INVISIBLE keeps the row's space in the layout.
			ll_warning.setVisibility(View.INVISIBLE);
			checkResult = true;
		}
		
		return checkResult;
	}
	
	
	
}
