package com.taldano.happypool.bean;

/**
 * One team's statistics; StatisticBean holds one for home and one for away.
 */
public class ResultDetail {

	public String TeamName;		// 队名
	public String Ranking;		// 排名
	/**
	 * The same type also backs HomeOrAwayTotalResult and HalfTotalResult.
	 */
	public TotalResult TotalResult;            //总共
	public TotalResult HomeOrAwayTotalResult;  // 主/客
	public TotalGoal TotalGoalResult;          //总共进球
	public TotalGoal HomeOrAwayTotalGoalResult;//主客进球	
	public BigSmallOddEven BigAndSmall;        //大小盘
	public BigSmallOddEven OddAndEvenNum;      //单双盘
	public TotalResult HalfTotalResult;        //半场
}
