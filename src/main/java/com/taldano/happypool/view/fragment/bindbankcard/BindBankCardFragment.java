/*
 * Lets the user bind a bank card. On creation it loads the bank and province lists. Once a
 * province is picked it loads that province's cities, and on commit it sends the entered details.
 * Tapping the bank, province or city row sets popupWindowType and opens the shared GGPopupWindow
 * with an adapter over the matching list; the item and dismiss listeners read that same field to
 * know which bean type the tapped row carries and which field to restyle. Every request goes
 * through submitData with its own what code, and onMessageReceived routes the replies by msg.what.
 * After a successful bind it marks the account as having a bank set, broadcasts
 * BIND_BANK_CARD_SUCCESS and opens BindBankCardSuccessFragment with the submitted values.
 */
package com.taldano.happypool.view.fragment.bindbankcard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.BankInfoBean;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.ProvenceAndCity;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.adapter.GGBaseAdapter;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.GGPopupWindow;
import com.taldano.happypool.view.customview.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BindBankCardFragment extends BaseFragment{

	/**
	 * The three row click listeners set this before opening the popup, and the item and dismiss
	 * listeners branch on it, so it must be set before showPop or the tapped row's tag is cast to
	 * the wrong bean type.
	 */
	private int popupWindowType=0;//弹出框类型0银行列表、1省份、2城市
	private GGPopupWindow window;
	
	private RelativeLayout rel_Bank;
	private TextView tv_Bank;
	private EditText et_CardNO;
	private TextView tv_Provinces;
	private TextView tv_city;
	private EditText et_BankSub;
	/**
	 * These lists are replaced wholesale in onMessageReceived when each reply arrives. Adapters
	 * are built at tap time, so they read whichever list is current then, and until the reply
	 * arrives that list is empty.
	 */
	private List<BankInfoBean> bankList=new ArrayList<BankInfoBean>();
	private List<ProvenceAndCity> provincesList = new ArrayList<ProvenceAndCity>();
	private List<MessageBean> cityList = new ArrayList<MessageBean>();
	private BankInfoBean selecterBank;
	private Button btnCommit;
	/**
	 * Broadcast action sent only after the server accepts the bind.
	 */
	public static final String BIND_BANK_CARD_SUCCESS = "com.taldano.happypool.view.fragment.bindbankcard.BindBankCardFragment.bankSuccess";
	/**
	 * The WHAT codes identify each request when its reply reaches onMessageReceived. The ARG codes
	 * are only handed to submitData, since the handler reads arg1 as a status: 0 for a reply, 1
	 * for an empty response, 1000 for a failed request.
	 */
	private final int BANK_LIST_WHAT = 101;
	private final int BANK_LIST_ARG = 1001;
	private final int PROVINCES_LIST_WHAT = 102;
	private final int PROVINCES_LIST_ARG = 1002;
	private final int CITY_LIST_WHAT = 103;
	private final int CITY_LIST_ARG = 1003;
	private final int BIND_BANK_WHAT = 104;
	private final int BIND_BANK_ARG = 1004;
	/**
	 * Last province and city picked from the popups; provincesBean.Id is what getCity sends.
	 */
	private ProvenceAndCity provincesBean;
	private MessageBean cityBean;
	/**
	 * Request body map, replaced by getCity and by bindBankCard before each of their requests.
	 */
	private Map<String, Object> postParms;
	/**
	 * Trimmed form values captured by bindBankCard, kept so the success branch can forward the
	 * same values to BindBankCardSuccessFragment.
	 */
	private String account;
	private String bankName;
	private String subbranchname;
	private String city;
	private String province;
	private LinearLayout lin_ErrorMsg;
	private TextView tv_ErrorMsg;
	private RelativeLayout rel_Provinces;
	private RelativeLayout rel_City;
	private Intent bindIntent;
	private LinearLayout lin_BankSub;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_bind_bank_card);
		setTitleNav(R.string.bind_bank_card_title, R.drawable.base_titile_backe,0);
		init();
		// Both list requests go out at once; the city list waits because it needs a province Id.
		getBankList();
		getProvinces();
		window=new GGPopupWindow();
		//设置弹出成员点击监听器
		window.setOnPopItemClicked(new GGPopupWindow.OnPopItemClickedListener() {
			@Override
			public void onPopItemClicked(int position, View view) {
				TextView temp = null;
				if(popupWindowType==0){
					// Each adapter row carries its bean as the view tag, so the tag's type follows
					// popupWindowType.
					selecterBank = (BankInfoBean)view.getTag();
					tv_Bank.setText(selecterBank.getBankName());
					temp = tv_Bank;
				}else if(popupWindowType==1){
					provincesBean = (ProvenceAndCity)view.getTag();
					tv_Provinces.setText(provincesBean.City);
					// Picking a province requests its cities and blanks the city text, so a city
					// from the previous province cannot be submitted. cityList still holds the old
					// cities until the new reply replaces it.
					getCity(provincesBean.Id);
					tv_city.setText("");
					temp = tv_Provinces;
				}else if(popupWindowType==2){
					cityBean = (MessageBean)view.getTag();
					tv_city.setText(cityBean.getCity());
					temp = tv_city;
				}
				
				// Puts back the normal background that the row click listener swapped out.
				temp.setBackgroundResource(R.drawable.margin_white_right_bg_white_selector);
				
				window.dismissPop();
				
			}
		});
		//设置弹出框隐藏监听器
		window.setOnPopDismiss(new GGPopupWindow.OnPopDismissListener() {
			
			@Override
			public void onDismiss() {
				// Restores the open-popup background here too, so it is reset even when the popup
				// closes without a choice.
				int resId = R.drawable.margin_white_right_bg_white_selector;
				if(popupWindowType==0){
					tv_Bank.setBackgroundResource(resId);
				}else if(popupWindowType==1){
					tv_Provinces.setBackgroundResource(resId);
				}else if(popupWindowType==2){
					tv_city.setBackgroundResource(resId);
				}
				
			}
		});
		
		//设置监听事件
		setOnClickListener();
		// Keeps the soft keyboard hidden when the form first appears.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	private void setOnClickListener() {
		/**
		 * 开户银行选择方法
		 */
		rel_Bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowType=0;
				// Gives the row its open-popup background; the item and dismiss listeners switch
				// it back.
				tv_Bank.setBackgroundResource(R.drawable.margin_white_right_bottom_bg_white_selector);
				BaseAdapter adapter = new GGBaseAdapter(bankList) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A fresh row is inflated on every call, ignoring convertView; the bean
						// set as its tag is what the item click listener reads back.
						View view = View.inflate(mActivity, R.layout.f_banklist_item, null);
						TextView tv_item = (TextView) view.findViewById(R.id.tvBankName);
						BankInfoBean tempBank = bankList.get(position);
						tv_item.setText(tempBank.getBankName());
						view.setTag(tempBank);
						return view;
					}

				};
				// The popup is rebuilt with a new adapter on each tap and sized to the anchor's
				// width.
				window.initPopUpwindow(tv_Bank.getContext(),adapter,tv_Bank.getWidth());
				window.showPop(tv_Bank);
			}

		});
		
		
		/**
		 * 开户省份选择方法
		 */
		tv_Provinces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowType=1;
				tv_Provinces.setBackgroundResource(R.drawable.margin_white_right_bottom_bg_white_selector);
				BaseAdapter adapter = new GGBaseAdapter(provincesList) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = View.inflate(mActivity, R.layout.f_banklist_item, null);
						TextView tv_item = (TextView) view.findViewById(R.id.tvBankName);
						ProvenceAndCity bean = provincesList.get(position);
						tv_item.setText(bean.City);
						view.setTag(bean);
						return view;
					}
				};
				window.initPopUpwindow(tv_Provinces.getContext(),adapter,tv_Provinces.getWidth());
				window.showPop(tv_Provinces);
			}
		});
		/**
		 * 开户城市选择方法
		 */
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowType=2;
				tv_city.setBackgroundResource(R.drawable.margin_white_right_bottom_bg_white_selector);
				// Before any city reply arrives, cityList is still the empty initial list, so
				// tapping the city row only shows the failure toast.
				if(cityList!=null&&cityList.size()>0){
					BaseAdapter adapter = new GGBaseAdapter(cityList){
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							View view = View.inflate(mActivity, R.layout.f_banklist_item, null);
							TextView tv_item = (TextView) view.findViewById(R.id.tvBankName);
							MessageBean bean = cityList.get(position);
							tv_item.setText(bean.getCity());
							view.setTag(bean);
							return view;
						}
					};
					window.initPopUpwindow(tv_city.getContext(),adapter,tv_city.getWidth());
					window.showPop(tv_city);
				}else{
					MyToast.showToast(mActivity, "城市列表获取失败!");
				}
			}
		});
		/**
		 * 绑定银行卡
		 */
		btnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindBankCard();
			}
		});
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		String message = null;
		int oldArg = msg.arg1;
		// The inline error bar is hidden on every reply and shown again only when a reply carries
		// a failing Code.
		lin_ErrorMsg.setVisibility(View.INVISIBLE);
		JSONObject job =null;
		if(msg.obj!=null){
			job = (JSONObject)msg.obj;
		}else{
			// Replies without a JSONObject are dropped with no message.
			return;
		}
		if(job!=null){
			switch (msg.what) {
			case BANK_LIST_WHAT:
				try {
					switch (oldArg) {
					case 0:
						// A missing or non-zero Code puts the server Message in the error bar and,
						// after the break, in a toast as well; Code 0 stores the list and returns
						// before the toast. For example, a reply with Code 2 and Message "X" shows
						// "X" in both places.
						if(job.isNull("Code")||(job.getInt("Code") != 0)){
							message = job.getString("Message");
							tv_ErrorMsg.setText(message);
							lin_ErrorMsg.setVisibility(View.VISIBLE);
						}else{
							// Gson maps the whole reply onto BankInfoBean, and its getBankList
							// supplies the popup rows.
							bankList = new Gson().fromJson(job.toString(), BankInfoBean.class).getBankList();
							return;
						}
						break;
					case 1:
						message = "服务器响应为空！";
						break;
					case 1000:
						message = "请求失败！";
						break;
					}
					// Reached for arg1 1 or 1000 with fixed text, or after a failing Code with the
					// server's message.
					MyToast.showToast(mActivity, message);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(GloableParams.LOG_TAG,"获取银行列表异常："+e.getMessage());
				}
				break;
				
			case PROVINCES_LIST_WHAT:
				try {
					switch (oldArg) {
					case 0:
						if(job.isNull("Code")||(job.getInt("Code") != 0)){
							message = job.getString("Message");
							tv_ErrorMsg.setText(message);
							lin_ErrorMsg.setVisibility(View.VISIBLE);
						}else{
							ProvenceAndCity pac = new Gson().fromJson(job.toString(), ProvenceAndCity.class);
							provincesList = pac.GetProvincesDatas;
							return;
						}
						break;
					case 1:
						message = "服务器响应为空！";
						break;
					case 1000:
						message = "请求失败！";
						break;
					}
					MyToast.showToast(mActivity, message);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(GloableParams.LOG_TAG,"获取省份列表异常："+e.getMessage());
				}
				break;
				
			case CITY_LIST_WHAT:
				try {
					switch (oldArg) {
					case 0:
						if(job.isNull("Code")||(job.getInt("Code") != 0)){
							message = job.getString("Message");
							tv_ErrorMsg.setText(message);
							lin_ErrorMsg.setVisibility(View.VISIBLE);
						}else{
							MessageBean bean = new Gson().fromJson(job.toString(), MessageBean.class);
							cityList = bean.getGetCityDatas();
							return;
						}
						break;
					case 1:
						message = "服务器响应为空！";
						break;
					case 1000:
						message = "请求失败！";
						break;
					}
					MyToast.showToast(mActivity, message);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(GloableParams.LOG_TAG,"获取城市列表异常："+e.getMessage());
				}
				break;
				
			case BIND_BANK_WHAT:
				try {
					switch (oldArg) {
					case 0:
						if(job.isNull("Code")||(job.getInt("Code") != 0)){
							message = job.getString("Message");
							tv_ErrorMsg.setText(message);
							lin_ErrorMsg.setVisibility(View.VISIBLE);
						}else{
							
							AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
							// Records locally that the current user, looked up by the saved UName,
							// now has a bank set.
							helper.upDateBoolean(SPUtil.getString(App.res.getString(R.string.UName)), "IsSetBank", true);
							
							bindIntent=new Intent();
							// Notifies any receiver registered for this action that the card is
							// now bound.
							bindIntent.setAction(BIND_BANK_CARD_SUCCESS);
							mActivity.sendBroadcast(bindIntent);
							
							Bundle dataBundle = new Bundle();
							Intent dataIntent= new Intent();
							dataBundle.putString("BankName", bankName);
							dataBundle.putString("Account", account);
							dataBundle.putString("Province", province);
							dataBundle.putString("City", city);
							dataBundle.putString("Subbranchname", subbranchname);
							dataIntent.putExtras(dataBundle);
							// The bundle carries no Flag key, so BindBankCardSuccessFragment shows
							// these values instead of fetching them.
							start(BindBankCardSuccessFragment.class, dataBundle);
							return;
						}
						break;
					case 1:
						message = "服务器响应为空！";
						break;
					case 1000:
						message = "请求失败！";
						break;
					}
					MyToast.showToast(mActivity, message);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(GloableParams.LOG_TAG,"获取城市列表异常："+e.getMessage());
				}
				break;
			}
		}
	}
	private void init() {
		rel_Bank = (RelativeLayout) findViewById(R.id.rel_Bank);
		tv_Bank = (TextView) findViewById(R.id.tv_Bank);
		et_CardNO = (EditText) findViewById(R.id.et_CardNO);
		rel_Provinces = (RelativeLayout) findViewById(R.id.rel_Provinces);
		tv_Provinces = (TextView) findViewById(R.id.tv_Provinces);
		rel_City = (RelativeLayout) findViewById(R.id.rel_City);
		tv_city = (TextView) findViewById(R.id.tv_city);
		et_BankSub = (EditText) findViewById(R.id.et_BankSub);
		btnCommit = (Button) findViewById(R.id.btnCommit);
		lin_ErrorMsg = (LinearLayout)findViewById(R.id.lin_ErrorMsg);
		tv_ErrorMsg = (TextView)findViewById(R.id.tv_ErrorMsg);
	}
	private void getBankList() {
		// These list loads clear the base-class flag isShowclpDialog before calling submitData,
		// whereas getCity sets it.
		isShowclpDialog = false;
		String url = GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetBankName";
		submitData(BANK_LIST_WHAT, BANK_LIST_ARG, url, postParms);
	}

	private void getProvinces() {
		isShowclpDialog = false;
		String url = GloableParams.MATCH_WEBAPI_URL + "api/Dictionary/GetProvincesList";
		submitData(PROVINCES_LIST_WHAT, PROVINCES_LIST_ARG, url);
	}
	private void getCity(String id) {
		isShowclpDialog = true;
		String url = GloableParams.MATCH_WEBAPI_URL + "api/Dictionary/GetCityList";
		postParms = new HashMap<String, Object>();
		// The selected province's Id is sent under the key Type.
		postParms.put("Type", id);
		submitData(CITY_LIST_WHAT, CITY_LIST_ARG, url, postParms);
	}
	private void bindBankCard(){
		bankName = tv_Bank.getText().toString().trim();
		account = et_CardNO.getText().toString().trim();
		province = tv_Provinces.getText().toString().trim();
		city = tv_city.getText().toString().trim();
		subbranchname = et_BankSub.getText().toString().trim();
		// Fields are checked in form order and only the first blank one is reported, so nothing is
		// sent until all five are filled. The bank name sent is the text shown in tv_Bank.
		if(StringUtils.isBlank(bankName)){
			MyToast.showToast(mActivity, "请选择开户银行");
			return;
		}else if(StringUtils.isBlank(account)){
			MyToast.showToast(mActivity, "请输入银行卡号");
			return;
		}else if(StringUtils.isBlank(province)){
			MyToast.showToast(mActivity, "请选择开户省份");
			return;
		}else if(StringUtils.isBlank(city)){
			MyToast.showToast(mActivity, "请选择开户城市");
			return;
		}else if(StringUtils.isBlank(subbranchname)){
			MyToast.showToast(mActivity, "请输入开户行支行信息");
			return;
		}else{
			String url = GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/SetAppBankInfo2";
			postParms = new HashMap<String, Object>();
			postParms.put("BankName", bankName);
			postParms.put("Account", account);
			postParms.put("Province", province);
			postParms.put("City", city);
			postParms.put("Subbranchname", subbranchname);
			// The reply comes back to onMessageReceived under BIND_BANK_WHAT.
			submitData(BIND_BANK_WHAT, BIND_BANK_ARG, url, postParms);			
		}
	}
}
