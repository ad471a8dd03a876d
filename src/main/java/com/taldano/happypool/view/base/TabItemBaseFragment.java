/*
 * Abstract BaseFragment for tab items that must implement the TabFragmentItemParams request
 * methods.
 */
package com.taldano.happypool.view.base;

public abstract class TabItemBaseFragment extends BaseFragment implements
		TabFragmentItemParams {

	/** 当然彩种游戏规则 */
	protected String mRule;
	
	protected int mCounts;
	
	protected boolean isShowDialog = false;

}
