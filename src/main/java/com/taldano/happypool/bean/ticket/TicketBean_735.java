/*
 * Holds a betting ticket made of selected matches (selectMB) and the option codes chosen for each
 * one (sceneMap, keyed by the match issue as a string). It counts bet combinations, decides
 * whether the ticket is usable, builds the notice text and the JSON match list, and estimates
 * bonuses. calcCount drives toCalcLotteryCount, which rewrites childId and changes the shared
 * App.order pass list and supportMx1 flag as a side effect. getNotice calls calcCount first so
 * that childId is current before it is parsed. bonusPrediction builds two Requests with getRequest
 * and runs each through the inherited check and conversion steps of the caclbonus library.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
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

public class TicketBean_735 extends TicketBean {
	/**
	 * Holds the count of chosen options for each match, rebuilt on every count. A match with an
	 * empty selection adds no entry, so this list can be shorter than selectMB.
	 */
	List<Integer> betcodes = null;
	/**
	 * Gets one false per selected match; together with isDanNum 0, every match is counted as a
	 * non-dan match.
	 */
	List<Boolean> isDanList = null;
	/**
	 * Template with a DEFAULT placeholder, which getNotice always fills with "2".
	 */
	private String defaultNotice = App.res.getString(R.string.basebuy_noticejc_default_73text);
	@Override
	public long calcCount() {
		lotteryCount = 0;
		PMEnum tpm = null;
		if (0 == toCalcLotteryCount() && sceneMap.size() >= 2) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				tpm = PMEnum.getDCByCount(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
			}
			// lotteryCount is still 0 here, because the first pass returned 0, so this retry does
			// not add to an earlier total.
			lotteryCount = toCalcLotteryCount();
		}
		ticketAmount = chips * lotteryCount * 2l; // 金额
		// The blank check comes first so parseInt never sees a blank childId. A usable ticket
		// needs at least childId selected matches.
		if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	/**
	 * Adds onto lotteryCount rather than resetting it, so callers must zero it first. On blank
	 * salesType or childId, or a childId of "0", it returns the current total without changing it.
	 */
	private long toCalcLotteryCount() {
		if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId)
				|| childId.equals("0")) {
			isTicketAvailable = false;
			return lotteryCount;
		}
		betcodes = new ArrayList<>();
		isDanList = new ArrayList<>();
		childId = "1";
		App.order.setSupportMx1(true);
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			if (null != mb.SingleSupports && mb.SingleSupports.WL == 0) {
				childId = "2";
				// supportMx1 was set true just above, so the first match with WL 0 always sets
				// childId to "2", clears the flag and ends the loop.
				if (App.order.isSupportMx1()) {
					// 支持混过，则第一次出现，直接更改状态即可
					App.order.setSupportMx1(false);
					break;
				}
			}
		}
		// When mixed passing is off, pass modes whose cstr is "单关" are collected first and then
		// removed together, so the list is never changed while it is being iterated.
		if (App.order.getPassList().size() > 0) {
			List<String> tempPsList = new ArrayList<String>();
			for (int i = 0; i < App.order.getPassList().size(); i++) {
				PMEnum tpm = PMEnum.getPassModesByCstr(App.order.getPassList()
						.get(i));
				if (null != tpm && !App.order.isSupportMx1()) {
					if (Arrays.asList("单关").contains(tpm.cstr)) {
						tempPsList.add(App.order.getPassList().get(i));
					}
				}
			}
			if (tempPsList.size() > 0) {
				App.order.getPassList().removeAll(tempPsList);
			}
		}
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			isDanList.add(false);
			if (sceneMap.containsKey(key)
					&& sceneMap.get(key).size() > 0) {
				betcodes.add(sceneMap.get(key).size());
			}
		}

		// Walks the pass list backwards so that removing index j does not shift entries that have
		// not been visited yet. Unknown modes and modes that yield zero combinations are removed.
		if (App.order.getPassList().size() > 0) {
			int con = 0; // 组合数量
			int isDanNum = 0; // 默认无胆码
			for (int j = App.order.getPassList().size() - 1; j >= 0; j--) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);
				if (pm == null) {
					App.order.getPassList().remove(j);
				} else {
					// For modes in this group, the total is the sum of getAllLC over every count
					// in calcc.
					if (PMEnum.getMx1List_15().contains(pm)) { // 混串查询
						for (int mxnc : pm.calcc) {
							con += JCBaseCalc.getAllLC(betcodes, mxnc,
									isDanList, isDanNum);
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j);
						}
						con = 0;
					} else {
						// 非混串查询
						for (int tmxnc : pm.calcc) {
							int tmxxc = JCBaseCalc.getAllLC(betcodes, tmxnc,
									isDanList, isDanNum);
							con += JCBaseCalc.calc(betcodes.size() - tmxnc,
									pm.xc - tmxnc)
									* tmxxc;
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j);
						}
						con = 0;
					}
				}

			}
		}

		return lotteryCount;
	}

	@Override
	public void removeObject(Object obj) {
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
		calcCount();
		String num = "";
		PMEnum mPMEnum = null;
		notice = "";
		isTicketAvailable = false;
		if (null != sceneMap) {
			num = String.valueOf(sceneMap.size());
		}
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				if (null != mPMEnum) {
					String allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM", "MX1HINT" }, new String[] { num, allowText });
				} else {
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM" }, new String[] { num });
				}

			} else {
				if (1 == Integer.parseInt(childId) - sceneMap.size()) {
					// This is always 1, because of the check just above.
					int n = Integer.parseInt(childId) - sceneMap.size();
					// {NUM}场,再选择{SURPLUS}场
					notice = StringUtils.replaceEach(surplusNotice, new String[] {
							"NUM", "SURPLUS" }, new String[] { num,
							String.valueOf(n) });
				} else {
					notice = StringUtils.replaceEach(defaultNotice, new String[] {
							"DEFAULT" }, new String[] { "2" });
				}
			}
			break;
		default:
			// With childId 1 and no selections, mPMEnum stays null and the default notice is used.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
			}
			if (null != mPMEnum) {
				String allowText = "可投" + mPMEnum.getCname();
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

	@Override
	public List<Object> getSelectObject() {
		// Sorts selectMB in place by ascending match issue, with a null bean counted as issue 0,
		// and returns that same list.
		Collections.sort(selectMB, new Comparator<Object>() {

			@Override
			public int compare(Object arg0, Object arg1) {
				Integer mInteger0 = 0, mInteger1 = 0;
				MessageBean mb0 = (MessageBean) arg0;
				MessageBean mb1 = (MessageBean) arg1;
				if (null != mb0) {
					mInteger0 = mb0.getMatchIssue();
				}
				if (null != mb1) {
					mInteger1 = mb1.getMatchIssue();
				}
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<>();
		List<MessageJson> list;
		if (sceneMap.size() == 0) {
			list = null;
		} else {
			for (Object oitem : selectMB) {
				MessageBean omb = (MessageBean) oitem;
				if (null == omb) {
					continue;
				}
				if (sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
					List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
					if (tempList != null && tempList.size() > 0) {
						// Sorts the stored option list in place in numeric descending order, so
						// ["0","3"] becomes ["3","0"] inside sceneMap as well.
						Collections.sort(tempList, new Comparator<Object>() {
							@Override
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 = 0, mInteger1 = 0;
								mInteger0 = Integer.valueOf((String) lhs);
								mInteger1 = Integer.valueOf((String) rhs);
								return mInteger1.compareTo(mInteger0);// 进行降序排列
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
			list = matchsLists;
		}

		return list;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))
					&& sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
				// 不存在选关
				sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
				// i-- makes the next pass look again at the element that shifted into the removed
				// slot.
				selectMB.remove(i--);
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		if (sceneMap == null || sceneMap.size() == 0
				|| App.order.getPassList() == null
				|| App.order.getPassList().size() == 0) {
			return null;
		}
		List<Double> tpbpList = null;
		for (int i = 0; i < 1; i++) {
			if (tpbpList == null) {
				tpbpList = new ArrayList<Double>();
			}
			/*------------------------------------------------------------*/
			// 最小奖金 request
			Request requestMin = getRequest();
			if (requestMin != null) {
				requestMin = CheckBaseSuppose(requestMin);
				if (requestMin != null) {
					requestMin = GetMinSelectPossibility(requestMin);
					if (requestMin != null) {
						TransformEnterPassModesInfluence responseMin = ConvertPassModes(requestMin);
						if (responseMin != null) {
							MinMoneyResult min = ConvertToMinMoney(responseMin);
							tpbpList.add(min.getMinMoney());
						}
					}

				}
			}
			/*------------------------------------------------------------*/
			// 最大奖金 request
			Request requestMax = getRequest();
			if (requestMax != null) {
				requestMax = CheckBaseSuppose(requestMax);
				requestMax = GetMaxSelectPossibility(requestMax);
				if (requestMax != null) {
					TransformEnterPassModesInfluence responseMax = ConvertPassModes(requestMax);
					if (responseMax != null) {
						// The maximum path compresses the match combinations into a tree and
						// expands them again before the maximum bonus is computed.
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
			}
		}

		return tpbpList;
	}

	@Override
	public Request getRequest() {
		Request request = new Request();
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		if (selectMB == null || selectMB.size() == 0) {
			return request;
		}
		for (Object oitem : selectMB) {
			MessageBean tmb = (MessageBean) oitem;
			if (tmb != null) {
				if (sceneMap != null) {
					if (sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
						MatchSelect tmatch = new MatchSelect();
						List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();
						for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
							SelectDetail tpSelectDetail = new SelectDetail();
							if (!StringUtils.isBlank(stag)) {
								tmatch.setMatchissue((tmb.getMatchIssue()));
								tpSelectDetail.setPlayType(Play.JL_SF);// 玩法
								switch (Integer.parseInt(stag)) {
								case 0:
									tpSelectDetail.setSelectName(Select.JL_SF_F);
									if (tmb.getOptionsBonus() != null
											&& tmb.getOptionsBonus().size() == 2) {
										tpSelectDetail.setSelectValue(tmb
												.getOptionsBonus().get(0));
									}
									break;
								case 3:
									tpSelectDetail.setSelectName(Select.JL_SF_S);
									if (tmb.getOptionsBonus() != null
											&& tmb.getOptionsBonus().size() > 1) {
										tpSelectDetail.setSelectValue(tmb
												.getOptionsBonus().get(1));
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
			}

		}
		if (matchs != null) {
			request.setMatchs(matchs);
			if (App.order.getPassList() != null
					&& App.order.getPassList().size() > 0) {
				request.setPassModes(App.order.getPassList());
			} else {
				// With no pass modes on the order, it falls back to the single mode that
				// getDCByCount gives for the number of matches with selections.
				request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
			}
		}
		return request;
	}
}
