/*
 * Input bean for a bonus calculation: the selected matches with their picks, plus the chosen pass
 * modes, held as plain mutable lists with getters and setters.
 */
package com.raldalix.caclbonus;

import java.util.List;

/**
 * 奖金计算的输入：所选场次及其选项，和所选过关方式（如 "2x1"、"3x4"、"单关"）
 */
public class Request {

	private List<MatchSelect> Matchs;

	private List<String> PassModes;

	public List<MatchSelect> getMatchs() {
		return Matchs;
	}

	public void setMatchs(List<MatchSelect> matchs) {
		Matchs = matchs;
	}

	public List<String> getPassModes() {
		return PassModes;
	}

	public void setPassModes(List<String> passModes) {
		PassModes = passModes;
	}
}
