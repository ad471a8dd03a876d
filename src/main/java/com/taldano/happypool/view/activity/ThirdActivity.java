/*
 * Adds no behaviour to BaseActivity; GdActivity passes it to start together with SplashFragment.
 */
package com.taldano.happypool.view.activity;

import android.os.Bundle;

import com.taldano.happypool.view.base.BaseActivity;

public class ThirdActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
