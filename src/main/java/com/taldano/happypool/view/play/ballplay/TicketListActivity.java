/*
 * Shows the bet ticket list for a number-ball lottery order. The user can edit, delete, add random
 * tickets or go back to picking, set a multiple and an add-on price, then move on to payment. The
 * ticket list is shared through App.order and the static BallTicket selection state:
 * screenTicketlistData folds the picker's current selection into the list when the screen is
 * created, and saveData plus chooseType send a ticket back to the picker for editing. Network
 * calls go through submitData, which fetches on a worker thread and posts a Message to tlHandler;
 * onMessageReceived then dispatches on msg.what. Period data starts a per-minute countdown, and
 * bet results sent from the dialogs of showDeficiencyDialog either open BetSuccess or reopen one
 * of those dialogs.
 */
package com.taldano.happypool.view.play.ballplay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.net.BaseEngine;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.utils.ui_utils.ASEditText.AddTextChangedListener;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.CLPDialog;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.GGDialog.OnDialogButtonClickedListenered;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.BetResponseCode;
import com.taldano.happypool.view.play.BetSuccess;
import com.taldano.happypool.view.play.OrderPreview;
import com.taldano.happypool.view.play.ballplay.BallAdapter.OnItemCheckClickListener;
import com.taldano.happypool.view.play.ballplay.BallAdapter.OnItemDeleteClickListener;
import com.taldano.happypool.view.play.ballplay.BallAdapter.OnItemRedMeClickListener;
import com.taldano.happypool.view.play.ballplay.bean.BallTicket;
import com.taldano.happypool.view.play.ballplay.bean.BallTicketBean;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity implements BetResponseCode, which supplies the
 * CODE_NEED_PAY_PWD set tested in onMessageReceived.
 */
@SuppressLint("ResourceAsColor")
public class TicketListActivity extends BaseActivity implements OnClickListener, BetResponseCode {

	private Button mSubmit;
	private CheckBox mAddMoney;
	/**
	 * Tickets shown in the list, and written back to App.order by updateNotice. It is seeded with
	 * one empty BallTicketBean when the order has none, and new tickets are always inserted at
	 * index 0, so that seed entry stays last and counts in the size checks (deleting closes the
	 * screen below 2 entries, gotoPay needs at least 2).
	 */
	private ArrayList<BallTicketBean> mTicketlist;
	private BallAdapter mBallAdapter;
	private ListView mBallTicketsListView;
	/**
	 * mH receives issueEndTime / 60 and mD the remainder, both padded by decimalFormat.
	 */
	private TextView mH, mD, mIssue;
	private LinearLayout mLLTitle;
	private TextView mMachineTicket;
	private TextView mContinueTicket;
	private TextView mNotice;
	private TextView mNoticebt;
	private ASEditText mASEditText;
	/**
	 * Bundle reused for outgoing screens; every use replaces it with a new Bundle before filling
	 * it.
	 */
	private Bundle date;
	/**
	 * HTML templates for the totals notice; updateNotice fills their YUAN and MSG placeholders.
	 */
	private String mBallTickettStyle;
	private String mBallTicketbStyle;
	/**
	 * Current-period data parsed from the period reply; null until that reply arrives, and the
	 * submit button does not proceed while it is null.
	 */
	private CurrentDataBean bean;
	private long totolMoney;
	/**
	 * Attribute map for analytics events, replaced by a fresh map before each event.
	 */
	protected Map<String, String> mMobclickAgent;
	/**
	 * Put into arg2 of every message that submitData posts.
	 */
	private static final int MSG_NO_STOP = 9999;
	private static final int SUBMITDATA = 20;
	/**
	 * Minutes left in the period as the countdown treats it: decremented once per 60-second
	 * UPDATAISSUE message and clamped at 0.
	 */
	private int issueEndTime;
	private CheckBox addMoney;

