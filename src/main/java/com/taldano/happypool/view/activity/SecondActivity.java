/*
 * Activity that adds nothing to BaseActivity; its onCreate only calls the superclass.
 */
package com.taldano.happypool.view.activity;

import android.os.Bundle;

import com.taldano.happypool.view.base.BaseActivity;

public class SecondActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
