/*
 * Shows the static f_body_sports layout, turning on the inherited isFragmentCacheEnable flag
 * before the layout is set.
 */
package com.taldano.happypool.view.fragment;

import android.os.Bundle;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;

/**
 * 赛事
 */
public class BodyFragment2_Sports extends BaseFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = true;
		setContentView(R.layout.f_body_sports);
	}
}
