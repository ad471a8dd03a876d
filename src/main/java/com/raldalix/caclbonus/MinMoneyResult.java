/*
 * Carries the smallest possible bonus as a double via getter and setter.
 */
package com.raldalix.caclbonus;

/**
 * 最小奖金
 */
public class MinMoneyResult {
	private double MinMoney;

	public double getMinMoney() {
		return MinMoney;
	}

	public void setMinMoney(double minMoney) {
		MinMoney = minMoney;
	}
}
