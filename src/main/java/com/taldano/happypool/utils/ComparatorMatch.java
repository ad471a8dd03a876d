/*
 * Orders matches by StopSellingTime in ascending natural order and breaks ties by MatchNumber.
 */
package com.taldano.happypool.utils;

import com.taldano.happypool.bean.Match;

import java.util.Comparator;

public class ComparatorMatch implements Comparator<Match> {

	@Override
	public int compare(Match lhs, Match rhs) {
		int flag = lhs.StopSellingTime.compareTo(rhs.StopSellingTime);
		if (flag == 0) {
			return lhs.MatchNumber.compareTo(rhs.MatchNumber);
		}
		return flag;

	}

}
