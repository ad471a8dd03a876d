/*
 * Carries the largest possible bonus as a double through a getter and setter.
 */
package com.raldalix.caclbonus;

/**
 * 最大奖金结果
 */
public class MaxMoneyResult {
	private double MaxMoney;

	public double getMaxMoney() {
		return MaxMoney;
	}

	public void setMaxMoney(double maxMoney) {
		MaxMoney = maxMoney;
	}
	
}
