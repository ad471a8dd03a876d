/*
 * Runs a pick screen with five digit positions and ten balls in each. Selections live in five
 * Integer lists, and the grid adapters are built over those same list objects. Ball taps, random
 * picks and clear all edit the lists in place, refresh the adapters and recompute the count and
 * price notice through changeNotice. Requests go through submitData with a request code, and each
 * reply comes back as a Message with the same code in onMessageReceived. Submitting copies the
 * picks into BallTicket and App.order and opens the ticket screen; onStart can later copy them
 * back from BallTicket.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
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
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.customview.DrawerLayout;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallGridView;
import com.taldano.happypool.view.play.ballplay.BallItemLinear;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.IssueAdapter;
import com.taldano.happypool.view.play.ballplay.PoolAdapter;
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

/***
 * 排列5
 */
@SuppressLint("ResourceAsColor")
public class PL16 extends BallBaseFragment{

	// 每注注数、元文本
	private TextView mNotice;
	// 万、千、百、十、个球内容
	private BallGridView gContainer, sContainer, bContainer, qContainer, wContainer;

	// 期号
	private TextView mIssue;
	/**
	 * Hour and minute countdown labels. They are hidden when the view is set up, but the
	 * current-issue reply still writes to them.
	 */
	private TextView mH, mD;
	// 历史开奖列表
	private ListView mIssues;
	// 机选按钮
	private LinearLayout mRandomBall;
	// 清除按钮
	private Button mClear;
	
	/**
	 * Last current-issue reply. Message code 3 reads its Issue and WareEndTime, so it must not run
	 * before a code 2 reply has filled this field.
	 */
	private CurrentDataBean bean;
	/**
	 * Last reply to the history button, with a heading row inserted at index 0 before display.
	 */
	private HistoryDataBean data;
	
	// 提示文本格式
	private String sPlTextStyle;
	
	// 万、千、百、十、个数据
	private List<Integer> gNums, sNums, bNums, qNums, wNums;
	/**
	 * Each adapter wraps the matching list object. Changes to a list show on screen only after
	 * that adapter's notifyDataSetChanged.
	 */
	private PoolAdapter gAdapter, sAdapter, bAdapter, qAdapter, wAdapter;
	
	// 剩余时间 
	private int issueEndTime;
	/**
	 * Remaining time in whole minutes, never below 0. A code 2 reply sets it, and each code 3
	 * message lowers it by one.
	 */
	private Button mSubmit;
	
