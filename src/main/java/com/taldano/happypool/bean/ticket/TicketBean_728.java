/*
 * Builds a betting ticket from the selected matches and their chosen options, and works out bet
 * count, cost, a hint text, the JSON match list and min/max prize estimates. The selected matches
 * are kept in selectMB and each match issue's chosen option tags in sceneMap. Both are shared with
 * the order's pass-mode list in App.order. calcCount and toCalcLotteryCount rewrite childId, the
 * pass list and isTicketAvailable, so getNotice runs calcCount first. bonusPrediction uses
 * getRequest to turn the selections into the prize calculator's input.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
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
import com.raldalix.caclbonus.SelectDetail;
import com.raldalix.caclbonus.TransformEnterPassModesInfluence;
import com.raldalix.caclbonus.TransformGatherMatchCombination;
import com.raldalix.caclbonus.TransformRealityMatchCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class TicketBean_728 extends TicketBean {

	/**
	 * Number of chosen options per selected match, rebuilt on every count. Matches with no options
	 * are left out.
	 */
	List<Integer> betcodes = null;
	/**
	 * One false entry per match in selectMB, rebuilt on every count and passed to the combination
	 * counter with a zero count.
	 */
	List<Boolean> isDanList = null;

	@Override
	public long calcCount() {
		// toCalcLotteryCount adds to lotteryCount rather than resetting it, so it must start at
		// zero here.
		lotteryCount = 0;
		lotteryCount = toCalcLotteryCount();
		// If the current pass modes give no bets, the pass list is rebuilt with one mode for up to
		// four matches and the count is redone. For example, six matches give the mode for four,
		// and two matches give the mode for two. The second call also starts from zero, because
		// the first one returned zero.
		if (0 == lotteryCount && sceneMap.size() >= 1) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = null;
				if (sceneMap.size() >= 4) {
					tpm = PMEnum.getDCByCount(4);
				} else {
					tpm = PMEnum.getDCByCount(sceneMap.size());
				}
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
			}
			lotteryCount = toCalcLotteryCount();
		}
		// Each bet costs two per chip. For example, 3 chips and 4 bets give 24.
		ticketAmount = chips * lotteryCount * 2;

		// Needs a non-blank childId, which toCalcLotteryCount has just set to "1" or "2".
		if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	private long toCalcLotteryCount() {
		// Returns early without touching the pass list. The value returned is the one calcCount
		// reset.
		if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")) {
			isTicketAvailable = false;
			return lotteryCount;
		} else {
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();
		}
		// 计算注金数量
		childId = "1";
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
				betcodes.add(sceneMap.get(key).size());
				for (String s : sceneMap.get(key)) {
					// The inner loop stops at its first pass, so the check runs at most once per
					// match. That match also turns off the order's Mx1 support.
					if (mb.SingleSupports != null && mb.SingleSupports.HFWDL == 0) {
						childId = "2";
						if (App.order.isSupportMx1()) {// 有必单关闭顺选，因为不可以顺选投注
							App.order.setSupportMx1(false);
						}
						break;
					}
				}
			}
			// Added for every selected match, even one with no options, so this list can be longer
			// than betcodes.
			isDanList.add(false);
		}
		if (App.order.getPassList().size() > 0) {
			int tmxnc = 0;
			int con = 0;
			int isDanNum = 0;
			// Pass modes that give no bets, or whose string maps to no PMEnum, are removed. The
			// j-- keeps the next entry from being skipped.
			for (int j = 0; j < App.order.getPassList().size(); j++) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);
				if (pm != null) {
					// Modes in the Mx1 list add up the combinations for each size in calcc
					// directly.
					if (PMEnum.getMx1List_15().contains(pm)) {
						for (int i : pm.calcc) {
							con += JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j--);
						}
						con = 0;
					} else {
						for (int i : pm.calcc) {
							tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
							con += (tmxnc) * JCBaseCalc.calc(betcodes.size() - i, pm.xc - i);
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j--);
						}
						con = 0;
					}
				} else {
					App.order.getPassList().remove(j--);
				}
			}
		}
		return lotteryCount;
	}

	@Override
	public String getNotice() {

		// Refreshes childId and the pass list before they are read. The availability flag is then
		// reset and decided again from sceneMap.size().
		calcCount();

		String num = "0";

		notice = "";
		isTicketAvailable = false;
		if (StringUtils.isBlank(childId)) {
			return notice;
		}
		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}

		int n = Integer.parseInt(childId);
		PMEnum mPMEnum = null;
		String allowText = "";
		switch (n) {
		// childId is "2" when a match requires at least two selections.
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 728, sceneMap.size());
				if (mPMEnum != null) {
					allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM", "MX1HINT" }, new String[] {
							num, allowText });
				} else {
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM" }, new String[] { num });
				}
			} else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
				n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res.getString(R.string.basebuy_noticejc_surplus_text);
				notice = StringUtils.replaceEach(surplusNotice, new String[] { "NUM", "SURPLUS" }, new String[] { num,
						String.valueOf(n) });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		// With too few matches, or with no Mx1 mode found for this count, the default hint shows
		// childId as the required number.
		default:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 728, sceneMap.size());
			}
			if (mPMEnum != null) {
				allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM", "MX1HINT" }, new String[] { num,
						allowText });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		}
		return notice;
	}

	@Override
	public List<Object> getSelectObject() {
		// Sorts the shared selectMB in place by ascending match issue. A null entry sorts as issue
		// 0.
		Collections.sort(selectMB, new Comparator<Object>() {

			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				MessageBean dcmb0 = (MessageBean) Ob0;
				MessageBean dcmb1 = (MessageBean) Ob1;
				if (dcmb0 != null) {
					mInteger0 = dcmb0.getMatchIssue();
				}
				if (dcmb1 != null) {
					mInteger1 = dcmb1.getMatchIssue();
				}
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		// Returns null rather than an empty list when nothing is chosen.
		if (sceneMap.size() == 0) {
			return null;
		} else {
			for (Object oitem : selectMB) {
				MessageBean omb = (MessageBean) oitem;
				if (omb != null && sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
					List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
					if (tempList != null && tempList.size() > 0) {
						// Sorts the option tags in sceneMap itself into descending numeric order.
						// A tag that is not a number makes Integer.valueOf throw.
						Collections.sort(tempList, new Comparator<Object>() {
							@Override
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 = 0;
								Integer mInteger1 = 0;
								mInteger0 = Integer.valueOf((String) lhs);
								mInteger1 = Integer.valueOf((String) rhs);
								return mInteger1.compareTo(mInteger0);
							}
						});
						JSONArray optionItems = new JSONArray();
						for (String i : tempList) {
							optionItems.put(String.valueOf(i));
						}
						MessageJson omj = new MessageJson();
						omj.put("MatchIssue", omb.getMatchIssue());
						omj.put("RuleId", salesType);
						omj.put("IsDan", omb.isDan);
						omj.put("OptionItems", optionItems);
						if (omj != null) {
							matchsLists.add(omj);
						}
					}
				}
			}
			return matchsLists;
		}
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		// Drops matches whose option list became empty from both collections. The i-- keeps the
		// index on the next element after a removal.
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))) {
				if (sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
					selectMB.remove(i--);
				}
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		// Without selections or pass modes there is nothing to estimate.
		if (sceneMap == null || sceneMap.size() == 0) {
			return null;
		}
		if (App.order.getPassList() == null || App.order.getPassList().size() == 0) {
			return null;
		}
		// Holds the minimum prize first and the maximum second. If the min chain fails, only the
		// maximum is present, at index 0.
		List<Double> tpbpList = new ArrayList<Double>();
		Request request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request);
			if (request != null) {
				request = GetMinSelectPossibility(request);
				if (request != null) {
					TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
					if (responseMin != null) {
						MinMoneyResult min = ConvertToMinMoney(responseMin);
						tpbpList.add(min.getMinMoney());
					}
				}
			}
		}

		// A new request is built so the max chain starts from the raw selections and not from the
		// min chain's result.
		request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request);
			request = GetMaxSelectPossibility(request);
			if (request != null) {
				TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
				if (responseMax != null) {
					TransformGatherMatchCombination com = MatchsCombination.CreatCompressionTree(responseMax);
					if (com != null) {
						TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com);
						if (decompres != null) {
							MaxMoneyResult max = ConvertToMaxMoney(decompres);
							tpbpList.add(max.getMaxMoney());
						}
					}
				}
			}
		}
		return tpbpList;
	}

	@Override
	public void removeObject(Object obj) {
		// Objects not in selectMB are ignored. A match's options are removed from sceneMap
		// together with the match.
		if (obj != null && selectMB.contains(obj)) {
			MessageBean mb = (MessageBean) obj;
			String key = String.valueOf(mb.getMatchIssue());
			if (sceneMap.containsKey(key)) {
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	@Override
	public Request getRequest() {

		// Never null. With no selections the request is returned with no matches set.
		Request request = new Request();
		if (sceneMap != null && sceneMap.size() != 0) {
			List<MatchSelect> matchs = new ArrayList<MatchSelect>();
			for (Object oitem : selectMB) {
				MessageBean tmb = (MessageBean) oitem;
				if (tmb != null && sceneMap != null && sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
					MatchSelect matchSt = new MatchSelect();
					List<SelectDetail> listDetail = new ArrayList<SelectDetail>();
					for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
						SelectDetail itemSdetail = new SelectDetail();
						// Blank tags, and matches without odds, add no detail. A match whose tags
						// all skip is still added, with an empty detail list and no issue set.
						if (!StringUtils.isBlank(stag) && tmb.getOptionsBonus() != null) {
							matchSt.setMatchissue(tmb.getMatchIssue());
							itemSdetail.setPlayType(Play.JZ_BQC);
							if (MultitermsMark.getBysTag(stag) != null) {
								itemSdetail.setSelectName(MultitermsMark.getBysTag(stag).selectType);
								if (tmb.getOptionsBonus() != null
										&& tmb.getOptionsBonus().size() > MultitermsMark.getMixBysTag(stag).spIndex) {
									itemSdetail
											.setSelectValue(tmb.getOptionsBonus().get(
													MultitermsMark.getMixBysTag(stag).spIndex));
								}
							}
							listDetail.add(itemSdetail);
						}
					}
					matchSt.setDetail(listDetail);
					matchs.add(matchSt);
				}
			}
			if (matchs != null) {
				request.setMatchs(matchs);
				// If the order has no pass list, one mode sized by the number of chosen matches is
				// used instead.
				if (App.order.getPassList() != null) {
					request.setPassModes(App.order.getPassList());
				} else {
					request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
				}
			}
		}
		return request;
	}
}
