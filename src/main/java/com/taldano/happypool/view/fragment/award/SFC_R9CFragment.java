/*
 * Hosts draw details for a lottery id passed in the arguments, with two tabs that swap a child
 * fragment in content_layout: the first shows issue details, the second more issues. A skip button
 * either starts betting for that lottery id or closes the screen, chosen from bundle flags. mrbtn0
 * is static so that the static isCheck and setLeftRabdioButtonText can check or relabel the first
 * tab from other code. They act on the button of the most recently created instance and need
 * initViews to have run.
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
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GridRadioGroup;

/** 
 * 胜负彩/任九场 基类  投注入口
 */
public class SFC_R9CFragment extends BaseFragment {
	Bundle bundle;
	private GridRadioGroup mGridRadioGroup;
	private TextView tv_Skip;
	private String lotteryId;//区别胜负彩or任九场
	protected LinearLayout linNothing;
	private static RadioButton mrbtn0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_minute_sfc_base);
		bundle = getMyBundle();
		if(bundle!=null && bundle.getString("lotteryId")!=null){//胜负彩,任9场用到
			lotteryId = bundle.getString("lotteryId");
		}
		// The title is set here only for lottery id "10".
		if(lotteryId.equals("10")){
			setTitleNav("胜负彩开奖详情",R.drawable.base_titile_backe,0);
		}
		initViews();
		// The details fragment is shown first, matching the first tab.
		getreplace(new SFC_R9C_DetailsFragment());
	}
	private void initViews() {
		mGridRadioGroup=(GridRadioGroup)findViewById(R.id.mRadioGroup);
		mrbtn0 = (RadioButton)findViewById(R.id.mrbtn0);
		tv_Skip=(TextView)findViewById(R.id.skip_tv);
		mGridRadioGroup.setOnCheckedChangeListener(listener);
		tv_Skip.setOnClickListener(onClickListener);
		linNothing = (LinearLayout) findViewById(R.id.lin_nothing);
	}
	/**
	 * 去投注
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(bundle!=null && bundle.getString("lotteryId")!=null){
				lotteryId = bundle.getString("lotteryId");
			}
			// With no arguments the button starts betting; with a lotteryId it bets when isFinish
			// is 0 and otherwise finishes; arguments without lotteryId make the click do nothing.
			if(bundle==null){
				onBet();
			}else if(bundle.containsKey("lotteryId")) {
				if(bundle.containsKey("isFinish") && bundle.getInt("isFinish") == 0){
					onBet();
				} else {
					finish();
				}
			}
		}
	};
	public void onBet() {
		// The id string is parsed as a number to find its ViewsEnum; an unknown id gives null and
		// nothing is started.
		ViewsEnum mViewsEnum = ViewsEnum.getItemBylotteryId(Double.parseDouble(lotteryId));
		if (mViewsEnum != null) {
			Bundle data = new Bundle();
			// The target gets the enum's lottery id twice: as the salesType string and as an int
			// under the key from R.string.LOTTERY_CHILDREN_ID.
			data.putString("salesType", String.valueOf(mViewsEnum.getLotteryId()));
			data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), mViewsEnum.getLotteryId());
			ViewsEnum.startActivity(mActivity, data, mViewsEnum);
		}
	}
	/**
	 * 监听
	 */
	private android.widget.RadioGroup.OnCheckedChangeListener listener=new android.widget.RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each tab sets its title and replaces the content with a new fragment instance, so
			// switching back reloads rather than restores the earlier one.
			switch (checkedId) {
			case R.id.mrbtn0:
				setTitleNav("胜负彩开奖详情",R.drawable.base_titile_backe,0);
				getreplace(new SFC_R9C_DetailsFragment());
				break;
			case R.id.mrbtn1:
				setTitleNav("胜负彩更多期次",R.drawable.base_titile_backe,0);
				getreplace(new SFC_R9CMoreFragment());
				break;
			}
		}
	};
	/**
	 * Sets the first tab's check state through its parent GridRadioGroup: true checks it, false
	 * clears the selection.
	 */
	public static void isCheck(boolean boo){
		// through the group, whose listener would otherwise load the latest issue over the one asked for
		((GridRadioGroup) mrbtn0.getParent()).setCurrentCheckedId(boo ? mrbtn0.getId() : View.NO_ID);
	}
	public static void setLeftRabdioButtonText(String text){
		mrbtn0.setText(text);
	}
	/**
	 * Replaces content_layout in the child fragment manager; commit schedules the change rather
	 * than applying it at once.
	 */
	public void getreplace(Fragment fragment) {
		FragmentManager fragmentManager = this.getChildFragmentManager();
		FragmentTransaction  fragmentTransaction =fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.content_layout, fragment);
		fragmentTransaction.commit();
	}
}
