/*
 * Creates lottery tickets by looking up their class through reflection.
 */
package com.taldano.happypool.bean;

import com.taldano.happypool.app.App;

public class TicketEngine {
	
	/**
	 * Instantiates TicketBean_ plus the id from the app package's bean.ticket package. Any failure
	 * is printed and then a RuntimeException is thrown, so null is never returned.
	 */
	public static TicketBean createTicketByLotteryId(String lotteryid) {
		try {
			 Class<TicketBean> ticket =(Class<TicketBean>) Class.forName(App.ctx.getPackageName() + ".bean.ticket.TicketBean_" + lotteryid);
			return ticket.newInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}

		throw new RuntimeException("该彩种的    ticket 不存在");
	}

}
