package com.taldano.happypool.view.base;

/**
 * Contract for a tab page that loads its own list data.
 */
public interface TabFragmentItemParams {

	/**
	 * @param url 请求数据路径
	 * @param cmdId 标题标志
	 * @param IsOnFresh 是否刷新
	 * 
	 * */

	public void requestData(final String url, final int cmdId,
			final boolean IsOnFresh);
	
	public void toRequestData();

	public void examineDataNotifyDataSetChanged();

}
