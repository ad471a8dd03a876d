/*
 * Describes one league entry for a filter: its short name, a position tag and a match count.
 * Defaults of an empty string and zero mean a fresh entry returns no null.
 */
package com.taldano.happypool.bean;

public class FiltrateBean {
	/** 联赛简称 */
	private String leagueName = "";
	/** 联赛在全部中的位置标记 */
	private int leagueTag = 0;
	/** 该联赛有多少条match */
	private int leagueCount = 0;

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public int getLeagueTag() {
		return leagueTag;
	}

	public void setLeagueTag(int leagueTag) {
		this.leagueTag = leagueTag;
	}

	public int getLeagueCount() {
		return leagueCount;
	}

	public void setLeagueCount(int leagueCount) {
		this.leagueCount = leagueCount;
	}
}
