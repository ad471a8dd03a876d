/*
 * Builds the tab lists for the trend screens from a play-rule string. Each public method picks a
 * set of titles by rule, and the private tabs helper numbers those titles from 0, so a tab's id
 * equals its page index. An unknown or null rule falls through to the final default set, because
 * equals called on a literal also handles null.
 */
package com.taldano.happypool.bean;

import java.util.ArrayList;

/**
 * 11选5 和快3 走势界面的顶部标签, 第 i 个标签对应第 i 页
 */
public class Constants {

	/**
	 * Example: tabs("A", "B") gives ids 0 and 1 with titles A and B. With no titles it returns an
	 * empty list, which get11x5HistoryTabData uses for single-page rules.
	 */
	private static ArrayList<TabClassify> tabs(String... titles) {
		ArrayList<TabClassify> list = new ArrayList<TabClassify>();
		for (int i = 0; i < titles.length; i++) {
			TabClassify tab = new TabClassify();
			tab.id = i;
			tab.title = titles[i];
			list.add(tab);
		}
		return list;
	}

	/**
	 * 11选5 走势页: 前二直选 开奖、第一位、第二位; 前三直选 再加第三位;
	 * 其他玩法 开奖、基本走势、冷热, 第四页前一为形态走势, 其余为形态
	 */
	public static ArrayList<TabClassify> get11x5TabArrayData(String rule) {
		if ("Front2Directly".equals(rule)) {
			return tabs("开奖", "第一位", "第二位");
		} else if ("Front3Directly".equals(rule)) {
			return tabs("开奖", "第一位", "第二位", "第三位");
		} else if ("Any1".equals(rule)) {
			return tabs("开奖", "基本走势", "冷热", "形态走势");
		}
		return tabs("开奖", "基本走势", "冷热", "形态");
	}

	/** 11选5 选号页的遗漏走势: 前二/前三直选按位分页, 其他玩法只有一页, 不显示标签 */
	public static ArrayList<TabClassify> get11x5HistoryTabData(String rule) {
		if ("Front2Directly".equals(rule)) {
			return tabs("第一位", "第二位");
		} else if ("Front3Directly".equals(rule)) {
			return tabs("第一位", "第二位", "第三位");
		}
		return tabs();
	}

	/** 快3 走势页, 与 PL165DiagramDetails 的页一致 */
	public static ArrayList<TabClassify> getK3TabArrayData(String rule) {
		if ("1".equals(rule)) {
			return tabs("开奖", "基本走势", "形态走势", "冷热");
		} else if ("2".equals(rule)) {
			return tabs("开奖", "基本走势", "号码分布", "冷热");
		} else if ("3".equals(rule)) {
			return tabs("开奖", "基本走势", "形态走势");
		} else if ("4".equals(rule)) {
			return tabs("开奖", "基本走势", "号码分布");
		}
		return tabs("开奖", "基本走势", "和值走势", "冷热");
	}
}
