/*
 * Hosts the digit-lottery draw details, where the lotteryId from the fragment's bundle chooses the
 * title, an analytics event for ids 15, 16 and 58, and the betting screen opened by the skip
 * button. A two-button radio group swaps content_layout between Fragment_Num_Details, which is
 * loaded on start, and Fragment_Num_More. The left button is kept in a static field so the static
 * isCheck and setLeftRabdioButtonText can reach it from outside. Those helpers work only after
 * initViews of the latest instance has run.
 */
package com.taldano.happypool.view.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GridRadioGroup;
import com.taldano.happypool.view.play.PL14;
import com.taldano.happypool.view.play.PL15;
import com.taldano.happypool.view.play.PL16;
import com.taldano.happypool.view.play.PL58;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 
 * @描述: 数字彩开奖详情
 */
public class FigureLotteryFragment extends BaseFragment {
	private GridRadioGroup mGridRadioGroup;
	/**
	 * Being static, this points at the button of the most recently created instance and is shared
	 * by the static helpers below.
	 */
	private static RadioButton mrbtn0;
	private TextView tv_Skip;
	Bundle bundle;
	private String lotteryId;

	protected LinearLayout linNothing;
	private TextView check_left;
	private TextView check_right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getMyBundle();
		if (bundle != null) {
			if (bundle.getString("lotteryId") != null) {
				lotteryId = bundle.getString("lotteryId");
			}
		}

		setContentView(R.layout.f_figurelottery_base);
		// Only ids 15, 16, 58 and 14 set a title; any other id leaves the title untouched and
		// sends no event.
		if (lotteryId.equals("15")) {

			setTitleNav("排列三开奖详情",
					R.drawable.base_titile_backe, 0);
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", "排列3开奖详情");
			MobclickAgent.onEventValue(
					mActivity,
					"btn_1220",
					mMobclickAgent, 1);
		} else if (lotteryId.equals("16")) {
			setTitleNav("排列五开奖详情", R.drawable.base_titile_backe,0);
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", "排列5开奖详情");
			MobclickAgent.onEventValue(
					mActivity,
					"btn_1221",
					mMobclickAgent, 1);
		} else if (lotteryId.equals("58")) {
			setTitleNav("大乐透开奖详情", R.drawable.base_titile_backe,
					0);

			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", "大乐透开奖详情");
			MobclickAgent.onEventValue(
					mActivity,
					"btn_1222",
					mMobclickAgent, 1);
		} else if (lotteryId.equals("14")) {
			setTitleNav("双色球开奖详情", R.drawable.base_titile_backe,
					0);
		}
		// initViews has to run before setLeftRabdioButtonText, which writes into mrbtn0, assigned
		// there.
		initViews();
		getreplace(new Fragment_Num_Details());
		String num = bundle.getString("MatchNumber");
		// A missing MatchNumber falls back to a fixed label; otherwise the number gets the 期
		// suffix, so 15348 becomes 15348期.
		if(bundle.getString("MatchNumber") == null){
			setLeftRabdioButtonText("15347期");
		}else{
			setLeftRabdioButtonText(num+"期");
		}

	}

	/**
	 * @@描述: 初始化控件
	 */
	private void initViews() {
		mGridRadioGroup = (GridRadioGroup) findViewById(R.id.mRadioGroup);
		mrbtn0 = (RadioButton) findViewById(R.id.mrbtn0);
		tv_Skip = (TextView) findViewById(R.id.skip_tv);
		mGridRadioGroup.setOnCheckedChangeListener(listener);
		tv_Skip.setOnClickListener(onClickListener);
		linNothing = (LinearLayout) findViewById(R.id.lin_nothing);
	}

	/** 跳转投注页面点击事件 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// lotteryId is read again on each click, so a later change in the bundle decides the
			// screen; ids other than the four listed do nothing.
			if (bundle != null) {
				if (bundle.getString("lotteryId") != null) {
					lotteryId = bundle.getString("lotteryId");
				}
			}

			if (lotteryId.equals("15")) {
				start(PL15.class);
			} else if (lotteryId.equals("16")) {
				start(PL16.class);
			} else if (lotteryId.equals("58")) {
				start(PL58.class);
			} else if (lotteryId.equals("14")) {
				start(PL14.class);
			}

		}
	};
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked id leaves the content as it is.
			switch (checkedId) {
			case R.id.mrbtn0:
				getreplace(new Fragment_Num_Details());
				break;
			case R.id.mrbtn1:
				getreplace(new Fragment_Num_More());
				break;
			}
		}
	};

	/**
	 * Passing true checks the left button, and passing false clears the selection.
	 */
	public static void isCheck(boolean bool) {
		// through the group, whose listener would otherwise load the latest draw over the one asked for
		((GridRadioGroup) mrbtn0.getParent()).setCurrentCheckedId(bool ? mrbtn0.getId() : View.NO_ID);

	}

	public static void setLeftRabdioButtonText(String value) {
		mrbtn0.setText(value);
	}

	/**
	 * 切换fragement
	 * 
	 * @param replace
	 */
	public void getreplace(Fragment replace) {
		FragmentManager mfragmentManager = getFragmentManager();
		FragmentTransaction mTransaction = mfragmentManager.beginTransaction();
		// replace drops whatever content_layout holds, so every switch installs the newly built
		// fragment it is given.
		mTransaction.replace(R.id.content_layout, replace);
		/** 事务提交 */
		mTransaction.commit();
	}
}
