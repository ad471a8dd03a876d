/*
 * FragmentActivity that wraps its normal content in a SlidingMenu. The menu is created in
 * onCreate, so subclasses must call super.onCreate before setBehindContentView. In onPostCreate
 * the view placed by setContentView moves into the menu's above layer, and the menu then fills the
 * content frame. Menu and toggle calls all delegate to that same SlidingMenu.
 */
package com.taldano.happypool.utils.slidinglib;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

/**
 * 带侧滑菜单的 FragmentActivity。onCreate 中设置的内容(setContentView)在 onPostCreate 时移入
 * SlidingMenu 的 above，setBehindContentView 设置的是菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mSlidingMenu is null until here, which findViewById checks for.
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A menu that already has a parent was wrapped earlier, so a repeat call returns instead
		// of nesting it again.
		if (mSlidingMenu.getParent() != null) {
			return;
		}
		ViewGroup content = super.findViewById(android.R.id.content);
		// Only the first child is kept, and removeAllViews drops any others. With no content set,
		// the menu goes in with an empty above layer.
		View above = content.getChildAt(0);
		content.removeAllViews();
		if (above != null) {
			mSlidingMenu.setContent(above);
		}
		content.addView(mSlidingMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 菜单挂到窗口之前，也能找到菜单里的 view (如 menu_frame) */
	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		// Before onPostCreate the menu is not attached to the window, so ids inside it are found
		// only through this fallback.
		if (view == null && mSlidingMenu != null) {
			view = mSlidingMenu.findViewById(id);
		}
		return view;
	}

	@Override
	public void setBehindContentView(View view, LayoutParams layoutParams) {
		mSlidingMenu.setMenu(view, layoutParams);
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		// Inflating with a null root discards the layout root's params; the MATCH_PARENT params of
		// the one-argument overload replace them.
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	/** 只有一个菜单 */
	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showMenu();
	}

	/** 窗口无标题栏(FEATURE_NO_TITLE)，菜单只移动内容区 */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
