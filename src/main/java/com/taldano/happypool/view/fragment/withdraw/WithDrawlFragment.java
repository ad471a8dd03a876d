/*
 * Drives the first withdrawal step: on creation it requests the withdrawal settings and shows the
 * masked bank card, bank name and balance, then it checks the entered name, amount and mobile and
 * posts them for confirmation. Both server replies come back through onMessageReceived, routed by
 * the request code given to submitData. The shared bundle gathers the settings JSON, the plain
 * name and mobile, and the confirmation reply, and is then handed to WithdrawlFragmentConfirm. The
 * settings reply must therefore arrive before the next step, or the confirm page has no card
 * details to show.
 */
package com.taldano.happypool.view.fragment.withdraw;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithDrawlFragment extends BaseFragment {

	/**
	 * Request codes passed to submitData and returned as msg.what, so each reply is handled by its
	 * own case.
	 */
	private final static int WITHDRAWMSG = 1;
	private final static int NEXTSTEP = 2;

	private TextView tv_bankcard_number, tv_bank_name, tv_money,
			tv_next;
	private EditText et_withdrawl_name, et_withdrawl_money, et_mobile_num;
	/**
	 * Account balance string from the settings reply; it stays null until that reply arrives, and
	 * while it is null chackData skips the balance check.
	 */
	private String banckMoney;

	/**
	 * Filled across both replies and passed whole to the confirm page, which reads the keys
	 * "message", "withdrawMsg", "realName" and "mobile".
	 */
	private Bundle bundle = new Bundle();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawl_fragment1);
		initView();
		setOnClickListener();
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleNav("提款", R.drawable.base_titile_backe, 0);
	}

	private void initView() {
		tv_bankcard_number = (TextView) findViewById(R.id.tv_bankcard_number);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_money = (TextView) findViewById(R.id.tv_money);
		et_withdrawl_name = (EditText) findViewById(R.id.et_withdrawl_name);
		et_withdrawl_money = (EditText) findViewById(R.id.et_withdrawl_money);
		et_mobile_num = (EditText) findViewById(R.id.et_mobile_num);
		tv_next = (TextView) findViewById(R.id.tv_next);
	}

	private void setOnClickListener() {
		// The focus listeners clear the hint while the field is being edited and restore it when
		// focus leaves.
		et_withdrawl_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					et_withdrawl_name.setHint("");
				} else {
					et_withdrawl_name.setHint("提款银行卡的开户姓名");
				}
			}
		});

		et_mobile_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 获得焦点
					et_mobile_num.setHint("");
				} else {
					et_mobile_num.setHint("请输入手机号码");
				}
			}
		});

		tv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// chackData only rejects malformed input that is not empty; the nested checks
				// below then require each field, so an empty amount passes chackData but is
				// stopped here.
				if (chackData()) {
					String bankName = tv_bank_name.getText().toString();
					String realName = et_withdrawl_name.getText().toString();
					String money = et_withdrawl_money.getText().toString();
					String mobile = et_mobile_num.getText().toString();
					if (!TextUtils.isEmpty(realName)) {
						if (!TextUtils.isEmpty(money)) {
							if (!TextUtils.isEmpty(mobile)) {
								Map<String, Object> params = new HashMap<String, Object>();
								params.put("Money", money);
								params.put("BankName", bankName);
								// If encryption throws, RealName is sent as null and the request
								// still goes out.
								String nameSecrite = null;
								try {
									nameSecrite = DES.encryptNotSalt(realName);// 加密
								} catch (Exception e) {
									e.printStackTrace();
								}
								params.put("RealName", nameSecrite);
								params.put("Mobile", mobile);
								// The plain name and mobile, not the encrypted value, are kept for
								// display on the confirm page.
								bundle.putString("realName", realName);
								bundle.putString("mobile", mobile);
								isShowclpDialog = true;
								submitData(NEXTSTEP, GloableParams.ACCOUNT_WEBAPI_URL+ "api/Recharge/PhoneConfrmDrawMoney", params);
							} else {
								MyToast.showTestToast(mActivity, "请输入手机号码");
							}
						} else {
							MyToast.showTestToast(mActivity, "请输入取款金额");
						}
					} else {
						MyToast.showTestToast(mActivity, "请输入真实姓名");
					}
				}
			}

			// Checks run in order, and the first failure shows its toast and returns false: a
			// mobile of "1380000" (7 digits) fails, an amount of "0.5" fails the leading-zero
			// rule, "9.99" fails the minimum, and "50" against a balance of "30" fails the balance
			// check, while "50" against "80" returns true.
			private boolean chackData() {
				boolean z = false;
				String money = et_withdrawl_money.getText().toString();
				String mobile = et_mobile_num.getText().toString();
				if (!TextUtils.isEmpty(mobile) && mobile.length() != 11) {
					MyToast.showTestToast(mActivity, "手机号错误");
				} else if (!TextUtils.isEmpty(money) && (money.startsWith("0") || !isNumber(money))) {
					MyToast.showTestToast(mActivity, "请输入正确金额");
				} else if (!TextUtils.isEmpty(money) && (Double.parseDouble(money) < 10)) {
					MyToast.showTestToast(mActivity, "提款金额不能小于10元!");
				} else {
					if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(banckMoney)) {
						Double withdrawMoney = Double.parseDouble(money);
						Double moneyRemind = Double.parseDouble(banckMoney);
						if (withdrawMoney > moneyRemind) {
							MyToast.showToast(mActivity, "提款金额不能大于账户余额!");
						} else {
							z = true;
						}
					} else {
						z = true;
					}
				}
				return z;
			}

			// Any string that Double.parseDouble accepts counts as a number here.
			private boolean isNumber(String s) {
				try {
					Double.parseDouble(s);
					return true;
				} catch (NumberFormatException e) {
					return false;
				}
			}
		});
	}

	private void getData() {
		isShowclpDialog = true;
		submitData(WITHDRAWMSG, 1, GloableParams.ACCOUNT_WEBAPI_URL + "api/Recharge/PhoneDrawSetting", null);
	}

	@Override
	public void onMessageReceived(Message msg) {
		// msg.what is the request code that was passed to submitData.
		JSONObject json = (JSONObject) msg.obj;
		switch (msg.what) {
		case WITHDRAWMSG:
			if (json != null) {
				flushDataByNet(json);
				// Stored after the views are filled so the confirm page can show the same bank
				// card and bank name.
				bundle.putString("message", json.toString());
			}
			break;
		case NEXTSTEP:// 提款确认
			if (json != null) {
				bundle.putString("withdrawMsg", json.toString());
				// finish follows start so the confirmation page replaces this one.
				start(WithdrawlFragmentConfirm.class, bundle);
				finish();
			}
			break;
		}
	}

	private void flushDataByNet(JSONObject json) {
		if (json == null) {
			MyToast.showTestToast(mActivity, "获取数据失败");
		} else {
			try {
				String bankcardNumWithSalt = json.getString("BankCardId");
				String banckName = json.getString("BankName");
				banckMoney = json.getString("AccountMoney");
				tv_bank_name.setText(banckName);
				// Masked to the first four and last four characters, so a 16-digit number shows as
				// 4 digits, six asterisks, then 4 digits. A result shorter than four characters
				// throws; the catch prints it, and the card and balance views stay unset, though
				// the bank name was already set.
				String bankcardNum = DES.decrypDesWithSalt(bankcardNumWithSalt);
				int length = bankcardNum.length();
				bankcardNum = (String) bankcardNum.subSequence(0, 4) + "******"
						+ bankcardNum.subSequence(length - 4, length);
				tv_bankcard_number.setText(bankcardNum);
				tv_money.setText(banckMoney);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
