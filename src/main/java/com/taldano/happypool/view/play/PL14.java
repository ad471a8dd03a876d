/*
 * Lets the user pick numbers from a 33-ball red grid and a 16-ball blue grid for lottery id 14,
 * and turns the picks into a bet count, a price and a ticket. initView inflates the layout and
 * builds the ball drawer. It then sends two requests whose replies come back through
 * onMessageReceived: code 1 fills the past-issues list and code 2 sets the current issue header.
 * The history button sends a third request, code 6, whose reply opens a recent-results popup. The
 * two selection lists are shared by the adapters, the touch listeners, randomBall, clear and
 * updateView. Each change ends in changeNotice, which recomputes the summary shown under the
 * grids.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallGridView;
import com.taldano.happypool.view.play.ballplay.BallItemLinear;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.BlueBallGridView;
import com.taldano.happypool.view.play.ballplay.DLTPoolAdapter;
import com.taldano.happypool.view.play.ballplay.IssueAdapter;
import com.taldano.happypool.view.play.ballplay.bean.BallTicket;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.play.ballplay.bean.HistoryDataBean;
import com.taldano.happypool.view.play.ballplay.bean.WareBonusNotice;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("ResourceAsColor")
public class PL14 extends BallBaseFragment {
	private BallGridView redContainer;
	private BlueBallGridView blueContainer;
	private DLTPoolAdapter redAdapter;
	private DLTPoolAdapter blueAdapter;
	/**
	 * Both lists are created in initDrawerView and handed to the adapters there. Everywhere else
	 * they are only cleared and refilled in place, so the adapters keep drawing the current
	 * selection.
	 */
	private List<Integer> redNums;
	private List<Integer> blueNums;

	private LinearLayout mRandomBall;

	private Button mClear;
	private Button mSubmit;
	private Button historyButton;

	private TextView mIssue;
	private ListView mIssues;

	private TextView mNotice;

	/**
	 * Holds the last code-6 reply, with a header row added at index 0 before it is shown.
	 */
	private HistoryDataBean data;

	/**
	 * Template whose ZHU, YUAN and DANWEI placeholders changeNotice replaces with the bet count,
	 * the total price and the currency unit.
	 */
	private String sPlTextStyle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_play_58and14, container, false);
	}

	@Override
	protected void initView(View view) {
		setTitleNav(getString(R.string.lottery_name_pLl14), R.drawable.base_titile_backe, 0);

		mDrawerBall = (DrawerLayout) view.findViewById(R.id.main_drawwerLayout);

		mIssue = (TextView) view.findViewById(R.id.ll_lottery_message_title);
		mIssues = (ListView) view.findViewById(R.id.lv_issue);
		mClear = (Button) view.findViewById(R.id.clear_list_btn);
		mSubmit = (Button) view.findViewById(R.id.affirm_next_btn);
		mNotice = (TextView) view.findViewById(R.id.notice_tv);

		sPlTextStyle = getString(R.string.ball_botton_style);

		// Must come before changeNotice below, because initDrawerView creates redNums and blueNums
		// and changeNotice reads their sizes.
		initDrawerView();

		// 初始化期次数据
		getHistoryData(RuleIdEnmu.getRuleIdBySalesType(14));
		// Both startup requests turn off the loading dialog and are told apart in
		// onMessageReceived only by their codes, 1 and 2.
		getCurrentData(RuleIdEnmu.getRuleIdBySalesType(14));
		changeNotice();
		historyButton = (Button) view.findViewById(R.id.history_button);
		historyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("LotteryId", 14);
				// Reuses the history endpoint under code 6, so the reply opens the popup instead
				// of refilling the drawer list.
				submitData(6, GloableParams.MATCH_WEBAPI_BALL_URL + "GetTenBonusNotice", params);
			}
		});
	}

	@Override
	protected BaseAdapter setMenuAdapter() {

		return null;
	}

	@Override
	protected void initDrawerView() {
		// Clears any earlier drawer content so that calling this again replaces the ball layout
		// rather than stacking a second copy.
		mDrawerBall.removeAllViews();
		View view = View.inflate(mActivity, R.layout.fragment_dlt_ball, null);
		mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
		redContainer = (BallGridView) view.findViewById(R.id.ii_dlt_red_number_container);
		blueContainer = (BlueBallGridView) view.findViewById(R.id.ii_dlt_blue_number_container);

		((TextView) view.findViewById(R.id.notice_text1)).setText("请至少选择6个红球");
		((TextView) view.findViewById(R.id.notice_text2)).setText("请至少选择1个蓝球");

		mDrawerBall.addView(view);
		if (mDrawerBall != null) {
			mDrawerBall.resetScrollView();
		}
		// 初始化
		redNums = new ArrayList<Integer>();
		blueNums = new ArrayList<Integer>();

		// Sets the grid sizes, 33 red balls and 16 blue. Each adapter gets its normal and pressed
		// images and text colours, matching the ones the touch listeners set by hand.
		redAdapter = new DLTPoolAdapter(getActivity(), 33, redNums, R.drawable.daletou_btn_red_normal,
				R.drawable.daletou_btn_red_pressed, R.color.red_d72d15, R.color.white_6f);
		blueAdapter = new DLTPoolAdapter(getActivity(), 16, blueNums, R.drawable.daletou_btn_blue_normal,
				R.drawable.daletou_btn_blue_pressed, R.color.blue_clauseText, R.color.white_6f);

		redContainer.setAdapter(redAdapter);
		blueContainer.setAdapter(blueAdapter);
		// 友盟数据统计
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("click", "进入-" + RuleIdEnmu.PL58.getLotteryfullName());
	}

	@Override
	public void onStart() {

		super.onStart();
		// Reloads the selection only when an order item is chosen and the order flags an update.
		// The flag is cleared before updateView, so the reload happens once per update.
		if (App.order.getChooseItem() != -1) {
			if (App.order.isUpdata()) {
				App.order.setUpdata(false);
				updateView();
			}
		}
	}

	private void updateView() {
		redNums.clear();
		blueNums.clear();
		// Copies the static ticket selections into the existing lists instead of assigning new
		// lists, because the adapters still hold the old references.
		redNums.addAll(BallTicket.redNums);
		blueNums.addAll(BallTicket.blueNums);
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		changeNotice();
	}

	private void getHistoryData(RuleIdEnmu ruleId) {
		if (ruleId != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", ruleId.getRuleIds());
			isShowclpDialog = false;
			submitData(1, GloableParams.MATCH_WEBAPI_BALL_URL + "GetTenBonusNotice", params);
		}
	}

	private void getCurrentData(RuleIdEnmu ruleId) {
		if (ruleId != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", ruleId.getRuleIds());
			isShowclpDialog = false;
			submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {
		case 1:
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					Gson gson = new Gson();
					HistoryDataBean bean = gson.fromJson(msg.obj.toString(), HistoryDataBean.class);
					// A missing or malformed body is not handled here beyond the null check; a
					// non-zero arg1 means the request failed.
					mIssues.setAdapter(new IssueAdapter(getActivity(), bean.WareBonusNotice, R.layout.item_issue));
				}
			} else {
				MyToast.showToast(mActivity, "请排查网络故障!");
			}
			break;
		case 2:
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					LogUtil.i(getClass().getName(), msg.obj.toString());
					Gson gson = new Gson();
					CurrentDataBean bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);

					// The header reads the issue number and sale end time from the current-issue
					// reply.
					mIssue.setText("第" + bean.Issue + "期   截止时间 : " + bean.WareEndTime);

				}
			} else {
				MyToast.showToast(mActivity, "请排查网络故障!");
			}
			break;
		case 4:
			// Re-setting the same adapters makes both grids redraw every ball from the current
			// lists.
			redContainer.setAdapter(redAdapter);
			blueContainer.setAdapter(blueAdapter);
			break;
		case 6:
			if (msg.arg1 == 0) {
				data = new Gson().fromJson(msg.obj.toString(), HistoryDataBean.class);
				if (data != null && data.WareBonusNotice != null && data.WareBonusNotice.size() != 0) {
					// Puts a header row first so the popup table starts with its column titles. An
					// empty or missing list shows the retry toast instead.
					data.WareBonusNotice.add(0, new WareBonusNotice("期次", "开奖号码"));
					NearTenUtil.setLottoryId(14);
					NearTenUtil.showHistory(getActivity(), data, historyButton);
				} else {
					MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
				}
			} else {
				MyToast.showToast(getActivity(), "暂时无法获取数据，稍后试试");
			}
		}
	}

	@Override
	protected void setListener() {
		mRandomBall.setOnClickListener(this);
		mClear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();
			}
		});
		mSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		redContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onActionUp(int position, View target) {
				// Grid positions start at 0 and ball numbers at 1, so position 4 is ball 5. A ball
				// that is already selected is restored to its normal look and removed; otherwise
				// it is highlighted and added.
				if (redNums.contains(redAdapter.getItem(position + 1))) {
					((BallItemLinear) target).setBallImage(R.drawable.daletou_btn_red_normal);
					((BallItemLinear) target).setBallTextColor(R.color.red_d72d15);
					redNums.remove(redAdapter.getItem(position + 1));
				} else {
					((BallItemLinear) target).setBallImage(R.drawable.daletou_btn_red_pressed);
					((BallItemLinear) target).setBallTextColor(R.color.white_6f);
					redNums.add(Integer.valueOf(position + 1));
				}
				changeNotice();
			}
		});

		blueContainer.setOnActionUpListener(new BlueBallGridView.OnActionUpListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onActionUp(int position, View target) {
				// Same toggle as the red grid, using the blue images and colours.
				if (blueNums.contains(blueAdapter.getItem(position + 1))) {
					((BallItemLinear) target).setBallImage(R.drawable.daletou_btn_blue_normal);
					((BallItemLinear) target).setBallTextColor(R.color.blue_clauseText);
					blueNums.remove(blueAdapter.getItem(position + 1));
				} else {
					((BallItemLinear) target).setBallImage(R.drawable.daletou_btn_blue_pressed);
					((BallItemLinear) target).setBallTextColor(R.color.white_6f);
					blueNums.add(Integer.valueOf(position + 1));
				}
				changeNotice();
			}
		});
	}

	protected void submit() {
		// A ticket needs at least 6 red and 1 blue. changeNotice is called again here for its
		// summary string, which is stored on the ticket with both lists before the ticket screen
		// opens.
		if (redNums.size() >= 6 && blueNums.size() >= 1) {
			BallTicket.setDLTData(14, BallUtil.getRedNumber(redNums), BallUtil.getBlueNumber(blueNums),
					changeNotice(), redNums, blueNums);
			App.order.setLotteryId(14);
			startTicketActivity();
		} else if (redNums.size() < 6) {
			Toast.makeText(getActivity(), "请至少选择6个红球！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "请至少选择1个蓝球！", Toast.LENGTH_SHORT).show();

		}
		// 友盟数据统计
		mMobclickAgent = new HashMap<String, String>();
		// The analytics event is sent whether or not the selection was valid.
		mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(14).getLotteryfullName() + "确定");
		MobclickAgent.onEventValue(mActivity, "btn_1069", mMobclickAgent, 1);

	}

	@Override
	protected synchronized void randomBall() {
		// BallUtil fills the shared lists in place, so only the adapters and the summary need
		// refreshing afterwards.
		BallUtil.SSQRandom(redNums, blueNums);
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		changeNotice();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ball_random:
			randomBall();
			break;
		}
	}

	@Override
	public String changeNotice() {
		String notice = "";
		if (redNums.size() >= 6 && blueNums.size() >= 1) {
			// The total price is the bet count times the order's unit price. For example, 7 bets
			// at a price of 2 give "共7注," and "14" in the template, and "7 注 14 元" as the returned
			// string.
			long num = BallUtil.calcSSQNum(redNums, blueNums);
			mNotice.setText(Html.fromHtml(StringUtils.replaceEach(sPlTextStyle, new String[] { "ZHU", "YUAN", "DANWEI" }, new String[] { "共" + num + "注,",
				String.valueOf(App.order.getPrice() * num) , "元"})));
			notice = num + " 注 " + App.order.getPrice() * num + " 元";
		} else if (redNums.size() < 6) {
			mNotice.setText("请至少选择6个红球！");
		} else {
			mNotice.setText("请至少选择1个蓝球！");
		}
		return notice;
	}

	@Override
	public void initTicket() {

	}

	@Override
	public void customTicket() {

	}

	@Override
	public void resetSalesType(String salesType) {

	}

	@Override
	public void clear() {
		// Empties both selections and refreshes the grids and the summary, which then asks for red
		// balls again.
		redNums.clear();
		blueNums.clear();
		redAdapter.notifyDataSetChanged();
		blueAdapter.notifyDataSetChanged();
		changeNotice();
	}

	@Override
	public void newTicket() {

	}

	@Override
	protected View customContentRightMenu() {
		// The right-hand menu reports its choice back through onRightTypeChanged as a numeric tag.
		return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
	}

	@Override
	protected void onRightTypeChanged(String tag) {

		if (!StringUtils.isBlank(tag)) {
			// The tag must be numeric; a blank tag is ignored and any value other than 0 or 1 does
			// nothing. Tag 0 opens the draw-results screen with lotteryId "14", and tag 1 opens
			// the help page in a web view titled with the lottery's full name.
			switch (Integer.parseInt(tag)) {
			case 0:
				date = new Bundle();
				date.putString("lotteryId", "14");
				start(FigureLotteryFragment.class, date);
				break;
			case 1:

				date = new Bundle();
				date.putString("title", RuleIdEnmu.getRuleIdBySalesType(14).getLotteryfullName());
				date.putString("url", GloableParams.MATCH_WEBAPI_14_HELP_URL);
				start(ThirdActivity.class, CWebFragment.class, date);
				break;
			}
		}
	}

}
