package com.taldano.happypool.bean;

/**
 * Package-private, so only classes in this package can use it.
 */
class SingleSupports {
	public String WL;				//  0 主赢 / 3 主输
	public String HandWL;			//  0 让胜 / 3 让负
	public String WinScore;
	public String BigSmall;			//  0 大 / 3 小
}
