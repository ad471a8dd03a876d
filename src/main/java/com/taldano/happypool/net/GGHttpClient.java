/*
 * Sends JSON POST and plain GET requests to the app's server and always returns a JSON-shaped
 * string, so callers never see an exception. On status 200 that string is the response body; on
 * any failure it is one of the fixed error messages. Both request methods create a new
 * DefaultHttpClient and store the request in a field, and getHeader and the parameter setters then
 * read that field, so they must run after it is assigned. Every request carries content-type,
 * version, Client-ID and, when one is stored, Session-ID headers; a 200 refreshes the stored
 * session and a 401 clears it. It also downloads an update file to external storage, and an inner
 * runnable fetches one byte range of a file and can resume it.
 */
package com.taldano.happypool.net;

import android.os.Environment;
import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.app.GloableParams;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.utils.SessionUtil;
import com.taldano.happypool.utils.ShaOne;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GGHttpClient {
	private static final String TAG = "submit";

	/**
	 * The fixed error bodies use the same Message/Code shape as server replies, so callers can
	 * parse success and failure the same way.
	 */
	private static final String APP_ERROR = "{\"Message\":\"连接失败,请检查手机的网络是否正常!\",\"Code\":\"1100003\"}"; // app端异常
	private static final String SERVER_ERROR = "{\"Message\":\"服务器忙，请稍后重试\",\"Code\":\"1000002\"}";
	private static final String REQUEST_URL_NULL = "{\"Message\":\"请求地址为空\",\"Code\":\"1100008\"}"; // 请求地址为空的错误
	private static final String RESPONSE_NULL = "{\"Message\":\"返回数据为空\",\"Code\":\"1100007\"}"; // 返回数据为空
	private static final String SESSION_FAILURE = "{\"Message\":\"会话失效，请重新登录\",\"Code\":\"1100004\"}"; // session过期
	private static final String SERVER_FORBIDDEN = "{\"Message\":\"禁止访问\",\"Code\":\"1100005\"}"; // 服务器禁止访问
	private static final String REQUEST_TIMEOUT = "{\"Message\":\"请求超时\",\"Code\":\"1100006\"}"; // 联接超时错误
	private static final String APP_NETWORK_ERROR = "{\"Message\":\"网络异常,请检查网络是否正常\",\"Code\":\"1100009\"}";

	/**
	 * Each request overwrites these fields, so one instance only holds the latest request's
	 * client, response and request objects.
	 */
	private HttpClient httpClient;
	private HttpResponse response;
	private HttpPost post;
	private HttpGet get;
	/**
	 * Selectors passed to getHeader: only the value 2 picks the POST request, and any other value
	 * picks the GET request.
	 */
	private int GET = 1;
	private int POST = 2;
	/**
	 * Rewritten by every getVersionHeader call.
	 */
	private String UMENG_CHANNEL = "";

	/**
	 * Serializes the map to JSON, signs that exact body text with ShaOne.SHA1WithSalt and sends
	 * the result as the Digest header, so the body must not change after the digest is taken. A
	 * blank url returns the empty-URL error without sending anything. Connect failures, timeouts
	 * and other exceptions each map to their own error body, and a blank result becomes the
	 * empty-response error.
	 */
	@Background
	public String sendPost(String url, Map<String, Object> postParms) throws UnsupportedEncodingException {
		String result = null;
		try {
			if (StringUtils.isBlank(url))
				return REQUEST_URL_NULL;
			httpClient = new DefaultHttpClient();
			post = new HttpPost(url);

			String jsonPostBodyStr = fromMapToJson(postParms).toString();
			LogUtil.i("vhawk", "[post url]-->" + url);
			String Digest = ShaOne.SHA1WithSalt(jsonPostBodyStr);

			getHeader(POST);
			post.addHeader("Digest", Digest);
			setPostConnectParms();

			// Json格式字符串提交
			post.setEntity(new StringEntity(jsonPostBodyStr, GloableParams.CHARSET_UTF8));

			LogUtil.i(TAG, "[" + "post" + "]" + post.getAllHeaders().toString());
			System.out.println("[" + TAG + " post" + "]--->" + post.getAllHeaders().toString());
			// This local response hides the field, so the field keeps whatever sendGet last stored
			// in it.
			HttpResponse response = httpClient.execute(post);

			LogUtil.i(TAG, "[StatusCode]-->" + response.getStatusLine().getStatusCode());
			// Only 200 counts as success, and the session id is updated before the body is read.
			if (response.getStatusLine().getStatusCode() == 200) {
				// 更新会话ID
				SessionUtil.updateSessionID(response);
				result = EntityUtils.toString(response.getEntity(), GloableParams.CHARSET_UTF8);
			} else {
				// 失败返回结果
				result = failedResponse(response);
			}
			LogUtil.i(TAG, "[result]-->" + result);
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			LogUtil.i(TAG, "[sendPost----HttpHostConnectException---error]-->" + ex.getMessage());
			result = APP_NETWORK_ERROR;
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			LogUtil.i(TAG, "[sendPost----SocketTimeoutException---error]-->" + ex.getMessage());
			result = REQUEST_TIMEOUT;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, "[sendPost---Exception---error]-->" + e.getMessage());
			result = APP_ERROR;
		}
		if (StringUtils.isBlank(result)) {
			LogUtil.i(TAG, "[sendPost]------>" + RESPONSE_NULL);
			result = RESPONSE_NULL;
		}
		return result;

	}

	/**
	 * Follows the same flow as sendPost but sends no body or digest. For the server-time endpoint
	 * it times the round trip and moves the returned time forward to allow for the network delay.
	 */
	public String sendGet(String url) {
		String result = null;
		try {
			if (StringUtils.isBlank(url))
				return REQUEST_URL_NULL;
			boolean isGetServiceDateTime = url.contains("ServerDateTime/GetServiceDateTime");
			httpClient = new DefaultHttpClient();
			get = new HttpGet(url);

			getHeader(GET);
			setGetCoonectionParms();

			// 获取服务器时间时记录请求耗时，用于校正网络延迟
			StopWatch sw = null;
			if (isGetServiceDateTime) {
				sw = new StopWatch();
				sw.start();
			}
			// The finally block stops the watch even when execute throws.
			try {
				response = httpClient.execute(get);

			} finally {
				if (sw != null) {
					sw.stop();
				}

			}

			int code = response.getStatusLine().getStatusCode();
			System.out.println(TAG + "[code] " + code);
			if (code == 200) {
				// 更新会话ID
				SessionUtil.updateSessionID(response);
				result = EntityUtils.toString(response.getEntity(), GloableParams.CHARSET_UTF8);
				if (isGetServiceDateTime && !StringUtils.isBlank(result)) {
					// Drops the first and last character of the body before parsing with the
					// millisecond format. A one-character body makes substring throw and a
					// two-character body leaves an empty string that fails to parse; both end in
					// the generic app error.
					String result1 = result.substring(1, result.length() - 1);
					Date serverTime = GloableParams.dateTimeMSFormat.parse(result1);
					// Adds half the measured round trip as an estimate of the one-way delay: with
					// 200 ms elapsed, the server time moves 100 ms later.
					serverTime.setTime(serverTime.getTime() + (sw.getTime() / 2));
					result = GloableParams.dateTimeMSFormat.format(serverTime);
				}
			} else {
				// 失败返回结果
				result = failedResponse(response);
			}
			System.out.println(TAG + "[code] " + code);
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			LogUtil.i(TAG, "[sendGet----HttpHostConnectException---error]-->" + ex.getMessage());
			result = APP_NETWORK_ERROR;
		} catch (SocketTimeoutException ex) {
			ex.printStackTrace();
			LogUtil.i(TAG, "[sendGet----SocketTimeoutException---error]-->" + ex.getMessage() + "[code] "
					+ (response != null ? response.getStatusLine().getStatusCode() : ""));
			result = REQUEST_TIMEOUT;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, "[sendGet---Exception---error]-->" + e.getMessage() + "[code] "
					+ (response != null ? response.getStatusLine().getStatusCode() : ""));
			result = APP_ERROR;
		}
		if (StringUtils.isBlank(result)) {
			LogUtil.i(TAG, "[sendPost]------>" + RESPONSE_NULL + "[code] " + response.getStatusLine().getStatusCode());
			result = RESPONSE_NULL;
		}
		return result;
	}

	/**
	 * 获取http connection参数对象
	 * 
	 * @return
	 */
	private HttpParams getHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		// Both the connect timeout and the socket read timeout are 30000 ms, and a new parameter
		// object is built for each request.
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		return httpParams;
	}

	/**
	 * 设置get请求connect参数
	 */
	private void setGetCoonectionParms() {
		get.setParams(getHttpParams());
	}

	/**
	 * 设置post请求connect参数
	 */
	private void setPostConnectParms() {
		post.setParams(getHttpParams());
	}

	/**
	 * 设置httpclient请求header
	 * 
	 * @param httpMethod
	 */
	private void getHeader(int httpMethod) {
		// The version and session headers are built once and added to whichever request the
		// selector picks; Client-ID comes from the stored deviceId value.
		BasicHeader contentType = new BasicHeader("Content-type", "application/json");
		BasicHeader versionHeader = getVersionHeader();
		BasicHeader sessionIdHeader = getSessionIdHeader();
		switch (httpMethod) {
		case 2:
			post.addHeader(contentType);
			post.addHeader(versionHeader);
			post.addHeader("Client-ID", SPUtil.getString("deviceId"));
			// Without a stored session id, no Session-ID header is sent at all.
			if (sessionIdHeader != null)
				post.addHeader(sessionIdHeader);
			break;
		default:
			get.addHeader(contentType);
			get.addHeader(versionHeader);
			get.addHeader("Client-ID", SPUtil.getString("deviceId"));
			if (sessionIdHeader != null)
				get.addHeader(sessionIdHeader);
			break;
		}
	}

	/**
	 * 将Map转化为Json
	 * 
	 * @param params
	 * @return
	 */
	private JSONObject fromMapToJson(Map<String, Object> params) {
		// A null map gives an empty object. An entry whose put throws is skipped after printing,
		// so the body and digest are built from the entries that remain.
		JSONObject obj = new JSONObject();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				try {
					obj.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	// 获取SessionId
	public BasicHeader getSessionIdHeader() {
		// Returns null for a blank stored id, which getHeader treats as no header.
		String sessionId = SPUtil.getString(App.res.getString(R.string.sp_sessionId));
		if (!StringUtils.isBlank(sessionId)) {
			return new BasicHeader("Session-ID", sessionId);
		} else
			return null;
	}

	// 获取版本号
	public BasicHeader getVersionHeader() {
		String versionHeader = GloableParams.AND_TERRACE + "_" + App.versionCode;
		// The stored clpchannel value takes priority; otherwise the UMENG_CHANNEL entry from the
		// manifest meta-data is read.
		if (!TextUtils.isEmpty(SPUtil.getString("clpchannel"))) {
			UMENG_CHANNEL = SPUtil.getString("clpchannel");
		} else {
			UMENG_CHANNEL = AppUtils.getMetaData(App.ctx).getString("UMENG_CHANNEL");
		}

		// Keeps only the second underscore-separated segment: a channel of "abc_123" gives
		// AND_TERRACE_versionCode_123. A blank channel, or one without an underscore, gets the
		// fixed suffix instead.
		if (!StringUtils.isBlank(UMENG_CHANNEL) && UMENG_CHANNEL.contains("_")) {
			UMENG_CHANNEL = UMENG_CHANNEL.split("_")[1];
			versionHeader += "_" + UMENG_CHANNEL;
		} else {
			versionHeader += "_321557";
		}

		LogUtil.i(TAG, "versionHeader " + " = " + versionHeader);
		return new BasicHeader("Request_Now_Version", versionHeader);
	}

	/**
	 * 失败http请求结果
	 * 
	 * @param response
	 * @return
	 */
	public String failedResponse(HttpResponse response) {
		// Returns the server-busy body for every status except 403 and 401. A 401 also removes the
		// stored session id, so the next request goes out without a Session-ID header.
		String result = SERVER_ERROR;
		try {
			int statusCode = response.getStatusLine().getStatusCode();
			switch (statusCode) {
			case 403:
				result = SERVER_FORBIDDEN;
				LogUtil.i(TAG, "[StatusCode] = " + statusCode + "------>" + SERVER_FORBIDDEN);
				break;
			case 401:
				// 会话失效
				SessionUtil.removeSessionID();
				result = SESSION_FAILURE;
				LogUtil.i(TAG, "[StatusCode] =" + statusCode + "------>" + SESSION_FAILURE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// If reading the status throws, the exception message is put into a body with its own
			// code.
			result = "{\"Message\":\"" + e.getMessage() + "\",\"Code\":\"1000006\"}";
		}
		return result;
	}

	/**
	 * 下载安装包的路径
	 * 
	 * @param filepath
	 * @return
	 */
	public String upDateVersion(String url, String filepath) {
		// Copies the whole response body to updateFile plus filepath on external storage. Because
		// filepath is appended without a separator it must start with one, e.g. "/app.apk".
		// Returns "success", the storage-unavailable text when storage is not mounted, or null
		// after any exception.
		String message = null;
		try {
			if ("mounted".equals(Environment.getExternalStorageState())) {
				URL realurl = new URL(url);
				URLConnection conn = realurl.openConnection(); // 开启连接
				// Connect and read timeouts are both 100 seconds.
				conn.setConnectTimeout(1000 * 100); // 连接超时
				conn.setReadTimeout(1000 * 100); // 读取超时
				conn.connect();

				// 下载的文件长度
				int length = conn.getContentLength();

				// The content length is only logged and is never compared with the bytes written.
				LogUtil.i("vhawk", "length == " + length);

				InputStream is = conn.getInputStream();
				// 安装包的储存路径
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile");
				if (!file.exists()) {
					file.mkdir();
				}

				File apkFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateFile"
						+ filepath);
				FileOutputStream fos = new FileOutputStream(apkFile);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				is.close();
				fos.close();
				message = "success";
			} else {
				message = "sd卡不可用";
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = null;
		}
		return message;
	}
	

	
    /**
     * Downloads bytes start through end of url into localFile at the same offsets, so several
     * instances with separate ranges can fill one shared file. Progress is kept as decimal text in
     * thread<threadID>.hm next to the file, and when that text is present it moves start forward
     * on the next run.
     */
    class DownloadRunnable implements Runnable {
        private String url;
        private File localFile;
        private int start;
        private int end;
        private int threadID;

        public DownloadRunnable(String url, String localFile, int start, int end, int threadID) {
            this.url = url;
            this.localFile = new File(localFile);
            this.start = start;
            this.end = end;
            this.threadID = threadID;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                int total = 0; // 记录当前线程已经下载的总大小
            	//创建缓存文件
                File cacheFile = new File(localFile.getParent(), "thread" + threadID + ".hm");
                // Opening in rwd mode creates the cache file, so the exists check that follows
                // always passes and only the file length decides whether to resume.
                RandomAccessFile cacheRAF = new RandomAccessFile(cacheFile, "rwd");

                // 判断缓存文件是否存在并且不能为空
                if (cacheFile.exists() && cacheFile.length() > 0) {
                    // Resume example: for range 0..1023 with 512 recorded, start becomes 512 and
                    // total 512, so the request asks for bytes=512-1023 and writing begins at
                    // offset 512.
                    int progress = Integer.valueOf(cacheRAF.readLine());
                    start += progress; // 修改下载的起始位置
                    total = progress;
                }

                System.out.println("线程" + threadID + ", 开始下载了, 下载的范围是: " + start + "~" + end);

                URL realurl = new URL(url); // 新建一个url
                conn = (HttpURLConnection) realurl.openConnection(); // 打开连接
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(1000 * 10);
                conn.setReadTimeout(1000 * 10);
                // HTTP Range ends are inclusive, so end is the last byte wanted.
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end); // 设置下载服务器开始下载的位置

                // Any status other than 206 writes nothing and leaves the cache file unchanged.
                if (conn.getResponseCode() == 206) { // 206表示分段请求成功
                    int contentLength = conn.getContentLength(); // 返回请求的网络文件的大小
                    System.out.println("线程" + threadID + ", 请求成功, 内容长度为: " + contentLength);

                    InputStream is = conn.getInputStream(); // 获取到网络文件对应的输入流
                    RandomAccessFile raf = new RandomAccessFile(localFile, "rwd");
                    raf.seek(start); // 设置读取本地文件的跳转位置

                    byte[] buffer = new byte[1024];
                    int len = 0;

                    while ((len = is.read(buffer)) != -1) {
                        raf.write(buffer, 0, len); // 把下载的内容写到本地文件

                        total += len; // 累加当前线程已经下载大小

                        // 把下载了的数据记录到缓存文件中
                        cacheRAF.seek(0);
                        cacheRAF.write(String.valueOf(total).getBytes());
                    }

                    cacheRAF.close();
                    raf.close();
                    is.close();

                    System.out.println("线程" + threadID + ", 下载完成了.");
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
