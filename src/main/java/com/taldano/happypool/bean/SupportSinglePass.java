/*
 * Holds nine int fields, several labelled by their comments; any field not set reads 0.
 */
package com.taldano.happypool.bean;

public class SupportSinglePass {

	public int WDLNH;				// 胜平负
	public int WDL;					// 让球胜平负
	public int HFWDL;				// 半场
	public int Score;				// 比分
	public int Goal;				// 进球
	public int BigSmall;
	public int HandWL;
	public int WL;
	public int WinScore;
}
