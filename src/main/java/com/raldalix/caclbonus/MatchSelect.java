/*
 * Holds one match's selection for bonus calculation: its issue number, the chosen SelectDetail
 * entries, and the Play kinds in kindList.
 */
package com.raldalix.caclbonus;

import java.util.List;

public class MatchSelect {
	
	private int Matchissue;//比赛期数
	
	private List<SelectDetail> detail;

	public List<Play> kindList;

	public int getMatchissue() {
		return Matchissue;
	}

	public void setMatchissue(int matchissue) {
		Matchissue = matchissue;
	}

	public List<SelectDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<SelectDetail> detail) {
		this.detail = detail;
	}
}
