/*
 * Shows the recharge-failure screen; its recharge button opens CWebFragment with a title, the
 * recharge URL and an isIntercept flag under string keys.
 */
package com.taldano.happypool.view.fragment.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.web.CWebFragment;

public class RechargeFailureFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is set before the button lookup below, which searches this layout.
		setContentView(R.layout.f_recharge_failure);
		setTitleNav(R.string.recharge_failure, R.drawable.base_titile_backe, 0);
		((Button) findViewById(R.id.btnRecharge))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle mBundle = new Bundle();
						mBundle.putString("title", App.res.getString(R.string.recharge_title));
						// The URL is built from the hosting activity on each tap, not once when
						// the screen is created.
						mBundle.putString("url", AppUtils.getRechargeUrl(mActivity));
						mBundle.putBoolean("isIntercept", true);
						start(CWebFragment.class, mBundle);
					}
				});
	}

	/**
	 * Empty, so this screen ignores every message.
	 */
	@Override
	public void onMessageReceived(Message msg) {

	}

}
