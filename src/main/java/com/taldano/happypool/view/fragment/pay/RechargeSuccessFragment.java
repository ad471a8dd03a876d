/*
 * Shows the recharge-success screen, whose bet button opens the hall screen.
 */
package com.taldano.happypool.view.fragment.pay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.fragment.BodyFragment1_hall;

public class RechargeSuccessFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_recharge_success);
		setTitleNav(R.string.recharge_success, R.drawable.base_titile_backe, 0);
		((Button) findViewById(R.id.btnBet))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This start call passes no Bundle, so the hall screen gets no arguments,
						// unlike the failure screen's web start.
						start(BodyFragment1_hall.class);
					}
				});
	}

	/**
	 * Empty, so messages sent to this fragment are dropped.
	 */
	@Override
	public void onMessageReceived(Message msg) {

	}

}
