/*
 * Drives the settings screen. onCreate finds the rows, wires a click handler to each one and
 * registers a receiver, and onDestroy unregisters that receiver. Server calls go out through
 * submitData with the request codes VISION or LOGOUT, and each result comes back into
 * onMessageReceived under that same code as msg.what. The version check can lead to an optional
 * download, a forced-update broadcast, or a plain dialog. Logout clears the push alias and tags,
 * broadcasts EXIT_SUCCESS, marks the stored account as logged out and removes the session, whether
 * or not the server call succeeded.
 */
package com.taldano.happypool.view.fragment.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.Version;
import com.taldano.happypool.bean.VersionInfo;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.net.DownloadUtils;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ScoreUtils;
import com.taldano.happypool.utils.SessionUtil;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.CPraiseItem;
import com.taldano.happypool.view.customview.GGDialog;
import com.taldano.happypool.view.customview.MGridView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.BindMobileFragment;
import com.taldano.happypool.view.fragment.forgetpwd.ForgetPwdFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SettingFragmentMain extends BaseFragment {
	/**
	 * Request codes passed to submitData and matched against msg.what in onMessageReceived, so the
	 * two values must stay distinct.
	 */
	private static final int VISION = 1;
	private static final int LOGOUT = 100;
	private ImageView iv_findnew;
	private LinearLayout ll_change_password;
	private LinearLayout ll_set_pay_password;
	private TextView tv_vision_describe;
	private LinearLayout ll_version;
	private LinearLayout ll_share;
	private LinearLayout ll_praise;
	private LinearLayout ll_push;
	private TextView tv_logout, tv_set_pay_password;
	private LinearLayout ll_about_us, ll_forget_pwd;
	private Intent exitIntent;
	private String contentUrl;
	/**
	 * Action broadcast after logout; any listener must register with exactly this string.
	 */
	public final static String EXIT_SUCCESS = "com.taldano.happypool.view.fragment.setting.SettingFragmentMain.exitSuccess";
	private ProgressBar progressBar;
	private SettingReceiver settingReceiver;
	/**
	 * Time of the last logout tap that was accepted; 0 means no tap has been accepted yet.
	 */
	private long lastTimeMillis;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_fragment_main);
		// initView must run before setOnClickListener, because the listeners attach to the views
		// that initView looks up.
		initView();
		setOnClickListener();
		registBroadcast();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so settingReceiver is already set by the time
		// this runs.
		mActivity.unregisterReceiver(settingReceiver);
	}

	/**
	 * 检测是否绑定手机号
	 */
	private boolean checkMobile() {
		// Reads a stored flag and gives false when the key has never been written.
		return SPUtil.getBoolean("isBindMobile", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitleNav("设置", R.drawable.base_titile_backe, 0);
	}

	/**
	 * 注册一个广播
	 */
	private void registBroadcast() {
		settingReceiver = new SettingReceiver();
		IntentFilter filter = new IntentFilter();
		// Must match the action string compared in SettingReceiver.onReceive, or the pay-password
		// label is never refreshed.
		filter.addAction("com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment.SetPayPwdSuccess");
		AppUtils.registerAppReceiver(mActivity, settingReceiver, filter);

	}

	/**
	 * Re-reads the current account from the database on each broadcast. It only switches the label
	 * to the modify text and never switches it back.
	 */
	public class SettingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.taldano.happypool.view.fragment.setting.SetPayPasswordFragment.SetPayPwdSuccess")) {
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
						mActivity);
				AccountInfo accInfo = helper.queryCurrentAccount();
				if (accInfo.IsSetPayPassword) {
					tv_set_pay_password
							.setText(R.string.setting_modify_pay_password);
				}

			}

		}

	}

	/**
	 * 获取当前版本号
	 */
	public static String getVersionName(Context cx) {
		// 获取packagemanager的实例
		PackageManager packageManager = cx.getPackageManager();
		// getPackageName()是当前应用的包名，0表示不附加标志
		PackageInfo packInfo = null;
		// Stays as the empty default if getPackageInfo throws. The + "" turns a null versionName
		// into the text null, so the result is never null.
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(cx.getPackageName(), 0);
			version = packInfo.versionName + "";

		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);

		// A null payload is treated as a network error for both request codes and ends the method
		// before the switch.
		JSONObject json = (JSONObject) msg.obj;
		Gson gson = new Gson();
		if (json == null) {
			MyToast.showToast(mActivity, "网络出错");
			return;
		}
		switch (msg.what) {
		// The Gson-parsed AppVersionData decides the dialog: State 0 offers an optional update,
		// State 1 forces one, and any other value shows nothing.
		case VISION:
			try {
				VersionInfo versioninfo = gson.fromJson(json.toString(),
						VersionInfo.class);
				final Version version = versioninfo.AppVersionData;
				if (version.State == 0) {// 不需要强制更新
					LogUtil.i("vhawk", "不需要强制更新");
					GGDialog dialog = new GGDialog();
					// An Id of 0 gets the one-button dialog from GGDialog; any other Id gets the
					// two-button prompt with the server's Content text.
					if (version.Id == 0) {
						LogUtil.i("vhawk", "version.Id = " + version.Id);
						dialog.showOneSelectDialog(mActivity);
					} else
						dialog.showTwoSelcetDialog(mActivity, "版本检测",
								version.Content,
								new GGDialog.OnDialogButtonClickedListenered() {

									@Override
									public void onConfirmClicked() {
										MyToast.showToast(mActivity,
												"正在下载最新版本...");
										DownloadUtils downloadUtils = DownloadUtils
												.getInstance();
										// Downloads from the server-supplied DownloadUrl into the
										// updateFile path under external storage.
										downloadUtils.startMultiThreadDownload(
												mActivity,
												version.DownloadUrl,
												Environment
														.getExternalStorageDirectory()
														.getAbsolutePath()
														+ "/updateFile", 3);

									}

									@Override
									public void onCancelClicked() {
									}
								});
				} else if (version.State == 1) {// 需要强制更新
					showForceRefresh(version.DownloadUrl, version.Content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case LOGOUT:// 退出
			try {
				// A non-zero Code is only logged. The local logout below runs regardless, even
				// when reading the JSON throws.
				if (!json.isNull("Code") && json.getInt("Code") != 0) {
					LogUtil.e(GloableParams.LOG_TAG,
							"调用退出接口失败，依旧执行退出操作。");
				}

			} catch (Exception e) {
				LogUtil.e(GloableParams.LOG_TAG,
						"用户退出登录异常：" + e.getMessage());
			}

			MyToast.showToast(mActivity, "退出登录成功!");
			// 极光推送退出时将标签和别名置为0
			try {
				// Replaces the user's push alias and tags with "0"; the callback only logs the
				// result code.
				String tag = "0";
				Set<String> tags = new LinkedHashSet<String>();
				tags.add(tag);
				JPushInterface.setAliasAndTags(mActivity, "0", tags,
						new TagAliasCallback() {

							@Override
							public void gotResult(int code, String arg1,
									Set<String> arg2) {
								Log.i("submit", "退出调用setAliasAndTags返回code=="
										+ code);

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}

			exitIntent = new Intent();
			exitIntent.setAction(EXIT_SUCCESS);
			// The exit broadcast is sent before the account flag and the session are cleared.
			mActivity.sendBroadcast(exitIntent); // 发送退出广播
			// 将账号的登录状态变成false并清除会话
			AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
					mActivity);
			// The account row is found by the user name stored under the R.string.UName key, and
			// its isLogin is set to false.
			helper.upDateBoolean(
					SPUtil.getString(App.res.getString(R.string.UName)),
					"isLogin", false);
			SessionUtil.removeSessionID();
			App.backToGdActivity();

			break;

		default:
			break;
		}

	}

	/**
	 * Shows a dialog with a single confirm button. On confirm it broadcasts the action
	 * com.taldano.happypool.upload with the URL as the url extra, leaving the download to whoever
	 * receives that action. The parameter named version carries the message text.
	 */
	private void showForceRefresh(final String contentUrl, String version) {
		GGDialog dialog = new GGDialog();
		dialog.showFocursDialog(mActivity, "强制更新", version,
				new GGDialog.OneDialogConfirmClickListener() {

					@Override
					public void onclick() {
						Intent intent = new Intent(
								"com.taldano.happypool.upload");
						intent.putExtra("url", contentUrl);
						mActivity.sendBroadcast(intent);
					}
				});
	}

	private void setOnClickListener() {
		// 退出登录事件
		tv_logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				long currentThreadTimeMillis = System.currentTimeMillis();
				LogUtil.i("vhawk",
						"lastThreadTimeMillis = " + lastTimeMillis);
				LogUtil.i("vhawk", "currentThreadTimeMillis = "
						+ currentThreadTimeMillis);
				// 两秒内重复点击不处理
				if (lastTimeMillis > 0) {
					if (currentThreadTimeMillis - lastTimeMillis < 2000) {
						return;
					} else {
						lastTimeMillis = currentThreadTimeMillis;
					}
				} else {
					lastTimeMillis = currentThreadTimeMillis;
				}

				GGDialog exitDialog = new GGDialog();
				exitDialog.showTwoSelcetDialogBack(mActivity, "温馨提示",
						"确定退出吗？", new GGDialog.OnDialogButtonClickedListenered() {

							@Override
							public void onConfirmClicked() {
								// 开启对话框
								isShowclpDialog = true;
								submitData(LOGOUT, 1, GloableParams.ACCOUNT_WEBAPI_URL + "api/Account/LogOut");
							}

							@Override
							public void onCancelClicked() {

							}
						});

			}
		});

		// Changing the login password needs a bound mobile number; otherwise the user goes to
		// BindMobileFragment.
		ll_change_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果当前登录账号没有绑定手机号码不能改密码
				if (checkMobile()) {
					start(ResetLogInPasswordFragment.class);
				} else {
					start(BindMobileFragment.class);
				}
			}
		});
		// 设置/修改支付密码
		ll_set_pay_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果当前登录账号没有绑定手机号码不能设置密码
				if (checkMobile()) {
					AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
							mActivity);
					AccountInfo accInfo = helper.queryCurrentAccount();
					if (accInfo.IsSetPayPassword) {
						start(ResetPayPasswordFragment.class);
					} else {
						start(SetPayPasswordFragment.class);
					}
				} else {
					start(BindMobileFragment.class);
				}
			}
		});
		// 去给应用好评
		ll_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gotoPraise();
			}
		});
		// 分享
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
				// The share board gets a fully transparent background, since alpha and colour are
				// all zero.
				ColorDrawable dw = new ColorDrawable(0x00000000);
				shareBoard.setBackgroundDrawable(dw);
				shareBoard.showAtLocation(getActivity().getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});

		// 推送设置
		ll_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				start(PushSettingFragment.class);
			}
		});
		// 版本检测
		ll_version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isShowclpDialog = true;
				// 获取版本号和终端
				Map<String, Object> params = new HashMap<String, Object>();
				String insvnNo = AppUtils.getVersionCode(mActivity);
				LogUtil.i("vhawk", "insvnNo =" + insvnNo);
				params.put("InsvnNo", insvnNo); // 当前本地版本号
				params.put("AppType", GloableParams.AND_TERRACE); // 当前本地终端
				submitData(VISION, 1, GloableParams.ACCOUNT_WEBAPI_URL + "api/UserCenter/GetNewVersionData", params);
			}
		});

		// 关于我们
		ll_about_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				start(AboutFragment.class);
			}
		});
		// 忘记密码
		ll_forget_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AccountInfoModifyHelper helper = new AccountInfoModifyHelper(
						mActivity);
				AccountInfo accInfo = helper.queryCurrentAccount();
				if (!accInfo.IsSetPayPassword) {
					MyToast.showToast(mActivity, "您尚未设置支付密码!");
				} else {
					if (checkMobile()) {
						start(ForgetPwdFragment.class);
					} else {
						start(BindMobileFragment.class);
					}
				}
			}
		});
	}

	/* 应用商店 */
	private void gotoPraise() {
		// Does nothing beyond a toast when ScoreUtils finds no store apps. When Build.BRAND is
		// empty, or is not a prefix of the hard-coded brand name, the detail page opens with an
		// empty store package. Otherwise it uses the store saved under PRAISE_TAG, or asks with
		// showPraiseDialog when none is saved.
		ArrayList<ResolveInfo> appsList;
		if ((appsList = ScoreUtils.InstalledAPPInfos(mActivity)).size() > 0) {
			if (!TextUtils.isEmpty(Build.BRAND)) {
				if ("Xiaomi".startsWith(Build.BRAND)) {
					if (!TextUtils.isEmpty(SPUtil.getString(PRAISE_TAG, ""))) {
						ScoreUtils.launchAppDetail(mActivity, App.ctx
								.getPackageName(), SPUtil.getString(
								PRAISE_TAG, ""));
					} else {
						showPraiseDialog(appsList);
					}
				} else {
					ScoreUtils.launchAppDetail(mActivity, App.ctx
							.getPackageName(), "");
				}
			} else {
				ScoreUtils.launchAppDetail(mActivity, App.ctx.getPackageName(),
						"");
			}
		} else {
			MyToast.showToast(mActivity, "您的手机内尚未安装任何应用市场!");
		}
	}

	/**
	 * Preference key holding the package name of the store chosen with the "始终" button.
	 */
	private String PRAISE_TAG="praise_tag";
	private Dialog mPraiseDialog;

	/**
	 * Builds one grid item per resolved store app and tags each with its package name. The grid is
	 * limited to exactly one selection, with max and min both 1.
	 */
	private void showPraiseDialog(ArrayList<ResolveInfo> appsList) {
		mPraiseDialog = new Dialog(mActivity, R.style.dialog_theme);
		mPraiseDialog.setCanceledOnTouchOutside(true);
		View praiseView = View.inflate(mActivity, R.layout.c_praise_dialog,
				null);
		final MGridView mMGridView = (MGridView) praiseView
				.findViewById(R.id.mgv);
		List<View> customItems = new ArrayList<View>();
		List<String> simplList = new ArrayList<String>();
		final Button[] tempBtn = new Button[2];
		String[] tempBtnNames = { "始终", "仅此一次" };

		for (ResolveInfo aInfo : appsList) {
			CPraiseItem citem = new CPraiseItem(mActivity);
			citem.icon.setImageDrawable(aInfo.activityInfo
					.loadIcon(mActivity.getPackageManager()));
			citem.name.setText(aInfo.activityInfo.loadLabel(
					mActivity.getPackageManager()).toString());
			citem.boot_layout.setTag(aInfo.activityInfo.packageName);
			customItems.add(citem);
			simplList.add(aInfo.activityInfo.packageName);
		}
		// Holds by construction, since each loop pass adds one entry to both lists.
		if (simplList.size() == customItems.size()) {
			mMGridView.simpleInit(simplList, customItems);
			mMGridView.notifyDataSetChanged();
			mMGridView.setMaxNum(1);// 最多选一项
			mMGridView.setMiniNum(1);// 最少选一项
			mMGridView.setSelfMutual(true);
		}
		tempBtn[0] = (Button) praiseView.findViewById(R.id.dialog_btn_left);
		tempBtn[1] = (Button) praiseView.findViewById(R.id.dialog_btn_right);
		for (int i = 0; i < tempBtn.length; i++) {
			tempBtn[i].setText(tempBtnNames[i]);
		}
		tempBtn[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// "始终" saves the chosen package under PRAISE_TAG, so later calls to gotoPraise
				// skip this dialog. With nothing selected, the tap is ignored and the dialog stays
				// open.
				if (mMGridView.getSelectedBalls().size() != 0) {
					SPUtil.putString(PRAISE_TAG,
							mMGridView.getSelectedBalls().get(0));
					ScoreUtils.launchAppDetail(mActivity,
							App.ctx.getPackageName(),
							mMGridView.getSelectedBalls().get(0));
					mPraiseDialog.dismiss();
				}
			}

		});
		tempBtn[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// "仅此一次" launches the selected store without saving it, so the dialog appears
				// again next time.
				if (mMGridView.getSelectedBalls().size() != 0) {
					ScoreUtils.launchAppDetail(mActivity,
							App.ctx.getPackageName(),
							mMGridView.getSelectedBalls().get(0));
					mPraiseDialog.dismiss();
				}
			}
		});
		mPraiseDialog.setContentView(praiseView);
		mPraiseDialog.show();
	}

	private void initView() {
		setTitleText("设置");
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
		ll_set_pay_password = (LinearLayout) findViewById(R.id.ll_set_pay_password);
		tv_vision_describe = (TextView) findViewById(R.id.tv_vision_describe);
		// 版本号
		tv_vision_describe.setText("(当前版本" + getVersionName(mActivity) + ")");

		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		ll_praise = (LinearLayout) findViewById(R.id.ll_praise);

		ll_push = (LinearLayout) findViewById(R.id.ll_push);

		ll_version = (LinearLayout) findViewById(R.id.ll_version);
		ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
		ll_forget_pwd = (LinearLayout) findViewById(R.id.ll_forget_pwd);
		tv_logout = (TextView) findViewById(R.id.tv_logout);
		tv_set_pay_password = (TextView) findViewById(R.id.tv_set_pay_password);
		// 是否设置过支付密码；
		AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
		AccountInfo accInfo = helper.queryCurrentAccount();
		// Sets the label once at build time; SettingReceiver updates it afterwards.
		if (accInfo.IsSetPayPassword) {
			tv_set_pay_password.setText(R.string.setting_modify_pay_password);
		}
		// Both rows are hidden every time the view is built, even though their click listeners are
		// still attached later.
		if (View.GONE != ll_set_pay_password.getVisibility())
			hide(ll_set_pay_password);
		if (View.GONE != ll_forget_pwd.getVisibility())
			hide(ll_forget_pwd);
		iv_findnew = (ImageView) findViewById(R.id.iv_findnew);
		// 根据更新标识是否显示新版本提示
		if (SPUtil.getInt("version_check", 0) == 0) {
			iv_findnew.setVisibility(View.GONE);
			LogUtil.i("vhawk", "!findnew");
		} else {
			LogUtil.i("vhawk", "findnew");
			iv_findnew.setVisibility(View.VISIBLE);
		}
	}

	public void installApk(String fName) {

		// fName is appended straight after updateFile with no separator added, so the caller must
		// supply any path separator the file name needs.
		File apkfile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/updateFile"
				+ fName);
		// Returns silently with only a log line when the package file is absent.
		if (!apkfile.exists()) {
			LogUtil.i("vhawk", "安装包不存在");
			return;
		}
		// Opens the file through a file Uri with the APK MIME type, so the system's package
		// handler can pick it up.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())),
				"application/vnd.android.package-archive");
		mActivity.startActivity(i);
	}

}
