/*
 * Carries one match entry for a betting list: teams, ranks, league display data, times, handicap,
 * odds strings, scores, result and game number. Nearly every field is exposed only through a
 * getter, and MList is the single field with a setter. GroupTime and TeamNameIsRecerse are public,
 * so the remaining fields are filled outside these methods. Entries nest through LGroup and MList,
 * which hold more instances of this type.
 */
package com.taldano.happypool.bean;

import java.io.Serializable;
import java.util.List;

public class DCMessBean implements Serializable, Cloneable {
	private int IsEuropeFiveMajorLeagues;
	private String WareNo;
	private String UploadEndTime;

	private int MatchId;
	// 停售时间.
	private String EndTime;
	// 截止时间
	private String GameTime;
	// 让球
	private double Hand;
	// 赔率
	private String NowSp;
	// 赔率
	private String Pc;
	private String Ub;
	private String Pb;
	/**
	 * 客队排名
	 */
	private String GuestRank;
	/**
	 * 主队排名
	 */
	private String HostRank;
	/**
	 * 日期0或星期1
	 */
	private boolean GroupState;
	/**
	 * 主队名
	 */
	private String HostTeam;
	/**
	 * 客队名
	 */
	private String GuestTeam;
	/**
	 * 联赛颜色
	 */
	private String LeagueColor;
	private String LeagueCode;
	private String LeagueEvent;
	private String SportColor;
	/**
	 * 联赛名称
	 */
	private String LeagueName;
	private String LeagueLink;
	/**
	 * 结果num
	 */
	private String Result;

	public String GroupTime;

	public int TeamNameIsRecerse;

	private String Week;
	/**
	 * 联赛名称
	 */
	private String LeagueEventsNames;
	private String DataScore;
	/**
	 * 半场
	 */
	private String HalfScore;
	/**
	 * 是否是胆
	 */
	boolean isDan = false;
	private String AnalyseLink;
	/**
	 * 赛事编号
	 */
	private int GameNo;
	/**
	 * 混合过关中有几组
	 */
	private List<DCMessBean> LGroup;
	
	/**
	 * Unlike LGroup, this list can be replaced through setMList; both lists start null.
	 */
	private List<DCMessBean> MList;

	public List<DCMessBean> getMList() {
		return MList;
	}

	public void setMList(List<DCMessBean> mList) {
		MList = mList;
	}

	public List<DCMessBean> getLGroup() {
		return LGroup;
	}

	public boolean isGroupState() {
		return GroupState;
	}

	public String getWeek() {
		return Week;
	}

	public String getLeagueEventsNames() {
		return LeagueEventsNames;
	}

	public String getLeagueName() {
		return LeagueName;
	}

	public String getLeagueLink() {
		return LeagueLink;
	}

	public String getLeagueColor() {
		return LeagueColor;
	}

	public String getSportColor() {
		return SportColor;
	}

	public String getLeagueCode() {
		return LeagueCode;
	}

	public String getHostTeam() {
		return HostTeam;
	}

	public String getGuestTeam() {
		return GuestTeam;
	}

	public String getHostRank() {
		return HostRank;
	}

	public String getGuestRank() {
		return GuestRank;
	}

	public String getNowSp() {
		return NowSp;
	}

	public String getGameTime() {
		return GameTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getLeagueEvent() {
		return LeagueEvent;
	}

	public String getUploadEndTime() {
		return UploadEndTime;
	}

	public String getAnalyseLink() {
		return AnalyseLink;
	}

	public String getDataScore() {
		return DataScore;
	}

	public String getHalfScore() {
		return HalfScore;
	}

	public String getResult() {
		return Result;
	}

	public String getWareNo() {
		return WareNo;
	}

	public String getPc() {
		return Pc;
	}

	public String getUb() {
		return Ub;
	}

	public String getPb() {
		return Pb;
	}

	public int getGameNo() {
		return GameNo;
	}

	/**
	 * Reads the package-private isDan flag, which starts false and has no setter here, so changing
	 * it takes direct field access from within the package.
	 */
	public boolean isDan() {
		return isDan;
	}

	public double getHand() {
		return Hand;
	}

	public int getMatchId() {
		return MatchId;
	}

	public int getIsEuropeFiveMajorLeagues() {
		return IsEuropeFiveMajorLeagues;
	}

	/**
	 * Object.clone makes a shallow copy: primitive and String fields are copied, but LGroup and
	 * MList in the clone point to the same list objects as in the original, so adding to one list
	 * shows up in both. The class implements Cloneable, which is what lets super.clone succeed
	 * instead of throwing CloneNotSupportedException.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// 直接调用父类的clone()方法
		return super.clone();
	}
}
