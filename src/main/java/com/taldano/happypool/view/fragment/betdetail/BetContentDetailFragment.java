/*
 * Shows the tickets of an order in pages loaded on demand. onCreate binds the list and adapter,
 * then requests the first page with an empty LastTicketId. Each load-more gesture sends the
 * TicketId of the last ticket in data, so the next page can follow it. onMessageReceived tells the
 * two kinds of reply apart by msg.what: a first page is merged into data and handed to
 * adapter.setData, while later pages go through adapter.addAll. analyticData turns each JSON
 * ticket, its matches and each match's options into WApiJCTicket, WApiJCMatch and WapiJCOption
 * objects.
 */
package com.taldano.happypool.view.fragment.betdetail;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.WApiJCMatch;
import com.taldano.happypool.bean.WApiJCTicket;
import com.taldano.happypool.bean.WapiJCOption;
import com.taldano.happypool.view.adapter.BetContentDetailAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.XCListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出票详情页面
 */
public class BetContentDetailFragment extends BaseFragment {
	/**
	 * INIT_SUBMIT_CODE is matched explicitly in onMessageReceived. Any other what, including
	 * LOAD_SUBMIT_CODE, is handled as a load-more reply.
	 */
	private static final int INIT_SUBMIT_CODE = 1;
	private static final int LOAD_SUBMIT_CODE = 2;
	
	/** 访问地址 */
	private String url = "api/OrderBet/GetTicketDetail";

	/** 滚动视图 */
	private XCListView mListView;
	
	private BetContentDetailAdapter adapter;
	
	/**默认布局*/
	private LinearLayout default_layout;

	/**
	 * The adapter receives this list in initViews. onLoadMore reads its last element to get the
	 * paging cursor.
	 */
	private List<WApiJCTicket> data = new ArrayList<WApiJCTicket>();

	/** 订单编号 */
	private String OrderId = "";

