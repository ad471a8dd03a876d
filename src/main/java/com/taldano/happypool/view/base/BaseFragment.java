/*
 * Base support-library fragment bound to a host BaseActivity, which most of its methods call
 * straight through to for title bar, bottom bar, navigation and fragment swaps. Each submitData
 * overload can show a loading dialog, fetches a URL through BaseEngine on a new background thread,
 * parses the reply into a JSONObject and posts a Message to the handler. The handler dismisses the
 * dialog and passes the message to onMessageReceived for subclasses to handle. The overloads
 * taking arg2 lock the key "what_arg2" in isCMDUseable until the reply is handled, so the same
 * request cannot run twice at once. onAttach sets mActivity, resets the locks and defaults and
 * wires the title listeners, so it must run before anything that uses the activity.
 */
package com.taldano.happypool.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.net.BaseEngine;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.customview.CLPDialog;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.customview.XListView;
import com.taldano.happypool.view.fragment.LoginFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class BaseFragment extends Fragment {

	/**
	 * Default adapter from initAdapter: rows and items come from the outer mList, and getView
	 * returns convertView unchanged, so subclasses must override getView to build real rows.
	 */
	public class BaseListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list counts as zero rows instead of throwing.
			return mList == null? 0:mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return convertView;
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
	}
	
	/**
	 * Status codes written to msg.arg1: MSG_OK when the reply parsed into a JSON object, MSG_NULL
	 * when it was null or blank, MSG_ERROR when the fetch or the parse threw.
	 */
	protected static final int MSG_OK = 0;
	protected static final int MSG_NULL = 1;
	protected static final int MSG_ERROR = 1000;
	/**
	 * Put in msg.arg2 by the unlocked overload with params; the handler skips the unlock for it
	 * because that overload never locked a key.
	 */
	private static final int MSG_NO_STOP = 9999;
	/**
	 * When true, submitData shows a CLPDialog and the handler dismisses it on the reply; onAttach
	 * sets it to true.
	 */
	protected boolean isShowclpDialog;
	protected BaseAdapter mAdapter;
	protected List<Object> mList = new ArrayList<Object>();
	protected BaseActivity mActivity;

	protected Dialog mdialog;
	public View mView;

	protected Bundle date;
	protected boolean network_notice_required;// 有网络故障提示
	/**
	 * Request locks keyed "what_arg2" (what 3 with arg2 2 gives "3_2"): false while that request
	 * is in flight, true or absent when it may be sent. Created lazily and cleared on every
	 * onAttach.
	 */
	private Map<String, Boolean> isCMDUseable;
	protected long currentTime = System.currentTimeMillis();
	/**
	 * Handler() binds to the Looper of the thread that constructs the fragment, so replies posted
	 * from worker threads are handled on that thread.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (isShowclpDialog && mdialog != null && mdialog.isShowing()) {
					mdialog.dismiss();
				}
				// Runs before the unlock below, so a resubmit with the same what and arg2 made
				// inside onMessageReceived still finds the key locked.
				onMessageReceived(msg);
				// The two-argument overload leaves arg2 at 0, so its replies set "what_0" to true
				// here.
				if (MSG_NO_STOP != msg.arg2) {
					isCMDUseable.put(String.valueOf(msg.what) + "_"
							+ String.valueOf(msg.arg2), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Opens ThirdActivity hosting LoginFragment in temp-login mode; the result comes back through
	 * onActivityResult with requestCode. The launch only happens while the fragment is added,
	 * because startActivityForResult needs an attached host.
	 */
	public void startLoginForResult(int requestCode){//带回调的登录
		Intent i = new Intent(mActivity,ThirdActivity.class);
		i.putExtra("fragmentName", LoginFragment.class.getName());
		Bundle b = new Bundle();
		b.putInt(App.res.getString(R.string.temp_login_key), LoginFragment.TEMP_LOGIN);
		i.putExtras(b);
		if(isAdded()){
			startActivityForResult(i, requestCode);
		}
	}
	
	protected void onReLogin(){
		
	}
	
	/**
	 * Hook for subclasses to supply their own adapter; by default the adapter is backed by mList.
	 */
	protected BaseAdapter initAdapter() {
		return new BaseListAdapter();
	}

	protected void onMessageReceived(Message msg) {
	}

	protected Map<String, String> mMobclickAgent;

	protected Map<String, Object> postParms;

	/**
	 * Locked request with parameters: while "myWhat_arg2" is false no thread is started and no
	 * reply message is posted for this call.
	 */
	public void submitData(final int myWhat, final int arg2,
			final String url, final Map<String, Object> params) {
		if (isShowclpDialog) {
			// A dialog that is already showing is dismissed and replaced, so only one loading
			// dialog is on screen.
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
				mdialog = null;
			}
			if (mdialog == null) {
				mdialog = CLPDialog.createDialog(mActivity);
			}
			mdialog.show();
		}

		LogUtil.i(getClass().getName(),
				"submit---- url--->" + url);
		if (isCMDUseable == null) {
			isCMDUseable = new HashMap<String, Boolean>();
		}
		// Null means never sent and true means the last reply was handled; both let the request
		// go, while false means one is still running.
		if (isCMDUseable.get(String.valueOf(myWhat) + "_"
				+ String.valueOf(arg2)) == null
				|| isCMDUseable.get(String.valueOf(myWhat) + "_"
						+ String.valueOf(arg2))) {
			// The lock is set on the calling thread before the worker starts, so a second call on
			// the same thread is refused even before the first fetch begins.
			isCMDUseable.put(String.valueOf(myWhat) + "_" + String.valueOf(arg2), false);

			new Thread() {
				private JSONObject job;

				public void run() {
					super.run();
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					Message msg = Message.obtain();
					msg.what = myWhat;
					msg.arg2 = arg2;
					try {
						String returnStr = BaseEngine.getNet(url, params);
						// A null or blank reply leaves msg.obj null and gives MSG_NULL; a reply
						// that is not a JSON object throws JSONException and gives MSG_ERROR.
						if (!StringUtils.isBlank(returnStr)) {
							job = new JSONObject(returnStr);
							msg.obj = job;
						}
						if (msg.obj != null) {
							msg.arg1 = MSG_OK;
							LogUtil.i(getClass().getName(),
									"submit---return--->" + job.toString());
						} else {
							msg.arg1 = MSG_NULL;
						}
					} catch (Exception e) {
						msg.arg1 = MSG_ERROR;
						e.printStackTrace();
						LogUtil.i(getClass().getName(),
								"submit---erro--->" + e.getMessage());
						// Only this overload also shows the exception message in a toast.
						MyToast.showToast(mActivity, "[erro]:" + e.getMessage());
					}
					// Posted on every path, errors included, so the handler can always dismiss the
					// dialog and release the key.
					handler.sendMessage(msg);
				}
			}.start();
		}

	}

	/**
	 * When 1, the unlocked overload with params reads the cache entry for myWhat and stores the
	 * new reply beside it; any other value skips the cache.
	 */
	protected int isforce = 0;

	/**
	 * Unlocked overload: arg2 is set to MSG_NO_STOP, so repeated calls each start their own thread
	 * and the handler releases no key.
	 */
	public void submitData(final int myWhat, final String url,
			final Map<String, Object> params) {
		LogUtil.i(getClass().getName(),
				"submit---- url--->" + url);
		if (isShowclpDialog) {
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
				mdialog = null;
			}
			if (mdialog == null) {
				mdialog = CLPDialog.createDialog(mActivity);
			}
			mdialog.show();
		}

		new Thread() {
			private JSONObject job;

			public void run() {
				super.run();
				MessageJson moutJson = null;
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				Message msg = Message.obtain();
				msg.what = myWhat;
				msg.arg2 = MSG_NO_STOP;
				try {
					// The network fetch happens before the cache read below, so the cache never
					// stands in for a failed fetch.
					String returnStr = BaseEngine.getNet(url, params);
					if (isforce == 1) {
						moutJson = BaseEngine
								.getCache(myWhat, moutJson, isforce);
					}
					// setCache runs only when a cached entry exists and the reply is not blank;
					// the reply is wrapped in a MessageJson and passed along with the old entry.
					if (moutJson != null && !StringUtils.isBlank(returnStr)) {
						MessageJson minJson = new MessageJson(returnStr);
						BaseEngine.setCache(myWhat, moutJson, minJson);
					}
					if (!StringUtils.isBlank(returnStr)) {
						job = new JSONObject(returnStr);
						msg.obj = job;
					}
					if (msg.obj != null) {
						msg.arg1 = MSG_OK;
						LogUtil.i(getClass().getName(),
								"submit---return--->" + job.toString());
					} else {
						msg.arg1 = MSG_NULL;
					}
				} catch (Exception e) {
					msg.arg1 = MSG_ERROR;
					e.printStackTrace();
					LogUtil.i(getClass().getName(),
							"submit---erro--->" + e.getMessage());
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Same locking as the overload with params, but fetches with BaseEngine.getNet(url) and shows
	 * no toast on error.
	 */
	public void submitData(final int myWhat, final int arg2,
			final String url) {

		LogUtil.i(getClass().getName(), "submit---- url--->" + url);

		if (isShowclpDialog) {
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
				mdialog = null;
			}
			if (mdialog == null) {
				mdialog = CLPDialog.createDialog(mActivity);
			}
			mdialog.show();
		}
		if (isCMDUseable == null) {
			isCMDUseable = new HashMap<String, Boolean>();
		}
		if (isCMDUseable.get(String.valueOf(myWhat) + "_"
				+ String.valueOf(arg2)) == null
				|| isCMDUseable.get(String.valueOf(myWhat) + "_"
						+ String.valueOf(arg2))) {
			isCMDUseable.put(String.valueOf(myWhat) + "_" + String.valueOf(arg2), false);

			new Thread() {
				private JSONObject job;

				public void run() {
					super.run();
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					Message msg = Message.obtain();
					msg.what = myWhat;
					msg.arg2 = arg2;
					try {
						String returnStr = BaseEngine.getNet(url);
						if (!StringUtils.isBlank(returnStr)) {
							job = new JSONObject(returnStr);
							msg.obj = job;
						}
						if (msg.obj != null) {
							msg.arg1 = MSG_OK;
							LogUtil.i(getClass().getName(),
									"submit---return--->" + job.toString());
						} else {
							msg.arg1 = MSG_NULL;
						}
					} catch (Exception e) {
						msg.arg1 = MSG_ERROR;
						e.printStackTrace();
						LogUtil.i(getClass().getName(),
								"submit---erro--->" + e.getMessage());
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Unlocked fetch without parameters; arg2 keeps the value 0 from Message.obtain.
	 */
	public void submitData(final int myWhat, final String url) {

		LogUtil.i(getClass().getName(), "submit---- url--->" + url);

		if (isShowclpDialog) {
			if (mdialog != null && mdialog.isShowing()) {
				mdialog.dismiss();
				mdialog = null;
			}
			if (mdialog == null) {
				mdialog = CLPDialog.createDialog(mActivity);
			}
			mdialog.show();
		}
		new Thread() {
			private JSONObject job;

			public void run() {
				super.run();
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				Message msg = Message.obtain();
				msg.what = myWhat;
				try {
					String returnStr = BaseEngine.getNet(url);
					if (!StringUtils.isBlank(returnStr)) {
						job = new JSONObject(returnStr);
						msg.obj = job;
					}
					if (msg.obj != null) {
						msg.arg1 = MSG_OK;
						LogUtil.i(getClass().getName(),
								"submit---return--->" + job.toString());
					} else {
						msg.arg1 = MSG_NULL;
					}
				} catch (Exception e) {
					msg.arg1 = MSG_ERROR;
					e.printStackTrace();
					LogUtil.i(getClass().getName(),
							"submit---erro--->" + e.getMessage());
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	protected Map<String, BaseFragment> fragmentCaches;// 当前Activity的所有fragment缓存
	protected boolean isFragmentCacheEnable;// 是否启用fragment缓存

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Clearing on re-attach drops locks left from a previous attach, so requests that were in
		// flight then can be sent again.
		if (isCMDUseable == null) {
			isCMDUseable = new HashMap<String, Boolean>();
		} else {
			isCMDUseable.clear();
		}
		// The host must be a BaseActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (BaseActivity) getActivity();
		// Routes the activity's onUpayResult callback to this fragment's onUpayResultF hook.
		mActivity.setActivityResult(new BaseActivity.onBaseActivityResult() {
			
			@Override
			public void onUpayResult(int requestCode, int resultCode, Intent data) {
				onUpayResultF(requestCode,resultCode,data);
			}
		});
		fragmentCaches = mActivity.getFragmentCaches();
		// These defaults are reset on every attach, so a subclass that wants other values must set
		// them after super.onAttach.
		network_notice_required = false;
		isFragmentCacheEnable = false;
		isShowclpDialog = true;
		// setListener reads title views from mActivity, so it must come after mActivity is
		// assigned.
		setListener();
		initListView();
	}
	
	protected void onUpayResultF(int requestCode, int resultCode, Intent data){
		
	}

	/** 有下拉刷新加载的listview */
	protected XListView mListView;

	/**
	 * Builds a pull-to-refresh list in code with a transparent background, cache hint and
	 * selector, no scrollbar or fading edge, and pull-to-load turned off. It is not added to any
	 * layout here.
	 */
	private void initListView() {
		mListView = new XListView(mActivity);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT)); // 初始化listview界面
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setBackgroundColor(0);
		mListView.setCacheColorHint(0);
		mListView.setDrawingCacheEnabled(false);
		mListView.setPullLoadEnable(false);
		mListView.setSelector(new ColorDrawable(0));
	}

	/**
	 * 设置当前 MyFragment 内容view
	 */
	public void setContentView(int layoutResID) {
		// mView is what onCreateView returns, so a content view must be set before the fragment's
		// view is created; it is inflated without a parent and given MATCH_PARENT params.
		mView = View.inflate(mActivity, layoutResID, null);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mView.setLayoutParams(lp);
	}

	public void setContentView(View view) {
		mView = view;
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mView = view;
		view.setLayoutParams(params);
	}

	public View findViewById(int id) {
		// Throws NullPointerException if no content view has been set.
		return mView.findViewById(id);
	}
	
	protected LayoutInflater mInflater;
	
	/**隐藏底部*/
	public void hideBottom() {
		mActivity.hideBottomNav();
	}
	
	/**隐藏头部*/
	public void hideTitle() {
		// A null title with zero icons is how the title bar is hidden.
		mActivity.setTitleNav(null, 0, 0);
	}
	
	public void removeTitleNav(){
		mActivity.removeTitleNav();
	}
	
	/**显示底部*/
	public void showBottom() {
		mActivity.showBottomNav();
	}
	
	/**得到当前fragment内容view*/
	public View getContentView() {
		return mView;
	}

	/**
	 * Does not inflate anything: it returns the view stored by setContentView, or null, which
	 * leaves the fragment without UI.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		return mView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void replaceMiddle(Class<? extends BaseFragment> clazz) {
		mActivity.replaceMiddle(clazz);
	}

	protected void replace(int containerId,
			Class<? extends BaseFragment> clazz) {
		mActivity.replace(containerId, clazz);
	}

	protected void remove(Class<? extends BaseFragment> clazz) {
		mActivity.remove(clazz);
	}

	public void start(Class<? extends BaseFragment> fragmentCls) {
		mActivity.start(fragmentCls);
	}

	public void start(Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		mActivity.start(fragmentCls, datas);
	}

	/**
	 * 跳转Activity到指定FMM
	 * 
	 * @param targetCls
	 *            规定跳转到的activity类
	 * @param fragmentCls
	 *            跳转后顶部需要展示的fragment类
	 */
	public void start(Class<? extends BaseActivity> targetCls,
			Class<? extends BaseFragment> fragmentCls, Bundle datas) {
		mActivity.start(targetCls, fragmentCls, datas);
	}

	/**
	 * 获得来自于activity的bundle数据
	 */
	public Bundle getMyBundle() {
		return mActivity.getMyBundle();
	}

	public void setTitleText(String text) {
		mActivity.setTitleText(text);
	}

	public void setTitleCheckedChangedListener(
			CompoundButton.OnCheckedChangeListener listener) {
		mActivity.setTitleCheckedChangedListener(listener);
	}
	
	/**
	 * 设置标题并且有图标时 可用 隐藏用removeTitleNav()
	 * */
	public void setTitleCheckedChangedListener(
			CompoundButton.OnCheckedChangeListener listener,int drawableRightId) {
		// Does nothing when the listener is null or the title view is absent. Bounds are set to
		// the drawable's minimum size because setCompoundDrawables draws only drawables that have
		// bounds.
		if(listener != null && mActivity.title_nav_tv != null){
			mActivity.title_nav_tv.setEnabled(true);
			Drawable drawable_right = getResources().getDrawable(drawableRightId);
			drawable_right.setBounds(0, 0,drawable_right.getMinimumWidth(),
					drawable_right.getMinimumHeight());
			mActivity.title_nav_tv.setCompoundDrawables(null, null, drawable_right, null);
			mActivity.title_nav_tv.setOnCheckedChangeListener(listener);
				
		}
	}
	
	public void setTitleRightCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener,
			int drawableRightId) {
		// Same setup for the third right icon, with the drawable on its left side, and the icon is
		// also made visible.
		if(listener != null && mActivity.title_nav_iv_right3 != null){
			mActivity.title_nav_iv_right3.setEnabled(true);
			Drawable drawable_left = getResources().getDrawable(drawableRightId);
			drawable_left.setBounds(0, 0,drawable_left.getMinimumWidth(),
					drawable_left.getMinimumHeight());
			mActivity.title_nav_iv_right3.setCompoundDrawables(drawable_left, null, null, null);
			mActivity.title_nav_iv_right3.setOnCheckedChangeListener(listener);
			mActivity.title_nav_iv_right3.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置标题右边图标切有点击状态时 可用 隐藏用removeTitleNav()
	 * */
	public void setTitleRightImgClickListener(
			CompoundButton.OnCheckedChangeListener listener,int drawableRightId) {
		if(listener != null && mActivity.title_nav_iv_right2 != null){
			mActivity.title_nav_iv_right2.setEnabled(true);
			Drawable drawable_left = getResources().getDrawable(drawableRightId);
			drawable_left.setBounds(0, 0,drawable_left.getMinimumWidth(),
					drawable_left.getMinimumHeight());
			mActivity.title_nav_iv_right2.setCompoundDrawables(drawable_left, null, null, null);
			mActivity.title_nav_iv_right2.setOnCheckedChangeListener(listener);
			mActivity.title_nav_iv_right2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setTitleRight2ClickListener(
			View.OnClickListener listener,int drawableRightId) {
		// Click-listener version of the method above for the second right icon.
		if(listener != null && mActivity.title_nav_iv_right2 != null){
			mActivity.title_nav_iv_right2.setEnabled(true);
			Drawable drawable_left = getResources().getDrawable(drawableRightId);
			drawable_left.setBounds(0, 0,drawable_left.getMinimumWidth(),
					drawable_left.getMinimumHeight());
			mActivity.title_nav_iv_right2.setCompoundDrawables(drawable_left, null, null, null);
			mActivity.title_nav_iv_right2.setOnClickListener(listener);
			mActivity.title_nav_iv_right2.setVisibility(View.VISIBLE);
		}
	}
	
	public void setTitleNav(String title, int left_icon, int right_icon) {
		mActivity.setTitleNav(title, left_icon, right_icon);
	}
	
	public void setTitleNav(String title, int left_icon, int right_icon,boolean share) {
		mActivity.setTitleNav(title, left_icon, right_icon,share);
	}
	
	public ImageView getShare(){
		return mActivity.getTitle_nav_share();
	}
	
	public void setTitleNav(String title, int left_icon, int right_icon,int right_icon2) {
		mActivity.setTitleNav(title, left_icon, right_icon,right_icon2);
	}
	public void setTitleNav23(String title, int left_icon, int right_icon2,int right_icon3) {
		mActivity.setTitleNav23(title, left_icon, right_icon2,right_icon3);
	}

	public void setTitleNav(int titleId, int left_icon, int right_icon) {
		mActivity.setTitleNav(titleId, left_icon, right_icon);
	}

	public void resetTitleState() {
		mActivity.resetTitleState();
	}

	private void setListener() {
		// Listeners are wired only when the title text view exists; the four icon getters are then
		// dereferenced without null checks.
		if(mActivity.getTitle_nav_tv()!=null){
			mActivity.getTitle_nav_tv().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onTitleClicked();
				}
			});
			mActivity.getTitle_nav_iv_left().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onLeftIconClicked();
				}
			});
			mActivity.getTitle_nav_iv_right().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightIconClicked();
				}
			});
			mActivity.getTitle_nav_iv_right2().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightIconClicked2();
				}
			});
			mActivity.getTitle_nav_iv_right3().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRightIconClicked3();
				}
			});
		}
	}
	public void hideRightIcon2(){
		mActivity.hideRightIcon2();
	}
	public void hideRightIcon(){
		mActivity.hideRightIcon();
	}
	public void showRightIcon2(){
		mActivity.showRightIcon2();
	}
	public void showRightIcon(){
		mActivity.showRightIcon();
	}
	protected void onTitleClicked() {
	}
	
	/**
	 * By default the left title icon closes the whole host activity.
	 */
	protected void onLeftIconClicked() {
		finish();
	}
	
	protected void onRightIconClicked() {
	}
	
	protected void onRightIconClicked2() {
	}
	
	protected void onRightIconClicked3() {
	}

	/**
	 * Formats a numeric string of seconds as a short duration. 90061 gives "1天1时" (minutes
	 * dropped), 3725 gives "1时2:", 125 gives "2:5" with no zero padding, and 45 gives "45". An
	 * empty or non-numeric string gives "", and a number past int range makes parseInt throw.
	 */
	public static String getLastTime(String lasttime) {
		StringBuffer result = new StringBuffer();
		if (StringUtils.isNumeric(lasttime)) {
			int time = Integer.parseInt(lasttime);
			int day = time / (24 * 60 * 60);
			if (day > 0) {
				result.append(day).append("天");
				int hour = (time - day * 24 * 60 * 60) / 3600;
				result.append(hour).append("时");
			} else {
				int hour = time / 3600;
				if (hour > 0) {
					result.append(hour).append("时");
					int minute = (time - hour * 60 * 60) / 60;
					result.append(minute).append(":");
				} else {
					int minute = time / 60;
					if (minute > 0) {
						result.append(minute).append(":");
						time -= minute * 60;
					}
					result.append(time);
				}
			}
		}
		return result.toString();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the checked listener and the network-refresh view on the shared activity, then
		// drops the adapter and dialog references.
		mActivity.removeTitleCheckedChangedListener();
		mActivity.hideNetworkRefresh();
		mAdapter = null;
		mdialog = null;
		
	}
	
	public void setMyBackPressedListener(BaseActivity.MyBackPressedListener myBackPressedListener) {
		mActivity.setMyBackPressedListener(myBackPressedListener);
	}

	public void finish() {
		if(mActivity!=null){
			// overridePendingTransition right after finish sets the slide animation for this exit.
			mActivity.finish();
			mActivity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
		}
		
	}
	
	public BaseFragment getFragment(Class<? extends BaseFragment> clazz){
		return mActivity.getFragment(clazz);
	}
	
	public void setVisibility(View view, int visibility) {
		// setVisibility is called only when the value actually changes.
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}

	public void hide(View view) {
		setVisibility(view, View.GONE);
	}

	public void invsible(View view) {
		setVisibility(view, View.INVISIBLE);
	}

	public void show(View view) {
		setVisibility(view, View.VISIBLE);
	}

	public void showViews(View... views) {
		for (View view : views) {
			show(view);
		}
	}

	public void hideViews(View... views) {
		for (View view : views) {
			hide(view);
		}
	}
	
	public Intent getIntent(){
		return mActivity.getIntent();
	}
	
	protected void replaceTitleBackgroundResource(int resid,int resSelcetid){
		mActivity.replaceTitleBackgroundResource(resid, resSelcetid);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 子类重载此方法 可刷新网络请求
	 *
	 * */
	public void onNetworkRefresh() {
	}
	
	public boolean isFragmentCacheEnable() {
		return isFragmentCacheEnable;
	}

	public void setFragmentCacheEnable(boolean isFragmentCacheEnable) {
		this.isFragmentCacheEnable = isFragmentCacheEnable;
	}

	/**
	 * @param flag
	 * 数据请求完成后判断in_view是否有view  或者null  flag用于控制是否展示view
	 */
	public void toggleNothing(boolean flag, View parent,View child,boolean buttonShow) {
		// When flag is false, parent is only hidden. When true, child must contain R.id.gotobet
		// (otherwise NullPointerException), and its button is shown only if buttonShow is true.
		parent.setVisibility(flag ? View.VISIBLE : View.GONE);
		if(flag){
			TextView tv_bet = (TextView)child.findViewById(R.id.gotobet);
			if(buttonShow){
				tv_bet.setVisibility(View.VISIBLE);
			}else{
				tv_bet.setVisibility(View.GONE);
			}
			
			// Replaces parent's children with child, centred horizontally for linear and relative
			// layouts; any other parent type gets no child. child must not already have a parent,
			// or addView throws.
			if(parent instanceof LinearLayout){
				LinearLayout linear = (LinearLayout)parent;
				linear.setGravity(Gravity.CENTER_HORIZONTAL);
				linear.removeAllViews();
				linear.addView(child);
			}else if(parent instanceof RelativeLayout){
				RelativeLayout relative = (RelativeLayout)parent;
				relative.setGravity(Gravity.CENTER_HORIZONTAL);
				relative.removeAllViews();
				relative.addView(child);
			}else if(parent instanceof FrameLayout){
				FrameLayout relative = (FrameLayout)parent;
				relative.removeAllViews();
				relative.addView(child);
			}
		}
	}

	
	/**
	 * @return 替换要展示的内容
	 */
	public String replaceNoticeText(final String templateStr,String[] dataStrs,String... replaceTags){
		// Each replaceTags[i] is replaced by dataStrs[i]: the template "共{n}注" with dataStrs {"5"}
		// and tag "{n}" gives "共5注". Arrays of different lengths make replaceEach throw
		// IllegalArgumentException.
		return org.apache.commons.lang3.StringUtils.replaceEach(templateStr, replaceTags, dataStrs);
	}
}
