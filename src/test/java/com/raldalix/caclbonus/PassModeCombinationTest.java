/*
 * Checks two steps that the prize range depends on. MxNLinearCombinationForNx1 turns a list of
 * pass modes over a given number of matches into a count for each N×1 size, keyed by name.
 * MatchsCombination builds a compression tree from those counts and the selected matches, then
 * expands it into the match combinations to be priced. The expected values are counts of how many
 * larger match sets contain each smaller set.
 */
package com.raldalix.caclbonus;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

/** The rules the prize range rests on: an M×N pass mode split into N×1 weights, and the match combinations. */
public class PassModeCombinationTest {

	/**
	 * Builds a match under the given issue number with a single selection worth 2.0; the
	 * combination test reads only the issue.
	 */
	private static MatchSelect match(int issue) {
		MatchSelect m = new MatchSelect();
		m.setMatchissue(issue);
		SelectDetail d = new SelectDetail();
		d.setSelectValue(2.0);
		m.setDetail(Arrays.asList(d));
		return m;
	}

	@Test
	public void threeByFourOverThreeMatchesIsThreeDoublesAndOneTreble() {
		LinkedHashMap<String, Long> w = new MxNLinearCombinationForNx1()
				.MxNsLinearTransformationToNx1(Arrays.asList("3x4"), 3);
		// C(3-2, 3-2) = 1 for each 2x1, C(0, 0) = 1 for the 3x1
		assertEquals(1L, (long) w.get("2x1"));
		assertEquals(1L, (long) w.get("3x1"));
		// With only three matches no four-match set exists, yet a 4x1 key is still present in the
		// map, at zero.
		assertEquals(0L, (long) w.get("4x1"));
	}

	@Test
	public void fourByElevenOverFiveMatchesWeighsEachSizeByItsSupersets() {
		LinkedHashMap<String, Long> w = new MxNLinearCombinationForNx1()
				.MxNsLinearTransformationToNx1(Arrays.asList("4x11", "单关"), 5);
		// a pair lies in C(5-2, 4-2) = 3 of the 4-match sets, a triple in C(2, 1) = 2, a quadruple in 1
		assertEquals(3L, (long) w.get("2x1"));
		assertEquals(2L, (long) w.get("3x1"));
		assertEquals(1L, (long) w.get("4x1"));
		// 单关 is kept as its own key beside the N×1 sizes, at weight 1.
		assertEquals(1L, (long) w.get("单关"));
	}

	@Test
	public void threeMatchSlipExpandsIntoEveryPairAndTheTriple() {
		List<MatchSelect> matchs = new ArrayList<MatchSelect>(Arrays.asList(match(101), match(102), match(103)));
		TransformEnterPassModesInfluence in = new TransformEnterPassModesInfluence();
		in.setPassModesInfluenceToOrthonormalBasis(new MxNLinearCombinationForNx1()
				.MxNsLinearTransformationToNx1(Arrays.asList("3x4"), 3));
		in.setSelectMatchGather(matchs);
		// The tree is built and expanded in one step; each resulting combination is a list of the
		// selected matches.
		TransformRealityMatchCombination out = MatchsCombination.DeCompressionTree(MatchsCombination.CreatCompressionTree(in));
		List<String> combos = new ArrayList<String>();
		for (List<MatchSelect> c : out.getGatherForAllDetailCombination()) {
			StringBuilder sb = new StringBuilder();
			for (MatchSelect m : c) sb.append(m.getMatchissue()).append(' ');
			combos.add(sb.toString().trim());
		}
		// Sorted so that the check does not depend on the order in which the expansion lists the
		// combinations.
		java.util.Collections.sort(combos);
		// Three pairs and one triple: with three matches, a 2x1 and a 3x1 weight of 1 each give
		// every pair once and the triple once.
		assertEquals(Arrays.asList("101 102", "101 102 103", "101 103", "102 103"), combos);
	}
}
