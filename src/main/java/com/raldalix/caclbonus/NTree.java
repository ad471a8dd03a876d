/*
 * Node of the combination tree: a match index plus child nodes, which MatchsCombination fills with
 * higher indices than the parent's.
 */
package com.raldalix.caclbonus;

import java.util.List;

/**
 * 压缩树结构
 */
public class NTree {
	
	private int MatchIndex;
	
	private List<NTree> SunTree;

	public int getMatchIndex() {
		return MatchIndex;
	}

	public void setMatchIndex(int matchIndex) {
		MatchIndex = matchIndex;
	}

	public List<NTree> getSunTree() {
		return SunTree;
	}

	public void setSunTree(List<NTree> sunTree) {
		SunTree = sunTree;
	}
	
}
