/*
 * Main screen activity: it shows the hall fragment as content, picks a home or login fragment for
 * the menu frame on every resume, and animates both panes through canvas transformers. On create
 * it also sets up analytics, may start the splash screen, and checks for updates on a worker
 * thread. That thread posts results to updateHandler, which turns codes 1, 2 and 3 into forced,
 * busy and optional update dialogs. Launch intents with update actions open the same dialogs
 * directly, and update state lives in SPUtil keys such as findnew, version_check,
 * isUpdatecompleted and UpdateTime.
 */
package com.taldano.happypool.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.Version;
import com.taldano.happypool.bean.VersionInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.net.DownloadUtils;
import com.taldano.happypool.net.GGHttpClient;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ChannelUtil;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.slidinglib.SlidingMenu;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.BodyFragment1_hall;
import com.taldano.happypool.view.fragment.BodyFragment5_home;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.SplashFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GdActivity extends BaseActivity{
	private static final String TAG = GdActivity.class.getSimpleName();
	private Fragment mContent;
	private long mExitTime;
	private static final String mActivity = "启动首页 ";
	private static final String mFormat = "yyyy-MM-dd hh:mm:ss";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		fetch_status();
		setContentView(R.layout.layout_main);
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// Analytics get an explicit configuration only when a channel is known; with an empty
		// channel this call is skipped.
		if (!TextUtils.isEmpty(ChannelUtil.getChannel(this))){
			LogUtil.i(this.getClass().getName()," [CHANNEL_KEY]--> "+ChannelUtil.getChannel(this) +" | "+ SPUtil.getString("clpchannel"));
			  MobclickAgent.UMAnalyticsConfig umConfig=new MobclickAgent.UMAnalyticsConfig(this, GloableParams.getumKey(), ChannelUtil.getChannel(this)); 
			  MobclickAgent.startWithConfigure(umConfig);
		}
		// A recreated activity gets back the fragment that onSaveInstanceState stored under
		// "mContent"; otherwise a new hall fragment is used.
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		if (mContent == null)
			mContent = new BodyFragment1_hall();

		// With the SPLASH flag set, the splash starts only if App.splasHImgList holds images; with
		// the flag unset it always starts.
		if (SPUtil.getBoolean(App.res.getString(R.string.SPLASH), false)){
			if ((App.splasHImgList!=null)&&(App.splasHImgList.size()>0)){
				start(ThirdActivity.class,SplashFragment.class);
			}
		}else {
            start(ThirdActivity.class,SplashFragment.class);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,mContent).commit();
		sm.setSlidingEnabled(true);
		sm.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// scale runs from 2 when closed to 1 when fully open. For example, percentOpen 0.5
				// gives 1.5, and on a 1080-pixel-wide canvas translatexy = -540, moving the pane
				// up while it shrinks.
				float scale = 2.0f - 1.0f * percentOpen;
				// A GONE or VISIBLE broadcast is sent on every transform call, with anything under
				// 1% open counted as closed.
				if (percentOpen < 0.01) {
					sendBroadcast(new Intent("com.taldano.happypool.view.BodyFragment1New_hall.GONE"));
				} else {
					sendBroadcast(new Intent("com.taldano.happypool.view.BodyFragment1New_hall.VISIBLE"));
				}
				float translatexy = (1.0f - scale) * canvas.getWidth();
				if (1.0 < scale) {

					canvas.translate(0, translatexy);

				} else {

					canvas.translate(0, 0);
				}
				canvas.scale(scale, scale);
			}
		});
		sm.setAboveCanvasTransformer(new SlidingMenu.CanvasTransformer() {
			@Override
			public void transformCanvas(Canvas canvas, float percentOpen) {
				// The above pane shrinks to 75% when fully open, pivoting on its left edge at
				// mid-height.
				float scale = (float) (1.0 - percentOpen*0.25);
				canvas.scale(scale, scale, 0.0f, canvas.getHeight() / 2);
			}
		});
		targetCls = SecondActivity.class;
		checkAppUpdate();
		onBroadcastReceived();

	}
	/**
	 * Reads the intent that started this activity, not a live broadcast, and maps its action to
	 * the forced-update, busy, install or optional-update dialog. A null intent or action does
	 * nothing.
	 */
	private void onBroadcastReceived() {
		Intent intent = getIntent();
		if (intent == null || intent.getAction() == null) return;
		if (intent.getAction().equals("com.taldano.happypool.findnew")) {
			String url = intent.getStringExtra("url");
			LogUtil.i(TAG,"UpdateCheckActivity 收到URL = "+url);
			String message = intent.getStringExtra("message");
			showForceRefresh(url, message);
		} else if (intent.getAction().equals("com.taldano.happypool.isloading")) {
			showExitDialog();
		} else if (intent.getAction().equals("com.taldano.happypool.install")) {
			showInstallDialog();
		} else if (intent.getAction().equals("com.taldano.happypool.findnewnotforth")) {
			String url = intent.getStringExtra("url");
			LogUtil.i(TAG,"UpdateCheckActivity 收到URL = "+url);
			String message = intent.getStringExtra("message");
			showFindNewDialog(url, message);
		}
	}

	private void showFindNewDialog(final String url, String message) {
		LogUtil.i(TAG, "url" + url);
		GGDialog dialog = new GGDialog();
		dialog.showTwoSelcetDialog(this, "版本检测", message, new GGDialog.OnDialogButtonClickedListenered() {

			@Override
			public void onConfirmClicked() {
				MyToast.showToast(GdActivity.this, "正在下载最新版本...");
				DownloadUtils util = DownloadUtils.getInstance();
				// Downloads with 3 threads into the updateFile directory on external storage.
				util.startMultiThreadDownload(GdActivity.this, url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile", 3);
			}

			@Override
			public void onCancelClicked() {
			}

		});
	}
	/**
	 * 版本检测
	 */
	private void checkAppUpdate() {
		LogUtil.i(TAG,"检查更新");
		// While a download is already running, no request is made and message 2 shows the busy
		// dialog instead.
		if (DownloadUtils.isLoading) {
			Message msg = Message.obtain();
			msg.what = 2;
			updateHandler.sendMessage(msg);
			return;
		}
		// The request and parse run off the main thread, and results reach the UI only through
		// updateHandler messages. Any exception, including a missing or malformed response, is
		// printed and shows no dialog.
		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					String insvnNo = AppUtils.getVersionCode(getApplicationContext());
					LogUtil.i(TAG,"insvnNo ="+insvnNo);
					params.put("InsvnNo", insvnNo);
					params.put("AppType","12");
					GGHttpClient httpclient = new GGHttpClient();
					String result = httpclient.sendPost(GloableParams.ACCOUNT_WEBAPI_URL+"api/UserCenter/GetNewVersionData", params);
					LogUtil.i(TAG,"GDActivity中版本检测返回数据"+result);
					Gson  gson = new Gson();
					VersionInfo versioninfo = gson.fromJson(result, VersionInfo.class);
					Version version = versioninfo.AppVersionData;
					// A non-zero State means a forced update, so message 1 is sent on every check
					// with no once-a-day limit.
					if (version.State != 0) {
						Message msg = Message.obtain();
						msg.obj = version;
						msg.what = 1;
						updateHandler.sendMessage(msg);
						SPUtil.putBoolean("findnew",true);
						SPUtil.putInt("version_check", 1);
						LogUtil.i(TAG,"存储发现新版本");

					} else {
						SPUtil.putBoolean("isUpdatecompleted", false);
						LogUtil.i(TAG,"版本检测不需要强制更新");
						// A non-zero Id is taken as a newer version and is stored in findnew and
						// version_check even when the daily prompt is skipped.
						if (version.Id != 0){
							SPUtil.putBoolean("findnew",true);
							SPUtil.putInt("version_check", 1);
						} else {
							SPUtil.putBoolean("findnew",false);
							SPUtil.putInt("version_check", 0);
						}
						// The optional prompt appears at most once per calendar day, because
						// UpdateTime is written only here after a check found no stored time for
						// today.
						if (!isTheSameDay(SPUtil.getUpdateTime("UpdateTime"))){
							if (version.Id != 0) {
								LogUtil.i(TAG,"版本检测发现新版本!弹出对话框");
								Message msg = Message.obtain();
								msg.obj = version;
								SPUtil.putBoolean("findnew",true);
								SPUtil.putInt("version_check", 1);
								msg.what = 3;
								updateHandler.sendMessage(msg);
							} else {
								SPUtil.putBoolean("findnew",false);
								SPUtil.putInt("version_check", 0);
								LogUtil.i(TAG,"存储未发现新版本");
							}


							DateFormat df = new SimpleDateFormat(mFormat);
							String nowTime = df.format(new Date());
							SPUtil.putUpdateTime("UpdateTime", nowTime);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();


	}
	/**
	 * Compares only year, month and day in the default time zone. A string that fails to parse
	 * returns false, so the caller treats it as a new day.
	 */
	public static boolean isTheSameDay(String data) {
		LogUtil.i(TAG, "data = " + data);
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			Date mDate1 = new SimpleDateFormat(mFormat).parse(data);
			Date mDate2 = new Date();
			c1.setTime(mDate1);
			c2.setTime(mDate2);
			if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
					&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {

				return true;

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Bound to the thread that constructs the activity, so its dialogs are shown there even though
	 * checkAppUpdate sends from a worker thread.
	 */
	private Handler updateHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// Once the install dialog has been confirmed, isUpdatecompleted is true, and
					// forced checks then ask to install the downloaded file instead of downloading
					// again.
					if (SPUtil.getBoolean("isUpdatecompleted", false)){
						showInstallDialog();
					}else {
						final Version version = (Version) msg.obj;
						showForceRefresh(version.DownloadUrl,version.Content);
					}
					break;

				case 2:
					showExitDialog();
					break;
				case 3:
					final Version version = (Version) msg.obj;
					showUpdateNormalDialog(GdActivity.this,version.DownloadUrl,version.Content);
					break;
					
				default:
					break;
			}
		}
	};

	protected void showUpdateNormalDialog(Context context, final String url, String message) {
		GGDialog dialog = new GGDialog();
		dialog.showTwoSelcetDialog(context, "版本检测", message, new GGDialog.OnDialogButtonClickedListenered() {

			@Override
			public void onConfirmClicked() {
				DownloadUtils util = DownloadUtils.getInstance();
                util.startMultiThreadDownload(context, url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile", 3);
			}

			@Override
			public void onCancelClicked() {
			}
		});
	}

	private void sendGdActivityStarted(){
		LogUtil.i(TAG,"gdactivity发出广播");
		Intent intent = new Intent("com.taldano.happypool.gdactivitystarted");
		sendBroadcast(intent);
	}
	/**
	 * The menu frame is replaced on every resume, so a login or logout made elsewhere shows on
	 * return. A logged-in current account gets the home fragment; no account or a logged-out one
	 * gets the login fragment.
	 */
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(mActivity);
		MobclickAgent.onResume(this);
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(GdActivity.this);
		AccountInfo account = helper.queryCurrentAccount();
		if(account!=null){
			if(account.isLogin){
				replace(R.id.menu_frame, BodyFragment5_home.class);
			}else{
				replace(R.id.menu_frame, LoginFragment.class);
			}
		}else{
			replace(R.id.menu_frame, LoginFragment.class);
		}
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(mActivity);
		MobclickAgent.setSessionContinueMillis(SystemClock.currentThreadTimeMillis());
		MobclickAgent.onPause(this);
	}
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}

	/**
	 * 拷贝数据库
	 */
	private void copyAssetDBFile(String filename) {
		File file = new File(getFilesDir(),filename);
		if(file.exists()&& file.length()>0){

		}else{
			try {
				// 获得AssetManager
				AssetManager am = getAssets();

				// 使用AssetManager打开assets目录下面的指定文件
				InputStream is = am.open(filename);

				// 在应用的files目录下创建同名文件

				File file1 = new File(getFilesDir(), filename);
				FileOutputStream fos = new FileOutputStream(file1);

				// 把从输入流中输入的数据写到一个指定的文件中
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}

				fos.close();
				is.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		boolean flag = true;
		// The first back press while is_closed is false only sets it. After that, two presses
		// within 2000 ms exit: presses at 0 and 1500 ms exit, while a 2500 ms gap shows the toast
		// again and restarts the window. Back always returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (is_closed) {
				if (System.currentTimeMillis() - mExitTime > 2000) {
					MyToast.showToast(this, R.string.exit_app);
					mExitTime = System.currentTimeMillis();
				} else {
					finish();
					System.exit(0);
					super.onBackPressed();
				}
			} else {
				is_closed = true;
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;


	};
	public void onBackPressed() {
		finish();
	};

	private void showInstallDialog() {
		GGDialog gg = new GGDialog();
		gg.showFocursDialog(this, "温馨提示", "请安装最新版本！", new GGDialog.OneDialogConfirmClickListener() {
			@Override
			public void onclick() {
				SPUtil.putBoolean("isUpdate", false);
				SPUtil.putBoolean("isUpdatecompleted", true);
				// The APK is looked up under updateFile by the name stored as appfilename. The
				// flags above are written even if that file is absent, in which case no installer
				// starts and the app stays open.
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile", SPUtil.getString("appfilename"));
				if (file.exists()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(file.getAbsolutePath())), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					App.exit();
				}
			}
		});
	}

	/**
	 * Shown while a new version is downloading; confirming closes the whole app through App.exit.
	 */
	private void showExitDialog() {
		GGDialog gg = new GGDialog();
		gg.showFocursDialog(this, "温馨提示", "正在下载最新版本，请稍后尝试！", new GGDialog.OneDialogConfirmClickListener() {
			@Override
			public void onclick() {
				App.exit();
			}
		});
	}

	/**
	 * Downloads nothing itself: confirming broadcasts the URL and message under the upload action.
	 */
	private void showForceRefresh(final String contentUrl, final String message) {
		GGDialog gg = new GGDialog();
		gg.showFocursDialog(this, "强制更新", message, new GGDialog.OneDialogConfirmClickListener() {
			@Override
			public void onclick() {
				Intent intent = new Intent("com.taldano.happypool.upload");
				intent.putExtra("url", contentUrl);
				intent.putExtra("message", message);
				sendBroadcast(intent);
			}
		});
	}
	/**
	 * Reads the telephony device ID, logs it with the subscriber ID and stores it under the
	 * deviceId key.
	 */
	public void fetch_status(){
		String space = "";
		TelephonyManager tm ;
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		space += "DeviceId(IMEI) = " + tm.getDeviceId() + "\n";
		LogUtil.i(TAG, " IMSI ="+tm.getSubscriberId()+" IMEI = "+tm.getDeviceId());
		SPUtil.putString("deviceId",tm.getDeviceId());

	}
}
