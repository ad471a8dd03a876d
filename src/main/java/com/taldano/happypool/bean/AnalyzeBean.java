/*
 * One recursive type covers every response of the match-analysis calls. The top level carries Code
 * and Message, and nested fields of the same type hold the base match info, the per-team
 * statistics, the statistics conditions, league-table rows, and history or fixture rows. Each use
 * fills only its own group of fields and leaves the rest at null or zero, so a reader needs to
 * know which call produced an instance before choosing getters. Values come only from parsing or
 * from direct writes to the public fields, since there are no setters.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 比赛分析(GetFirstPageTitle、GetAnalysisMatchTitle2、GetLeagueTeamsByMatchs、GetNearHistoryMatchs)的返回;
 * 嵌套的比赛信息、统计、积分榜与战绩行也用本类表示,字段名即服务器的键名。
 */
public class AnalyzeBean {
	public int Code;
	public String Message;
	// GetFirstPageTitle: 预测页地址与比赛基本信息
	public String ForecastPageUrl;
	public AnalyzeBean BasematchInfo;
	public String MatchName;
	public String MatchTime;
	public String CourtName;
	public String HomeTeam;
	public String AwayTeam;
	public String HomeTeamImageRoute;
	public String AwayTeamImageRoute;
	// GetAnalysisMatchTitle2 / GetLeagueTeamsByMatchs / GetNearHistoryMatchs
	public String HomeTeamGroupName;
	public String AwayTeamGroupName;
	/**
	 * Each element is a row object that uses the MatchDate through IntervalTime group. A missing
	 * key leaves the list null rather than empty.
	 */
	public List<AnalyzeBean> HomeTeamHistorys;
	public List<AnalyzeBean> AwayTeamHistorys;
	public List<AnalyzeBean> SameTeamHistory;
	public List<AnalyzeBean> HomeFutureMatchs;
	public List<AnalyzeBean> AwayFutureMatchs;
	/**
	 * League-table lists: each element is one standings row that uses the Position through Points
	 * group.
	 */
	public List<AnalyzeBean> TotalNormalLeagueTable;
	public List<AnalyzeBean> HomeNormalLeagueTable;
	public List<AnalyzeBean> AwayNormalLeagueTable;
	public List<AnalyzeBean> StatisticsAnalysisMatchTitle;
	public AnalyzeBean SameTeamStatistics;
	public AnalyzeBean HomeTeamStatistics;
	public AnalyzeBean AwayTeamStatistics;
	// 统计条件:同赛事、同主客、场数
	public AnalyzeBean Conditions;
	public int MatchIsNotAll;
	public int SiteIsSame;
	public int Count;
	// 胜平负场数
	public int WinCount;
	public int TieCount;
	public int LostCount;
	// 积分榜一行
	public int Position;
	public String TeamName;
	public int Matches;
	public int Win;
	public int Draw;
	public int Loss;
	/**
	 * GoalDiff is signed and can be negative. Points and Matches are kept as sent and are not
	 * recomputed from Win, Draw and Loss.
	 */
	public int GoalDiff;
	public int Points;
	// 历史交锋 / 近期战绩 / 未来赛事一行
	public String MatchDate;
	public String GameTime;
	public String LeagueName;
	public String TournamentName;
	public String HomeTeamName;
	public String AwayTeamName;
	public String Score;
	public String Result;
	/**
	 * Raw int from the server; no unit or conversion is applied here.
	 */
	public int IntervalTime;

	/**
	 * Getters return the stored references directly, so a list obtained here is the same object
	 * the bean holds.
	 */
	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public AnalyzeBean getBasematchInfo() {
		return BasematchInfo;
	}

	public String getMatchName() {
		return MatchName;
	}

	public String getMatchTime() {
		return MatchTime;
	}

	public String getCourtName() {
		return CourtName;
	}

	public String getHomeTeam() {
		return HomeTeam;
	}

	public String getAwayTeam() {
		return AwayTeam;
	}

	public String getHomeTeamImageRoute() {
		return HomeTeamImageRoute;
	}

	public String getAwayTeamImageRoute() {
		return AwayTeamImageRoute;
	}

	public String getHomeTeamGroupName() {
		return HomeTeamGroupName;
	}

	public String getAwayTeamGroupName() {
		return AwayTeamGroupName;
	}

	public List<AnalyzeBean> getHomeTeamHistorys() {
		return HomeTeamHistorys;
	}

	public List<AnalyzeBean> getAwayTeamHistorys() {
		return AwayTeamHistorys;
	}

	public List<AnalyzeBean> getSameTeamHistory() {
		return SameTeamHistory;
	}

	public List<AnalyzeBean> getHomeFutureMatchs() {
		return HomeFutureMatchs;
	}

	public List<AnalyzeBean> getAwayFutureMatchs() {
		return AwayFutureMatchs;
	}

	public List<AnalyzeBean> getTotalNormalLeagueTable() {
		return TotalNormalLeagueTable;
	}

	public List<AnalyzeBean> getHomeNormalLeagueTable() {
		return HomeNormalLeagueTable;
	}

	public List<AnalyzeBean> getAwayNormalLeagueTable() {
		return AwayNormalLeagueTable;
	}

	public List<AnalyzeBean> getStatisticsAnalysisMatchTitle() {
		return StatisticsAnalysisMatchTitle;
	}

	public AnalyzeBean getSameTeamStatistics() {
		return SameTeamStatistics;
	}

	public AnalyzeBean getHomeTeamStatistics() {
		return HomeTeamStatistics;
	}

	public AnalyzeBean getAwayTeamStatistics() {
		return AwayTeamStatistics;
	}

	public AnalyzeBean getConditions() {
		return Conditions;
	}

	public int getMatchIsNotAll() {
		return MatchIsNotAll;
	}

	public int getSiteIsSame() {
		return SiteIsSame;
	}

	public int getCount() {
		return Count;
	}

	public int getWinCount() {
		return WinCount;
	}

	public int getTieCount() {
		return TieCount;
	}

	public int getLostCount() {
		return LostCount;
	}

	public int getPosition() {
		return Position;
	}

	public String getTeamName() {
		return TeamName;
	}

	public int getMatches() {
		return Matches;
	}

	public int getWin() {
		return Win;
	}

	public int getDraw() {
		return Draw;
	}

	public int getLoss() {
		return Loss;
	}

	public int getGoalDiff() {
		return GoalDiff;
	}

	public int getPoints() {
		return Points;
	}

	public String getMatchDate() {
		return MatchDate;
	}

	public String getGameTime() {
		return GameTime;
	}

	public String getLeagueName() {
		return LeagueName;
	}

	public String getTournamentName() {
		return TournamentName;
	}

	public String getHomeTeamName() {
		return HomeTeamName;
	}

	public String getAwayTeamName() {
		return AwayTeamName;
	}

	public String getScore() {
		return Score;
	}

	public String getResult() {
		return Result;
	}

	public int getIntervalTime() {
		return IntervalTime;
	}
}
