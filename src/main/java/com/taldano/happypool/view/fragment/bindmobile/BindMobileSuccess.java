/*
 * Shows the result screen after a phone is bound: it loads the layout and title bar, finds the
 * nickname and phone text views, then fills them from the locally stored account.
 */
package com.taldano.happypool.view.fragment.bindmobile;

import android.os.Bundle;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseFragment;

public class BindMobileSuccess extends BaseFragment {

	private TextView tv_nick, tv_tel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bind_mobile_success);
		setTitleNav("手机绑定", R.drawable.base_titile_backe, 0);
		initViews();
		setData();
	}

	private void initViews() {
		tv_nick = (TextView) findViewById(R.id.tv_nick);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
	}

	/**
	 * Looks up the account saved under the "phonename" preference key through
	 * AccountInfoModifyHelper and shows its NickName and Mobile; initViews must run first so both
	 * views are assigned.
	 */
	private void setData() {
		AccountInfoModifyHelper accountModify = new AccountInfoModifyHelper(mActivity);
		String userNameCatch = SPUtil.getString("phonename");
		AccountInfo accountInfoCatch = accountModify.query(userNameCatch);
		tv_nick.setText(accountInfoCatch.NickName);
		tv_tel.setText(accountInfoCatch.Mobile);
	}

}
