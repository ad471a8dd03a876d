/*
 * Runs the lottery hall screen. A header holds an ad carousel, a quick-entrance grid and an
 * account summary, and below it is a pull-to-refresh list of lottery rows with two entries each.
 * onCreate builds the views, wires the listeners and sends the banner, lottery-list and
 * push-config requests. Each response comes back through onMessageReceived, keyed by its request
 * code, and there it rebuilds the carousel pages, refills the row adapter or routes the recharge
 * check. The carousel is paced by hallHandler messages, and mCurrentIndex ties the selected page
 * to the banner that a click opens. A broadcast receiver registered in initViews and unregistered
 * in onDestroy switches the header between logged-in and logged-out views.
 */
package com.taldano.happypool.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.ImageBean;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.db.dao.Cache_1101;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.slidinglib.SlidingMenu;
import com.taldano.happypool.view.ImageCarouseHandler;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.adapter.CommonAdapter;
import com.taldano.happypool.view.adapter.CustomPagerAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.ThreeBallListView;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.web.CWebFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * Fragment showing the hall. Its views and its registered receiver come into being in onCreate
 * through initViews, so onDestroy depends on that setup having run.
 */
@SuppressLint({"HandlerLeak", "ClickableViewAccessibility", "NewApi"})
public class BodyFragment1_hall extends BaseFragment implements OnClickListener{

	// Tag used by the carousel touch logging and by setCurrentDot.
	private static final String TAG = "BodyFragment1New_hall";
	// 下面的界面的适配器
	private CommonAdapter mhallListAdapter;
	// Pull-to-refresh list. The header view from initViews is attached to it, and mhallListAdapter
	// supplies the lottery rows.
	ThreeBallListView mHallListview;

	private LinearLayout userAccountMsgLayout;
	private RelativeLayout middleRlayout;

	private final String mPageName = "彩种列表大厅界面 ";

	/**
	 * 图片切换ViewPager
	 */
	private ViewPager mViewPager;
	/**
	 * ViewPager适配器
	 */
	private CustomPagerAdapter mCustomPagerAdapter;

	// Request codes passed to submitData and matched again in the switch of onMessageReceived to
	// tell the responses apart.
	private static final int AV_CODE = 1101;
	private static final int APP_CODE = 1102;
	private static final int LOTTERY_CODE = 1103;
	// Code of the recharge identity check sent from the quick-entrance grid. Its response obj is
	// read as a JSONObject, not as text.
	private static final int verifyIsidentityApprove = 1204;

	// 数据
	/**
	 * 圆点
	 */
	private LinearLayout mPointViewGroup;
	
	// Banner entries read from Cache_1101. gotoAvPosition indexes this list with mCurrentIndex, so
	// the carousel pages must be built in the same order.
	private List<ImageBean> avImgList;
	
	/**滑动的图片集合*/
	private ArrayList<View> mViewPagerList;
	/**图片滑动指示point总数*/
	private static int POINT_LENGTH = 0;

	// Starting value for mCurrentPagePosition.
	private static int FIRST_ITEM_INDEX = 1;
	/**滑动指示point图片下标*/
	private int mCurrentIndex;
	/* 当前界面索引 */
	private int mCurrentPagePosition = FIRST_ITEM_INDEX;

	// Static URL handed as "url" whenever an entry with lottery id 1021 is opened.
	public static String Murl;

	// Fallback rows used when the lottery list cannot be loaded. Each inner array is one row of
	// lottery ids resolved through ViewsEnum.getItemBylotteryId, and ids without a matching enum
	// are dropped, so a row may end up with fewer than two entries.
	public  int [][] Loteryids = {
			{729,44},
			{165,74},
			{735,76},
			{10,49},
			{58,14},
			{15,16},
	};

	private GridView mGridView;
	private ImageView userIcon;
	// Filled in initViews and written by isUpdateLoginTextView. Index 0 is also a click target
	// that opens the side menu.
	private TextView[] userMsgTvs = new TextView[3];  //1、用户名  2、余额 3 红包;

	// Number of placeholder banner pages built when the cache holds no banners.
	private int DEFAULT_AVIMGS = 1;
	private int playingDirection = 0;
	private int INTERVAL_UPDATE = 5000;

	/** 轮播图切换 */
	public Handler hallHandler = new ImageCarouseHandler(new WeakReference<>(this));

	// Created and registered in initViews, unregistered in onDestroy.
	private MSGMyBroadcastReceiver mLoginReceiver;
	// Custom action that the receiver handles like a login success and that refreshes the
	// logged-in header.
	public static final String UPDATE = "com.taldano.happypool.view.fragment." +
			"BodyFragment1_hall" +
			".update";


