/*
 * Read-only holder for one match row of the draw announcement. Every field, including Draw and
 * DrawScore, is a string kept exactly as parsed.
 */
package com.taldano.happypool.bean;

/**
 * 开奖公告中的一场比赛。
 */
public class Announcement {
	private String LeagueName;
	private String MatchNumber;
	private String HomeTeam;
	private String GuestTeam;
	private String Draw;
	private String DrawScore;

	public String getLeagueName() {
		return LeagueName;
	}

	public String getMatchNumber() {
		return MatchNumber;
	}

	public String getHomeTeam() {
		return HomeTeam;
	}

	public String getGuestTeam() {
		return GuestTeam;
	}

	public String getDraw() {
		return Draw;
	}

	public String getDrawScore() {
		return DrawScore;
	}
}
