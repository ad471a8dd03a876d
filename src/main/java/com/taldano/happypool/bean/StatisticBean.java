/*
 * Holds a code and message plus one ResultDetail each for the home and the away side.
 */
package com.taldano.happypool.bean;

public class StatisticBean {

	public int Code;
	public String Message;

	public ResultDetail HomeTeamAnalysis;

	public ResultDetail AwayTeamAnalysis;

}
