/*
 * Display helpers that trim, reshape, round or mask strings. Most of them return null or too-short
 * input as it is.
 */
package com.taldano.happypool.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 字符串显示处理
 */
public class Handler_String {

	/** 截取前 length 个字符 */
	public static String subStrLength(String str, int length) {
		if (str == null || str.length() <= length) {
			return str;
		}
		return str.substring(0, length);
	}

	/** "yyyy-MM-dd HH:mm:ss" 显示为 "MM-dd HH:mm" */
	public static String formartDate(String date) {
		if (date == null || date.length() < 16) {
			return date;
		}
		// Characters 5 to 15 of "yyyy-MM-dd HH:mm:ss" are "MM-dd HH:mm", so the seconds are
		// dropped.
		return date.substring(5, 16);
	}

	/** 两位小数金额 */
	public static String formart2decimal(double money) {
		return new DecimalFormat("0.00").format(money);
	}

	/** 账户金额字符串显示为两位小数, 空或非数字时为 "0.00" */
	public static String formatAmountFund(String amountFund) {
		try {
			// Null input also makes parseDouble throw, so it too ends at "0.00".
			return formart2decimal(Double.parseDouble(amountFund));
		} catch (Exception e) {
			return "0.00";
		}
	}

	/** 赔率截到两位小数, 如 "1.856" 得 "1.85" */
	public static String subString2decimal(String sp) {
		if (TextUtils.isEmpty(sp) || !sp.contains(".")) {
			return sp;
		}
		int end = sp.indexOf(".") + 3;
		// No rounding and no padding: "1.856" has its dot at 1, so end is 4 and the result is
		// "1.85", while "1.8" comes back unchanged.
		return end < sp.length() ? sp.substring(0, end) : sp;
	}

	/** 保留前 front 位和后 end 位, 中间以 * 代替 */
	public static String replaceStringToStar(String str, int front, int end) {
		if (str == null || str.length() <= front + end) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, front));
		// Each hidden character becomes one star, so "abcdefgh" with front 2 and end 2 gives
		// "ab****gh".
		for (int i = front; i < str.length() - end; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(str.length() - end)).toString();
	}
}
