/*
 * Shows a bottom-sheet style popup of share targets for one bet order and shares that order's web
 * page through the Umeng social SDK. Building the popup immediately starts a background POST that
 * asks the server for the order's share page; on success the page address lands in the volatile
 * url field, and on failure a Handler message closes the popup and shows the server's message.
 * Each button click goes through shareDetail, which either calls shareWeb for the chosen
 * SHARE_MEDIA target or, when the matching client app is missing, opens an install dialog. Every
 * click closes the popup afterwards.
 */
package com.taldano.happypool.view.fragment.betdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldano.happypool.R;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.ShareBean;
import com.taldano.happypool.net.GGHttpClient;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class DetailsToShare extends PopupWindow implements View.OnClickListener {
    public static final String TAG = DetailsToShare.class.getSimpleName();
    /**
     * Null until the first click; shareDetail fetches it again on every click.
     */
    UMShareAPI mShareAPI = null;
    /**
     * Sent to the server as the only request parameter, so the returned page is tied to this
     * order.
     */
    private String OrderId;
    private Context mContext;
    private CDialogs mCDialogs;
    private Activity mActivity;
    /**
     * Written by the worker thread in submit and read on the UI thread in shareWeb; it stays null
     * until the request succeeds, and for good if the request fails.
     */
    private volatile String url;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this popup, and handleMessage runs there. Only what == 1 is handled; it is the
     * failure signal sent from submit.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    dismiss();
                    // The text is read from SPUtil under "ShareMessage", not from the Message,
                    // because the worker stores the server's message there.
                    if (SPUtil.getString("ShareMessage") != null) {
                        Toast.makeText(mContext, SPUtil.getString("ShareMessage"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * The activity serves as the popup's context, as the owner of install dialogs and as the host
     * for ShareAction. The constructor does not show the popup, so the caller must still display
     * it, while the network request has already started.
     */
    public DetailsToShare(Activity activity, String Orderid) {
        super(activity);
        mActivity = activity;
        OrderId = Orderid;
        initView(activity);
    }

    private void initView(Context context) {
        mContext = context;
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root layout's own size params are dropped, which is why width and
        // height are set explicitly below.
        view = inflater.inflate(R.layout.custom_board, null);
        view.findViewById(R.id.weixin).setOnClickListener(this);
        view.findViewById(R.id.weixin_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        // copy_url and tv_next have no case in shareDetail, so tapping either one only reaches the
        // final dismiss and closes the popup.
        view.findViewById(R.id.copy_url).setOnClickListener(this);
        view.findViewById(R.id.tv_next).setOnClickListener(this);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus from the activity window while it is shown.
        setFocusable(true);
        setTouchable(true);
        // Called last, after the view is set up, so the request runs while the user is still
        // choosing. A tap before the response arrives finds url null and gets the failure toast.
        submit();
    }

    @Override
    public void onClick(View v) {
        // Every button routes here by view id; the id alone picks the share target.
        int id = v.getId();
        shareDetail(id);
    }

    /**
     * Shared by every ShareAction started in shareWeb. Only success and error give feedback;
     * cancel and start are ignored, so a user cancel shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA arg0) {

        }
    };

    private void shareWeb(SHARE_MEDIA platform) {
        // The volatile field is read once into a local so the null check and the UMWeb use the
        // same value even if the worker writes in between.
        String shareUrl = url;
        if (shareUrl == null) {
            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Thumbnail comes from a bundled drawable, so sharing needs no image download.
        UMImage thumb = new UMImage(mActivity, R.drawable.sharelogo);
        UMWeb web = new UMWeb(shareUrl);
        web.setThumb(thumb);  //缩略图
        // The two WEIXIN targets get the strings in one order; every other target gets title and
        // description swapped.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            web.setTitle("彩乐瀑-手心里的投注站！");//标题
            web.setDescription("我已经选好了别墅，挑好了豪车，一切就靠这注方案了！");
        } else {
            web.setTitle("我已经选好了别墅，挑好了豪车，一切就靠这注方案了！");//标题
            web.setDescription("彩乐瀑-手心里的投注站！");
        }
        // The share runs asynchronously, and its outcome arrives later through umShareListener,
        // after shareDetail has already dismissed the popup.
        new ShareAction(mActivity).withMedia(web).setPlatform(platform).setCallback(umShareListener).share();
    }

    /**
     * 分享
     */
    private void shareDetail(int id) {
        mShareAPI = UMShareAPI.get(mContext);
        String vStr;
        switch (id) {
            case R.id.weixin:
                // The version string is only logged and plays no part in choosing between sharing
                // and the install dialog.
                vStr = mShareAPI.getversion(mActivity, SHARE_MEDIA.WEIXIN);
                if (!vStr.isEmpty()) {
                    Log.i(TAG, " weixin " + "[ShareSDK_Version]" + vStr);
                }
                // A client check, not the SDK version, decides the branch: installed means share,
                // missing means an install prompt.
                if (AppUtils.isWeixinAvilible(mActivity)) {
                    shareWeb(SHARE_MEDIA.WEIXIN);
                } else {
                    // Each missing-client click builds a new dialog and overwrites mCDialogs; the
                    // button listeners close over the field, so they dismiss whichever dialog it
                    // holds at click time.
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到微信客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.getBtn_left().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ACTION_VIEW hands the store page address to whatever app
                                    // handles web links; the dialog closes right after launching
                                    // it.
                                    mActivity.startActivity(new Intent(Intent.
                                            ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/" +
                                            "simple.jsp?pkgname=com.tencent.mm")));
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.show();
                }
                break;
            case R.id.weixin_circle:
                vStr = mShareAPI.getversion(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!vStr.isEmpty()) {
                    Log.i(TAG, " weixin_circle " + "[ShareSDK_Version]" + vStr);
                }

                // WEIXIN_CIRCLE uses the same isWeixinAvilible check as WEIXIN, since both targets
                // go through the same client app.
                if (AppUtils.isWeixinAvilible(mActivity)) {
                    shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到微信客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.getBtn_left().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.startActivity(new Intent(Intent.
                                            ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/" +
                                            "simple.jsp?pkgname=com.tencent.mm")));
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.show();
                }
                break;
            case R.id.qq:
                vStr = mShareAPI.getversion(mActivity, SHARE_MEDIA.QQ);
                if (!vStr.isEmpty()) {
                    Log.i(TAG, " QQ " + "[ShareSDK_Version]" + vStr);
                }
                // QQ and QZONE both depend on isQQClientAvailable and show the same missing-client
                // dialog.
                if (AppUtils.isQQClientAvailable(mActivity)) {
                    shareWeb(SHARE_MEDIA.QQ);
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到腾讯QQ客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.getBtn_left().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.startActivity(new Intent(Intent.
                                            ACTION_VIEW, Uri.parse("http://a.app.qq" +
                                            ".com/o/simple.jsp?pkgname=com.tencent.mobileqq")));
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.show();
                }
                break;
            case R.id.qzone:
                vStr = mShareAPI.getversion(mActivity, SHARE_MEDIA.QZONE);
                if (!vStr.isEmpty()) {
                    Log.i(TAG, " QZONE " + "[ShareSDK_Version]" + vStr);
                }
                // QZONE has no client check of its own and reuses the QQ client check.
                if (AppUtils.isQQClientAvailable(mActivity)) {
                    shareWeb(SHARE_MEDIA.QZONE);
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到腾讯QQ客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.getBtn_left().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.startActivity(new Intent(Intent.
                                            ACTION_VIEW, Uri.parse("http://a.app.qq.com/o/" +
                                            "simple.jsp?pkgname=com.tencent.mobileqq")));
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.show();
                }
                break;
            case R.id.sina:
                vStr = mShareAPI.getversion(mActivity, SHARE_MEDIA.SINA);
                if (!vStr.isEmpty()) {
                    Log.i(TAG, " SINA " + "[ShareSDK_Version]" + vStr);
                }
                // SINA is checked by package name through the general isAppAvilible helper instead
                // of a dedicated method.
                if (AppUtils.isAppAvilible(mActivity, "com.sina.weibo")) {
                    shareWeb(SHARE_MEDIA.SINA);
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到新浪微博客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");
                    mCDialogs.getBtn_right().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.getBtn_left().setOnClickListener(new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mActivity.startActivity(new Intent(Intent.
                                            ACTION_VIEW, Uri.parse("http://app.sina" +
                                            ".cn/appdetail.php?appID=84560")));
                                    mCDialogs.dismiss();
                                }
                            });
                    mCDialogs.show();
                }
                break;
        }

        // Runs for every id, including ids with no case and the dialog paths. The popup closes
        // while any install dialog, owned by the activity, stays on screen.
        dismiss();
    }

    private void submit() {
        // The POST runs on a plain Thread because Android forbids network access on the main
        // thread. Results go back only through the volatile url or the Handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("OrderId", OrderId);
                    GGHttpClient httpclient = new GGHttpClient();
                    // The endpoint path is appended to GloableParams.BET_WEBAPI_URL, so that base
                    // must end with a slash.
                    String result = httpclient.sendPost(GloableParams.BET_WEBAPI_URL + "api/OrderBet/ShareOrder", params);
                    Gson gson = new Gson();
                    // Gson returns null for a null result string, so shareBean.Code then throws a
                    // NullPointerException, which the RuntimeException catch below swallows, as it
                    // does for malformed JSON.
                    ShareBean shareBean = gson.fromJson(result, ShareBean.class);

                    // Code 0 marks success; any other code is a server-side refusal carrying a
                    // displayable Message.
                    if (shareBean.Code == 0) {
                        url = shareBean.PageUrl;
                    } else {
                        // Failure path: what = 1 tells updateHandler to close the popup and show
                        // the stored message. The message is sent before putString runs, so the
                        // handler may read the previous "ShareMessage" value.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        updateHandler.sendMessage(msg);
                        SPUtil.putString("ShareMessage", shareBean.Message);
                    }

                } catch (UnsupportedEncodingException e) {
                    // Errors are only printed. url stays null and the popup stays open, so a later
                    // share tap shows the failure toast.
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // This also catches parse and null failures, with the same outcome as the
                    // encoding error above.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
