/*
 * Builds, counts and prices a basketball betting ticket for three option families, tagged by the
 * prefixes 735, 736 and 738 and mapped to the three plays in SUPPORT739. The chosen matches are
 * kept in selectMB, and the option tags for each one are kept in sceneMap, keyed by the match
 * issue as a string. calcCount derives the bet count and amount from these collections and from
 * the pass list shared through App.order, and that pass list is pruned along the way. getNotice
 * runs calcCount first so that childId is current before it builds the hint text. bonusPrediction
 * turns getRequest output into minimum and maximum bonus figures through the caclbonus library,
 * and getSelectMatchs serializes the selections into one JSON entry per match and option family.
 */
package com.taldano.happypool.bean.ticket;

import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.BasketScore;
import com.taldano.happypool.bean.enumbean.PMEnum;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.JCBaseCalc;
import com.raldalix.caclbonus.MatchSelect;
import com.raldalix.caclbonus.MatchsCombination;
import com.raldalix.caclbonus.MaxMoneyResult;
import com.raldalix.caclbonus.MinMoneyResult;
import com.raldalix.caclbonus.Play;
import com.raldalix.caclbonus.Request;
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

public class TicketBean_739 extends TicketBean {

	/**
	 * The order of this array sets the order in which each match's details are grouped and added
	 * to its MatchSelect in getRequest.
	 */
	private Play[] SUPPORT739 = { Play.JL_SF, Play.JL_RFSF, Play.JL_DXF };

	private String defaultNotice = App.res
			.getString(R.string.basebuy_noticejc_default_73text);

	/**
	 * Holds the number of selected options for each match that has any, and is rebuilt on every
	 * toCalcLotteryCount call before being passed to JCBaseCalc.getAllLC.
	 */
	List<Integer> betcodes = null;

	/**
	 * Gets one false entry for every match in selectMB, including matches that have no options, so
	 * no match is ever treated as a banker here.
	 */
	List<Boolean> isDanList = null;

	@Override
	public List<Double> bonusPrediction() {

		// isOv is never set to true, so once both early returns are passed the result list is
		// always created.
		List<Double> tpbpList = null;
		boolean isOv = false;
		if (sceneMap == null || sceneMap.size() == 0) {
			return null;
		}
		if (App.order.getPassList() == null
				|| App.order.getPassList().size() == 0) {
			return null;
		}
		if (!isOv) {
			tpbpList = new ArrayList<Double>();
		}
		// Classify 1 keeps the lowest odds for each play and gives the minimum bonus. Classify 2
		// keeps the highest odds and goes through the compression and decompression trees to get
		// the full combinations for the maximum. The list holds the minimum and then the maximum,
		// but either is skipped when its conversion returns null, so index 0 is not guaranteed to
		// be the minimum.
		final Request requestMin = getRequest(1);
		if (requestMin != null) {
			TransformEnterPassModesInfluence responseMin = ConvertPassModes(requestMin);
			if (responseMin != null) {
				MinMoneyResult min = ConvertToMinMoney(responseMin);
				tpbpList.add(min.getMinMoney());
			}
		}
		final Request requestMax = getRequest(2);
		if (requestMax != null) {
			TransformEnterPassModesInfluence responseMax = ConvertPassModes(requestMax);
			if (responseMax != null) {
				TransformGatherMatchCombination com1 = MatchsCombination
						.CreatCompressionTree(responseMax);
				if (com1 != null) {
					TransformRealityMatchCombination decompres = MatchsCombination
							.DeCompressionTree(com1);
					if (decompres != null) {
						MaxMoneyResult max = ConvertToMaxMoney(decompres);
						tpbpList.add(max.getMaxMoney());
					}
				}
			}
		}

		return tpbpList;
	}

