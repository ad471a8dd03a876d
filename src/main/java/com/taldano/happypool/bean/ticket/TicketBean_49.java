/*
 * Computes bet count, cost, notice text, the submission payload and a minimum/maximum bonus
 * estimate for a ticket whose per-match options fall under the play types JZ_SPF and JZ_RQSPF.
 * Selected matches sit in selectMB, their option tags in sceneMap keyed by MatchNo as a string,
 * and danList marks dan matches. The pass modes live in the shared App.order pass list, which
 * calcCount and toCalcLotteryCount prune and may refill, so later calls see the edited list.
 * bonusPrediction builds a Request per bound, narrows each match's options, runs the pass-mode
 * conversion and then ConvertToMinMoney or ConvertToMaxMoney, whose products come from the subset
 * and cartesian-product helpers at the end.
 */
package com.taldano.happypool.bean.ticket;

import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
import com.taldano.happypool.bean.enumbean.MultitermsMark;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.JCBaseCalc;
import com.raldalix.caclbonus.MatchSelect;
import com.raldalix.caclbonus.MatchsCombination;
import com.raldalix.caclbonus.MaxMoneyResult;
import com.raldalix.caclbonus.MinMoneyResult;
import com.raldalix.caclbonus.Play;
import com.raldalix.caclbonus.Request;
import com.raldalix.caclbonus.Select;
import com.raldalix.caclbonus.SelectDetail;
import com.raldalix.caclbonus.TransformEnterPassModesInfluence;
import com.raldalix.caclbonus.TransformGatherMatchCombination;
import com.raldalix.caclbonus.TransformRealityMatchCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class TicketBean_49 extends TicketBean {

	/**
	 * Shown by getNotice while no match has any option chosen.
	 */
	protected String defaultNotice = App.res
			.getString(R.string.basebuy_noticezc_default_10text);

	/**
	 * Rebuilt on every toCalcLotteryCount: one option count per selected match that has at least
	 * one tag, in selectMB order.
	 */
	List<Integer> betcodes = null;
	/**
	 * One flag per selected match, in selectMB order, true when its MatchNo is in danList.
	 */
	List<Boolean> isDanList = null;

	/**
	 * Index 0 is the play type for tags starting with "724", index 1 for tags starting with "725";
	 * setSelectDetail relies on this order.
	 */
	private Play SUPPORT10[] = { Play.JZ_SPF, Play.JZ_RQSPF };

	/**
	 * Zeroes lotteryCount first because toCalcLotteryCount only adds to it. If the current pass
	 * list yields no bets and at least childId matches have options, the pass list is replaced by
	 * the single mode PMEnum.getZCByCount gives for that match count (only when the order allows
	 * it) and recounted. Cost is chips × bets × 2, so 3 chips and 4 bets give 24.
	 */
	@Override
	public long calcCount() {

		lotteryCount = 0;

		toCalcLotteryCount();

		if (lotteryCount == 0) {

			if (sceneMap.size() >= Integer.parseInt(childId)) {
				App.order.getPassList().clear();
				if (App.order.isIncrementPassList()) {

					PMEnum tpm = PMEnum.getZCByCount(sceneMap.size());
					if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
						App.order.getPassList().add(tpm.getPMStr());
					}

					// Assigning the return value is correct here only because lotteryCount is
					// still 0 when this line runs.
					lotteryCount = toCalcLotteryCount();
				}
			}
		}

		ticketAmount = chips * lotteryCount * 2;

		isTicketAvailable = false;

		// Availability depends on how many matches are selected, not on the count just computed;
		// getNotice later recomputes this flag from sceneMap.
		if (selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		}

		return lotteryCount;
	}

	/**
	 * Adds the bets of every pass mode in App.order to the lotteryCount field and returns it.
	 * Callers must zero the field first. A blank salesType returns the current value untouched.
	 * Pass modes that PMEnum can't resolve, or that yield zero bets, are removed from the shared
	 * list as a side effect.
	 */
	private long toCalcLotteryCount() {

		if (StringUtils.isBlank(salesType)) {
			isTicketAvailable = false;
			return lotteryCount;
		}

		int i, j;

		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();
		// Reset on each count; nothing in this class sets it back to true.
		App.order.setSupportMx1(false);

		// 将每场比赛的投注重数取出来并记入betcodes
		for (i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.MatchNo);
			// Matches without tags add nothing to betcodes but still add a flag to isDanList, so
			// the two lists can differ in length.
			if (sceneMap.containsKey(key)) {
				if (sceneMap.get(key).size() > 0) {
					betcodes.add(sceneMap.get(key).size());
				}
			}

			if (danList.contains(mb.MatchNo)) {
				isDanList.add(true);
			} else {
				isDanList.add(false);
			}

		}

		if (App.order.getPassList().size() > 0) {
			int con = 0, isDanNum = danList.size();

			for (j = 0; j < App.order.getPassList().size(); j++) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);

				if (pm != null) {
					// For modes in the Mx1 list, each size in pm.calcc adds getAllLC bets
					// directly. Other modes weight each size c by JCBaseCalc.calc(number of
					// counted matches − c, pm.xc − c).
					if (PMEnum.getMx1List_15().contains(pm)) {

						for (int c : pm.calcc) {
							con += JCBaseCalc.getAllLC(betcodes, c,isDanList,isDanNum);
						}

						lotteryCount += con;
						if (con == 0) {
							// Removing at j and stepping j back keeps the next mode, which has
							// shifted into slot j, from being skipped.
							App.order.getPassList().remove(j);
							j--;
						}

						// con is reset after each mode so every mode's bets are judged on their
						// own when deciding removal.
						con = 0;

					} else {

						for (int c : pm.calcc) {
							int tmxnc = JCBaseCalc.getAllLC(betcodes, c,isDanList,isDanNum);
							con += JCBaseCalc.calc(
									betcodes.size() - c, pm.xc - c)
									* tmxnc;
						}

						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j);
							j--;
						}

						con = 0;
					}

				} else {
					App.order.getPassList().remove(j);
					j--;
				}
			}
		}

		return lotteryCount;
	}

	/**
	 * Drops a selected match together with its tag entry; objects not in selectMB are ignored,
	 * which keeps sceneMap from losing entries for unselected matches.
	 */
	@Override
	public void removeObject(Object obj) {

		if (obj != null) {
			if (selectMB.contains(obj)) {
				MessageBean mb = (MessageBean) obj;
				String key = String.valueOf(mb.MatchNo);
				if (sceneMap.containsKey(key)) {
					sceneMap.remove(key);
				}
				selectMB.remove(obj);
			}
		}
	}

	@Override
	public String getNotice() {
		// Runs calcCount first so the pass list and counts match the current selection before the
		// text is built.
		calcCount();
        notice = "";
        
        isTicketAvailable = false;
        if (sceneMap == null || sceneMap.size() <= 0) {

            notice = defaultNotice;

        } else {

            if (sceneMap.size() >= Integer.parseInt(childId)) {
                isTicketAvailable = true;
            }

            // The first template fills NUM with the match count and SURPLUS with the gap to 9, so
            // 3 matches give NUM=3 and SURPLUS=6. At 9 or more matches the second template takes
            // only NUM.
            if (sceneMap.size() < 9) {
                
                sampleNotice = App.res.getString(R.string.basebuy_noticezc_text);
                notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM",
                                "SURPLUS"},
                        new String[]{String.valueOf(sceneMap.size()),
                                String.valueOf(9 - sceneMap.size())});
                
            } else {
                
                sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
                notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM"},
                        new String[]{String.valueOf(sceneMap.size())});
            }
        }
		return notice;
	}

	@Override
	public List<Object> getSelectObject() {
		Collections.sort(selectMB, new Comparator<Object>() {

			@Override
			public int compare(Object Ob0, Object Ob1) {

				Integer mInteger0 = 0, mInteger1 = 0;

				MessageBean mb0 = (MessageBean) Ob0;
				MessageBean mb1 = (MessageBean) Ob1;

				if (mb0 != null) {
					mInteger0 = mb0.MatchNo;
				}

				if (mb1 != null) {
					mInteger1 = mb1.MatchNo;
				}

				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		if (sceneMap.size() == 0) {
			return null;
		}

		for (Object oitem : selectMB) {
			MessageBean omb = (MessageBean) oitem;
			if (omb != null) {
				if (sceneMap.containsKey(String.valueOf(omb.MatchNo))) {

					List<String> tempList = sceneMap.get(String
							.valueOf(omb.MatchNo));

					if (tempList != null && tempList.size() > 0) {
						List<String> tList = new ArrayList<String>();

						for (String str : tempList) {
							tList.add(str);
						}
						if (tList.size() > 0) {

							// Sorts by numeric value, highest first, so tags "3","10","1" become
							// "10","3","1" rather than lexical order. A tag that isn't an integer
							// makes Integer.valueOf throw.
							Collections.sort(tList, new Comparator<Object>() {

								@Override
								public int compare(Object lhs, Object rhs) {

									Integer mInteger0 = 0, mInteger1 = 0;

									mInteger0 = Integer.valueOf((String) lhs);
									mInteger1 = Integer.valueOf((String) rhs);

									return mInteger1.compareTo(mInteger0);
								}
							});

							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}

							MessageJson omj = new MessageJson();
							omj.put("GameNo", omb.MatchNo);
							omj.put("OptionItems", optionItems);

							if (danList.contains(omb.MatchNo)) {
								omj.put("IsDan", true);
							} else {
								omj.put("IsDan", false);
							}

							if (omj != null) {
								matchsLists.add(omj);
							}
						}
					}
				}
			}
		}

		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();

		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);

			if (sceneMap.get(String.valueOf(mitem.MatchNo)) == null
					|| sceneMap.get(String.valueOf(mitem.MatchNo)).size() == 0) {

				if (sceneMap.containsKey(String.valueOf(mitem.MatchNo))) {
					sceneMap.remove(String.valueOf(mitem.MatchNo));
				}
				selectMB.remove(mitem);
				// Steps back after removing so the element that moved into slot i is still
				// checked.
				i--;
			}
		}

	}

	/**
	 * Returns null when there are no tags or no pass modes. Otherwise the list holds the minimum
	 * bonus and then the maximum, each added only if every step of its chain returned non-null, so
	 * it can hold zero, one or two values.
	 */
	@Override
	public List<Double> bonusPrediction() {

		List<Double> tpbpList = null;
		Request requestMin, requestMax;
		TransformEnterPassModesInfluence responseMin, responseMax;
		TransformGatherMatchCombination com1;
		TransformRealityMatchCombination decompres;

		MinMoneyResult min;
		MaxMoneyResult max;

		if (sceneMap != null && sceneMap.size() != 0) {

			if (App.order.getPassList() != null
					&& App.order.getPassList().size() != 0) {

				int i = 0;
				if (i == 0) {
					tpbpList = new ArrayList<Double>();
				}

				// 获取奖金
				requestMin = getRequest();
				if (requestMin != null) {

					requestMin = GetMinSelectPossibility(requestMin);

					if (requestMin != null) {

						responseMin = ConvertPassModes(requestMin);
						if (responseMin != null) {

							min = ConvertToMinMoney(responseMin);

							tpbpList.add(min.getMinMoney());
						}
					}
				}

				// 获取奖金区间
				requestMax = getRequest();
				if (requestMax != null) {

					requestMax = GetMaxSelectPossibility(requestMax);

					if (requestMax != null) {

						responseMax = ConvertPassModes(requestMax);
						if (responseMax != null) {

							// The maximum path additionally compresses and then expands the
							// pass-mode result into concrete match combinations, which
							// ConvertToMaxMoney then sums.
							com1 = MatchsCombination
									.CreatCompressionTree(responseMax);
							if (com1 != null) {

								decompres = MatchsCombination
										.DeCompressionTree(com1);
								if (decompres != null) {

									max = ConvertToMaxMoney(decompres);

									tpbpList.add(max.getMaxMoney());
								}
							}
						}
					}
				}
			}
		}

		return tpbpList;
	}

	@Override
	public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request) {

		MinMoneyResult response = new MinMoneyResult();
		response.setMinMoney(0);

		// Preset with every key up to "15x1" so that get on the computed key returns a number to
		// add to.
		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", 0D);
		LinearCombination.put("1x1", 0D);
		LinearCombination.put("2x1", 0D);
		LinearCombination.put("3x1", 0D);
		LinearCombination.put("4x1", 0D);
		LinearCombination.put("5x1", 0D);
		LinearCombination.put("6x1", 0D);
		LinearCombination.put("7x1", 0D);
		LinearCombination.put("8x1", 0D);
		LinearCombination.put("9x1", 0D);
		LinearCombination.put("10x1", 0D);
		LinearCombination.put("11x1", 0D);
		LinearCombination.put("12x1", 0D);
		LinearCombination.put("13x1", 0D);
		LinearCombination.put("14x1", 0D);
		LinearCombination.put("15x1", 0D);

		List<Integer> tempList = new ArrayList<Integer>();
		String linearKey;
		String strNum;
		int key = 1;
		double linearValue, moneyValue;

		// 取出各过关方式的串关场数
		for (String mapKey : request.getPassModesInfluenceToOrthonormalBasis()
				.keySet()) {

				if (request.getPassModesInfluenceToOrthonormalBasis().get(
						mapKey) != 0) {

					if (!TextUtils.isEmpty(mapKey) && mapKey.equals("单关")) {
						tempList.add(1);
						continue;
					}

					if (request.getPassModesInfluenceToOrthonormalBasis().get(
							mapKey) > 0) {

						strNum = (String) mapKey.subSequence(0,
								mapKey.length() - 2);

						if (!StringUtils.isBlank(strNum)) {
							tempList.add(Integer.parseInt(strNum));
						}
					}
				}
		}

		Collections.sort(tempList, new Comparator<Object>() {

			@Override
			public int compare(Object mO1, Object mO2) {

				Integer d1 = (Integer) mO1;
				Integer d2 = (Integer) mO2;

				return d1.compareTo(d2);
			}

		});

		if (tempList.size() > 0) {
			key = tempList.get(0);
		}

		linearKey = key + "x1";

		if (key == request.getSelectMatchGather().size()) {

			linearKey = key + "x1";
			linearValue = LinearCombination.get(linearKey);

			moneyValue = MultiplicationSelect(key,
					request.getSelectMatchGather());
			LinearCombination.put(linearKey, linearValue + moneyValue);
		} else {
			linearValue = LinearCombination.get(linearKey);

			moneyValue = combineMinSelect(request.getSelectMatchGather(), key);
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		// 累加各过关方式的金额
		Iterator<String> linear = LinearCombination.keySet()
				.iterator();

		String mapKey;
		while (linear.hasNext()) {
			mapKey = linear.next();

			response.setMinMoney(response.getMinMoney()
					+ LinearCombination.get(mapKey));
		}

		// The summed products are doubled to give the money amount.
		response.setMinMoney(response.getMinMoney() * 2D);

		return response;
	}

	@Override
	public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request) {

		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", 0D);
		LinearCombination.put("1x1", 0D);
		LinearCombination.put("2x1", 0D);
		LinearCombination.put("3x1", 0D);
		LinearCombination.put("4x1", 0D);
		LinearCombination.put("5x1", 0D);
		LinearCombination.put("6x1", 0D);
		LinearCombination.put("7x1", 0D);
		LinearCombination.put("8x1", 0D);
		LinearCombination.put("9x1", 0D);
		LinearCombination.put("10x1", 0D);
		LinearCombination.put("11x1", 0D);
		LinearCombination.put("12x1", 0D);
		LinearCombination.put("13x1", 0D);
		LinearCombination.put("14x1", 0D);
		LinearCombination.put("15x1", 0D);
		MaxMoneyResult response = new MaxMoneyResult();

		int key;
		String linearKey;
		double linearValue, moneyValue, mapValue, tempValue;

		// The key passed to MultiplicationSelect is the combination's own size, so every product
		// counts.
		for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++) {
			key = request.getGatherForAllDetailCombination().get(i).size();

			linearKey = key + "x1";
			linearValue = LinearCombination.get(linearKey);
			moneyValue = MultiplicationSelect(key, request
					.getGatherForAllDetailCombination().get(i));

			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		for (String mapKey : request.getPassModesInfluenceToOrthonormalBasis()
				.keySet()) {

			mapValue = request.getPassModesInfluenceToOrthonormalBasis().get(
					mapKey);

			if (TextUtils.isEmpty(mapKey) || mapKey.equals("单关")) {

				tempValue = LinearCombination.get(mapKey);
				LinearCombination.put(mapKey, tempValue * mapValue);

			} else {

				tempValue = LinearCombination.get(mapKey);

				if (mapKey.equals("1x1")) {
					mapValue = 1;
				}

				LinearCombination.put(mapKey, tempValue * mapValue);
			}
		}

		Iterator<String> linear = LinearCombination.keySet().iterator();
		String mapKey;
		while (linear.hasNext()) {
			mapKey = linear.next();
			response.setMaxMoney(response.getMaxMoney()
					+ LinearCombination.get(mapKey));
		}

		response.setMaxMoney(response.getMaxMoney() * 2);

		return response;
	}

	/**
	 * Sums, over every cartesian combination that takes one detail from each match, the product of
	 * their values, counting only combinations of length key. Each combination has exactly one
	 * item per match, so a key different from the match count returns 0. Example: A [1.5, 2.0] and
	 * B [3.0] with key 2 give 1.5×3 + 2×3 = 10.5.
	 */
	static double MultiplicationSelect(int key, List<MatchSelect> sele) {

		double money = 0, temp = 1;

		List<List<SelectDetail>> returnList = new ArrayList<List<SelectDetail>>();
		List<SelectDetail> detail;

		for (MatchSelect item : sele) {

			detail = item.getDetail();
			returnList.add(detail);

		}

		List<List<SelectDetail>> mCombinationList = combinationList(returnList);

		if (mCombinationList != null) {
			for (List<SelectDetail> mlist : mCombinationList) {
				temp = 1;
				if (mlist.size() == key) {
					for (SelectDetail item : mlist) {
						temp *= item.getSelectValue();
					}

					money += temp;
				}
			}
		}

		return money;
	}

	/**
	 * Pools the details of all matches, enumerates every num-sized subset of the pool and returns
	 * the product of the subset with the smallest value sum; a subset may take two details from
	 * one match. On ties the earliest subset wins because the comparison is strict. If num exceeds
	 * the pool, combine throws, the trace is printed and 0 is returned.
	 */
	static double combineMinSelect(List<MatchSelect> sele, int num) {

		double money = 0, temp = 1;

		List<SelectDetail> mList = new ArrayList<SelectDetail>();
		List<SelectDetail> detail;

		for (MatchSelect item : sele) {

			detail = item.getDetail();
			if (detail != null && detail.size() > 0) {
				mList.addAll(detail);
			}
		}

		SelectDetail[] returnList = new SelectDetail[mList.size()];

		for (int i = 0; i < mList.size(); i++) {
			returnList[i] = mList.get(i);
		}

		try {

			SelectDetail[] minCombine = null;
			double minTemp0 = 0, minTemp1 = 0;
			List<SelectDetail[]> subset = combine(returnList, num);

			if (subset != null && subset.size() > 0) {

				minCombine = subset.get(0);

				for (int i = 1; i < subset.size(); i++) {

					minTemp0 = 0;
					minTemp1 = 0;
					for (SelectDetail item : minCombine) {
						minTemp0 += item.getSelectValue();
					}

					for (int j = 0; j < subset.get(i).length; j++) {
						minTemp1 += subset.get(i)[j].getSelectValue();
					}

					if (minTemp0 > minTemp1) {
						minCombine = subset.get(i);
					}

				}
			}

			// Each subset from combine holds exactly num elements, so this length check passes for
			// any subset that was found.
			if (minCombine != null) {

				if (minCombine.length == num) {

					for (SelectDetail item : minCombine) {
						temp *= item.getSelectValue();
					}

					money += temp;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return money;
	}

	/**
	 * 此处参数除了自己提交的参数，还有所要达到的组合数目 初始化代表是一个长度为m的数据的组合值
	 * 
	 * @param details
	 *            需要计算的数据
	 * @param m
	 *            组合单个长度的值
	 * @return java.util.List 组合结果 返回它的组合结果
	 */
	public static List combine(SelectDetail[] details, int m) throws Exception {
		// Walks a 0/1 mask that starts with m leading ones. Each step turns the first "10" into
		// "01", packs the ones to its left to the far left, and stops once the last m positions
		// are all ones. For n=3 and m=2 the masks are 110, 101, then 011, and 011 is added after
		// the loop. With m equal to n or to 0 the single starting mask is the only result. Each
		// element is a SelectDetail array returned as Object.
		int n = details.length;
		if (m > n) {
			throw new Exception("错误！数组a中只有" + n + "个元素。" + m + "大于" + 2 + "!!!");
		}
		List<Object> result = new ArrayList<Object>(); // 存放组合的结果
		int[] bs = new int[n];
		int i;
		for (i = 0; i < n; i++) {
			bs[i] = 0;
		}
		for (i = 0; i < m; i++) {
			bs[i] = 1;
		}
		boolean flag = true; // 标志变量
		boolean tempFlag = false;
		int pos = 0;
		int sum = 0;
		// 首先找到第一个10组合，然后变成01，同时将左边所有的1移动到数组的最左边
		do {
			sum = 0;
			pos = 0;
			tempFlag = true;
			result.add(merge(bs, details, m));
			for (i = 0; i < n - 1; i++) {
				if (bs[i] == 1 && bs[i + 1] == 0) {
					bs[i] = 0;
					bs[i + 1] = 1;
					pos = i;
					break;
				}
			}
			// 将左边的一全部移动到数组的最左边
			for (i = 0; i < pos; i++) {
				if (bs[i] == 1) {
					sum++;
				}
			}
			for (i = 0; i < pos; i++) {
				if (i < sum) {
					bs[i] = 1;
				} else {
					bs[i] = 0;
				}
			}
			// 检查是否所有的1都移动到了最右边
			for (i = n - m; i < n; i++) {
				if (bs[i] == 0) {
					tempFlag = false;
					break;
				}
			}
			// 若没有移动到最右边，则flag=true;继续循环
			if (!tempFlag) {
				flag = true;
			} else {
				flag = false;
			}
		} while (flag);
		// The last mask is added after the loop here, because the loop stops right after producing
		// it; when m equals n the only mask was already stored inside the loop.
		if (m > 0 && m < n) {
			result.add(merge(bs, details, m));
		}
		return result;
	}

	/**
	 * Copies, in index order, the details whose mask bit is 1; the mask must contain exactly m
	 * ones or the array index overflows.
	 */
	private static Object[] merge(int[] bs, SelectDetail[] details, int m) {
		SelectDetail[] result = new SelectDetail[m];
		int pos = 0;
		for (int i = 0; i < bs.length; i++) {
			if (bs[i] == 1) {
				result[pos] = details[i];
				pos++;
			}
		}
		return result;
	}

	// 外部调用
	private static List<List<SelectDetail>> combinationList(
			List<List<SelectDetail>> list) {
		// The index array has one cursor per inner list and is reset before use, so the caller's
		// values don't matter.
		int idx[] = new int[list.size()];

		List<List<SelectDetail>> tempResult = mToCombination(list,
				new ArrayList<List<SelectDetail>>(), idx);

		return tempResult;
	}

	// 组合计算
	private static List<List<SelectDetail>> mToCombination(
			List<List<SelectDetail>> list, List<List<SelectDetail>> result,
			int[] idx) {

		// Counts like an odometer: the last cursor advances, and on reaching its list's size it
		// resets and carries into the previous one. Enumeration ends when the first cursor runs
		// past its list. Example: [[a,b],[c]] gives [a,c] then [b,c]. The outer list must not be
		// empty, and an empty inner list after the first makes the lookup fail.
		Arrays.fill(idx, 0);
		while (true) {
			if (idx[0] == list.get(0).size())
				break;
			List<SelectDetail> l = new ArrayList<SelectDetail>();
			for (int i = 0; i < list.size(); i++)
				l.add(list.get(i).get(idx[i]));
			result.add(l);
			int i = list.size() - 1;
			while (true) {
				idx[i]++;
				// The first cursor is never reset, so reaching its list's size is what ends the
				// outer loop.
				if ((idx[i] != list.get(i).size()) || (i == 0))
					break;
				idx[i] = 0;
				i--;
			}
		}

		return result;
	}

	@Override
	public Request getRequest() {
		Request request = new Request();

		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		if (selectMB != null && selectMB.size() != 0) {

			for (Object oitem : selectMB) {
				MessageBean tmb = (MessageBean) oitem;

				if (tmb != null) {
					if (sceneMap != null
							&& sceneMap.containsKey(String
									.valueOf(tmb.MatchNo))) {

						MatchSelect tmatch = new MatchSelect();

						List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();

						List<Play> mKindList = new ArrayList<Play>();
						for (String stag : sceneMap.get(String.valueOf(tmb.MatchNo))) {

							SelectDetail tpSelectDetail = new SelectDetail();

							if (!StringUtils.isBlank(stag)) {
								tmatch.setMatchissue(tmb.MatchNo);
								// Every detail of one match gets the same RNumber, the match's
								// TargetValue truncated to int; getScoreGroup relies on this.
								tpSelectDetail.RNumber = (int) tmb.TargetValue;

								setSelectDetail(tmb, tpSelectDetail, stag,
										mKindList);
								tpSelectDetailList.add(tpSelectDetail);
							}
						}

						tmatch.kindList = mKindList;
						// When every tag was blank no detail list is set, though the match is
						// still added.
						if (tpSelectDetailList != null
								&& tpSelectDetailList.size() > 0) {
							tmatch.setDetail(tpSelectDetailList);
						}

						matchs.add(tmatch);
					}
				}
			}

			if (matchs != null) {
				request.setMatchs(matchs);

				if (App.order.getPassList() != null
						&& App.order.getPassList().size() > 0) {
					request.setPassModes(App.order.getPassList());
				} else {
					// Without chosen pass modes, the request falls back to the single mode
					// PMEnum.getZCByCount gives for the match count.
					request.setPassModes(Arrays.asList(PMEnum.getZCByCount(
							sceneMap.size()).getPMStr()));
				}
			}

		}
		return request;
	}

	/**
	 * A "724" tag takes its value from WDLNH and a "725" tag from WDL, at the spIndex
	 * MultitermsMark maps the tag to. The value is set only when that list is long enough. Tags
	 * with neither prefix get no play type, name or value here.
	 */
	private void setSelectDetail(MessageBean tmb, SelectDetail tpSelectDetail,
			String stag, List<Play> kindList) {

		if (tmb != null && tpSelectDetail != null && !StringUtils.isBlank(stag)) {

			if (stag.startsWith("724")) {
				if (!kindList.contains(SUPPORT10[0])) {
					kindList.add(SUPPORT10[0]);
				}

				tpSelectDetail.setPlayType(SUPPORT10[0]);

				if (MultitermsMark.getMixBysTag(stag) != null) {
					tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(
							stag).selectType);

					if (tmb.OptionsRuleBonus2 != null
							&& tmb.OptionsRuleBonus2.WDLNH != null
							&& tmb.OptionsRuleBonus2.WDLNH.size() > MultitermsMark
									.getMixBysTag(stag).spIndex) {
						tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDLNH
								.get(MultitermsMark.getMixBysTag(stag).spIndex));
					}

				}

			} else if (stag.startsWith("725")) {
				if (!kindList.contains(SUPPORT10[1])) {
					kindList.add(SUPPORT10[1]);
				}

				tpSelectDetail.setPlayType(SUPPORT10[1]);

				if (MultitermsMark.getMixBysTag(stag) != null) {
					tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(
							stag).selectType);

					if (tmb.OptionsRuleBonus2 != null
							&& tmb.OptionsRuleBonus2.WDL != null
							&& tmb.OptionsRuleBonus2.WDL.size() > MultitermsMark
									.getMixBysTag(stag).spIndex) {
						tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDL
								.get(MultitermsMark.getMixBysTag(stag).spIndex));
					}

				}
			}

		}

	}

	/****************************** 按玩法获取最小值和最大值 *************************/

	@Override
	public Request GetMinSelectPossibility(Request request) {

		// Collects the score strings for every outcome (3, 1, 0) that any chosen SPF or RQSPF
		// option names; containsAll keeps an outcome's scores from being added twice despite the
		// repeated inner loop. Then each match with several options is cut down: with one play
		// type it keeps its lowest-valued option, and with both it keeps the score group whose
		// summed value is lowest.
		List<String> tempStrScore = new ArrayList<String>();
		SelectDetail minDetail = null;
		List<SelectDetail> listDetail;

		// 获得统计list
		for (int i = 0; i < request.getMatchs().size(); i++) {

			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				listDetail = request.getMatchs().get(i).getDetail();

				if (listDetail != null && listDetail.size() > 0) {

					for (SelectDetail item : listDetail) {

						if (Select.JZ_RQSPF_3 == item.getSelectName()
								|| Select.JZ_SPF_3 == item.getSelectName()) {
							// 胜
							if (!tempStrScore.containsAll(Arrays
									.asList(JCScore.getPlayStyleScore(3)))) {
								tempStrScore.addAll(Arrays
										.asList(JCScore.getPlayStyleScore(3)));
							}
						} else if (Select.JZ_RQSPF_1 == item.getSelectName()
								|| Select.JZ_SPF_1 == item.getSelectName()) { // 平
							if (!tempStrScore.containsAll(Arrays
									.asList(JCScore.getPlayStyleScore(1)))) {
								tempStrScore.addAll(Arrays
										.asList(JCScore.getPlayStyleScore(1)));
							}

						} else if (Select.JZ_RQSPF_0 == item.getSelectName()
								|| Select.JZ_SPF_0 == item.getSelectName()) { // 负
							if (!tempStrScore.containsAll(Arrays
									.asList(JCScore.getPlayStyleScore(0)))) {
								tempStrScore.addAll(Arrays
										.asList(JCScore.getPlayStyleScore(0)));
							}
						}
					}
				}
			}
		}

		for (int i = 0; i < request.getMatchs().size(); i++) {

			listDetail = request.getMatchs().get(i).getDetail();

			if (listDetail.size() > 1) {

				if (request.getMatchs().get(i).kindList != null
						&& request.getMatchs().get(i).kindList.size() == 1) {

					// 同一玩法取最小
					minDetail = listDetail.get(0);
					for (SelectDetail item : listDetail) {

						if (minDetail.getSelectValue() > item.getSelectValue()) {
							minDetail = item;
						}
					}

					request.getMatchs().get(i).getDetail().clear();
					request.getMatchs().get(i).getDetail().add(minDetail);

					continue;
				} else {

					List<List<SelectDetail>> minSelectDetailList = new ArrayList<List<SelectDetail>>();

					// 混合玩法
					double tempAddSp = Double.MAX_VALUE;

					for (String mScore : tempStrScore) {
						if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {

							// Each score string is split at ":" into home and away goals and both
							// halves must parse as integers; the group for that score is then
							// priced.
							int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
							int KeScore = Integer
									.parseInt(mScore.split(":")[1]);

							List<SelectDetail> mTempList = getScoreGroup(
									listDetail, ZhuScore, KeScore);
							if (mTempList != null) {

								switch (mTempList.size()) {
								case 1: {
									double mAdd = mTempList.get(0)
											.getSelectValue();

									if (tempAddSp > mAdd) {
										tempAddSp = mAdd;
										minSelectDetailList.clear();
										minSelectDetailList.add(mTempList);
									}
								}
									break;
								case 2: {
									double mAdd = mTempList.get(0)
											.getSelectValue()
											+ mTempList.get(1)
													.getSelectValue();

									if (tempAddSp > mAdd) {
										tempAddSp = mAdd;
										minSelectDetailList.clear();
										minSelectDetailList.add(mTempList);
									}
								}
									break;
								default:
									break;
								}
							}
						}
					}

					if (minSelectDetailList != null
							&& minSelectDetailList.size() > 0) {
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail()
								.addAll(minSelectDetailList.get(0));
					} else {
						// If no score produced a one- or two-item group, the match falls back to
						// minDetail, which holds the pick from an earlier single-play match or
						// stays null.
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().add(minDetail);
					}
				}
			}
		}

		return request;
	}

	@Override
	public Request GetMaxSelectPossibility(Request request) {

		// Mirrors the minimum search, with two differences. Only JZ_SPF options contribute score
		// strings, and each match keeps its highest-valued option or score group. The sum must
		// exceed 0 to be taken, and on ties the first group found is kept.
		List<String> tempStrScore = new ArrayList<String>();
		List<SelectDetail> listDetail;
		SelectDetail maxDetail = null;

		// 获得统计list
		for (int i = 0; i < request.getMatchs().size(); i++) {

			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				listDetail = request.getMatchs().get(i).getDetail();

				if (listDetail != null && listDetail.size() > 0) {

					for (SelectDetail item : listDetail) {
						if (item.getPlayType() == Play.JZ_SPF
								&& Select.JZ_SPF_3 == item.getSelectName()) {
							// 胜
							if (!tempStrScore.containsAll(Arrays
									.asList(JCScore.getPlayStyleScore(3)))) {
								tempStrScore.addAll(Arrays
										.asList(JCScore.getPlayStyleScore(3)));
							}
						} else {
							if (item.getPlayType() == Play.JZ_SPF
									&& Select.JZ_SPF_1 == item.getSelectName()) { // 平
								if (!tempStrScore.containsAll(Arrays
										.asList(JCScore.getPlayStyleScore(1)))) {
									tempStrScore.addAll(Arrays
											.asList(JCScore
													.getPlayStyleScore(1)));
								}

							} else {
								if (item.getPlayType() == Play.JZ_SPF
										&& Select.JZ_SPF_0 == item
												.getSelectName()) { // 负
									if (!tempStrScore.containsAll(Arrays
											.asList(JCScore
													.getPlayStyleScore(0)))) {
										tempStrScore.addAll(Arrays
												.asList(JCScore
														.getPlayStyleScore(0)));
									}
								}

							}
						}

					}
				}
			}
		}

		for (int i = 0; i < request.getMatchs().size(); i++) {

			listDetail = request.getMatchs().get(i).getDetail();

			if (listDetail.size() > 1) {

				if (request.getMatchs().get(i).kindList != null
						&& request.getMatchs().get(i).kindList.size() == 1) {

					// 同一玩法取最大
					maxDetail = listDetail.get(0);
					for (SelectDetail item : listDetail) {

						if (maxDetail.getSelectValue() < item.getSelectValue()) {
							maxDetail = item;
						}
					}

					request.getMatchs().get(i).getDetail().clear();
					request.getMatchs().get(i).getDetail().add(maxDetail);

					continue;
				} else {

					// 混合玩法
					List<List<SelectDetail>> maxSelectDetailList = new ArrayList<List<SelectDetail>>();

					double tempAddSp = 0D;
					for (String mScore : tempStrScore) {
						if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {

							int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
							int KeScore = Integer
									.parseInt(mScore.split(":")[1]);

							List<SelectDetail> mTempList = getScoreGroup(
									listDetail, ZhuScore, KeScore);
							if (mTempList != null) {

								switch (mTempList.size()) {
								case 1: {
									double mAdd = mTempList.get(0)
											.getSelectValue();

									if (tempAddSp < mAdd) {
										tempAddSp = mAdd;
										maxSelectDetailList.clear();
										maxSelectDetailList.add(mTempList);
									}
								}
									break;
								case 2: {
									double mAdd = mTempList.get(0)
											.getSelectValue()
											+ mTempList.get(1)
													.getSelectValue();

									if (tempAddSp < mAdd) {
										tempAddSp = mAdd;
										maxSelectDetailList.clear();
										maxSelectDetailList.add(mTempList);
									}
								}
									break;
								default:
									break;
								}
							}
						}
					}

					if (maxSelectDetailList != null
							&& maxSelectDetailList.size() > 0) {
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs()
								.get(i)
								.getDetail()
								.addAll(maxSelectDetailList
										.get(maxSelectDetailList.size() - 1));
					} else {
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().add(maxDetail);
					}
				}
			}
		}

		return request;
	}

	/**
	 * Returns, for one final score, the JZ_SPF option matching the plain result and the JZ_RQSPF
	 * option matching the result after adding RNumber to the home goals. Either is left out when
	 * no chosen option matches. Example: score 2:1 with RNumber −1 picks JZ_SPF_3 (2>1) and
	 * JZ_RQSPF_1 (2−1 equals 1).
	 */
	private List<SelectDetail> getScoreGroup(List<SelectDetail> listDetail,
			int zhuScore, int keScore) {

		List<SelectDetail> mTempList = null;

		SelectDetail mTempSPFSD = null, mTempRQSPFSD = null;

		if (zhuScore > keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF,
					Select.JZ_SPF_3);
		} else if (zhuScore == keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF,
					Select.JZ_SPF_1);
		} else if (zhuScore < keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF,
					Select.JZ_SPF_0);
		}

		int i = 0;
		if (i == 0) {
			mTempList = new ArrayList<SelectDetail>();
		}

		if (mTempSPFSD != null) {
			mTempList.add(mTempSPFSD);
		}

		int WDLNumber;

		// All details of one match share the RNumber set in getRequest, so it doesn't matter which
		// JZ_RQSPF detail sets mTempRQSPFSD.
		for (SelectDetail mSelectDetail : listDetail) {

			WDLNumber = mSelectDetail.RNumber;

			if (mSelectDetail.getPlayType() == Play.JZ_RQSPF) {

				if (zhuScore + WDLNumber > keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail,
							Play.JZ_RQSPF, Select.JZ_RQSPF_3);
					continue;
				} else if (zhuScore + WDLNumber == keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail,
							Play.JZ_RQSPF, Select.JZ_RQSPF_1);
					continue;

				} else if (zhuScore + WDLNumber < keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail,
							Play.JZ_RQSPF, Select.JZ_RQSPF_0);

				}
			}
		}

		if (mTempRQSPFSD != null) {
			mTempList.add(mTempRQSPFSD);
		}

		return mTempList;
	}

	/**
	 * Returns the first detail whose play type and select name are both the given constants,
	 * compared with ==, or null if none matches or any argument is null.
	 */
	private SelectDetail cooperateSelectDetail(List<SelectDetail> listDetail,
			Play mPlay, Select mSelect) {

		SelectDetail mSelectDetail = null;
		if (listDetail != null && mPlay != null && mSelect != null) {
			for (SelectDetail item : listDetail) {

				if (item.getPlayType() == mPlay
						&& item.getSelectName() == mSelect) {
					mSelectDetail = item;
					break;
				}
			}
		}

		return mSelectDetail;
	}

}
