/*
 * Shows the user's red packets as a list grouped by day, with three tab headers that pick which
 * packet type to request from the account web API. Requests go out through sendRequest tagged with
 * a message code, and the reply arrives in onMessageReceived. There it is parsed with Gson, each
 * packet is bucketed by its formatted day into tradeGroupList, and tradeList is rebuilt from those
 * groups; tradeList is the same list the outer adapter reads. Each day row builds a nested child
 * adapter for its packets. PageIndex, currentPagerPosition and DETAILS_TYPE are shared state: tab
 * clicks and pull-to-refresh reset the page and clear both lists before asking again, while
 * load-more reuses the current page counter.
 */
package com.taldano.happypool.view.fragment.redpacket;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.ChildListView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.SingleLayoutListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 个人中心：我的红包 fragment;
 * 
 */
public class RedPacketFragment extends BaseFragment implements View.OnClickListener {

	private FrameLayout frame;
	private SingleLayoutListView mListView;
	private DetailAdapter mAdapter;
	private TextView tv_NotUsed;
	private TextView tv_Used;
	private TextView tv_OutDate;
	private ImageView img_NotUsed;
	private ImageView img_Used;
	private ImageView img_OutDate;
	private RelativeLayout rel_NotUsed;
	private RelativeLayout rel_Used;
	private RelativeLayout rel_OutDate;
	private LinearLayout lin_nothing;
	private ViewPager pager;
	private PagerAdapter pagerAdapter;
	private List<View> views;
	/**
	 * Index into red_packet_type. DetailChildAdapter also reads it to style rows, so it must match
	 * the tab whose data is on screen.
	 */
	private int currentPagerPosition = 0; // 当前pager位置
	/**
	 * Loaded from resources in initBodyView; each entry is the HbType value sent for one tab
	 * position.
	 */
	private int[] red_packet_type = null; // 红包类型
	/**
	 * HbType of the last request made by reloadData; DetailChildAdapter compares it with 2 to gray
	 * the amount.
	 */
	private int DETAILS_TYPE = 0; // 红包类型
	/**
	 * Next page to ask for: it starts at 1, goes up by one after each non-empty page, and goes
	 * back to 1 on refresh or tab click.
	 */
	private int PageIndex = 1;// 页码
	private final String DATA_API_URL = "api/UserCenter/RedHbList";
	/**
	 * One entry per day, in first-seen order. The outer adapter holds this same list object, so it
	 * is cleared and refilled in place rather than replaced.
	 */
	private List<List<MessageBean>> tradeList = new ArrayList<List<MessageBean>>();
	/**
	 * Groups packets by their day string across all loaded pages, so a later page can append to a
	 * day already shown.
	 */
	private LinkedHashMap<String, List<MessageBean>> tradeGroupList = new LinkedHashMap<String, List<MessageBean>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_red_packet_detail);
		setTitleNav(R.string.person_center_red, R.drawable.base_titile_backe, 0);
		// Views must be bound in initView before initBodyView and setMsgCenterListener use them.
		initView();
		initBodyView();
		setMsgCenterListener(); // 设置切换监听

		// Records a page-entry analytics event under id btn_1149 with value 1.
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("click", "come in");
		mMobclickAgent.put("name", "个人中心-我的红包页面");
		MobclickAgent.onEventValue(mActivity, "btn_1149", mMobclickAgent, 1);
	}

	private void initView() {
		tv_NotUsed = (TextView) findViewById(R.id.tv_NotUsed);
		tv_Used = (TextView) findViewById(R.id.tv_Used);
		tv_OutDate = (TextView) findViewById(R.id.tv_OutDate);
		img_NotUsed = (ImageView) findViewById(R.id.img_NotUsed);
		img_Used = (ImageView) findViewById(R.id.img_Used);
		img_OutDate = (ImageView) findViewById(R.id.img_OutDate);
		rel_NotUsed = (RelativeLayout) findViewById(R.id.rel_NotUsed);
		rel_Used = (RelativeLayout) findViewById(R.id.rel_Used);
		rel_OutDate = (RelativeLayout) findViewById(R.id.rel_OutDate);
		lin_nothing = (LinearLayout) findViewById(R.id.lin_nothing);
		pager = (ViewPager) findViewById(R.id.vp_record);
		rel_NotUsed.setOnClickListener(this);
		rel_Used.setOnClickListener(this);
		rel_OutDate.setOnClickListener(this);

	}

	/**
	 * Starts the first fetch for tab 0, page 1, then builds the pager. The message code passed is
	 * red_packet_type[0] rather than whatNormal, so onMessageReceived closes no refresh or
	 * load-more indicator for this first reply unless that value equals one of those codes.
	 */
	private void initBodyView() {
		red_packet_type = App.res.getIntArray(R.array.red_packet_type); // 定义明细类型列表
		if (red_packet_type != null) {
			postParms = new HashMap<String, Object>();
			postParms.put("HbType", red_packet_type[currentPagerPosition]);
			postParms.put("PageIndex", PageIndex);
			sendRequest(red_packet_type[0], postParms);
		}
		// views gets only this one frame, so the pager has a single page and the tabs switch data,
		// not pages.
		frame = new FrameLayout(mActivity);
		mListView = new SingleLayoutListView(mActivity);
		configListViewIntoList(mListView);
		frame.addView(mListView);
		views = new ArrayList<View>();
		views.add(frame);
		// The adapter shares the tradeList reference, so notifyDataSetChanged after refilling the
		// list is enough.
		mAdapter = new DetailAdapter(tradeList);
		mListView.setAdapter(mAdapter);
		pagerAdapter = new DetailViewPagerAdapter();
		pager.setAdapter(pagerAdapter);
	}

	// 设置 ViewPager 的切换监听
	private void setMsgCenterListener() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Highlights the tab and requests page 1 of the type at the new position.
				checkedPosition(position);
				reloadData(whatNormal, position, 1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	// pager适配器；如果没有不同点击的view显示，此适配器只是一个标识辅助
	private class DetailViewPagerAdapter extends PagerAdapter {

		public DetailViewPagerAdapter() {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt views, added to the container on demand and returned as their
			// own key, which isViewFromObject checks by identity.
			View view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = views.get(position);
			container.removeView(view);

		}

	}

	@Override
	protected void onReLogin() {
		super.onReLogin();
	}

	@Override
	public void onNetworkRefresh() {
		super.onNetworkRefresh();
		// Closes the pull-to-refresh indicator after the base class handles the network refresh.
		mListView.onRefreshComplete();
	}

	private void configListViewIntoList(SingleLayoutListView listView) {
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.lv_divider_height));
		/**
		 * 背景
		 */
		listView.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.color_f2f2f2)));
		listView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2)); // 设置ListView背景颜色
		/**
		 * 单行刷新请求数据
		 */
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉拉取最新数据
				clearTradeList();
				clearGroupList();
				PageIndex = 1;
				reloadData(whatRefresh, currentPagerPosition, PageIndex);
			}

			@Override
			public void onLoadMore() {
				// PageIndex already points past the last page that returned data.
				reloadData(whatLoadMore, currentPagerPosition, PageIndex);
			}
		});
	}

	/**
	 * what is the message code the reply comes back with; what + 1000 is passed as a second code,
	 * e.g. 101 gives 1101. Nothing is sent when paramsMap is null, and an exception from
	 * submitData is only shown as a test toast.
	 */
	private void sendRequest(int what, Map<String, Object> paramsMap) {
		if (paramsMap != null) {
			int what1 = what + 1000;
			try {
				submitData(what, what1, GloableParams.ACCOUNT_WEBAPI_URL + DATA_API_URL, paramsMap);
			} catch (Exception e) {
				MyToast.showTestToast(mActivity, e.getMessage());
			}
		}
	}

	/**
	 * 请求数据解析
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// The refresh or load-more indicator is closed first, whatever the reply holds.
		if (msg.what == whatRefresh) {
			mListView.onRefreshComplete();
		} else if (msg.what == whatLoadMore) {
			mListView.onLoadMoreComplete();
		}
		JSONObject job = null;
		if (msg.obj != null) {
			job = (JSONObject) msg.obj;
		}
		if (job != null) {
			int arg1 = msg.arg1;
			// arg1 0 takes the parse path; any other value shows the empty view and a
			// request-failure toast. A null msg.obj skips both.
			switch (msg.arg1) {
			case 0:
				try {
					JSONObject job1 = (JSONObject) msg.obj;
					Gson gson = new Gson();
					MessageBean msgB = gson.fromJson(job1.toString(), MessageBean.class);
					// Code 0 with data bumps PageIndex, hides the empty view and merges the
					// packets into day groups.
					if (msgB.getCode() == 0) {
						if (msgB.getRedHbDatas() != null && msgB.getRedHbDatas().size() > 0) {
							PageIndex++; // 成功返回数据后，即存在数据，则页码加一
							toggleNothing(false, lin_nothing, null, false);
							System.out.println("submit---return--->" + job1.toString());
							List<MessageBean> responseList = msgB.getRedHbDatas();
							// Fewer than 10 packets is taken as the last page, so load-more is
							// turned off; e.g. 7 packets after a full page of 10 ends paging at
							// 17.
							if (responseList.size() < 10) {
								mListView.setCanLoadMore(false);
								mListView.showLoadMoreText();
							}
							for (int i = 0; i < responseList.size(); i++) {
								MessageBean msgBean = responseList.get(i);
								List<MessageBean> tempBean = new ArrayList<MessageBean>();
								// Parsing and reformatting with the same dateFormat reduces
								// getTime to the text dateFormat produces, so two times that
								// format to the same string share one key.
								String key = GloableParams.dateFormat.format(GloableParams.dateFormat.parse(msgBean
										.getGetTime()));
								if (tradeGroupList.containsKey(key)) {
									tempBean = tradeGroupList.get(key);
									tempBean.add(msgBean);
									tradeGroupList.put(key, tempBean);
								} else {
									tempBean.add(msgBean);
									tradeGroupList.put(key, tempBean);
								}
							}
							// tradeList is rebuilt from every group in insertion order rather than
							// appended to, because a page may add to groups already listed; e.g.
							// page 1 with days A, A, B and page 2 with B, C gives rows A(2), B(2),
							// C(1).
							clearTradeList();
							Iterator<String> iterator = tradeGroupList.keySet().iterator();
							while (iterator.hasNext()) {
								String mapKey = iterator.next();
								List<MessageBean> mapValue = tradeGroupList.get(mapKey);
								tradeList.add(mapValue);
							}
						} else {// 返回数据为空时
							// The empty view is shown only when nothing was loaded before, so an
							// empty later page keeps the rows already shown.
							if (tradeList == null || tradeList.size() <= 0) {
								toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null),
										false);
							}
							mListView.setCanLoadMore(false);
							mListView.showLoadMoreText();
							MyToast.showToast(mActivity, "暂无数据！");

						}
						mAdapter.notifyDataSetChanged();
					} else {
						// A non-zero code shows the server's message and stops paging; rows
						// already in tradeList remain.
						toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
						mListView.setCanLoadMore(false);
						mListView.showLoadMoreText();
						MyToast.showToast(mActivity, msgB.getMessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any parse failure, including an unparsable getTime, also shows the empty
					// view; groups added before the failure stay in tradeGroupList.
					toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
					System.out.println("e------->" + e.toString());
					MyToast.showToast(mActivity, " [数据解析异常] :" + e.getMessage());
				}
				break;
			default:
				toggleNothing(true, lin_nothing, View.inflate(mActivity, R.layout.f_nothing, null), false);
				MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
				break;
			}
		}
	}

	/**
	 * Message codes for the three request kinds; onMessageReceived compares msg.what with
	 * whatRefresh and whatLoadMore.
	 */
	private int whatNormal = 100;// 用于跳转 正常等
	private int whatRefresh = 101;// 用于跳转 刷新
	private int whatLoadMore = 102;// 用于跳转 加载更多

	// 重新请求数据
	private void reloadData(int what, int position, int pageIndex) {
		// Turns load-more back on, records the requested type in DETAILS_TYPE, and sends HbType
		// and pageIndex. position must be a valid index into red_packet_type. The lists are not
		// cleared here, so callers that start over clear them first.
		System.out.println("R---------------------->重新读取数据 Begin");
		mListView.setCanLoadMore(true);
		if (what != whatLoadMore) {
		}
		if (red_packet_type != null) {
			postParms = new HashMap<String, Object>();
			DETAILS_TYPE = red_packet_type[position];
			postParms.put("HbType", DETAILS_TYPE);
			postParms.put("PageIndex", pageIndex);
			sendRequest(what, postParms);
		}
		System.out.println("R---------------------->重新读取数据 End");
	}

	private void clearTradeList() {
		if (tradeList != null) {
			tradeList.clear();
		}
	}

	private void clearGroupList() {
		if (tradeGroupList != null) {
			tradeGroupList.clear();
		}
	}

	/**
	 * Outer list with one row per day group; each row is a date header plus a ChildListView of
	 * that day's packets.
	 */
	private class DetailAdapter extends BaseAdapter {

		List<List<MessageBean>> tradeList;

		public DetailAdapter(List<List<MessageBean>> tradeList) {
			this.tradeList = tradeList;
		}

		@Override
		public int getCount() {
			return tradeList.size();
		}

		@Override
		public Object getItem(int position) {
			return tradeList.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Only new rows inflate the header layout; a recycled row reuses its ItemView from
				// the tag.
				convertView = View.inflate(mActivity, R.layout.f_account_detail_header, null);
				ItemView itemView = new ItemView();
				// 数据部分
				itemView.tv_ItemTime = (TextView) convertView.findViewById(R.id.tv_ItemTime); // 时间
				itemView.clv_list = (ChildListView) convertView.findViewById(R.id.clv_list); // 添加ChildList
				convertView.setTag(itemView);
			}
			ItemView itemView = (ItemView) convertView.getTag();
			try {
				System.out.println("R----0----->" + position);
				if (position < this.getCount()) {
					List<MessageBean> childList = (List<MessageBean>) this.getItem(position); // 取出子项集合
					if (childList != null && childList.size() > 0) {
						// The header date comes from the first packet of the group, since every
						// packet in a group formats to the same day key.
						MessageBean mBean = childList.get(0);
						if (!StringUtils.isBlank(mBean.getGetTime())) {
							itemView.tv_ItemTime.setText(GloableParams.dateFormat.format(GloableParams.dateFormat
									.parse(mBean.getGetTime())));
						}
						// A new child adapter is made on every bind, so the nested list always
						// shows the current group.
						DetailChildAdapter childAdapter = new DetailChildAdapter(childList);
						itemView.clv_list.setAdapter(childAdapter);
						// Tapping the date shows its text as a short toast.
						itemView.tv_ItemTime.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Toast.makeText(mActivity, ((TextView) v).getText().toString(), Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			} catch (Exception e) {
				// Errors are logged and the row is still returned, possibly holding content from
				// an earlier bind.
				LogUtil.i(GloableParams.LOG_TAG, "ListView异常： " + e.getMessage());
				e.printStackTrace();
			}
			return convertView;
		}

		class ItemView {
			public TextView tv_ItemTime; // 时间
			public ChildListView clv_list;
		}
	}

	/**
	 * Inner list for one day's packets; each row is styled from currentPagerPosition and
	 * DETAILS_TYPE.
	 */
	private class DetailChildAdapter extends BaseAdapter {

		/** 条目数据 */
		private List<MessageBean> dateItems;

		/**
		 * Itemadapter 构造函数 初始化Item数据
		 * 
		 * @param data
		 */
		public DetailChildAdapter(List<MessageBean> data) {
			dateItems = data;
		}

		@Override
		public int getCount() {
			return dateItems.size();
		}

		@Override
		public Object getItem(int position) {
			return dateItems.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				convertView = View.inflate(mActivity, R.layout.f_red_packet_detail_item, null);
				holder.tv_hb_Time = (TextView) convertView.findViewById(R.id.tv_hb_Time);
				holder.ll_middle = (LinearLayout) convertView.findViewById(R.id.ll_middle);
				holder.tv_hb_UseMoeny = (TextView) convertView.findViewById(R.id.tv_hb_UseMoeny);
				holder.tv_hb_MoneyLimit = (TextView) convertView.findViewById(R.id.tv_hb_MoneyLimit);
				holder.tv_hb_IsOutDate = (TextView) convertView.findViewById(R.id.tv_hb_IsOutDate);
                holder.v_line=convertView.findViewById(R.id.v_line);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			try {
				System.out.println("R---c-0----->" + position);
				if (position <= this.getCount()) {
					MessageBean mBean = (MessageBean) this.getItem(position); // 取出子项
                        // The last packet of a day gets a white line and every other one gets the
                        // separator drawable, so no separator shows under the final row.
                        if(dateItems.size()-1==position){
                        	holder.v_line.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                        }else{
                        	holder.v_line.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.singlesuccess_line));	
                        }
					// Position 1 is the Used tab: the expiry text is grayed and the middle block
					// is hidden.
					if (currentPagerPosition == 1) {
						holder.tv_hb_IsOutDate.setTextColor(getResources().getColor(R.color.gray_a7a7a7));
						holder.ll_middle.setVisibility(View.GONE);
					} else {
						holder.tv_hb_IsOutDate.setTextColor(getResources().getColor(R.color.black_4e4e4e));
						holder.ll_middle.setVisibility(View.VISIBLE);
					}
					// getTime is parsed with dateTimeFormat but displayed with timeFormat, unlike
					// the day header, which uses dateFormat.
					holder.tv_hb_Time.setText(GloableParams.timeFormat.format(GloableParams.dateTimeFormat
							.parse(mBean.getGetTime())));
					holder.tv_hb_UseMoeny.setText(String.valueOf(mBean.getRealAmount()) + "元");
					// %.2f needs a float or double, e.g. 50.0 shows as 50.00元, while the real
					// amount above is printed as-is with String.valueOf.
					holder.tv_hb_MoneyLimit.setText(String.format("%.2f", mBean.getInitAmount()) + "元");
					holder.tv_hb_IsOutDate.setText(GloableParams.dateFormat.format(GloableParams.dateFormat
							.parse(mBean.getExpiration()))
							 + "过期");
					// An HbType of 2 grays the used amount.
					if (DETAILS_TYPE == 2) {// 过期
						holder.tv_hb_UseMoeny.setTextColor(mActivity.getResources().getColor(R.color.gray_a7a7a7));
					}
				}
			} catch (Exception e) {
				// A failing row is logged and returned as it stands, so one bad date does not
				// break the rest of the list.
				LogUtil.i(GloableParams.LOG_TAG, "ChildListView异常： " + e.getMessage());
				e.printStackTrace();
			}
			return convertView;
		}

		class ViewHolder {
			public TextView tv_hb_Time; // 红包生成 时间；
			public LinearLayout ll_middle;
			public TextView tv_hb_UseMoeny; // 使用钱数
			public TextView tv_hb_MoneyLimit; // 最低消费限制
			public TextView tv_hb_IsOutDate; // 过期时间
			public View v_line;

		}

	}

	// 导航点击
	@Override
	public void onClick(View v) {
		// rel_Used gives position 1; rel_NotUsed and any other id, rel_OutDate included, give 0.
		// currentPagerPosition is set before the reload so that child rows style for the new tab.
		int position = 0; // 定位图标显示位置
		switch (v.getId()) {
		case R.id.rel_NotUsed: // 未使用
			position = 0;
			break;

		case R.id.rel_Used: // 已使用
			position = 1;
			break;

		default:
			break;
		}
		currentPagerPosition = position;
		navClick(position);
		reloadData(whatNormal, position, 1);

	}

	// 点击
	private void navClick(int position) {
		// Resets paging and empties both lists, then notifies the adapter at once so old rows
		// vanish before the new reply arrives.
		PageIndex = 1; // 初始化为第一页
		clearTradeList();
		clearGroupList();
		mAdapter.notifyDataSetChanged();
		checkedPosition(position);
	}

	// 设置导航 checked 的颜色状态
	private void checkedPosition(int id) {
		// 通过position 修改Tv和iv的位置，通过show() 显示出来；
		TextView[] tv_array = { tv_NotUsed, tv_Used, tv_OutDate };
		ImageView[] img_array = { img_NotUsed, img_Used, img_OutDate };
		// The tab at index id gets show and the red color, and the other two get invsible and
		// black. An id outside 0 to 2 leaves all three unhighlighted.
		for (int i = 0; i < tv_array.length; i++) {
			if (i == id) {
				show(img_array[i]);
				setTextColors(tv_array[i], R.color.red_d72d16);
			} else {
				invsible(img_array[i]);
				setTextColors(tv_array[i], R.color.black);
			}
		}
	}

	// 修改文字颜色
	private void setTextColors(TextView tv, int colorsid) {
		// Colors resolve through App.res, the same resources red_packet_type is read from.
		tv.setTextColor(App.res.getColor(colorsid));
	}

}
