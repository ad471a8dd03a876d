/*
 * Runs observer.onUpdate every interval milliseconds, with the first call at once. A
 * java.util.Timer task posts an empty message from its background thread, and the Handler, bound
 * to the Looper of the thread that built this helper, delivers the callback on that thread.
 */
package com.taldano.happypool.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 用于定时执行的定时器
 * <br>默认间隔1秒执行
 *
 */
public class CTimerHelper {
	
	/**
	 * 任务执行的间隔
	 */
	private long interval = 1000;		
	private TimerTask task;
	private Timer timer;
	
	public interface TimerObserver{
		public void onUpdate();
	}
	
	private TimerObserver observer;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(observer!=null){
				observer.onUpdate();
			}
		};
	};
	
	public CTimerHelper(TimerObserver observer){
		this.observer = observer;
	}
	
	public CTimerHelper(TimerObserver observer,long interval){
		this.observer = observer;
		this.interval = interval;
	}

	/**
	 * Makes a new Timer on each call and reads interval only here, so call stop before starting
	 * again.
	 */
	public void start() {
		timer = new Timer();
		task = new TimerTaskHelper();
		timer.schedule(task, 0,interval);
	}
	
	public void stop(){
		if (timer!=null) {
			timer.cancel();
		}
		timer = null;
		task = null;
	}
	
	public long getInterval() {
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	class TimerTaskHelper extends TimerTask{
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}
	
}
