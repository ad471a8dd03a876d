/*
 * Shows the user's order records in four tabs backed by a ViewPager, one pull-to-refresh
 * XCListView per value of the screeningType resource array. Selecting a tab, by click or swipe,
 * resets the page counter to 1 and posts a GetOrderList request with PageIndex and Type;
 * pull-to-refresh and load-more post the same request for page 1 or the next page.
 * onMessageReceived parses each reply into MessageBean, then either builds a fresh MyAdapter for
 * the selected list or appends to it, and toggles the empty-state layout. styleIndex and the
 * static MINORDER_ID page counter are shared by all these paths, so each reply is applied to
 * whichever tab is selected when it arrives.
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

public class BuyAndReservationFragment extends BaseFragment implements View.OnClickListener {

	private MyAdapter mAdapter;
	/**
	 * Relative path; sendRequest appends it to GloableParams.ACCOUNT_WEBAPI_URL.
	 */
	private static final String URL = "api/UserCenter/GetOrderList";// 服务端接口路径
	/**
	 * Request type for every refresh, load-more and tab-change request; sendRequest turns it into
	 * error code 1003.
	 */
	private static int DETAILS_TYPE = 3;// 请求标识

	/**
	 * 全部，未结，最近中奖，撤单
	 */
	private TextView record_text0, record_text1, record_text2, record_text3;
	private ImageView record_all_img0, record_unfinished_img1, record_recently_img2, record_revoke_img3;
	private ViewPager pager;
	private RelativeLayout Record_all, Record_unfinished, Record_recently, Record_revoke;
	private LinearLayout nothing_layout;
	/**
	 * styleIndex is the selected tab and indexes screening_type, lvList and the pager pages, which
	 * all share the same order.
	 */
	private int styleIndex = 0, currentPagerPosition = 0;
	/**
	 * Page number sent as PageIndex, starting at 1. It is static, so all instances of this
	 * fragment share it; it is reset to 1 on each tab change and refresh, raised by load-more and
	 * lowered by undoLoadMore when a page fails. A reply counts as page 1 or a later page by this
	 * value at the time the reply arrives, not when its request was sent.
	 */
	private static long MINORDER_ID = 1;
	/**
	 * Holds only the selected tab's rows; the other tabs' lists keep the adapter and list they
	 * were last given.
	 */
	private List<MessageBean> betRList;
	private PagerAdapter pagerAdapter;
	private XCListView mListView;
	/**
	 * One list per screening type, built once in initBodyView and handed out as pager pages by
	 * MyViewPagerAdapter.
	 */
	private XCListView[] lvList;

	// 重构服务接口，筛选type取值范围
	private int[] screening_type = null;

	/**
	 * Order matters: initView must find the pager and tab views before initBodyView sets the pager
	 * adapter and setMsgCenterListener attaches the page listener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_buyandreservation);
		setTitleNav(App.res.getString(R.string.bet_record_title), R.drawable.base_titile_backe, 0);
		initView();
		initBodyView();
		setMsgCenterListener();
	}

	@Override
	public void onResume() {
		super.onResume();
	};

	/**
	 * 初始化内容
	 */
	private void initBodyView() {
		// Reset the shared static page counter, since an earlier instance may have left it above
		// 1.
		MINORDER_ID = 1;
		betRList = new ArrayList<MessageBean>();

		// 重构服务接口，筛选条件type数组
		screening_type = App.res.getIntArray(R.array.screeningType);
		if (screening_type != null) {
			postParms = new HashMap<String, Object>();
			postParms.put("PageIndex", MINORDER_ID);
			postParms.put("Type", screening_type[styleIndex]);
			// The first load for tab 0 uses screening_type[0] as its request type rather than
			// DETAILS_TYPE, so its error code is that value plus 1000.
			sendRequest(screening_type[0], postParms);
		}

		lvList = new XCListView[screening_type.length];
		// Every list gets the same configuration; its listener reads styleIndex when it fires, so
		// a pull on any list requests the selected tab's type.
		for (int i = 0; i < screening_type.length; i++) {
			frame = new FrameLayout(mActivity);
			mListView = new XCListView(mActivity);
			lvList[i] = mListView;
			configListViewIntoList(mListView);
		}

		// 适配pagerAdapter
		pagerAdapter = new MyViewPagerAdapter();
		pager.setAdapter(pagerAdapter);
	}

	@Override
	protected void onReLogin() {
		super.onReLogin();
	}

	/**
	 * 网络异常重新加载
	 */
	@Override
	public void onNetworkRefresh() {
		super.onNetworkRefresh();
	}

	/**
	 * 配置各个listView内容
	 */
	private void configListViewIntoList(final XCListView listView) {
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.lv_divider_height));
		listView.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.color_f2f2f2)));
		listView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFooterDividersEnabled(false);// 尾层是否显示分隔线
		listView.stopLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));

		listView.setXListViewListener(new XCListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1 and re-enables both pull directions, which an earlier
				// empty first page may have turned off.
				MINORDER_ID = 1;
				listView.setPullRefreshEnable(true);
				listView.setPullLoadEnable(true, 2);
				postParms = new HashMap<String, Object>();
				postParms.put("PageIndex", MINORDER_ID);
				postParms.put("Type", screening_type[styleIndex]);
				sendRequest(DETAILS_TYPE, postParms);
			}

			@Override
			public void onLoadMore() {
				// The counter advances before sending; if the request fails, undoLoadMore steps it
				// back so the next pull asks for the same page again. Example: at page 2 a
				// load-more sends PageIndex 3, and on failure the counter returns to 2.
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
	 * @param type
	 * @param paramsMap
	 */
	private void sendRequest(int type, Map<String, Object> paramsMap) {
		// Null params send nothing. The error code is the request type plus 1000, e.g.
		// DETAILS_TYPE 3 gives 1003; both go to submitData with the full GetOrderList URL.
		if (paramsMap != null) {
			int errorCode = type + 1000;
			submitData(type, errorCode, GloableParams.ACCOUNT_WEBAPI_URL + URL, paramsMap);
		}
	}

	/**
	 * 处理服务器返回结果
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		int what = msg.arg1;// msg.arg1拿到what
		// arg1 0 is handled as a delivered reply; any other value is treated as a failed request,
		// rolling the page counter back and showing a test toast.
		switch (msg.arg1) {
		case 0:
			try {
				if (msg.obj != null) {
					JSONObject job = (JSONObject) msg.obj;
					MessageBean msgB = new Gson().fromJson(job.toString(), MessageBean.class);
					// A code other than 0 rolls the page counter back and toasts the server
					// message when it is not blank.
					if (msgB.getCode() == 0) {
						if (msgB.getGetApplotteryDatas() != null && msgB.getGetApplotteryDatas().size() > 0) {

							// Page 1 replaces betRList with a new list. The adapter built below
							// keeps this same list reference, so pages appended later through
							// updateData also grow betRList, and the size check further down
							// counts every loaded page.
							if (1 == MINORDER_ID) {
								betRList = new ArrayList<MessageBean>(msgB.getGetApplotteryDatas());
							}

							if (1 == MINORDER_ID) {
								// A page-1 reply always builds a new adapter for the selected list
								// and makes that list visible again after clearAdapter hid it.
								mAdapter = new MyAdapter(betRList);
		
								if (lvList.length > styleIndex) {
									lvList[styleIndex].setAdapter(mAdapter);
									lvList[styleIndex].setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
									lvList[styleIndex].setVisibility(View.VISIBLE);
									lvList[styleIndex].stopRefresh();
									lvList[styleIndex].stopLoadMore();
								
								}

							} else {
								if (lvList.length > styleIndex) {
									// Later pages append to the current adapter, which must
									// already exist from an earlier page-1 reply.
									mAdapter.updateData(msgB.getGetApplotteryDatas());
									lvList[styleIndex].setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
									lvList[styleIndex].setVisibility(View.VISIBLE);
									lvList[styleIndex].stopRefresh();
									lvList[styleIndex].stopLoadMore();
								}
							}
							mAdapter.notifyDataSetChanged();
							if (betRList.size() > 0) {
								if (View.GONE != nothing_layout.getVisibility()) {
									nothing_layout.setVisibility(View.GONE);
								}
							} else {
								if (nothing_layout.getVisibility() != View.VISIBLE) {
									nothing_layout.setVisibility(View.VISIBLE);
								}
							}
							
						} else {
							// An empty first page shows the empty-state layout and turns off both
							// pull directions until onRefresh enables them again; an empty later
							// page only marks the end of the list.
							if (1 == MINORDER_ID) {
								if (nothing_layout.getVisibility() != View.VISIBLE) {
									nothing_layout.setVisibility(View.VISIBLE);// 设置最上层可见
								}
								if (lvList.length > styleIndex) {
									lvList[styleIndex].setPullRefreshEnable(false);// 隐藏下拉header
									lvList[styleIndex].setPullLoadEnable(false, 3);// 底部到此结束
								}
							} else if (1 != MINORDER_ID) {
								if (lvList.length > styleIndex) {
									lvList[styleIndex].setPullLoadEnable(false, 3);// 底部到此结束
								}
								mAdapter.notifyDataSetChanged();
							}
						}
					} else {
						undoLoadMore();
						if (!StringUtils.isBlank(msgB.getMessage())) {
							MyToast.showToast(mActivity, msgB.getMessage());
						}
					}
				}
			} catch (Exception e) {
				// Parse and binding errors are printed and toasted; the page counter is not rolled
				// back on this path.
				e.printStackTrace();
				System.out.println("e------->" + e.toString());
				MyToast.showToast(mActivity, " [数据解析异常] :" + e.getMessage());
			}
			break;
		default:
			undoLoadMore();
			// 提示语
			MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
			break;
		}
	}

	private FrameLayout frame;

	/**
	 * 初始化Fragment 布局
	 */
	private void initView() {
		record_text0 = (TextView) findViewById(R.id.record_text0);
		record_text1 = (TextView) findViewById(R.id.record_text1);
		record_text2 = (TextView) findViewById(R.id.record_text2);
		record_text3 = (TextView) findViewById(R.id.record_text3);

		record_all_img0 = (ImageView) findViewById(R.id.record_all_img0);
		record_unfinished_img1 = (ImageView) findViewById(R.id.record_unfinished_img1);
		record_recently_img2 = (ImageView) findViewById(R.id.record_recently_img2);
		record_revoke_img3 = (ImageView) findViewById(R.id.record_recently_img3);

		Record_all = (RelativeLayout) findViewById(R.id.betRecord_all_rlayoout);
		Record_unfinished = (RelativeLayout) findViewById(R.id.betRecord_unfinished_rlayout);
		Record_recently = (RelativeLayout) findViewById(R.id.betRecord_recently_rlayout);
		Record_revoke = (RelativeLayout) findViewById(R.id.betRecord_revoke_rlayout);

		pager = (ViewPager) findViewById(R.id.record_viewpager);
		nothing_layout = (LinearLayout) findViewById(R.id.nothing_layout);
		toggleNothing(true, nothing_layout, View.inflate(mActivity, R.layout.f_nothing, null), false);

		// 按钮监听器
		Record_all.setOnClickListener(this);
		Record_unfinished.setOnClickListener(this);
		Record_recently.setOnClickListener(this);
		Record_revoke.setOnClickListener(this);
	}

	private void setMsgCenterListener() {
		// Swipes and tab clicks both end here, since setCurrentItem fires onPageSelected when the
		// page changes; this is where the first page of the newly selected tab is requested.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Reset before styleIndex changes so the reply is treated as page 1 of the new
				// tab.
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
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Builds the HTML status line for a row. A blank status becomes an empty string; a zero amount
	 * returns the status alone, otherwise the buybet_record resource has SSD replaced by the
	 * status and MONEY by the amount. String.valueOf keeps a trailing ".0" for whole amounts, so
	 * 20 is filled in as "20.0" and 12.5 as "12.5".
	 */
	private String replaceNoticeText(String statStr, double d) {
		if (StringUtils.isBlank(statStr)) {
			statStr = "";
		}
		String s = "";
		if (0 == d) {
			s = statStr;
		} else {
			s = StringUtils.replaceEach(App.res.getString(R.string.buybet_record), new String[] { "SSD", "MONEY" }, new String[] { statStr,
					String.valueOf(d) });
		}
		return s;
	}

  @Override
  public void onClick(View v) {
    // Clicking the tab already selected does nothing. Otherwise the page counter and styleIndex
    // are reset, the target list is hidden until its reply arrives and the pager moves, which
    // leads to the request in onPageSelected; the first three tabs also log an analytics event
    // with their label.
    switch (v.getId()) {
    case R.id.betRecord_all_rlayoout:// 全部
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
    case R.id.betRecord_unfinished_rlayout:// 未结
      mMobclickAgent = new HashMap<String, String>();
      mMobclickAgent.put("click", "未结");
      MobclickAgent.onEventValue(mActivity, "btn_1027", mMobclickAgent, 1);
      if (1 != styleIndex ) {
        MINORDER_ID = 1;
        styleIndex = 1;
        clearAdapter(styleIndex);
        pager.setCurrentItem(styleIndex);
        chickedPosition(styleIndex);
      }
      break;
    case R.id.betRecord_recently_rlayout:// 最近中奖
      mMobclickAgent = new HashMap<String, String>();
      mMobclickAgent.put("click", "最近中奖");
      MobclickAgent.onEventValue(mActivity, "btn_1028", mMobclickAgent, 1);
      if (2 != styleIndex) {
        MINORDER_ID = 1;
        styleIndex = 2;
        clearAdapter(styleIndex);
        pager.setCurrentItem(styleIndex);
        chickedPosition(styleIndex);
      }
      break;
    case R.id.betRecord_revoke_rlayout:// 撤单
      // No analytics event is logged for this tab.
      if (3 != styleIndex) {
        MINORDER_ID = 1;
        styleIndex = 3;
        clearAdapter(styleIndex);
        pager.setCurrentItem(styleIndex);
        chickedPosition(styleIndex);
      }
      break;
    default:
      break;
    }
  }

	/**
	 * Highlights tab id: its indicator image is shown and its label turned red, while the other
	 * three images go through invsible and their labels turn black. Ids outside 0 to 3 change
	 * nothing.
	 */
	private void chickedPosition(int id) {
		switch (id) {
		case 0:// 全部
			show(record_all_img0);
			setTextColors(record_text0, R.color.red_d72d16);

			invsible(record_unfinished_img1);
			invsible(record_recently_img2);
			invsible(record_revoke_img3);

			setTextColors(record_text2, R.color.black);
			setTextColors(record_text1, R.color.black);
			setTextColors(record_text3, R.color.black);
			break;
		case 1:// 未结
			show(record_unfinished_img1);
			setTextColors(record_text1, R.color.red_d72d16);

			invsible(record_all_img0);
			invsible(record_recently_img2);
			invsible(record_revoke_img3);

			setTextColors(record_text0, R.color.black);
			setTextColors(record_text2, R.color.black);
			setTextColors(record_text3, R.color.black);
			break;
		case 2:// 最近中奖
			show(record_recently_img2);
			setTextColors(record_text2, R.color.red_d72d16);

			invsible(record_all_img0);
			invsible(record_unfinished_img1);
			invsible(record_revoke_img3);

			setTextColors(record_text0, R.color.black);
			setTextColors(record_text1, R.color.black);
			setTextColors(record_text3, R.color.black);
			break;
		case 3:// 撤单
			show(record_revoke_img3);
			setTextColors(record_text3, R.color.red_d72d16);

			invsible(record_all_img0);
			invsible(record_unfinished_img1);
			invsible(record_recently_img2);

			setTextColors(record_text0, R.color.black);
			setTextColors(record_text1, R.color.black);
			setTextColors(record_text2, R.color.black);
			break;
		default:
			break;
		}
	}

	/**
	 * 切换时先隐藏对应列表，等数据返回后再显示
	 */
	private void clearAdapter(int index) {
		// INVISIBLE keeps the list's space in the pager; the page-1 reply sets it VISIBLE again.
		// An index past the array, or an array not yet built, is ignored.
		if (lvList != null && lvList.length > index) {
			lvList[index].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Steps the counter back only above page 1, so a failed first page stays at 1, and stops the
	 * load-more footer of the selected list.
	 */
	private void undoLoadMore() {
		if (MINORDER_ID > 1) {
			MINORDER_ID--;
		}
		if (lvList != null && lvList.length > styleIndex) {
			lvList[styleIndex].stopLoadMore();
		}
	}

	private void setTextColors(TextView tv, int colorsid) {
		tv.setTextColor(App.res.getColor(colorsid));
	}

	/**
	 * Pages are the prebuilt list views themselves: instantiateItem adds lvList[position] to the
	 * pager and returns it as its key, so isViewFromObject compares by identity and destroyItem
	 * removes that same view.
	 */
	private class MyViewPagerAdapter extends PagerAdapter {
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
	 * 自定义 适配器
	 * 
	 */
	private class MyAdapter extends BaseAdapter {

		List<MessageBean> betRList;

		public void setBetRList(List<MessageBean> betRList) {
			this.betRList = betRList;
		}

		/**
		 * 封装数据
		 * 
		 * @param betRList
		 */
		public MyAdapter(List<MessageBean> betRList) {
			this.betRList = betRList;
		}

		/**
		 * Appends a page of rows to the held list and refreshes the view; null items change
		 * nothing.
		 */
		public void updateData(List<MessageBean> items) {
			if (items != null) {
				if (betRList != null) {
					betRList.addAll(items);
				} else {
					betRList = new ArrayList<MessageBean>();
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * 总共几个元素
		 * 
		 * @return
		 */
		@Override
		public int getCount() {
			return betRList.size();
		}

		@Override
		public Object getItem(int position) {
			return betRList.get(position);
		}

		@Override
		public long getItemId(int id) {
			// The row id is just the position.
			return id;
		}

		/**
		 * 每个元素的View对象
		 * 
		 * @param position
		 * @param convertView
		 * @param parent
		 * @return
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
			// only when convertView is null; reused rows get their texts and images overwritten
			// below.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.startlotto_item, null);
				holder.lottery_left_logo = (ImageView) convertView.findViewById(R.id.lottery_left_logo);
				holder.arrows_img = (ImageView) convertView.findViewById(R.id.arrows_img);
				holder.i_lotteryName_tv = (TextView) convertView.findViewById(R.id.i_lotteryName_tv);
				holder.i_money_tv = (TextView) convertView.findViewById(R.id.i_money_tv);
				holder.i_time_tv = (TextView) convertView.findViewById(R.id.i_time_tv);
				holder.i_orderStatus_tv = (TextView) convertView.findViewById(R.id.i_orderStatus_tv);
				holder.i_rulename_tv = (TextView) convertView.findViewById(R.id.i_rulename_tv);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			MessageBean mBean = null;
			// Any exception while binding is printed and the row keeps whatever content it already
			// had; the click listener is still attached below.
			try {
				mBean = (MessageBean) getItem(position);
				holder.i_money_tv.setText("￥" + String.valueOf(mBean.getMoney()) + "元");

				// 截取时间
				if (!StringUtils.isBlank(mBean.getBuyTime())) {
					if (mBean.getBuyTime().length() > 5) {
						// The sample timestamp's length minus 9 is 10, so only the date part is
						// kept, e.g. "2015-03-05 16:16:01" shows as "2015-03-05".
						String time = mBean.getBuyTime().substring(0, "2015-03-05 16:16:01".length() - 9);// 截取时间
						holder.i_time_tv.setText(time);
					} else {
						holder.i_time_tv.setText(mBean.getBuyTime());
					}
				}

				// stateDesc2 and bonus go through replaceNoticeText and the result is rendered as
				// HTML.
				holder.i_orderStatus_tv.setText(Html.fromHtml(replaceNoticeText(mBean.getStateDesc2(), mBean.getBonus())));

				// 标签
				RuleIdEnmu mRuleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(mBean.getLotteryId(), mBean.getRuleId());
				// The rule looked up by lottery id and rule id supplies the logo, the fallback
				// names and whether the row can be opened; it may be null.
				if (mRuleIdEnmu != null && mRuleIdEnmu.getImgResid() != 0)
					holder.lottery_left_logo.setBackgroundResource(mRuleIdEnmu.getImgResid());

				// The name falls back from the bean's lottery name to the rule's full name, then
				// to empty text so a recycled row shows no stale name.
				if (!StringUtils.isBlank(mBean.getLotteryName())) {
					holder.i_lotteryName_tv.setText(mBean.getLotteryName());
				} else if (mRuleIdEnmu != null && (!TextUtils.isEmpty(mRuleIdEnmu.getLotteryfullName()))) {
					holder.i_lotteryName_tv.setText(mRuleIdEnmu.getLotteryfullName());
				} else {
					holder.i_lotteryName_tv.setText("");
				}
				if (!StringUtils.isBlank(mBean.GameName)) {
					holder.i_rulename_tv.setText(mBean.GameName);
				} else if (mRuleIdEnmu != null && (!TextUtils.isEmpty(mRuleIdEnmu.getShortName()))) {
					holder.i_rulename_tv.setText(mRuleIdEnmu.getShortName());
				}

				// 模拟箭头
				show(holder.arrows_img);
				// The arrow was just shown and stays only for sellable rules, so it matches what a
				// click on the row will do.
				if (mRuleIdEnmu != null && mRuleIdEnmu.isSell()) {
				} else {
					invsible(holder.arrows_img);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The listener is reattached on every bind so a recycled row opens the bean now at
			// that position.
			onItemClick(position, convertView, mBean);
			return convertView;
		}

		private void onItemClick(int position, View convertView, final MessageBean messageBean) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Only sellable rules open details: the bean goes into a Bundle under
					// "MessageBean" with fragmentid set to 0, and BusinessType above 0 selects
					// BetO2ODetailFragment instead of BetDetailFragment. Other rules only show a
					// toast.
					RuleIdEnmu mRuleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(messageBean.getLotteryId(), messageBean.getRuleId());
					if (mRuleIdEnmu != null && mRuleIdEnmu.isSell()) {
						messageBean.setFragmentid(0);
						date = new Bundle();
						date.putSerializable("MessageBean", messageBean);
						if(messageBean.BusinessType>0){
							start(BetO2ODetailFragment.class, date);	
						}else{
							start(BetDetailFragment.class, date);
						}
					} else {
						MyToast.showToast(mActivity, "手机端暂不支持该玩法，请去网站查看详情！");
					}
				}
			});
		}

		/**
		 * 内部类ViewHolder
		 * 
		 */
		class ViewHolder {
			/**
			 * Child views of one startlotto_item row, found once and stored as that row's tag.
			 */
			ImageView lottery_left_logo;
			ImageView arrows_img;
			TextView i_lotteryName_tv;
			TextView i_rulename_tv;
			TextView i_money_tv;
			TextView i_time_tv;
			TextView i_orderStatus_tv;

		}
	}
}
