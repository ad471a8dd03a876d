/*
 * Formats the current time and measures the gap between two timestamps, both in the "yyyy-MM-dd
 * HH:mm:ss" pattern.
 */
package com.taldano.happypool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期计算, 时间格式 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtil {
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** 本机当前时间 */
	public static String getSysDate() {
		return new SimpleDateFormat(PATTERN).format(new Date());
	}

	/** 从 begin 到 end 的秒数, end 在前时为负; 无法解析时为 0 */
	public static long calDateDifferent(String begin, String end) {
		try {
			SimpleDateFormat df = new SimpleDateFormat(PATTERN);
			// Integer division truncates toward zero, so a gap of 1500 ms gives 1 and -1500 ms
			// gives -1. A new formatter is made on each call.
			return (df.parse(end).getTime() - df.parse(begin).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}
}
