/*
 * Shows the confirmation screen for the lottery tickets held in the shared App.order, with a live
 * countdown to the close of the current issue and buttons to add a random ticket, change the
 * multiple, go back for more picks or go on to payment. getCurrentData posts an issue query whose
 * reply comes back through onMessageReceived as CURRENTDATA. That reply sets the fields issue and
 * issueEndTime and starts bHandler message 5, which ticks once a second and queries again when the
 * count reaches zero. A bet submission reply comes back as message 666 and its Code picks the next
 * step: the success screen, a login request, or a dialog built by showDeficiencyDialog, whose
 * confirm button may resubmit with an encrypted password. App.order, issue, issueEndTime and the
 * reused backDialog are the state these steps share.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketEngine;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.bean.enumbean.Umevent;
import com.taldano.happypool.bean.ticket.TicketBean_165;
import com.taldano.happypool.bean.ticket.TicketBean_74;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.DateUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.ASEditText;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CommonBetListAdapter;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.CJCItem;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallUtil;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Silences lint for the anonymous Handler subclass bHandler and for the color resource id passed
 * to setHintTextColor in showDeficiencyDialog.
 */
@SuppressLint({ "HandlerLeak","ResourceAsColor" })
public class BallBetorder extends BBaseFregment implements View.OnClickListener,
		BetResponseCode, CompoundButton.OnCheckedChangeListener {

	public static final String BUNDLE = "BUNDLE";
	// Bundle key for the play rule id. initFragment reads it, and it is put back into the result
	// Intent when the user confirms leaving through back() or taps continue.
	public static final String CURRENTID = "CURRENTID";
	// Bundle key for the lottery id. Its value is the LotteryId sent by getCurrentData and chooses
	// the branch in randomBall.
	public static final String LOTTERYID = "LOTTERYID";
	public static final String POSITION = "POSITION";
	public static final String TICKET_BUNDLE = "TICKET_BUNDLE";
	// Page name passed to MobclickAgent.onPageStart and onPageEnd in onResume and onPause.
	private static final String mPageName   = "高频数字彩投注确认界面";
	private static final String TAG         = BallBetorder.class.getSimpleName();
	private ASEditText asEditText;
	private TextView notice_tv;
	private TextView mIssue;
	private TextView mH;
	private TextView mD;
	private TextView textView;
	private MGridView redpacket_mgv;
	private CheckBox addMoney;
	private ListView mTickets;
	private TextView mContinueTicket;
	private TextView mMachineTicket;
	private CheckBox mAddMoney;
	private Button affirm_nextBtn;
	private String currentRuleId;
	private String mLotteryId;
	private TextView mNoticebt;
	private String classNameStr   = "";
	private String mcnStr         = "";
	private String redpacketText  = "";
	private BBaseFregment fragment;
	private Class<? extends BaseFragment> lotteryClazz;
	private long totolMoney;
	// Last two digits of the issue now being counted down. It stays empty until the first reply
	// with a usable issue, and whether it is empty decides if the "closed" text and the
	// issue-change dialog appear.
	private String issue = "";
	private LinearLayout mLLTitle;
	private CDialogs backDialog;
	// Seconds left before the current issue closes, never below 0. It starts at 0, so gotoPay
	// refuses payment until the first reply with time left has arrived.
	private int issueEndTime;
	public static final int HISTORYDATA = 1;
	private boolean isResume;
	// Last parsed issue reply. Its Issue is also copied into App.order.
	private CurrentDataBean bean;	
	
	// Receives replies to submitData keyed by request code: CURRENTDATA for the issue query and
	// 666 for the bet submission. The loading dialog is closed first, whatever the result.
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		//关闭加载框
		if (mdialog != null && mdialog.isShowing()) mdialog.dismiss();
		switch (msg.what) {

		case CURRENTDATA:
			// An arg1 of 0 is handled as a usable reply. Any other value queries again at once
			// and, if an issue was already shown, switches the header to the closed text.
			switch (msg.arg1) {
			case 0:
				if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
					Gson gson=new Gson();
					bean = gson.fromJson(msg.obj.toString(), CurrentDataBean.class);
					// A missing Issue counts as "closed, waiting for the next issue" when an issue
					// was already shown; the countdown tick asks again a second later.
					if (bean.Issue == null) {
						if (!TextUtils.isEmpty(issue)) {
							mIssue.setText("当前期次已截止，请等待下一期");
							mH.setVisibility(View.INVISIBLE);
							mD.setVisibility(View.INVISIBLE);
							textView.setVisibility(View.INVISIBLE);
						}
						bHandler.sendEmptyMessageDelayed(5, 1000);
					} else {
						// Keeps the last two characters for display; shorter values are
						// zero-padded, so "1234567" becomes "67" and "5" becomes "05". A value of
						// two characters or fewer must be numeric, because Integer.valueOf is
						// applied to it.
						String myIssue = bean.Issue;
						if (myIssue.length() > 2) {
							myIssue = myIssue.substring(myIssue.length() - 2,myIssue.length());
						}else {
							myIssue = new DecimalFormat("00").format(Integer.valueOf(bean.Issue));
						}
						// If the reply still names the issue on screen (for example the local
						// count reached zero before the server moved on), the code queries again
						// without restarting the countdown.
						if (!myIssue.equals(issue)) {
							// The difference is computed from the two server times, so the device
							// clock plays no part, and the result is treated as seconds. For
							// example, 125 becomes 0 after clamping only if negative, then shows
							// as mH "02" and mD "05".
							issueEndTime = (int) DateUtil.calDateDifferent(bean.ServerTime,bean.WareEndTime) ;
							issueEndTime=issueEndTime<0?0:issueEndTime;
							// Only time left starts a countdown. A new issue that is already
							// closed makes the code query again.
							if (issueEndTime > 0) {
								// The issue-change dialog appears only when an earlier issue was
								// on screen. It does not appear on the first load.
								if (!TextUtils.isEmpty(issue)) {
									updateDialog(issue + "期已截止", "当前是"+ myIssue + "期,投注时注意期次");
								}
								mIssue.setText("距" + myIssue + "期截止");
								if (mH.getVisibility() != View.VISIBLE) {
									mH.setVisibility(View.VISIBLE);
								}
								if (mD.getVisibility() != View.VISIBLE) {
									mD.setVisibility(View.VISIBLE);
								}
								if (textView.getVisibility() != View.VISIBLE) {
									textView.setVisibility(View.VISIBLE);
								}
								mH.setText(decimalFormat.format(issueEndTime / 60));
								mD.setText(decimalFormat.format(issueEndTime % 60));
								issue = myIssue;
								// Starts the one-second tick chain that bHandler case 5 keeps
								// going.
								bHandler.sendEmptyMessageDelayed(5, 1000);
							} else {
								getCurrentData();
							}
						} else {
							getCurrentData();
						}
					}
					// Runs for every non-empty reply, so a null Issue is also written to
					// App.order.
					App.order.setWareIssue(bean.Issue);
				}
				break;
			default:
				getCurrentData();
				if (!TextUtils.isEmpty(issue)) {
					mIssue.setText("当前期次已截止，请等待下一期");
					if (mH.getVisibility() != View.INVISIBLE) {
						mH.setVisibility(View.INVISIBLE);
					}
					if (mD.getVisibility() != View.INVISIBLE) {
						mD.setVisibility(View.INVISIBLE);
					}
					if (textView.getVisibility() != View.INVISIBLE) {
						textView.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
			break;
		// Reply to a bet submission. msg.obj is cast to JSONObject, and a failed cast or a JSON
		// read error is caught and only printed.
		case 666:
			try {
				if (msg.obj != null) {
					JSONObject job = (JSONObject) msg.obj;
					if (!job.isNull("Code") && job.getInt("Code") == 0) {
						Gson gson = new Gson();
						MessageBean mb = gson.fromJson(msg.obj.toString(),MessageBean.class);
						// date is an inherited Bundle field that is reused for each navigation
						// call.
						date = new Bundle();
						if (mb.BetVoucher != null) {
							date.putString("DchemeMoney",String.valueOf(mb.BetVoucher.getDecuctMoney()));
							date.putBoolean("IsO2O",mb.BetVoucher.IsO2O);
							date.putString("AmountFund",mb.BetVoucher.getAmountFund());
							date.putString("RedpacketMoney",String.valueOf(mb.BetVoucher.getSubViceFundAmount()));
							// DecuctMoney is stored net of the sub-fund amount, while DchemeMoney
							// keeps the gross value. For example, a deduction of 10.0 with a
							// sub-fund of 2.0 gives "8.0".
							double mDecuctMoney = mb.BetVoucher.getDecuctMoney();
							double mSubViceFundAmount = mb.BetVoucher.getSubViceFundAmount();
							mDecuctMoney = mDecuctMoney - mSubViceFundAmount;
							date.putString("DecuctMoney",String.valueOf(mDecuctMoney));
							date.putString("OrderId",mb.BetVoucher.getOrderId());
							date.putString("GaveBonusFund",mb.BetVoucher.GaveBonusFund);
							// RuleId is added only when the lottery id maps to a RuleIdEnmu entry.
							RuleIdEnmu ruleidEnmu = RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId());
							if (ruleidEnmu != null) {
								date.putString("RuleId", ruleidEnmu.getRuleIds());
							}
							date.putString("lotteryId",String.valueOf(App.order.getLotteryId()));
							AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
							// Writes the new AmountFund into the locally stored account row of the
							// user name kept in SPUtil.
							helper.upDate(SPUtil.getString(App.res.getString(R.string.UName)),"AmountFund", mb.BetVoucher.getAmountFund());
						}
						// The success screen receives date first. The shared order is reset only
						// after its values have been copied into date, and then the source
						// fragment starts a new ticket and this screen finishes.
						start(BetSuccess.class,date);
						App.resetOrderBean();
						if (fragment != null) {
							fragment.newTicket();
						}
						BallBaseFragment.isClear = true;
						finish();
					} else if (!job.isNull("Code")&& 1100004 == job.getInt("Code")) { // 登录失效重新登录
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showToast(mActivity,job.getString("Message"));
						}
						// The login result comes back through onActivityResult with TEMP_LOGIN,
						// which refreshes the totals and the button text.
						startLoginForResult(LoginFragment.TEMP_LOGIN);
					} else if (!job.isNull("Code")&& CODE_NEED_PAY_PWD.contains(job.getInt("Code"))) {// 支付密码错误
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showTestToast(mActivity,job.getString("Message"));
						}
						showDeficiencyDialog(4, "密码错误,请重新输入", "");
					} else if (!job.isNull("Code")&& 208001 == job.getInt("Code")) {// 余额不足
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showTestToast(mActivity,job.getString("Message"));
						}
						showDeficiencyDialog(1, "温馨提示","您的余额已不足，请立刻充值!");
					} else if (!job.isNull("Code")&& 201304 == job.getInt("Code")) {// 未设置支付密码
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showTestToast(mActivity,job.getString("Message"));
						}
						showDeficiencyDialog(2, "温馨提示",App.res.getString(R.string.not_setPayPassword));
					} else if (!job.isNull("Code")&& 201005 == job.getInt("Code")) {// 投注需要输入支付密码
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showTestToast(mActivity,job.getString("Message"));
						}
						showDeficiencyDialog(3, "请输入支付密码", "");
					} else {
						if (!job.isNull("Message")&& !StringUtils.isBlank(job.getString("Message"))) {
							MyToast.showToast(mActivity,job.getString("Message"));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	// Main-thread handler for screen updates. Case 1 refreshes the list, totals and button text;
	// case 3 runs updateHHSS; case 4 starts a new ticket and finishes; case 5 is the countdown
	// tick. It is also handed to CommonBetListAdapter.
	Handler bHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				upViews();
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();
				// IsO2O defaults to 1. It drops to 0 only when checkoutLottery accepts the lottery
				// for this account and the account is logged in, and 0 chooses the buy-next button
				// text.
				App.order.setIsO2O(1);
				if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(),account) && account.isLogin) {
					App.order.setIsO2O(0);
				}
				if (App.order.getIsO2O() == 0) {
					affirm_nextBtn.setText(getString(R.string.affirm_buynext_btn_text));
				}else{
					affirm_nextBtn.setText(getString(R.string.affirm_next_btn_text));
				}
				break;
			case 3:
				updateHHSS();
				break;
			case 4: // 继续购买
				if (fragment != null) {
					fragment.newTicket();
				}

				finish();
				break;
			case 5: // 期次截止倒计时显示
				// At zero the header shows the closed text, the digits are hidden and a new query
				// goes out. No tick is posted here; the next reply with time left restarts the
				// chain.
				if (issueEndTime==0) {
					mIssue.setText(mActivity.getString(R.string.current_currentIssueStr_end_notice));
					if (View.INVISIBLE != mH.getVisibility()) {
						mH.setVisibility(View.INVISIBLE);
					}
					if (View.INVISIBLE != mD.getVisibility()) {
						mD.setVisibility(View.INVISIBLE);
					}
					if (View.INVISIBLE != textView.getVisibility()) {
						textView.setVisibility(View.INVISIBLE);
					}
					isShowclpDialog=false;
					getCurrentData();
				}else{
					// Decrements and clamps at 0. For example, 61 becomes 60, which shows as mH
					// "01" and mD "00".
					issueEndTime = --issueEndTime  < 0 ? 0 : issueEndTime;
					if (mH.getVisibility() != View.VISIBLE) {
						mH.setVisibility(View.VISIBLE);
					}
					if (mD.getVisibility() != View.VISIBLE) {
						mD.setVisibility(View.VISIBLE);
					}
					if (textView.getVisibility() != View.VISIBLE) {
						textView.setVisibility(View.VISIBLE);
					}
					mIssue.setText("距" + issue + "期截止");
					mH.setText(decimalFormat.format(issueEndTime/60));
					mD.setText(decimalFormat.format(issueEndTime%60));
					bHandler.sendEmptyMessageDelayed(5, 1000);
				}
			default:
				break;
			}
		}
	};

	// Can serve as a switch label because a final field set to a constant is a compile-time
	// constant. It is both the request code given to submitData and the msg.what of the reply.
	public final int CURRENTDATA = 2;

	// Rebuilds the pass-mode summary and the two notice texts from App.order. It runs after every
	// change to tickets or the multiple.
	private void upViews() {
		App.order.getMoney();
		mcnStr = "过关方式";
		// Pass-mode names are joined with commas, and codes with no PMEnum match are skipped while
		// their comma is kept. A result longer than 7 characters is cut to 7 plus "..", so
		// "abc,def,ghi" becomes "abc,def..".
		if (App.order.getPassList().size() > 0) {
			mcnStr = "";
			for (int i = 0; i < App.order.getPassList().size(); i++) {
				String c = App.order.getPassList().get(i);
				if (PMEnum.getPassModesByCstr(c) != null) {
					mcnStr = mcnStr + PMEnum.getPassModesByCstr(c).getCname();
				}
				if (App.order.getPassList().size() - 1 != i) {
					mcnStr = mcnStr + ",";
				}
			}
			if (!StringUtils.isBlank(mcnStr) && mcnStr.length() > 7) {
				mcnStr = mcnStr.substring(0, 7);
				mcnStr = mcnStr + "..";
			}
		}
		updateHHSS();
		String.valueOf(App.order.getTheActualVotes());
		// Replaces MSG in the template with chips and multiple. For example, 3 chips at multiple 2
		// gives "3注2倍".
		mNoticebt.setText(Html.fromHtml(StringUtils.replaceEach(getActivity().getResources().getString(R.string.ball_ticket_b_style),new String[] { "MSG" }, new String[] { App.order.getChips()+ "注" + App.order.getMultiple() + "倍" })));
		// Replaces RMB in the order notice with the order's current money.
		notice_tv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_jcorderNotice),new String[] { "RMB" }, String.valueOf(App.order.getMoney()))));
	}

	private void updateHHSS() {
	}

	// Fills NAME and TIME in the basebuy_time template. A blank time becomes "0000-00-00 00:00", a
	// longer time is cut to its first 16 characters (date plus hours and minutes), and a null name
	// becomes empty.
	private String getTimeText(String name, String time) {
		if (StringUtils.isBlank(time)) {
			time = "0000-00-00 00:00";
		}
		if (time.length() > 16) {
			time = time.substring(0, 16);
		}
		if (name == null) {
			name = "";
		}
		String testStr = App.res.getString(R.string.basebuy_time);
		testStr = StringUtils.replaceEach(testStr, new String[] { "NAME","TIME" }, new String[] { name, time });
		return testStr;
	}



	// Pads to at least two digits, so 5 becomes "05" and 0 becomes "00". Larger values are not
	// cut, so 125 minutes shows as "125".
	protected DecimalFormat decimalFormat = new DecimalFormat("00");

	@Override
	public void initTicket() {
	}

	@Override
	public void customTicket() {
	}

	// initFragment must run before getCurrentData, because it sets mLotteryId. initViews must run
	// before setListerner, which attaches listeners to the views it finds.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = false;
		setContentView(R.layout.activity_check_order);
		setTitleNav("方案确认", R.drawable.base_titile_backe, 0);
		initFragment();
		initViews();
		// Resets the order's vice fund id to "0" each time the screen opens.
		App.order.setViceFundId("0");
		setListerner();
		// The adapter is created on the main thread; message 1 then refreshes the list, totals and
		// button text on the main thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				App.order.getLotteryId();
				mAdapter = new CommonBetListAdapter(mActivity,R.layout.item_ticket,bHandler);
				mTickets.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				// When a deletion leaves no tickets the screen finishes; upViews still runs after
				// finish is called.
				if (mAdapter instanceof CommonBetListAdapter) {
					((CommonBetListAdapter) mAdapter).setDeleteListner(new CommonBetListAdapter.OnItemDeleteListener() {
						@Override
						public void onItemDelete(int count) {
							if (count == 0) {
								finish();
							}
							upViews();
						}
					});
				}
				bHandler.sendEmptyMessage(1);
			}
		});
		// Total money of the order as it stood when the screen opened.
		totolMoney =App.order.getMoney();
		// Starts the issue query. The countdown begins only when its reply arrives.
		getCurrentData();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	private void initViews() {
		findViewById(R.id.title_ticket).setVisibility(View.GONE);
		mIssue = (TextView) findViewById(R.id.ll_lottery_message_title);
		mIssue.setText("正在获取期次信息");
		mLLTitle = (LinearLayout) findViewById(R.id.ll_pl_title);
		mH = (TextView) findViewById(R.id.tv_h);
		// The countdown views stay hidden until a reply with time left. After that they switch
		// between VISIBLE and INVISIBLE.
		mH.setVisibility(View.GONE);
		mD = (TextView) findViewById(R.id.tv_d);
		mD.setVisibility(View.GONE);
		textView = (TextView) findViewById(R.id.tv_mid);
		textView.setVisibility(View.INVISIBLE);
	
		mTickets  = (ListView) findViewById(R.id.lv_chekc_order_tickets);

		// The footer carries the agreement text, and tapping it opens the payment protocol page in
		// onClick. Calling toString on the fromHtml result drops the markup and keeps plain text.
		View footview = LayoutInflater.from(getActivity()).inflate(
				R.layout.foot_order_confirm, null);
		TextView tv_red_me = (TextView) footview.findViewById(R.id.tv_red_me);
		String sRedMeStyle = getActivity().getString(R.string.ball_red_me_style);
		tv_red_me.setText(Html.fromHtml(StringUtils.replaceEach(sRedMeStyle,
				new String[] { "REDME" },
				new String[] { "付款代表您已阅读并同意《电话投注协议》" })).toString());
		tv_red_me.setOnClickListener(this);
		mTickets.addFooterView(footview);

		
		mContinueTicket = (TextView) findViewById(R.id.tv_check_continue_ticket);
		mMachineTicket  = (TextView) findViewById(R.id.tv_check_machine_ticket);
		asEditText      = (ASEditText) findViewById(R.id.asedit);
		mAddMoney       = (CheckBox) findViewById(R.id.cb_add_money);
		notice_tv       = (TextView) findViewById(R.id.notice_tv);
		mNoticebt       = (TextView) findViewById(R.id.notice_bt);
		affirm_nextBtn  = (Button) findViewById(R.id.affirm_next_btn);
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		// Initial button text uses checkoutLottery only, without the login check. Message 1, sent
		// from onCreate, then overwrites it with the login-aware text.
		if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(),account )) {
			affirm_nextBtn.setText("购买");
		} else {
			affirm_nextBtn.setText("预约");
		}
	}

	@Override
	public void newTicket() {
	}

	@Override
	public void resetSalesType(String salesType) {

	}

	// Reads the class name, rule id and lottery id from the incoming bundle, then loads the class
	// by name and gets its fragment through getFragment. A bad name or failed cast is caught and
	// printed, and fragment stays null; every use of fragment in this screen checks for null.
	@Override
	public void initFragment() {
		try {
			Bundle mBundle = getMyBundle();
			if (mBundle != null) {
				classNameStr = mBundle.getString(App.res.getString(R.string.clazzName));
				currentRuleId = mBundle.getString(CURRENTID);
				mLotteryId = mBundle.getString(LOTTERYID);
				if (!StringUtils.isBlank(classNameStr)) {
					lotteryClazz = (Class<? extends BaseFragment>) Class
							.forName(classNameStr);
					fragment = (BBaseFregment) getFragment(lotteryClazz);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onLeftIconClicked() {
		// isFastClick drops repeated taps so the back dialog opens only once.
		if (!AppUtils.isFastClick(mActivity)) {
			back();
		}
	}

	// Posts the lottery id to the current-period endpoint. The reply arrives as CURRENTDATA in
	// onMessageReceived, and mLotteryId is null if the bundle had no LOTTERYID.
	private void getCurrentData() {
		isShowclpDialog = false;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LotteryId", mLotteryId);
		submitData(CURRENTDATA, GloableParams.MATCH_WEBAPI_BALL_URL + "DLGetPrizePeriodOfNow",params);
	}

	private void setListerner() {
		// The system back key uses the same guarded back() as the title arrow.
		setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
			@Override
			public void onMyBackPressed() {
				if (!AppUtils.isFastClick(mActivity)) {
					back();
				}
			}
		});
		mMachineTicket.setOnClickListener(this);
		mContinueTicket.setOnClickListener(this);
		mAddMoney.setOnClickListener(this);
		affirm_nextBtn.setOnClickListener(this);
		
		// The multiple is reset to 1 each time the screen opens. A limit of 5 digits allows
		// multiples up to 99999.
		App.order.setMultiple(1);
		asEditText.setTextMaxLength(5);
		if (asEditText.getmEditText() != null) {
			asEditText.getmEditText().setText(String.valueOf(App.order.getMultiple()));
			asEditText.getmEditText().setHint("1");
		}
		if (asEditText.getAdd_btn() != null) {
			asEditText.getAdd_btn().setText("倍");
			asEditText.getAdd_btn().setTextSize(16);
		}
		if (asEditText.getSubtract_btn() != null) {
			asEditText.getSubtract_btn().setText("投");
			asEditText.getSubtract_btn().setTextSize(16);
		}
		asEditText.openEditTextListener(true);
		// Blank input disables the subtract button and leaves the multiple unchanged. Input of "0"
		// is replaced by "1", which fires this listener again and reaches the last branch. Any
		// other text is parsed as the multiple, for example "12" gives 12, and message 1 refreshes
		// the totals.
		asEditText.setAddtextChengeListener(new ASEditText.AddTextChangedListener() {
			@Override
			public void textChanged(CharSequence s, int start, int before,int count) {
				Drawable mDrawable;
				if (StringUtils.isBlank(s)) {
					mDrawable = App.res.getDrawable(R.drawable.betsure_btn_betless_no);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
					asEditText.getSubtract_btn().setCompoundDrawables(null,null, mDrawable, null);
					asEditText.getSubtract_btn().setEnabled(false);
				} else if (!StringUtils.isBlank(s)&& Arrays.asList(new String[] { "0" }).contains(String.valueOf(s))) {
					mDrawable = App.res.getDrawable(R.drawable.betsure_btn_betless_no);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
					asEditText.getSubtract_btn().setCompoundDrawables(null,null, mDrawable, null);
					asEditText.getSubtract_btn().setEnabled(false);
					asEditText.setText((CharSequence) "1");
				} else {
					mDrawable = App.res.getDrawable(R.drawable.left_minus_selector);
					mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(),mDrawable.getMinimumHeight());
					asEditText.getSubtract_btn().setEnabled(true);
					App.order.setMultiple(Integer.parseInt(String.valueOf(s)));
					asEditText.getmEditText().setSelection(s.length());
					asEditText.getSubtract_btn().invalidate();
					bHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_add_money:
			break;
		}
	}

	@Deprecated
	private void back() {
		// With tickets present, confirming clears the shared order, tells the source fragment to
		// start a new ticket and returns RESULT_OK with the rule id. With no tickets the activity
		// finishes without setting a result.
		if (App.order.getTickets().size() > 0) {
			backDialog = new CDialogs(mActivity);
			backDialog.getTitle_tv().setText("温馨提示");
			backDialog.getContent_tv().setText("退出将清空当前已选号码!");
			backDialog.getContent_tv().setGravity(Gravity.CENTER);
			backDialog.getBtn_left().setText("取消");
			backDialog.getBtn_right().setText("确认");
			show(backDialog.getContent_tv());
			backDialog.getBtn_left().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							backDialog.dismiss();
						}
					});
			backDialog.getBtn_right().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (fragment!=null) {
								fragment.newTicket();
							}
							App.resetOrderBean();
							Intent intent = new Intent();
							intent.putExtra(CURRENTID, currentRuleId);
							getActivity().setResult(Activity.RESULT_OK,intent);
							finish();
							backDialog.dismiss();
						}
					});
			backDialog.show();
		} else {
			mActivity.finish();
		}
	}

	/**
	 * 随机一注号码
	 */
	protected synchronized void randomBall() {

			// currentRuleId must not be null, because switching on a null String throws
			// NullPointerException. An AnyN rule fills one list through BallUtil.Random with the
			// rule's count and 11 as arguments. The new ticket is inserted at index 0, so it heads
			// the list, and a rule id not listed here still adds a ticket with no number lists.
			if ("74".equals(mLotteryId)) {
				List<Integer> numbers = new ArrayList<>();
				TicketBean_74 ticketBean_74 = (TicketBean_74) TicketEngine.createTicketByLotteryId("74");
				switch (currentRuleId){
					case "Any2":
						BallUtil.Random(numbers, 2, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any3":
						BallUtil.Random(numbers, 3, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any4":
						BallUtil.Random(numbers, 4, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any5":
						BallUtil.Random(numbers, 5, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any6":
						BallUtil.Random(numbers, 6, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any7":
						BallUtil.Random(numbers, 7, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any8":
						BallUtil.Random(numbers, 8, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Any1":
						BallUtil.Random(numbers, 1, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					// numbers2 is passed first but added second, so the ticket's lists are in the
					// order numbers, numbers2.
					case "Front2Directly":
						List<Integer> numbers2 = new ArrayList<>();
						BallUtil.twoRandom_74(numbers2,numbers,11);
						ticketBean_74.getLotteryNums().add(numbers);
						ticketBean_74.getLotteryNums().add(numbers2);
						break;
					case "Front3Directly":
						List<Integer> numbers3 = new ArrayList<>();
						List<Integer> numbers4 = new ArrayList<>();
						// The lists are added as numbers, numbers3, numbers4, which is not the
						// order in which they are passed.
						BallUtil.threeRandom_74(numbers3,numbers4,numbers, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						ticketBean_74.getLotteryNums().add(numbers3);
						ticketBean_74.getLotteryNums().add(numbers4);
						break;
					case "Front2Group":
						BallUtil.Random(numbers, 2, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
					case "Front3Group":
						BallUtil.Random(numbers, 3, 11);
						ticketBean_74.getLotteryNums().add(numbers);
						break;
				}
				ticketBean_74.setChildId(currentRuleId);
				App.order.getTickets().add(0, ticketBean_74);

			}else if (PL165.LOTTERY_165.equals(mLotteryId)) {
				TicketBean_165 ticketBean_165 = (TicketBean_165) TicketEngine.createTicketByLotteryId(PL165.LOTTERY_165);
				Random random = new Random();
				List<Integer> list = new ArrayList<>();
				int number1 = random.nextInt(6) + 1;
				int number2 = random.nextInt(6) + 1;
				int number3 = random.nextInt(6) + 1;
				switch (currentRuleId) {
					case "0":
						list.add(number1 + number2 + number3);
						ticketBean_165.getLotteryNums().add(list);
						ticketBean_165.setChildId(currentRuleId);
						break;
					case "1":
						list.add(number1 * 111);
						ticketBean_165.getLotteryNums().add(list);
						ticketBean_165.setChildId(currentRuleId);
						break;
					case "2":
						list.add(number1 * 11);
						while (number2 == number1) {
							number2 = random.nextInt(6) + 1;
						}
						List<Integer> list1 = new ArrayList<>();
						list1.add(number2);
						ticketBean_165.getLotteryNums().add(list);
						ticketBean_165.getLotteryNums().add(list1);
						ticketBean_165.setChildId(currentRuleId);
						break;
					case "3":
						list.add(number1);
						while (number2 == number1) {
							number2 = random.nextInt(6) + 1;
						}
						list.add(number2);
						while (number3 == number1 || number3 == number2) {
							number3 = random.nextInt(6) + 1;
						}
						list.add(number3);
						ticketBean_165.getLotteryNums().add(list);
						ticketBean_165.setChildId(currentRuleId);
						break;
					case "4":
						list.add(number1);
						while (number2 == number1) {
							number2 = random.nextInt(6) + 1;
						}
						list.add(number2);
						ticketBean_165.getLotteryNums().add(list);
						ticketBean_165.setChildId(currentRuleId);
						break;
				}
				ticketBean_165.setLotteryInfo(1);
				App.order.getTickets().add(0, ticketBean_165);
			}

		// Refreshes the list and totals for either lottery, and also when neither lottery id
		// matched.
		mAdapter.notifyDataSetChanged();
		upViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Continue keeps the order's tickets, unlike back(), and returns RESULT_OK with the rule
		// id, using a slide transition.
		case R.id.tv_check_continue_ticket: /*继续预约*/
			eventStatistics(1,currentRuleId);
			if (fragment!=null) {
				fragment.customTicket();
			}
			Intent intent = new Intent();
			intent.putExtra(CURRENTID, currentRuleId);
			getActivity().setResult(Activity.RESULT_OK,intent);
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		case R.id.tv_check_machine_ticket: /*机选一注*/
			// Action code 2 tells eventStatistics that a ticket was picked at random; code 1 means
			// continue and 0 means pay.
			randomBall();
			eventStatistics(2,currentRuleId);
			break;
		case R.id.affirm_next_btn: /*确认付款*/
			gotoPay();
			eventStatistics(0,currentRuleId);
			break;
		case R.id.tv_red_me:
			date = new Bundle();
			date.putString("title", "条款");
			date.putString("url", GloableParams.PAY_PROTOCOL);
			start(ThirdActivity.class, CWebFragment.class, date);
			break;
		}
	}

	// Builds one CJCItem for each non-null PMEnum, tagged with its PM string. The grid is filled
	// only when at least one item was built, so a list with only nulls leaves it unchanged.
	private void initMvItemViews(MGridView mgv, List<PMEnum> chooseList) {
		if (mgv == null || chooseList == null) {
			return;
		}
		List<View> sessionViews = new ArrayList<View>();
		List<String> simlist = new ArrayList<String>();
		for (PMEnum tpm : chooseList) {
			if (tpm != null) {
				CJCItem citem = new CJCItem(mActivity,
						R.drawable.rbtn_checked_true,
						R.drawable.rbtn_checked_false);
				citem.getTextView().setPadding(5, 8, 5, 8);
				citem.getTextView().setText(tpm.getCname());
				citem.getTextView().setTag(tpm.getPMStr());
				simlist.add(tpm.getPMStr());
				sessionViews.add(citem);
			}
		}
		if (sessionViews.size() > 0 && simlist.size() > 0) {
			mgv.simpleInit(simlist, sessionViews);
			mgv.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setFragmentCacheEnable(false);
		// Removes pending messages from both handlers so the one-second countdown stops posting
		// once the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		bHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		// The notice texts are refreshed for every result, whether or not an account is found.
		mNoticebt.setText(Html.fromHtml(StringUtils.replaceEach(getActivity().getResources().getString(R.string.ball_ticket_b_style),new String[] { "MSG" }, new String[] { App.order.getChips()+ "注" + App.order.getMultiple() + "倍" })));
		notice_tv.setText(Html.fromHtml(jointText(App.res.getString(R.string.bet_jcorderNotice),new String[] { "RMB" }, String.valueOf(App.order.getMoney()))));
		if (account != null) {
			 // After TEMP_LOGIN, IsO2O is worked out again; the login check is already met in this
			 // branch, so only checkoutLottery decides. TEMP_LOGIN_TWO only refreshes, and a
			 // logged-out account only gets a toast.
			 if (account != null && account.isLogin&& LoginFragment.TEMP_LOGIN == requestCode) {
				App.order.setIsO2O(1);
				 if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(), account)) {
					App.order.setIsO2O(0);
				}

				if (App.order.getIsO2O() == 0) {
					affirm_nextBtn.setText(R.string.affirm_buynext_btn_text);
				}else {
					affirm_nextBtn.setText(R.string.affirm_next_btn_text);
				}
				bHandler.sendEmptyMessage(1);
			 } else if (account != null && account.isLogin&& LoginFragment.TEMP_LOGIN_TWO == requestCode) {

				bHandler.sendEmptyMessage(1);
			 } else if (account != null && !account.isLogin) {

				 MyToast.showToast(mActivity, "亲,未登录不能付款哦!");
			  }
		 }
	}

	/**
	 * 确认付款--购买彩票
	 */
	private void gotoPay() {
		// Payment is refused while issueEndTime is 0, which includes the time before the first
		// issue reply, and also when there are no tickets. A logged-in account with a user name
		// goes to OrderPreview with this screen's own incoming bundle; otherwise a login is
		// requested.
		if (!AppUtils.isFastClick(mActivity)) {
			isShowclpDialog=true;
			if (issueEndTime==0) {
				MyToast.showToast(getActivity(), "当前期次已截止，请等待下一期");
			}else if (App.order.getTickets().size() == 0) {
				MyToast.showToast(mActivity,App.res.getString(R.string.not_have_ball_ticket));
			} else {

				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();

				if (account != null && account.isLogin && !StringUtils.isBlank(account.UserName)) {
					if (!StringUtils.isBlank(account.UserName)) {
						App.order.setUsername(account.UserName);
					}
					start(OrderPreview.class, getMyBundle());
				} else {
					startLoginForResult(LoginFragment.TEMP_LOGIN);
				}
			}
		}
	}

	// Submits the bet or asks for a password. It is called from the confirm button of a tag-5
	// dialog.
	private void requestAffirm() {
		String pwdStr = "";
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		if (account != null && account.isLogin
				&& !StringUtils.isBlank(account.UserName)) {
			if (!StringUtils.isBlank(account.UserName)) {
				App.order.setUsername(account.UserName);
			}
			// A password is needed from 200 up: 199 is submitted at once with an empty password,
			// while 200 opens the password dialog, or the set-password dialog if none is set.
			if (App.order.getMoney() >=  200) {
				if (!account.IsSetPayPassword) {
					showDeficiencyDialog(2, "设置支付密码",
							App.res.getString(R.string.not_setPayPassword));
				} else {
					showDeficiencyDialog(3, "请输入支付密码", "");
					MobclickAgent.onEvent(mActivity, "click", "购买 | ["+ String.valueOf(App.order.getLotteryId()) +"] | "+RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId()).getLotteryfullName()+" [ money ]: "+ String.valueOf(App.order.getMoney()));
				}
			} else {
				if (backDialog != null && backDialog.isShowing()) {
					backDialog.dismiss();
				}
				submitData(666, GloableParams.FIGURE_URL,App.order.getBallBetParams(pwdStr));
			}
		} else {
			startLoginForResult(LoginFragment.TEMP_LOGIN);
		}
	}

	/**
	 * 余额不足、支付密码类错误提示 ,登陆类错误
	 */
	private void showDeficiencyDialog(final int tag, String title,
			String contentStr) {
		// backDialog is one shared field, so any dialog still showing is closed before a new one
		// replaces it. Tags: 1 low balance, 2 set password, 3 enter password, 4 wrong password
		// (red title, content text unused), 5 HTML content whose confirm calls requestAffirm.
		if (backDialog != null && backDialog.isShowing()) {
			backDialog.dismiss();
		}
		backDialog = new CDialogs(mActivity);
		backDialog.getTitle_tv().setText(title);
		backDialog.getContent_tv().setGravity(Gravity.CENTER);
		backDialog.getBtn_left().setText("取消");
		backDialog.getBtn_right().setText("确认");
		switch (tag) {
		case 3:
			backDialog.getEditText().setHint("请输入支付密码");
			backDialog.getContent_tv().setText(contentStr);
			backDialog.getEditText().setHintTextColor(R.color.gray_a7a7a7);
			// The temp button and edit text are made visible only in tags 3 and 4. Its listener,
			// set below for every tag, opens the forgot-password page.
			show(backDialog.getTemp_button());
			show(backDialog.getEditText());
			hide(backDialog.getContent_tv());
			break;
		case 4:
			backDialog.getTitle_tv().setTextColor(
					App.res.getColor(R.color.title_red));
			show(backDialog.getTemp_button());
			show(backDialog.getEditText());
			hide(backDialog.getContent_tv());
			break;
		case 5:
			backDialog.getContent_tv().setText(Html.fromHtml(contentStr));
			break;
		default:
			if (1 == tag) {
				backDialog.getBtn_right().setText("充值");
			}
			backDialog.getContent_tv().setText(contentStr);
			show(backDialog.getContent_tv());
			break;
		}
		backDialog.getTemp_button().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						date = new Bundle();
						date.putInt("HAVE_BET_ORDER", 2222);
						start(ForgetPwdFragment.class, date);
					}
				});
		backDialog.getBtn_left().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backDialog.dismiss();
					}
				});
		backDialog.getBtn_right().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String pwdStr = "";
						switch (tag) {
						case 1:// 充值
							try {
								AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
										mActivity);
								AccountInfo account = helper
										.queryCurrentAccount();
								// A verified account goes to the recharge web page marked as low
								// balance; any other account, including a missing one, goes to
								// identity verification first.
								if (account != null
										&& account.IsAuthentication) {
									date = new Bundle();
									date.putString("title",
											App.res.getString(R.string.recharge_title));
									date.putString(
											"url",
											AppUtils.getRechargeUrl(mActivity)
													+ "&balance=notenough");
									date.putString("lotteryId",
											String.valueOf(App.order.getLotteryId()));
									date.putBoolean("isIntercept", true);
									start(CWebFragment.class, date);
								} else {
									Bundle mBundle = new Bundle();
									mBundle.putInt("isbackToGdActivity", 1);
									start(IdentityAuthFragment.class, mBundle);
								}
								backDialog.dismiss();
							} catch (Exception e) {
								System.out.println("[erro]: " + e.getMessage());
							}
							break;
						case 2:// 设置支付密码
							try {
								date = new Bundle();
								date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));
								start(SetPayPasswordFragment.class, date);
								backDialog.dismiss();
							} catch (Exception e) {
								System.out.println("[erro]: " + e.getMessage());
							}
							break;
						case 3:// 请输入支付密码
						case 4:// 密码错误
							// The password is trimmed. A blank one shakes the field and keeps the
							// dialog open. Otherwise it is encrypted with DES.encryptWithSalt and
							// submitted as request 666, and an encryption failure keeps the dialog
							// open with a toast.
							pwdStr = backDialog.getEditText().getText().toString().trim();
							if (StringUtils.isBlank(pwdStr)) {
								MyToast.showToast(mActivity, "请输入密码!");
								Animation waggleAnm = AnimationUtils.loadAnimation(mActivity,R.anim.waggle_left_and_right);
								backDialog.getEditText().startAnimation(waggleAnm);
							} else {
								try {
									pwdStr = DES.encryptWithSalt(pwdStr);
									submitData(666, GloableParams.FIGURE_URL,App.order.getBallBetParams(pwdStr));
									backDialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
									MyToast.showToast(mActivity, "密码加密异常!");
								}
							}
							break;
						case 5:
							requestAffirm();
							break;
						}

					}
				});
		// backDialog is always a fresh instance here, so this check normally passes and the dialog
		// is shown.
		if (backDialog != null && !backDialog.isShowing())
			backDialog.show();
	}

	// Sends one MobclickAgent event chosen by rule id and action. whichDo 1 means continue, 2
	// means random pick, and any other value, such as 0 from pay, counts as buy. The inherited map
	// mMobclickAgent is recreated on each call.
	private void eventStatistics(int whichDo,String currentRuleId) {
		mMobclickAgent=new HashMap<String, String>();
		// Rule ids not listed here, such as the "0" to "4" ids of the other lottery, send no
		// event. A null id throws NullPointerException.
		switch (currentRuleId) {
		case "Any2":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany2.eid, mMobclickAgent, Umevent.sdclickgoonany2.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany2.eid, mMobclickAgent, Umevent.sdclickautoany2.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany2.eid, mMobclickAgent, Umevent.sdclickbuyany2.idType);
				break;
			}
			break;
		case "Any3":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany3.eid, mMobclickAgent, Umevent.sdclickgoonany3.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany3.eid, mMobclickAgent, Umevent.sdclickautoany3.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany3.eid, mMobclickAgent, Umevent.sdclickbuyany3.idType);
				break;
			}
			break;
		case "Any4":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany4.eid, mMobclickAgent, Umevent.sdclickgoonany4.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany4.eid, mMobclickAgent, Umevent.sdclickautoany4.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany4.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany4.eid, mMobclickAgent, Umevent.sdclickbuyany4.idType);
				break;
			}
			break;
		case "Any5":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany5.eid, mMobclickAgent, Umevent.sdclickgoonany5.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany5.eid, mMobclickAgent, Umevent.sdclickautoany5.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany5.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany5.eid, mMobclickAgent, Umevent.sdclickbuyany5.idType);
				break;
			}
			break;
		case "Any6":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany6.eid, mMobclickAgent, Umevent.sdclickgoonany6.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany6.eid, mMobclickAgent, Umevent.sdclickautoany6.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany6.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany6.eid, mMobclickAgent, Umevent.sdclickbuyany6.idType);
				break;
			}
			break;
		case "Any7":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany7.eid, mMobclickAgent, Umevent.sdclickgoonany7.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany7.eid, mMobclickAgent, Umevent.sdclickautoany7.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany7.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany7.eid, mMobclickAgent, Umevent.sdclickbuyany7.idType);
				break;
			}
			break;
		case "Any8":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonany8.eid, mMobclickAgent, Umevent.sdclickgoonany8.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautoany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautoany8.eid, mMobclickAgent, Umevent.sdclickautoany8.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuyany8.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuyany8.eid, mMobclickAgent, Umevent.sdclickbuyany8.idType);
				break;
			}
			break;
		// Any1, Front2Directly and Front3Directly use the stri1, stri2 and stri3 events, not
		// any-named ones.
		case "Any1":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonstri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonstri1.eid, mMobclickAgent, Umevent.sdclickgoonstri1.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautostri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautostri1.eid, mMobclickAgent, Umevent.sdclickautostri1.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuystri1.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuystri1.eid, mMobclickAgent, Umevent.sdclickbuystri1.idType);
				break;
			}
			break;
		case "Front2Directly":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonstri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonstri2.eid, mMobclickAgent, Umevent.sdclickgoonstri2.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautostri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautostri2.eid, mMobclickAgent, Umevent.sdclickautostri2.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuystri2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuystri2.eid, mMobclickAgent, Umevent.sdclickbuystri2.idType);
				break;
			}
			break;
		case "Front3Directly":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoonstri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoonstri3.eid, mMobclickAgent, Umevent.sdclickgoonstri3.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautostri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautostri3.eid, mMobclickAgent, Umevent.sdclickautostri3.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuystri3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuystri3.eid, mMobclickAgent, Umevent.sdclickbuystri3.idType);
				break;
			}
			break;
		// The Group rules use the group2 and group3 events.
		case "Front2Group":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoongroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoongroup2.eid, mMobclickAgent, Umevent.sdclickgoongroup2.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautogroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautogroup2.eid, mMobclickAgent, Umevent.sdclickautogroup2.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuygroup2.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuygroup2.eid, mMobclickAgent, Umevent.sdclickbuygroup2.idType);
				break;
			}
			break;
		case "Front3Group":
			switch (whichDo) {
			case 1:
				mMobclickAgent.put("Lottery", Umevent.sdclickgoongroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickgoongroup3.eid, mMobclickAgent, Umevent.sdclickgoongroup3.idType);
				break;
			case 2:
				mMobclickAgent.put("Lottery", Umevent.sdclickautogroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickautogroup3.eid, mMobclickAgent, Umevent.sdclickautogroup3.idType);
				break;
			default:
				mMobclickAgent.put("Lottery", Umevent.sdclickbuygroup3.idName);
				MobclickAgent.onEventValue(mActivity, Umevent.sdclickbuygroup3.eid, mMobclickAgent, Umevent.sdclickbuygroup3.idType);
				break;
			}
			break;
		}
	}

	/**
	 * 替换字符
	 * 
	 * @param jointStr
	 *            拼接的字符
	 * @param tagStr
	 *            替换标志
	 * @param paramStr
	 *            替换标志所对应的值
	 */
	private String jointText(String jointStr, String[] tagStr,
			String... paramStr) {
		// Returns the template unchanged when it is empty or either array is null. replaceEach
		// throws IllegalArgumentException if the two arrays differ in length. For example, "pay
		// RMB" with {"RMB"} and "12" gives "pay 12".
		if (!TextUtils.isEmpty(jointStr) && tagStr != null && paramStr != null) {
			return StringUtils.replaceEach(jointStr, tagStr, paramStr);
		} else {
			return jointStr;
		}
	}

	// A blank amount becomes "0" before it replaces RMB in the twice_prompt_text template.
	private String getNoticeStr(String RMBStr) {
		RMBStr = StringUtils.isBlank(RMBStr) ? "0" : RMBStr;
		String noticeStr = App.res.getString(R.string.twice_prompt_text);
		return StringUtils.replaceEach(noticeStr, new String[] { "RMB" },
				new String[] { RMBStr });
	}

}
