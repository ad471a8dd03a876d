/*
 * Prices an 11-number lottery ticket from the numbers picked at each position, then builds
 * purchase and bonus-range notices from those picks. calcCount is the entry point: reloadSizes
 * copies the per-position pick counts into the static sizes array, and the childId switch sends
 * them to a counting routine. That routine sets lotteryCount, salesType and isTicketAvailable, and
 * calcCount then derives ticketAmount from the count. getNotice and ballbonusPrediction each call
 * calcCount first, so their text always reflects the current picks. The remaining methods maintain
 * the selectMB/sceneMap selection and format the picks for display.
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

public class TicketBean_14 extends TicketBean {

	/**
	 * The array is static, so it is shared by every instance, and each reloadSizes call replaces
	 * it with one sized to lotteryNums.
	 */
	protected static int[] sizes = { 0, 0, 0, 0, 0, 0, 0 };

	protected static final String NaN = "NaN";
	protected String sampleNotice = App.res.getString(R.string.basebuy_notice11x5_74);
	protected String tNoticeA_1 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_1);
	protected String tNoticeA_2 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_2);
	protected String tNoticeA_3 = App.res.getString(R.string.trendbuy_notice11x5_74typeA_3);
	protected String tNoticeB_1 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_1);
	protected String tNoticeB_2 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_2);
	protected String tNoticeB_3 = App.res.getString(R.string.trendbuy_notice11x5_74typeB_3);

	@Override
	public long calcCount() {
		toCalcLotteryCount_11x5();
		// The availability flag is recomputed here from the count alone, which overrides whatever
		// the counting routines set; for example, 3 chips and a count of 5 give an amount of 30.
		ticketAmount = chips * lotteryCount * 2;
		if (lotteryCount < 1) {
			isTicketAvailable = false;
		} else {
			isTicketAvailable = true;
		}
		return lotteryCount;
	}

	private void toCalcLotteryCount_11x5() {
		reloadSizes();
		lotteryCount = 0;
		// lotteryCount was just reset, so an empty pick list gives a count of 0 and makes the
		// ticket unavailable.
		if (lotteryNums.size() != 0) {
			switch (childId) {
			case "Front2Directly": // 前二直选
				calcChildType_9();
				if (lotteryCount < 1) {
					isTicketAvailable = false;
				} else if (lotteryCount == 1) {
					salesType = "0";
				} else {
					salesType = "3";
				}
				break;
			case "Front3Directly": // 前三直选
				calcChildType_10();
				if (lotteryCount < 1) {
					isTicketAvailable = false;
				} else if (lotteryCount == 1) {
					salesType = "0";
				} else {
					salesType = "3";
				}
				break;
			case "Front2Group": // 前二组选
				calcLotteryNum_common_and_dantuo(2, 2);
				break;
			case "Front3Group": // 前三组选
				calcLotteryNum_common_and_dantuo(3, 2);
				break;
			case "Any1": // 五中一
				calcLotteryNum_tool_common(1);
				break;
			case "Any2": // 五中二
				calcLotteryNum_tool_common(2);
				break;
			case "Any3": // 五中三
				calcLotteryNum_tool_common(3);
				break;
			case "Any4": // 五中四
				calcLotteryNum_tool_common(4);
				break;
			case "Any5": // 五中五
				calcLotteryNum_tool_common(5);
				break;
			case "Any6": // 六中五
				calcLotteryNum_tool_common(6);
				break;
			case "Any7": // 七中五
				calcLotteryNum_tool_common(7);
				break;
			default: // 八中五
				calcLotteryNum_tool_common(8);
				break;
			}
		}
	}

	/**
	 * 前二直选
	 */
	public void calcChildType_9() {
		// Counts ordered pairs that take one number from each position and skips pairs of equal
		// numbers; for example, {1,2,3} × {2,4} gives 6 pairs minus (2,2), so 5.
		if (lotteryNums.size() >= 2) {
			for (int i : lotteryNums.get(0)) {
				for (int j : lotteryNums.get(1)) {
					if (i != j) {
						lotteryCount++;
					}
				}
			}
		}
	}

	/**
	 * 前三直选
	 */
	public void calcChildType_10() {
		// Counts ordered triples of three distinct numbers, one from each of the first three
		// positions.
		if (lotteryNums.size() >= 3) {
			for (int i : lotteryNums.get(0)) {
				for (int j : lotteryNums.get(1)) {
					if (i != j) {
						for (int m : lotteryNums.get(2)) {
							if ((i != j && j != m && i != m)) {
								lotteryCount++;
							}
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
	 * @param miniNums
	 *            玩法基础所需的最小号码数
	 */
	protected void calcLotteryNum_tool_common(int... miniNums) {
		// "0" is the single-bet type and "1" the multiple-bet type.
		calcLotteryNum_tool_common("0", "1", miniNums);
	}

	/**
	 * @param saleType0
	 *            玩法为单式时对应的salesType
	 * @param saleTpye1
	 *            玩法为复式时对应的salesType
	 * @param miniNums
	 *            玩法基础所需的最小号码数
	 */
	protected void calcLotteryNum_tool_common(String saleType0, String saleTpye1, int... miniNums) {
		// The flag is -1 when any position is below its minimum, 0 when every position is exactly
		// at its minimum, and 1 when at least one position exceeds its minimum and none is short.
		int flag = isLotteryAvalible(miniNums);
		if (flag == -1) {
			// 少于最小选项数,不可投注
			lotteryCount = 0;
			isTicketAvailable = false;
		} else if (flag == 0) {
			// 恰好够最小选项数,单式
			salesType = saleType0;
			lotteryCount = 1;
			isTicketAvailable = true;
		} else {
			// 多余最小选项数,复式
			if (!NaN.equals(saleTpye1)) {
				salesType = saleTpye1;
				lotteryCount = calcLotteryCount(miniNums);
				isTicketAvailable = true;
			}
		}
	}

	/**
	 * Multiplies BaseCalc.calc(picked, minimum) over the positions and expects one minimum for
	 * each position of lotteryNums; it reads the sizes filled in by reloadSizes.
	 */
	private int calcLotteryCount(int... minNums) {
		int count = 1;
		for (int i = 0; i < lotteryNums.size(); i++) {
			count *= BaseCalc.calc(sizes[i], minNums[i]);
		}
		return count;
	}

	protected int isLotteryAvalible(int... miniNums) {
		int flag = -1;
		// The loop stops at the first short position, so sizes {3},{1} against minimums {2},{2}
		// gives -1 even though the first position is over its minimum.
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
	 * 组选与胆拖进行筛选
	 * 
	 * @param miniNum_red
	 *            :选项中的最少红球
	 * @param miniNum_tuo_ma
	 *            ：胆拖中拖码数
	 */
	public void calcLotteryNum_common_and_dantuo(int miniNum_red, int miniNum_tuo_ma) {
		// The route depends on a salesType set before this call; with any value other than "0",
		// "1" or "2", the count stays 0.
		if ("0".equals(salesType) || "1".equals(salesType)) {
			calcLotteryNum_tool_common(miniNum_red);
		} else if ("2".equals(salesType)) {
			calcLotteryNum_tool_dantuo(miniNum_red, miniNum_tuo_ma);
		}
	}

	/**
	 * 
	 * @param miniNum
	 *            :选项中的最少红球
	 * @param miniNum_tuo_ma
	 *            ：胆拖中拖码数
	 */
	public void calcLotteryNum_tool_dantuo(int miniNum, int miniNum_tuo_ma) {
		// 胆拖投注
		if (sizes[0] >= 1 && sizes[0] <= (miniNum - 1) && sizes[1] >= miniNum_tuo_ma
				&& sizes[1] >= ((miniNum + 1) - sizes[0])) {
			salesType = "2";
			lotteryCount = BaseCalc.calc(sizes[1], miniNum - sizes[0]);
			isTicketAvailable = true;
		} else {
			lotteryCount = 0;
			isTicketAvailable = false;
		}
	}

	@Override
	public String getNotice() {
		// The NUM and RMB tags in the template are replaced by the count and the amount.
		calcCount();
		if (isTicketAvailable) {
			notice = replaceNoticeText(sampleNotice,
					new String[] { String.valueOf(lotteryCount), String.valueOf(ticketAmount) }, "NUM", "RMB");
		} else {
			notice = "";
		}
		return notice;
	}

	@Override
	public String getTrendNotice(int formattingTypes) {
		ballbonusPrediction(formattingTypes);
		return notice;
	}

	private long maxBonus;
	private long minBonus;

	@Override
	public void ballbonusPrediction(int fTypes) {
		notice = "";
		// minBonus is reset on every call, but maxBonus is assigned only inside the branches
		// below.
		minBonus = 0;
		calcCount();
		if (isTicketAvailable) {
			int fixationBonus;
			long cn;
			switch (childId) {
			case "Front2Directly": // 前二直选
				maxBonus = 130;
				break;
			case "Front3Directly": // 前三直选
				maxBonus = 1170;
				break;
			case "Front2Group": // 前二组选
				maxBonus = 65;
				break;
			case "Front3Group": // 前三组选
				maxBonus = 195;
				break;
			case "Any1": // 五中一
				maxBonus = 13;
				break;
			case "Any2": // 五中二
				fixationBonus = 6;
				// Traced for 7 picks: maxBonus is 6·BaseCalc.calc(5,2) and cn = 5-(11-7) = 1,
				// which is below 2, so minBonus is 6. With 9 picks, cn = 3 and minBonus is
				// 6·BaseCalc.calc(3,2).
				if (sizes[0] > 5) {
					maxBonus = fixationBonus * BaseCalc.calc(5, 2);
					cn = 5 - (11 - sizes[0]);
					if (cn < 2) {
						minBonus = fixationBonus;
					} else {
						minBonus = fixationBonus * BaseCalc.calc(cn, 2);
					}
				} else {
					maxBonus = fixationBonus * BaseCalc.calc(sizes[0], 2);
					minBonus = fixationBonus;
				}
				break;
			case "Any3": // 五中三
				fixationBonus = 19;
				if (sizes[0] > 5) {
					maxBonus = fixationBonus * BaseCalc.calc(5, 3);
					cn = 5 - (11 - sizes[0]);
					if (cn < 3) {
						minBonus = fixationBonus;
					} else {
						minBonus = fixationBonus * BaseCalc.calc(cn, 3);
					}
				} else {
					maxBonus = fixationBonus * BaseCalc.calc(sizes[0], 3);
					minBonus = fixationBonus;
				}
				break;
			case "Any4": // 五中四
				fixationBonus = 78;
				if (sizes[0] > 5) {
					maxBonus = fixationBonus * BaseCalc.calc(5, 4);
					cn = 5 - (11 - sizes[0]);
					if (cn < 4) {
						minBonus = fixationBonus;
					} else {
						minBonus = fixationBonus * BaseCalc.calc(cn, 4);
					}
				} else {
					maxBonus = fixationBonus * BaseCalc.calc(sizes[0], 4);
					minBonus = fixationBonus;
				}
				break;
			case "Any5": // 五中五
				fixationBonus = 540;
				maxBonus = fixationBonus;
				break;
			case "Any6": // 六中五
				fixationBonus = 90;
				if (sizes[0] > 5) {
					maxBonus = (sizes[0] - 5) * fixationBonus;
				}
				break;
			case "Any7": // 七中五
				fixationBonus = 26;
				if (sizes[0] >= 7) {
					maxBonus = fixationBonus * BaseCalc.calc((sizes[0] - 5), 2);
				}
				break;
			default: // 八中五
				fixationBonus = 9;
				if (sizes[0] >= 8) {
					maxBonus = fixationBonus * BaseCalc.calc((sizes[0] - 5), 3);
				}
				break;
			}
			// The first template applies when both bounds exceed the stake, the second when only
			// the maximum does, and the third in every other case, including ties. fTypes 2
			// chooses the A templates, which also show the stake under the M tag.
			if ((minBonus > ticketAmount) && (maxBonus > ticketAmount)) {
				switch (fTypes) {
				case 2:
					notice = replaceNoticeText(tNoticeA_1,
							new String[] { String.valueOf(ticketAmount), String.valueOf(minBonus),
									String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_1,
							new String[] { String.valueOf(minBonus), String.valueOf(maxBonus) }, "A", "B");
					break;
				}
			} else if ((minBonus < ticketAmount) && (maxBonus > ticketAmount)) {
				switch (fTypes) {
				case 2:
					notice = replaceNoticeText(tNoticeA_2,
							new String[] { String.valueOf(ticketAmount), String.valueOf(minBonus),
									String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_2,
							new String[] { String.valueOf(minBonus), String.valueOf(maxBonus) }, "A", "B");
					break;
				}
			} else {
				switch (fTypes) {
				case 2:
					notice = replaceNoticeText(tNoticeA_3,
							new String[] { String.valueOf(ticketAmount), String.valueOf(minBonus),
									String.valueOf(maxBonus) }, "M", "A", "B");
					break;
				default:
					notice = replaceNoticeText(tNoticeB_3,
							new String[] { String.valueOf(minBonus), String.valueOf(maxBonus) }, "A", "B");
					break;
				}
			}
		}
	}

	/**
	 * @param templateStr
	 *            通知模板
	 * @param dataStrs
	 *            替换后的内容
	 * @param replaceTags
	 *            模板中被替换的标记
	 * @return 替换后的通知
	 */
	public String replaceNoticeText(String templateStr, String[] dataStrs, String... replaceTags) {
		// Each tag is replaced by the data string at the same index, so both arrays must have the
		// same length, or replaceEach throws IllegalArgumentException.
		return StringUtils.replaceEach(templateStr, replaceTags, dataStrs);
	}

	@Override
	public List<Object> getSelectObject() {
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		// Each call replaces matchsLists with a new empty list.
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
		// Objects that are not in selectMB are ignored; for those that are, the sceneMap entry
		// keyed by the game number is removed along with them.
		if (obj != null && selectMB.contains(obj)) {
			DCMessBean mb = (DCMessBean) obj;
			String key = String.valueOf(mb.getGameNo());
			if (sceneMap.containsKey(key)) {
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	/*
	 * 页面投注单的formatTicketInfo()方法。
	 */
	@Override
	public String formatTicketInfo(int strType) {
		String s = "";
		// Each number is zero-padded to two digits, and each position's list is sorted in place
		// inside lotteryNums. For example, [[5,1],[11]] gives "01,05", the grey HTML bar, then
		// "11".
		DecimalFormat df = new DecimalFormat("00");
		if (lotteryNums != null && lotteryNums.size() > 0) {
			for (int i = 0; i < lotteryNums.size(); i++) {
				if (i != 0) {
					s += "&nbsp;<font color=#a7a7a7>|</font>&nbsp;";
				}
				Comparator<Integer> cm = new MyComparator();
				List<Integer> list = lotteryNums.get(i);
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
			s = super.formatTicketInfo(strType);
		}
		return s;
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
