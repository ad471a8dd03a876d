/*
 * Builds the order confirmation screen for the bet held in App.order and submits that bet.
 * onCreate posts messages 2, 3 and 4 to opHandler: 2 requests the usable red packets (request
 * 333), 3 draws the stored balance, and 4 draws the amount to pay. A 333 reply picks a packet and
 * posts 4 again. For ball lotteries, request 5551 loads the current issue, and a CTimerHelper
 * countdown then runs through update. gotoPay and the password dialog send the bet under request
 * codes JC_CODE, DC_CODE, 555 or 666, and onMessageReceived turns each reply into a success page,
 * a login screen or a follow-up dialog.
 */
package com.taldano.happypool.view.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.RedpacketBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.CTimerHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;
import com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.bean.CurrentDataBean;
import com.taldano.happypool.view.play.buy.JcBaseFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Lottery groups are tested by turning App.order's lottery id into a string and checking whether
 * FIGURE_LOTTERY, VHF_LOTTERY, JCZQ_LOTTERY or DC_AND_LZC_LOTTERY contains it. That group decides
 * which money field, request code and URL every step below uses.
 */
public class OrderPreview extends BaseFragment implements View.OnClickListener,BetResponseCode{
	private static final String TAG = OrderPreview.class.getSimpleName();
	
	/**
	 * showDeficiencyDialog dismisses any showing instance before it builds a new one, so at most
	 * one payment dialog is visible at a time.
	 */
	private CDialogs oPDialog;
	/**
	 * Set back to null when its confirm button is pressed, which makes updateDialog build a fresh
	 * dialog next time.
	 */
	public CDialogs informDialog;
	private ImageView lottery_icon ;
	private TextView lottery_name,tv_rightTitle_nva2;
	private TextView lottery_time ;
	private TextView redpacket_btn;
	private TextView order_chips ;
	private TextView order_mul ;
	private TextView order_sum,mNotice_tv;
	private CurrentDataBean currentIssue;
	private String currentRuleId;
	/**
	 * Milliseconds left in the current issue, computed from the 5551 reply and lowered by 1000 on
	 * each timer update. It starts at 0, and gotoPay blocks a VHF bet only when it is negative.
	 */
	private long currentIssueStrEndTime;
	private List<RedpacketBean> redpacketList;
	/**
	 * The chosen red packet, or null for none. Its FoundId becomes the order's ViceFundId in
	 * gotoPay, and message 4 subtracts its Realamount from the amount to pay.
	 */
	private RedpacketBean mRedpacketBean;
	/** Set once a failed red packet request has been sent again. */
	private boolean hbRetried = false;
	/**
	 * Only one of these two is set by initFragment, depending on the lottery group. After a
	 * successful bet, whichever is non-null gets newTicket().
	 */
	private BBaseFregment bbfragment;
	private JcBaseFragment fragment;
	protected CTimerHelper timer;
	/**
	 * Maps each countdown label to its remaining milliseconds. Only lottery_time is ever put in
	 * it.
	 */
	protected Map<TextView ,Long> mTimerMap;
	protected boolean isResume = false;
	private int updataTimeIntervalUnit = 10000;// 10秒钟
	/**
	 * Last two characters of the current issue number, for example "45" for issue "12345". It
	 * stays empty until the first successful 5551 reply.
	 */
	private String currentIssueStr = "";
	
	protected DecimalFormat decimalFormat=new DecimalFormat("00");//双位数以上，如04；  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = false;
		setContentView(R.layout.f_order_preview);
		// Runs before the views are bound because it only reads the arguments bundle.
		initFragment();
		((CheckBox)findViewById(R.id.cb_title_centre)).setText(getString(R.string.fgt_opreview_title));
		tv_rightTitle_nva2 = ((TextView)findViewById(R.id.tv_rightTitle_nva2));
		mNotice_tv = (TextView) findViewById(R.id.notice_tv);
		
		lottery_icon = (ImageView) findViewById(R.id.lottery_icon);
		lottery_name = (TextView) findViewById(R.id.lottery_name);
		lottery_time = (TextView) findViewById(R.id.lottery_time);
		redpacket_btn = (TextView) findViewById(R.id.redpacket_btn);
		order_chips = (TextView) findViewById(R.id.order_chips);
		order_mul = (TextView) findViewById(R.id.order_mul);
		order_sum = (TextView) findViewById(R.id.order_sum);
		
		// Stays hidden until a 5551 reply fills it, so non-ball lotteries, which never send that
		// request, never show it.
		hide(lottery_time);
		
