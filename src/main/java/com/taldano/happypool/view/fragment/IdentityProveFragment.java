/*
 * Sets up the identity-proof screen. It enables fragment caching, then applies the register_title
 * navigation bar and hides the bottom before setting the f_prove layout. After that, init runs,
 * then setListen.
 */
package com.taldano.happypool.view.fragment;

import android.os.Bundle;
import android.widget.EditText;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;

import java.util.Map;

/**
 * 身份认证
 */
public class IdentityProveFragment extends BaseFragment{
	private EditText reg_VCode,reg_nickname,reg_pwd,reg_againSetpwd,reg_mobilePhone;
	Map<String, Object> postParms;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable=true;
		setTitleNav(R.string.register_title, R.drawable.base_titile_backe,0);
		hideBottom();
		setContentView(R.layout.f_prove);
		init();
		setListen();
	}
	private void setListen() {
		
	}
	private void init() {
		
	}
}