	@Override
	public MaxMoneyResult ConvertToMaxMoney(
			TransformRealityMatchCombination request) {
		// One bucket is kept for each combination size from 1 to 15, plus the single-match key.
		// The LinkedHashMap keeps the buckets in this fixed order for the summing loop below.
		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", 0.0);
		LinearCombination.put("1x1", 0.0);
		LinearCombination.put("2x1", 0.0);
		LinearCombination.put("3x1", 0.0);
		LinearCombination.put("4x1", 0.0);
		LinearCombination.put("5x1", 0.0);
		LinearCombination.put("6x1", 0.0);
		LinearCombination.put("7x1", 0.0);
		LinearCombination.put("8x1", 0.0);
		LinearCombination.put("9x1", 0.0);
		LinearCombination.put("10x1", 0.0);
		LinearCombination.put("11x1", 0.0);
		LinearCombination.put("12x1", 0.0);
		LinearCombination.put("13x1", 0.0);
		LinearCombination.put("14x1", 0.0);
		LinearCombination.put("15x1", 0.0);

		MaxMoneyResult response = new MaxMoneyResult();
		int key;
		String linearKey;
		double linearValue, moneyValue;
		// The size of each combination picks its bucket, and the sum of its odds products is added
		// to that bucket. For example, match A with details [1.8] and match B with details [2.0,
		// 1.5] give the products 3.6 and 2.7, which adds 6.3 to "2x1".
		for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++) {
			key = request.getGatherForAllDetailCombination().get(i).size();
			linearKey = key + "x1";

			linearValue = LinearCombination.get(linearKey);
			moneyValue = MultiplicationSelect(key, request
					.getGatherForAllDetailCombination().get(i));
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		String mapKey;
		double mapValue, tempValue;
		// Each bucket is multiplied by the weight that the request gives for its pass key. The
		// "1x1" weight is forced to 1, and the single-match and empty keys use their weight
		// unchanged.
		for (Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis()
				.keySet().iterator(); it.hasNext();) {
			mapKey = it.next();
			mapValue = request.getPassModesInfluenceToOrthonormalBasis().get(
					mapKey);
			if (TextUtils.isEmpty(mapKey) || mapKey.equals("单关")) {

				tempValue = LinearCombination.get(mapKey);
				LinearCombination.put(mapKey, tempValue * mapValue);
			} else {
				tempValue = LinearCombination.get(mapKey);
				if (mapKey.equals("1x1")) {
					mapValue=1;
				}
				LinearCombination.put(mapKey, tempValue * mapValue);
			}
		}
		// The weighted buckets are summed into the result, which starts from the value held by a
		// new MaxMoneyResult.
		for (Iterator<String> linear = LinearCombination.keySet().iterator(); linear
				.hasNext();) {
			mapKey = linear.next();
			double maxMoney = response.getMaxMoney();
			response.setMaxMoney(maxMoney + LinearCombination.get(mapKey));
		}
		// The doubling matches the factor of 2 per bet used for ticketAmount in calcCount, so
		// weighted buckets totalling 6.3 give a maximum of 12.6.
		response.setMaxMoney(response.getMaxMoney() * 2);

		return response;
	}

