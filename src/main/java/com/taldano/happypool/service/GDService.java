/*
 * Keeps a server-minus-device clock offset in shared preferences and drives the in-app update flow
 * as a background service. On creation it starts one worker thread. That thread first registers a
 * receiver for upload and activity-started broadcasts, then loops forever syncing server time at
 * most once per interval, broadcasting start, stop and finish actions around each request.
 * Received broadcasts become messages for serviceHandler. Depending on the code, the handler
 * starts a download, runs a version check, or opens GdActivity or UpdateCheckActivity with an
 * action describing the result. checkAppUpdate reports back through that same handler.
 */
package com.taldano.happypool.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.bean.Version;
import com.taldano.happypool.db.dao.ImageFileCache;
import com.taldano.happypool.net.DownloadUtils;
import com.taldano.happypool.net.GGHttpClient;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.FormatUtil;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.activity.GdActivity;
import com.taldano.happypool.view.activity.UpdateCheckActivity;
import com.taldano.happypool.view.customview.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class GDService extends Service {

    public static final String TCCONSULT_SERVICE = "com.taldano.happypool.intent.GDService";

    /**
     * Minimum gap between time syncs in milliseconds: 5 * 60 * 1000 = 300000. Not final, so other
     * code can reassign it.
     */
    public static long TIME_INTERVAL = 5 * 60 * 1000; /*5分钟内检测*/

    /**
     * START goes out before the time request, STOP once the request returns whatever its result,
     * and FINISH only after an offset has been stored.
     */
    public static final String SERVICEC_TIME_UP_START = "com.taldano.happypool.up_start";
    public static final String SERVICEC_TIME_UP_STOP = "com.taldano.happypool.up_stop";
    public static final String SERVICEC_TIME_UP_FINISH = "com.taldano.happypool.up_finish";
    private GGUptoVersionReceiver receiver;/*这是一个供后台service用的广播接收器，放在service里面*/
    /**
     * One Intent is reused for every broadcast with only its action changed. Only the worker
     * thread touches it.
     */
    private Intent bcIntent;
    private ImageFileCache filecache;
    private Thread t;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only used through start
        // requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bcIntent = new Intent();

        t = new Thread() {
            @Override
            public void run() {
                super.run();
                // The flag starts true, so the receiver is registered once, on the worker thread,
                // before the sync loop begins.
                if (iSAppUpdate) {
                    iSAppUpdate = false;
                    LogUtil.i("vhawk", "app启动");
                    registServiceReceiver();
                }
                // The loop never exits. Each iteration catches its own exception, so one failed
                // sync does not end the thread.
                while (true) {
                    try {
                        getSerViceTIme();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // synchronized locks the anonymous Thread object, which only this thread calls into.
            private synchronized void getSerViceTIme() {

                // preTextChangeTime starts at 0, so the first pass is never throttled.
                if (System.currentTimeMillis() - preTextChangeTime > TIME_INTERVAL) {

                    // The timestamp is only updated inside this schedule check. While
                    // formatSheduleTimer returns false for the current HH:mm:ss text, the check
                    // runs again on every loop pass.
                    if (FormatUtil
                            .formatSheduleTimer(new SimpleDateFormat("HH:mm:ss").format(new Date()))) {
                        // The timestamp is set before the request, so a failed or blank response
                        // still waits the full interval before retrying.
                        preTextChangeTime = System.currentTimeMillis();

                        // 发起请求
                        bcIntent.setAction(SERVICEC_TIME_UP_START);
                        sendBroadcast(bcIntent);

                        GGHttpClient httpClient = new GGHttpClient();
                        String result = httpClient.sendGet(GloableParams.SERVICEC_TIME_URL);
                        bcIntent.setAction(SERVICEC_TIME_UP_STOP);
                        sendBroadcast(bcIntent);
                        LogUtil.i("vhawk", "服务开启，获取时间数据" + result);
                        // A blank response skips parsing and FINISH, leaving the previously stored
                        // offset in place.
                        if (!StringUtils.isBlank(result)) {
                            try {
                                Date localTime = new Date();
                                Date serverTime = GloableParams.dateTimeMSFormat.parse(result);

                                LogUtil.i("vhawk", "服务端时间： " + result
                                        + "  客户端时间："
                                        + GloableParams.dateTimeMSFormat.format(localTime));

                                // Positive means the server is ahead. Example: server 12:00:05.000
                                // and local 12:00:00.000 give 5000 ms.
                                long serverTicks = (serverTime.getTime() - localTime.getTime());
                                LogUtil.i("vhawk", "客户端时间差异： " + serverTicks + " 毫秒。");

                                // The preference key is read from a string resource, not
                                // hard-coded.
                                SPUtil.putLong(App.res.getString(R.string.ServerDateTime_Ticks),
                                        serverTicks);

                                bcIntent.setAction(SERVICEC_TIME_UP_FINISH);
                                sendBroadcast(bcIntent);
                            } catch (Exception ex) {
                                // A parse failure is only logged. No FINISH is broadcast and the
                                // old offset stays stored.
                                LogUtil.i("vhawk", "获取服务器时间异常： " + ex.getMessage());
                            }
                        }
                    }

                }
            }
        };
        t.start();
    }

    /**
     * True until the worker thread first runs, guarding the one-time receiver registration.
     */
    private boolean iSAppUpdate = true;
    /**
     * Wall-clock time of the last sync attempt that passed the schedule check. Read and written
     * only on the worker thread.
     */
    private long preTextChangeTime = 0;

    /**
     * Runs on the handler after the activity-started broadcast. If a download is already in
     * progress it asks the handler (code 2) to show the loading screen. Otherwise a network thread
     * queries the version API and posts code 1 or 4, or nothing.
     */
    private void checkAppUpdate() {
        // 版本更新检测
        LogUtil.i("vhawk", "检查更新");

        if (DownloadUtils.isLoading) {
            LogUtil.i("vhawk", "loading");
            Message msg = Message.obtain();
            msg.what = 2;
            serviceHandler.sendMessage(msg);
            return;
        } else {
            LogUtil.i("vhawk", "!  loading");
            new Thread() {
                public void run() {
                    try {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // The installed version code is sent as InsvnNo so the server can compare
                        // it against the latest release.
                        String insvnNo = AppUtils.getVersionCode(GDService.this.getApplicationContext());
                        LogUtil.i("vhawk", "insvnNo =" + insvnNo);
                        params.put("InsvnNo", insvnNo);
                        params.put("AppType", "12");

                        GGHttpClient httpclient = new GGHttpClient();
                        String result = httpclient.sendPost(GloableParams.ACCOUNT_WEBAPI_URL
                                + "api/UserCenter/GetNewVersionData", params);
                        LogUtil.i("vhawk", "vhawk");
                        LogUtil.i("vhawk", "服务中版本检测返回数据" + result);
                        LogUtil.i("vhawk", "vhawk");
                        // Any malformed body or missing key throws here or below. The catch at the
                        // end swallows it, so no message reaches the handler.
                        JSONObject json = new JSONObject(result);
                        LogUtil.i("vhawk", "vhawk");

                        JSONObject jsonVersionData = json.getJSONObject("AppVersionData");
                        LogUtil.i("vhawk", "jsonVersionData = " + jsonVersionData);

                        String message = jsonVersionData.getString("Content");
                        LogUtil.i("vhawk", "message = " + message);
                        int state = jsonVersionData.getInt("State");
                        LogUtil.i("vhawk", "state = " + state);
                        String contentUrl = jsonVersionData.getString("ContentUrl");
                        LogUtil.i("vhawk", "contentUrl = " + contentUrl);
                        // A nonzero State means a forced update (code 1).
                        if (state != 0) {
                            LogUtil.i("vhawk", "服务中检测到需要强制更新");
                            Message msg = Message.obtain();
                            Version ver = new Version();
                            ver.url = contentUrl;
                            ver.message = message;
                            msg.obj = ver;
                            msg.what = 1;
                            serviceHandler.sendMessage(msg);
                        } else {
                            // 不需要强制更新
                            LogUtil.i("vhawk", "服务中检测到不需要强制更新");
                            LogUtil.i("vhawk", "state = " + state);
                            // Only the non-forced branch clears isUpdatecompleted. Case 1 in the
                            // handler reads this flag to choose between installing and prompting.
                            SPUtil.putBoolean("isUpdatecompleted", false);
                            int id = jsonVersionData.getInt("Id");
                            LogUtil.i("vhawk", "id = " + id);
                            // An Id of zero means no newer version, so nothing is posted and no
                            // screen opens.
                            if (id != 0) {
                                LogUtil.i("vhawk", "检测到新版本，不需要强制更新");
                                Message msg = Message.obtain();
                                Version ver = new Version();
                                ver.url = contentUrl;
                                ver.message = message;
                                msg.obj = ver;
                                msg.what = 4;
                                serviceHandler.sendMessage(msg);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();
        }

    }

    /**
     * Called once from the worker thread. The receiver stays registered until onDestroy.
     */
    private void registServiceReceiver() {
        receiver = new GGUptoVersionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taldano.happypool.upload");
        filter.addAction("com.taldano.happypool.gdactivitystarted");
        // Only this app may send these actions; another app's upload url would start a download.
        AppUtils.registerAppReceiver(this, receiver, filter);

    }

    /**
     * Turns the two accepted actions into handler codes: upload becomes 0 with the url extra as
     * obj, and gdactivitystarted becomes 3.
     */
    public class GGUptoVersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("vhawk", "服务中收到gdactivitystarted");
            if (intent.getAction().equals("com.taldano.happypool.upload")) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = intent.getCharSequenceExtra("url");
                serviceHandler.sendMessage(msg);
            } else if (intent.getAction().equals("com.taldano.happypool.gdactivitystarted")) {
                LogUtil.i("vhawk","服务中收到gdactivitystarted，将消息推到主线程处理");
                Message msg = Message.obtain();
                msg.what = 3;
                serviceHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Handler codes: 0 download the given url, 1 forced update, 2 download already running, 3
     * check for a new version, 4 optional update.
     */
    private Handler serviceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url;
            switch (msg.what) {
                case 0:
                    url = (String) msg.obj;
                    // isUpdate is set before the download starts and reset to false in onDestroy.
                    SPUtil.putBoolean("isUpdate", true);
                    update2NewVersion(url);
                    // Stores the text after the last slash, so "a/b/app.apk" gives "app.apk". With
                    // no slash, lastIndexOf returns -1 and the whole url is kept.
                    SPUtil.putString("appfilename", url.substring(url.lastIndexOf("/") + 1));
                    break;
                case 1:
                    // If a previous download has completed, the install screen opens directly
                    // instead of the new-version prompt.
                    if (SPUtil.getBoolean("isUpdatecompleted", false)) {
                        Intent installNewIntent = new Intent(getBaseContext(), UpdateCheckActivity.class);
                        installNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installNewIntent.setAction("com.taldano.happypool.install");
                        GDService.this.getApplication().startActivity(installNewIntent);
                    } else {
                        Version ver = (Version) msg.obj;
                        url = ver.url;
                        String message = ver.message;
                        // NEW_TASK is added because the activity is started from a non-activity
                        // context.
                        Intent checkNewIntent = new Intent(getBaseContext(), GdActivity.class);
                        checkNewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        checkNewIntent.putExtra("url", url);
                        checkNewIntent.putExtra("message", message);
                        checkNewIntent.setAction("com.taldano.happypool.findnew");
                        GDService.this.getApplication().startActivity(checkNewIntent);
                    }
                    break;
                case 2:

                    // Tells GdActivity a download is already under way instead of offering a new
                    // one.
                    Intent isloadIntent = new Intent(getBaseContext(), GdActivity.class);
                    isloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    isloadIntent.setAction("com.taldano.happypool.isloading");
                    GDService.this.getApplication().startActivity(isloadIntent);
                    break;
                case 3:
                    LogUtil.i("vhawk", "gdactivity 启动");
                    // Runs on the handler, but checkAppUpdate does its network work on its own
                    // thread.
                    checkAppUpdate();
                    break;
                case 4:
                    Version ver2 = (Version) msg.obj;
                    url = ver2.url;
                    String message = ver2.message;
                    // Same as the forced prompt but with the findnewnotforth action. The
                    // isUpdatecompleted flag is not consulted here.
                    Intent checkNewNotForthIntent = new Intent(getBaseContext(), GdActivity.class);
                    checkNewNotForthIntent.putExtra("url", url);
                    checkNewNotForthIntent.putExtra("message", message);
                    checkNewNotForthIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    checkNewNotForthIntent.setAction("com.taldano.happypool.findnewnotforth");
                    GDService.this.getApplication().startActivity(checkNewNotForthIntent);
                    break;
            }
        }
    };


    /**
     * Calls App.exit before starting the download. It then passes the url, a target of external
     * storage plus "/updateFile", and 3 as the last argument to startMultiThreadDownload.
     */
    public void update2NewVersion(String filepath) {
        LogUtil.i("vhawk", "服务中收到强制更新广播，URL = " + filepath);
        App.exit();
        DownloadUtils downloadUtils = DownloadUtils.getInstance();
        MyToast.showToast(getApplicationContext(), "正在下载最新版本...");
        downloadUtils.startMultiThreadDownload(this, filepath, Environment
                .getExternalStorageDirectory().getAbsolutePath() + "/updateFile", 3);

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears isUpdate so a later start does not see a stale download flag, then unregisters
        // the receiver registered by the worker thread.
        SPUtil.putBoolean("isUpdate", false);
        unregisterReceiver(receiver);

    }



}