	// The order matters here. The layout must be set before initViews looks up views, initViews
	// must run before initListener attaches listeners to those views, and the requests go out last
	// so their responses find the views ready.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFragmentCacheEnable = true;
		isShowclpDialog = false;
		setContentView(R.layout.f_body_newhall);
		initViews();			
		initListener();
		initializeRequest();
		setDefaultPush();
	}
	// Sends the default push setup under request code 1. No case in onMessageReceived's switch
	// matches 1, so only the base handler sees the reply. UserId is sent only when a current
	// account exists, otherwise the parameter map goes out empty.
	private void setDefaultPush(){
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		Map<String, Object> params = new HashMap<String, Object>();
		if(helper.queryCurrentAccount()!=null){
			params.put("UserId", helper.queryCurrentAccount().UserId);
		}
		submitData(1, GloableParams.ACCOUNT_WEBAPI_URL + "api/Push/SetDefaultPushConfig", params);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(mLoginReceiver);
	}

	// Builds the banner request parameters and then sends both startup requests.
	private void initializeRequest(){
		postParms = new HashMap<String, Object>();
		postParms.put("Pid", GloableParams.AND_TERRACE);

		String UMENG_CHANNEL = "";
		String versionHeader = "";
		// The channel comes from the stored "clpchannel" value when that is non-empty, otherwise
		// from the manifest meta-data UMENG_CHANNEL.
		if(!TextUtils.isEmpty(SPUtil.getString("clpchannel"))){
			UMENG_CHANNEL = SPUtil.getString("clpchannel");
		}else{
			UMENG_CHANNEL =  AppUtils.getMetaData(App.ctx).getString("UMENG_CHANNEL");
		}
		if(!org.apache.commons.lang3.StringUtils.isBlank(UMENG_CHANNEL)){
			// Cid is the second "_"-separated part of the channel. For example, "store_5001" gives
			// "5001". A channel without "_", or a blank one, falls back to the default.
			if(UMENG_CHANNEL.contains("_")){
				versionHeader  = UMENG_CHANNEL.split("_")[1];
			}else{
				versionHeader = versionHeader + "321557";
			}
		}else{
			versionHeader = versionHeader + "321557"; //默认
		}
		postParms.put("Cid", versionHeader); //默认的渠道

		isforce = 1;
		isShowclpDialog = false;
		// Banner request with Pid/Cid, then the lottery list request with no parameters. Both
		// replies are handled in onMessageReceived.
		submitData(AV_CODE, GloableParams.MATCH_WEBAPI_URL + "Api/AppBanner/GetMainPageResponse", postParms);
		submitData(LOTTERY_CODE,GloableParams.MATCH_WEBAPI_URL + "Api/AppLottery/GetAppLotteryDataResponse");
	}
	/**
	  * 切换ViewPager当前显示的图片
	  */
	public void changgeViewPagerCurrentItem(int item){
		// The modulo keeps the requested item inside the adapter. With 3 pages, item 7 becomes
		// page 1.
		mViewPager.setCurrentItem(item % mCustomPagerAdapter.getCount());
	}

	/**
	 * 开始播放
	 */
	public void startPlay() {
		if(hallHandler!=null){
			// Posts what-code 1 to hallHandler after 3000 ms. onPageScrollStateChanged posts the
			// same message again each time scrolling settles.
			hallHandler.sendEmptyMessageDelayed(1, 3000);
		}
	}
	/**
	 * 停止播放
	 */
	public void stopPlay() {
		if(hallHandler!=null){
			// A null token removes every pending message and callback on hallHandler, not just
			// what-code 1.
			hallHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// In every branch arg1 == 0 is the success path, and for the text responses obj holds the
		// JSON body.
		switch (msg.what) {
			case AV_CODE:
				if (msg.arg1 == 0) {
					if( !StringUtils.isBlank(msg.obj.toString())) {
						MessageBean mainB  = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
						if(mainB!= null && mainB.getCode() == 0){
							if( mainB.getApiMainPageInfos() != null ){
								// Refills the shared App.avImgBeanList with only the entries that
								// carry a picture. The carousel then reads its list from
								// Cache_1101 rather than from the parsed entries directly.
								App.avImgBeanList.clear();
								if(mainB.getApiMainPageInfos().size()>0){
									for (MessageBean item : mainB.getApiMainPageInfos()) {
										if (!StringUtils.isBlank(item.getPicture())) {
											App.avImgBeanList.add(item);				
										}				
									}
								}
								avImgList = Cache_1101.getavImgList();
								// Dots are cleared before addImgList adds one per banner, so
								// repeated responses do not stack extra dots.
								mPointViewGroup.removeAllViews();
								if(avImgList != null && avImgList.size()>0 ){
									stopPlay();
									addImgList(avImgList);
								}
								// When the cache list is empty, addImgList is skipped and the new
								// adapter reuses the previous mViewPagerList, either the
								// placeholders or the earlier banners.
								mCustomPagerAdapter = new CustomPagerAdapter(mViewPagerList);
								mViewPager.setAdapter(mCustomPagerAdapter);
			
								startPlay();				
							}
						}
					}
				}else{
					MyToast.showToast(mActivity, "请排查网络故障!");
				}
				break;
			// Appends splash images to App.splasHimageList without clearing it, so each successful
			// response adds to what is already there.
			case APP_CODE:
				if(msg.arg1 == 0){
					if( !StringUtils.isBlank(msg.obj.toString())) {
						MessageBean mainB  = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
						if(mainB!= null && mainB.getCode() == 0){
							if( mainB.getApiMainPageInfos() != null && mainB.getApiMainPageInfos().size()>0){
								for (MessageBean item : mainB.getApiMainPageInfos()) {
									if (!StringUtils.isBlank(item.getPicture())) {
										App.splasHimageList.add(item);
									}
								}
							}

						}else{
							if( !StringUtils.isBlank(mainB.getMessage())) {
							}
						}
					}
				}else{
					MyToast.showToast(mActivity, "请排查网络故障!");
				}
				break;
			case LOTTERY_CODE:
				switch (msg.arg1) {
					case 0: {
						if (!StringUtils.isBlank(msg.obj.toString())) {
							// Success turns getApiAppLotteryInfos into rows of ViewsEnum. A
							// non-zero code with a message falls back to the Loteryids rows and
							// shows that message.
							MessageBean mainB = new Gson().fromJson(msg.obj.toString(), MessageBean.class);
							if (mainB != null && mainB.getCode() == 0) {
								List<List<ViewsEnum>> itemEnums = ViewsEnum.initHallSerialize(mainB.getApiAppLotteryInfos());
								if(itemEnums != null  && mhallListAdapter != null) {
									mhallListAdapter.setDataAndNotify(itemEnums);
								}
							} else {
								if (!StringUtils.isBlank(mainB.getMessage())){
									intiorUpdateItemEnums();
									MyToast.showToast(mActivity, "[温馨提示]：" + mainB.getMessage());
								}
							}
						}
					}
					break;
					// Any non-zero arg1 also shows the fallback rows, so the list is never left
					// empty after a failed load.
					default:
						intiorUpdateItemEnums();
						MyToast.showToast(mActivity, "请排查网络故障!");
						break;
				}
				// Runs after every lottery response, so the pull-to-refresh indicator always ends
				// whether the load succeeded or not.
				mHallListview.stopRefresh();
				break;
			case verifyIsidentityApprove:
			try {
				// Code 0 with IsAuthentication true stores the flag for the user name kept in
				// SPUtil and opens the recharge page in CWebFragment. Code 0 without it sends the
				// user to IdentityAuthFragment.
				JSONObject json = (JSONObject) msg.obj;
				if (json != null && json.getInt("Code") == 0) {
					if(!json.isNull("IsAuthentication") && json.getBoolean("IsAuthentication")){
						AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
						helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "IsAuthentication", true);
						Bundle mBundle = new Bundle();
						mBundle.putString("title", App.res.getString(R.string.recharge_title));
						mBundle.putString("url", AppUtils.getRechargeUrl(mActivity));
						mBundle.putBoolean("isIntercept", true);
						start(CWebFragment.class , mBundle);
					}else{
						MyToast.showToast(mActivity, "请您先进行身份认证!");
						start(IdentityAuthFragment.class);
					}
				} else {
					// Code 1100004 opens the side menu the same way as tapping the login text.
					// Other codes toast the server Message. A null obj ends up in the catch below
					// through the getString call.
					if (json != null && json.getInt("Code") == 1100004) {
						if (mActivity.sm != null) {
							mActivity.sm.setMode(0);
							mActivity.sm.toggle();
						}
					} else {
						MyToast.showToast(mActivity, json.getString("Message"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MyToast.showToast(mActivity, "[充值]:校验身份认证异常!");
				LogUtil.e(GloableParams.LOG_TAG, "[充值]:校验身份认证异常! : " + e.getMessage());
			}
			break;
		}
	}

	
	@Override
	public void onResume() {
		// Runs on every resume, so the header account state is re-read from the database each time
		// the screen returns.
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		updateUserCenter();
	}

	// A missing account is treated the same as a logged-out one.
	private void updateUserCenter(){
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo account = helper.queryCurrentAccount();
		if(account != null ){
			isUpdateLoginTextView(account.isLogin);
		}else{
			isUpdateLoginTextView(false);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so the analytics page span is closed.
		MobclickAgent.onPageEnd(mPageName);		
	}
	
	/*
	 * 侦听LIstener
	 */
	@SuppressLint("SimpleDateFormat")
	private void initListener() {	
		// The login text and the middle area both route to onClick, which opens the side menu.
		userMsgTvs[0].setOnClickListener(this);
		middleRlayout.setOnClickListener(this);
		//下来刷新
		mHallListview.setXListViewListener(new ThreeBallListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A manual refresh shows the loading dialog, unlike the startup load, and
				// re-fetches only the lottery list, not the banners.
				isShowclpDialog = true;
				submitData(LOTTERY_CODE,GloableParams.MATCH_WEBAPI_URL + "Api/AppLottery/GetAppLotteryDataResponse" );
			}

			@Override
			public void onLoadMore() {
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Maps the page position onto a banner index. With 3 views, position 5 gives index
				// 2. gotoAvPosition uses that index when a page is tapped.
				if(position>=mViewPagerList.size()) {
					mCurrentIndex = position % mViewPagerList.size();
				}
				else{
					mCurrentIndex = position;
				}
				// Passes the selected position in arg1 with what-code 4.
				hallHandler.sendMessage(Message.obtain(handler, 4,position,0));
			}			
			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				// Once scrolling settles, what-code 1 is scheduled after 3000 ms. A drag sends
				// what-code 2 immediately.
				case ViewPager.SCROLL_STATE_IDLE:
					hallHandler.sendEmptyMessageDelayed(1, 3000);
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					hallHandler.sendEmptyMessage(2);
					break;
				default:
					break;
				}
			}
		});
		// Opening the side menu halts the carousel. Closing it re-reads the account, since a login
		// may have happened there, and restarts playback.
		if (mActivity.sm != null) {
			mActivity.sm
					.setOnOpenListener(new SlidingMenu.OnOpenListener() {
						@Override
						public void onOpen() {
							stopPlay();							
						}
					});

			mActivity.sm
					.setOnCloseListener(new SlidingMenu.OnCloseListener() {
						@Override
						public void onClose() {
							updateUserCenter();
							startPlay();
						}
					});
		}
	}

	// Logged-in path: the account is queried again, and both amounts default to "0" when empty.
	private void isUpdateLoginTextView(boolean isupdate){
		if (userMsgTvs != null ) {
			if (isupdate) {
				show(userAccountMsgLayout);
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
				AccountInfo account = helper.queryCurrentAccount();

				String amount = "0";
				String redRmb = "0";
				if(!TextUtils.isEmpty(account.AmountFund)){
					amount = Handler_String.formatAmountFund(account.AmountFund);
				}
				if(!TextUtils.isEmpty(account.HbAmountFund)){
					// The red-packet amount is formatted to two decimals, so "12.5" shows as
					// "12.50". A non-numeric value throws NumberFormatException here.
					redRmb = new DecimalFormat("######0.00").format(Double.parseDouble(account.HbAmountFund));
				}
				userIcon.setImageResource(R.drawable.user_islogin_icon);
				userMsgTvs[1].setText(amount+"元");
				userMsgTvs[2].setText(redRmb+"元");
				userMsgTvs[0].setTextColor(App.res.getColor(R.color.black_4e4e4e));
				// The display name falls back from NickName to UserName to the stored "phonename".
				// If all three are blank, the text keeps its previous value.
				if(!StringUtils.isBlank(account.NickName)) {
					userMsgTvs[0].setText(account.NickName);
				}else if(!StringUtils.isBlank(account.UserName)) {
					userMsgTvs[0].setText(account.UserName);
				}else if (!StringUtils.isBlank(SPUtil.getString("phonename"))){
					userMsgTvs[0].setText(SPUtil.getString("phonename"));
				}
			} else {
				// Logged-out path: hides the amounts and shows the login prompt in the name slot.
				hide(userAccountMsgLayout);
				userIcon.setImageResource(R.drawable.user_notloggedin_icon);
				userMsgTvs[0].setTextColor(App.res.getColor(R.color.selector_btn_graytoblack_textcolor));
				userMsgTvs[0].setText(App.res.getString(R.string.hall_login_text));
			}
		}
	}

	// The header is inflated on its own and attached as a list header, so every header view is
	// looked up from headerView rather than from the fragment layout.
	private void initViews() {
		mHallListview = (ThreeBallListView) findViewById(R.id.hallListview);
		View headerView = View.inflate(mActivity, R.layout.f_hall_first_item, null);
		middleRlayout = (RelativeLayout)headerView.findViewById(R.id.middle_rlayout);
		mGridView = (GridView) headerView.findViewById(R.id.navigation_vessel_MGridView);
		userAccountMsgLayout = (LinearLayout)headerView.findViewById(R.id.userAccountMsg_layout);
		mViewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
		mPointViewGroup = (LinearLayout) headerView.findViewById(R.id.point_layout);

		userIcon = (ImageView)headerView.findViewById(R.id.u_icon);
		userMsgTvs[0] = (TextView)headerView.findViewById(R.id.login_tv);
		userMsgTvs[1] = (TextView)headerView.findViewById(R.id.u_balance);
		userMsgTvs[2] = (TextView)headerView.findViewById(R.id.u_redpacket);
		mhallListAdapter = new HallBodyAdapter(mActivity , R.layout.hall_lv_item);
		mHallListview.setAdapter(mhallListAdapter);
		mHallListview.addHeaderView(headerView);
		mHallListview.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.color_f2f2f2)));
		mHallListview.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency_f8f8f8));

		mHallListview.setVerticalScrollBarEnabled(false);
		mHallListview.setFadingEdgeLength(0);
		mHallListview.setCacheColorHint(0);
		mHallListview.setDrawingCacheEnabled(true);
		// Only pull-down refresh is enabled. Load-more is turned off and the footer is removed.
		mHallListview.setPullLoadEnable(false);
		mHallListview.setPullRefreshEnable(true);
		mHallListview.removemFooterView();//去除 mFooterView

		// When a side menu is present it is toggled once during setup.
		if (mActivity.sm != null) {
			mActivity.sm.toggle();
		}
		// The four fixed quick-entrance items. NavigationAdapter dispatches their clicks by
		// lottery id.
		List<ViewsEnum> itemList = Arrays.asList(
				ViewsEnum.main_bulletin ,
				ViewsEnum.awardInfo,
				ViewsEnum.main_recom ,
				ViewsEnum.main_top_up
		);

		NavigationAdapter navigationAdapter = new NavigationAdapter(mActivity,itemList,R.layout.item_quick_entrance);
		mGridView.setAdapter(navigationAdapter);


		//注册广播
		mLoginReceiver = new MSGMyBroadcastReceiver();
		// The two ".GONE"/".VISIBLE" actions are registered, but onReceive has no branch that
		// reacts to them.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.taldano.happypool.view.fragment.LoginFragment.success");
		mFilter.addAction("com.taldano.happypool.view.fragment.setting.SettingFragmentMain.exitSuccess");
		mFilter.addAction("com.taldano.happypool.view.fragment.RegisterFragment.success");
		mFilter.addAction("com.taldano.happypool.view.BodyFragment1New_hall.GONE");
		mFilter.addAction("com.taldano.happypool.view.BodyFragment1New_hall.VISIBLE");
		AppUtils.registerAppReceiver(mActivity, mLoginReceiver, mFilter);
		// Uses the cached banners when there are any. Otherwise it builds DEFAULT_AVIMGS
		// placeholder pages, whose clicks do nothing because gotoAvPosition finds no matching
		// banner.
		avImgList = Cache_1101.getavImgList();
		if(avImgList != null && avImgList.size()>0){
			addImgList(avImgList);
		}else{
			mViewPagerList = new ArrayList<View>();
			for (int i = 0; i < DEFAULT_AVIMGS; i++) {           
				ImageView tempImv = new ImageView(mActivity);
				tempImv.setScaleType(ScaleType.FIT_XY);
				tempImv.setImageResource(R.drawable.banner_img);
				tempImv.setOnClickListener(new OnClickListener() {			
					@Override
					public void onClick(View v) {
						gotoAvPosition(mCurrentIndex);			
					}
				});
				tempImv.setOnTouchListener(new OnTouchListener() {	
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// While a finger is down or moving, the side menu is switched to mode 3,
						// and any other action restores mode 0. Returning false lets the click
						// listener still fire.
						System.out.println(TAG + "[onTouch]  getAction() :" + event.getAction());
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
							case MotionEvent.ACTION_MOVE:
								changeSlidingEnabled(false);
								break;
							default:
								changeSlidingEnabled(true);
								break;
						}
						return false;
					}
				});
				mViewPagerList.add(tempImv);
			}
		}
		mCustomPagerAdapter = new CustomPagerAdapter(mViewPagerList);
		mViewPager.setAdapter(mCustomPagerAdapter);
		// Playback starts with whichever pages were built, placeholders included.
		startPlay();
	}

	// Builds the fallback rows from Loteryids. The adapter is created if it is missing and
	// attached only when the list has none yet, so calling this again just replaces the data.
	private  void intiorUpdateItemEnums(){
		List<List<ViewsEnum>> itemEnums = new ArrayList<List<ViewsEnum>>();
		for (int i = 0; i <Loteryids.length ; i++) {
			List<ViewsEnum> tempvs = new ArrayList<ViewsEnum>();
			for (int j = 0; j <Loteryids[i].length ; j++) {
				if(ViewsEnum.getItemBylotteryId(Loteryids[i][j]) != null) {
					tempvs.add(ViewsEnum.getItemBylotteryId(Loteryids[i][j]));
				}
			}
			itemEnums.add(tempvs);
		}
		if(mhallListAdapter == null) {
			mhallListAdapter = new HallBodyAdapter(mActivity, R.layout.hall_lv_item);
		}
		mhallListAdapter.setDataAndNotify(itemEnums);
		if(mHallListview.getAdapter() == null) {
			mHallListview.setAdapter(mhallListAdapter);
		}
	}
	/**
	 * 触摸轮播图时切换侧滑菜单模式
	 * @param hasFocus
	 */
	private void changeSlidingEnabled(boolean hasFocus) {
		// Mode 0 is set when hasFocus is true and mode 3 otherwise. The banner touch handlers pass
		// false on down and move.
		if (mActivity.sm != null) {
			if (hasFocus) {
				mActivity.sm
						.setMode(0);
			} else {
				mActivity.sm
						.setMode(3);
			}
		}
	}
	
	/**
	 * 活动跳转
	 * @param position
	 */
	private void gotoAvPosition(int position){
		// Out-of-range positions do nothing. A banner without addr opens no page but is still
		// counted in the event further down.
		if( avImgList != null && avImgList.size()>position){
			ImageBean imgb = avImgList.get(position);
			if(!StringUtils.isBlank(imgb.addr)){
				date = new Bundle();
				if(!StringUtils.isBlank(imgb.title)){
					date.putString("title", imgb.title);
					// The banner title only shapes this analytics event, because the bundle's
					// "title" is overwritten with the fixed text a few lines below.
					MobclickAgent.onEvent(mActivity, "click", "彩种列表大厅界面 [广告：] | [进入]："+ imgb.title + "|" + imgb.addr);
				}else{
					MobclickAgent.onEvent(mActivity, "click", "彩种列表大厅界面 [广告：] | [进入]："+ imgb.addr);
				}
				// The opened URL gets extra parameters built from addr and BannerId, while
				// avMainUrl keeps the bare address.
				String avurl = AppUtils.getAvUrlAddparam(mActivity, imgb.addr, imgb.BannerId);
				date.putString("title", "活动推荐");
				date.putString("url", avurl);
				date.putString("avMainUrl", imgb.addr);
				date.putString("BannerId", imgb.BannerId);
				start(ThirdActivity.class , CWebFragment.class , date);
			}
			mMobclickAgent = new HashMap<String, String>();
			mMobclickAgent.put("name", "banner“具体活动”");
			MobclickAgent.onEventValue(mActivity, "btn_1226", mMobclickAgent, 1);
		}
	}
	
	/**
	 * 生成轮播图片
	 * @param avImgList
	 */
	private void addImgList(List<ImageBean> avImgList){
		// Rebuilds mViewPagerList from scratch with one FIT_XY page per banner bitmap. Dots are
		// added only when there is more than one image: 3 images give 3 pages and 3 dots, and 1
		// image gives a single page with no dots.
		boolean isshowPosition = true;

		if(avImgList != null){
			mViewPagerList = new ArrayList<View>();
			// POINT_LENGTH is static, so it is shared by every instance of this fragment.
			POINT_LENGTH = avImgList.size();
			if(POINT_LENGTH<=1) isshowPosition = false;
			if(isshowPosition){
				for (int j = 0; j <avImgList.size(); j++) {
					ImageBean imgb = avImgList.get(j);
					ImageView tempImv = new ImageView(mActivity);
					tempImv.setScaleType(ScaleType.FIT_XY);
					tempImv.setImageBitmap(imgb.bm);
					tempImv.setMaxWidth(AppUtils.getDisplayWidth(mActivity));
					tempImv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoAvPosition(mCurrentIndex);
						}
					});
					tempImv.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							System.out.println(TAG + " [onTouch ]  event.getAction(): " + event.getAction());
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_MOVE:
									changeSlidingEnabled(false);
									break;
								default:
									changeSlidingEnabled(true);
									break;
							}
							return false;
						}
					});
					// Adds one dot per page in the same order as the pages, so dot j matches page
					// j.
					addPoint(j);
					mViewPagerList.add(tempImv);
				}								
			}else{
				//只有一张图片不显示point
				for (int j = 0; j <avImgList.size(); j++) {
					ImageBean imgb = avImgList.get(j);
					ImageView tempImv = new ImageView(mActivity);
					tempImv.setScaleType(ScaleType.FIT_XY);
					tempImv.setImageBitmap(imgb.bm);
					tempImv.setMaxWidth(AppUtils.getDisplayWidth(mActivity));
					tempImv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							gotoAvPosition(mCurrentIndex);
						}
					});
					tempImv.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_MOVE:
									changeSlidingEnabled(false);
									break;
								default:
									changeSlidingEnabled(true);
									break;
							}
							return false;
						}
					});
					mViewPagerList.add(tempImv);
				}
			}

		}

	}

	// Builds a single page view the same way addImgList does, but without the max-width cap. It
	// returns null when position is outside the list.
	private ImageView getPositionImgView(List<ImageBean> avImgList,int position){
		ImageView tempImv = null;
		if (avImgList != null
				&& avImgList.size() > position) {
			ImageBean imgb = avImgList.get(position);
			tempImv = new ImageView(mActivity);
			tempImv.setScaleType(ScaleType.FIT_XY);
			tempImv.setImageBitmap(imgb.bm);
			tempImv.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					gotoAvPosition(mCurrentIndex);			
				}
			});
			tempImv.setOnTouchListener(new OnTouchListener() {		
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						changeSlidingEnabled(false);
						break;
					default:
						changeSlidingEnabled(true);
						break;
					}
					return false;
				}
			});
		}
		return tempImv;
	}
	
	/**
	 * 根据页码设置当前圆点
	 * @param positon 第几页
	 */
	@SuppressWarnings("unused")
	private void setCurrentDot(int positon) {
		// positon is a 1-based page number, so page 2 maps to dot 1. Out-of-range and unchanged
		// indexes are skipped.
		int i = positon - 1;
		if (i >= 0 && i <=mViewPagerList.size() - 1 && mCurrentIndex != i) {
			if (mPointViewGroup.getChildAt(i) != null ) {
				// A disabled dot marks the current page: the new dot is disabled and the old one
				// is re-enabled.
				mPointViewGroup.getChildAt(i).setEnabled(false);
			}
			if (mPointViewGroup.getChildAt(mCurrentIndex) != null ) {
				mPointViewGroup.getChildAt(mCurrentIndex).setEnabled(true);
			}
			mCurrentIndex = i;
			Log.i(TAG, "setCurrentDot -> [positon]: " + i);
			
		}
	}
	
	
	
	/**
	 * 添加point
	 * @param pIndex
	 */
	private void addPoint(int pIndex){
		// 小圆点
		ImageView pointImageView = new ImageView(mActivity);
		// Each dot is 10 x 10 pixels with 5-pixel side margins. LayoutParams values are raw
		// pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.setMargins(5, 0, 5, 0);
		pointImageView.setLayoutParams(layoutParams);
		pointImageView.setBackgroundResource(R.drawable.point_style);
		// The first dot starts disabled, which marks page 0 as current under setCurrentDot's
		// convention.
		if( pIndex == 0 ){
			pointImageView.setEnabled(false);
		}
		mPointViewGroup.addView(pointImageView);
		
	}
	
	@Override
	public void onClick(View v) {
		// Both header targets open the side menu in mode 0.
		switch (v.getId()) {
		case R.id.middle_rlayout:
		case R.id.login_tv:		
			if (mActivity.sm != null) {
				mActivity.sm.setMode(0);
				mActivity.sm.toggle();
			}
			break;
		}
	}

	// Binds each row, a list of up to two ViewsEnum, with index 0 filling the left cell and index
	// 1 the right.
	class HallBodyAdapter extends CommonAdapter<List<ViewsEnum>>{

		public HallBodyAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void convert(CommonAdapter.ViewHolder vh, List<ViewsEnum> item,
				int position) {
			if( item != null && item.size() > 0 ){
				for (int i = 0; i < item.size(); i++) {
					if( i == 0 && item.get(i) != null){
						// Only lottery id 1021 shows the fire badge, and only in the left cell.
						// The visibility is reset on every bind because row views are recycled.
						if( item.get(i).getLotteryId() == 1021) {
							vh.getView(R.id.lottery_left_news_img).setVisibility(View.VISIBLE);
							vh.getView(R.id.lottery_left_news_img).setBackgroundResource(R.drawable.fire_icon);
						}else{
							vh.getView(R.id.lottery_left_news_img).setVisibility(View.GONE);
						}
						if( !StringUtils.isBlank(item.get(i).getLotteryName())) {
							vh.setText(R.id.lottery_left_name_tv, item.get(i).getLotteryName());
						}
						vh.getView(R.id.lottery_left_logo).setBackgroundResource(item.get(i).getIconId());
						if( !StringUtils.isBlank(item.get(i).getDesc())) {
							vh.setText(R.id.lottery_left_news_tv, item.get(i).getDesc());
						}
						vh.getView(R.id.lottery_left).setVisibility(View.VISIBLE);
					}else if( 1 == i && item.get(i) != null){
						if( !StringUtils.isBlank(item.get(i).getLotteryName())) {
							vh.setText(R.id.lottery_right_name_tv, item.get(i).getLotteryName());
						}
						vh.getView(R.id.lottery_right_logo).setBackgroundResource(item.get(i).getIconId());

						if( !StringUtils.isBlank(item.get(i).getDesc())) {
							vh.setText(R.id.lottery_right_news_tv, item.get(i).getDesc());
							((TextView)vh.getView(R.id.lottery_right_news_tv)).setTextColor(App.res.getColor(R.color.gray_a7a7a7));
						}
						vh.getView(R.id.lottery_right).setVisibility(View.VISIBLE);
					}
				}
				// A one-entry row hides the right cell with INVISIBLE, so the left cell keeps its
				// half width.
				if(1 == item.size()){
					vh.getView(R.id.lottery_right).setVisibility(View.INVISIBLE);
				}

				vh.getView(R.id.item_boot_id).setVisibility(View.VISIBLE);
			}

			// The first row has no divider above it.
			if(position != 0) {
				vh.setViewVisibility(R.id.divider_line,View.VISIBLE);
			}else{
				vh.setViewVisibility(R.id.divider_line, View.GONE);
			}
			vh.getView(R.id.divider_line).invalidate();//刷新控件
			// Click listeners are rebound on every bind so they capture this row's item rather
			// than one from a recycled view.
			itemOnclick(position , vh , item);

		}

		private void itemOnclick(final int position, final CommonAdapter.ViewHolder mvH, final List<ViewsEnum> item){
			mvH.getView(R.id.lottery_left).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only lottery id 1023 passes the containment test, and the switch then sends
					// it to the default case: a coming-soon toast plus an analytics event.
					if( item.size() > 0 ){
						ViewsEnum ve = item.get(0);
						if (ve != null) {
							if (Arrays.asList(new Integer[]{1023}).contains(ve.getLotteryId())) {
								switch (ve.getLotteryId()) {
									case 1021: {
										Bundle data = new Bundle();
										data.putString("title", ViewsEnum.getItemBylotteryId(ve.getLotteryId()).getLotteryName());
										data.putString("url", Murl);
										ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ve.getLotteryId()));
										mMobclickAgent = new HashMap<String,String>();
										mMobclickAgent.put("click","come in");
										mMobclickAgent.put("name", "足彩快报");
										MobclickAgent.onEventValue(mActivity, "btn_1223",mMobclickAgent, 1);
									}
									break;
									default: {
										MyToast.showToast(mActivity, "敬请期待....!");
										Map<String, String> map_ekv = new HashMap<String, String>();
										map_ekv.put("name", ve.getLotteryName());  //彩种
										map_ekv.put("Toast", "敬请期待....!");
										MobclickAgent.onEvent(mActivity, "click", map_ekv);
									}
									break;
								}
							}else{//非开发期待  进入下注界面
								MobclickAgent.onEvent(mActivity, "click", "彩种列表大厅界面 " + " | [进入]："+ ve.getLotteryName());  //彩种
								Bundle data;
								data = new Bundle();
								// salesType is "Any5" for lottery_pL74, "739" for enum id 73,
								// "729" for enum id 72, and otherwise the lottery id as text. For
								// example, lottery id 58 gives "58". The middle checks use getId,
								// not getLotteryId.
								if(ViewsEnum.lottery_pL74.getLotteryId() == ve.getLotteryId()){
									data.putString("salesType", "Any5");
								}else if( 73 == ve.getId() ){
									data.putString("salesType","739");
								}else if(72 == ve.getId()){
									data.putString("salesType", "729");
								}else{
									data.putString("salesType", String.valueOf(ve.getLotteryId()));
								}
								// The lottery id is also stored under a key read from resources.
								// The page opens only when the id resolves to a ViewsEnum.
								data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), ve.getLotteryId());
								if ( ViewsEnum.getItemBylotteryId(ve.getLotteryId()) != null ){
									ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ve.getLotteryId()));
								}
							}
						}
					}
				}
			});
			mvH.getView(R.id.lottery_right).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right cell reacts only when the row holds exactly two entries.
					if( item.size() == 2 ){
						ViewsEnum ve = item.get(1);						
						if (ve != null) {
							if (Arrays.asList(new Integer[]{1023}).contains(ve.getLotteryId())) {
								switch (ve.getLotteryId()) {
									case 1021: {
										Bundle data = new Bundle();
										data.putString("title", ViewsEnum.getItemBylotteryId(ve.getLotteryId()).getLotteryName());
										data.putString("url", Murl);
										ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ve.getLotteryId()));
									}
									break;
									default: {
										MyToast.showToast(mActivity, "敬请期待....!");
										Map<String, String> map_ekv = new HashMap<String, String>();
										map_ekv.put("name", ve.getLotteryName());  //彩种
										map_ekv.put("Toast", "敬请期待....!");
										MobclickAgent.onEvent(mActivity, "click" ,map_ekv );
									}
									break;
								}
							}else{//非开发期待  进入下注界面
								Bundle data;
								data = new Bundle();
								if(ViewsEnum.lottery_pL74.getLotteryId() == ve.getLotteryId()){
									data.putString("salesType", "Any5");
								}else if( 73 == ve.getId() ){
									data.putString("salesType","739");
								}else if(72 == ve.getId()){
									data.putString("salesType", "729");
								}else{
									data.putString("salesType", String.valueOf(ve.getLotteryId()));
								}
								data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), ve.getLotteryId());
								if ( ViewsEnum.getItemBylotteryId(ve.getLotteryId()) != null ){
									ViewsEnum.startActivity(mActivity, data, ViewsEnum.getItemBylotteryId(ve.getLotteryId()));
								}
							}
						}
					}
				}
			});
		}

	}
	
	// Quick-entrance grid. Each cell shows the item name with its icon drawn above the text.
	class  NavigationAdapter extends CommonAdapter<ViewsEnum> {
		public NavigationAdapter(Context context, List<ViewsEnum> dataList,
				int layoutId) {
			super(context, dataList, layoutId);
		}
		@Override
		public void convert(CommonAdapter.ViewHolder holder, final ViewsEnum item, int positon) {
			TextView itemTv = (TextView)holder.getView(R.id.i_icon);
			Drawable mDrawable_top = App.res.getDrawable(item.getIconId());
			// setCompoundDrawables draws nothing unless the drawable's bounds are set, so the
			// bounds are taken from its minimum size.
			mDrawable_top.setBounds(0, 0, mDrawable_top.getMinimumWidth(), mDrawable_top.getMinimumHeight());
			itemTv.setText(item.getLotteryName());
			itemTv.setCompoundDrawables(null, mDrawable_top, null, null);
			itemTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Lottery id 1021 opens the Murl page. 1024 runs the identity check when
					// someone is logged in, and otherwise opens the side menu to log in.
					switch (item.getLotteryId()) {
						case 1021: {
							Bundle data = new Bundle();
							data.putString("title", ViewsEnum.getItemBylotteryId(item.getLotteryId()).getLotteryName());
							data.putString("url", Murl);
							ViewsEnum.startActivity(mActivity, data, item);
							mMobclickAgent = new HashMap<String,String>();
							mMobclickAgent.put("click","come in");
							mMobclickAgent.put("name", "足彩快报");
							MobclickAgent.onEventValue(mActivity, "btn_1223",mMobclickAgent, 1);
						}
						break;
						case 1024:{
							AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
							AccountInfo account = helper.queryCurrentAccount();
							if(account != null && account.isLogin){
								isShowclpDialog = false;
								// The reply is handled in the verifyIsidentityApprove branch of
								// onMessageReceived, which decides between recharge and identity
								// auth.
								submitData(verifyIsidentityApprove, GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/CheckAuthentication");
							}else{
								if (mActivity.sm != null) {
									mActivity.sm.setMode(0);
									mActivity.sm.toggle();
								}
							}
						}
						break;
						default: {
							Bundle data;
							data = new Bundle();
							// Same salesType rule as the hall rows, except that the enum id 73/72
							// cases are not applied here.
							if(ViewsEnum.lottery_pL74.getLotteryId() == item.getLotteryId()){
								data.putString("salesType", "Any5");
							}else{
								data.putString("salesType", String.valueOf(item.getLotteryId()));
							}
							data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), item.getLotteryId());
							if ( ViewsEnum.getItemBylotteryId(item.getLotteryId()) != null ){
								ViewsEnum.startActivity(mActivity, data, item);
							}
						}
						break;
					}
				}
			});
		}
	}

	// Keeps the header's login state in step with login, register, custom update and logout
	// broadcasts.
	private class MSGMyBroadcastReceiver extends BroadcastReceiver {

		public MSGMyBroadcastReceiver() {
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null && !StringUtils.isBlank(intent.getAction())){
				try {
					// Login success, register success and UPDATE all redraw the logged-in header
					// from the current account.
					if(Arrays.asList("com.taldano.happypool.view.fragment.LoginFragment.success",
							"com.taldano.happypool.view.fragment.RegisterFragment.success",
							BodyFragment1_hall.UPDATE).contains(intent.getAction())){
						isUpdateLoginTextView(true);
					}
					if("com.taldano.happypool.view.fragment.setting.SettingFragmentMain.exitSuccess".equals(intent.getAction()) ){
						isUpdateLoginTextView(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
