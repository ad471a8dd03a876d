/*
 * Shows basketball lottery draw announcements for a 24-hour window, fetched from the web API and
 * listed with one row per Announcement. Two title controls open a shared GGPopupWindow: the title
 * dropdown picks the play rule, and the right menu picks one of the last 10 dates. A single popup
 * listener decodes the clicked position into either a day offset or a rule. It then calls getData,
 * which posts the request. onMessageReceived parses the JSON reply with Gson and replaces the list
 * adapter. ruleId is state shared by these paths, so a date change keeps the current rule.
 */
package com.taldano.happypool.view.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Announcement;
import com.taldano.happypool.bean.LottaryAward;
import com.taldano.happypool.utils.DensityUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.adapter.GGBaseAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.BasketBallLottaryAwardItem;
import com.taldano.happypool.view.customview.GGPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 篮球开奖公告
 */
public class BasketBallLotteryAwardFragment extends BaseFragment {
	private ListView lv_basketball_lottery;
	GGPopupWindow window;
	private static final String WL = "WL";// 胜负
	private static final String HandWL = "HandWL";// 让分胜负
	/**
	 * Sent as RuleId with every request; it changes only through the popup listener.
	 */
	private String ruleId = WL;// 默认胜负

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basketball_lottery_award_fragment);
		// initView must run before setOnClickListener, because setOnClickListener calls
		// window.setOnPopItemClicked and window is only created in initView.
		initView();
		// Day offset 0 requests the 24 hours ending at the current server-adjusted time.
		getData(0);
		setOnClickListener();
	}

	private void setOnClickListener() {
		// 下拉菜单
		setTitleCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// isChecked is not read, so the rule popup is rebuilt and shown on every toggle of
				// the title control.
				window.initHorizontalPopupWindow(mActivity, 0,
						"竞蓝胜负",
						"竞蓝让分胜负", null,
						0);
				window.showPop(buttonView);
			}
		}, R.drawable.title_nav_cb_drawable_right);
		setTitleRightCheckedChangedListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The date list is rebuilt on each open so that it follows the current time.
				List dataList = initDataSource();
				BaseAdapter adapter = new DateAdapter(dataList);
				window.initPopUpwindow(
						mActivity,
						adapter,
						DensityUtil.dip2px(mActivity, 142));
				window.showPop(buttonView);

			}
		}, R.drawable.base_title_right_menu);
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {

			@Override
			public void onPopItemClicked(int pos, View view) {
				// Date rows come from initDataSource, so pos is a day offset from 0 to 9. For
				// example, pos 3 makes getData end its window three days back.
				if (pos < 1000000) {// 设置日期时，pos小于100万
					getData(pos);
				} else {
					// Choosing a rule also resets the date to offset 0.
					if (pos == 1000000) {
						setTitleText("竞蓝胜负");
						ruleId = WL;
						getData(0);
					} else {
						setTitleText("竞蓝让分胜负");
						ruleId = HandWL;
						getData(0);
					}
				}
				window.dismissPop();
			}
		});
	}

	private void initView() {
		window = new GGPopupWindow();
		setTitleText("竞蓝胜负");
		lv_basketball_lottery = (ListView) findViewById(R.id.lv_basketball_lottery);
	}

	private List initDataSource() {
		List dataList = new ArrayList<>();
		// 只取前10天的日期
		for (int i = 0; i < 10; i++) {
			// Device time plus the offset stored under ServerDateTime_Ticks (default 0), minus i
			// whole days. For example, i = 2 subtracts 172,800,000 ms. With i at most 9, the int
			// product peaks at 777,600,000.
			long currentTime = System.currentTimeMillis() + SPUtil.getLong("ServerDateTime_Ticks", 0L) - i
					* 1000 * 60 * 60 * 24;
			String data = new SimpleDateFormat("yyyy-MM-dd")
					.format(currentTime);
			dataList.add(data);
		}
		return dataList;
	}

	private void getData(int pos) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("RuleId", ruleId);// 玩法
		params.put("lotteryId", GloableParams.BASKETBALL_LOTTERYID);// 彩种
		// pos is a day count. For example, pos 1 moves the end time back 86,400,000 ms from the
		// adjusted current time.
		long currentTime = System.currentTimeMillis() + SPUtil.getLong("ServerDateTime_Ticks", 0L)
				- 24 * 60 * 60 * 1000 * pos;
		// The start is exactly 24 hours before the end, so the request covers a rolling day rather
		// than a calendar day.
		long oneDayBefore = currentTime - 24 * 60 * 60 * 1000L;
		String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.FFFFFFF")
				.format(currentTime);
		String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.FFFFFFF")
				.format(oneDayBefore);
		params.put("BeginTime", startTime);
		params.put("EndTime", endTime);
		// The reply is handled in onMessageReceived, which does not check msg.what.
		submitData(1, GloableParams.ACCOUNT_WEBAPI_URL
				+ "api/Notice/JCGetAnnouncement", params);
	}

	private class BasketballLotteryAwardAdapter extends GGBaseAdapter {

		public BasketballLotteryAwardAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is built for every row; convertView is not reused.
			BasketBallLottaryAwardItem item = new BasketBallLottaryAwardItem(
					mActivity);
			Announcement announcement = (Announcement) list.get(position);
			item.setPlayName(announcement.getLeagueName());
			item.setTime(announcement.getMatchNumber());
			item.setHostTeamName(announcement.getHomeTeam());
			item.setResult(announcement.getDraw());
			String resultPoint = (announcement.getDrawScore());
			// Keeps only the text after the last '=', for example "a=98:95" becomes "98:95". When
			// there is no '=', lastIndexOf gives -1 and the whole string is kept.
			resultPoint = resultPoint.substring(resultPoint.lastIndexOf('=') + 1);
			item.setResultPoint(resultPoint);
			item.setGuestTeamName(announcement.getGuestTeam());
			return item;
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		JSONObject jsonObj = (JSONObject) msg.obj;
		// A null reply leaves the previously shown list in place.
		if (jsonObj != null) {
			Gson gson = new Gson();
			LottaryAward lottaryAward = gson.fromJson(jsonObj.toString(),
					LottaryAward.class);
			List<Announcement> announcementlist = lottaryAward
					.getListAnnouncement();
			// Each reply gets a fresh adapter, replacing all earlier rows.
			BaseAdapter adapter = new BasketballLotteryAwardAdapter(
					announcementlist);
			lv_basketball_lottery.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private class DateAdapter extends GGBaseAdapter {

		public DateAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each date row inflates tv_item and shows one "yyyy-MM-dd" string from
			// initDataSource.
			View view = View.inflate(mActivity, R.layout.tv_item, null);
			TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
			tv_item.setText((String) list.get(position));
			return view;
		}

	}
}
