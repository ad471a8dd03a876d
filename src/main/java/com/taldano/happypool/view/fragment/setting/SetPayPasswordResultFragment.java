/*
 * Success screen shown after a pay password is set. The title's left control is relabelled "close"
 * and shown, and the operation button gets the buy-lottery label. Back presses, the left control
 * and the operation button all end in onSuccess. onSuccess's choice depends on whether the screen
 * was opened with a bundle.
 */
package com.taldano.happypool.view.fragment.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;

/**
 * 设置支付密码成功 
 */
public class SetPayPasswordResultFragment extends BaseFragment {

	private TextView tv_operation;

	/**
	 * Registered in onCreate, so the system back key takes the same path as the on-screen
	 * controls.
	 */
	BaseActivity.MyBackPressedListener backListener = new BaseActivity.MyBackPressedListener() {
		
		@Override
		public void onMyBackPressed() {
			onSuccess();
			
		}
	};	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pay_password_result_fragment);
		setTitleNav(R.string.setting_pay_password_title, 0, 0);
		// The title is set with no left icon (0), so the left view is given its text and shown
		// explicitly afterwards.
		mActivity.getTitle_nav_iv_left().setText(getResources().getString(R.string.close));
		show(mActivity.getTitle_nav_iv_left());
		tv_operation = (TextView) findViewById(R.id.tv_operation);
		tv_operation.setText(R.string.buy_lottery);
		initView();
		setMyBackPressedListener(backListener);
	}
	
	@Override
	protected void onLeftIconClicked() {
		onSuccess();
	}
	
	
	
	private void initView(){
		
		tv_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSuccess();
			}
		});
		
	}
	
	/**
	 * Without a bundle this calls App.backToGdActivity; with one it only finishes this fragment.
	 */
	private void onSuccess(){
		if(getMyBundle() == null){
			App.backToGdActivity();
		}else
		finish();
	}
	
	
	
	
}
