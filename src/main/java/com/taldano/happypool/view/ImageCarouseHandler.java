/*
 * Drives an auto-advancing image carousel by scheduling MSG_UPDATE_IMAGE on the hall fragment's
 * hallHandler every MSG_DELAY ms. The fragment is held only weakly, and all work stops once it is
 * gone. MSG_PAGE_CHANGED records the page the user moved to. MSG_UPDATE_IMAGE advances one page
 * and reschedules itself. Every message after the first clears pending updates, so MSG_KEEP_SILENT
 * pauses the loop until MSG_BREAK_SILENT restarts it.
 */
package com.taldano.happypool.view;

import android.os.Handler;
import android.os.Message;

import com.taldano.happypool.view.fragment.BodyFragment1_hall;

import java.lang.ref.WeakReference;

public class ImageCarouseHandler extends Handler {
	/**
	 * 沉默时间（ms）
	 */
	public static final long MSG_DELAY = 3000;
	
	/**
	 * 更新图片
	 */
	public static final int MSG_UPDATE_IMAGE = 1;
	/**
	 * 保持沉默的消息
	 */
	public static final int MSG_KEEP_SILENT = 2;
	/**
	 * 开始活动的消息
	 */
	public static final int MSG_BREAK_SILENT = 3;
	/**
	 * 记录View滚动的消息
	 */
	public static final int MSG_PAGE_CHANGED = 4;
	
	/**
	 * 弱引用大厅页面
	 */
	private WeakReference<BodyFragment1_hall> weakReference;
	
	/**
	 * 当前的页面位置
	 */
	private int currentItem = Integer.MAX_VALUE / 2;
	public ImageCarouseHandler(WeakReference<BodyFragment1_hall> wk) {
		this.weakReference = wk;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		BodyFragment1_hall fragment = weakReference.get();
		if (fragment == null)
			return;
		
		// 首先删除已排队的更新消息，然后等待事件过去
		if (fragment.hallHandler.hasMessages(MSG_UPDATE_IMAGE)) {
			// The sentinel Integer.MAX_VALUE / 2 marks a handler that has seen no message since
			// construction or resetHandler. On that first message, pending updates are kept and
			// the position then drops to 0.
			if(currentItem!=Integer.MAX_VALUE / 2){
				fragment.hallHandler.removeMessages(MSG_UPDATE_IMAGE);
			}
		}

		if(currentItem==Integer.MAX_VALUE / 2) {
			currentItem=0;
		}
		switch (msg.what) {

		case MSG_PAGE_CHANGED:
			// 记录页面的选中情况
			currentItem = msg.arg1;
			break;
		case MSG_UPDATE_IMAGE:
				currentItem++;
				fragment.changgeViewPagerCurrentItem(currentItem);
				fragment.hallHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
			break;
		
		case MSG_BREAK_SILENT:
			fragment.hallHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
			break;
		default:
			break;
		}

	}
	/**
	 * Empties this handler's own queue and restores the sentinel, so the next message starts again
	 * from page 0.
	 */
	public void resetHandler() {
		removeCallbacksAndMessages(null);
		currentItem = Integer.MAX_VALUE / 2;
	}


}
