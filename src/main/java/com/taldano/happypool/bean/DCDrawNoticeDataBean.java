/*
 * Holds one draw-notice record: team names, score, result, handicap and odds-like numbers, game
 * number and name, and a colour string. Each field is read and written through a plain getter and
 * setter. Records can nest, since ListMatchInfo holds further records of this same type, so one
 * object can serve as a container of match entries.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 对开奖信息进行封装
 */
public class DCDrawNoticeDataBean extends BaseBean{

	private String HomeTeamName;
	private String Score;
	
	/**
	 * Holds child records of this same type; it stays null until setListMatchInfo is called, so
	 * callers must check it before iterating.
	 */
	private List<DCDrawNoticeDataBean> ListMatchInfo;
	private int GameNo;
	private String AwayTeamName;
	private String Result;
	private double Hand;
	private double SP;
	private String MatchColorRGB;
	private String GameName;
	
	public String getHomeTeamName() {
		return HomeTeamName;
	}
	public void setHomeTeamName(String homeTeamName) {
		HomeTeamName = homeTeamName;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public List<DCDrawNoticeDataBean> getListMatchInfo() {
		return ListMatchInfo;
	}
	public void setListMatchInfo(List<DCDrawNoticeDataBean> listMatchInfo) {
		ListMatchInfo = listMatchInfo;
	}
	public int getGameNo() {
		return GameNo;
	}
	public void setGameNo(int gameNo) {
		GameNo = gameNo;
	}
	public String getAwayTeamName() {
		return AwayTeamName;
	}
	public void setAwayTeamName(String awayTeamName) {
		AwayTeamName = awayTeamName;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public double getHand() {
		return Hand;
	}
	public void setHand(double hand) {
		Hand = hand;
	}
	public double getSP() {
		return SP;
	}
	public void setSP(double sP) {
		SP = sP;
	}
	public String getMatchColorRGB() {
		return MatchColorRGB;
	}
	public void setMatchColorRGB(String matchColorRGB) {
		MatchColorRGB = matchColorRGB;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	
}
