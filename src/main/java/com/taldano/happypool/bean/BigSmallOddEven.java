/*
 * Four plain int counters; keys missing from the response read as 0.
 */
package com.taldano.happypool.bean;

/**
 * 大小球 / 单双 场数,ResultDetail 的 BigAndSmall 与 OddAndEvenNum 共用。
 */
public class BigSmallOddEven {
	public int BigCount;
	public int SmallCount;
	public int OddNum;
	public int EvenNum;
}
