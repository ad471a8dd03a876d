/*
 * Holds the match and option picks for one ticket type and derives its bet count, cost, prompt
 * text, JSON match list and bonus range. sceneMap maps each match issue (as a string) to its
 * chosen option codes, and selectMB holds the picked match beans; every method reads both, and
 * several also read or edit the shared pass list on App.order. calcCount drives
 * toCalcLotteryCount, which can remove pass modes that yield no bets. getNotice and getRequest
 * both depend on that pass list, so the count should be run first.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
import com.taldano.happypool.bean.TicketBean;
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
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class TicketBean_724 extends TicketBean {
	/**
	 * Option counts, one per selected match that has at least one option chosen; rebuilt on each
	 * count.
	 */
	List<Integer> betcodes = null;
	/**
	 * One false flag per selected bean, so it can be longer than betcodes when some matches have
	 * no options.
	 */
	List<Boolean> isDanList = null;

	public TicketBean_724() {
		super();
	};

	/**
	 * 注数计算方法
	 */
	@Override
	public long calcCount() {

		lotteryCount = 0;

		// When the current pass list yields zero bets but two or more matches are chosen, the list
		// is cleared and, if allowed, refilled with the single mode for that match count before
		// recounting. lotteryCount is still zero here, so the second call starts from scratch.
		if (0 == toCalcLotteryCount() && sceneMap.size() >= 2) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
			}
			lotteryCount = toCalcLotteryCount();
		}

		// Cost is chips times bets times 2; for example 3 chips and 4 bets give 24.
		ticketAmount = chips * lotteryCount * 2;

		// A blank childId leaves the ticket unusable; otherwise it must be numeric.
		if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}

		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	private long toCalcLotteryCount() {
		// With a blank sales type or a blank or "0" childId, nothing is counted and lotteryCount
		// is returned unchanged.
		if (!StringUtils.isBlank(salesType) && !StringUtils.isBlank(childId) && !childId.equals("0")) {
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();

			for (int i = 0; i < selectMB.size(); i++) {
				MessageBean mb = (MessageBean) selectMB.get(i);
				String key = String.valueOf(mb.getMatchIssue());
				// Example: options {"3","1"}, {"0"} and none for three beans give betcodes [2,1]
				// and isDanList [false,false,false].
				if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
					betcodes.add(sceneMap.get(key).size());
				}
				isDanList.add(false);
			}
			if (App.order.getPassList().size() > 0) {
				// isDanNum stays 0 for every call below.
				int con = 0;
				int isDanNum = 0;
				for (int j = 0; j < App.order.getPassList().size(); j++) {
					String psstr = App.order.getPassList().get(j);
					PMEnum pm = PMEnum.getPassModesByCstr(psstr);
					if (pm != null) {
						if (PMEnum.getMx1List_15().contains(pm)) {
							for (int i : pm.calcc) {
								int tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
								con = con + tmxnc;
							}
							lotteryCount += con;
							// A mode giving zero bets is dropped; j steps back so the mode shifted
							// into slot j is not skipped.
							if (con == 0) {
								App.order.getPassList().remove(j);
								j--;
							}
							con = 0;
						} else {
							// For other modes, each sub-count is multiplied by JCBaseCalc.calc of
							// the remaining match count and the mode's xc, both reduced by i.
							for (int i : pm.calcc) {
								int tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
								con = con + tmxnc
										* JCBaseCalc.calc(betcodes.size() - i, pm.xc - i);
							}
							lotteryCount += con;
							if (con == 0) {
								App.order.getPassList().remove(j);
								j--;
							}
							con = 0;
						}
					} else {
						// Strings that match no known pass mode are removed from the order as
						// well.
						App.order.getPassList().remove(j);
						j--;
					}

				}

			}
			return lotteryCount;
		} else {
			isTicketAvailable = false;
			return lotteryCount;
		}

	}

	@Override
	public void removeObject(Object obj) {
		// Does nothing unless the bean is currently selected; its options are dropped along with
		// it.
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
	public String getNotice() {
		// calcCount may rewrite the pass list, but the availability it sets is reset just below
		// and decided again here.
		calcCount();
		int n = 0;
		String num = "";
		notice = "";
		isTicketAvailable = false;
		if (StringUtils.isBlank(childId)) {
			return notice;
		}
		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}
		// For childId 2 with one match chosen, the surplus prompt reports 1 more needed; with
		// none, the default prompt names 2. Other values always use the sample prompt and only set
		// availability. A non-numeric childId throws here.
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM" }, new String[] { num });
			} else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
				n = Integer.parseInt(childId) - sceneMap.size();
				notice = StringUtils.replaceEach(surplusNotice, new String[] { "NUM", "SURPLUS" }, new String[] { num,
						String.valueOf(n) });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { "2" });
			}
			break;
		default:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
			}
			notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM" }, new String[] { num });
			break;
		}

		return notice;
	}

	@Override
	public List<Object> getSelectObject() {
		// Sorts selectMB in place by ascending match issue, with null beans treated as issue 0,
		// and returns that same list.
		Collections.sort(selectMB, new Comparator<Object>() {
			public int compare(Object lhs, Object rhs) {
				MessageBean omb0 = null;
				MessageBean omb1 = null;
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				omb0 = (MessageBean) lhs;
				omb1 = (MessageBean) rhs;
				if (omb0 != null) {
					mInteger0 = omb0.getMatchIssue();
				}
				if (omb1 != null) {
					mInteger1 = omb1.getMatchIssue();
				}
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		// Returns null, not an empty list, when no match has options.
		if (sceneMap.size() == 0) {
			return null;
		} else {
			for (Object oitem : selectMB) {
				MessageBean omb = (MessageBean) oitem;

				if (omb != null && sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
					List<String> tempList = sceneMap
							.get(String.valueOf(omb.getMatchIssue()));
					if (tempList != null && tempList.size() > 0) {

						// options sorted in descending numeric order
						Collections.sort(tempList, new Comparator<Object>() {
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 = Integer.valueOf(0), mInteger1 = Integer.valueOf(0);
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
		}

		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();

		// Removes beans whose option list exists but is empty, together with their key; i steps
		// back after each removal. Beans with no sceneMap entry are kept.
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))
					&& sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
				sceneMap.remove(String.valueOf(mitem
						.getMatchIssue()));
				selectMB.remove(i);
				i--;
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		List<Double> tpbpList = null;
		// Null when no matches or no pass modes are set; otherwise the list holds the minimum then
		// the maximum, but a failed step skips its value, so it can hold one value or none.
		if (sceneMap == null || sceneMap.size() == 0 || (App.order.getPassList() == null || App.order.getPassList().size() == 0)) {
			return tpbpList;
		} else {
			if (tpbpList == null) {
				tpbpList = new ArrayList<Double>();
			}
			
			Request requestMin = this.getRequest();
			if (requestMin != null) {
				requestMin = CheckBaseSuppose(requestMin);
				if (requestMin != null) {
					requestMin = GetMinSelectPossibility(requestMin);
					if (requestMin != null) {
						TransformEnterPassModesInfluence responseMin = super.ConvertPassModes(requestMin);
						if (responseMin != null) {
							MinMoneyResult min = super.ConvertToMinMoney(responseMin);
							tpbpList.add(min.getMinMoney());
						}
					}
				}
			}

			// A second request is built from scratch for the maximum; it goes through pass-mode
			// conversion and a compression tree that is then expanded before the maximum is taken.
			Request requestMax = this.getRequest();
			if (requestMax != null) {
				requestMax = CheckBaseSuppose(requestMax);
				requestMax = GetMaxSelectPossibility(requestMax);
				if (requestMax != null) {
					TransformEnterPassModesInfluence responseMax = super.ConvertPassModes(requestMax);
					if (responseMax != null) {
						TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
						if (com1 != null) {
							TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
							if (decompres != null) {
								MaxMoneyResult max = super.ConvertToMaxMoney(decompres);
								tpbpList.add(max.getMaxMoney());
							}
						}
					}
				}
			}
			
			return tpbpList;

		}
	}

	@Override
	public Request getRequest() {

		Request request = new Request();
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();

		// With no selection the request has neither matches nor pass modes set.
		if (selectMB == null || selectMB.size() == 0) {
			return request;
		} else {
			for (Object oitem : selectMB) {
				MessageBean tmb = (MessageBean) oitem;

				if (tmb != null && sceneMap != null
						&& sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
					MatchSelect tmatch = new MatchSelect();
					List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();

					for (String stag : sceneMap
							.get(String.valueOf(tmb.getMatchIssue()))) {
						SelectDetail tpSelectDetail = new SelectDetail();
						// Blank tags are skipped; the issue is set only once a non-blank tag
						// appears.
						if (!StringUtils.isBlank(stag)) {
							tmatch.setMatchissue(tmb.getMatchIssue());
							tpSelectDetail.setPlayType(Play.JZ_SPF);
							// Tag "3" reads bonus index 0, "1" index 1 (needs more than two), and
							// "0" index 2 (needs exactly three). Any other tag still adds a detail
							// with only the play type.
							switch (Integer.parseInt(stag)) {
							case 0:
								tpSelectDetail.setSelectName(Select.JZ_SPF_0);
								if (tmb.getOptionsBonus() != null && tmb.getOptionsBonus().size() == 3) {
									tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(2));
								}
								break;
							case 1:
								tpSelectDetail.setSelectName(Select.JZ_SPF_1);
								if (tmb.getOptionsBonus() != null && tmb.getOptionsBonus().size() > 2) {
									tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(1));
								}
								break;

							case 3:
								tpSelectDetail.setSelectName(Select.JZ_SPF_3);
								if (tmb.getOptionsBonus() != null && tmb.getOptionsBonus().size() > 0) {
									tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(0));
								}
								break;
							default:
								break;
							}

							tpSelectDetailList.add(tpSelectDetail);
						}

					}
					tmatch.setDetail(tpSelectDetailList);
					matchs.add(tmatch);
				}

			}

			if (matchs != null) {
				request.setMatchs(matchs);

				// Without order pass modes, the single mode for the current match count is used.
				if (App.order.getPassList() != null && App.order.getPassList().size() > 0) {
					request.setPassModes(App.order.getPassList());
				} else {
					request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
				}
			}
			return request;
		}
	}
}
