/*
 * Shows one blocking update dialog chosen by the action of the intent that started it: a forced
 * update, a download-in-progress notice or an install prompt. Unlike GdActivity's version, the
 * forced-update text is fixed and only the URL is passed on. Confirming either broadcasts that
 * URL, exits the app, or launches the downloaded APK and exits.
 */
package com.taldano.happypool.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.customview.GGDialog;

import java.io.File;

/**
 * 版本检测
 */
public class UpdateCheckActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_activity);
		/**
		 * 根据启动意图的action显示对应的对话框
		 */
		Intent intent = getIntent();
		// Any other action leaves the layout shown with no dialog.
		if (intent.getAction().equals("com.taldano.happypool.findnew")) {
			String url = intent.getStringExtra("url");
			LogUtil.i("vhawk","UpdateCheckActivity 收到URL = "+url);
			showForceRefresh(url);
		} else if (intent.getAction().equals("com.taldano.happypool.isloading")) {
			showExitDialog();
		} else if (intent.getAction().equals("com.taldano.happypool.install")) {
			showInstallDialog();
		}


	}

	private void showInstallDialog() {
		GGDialog gg = new GGDialog();
		gg.showFocursDialog(this, "温馨提示", "请安装最新版本！", new GGDialog.OneDialogConfirmClickListener() {
			@Override
			public void onclick() {
				SPUtil.putBoolean("isUpdate", false);
				// Setting isUpdatecompleted makes GdActivity's forced-update path show the install
				// prompt instead of asking to download again.
				SPUtil.putBoolean("isUpdatecompleted", true);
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
	 * The broadcast uses the same upload action as GdActivity but carries only the url extra, with
	 * no message.
	 */
	private void showForceRefresh(final String contentUrl) {
			GGDialog gg = new GGDialog();
			gg.showFocursDialog(this, "强制更新", "有重大bug，必须更新", new GGDialog.OneDialogConfirmClickListener() {
				@Override
				public void onclick() {
					Intent intent = new Intent("com.taldano.happypool.upload");
					intent.putExtra("url",contentUrl);
					sendBroadcast(intent);
				}
			});
	}

}
