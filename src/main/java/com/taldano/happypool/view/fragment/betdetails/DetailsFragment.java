/*
 * Shows a user's paged bet records in a ViewPager that holds one pull-to-refresh list per entry of
 * the screeningType integer array, with three clickable headers that switch pages and highlight
 * the selected one. Each resume, page change, pull-down and load-more builds a PageIndex and Type
 * map and posts it to the GetLotteryData2 endpoint through the base class's submitData. Replies
 * come back in onMessageReceived, which parses them with Gson and fills the list of the selected
 * tab. The static MINORDER_ID page counter and the styleIndex tab index are read when a request is
 * sent and read again when its reply arrives, so a reply is handled against whatever page and tab
 * are current at that moment. A single row list, betRList, is reused across tabs and rebuilt
 * whenever a page-1 reply arrives.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.XCListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class DetailsFragment extends BaseFragment implements View.OnClickListener {
	private static final String URL = "api/UserCenter/GetLotteryData2";
	/**
	 * Also indexes screening_type for the Type parameter and lvList for the list that replies
	 * update.
	 */
	private int styleIndex = 0;// 0 全部 1 未开将 2 最近中奖
	/**
	 * Passed as the request's what value by refresh, load-more and page changes; onMessageReceived
	 * switches on arg1 and never reads it directly.
	 */
	private static int DETAILS_TYPE = 3;
	/**
	 * Page number sent as PageIndex, starting at 1. It is static, so every instance of this
	 * fragment shares one counter; a page-1 reply starts a fresh row list, and failures step it
	 * back by one.
	 */
	private static long MINORDER_ID = 1;
	private TextView record_text0, record_text1, record_text2;
	private ImageView record_all_img0, record_unfinished_img1,
			record_recently_img2;
	private RelativeLayout Record_all, Record_unfinished, Record_recently;
	private ViewPager pager;
	private FrameLayout frame;
	private LinearLayout nothing_layout;
	private PagerAdapter pagerAdapter;
	private List<MessageBean> betRList;//购买记录列表
	private MyAdapter myAdapter;
	private int currentPagerPosition = 0;
	/**
	 * Loaded from R.array.screeningType; its length sets the number of pager pages, and the
	 * element at styleIndex is sent as Type.
	 */
	private int[] screening_type = null;
	/**
	 * One list view per pager page, created up front and used by MyViewPagerAdapter as the pages
	 * themselves.
	 */
	private XCListView[] lvList;
	/**
	 * Holds only the last list built in initBodyView's loop.
	 */
	private XCListView mListView;

	/**
	 * Order matters: initView must find the pager before initBodyView sets its adapter, and
	 * setMsgCenterListener also needs the pager.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_details);
		this.setTitleNav(App.res.getString(R.string.bet_record_title),
				R.drawable.base_titile_backe, 0);
		initView();
		initBodyView();
		setMsgCenterListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume asks again for the first page with the type of the selected tab.
		MINORDER_ID = 1;
		postParms = new HashMap<String, Object>();
		postParms.put("PageIndex", MINORDER_ID);
		postParms.put("Type", screening_type[styleIndex]);
		// The what value here is the first screening type rather than DETAILS_TYPE; the Type
		// parameter still follows the selected tab.
		sendRequest(screening_type[0], postParms);
	}

	@SuppressWarnings("deprecation")
	private void initBodyView() {
		// Resets paging and the shared row list before the first request goes out.
		MINORDER_ID = 1;
		betRList = new ArrayList<MessageBean>();
		screening_type = App.res.getIntArray(R.array.screeningType);
		if (screening_type != null) {
			postParms = new HashMap<String, Object>();
			postParms.put("PageIndex", MINORDER_ID);
			postParms.put("Type", screening_type[styleIndex]);
			sendRequest(screening_type[0], postParms);// 全部拉取请求
		}
	
		
		// Builds one list view per screening type, so page j of the pager shows lvList[j]; each
		// gets the same styling and pull listeners.
		lvList = new XCListView[screening_type.length];
		
		
		
		for (int j = 0; j < screening_type.length; j++) {
			frame = new FrameLayout(mActivity);
			mListView = new XCListView(mActivity);
			lvList[j] = mListView;
		// 下拉刷新
			configListViewIntoList(lvList[j]);
		
	
	}	
		
		pagerAdapter = new MyViewPagerAdapter();

		// The adapter reads lvList, so it is set only after the loop has filled every slot.
		pager.setAdapter(pagerAdapter);	
	

	}

	@Override
	protected void onReLogin() {
		super.onReLogin();
	}

	@Override
	public void onNetworkRefresh() {
		super.onNetworkRefresh();
	}

	/** 设置XClistview属性配置 **/
	private void configListViewIntoList(final XCListView listView) {
		// Styles a list and wires its pull gestures; the refresh time shown at first is the moment
		// of configuration, to minute precision.
		final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(new Date());
		listView.setDivider(new ColorDrawable(
				getResources().getColor(R.color.gray_e9e9e9)));// 设置每行之间Listview的分割线
		listView.setDividerHeight((int) getResources().getDimension(
				R.dimen.lv_divider_height));// 设置每行之间Listview的分割线高度
		listView.setSelector(new ColorDrawable(mActivity.getResources()
				.getColor(R.color.color_f2f2f2)));// 选中背景色
		listView.setBackgroundColor(mActivity.getResources().getColor(
				R.color.color_f2f2f2));// 背景色
		listView.setPullLoadEnable(true);// 允许加载更多
		listView.setPullRefreshEnable(true);// 允许下拉刷新
		listView.setFooterDividersEnabled(false);
		listView.stopLoadMore();// 加载更多完毕
		listView.stopRefresh();// 下拉刷新完毕
		listView.setRefreshTime(date);
		
		

		// 设置监听器
		listView.setXListViewListener(new XCListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-down restarts at page 1 for the selected tab, so the reply replaces the row
				// list instead of appending to it.
				MINORDER_ID = 1;
				listView.setPullRefreshEnable(true);
				postParms = new HashMap<String, Object>();
				postParms.put("PageIndex", MINORDER_ID);
				postParms.put("Type", screening_type[styleIndex]);
				sendRequest(DETAILS_TYPE, postParms);
			}

			@Override
			public void onLoadMore() {
				// Load-more asks for the next page before the reply is known; for example, after
				// page 2 has loaded, a pull sends PageIndex 3. If that request fails,
				// restorePageAfterFailure steps the counter back so the next pull retries the same
				// page.
				MINORDER_ID++;
				listView.setPullLoadEnable(true);
				postParms = new HashMap<String, Object>();
				postParms.put("PageIndex", MINORDER_ID);
				postParms.put("Type", screening_type[styleIndex]);
				sendRequest(DETAILS_TYPE, postParms);
			}
		});

	}

	/**
	 * 
	 * @param what
	 *            不包括OFFSET,相对应Handler消息msg.what
	 * @param paramsMap
	 */
	private void sendRequest(int what, Map<String, Object> paramsMap) {
		// A null map sends nothing. The request key is the what value offset by 1000, so
		// DETAILS_TYPE 3 gives key 1003; both go to the base class's submitData with the full
		// endpoint URL.
		if (paramsMap == null)
			return;
		int requestMessageKey = what + 1000;// 发送消息key
		String url = GloableParams.ACCOUNT_WEBAPI_URL + URL;// url为请求地址
		submitData(what, requestMessageKey, url, paramsMap);

	}

	/**
	 * Rolls back a load-more after a failed or rejected reply, never going below page 1, and ends
	 * the selected tab's refresh and load-more indicators so the list can be pulled again.
	 * Example: a failed request for page 3 leaves MINORDER_ID at 2.
	 */
	private void restorePageAfterFailure() {
		if (MINORDER_ID > 1)
			MINORDER_ID--;
		if (lvList != null && lvList.length > styleIndex) {
			lvList[styleIndex].stopRefresh();
			lvList[styleIndex].stopLoadMore();
		}
	}

	/**
	 * Replies are told apart by msg.arg1: 0 carries a JSONObject to parse, and any other value is
	 * treated as a network failure.
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.arg1) {
		case 0:// 成功获取购买记录明细数据
			try {
				if (msg.obj != null) {
					// A payload that is not a JSONObject throws here and is reported by the catch
					// below as a parse error.
					JSONObject job = (JSONObject) msg.obj;// 获取服务器成功响应回来的数据
					MessageBean msgB = new Gson().fromJson(job.toString(),
							MessageBean.class);

					// Code 0 means success. Any other code shows the server message when that
					// message is not blank, and restores the list state.
					if (msgB.getCode() == 0)// 表示服务器成功返回数据
					{

						// For a non-empty page, the row list is replaced on page 1 and appended to
						// otherwise. A new adapter over that same list is then set on the selected
						// tab's list view, which is made visible again after clearAdapter hid it.
						if (msgB.getGetApplotteryDatas() != null
								&& msgB.getGetApplotteryDatas().size() > 0) {

							// A first-page response starts a new list and later pages are
							// appended to it. This relies on MINORDER_ID still holding the page
							// that was requested.
							if (1 == MINORDER_ID)
								betRList = new ArrayList<MessageBean>();
							betRList.addAll(msgB.getGetApplotteryDatas());
							myAdapter = new MyAdapter(betRList);

							if (lvList.length > styleIndex) {
								lvList[styleIndex].setAdapter(myAdapter);
								lvList[styleIndex].setRefreshTime(new SimpleDateFormat(
									"yyyy-MM-dd HH:mm")
									.format(new Date()));
								lvList[styleIndex].setVisibility(View.VISIBLE);
								lvList[styleIndex].stopRefresh();
								lvList[styleIndex].stopLoadMore();
							}

							myAdapter.notifyDataSetChanged();

							// betRList is never empty on this path, so the empty-state layout ends
							// up hidden.
							if (betRList.size() > 0) {
								if (View.GONE != nothing_layout
										.getVisibility()) {
									nothing_layout.setVisibility(View.GONE);
								}
							} else {
								if (nothing_layout.getVisibility() != View.VISIBLE)
									nothing_layout.setVisibility(View.VISIBLE);
							}
							// For later pages, selects the row whose index equals the count just
							// received; for example, 10 rows arriving on page 2 select row 10.
							if (MINORDER_ID > 1)
								lvList[styleIndex].setSelection(msgB.getGetApplotteryDatas().size());
						} else if (1 == MINORDER_ID) {
							// An empty page 1 means there are no records at all: the empty-state
							// view and a toast appear, and both pull gestures are switched off for
							// this tab.
							if (nothing_layout.getVisibility() != View.VISIBLE)
								nothing_layout.setVisibility(View.VISIBLE);
							MyToast.showToast(mActivity, "亲,暂无内容！");
							if (lvList.length > styleIndex) {
								lvList[styleIndex].setPullRefreshEnable(false);
								lvList[styleIndex].setPullLoadEnable(false, 3);
							}
						
						} else if (1 != MINORDER_ID) {
							// An empty later page ends the data: load-more is disabled on the
							// selected tab, and the rows already shown stay.
							MyToast.showToast(mActivity, "亲,没有更多！");
							if (lvList.length > styleIndex) {
								lvList[styleIndex].setPullLoadEnable(false, 3);
							}
														
							myAdapter.notifyDataSetChanged();
						}

					} else {
						if (!StringUtils.isBlank(msgB.getMessage())) {
							MyToast.showToast(mActivity, msgB.getMessage());
						}
						restorePageAfterFailure();
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or updating views, including an unexpected JSON
				// shape, is shown to the user with its message and treated like a failed request.
				e.printStackTrace();
				System.out.println("e------->" + e.toString());
				String msg1 = " [数据解析异常] :" + e.getMessage();
				MyToast.showToast(mActivity, msg1);
				restorePageAfterFailure();
			}

			break;

		// Any non-zero arg1 is reported as a network problem, and the page counter and indicators
		// are restored.
		default:
			// 网络异常
			MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
			restorePageAfterFailure();
			break;
		}
	}

	/**
	 * Looks up the tab headers, the pager and the empty-state container; the three headers share
	 * this fragment's onClick, which tells them apart by view id.
	 */
	private void initView(){
		record_text0 = (TextView) findViewById(R.id.record_text0);
		record_text1 = (TextView) findViewById(R.id.record_text1);
		record_text2 = (TextView) findViewById(R.id.record_text2);
		
		record_all_img0 = (ImageView) findViewById(R.id.record_all_img0);
		record_unfinished_img1 = (ImageView) findViewById(R.id.record_unfinished_img1);
		record_recently_img2 = (ImageView) findViewById(R.id.record_recently_img2);
		
		Record_all = (RelativeLayout) findViewById(R.id.betRecord_all_rlayoout);
		Record_unfinished = (RelativeLayout) findViewById(R.id.betRecord_unfinished_rlayout);
		Record_recently = (RelativeLayout) findViewById(R.id.betRecord_recently_rlayout);

		pager = (ViewPager) findViewById(R.id.record_viewpager);

		nothing_layout = (LinearLayout) findViewById(R.id.nothing_layout);
		toggleNothing(true, nothing_layout, View.inflate(mActivity, R.layout.f_nothing, null), false);

		Record_all.setOnClickListener(this);
		Record_unfinished.setOnClickListener(this);
		Record_recently.setOnClickListener(this);
	}
	
	
	/**
	 * Keeps the headers and requests in step with swipes: each newly selected page resets paging
	 * to 1, highlights its header, becomes styleIndex and requests its first page. Header clicks
	 * also arrive here through setCurrentItem.
	 */
	private void setMsgCenterListener(){
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				MINORDER_ID = 1;
				chickedPosition(position);
				styleIndex = position;
				if (screening_type != null) {
					postParms = new HashMap<String, Object>();
					postParms.put("PageIndex", MINORDER_ID);
					postParms.put("Type", screening_type[styleIndex]);
					sendRequest(DETAILS_TYPE, postParms);
				}
			}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
		
				@Override
				public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	
	/** 奖金不为0时将状态文字和金额填入购买记录模板 **/
	private String replaceNoticeText(String str, double m) {
		// Returns the status text alone when the bonus is exactly 0, with a blank status becoming
		// an empty string. Otherwise it fills the buybet_record template, replacing SSD with the
		// status and MONEY with the bonus as String.valueOf prints it, so 12.5 gives 12.5 and 8
		// gives 8.0. The caller renders the result through Html.fromHtml.
		if (StringUtils.isBlank(str))
			str = "";
		String resString = "";
		if (0 == m) {
			resString = str;
		} else {
			resString = StringUtils.replaceEach(
					App.res.getString(R.string.buybet_record),
					new String[] { "SSD", "MONEY" }, new String[] { str,
							String.valueOf(m) });
		}
		return resString;
	}

	/**
	 * Each header logs a click event with its label. If that header is not already selected, it
	 * then resets paging, records the new index, hides that tab's list until fresh data arrives
	 * and moves the pager, whose page-change listener sends the request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.betRecord_all_rlayoout:

			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "全部");
			MobclickAgent.onEventValue(mActivity, "btn_1026", mMobclickAgent, 1);
			if (styleIndex != 0) {
				MINORDER_ID = 1;
				styleIndex = 0;
				clearAdapter(styleIndex);
				pager.setCurrentItem(styleIndex);	
				chickedPosition(styleIndex);
			}
			break;
		case R.id.betRecord_unfinished_rlayout:

			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "未结");
			MobclickAgent.onEventValue(mActivity, "btn_1027", mMobclickAgent, 1);
			if (1 != styleIndex) {
				MINORDER_ID = 1;
				styleIndex = 1;
				clearAdapter(styleIndex);
				pager.setCurrentItem(styleIndex);
				chickedPosition(styleIndex);	
			}

			break;
		case R.id.betRecord_recently_rlayout:

			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "最近中奖");
			MobclickAgent
					.onEventValue(mActivity, "btn_1028", mMobclickAgent, 1);
			if (2 != styleIndex) {
				MINORDER_ID = 1;
				styleIndex = 2;
				clearAdapter(styleIndex);
				pager.setCurrentItem(styleIndex);
				chickedPosition(styleIndex);
			}

			break;
		}
	}

	/**
	 * Highlights the header at the given index: its indicator image is shown and its text turns
	 * red, while the other two images are hidden and their texts turn black. Indexes other than 0
	 * to 2 change nothing.
	 */
	private void chickedPosition(int id) {
		switch (id) {
		case 0:
			
			show(record_all_img0);
			setTextColors(record_text0, R.color.red_d72d16);
			
			invsible(record_unfinished_img1);
			
			invsible(record_recently_img2);
			
			setTextColors(record_text2, R.color.black);
			
			
			setTextColors(record_text1, R.color.black);
			break;
		case 1:
			
			show(record_unfinished_img1);
			setTextColors(record_text1, R.color.red_d72d16);
			
			invsible(record_all_img0);
			
			invsible(record_recently_img2);
		
			setTextColors(record_text0, R.color.black);
			
		
			setTextColors(record_text2, R.color.black);
			break;
		case 2:
			
			show(record_recently_img2);
			setTextColors(record_text2, R.color.red_d72d16);
			
			invsible(record_all_img0);
			
			invsible(record_unfinished_img1);
			
			setTextColors(record_text0, R.color.black);
			
			setTextColors(record_text1, R.color.black);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only hides the list view at the given index, if it exists; its adapter and rows are left as
	 * they are, and the success handler makes it visible again.
	 */
	private void clearAdapter(int index){
		if (null != lvList && lvList.length > index){
			lvList[index].setVisibility(XCListView.INVISIBLE);
		}
	}
	
	private void setTextColors(TextView tv,int colorsid){
		tv.setTextColor(App.res.getColor(colorsid));
	}

	// ViewPager页面适配器,每页一个列表
	private class MyViewPagerAdapter extends PagerAdapter {
		/**
		 * The page count follows lvList, which is filled once in initBodyView. Each page is its
		 * list view itself, added on instantiate and removed on destroy, so the view doubles as
		 * the page key and isViewFromObject compares identity.
		 */
		@Override
		public int getCount() {
			return lvList.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(lvList[position]);
			return lvList[position];
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(lvList[position]);

		}
	}

	/**
	 * Binds MessageBean rows for the list views. It keeps a reference to the list it is given, so
	 * rows added to betRList appear after notifyDataSetChanged; setBetRList swaps that reference.
	 */
	private class MyAdapter extends BaseAdapter {
		List<MessageBean> betRList;

		public MyAdapter(List<MessageBean> betRList) {
			this.betRList = betRList;
		}

		public void setBetRList(List<MessageBean> betRList) {
			this.betRList = betRList;
		}

		public int getCount() {
			return betRList.size();
		}

		public Object getItem(int position) {
			return betRList.get(position);
		}

		public long getItemId(int id) {
			return id;
		}

		/**
		 * Caches the row's child views in the inflated view's tag, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder {
			ImageView lottery_left_logo;
			TextView i_lotteryName_tv, i_money_tv, i_time_tv, i_rulename_tv;
			TextView i_orderStatus_tv;
			ImageView arrows_img;
		}

		/**
		 * Reuses convertView when one is given and inflates startlotto_item only for new rows; the
		 * holder is always read back from the tag. Fields with a blank value and no fallback keep
		 * whatever the recycled row last showed.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mActivity,
						R.layout.startlotto_item, null);
				holder.lottery_left_logo = (ImageView) convertView.findViewById(R.id.lottery_left_logo);
				holder.arrows_img = (ImageView) convertView.findViewById(R.id.arrows_img);
				holder.i_lotteryName_tv = (TextView) convertView.findViewById(R.id.i_lotteryName_tv);
				holder.i_money_tv = (TextView) convertView.findViewById(R.id.i_money_tv);
				holder.i_time_tv = (TextView) convertView.findViewById(R.id.i_time_tv);
				holder.i_orderStatus_tv = (TextView) convertView.findViewById(R.id.i_orderStatus_tv);
				holder.i_rulename_tv = (TextView) convertView.findViewById(R.id.i_rulename_tv);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			MessageBean mBean = null;

			try {
				mBean = (MessageBean) getItem(position);
				holder.i_money_tv.setText("￥" + String.valueOf(mBean.getMoney()) + "元");
				if (!StringUtils.isBlank(mBean.getBuyTime())) {
					if (mBean.getBuyTime().length() > 5) {
						// Drops the year and the seconds by taking characters 5 up to 16 (the
						// 19-character sample length minus 3), so a yyyy-MM-dd HH:mm:ss value
						// becomes MM-dd HH:mm. Values of 5 characters or fewer are shown as they
						// are.
						String time = mBean.getBuyTime().substring(5,"2015-03-05 16:16:01".length() - 3);
						holder.i_time_tv.setText(time);
					} else {
						holder.i_time_tv.setText(mBean.getBuyTime());
					}
				}
			
				holder.i_orderStatus_tv.setText(Html.fromHtml(replaceNoticeText(mBean.getStateDesc2(), mBean.getBonus())));
				// The rule found from lottery id and rule id supplies the logo, the fallback names
				// and whether the arrow is shown; it may be null, and each use below checks for
				// that.
				RuleIdEnmu mRuleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(mBean.getLotteryId(), mBean.getRuleId()); 
				if (mRuleIdEnmu != null && mRuleIdEnmu.getImgResid() != 0 ) { // 存在
					holder.lottery_left_logo.setBackgroundResource(mRuleIdEnmu.getImgResid());
				}
				if (!StringUtils.isBlank(mBean.getLotteryName())) {
					holder.i_lotteryName_tv.setText(mBean.getLotteryName());
				} else if (mRuleIdEnmu != null && !TextUtils.isEmpty(mRuleIdEnmu.getLotteryfullName())) {
					holder.i_lotteryName_tv.setText(mRuleIdEnmu.getLotteryfullName());
				}
				if (!StringUtils.isBlank(mBean.RuleName)) {
					holder.i_rulename_tv.setText(mBean.RuleName);
				} else if (mRuleIdEnmu != null && !TextUtils.isEmpty(mRuleIdEnmu.getShortName())) {
					holder.i_rulename_tv.setText(mRuleIdEnmu.getShortName());
				}
				// The arrow is shown first and hidden again unless the rule is found and on sale,
				// so a recycled row never keeps the previous row's arrow state.
				show(holder.arrows_img);
				if (mRuleIdEnmu == null || !mRuleIdEnmu.isSell()) {
					// 未开启不显示箭头
					invsible(holder.arrows_img);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The click listener is set again on every bind, so a recycled row opens its current
			// bean.
			onItemClick(position, convertView, mBean); 
			return convertView;
		}

		/**
		 * On click, looks the rule up again. If the rule is on sale, it sets the bean's fragment
		 * id to 0 and opens BetDetailFragment with the bean under the key MessageBean; otherwise a
		 * toast says the phone does not support this play type.
		 */
		private void onItemClick(int position, View v, final MessageBean messageBean) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RuleIdEnmu mRuleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(messageBean.getLotteryId(), messageBean.getRuleId());
					if (mRuleIdEnmu != null && mRuleIdEnmu.isSell()) {
						messageBean.setFragmentid(0);
						date = new Bundle();
						date.putSerializable("MessageBean", messageBean);
						start(BetDetailFragment.class, date);
					} else {
						MyToast.showToast(mActivity, "手机端暂不支持该玩法，请去网站查看详情！");
					}
				}
			});

		}
	}

}
