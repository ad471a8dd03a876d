/*
 * Callback interface whose single method signals that drawing has finished.
 */
package com.taldano.happypool.view.customview;

public interface CViewListener {
	/** 绘制完成监听 **/
	public void onDrawFinsh();
}
