/*
 * Shows a list of promotional activities fetched from a web API, each row showing a date range, a
 * title and a remote image. onCreate builds the layout, turns off the list's refresh and load-more
 * gestures, attaches an adapter over recommonedList, and sends one request through loadData. The
 * reply arrives in onMessageReceived, which turns the JSON into Recommoned items, replaces the
 * adapter data, and shows either the list or default_layout. Tapping a row opens the activity's
 * page in a web fragment, and both entering the screen and tapping a row are logged as
 * MobclickAgent events.
 */
package com.taldano.happypool.view.fragment.recommend;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Recommoned;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.RemoteImageView;
import com.taldano.happypool.view.customview.SingleLayoutListView;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ActiveRecommendFragment
 * @Description: 活动推荐
 */
public class ActiveRecommendFragment extends BaseFragment {

	/** 这个类的TAG */
	private static final String TAG = "ActiveRecommendFragment";
	
	private int currentPagerPosition = 0;
	
	/** 页面索引 */
	private int PageIndex = 1;

	/**
	 * Relative API path; loadData appends it to GloableParams.MATCH_WEBAPI_URL.
	 */
	private final String MY_RESERVATION_ERL = "api/AppBanner/GetAppCommendBannerResponse";
	// 数据列表
	private List<Recommoned> recommonedList = new ArrayList<Recommoned>();  
	
	/**
	 * Built in onCreate over recommonedList; each successful reply replaces its contents through
	 * setData.
	 */
	private CommonAdapter<Recommoned> recommendedAdapter;
	
	/**没有数据时，默认显示的View*/
	private LinearLayout default_layout;
	private SingleLayoutListView mListView;
	
