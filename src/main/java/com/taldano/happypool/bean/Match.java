/*
 * Describes one match offered for sale: selling and pause states, stop-selling times, version
 * strings, bonus lists, match number and issue, a nested Game and SingleSupports, plus selection
 * flags and a list position.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class Match {
	public String UpdateVersion;
	/**
	 * This is a raw List, so its element type is not checked at compile time; the same goes for
	 * OptionsRuleBonus.
	 */
	public List TargetRuleValue;
	public String PreStopSellingTime;
	public String SellPhase;
	public List<Double> OptionsBonus;
	public Game Game;
	
	public String IsSelling;
	public String CurrentTargetVersion;
	public String IsPaused;
	public String DataCenterMatchId;
	
	public String StopSellingTime;
	public String UploadPreStopSellingTime;
	public String Status;
	public String TargetValue;
	
	public String StopTimeString;
	public String MatchNumberFirst;
	
	public SingleSupports SingleSupports;
	public List OptionsRuleBonus;
	public String MatchLink;
	
	public String FixedStatus;
	public String MatchNumber;
	public String MatchIssue;
	public boolean isHostSelected;
	public boolean isGuestSelected;
	public int position;
	
	/**
	 * Builds the text by joining each field's string value, and null fields print as "null". Game
	 * prints through Object.toString because Game does not override it, which gives its class name
	 * and hash.
	 */
	@Override
	public String toString() {
		return "Match [UpdateVersion=" + UpdateVersion + ", TargetRuleValue="
				+ TargetRuleValue + ", PreStopSellingTime="
				+ PreStopSellingTime + ", SellPhase=" + SellPhase
				+ ", OptionsBonus=" + OptionsBonus + ", Game=" + Game
				+ ", IsSelling=" + IsSelling + ", CurrentTargetVersion="
				+ CurrentTargetVersion + ", IsPaused=" + IsPaused
				+ ", DataCenterMatchId=" + DataCenterMatchId
				+ ", StopSellingTime=" + StopSellingTime
				+ ", UploadPreStopSellingTime=" + UploadPreStopSellingTime
				+ ", Status=" + Status + ", TargetValue=" + TargetValue
				+ ", SingleSupports=" + SingleSupports + ", OptionsRuleBonus="
				+ OptionsRuleBonus + ", MatchLink=" + MatchLink
				+ ", FixedStatus=" + FixedStatus + ", MatchNumber="
				+ MatchNumber + ", MatchIssue=" + MatchIssue
				+ ", isHostSelected=" + isHostSelected + ", isGuestSelected="
				+ isGuestSelected + ", position=" + position + "]";
	}
}