		((TextView)findViewById(R.id.tv_title_back)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.getAvailableHb_layout)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.ritht_layout_click)).setOnClickListener(this);
		((Button)findViewById(R.id.affirm_next_btn)).setOnClickListener(this);
		
		try {
			
			// These messages are handled after onCreate returns. 2 starts the red packet request,
			// 3 shows the balance, and 4 shows the amount to pay with no packet chosen yet.
			opHandler.sendEmptyMessage(2);
			opHandler.sendEmptyMessage(3);
			opHandler.sendEmptyMessage(4);
			
			RuleIdEnmu ruleidEnmu = RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId());
			// Icon and name are set only when the lottery id maps to an enum entry; otherwise the
			// layout defaults remain.
			if (ruleidEnmu != null && ruleidEnmu.getImgResid() != 0x0) {
				lottery_icon.setImageResource(ruleidEnmu.getMinuteImgResid());
				lottery_name.setText(ruleidEnmu.getLotteryfullName());
			}
			
			String moneyText;
			String o_chips;
			String o_mul;
			// Digit lotteries use the total money and total ticket count, while others use money
			// and chips. Each template has its MONEY or N placeholder replaced, so a multiple of 3
			// puts "3" where N stands.
			if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
				String moneyStr = Handler_String.formart2decimal(App.order.getTotolMoney());
				moneyText = StringUtils.replaceEach(getString(R.string.betSuccess_money),new String[]{"MONEY"},new String[]{moneyStr});
				o_chips = StringUtils.replaceEach(getString(R.string.order_mul_text),new String[]{"N"},new String[]{String.valueOf(App.order.getTotalTicket())});
				o_mul = StringUtils.replaceEach(getString(R.string.order_chips_text),new String[]{"N"},new String[]{String.valueOf(App.order.getMultiple())});
			} else {
				String moneyStr = Handler_String.formart2decimal(App.order.getMoney());
				moneyText = StringUtils.replaceEach(getString(R.string.betSuccess_money),new String[]{"MONEY"},new String[]{moneyStr});
				o_chips = StringUtils.replaceEach(getString(R.string.order_mul_text),new String[]{"N"},new String[]{String.valueOf(App.order.getChips())});
				o_mul = StringUtils.replaceEach(getString(R.string.order_chips_text),new String[]{"N"},new String[]{String.valueOf(App.order.getMultiple())});
			}
			// Only ball lotteries (VHF or figure) need the current issue, so only they send
			// request 5551.
			if (VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId())) || FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
				getCurrentData();
			}
			order_chips.setText(o_chips);
			order_mul.setText(o_mul);
			order_sum.setText(Html.fromHtml(moneyText));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onRightIconClicked3() {
		super.onRightIconClicked3();
	}
	
	@Override
	public void onClick(View view) {
		// The balance area refreshes the balance with the loading dialog. The packet row opens the
		// picker only when a packet is chosen, shows a toast when the list is empty, and does
		// nothing when packets exist but none is chosen.
		switch (view.getId()) {
		case R.id.affirm_next_btn:
			gotoPay();
			break;
		case R.id.tv_title_back:
			onLeftIconClicked();
			break;
		case R.id.ritht_layout_click:
			refreshAccountInfo(true);
			break;
		case R.id.getAvailableHb_layout:
			if (mRedpacketBean != null) {
				startGetAvailableHb_ForResult(101, mRedpacketBean.FoundId);
			} else if ( redpacketList == null|| redpacketList.size() == 0 ) {
				MyToast.showToast(mActivity, "对不起,您没有可使用的红包!");
			}
			break;

		default:
			break;
		}
	}
	
	/** 红包列表 */
	public void startGetAvailableHb_ForResult(int resultCode,long hbIndex) {
		Intent intent = new Intent(mActivity, ThirdActivity.class);
		intent.putExtra("fragmentName", GetAvailableHb.class.getName());
		Bundle bundle = new Bundle();
		bundle.putInt(App.res.getString(R.string.temp_GetAvailableHb_key),resultCode);
		bundle.putLong(App.res.getString(R.string.temp_Hb_Index_key), hbIndex);/* 保持 hbIndex 与当前使用红包ID一致*/
		intent.putExtras(bundle);
		if (isAdded()) {
			startActivityForResult(intent, resultCode);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case 101:
			MyToast.showTestToast(mActivity, "TEMP_SELECT_HB : " + String.valueOf(101));
			
			if ( data != null && data.getExtras() != null
					&& data.getExtras().containsKey(App.res.getString(R.string.temp_Hb_Index_key))) {
				long tempHbIndex = data.getExtras().getLong(App.res.getString(R.string.temp_Hb_Index_key));
				if (redpacketList != null) {
					for (RedpacketBean itemHb : redpacketList) {
						if (tempHbIndex == itemHb.FoundId) {
							mRedpacketBean = itemHb;
							opHandler.sendEmptyMessage(4);
						}
					}
				}
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends request 3331. The flag is read again when a 3331 reply fails: if it is true, one more
	 * request goes out with false, so a failure is retried at most once.
	 */
	private void refreshAccountInfo(boolean isshowDialog){
		isShowclpDialog = isshowDialog;
		submitData(3331, GloableParams.ACCOUNT_WEBAPI_URL + "/api/UserCenter/GetAccountBalance");
	}

	/** 获取当前期期次信息*/
	private void getCurrentData()  {
		isShowclpDialog = false;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("LotteryId", App.order.getLotteryId());
		submitData(5551,  GloableParams.MATCH_WEBAPI_BALL_URL+ "DLGetPrizePeriodOfNow" ,params);
	}
	
	/**
	 * Reads a class name from the arguments, loads it by reflection, and obtains the fragment
	 * through getFragment. VHF lotteries cast it to BBaseFregment and also read CURRENTID; all
	 * others cast it to JcBaseFragment. A missing class or a failed cast ends in the catch and its
	 * toast.
	 */
	private void initFragment() {		
		try {
			if (getMyBundle()!=null) {
				Bundle mBundle = getMyBundle();
				if (mBundle.containsKey(App.res.getString(R.string.clazzName))) {
					String classNameStr = mBundle.getString(App.res.getString(R.string.clazzName));
					if (!StringUtils.isBlank(classNameStr)) {
						if (VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
							
							@SuppressWarnings("unchecked")
							Class<? extends BaseFragment> lotteryClazz= (Class<? extends BaseFragment>)Class.forName(classNameStr);
							bbfragment = (BBaseFregment)getFragment(lotteryClazz);
							if (mBundle.containsKey("CURRENTID")) {
								currentRuleId = mBundle.getString("CURRENTID");
							}
						}else{
							@SuppressWarnings("unchecked")
							Class<? extends BaseFragment> lotteryClazz= (Class<? extends BaseFragment>)Class.forName(classNameStr);
							fragment = (JcBaseFragment)getFragment(lotteryClazz);
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			MyToast.showToast(mActivity, "不符合应用框架业务开发结构设计-选号fragment 反射异常!");
		}
	}
	@SuppressLint("ResourceAsColor") 
	private void showDeficiencyDialog(final int tag,String title,String contentStr) {/* 1 表示余额不足;2 设置支付密码; 3 输入支付密码;4 密码错误,请重新输入*/
		
		if ( oPDialog!= null && oPDialog.isShowing()) {
			oPDialog.dismiss();
		}
		
		oPDialog = new CDialogs(mActivity);
		oPDialog.getTitle_tv().setText(title);
		oPDialog.getContent_tv().setGravity(Gravity.CENTER);
		oPDialog.getBtn_left().setText("取消");
		oPDialog.getBtn_right().setText("确认");
		
		switch (tag) {
		case 3:
			oPDialog.getEditText().setHint("请输入支付密码");
			oPDialog.getContent_tv().setText(contentStr);
			oPDialog.getEditText().setHintTextColor(R.color.gray_a7a7a7);
			show(oPDialog.getTemp_button());
			show(oPDialog.getEditText());
			hide(oPDialog.getContent_tv());
			break;
		case 4:
			oPDialog.getTitle_tv().setTextColor(App.res.getColor(R.color.title_red));
			show(oPDialog.getTemp_button());
			show(oPDialog.getEditText());
			hide(oPDialog.getContent_tv());
			break;
		case 5:
			oPDialog.getContent_tv().setText(Html.fromHtml(contentStr));
			break;

		default:
			if ( 1 == tag) {
				oPDialog.getBtn_right().setText("充值");
			}
			oPDialog.getContent_tv().setText(contentStr);
			show(oPDialog.getContent_tv());
			break;
		}
		
		// The forgot-password button is wired for every tag but is shown only by tags 3 and 4.
		oPDialog.getTemp_button().setOnClickListener(new View.OnClickListener() {/* 忘记密码 */

			@Override
			public void onClick(View v) {
				date = new Bundle();
				date.putInt("HAVE_BET_ORDER",2222);//添加当前投注订单
				start(ForgetPwdFragment.class, date);
			}
		});
		
		oPDialog.getBtn_left().setOnClickListener(new View.OnClickListener() { /* 取消 */

			@Override
			public void onClick(View v) {
				oPDialog.dismiss();
			}
		});
		
		oPDialog.getBtn_right().setOnClickListener(new View.OnClickListener() { /* 确认 */

			@Override
			public void onClick(View v) {
				String pwdStr;
				switch (tag) {
				// An authenticated account opens the recharge web page with balance=notenough
				// appended; any other account, including none, opens identity authentication. The
				// dialog is dismissed only when no exception occurs.
				case 1: /* 充值  */
					try {
						
						AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
						AccountInfo account = helper.queryCurrentAccount();
						if(account != null && account.IsAuthentication){
							date = new Bundle();
							date.putString("title", App.res.getString(R.string.recharge_title));
							date.putString("url", AppUtils.getRechargeUrl(mActivity)+"&balance=notenough");
							date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));
							date.putBoolean("isIntercept", true);
							start(CWebFragment.class, date);
						}else{
							Bundle mBundle = new Bundle();
							mBundle.putInt("isbackToGdActivity", 1);
							start(IdentityAuthFragment.class, mBundle);
						}
						
						oPDialog.dismiss();
					} catch (Exception e) {
						System.out.println("[erro]: "+e.getMessage());
					}
					break;
				case 2: /* 设置支付密码 */
					try {
						date = new Bundle();
						date.putString("lotteryId", String.valueOf(App.order.getLotteryId()));
						start(SetPayPasswordFragment.class, date);
						oPDialog.dismiss();
					} catch (Exception e) {
						System.out.println("[erro]: "+e.getMessage());
					}
					break;
				// A blank password shakes the field and keeps the dialog open. Otherwise the
				// password is encrypted and the bet resent; here every non-JCZQ lottery goes to
				// DC_URL.
				case 3: /* 输入支付密码 */
					pwdStr = oPDialog.getEditText().getText().toString().trim();
					if (StringUtils.isBlank(pwdStr)) {
						MyToast.showToast(mActivity,"请输入密码!");
						
						Animation waggleAnm = AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right);
						oPDialog.getEditText().startAnimation(waggleAnm);
					}else{
						try {
							pwdStr = DES.encryptWithSalt(pwdStr);/* 加密密码 */
							if (JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
								submitData(JC_CODE, GloableParams.JC_URL ,App.order.getJCBetParams(pwdStr));
							}else{
								submitData(DC_CODE, GloableParams.DC_URL ,App.order.getDCAndLZCBetParams(pwdStr));
							}
							oPDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.showToast(mActivity, "密码加密异常!");
						}
					}
					break;
				// Unlike tag 3, this routes all four groups. Ball lotteries use 666 for VHF and
				// 555 otherwise, the same codes gotoPay uses, so the reply reaches the same branch
				// of onMessageReceived.
				case 4:
					pwdStr = oPDialog.getEditText().getText().toString().trim();
					if (StringUtils.isBlank(pwdStr)) {
						MyToast.showToast(mActivity,"请输入密码!");
						
						Animation waggleAnm = AnimationUtils.loadAnimation(mActivity, R.anim.waggle_left_and_right);
						oPDialog.getEditText().startAnimation(waggleAnm);
					}else{
						try {
							pwdStr = DES.encryptWithSalt(pwdStr);/* 加密密码 */
							if (JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
								submitData(JC_CODE, GloableParams.JC_URL ,App.order.getJCBetParams(pwdStr));
							}else if (DC_AND_LZC_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
								submitData(DC_CODE, GloableParams.DC_URL ,App.order.getDCAndLZCBetParams(pwdStr));
							}else if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId())) || VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
								submitData(VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId())) ? 666 : 555, GloableParams.FIGURE_URL ,App.order.getBallBetParams(pwdStr));
							}
							oPDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
							MyToast.showToast(mActivity, "密码加密异常!");
						}
					}
					break;
				// Dismisses the dialog and resubmits through gotoPay, which sends an empty
				// password.
				case 5:
					oPDialog.dismiss();
					gotoPay();
				default:
					break;
				}
			}
		});
		
		oPDialog.show();
	}
	
	/**
	 * Always sends an empty password first; the server's reply decides whether a password dialog
	 * follows. ViceFundId is cleared before it is set, so a packet that was deselected is not
	 * carried over. For example, if a VHF issue ended 1500 ms ago, currentIssueStrEndTime is -1500
	 * and only a toast appears; at exactly 0 the bet is still sent.
	 */
	private void gotoPay(){
		
		/*添加下单参数*/
		String pwdStr = "";
		isShowclpDialog = true;
		
		App.order.setViceFundId("");
		if (mRedpacketBean!=null) {
			App.order.setViceFundId(String.valueOf(mRedpacketBean.FoundId));
		}
		if (JCZQ_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
			submitData(JC_CODE, GloableParams.JC_URL ,App.order.getJCBetParams(pwdStr));
		}else if (DC_AND_LZC_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
			submitData(DC_CODE, GloableParams.DC_URL ,App.order.getDCAndLZCBetParams(pwdStr));
		}else if(VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))){
			if (0 > currentIssueStrEndTime) {
				MyToast.showToast(mActivity, getString(R.string.current_currentIssueStr_end_notice));
			}else{
				submitData(666, GloableParams.FIGURE_URL ,App.order.getBallBetParams(pwdStr));
			}
		}else{
			submitData(555, GloableParams.FIGURE_URL ,App.order.getBallBetParams(pwdStr));
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		switch (msg.what) {		
		case JC_CODE:/* 竞彩   投注 */
		case DC_CODE:/* 单场   投注 */
		case 555:
		case 666:
			try {
				if (msg.obj!=null) {
					JSONObject job = (JSONObject) msg.obj;
					if (!job.isNull("Code") && job.getInt("Code") == 0) {
						
						MessageBean mb = new Gson().fromJson(msg.obj.toString(), MessageBean.class);

						// The success page gets DecuctMoney net of the red packet; for example, a
						// deduction of 10.0 with a packet of 2.0 gives "8.0".
						date = new Bundle();
						if (mb.BetVoucher != null) {
							date.putString("DchemeMoney", String.valueOf(mb.BetVoucher.getDecuctMoney()));
							date.putBoolean("IsO2O", mb.BetVoucher.IsO2O);
							date.putString("AmountFund", mb.BetVoucher.getAmountFund());
							date.putString("RedpacketMoney", String.valueOf(mb.BetVoucher.getSubViceFundAmount()));
							double mDecuctMoney = mb.BetVoucher.getDecuctMoney();
							double mSubViceFundAmount = mb.BetVoucher.getSubViceFundAmount();
							mDecuctMoney = mDecuctMoney - mSubViceFundAmount;
							date.putString("DecuctMoney", String.valueOf(mDecuctMoney));
							date.putString("OrderId", mb.BetVoucher.getOrderId());
							date.putString("GaveBonusFund",mb.BetVoucher.GaveBonusFund);
							RuleIdEnmu ruleidEnmu = RuleIdEnmu.getRuleIdBySalesType(App.order.getLotteryId());
							
							if (ruleidEnmu != null) {
								date.putString("RuleId",ruleidEnmu.getRuleIds());
								date.putString("lotteryId",String.valueOf(ruleidEnmu.getLotteryid()));
							}
							//保存可用余额
							AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
							// Stores the returned balance in the local account row keyed by the
							// saved user name, so message 3 shows the new amount later.
							helper.upDate(SPUtil.getString(App.res.getString(R.string.UName)),"AmountFund",mb.BetVoucher.getAmountFund());
						}						
						if (msg.what == 555) {
							date.putString("FreezeMoney",String.valueOf(mb.BetVoucher.getFreezeMoney()));
							date.putString("HbAmountFund",String.valueOf(mb.BetVoucher.getHbAmountFund()));
						}
						start(BetSuccess.class, date);
						
						// The order is reset before the selection fragments start new tickets.
						// Figure bets also clear the order data, and VHF bets set
						// BallBaseFragment.isClear.
						App.resetOrderBean();/* 重置*/
						if (msg.what == 555) {
							App.order.clearData();
						}else if (msg.what == 666) {
							BallBaseFragment.isClear = true;
						}
						if (bbfragment != null) {
							bbfragment.newTicket();
						}
						
						if (fragment != null) {
							fragment.newTicket();
						}
						
						// Finishes every activity from index 2 upward in App.activityList, then
						// this screen. With four entries, indexes 2 and 3 are finished.
						for (int i = 2; i < App.activityList.size(); i++) {
							App.activityList.get(i).finish();
						}
						finish();
					} else {						
						// Failure codes map as follows: 1100004 opens login; codes in
						// CODE_NEED_PAY_PWD open dialog tag 4; 208001 opens tag 1; 201304 opens
						// tag 2; 201005 opens tag 3; 7002 shows the issue-ended toast. A missing
						// Code or any other code falls to the last branch, which shows the
						// server's Message.
						if (!job.isNull("Code") &&  1100004 == job.getInt("Code")){/* 用户登陆过期 */
							
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showToast(mActivity, job.getString("Message"));
							}
							
							startLoginForResult(LoginFragment.TEMP_LOGIN);/* 该状态码(1100004)默认登陆操作*/
						}else if (!job.isNull("Code") && CODE_NEED_PAY_PWD.contains(job.getInt("Code"))){/* 需要重新输入支付密码*/
						
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showTestToast(mActivity, job.getString("Message"));
							}
							
							showDeficiencyDialog(4, "密码错误,请重新输入","");
						}else if (!job.isNull("Code") && 208001 == job.getInt("Code")){
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showTestToast(mActivity, job.getString("Message"));
							}
							showDeficiencyDialog(1,"温馨提示","您的余额已不足，请立刻充值!");						
						}else if (!job.isNull("Code") && 201304 == job.getInt("Code")){
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showTestToast(mActivity, job.getString("Message"));
							}
							showDeficiencyDialog(2,"温馨提示",App.res.getString(R.string.not_setPayPassword));
						}else if (!job.isNull("Code") && 201005 == job.getInt("Code")){
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showTestToast(mActivity, job.getString("Message"));
							}
							showDeficiencyDialog(3,"请输入支付密码","");
						}else if (!job.isNull("Code") && 7002 == job.getInt("Code")){
							MyToast.showTestToast(mActivity, getString(R.string.current_currentIssueStr_end_notice));
						} else {
							if (!job.isNull("Message") && !StringUtils.isBlank(job.getString("Message"))) {
								MyToast.showToast(mActivity, job.getString("Message"));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5551:/* 当前期次信息*/
			
			// arg1 0 is handled as a reply carrying data; any other value takes the default
			// branch.
			switch (msg.arg1) {
			case 0:
				if (msg.obj != null && !StringUtils.isEmpty(msg.obj.toString())) {
					currentIssue = new Gson().fromJson(msg.obj.toString(), CurrentDataBean.class);
					if (null != currentIssue) {
						if (VHF_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
							
							if (mTimerMap == null) {
								mTimerMap = new HashMap<TextView, Long>();
							}else{
								mTimerMap.clear();
							}
							// Both times are parsed with the same pattern from the server's reply,
							// so the device clock does not matter. With WareEndTime 20:00:00 and
							// ServerTime 19:58:30 on the same day, the remainder is 90000 ms.
							currentIssueStrEndTime =  AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.WareEndTime) - AppUtils.timeFormat("yyyy-MM-dd HH:mm:ss", currentIssue.ServerTime);
							// currentIssueStr is still empty on the first reply, so this notice
							// appears only on a later fetch. For issue "…05", parseInt gives 5 and
							// the title reads "4期已截止".
							if (currentIssueStrEndTime > 0 && !TextUtils.isEmpty(currentIssueStr) && !TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
								currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());
								int issue= Integer.parseInt(currentIssueStr);
								updateDialog(String.valueOf(issue-1)+"期已截止","当前是"+currentIssueStr+"期,投注时注意期次");
							}

							if (!TextUtils.isEmpty(currentIssue.Issue) && currentIssue.Issue.length() > 2) {
								currentIssueStr = currentIssue.Issue.substring(currentIssue.Issue.length() - 2, currentIssue.Issue.length());
							}
							
							App.order.setWareIssue(currentIssue.Issue);
							
							// The label is the only map entry, and mode 1 starts the timer created
							// on the first call.
							mTimerMap.put(lottery_time, currentIssueStrEndTime);
							
							startTimer(mTimerMap,1);
						}else{//只显示截止日期和时间
							// For a WareEndTime of the form yyyy-MM-dd HH:mm:ss, the first ten
							// characters give the date. The span from length-8 to length-3 gives
							// HH:mm and drops the seconds.
							String text = "";
							if (!StringUtils.isEmpty(currentIssue.WareEndTime) && currentIssue.WareEndTime.length() > 10) {
								String tempdate = currentIssue.WareEndTime.substring(0, 10);
								String tempTime = currentIssue.WareEndTime.substring(currentIssue.WareEndTime.length()-8, currentIssue.WareEndTime.length()-3);
								text = StringUtils.replaceEach(getString(R.string.tv_preview_general_issue_text), new String[]{"yyyy-MM-dd", "TIME"},new String[]{tempdate,tempTime});
							}
							if (!StringUtils.isEmpty(text)) {
								lottery_time.setText(Html.fromHtml(text));
							}
						}
						show(lottery_time);
					}
				}
				break;
			default:
				opHandler.sendEmptyMessageDelayed(5, 2000);
				// On a failed reply, the label switches to the end notice only when an issue
				// number was already shown.
				if (!TextUtils.isEmpty(currentIssueStr)) {
					lottery_time.setText(getString(R.string.current_currentIssueStr_end_notice));
				}
				break;
			}
			break;
		case 333:
			switch (msg.arg1) {
			case 0:
				try {
					if (msg.obj != null) {
						JSONObject job = (JSONObject) msg.obj;
						if (!job.isNull("Code") && job.getInt("Code") == 0) {
							Log.i(TAG, job.toString());
							RedpacketBean redBean = new Gson().fromJson(job.toString(),RedpacketBean.class);
							redpacketList = redBean.RedPacketDatas;
							// The loop does not break, so if several packets have Getmode 1, the
							// last one in the list is selected.
							if (redpacketList != null && redpacketList.size() > 0) {//默认选中 Getmode 为 1 的红包
								for (RedpacketBean rbitem : redpacketList) {
									if (1 == rbitem.Getmode) {
										mRedpacketBean = rbitem;
									}
								}
							}
							// Redraws the amount to pay whether or not a packet was chosen.
							opHandler.sendEmptyMessage(4);
						}else {
							// A non-zero Code and a failed request (default below) both go to the
							// single retry.
							retryRedPackets();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				retryRedPackets();
				break;
			}
			break;
		case 3331:/*刷新可用余额*/
			switch (msg.arg1) {
			case 0:
				try {
					JSONObject json = (JSONObject) msg.obj;
					// A success stores AmountFund and posts message 3 so the title shows the new
					// balance.
					if (json != null && json.getInt("Code") == 0) {
						AccountInfoModifyHelper accountModify = new AccountInfoModifyHelper(mActivity);
						AccountInfo accountInfo = new Gson().fromJson(json.toString(), AccountInfo.class);
						if (accountInfo!=null && !StringUtils.isEmpty(accountInfo.AmountFund)) {
							accountModify.upDate(SPUtil.getString(App.res.getString(R.string.UName)),"AmountFund",accountInfo.AmountFund);
							opHandler.sendEmptyMessage(3);
						}
					} else {
						if (json != null && !json.isNull("Message") && !StringUtils.isEmpty(json.getString("Message"))) {
							MyToast.showTestToast(mActivity, json.getString("Message"));
						}
						// A user-started refresh passes true, so one automatic retry follows with
						// false, and that retry cannot start another.
						if (isShowclpDialog) {
							refreshAccountInfo(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				MyToast.showTestToast(mActivity, "服务器忙，请稍后再试！");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The timer and its observer are created on the first call only, so the map and mode passed
	 * then are the ones every later update receives. Mode 1 starts the timer; any other mode stops
	 * it and drops it, so the next call with mode 1 creates a new one.
	 */
	public void startTimer(final Map<TextView, Long> timerMap, final int mode){
		if (null == timer) {
			timer = new CTimerHelper(new CTimerHelper.TimerObserver() {
				
				@Override
				public void onUpdate() {
					update(timerMap,mode);
				}
			});
		}
		
		if ( 1 == mode ) {
			timer.start();
		}else{
			timer.stop();/* 停止 timer */
			timer = null;
		}
	}
	
	/**
	 * Each call shows the remaining time, then subtracts 1000 ms in both the map and
	 * currentIssueStrEndTime. For example, 90000 is displayed, and 89000 is stored for the next
	 * call. At zero or below, the issue is reloaded, the label shows the ended text, and the timer
	 * is stopped.
	 */
	public void update(Map<TextView, Long> timerMap,int mode){
		if (timerMap != null) {
			Set<TextView> keySet = timerMap.keySet();
			for (TextView textView : keySet) {
				long time = timerMap.get(textView);
				if (time <= 0) {
					getCurrentData();
					textView.setText("当前期次已截止，请等待下一期");
					timerMap.remove(textView);
					timerMap = null;
					startTimer(timerMap,0);
					continue;
				}
				String text = StringUtils.replaceEach(getString(R.string.tv_preview_issue_text), 
						new String[]{"--","TIME"},
						new String[]{currentIssueStr,AppUtils.getDifference(time)});
				
				if (!TextUtils.isEmpty(text)) {
					textView.setText(Html.fromHtml(text));
				}
				time = time - 1000L;
				currentIssueStrEndTime = time;
				timerMap.put(textView, time);
			}
  	    }
	}
	
	/**
	 * 获取可用红包, 参数示例: <br/>"IsO2O":0<br/>"LotteryId":1<br/>"BetMoney":"0.00"
	 */
	private void getAvailableHb(int IsO2O) {
		isShowclpDialog = false;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("IsO2O", IsO2O);
		if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
			params.put("BetMoney", String.valueOf(App.order.getTotolMoney()));
		}else{
			params.put("BetMoney", String.valueOf(App.order.getMoney()));
		}
		
		params.put("LotteryId", App.order.getLotteryId());
		submitData(333, GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetAvailableHb4" , params);
	}
	
	@Override
	public void onResume() {
		// updateDialog reads this flag and shows nothing while the fragment is paused.
		super.onResume();
		isResume = true;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isResume = false;
	}
	
	
	@Override
	public void onDestroy() {
		// Stops the timer so no update touches the labels after the fragment is destroyed.
		super.onDestroy();
		if (timer != null) {
			startTimer(null, 0);
		}
	}
	
	
	/** Sends a failed red packet request once more, as GetAvailableHb does. */
	private void retryRedPackets() {
		if (!hbRetried) {
			hbRetried = true;
			opHandler.sendEmptyMessage(2);
		}
	}

	/**动态设置弹出框*/
	protected void updateDialog(String titleStr,String msgStr) {
		if(isResume){
			if (informDialog == null || !informDialog.isShowing()) {
				informDialog = new CDialogs(mActivity, R.style.dialog_theme);
				informDialog.setContentView(View.inflate(mActivity, R.layout.dialog_one_vhawk, null));	
				
				((TextView)informDialog.getWindow().findViewById(R.id.tv_title)).setTextColor(App.res.getColor(R.color.gray_a7a7a7));
				((TextView)informDialog.getWindow().findViewById(R.id.tv_msg)).setTextColor(App.res.getColor(R.color.black_2a2a2a));/*设置颜色*/
				((TextView)informDialog.getWindow().findViewById(R.id.tv_confirm)).setText(mActivity.getResources().getString(R.string.bet_affirm_text));
				((TextView)informDialog.getWindow().findViewById(R.id.tv_msg)).setTextSize(16f);
				
				informDialog
						.getWindow()
						.findViewById(R.id.tv_confirm)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (informDialog != null) {
									informDialog.dismiss();
									informDialog = null;
								}
							}
						});
				informDialog.show();
			}				
			
			Window window = informDialog.getWindow();
			if(!TextUtils.isEmpty(titleStr))
			((TextView) window.findViewById(R.id.tv_title)).setText(titleStr);
			if(!TextUtils.isEmpty(msgStr))
			((TextView) window.findViewById(R.id.tv_msg)).setText(msgStr);
		}
	}
	
	/**
	 * A blank or null amount becomes "0" before it replaces the RMB placeholder.
	 */
	private String getNoticeStr(String RMBStr){
		String rmbText = StringUtils.isBlank(RMBStr)?"0":RMBStr;
		return StringUtils.replaceEach(App.res.getString(R.string.twice_prompt_text), new String[]{"RMB"}, new String[]{rmbText});
	}
	
	/**
	 * Created with the no-argument Handler constructor during fragment construction, so it posts
	 * to that thread's looper. onCreate's messages run there after it returns.
	 */
	Handler opHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			AccountInfo account;
			switch (msg.what) {
			case 2:
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				account = helper.queryCurrentAccount();
				
				// IsO2O 1 is the default. It becomes 0 only when checkoutLottery accepts the
				// lottery for this account and the account is logged in, and the result is sent as
				// the red packet request's IsO2O.
				App.order.setIsO2O(1);//默认不启用 O2O 支付模式
				if (RuleIdEnmu.checkoutLottery(App.order.getLotteryId(), account)) {//满足条件且已登录时启用 O2O 支付模式
					if (account.isLogin) {
						App.order.setIsO2O(0);
					}
				}
				
				OrderPreview.this.getAvailableHb(App.order.getIsO2O());
				break;
			case 3:
				AccountInfoModifyHelper helper2 = new AccountInfoModifyHelper(mActivity);
				account = helper2.queryCurrentAccount();
				if (account != null) {
					// The stored AmountFund string is parsed to a double, then formatted to two
					// decimals before it fills the "--" placeholder.
					String accountStr = Handler_String.formart2decimal(Double.parseDouble(account.AmountFund));
					String balanceStr = StringUtils.replaceEach(getString(R.string.bet_titleright_text), new String[]{"--"}, new String[]{accountStr});
					tv_rightTitle_nva2.setText(Html.fromHtml(balanceStr));
				}
				break;
			case 4:
				// The amount to pay is the order money minus the packet's Realamount, floored at
				// zero. With a total of 10.00, a packet of 3.00 gives 7.00, and a packet of 15.00
				// gives 0.00.
				String actualStale="实付: ";
				double mActualMoney ;
				if (mRedpacketBean != null) {
					String redpacketText = StringUtils.replaceEach(mActivity.getString(R.string.betSuccess_money), new String[]{"MONEY"}, new String[]{ "-" + Handler_String.formart2decimal(mRedpacketBean.Realamount) });	
					if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
						if (0 > App.order.getTotolMoney() - mRedpacketBean.Realamount) {
							mActualMoney = 0.00D;
						}else{
							mActualMoney = App.order.getTotolMoney()-mRedpacketBean.Realamount;
						}
					}else{
						if (App.order.getMoney() < mRedpacketBean.Realamount) {
							mActualMoney = 0.00D;
						}else{
							mActualMoney = App.order.getMoney() - mRedpacketBean.Realamount;
						}
					}
					redpacket_btn.setText(Html.fromHtml(redpacketText));
					
					Drawable mDrawable = App.res.getDrawable(R.drawable.item_right_black_arrows);
					// setCompoundDrawables uses the drawable's own bounds, so they are set to its
					// minimum size first.
					mDrawable.setBounds(0,0,mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
					redpacket_btn.setCompoundDrawables( null, null, mDrawable, null);
					redpacket_btn.setCompoundDrawablePadding(5);
				}else{
					if (FIGURE_LOTTERY.contains(String.valueOf(App.order.getLotteryId()))) {
						mActualMoney = App.order.getTotolMoney();
					}else{
						mActualMoney = App.order.getMoney();
					}
					String noske = mActivity.getString(R.string.order_without_redpackage); 
					redpacket_btn.setText(Html.fromHtml(noske));
				}
				actualStale += StringUtils.replaceEach(getString(R.string.betSuccess_money), new String[]{"MONEY"}, new String[]{Handler_String.formart2decimal(mActualMoney)});
				mNotice_tv.setText(Html.fromHtml(actualStale));
				break;
			}
		};
	};
	
}
