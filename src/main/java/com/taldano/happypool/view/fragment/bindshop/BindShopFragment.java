/*
 * Shows the store-binding screen: it loads the layout, sets the title bar, looks up the code
 * input, shop text, shop image and two action buttons, then attaches click handlers. Neither
 * handler sends anything; each only pops a test toast naming its button.
 */
package com.taldano.happypool.view.fragment.bindshop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;

public class BindShopFragment extends BaseFragment {

	private EditText et_code;
	private TextView tv_ensure, shop_tv, tv_bind;
	private ImageView shop_img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bind_shop);
		setTitleNav("地面店绑定", R.drawable.base_titile_backe, 0);
		initViews();
		setOnClickListener();
	}

	private void initViews() {
		et_code = (EditText) findViewById(R.id.et_code);
		tv_ensure = (TextView) findViewById(R.id.tv_ensure);
		shop_tv = (TextView) findViewById(R.id.shop_tv);
		tv_bind = (TextView) findViewById(R.id.tv_bind);
		shop_img = (ImageView) findViewById(R.id.shop_img);
	}

	/**
	 * Must run after initViews, since both listeners go on views that initViews assigns; tapping
	 * confirm shows "确定" and tapping bind shows "绑定".
	 */
	private void setOnClickListener() {
		tv_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showTestToast(mActivity, "确定");
			}
		});

		tv_bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyToast.showTestToast(mActivity, "绑定");
			}
		});
	}
}
