/*
 * Shows the account's transaction history on six tabs (account, bet, recharge, bonus, withdraw,
 * red packet), each loaded page by page from an account web API. A tab click or pull gesture calls
 * reloadData, which builds the paging parameters and hands them to sendRequest. The reply comes
 * back through onMessageReceived, which groups records by formatted change time into
 * tradeGroupList and flattens the groups into tradeList for the list adapter. One list view serves
 * every tab. The field currentPagerPosition decides which endpoint is called, how the reply is
 * read, how each row is drawn and what a row click opens.
 */
package com.taldano.happypool.view.fragment.account;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.enumbean.RuleIdEnmu;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.utils.Handler_String;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.ChildListView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.SingleLayoutListView;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 用户中心--交易明细
 */
public class DetailFragment extends BaseFragment implements View.OnClickListener{
	private final static String TAG = "DetailFragment";

	/*----资金账户变动原因----*/
	public enum ReasonTypeEnums
	{
		/**
		 * Only Recharge and Withdraw are read in the shown code: their value strings are compared
		 * with getReasonTypeDes to choose the sign and colour of amounts on the recharge and
		 * withdraw tabs.
		 */
		All("全部"),
		Recharge("充值"),Withdraw("取款"),Bet("购彩"),
		Bonus("派奖"),Revoke("撤单"),Other("其他收入");
		public String value;

		private ReasonTypeEnums(String value) {
			this.value = value;
		}
	}

	/**
	 * 资金账户变动状态
	 */
	private String recharge_withdraw_statue;

	/**账户资金明细类型ID*/
	private int[] account_detail_type = null;
	private String red_package_use_money;//红包面额

	private String account_detail_amount;//账户明细余额
	/**
	 * Tab index 0–5, set in onClick before each reload. A value of 5 switches sendRequest to the
	 * red-packet endpoint and the reply parser to getGetRedHbDetailsDatas. The child adapter reads
	 * it on every bind to pick the row layout and click behaviour.
	 */
	private int currentPagerPosition = 0;//记录ViewPager 当前的位置

	/**AccountWebApi*/
	private final String DATA_API_URL = "api/UserCenter/GetAccountWasteRecord";
	/**
	 * Called instead of DATA_API_URL only while currentPagerPosition is 5; either one is appended
	 * to GloableParams.ACCOUNT_WEBAPI_URL.
	 */
	private final String RED_PACKAGE_API_URL = "api/UserCenter/GetrHbDetailsList";//查询会员红包消费明细（分页）
	/**
	 * Copy of the tab index last passed to reloadData, used to index account_detail_type.
	 */
	private int typePosition=0;//切换明细类型下标

	private SingleLayoutListView mListView;
	private FrameLayout frame;
	private AccountDetailAdapter mAdapter;
	/**
	 * One entry per group of records. The same list object is handed to AccountDetailAdapter, so
	 * it is cleared and refilled in place and never reassigned; a new list would leave the adapter
	 * showing the old one.
	 */
	private List<List<MessageBean>> tradeList = new ArrayList<List<MessageBean>>();
	/**
	 * Maps a formatted change time to that group's records. LinkedHashMap keeps the order in which
	 * each key first arrived, which becomes the row order of tradeList. It survives load-more
	 * replies, so a later page can extend an existing group, and is cleared only by reloadData for
	 * a non-load-more request.
	 */
	private LinkedHashMap<String,List<MessageBean>> tradeGroupList = new LinkedHashMap<String, List<MessageBean>>();

	/**网络请求码*/
	private int whatNormal=100, whatRefresh=101, whatLoadMore=102;
	/**
	 * Next page to request. It is reset to 1 by navClick and pull-to-refresh, and incremented in
	 * onMessageReceived only when a reply carries records, so load-more asks for the page after
	 * the last non-empty one.
	 */
	private int PageIndex =1;//分页

	// 基础页面
	private ViewPager pager;
	//底部Item
	private TextView tv_account,tv_bet,tv_recharge,tv_withdraw,tv_bonus,tv_hb;
	private ImageView img_account,img_bet,img_recharge,img_withdraw,img_bonus,img_hb;
	/**
	 * Pages of the ViewPager. initBodyView adds only the framed list, so the pager has one page
	 * that every tab reuses.
	 */
	private List<View> views;
	private PagerAdapter pagerAdapter;
    private RelativeLayout rel_account,rel_bet,rel_recharge,rel_withdraw,rel_bonus,rel_hb;
    
    /**
     * Empty-state container shown instead of the pager when there is no data or the server returns
     * an error code.
     */
    private LinearLayout default_layout;
    
