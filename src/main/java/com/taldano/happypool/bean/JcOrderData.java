/*
 * Holds one order's display data as public fields: times, lottery name, amounts and states as
 * strings, bonus and ticket flags, store contact data, match numbers and issue lists, and ticket
 * photo names.
 */
package com.taldano.happypool.bean;

import java.util.ArrayList;
import java.util.List;

public class JcOrderData {
	public String AcceptanceTime;// 投注时间
	public String LotteryName;// 彩种名称
	public String LotteryName1;// 单式
	public int QuashMoney;// 退款
	/** 投注时间 */
	public String BuyTime;
	public String OrderId;// 订单号
	public String Money;// 订单总金额
	public String OrderStateDesc;// 订单状态描述
	public String PassModeNames;// 投注方式
	/** 是否中奖 */
	public boolean IsBouns;
	/** 是否显示出票截图 */
	public boolean IsShowBotten;
	public boolean IsShowBotten1;

	public String EstimateBouns;
	public String Multiple;
	
	public String State;// 订单状态
	public String StoreTel; // 格式后的电话
	public String ReturnAwardTime; // 开奖时间
	public String TicketsStatusDesc;// 出票描述
	
	public String Chips;// 投注内容
	public String UserName;
	public String PrintMoney;
	//投注源
	public String JoinSource;
	//比赛编号
	public String MatchNumber;
	//编号类型
	public int NumType;
	//混合保存的多个期号列表
	public List<String> MatchIssueList;
	public String RuleId;
	
	public int IsBasedTicket;//0单式 1复式
	public int matchCount;//投注多少场

	
	/**
	 * Another JcOrderData nested inside this one; it is null until assigned, so code that reads
	 * bet info through it must check for null first.
	 */
	public JcOrderData StrInfoData; //点击查看投注信息
	public int LotteryId;
	/**
	 * Two status arrays with different element types; both start null, and their lengths are set
	 * by whatever code assigns them.
	 */
	public int[] StatsForTimeLineO2O;
	public boolean[] StatsForTimeLine;
	public String NickName;
	public String Bonus;
	public String WareIssue;
	public String FirstMatchTime;
	public String StoreName;
	public String StoreAddress;
	public String StoreMobile;
	public String Result;
	public String PrintedTime;
	public String BonusStatus;
	public String BonusStatusDesc;
	public String PreintStatusDesc;
	public ArrayList<String> TicketPhotoNames;
}
