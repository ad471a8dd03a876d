/*
 * Holds one parsed "yyyy-MM-dd" day in a Calendar and formats days relative to it.
 */
package com.taldano.happypool.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 以 "yyyy-MM-dd" 日期为起点的日期计算
 */
public class Handler_Time {
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	private final Calendar calendar = Calendar.getInstance();

	private Handler_Time(String date) {
		try {
			// On a parse failure the trace is printed and the calendar keeps the current time, so
			// getYYYYMMDDNext then returns tomorrow.
			calendar.setTime(df.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Handler_Time getInstance(String date) {
		return new Handler_Time(date);
	}

	/** 后一天 "yyyy-MM-dd" */
	public String getYYYYMMDDNext() {
		// Working on a clone leaves the stored day untouched, so repeated calls give the same
		// result. The add rolls over month and year ends.
		Calendar next = (Calendar) calendar.clone();
		next.add(Calendar.DAY_OF_MONTH, 1);
		return df.format(next.getTime());
	}
}
