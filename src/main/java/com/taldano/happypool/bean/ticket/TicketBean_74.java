/*
 * Computes the bet count and cost of a number-pick ticket from the chosen number groups in
 * lotteryNums, choosing a counting rule by childId, and fills notice text from resource templates.
 * calcCount is the entry point: it refreshes the static sizes array, sets lotteryCount, salesType
 * and isTicketAvailable, and derives ticketAmount. getNotice and ballbonusPrediction call it
 * first, then read sizes and the counts to pick and fill a template. The remaining methods keep
 * selectMB and sceneMap in step and render the numbers as HTML text.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.BaseCalc;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TicketBean_74 extends TicketBean {
	protected static final String NaN = "NaN";
	/**
	 * Static, so every instance shares one array; reloadSizes replaces it on each count, and
	 * readers must call calcCount first so it matches this ticket's lotteryNums.
	 */
	protected static int[] sizes = new int[7];
	/**
	 * Templates are read from App.res when the object is built; placeholders such as NUM, RMB, M,
	 * A and B are swapped in by replaceNoticeText.
	 */
	protected String sampleNotice = App.res
			.getString(R.string.basebuy_notice11x5_74);
	protected String tNoticeA_1 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeA_1);
	protected String tNoticeA_2 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeA_2);
	protected String tNoticeA_3 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeA_3);
	protected String tNoticeB_1 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeB_1);
	protected String tNoticeB_2 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeB_2);
	protected String tNoticeB_3 = App.res
			.getString(R.string.trendbuy_notice11x5_74typeB_3);
	private long minBonus;
	private long maxBonus;

	@Override
	public long calcCount() {
		toCalcLotteryCount_11x5();
		// Cost is two per bet times the multiplier, e.g. 3 chips and 10 bets give 60.
		ticketAmount = chips * lotteryCount * 2;
		if (lotteryCount < 1) {
			isTicketAvailable = false;
		} else {
			isTicketAvailable = true;
		}
		return lotteryCount;
	}

	private void toCalcLotteryCount_11x5() {
		// Sizes must be refreshed before any branch, because every counting rule below reads sizes
		// rather than lotteryNums directly.
		reloadSizes();
		lotteryCount = 0;
		// With no groups chosen the count stays 0; the caller then marks the ticket unavailable.
		if (lotteryNums.size() == 0) {
			return;
		}
		switch (childId) {
		case "Front2Directly":
			calcChildType_9();
			if (lotteryCount < 1) {
				isTicketAvailable = false;
			} else if (lotteryCount == 1) {
				salesType = "0";
			} else {
				salesType = "3";
			}
			break;
		case "Front3Directly":
			calcChildType_10();
			if (lotteryCount < 1) {
				isTicketAvailable = false;
			} else if (lotteryCount == 1) {
				salesType = "0";
			} else {
				salesType = "3";
			}
			break;
		case "Front2Group":
			// The group and Any rules pass the minimum numbers each bet needs; the group rules
			// also pass the minimum drag count used in the banker-and-drag mode.
			calcLotteryNum_common_and_dantuo(2, 2);
			break;
		case "Front3Group":
			calcLotteryNum_common_and_dantuo(3, 2);
			break;
		case "Any1":
			calcLotteryNum_tool_common(1);
			break;
		case "Any2":
			calcLotteryNum_tool_common(2);
			break;
		case "Any3":
			calcLotteryNum_tool_common(3);
			break;
		case "Any4":
			calcLotteryNum_tool_common(4);
			break;
		case "Any5":
			calcLotteryNum_tool_common(5);
			break;
		case "Any6":
			calcLotteryNum_tool_common(6);
			break;
		case "Any7":
			calcLotteryNum_tool_common(7);
			break;
		default:
			calcLotteryNum_tool_common(8);
			break;
		}
	}

	/**
	 * 直选前二-复式
	 */
	public void calcChildType_9() {
		// Each bet takes one number from each of the first two groups and the two must differ;
		// e.g. {1,2} and {2,3} give (1,2), (1,3), (2,3), so 3 bets, since 2 with 2 is skipped.
		if (lotteryNums.size() < 2) {
			return;
		}
		for (int i : lotteryNums.get(0)) {
			for (int j : lotteryNums.get(1)) {
				if (i != j) {
					lotteryCount = lotteryCount + 1;
				}
			}
		}
	}

	/**
	 * 直选前三-复式
	 */
	public void calcChildType_10() {
		// Counts ordered triples, one number per group, with all three numbers distinct.
		if (lotteryNums.size() < 3) {
			return;
		}
		for (int i : lotteryNums.get(0)) {
			for (int j : lotteryNums.get(1)) {
				if (i != j) {
					for (int m : lotteryNums.get(2)) {
						if (i != j && j != m && i != m) {
							lotteryCount = lotteryCount + 1;
						}
					}
				}
			}
		}
	}

	public void resetSizes() {
		sizes = new int[lotteryNums.size()];
		for (int i = 0; i < sizes.length; i++) {
			sizes[i] = 0;
		}
	}

	protected void reloadSizes() {
		resetSizes();
		for (int i = 0; i < lotteryNums.size(); i++) {
			sizes[i] = lotteryNums.get(i).size();
		}
	}

	/**
	 * 一般玩法算法
	 * 
	 * @param miniNums
	 *            方案最少号码数，对应子玩法；
	 */
	protected void calcLotteryNum_tool_common(int... miniNums) {
		// Defaults the single-bet type to "0" and the multiple type to "1".
		calcLotteryNum_tool_common("0", "1", miniNums);
	}

	/**
	 * 一般玩法算法
	 * 
	 * @param miniNums
	 *            方案最少号码数，对应子玩法；
	 * @param saleType0
	 *            单注销售
	 * @param saleTpye1
	 *            复式销售
	 */
	protected void calcLotteryNum_tool_common(String saleType0,
			String saleTpye1, int... miniNums) {

		// Passing "NaN" as saleTpye1 makes a multiple selection leave lotteryCount and
		// isTicketAvailable untouched.
		int flag = isLotteryAvalible(miniNums);// 是否可以作为一般彩种算法通用
		if (flag == -1) {
			lotteryCount = 0;
			isTicketAvailable = false;
		} else if (flag == 0) {
			salesType = saleType0;
			lotteryCount = 1;
			isTicketAvailable = true;
		} else {
			if (!"NaN".equals(saleTpye1)) {
				salesType = saleTpye1;
				lotteryCount = calcLotteryCount(miniNums);
				isTicketAvailable = true;
			}
		}
	}

	/**
	 * 通用算法计算组合数
	 * 
	 * @param miniNums
	 * @return
	 */
	private int calcLotteryCount(int... miniNums) {
		// Multiplies BaseCalc.calc(sizes[i], miniNums[i]) over every group, so miniNums needs an
		// entry for each group in lotteryNums.
		int count = 1;
		for (int i = 0; i < lotteryNums.size(); i++) {
			count = (int) (count * BaseCalc.calc(sizes[i], miniNums[i]));
		}
		return count;
	}

	/**
	 * 
	 * 是否可以作为一般彩种算法通用
	 * 
	 * @param miniNums
	 * @return -1不符,0单式,1复式;
	 */
	protected int isLotteryAvalible(int... miniNums) {
		// Any group below its minimum returns -1 at once; otherwise one group above its minimum
		// makes the result 1, and a later exact group cannot reset it. E.g. minimum 3: sizes {2}
		// gives -1, {3} gives 0, {4} gives 1.
		int flag = -1;
		for (int i = 0; i < lotteryNums.size(); i++) {
			if (sizes[i] < miniNums[i]) {
				flag = -1;
				break;
			} else if (sizes[i] > miniNums[i]) {
				flag = 1;
			} else {
				if (flag != 1) {
					flag = 0;
				}
			}
		}
		return flag;
	}

	/**
	 * 通用加拖胆算法
	 * 
	 * @param miniNum_red
	 *            方案最少号码数，对应子玩法；
	 * @param miniNum_tuo_ma
	 *            方案至少拖码数；
	 */
	public void calcLotteryNum_common_and_dantuo(int miniNum_red,
			int miniNum_tuo_ma) {
		// Chooses the rule from salesType as it stands before this call; any other value leaves
		// lotteryCount at 0. The plain path then overwrites salesType with "0" or "1".
		if ("0".equals(salesType) || "1".equals(salesType)) {

			calcLotteryNum_tool_common(miniNum_red);

		} else if ("2".equals(salesType)) {

			calcLotteryNum_tool_dantuo(miniNum_red, miniNum_tuo_ma);

		}
	}

	/**
	 * 拖胆算法
	 * 
	 * @param miniNum
	 *            方案最少号码数，对应子玩法；
	 * @param miniNum_tuo_ma
	 *            方案至少拖码数；
	 */
	public void calcLotteryNum_tool_dantuo(int miniNum, int miniNum_tuo_ma) {
		// 至少一个胆，至多miniNum-1个
		if (sizes[0] < 1 || sizes[0] > (miniNum - 1)) {
			lotteryCount = 0;
			isTicketAvailable = false;
			return;
		}
		// 第二组拖码个数不能小于miniNum_tuo_ma，且胆码拖码数之和须大于miniNum
		if (sizes[1] < miniNum_tuo_ma || sizes[1] < ((miniNum + 1) - sizes[0])) {
			lotteryCount = 0;
			isTicketAvailable = false;
		} else {
			salesType = "2";
			// The bankers appear in every bet, so only the remaining miniNum - sizes[0] slots are
			// filled from the drag numbers.
			lotteryCount = BaseCalc.calc(sizes[1], miniNum - sizes[0]);
			isTicketAvailable = true;
		}
	}

	@Override
	public String getNotice() {
		// Recounts so the notice always reflects the current selection; NUM and RMB take the bet
		// count and the cost.
		calcCount();
		if (isTicketAvailable) {
			notice = replaceNoticeText(sampleNotice,
					new String[] { String.valueOf(lotteryCount),
							String.valueOf(ticketAmount) }, "NUM", "RMB");
		} else {
			notice = "";
		}

		return notice;
	}

	@Override
	public String getTrendNotice(int formattingTypes) {
		// The notice field is both output and return value, so this returns the text just built.
		ballbonusPrediction(formattingTypes);
		return notice;
	}

	@Override
	public void ballbonusPrediction(int fTypes) {
		notice = "";
		minBonus = 0;
		int fixationBonus = 0;
		// Fills sizes and ticketAmount, which the bonus formulas and the comparisons below read.
		calcCount();
		if (isTicketAvailable) {

			switch (childId) {
			case "Front2Directly":
				maxBonus = 130;
				break;
			case "Front3Directly":
				maxBonus = 1170;
				break;
			case "Front2Group":
				maxBonus = 65;
				break;
			case "Front3Group":
				maxBonus = 195;
				break;
			case "Any1":
				maxBonus = 13;
				break;
			case "Any2":
				fixationBonus = 6;
				if (sizes[0] > 5) {
					maxBonus = BaseCalc.calc(5, 2) * fixationBonus;
					// Equals sizes[0] - 6; e.g. with 8 numbers picked, cn is 2, so Any2's minimum
					// bonus becomes BaseCalc.calc(2, 2) times 6.
					long cn = 5 - (11 - sizes[0]);
					if (cn < 2) {
						minBonus = fixationBonus;
					} else {
						minBonus = BaseCalc.calc(cn, 2) * fixationBonus;
					}
				} else {
					maxBonus = BaseCalc.calc(sizes[0], 2) * fixationBonus;
					minBonus = fixationBonus;
				}
				break;
			case "Any3":
				fixationBonus = 19;
				if (sizes[0] > 5) {
					maxBonus = BaseCalc.calc(5, 3) * fixationBonus;
					long cn = 5 - (11 - sizes[0]);
					if (cn < 3) {
						minBonus = fixationBonus;
					} else {
						minBonus = BaseCalc.calc(cn, 3) * fixationBonus;
					}
				} else {
					maxBonus = BaseCalc.calc(sizes[0], 3) * fixationBonus;
					minBonus = fixationBonus;
				}
				break;
			case "Any4":
				fixationBonus = 78;
				if (sizes[0] > 5) {
					maxBonus = BaseCalc.calc(5, 4) * fixationBonus;
					long cn = 5 - (11 - sizes[0]);
					if (cn < 4) {
						minBonus = fixationBonus;
					} else {
						minBonus = BaseCalc.calc(cn, 4) * fixationBonus;
					}
				} else {
					maxBonus = BaseCalc.calc(sizes[0], 4) * fixationBonus;
					minBonus = fixationBonus;
				}
				break;
			case "Any5":
				fixationBonus = 540;
				maxBonus = fixationBonus;
				break;
			case "Any6":
				fixationBonus = 90;
				if (sizes[0] > 5) {
					maxBonus = (sizes[0] - 5) * fixationBonus;
				}
				break;
			case "Any7":
				fixationBonus = 26;
				if (sizes[0] >= 7) {
					maxBonus = BaseCalc.calc((sizes[0] - 5), 2) * fixationBonus;
				}
				break;
			default:
				fixationBonus = 9;
				if (sizes[0] >= 8) {
					maxBonus = BaseCalc.calc((sizes[0] - 5), 3) * fixationBonus;
				}
				break;
			}
			// Bonuses are computed per unit and scaled by chips here, so they can be compared with
			// ticketAmount, which already includes chips.
			minBonus *= chips;
			maxBonus *= chips;
			// A minBonus equal to ticketAmount counts as only the maximum exceeding it.
			if (minBonus > ticketAmount && maxBonus > ticketAmount) {
				// 最大值和最小值都大于购彩金额
				switch (fTypes) {
				// Format type 2 templates also show the cost through the M tag; every other type
				// shows only the bonus range.
				case 2:
					notice = replaceNoticeText(tNoticeA_1, new String[] {
							String.valueOf(ticketAmount),
							String.valueOf(minBonus),
							String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_1, new String[] {
							String.valueOf(minBonus), String.valueOf(maxBonus) },
							"A", "B");
					break;
				}

			} else if (minBonus <= ticketAmount && maxBonus > ticketAmount) {
				// 只有最大值大于购彩金额
				switch (fTypes) {
				case 2:
					notice = replaceNoticeText(tNoticeA_2, new String[] {
							String.valueOf(ticketAmount),
							String.valueOf(minBonus),
							String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_2, new String[] {
							String.valueOf(minBonus), String.valueOf(maxBonus) },
							"A", "B");
					break;
				}
			} else {
				// 最大值最小值都小于购彩金额
				switch (fTypes) {
				case 2:
					notice = replaceNoticeText(tNoticeA_3, new String[] {
							String.valueOf(ticketAmount),
							String.valueOf(minBonus),
							String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_3, new String[] {
							String.valueOf(minBonus), String.valueOf(maxBonus) },
							"A", "B");
					break;
				}
			}
		}
	}

	/**
	 * 替换模版中的标记
	 * 
	 * @param templateStr
	 *            模版
	 * @param dataStrs
	 *            替换数组
	 * @param replaceTags
	 *            被替换目标
	 * @return
	 */
	public String replaceNoticeText(String templateStr, String[] dataStrs,
			String... replaceTags) {
		// Replaces each tag with the data string at the same index in one pass, so tags and data
		// must be the same length and in matching order.
		return StringUtils.replaceEach(templateStr, replaceTags, dataStrs);

	}

	@Override
	public List<Object> getSelectObject() {
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		// Builds a fresh empty list on every call and stores it in matchsLists, dropping the
		// earlier list.
		matchsLists = new ArrayList<MessageJson>();
		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		for (int i = 0; i < selectMB.size(); i++) {
			// sceneMap is keyed by the game number as a string; a bean whose entry is empty is
			// removed along with that entry.
			DCMessBean mitem = (DCMessBean) selectMB.get(i);
			if (sceneMap
					.containsKey(String.valueOf(mitem.getGameNo()))) {
				if (sceneMap.get(String.valueOf(mitem.getGameNo()))
						.size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getGameNo()));
					selectMB.remove(i);
					// stay on this index, the next item has moved into it
					i--;
				}
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		return null;
	}

	@Override
	public void removeObject(Object obj) {
		if (obj != null && selectMB.contains(obj)) {
			DCMessBean mb = (DCMessBean) obj;
			String key = String.valueOf(mb.getGameNo());
			// Drops the bean's sceneMap entry first, so no entry survives for a bean that is gone.
			if (sceneMap.containsKey(key)) {
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	@Override
	public String formatTicketInfo(int strType) {
		// Pads each number to two digits, e.g. 3 becomes "03".
		DecimalFormat df = new DecimalFormat("00");
		String s = "";
		if (lotteryNums != null && lotteryNums.size() > 0) {

			for (int i = 0; i < lotteryNums.size(); i++) {
				if (i != 0) {
					// Groups are joined by a grey HTML bar; e.g. [[3,1],[7]] renders as "01,03",
					// the bar, then "07".
					s += "&nbsp;<font color=#a7a7a7>|</font>&nbsp;";
				}
				Comparator<Integer> cm = new MyComparator();
				List<Integer> list = lotteryNums.get(i);
				// Sorts the stored group in place, so lotteryNums itself ends up ascending after
				// formatting.
				Collections.sort(list, cm);
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						if (j == 0) {
							s += df.format(list.get(j));
						} else {
							s += "," + df.format(list.get(j));
						}
					}
				}
			}
		} else {
			// With no numbers chosen the text comes from the parent's formatting.
			s = super.formatTicketInfo(strType);
		}
		return s;
	}

	class MyComparator implements Comparator<Integer> {

		@Override
		public int compare(Integer i1, Integer i2) {
			// Orders numbers ascending.
			return i1 < i2 ? -1 : (i1 == i2 ? 0 : 1);
		}

	}

}