	/**
	 * 求出每种组合中各场赔率的乘积之和（只计入长度为 key 的组合）
	 */
	static double MultiplicationSelect(int key, List<MatchSelect> sele) {
		// Every list from the cartesian product holds one detail per match, so it always has
		// sele.size() entries. The size check therefore only counts products when key equals the
		// number of matches.
		double money = 0.0;

		List<List<SelectDetail>> returnList = new ArrayList<List<SelectDetail>>();
		for (MatchSelect item : sele) {
			List<SelectDetail> temp = item.getDetail();
			returnList.add(temp);
		}
		List<List<SelectDetail>> mCombinationList = combinationList(returnList);
		if (mCombinationList != null) {
			for (List<SelectDetail> mlist : mCombinationList) {
				double temp = 1d;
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

	private static List<List<SelectDetail>> combinationList(
			List<List<SelectDetail>> list) {

		// The idx array works as an odometer, with one digit per match that points into that
		// match's detail list.
		int[] idx = new int[list.size()];
		List<List<SelectDetail>> tempResult = mToCombination(list,
				new ArrayList<List<SelectDetail>>(), idx);
		return tempResult;
	}

	private static List<List<SelectDetail>> mToCombination(
			List<List<SelectDetail>> list, List<List<SelectDetail>> result,
			int[] idx) {

		int i;
		// The odometer reads list.get(0), so at least one match is required. An empty first list
		// yields no combinations.
		Arrays.fill(idx, 0);
		while (idx[0] != list.get(0).size()) {
			List<SelectDetail> l = new ArrayList<SelectDetail>();
			for (i = 0; i < list.size(); i++) {
				l.add(list.get(i).get(idx[i]));
			}
			result.add(l);

			// 下标逐位进位，遍历所有组合
			i = list.size() - 1;
			do {
				idx[i]++;
			} while ((idx[i] == list.get(i).size()) && (i-- != 0)
					&& (idx[i + 1] = 0) == 0);
		}
		return result;
	}

	/**
	 * 求最小奖金
	 */
	@Override
	public Request GetMinSelectPossibility(Request request) {
		// No ticket-specific rule applies to the minimum, so this uses the inherited selection.
		return super.GetMinSelectPossibility(request);
	}

	@Override
	public List<Object> getSelectObject() {
		// Sorts the shared selectMB in place by match issue, in ascending order, and returns that
		// same list. A null entry sorts as issue 0.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				MessageBean mb0 = (MessageBean) Ob0;
				MessageBean mb1 = (MessageBean) Ob1;
				if (mb0 != null) {
					mInteger0 = mb0.getMatchIssue();
				}
				if (mb1 != null) {
					mInteger1 = mb1.getMatchIssue();
				}
				return mInteger0.compareTo(mInteger1);
			}

		});
		return selectMB;
	}

