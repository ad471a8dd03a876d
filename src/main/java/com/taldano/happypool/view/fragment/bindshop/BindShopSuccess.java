/*
 * Shows the store-binding success screen by loading its layout, setting the title bar and looking
 * up the shop code, name and phone text views, whose text this class never sets.
 */
package com.taldano.happypool.view.fragment.bindshop;

import android.os.Bundle;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;

public class BindShopSuccess extends BaseFragment {

	private TextView tv_shop_code, tv_shop_name, tv_shop_tel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bind_shop_success);
		setTitleNav("地面店绑定", R.drawable.base_titile_backe, 0);
		initViews();
	}

	private void initViews() {
		tv_shop_code = (TextView) findViewById(R.id.tv_shop_code);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		tv_shop_tel = (TextView) findViewById(R.id.tv_shop_tel);
	}
}
