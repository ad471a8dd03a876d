/*
 * Bet-count arithmetic for parlay plays: a binomial coefficient, and the summed option-count
 * products over all n-match combinations with bankers forced in.
 */
package com.taldano.happypool.utils;

import java.util.List;

/**
 * 竞彩/北单/足彩 过关注数计算
 */
public class JCBaseCalc {

	/**
	 * 组合数 C(m, n): 从 m 场里选 n 场。n 为 0 时为 1, n 小于 0 或大于 m 时为 0。
	 * 例: calc(4, 2) = 6
	 */
	public static int calc(int m, int n) {
		if (n < 0 || n > m) {
			return 0;
		}
		long result = 1;
		for (int i = 1; i <= n; i++) {
			// Multiplying before dividing stays exact because each intermediate result is itself a
			// binomial coefficient: calc(4, 2) runs 1·3/1 = 3, then 3·4/2 = 6.
			result = result * (m - n + i) / i;
		}
		return (int) result;
	}

	/**
	 * 从所选比赛里取 n 场组成一个 n串1, 所有取法的注数之和: 每种取法的注数是其中各场所选项数之积。
	 * 设了胆的比赛必须出现在每种取法里, 所以胆数多于 n 时为 0。
	 * 例: 三场各选 2、1、2 项, 2串1 = 2·1 + 2·2 + 1·2 = 8
	 *
	 * @param betcodes 各场所选的项数
	 * @param n 每种取法的场数
	 * @param isDanList 各场是否为胆, 与 betcodes 同序
	 * @param isDanNum 胆的个数
	 */
	public static int getAllLC(List<Integer> betcodes, int n, List<Boolean> isDanList, int isDanNum) {
		if (betcodes == null || n <= 0 || n < isDanNum) {
			return 0;
		}
		// sums[k]: 非胆场次里取 k 场, 各取法项数之积的和
		long[] sums = new long[n + 1];
		sums[0] = 1;
		long danProduct = 1;
		int danCount = 0;
		for (int i = 0; i < betcodes.size(); i++) {
			int options = betcodes.get(i);
			// A null isDanList, or an index past its end, counts that match as non-banker.
			if (isDanList != null && i < isDanList.size() && Boolean.TRUE.equals(isDanList.get(i))) {
				danProduct *= options;
				danCount++;
			} else {
				// Counting k downward lets each match join a combination at most once. For options
				// 2, 1, 2 and n = 2, sums go [1,2,0], [1,3,2], [1,5,8], giving 8.
				for (int k = n; k > 0; k--) {
					sums[k] += sums[k - 1] * options;
				}
			}
		}
		if (danCount > n) {
			return 0;
		}
		// Every banker is in every combination, so their option counts multiply the remaining sum.
		// Marking the first match of 2, 1, 2 as banker gives 2 · sums[1] = 2 · 3 = 6.
		return (int) (danProduct * sums[n - danCount]);
	}
}
