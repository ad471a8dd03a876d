/*
 * Shows the bound card's details, taken either from the bundle passed after a successful bind or,
 * when the bundle's Flag is set, from a server request. The same Flag decides back navigation: a
 * blank one returns through App.backToGdActivity, otherwise the fragment just finishes.
 */
package com.taldano.happypool.view.fragment.bindbankcard;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BindBankCardSuccessFragment extends BaseFragment {

	private String flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bind_bank_card_success);
		hideBottom();
		initUI();

		setMyBackPressedListener(backListener);
	}
	
	BaseActivity.MyBackPressedListener backListener = new BaseActivity.MyBackPressedListener() {
		@Override
		public void onMyBackPressed()
		{
			back();
		}
	};

	private void back() {
		// flag stays null when no bundle was given, so back then also goes to
		// App.backToGdActivity.
		if(StringUtils.isBlank(flag)){
			App.backToGdActivity();
		}else{
			finish();			
		}
	}

	@Override
	protected void onLeftIconClicked() {
		back();
	}

	private void initUI() {
		Bundle mBundle = getMyBundle();
		if (mBundle != null) {
			flag = mBundle.getString("Flag");
			// A blank Flag, as sent by BindBankCardFragment, means the details are in the bundle.
			// The left nav item then shows the close text instead of a back icon, and the card
			// number is masked by replaceStringToStar with 4 and 4 before display.
			if(StringUtils.isBlank(flag)){
				setTitleNav(R.string.bind_bank_card_title, 0, 0);
				mActivity.getTitle_nav_iv_left().setText(getResources().getString(R.string.close));
				show(mActivity.getTitle_nav_iv_left());
				
				((TextView) findViewById(R.id.tv_Bank)).setText(mBundle.getString("BankName"));
				((TextView) findViewById(R.id.tv_CardNO)).setText(Handler_String.replaceStringToStar(mBundle.getString("Account"), 4, 4));
				((TextView) findViewById(R.id.tv_Province)).setText(mBundle.getString("Province"));
				((TextView) findViewById(R.id.tv_City)).setText(mBundle.getString("City"));
				((TextView) findViewById(R.id.tv_BankSub)).setText(mBundle.getString("Subbranchname"));
			}else{
				setTitleNav(R.string.bind_bank_card_title, R.drawable.base_titile_backe,0);
				((LinearLayout)findViewById(R.id.lin_success_text)).setVisibility(View.GONE);
				String url = GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetBankInfo";
				// The reply reaches onMessageReceived, which dispatches on arg1 alone, not on
				// these codes.
				submitData(201, 402, url);
			}
		}

	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		JSONObject job = null;
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		if (job != null) {
			int arg1 = msg.arg1;
			// arg1 0 with Code 0 fills the same views from the reply, reading the province from
			// the key Provinces; a non-zero Code changes nothing, and any other arg1 shows a test
			// toast.
			switch (msg.arg1) {
			case 0:
				try {
					job = (JSONObject) msg.obj;
					if (job.getInt("Code") == 0) {
						((TextView) findViewById(R.id.tv_Bank)).setText(job.getString("BankName"));
						((TextView) findViewById(R.id.tv_CardNO)).setText(job.getString("Account"));
						((TextView) findViewById(R.id.tv_Province)).setText(job.getString("Provinces"));
						((TextView) findViewById(R.id.tv_City)).setText(job.getString("City"));
						((TextView) findViewById(R.id.tv_BankSub)).setText(job.getString("Subbranchname"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("e------->" + e.toString());
					// Any exception while reading the reply is shown as a toast with the
					// exception's message.
					MyToast.showToast(mActivity, " [获取用户绑定银行卡信息异常] :" + e.getMessage());

				}
				break;

			default:
				MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
				break;

			}
		}
	}

}
