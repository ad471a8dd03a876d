/*
 * Public-field holder for goal counts and their averages, with no logic.
 */
package com.taldano.happypool.bean;

public class TotalGoal {
    public int GoalInNum;
    public int GoalNotInNum;
    public double GoalInAverage;
    public double GoalNotInAverage;
}