	@Override
	public long calcCount() {

		// The count is reset because toCalcLotteryCount adds to lotteryCount instead of
		// overwriting it. The childId read in the condition is the value that call has just
		// written.
		lotteryCount = 0;
		if (0 == toCalcLotteryCount()
				&& sceneMap.size() >= Integer.parseInt(childId)) {

			// When the current pass modes give no bets but enough matches are chosen, the shared
			// pass list is replaced by the default mode for the match count, if one exists. The
			// count is then recalculated.
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}

				lotteryCount = toCalcLotteryCount();
			}

		}
		// Each bet costs 2 per chip, so 3 chips and 4 bets give 24.
		ticketAmount = chips * lotteryCount * 2;

		// Availability is judged on selectMB here, while getNotice later judges it on sceneMap.
		if (selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}

		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	private long toCalcLotteryCount() {
		// A blank salesType, a blank childId or a childId of "0" returns the current count without
		// changing childId or the pass list.
		if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId)
				|| childId.equals("0")) {
			isTicketAvailable = false;
			return lotteryCount;
		}

		MessageBean mb = null;
		List<String> items = null;
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();
		App.order.setSupportMx1(true);

		// childId is reset to "1" and raised to "2" when any selected option's family has a
		// single-support flag of 0 on its match. In that case supportMx1 is also cleared. The
		// break only ends the scan of the current match when that match is the first to clear the
		// flag.
		childId = "1";
		for (int i = 0; i < selectMB.size(); i++) {
			mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
				betcodes.add(sceneMap.get(key).size());

				items = sceneMap.get(key);
				for (String item : items) {
					if (item.startsWith("735")) {
						if (mb.SingleSupports != null
								&& mb.SingleSupports.WL == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								break;
							}
						}
					} else if (item.startsWith("736")) {
						if (mb.SingleSupports != null
								&& mb.SingleSupports.HandWL == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								break;
							}
						}
					} else if (item.startsWith("738")) {
						if (mb.SingleSupports != null
								&& mb.SingleSupports.BigSmall == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								break;
							}
						}
					}
				}
			}

			isDanList.add(false);
		}

		if (App.order.getPassList().size() > 0) {
			int con = 0;
			int isDanNum = 0;
			// Pass modes in the Mx1 list add up getAllLC over each entry of calcc. Other modes
			// multiply each getAllLC result by JCBaseCalc.calc of the remaining match count and
			// the remaining pass size. Modes that yield zero bets, and strings that cannot be
			// recognised, are removed from the shared pass list. The i-- keeps the loop on the
			// element that has shifted into the freed slot.
			for (int i = 0; i < App.order.getPassList().size(); i++) {
				String psstr = App.order.getPassList().get(i);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);
				if (pm != null) {
					if (PMEnum.getMx1List_15().contains(pm)) {
						for (int nz : pm.calcc) {
							con += JCBaseCalc.getAllLC(betcodes, nz, isDanList,
									isDanNum);
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(i--);
						}
						con = 0;
					} else {
						for (int nz : pm.calcc) {
							int tmxnc = JCBaseCalc.getAllLC(betcodes, nz,
									isDanList, isDanNum);
							// 对于乘法的直接乘计算方案。
							con += JCBaseCalc.calc(betcodes.size() - nz,
									pm.xc - nz)
									* tmxnc;
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(i--);
						}
						con = 0;
					}
				} else {
					// 无法识别的过关方式
					App.order.getPassList().remove(i--);
				}
			}
		}

		return lotteryCount;
	}

	/**
	 * 获取篮球提示，区分单关和过关模式
	 */
	@Override
	public String getNotice() {
		// calcCount must run first because it updates childId, lotteryCount and the pass list that
		// this switch depends on.
		calcCount();

		notice = "";

		String num = "";
		isTicketAvailable = false;
		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}
		PMEnum mPMEnum = null;
		String allowText = "";
		// childId is "2" when some selected option lacks single support, so at least two matches
		// are needed.
		switch (Integer.parseInt(childId)) {

		case 2:

			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);

				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				if (mPMEnum != null) {
					allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM", "MX1HINT" }, new String[] { num, allowText });
				} else {
					sampleNotice = App.res
							.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice,
							new String[] { "NUM" }, new String[] { num });
				}
				break;
			} else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
				int n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res
						.getString(R.string.basebuy_noticejc_surplus_text);
				notice = StringUtils.replaceEach(surplusNotice, new String[] {
						"NUM", "SURPLUS" }, new String[] { num,
						String.valueOf(n) });
				break;
			}
		default:
			// With too few matches mPMEnum stays null, and the default text is filled with "2". A
			// single-support ticket with at least one match instead gets text729 with the name of
			// its default pass mode.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);

				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
			}

			if (mPMEnum != null) {
				allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice, new String[] {
						"NUM", "MX1HINT" }, new String[] { num, allowText });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] {
						"DEFAULT" }, new String[] { "2" });
			}
			break;
		}
		return notice;
	}

	/**
	 * Builds one MatchSelect for each selected match that has a sceneMap entry. Its details are
	 * kept with at most one detail for each play in SUPPORT739. An empty selectMB returns an empty
	 * Request.
	 */
	public Request getRequest(int classify) {
		Request request = new Request();
		MessageBean tmb = null;
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		MatchSelect tmatch = null;
		// 存放单场下注的列表
		List<SelectDetail> tpSelectDetailList;
		SelectDetail tpSelectDetail;
		List<SelectDetail> tempList;
		List<List<SelectDetail>> initList;
		if (selectMB == null || selectMB.size() == 0) {
			return request;
		}
		for (Object oitem : selectMB) {
			tmb = (MessageBean) oitem;
			if (tmb == null || sceneMap == null
					|| !sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
				continue;
			}
			tmatch = new MatchSelect();
			tpSelectDetailList = new ArrayList<SelectDetail>();
			initList = new ArrayList<List<SelectDetail>>();
			for (Play plitem : SUPPORT739) {
				tempList = new ArrayList<SelectDetail>();
				for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
					if (StringUtils.isBlank(stag)) {
						continue;
					}

					final BasketScore mBasketScore = BasketScore
							.getBysTag(stag);
					if (mBasketScore == null) {
						continue;
					}

					tpSelectDetail = new SelectDetail();
					tpSelectDetail.setSelectName(mBasketScore.selectType);
					// The odds come from the OptionsRuleBonus2 list that belongs to the tag's
					// family, read at the option's spIndex. When that list is too short, the odds
					// are not set.
					if (stag.startsWith("735")) {
						if (tmb.getOptionsBonus() != null
								&& tmb.OptionsRuleBonus2.WL
										.size() > mBasketScore.spIndex) {
							tpSelectDetail
									.setSelectValue(tmb.OptionsRuleBonus2.WL
											.get(mBasketScore.spIndex).doubleValue());
						}
					} else if (stag.startsWith("736")) {
						if (tmb.getOptionsBonus() != null
								&& tmb.OptionsRuleBonus2.HandWL
										.size() > mBasketScore.spIndex) {
							tpSelectDetail
									.setSelectValue(tmb.OptionsRuleBonus2.HandWL
											.get(mBasketScore.spIndex).doubleValue());
						}
					} else if (stag.startsWith("738")) {
						if (tmb.getOptionsBonus() != null
								&& tmb.OptionsRuleBonus2.BigSmall
										.size() > mBasketScore.spIndex) {
							tpSelectDetail
									.setSelectValue(tmb.OptionsRuleBonus2.BigSmall
											.get(mBasketScore.spIndex).doubleValue());
						}
					}
					tpSelectDetail.setPlayType(mBasketScore.mPlay);

					if (plitem == BasketScore.getBysTag(stag).mPlay) {
						tempList.add(tpSelectDetail);
					}

				}

				if (tempList.size() > 0) {
					initList.add(tempList);
				}
			}

			// Classify 1 keeps the lowest odds in each play group, and any other value keeps the
			// highest. For example, two 735 options at 1.6 and 2.1 keep 1.6 for the minimum and
			// 2.1 for the maximum.
			for (int i = 0; i < initList.size(); i++) {
				List<SelectDetail> nList = initList.get(i);
				SelectDetail detail = nList.get(0);
				if (nList.size() > 1) {
					for (int k = 1; k < nList.size(); k++) {
						switch (classify) {
						case 1:
							if (detail.getSelectValue() > nList.get(k)
									.getSelectValue()) {
								detail = nList.get(k);
							}
							break;

						default:
							if (detail.getSelectValue() < nList.get(k)
									.getSelectValue()) {
								detail = nList.get(k);
							}
							break;
						}
					}
				}
				tpSelectDetailList.add(detail);
			}

			tmatch.setMatchissue(tmb.getMatchIssue());
			tmatch.setDetail(tpSelectDetailList);
			matchs.add(tmatch);
		}

		if (matchs == null) {
			return request;
		}

		request.setMatchs(matchs);
		// The shared pass list is used when it is non-empty. Otherwise the request falls back to
		// the default pass mode for the current number of matches.
		if (App.order.getPassList() != null
				&& App.order.getPassList().size() > 0) {
			request.setPassModes(App.order.getPassList());
		} else {
			request.setPassModes((Arrays.asList(PMEnum.getDCByCount(
					sceneMap.size()).getPMStr())));
		}
		return request;
	}

	@Override
	public void removeObject(Object obj) {
		// Removes the match from both sceneMap and selectMB so that the two collections stay
		// aligned. A null object, or one that is not selected, is ignored.
		if (obj == null || !selectMB.contains(obj)) {
			return;
		}
		MessageBean mb = (MessageBean) obj;
		String key = String.valueOf(mb.getMatchIssue());
		if (sceneMap.containsKey(key)) {
			sceneMap.remove(key);
		}
		selectMB.remove(obj);
	}

	@Override
	public List<MessageJson> getSelectMatchs() {

		// matchsLists is rebuilt on each call, but an empty sceneMap returns null instead of the
		// new empty list.
		matchsLists = new ArrayList<MessageJson>();
		MessageJson omj = null;
		List<String> tList = null;

		if (sceneMap.size() == 0) {
			return null;
		}

		List<String> tempList;
		for (Object oitem : selectMB) {

			MessageBean omb = (MessageBean) oitem;
			if (omb == null
					|| !sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
				continue;
			}
			tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
			if (tempList == null || tempList.size() <= 0) {
				continue;
			}

			// The families are processed in the order 735, 736 and 738. Each option item is the
			// last character of its tag, which must be a digit for the Integer.valueOf sort. The
			// items are sorted in descending order, so suffixes 1 and 3 give ["3","1"].
			tList = new ArrayList<String>();
			for (String str : tempList) {
				if (str.startsWith("735")) {
					str = str.substring(str.length() - 1, str.length());
					tList.add(str);
				}
			}
			if (tList.size() > 0) {
				Collections.sort(tList, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Integer mInteger0 = Integer.valueOf(0);
						Integer mInteger1 = Integer.valueOf(0);
						mInteger0 = Integer.valueOf((String) lhs);
						mInteger1 = Integer.valueOf((String) rhs);
						return mInteger1.compareTo(mInteger0);
					}
				});

				JSONArray optionItems = new JSONArray();
				for (String str : tList) {
					optionItems.put(str);
				}
				omj = new MessageJson();
				omj.put("MatchIssue", omb.getMatchIssue());
				omj.put("OptionItems", optionItems);
				omj.put("RuleId", "735");
				omj.put("IsDan", omb.isDan);
				if (omj != null)
					matchsLists.add(omj);
				// tList is cleared after each entry is emitted so that the next family starts
				// empty.
				tList.clear();
			}

			for (String str : tempList) {
				if (str.startsWith("736")) {
					str = str.substring(str.length() - 1, str.length());
					tList.add(str);
				}
			}
			if (tList.size() > 0) {
				Collections.sort(tList, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Integer mInteger0 = Integer.valueOf(0);
						Integer mInteger1 = Integer.valueOf(0);
						mInteger0 = Integer.valueOf((String) lhs);
						mInteger1 = Integer.valueOf((String) rhs);
						return mInteger1.compareTo(mInteger0);
					}
				});

				JSONArray optionItems = new JSONArray();
				for (String str : tList) {
					optionItems.put(str);
				}
				omj = new MessageJson();
				omj.put("MatchIssue", omb.getMatchIssue());
				omj.put("OptionItems", optionItems);
				omj.put("RuleId", "736");
				omj.put("IsDan", omb.isDan);
				if (omj != null)
					matchsLists.add(omj);
				tList.clear();
			}

			for (String str : tempList) {
				if (str.startsWith("738")) {
					str = str.substring(str.length() - 1, str.length());
					tList.add(str);
				}
			}
			if (tList.size() > 0) {
				Collections.sort(tList, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Integer mInteger0 = Integer.valueOf(0);
						Integer mInteger1 = Integer.valueOf(0);
						mInteger0 = Integer.valueOf((String) lhs);
						mInteger1 = Integer.valueOf((String) rhs);
						return mInteger1.compareTo(mInteger0);
					}
				});

				JSONArray optionItems = new JSONArray();
				for (String str : tList) {
					optionItems.put(str);
				}
				omj = new MessageJson();
				omj.put("MatchIssue", omb.getMatchIssue());
				omj.put("OptionItems", optionItems);
				omj.put("RuleId", "738");
				omj.put("IsDan", omb.isDan);
				if (omj != null)
					matchsLists.add(omj);
				tList.clear();
			}

		}
		return matchsLists;
	}
}
