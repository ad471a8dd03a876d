/*
 * Models a basketball ticket: selected matches live in selectMB and their chosen option codes in
 * sceneMap, keyed by the game number as a string. calcCount turns the option counts and the
 * order's shared pass-mode list into a bet count and amount, pruning pass modes that yield
 * nothing. getNotice builds the prompt text from the match count. getRequest packs the selections
 * and odds into a Request, which bonusPrediction runs through the min and max bonus pipelines.
 * Selection edits must update selectMB and sceneMap together.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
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

/**
 * @description 竞彩篮球
 */
@SuppressWarnings("serial")
public class TicketBean_46 extends TicketBean {

	/** 赛事数量集合 */
	List<Integer> betcodes = null;
	/**
	 * Filled by toCalcLotteryCount: isDanList gets one false per selected match, while betcodes
	 * gets the option count of each match that has options.
	 */
	List<Boolean> isDanList = null;

	@Override
	public long calcCount() {
		// calcCount resets the count because toCalcLotteryCount adds to lotteryCount rather than
		// overwriting it.
		lotteryCount = 0;
		childId = "1";
		lotteryCount = toCalcLotteryCount();
		// If no pass mode yields a bet while matches are selected, the shared pass list is
		// cleared, optionally seeded with the default mode for that match count, and counted
		// again. Since lotteryCount is 0 here, the second pass does not double-count.
		if (0 == lotteryCount && sceneMap.size() >= 1) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = PMEnum.getDCByCount_Max15x1(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
			}

			lotteryCount = toCalcLotteryCount();
		}
		// Each bet costs 2 per chip; for example 3 chips and 4 bets give 24.
		ticketAmount = chips * lotteryCount * 2;
		// childId was set to "1" above, so any selected match makes the ticket available.
		if (selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}

		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	private long toCalcLotteryCount() {
		// Without a sales type or a valid childId, the count is left unchanged and the ticket is
		// unavailable.
		if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || (childId.equals("0"))) {
			isTicketAvailable = false;
			return lotteryCount;
		}
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();

