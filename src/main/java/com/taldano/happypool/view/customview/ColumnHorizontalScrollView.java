/*
 * A horizontal scroll strip that toggles two edge shade images. setParam stores the content
 * container and the shades, then posts updateShades to the view's message queue so widths are read
 * later, not during the call. After that, every scroll change re-evaluates both shades.
 */
package com.taldano.happypool.view.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 顶部栏目（Tab）横向滚动条：左右两侧的阴影图片只在该方向还有未显示的栏目时显示。
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

	private View content;
	private ImageView leftShade, rightShade;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param activity    所在页面
	 * @param screenWidth 屏幕宽度
	 * @param content     放栏目的容器
	 * @param leftShade   左侧阴影
	 * @param rightShade  右侧阴影
	 * @param more        栏目右侧的更多按钮（可为 null）
	 * @param column      栏目整体布局
	 */
	public void setParam(Activity activity, int screenWidth, View content, ImageView leftShade, ImageView rightShade,
			View more, View column) {
		this.content = content;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		post(new Runnable() {
			@Override
			public void run() {
				updateShades();
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateShades();
	}

	private void updateShades() {
		// Until setParam has run, scroll changes leave the shades alone.
		if (content == null || leftShade == null || rightShade == null) {
			return;
		}
		int l = getScrollX();
		// The left shade shows once scrolled away from the start. The right shade shows while
		// scrollX plus this view's width is short of the content width; example: width 300,
		// content 500, scrollX 150 gives 450 < 500, so it still shows.
		leftShade.setVisibility(l > 0 ? VISIBLE : GONE);
		rightShade.setVisibility(l + getWidth() < content.getWidth() ? VISIBLE : GONE);
	}
}