	private Button historyButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the screen layout. The widgets are looked up later in initView.
		return inflater.inflate(R.layout.fragment_playpl5, container, false);
	}
	
	@Override
	protected void initView(View view) {
		// Order matters here. initDrawerView creates the five lists that changeNotice reads, so it
		// has to run before changeNotice, and mNotice and sPlTextStyle must be assigned before
		// that.
		setTitleNav(getString(R.string.lottery_name_pLl16), R.drawable.base_titile_backe, 0);
		
		mDrawerBall = (DrawerLayout) view.findViewById(R.id.main_drawwerLayout);
		// Clears any previous content in the drawer before it is rebuilt.
		mDrawerBall.removeAllViews();
		mDrawerBall.resetScrollView();
		mIssue = (TextView) view.findViewById(R.id.ll_lottery_message_title);
		mH = (TextView) view.findViewById(R.id.tv_h);
		mD = (TextView) view.findViewById(R.id.tv_d);
		mH.setVisibility(View.INVISIBLE);
		mD.setVisibility(View.INVISIBLE);
		
		mIssues = ((ListView) view.findViewById(R.id.lv_issue));
		
		mClear = (Button) view.findViewById(R.id.clear_list_btn);
		mSubmit = (Button) view.findViewById(R.id.affirm_next_btn);
		mNotice = (TextView) view.findViewById(R.id.notice_tv);
		// 加载提示文本格式
		sPlTextStyle = getString(R.string.ball_botton_style);
		
		initDrawerView();
		// Sends two requests: code 1 loads the past draws into mIssues, and code 2 loads the
		// current issue and starts the countdown.
		getHistoryData(RuleIdEnmu.getRuleIdBySalesType(16));
		getCurrentData(RuleIdEnmu.getRuleIdBySalesType(16));
		// With all five lists empty, this shows the prompt to choose at least one number in each
		// position.
		changeNotice();
		
		historyButton = (Button) view.findViewById(R.id.history_button);
		historyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends request code 6. Its reply is shown through NearTenUtil next to this button
				// instead of going into mIssues.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("LotteryId", 16);
				submitData(6, GloableParams.MATCH_WEBAPI_BALL_URL + "GetTenBonusNotice", params);
			}
		});
	}
	
	@Override
	protected BaseAdapter setMenuAdapter() {
		// Supplies no menu adapter to the base class.
		return null;
	}
	
	
	@Override
	protected void initDrawerView() {
		// Creates fresh lists and adapters, so calling this again drops every current selection.
		mDrawerBall.removeAllViews();
		View view = View.inflate(mActivity, R.layout.fragment_plw_ball, null);
		
		// 机选按钮
		mRandomBall = (LinearLayout) view.findViewById(R.id.ll_ball_random);
		gContainer = (BallGridView) view.findViewById(R.id.ii_pl_g_number_container);
		sContainer = (BallGridView) view.findViewById(R.id.ii_pl_s_number_container);
		bContainer = (BallGridView) view.findViewById(R.id.ii_pl_b_number_container);
		qContainer = (BallGridView) view.findViewById(R.id.ii_pl_q_number_container);
		wContainer = (BallGridView) view.findViewById(R.id.ii_pl_w_number_container);
		mDrawerBall.addView(view);
		
		// 万、千、百、十、个数据
		gNums = new ArrayList<Integer>();
		sNums = new ArrayList<Integer>();
		bNums = new ArrayList<Integer>();
		qNums = new ArrayList<Integer>();
		wNums = new ArrayList<Integer>();
		
		// Ten balls per position. Every grid starts with the same drawable resource passed to its
		// adapter.
		gAdapter = new PoolAdapter(getActivity(), 10, gNums, R.drawable.daletou_btn_red_pressed);
		sAdapter = new PoolAdapter(getActivity(), 10, sNums, R.drawable.daletou_btn_red_pressed);
		bAdapter = new PoolAdapter(getActivity(), 10, bNums, R.drawable.daletou_btn_red_pressed);
		qAdapter = new PoolAdapter(getActivity(), 10, qNums, R.drawable.daletou_btn_red_pressed);
		wAdapter = new PoolAdapter(getActivity(), 10, wNums, R.drawable.daletou_btn_red_pressed);
		
		gContainer.setAdapter(gAdapter);
		sContainer.setAdapter(sAdapter);
		bContainer.setAdapter(bAdapter);
		qContainer.setAdapter(qAdapter);
		wContainer.setAdapter(wAdapter);
		if(mDrawerBall!=null){
			mDrawerBall.resetScrollView();
		}
		// Logs an entry event to MobclickAgent with the full lottery name from RuleIdEnmu.
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("click", "进入-"+RuleIdEnmu.PL16.getLotteryfullName());
		MobclickAgent.onEventValue(mActivity, "btn_1050", mMobclickAgent, 1);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Restores the picks only when an order item is chosen and its update flag is set. The
		// flag is cleared first, so the same picks are not restored on a later onStart.
		if (App.order.getChooseItem() != -1 && App.order.isUpdata()) {
			App.order.setUpdata(false);
			updateView();
		}
	}
	
	/**
	 * Replaces the local picks with those held in BallTicket. addAll copies the elements into
	 * these lists, so later taps do not change BallTicket's lists.
	 */
	private void updateView() {
		gNums.clear();
		sNums.clear();
		bNums.clear();
		qNums.clear();
		wNums.clear();
		
		gNums.addAll(BallTicket.gNums);
		sNums.addAll(BallTicket.sNums);
		bNums.addAll(BallTicket.bNums);
		qNums.addAll(BallTicket.qNums);
		wNums.addAll(BallTicket.wNums);
		
		gAdapter.notifyDataSetChanged();
		sAdapter.notifyDataSetChanged();
		bAdapter.notifyDataSetChanged();
		qAdapter.notifyDataSetChanged();
		wAdapter.notifyDataSetChanged();
		changeNotice();
	}

	
	private void getHistoryData(RuleIdEnmu ruleId) {
		if (ruleId != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", ruleId.getRuleIds());
			// Clears the base class's isShowclpDialog flag before the request is sent.
			isShowclpDialog = false;
			//获取上10期
			submitData(1, GloableParams.MATCH_WEBAPI_BALL_URL+ "GetTenBonusNotice", params);
		}
	}
	
	private void getCurrentData(RuleIdEnmu ruleId) {
		if (ruleId != null) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("LotteryId", ruleId.getRuleIds());
			isShowclpDialog = false;
			submitData(2, GloableParams.MATCH_WEBAPI_BALL_URL+ "DLGetPrizePeriodOfNow", params);
		}
	}
	
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Each code comes from the submitData request code or from
		// handler.sendEmptyMessageDelayed. arg1 of 0 marks a successful reply.
		switch (msg.what) {
		// 获取排列5的历史数据
		case 1:
			// A code 1 failure (arg1 not 0) does nothing. A success with a null body shows the
			// network toast.
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					Gson gson = new Gson();
					HistoryDataBean bean = gson.fromJson(msg.obj.toString(), HistoryDataBean.class);
					mIssues.setAdapter(new IssueAdapter(getActivity(), bean.WareBonusNotice, R.layout.item_issue));
				}else {
					MyToast.showToast(mActivity, "请排查网络故障!");
				}
			}
			break;
			// 获取排列5的当前数据
		case 2:
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					Gson gson = new Gson();
					this.bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);
					// The date difference is divided by 60 and clamped at 0. For example, a value
					// of 135 shows 2 in mH and 15 in mD, both passed through decimalFormat.
					issueEndTime = (int) (DateUtil.calDateDifferent(bean.ServerTime, bean.WareEndTime) / 60);
					issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
					mIssue.setText("距" + bean.Issue + "期   截止时间 : " + bean.WareEndTime);
					mH.setText(decimalFormat.format(issueEndTime / 60));
					mD.setText(decimalFormat.format(issueEndTime % 60));
					// Starts the one-minute tick. Every code 3 message schedules the next one.
					handler.sendEmptyMessageDelayed(3, 60 * 1000);
				}
			}else {
				// Reached only when arg1 is not 0. A success with a null body shows nothing.
				MyToast.showToast(mActivity, "请排查网络故障!");
			}
			break;
		// 剩余时间修改  
		case 3:
			// Lowers the minute count by one and keeps it at 0 or above. Only the issue line is
			// redrawn, not mH or mD.
			issueEndTime--;
			issueEndTime = issueEndTime >= 0 ? issueEndTime : 0 ;
			mIssue.setText("距" + bean.Issue + "期   截止时间 : " + bean.WareEndTime);
			handler.sendEmptyMessageDelayed(3, 60 * 1000);
			break;
		case 4:
			// Re-attaches the same adapters so the grids redraw from the current lists, then
			// resets the drawer scroll position.
			gContainer.setAdapter(gAdapter);
			sContainer.setAdapter(sAdapter);
			bContainer.setAdapter(bAdapter);
			qContainer.setAdapter(qAdapter);
			wContainer.setAdapter(wAdapter);
			if(mDrawerBall!=null){
				mDrawerBall.resetScrollView();
			}
			break;
		
		case 6:
			// A failed request, a null body or an empty list each shows the same toast and returns
			// without changing the view.
			if(msg.arg1 !=0){
				MyToast.showToast(getActivity(),"暂时无法获取数据，稍后试试");
				return;
			}
			data = msg.obj == null ? null : new Gson().fromJson(msg.obj.toString(), HistoryDataBean.class);
			if(data == null || data.WareBonusNotice == null || data.WareBonusNotice.size()==0){
				MyToast.showToast(getActivity(),"暂时无法获取数据，稍后试试");
				return;
			}
			// Inserts a heading row at index 0, so the list given to NearTenUtil holds one more
			// row than the reply.
			data.WareBonusNotice.add(0,new WareBonusNotice("期次","开奖号码"));
			NearTenUtil.setLottoryId(16);
			NearTenUtil.showHistory(getActivity(), data,historyButton);
			break;
			
		}
		

	}
	
	
	
	@Override
	protected void setListener() {
		// The random button is handled by this fragment's onClick. Clear and submit get their own
		// listeners.
		mRandomBall.setOnClickListener(this);
		mClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
			}
		});
		
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// 万位
		gContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
			@Override
			public void onActionUp(int position, View v) {
				// 点中
				if (gNums.contains(gAdapter.getItem(position))) {
					((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
					gNums.remove(gAdapter.getItem(position));
				} else {
					// 没中
					((BallItemLinear) v).setBallTextColor(R.color.white_6f);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
					gNums.add(position);
				}
				changeNotice();
			}
		});
		// 千位
		sContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
			@Override
			public void onActionUp(int position, View v) {
				// 点中
				if (sNums.contains(sAdapter.getItem(position))) {
					((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
					
					sNums.remove(sAdapter.getItem(position));
				} else {
					// 没中
					((BallItemLinear) v).setBallTextColor(R.color.white_6f);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
					sNums.add(position);
				}
				changeNotice();
			}
		});
		
		// 百位
		bContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
			@Override
			public void onActionUp(int position, View v) {
				// 点中
				if (bNums.contains(bAdapter.getItem(position))) {
					((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
					
					bNums.remove(bAdapter.getItem(position));
				} else {
					// 没中
					((BallItemLinear) v).setBallTextColor(R.color.white_6f);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
					
					bNums.add(position);
				}
				changeNotice();
			}
		});
		
		// 十位
		qContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
			@Override
			public void onActionUp(int position, View v) {
				// 点中
				if (qNums.contains(qAdapter.getItem(position))) {
					((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
					
					qNums.remove(qAdapter.getItem(position));
				} else {
					// 没中
					((BallItemLinear) v).setBallTextColor(R.color.white_6f);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
					qNums.add(position);
				}
				changeNotice();
			}
		});
		
		// 个位
		wContainer.setOnActionUpListener(new BallGridView.OnActionUpListener() {
			@Override
			public void onActionUp(int position, View v) {
				// 点中
				if (wNums.contains(wAdapter.getItem(position))) {
					((BallItemLinear) v).setBallTextColor(R.color.red_d72d15);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_normal);
					
					wNums.remove(wAdapter.getItem(position));
				} else {
					// 没中
					((BallItemLinear) v).setBallTextColor(R.color.white_6f);
					((BallItemLinear) v).setBallImage(R.drawable.daletou_btn_red_pressed);
					wNums.add(position);
				}
				changeNotice();
			}
		});
	
	}
	
	@Override
	protected synchronized void randomBall() {
		// BallUtil.L5Random receives the five list objects. The adapters are refreshed afterwards,
		// so the grids show whatever the lists hold after the call.
		BallUtil.L5Random(gNums, sNums, bNums, qNums, wNums);
		// 数据改变，更新界面....
		gAdapter.notifyDataSetChanged();
		sAdapter.notifyDataSetChanged();
		bAdapter.notifyDataSetChanged();
		qAdapter.notifyDataSetChanged();
		wAdapter.notifyDataSetChanged();
		changeNotice();
	}
	
	@Override
	public void onClick(View v) {
		// Only the random button is matched. Any other view id is ignored.
		switch (v.getId()) {
		// 机选按钮
		case R.id.ll_ball_random:
			randomBall();
			break;
		default:
			break;
		}

	}
	
	/***
	 * 刷新提示
	 */
	@SuppressWarnings("deprecation")
	@Override
	public String changeNotice() {
		
		String notice = "";
		// 修改提示
		if (gNums.size() == 0 || sNums.size() == 0 || bNums.size() == 0 || qNums.size() == 0 || wNums.size() == 0) {
			mNotice.setText("每位至少选择1个号码！");
		} else {
			int num = BallUtil.calcPL5Num(gNums, sNums, bNums, qNums, wNums);
			// Fills the ZHU, YUAN and DANWEI placeholders of the style string. Each bet costs 2,
			// so a count of 4 shows "共4注," with 8 元, and the method returns "4 注 8 元".
			mNotice.setText(Html.fromHtml(StringUtils.replaceEach( sPlTextStyle, new String[] { "ZHU", "YUAN" , "DANWEI"}, new String[] { "共"+num+"注,",
					String.valueOf(num * 2) ,"元"})));
			notice = num + " 注 " + num * 2 + " 元";
		}
		return notice;
	}
	
	/***
	 * 清空选项
	 */
	@Override
	public void clear() {
		// Empties every position and refreshes every grid. The notice then falls back to the
		// prompt.
		gNums.clear();
		sNums.clear();
		bNums.clear();
		qNums.clear();
		wNums.clear();
		gAdapter.notifyDataSetChanged();
		sAdapter.notifyDataSetChanged();
		bAdapter.notifyDataSetChanged();
		qAdapter.notifyDataSetChanged();
		wAdapter.notifyDataSetChanged();
		changeNotice();
	}
	
	@Override
	protected View customContentRightMenu() {
		return View.inflate(mActivity, R.layout.pop_jczq_right_menu, null);
	}
	@Override
	protected void onRightTypeChanged(String tag) {
		if(!StringUtils.isBlank(tag)){
			// A non-blank tag that is not an integer makes parseInt throw NumberFormatException.
			// Tags other than 0 and 1 do nothing.
			switch (Integer.parseInt(tag)) {
			case 0://排列5走势图
				// Stores the Bundle in the shared date field and passes it to the chosen screen.
				date = new Bundle();
				date.putString("lotteryId", "16");
				ViewsEnum.startActivity(mActivity, date, ViewsEnum.getItemById(116.0));
				break;
			case 1://玩法介绍
				date = new Bundle();
				date.putString("title", RuleIdEnmu.getRuleIdBySalesType(16).getLotteryfullName());
				date.putString("url", GloableParams.MATCH_WEBAPI_P5_HELP_URL);
				start(ThirdActivity.class, CWebFragment.class, date);
				break;
			
			default:
				break;
			}
		}
	}
	
	@Override
	public void resetSalesType(String salesType) {
		
	}
	
	/***
	 * 提交订单 
	 */
	private void submit() {
		// The analytics event is logged before validation, so it is recorded even when the order
		// is rejected.
		mMobclickAgent = new HashMap<String, String>();
		mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(Integer.parseInt("16")).getLotteryfullName()+"确定");
		MobclickAgent.onEventValue(mActivity, "btn_1068", mMobclickAgent, 1);
		// Every position needs at least one pick. Otherwise a short toast is shown and nothing is
		// stored.
		if (gNums.size() == 0 || sNums.size() == 0 || bNums.size() == 0 || qNums.size() == 0 || wNums.size() == 0) {
			Toast.makeText(getActivity(), "每位至少选择1个号码！", Toast.LENGTH_SHORT).show();
		} else {
			// Stores the lottery id, the formatted ball numbers, the count-and-price text from
			// changeNotice and the five lists. The lottery id is set on App.order before the
			// ticket activity starts.
			BallTicket.setPL5Data(16, BallUtil.PL5BallNumber(gNums, sNums, bNums, qNums, wNums), changeNotice(),
					gNums, sNums, bNums, qNums, wNums);
			App.order.setLotteryId(16);
			startTicketActivity();
		}
	}
	
	@Override
	public void initTicket() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared order when this screen is destroyed, so onStart on a later instance
		// finds no picks to restore.
		App.order.clearData();
	}

	@Override
	public void customTicket() {
		
	}

	@Override
	public void newTicket() {
		
	}
	
	
}
