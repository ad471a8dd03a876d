/*
 * Callbacks a lottery screen implements to reset its sale type and tickets.
 */
package com.taldano.happypool.view.play;

/**
 * 购彩大厅选彩重置接口方法
 */
public interface LotteryBackGet {

	public void resetSalesType(String salesType);

	public void newTicket();

	public void initTicket();

	public void customTicket();

}