	/**
	 * Setup order matters. initView looks up the pager and tab views that initBodyView and
	 * setMsgCenterListener then use, and initBodyView also sends the first request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_account_detail);

		setTitleNav(R.string.account_detail_title, R.drawable.base_titile_backe,0);
		initView();
		initBodyView();

		setMsgCenterListener();
		recharge_withdraw_statue = App.res.getString(R.string.account_detail_recharge_withdraw_statue);
		red_package_use_money = App.res.getString(R.string.account_detail_title_red_package_use_money);
		account_detail_amount = App.res.getString(R.string.account_detail_amount);

	}
	/**
	 * Sends the first page request for the account tab, then creates the list, its adapter over
	 * tradeList, and the pager adapter that shows it.
	 */
	private void initBodyView(){
		//账户资金明细类型ID
		account_detail_type = App.res.getIntArray(R.array.account_detail_type);
		if (account_detail_type!=null) {
			postParms = new HashMap<String, Object>();
			// The first request sends change type 0 literally rather than an entry of
			// account_detail_type; later tab requests look the type up in the array.
			postParms.put("AccountWasteChangeType", 0);//账户明细类型
			postParms.put("PageIndex", PageIndex);//页码，
			// 100 equals whatNormal, so the reply completes neither a refresh nor a load-more.
			// currentPagerPosition is still 0 here, so sendRequest picks DATA_API_URL.
			sendRequest(100, postParms);
		}
		
		frame = new FrameLayout(mActivity);
		mListView = new SingleLayoutListView(mActivity);
		configListViewIntoList(mListView);
		// The adapter keeps a reference to tradeList, which onMessageReceived refills before
		// calling notifyDataSetChanged.
		mAdapter = new AccountDetailAdapter(tradeList);
		mListView.setAdapter(mAdapter);
		
        frame.addView(mListView);
        views = new ArrayList<View>();
        views.add(frame);
        /**设置ViewPager Adapter*/
		pagerAdapter = new AccountDetailViewPagerAdapter();
		pager.setAdapter(pagerAdapter);
	}
	@Override
	protected void onReLogin() {
		super.onReLogin();
	}
	/**
	 * Stops the pull-to-refresh indicator after the base class handles the network refresh.
	 */
	@Override
	public void onNetworkRefresh() {
		super.onNetworkRefresh();
		mListView.onRefreshComplete();
	}

