/*
 * Pairs a rule id string with a double target value.
 */
package com.taldano.happypool.bean;

public class TargetRuleValue {

	public String RuleId;
	public double TargetValue;
}
