/*
 * Holds a ticket for the bet types whose childId matches the three public constants, and formats
 * its picks for display. The count is not calculated here: setLotteryInfo stores it and sets the
 * amount to 2 per bet. calcCount, getNotice and getTrendNotice only return the stored values. The
 * selection cleanup and removal methods work on selectMB and sceneMap in the same way as the other
 * ticket beans.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.net.MessageJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**  
 * <p>Title: TicketBean_165.java</p>
 * <p>Description: 三同号通选、三连号通选、二同号复选</p>
 */
public class TicketBean_165 extends TicketBean {
	public static String ALLTHREESELECT = "5";
	public static String ALLTHREEDIFFSELECT = "6";
	public static String TWOSAMECHECK = "7";
	protected String sampleNotice = App.res.getString(R.string.basebuy_notice11x5_74);
	protected String tNoticeA_1 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_1);
	protected String tNoticeA_2 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_2);
	protected String tNoticeA_3 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_3);
	protected String tNoticeB_1 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_1);
	protected String tNoticeB_2 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_2);
	protected String tNoticeB_3 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_3);

	public void setLotteryInfo(int count) {
		lotteryCount = count;
		// The amount does not depend on chips; a count of 4 gives 8.
		ticketAmount = lotteryCount * 2;
	}

	@Override
	public long calcCount() {
		// Returns only the value last given to setLotteryInfo.
		return lotteryCount;
	}

	@Override
	public String getNotice() {
		return notice;
	}

	@Override
	public String getTrendNotice(int formattingTypes) {
		return notice;
	}

	@Override
	public void ballbonusPrediction(int fTypes) {

	}

	@Override
	public List<Object> getSelectObject() {
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {

		super.selectObjectClearUp();
		/*
		 * 清理selectMB中相关数据
		 */
		for (int i = 0; i < selectMB.size(); i++) {
			// Drops DCMessBean items whose game-number key maps to an empty sceneMap entry, and
			// steps i back to re-check the shifted slot.
			DCMessBean mitem = (DCMessBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getGameNo())) && sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0) {
				sceneMap.remove(String.valueOf(mitem.getGameNo()));
				selectMB.remove(i);
				i--;
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		return null;
	}

	@Override
	public void removeObject(Object obj) {
		// The sceneMap entry is cleared before the object is removed from selectMB.
		if (obj != null && selectMB.contains(obj)) {
			DCMessBean mb = (DCMessBean) obj;
			String key = String.valueOf(mb.getGameNo());
			if (sceneMap.containsKey(key)) {
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	private long maxBonus;
	private long minBonus;

	/*
	 * 页面投注单的 formatTicketInfo()方法。
	 */
	@Override
	public String formatTicketInfo(int strType) {
		String s = "";
		// Both fixed bet types print a label when strType is 0 and "255" for any other strType,
		// without reading lotteryNums.
		if (ALLTHREEDIFFSELECT.equals(childId)) {
			s = strType == 0 ? "三连号通选" : "255";
		} else if (ALLTHREESELECT.equals(childId)) {
			s = strType == 0 ? "三同号通选" : "255";
		} else {
			if (lotteryNums != null && lotteryNums.size() > 0) {
				for (int i = 0; i < lotteryNums.size(); i++) {
					if (i != 0) {
						// Positions are separated by "#" when childId is "2" and by a space
						// otherwise for strType 0, and by "/" for any other strType.
						s += strType == 0 ? "2".equals(childId) ? "#" : " " : "/";
					}
					Comparator<Integer> cm = new MyComparator();
					List<Integer> list = lotteryNums.get(i);
					// Sorts each position's list in place, so lotteryNums itself ends up in
					// ascending order.
					Collections.sort(list, cm);
					if (list != null && list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							String item;
							if (TWOSAMECHECK.equals(childId)) {
								item = getformatString(list.get(j), strType);
							} else {
								item = "" + String.valueOf(list.get(j));
							}
							String pattern;
							if (strType == 0) {
								if ("2".equals(childId)) {
									pattern = "，";
								} else {
									pattern = "，";
								}
							} else {
								pattern = ",";
							}
							if (j == 0) {
								s += item;
							} else {
								s += pattern + item;
							}
						}
					}
				}
			} else {
				s = super.formatTicketInfo(strType);
			}
		}
		return s;
	}

	private String getformatString(int i, int type) {
		// Doubles the digit, so 3 becomes "33  *" for type 0 and "33" otherwise.
		return type == 0 ? "" + i + i + "  *" : "" + i + i;
	}

	/**
	 * Orders integers ascending.
	 */
	class MyComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer i1, Integer i2) {
			return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
		}
	}
}
