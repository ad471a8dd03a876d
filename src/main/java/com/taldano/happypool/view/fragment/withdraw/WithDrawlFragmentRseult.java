/*
 * Shows the outcome of a withdrawal from the int "code" in its bundle: 0 means success and any
 * other value means failure, which picks the title, icon, message and button text. The button
 * handler reads the same code, so setViewData must run before any click.
 */
package com.taldano.happypool.view.fragment.withdraw;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.view.base.BaseFragment;

/**
 * 提款结果页面
 */
public class WithDrawlFragmentRseult extends BaseFragment {

	private ImageView iv_icon;
	private TextView tv_describe, tv_operation;
	private int code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawl_result_fragment);
		initView();
		setOnClickListener();
		setViewData();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleNav("提款", R.drawable.base_titile_backe, 0);
	}

	private void setViewData() {
		// Bundle.getInt returns 0 when the key is absent, so a bundle without "code" shows the
		// success layout.
		code = getMyBundle().getInt("code");
		if (code == 0) {
			setTitleText("提款成功");
			iv_icon.setBackgroundResource(R.drawable.findpassword_icon_right);
			tv_describe.setText("您的提款申请已提交，请耐心等待！");
			tv_operation.setText("去购彩");
		} else {
			setTitleText("提款失败");
			iv_icon.setImageResource(R.drawable.findpassword_icon_wrong);
			tv_describe.setText("对不起，您的提款申请提交失败！");
			int color = Color.rgb(215, 44, 21);
			tv_describe.setTextColor(color);
			tv_operation.setText("重新申请");
		}
	}

	private void setOnClickListener() {
		tv_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (code == 0) {
					// On success it goes back through App.backToTCActivity; on failure it reopens
					// the first withdrawal page with no bundle, so that page fetches its settings
					// again.
					App.backToTCActivity();
					finish();
				} else {
					start(WithDrawlFragment.class);
					finish();
				}
			}
		});
	}

	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_operation = (TextView) findViewById(R.id.tv_operation);
	}

}
