/*
 * Shows a web page inside a fragment and lets its scripts drive the app. onCreate reads title and
 * url from the fragment bundle and sets up the title bar and an MWebView with DOM storage, app
 * cache and JavaScript. It then writes cookies with synCookies and loads the url; initUrl can
 * supply the url later. Page scripts reach openWindow, backApp and hideNav through the bridge
 * object happypool. Back presses and the left title icon both step back through web history before
 * closing.
 */
package com.taldano.happypool.view.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MWebView;
import com.taldano.happypool.view.fragment.LoginFragment;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class ForecastWebFragment extends BaseFragment {
	private static final String TAG = "CBulletinWebFragment";

	private MWebView webview;
	private ProgressBar progressBar;
	private String title = "";
	private String url = "";

	/**
	 * Last delayed message that hideNav sent to thandler.
	 */
	private Message message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first, because title and url below come from the bundle.
		initBundleValue();
		if (!StringUtils.isEmpty(title)) {
			setTitleNav(title, R.drawable.base_titile_backe, 0);
		}

		View mView = View.inflate(mActivity, R.layout.f_cweb, null);
		webview = (MWebView) mView.findViewById(R.id.tc_web_id);
		progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setIndeterminate(true);
		progressBar.setSoundEffectsEnabled(false);

		webview.getSettings().setDomStorageEnabled(true); // 打开本地缓存提供JS调用,至关重要
		webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); // 8MB缓存
		String appCachePath = mActivity.getCacheDir().getAbsolutePath();
		webview.getSettings().setAppCachePath(appCachePath);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// Registers this fragment as the script object happypool, so its @JavascriptInterface
		// methods become callable from the page.
		webview.addJavascriptInterface(this, "happypool");
		// 配置支持js的html界面显示中文代码
		webview.getSettings().setDefaultTextEncodingName("GBK");

		setContentView(mView);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("CBulletinWebFragment [shouldOverrideUrlLoading] ---> " + url);

				view.getSettings().setJavaScriptEnabled(true);
				view.loadUrl(url);

				// Returning false keeps the navigation inside this WebView rather than handing it
				// to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				System.out.println("CBulletinWebFragment [onPageFinished] ---> " + url);

				view.getSettings().setJavaScriptEnabled(true);

			}
		});

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			@SuppressLint("SetJavaScriptEnabled")
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				view.getSettings().setJavaScriptEnabled(true);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress / 100 * 100);
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// With no url yet, the view stays empty until initUrl provides one.
		if (!StringUtils.isBlank(url)) {
			synCookies(url);
			webview.loadUrl(url);
		}

		// Hardware back follows the same rule as the title icon.
		setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
			@Override
			public void onMyBackPressed() {
				toFinish();
			}
		});

	}

	/**
	 * Each key is read only if present, so a missing bundle or key leaves the field's initial
	 * value.
	 */
	private void initBundleValue() {
		if (getMyBundle() != null) {
			if (getMyBundle().containsKey("title")) {
				title = getMyBundle().getString("title");
			}

			if (getMyBundle().containsKey("url")) {
				url = getMyBundle().getString("url");
			}
		}
	}

	public void initUrl(String mUrl) {
		// If this runs before onCreate, the stored url survives unless the bundle also carries a
		// url key, and onCreate then loads it.
		url = mUrl;
		// before onCreate the url waits for it
		if (!StringUtils.isBlank(url) && webview != null) {
			synCookies(url);
			webview.loadUrl(url);
		}
	}

	@Override
	protected void onLeftIconClicked() {
		toFinish();
	}

	private void toFinish() {
		// Uses up web history first; only when there is no page to return to does it close with
		// the slide-right transition.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
			mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void synCookies(String url) {
		String auth = "";
		// createInstance must come before CookieSyncManager.getInstance() below. Session cookies
		// are cleared, the auth cookie is written for this url, and sync flushes it before the
		// caller's loadUrl.
		CookieSyncManager.createInstance(App.ctx);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie(); // 移除
		cookieManager.setCookie(url, "auth=" + auth);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (LoginFragment.CODE == requestCode) {
			AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
			AccountInfo account = helper.queryCurrentAccount();
			if (account.isLogin) {
			}
			;
		}
	}

	/*
	 * 打开新窗口方法, 参数:@param id 功能窗口ID
	 */

	@JavascriptInterface
	public void openWindow(String id, String data) {
		// Id 10045 opens login only for a logged-out account; the result returns through
		// onActivityResult with LoginFragment.CODE.
		if("10045".equals(id)){
			AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
			AccountInfo account = helper.queryCurrentAccount();
			if (!account.isLogin) {
				startLoginForResult(LoginFragment.CODE);
			}
		}else if (!StringUtils.isEmpty(id)) {
			// Any other non-empty id must parse as an int, or parseInt throws. The view is looked
			// up by that id and started from the first activity in App.activityList, with the id
			// passed as window_id.
			Bundle data1 = new Bundle();
			data1.putInt("window_id", Integer.parseInt(id));
			ViewsEnum.startActivity(App.activityList.get(0), data1,
					ViewsEnum.getItemById(Integer.parseInt(id)));
		}

	}

	public String loadDeviceInfo() {
		return "";

	}

	@JavascriptInterface
	public void backApp() {
		finish();
		mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	@JavascriptInterface
	public void hideNav() {
		LogUtil.i("CBulletinWebFragment", "js调用hideNav()");

		// 延迟1秒隐藏标题栏
		message = thandler.obtainMessage(1);
		thandler.sendMessageDelayed(message, 1000);

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this fragment.
	 */
	Handler thandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:

				removeTitleNav();
				break;
			}
		}
	};

}
