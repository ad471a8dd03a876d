package com.taldano.happypool.bean;

import java.util.List;

/**
 * Boxed Double lists; the lists and their elements may be null.
 */
public class SPList {
	public List<Double> WDL;			// 欧赔
	public List<Double> HFWDL;			// 半场欧赔
	public List<Double> HandWL;			// 亚盘
	public List<Double> WL;
	public List<Double> Score;			// 比分
	public List<Double> Goal;			// 进球
	public List<Double> BigSmall;		// 大小
	public List<Double> WDLNH;			//胜平负
}