	/**
	 * Receives both the network results posted from submitData's worker thread and the
	 * self-repeating UPDATAISSUE tick. A waiting progress dialog is closed before dispatch.
	 * Exceptions thrown while handling a message are printed rather than propagated, so one bad
	 * reply does not crash the screen.
	 */
	protected Handler tlHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (isShowclpDialog && mdialog != null && mdialog.isShowing()) {
					mdialog.dismiss();
				}
				onMessageReceived(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * Pads to at least two digits: 5 gives "05", 125 stays "125".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("00");
	public static final int UPDATAISSUE = 3;
	protected static final int MSG_NULL = 1;
	protected static final int MSG_OK = 0;
	protected static final int MSG_ERROR = 1000;
	/**
	 * Host activity that the two-argument start override uses to show a fragment.
	 */
	protected Class<? extends BaseActivity> targetCls = ThirdActivity.class;
	/**
	 * When 1, submitData also reads and updates the BaseEngine cache for the request's what code;
	 * with 0 the cache is not touched.
	 */
	protected int isforce = 0;
	/**
	 * Set only by gotoPay. Until then submitData shows no progress dialog and the handler
	 * dismisses none, so the initial period fetch runs without one.
	 */
	protected boolean isShowclpDialog;
	protected Dialog mdialog;

	/**
	 * Dispatches on msg.what, the code given to submitData. Inner switches read arg1: MSG_OK means
	 * a parsed JSONObject is in obj, while MSG_NULL, MSG_ERROR or any other value falls to the
	 * network-trouble toast.
	 */
	protected void onMessageReceived(Message msg) {
		switch (msg.what) {
		case 0x00000002:
			switch (msg.arg1) {
			case MSG_OK:
				if (msg.obj != null) {
					Gson gson = new Gson();
					// Period reply: the JSON becomes the CurrentDataBean that both the countdown
					// and the submit check read.
					bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);

					// For lottery types 58 and 14 the countdown title is hidden and the issue with
					// its end time is shown as text; every other type starts the minute countdown.
					if (BallTicket.LotteryType == 58 || BallTicket.LotteryType == 14) {
						mLLTitle.setVisibility(View.GONE);
						mIssue.setText("第" + bean.Issue + "期   截止时间 : " + bean.WareEndTime);
					} else {
						mLLTitle.setVisibility(View.VISIBLE);
						// The date difference is divided by 60 and negative results clamp to 0.
						// Example: a difference of 7500 gives issueEndTime 125, so the two boxes
						// show "02" and "05".
						issueEndTime = (int) (DateUtil.calDateDifferent(bean.ServerTime, bean.WareEndTime) / 60);
						issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
						mIssue.setText("距" + bean.Issue + "期截止");
						mH.setText(decimalFormat.format(issueEndTime / 60));
						mD.setText(decimalFormat.format(issueEndTime % 60));
						// Starts the self-repeating tick: each UPDATAISSUE handling schedules the
						// next one 60 seconds later.
						tlHandler.sendEmptyMessageDelayed(UPDATAISSUE, 60 * 1000);
					}
					// The issue and end time go onto the shared order in both branches.
					App.order.setWareIssue(bean.Issue);
					App.order.setWareEndTime(bean.WareEndTime);
				}
				break;
			case MSG_NULL:
			default:
				MyToast.showToast(this, "请排查网络故障!");
				break;
			}
			break;
		// One-minute tick: subtract a minute, clamp at 0 and redisplay. At 0 it keeps rescheduling
		// and showing "00" and "00" until onDestroy removes it.
		case UPDATAISSUE:
			issueEndTime--;
			issueEndTime = issueEndTime < 0 ? 0 : issueEndTime;
			mIssue.setText("距" + bean.Issue + "期截止");
			mH.setText(decimalFormat.format(issueEndTime / 60));
			mD.setText(decimalFormat.format(issueEndTime % 60));
			tlHandler.sendEmptyMessageDelayed(UPDATAISSUE, 60 * 1000);
			break;
		// Bet submission result, triggered by the right button of showDeficiencyDialog. The JSON
		// Code picks the outcome. Codes are tested in order, so a code contained in
		// CODE_NEED_PAY_PWD is handled before the later specific codes are checked.
		case SUBMITDATA:
			switch (msg.arg1) {
			case MSG_OK:
				if (msg.obj != null&&msg.obj != null) {
					JSONObject job = (JSONObject) msg.obj;
					try {
						// Code 0: the bet was accepted.
						if(!job.isNull("Code")&&job.getInt("Code")==0){
								MessageBean mb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
								date = new Bundle();
								// Without a BetVoucher the success screen opens with an empty
								// bundle, and no analytics event or local balance update happens.
								if (mb.BetVoucher != null) {
									// The event id depends on IsO2O and on the sales type from
									// BallUtil.checkType; types other than 15, 16 and 58 send
									// nothing. The order money is the event value.
									if (mb.BetVoucher.IsO2O) {
										switch (BallUtil.checkType(BallTicket.LotteryType)) {
										case 15:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1127", mMobclickAgent, App.order.getMoney());
											break;
										case 16:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1130", mMobclickAgent, App.order.getMoney());
											break;
										case 58:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1131", mMobclickAgent, App.order.getMoney());
											break;
										}
									} else {
										switch (BallUtil.checkType(BallTicket.LotteryType)) {
										case 15:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1107", mMobclickAgent, App.order.getMoney());
											break;
										case 16:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1110", mMobclickAgent, App.order.getMoney());
											break;
										case 58:
											mMobclickAgent = new HashMap<String, String>();
											MobclickAgent.onEventValue(getApplicationContext(), "btn_1111", mMobclickAgent, App.order.getMoney());
											break;
										}
									}
									// Voucher amounts are passed to BetSuccess as strings.
									date.putString("DchemeMoney", String.valueOf(mb.BetVoucher.getDecuctMoney()));
									date.putString("AmountFund", mb.BetVoucher.getAmountFund());
									date.putBoolean("IsO2O", mb.BetVoucher.IsO2O);
									date.putString("RedpacketMoney", String.valueOf(mb.BetVoucher.getSubViceFundAmount()));
									date.putString("FreezeMoney", String.valueOf(mb.BetVoucher.getFreezeMoney()));
									date.putString("HbAmountFund", String.valueOf(mb.BetVoucher.getHbAmountFund()));
									// DecuctMoney is the deducted amount minus the SubViceFund
									// amount. For example, 10.0 deducted with 2.0 from SubViceFund
									// gives "8.0", while DchemeMoney keeps the full 10.0.
									double mDecuctMoney=mb.BetVoucher.getDecuctMoney();
									double mSubViceFundAmount=mb.BetVoucher.getSubViceFundAmount();
									mDecuctMoney=mDecuctMoney-mSubViceFundAmount;
									date.putString("DecuctMoney", String.valueOf(mDecuctMoney));
									date.putString("OrderId", mb.BetVoucher.getOrderId());
									date.putString("GaveBonusFund", mb.BetVoucher.GaveBonusFund);
									// RuleId and lotteryId both receive the same rule-id string;
									// both are omitted when no rule matches the order's lottery
									// id.
									RuleIdEnmu r = RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(App.order.getLotteryId()));
									if (r!=null) {
										date.putString("RuleId", r.getRuleIds());
										date.putString("lotteryId", r.getRuleIds());
									}
									// Writes the voucher's AmountFund onto the local account
									// record, keyed by the saved user name, so the cached balance
									// matches the server after the purchase.
									AccountInfoModifyHelper dbHelper = new AccountInfoModifyHelper(this);
									dbHelper.upDate(SPUtil.getString(App.res.getString(R.string.UName)), "AmountFund", mb.BetVoucher.getAmountFund());
								}
								// Opens the success screen, then clears the shared order and
								// finishes, so coming back does not show the submitted tickets.
								start(BetSuccess.class, date);
								App.order.clearData();
								finish();
						}else if(!job.isNull("Code")&&1100004==job.getInt("Code")){  //未登录
							if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) 
								MyToast.showToast(this,""+job.getString("Message"));
							// Opens login for a result; onActivityResult warns if the user is
							// still logged out afterwards.
							startLoginForResult(LoginFragment.TEMP_LOGIN);
						}else if(!job.isNull("Code")&&CODE_NEED_PAY_PWD.contains(job.getInt("Code"))){
							if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) 
								MyToast.showTestToast(this,""+job.getString("Message"));
							// Each failure code from here on maps to one showDeficiencyDialog tag:
							// 4 here, then 1, 2 and 3. The server message, if any, goes to a test
							// toast first.
							showDeficiencyDialog(4, "密码错误,请重新输入", "");

						}else if(!job.isNull("Code")&& 208001==job.getInt("Code")){ //余额不足
							if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) 
								MyToast.showTestToast(this,""+job.getString("Message"));
							showDeficiencyDialog(1, "温馨提示", "亲,您的账户余额不足!");

						}else if(!job.isNull("Code")&& 201304==job.getInt("Code")){//未设置支付密码
							if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) 
								MyToast.showTestToast(this,""+job.getString("Message"));
							showDeficiencyDialog(2, "温馨提示", App.res.getString(R.string.not_setPayPassword));

						}else if(!job.isNull("Code")&& 201005==job.getInt("Code")){//需要密码支付
							if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) 
								MyToast.showTestToast(this,""+job.getString("Message"));
							showDeficiencyDialog(3, "请输入支付密码", "");

						}else if (!job.isNull("Message") &&!StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showToast(this,""+job.getString("Message"));
						}

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case MSG_NULL:
			default:
				MyToast.showToast(this, "请排查网络故障!");
				break;
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * Requests the current period. The reply comes back as what 0x00000002 and fills bean.
	 * LotteryId is the rule id that RuleIdEnmu maps from BallUtil.checkType of the current lottery
	 * type.
	 */
	private void getCurrentData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LotteryId", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getRuleIds());
		submitData(0x00000002, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow", params);

	}

	/**
	 * View lookups must come first, because setLotteyType writes mSubmit and screenTicketlistData
	 * toggles mAddMoney. The list is built and wrapped in the adapter before listeners and the
	 * bottom bar are set, since initBottom's callbacks notify the adapter and call updateNotice.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_order);
		mIssue = (TextView) findViewById(R.id.ll_lottery_message_title);
		mLLTitle = (LinearLayout) findViewById(R.id.ll_pl_title);
		mH = (TextView) findViewById(R.id.tv_h);
		mD = (TextView) findViewById(R.id.tv_d);
		mBallTicketsListView = (ListView) findViewById(R.id.lv_chekc_order_tickets);
		mContinueTicket = (TextView) findViewById(R.id.tv_check_continue_ticket);
		mMachineTicket = (TextView) findViewById(R.id.tv_check_machine_ticket);
		mASEditText = (ASEditText) findViewById(R.id.asedit);
		mAddMoney = (CheckBox) findViewById(R.id.cb_add_money);
		mNotice = (TextView) findViewById(R.id.notice_tv);
		mNoticebt = (TextView) findViewById(R.id.notice_bt);
		mSubmit = (Button) findViewById(R.id.affirm_next_btn);
		
		mBallTickettStyle = getString(R.string.ball_ticket_t_style);
		mBallTicketbStyle = getString(R.string.ball_ticket_b_style);
		setLotteyType(BallTicket.LotteryType);

		
		// Reuses the order's tickets when present, so the list survives a round trip to the
		// picker.
		this.mTicketlist = App.order.getBallTickets();
		if (mTicketlist == null) {
			this.mTicketlist = new ArrayList<BallTicketBean>();
			mTicketlist.add(new BallTicketBean());
		}
		
		// Folds the picker's current selection into the list before the adapter sees it.
		screenTicketlistData();
		mBallAdapter = new BallAdapter(this, R.layout.item_ticket, this.mTicketlist);
		mBallAdapter.notifyDataSetChanged();

		mBallTicketsListView.setAdapter(mBallAdapter);
		setClickListener();
		initBottom();
		// Runs while isShowclpDialog is still false, so no progress dialog appears for the period
		// fetch.
		getCurrentData();
		totolMoney = App.order.getTotolMoney();
		// Entry analytics: one event with value 1 for sales type 15, 16 or 58; other types send
		// nothing.
		switch (BallUtil.checkType(BallTicket.LotteryType)) {
		case 15:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", RuleIdEnmu.PL15.getLotteryfullName());
			MobclickAgent.onEventValue(getApplicationContext(), "btn_1090", mMobclickAgent, 1);
			break;
		case 16:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", RuleIdEnmu.PL16.getLotteryfullName());
			MobclickAgent.onEventValue(getApplicationContext(), "btn_1091", mMobclickAgent, 1);
			break;
		case 58:
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("click", "come in");
			mMobclickAgent.put("name", RuleIdEnmu.PL58.getLotteryfullName());
			MobclickAgent.onEventValue(getApplicationContext(), "btn_1082", mMobclickAgent, 1);
			break;
		}
	}

	/**
	 * Wires the list item actions and the two text buttons under the list.
	 */
	private void setClickListener() {
		findViewById(R.id.title_ticket_left).setOnClickListener(this);
		mBallAdapter.setOnItemCheckClickListener(new OnItemCheckClickListener() {

			@Override
			public void onClick(BallTicketBean bean) {
				// Records which entry is being edited. screenTicketlistData replaces the entry at
				// that index the next time this screen is created, then resets it to -1.
				App.order.setChooseItem(mTicketlist.indexOf(bean));
				App.order.setUpdata(true);
				// Copies the ticket's numbers back into BallTicket; chooseType then finishes this
				// screen.
				saveData(bean);
				chooseType();
			}
		});
		mBallAdapter.setOnItemDeleteClickListener(new OnItemDeleteClickListener() {

			@Override
			public void onClick(BallTicketBean bean) {
				// With fewer than two entries left, the order is cleared and the screen closes
				// with the back animation; otherwise the list and totals refresh.
				mTicketlist.remove(bean);
				if (mTicketlist.size() < 2) {
					App.order.clearData();
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					mBallAdapter.notifyDataSetChanged();
					updateNotice();
				}
			}
		});
		mBallAdapter.setOnItemRedMeClickListener(new OnItemRedMeClickListener() {

			@Override
			public void onClick() {
				date = new Bundle();
				date.putString("title", "条款");
				date.putString("url", GloableParams.PAY_PROTOCOL);
				start(ThirdActivity.class, CWebFragment.class, date);
			}
		});
		mContinueTicket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the picker's clear flag before returning to it.
				BallBaseFragment.isClear=true;
				chooseType();
			}
		});
		mMachineTicket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adds one random ticket at the top for the current type, then refreshes the
				// totals.
				randomBall(BallTicket.LotteryType);
				updateNotice();
			}
		});
	}

	/**
	 * Fills fresh number lists with BallUtil's random helpers for the given type, sorts each list
	 * ascending and inserts the new ticket at index 0. A type not listed adds nothing, but the
	 * adapter is still notified.
	 */
	protected void randomBall(int lotteryType) {

		switch (lotteryType) {
		case 1:
			List<Integer> gNumsz = new ArrayList<Integer>();
			List<Integer> sNumsz = new ArrayList<Integer>();
			List<Integer> bNumsz = new ArrayList<Integer>();

			// ZXBallNumber takes the lists in b, s, g order, while the bean stores them as g, s,
			// b.
			BallUtil.threeRandom(gNumsz, sNumsz, bNumsz, 10);
			Collections.sort(gNumsz);
			Collections.sort(sNumsz);
			Collections.sort(bNumsz);
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.ZXBallNumber(bNumsz, sNumsz, gNumsz), null, gNumsz, sNumsz, bNumsz));
			break;
		case 16:
			List<Integer> gNums = new ArrayList<Integer>();
			List<Integer> sNums = new ArrayList<Integer>();
			List<Integer> bNums = new ArrayList<Integer>();
			List<Integer> qNums = new ArrayList<Integer>();
			List<Integer> wNums = new ArrayList<Integer>();
			BallUtil.L5Random(gNums, sNums, bNums, qNums, wNums);
			Collections.sort(gNums);
			Collections.sort(sNums);
			Collections.sort(bNums);
			Collections.sort(qNums);
			Collections.sort(wNums);
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.PL5BallNumber(gNums, sNums, bNums, qNums, wNums),
					null, gNums, sNums, bNums, qNums, wNums));
			break;
		case 2:
			List<Integer> mNums = new ArrayList<Integer>();
			BallUtil.Z3Random(mNums);
			Collections.sort(mNums);
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.Z3BallNumber(mNums), null, mNums));
			break;
		case 14:
			List<Integer> redNums1 = new ArrayList<Integer>();
			List<Integer> blueNums1 = new ArrayList<Integer>();
			BallUtil.SSQRandom(redNums1, blueNums1);
			Collections.sort(redNums1);
			Collections.sort(blueNums1);
			// Types 14 and 58 build separate red and blue display strings and pass an empty ticket
			// number.
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.getRedNumber(redNums1), BallUtil
					.getBlueNumber(blueNums1), "", redNums1, blueNums1));
			break;

		case 3:
			List<Integer> mNums6 = new ArrayList<Integer>();
			BallUtil.Z6Random(mNums6);
			Collections.sort(mNums6);
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.Z6BallNumber(mNums6), null, mNums6));
			break;
			
		case 58:
			List<Integer> redNums = new ArrayList<Integer>();
			List<Integer> blueNums = new ArrayList<Integer>();
			BallUtil.DLTRandom(redNums, blueNums);
			Collections.sort(redNums);
			Collections.sort(blueNums);
			mTicketlist.add(0, new BallTicketBean(lotteryType, BallUtil.getRedNumber(redNums), BallUtil
					.getBlueNumber(blueNums), "",redNums,blueNums));
			break;
		}

		mBallAdapter.notifyDataSetChanged();

	}

	/**
	 * Resets the multiple to 1 every time the screen is created and limits the input to 5
	 * characters. The add-on checkbox is synced from the order price: price 2 leaves it unchecked,
	 * any other price checks it.
	 */
	private void initBottom() {
		App.order.setMultiple(1);
		mASEditText.setTextMaxLength(5);
		if (mASEditText.getmEditText() != null) {
			mASEditText.getmEditText().setText(String.valueOf(App.order.getMultiple()));
			mASEditText.getmEditText().setHint("1");
		}
		if (mASEditText.getAdd_btn() != null) {
			mASEditText.getAdd_btn().setText("倍");
			mASEditText.getAdd_btn().setTextSize(16);
		}
		if (mASEditText.getSubtract_btn() != null) {
			mASEditText.getSubtract_btn().setText("投");
			mASEditText.getSubtract_btn().setTextSize(16);
		}
		mASEditText.openEditTextListener(true);
		mSubmit.setOnClickListener(this);
		if(App.order.getPrice()==2){
			mAddMoney.setChecked(false);
		}else{
			mAddMoney.setChecked(true);
		}
		
		// Checked sets price 3 and unchecked price 2; the list and notice are redrawn because the
		// order totals read the price.
		mAddMoney.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					App.order.setPrice(3);
				} else {
					App.order.setPrice(2);
				}
				mBallAdapter.notifyDataSetChanged();
				updateNotice();
			}
		});
		// Multiple input: blank disables the decrease button and leaves the multiple unchanged;
		// "0" disables it as well and puts "1" back in the field; any other text becomes the order
		// multiple and refreshes the notice.
		mASEditText.setAddtextChengeListener(new AddTextChangedListener() {
			
			@Override
			public void textChanged(CharSequence s, int start, int before, int count) {
				Drawable mDrawable;
				if (StringUtils.isBlank(s)) {
					mDrawable=App.res.getDrawable(R.drawable.betsure_btn_betless_no);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
					mASEditText.getSubtract_btn().setCompoundDrawables(null, null, mDrawable, null);
					mASEditText.getSubtract_btn().setEnabled(false);
				} else if(!StringUtils.isBlank(s)&&Arrays.asList("0").contains(String.valueOf(s))){
					mDrawable=App.res.getDrawable(R.drawable.betsure_btn_betless_no);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
					mASEditText.getSubtract_btn().setCompoundDrawables(null, null, mDrawable, null);
					mASEditText.getSubtract_btn().setEnabled(false);
					mASEditText.setText((CharSequence) "1");
				} else {
					mDrawable=App.res.getDrawable(R.drawable.left_minus_selector);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
					mASEditText.getSubtract_btn().setEnabled(true);
					App.order.setMultiple(Integer.parseInt(String.valueOf(s)));
					// Keeps the cursor at the end of the text after each edit.
					mASEditText.getmEditText().setSelection(s.length());
					mASEditText.getSubtract_btn().invalidate();
					updateNotice();
				}
			}
		});
		// The first notice uses the multiple of 1 set above.
		updateNotice();

	}

	/**
	 * 将选中的注单号码写回选号数据，以便重新编辑
	 * 
	 * @param bean
	 */
	public void saveData(BallTicketBean bean) {
		
		// Pushes an existing ticket back into BallTicket's static selection so the picker can edit
		// it. Types 1, 2 and 3 also set BallTicket.Page to 0, 1 and 2. Type 3 reuses setZ3Data,
		// and types 14 and 58 both use setDLTData.
		switch (bean.getLotteryType()) {
		case 1:
			BallTicket.Page = 0;
			BallTicket.setZXData(bean.getLotteryType(), null, null, bean.getgNums(), bean.getsNums(), bean.getbNums());
			break;
		case 16:
			BallTicket.setPL5Data(bean.getLotteryType(), null, null, bean.getgNums(), bean.getsNums(), bean.getbNums(), bean.getqNums(), bean.getwNums());

			break;
		case 2:
			BallTicket.Page = 1;
			BallTicket.setZ3Data(bean.getLotteryType(), null, null, bean.getmNums());
			break;
		case 14:
			BallTicket.setDLTData(bean.getLotteryType(), null, null, null, bean.getRedNums(), bean.getBlueNums());
			break;
		case 3:
			BallTicket.Page = 2;
			BallTicket.setZ3Data(bean.getLotteryType(), null, null, bean.getmNums());
			break;
		case 58:
			BallTicket.setDLTData(bean.getLotteryType(), null, null, null, bean.getRedNums(), bean.getBlueNums());
			break;
		}

	}

	/**
	 * 将当前选号加入注单列表，或替换正在编辑的注单
	 */
	public void screenTicketlistData() {

		// For the current type, copies BallTicket's static number lists into new lists, so later
		// changes to the picker's lists do not alter the stored ticket. It then either replaces
		// the entry at App.order's chosen index or inserts at 0.
		switch (BallTicket.LotteryType) {
		case 1:
			BallTicket.Page = 0;
			List<Integer> gNum = new ArrayList<Integer>();
			List<Integer> sNum = new ArrayList<Integer>();
			List<Integer> bNum = new ArrayList<Integer>();
			gNum.addAll(BallTicket.gNums);
			sNum.addAll(BallTicket.sNums);
			bNum.addAll(BallTicket.bNums);
			if (App.order.getChooseItem() != -1) {
				// Replacing means removing and then adding at the same index. For example, editing
				// index 1 of [A, B, empty] gives [A, B', empty].
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(1, BallTicket.ballNumber, BallTicket.ticketNumber, gNum, sNum, bNum));
			} else {
				mTicketlist.add(0, new BallTicketBean(1, BallTicket.ballNumber, BallTicket.ticketNumber, gNum, sNum, bNum));
			}

			break;
		case 16:
			List<Integer> gNums = new ArrayList<Integer>();
			List<Integer> sNums = new ArrayList<Integer>();
			List<Integer> bNums = new ArrayList<Integer>();
			List<Integer> qNums = new ArrayList<Integer>();
			List<Integer> wNums = new ArrayList<Integer>();

			gNums.addAll(BallTicket.gNums);
			sNums.addAll(BallTicket.sNums);
			bNums.addAll(BallTicket.bNums);
			qNums.addAll(BallTicket.qNums);
			wNums.addAll(BallTicket.wNums);
			if (App.order.getChooseItem() != -1) {
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(16, BallTicket.ballNumber, BallTicket.ticketNumber, gNums, sNums, bNums, qNums, wNums));
			} else {
				mTicketlist.add(0, new BallTicketBean(16, BallTicket.ballNumber, BallTicket.ticketNumber, gNums, sNums, bNums, qNums, wNums));
			}

			break;
		case 2:
			BallTicket.Page = 1;
			List<Integer> mNums = new ArrayList<Integer>();
			mNums.addAll(BallTicket.mNums);
			if (App.order.getChooseItem() != -1) {
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(2, BallTicket.ballNumber, BallTicket.ticketNumber, mNums));
			} else {
				mTicketlist.add(0, new BallTicketBean(2, BallTicket.ballNumber, BallTicket.ticketNumber, mNums));
			}

			break;
		case 14:
			// Type 14 hides the add-on checkbox and type 58 shows it; this depends on onCreate
			// having already found the view.
			mAddMoney.setVisibility(View.INVISIBLE);
			List<Integer> redNums1 = new ArrayList<Integer>();
			List<Integer> blueNums1 = new ArrayList<Integer>();
			redNums1.addAll(BallTicket.redNums);
			blueNums1.addAll(BallTicket.blueNums);
			if (App.order.getChooseItem() != -1) {
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(14, BallTicket.redNumber, BallTicket.blueNumber, BallTicket.ticketNumber,
						redNums1, blueNums1));
			} else {
				mTicketlist.add(0, new BallTicketBean(14, BallTicket.redNumber, BallTicket.blueNumber, BallTicket.ticketNumber, redNums1, blueNums1));
			}

			break;
		case 58:
			mAddMoney.setVisibility(View.VISIBLE);

			List<Integer> redNums = new ArrayList<Integer>();
			List<Integer> blueNums = new ArrayList<Integer>();
			redNums.addAll(BallTicket.redNums);
			blueNums.addAll(BallTicket.blueNums);
			if (App.order.getChooseItem() != -1) {
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(58, BallTicket.redNumber, BallTicket.blueNumber, BallTicket.ticketNumber, redNums,
						blueNums));
			} else {
				mTicketlist.add(0, new BallTicketBean(58, BallTicket.redNumber, BallTicket.blueNumber, BallTicket.ticketNumber, redNums, blueNums));
			}

			break;
		case 3:
			BallTicket.Page = 2;
			List<Integer> mNum = new ArrayList<Integer>();

			mNum.addAll(BallTicket.mNums);
			if (App.order.getChooseItem() != -1) {
				mTicketlist.remove(App.order.getChooseItem());
				mTicketlist.add(App.order.getChooseItem(), new BallTicketBean(3, BallTicket.ballNumber, BallTicket.ticketNumber, mNum));
			} else {
				mTicketlist.add(0, new BallTicketBean(3, BallTicket.ballNumber, BallTicket.ticketNumber, mNum));
			}

			break;
		}
		// Clears the edit index, so a later creation inserts instead of replacing.
		App.order.setChooseItem(-1);
	}

	/**
	 * Picks the submit button label from whether RuleIdEnmu.checkoutLottery accepts the sales type
	 * for the current account.
	 */
	private void setLotteyType(int mLotteyId) {
		AccountInfoModifyHelper dbHelper = new AccountInfoModifyHelper(this);
		AccountInfo ai = dbHelper.queryCurrentAccount();
		if ( RuleIdEnmu.checkoutLottery(BallUtil.checkType(mLotteyId),ai)) {
			mSubmit.setText(getString(R.string.affirm_buynext_btn_text));
			
		} else {
			mSubmit.setText(getString(R.string.affirm_next_btn_text));
		}

	}

	/**
	 * Saves the list to App.order first, because the totals read below come from the order. "YUAN"
	 * in the top template becomes the total money and "MSG" in the bottom template the ticket
	 * count and multiple; for example, 3 tickets at multiple 2 give "3注2倍".
	 */
	private void updateNotice() {
		App.order.setBallTickets(mTicketlist);
		mNotice.setText(Html.fromHtml(StringUtils.replaceEach(mBallTickettStyle, new String[] { "YUAN" }, new String[] {
				String.valueOf(App.order.getTotolMoney()) })));
		mNoticebt.setText(Html.fromHtml(StringUtils.replaceEach(mBallTicketbStyle, new String[] { "MSG" },
				new String[] { App.order.getTotalTicket() + "注" + App.order.getMultiple() + "倍" })));
	}

	/**
	 * Returns to the picker by finishing this screen with the forward slide animation.
	 */
	private void chooseType() {
	
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	 /**
	  * System back goes through the same clear-confirmation as the title back button.
	  */
	 @Override
	 public void onBackPressed() {
		 showClearDialog();
	 }

	@Override
	protected void onDestroy() {
		// The countdown posts itself every minute, so it ends with the screen.
		tlHandler.removeMessages(UPDATAISSUE);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ticket_left:
			showClearDialog();
			break;
		case R.id.affirm_next_btn:
			// Submitting needs loaded period data with an end time, and that end time must still
			// be ahead of the device clock. A positive difference means time remains, the same
			// sign the countdown uses.
			if (bean!=null&&!TextUtils.isEmpty(bean.WareEndTime)) {
				if (bean != null && DateUtil.calDateDifferent(DateUtil.getSysDate(), bean.WareEndTime) > 0) {
					gotoPay();
				}else{
					MyToast.showToast(this, "本期投注已截止！");
				}
			}else{
				MyToast.showToast(this, "正在获取期次信息！");
			}
			// This analytics event is sent whether or not the checks above let the order proceed.
			// IsO2O 0 sends the purchase events; any other value sends the reservation events.
			if(App.order.getIsO2O()==0){
				switch (BallUtil.checkType(BallTicket.LotteryType)) {
				case 15:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"购买");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1107", mMobclickAgent, 0);
					break;
				case 16:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"购买");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1110", mMobclickAgent, 0);
					break;
				case 58:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"购买");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1111", mMobclickAgent, 0);
		 			break;
				}
			}else{
				switch (BallUtil.checkType(BallTicket.LotteryType)) {
				case 15:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"预约");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1127", mMobclickAgent, 0);
					break;
				case 16:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"预约");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1130", mMobclickAgent, 0);
					break;
				case 58:
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"预约");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1131", mMobclickAgent, 0);
		 			break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With more than one entry, asks before leaving and clears the order only on confirm; cancel
	 * keeps everything. With one entry or none, goes back at once without clearing.
	 */
	public void showClearDialog() {
		if (mTicketlist.size() > 1) {
			GGDialog clearaDialog = new GGDialog();
			clearaDialog.showTwoSelcetDialogBack(this, "温馨提示", "退出将清空当前已选号码", new OnDialogButtonClickedListenered() {

				@Override
				public void onConfirmClicked() {
					App.order.clearData();
					// Calls the base back handling directly, because this class's onBackPressed
					// would open the dialog again.
					TicketListActivity.super.onBackPressed();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}

				@Override
				public void onCancelClicked() {

				}
			});
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * Switches on the progress dialog for later requests. It then needs at least two list entries
	 * and a logged-in account with a user name; in that case it stores the name on the order and
	 * opens OrderPreview, otherwise it starts login.
	 */
	private void gotoPay() {
		isShowclpDialog = true;
		if (App.order.getBallTickets() == null || App.order.getBallTickets().size() < 2) {
			MyToast.showToast(this, App.res.getString(R.string.not_have_ball_ticket));
			return;
		}
		AccountInfoModifyHelper dbHelper = new AccountInfoModifyHelper(this);
		AccountInfo ai = dbHelper.queryCurrentAccount();
		if (ai != null && ai.isLogin && !StringUtils.isBlank(ai.UserName)) {
			if (!StringUtils.isBlank(ai.UserName)) {
				App.order.setUsername(ai.UserName);
			}
			start(OrderPreview.class);
		} else {
			startLoginForResult(LoginFragment.TEMP_LOGIN);
		}
	}

	/**
	 * Fills "RMB" in the prompt template, using "0" for blank input.
	 */
	private String getNoticeStr(String RMBStr) {
		if (StringUtils.isBlank(RMBStr)) {
			RMBStr = "0";
		}
		return StringUtils.replaceEach(App.res.getString(R.string.twice_prompt_text), new String[] { "RMB" }, new String[] { RMBStr });
	}

	public void show(View view) {
		setVisibility(view, View.VISIBLE);
	}

	public void hide(View view) {
		setVisibility(view, View.GONE);
	}

	/**
	 * Writes the visibility only when it differs from the current one.
	 */
	public void setVisibility(View view, int visibility) {
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	/**
	 * The one balance or password dialog; a new one replaces any that is showing.
	 */
	private CDialogs backDialog;

	/**
	 * @param tag
	 *            对话框类型
	 * @param title
	 *            标题
	 * @param contentStr
	 *            内容
	 */
	private void showDeficiencyDialog(final int tag, String title, String contentStr) {
		// Tags: 1 balance top-up, 2 set pay password, 3 and 4 password entry (4 with a red title),
		// 5 HTML content; any other tag shows the plain content. The right button acts on the same
		// tag.
		if (backDialog != null && backDialog.isShowing()) {
			backDialog.dismiss();
		}
		backDialog = new CDialogs(this);
		backDialog.getTitle_tv().setText(title);
		backDialog.getContent_tv().setText(contentStr);
		backDialog.getContent_tv().setGravity(Gravity.CENTER);
		backDialog.getBtn_left().setText("取消");
		backDialog.getBtn_right().setText("确认");
		
		switch (tag) {
		case 3:
			backDialog.getEditText().setHint("请输入支付密码");
			backDialog.getEditText().setHintTextColor(R.color.gray_a7a7a7);
			show(backDialog.getTemp_button());
			show(backDialog.getEditText());
			hide(backDialog.getContent_tv());
			break;
		case 4:
			backDialog.getTitle_tv().setTextColor(App.res.getColor(R.color.title_red));
			show(backDialog.getTemp_button());
			show(backDialog.getEditText());
			hide(backDialog.getContent_tv());
			break;
		case 5:
			backDialog.getContent_tv().setText(Html.fromHtml(contentStr));
			break;
		default:
			show(backDialog.getContent_tv());
			break;
		}
		// The extra button opens the forgot-password screen with HAVE_BET_ORDER set.
		backDialog.getTemp_button().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				date = new Bundle();
				date.putInt("HAVE_BET_ORDER", 2222);
				start(ForgetPwdFragment.class, date);
			}
		});
		backDialog.getBtn_left().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				backDialog.dismiss();
			}
		});
		// Right button: sends the confirm analytics event first, then acts on the tag.
		backDialog.getBtn_right().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(App.order.getIsO2O()==0){
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"确认购买");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1133", mMobclickAgent, 1);
				}else{
					mMobclickAgent = new HashMap<String, String>();
					mMobclickAgent.put("Lottery", RuleIdEnmu.getRuleIdBySalesType(BallUtil.checkType(BallTicket.LotteryType)).getLotteryfullName() +"确认预约");
					MobclickAgent.onEventValue(getApplicationContext(), "btn_1132", mMobclickAgent, 1);
				}
				String pwdStr;
				switch (tag) {
				case 1: // 余额不足，（充值）
					try {
						AccountInfoModifyHelper dbHelper = new AccountInfoModifyHelper(TicketListActivity.this);
						AccountInfo ai = dbHelper.queryCurrentAccount();
						// Verified accounts go straight to the recharge web page with
						// balance=notenough appended; other accounts are sent to identity
						// verification first.
						if (ai != null && ai.IsAuthentication) {// 已实名认证则直接跳转到充值界面
							date = new Bundle();
							date.putString("title", App.res.getString(R.string.recharge_title));
							date.putString("url", AppUtils.getRechargeUrl(TicketListActivity.this)+"&balance=notenough");
							date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));
							start(CWebFragment.class, date);
						} else {// 首先跳转到实名认证界面
							Bundle mBundle = new Bundle();
							mBundle.putInt("isbackToGdActivity", 1);
							start(IdentityAuthFragment.class,mBundle);
						}
						// The dialog is dismissed only after navigation succeeds; if an exception
						// is thrown, the dialog stays open and the message is printed.
						backDialog.dismiss();
					} catch (Exception e) {
						System.out.println("[erro]: " + e.getMessage());
						break;
					}
					break;
				case 2: // 未设置支付密码，（设置支付密码）
					try {
						date = new Bundle();
						date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));
						start(SetPayPasswordFragment.class, date);
						backDialog.dismiss();
					} catch (Exception e) {
						System.out.println("[erro]: " + e.getMessage());
						break;
					}
					break;
				case 3: // 密码验证
					// A blank password shakes the field and keeps the dialog open. Otherwise the
					// password is encrypted with DES.encryptWithSalt and the bet is sent to
					// FIGURE_URL; the reply returns as SUBMITDATA. If encryption or building the
					// parameters throws, the dialog stays open with an error toast.
					pwdStr = backDialog.getEditText().getText().toString().trim();
					if (StringUtils.isBlank(pwdStr)) {
						MyToast.showToast(TicketListActivity.this, "请输入密码!");
						Animation waggleAnm = AnimationUtils.loadAnimation(TicketListActivity.this, R.anim.waggle_left_and_right);
						backDialog.getEditText().startAnimation(waggleAnm);
					} else {
						try {
							pwdStr = DES.encryptWithSalt(pwdStr);
							submitData(SUBMITDATA, GloableParams.FIGURE_URL, App.order.getBallBetParams(pwdStr));// 提交订单
							backDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.showToast(TicketListActivity.this, "密码加密异常!");
						}
					}
					break;
				case 4: // 密码验证
					pwdStr = backDialog.getEditText().getText().toString().trim();
					if (StringUtils.isBlank(pwdStr)) {
						MyToast.showToast(TicketListActivity.this, "请输入密码!");
						Animation waggleAnm = AnimationUtils.loadAnimation(TicketListActivity.this, R.anim.waggle_left_and_right);
						backDialog.getEditText().startAnimation(waggleAnm);
					} else {
						try {
							pwdStr = DES.encryptWithSalt(pwdStr);
							submitData(SUBMITDATA, GloableParams.FIGURE_URL, App.order.getBallBetParams(pwdStr));// 提交订单
							backDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.showToast(TicketListActivity.this, "密码加密异常!");
						}
					}
					break;

				case 5: // 无密码提交
					// Resubmits the bet with an empty password string.
					submitData(SUBMITDATA, GloableParams.FIGURE_URL, App.order.getBallBetParams(""));// 提交订单
					backDialog.dismiss();
					break;
				}

			}
		});
		// Shows the dialog only if it is not already visible.
		if (backDialog != null && !backDialog.isShowing())
			backDialog.show();
	}

	/**
	 * Opens the given fragment inside targetCls. Both must be non-null or a RuntimeException is
	 * thrown; the slide animation is applied here and again in the three-argument overload.
	 */
	@Override
	public void start(Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		if (targetCls == null || fragmentCls == null) {
			throw new RuntimeException("target Activity or target Fragment is null");
		}
		start(targetCls, fragmentCls, datas);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * The fragment is passed as its class name in the "fragmentName" extra for the host activity
	 * to read; the optional bundle is merged into the intent's extras.
	 */
	@Override
	public void start(Class<? extends BaseActivity> targetCls, Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		Intent intent = new Intent(this, targetCls);
		intent.putExtra("fragmentName", fragmentCls.getName());
		if (datas != null) {
			intent.putExtras(datas);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	/**
	 * Whatever the request or result code, a toast warns if the stored account is still logged
	 * out; a missing account record shows nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AccountInfoModifyHelper dbHelper = new AccountInfoModifyHelper(this);
		AccountInfo ai = dbHelper.queryCurrentAccount();
		if (ai != null && !ai.isLogin) {// 登录验证
			MyToast.showToast(this, "亲,未登录不能付款哦!");
		}
	}
	
	/**
	 * Runs one request off the main thread and reports back through tlHandler with what set to
	 * myWhat. arg1 is MSG_OK when a non-blank reply parsed as JSON, MSG_NULL for a blank reply,
	 * and MSG_ERROR for any exception, including invalid JSON.
	 */
	public void submitData(final int myWhat, final String url, final Map<String, Object> params) {
		// Any progress dialog already showing is replaced by a fresh one, so only one is visible.
		if (isShowclpDialog) {
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
				mdialog = null;
			}
			if (mdialog == null) {
				mdialog = CLPDialog.createDialog(this);
			}
			mdialog.show();
		}
		new Thread() {
			private JSONObject job;

			public void run() {
				super.run();
				MessageJson moutJson = null;
				// Lowers the worker thread to background priority for the network call.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				Message msg = Message.obtain();
				msg.what = myWhat;
				msg.arg2 = MSG_NO_STOP;

				try {
					String returnStr = BaseEngine.getNet(url, params);
					// The cache is read only when isforce is 1; otherwise moutJson stays null and
					// setCache is skipped.
					if (isforce == 1) {
						moutJson = BaseEngine.getCache(myWhat, moutJson, isforce);
					}
					if (moutJson != null && !StringUtils.isBlank(returnStr)) {
						MessageJson minJson = new MessageJson(returnStr);
						BaseEngine.setCache(myWhat, moutJson, minJson);
					}
					if (!StringUtils.isBlank(returnStr)) {
						job = new JSONObject(returnStr);
						msg.obj = job;
					}
					if (msg.obj != null)
						msg.arg1 = MSG_OK;
					else
						msg.arg1 = MSG_NULL;
				} catch (Exception e) {
					msg.arg1 = MSG_ERROR;
					e.printStackTrace();
				}
				// Posted in every outcome, so the handler can close the progress dialog and report
				// failures.
				tlHandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * The argument becomes the request code for startActivityForResult, while the bundle always
	 * carries LoginFragment.TEMP_LOGIN under the temp_login_key string.
	 */
	public void startLoginForResult(int resultCode) {
		Intent intent = new Intent(this, ThirdActivity.class);
		intent.putExtra("fragmentName", LoginFragment.class.getName());
		Bundle bundle = new Bundle();
		bundle.putInt(App.res.getString(R.string.temp_login_key), LoginFragment.TEMP_LOGIN);
		intent.putExtras(bundle);
		this.startActivityForResult(intent, resultCode);
	}
	
}
