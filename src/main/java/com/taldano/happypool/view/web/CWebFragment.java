/*
 * Shows a web page inside a WebView and links what the page does to native screens and to payment.
 * onCreate reads the bundle arguments, sets up the WebView, exposes this fragment to page script
 * as "happypool", writes a cookie for the start address and loads it. The inner web client routes
 * each navigation. After every finished page, openWindow checks the final URL for marker text and
 * starts the matching native flow: back, login, bind mobile, identity check, lottery screen, one
 * of two pay flows, or red packets. The fields url, avMainUrl, BannerId, mapRequest and isPayType
 * carry a pay or login request forward, and onResume or onActivityResult reloads the page from
 * them when the user comes back.
 */
package com.taldano.happypool.view.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.AccountInfo;
import com.taldano.happypool.bean.enumbean.ViewsEnum;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.net.CUrlRequest;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.UMHybrid;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.taldano.happypool.view.activity.ThirdActivity;
import com.taldano.happypool.view.base.BaseActivity;
import com.taldano.happypool.view.base.BaseFragment;
import com.taldano.happypool.view.customview.MWebView;
import com.taldano.happypool.view.customview.MyToast;
import com.taldano.happypool.view.fragment.BindMobileFragment;
import com.taldano.happypool.view.fragment.IdentityAuth.IdentityAuthFragment;
import com.taldano.happypool.view.fragment.LoginFragment;
import com.taldano.happypool.view.fragment.redpacket.RedPacketFragment;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.net.URLDecoder;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * webview
 */
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class CWebFragment extends BaseFragment {
    // Prefix for the System.out trace lines printed by this class.
    private final static String TAG = CWebFragment.class.getSimpleName();
    // Title from the arguments; upsetTitle falls back to the app name when it is empty.
    private String title = "";
    // Address to load; onResume and onActivityResult may rebuild it, so later reloads go to the
    // rebuilt address.
    private String url = "";
    // Base address that url is rebuilt from after login, binding or payment; onResume also checks
    // whether the current page lies under it.
    private String avMainUrl = "";
    // When true, onReceivedTitle puts the page's own title, cut short, in the title bar.
    private boolean isUseHtmlTitleName = false;
    // When false, upsetTitle leaves the title bar as it is.
    private boolean showTitle = true;
    // Gates the openWindow call in onPageFinished; it stays true unless the arguments set it to
    // false.
    private boolean isIntercept = true;//默认拦截

    private ProgressBar progressBar;
    // Passed to AppUtils.getAvUrlAddparam whenever url is rebuilt from avMainUrl.
    private String BannerId = "";
    // Query parameters parsed from the last pay marker URL; their count picks isPayType, and
    // onResume case 2 appends them to url.
    private Map<String, String> mapRequest;
    // App id put on the app-pay request built for the gdwechatpay& marker.
    private static String mAPPID = "YOUR_WECHAT_APP_ID"; //微信appID
    // Held in a field so the dialog's own button listeners can dismiss it.
    private CDialogs mCDialogs;
    // Set by onPageFinished when the latest page's URL holds one of the isBeedBack substrings;
    // makes toFinish step back in history instead of closing.
    boolean IsNeedBack = false;
    // Substrings of page URLs where back should move through WebView history.
    private String[] isBeedBack = new String[]{"shouyin.yeepay.com", "AlipayV201/HbPay", "ok.yeepay.com"};
    // Pay follow-up for the next onResume: 0 none, 1 reload url as it is, 2 rebuild url with the
    // pay parameters; reset to 0 after every resume.
    private int isPayType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when present, so missing arguments keep the field defaults above.
        if (getMyBundle() != null) {
            if (getMyBundle().containsKey("title")) {
                title = getMyBundle().getString("title");
            }
            if (getMyBundle().containsKey("url")) {
                url = getMyBundle().getString("url");
            }
            if (getMyBundle().containsKey("avMainUrl")) {
                avMainUrl = getMyBundle().getString("avMainUrl");
            }
            if (getMyBundle().containsKey("showTitle")) {
                showTitle = getMyBundle().getBoolean("showTitle");
            }
            if (getMyBundle().containsKey("isIntercept")) {
                isIntercept = getMyBundle().getBoolean("isIntercept");
            }
            if (getMyBundle().containsKey("BannerId")) {
                BannerId = getMyBundle().getString("BannerId");
            }
        }
        View mView = View.inflate(mActivity, R.layout.f_cweb, null);
        webview = (MWebView) mView.findViewById(R.id.tc_web_id);
        progressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // The bar is indeterminate, so while it is visible it animates; onProgressChanged mainly
        // switches it between visible and gone.
        progressBar.setIndeterminate(true);
        progressBar.setSoundEffectsEnabled(false);
        // Application cache capped at 1024 * 1024 * 10 = 10,485,760 bytes and stored in the
        // app-private "webcache" directory.
        webview.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);
        String appCachePath = getActivity().getApplicationContext()
                .getDir("webcache", Context.MODE_PRIVATE).getPath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page script can call this fragment's @JavascriptInterface methods, hideNav and backApp,
        // through the object named happypool.
        webview.addJavascriptInterface(this, "happypool");
        // GBK is used only for pages that declare no encoding of their own.
        webview.getSettings().setDefaultTextEncodingName("GBK");//设置字符编码
        webview.getSettings().setDomStorageEnabled(true);

        setContentView(mView);
        // webClient must be attached before the first loadUrl below so that the first page already
        // goes through its routing and openWindow.
        webview.setWebViewClient(new webClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // JavaScript is switched on again each time a title arrives.
                view.getSettings().setJavaScriptEnabled(true);
                if (isUseHtmlTitleName) {//使用网页标题
                    // Worked case: a 12-character title becomes its first 8 characters plus "..",
                    // 10 in all; titles of 8 characters or fewer show unchanged.
                    if (title.length() > 8) {
                        title = title.substring(0, 8) + "..";
                        setTitleText(title);
                    } else {
                        setTitleText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 keeps the bar showing; exactly 100 hides it.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress / 100 * 100);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 设置可以自动打开页面
        // The cookie is written before loading so the first request carries it; a blank url leaves
        // the WebView empty until onResume or onActivityResult loads one.
        if (!StringUtils.isBlank(url)) {
            synCookies(url);
            webview.loadUrl(url);
        }
        // The hardware back key takes the same path as the title-bar back icon.
        setMyBackPressedListener(new BaseActivity.MyBackPressedListener() {
            @Override
            public void onMyBackPressed() {
                toFinish();
            }
        });
    }

    // Assigned only in onCreate; every other method dereferences it and so depends on onCreate
    // having run.
    private MWebView webview;

    @Override
    protected void onLeftIconClicked() {
        toFinish();
    }

    // Steps back only when the latest page matched isBeedBack and there is history to go to;
    // otherwise it closes the fragment with a left-to-right slide.
    private void toFinish() {
        if (IsNeedBack) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
                mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else {
            finish();
            mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        upsetTitle();
        switch (isPayType) {
            case 0:
                break;
            case 1:
                if (!StringUtils.isBlank(url)) {
                    webview.loadUrl(url);
                }
                break;
            case 2:
                String tempStr = "";
                // If the WebView is already on a page under avMainUrl, url is not rebuilt;
                // otherwise it is rebuilt from avMainUrl and BannerId.
                if (!TextUtils.isEmpty(webview.getUrl()) && !TextUtils.isEmpty(avMainUrl) && webview.getUrl().contains(avMainUrl)) {
                    if (SPUtil.getInt(App.res.getString(R.string.wxpay), -1) == 0) {
                        if (!TextUtils.isEmpty(tempStr)) {
                            url = webview.getUrl() + tempStr;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(avMainUrl)) {
                        url = AppUtils.getAvUrlAddparam(getActivity(), avMainUrl, BannerId);
                        if (mapRequest != null) {
                            // For example, mapRequest {tokenid=abc, sum=5} gives
                            // "&tokenid=abc&sum=5", in the map's iteration order.
                            for (String strRequestKey : mapRequest.keySet()) {
                                String strRequestValue = mapRequest.get(strRequestKey);
                                tempStr = tempStr + "&" + strRequestKey + "=" + strRequestValue;
                            }
                        }
                        // SPUtil returns -1 when the wxpay key is absent, so the parameters are
                        // appended only when 0 is stored.
                        if (SPUtil.getInt(App.res.getString(R.string.wxpay), -1) == 0) {
                            if (!TextUtils.isEmpty(tempStr)) {
                                url = url + tempStr;
                                System.out.println(TAG + "isPayType = " + isPayType + "  [tempStr] : " + tempStr);
                            }
                        }
                    }
                }
                System.out.println(TAG + "isPayType = " + isPayType + " [url] : " + url);
                if (!StringUtils.isBlank(url)) {
                    webview.loadUrl(url);
                }
                // Cache, history and find matches are cleared right after the reload is issued, so
                // back cannot return to the earlier pay pages.
                webview.clearCache(true);//清除缓存
                webview.clearHistory();//清除历史记录
                webview.clearMatches();
                break;
            default:
                break;
        }
        // Reset on every resume, so a recorded pay follow-up runs once at most.
        isPayType = 0;
    }

    // Does nothing when showTitle is false; an empty title shows the app name with the back icon.
    private void upsetTitle() {
        if (showTitle) {
            if (StringUtils.isEmpty(title)) {
                setTitleNav(getString(R.string.app_name), R.drawable.base_titile_backe, 0);
            } else {
                setTitleNav(title, R.drawable.base_titile_backe, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed after the fragment teardown; the null check covers a fragment
        // whose onCreate never assigned it.
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
    }

    // Routes navigations to apps or back into this WebView, and after each page load hands the URL
    // to openWindow.
    private class webClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 在这里判断是否是想要访问的页面
            boolean result = false;
            try {
                result = true;
                System.out.println(TAG + " url--- shouldOverrideUrlLoading --> " + url);
                Uri mUri = Uri.parse(url);
                // A link ending in .apk opens the system package installer view; if no activity
                // handles it, an app-store page for this app's package is opened.
                if (url.endsWith(".apk")) {
                    Intent viewIntent = new Intent();
                    try {
                        viewIntent.setAction("android.intent.action.VIEW");
                        viewIntent.setDataAndType(mUri, "application/vnd.android.package-archive");
                        getActivity().startActivity(viewIntent);
                        Log.d("UMHybrid", "shouldOverrideUrlLoading url:" + url);
                        // The URL is percent-decoded as UTF-8, turning %20 into a space, before
                        // UMHybrid runs it against this view.
                        url = URLDecoder.decode(url, "UTF-8");
                        UMHybrid.getInstance(mActivity).execute(url, view);
                    } catch (ActivityNotFoundException e) {
                        mUri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + App.ctx.getPackageName());
                        viewIntent.setData(mUri);
                        getActivity().startActivity(viewIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        if (url.startsWith("weixin:")) {
                            // 如果手机没有安装微信
                            new AlertDialog.Builder(mActivity).setMessage("未检测到微信客户端，请安装后重试。").setPositiveButton("立即安装",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("http://dldir1.qq.com/weixin/android/weixin6516android1120.apk");
                                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        } else {
                            new AlertDialog.Builder(mActivity).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                    }
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Calls the page's setWebViewFlag script function after every load so the page can
            // tell it runs inside the app.
            view.loadUrl("javascript:setWebViewFlag()");
            // Only pages ending in /index.html are reported to the analytics page-start call.
            if (null != url && url.endsWith("/index.html")) {
                MobclickAgent.onPageStart("index.html");
            }
            System.out.println(TAG + " url---- onPageFinished -> " + url);
            if (isIntercept) {
                openWindow(url);
            }
            // Reset before the scan so the flag reflects only the page that just finished.
            IsNeedBack = false;
            if (!TextUtils.isEmpty(url)) {
                for (String BackUrl : isBeedBack) {
                    if (url.contains(BackUrl)) {
                        IsNeedBack = true;
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load; there is no proceed path.
            handler.cancel();
        }
    }

    private Message message;
    // Handler() binds to the looper of the thread that builds the fragment, so removeTitleNav runs
    // there and not on the JavaScript bridge thread.
    Handler thandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    removeTitleNav();
                    break;
            }
        }

    };

    @JavascriptInterface
    public void hideNav() {
        message = thandler.obtainMessage(1);
        thandler.sendMessageDelayed(message, 1000);
    }

    /**
     * 同步cookies
     */
    public void synCookies(String url) {
        String auth = "";
        CookieSyncManager.createInstance(App.ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String cookie = "auth=" + auth;
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /** The pay SDK answers the host activity (BaseActivity hands it on here): its result takes the default branch below. */
    @Override
    protected void onUpayResultF(int requestCode, int resultCode, Intent data) {
        if (data != null && data.hasExtra("resultCode")) {
            onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1008:
                AccountInfoModifyHelper helper = new AccountInfoModifyHelper(mActivity);
                AccountInfo account = helper.queryCurrentAccount();
                if (account != null && account.isLogin) {
                    // When avMainUrl already contains BannerId, the push variant rebuilds from
                    // avMainUrl alone; otherwise the BannerId field is passed in.
                    if (avMainUrl.contains("BannerId")) {
                        url = AppUtils.getPushAvUrlAddparam(mActivity, avMainUrl);
                    } else {
                        url = AppUtils.getAvUrlAddparam(mActivity, avMainUrl, BannerId);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        webview.loadUrl(url);
                    }
                } else {
                    MyToast.showToast(mActivity, "您还没有登陆!");
                }
                break;
            case 1100:
                if (avMainUrl.contains("BannerId")) {
                    url = AppUtils.getPushAvUrlAddparam(mActivity, avMainUrl);
                } else {
                    url = AppUtils.getAvUrlAddparam(mActivity, avMainUrl, BannerId);
                }
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                }
                break;
            case 1102:
                if (avMainUrl.contains("BannerId")) {
                    url = AppUtils.getPushAvUrlAddparam(mActivity, avMainUrl);
                } else {
                    url = AppUtils.getAvUrlAddparam(mActivity, avMainUrl, BannerId);
                }
                if (!TextUtils.isEmpty(url)) {
                    webview.loadUrl(url);
                }
                break;
            default: //默认程序处理
                if (data != null) {
                    // A resultCode of "success", in any letter case, toasts success; otherwise the
                    // code is appended, so "fail" shows 未支付fail.
                    String respCode = data.getExtras().getString("resultCode");
                    if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                        String msgStr = "支付成功";
                        MyToast.showToast(mActivity, msgStr);
                    } else {
                        String msgStr = "未支付";
                        if (!TextUtils.isEmpty(respCode)) {
                            msgStr = msgStr + respCode;
                        }
                        MyToast.showToast(mActivity, msgStr);
                    }
                } else {
                    // With no result intent the current url is simply reloaded.
                    if (!TextUtils.isEmpty(url)) {
                        webview.loadUrl(url);
                    }
                }
                break;
        }
    }

    // Tests the URL against the markers in order, and the first match wins, so a URL holding both
    // Login and a pay marker goes to login. Empty or null input does nothing.
    public void openWindow(String tempUrl) {
        if (!TextUtils.isEmpty(tempUrl)) {
            if (tempUrl.endsWith("Return")) {
                backApp();
            } else if (tempUrl.endsWith("Login") || tempUrl.contains("Login")) {
                startLoginForResult(LoginFragment.CODE);
            } else if (tempUrl.endsWith("BindMobile")) {
                Intent intent = new Intent(mActivity, ThirdActivity.class);
                intent.putExtra("fragmentName", BindMobileFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(App.res.getString(R.string.temp_login_key), BindMobileFragment.TEMP_LOGIN);
                intent.putExtras(bundle);
                // startActivityForResult needs the fragment to be attached, so an unattached
                // fragment skips the launch.
                if (isAdded()) {
                    startActivityForResult(intent, BindMobileFragment.TEMP_LOGIN);
                }
            } else if (tempUrl.endsWith("IsAuthentication")) {
                Intent intent = new Intent(mActivity, ThirdActivity.class);
                intent.putExtra("fragmentName", IdentityAuthFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt(App.res.getString(R.string.temp_isAuthentication_key), IdentityAuthFragment.TEMP_AUTHENTICATION);
                intent.putExtras(bundle);
                if (isAdded()) {
                    startActivityForResult(intent, IdentityAuthFragment.TEMP_AUTHENTICATION);
                }
            } else if (tempUrl.contains("happypool/open")) {
                // The marker page is stepped back from first, so that returning from the lottery
                // screen does not land on it again.
                Map<String, String> tempParams = CUrlRequest.URLRequest("open", tempUrl);
                String lotteryKey = "lottery";
                String ruleKey = "rule";
                webview.goBack();
                // Example: lottery=5 and rule=7 picks the view for 7, stores rule "7", and sets
                // salesType from that view's lottery id. A non-numeric rule falls back to lottery
                // 5 but is still stored. The lottery value itself must be numeric, or
                // Integer.parseInt throws.
                if (tempParams.size() > 0 && tempParams.containsKey(lotteryKey) && !TextUtils.isEmpty(tempParams.get(lotteryKey))) {
                    int mLotteryId = Integer.parseInt(tempParams.get(lotteryKey));
                    Bundle data = new Bundle();
                    ViewsEnum ve;
                    if (tempParams.containsKey(ruleKey) && !TextUtils.isEmpty(tempParams.get(ruleKey))
                            && StringUtils.isNumeric(tempParams.get(ruleKey))) {
                        ve = ViewsEnum.getItemBylotteryId(Integer.parseInt(tempParams.get(ruleKey)));
                    } else {
                        ve = ViewsEnum.getItemBylotteryId(mLotteryId);
                    }
                    if (tempParams.containsKey(ruleKey) && !TextUtils.isEmpty(tempParams.get(ruleKey))) {
                        data.putString("rule", tempParams.get(ruleKey));
                    }
                    if (ve != null) {
                        data.putString("salesType", String.valueOf(ve.getLotteryId()));
                        data.putInt(App.res.getString(R.string.LOTTERY_CHILDREN_ID), ve.getLotteryId());
                        ViewsEnum.startActivity(mActivity, data, ve);
                    }
                }
            } else if (tempUrl.contains("gdwechatpay&")) {
                // isPayType is set before the plugin call so that onResume acts when the user
                // returns: one parameter gives 1, and any other count, including zero, gives 2.
                mapRequest = CUrlRequest.URLRequest("gdwechatpay&", tempUrl);
                if (AppUtils.isWeixinAvilible(mActivity)) {
                    if (mapRequest != null) {
                        switch (mapRequest.size()) {
                            case 1:
                                isPayType = 1;
                                break;
                            default:
                                isPayType = 2;
                                break;
                        }
                        String tid = mapRequest.get("tokenid");
                        // Without a tokenid no pay request is sent, but the isPayType set above
                        // still makes the next onResume reload.
                        if (!TextUtils.isEmpty(tid)) {
                            RequestMsg msg = new RequestMsg();
                            msg.setTokenId(tid);
                            //微信app支付
                            msg.setTradeType(MainApplication.WX_APP_TYPE);
                            msg.setAppId(mAPPID);
                            PayPlugin.unifiedAppPay(mActivity, msg);
                        }
                    }
                } else {
                    // When the app is missing, an install prompt is shown and the WebView steps
                    // back off the marker page and clears its history.
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到微信客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://weixin.qq.com")));
                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.show();

                    webview.goBack();
                    webview.clearCache(true);//清除缓存
                    webview.clearHistory();//清除历史记录
                    webview.clearMatches();
                }
            } else if (tempUrl.contains("gdalipay&")) {
                // Same flow as the gdwechatpay& marker, but it sends an H5 pay request and no app
                // id.
                mapRequest = CUrlRequest.URLRequest("gdalipay&", tempUrl);
                if (AppUtils.checkAliPayInstalled(mActivity)) {
                    if (mapRequest != null) {
                        switch (mapRequest.size()) {
                            case 1:
                                isPayType = 1;
                                break;
                            default:
                                isPayType = 2;
                                break;
                        }
                        String tid = mapRequest.get("tokenid");
                        if (!TextUtils.isEmpty(tid)) {
                            RequestMsg msg = new RequestMsg();
                            msg.setTokenId(tid);
                            msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
                            PayPlugin.unifiedH5Pay(mActivity, msg);
                        }
                    }
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到支付宝客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons of this prompt also restore the title bar before
                            // dismissing.
                            upsetTitle();
                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            upsetTitle();
                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.show();

                    webview.goBack();
                    webview.clearCache(true);//清除缓存
                    webview.clearHistory();//清除历史记录
                    webview.clearMatches();
                }

            } else if (tempUrl.contains("JumpToRedBag")) {
                // Steps back off the marker page before opening the red packet screen.
                webview.goBack();
                start(RedPacketFragment.class);
            }
        }
    }

    /**
     * 返回APP
     */
    @JavascriptInterface
    public void backApp() {
        // Reached from openWindow on a Return marker or from page script as happypool.backApp();
        // it closes the fragment without checking WebView history.
        finish();
        mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
