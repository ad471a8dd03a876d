/*
 * Shows the confirmation after a password reset and decides where the user goes next. onCreate
 * picks the title and texts by whether the stored account is logged in, turns the left title slot
 * into a close label and registers a back listener. The close label, the system back press and
 * btnBet all go through onSuccess, which re-reads the account. A logged-in account that arrived
 * with the HAVE_BET_ORDER key just finishes, a logged-in one without it returns via
 * App.backToGdActivity, and a logged-out one finishes.
 */
package com.taldano.happypool.view.fragment.forgetpwd;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;

public class ForgetPwdResetSuccessFragment extends BaseFragment implements
		OnClickListener {

	private TextView btnBet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int title;
		AccountInfoModifyHelper dao = new AccountInfoModifyHelper(mActivity);
		AccountInfo accountInfo = dao.queryCurrentAccount();
		if (accountInfo.isLogin) {
			title=R.string.forget_pay_pwd_title;
		} else {
			title=R.string.forget_pwd_title;
		}
		setTitleNav(title, 0, 0);
		hideBottom();
		setContentView(R.layout.forget_pwd_reset_success);
		btnBet = (TextView) findViewById(R.id.btnBet);
		setClickListener();
		if (accountInfo.isLogin){
			((TextView)findViewById(R.id.tv_success)).setText(R.string.forget_pay_pwd_scuuess);
			btnBet.setText(R.string.forget_pay_pwd_bet);
		} else {
			btnBet.setText(R.string.forget_pay_pwd_login);
		}

		// The left title slot is reused as a text close button, and show makes it visible.
		mActivity.getTitle_nav_iv_left().setText(getResources().getString(R.string.close));
		show(mActivity.getTitle_nav_iv_left());
        setMyBackPressedListener(backListener);
	}
    BaseActivity.MyBackPressedListener backListener=new BaseActivity.MyBackPressedListener(){

		@Override
		public void onMyBackPressed() {
			onSuccess();
		}
	};
    @Override
    protected void onLeftIconClicked() {
        onSuccess();
    }

    private void setClickListener() {
		btnBet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBet:
			onSuccess();
			break;
		}
	}

	public void onSuccess(){
		AccountInfoModifyHelper dao = new AccountInfoModifyHelper(mActivity);
		AccountInfo accountInfo = dao.queryCurrentAccount();
		if (accountInfo.isLogin) {
			// Only the key's presence matters here, not its value.
			if (getMyBundle() != null && getMyBundle().containsKey("HAVE_BET_ORDER")) {
				finish();
			} else {
				App.backToGdActivity();
			}
		} else {
			finish();
		}
	}
}