	/**
	 * @Title: configListViewIntoList
	 * @Description:配置明细列表
	 * @param @param listView
	 * @return void
	 * @throws
	 */
	private void configListViewIntoList(SingleLayoutListView listView) {
		/**分页*/
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_e9e9e9)));
		listView.setDividerHeight((int)getResources().getDimension(
				R.dimen.lv_divider_height_rv));// 下划线
		listView.setSelector(new ColorDrawable(mActivity.getResources().getColor(R.color.color_f2f2f2)));
		listView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_f2f2f2));
		// Both pull gestures start enabled; reloadData turns load-more back on before every
		// request, after an empty page has switched it off.
		listView.setCanLoadMore(true);
		listView.setCanRefresh(true);

		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts paging at page 1. reloadData then clears the grouped data
				// because whatRefresh is not whatLoadMore.
				PageIndex = 1;
				reloadData(whatRefresh, currentPagerPosition, PageIndex);
			}
			@Override
			public void onLoadMore() {
				// Uses PageIndex as already advanced by the last non-empty reply. For example,
				// after page 1 returns records PageIndex is 2 and this requests page 2, keeping
				// the existing rows.
				reloadData(whatLoadMore, currentPagerPosition, PageIndex);
			}
		});
	}
	/**
	 * Chooses the endpoint from currentPagerPosition at send time, so callers must set the tab
	 * index first; a null map sends nothing. The what code goes to submitData, and
	 * onMessageReceived compares msg.what against the same codes.
	 */
	private void sendRequest(int what, Map<String, Object> paramsMap) {
		if (paramsMap!=null) {
			/*----判断是否请求红包资金消费数据----*/
			if (currentPagerPosition ==5) {
				submitData(what,200,GloableParams.ACCOUNT_WEBAPI_URL+RED_PACKAGE_API_URL,paramsMap);
			}else{
				submitData(what,200,GloableParams.ACCOUNT_WEBAPI_URL+DATA_API_URL,paramsMap);
			}
		}
	}
	/**
	 * Handles a request reply. An arg1 of 0 leads to parsing obj as a JSON reply; any other value
	 * only shows a failure toast.
	 */
	@Override
	protected void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		// Stops the indicator of the gesture that started this request; on a result code of 0 both
		// indicators are stopped again below.
		if (msg.what == whatRefresh) {
			mListView.onRefreshComplete();
		} else if (msg.what == whatLoadMore) {
			mListView.onLoadMoreComplete();
		}
		int resultCode = msg.arg1;
		switch (resultCode) {
		case 0:
			try {
				mListView.onRefreshComplete();
				mListView.onLoadMoreComplete();
				// A null body counts as no data: the empty state replaces the pager.
				if(msg.obj==null){
					MyToast.showToast(mActivity, "暂无账户明细数据！");
					hide(pager);
					show(default_layout);
					return;
				}
				JSONObject job = (JSONObject) msg.obj;
				Gson gson = new Gson();
				// The whole reply maps onto one MessageBean. Its getCode of 0 marks success, and
				// its record collections hold further MessageBean entries.
				MessageBean msgB = gson.fromJson(job.toString(), MessageBean.class);
				if (msgB.getCode() == 0) {
					/*判断返回的明细是否有数据，红包页取红包消费明细*/
					boolean flag;
					// The red-packet tab reads its records from getGetRedHbDetailsDatas and every
					// other tab reads the getWasteRecord array. flag is true only when the chosen
					// source has at least one record.
					if (currentPagerPosition ==5) {
						flag = msgB.getGetRedHbDetailsDatas() != null && msgB.getGetRedHbDetailsDatas().size() > 0;
					}else {
						flag = msgB.getWasteRecord() != null && msgB.getWasteRecord().length > 0;
					}
					if (flag){
						// Advanced before grouping, so the next load-more asks for the following
						// page.
						PageIndex ++;
						System.out.println("DetailFragmentsubmit---return--->" + job.toString());
						List<MessageBean> responseList = null;
						if (currentPagerPosition ==5) {
							responseList = msgB.getGetRedHbDetailsDatas();
						}else{
							// Arrays.asList wraps the reply array in a fixed-size list; it is only
							// read below.
							responseList = Arrays.asList(msgB.getWasteRecord());
						}

						// The group key is the change time parsed and re-formatted with
						// GloableParams.dateFormat, so records whose times format to the same
						// string share a row. Example: keys K1, K1, K2 give K1 with 2 records and
						// K2 with 1; a next page with one K2 record makes K2 hold 2 without adding
						// a row. A time that fails to parse jumps to the catch below, leaving
						// tradeList unrebuilt.
						for (int i = 0; i < responseList.size(); i++) {
							MessageBean msgBean = responseList.get(i);
							List<MessageBean> tempBean = new ArrayList<MessageBean>();
							// 按日期分组
							String dateKey = GloableParams.dateFormat.format(GloableParams.dateFormat
											.parse(msgBean.getChangeTime()));
							if (tradeGroupList.containsKey(dateKey)) {
								List<MessageBean> tempBean1 = tradeGroupList.get(dateKey);
								tempBean1.add(msgBean);
								tradeGroupList.put(dateKey, tempBean1);
							} else {
								tempBean.add(msgBean);
								tradeGroupList.put(dateKey, tempBean);
							}
						}
						// 分组转为列表数据
						tradeList.clear();
						// Rebuilds tradeList from every group, not just the new page, so the list
						// always mirrors tradeGroupList in key order.
						Iterator<String> it = tradeGroupList.keySet().iterator();
						while (it.hasNext()) {
							String mapKey = it.next();
							List<MessageBean> mapValue = tradeGroupList.get(mapKey);
							tradeList.add(mapValue);
						}
						if (tradeList.size()>0) {
							mAdapter.notifyDataSetChanged();
						}
						show(pager);
						hide(default_layout);
					} else {
						// An empty page after rows are shown marks the end of data, and load-more
						// stays off until the next reloadData. With no rows at all, the empty
						// state is shown instead.
						if (mAdapter.getCount() > 0) {
							mListView.setCanLoadMore(false);
							mListView.setCanRefresh(true);
							mListView.hideLoadMore();
							mListView.showLoadMoreText();
							MyToast.showToast(mActivity, "暂无内容！");
						} else {
							hide(pager);
							show(default_layout);
						}

					}
				} else {
					// A non-zero code shows the empty state and the server message. Load-more is
					// switched off, but rows already loaded stay in tradeList.
					hide(pager);
					show(default_layout);
					mListView.setCanLoadMore(false);
					mListView.showLoadMoreText();
					MyToast.showToast(mActivity, msgB.getMessage());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("DetailFragment--e------->"+e.toString());
				MyToast.showToast(mActivity, " [数据解析异常] :" + e.getMessage());
			}
			break;
		// Any result code other than 0.
		default:
			/** 统一错误提示框 */
			MyToast.showTestToast(mActivity, "请求失败,请排查网络等原因!");
			break;
		}
	}
	/**
	 * Binds the six tabs, each made of a text, an indicator image and a clickable layout,
	 * registers this fragment as their click listener, and fills the empty-state container.
	 */
	private void initView(){
		  tv_account=(TextView)findViewById(R.id.tv_account);
		  tv_bet=(TextView)findViewById(R.id.tv_bet);
		  tv_recharge=(TextView)findViewById(R.id.tv_recharge);
		  tv_bonus=(TextView)findViewById(R.id.tv_bonus);
		  tv_withdraw=(TextView)findViewById(R.id.tv_withdraw);
		  tv_hb=(TextView)findViewById(R.id.tv_hb);

		  img_account=(ImageView)findViewById(R.id.img_account);
		  img_bet=(ImageView)findViewById(R.id.img_bet);
		  img_recharge=(ImageView)findViewById(R.id.img_recharge);
		  img_bonus=(ImageView)findViewById(R.id.img_bonus);
		  img_withdraw=(ImageView)findViewById(R.id.img_withdraw);
		  img_hb=(ImageView)findViewById(R.id.img_hb);
		  rel_account=(RelativeLayout)findViewById(R.id.rel_account);
		  rel_bet=(RelativeLayout)findViewById(R.id.rel_bet);
		  rel_recharge=(RelativeLayout)findViewById(R.id.rel_recharge);
		  rel_bonus=(RelativeLayout)findViewById(R.id.rel_bonus);
		  rel_withdraw=(RelativeLayout)findViewById(R.id.rel_withdraw);
		  rel_hb=(RelativeLayout)findViewById(R.id.rel_hb);

		pager = (ViewPager) findViewById(R.id.vp_record);

		//无数据
		default_layout = (LinearLayout) findViewById(R.id.default_layout);
		toggleNothing(true, default_layout, View.inflate(mActivity, R.layout.f_nothing, null), false);
		rel_account.setOnClickListener(this);
		rel_bet.setOnClickListener(this);
		rel_bonus.setOnClickListener(this);
		rel_recharge.setOnClickListener(this);
		rel_withdraw.setOnClickListener(this);
		rel_hb.setOnClickListener(this);
	}
	/**
	 * ViewPager 页面切换监听
	 */
	private void setMsgCenterListener() {
		// Selecting a page highlights the matching tab and reloads page 1 for that position. It
		// sets neither currentPagerPosition nor PageIndex.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) {
				checkedPosition(position);
				reloadData(whatNormal,position,1);
			}
		});
	}
	/**
	 * @Title: reloadData
	 * @Description: 重新加载明细数据
	 * @param
	 * @return void
	 * @throws
	 */
	private void reloadData(int what,int position ,int pageIndex) {
		// Re-enables load-more, which an empty page may have disabled.
		mListView.setCanLoadMore(true);
		// Refresh and tab changes clear both collections and redraw at once, so the old tab's rows
		// do not stay visible while waiting. Load-more keeps them, so the new page is added to
		// them.
		if(what != whatLoadMore){
			clearTradeList();
			clearGroupList();
			if (mAdapter!=null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (account_detail_type!=null) {
			postParms = new HashMap<String, Object>();
			typePosition=position;
			// The position indexes the resource array directly, so R.array.account_detail_type
			// must hold an entry for each tab index from 0 to 5.
			postParms.put("AccountWasteChangeType", account_detail_type[typePosition]);
			postParms.put("PageIndex", pageIndex);
			sendRequest(what, postParms);
		}
	}

	/**
	 * Each tab logs a click event through MobclickAgent, then resets paging and highlights itself
	 * through navClick. The shared tail below sets the tab index and requests page 1.
	 */
	@Override
	public void onClick(View v) {
		int position = 0;
		switch (v.getId()) {
			case R.id.rel_account:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-账户");
				MobclickAgent.onEventValue(mActivity, "btn_1029", mMobclickAgent, 1);
				position =0;
				navClick(position);
				break;
			case R.id.rel_bet:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-购彩");
				MobclickAgent.onEventValue(mActivity, "btn_1030", mMobclickAgent, 1);
				position =1;
				navClick(position);
				break;
			case R.id.rel_recharge:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-充值");
				MobclickAgent.onEventValue(mActivity, "btn_1031", mMobclickAgent, 1);
				position =2;
				navClick(position);
				break;
			case R.id.rel_bonus:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-派奖");
				MobclickAgent.onEventValue(mActivity, "btn_1032", mMobclickAgent, 1);
				position =3;
				navClick(position);
				break;
			case R.id.rel_withdraw:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-提款");
				MobclickAgent.onEventValue(mActivity, "btn_1033", mMobclickAgent, 1);
				position=4;
				navClick(position);
				break;
			case R.id.rel_hb:
				mMobclickAgent = new HashMap<String, String>();
				mMobclickAgent.put("click", "查看-红包");
				MobclickAgent.onEventValue(mActivity, "btn_1034", mMobclickAgent, 1);
				position =5;
				navClick(position);
				break;
			// An unmatched id leaves position at 0, so the tail below reloads the account tab.
			default:
				break;
		}
		// Set before reloadData so sendRequest picks the new tab's endpoint and the reply is
		// parsed for that tab.
		currentPagerPosition =position;
		reloadData(whatNormal,position,1);
		if (mListView!=null) {
			// Hides the load-more footer while the new tab's first page is loading.
			mListView.hideLoadMore();
		}
	}
	/**
	 * Resets paging to page 1 and highlights the tab; it sends no request itself.
	 */
	private void navClick(int position) {
		PageIndex=1;
		checkedPosition(position);
	}
	/*清除二维集合ListData*/
	private void clearTradeList() {
		if (tradeList!=null) {
			tradeList.clear();
		}
	}
	private void clearGroupList() {
		if (tradeGroupList!=null) {
			tradeGroupList.clear();
		}
	}
	private void checkedPosition(int selected) {
		// Array order must follow the tab indexes that onClick assigns: bonus is 3 and withdraw is
		// 4, so bonus comes before withdraw here.
		TextView[] tv_array = {tv_account,tv_bet,tv_recharge,tv_bonus,tv_withdraw,tv_hb};
		ImageView[] img_array = {img_account,img_bet,img_recharge,img_bonus,img_withdraw,img_hb};
		for (int i = 0; i < tv_array.length; i++) {
			if (i == selected) {
				show(img_array[i]);
				setTextColors(tv_array[i], R.color.red_d72d16);
			} else {
				invsible(img_array[i]);
				setTextColors(tv_array[i], R.color.black);
			}
		}
	}
	
	private void setTextColors(TextView tv, int colorsid){
		tv.setTextColor(App.res.getColor(colorsid));
	}
	/**
	 * Serves the views list as pager pages. instantiateItem returns the view itself as the page
	 * key, which is why isViewFromObject compares by identity.
	 */
	private class AccountDetailViewPagerAdapter extends PagerAdapter {
		public AccountDetailViewPagerAdapter() {
		}
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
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
	/**
	 * Draws one row per group: a header with the group's formatted time and an embedded
	 * ChildListView listing that group's records.
	 */
	private class AccountDetailAdapter extends BaseAdapter{
		private List<List<MessageBean>> tradeList;
		public AccountDetailAdapter(List<List<MessageBean>> list) {
			this.tradeList = list;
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
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				// Inflates and caches the views only for new rows; recycled rows reuse the
				// ViewHolder kept in the tag.
				convertView = View.inflate(mActivity, R.layout.f_account_detail_header, null);
				ViewHolder holder = new ViewHolder();
				holder.tv_ItemTime = (TextView) convertView.findViewById(R.id.tv_ItemTime);
				holder.clv_list = (ChildListView) convertView.findViewById(R.id.clv_list);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag(); 
			try {
				if (position < getCount()) {
					List<MessageBean> childList = (List<MessageBean>) getItem(position);
					if (childList != null && childList.size() >0) {
						MessageBean mBean = childList.get(0);
						// The header text comes from the group's first record, formatted with
						// dateFormat the same way the group key was built.
						if (!StringUtils.isBlank(mBean.getChangeTime())) {
							holder.tv_ItemTime.
							setText(GloableParams.dateFormat.format(GloableParams.dateFormat.parse(mBean.getChangeTime())));
						}
						// A new child adapter is created on every bind, so the child list reflects
						// the group's current records, including ones added by a later page.
						AcccountDetailChildAdapter childAdapter = new AcccountDetailChildAdapter(childList);
						holder.clv_list.setAdapter(childAdapter);
					}
				}
			} catch (ParseException e) {
				System.out.println("DetailFragment 账户明细父节点异常;异常信息："+e.getMessage());
				e.printStackTrace();
			}
			return convertView;
		}
		
		 class  ViewHolder{
			 public TextView tv_ItemTime;
			 public ChildListView clv_list;
		 }
	 }
	/**
	 * Draws one record row. The fields shown, the sign and colour of the amount, and the click
	 * target all depend on the fragment's currentPagerPosition at bind time rather than on the
	 * record.
	 */
	private class AcccountDetailChildAdapter extends BaseAdapter {
		private List<MessageBean> dateItems;
		 
		public AcccountDetailChildAdapter(List<MessageBean> data ) {
			this.dateItems = data;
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
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = View.inflate(mActivity, R.layout.f_account_detail_item,null);
					holder.mCLayout = (LinearLayout) convertView.findViewById(R.id.mCLayout);
					holder.mBLayout = (LinearLayout) convertView.findViewById(R.id.mBLayout);
					holder.tv_TradeTime = (TextView) convertView.findViewById(R.id.tv_TradeTime);
					holder.imgTradeMore = (ImageView) convertView.findViewById(R.id.imgTradeMore);
					holder.v_line = convertView.findViewById(R.id.v_line);
					holder.tvA = (TextView) convertView.findViewById(R.id.tv_A);
					holder.tvAA = (TextView) convertView.findViewById(R.id.tv_AA);
					holder.tvB = (TextView) convertView.findViewById(R.id.tv_B);
					holder.tvBB = (TextView) convertView.findViewById(R.id.tv_BB);
					holder.tvC = (TextView) convertView.findViewById(R.id.tv_C);
					holder.tvCC = (TextView) convertView.findViewById(R.id.tv_CC);
					holder.tvD = (TextView) convertView.findViewById(R.id.tv_D);
					holder.tvDD = (TextView) convertView.findViewById(R.id.tv_DD);
					holder.tvE = (TextView) convertView.findViewById(R.id.tv_E);
					holder.tvEE = (TextView) convertView.findViewById(R.id.tv_EE);
					holder.tvEEE = (TextView) convertView.findViewById(R.id.tv_EEE);
					convertView.setTag(holder);
				}
			} catch (Exception e1) {
				// Any failure while building a new row returns it without binding data.
				return convertView;
			}
			ViewHolder holder;
			MessageBean mBean =null;
			try {
				holder = (ViewHolder) convertView.getTag();
				// Rows are recycled, so both optional sections are hidden first; only the account
				// tab shows mBLayout again.
				hideViews(holder.mBLayout, holder.mCLayout);
			} catch (Exception e1) {
				return convertView;
            }
			try {
				if (position >= getCount()) {
					return convertView;
				}
				// The last record of the group gets a white separator and every other record the
				// light grey one.
				if (dateItems.size()-1 == position ) {
					holder.v_line.setBackgroundColor(App.res.getColor(R.color.white));
				}else{
					holder.v_line.setBackgroundResource(R.color.lucency_f8f8f8);
				}
				mBean = (MessageBean) getItem(position);
				if (mBean == null) {
					return convertView;
				}
				// The full change time is parsed with dateTimeFormat and re-formatted with
				// timeFormat, while the group header carries the dateFormat form.
				if (!StringUtils.isBlank(mBean.getChangeTime())) {
					holder.tv_TradeTime.setText(GloableParams.timeFormat.
					format(GloableParams.dateTimeFormat.parse(mBean.getChangeTime())));
				}

				// The detail arrow starts hidden. Outside the recharge (2) and withdraw (4) tabs
				// it is shown for records whose Is020 is 1. The tab cases below may override this:
				// tab 0 shows it only when a RuleIdEnmu matches, tab 1 only when the match isSell,
				// and tab 5 never.
				invsible(holder.imgTradeMore);
				List<Integer> current = Arrays.asList(new Integer[]{2,4});
				if(!current.contains(currentPagerPosition)){
					if(1 == mBean.Is020){
						show(holder.imgTradeMore);
					}else if(mBean.Is020 == 0&&Arrays.asList(new Integer[]{15,16}).contains(mBean.getLotteryId1())){
						invsible(holder.imgTradeMore);
					}
				}
				String tradeMoneyMarker = null, tradeMoney =null;
	    		int tradeMoneyResId =0;
	    		// Each case fills the label and value views for its tab; an index without its own
	    		// case, which from onClick means tab 1, uses default.
	    		switch(currentPagerPosition){
	    			case 0://全部data{交易号、彩种、购买彩种、交易、余额}
	    				tradeMoneyResId =0;
	    				// Amounts are formatted with two decimals. A record whose getChangeTypeDes
	    				// equals the AddMoney value gets '+' in title_red; any other non-blank
	    				// value gets ' - ' in blue. For example, amount 12.5 with AddMoney shows
	    				// +12.50元 in tvA.
	    				tradeMoney = String.format("%.2f", mBean.getAmount());
	    				if (!StringUtils.isBlank(mBean.getChangeTypeDes())) {
	    					//数值为 AddMoney:加钱   SubMoney:减钱
	    					if (mBean.getChangeTypeDes().equals(ChangeTypeEnums.AddMoney.value)) {
	    						tradeMoneyMarker="+";
	    						tradeMoneyResId = App.res.getColor(R.color.title_red);
	   						}else{
	   							tradeMoneyMarker=" - ";
	   							tradeMoneyResId = App.res.getColor(R.color.blue_clauseText);
	   						}
	    				}
	    				holder.tvA.setTextColor(tradeMoneyResId);
	    				holder.tvA.setText(tradeMoneyMarker+tradeMoney+"元");
	    				//判断是否：彩种ID，有玩法ID-->查询  是否为单式 
	    				RuleIdEnmu ruleIdEnum = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(mBean.getLotteryId1(), mBean.getRuleId());
	    				// Looks up RuleIdEnmu by lottery id and rule id. A match shows the arrow
	    				// and the lottery's full name in tvB and tvBB; no match hides both and
	    				// clears their text so a recycled row shows nothing stale.
	    				show(holder.imgTradeMore);
	    				if (ruleIdEnum==null) {
	    					invsible(holder.imgTradeMore);
						}
	    				if (ruleIdEnum==null) {
	    					//隐藏View
	    					hide(holder.tvB);
	    					hide(holder.tvBB);
	    					holder.tvB.setText("");
	    					holder.tvBB.setText("");
						}else{
							show(holder.tvB);
	    					show(holder.tvBB);
							holder.tvB.setText("购买彩种:");
							holder.tvBB.setText(ruleIdEnum.getLotteryfullName());
						}
	    				holder.tvD.setText("交易类型:");
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					holder.tvDD.setText(mBean.getReasonTypeDes());
						}
	    				show(holder.mBLayout);
	    				holder.tvE.setText("余额:");
	    				show(holder.tvEEE);
	    				// A balance of exactly 0.0 is shown as 0; any other value is passed as a
	    				// string to Handler_String.formatAmountFund.
	    				if (mBean.getFundAfter()==0.0) {
		    				holder.tvEE.setText("0");
						}else{
							holder.tvEE.setText((Handler_String.formatAmountFund(mBean.getFundAfter()+"")));
						}

	    				break;
	    			// On the recharge tab the sign comes from getReasonTypeDes matched against
	    			// ReasonTypeEnums: '+' for Recharge, ' - ' for Withdraw, and no sign for other
	    			// values. The result goes to tvEE.
	    			case 2://充值{交易号、交易、状态}
	    				tradeMoneyResId =0;
	    				tradeMoneyMarker = "";
	    				tradeMoney = String.format("%.2f", mBean.getAmount());
	    				//防止 getReasonTypeDes() 为 null
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					if (mBean.getReasonTypeDes().equals(ReasonTypeEnums.Recharge.value)) {
	    						tradeMoneyMarker="+";
	    						tradeMoneyResId = App.res.getColor(R.color.blue_clauseText);
	   						}else if(mBean.getReasonTypeDes().equals(ReasonTypeEnums.Withdraw.value)){
	   							tradeMoneyMarker=" - ";
	   							tradeMoneyResId = App.res.getColor(R.color.red_text);
	   						}
	    				}
	    				holder.tvEE.setText(tradeMoneyMarker+tradeMoney+"元");
	    				holder.tvD.setText("交易类型:");
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					holder.tvDD.setText(mBean.getReasonTypeDes());
						}
	    				break;
	    			// The withdraw tab uses the same reason-based sign as recharge, with '-'
	    			// without spaces for Withdraw, and applies the chosen colour to tvEE.
	    			case 4://取款
	    				holder.tvD.setText("交易类型:");
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					holder.tvDD.setText(mBean.getReasonTypeDes());
						}
	    				tradeMoneyResId =0;
	    				tradeMoneyMarker = null;
	    				tradeMoney = String.format("%.2f", mBean.getAmount());
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					if (mBean.getReasonTypeDes().equals(ReasonTypeEnums.Recharge.value)) {
	    						tradeMoneyMarker="+";
	    						tradeMoneyResId = App.res.getColor(R.color.title_red);
	   						}else if(mBean.getReasonTypeDes().equals(ReasonTypeEnums.Withdraw.value)){
	   							tradeMoneyMarker="-";
	   							tradeMoneyResId = App.res.getColor(R.color.blue_clauseText);
	   						}
	    				}
	    				holder.tvEE.setTextColor(tradeMoneyResId);
	    				holder.tvEE.setText(tradeMoneyMarker+tradeMoney+"元");
	    				break;
	    			// The bonus tab signs the amount from getChangeTypeDes as tab 0 does and
	    			// writes it to tvEE.
	    			case 3://派奖:  {交易号、交易、中奖}
	    				holder.tvD.setText("交易类型:");
	    				if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    					holder.tvDD.setText(mBean.getReasonTypeDes());
						}
	    				tradeMoneyResId =0;
	    				tradeMoneyMarker = "";
	    				tradeMoney = String.format("%.2f", mBean.getAmount());
	    				//数值为 AddMoney:加钱   SubMoney:减钱
	    				if (!StringUtils.isBlank(mBean.getChangeTypeDes())) {
	    					if (mBean.getChangeTypeDes().equals(ChangeTypeEnums.AddMoney.value)) {
	    						tradeMoneyMarker="+";
	    						tradeMoneyResId = App.res.getColor(R.color.title_red);
	   						}else{
	   							tradeMoneyMarker="-";
	   							tradeMoneyResId = App.res.getColor(R.color.blue_clauseText);
	   						}
	    				}
	    				holder.tvE.setTextColor(tradeMoneyResId);
	    				holder.tvEE.setText(tradeMoneyMarker+tradeMoney+"元");
	    				break;
	    			// On the red-packet tab the amount is derived as getFundAfter minus
	    			// getFrozenBefore rather than read from getAmount.
	    			case 5://红包消费列表
	    				invsible(holder.imgTradeMore);
	    				holder.tvD.setText("交易类型:");

						if (!StringUtils.isBlank(mBean.getReasonTypeDesc2())) {
							holder.tvDD.setText(mBean.getReasonTypeDesc2());
						}
						//FundAfter-FrozenBefore
						double tempResult;
						// The reasons 获得红包 and 金额返还 count as income and show red text with a '+'.
						// For example, FundAfter 15 and FrozenBefore 10 give a difference of 5.0
						// shown with '+'. Any other reason is blue with no sign added, so a
						// negative difference keeps its own minus.
						if (!StringUtils.isBlank(mBean.getReasonTypeDesc2())
								&&Arrays.asList(new String[]{"获得红包","金额返还"}).contains(mBean.getReasonTypeDesc2())) {
							holder.tvEE.setTextColor(App.res.getColor(R.color.title_red));
							tempResult = mBean.getFundAfter()-mBean.getFrozenBefore();
							holder.tvEE.setText("+"+ FormatUtil.formatDoubleto2String(tempResult)+"元");
						}else{
							holder.tvEE.setTextColor(App.res.getColor(R.color.blue_clauseText));
							tempResult = mBean.getFundAfter()-mBean.getFrozenBefore();
							holder.tvEE.setText( FormatUtil.formatDoubleto2String(tempResult)+"元");
						}
	    				
	    				break;
	    			// From onClick, only the bet tab (1) reaches this case. The amount is signed
	    			// by getChangeTypeDes and written to tvEE.
	    			default:
	    				tradeMoneyResId =0;
	    				tradeMoneyMarker = "";
	    				tradeMoney= String.format("%.2f", mBean.getAmount());
	    				//数值为 AddMoney:加钱   SubMoney:减钱
	    				//防止 getChangeTypeDes() 为 null
	    				if (!StringUtils.isBlank(mBean.getChangeTypeDes())) {
	    					if (mBean.getChangeTypeDes().equals(ChangeTypeEnums.AddMoney.value)) {
	    						tradeMoneyMarker="+";
	    						tradeMoneyResId = App.res.getColor(R.color.title_red);
	   						}else{
	   							tradeMoneyMarker="-";
	   							tradeMoneyResId = App.res.getColor(R.color.blue_clauseText);
	   						}
	    				}
	    				holder.tvEE.setTextColor(tradeMoneyResId);
	    				holder.tvEE.setText(tradeMoneyMarker+tradeMoney+"元");
	    				
	    				holder.tvD.setText("交易类型:");
	    				// On the bet tab the D line shows the lottery's full name from RuleIdEnmu,
	    				// or is empty when nothing matches, and the arrow appears only for
	    				// sellable matches. Any other tab reaching default shows the reason text.
	    				if (1 == currentPagerPosition) {//购彩
	    					holder.tvD.setText("购买彩种:");
	    					/*----判断是否：彩种ID，而且有玩法ID-->查询   是否为单式 ----*/
	    					RuleIdEnmu ruleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(mBean.getLotteryId1(), mBean.getRuleId());
	    					/*----判断是否：彩种ID，而且有玩法ID-->查询   是否为单式：获取详情按钮的设置 ----*/
	    					show(holder.imgTradeMore);
	    					if (ruleIdEnmu!=null && ruleIdEnmu.isSell()) {
	    						show(holder.imgTradeMore);
							}else{
								invsible(holder.imgTradeMore);
							}
	    					if (ruleIdEnmu!=null) {
								holder.tvDD.setText(ruleIdEnmu.getLotteryfullName());
	    					}else{
	    						holder.tvDD.setText("");
	    					}
	    				}else{
	    					if (!StringUtils.isBlank(mBean.getReasonTypeDes())) {
	    						holder.tvDD.setText(mBean.getReasonTypeDes());
							}
	    				}
	    				break;
	    			}
			} catch (Exception e1) {
				// A binding error is only logged; the click handler is still attached below.
				try {
					e1.printStackTrace();
					System.out.println("DetailFragment 账户明细子节点异常;异常信息："+e1.getMessage());
				} catch (Exception e) {
					return convertView;
				}
			}
			try {
				onItemClick(position,convertView,mBean);
			} catch (Exception e1) {
				// 点击事件绑定失败时仍返回当前行
			}
			return convertView;
		}
		
		/**
		 * Replaces the row's click listener on every bind, so a click acts on the record the
		 * recycled row now shows.
		 */
		private void onItemClick(final int position,View convertView,final MessageBean mBean) {
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Bundle date = new Bundle();
					try {
						if (!AppUtils.isFastClick(mActivity)) {
							/*----判断是否：彩种ID，而且有玩法ID-->查询   是否为单式：获取详情按钮的设置 ----*/
							RuleIdEnmu ruleIdEnmu = RuleIdEnmu.getEnmuByLotteryIdAndRuleIds(mBean.getLotteryId1(), mBean.getRuleId());
							// && binds tighter than ||, so the check passes for a sellable
							// RuleIdEnmu match or for any tab outside 0, 1 and 3. Only tabs 0, 1
							// and 3 open a detail page below, so on tabs 2, 4 and 5 a click does
							// nothing. On tabs 0, 1 and 3, a record without a sellable match falls
							// through to the toast branch. AppUtils.isFastClick gates all of it.
							if (ruleIdEnmu!=null && ruleIdEnmu.isSell() || !Arrays.asList(0,1,3).contains(currentPagerPosition)) {
								System.out.println("DetailFragment | SchemeId : "+mBean.getSchemeId()
										+" | LotteryId1 :"+mBean.getLotteryId1()+"| ChangeTime :"+mBean.getChangeTime());
								if (Arrays.asList(0,1,3).contains(currentPagerPosition)) {
										// Adapts the ledger record in place for the order detail
										// pages: SchemeId becomes OrderId, LotteryId1 the lottery
										// id, and ChangeTime the order time. The same object sits
										// in tradeList, so the changes persist.
										mBean.setOrderId(mBean.getSchemeId());
										/*---为兼容订单下拉刷新 处理---*/
										mBean.setLotteryId(mBean.getLotteryId1());
										mBean.setOrderTime(mBean.getChangeTime());
										/*---为兼容订单判断标识：标识哪个页面进入的详情---*/
										mBean.setFragmentid(0);
										date.putSerializable("MessageBean", mBean);
										// An Is020 of 1 opens BetO2ODetailFragment. Otherwise
										// lottery ids 15 and 16 open nothing, and every other
										// lottery opens BetDetailFragment.
										if (1 == mBean.Is020) {
											/*进入020投注详情*/
											start(BetO2ODetailFragment.class, date);
										} else {
											if(Arrays.asList(new Integer[]{15,16}).contains(mBean.getLotteryId1())){
												return;
											}
											/*正常投注详情路径*/
											start(BetDetailFragment.class, date);
										}

								}
							}else{
								// The toast appears only when the record has a rule id; otherwise
								// the click is silent.
								if (!TextUtils.isEmpty(mBean.getRuleId()))
									MyToast.showToast(mActivity, "手机端暂不支持该玩法，请去网站查看详情!");
							}
						}
					} catch (Exception e) {
						System.out.println("账户明细查看详情异常："+e.getMessage());
					}
				}
			});
		}
		 class  ViewHolder{
			 LinearLayout mBLayout;
			 LinearLayout mCLayout;
			 TextView tv_TradeTime;
			 ImageView imgTradeMore;
			 View v_line;
			 TextView tvA;//交易号
			 TextView tvAA;//交易号内容
			 TextView tvB;//彩种Tv
			 TextView tvBB;//彩种内容
			 TextView tvC;//购买彩种
			 TextView tvCC;//购买彩种ID
			 TextView tvD;//交易类型
			 TextView tvDD;//交易类型内容
			 TextView tvE;//交易
			 TextView tvEE;//交易内容
			 TextView tvEEE;//余额Title
		 }
	 }
	/**彩种账户明细交易类型变化类型*/
	public enum ChangeTypeEnums {
		/**
		 * These value strings are compared with getChangeTypeDes: a match with AddMoney means
		 * money was added, and any other non-blank value is shown as subtracted.
		 */
		AddMoney("加钱"),
		SubMoney("减钱");
		public String value;

		ChangeTypeEnums(String value) {
			this.value = value;
		}
	}
}
