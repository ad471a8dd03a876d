package com.taldano.happypool.bean;

/**
 * OrderInfo 中的一场比赛;目前没有代码读取它的内容。
 */
public class BetDetailMatch {
}
