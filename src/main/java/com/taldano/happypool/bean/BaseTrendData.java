/*
 * Read-only data for the fast-three basic trend chart, as parsed from the server. TrendList
 * carries one row per issue, and MaxAppear, MaxMissing and MaxContinueAppear carry the summary
 * rows for the footer.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 快3基本走势(GetK3BasicTrend):每期一行 TrendList,以及底部的最大出现、最大遗漏、最大连出。
 */
public class BaseTrendData {
	private List<Integer> MaxAppear;
	private List<Integer> MaxMissing;
	private List<Integer> MaxContinueAppear;
	private List<TrendListBean> TrendList;

	public List<Integer> getMaxAppear() {
		return MaxAppear;
	}

	public List<Integer> getMaxMissing() {
		return MaxMissing;
	}

	public List<Integer> getMaxContinueAppear() {
		return MaxContinueAppear;
	}

	public List<TrendListBean> getTrendList() {
		return TrendList;
	}

	/**
	 * 一期:期号、开奖号码、和值、跨度,Number1..Number6 为各号码的遗漏(负数表示开出,绝对值为个数)。
	 */
	public static class TrendListBean {
		/**
		 * Following the sign rule in the class comment, a Number field of -2 means that number was
		 * drawn twice in the issue, and a value of 5 means it has been missing for five issues.
		 */
		private int DrawIssue;
		private int NumbersAll;
		private int SumValue;
		private int SpanValue;
		private int Number1;
		private int Number2;
		private int Number3;
		private int Number4;
		private int Number5;
		private int Number6;

		public int getDrawIssue() {
			return DrawIssue;
		}

		public int getNumbersAll() {
			return NumbersAll;
		}

		public int getSumValue() {
			return SumValue;
		}

		public int getSpanValue() {
			return SpanValue;
		}

		public int getNumber1() {
			return Number1;
		}

		public int getNumber2() {
			return Number2;
		}

		public int getNumber3() {
			return Number3;
		}

		public int getNumber4() {
			return Number4;
		}

		public int getNumber5() {
			return Number5;
		}

		public int getNumber6() {
			return Number6;
		}
	}
}
