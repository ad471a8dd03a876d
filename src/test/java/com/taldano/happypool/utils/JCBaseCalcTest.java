/*
 * Checks JCBaseCalc's bet counts for sports slips against totals worked out by hand. betcodes
 * holds the number of options picked per match. count takes each named pass mode's PMEnum and, for
 * each combination size in its calcc, asks getAllLC for the bets over all combinations of that
 * size that include every dan match. The tests cover small slips with and without dans, a mixed
 * mode, and calc on its own.
 */
package com.taldano.happypool.utils;

import static org.junit.Assert.assertEquals;

import com.taldano.happypool.bean.enumbean.PMEnum;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Bet counts of a sports slip, counted the way the TicketBean_* classes do: an Mx1 mode adds
 * getAllLC for each size in calcc; any other mode weights each size c by calc(matches - c, xc - c).
 */
public class JCBaseCalcTest {

	/**
	 * isDanNum is passed as the number of true entries in isDanList, and every call here keeps the
	 * two consistent.
	 */
	private static int count(List<Integer> betcodes, List<Boolean> isDanList, int isDanNum, String... passModes) {
		int lotteryCount = 0;
		for (String psstr : passModes) {
			PMEnum pm = PMEnum.getPassModesByCstr(psstr);
			for (int c : pm.calcc) {
				int tmxnc = JCBaseCalc.getAllLC(betcodes, c, isDanList, isDanNum);
				// For a mode that is not Mx1, the sum is weighted by how many groups of the mode's
				// own size contain each combination, which is calc(matches - c, xc - c); for
				// example, with 4 matches and xc 3, a pair counts calc(2, 1) = 2 times.
				lotteryCount += PMEnum.getMx1List_15().contains(pm) ? tmxnc
						: tmxnc * JCBaseCalc.calc(betcodes.size() - c, pm.xc - c);
			}
		}
		return lotteryCount;
	}

	@Test
	public void threeMatchesAt2x1And3x1() {
		List<Integer> betcodes = Arrays.asList(2, 1, 2);
		List<Boolean> noDan = Arrays.asList(false, false, false);
		// 2x1: pairs (A,B) 2·1 + (A,C) 2·2 + (B,C) 1·2 = 2 + 4 + 2 = 8
		assertEquals(8, count(betcodes, noDan, 0, "2x1"));
		// 3x1: the one triple 2·1·2 = 4
		assertEquals(4, count(betcodes, noDan, 0, "3x1"));
		// both modes: 8 + 4 = 12
		assertEquals(12, count(betcodes, noDan, 0, "2x1", "3x1"));
	}

	@Test
	public void danMatchIsInEveryCombination() {
		List<Integer> betcodes = Arrays.asList(2, 1, 2, 3);
		// 3x1 without a dan, all four triples:
		// ABC 2·1·2=4, ABD 2·1·3=6, ACD 2·2·3=12, BCD 1·2·3=6 -> 28
		assertEquals(28, count(betcodes, Arrays.asList(false, false, false, false), 0, "3x1"));
		// A as dan drops BCD: 4 + 6 + 12 = 22
		assertEquals(22, count(betcodes, Arrays.asList(true, false, false, false), 1, "3x1"));
		// A and B as dan at 2x1: only the pair AB is left, 2·1 = 2
		assertEquals(2, count(betcodes, Arrays.asList(true, true, false, false), 2, "2x1"));
		// more dans than the size of a combination: none fits
		assertEquals(0, JCBaseCalc.getAllLC(betcodes, 1, Arrays.asList(true, true, false, false), 2));
	}

	@Test
	public void mixedModeOverMoreMatchesThanItsSize() {
		// 3x4 (three matches: three 2x1 and one 3x1) on four matches with 2, 1, 2, 1 options is
		// played on each of the four triples:
		// ABC: AB 2 + AC 4 + BC 2 + ABC 4 = 12;  ABD: 2 + 2 + 1 + 2 = 7
		// ACD: 4 + 2 + 2 + 4 = 12;               BCD: 2 + 1 + 2 + 2 = 7      -> 38
		// Each pair lies in calc(4-2, 3-2) = 2 triples, each triple in calc(1, 0) = 1:
		// 2·(2+4+2+2+1+2) + 1·(4+2+4+2) = 2·13 + 12 = 38
		assertEquals(2, JCBaseCalc.calc(2, 1));
		assertEquals(1, JCBaseCalc.calc(1, 0));
		assertEquals(38, count(Arrays.asList(2, 1, 2, 1), Arrays.asList(false, false, false, false), 0, "3x4"));
	}

	@Test
	public void calcIsTheBinomialCoefficient() {
		// C(4,2) = 4·3/2 = 6; C(5,3) = 5·4·3/6 = 10; fewer matches than places gives 0
		assertEquals(6, JCBaseCalc.calc(4, 2));
		assertEquals(10, JCBaseCalc.calc(5, 3));
		assertEquals(0, JCBaseCalc.calc(2, 3));
	}
}
