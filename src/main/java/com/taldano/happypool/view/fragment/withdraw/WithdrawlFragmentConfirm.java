/*
 * Shows the withdrawal confirmation from the bundle that WithDrawlFragment passes in, then submits
 * the final withdrawal and forwards the server's result code to WithDrawlFragmentRseult. getData
 * parses two JSON strings from the bundle: the confirmation reply gives the amount, fee, balance
 * and arrival time, and the settings reply gives the masked card and bank name. The amount sent on
 * confirm is the Money value from the server's reply, not what the user typed, so getData must
 * succeed for the request to carry a value.
 */
package com.taldano.happypool.view.fragment.withdraw;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawlFragmentConfirm extends BaseFragment {

	private TextView tv_bank_number, tv_bank_name, tv_real_name, tv_mobile,
			tv_withdraw_money, tv_handling_fee, tv_real_money, tv_money_remind,
			tv_time, tv_withdraw_confirm;
	/**
	 * Set in getData from the bundle and reused when the confirm button posts the final request.
	 */
	private String withDrawlMoney, realName, mobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawl_fragment2);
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
		tv_bank_number = (TextView) findViewById(R.id.tv_bank_number);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_real_name = (TextView) findViewById(R.id.tv_real_name);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
		tv_handling_fee = (TextView) findViewById(R.id.tv_handling_fee);
		tv_real_money = (TextView) findViewById(R.id.tv_real_money);
		tv_money_remind = (TextView) findViewById(R.id.tv_money_remind);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_withdraw_confirm = (TextView) findViewById(R.id.tv_withdraw_confirm);
	}

	private void setOnClickListener() {
		tv_withdraw_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("Money", withDrawlMoney);
				try {
					params.put("RealName", DES.encryptNotSalt(realName));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				params.put("Mobile", mobile);
				isShowclpDialog = true;
				// Request code 3 is the only request this page makes, so onMessageReceived does
				// not check msg.what.
				submitData(3, GloableParams.ACCOUNT_WEBAPI_URL + "api/Recharge/DrawPhoneMoney", params);
			}
		});
	}

	private void getData() {
		LogUtil.i("withdraw_log", "提款确认页面");
		Bundle bundle = getMyBundle();
		String json = bundle.getString("withdrawMsg");
		String json1 = bundle.getString("message");
		realName = bundle.getString("realName");
		mobile = bundle.getString("mobile");
		if (json1 != null) {
			LogUtil.i("withdraw_log", json1);
			LogUtil.i("withdraw_log", json);
		} else {
			LogUtil.i("withdraw_log", "获取json失败");
		}
		String account;
		// Both strings are needed; if either one is missing, no view is filled and withDrawlMoney
		// stays null.
		if (json != null && json1 != null) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				withDrawlMoney = jsonObj.getString("Money");// 提款金额
				String handlingFee = jsonObj.getString("ProceduresMoney");// 手续费
				// The received amount is Money minus ProceduresMoney as a float, so "100" and "2"
				// give 98.0, shown as "98.0元".
				float moneyReceived = Float.valueOf(withDrawlMoney)
						- Float.valueOf(handlingFee);
				String realReceiveMoney = moneyReceived + "";// 实际到账
				account = jsonObj.getString("AccountMoney");
				String arrTime = jsonObj.getString("ArriveTime");
				tv_withdraw_money.setText(withDrawlMoney + "元");
				tv_handling_fee.setText(handlingFee + "元");
				tv_real_money.setText(realReceiveMoney + "元");
				double d = Double.parseDouble(account)
						- Double.parseDouble(handlingFee)
						- Double.parseDouble(withDrawlMoney);
				// The remaining balance shown comes straight from AccountMoneyEnd, not from a
				// local calculation.
				tv_money_remind.setText(jsonObj.getString("AccountMoneyEnd")
						+ "元");
				/****** 修改本地保存的账户余额start ***************/
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
						mActivity);
				// The locally stored AmountFund for the user name saved under the UName key is
				// overwritten with the AccountMoney value from this reply.
				helper.upDate(
						SPUtil.getString(App.res.getString(R.string.UName)),
						"AmountFund", account);
				/****** 修改账户的余额end ****************/
				tv_time.setText(arrTime);// 预计到账时间
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Kept in its own try block, so a failure while parsing the amounts still lets the
			// card, bank, name and mobile be shown, and the other way round.
			try {
				JSONObject jsonObj = new JSONObject(json1);
				String bankNumSecret = jsonObj.getString("BankCardId");// 拿到加密的银行卡号
				String realBankNum = DES.decrypDesWithSalt(bankNumSecret);// 解密的原来的银行卡号
				String bankName = jsonObj.getString("BankName");
				// Same masking as the first page: the first four and last four digits around six
				// asterisks.
				realBankNum = realBankNum.substring(0, 4)
						+ "******"
						+ realBankNum.substring(realBankNum.length() - 4);
				tv_bank_number.setText(realBankNum);
				tv_bank_name.setText(bankName);
				tv_real_name.setText(realName);
				tv_mobile.setText(mobile);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onMessageReceived(Message msg) {
		JSONObject json = (JSONObject) msg.obj;
		try {
			int code = json.getInt("Code");
			// A non-zero Code shows the server's Message. In every case the code is passed on and
			// the result page replaces this one, and that page treats 0 as success.
			if (code != 0) {
				MyToast.showTestToast(mActivity, json.getString("Message"));
			}
			Bundle datas = new Bundle();
			datas.putInt("code", code);
			start(WithDrawlFragmentRseult.class, datas);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
