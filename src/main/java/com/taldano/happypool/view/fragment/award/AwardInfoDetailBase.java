/*
 * Base fragment for award detail pages that shows results in a non-refreshing list and drives two
 * title-bar controls: a rule picker fed by ruleList and a date picker fed by searchConditionList.
 * onCreate builds the layout, optionally loads ten date entries, wires the views and listeners,
 * and hides the date button. It then posts message 0 so mAwardInfoHandler writes the selected
 * entry into that button and shows it again. Both pickers open the shared GGPopupWindow, and
 * closing the date popup posts the same message so the label follows currentDatePosition. ruleList
 * starts null, so subclasses must fill it before the rule picker, onBet, getViewsEnum or
 * setCurrentRulePosition run.
 */
package com.taldano.happypool.view.fragment.award;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.view.adapter.GGBaseAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GGPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class AwardInfoDetailBase extends BaseFragment {
	/**
	 * Matches a single character in the CJK Unified Ideographs block; it is compiled once into pat
	 * and shared by every instance.
	 */
	static String regEx = "[\u4e00-\u9fa5]"; // unicode编码，判断是否为汉字  
	static Pattern pat = Pattern.compile(regEx); // 正则表达式
	protected LinearLayout lin_nothing,content_layout;
	/**当前选择日期下标*/
	public int currentDatePosition = 0;
	/**当前期数集合*/
	public List<String> searchConditionList = new ArrayList<String>();
	/**
	 * A single popup serves both the rule picker and the date picker.
	 */
	public GGPopupWindow window;
	/**
	 * Starts null and is never assigned here; onBet, getViewsEnum, setCurrentRulePosition and the
	 * rule picker all index it, so a subclass must set it first.
	 */
	public List<RuleIdEnmu> ruleList = null;
	protected String notice_hand_add = App.res.getString(R.string.notice_hand_add);
	protected String notice_hand_sub = App.res.getString(R.string.notice_hand_sub);
	/**
	 * Starts at 1 and is set to 0 whenever the date popup is dismissed.
	 */
	public int IsSelectSelf = 1;
	public String beginTime;
	/**当前玩法规则下标*/
	public int currentRulePosition = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_award_info_jcbase_main);
		// A subclass that returns false keeps searchConditionList as it is (empty unless it filled
		// it) instead of the ten entries from AppUtils.getDateList.
		if(initBeginTime()){
			searchConditionList = AppUtils.getDateList(10);
		}
		
		// initviews must run before setOnClickListener because both pickers use window, which is
		// created there.
		initviews();
		setOnClickListener();
		// The date button stays hidden until the handler has written the selected entry into it;
		// message 0 then shows it again.
		hide(mActivity.title_nav_iv_right3);
		mAwardInfoHandler.sendEmptyMessage(0);
	}
	/**
	 * 名称：initBeginTime
	 * 描述：    子类需要单独处理currentDatePosition时可以复写该方法
	 */
	public boolean initBeginTime(){
	    return true;
	}
	/**
	 * 名称：getViewsEnum
	 * 描述：    获取跳转到本页面时携带的玩法ID
	 */
	public RuleIdEnmu getViewsEnum() {
		Bundle mBundle = getMyBundle();
		RuleIdEnmu rule_id =null;
		if(mBundle!=null){
			String salesType = mBundle.getString("lotteryId");
			ruleList.get(currentRulePosition);
			// A missing or blank lotteryId yields null, so setCurrentRulePosition keeps the
			// current index; a non-numeric value makes parseInt throw.
			if(!StringUtils.isBlank(salesType))
				rule_id = RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt(salesType));
		}
		return rule_id;
	}
	/**
	 * 名称：setCurrentRulePosition
	 * 描述：    设置默认选中的玩法
	 */
	public void setCurrentRulePosition() {
		RuleIdEnmu rule_id = getViewsEnum();
		if(rule_id!=null){
			// Matches by sales type rather than by identity and keeps the first hit; if lotteryId
			// maps to the sales type of ruleList[2], currentRulePosition becomes 2.
			for (int i = 0; i < ruleList.size(); i++) {
				if(ruleList.get(i).getSalesType()==rule_id.getSalesType()){
					currentRulePosition = i;
					break;
				}
			}
		}
	}
	/**
	 * Handles only message 0, which relabels the date button from
	 * searchConditionList[currentDatePosition]; it does nothing when the button is absent or the
	 * index is out of range.
	 */
	Handler mAwardInfoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if(mActivity.title_nav_iv_right3!=null){
					if(searchConditionList!=null&&searchConditionList.size()>currentDatePosition){
						// An entry containing any Chinese character is shown whole; other entries
						// lose their first five characters, so an eight-character entry keeps its
						// last three, and one shorter than five would make substring throw.
						if(isContainsChinese(searchConditionList.get(currentDatePosition))){
							mActivity.title_nav_iv_right3.setText(searchConditionList.get(currentDatePosition));
						}else{
							String dec = searchConditionList.get(currentDatePosition);
					        mActivity.title_nav_iv_right3.setText(dec.substring(5));
						}
				        // The height is 25 dp converted to pixels, while the margins and the
				        // vertical padding are raw pixels.
				        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 25));
				        mLayoutParams.topMargin = 25;
				        mLayoutParams.bottomMargin = 25;
				        mLayoutParams.leftMargin = 10;
				        mLayoutParams.rightMargin = 20;
				        mActivity.title_nav_iv_right3.setGravity(Gravity.FILL_VERTICAL);
				        mActivity.title_nav_iv_right3.setLayoutParams(mLayoutParams);
				        mActivity.title_nav_iv_right3.setPadding(DensityUtil.dip2px(mActivity, 4), 2, DensityUtil.dip2px(mActivity, 4), 2);
				        mActivity.title_nav_iv_right3.postInvalidate();
				        show(mActivity.title_nav_iv_right3);
					}
				}
				break;
			default: break;
			}
		}
	};
    /**
     * 判断字符串中是否包含中文
     * @param str
     * 待校验字符串
     * @return 是否为中文
     * @warn 不能校验是否为中文标点符号
     */
    public static boolean isContainsChinese(String str) {
		// Returns true as soon as find() meets one matching character anywhere in the string, so
		// "abc" gives false and "a中" gives true.
		boolean flg = false;
		Matcher m = pat.matcher(str);
		if (m.find()) {
			flg = true;
		} 
		return flg;
    }
	/**
	 * 名称：initviews
	 * 描述：    初始化页面
	 */
	private void initviews() {
		// The shared list loses its dividers, selector highlight, load-more and pull-to-refresh,
		// and is then placed inside content_layout.
		mListView.setDividerHeight(0);
		mListView.setSelector(new ColorDrawable(0));
		mListView.setBackgroundColor(App.res.getColor(R.color.color_f2f2f2));
		mListView.setPullLoadEnable(false);// 取消加载更多
		mListView.setPullRefreshEnable(false);// 取消下拉刷新
		mListView.stopRefresh();
		lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		content_layout.addView(mListView);
		window = new GGPopupWindow();
		// A null bundle goes straight to betting; a bundle carrying lotteryId bets only when
		// isFinish is present and equal to 0, and otherwise closes the page; a bundle without
		// lotteryId does nothing.
		findViewById(R.id.skip_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = getMyBundle();
				if(mBundle ==null){
					onBet();
				} else if(mBundle.containsKey("lotteryId")){
					if(mBundle.containsKey("isFinish")&&mBundle.getInt("isFinish")==0){
						onBet();
					}else finish();
				}
			}
		});
	}
	/**
	 * Starts the betting view for the rule at currentRulePosition and passes its sales type twice:
	 * as a string under salesType and as an int under the key read from resources.
	 */
	public void onBet(){
		Bundle data = new Bundle();
		data.putString("salesType", String.valueOf(ruleList.get(currentRulePosition).getSalesType()));
		data.putInt( App.res.getString(R.string.LOTTERY_CHILDREN_ID),ruleList.get(currentRulePosition).getSalesType());
		ViewsEnum.startActivity(mActivity,data, ViewsEnum.getItemBylotteryId(ruleList.get(currentRulePosition).getSalesType()));
	}
	/**
	 * 名称：setOnClickListener
	 * 描述：    设置点击事件
	 */
	private void setOnClickListener(){
		/**彩种玩法选择*/
		setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checking edge opens the picker; up to three rules fill the left, middle
				// and right slots, and any slot without a rule stays null.
				if(isChecked){
					String left = null;
					String middle = null;
					String right = null;
					if(ruleList.size() >= 1){
						// Each filled slot overwrites lotteryId and sets isFinish to 0, so the
						// bundle ends with the last of the first three rules; with three rules,
						// lotteryId holds the sales type of ruleList[2].
						if(getMyBundle() != null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(0).getSalesType()));
						}
						// The same three prefixes are removed from every label before it is shown.
						left = ruleList.get(0).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					if(ruleList.size() >= 2){
						if(getMyBundle() != null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(1).getSalesType()));
						}
						middle = ruleList.get(1).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					if(ruleList.size() >= 3){
						if(getMyBundle() != null&&getMyBundle().containsKey("lotteryId")){
							getMyBundle().putInt("isFinish", 0);
							getMyBundle().putString("lotteryId", String.valueOf(ruleList.get(2).getSalesType()));
						}
						right = ruleList.get(2).getLotteryfullName().replace("竞足", "").replace("竞篮", "").replace("单场", "");
					}
					window.initHorizontalPopupWindow(mActivity, Gravity.NO_GRAVITY, left,middle,right, currentRulePosition);
					window.showPop(buttonView);
					window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
						@Override
						public void onDismiss() {
							resetTitleState();
						}
					});
				}
			}
		}, R.drawable.title_nav_cb_drawable_right);
		
		/**选期*/
		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unlike the rule picker, this runs on both check and uncheck and builds a fresh
				// adapter over searchConditionList each time.
				BaseAdapter adapter = new DateAdapter(searchConditionList);
				window.initDatePopupWindow(mActivity, adapter, DensityUtil.dip2px(mActivity, 142));
				window.showPop(buttonView, 0, 0);
				// Closing the date popup reposts message 0 so the title shows the entry at
				// currentDatePosition.
				window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
					@Override
					public void onDismiss() {
						IsSelectSelf = 0;
						mAwardInfoHandler.sendEmptyMessage(0);
					}
				});
			}
		});
	}
	/**
	 * Inflates a new row for every position without reusing convertView; the row at
	 * currentDatePosition turns red and also posts message 0, so each redraw of the selected row
	 * refreshes the title label.
	 */
	class DateAdapter extends GGBaseAdapter {

		public DateAdapter(List list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mActivity, R.layout.f_date_list_item, null);
			TextView tv_date = (TextView)view.findViewById(R.id.tv_date);
			tv_date.setText((String) list.get(position));
			if(position == currentDatePosition){
				tv_date.setTextColor(App.res.getColor(R.color.red_d72d16));
				mAwardInfoHandler.sendEmptyMessage(0);
			}
			return view;
		}
		
	}
	/**
	 * 名称：setTitleRightCheckedChangedListener
	 * 描述：    设置选期
	 */
	public void setTitleRightCheckedChangedListener(CompoundButton.OnCheckedChangeListener onChangeListener){
		// Does nothing when the listener is null or the activity has no date button; otherwise it
		// enables, styles, wires and shows the button.
		if(onChangeListener!=null&&mActivity.title_nav_iv_right3!=null){
			mActivity.title_nav_iv_right3.setEnabled(true);
			mActivity.title_nav_iv_right3.setBackgroundResource(R.drawable.shape_notice_titile_right);
			mActivity.title_nav_iv_right3.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.title_date_drawable_right), null);
			mActivity.title_nav_iv_right3.setCompoundDrawablePadding(10);
			mActivity.title_nav_iv_right3.setOnCheckedChangeListener(onChangeListener);
			show(mActivity.title_nav_iv_right3);
		}
	}
}
