/*
 * Bottom-sheet popup that shares a fixed download web page through the Umeng social SDK. The
 * constructor inflates the board and routes every button click to shareAPK. For WEIXIN,
 * WEIXIN_CIRCLE, QQ, QZONE and SINA, shareAPK first checks that the matching client is installed.
 * If it is, shareWeb builds a UMWeb card and sends it with umShareListener as the callback. If
 * not, a CDialogs prompt offers to open a store page for that client. The popup closes itself
 * after every click, whatever the branch, while any prompt dialog it opened stays up, because that
 * dialog belongs to the activity.
 */
package com.taldano.happypool.view.fragment.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.ui_utils.CDialogs;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

/**
 * Serves as its own click listener, so every board button goes through onClick and then shareAPK.
 */
public class CustomShareBoard extends PopupWindow implements  View.OnClickListener{

    /**
     * Set in initView and read later by umShareListener for its toasts.
     */
    private Context mContext;
    private UMImage thumb;
    private CDialogs mCDialogs;
    /**
     * Used for share actions, the install-check helpers, the prompt dialogs and starting store
     * intents, so it must stay valid while the board is in use.
     */
    private Activity mActivity;
    UMShareAPI mShareAPI = null ;

    public CustomShareBoard(Activity activity) {
        super(activity);
        mActivity = activity;
        initView(activity);
    }

    /**
     * Wires seven clickable views, of which only five have a share case in shareAPK.
     */
    private void initView(Context context){
        mContext = context;
        // Inflated with no parent because a PopupWindow supplies its own container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.custom_board,null);
        rootView.findViewById(R.id.weixin).setOnClickListener(this);
        rootView.findViewById(R.id.weixin_circle).setOnClickListener(this);
        rootView.findViewById(R.id.qq).setOnClickListener(this);
        rootView.findViewById(R.id.sina).setOnClickListener(this);
        rootView.findViewById(R.id.qzone).setOnClickListener(this);
        rootView.findViewById(R.id.copy_url).setOnClickListener(this);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
        this.setContentView(rootView);
        // Full width and content height, which suits a board shown along the screen edge.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as the back key while it is showing.
        this.setFocusable(true);
        this.setTouchable(true);
    }



    @Override
    public void onClick(View v) {
        // All clicks go to shareAPK, including copy_url and tv_next, which have no case and so
        // only dismiss the board.
        int id = v.getId();
        shareAPK(id);
    }


    /**
     * A new thumbnail and web card are built on each call, and nothing is cached between shares.
     */
    private void shareWeb(SHARE_MEDIA shareMedia) {
        UMImage thumb = new UMImage(mActivity, R.drawable.sharelogo);
        UMWeb web = new UMWeb("http://www.lottery-app.example/app/down");
        web.setThumb(thumb);
        // The two WEIXIN targets get the slogan as title and the invitation line as description.
        // Every other platform gets the same two strings swapped.
        if(shareMedia == SHARE_MEDIA.WEIXIN ||  shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
            web.setTitle("彩乐瀑-手心里的投注站！");
            web.setDescription("我正在使用彩乐瀑买彩票，你也来试试手气吧！");
        }else {
            web.setTitle("我正在使用彩乐瀑买彩票，你也来试试手气吧！");
            web.setDescription("彩乐瀑-手心里的投注站！");
        }

        // The share runs asynchronously, and its outcome is reported later to umShareListener
        // rather than returned here.
        new ShareAction(mActivity).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(umShareListener).share();
    }



    /**
     * The field initialiser runs before the constructor body, but mContext is read only when a
     * callback fires, by which time initView has set it.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);

            // A toast is shown only for a successful result or an error. Cancel and start are
            // ignored.
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext,"分享失败",Toast.LENGTH_SHORT).show();
        }

        // Cancelling gives the user no message at all.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA arg0)
        {

        }
    };

    /**
     * Each case follows the same pattern: if the client is present, share. Otherwise, build a
     * two-button prompt where the right button cancels and the left button opens the install page.
     */
    private void shareAPK(int id)
    {
        switch (id)
        {
            case R.id.weixin:

                // The check is done before sharing, so the SDK is never asked to share to a
                // missing client.
                if(AppUtils.isWeixinAvilible(mActivity)){
                    shareWeb(SHARE_MEDIA.WEIXIN);
                }else {

                    // A new dialog is created on each failed check and stored in the shared field,
                    // and its button listeners read that field when clicked.
                    mCDialogs = new CDialogs(mActivity);

                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到微信客户端，请安装后重试。");
                    // Right is the cancel action and left is the install action, the same mapping
                    // in every case.
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");

                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The install page opens through an ACTION_VIEW intent, so a browser
                            // or store app handles it. The dialog is then dismissed.
                            Intent wei5 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mm"));
                            mActivity.startActivity(wei5);
                            mCDialogs.dismiss();
                        }
                    });

                    mCDialogs.show();

                }
                break;
            // Same flow as the WEIXIN case, but it shares to WEIXIN_CIRCLE.
            case R.id.weixin_circle:

                if(AppUtils.isWeixinAvilible(mActivity))
                {
                    shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                }else
                {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到微信客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");

                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent wei4 = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mm"));
                            mActivity.startActivity(wei4);
                            mCDialogs.dismiss();
                        }
                    });

                    mCDialogs.show();

                }
                break;

            case R.id.qq:
                // The QQ and QZONE targets both rely on the QQ client check.
                if(AppUtils.isQQClientAvailable(mActivity)){
                    shareWeb(SHARE_MEDIA.QQ);
                }else{

                    mCDialogs = new CDialogs(mActivity);

                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到腾讯QQ客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");

                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent qq = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mobileqq"));
                            mActivity.startActivity(qq);
                            mCDialogs.dismiss();
                        }
                    });

                    mCDialogs.show();
                }
                break;
            case R.id.qzone:
                // QZONE sharing is gated on the QQ client, not on a separate app, so it shows the
                // QQ install prompt.
                if(AppUtils.isQQClientAvailable(mActivity)){
                    shareWeb(SHARE_MEDIA.QZONE);
                }else{
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到腾讯QQ客户端，请安装后重试。");
                    mCDialogs.getBtn_right().setText("取消");
                    mCDialogs.getBtn_left().setText("立即安装");

                    mCDialogs.getBtn_right().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                            mCDialogs.dismiss();
                        }
                    });
                    mCDialogs.getBtn_left().setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent qq = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.mobileqq"));
                            mActivity.startActivity(qq);
                            mCDialogs.dismiss();
                        }
                    });

                    mCDialogs.show();
                }
                break;
            case R.id.sina:

                // Weibo has no dedicated helper, so the generic package check is called with its
                // package name.
                if (AppUtils.isAppAvilible(mActivity, "com.sina.weibo")) {
                    shareWeb(SHARE_MEDIA.SINA);
                } else {
                    mCDialogs = new CDialogs(mActivity);
                    mCDialogs.getTitle_tv().setText("温馨提示");
                    mCDialogs.getContent_tv().setGravity(Gravity.CENTER);
                    mCDialogs.getContent_tv().setText("未检测到新浪微博客户端，请安装后重试。");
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
                            // Unlike the other cases, this install link points to a separate
                            // app-detail page instead of the same store page.
                            Intent sino = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://app.sina.cn/appdetail.php?appID=84560"));
                            mActivity.startActivity(sino);
                            mCDialogs.dismiss();
                        }
                    });

                    mCDialogs.show();
                }
                break;

        }
        // Runs after every branch, so the board closes even when only an install prompt was shown.
        dismiss();
    }
}
