/*
 * Wrapper whose only content is the parsed list of announcement rows, which is null when the key
 * is absent.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 竞彩开奖公告(JCGetAnnouncement)。
 */
public class LottaryAward {
	private List<Announcement> ListAnnouncement;

	public List<Announcement> getListAnnouncement() {
		return ListAnnouncement;
	}
}
