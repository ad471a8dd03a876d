/*
 * Formats numbers to two decimals and checks whether a clock time falls within a fixed daily
 * window.
 */
package com.taldano.happypool.utils;

import java.text.DecimalFormat;

public class FormatUtil {
	/** 服务器时间校准的时段 (HH:mm:ss, 含两端): 全天 */
	private static final String SHEDULE_BEGIN = "00:00:00";
	private static final String SHEDULE_END = "23:59:59";

	/** 保留两位小数, 如 1.5 得 "1.50" */
	public static String formatDoubleto2String(double value) {
		return new DecimalFormat("0.00").format(value);
	}

	/** time ("HH:mm:ss") 是否在校准时段内 */
	public static boolean formatSheduleTimer(String time) {
		// Plain string comparison only works because both ends and the input are zero-padded
		// "HH:mm:ss". An unpadded "9:00:00" compares greater than "23:59:59".
		return time != null && time.compareTo(SHEDULE_BEGIN) >= 0 && time.compareTo(SHEDULE_END) <= 0;
	}
}
