/*
 * Receives push broadcasts from the JPush SDK and, when the user taps a notification, opens the
 * screen that the notification points to. For every action, onReceive logs the intent together
 * with a dump of its extras built by printBundle. Only ACTION_NOTIFICATION_OPENED leads anywhere.
 * It parses the extras JSON into a GetPush. A logged-in account goes straight to openPush, which
 * picks a fragment from PushContentType. Otherwise the push fields go to LoginFragment. Both paths
 * end in start, which launches targetCls with the fragment's class name in the intent.
 */
package com.taldano.happypool.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.taldano.happypool.bean.GetPush;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.fragment.BodyFragment1_hall;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.award.FigureLotteryFragment;
import com.taldano.happypool.view.fragment.betdetails.BetDetailFragment;
import com.taldano.happypool.view.fragment.betdetails.BetO2ODetailFragment;
import com.taldano.happypool.view.web.CWebFragment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class GDReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Set at the top of each onReceive and read by start and openPush, so those methods only work
	 * once onReceive has stored a context.
	 */
	private Context mContext;

	/**
	 * Host activity used by the two-argument start; the chosen fragment is named in that
	 * activity's intent.
	 */
	protected Class<? extends BaseActivity> targetCls = ThirdActivity.class;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext = context;
		// Extras are read once here and shared by the logging and every branch below.
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			// An opened notification with no extras, or with empty extras, is logged and then
			// ignored.
			if(!TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))){
				Log.d(TAG, "[MyReceiver] JPushInterface.EXTRA_EXTRA " + bundle.getString(JPushInterface.EXTRA_EXTRA));
				// Gson maps the extras JSON onto GetPush by field name, so a JSON key must match a
				// GetPush field such as PushContentType or OrderId to be filled.
				GetPush backPush = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA),GetPush.class);
				AccountInfoModifyHelper infoModifyHelper = new AccountInfoModifyHelper(mContext);
				// queryCurrentAccount is called twice, and the push is routed directly only when
				// an account exists and its isLogin flag is true.
				if(infoModifyHelper.queryCurrentAccount()!=null&&infoModifyHelper.queryCurrentAccount().isLogin){
					openPush(backPush.PushContentType,backPush.IsO2O,backPush.OrderId,backPush.LotteryId,backPush.ActiveUrl,backPush.MatchIssue);
				}else{
					// Without a logged-in account, every push field is copied for LoginFragment
					// along with the TEMP_LOGIN marker. ActiveUrl travels under "url" and
					// MatchIssue travels under "MatchNumber".
					Bundle mBundle = new Bundle();
					mBundle.putInt("TEMP_LOGIN_KEY", LoginFragment.TEMP_LOGIN);
					mBundle.putString("url", backPush.ActiveUrl);
					mBundle.putString("OrderId", backPush.OrderId);
					mBundle.putInt("LotteryId", backPush.LotteryId);
					mBundle.putString("PushContentType", backPush.PushContentType);
					mBundle.putString("IsO2O", backPush.IsO2O);
					mBundle.putString("MatchNumber", backPush.MatchIssue);
					start(LoginFragment.class, mBundle);
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection state comes from the intent itself, not the bundle, and defaults to
			// false when it is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Builds one "\nkey:..., value:..." line per extra and reads each known key with its real
	 * type. The notification ID is read as an int and the connection flag as a boolean; any other
	 * key is read as a string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// Empty extras text adds no line at all, not even a line for the key.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}
				try {
					// Expands the extras JSON into one line per top-level field, each tagged with
					// the outer key. For example, {"OrderId":"7","IsO2O":"0"} adds "[OrderId - 7]"
					// and "[IsO2O - 0]". Malformed JSON only logs an error, and the loop goes on
					// with the remaining keys.
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	public void start(Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		// Fails fast when no host activity or fragment class is given.
		if(targetCls == null || fragmentCls == null) {
			throw new RuntimeException("target Activity or target Fragment is null");
		}
		start(targetCls, fragmentCls, datas);
	}
	public void start(Class<? extends BaseActivity> targetCls,
					  Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		Intent intent = new Intent(mContext, targetCls);
		intent.putExtras(datas);
		// The fragment's fully qualified class name goes under "fragmentName", next to the
		// caller's extras.
		intent.putExtra("fragmentName", fragmentCls.getName());
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (datas != null)
			intent.putExtras(datas);

		mContext.startActivity(intent);
	}

	/**按 PushContentType 打开对应页面，2为活动页 6为资讯
	 *
	 * */
	private void openPush(String Type,String Iso2o,String OrderId,int LotteryId,String url,String MatchIssue){
		// Each branch fills a fresh bundle and hands it to start. A PushContentType not listed
		// here starts nothing.
		Bundle mBundle = new Bundle();
		switch (Type) {
			case "1":
				// Types 1, 3 and 4 route alike. IsO2O "0" opens BetDetailFragment with fragmentid
				// 0, and any other value opens BetO2ODetailFragment without fragmentid.
				if(Iso2o.equals("0")){
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					mBundle.putInt("fragmentid", 0);
					start(BetDetailFragment.class, mBundle);
				}else{
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					start(BetO2ODetailFragment.class, mBundle);
				}
				break;
			case "2":
			case "6":
				// Types 2 and 6 need a URL. An empty one falls back to BodyFragment1_hall with an
				// empty bundle.
				if(!TextUtils.isEmpty(url)){
					// The page gets the URL after AppUtils adds its parameters, while avMainUrl
					// keeps the URL exactly as it was pushed.
					String avurl = AppUtils.getPushAvUrlAddparam(mContext, url);
					mBundle.putString("url", avurl);
					mBundle.putString("avMainUrl", url);
					if("2".equals(Type)){
						mBundle.putString("title","活动详情");
					}else{
						mBundle.putString("title","资讯详情");
					}

					start(CWebFragment.class, mBundle);
				}else{
					start(BodyFragment1_hall.class, mBundle);
				}
				break;
			case "3":
				if(Iso2o.equals("0")){
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					mBundle.putInt("fragmentid", 0);
					start(BetDetailFragment.class, mBundle);
				}else{
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					start(BetO2ODetailFragment.class, mBundle);
				}
				break;
			case "4":
				if(Iso2o.equals("0")){
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					mBundle.putInt("fragmentid", 0);
					start(BetDetailFragment.class, mBundle);
				}else{
					mBundle.putString("OrderId", OrderId);
					mBundle.putInt("LotteryId", LotteryId);
					start(BetO2ODetailFragment.class, mBundle);
				}
				break;
			case "5":
				// Unlike the detail screens, this screen receives the lottery ID as a string under
				// the lowercase key "lotteryId".
				mBundle.putString("lotteryId", String.valueOf(LotteryId));
				mBundle.putString("MatchNumber", MatchIssue);
				start(FigureLotteryFragment.class, mBundle);
				break;
		}
	}
}
