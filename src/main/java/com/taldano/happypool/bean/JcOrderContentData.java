package com.taldano.happypool.bean;

import java.util.Map;

public class JcOrderContentData {
	public String MatchIssue;// 期号
	public String MatchNumber;// 赛事编号
	public String MatchNumber1;
	public String MatchNumber2;
	public String matchTeams;// 球队

	public String GuestTeamName;//客队
    public String HomeTeamName;//主队
	public int MatchDrawed;// 比赛结果
	public String MatchContentDrawResult;// 比赛是否开奖结果
	public String LeagueName;

	public String LotteryName;
	public String RuleId;
	//详情标记
	public String LotterId;
	
	public String Hand;
	public String Scores;// 比分
	public boolean IsDan;// 是否胆
	public String Pass;// 过关方式
	/**是下注内容*/
	public String Options;
	
	public String Sp;//打印赔率
	public String Content;//内容
	
	/**
	 * Null until set, since nothing here creates the map.
	 */
	public Map<String, String> OptionsAndSpPrint;// 打印后获取投注信息
	/**
	 * Held as text, not a boolean, so checks must compare strings.
	 */
	public String IsBetContentRed;//是否是红色
	public boolean LotteryRuletIdentification;
	

}