		for (int i = 0; i < selectMB.size(); i++) {
			DCMessBean mb = (DCMessBean) selectMB.get(i);
			String key = String.valueOf(mb.getGameNo());
			if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
				betcodes.add(sceneMap.get(key).size());

			}
			// 胆暂取默认值全为false
			isDanList.add(false);
		}
		// Each pass mode from the order adds its bet count. Modes that are unknown or count zero
		// are removed from the shared list, and j is stepped back so the next entry is not
		// skipped.
		if (App.order.getPassList().size() > 0) {
			int con = 0;
			int isDanNum = 0;
			for (int j = 0; j < App.order.getPassList().size(); j++) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);

				if (pm != null) {

					// Modes in the Mx1 list sum the combinations for each size in calcc. Other
					// modes multiply each such sum by JCBaseCalc.calc of the remaining matches and
					// the mode's xc minus that size.
					if (PMEnum.getMx1List_15().contains(pm)) {
						// 为15X1时
						for (int ca : pm.calcc) {
							int tmxnc = JCBaseCalc.getAllLC(betcodes, ca, isDanList, isDanNum);
							con += tmxnc;
						}
						lotteryCount += con;

						if (con == 0) {
							App.order.getPassList().remove(j);
							j--;
						}
						con = 0;
					} else {
						for (int ca : pm.calcc) {

							int tmxnc = JCBaseCalc.getAllLC(betcodes, ca, isDanList, isDanNum);
							con += tmxnc
									* JCBaseCalc.calc(betcodes.size() - ca,
											pm.xc - ca);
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

	@Override
	public String getNotice() {
		// calcCount runs first so childId and the pass list are current. isTicketAvailable is then
		// reset and set again only by the branches below.
		calcCount();
		String num = "0";

		notice = "";

		isTicketAvailable = false;

		if (null != sceneMap) {
			num = String.valueOf(sceneMap.size());
		}

		PMEnum mPMEnum = null;

		// Because calcCount sets childId to "1", this switch reaches the default branch whenever
		// getNotice runs.
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true,
						46, sceneMap.size());
				if (mPMEnum != null) {
					String allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM", "MX1HINT" }, new String[] { num, allowText });
				} else {
					sampleNotice = App.res
							.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice, new String[] {
							"NUM" }, new String[] { num });
				}

			} else if (1 == (Integer.parseInt(childId) - sceneMap.size())) {
				int n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res
						.getString(R.string.basebuy_noticejc_surplus_text);
				notice = StringUtils.replaceEach(surplusNotice, new String[] {
						"NUM", "SURPLUS" }, new String[] { num, String.valueOf(n) });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;

		default:
			/**
			 * 验证当前所选场次是否超过最少场次
			 */
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true,
						46, sceneMap.size());
			}

			if (mPMEnum != null) {
				String allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM",
						"MX1HINT" }, new String[] { num, allowText });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		}

		return notice;
	};

	@Override
	public List<Object> getSelectObject() {
		// Sorts selectMB in place by ascending game number, treating a null entry as 0, and
		// returns that same list.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				DCMessBean dcmb0 = (DCMessBean) lhs;
				DCMessBean dcmb1 = (DCMessBean) rhs;
				if (dcmb0 != null) {
					mInteger0 = dcmb0.getGameNo();
				}
				if (dcmb1 != null) {
					mInteger1 = dcmb1.getGameNo();
				}
				return mInteger0.compareTo(mInteger1);
			}
		});

		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();

		// Returns null, not an empty list, when nothing is selected.
		if (sceneMap.size() == 0) {
			return null;
		}

		for (Object oitem : selectMB) {
			DCMessBean omb = (DCMessBean) oitem;
			if (null != omb) {
				if (sceneMap.containsKey(String.valueOf(omb.getGameNo()))) {
					List<String> tempList = sceneMap.get(String.valueOf(omb.getGameNo()));
					if ((tempList != null) && tempList.size() > 0) {
						// Sorts the option list stored in sceneMap in place, in descending numeric
						// order. A non-numeric code throws NumberFormatException.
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
						omj.put("GameNo", omb.getGameNo());
						omj.put("IsDan", omb.isDan());
						omj.put("OptionItems", optionItems);
						if (omj != null) {
							matchsLists.add(omj);
						}
					}
				}

			}

		}
		return matchsLists;
	};

	@Override
	public void selectObjectClearUp() {
		// After the base cleanup, matches whose option list is empty are removed from both
		// sceneMap and selectMB. The i-- keeps the loop from skipping the element that shifts into
		// place.
		super.selectObjectClearUp();
		for (int i = 0; i < selectMB.size(); i++) {
			DCMessBean mitem = (DCMessBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getGameNo()))) {
				if (sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getGameNo()));
					selectMB.remove(i);
					i--;
				}
			}

		}
	}

	@Override
	public List<Double> bonusPrediction() {
		List<Double> tpbpList = null;
		// Returns null, not an empty list, when there are no selections or no pass modes.
		if ((sceneMap == null) || sceneMap.size() == 0) {
			return tpbpList;
		}
		if ((App.order.getPassList() == null) || App.order.getPassList().size() == 0) {
			return tpbpList;
		}
		tpbpList = new ArrayList<Double>();

		Request request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request);
			if (request != null) {
				request = GetMinSelectPossibility(request);
				if (request != null) {
					TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
					if (responseMin != null) {
						MinMoneyResult min = ConvertToMinMoney(responseMin);
						// The min and max results are both scaled by 0.65. If the min pipeline
						// fails, the max value ends up at index 0.
						tpbpList.add(min.getMinMoney() * 0.65);
					}
				}
			}
		}

		// The request is built again from scratch before the max pipeline, which compresses and
		// then expands the match combinations before computing the maximum.
		request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request);
			request = GetMaxSelectPossibility(request);
			if (request != null) {
				TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
				if (responseMax != null) {
					TransformGatherMatchCombination compressionTree = MatchsCombination
							.CreatCompressionTree(responseMax);
					if (compressionTree != null) {
						TransformRealityMatchCombination decompres = MatchsCombination
								.DeCompressionTree(compressionTree);
						if (decompres != null) {
							MaxMoneyResult max = ConvertToMaxMoney(decompres);
							tpbpList.add(max.getMaxMoney() * 0.65);
						}
					}
				}
			}
		}

		return tpbpList;
	}

	@Override
	public void removeObject(Object obj){
		if(obj == null){
			return;
		}
		
		// Removes the match from both sceneMap and selectMB, keeping the two in step. An object
		// not in selectMB is ignored.
		if (selectMB.contains(obj)) {
			DCMessBean mb = (DCMessBean) obj;
			String key = String.valueOf(mb.getGameNo());
			if(sceneMap.containsKey(key)){
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	@Override
	public Request getRequest() {
		Request request = new Request();

		// With no selections, an empty Request is returned, so callers get a non-null object.
		if ((sceneMap == null) || sceneMap.size() == 0) {
			return request;
		}

		List<MatchSelect> matchs = new ArrayList<MatchSelect>();

		for (Object oitem : selectMB) {
			DCMessBean tmb = (DCMessBean) oitem;
			if ((tmb != null) && (sceneMap != null) && sceneMap.containsKey(String.valueOf(tmb.getGameNo()))) {
				MatchSelect matchSt = new MatchSelect();
				List<SelectDetail> listDetail = new ArrayList<SelectDetail>();

				List<String> tstList = sceneMap.get(String.valueOf(tmb.getGameNo()));
				// Blank option codes are skipped. If the match has no current odds, every option
				// is skipped, yet the MatchSelect is still added with empty details.
				for (String stag : tstList) {
					SelectDetail itemSdetail = new SelectDetail();
					if (StringUtils.isBlank(stag)) {
						continue;
					}

					if (StringUtils.isBlank(tmb.getNowSp())) {
						continue;
					}
					
					matchSt.setMatchissue(tmb.getGameNo());
					itemSdetail.setPlayType(Play.JL_SXDS);
					
					// nowSp is a comma-separated odds list, and each code reads its own position:
					// 31 reads index 0, 32 index 1, 11 index 2 and 12 index 3. For example, with
					// "1.5,2.1,3.0,4.2", code 32 gets 2.1. An unknown code still adds a detail
					// with only the play type set.
					switch (Integer.parseInt(stag)) {
					case 31:
						itemSdetail.setSelectName(Select.JL_SXDS_XD);
						String[] tsp = tmb.getNowSp().split(",");
						if (tsp != null && tsp.length > 1) {
							itemSdetail.setSelectValue(Double.parseDouble(tsp[0]));
						}
						break;
					case 32:
						itemSdetail.setSelectName(Select.JL_SXDS_XS);
						tsp = tmb.getNowSp().split(",");
						if (tsp != null && tsp.length > 2) {
							itemSdetail.setSelectValue(Double.parseDouble(tsp[1]));
						}
						break;
					case 11:
						itemSdetail.setSelectName(Select.JL_SXDS_SD);
						tsp = tmb.getNowSp().split(",");
						if (tsp != null && tsp.length > 3) {
							itemSdetail.setSelectValue(Double.parseDouble(tsp[2]));
						}
						break;
					case 12:
						itemSdetail.setSelectName(Select.JL_SXDS_SS);
						tsp = tmb.getNowSp().split(",");
						if (tsp != null && tsp.length >= 4) {
							itemSdetail.setSelectValue(Double.parseDouble(tsp[3]));
						}
						break;
					default:
						break;
					}
					
					listDetail.add(itemSdetail);
					
				}
				
				matchSt.setDetail(listDetail);
				matchs.add(matchSt);
				
			}
		}

		// matchs is never null here, so the pass modes come from the order's list, or from the
		// default for this match count when that list is null.
		if (matchs != null) {
			request.setMatchs(matchs);

			if (App.order.getPassList() != null) {
				request.setPassModes(App.order.getPassList());
			} else {
				// 默认固定值
				request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
			}
		}

		return request;
	}

}
