/*
 * Downloads one file over HTTP by splitting it into byte ranges fetched in parallel into a local
 * file that is sized in advance, then opens it with the package installer.
 * startMultiThreadDownload starts a coordinator thread that reads the remote length, allocates the
 * file, starts a one-second timer for the progress notification and launches one DownloadRunnable
 * per range. The runnables add to the shared progress and completeThread counters under the
 * instance lock, and each writes its own byte count to a threadN.hm file. The last runnable to
 * finish posts a message to the handler, which clears the notification, sets two preference flags
 * and starts the install activity. The static isLoading flag blocks a second download from
 * starting while one is running.
 */
package com.taldano.happypool.net;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.taldano.happypool.R;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.customview.MyToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadUtils {
	/**
	 * Lazily created single instance returned by getInstance.
	 */
	public static DownloadUtils instence;
	private Context context;
	private String dir;
	/**
	 * -1 means the length is unknown or the request failed, and several branches below test for
	 * it.
	 */
	private int fileLength = -1;
	
	private int threadCount = 0;
	private int completeThread = 0;
	/**
	 * Set when the coordinator thread starts; cleared on length failure, on a range exception or
	 * when the handler finishes.
	 */
	public static boolean isLoading = false;
	/**
	 * Bytes written so far across all ranges; the timer reads it to draw the notification progress
	 * bar.
	 */
	private int progress ;
	
	private NotificationManager notificationManger;
	private NotificationCompat.Builder notationBuilder;
	/**
	 * Used for both notify and cancel, so the progress notification is replaced in place rather
	 * than stacked.
	 */
	private int Notification_ID = 123;
	
	
	private int lastProgress;
	
	private Timer timer; 
	private TimerTask task;
	private String fileName;
	
	/**
	 * A Handler built without a Looper binds to the looper of the thread that constructs the
	 * instance, so that thread must have one; handleMessage then runs there.
	 */
	private Handler handler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
	    		switch (msg.what) {
					case 0:
						stopNotification();
						SPUtil.putBoolean("isUpdate", false);
						SPUtil.putBoolean("isUpdatecompleted", true);
						isLoading = false;
						progress = 0;
						File file = new File(dir, fileName);
						// Launching the installer with FLAG_ACTIVITY_NEW_TASK is needed when
						// context is not an Activity.
						if (file.exists()) 
							{
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(new File(file.getAbsolutePath())), "application/vnd.android.package-archive");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							}
						break;
					default:
						break;
				}
    	};
	};
	private DownloadUtils() {}
	
	public static DownloadUtils getInstance(){
		if (instence==null) {
			instence = new DownloadUtils();
		}
		return instence;
	}
	
	private void stopNotification() {
		LogUtil.i("vhawk", "状态栏通知下载完成");
		if (task !=null) {task.cancel();}
		// With a known length, only this download's notification is removed; otherwise every
		// notification from the app is cancelled.
		if (fileLength != -1) {
			if (notificationManger!=null) {
				notificationManger.cancel(Notification_ID);
			}
		}else {
			if (notificationManger!=null) {
				notificationManger.cancelAll();
			}
		}
		LogUtil.i("vhawk", "状态栏通知下载完成  notificationManger.cancel");
		if (timer!=null) {
			timer.cancel();
		}
	}
	
	public PendingIntent getDefalutIntent(int flags){
		// Wraps an empty Intent with request code 1 and the caller's flags.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, new Intent(), flags);
		return pendingIntent;
	}
	
    public void startMultiThreadDownload(final Context context,final String url, final String dir, final int threadCount) {
    	if (url==null) {
    		MyToast.showToast(context, "未知异常");
			return;
		}
    	// These fields are assigned before the isLoading check, so the runnables and handler read
    	// whatever values the latest call stored.
    	this.threadCount = threadCount;
        this.context = context;
        this.dir = dir;
        this.completeThread = 0;
        this.progress = 0;
        
        if (isLoading) {
        	MyToast.showTestToast(context, "彩乐瀑已经在下载");
		}else {
			new Thread(new Runnable() {
	            @Override
	            public void run() {
	            	isLoading = true;
	            	LogUtil.i("vhawk", "DownloadUtil isLoading = " + isLoading);
	                try {
	                	fileLength = getRemoteServerFileLength(url);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
	                // The length is -1 when the server does not answer 200, the request throws, or
	                // the response has no Content-Length.
	                if (fileLength == -1) {
	                    System.out.println("请求服务器文件长度失败, 停止下载!");
	                    isLoading = false;
	                    return;
	                }
	                System.out.println("远程服务器文件的长度为: " + fileLength);
	                
	                // Takes the text after the last slash, so a url ending in "/files/app.apk"
	                // gives "app.apk".
	                fileName = url.substring(url.lastIndexOf("/") + 1);
	                fileName = fileName.trim().toString();
	                File dirFile = new File(dir);
	                if (!dirFile.exists()) {
	                    dirFile.mkdirs();
	                }
	                File file = new File(dir, fileName);
	                try {
	                    // Pre-sizing the file lets every range thread seek to its own offset and
	                    // write independently.
	                    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
	                    raf.setLength(fileLength);
	                    raf.close();
	                    System.out.println("本地文件创建成功, 路径: " + file.getPath());
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                
	                notificationManger = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
	                notationBuilder = new NotificationCompat.Builder(context);
	                if (fileLength != -1) {
	                	task = new TimerTask() {
	                		@Override
	                		public void run() {
	                			initNotification();
	                		}
	                	};
	                	timer = new Timer();
	                	// The first tick comes after 100 ms, then one every 1000 ms, each on the
	                	// Timer's own thread.
	                	timer.schedule(task, 100,1000);
	                }
	                
	                
	                // threadCount must be at least 1 because it is the divisor. For fileLength 10
	                // and threadCount 3, block is 3, giving 0–2, 3–5 and 6–9, since the last range
	                // takes the remainder.
	                int block = fileLength / threadCount;
	                for (int threadID = 0; threadID < threadCount; threadID++) {
	                    int startIndex = threadID * block;
	                    int endIndex = (threadID + 1) * block - 1;
	                    if (threadID == (threadCount - 1)) {
	                        endIndex = fileLength - 1;
	                    }
	                    new Thread(new DownloadRunnable(url, file.getPath(), startIndex, endIndex, threadID)).start();
	                }
	            }
	        }).start();
        }
    }

    private void initNotification(){
    	PendingIntent intent = getDefalutIntent(16);
		// Rebuilds the notification on each tick while bytes remain, using fileLength as the
		// maximum of a determinate bar. Once progress reaches fileLength, or the length is
		// unknown, the tick tears the notification and timer down instead.
		if (progress < fileLength ) 
		{
			LogUtil.i("vhawk", " [progress] = " +progress+ " [fileLength] = " +fileLength);
			notificationManger = (NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
			notationBuilder = new NotificationCompat.Builder(context);
			notationBuilder
			.setContentTitle("彩乐瀑下载")
			.setContentIntent(intent)
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true)
			.setOngoing(true)
			.setSmallIcon(R.drawable.ic_launcher)
			.setProgress(fileLength, progress, false);
			notificationManger.notify(Notification_ID, notationBuilder.build());
		}else if (progress >0 && progress == fileLength) {
			stopNotification();
		}else if (fileLength == -1) {
			stopNotification();
		}
}
    
    
    /**
     * Performs a full GET and uses only the Content-Length header; any status other than 200
     * yields -1.
     */
    protected int getRemoteServerFileLength(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10*1000);
            conn.setReadTimeout(10*1000);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                int length = conn.getContentLength();
                return length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return -1;
    }
    
    
    class DownloadRunnable implements Runnable {
        private String url;
        private File localFile;
        private int startIndex;
        private int endIndex;
        private int threadID;
        
        public DownloadRunnable(String url, String localFilePath, int startIndex, int endIndex, int threadID) {
            this.url = url;
            this.localFile = new File(localFilePath); 
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.threadID = threadID;
        }
        
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
            	int total = 0;
                File cacheFile = new File(localFile.getParent(), "thread" + threadID + ".hm");
                // Opening in "rwd" mode creates the cache file if it is absent, so whether earlier
                // progress is counted depends only on the length check that follows.
                RandomAccessFile cacheRAF = new RandomAccessFile(cacheFile, "rwd");
                
                if (cacheFile.exists() && cacheFile.length() > 0) {
                	// When the cache already has content, both the start offset and the running
                	// total advance by the current shared progress value.
                	startIndex += progress;
                	total = progress;
                }
                
               
                LogUtil.i("vhawk", "线程" + threadID + ", 开始下载了, 下载的范围是: " + startIndex + "~" + endIndex);
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // HTTP ranges are inclusive at both ends, which matches endIndex being the last
                // byte of the block.
                conn.setRequestProperty("Range", "bytes=" + startIndex + "-" + endIndex);
                int code = conn.getResponseCode();
                // Only 206 Partial Content is handled; for any other status the method ends
                // without counting this range as complete.
                if (code == 206) {
                    int len = conn.getContentLength();
                    LogUtil.i("vhawk", "线程" + threadID + ", 请求成功, 内容长度为: " + len);
                    
                    InputStream is = conn.getInputStream();
                    RandomAccessFile raf = new RandomAccessFile(localFile, "rwd");
                    raf.seek(startIndex);
                    byte[] buffer = new byte[1024];
                    len = -1;
                    
                    while ((len=is.read(buffer))!=-1) {
						raf.write(buffer, 0, len);
						
						
						
						total += len;
						cacheRAF.seek(0);
						// Overwrites the decimal byte count at offset 0. Because total only grows,
						// the new text is never shorter than the old, so no stale digits remain.
						cacheRAF.write((total+"").getBytes());
						// Locks the same outer instance as the completeThread increment, so
						// concurrent adds from different ranges are not lost.
						synchronized (DownloadUtils.this) {
							progress = progress + len;
						}
						
						
						
    	    		}
					cacheRAF.close();
                    raf.close();
                    is.close();
                    LogUtil.i("vhawk", "线程" + threadID + ", 下载完成了.");
                    int done;
                    synchronized (DownloadUtils.this) {
                        done = ++completeThread;
                    }
                    // Only the thread whose increment reaches threadCount runs cleanup, so the
                    // cache files are deleted and the message is posted exactly once.
                    if (done == threadCount) {
                        LogUtil.i("vhawk", "全部下载完成, 删除临时配置文件.");
                        for (int i = 0; i < threadCount; i++) {
                            File deleteFile = new File(localFile.getParent(), "thread" + i + ".hm");
                            System.out.println(deleteFile.delete());
                        }
                        Message msg = Message.obtain();
	    		    	msg.what = 0;
	    		    	LogUtil.i("vhawk", "total = " +progress);
	    		    	// The 1100 ms delay is longer than the 1000 ms timer period, so one more
	    		    	// timer tick can run before the handler tears everything down.
	    		    	handler.sendMessageDelayed(msg,1100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in any single range resets isLoading and removes the notification for
                // the whole download.
                isLoading = false;
                stopNotification();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }


	
}
