package com.taldano.happypool.bean;

import java.util.List;

/**
 * Order record as received. Every scalar field is a String, so amounts need parsing before
 * arithmetic.
 */
public class OrderInfo {

	public String OrderId ;			//订单号
	public String LotteryId ;		//彩种
	public String Multiple ;		//倍数	
	public String WareIssue ;		//期号
	public String BuyQuomodo ;		//投注类型
	public String BuyQuomodoDesc ;	//投注描述
	public String BuyMoney ;		//投注金额
	public String Bonus ;			//中奖金额
	public String OrderState ;		//订单状态
	public String OrderStateDesc ;	//订单状态描述
	public String SchemeStateDesc ;	//方案状态描述

	public String JoinSource ;
	public String OrderTime ;		//投注时间
	public String InitiateBuyer;
	public List<String> PassModes; 	//串法
	public List<BetDetailMatch> Matchs; //比赛
}