	/**
	 * Request codes passed to submitData; onCreate issues only whatRefresh, and onMessageReceived
	 * branches on msg.arg1 rather than on these codes.
	 */
	private int whatNormal = 100;
	private int whatRefresh = 101;
	private int whatLoadMore = 102;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_recommond_active_layout);
		setTitleNav(R.string.person_center_recommand, R.drawable.base_titile_backe, 0);
		
		default_layout = (LinearLayout) findViewById(R.id.default_layout);

		// Passes a newly inflated f_nothing view for default_layout, the container that is shown
		// in place of the list whenever a load yields no items.
		toggleNothing(true, default_layout,
				View.inflate(mActivity, R.layout.f_nothing, null), false);
		
		mListView = (SingleLayoutListView) findViewById(R.id.mlistView);
		// Refresh and load-more are both switched off, so the single request from onCreate is the
		// only load.
		configListViewIntoList(mListView);
		
		recommendedAdapter = new CommonAdapter<Recommoned>(mActivity, recommonedList, R.layout.recommoned_item) {

			@Override
			public void convert(final ViewHolder holder, final Recommoned item, int positon) {
				// Both dates must be non-blank; each keeps its first ten characters, so a value
				// shaped like yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd. A non-blank value shorter
				// than ten characters makes substring throw.
				if (!StringUtils.isBlank(item.BeginTime) && !StringUtils.isBlank(item.EndTime)) {
					holder.setText(R.id.activity_time, " "+item.BeginTime.substring(0, 10) + " 至 " + item.EndTime.substring(0, 10));
				}
				if (!StringUtils.isBlank(item.Title)) {
					holder.setText(R.id.activity_title, item.Title);
				}
				final RemoteImageView imageview = holder.getView(R.id.activity_img);
				
				imageview.setImage(item.Picture);
				
				holder.getConvertView().setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("title", "活动推荐");
						// The opened URL gets extra parameters added from the banner id, while the
						// unmodified Campaignurl travels separately as avMainUrl.
						String avurl=AppUtils.getAvUrlAddparam(mActivity, item.Campaignurl, item.BannerId);
						bundle.putString("url", avurl);
						// 统计分析用
						bundle.putString("avMainUrl", item.Campaignurl);
						bundle.putString("BannerId",item.BannerId);
						// Opens ThirdActivity hosting CWebFragment, which receives title, url,
						// avMainUrl and BannerId through the bundle.
						start(ThirdActivity.class, CWebFragment.class, bundle);
						/***************友盟统计活动的进入情况***********************/
						mMobclickAgent = new HashMap<String, String>();
						mMobclickAgent.put("name", "具体活动");
						MobclickAgent.onEventValue(mActivity, "btn_1225",mMobclickAgent, 1);
					}});
			}
		};
		mListView.setAdapter(recommendedAdapter);
		
		// The only request this screen makes.
		loadData(whatRefresh);
		
		/***************友盟统计活动推荐的进入情况***********************/
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("click", "come in");
		mMobclickAgent.put("name", "活动推荐");
		MobclickAgent.onEventValue(mActivity, "btn_1224",mMobclickAgent, 1);
		
	}
	@Override
	protected void onReLogin() {

		super.onReLogin();
	}

	@Override
	public void onNetworkRefresh() {

		super.onNetworkRefresh();
	}

	/**
	 * @Title: configListViewIntoList
	 * @Description: 配置列表
	 *               （这里只是 上拉加载下拉刷新）备用，应为项目 没有加载更多 和 下拉刷新
	 * @param listView 参数
	 * @return void 返回类型
	 */
	private void configListViewIntoList(SingleLayoutListView listView) {
		listView.setDivider(null);
		listView.setCanLoadMore(false);
		listView.setCanRefresh(false);	
	
	}

	/**
	 * 请求活动推荐列表
	 * @param what 参数
	 */
	private void loadData(int what) {
		// A fresh, empty parameter map on each call; the request carries no paging or filter
		// values.
		postParms = new HashMap<String, Object>();		
		submitData(what, 200, GloableParams.MATCH_WEBAPI_URL
				+ MY_RESERVATION_ERL, postParms);
		
	}
	
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// arg1 of 0 carries a reply to parse; any other value only shows a test toast.
		switch (msg.arg1) {
			case 0: {
				try {
					if (msg.obj == null) {
						MyToast.showToast(mActivity, "暂无数据！");
						hide(mListView);
						show(default_layout);
					} else {
						JSONObject job = (JSONObject) msg.obj;
						// optInt yields 0 when "code" is absent, so a reply with no code is
						// handled as success.
						int code = job.optInt("code");
						String message = job.optString("message");
						if (code == 0) {
							// optJSONArray gives null when the key is missing or is not an array,
							// which leads to the empty state like a zero-length array does.
							JSONArray array = job.optJSONArray("ApiMainPageInfos");
							if (array == null || array.length() <= 0) {
								hide(mListView);
								show(default_layout);
								MyToast.showToast(mActivity, "暂无内容！");
							}else {
								PageIndex ++;
								System.out.println("ActiveRecommendFragment"+"submit---return--->"+ job.toString());
								List<Recommoned> datalist = new ArrayList<Recommoned>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject obj = array.optJSONObject(i);
									// Entries that are not JSON objects come back null from
									// optJSONObject and are skipped.
									if (obj != null) {
										Recommoned data = new Recommoned();
										data.BeginTime = obj.optString("BeginTime");
										data.EndTime = obj.optString("EndTime");
										data.Title = obj.optString("Title");
										data.Campaignurl = obj.optString("Campaignurl");
										data.Picture = obj.optString("Picture");
										data.BannerId = obj.optString("BannerId");
										
										datalist.add(data);
									}
								}
								// The parsed items replace what the list held before rather than
								// being appended to it.
								recommendedAdapter.setData(datalist);
								show(mListView);
								hide(default_layout);

							}
						} else {
							hide(mListView);
							show(default_layout);
							// A non-zero code shows the server's message text beside the empty
							// state.
							MyToast.showToast(mActivity, message);
						}
					}

					
				} catch (Exception e) {
					// A parsing exception leaves the list and default_layout visibility as they
					// were and only shows the exception message.
					e.printStackTrace();
					System.out.println("ActiveRecommendFragment"+"--e------->"+ e.toString());
					MyToast.showToast(mActivity," [数据解析异常] :"+ e.getMessage());
				}
				break;
			}
			default:{
				MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
			}
		}
	}
}
