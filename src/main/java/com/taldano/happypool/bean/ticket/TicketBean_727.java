/*
 * Counts, prices and describes a total-goals ticket from two shared structures: `selectMB`, the
 * chosen `MessageBean` matches, and `sceneMap`, which maps each match issue (as a string) to its
 * chosen option strings. `calcCount` turns those selections and the global pass-mode list in
 * `App.order` into a bet count and amount, and drops pass modes from that list that yield no bets.
 * `getNotice` runs `calcCount` first, then builds hint text from `childId`, which the count sets.
 * `getSelectMatchs` and `getRequest` turn the same selections into JSON rows and a
 * bonus-calculator request, which `bonusPrediction` runs twice for a minimum and a maximum.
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

/**
 * 竞彩足球总进球投注
 */
public class TicketBean_727 extends TicketBean {
	/**
	 * Option count of each selected match that has at least one option, in `selectMB` order;
	 * rebuilt on every count and fed to `JCBaseCalc`.
	 */
	List<Integer> betcodes = null;
	/**
	 * One `false` per entry of `selectMB`, including matches with no options, so it can be longer
	 * than `betcodes`.
	 */
	List<Boolean> isDanList = null;

	/**
	 * 计算注数并更新票面金额；注数为0时按已选场次重新设置过关方式后再计算
	 */
	@Override
	public long calcCount() {
		// `toCalcLotteryCount` adds onto `lotteryCount` rather than assigning it, so it must start
		// from zero here.
		lotteryCount = 0;
		lotteryCount = toCalcLotteryCount();
		// When the current pass modes give no bets but some match has options, the pass list is
		// replaced by at most one mode sized to the match count, and the count is redone.
		if (0 == lotteryCount && sceneMap.size() >= 1) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = null;
				// The fallback mode is capped at six matches, e.g. eight matches still ask
				// `getDCByCount(6)`.
				if (sceneMap.size() >= 6) {
					tpm = PMEnum.getDCByCount(6);
				} else {
					tpm = PMEnum.getDCByCount(sceneMap.size());
				}

				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
			}
			lotteryCount = toCalcLotteryCount();
		}

		// Each bet costs 2 per chip, e.g. 3 chips × 4 bets = 24.
		ticketAmount = chips * lotteryCount * 2;

		// childId has just been set to "1" or "2" by toCalcLotteryCount, unless salesType or
		// childId is blank or "0", in which case the ticket stays unavailable.
		if (noPlaySet()) {
			isTicketAvailable = false;
		} else if (selectMB.size() >= Integer.parseInt(childId)) {// 选择场次不少于 childId 才有效
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}

		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	/** A blank salesType or childId, or childId "0": the ticket can't be counted. */
	private boolean noPlaySet() {
		return StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0");
	}

	/**
	 * Rebuilds `betcodes` and `childId` from the selections, then adds each pass mode's bet count
	 * onto `lotteryCount`, pruning modes that are unknown or count zero.
	 */
	private long toCalcLotteryCount() {
		if (noPlaySet()) {
			isTicketAvailable = false;
		} else {
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();
			 // `childId` "1" means every selected match allows a single; it becomes "2" once any
			 // match reports `Goal == 0`.
			 childId = "1";
			for (int i = 0; i < selectMB.size(); i++) {
				MessageBean mb = (MessageBean) selectMB.get(i);
				String key = String.valueOf(mb.getMatchIssue());
				if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
					betcodes.add(sceneMap.get(key).size());
					for (String s : sceneMap.get(key)) {
						// The test does not depend on `s`, so it repeats per option; when
						// `isSupportMx1` is set, it is cleared on the first hit and the option
						// loop stops.
						if (mb.SingleSupports != null
								&& mb.SingleSupports.Goal == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								break;
							}
						}
					}

				}
				
				isDanList.add(false);
			}
		

			if (App.order.getPassList().size() > 0) {
				int con = 0, isDanNum = 0; // 当前不支持设胆，isDanNum 恒为0

				// The list is edited during this loop; each `remove(j)` is followed by `j--` so
				// the item that slides into slot `j` is not skipped.
				for (int j = 0; j < App.order.getPassList().size(); j++) {
					String psstr = App.order.getPassList().get(j);
					PMEnum pm = PMEnum.getPassModesByCstr(psstr);
					if (pm != null) {
						// For modes in the `Mx1List_15` set, the count is the sum of `getAllLC`
						// over every combination size in `calcc`.
						if (PMEnum.getMx1List_15().contains(pm)) {
							for (int i : pm.calcc) {
								con += JCBaseCalc.getAllLC(betcodes, i, isDanList,isDanNum);
							}
							lotteryCount += con;
							if (con == 0) {
								App.order.getPassList().remove(j);
								j--;
							}
							con = 0;
						} else {
							for (int i : pm.calcc) {
								int tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
								// For other modes, each size-i count is weighted by
								// `JCBaseCalc.calc(matches - i, xc - i)` before summing.
								con += JCBaseCalc.calc(betcodes.size() - i, pm.xc - i) * tmxnc;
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
		}
		return lotteryCount;
	}

	/**
	 * 根据已选场次生成投注提示
	 */
	@Override
	public String getNotice() {
		// The count runs first so that `childId` and the pass list are current before the text is
		// chosen.
		calcCount();
		String num = "0";
		notice = "";

		// Availability is recomputed here from `sceneMap`'s size and overrides whatever
		// `calcCount` set.
		isTicketAvailable = false;
		if (noPlaySet()) {
			return notice;
		}
		if (sceneMap != null)
			num = String.valueOf(sceneMap.size());

		PMEnum mPMEnum = null;
		int n;
		String allowText;

		// Template placeholders: "NUM" gets the number of matches with options, "MX1HINT" gets the
		// allowed mode name, "SURPLUS" gets the shortfall, and "DEFAULT" gets `childId`.
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {// 至少两场比赛数据选择
																// 才有效
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 727, sceneMap.size());

				if (mPMEnum != null) {
					allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM", "MX1HINT" }, new String[] { num, allowText });
				} else {
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice,
							new String[] { "NUM" }, new String[] { num });
				}

			} else if (1 == (Integer.parseInt(childId) - sceneMap.size())) {
				n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res
						.getString(R.string.basebuy_noticejc_surplus_text);

				notice = StringUtils.replaceEach(surplusNotice, new String[] {
						"NUM", "SURPLUS" }, new String[] { num,
						String.valueOf(n) });

			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;

		// For `childId` 1, any selected match makes the ticket available; with none, `mPMEnum`
		// stays null and the default notice is shown.
		default:
			if (sceneMap.size() >= Integer.parseInt(childId)) {// 选择场次不少于 childId 才有效
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 727, sceneMap.size());
			}

			if (mPMEnum != null) {
				allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice, new String[] {
						"NUM", "MX1HINT" }, new String[] { num, allowText });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		}

		return notice;
	}

	@Override
	public List<Object> getSelectObject() {
		// 按场次编号排序
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0, mInteger1 = 0;
				MessageBean dcmb0 = (MessageBean) Ob0;
				MessageBean dcmb1 = (MessageBean) Ob1;
				if (dcmb0 != null)
					mInteger0 = dcmb0.getMatchIssue();
				if (dcmb1 != null)
					mInteger1 = dcmb1.getMatchIssue();

				return mInteger0.compareTo(mInteger1);
			}
		});

		return selectMB;
	}

	/**
	 * 组装投注场次数据，每项包含 MatchIssue RuleId IsDan OptionItems（竞彩投注参数）
	 */
	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		// With no selections, this returns null rather than the empty list just assigned.
		if (sceneMap.size() == 0)
			return null;
		for (Object oitem : selectMB) {
			MessageBean omb = (MessageBean) oitem;
			if (omb != null
					&& sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
				List<String> tempList = sceneMap.get(String.valueOf(omb
						.getMatchIssue()));
				if (tempList != null && tempList.size() > 0) {
					// 选项按数值降序排序
					Collections.sort(tempList, new Comparator<Object>() {
						@Override
						public int compare(Object lhs, Object rhs) {
							Integer mInteger0 = 0, mInteger1 = 0;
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
					if (omj != null)
						matchsLists.add(omj);
				}
			}
		}

		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		// Drops matches whose option list is empty from both structures; `i--` compensates for the
		// shift after `remove(i)`, and matches absent from `sceneMap` are kept.
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))) {
				if (sceneMap
						.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
					selectMB.remove(i);
					i--;
				}
			}
		}
	}

	// =======================================奖金预测==============================================

	/**
	 * 奖金预测 根据getRequest() 取出的格式 "如下设置数据 " 需要 1 setMatchs(matchs); 2
	 * setPassModes(App.order.getPassList());
	 */
	@Override
	public List<Double> bonusPrediction() {
		// Null means no prediction: there are no selections or no pass modes.
		List<Double> tpbpList = null;
		if (sceneMap == null || sceneMap.size() == 0) {
			return tpbpList;
		}
		if (App.order.getPassList() == null
				|| App.order.getPassList().size() == 0) {
			return tpbpList;
		}
		tpbpList = new ArrayList<Double>();
		// The minimum and maximum each start from a fresh request built by `getRequest`; the
		// minimum is added first, so index 0 holds the maximum if the minimum chain stops early.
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

		request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request);
			request = GetMaxSelectPossibility(request);
			if (request != null) {
				TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
				if (responseMax != null) {
					TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
					if (com1 != null) {
						TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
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
		// Only a match that is already selected is removed, together with its options.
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
		Request request = new Request();
		// Without selections, an empty `Request` is returned with no matches or pass modes set.
		if (sceneMap == null || sceneMap.size() == 0) {
			return request;
		}
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();

		for (Object oitem : selectMB) {
			MessageBean tmb = (MessageBean) oitem;
			if (tmb != null && sceneMap != null
					&& sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
				MatchSelect matchSt = new MatchSelect();
				List<SelectDetail> listDetail = new ArrayList<SelectDetail>();
				for (String stag : sceneMap.get(String.valueOf(tmb
						.getMatchIssue()))) {
					SelectDetail itemSdetail = new SelectDetail();
					 // Blank options, and matches without an odds list, add no detail; such a
					 // match still adds a `MatchSelect` with an empty detail list and no issue
					 // set.
					 if (!StringUtils.isBlank(stag)
							 && tmb.getOptionsBonus() !=null) {
						matchSt.setMatchissue(tmb.getMatchIssue());
						itemSdetail.setPlayType(Play.JZ_ZJQ);
						if (MultitermsMark.getBysTag(stag) != null) {
							itemSdetail.setSelectName(MultitermsMark
									.getBysTag(stag).selectType);
							// The odds value is taken at the tag's `spIndex` only when that index
							// lies inside the odds list; otherwise the detail has a name and no
							// value.
							if(tmb.getOptionsBonus() !=null && tmb.getOptionsBonus().size() > MultitermsMark.getMixBysTag(stag).spIndex){
								itemSdetail.setSelectValue(tmb.getOptionsBonus()
										.get(MultitermsMark
												.getMixBysTag(stag).spIndex));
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
			// Uses the shared pass list when present, otherwise one mode sized to the number of
			// matches with options.
			if (App.order.getPassList() != null) {
				request.setPassModes(App.order.getPassList());
			} else {
				request.setPassModes(Arrays
						.asList(PMEnum.getDCByCount(sceneMap.size())
								.getPMStr()));
			}
		}
		return request;
	}

}