	/** 刷出票详情为得到更多详情，要增加该参数。 */
	private String LastTicketId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bet_content_detail);
		setTitleNav("出票详情", R.drawable.base_titile_backe, 0);

		initViews();

		if (getMyBundle() != null && getMyBundle().containsKey("OrderId")) {
			OrderId = getMyBundle().getString("OrderId");
			// Reset to empty so the first request starts from the beginning of the order.
			LastTicketId = "";
			loadData(INIT_SUBMIT_CODE, OrderId, LastTicketId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		mListView = (XCListView) findViewById(R.id.bet_content_listview);
		default_layout = (LinearLayout) findViewById(R.id.default_layout);
		adapter = new BetContentDetailAdapter(mActivity, data);
		mListView.setAdapter(adapter);
		// Only pulling up to load more is enabled, and the onRefresh callback does nothing.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(new XCListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// With no data yet, LastTicketId keeps its current value, which is empty after
				// onCreate, so the request asks for the first page again.
				if (data != null && data.size() > 0) {
					LastTicketId = data.get(data.size() - 1).TicketId;
				}
				loadData(LOAD_SUBMIT_CODE, OrderId, LastTicketId);
			}
		});
	}

	/**
	 * 加载数据
	 * 
	 * @param code
	 *            LOAD_SUBMIT_CODE or INIT_SUBMIT_CODE
	 */
	private void loadData(int code, String mOrderId, String LastTicketId) {
		// A null or empty order id shows a toast, hides the list and shows the default placeholder
		// instead of sending a request.
		if (TextUtils.isEmpty(mOrderId)) {
			MyToast.showToast(mActivity, "订单号不能为空!");
			hide(mListView);
			show(default_layout);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("OrderId", mOrderId);
			// Both keys are sent on every request, with LastTicketId empty for the first page.
			params.put("LastTicketId", LastTicketId);
			submitData(code, GloableParams.BET_WEBAPI_URL + url, params);
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case INIT_SUBMIT_CODE:
			//初始化
			switch (msg.arg1) {
			// Only arg1 0 parses the reply. Both 1 and every other value show the network toast.
			case 1:
				// 数据异常
				MyToast.showToast(mActivity, "请检查网络状态");
				break;
			case 0:
				try {
					// 成功
					if (msg.obj != null) {
						show(mListView);
						JSONObject object = (JSONObject) msg.obj;
						// The key is read exactly as spelled, Ticksts. optJSONArray returns null
						// when the key is missing, which the check below allows for.
						JSONArray array = object.optJSONArray("Ticksts");
						// isNull is checked first because getInt throws on a missing Code. A
						// non-zero Code toasts Message only when Message is present and non-empty;
						// otherwise nothing is shown.
						if (!object.isNull("Code") && object.getInt("Code") == 0) {
							if (array != null && array.length() > 0) {
								// 数据分析
								List<WApiJCTicket> tempList = analyticData(array);
								if (tempList != null && tempList.size() > 0) {
									// 添加数据
									if (!data.containsAll(tempList)) {
										data.addAll(tempList);
									}
									// setData receives the same list object the adapter was built
									// with in initViews.
									adapter.setData(data);
								}
							} else if (data == null){// 无数据的情况
								toggleNothing(true, default_layout, View.inflate(mActivity, R.layout.f_nothing, null), false);
							}
						} else if (!object.isNull("Message") && !TextUtils.isEmpty(object.getString("Message"))){// 无数据的情况
							MyToast.showToast(mActivity, object.getString("Message"));
						}
					}
				} catch (Exception e) {
					// Parse errors are only logged, and the user sees no message.
					e.printStackTrace();
				}
				break;
			default:
				MyToast.showToast(mActivity, "请检查网络状态");
				break;
			}
			break;
		default:
			// 加载数据
			switch (msg.arg1) {
			case 1:
				// 数据异常
				MyToast.showToast(mActivity, "请检查网络状态");
				break;
			case 0:
				// 成功
				try {
					if (msg.obj != null) {
						show(mListView);
						JSONObject object = (JSONObject) msg.obj;
						JSONArray array = object.optJSONArray("Ticksts");
						if (!object.isNull("Code") && object.getInt("Code") == 0) {
							if (array != null && array.length() > 0) {
								// 数据分析
								List<WApiJCTicket> tempList = analyticData(array);
								// Later pages go to adapter.addAll rather than through the data
								// list.
								if (tempList != null && tempList.size() > 0) {
									// 添加数据
									adapter.addAll(tempList);
								}
							} else {// 无更多数据的情况
								// Code 0 with a missing or empty array is shown as the end of the
								// list.
								MyToast.showToast(mActivity, "没有更多数据");
							}
						} else if (!object.isNull("Message") && !TextUtils.isEmpty(object.getString("Message"))){// 无数据的情况
							MyToast.showToast(mActivity, object.getString("Message"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			default:
				MyToast.showToast(mActivity, "请检查网络状态");
				break;
			}
			break;
		}
	}

	/**
	 * 数据分析
	 */
	private List<WApiJCTicket> analyticData(JSONArray array) {
		// Returns an empty list, never null, when no ticket qualifies.
		List<WApiJCTicket> mTempData = new ArrayList<WApiJCTicket>();
		// 遍历每个元素
		for (int i = 0; i < array.length(); i++) {
			JSONObject obJsonObject = (JSONObject) array.opt(i);
			WApiJCTicket waTicket = new WApiJCTicket();
			waTicket.PassMode = obJsonObject.optString("PassMode");
			waTicket.Multiple = obJsonObject.optInt("Multiple");
			waTicket.Chips = obJsonObject.optInt("Chips");
			// The value under the key Money is stored in the field named Monsy.
			waTicket.Monsy = obJsonObject.optDouble("Money");
			waTicket.Bonus = obJsonObject.optDouble("Bonus");
			waTicket.TicketId = obJsonObject.optString("TicketId");
			// 02.比赛
			JSONArray array1 = obJsonObject.optJSONArray("Matchs");
			// A ticket whose Matchs array is missing or empty is dropped entirely, because the add
			// below sits inside this check.
			if (array1 != null && array1.length() > 0) {
				for (int j = 0; j < array1.length(); j++) {
					JSONObject obJsonObject1 = (JSONObject) array1.opt(j);
					WApiJCMatch match = new WApiJCMatch();
					match.RuleId = obJsonObject1.optString("RuleId");
					match.RuleName = obJsonObject1.optString("RuleName");
					match.MatchName = obJsonObject1.optString("MatchName");
					// optDouble yields NaN when Handicap is absent; OptionOdds behaves the same
					// way.
					match.Handicap = obJsonObject1.optDouble("Handicap");
					// 03.投注项
					JSONArray array2 = obJsonObject1.optJSONArray("Options");
					if (array2 != null && array2.length() > 0) {
						for (int k = 0; k < array2.length(); k++) {
							JSONObject obJsonObject2 = (JSONObject) array2
									.opt(k);
							WapiJCOption jcOption = new WapiJCOption();
							jcOption.OptionName = obJsonObject2
									.optString("OptionName");
							jcOption.OptionOdds = obJsonObject2
									.optDouble("OptionOdds");
							jcOption.IsRight = obJsonObject2
									.optBoolean("IsRight");
							// Each option is appended to the Options list of the new match, and
							// each match is then appended to its ticket's Matchs list.
							match.Options.add(jcOption);
						}
					}
					waTicket.Matchs.add(match);
				}
				mTempData.add(waTicket);
			}
		}
		return mTempData;
	}
}
