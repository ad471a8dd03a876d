/*
 * Counts bets, stake and hint text for a ticket that maps each selected match to a list of option
 * codes, then builds the calculator request and the min/max bonus figures from them. selectMB
 * holds the selected DCMessBean matches, and sceneMap maps each match's game number (as a string)
 * to its chosen codes. calcCount drives toCalcLotteryCount, which totals combinations over every
 * pass mode in App.order's pass list and prunes modes that fail to parse or yield nothing.
 * getNotice calls calcCount first and reads the childId and count it leaves. bonusPrediction runs
 * getRequest's output through separate minimum and maximum pipelines.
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

public class TicketBean_48 extends TicketBean {
	/**
	 * Per-match option counts, rebuilt on each toCalcLotteryCount call. Only matches with a
	 * non-empty sceneMap entry add a count, while isDanList gets one false for every match in
	 * selectMB.
	 */
	List<Integer> betcodes = null;
	List<Boolean> isDanList = null;

	/**
	 * 组合个数计算，用于彩票个数的计算。统计彩票是否可用及总金额等 动态响应组合方式的改变。
	 * 
	 * @return
	 */
	@Override
	public long calcCount() {
		// Needed because toCalcLotteryCount adds into lotteryCount with += rather than assigning
		// it.
		lotteryCount = 0;/**计算之前先超始化*/
		// With childId fixed to "1", toCalcLotteryCount's blank/"0" guard passes whenever
		// salesType is non-blank.
		childId = "1";
		lotteryCount = toCalcLotteryCount();/** 校验串多注走呀的，组合代码合理否*/
		// If no pass mode yields any bet but a match is chosen, the pass list is cleared and, when
		// increments are enabled, refilled with one mode picked from the match count. It is then
		// counted again, starting from the zero already in lotteryCount.
		if (0L == lotteryCount && sceneMap.size() >= 1) {
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				/**根据未选投注方式，动态追加合理的投注方式*/
				PMEnum tpm = PMEnum.getDCByCount_Max15x1(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr()))
					App.order.getPassList().add(tpm.getPMStr());
			}
			lotteryCount = toCalcLotteryCount();/** 正确校验，并计算注数 */
		}
		// Each bet costs 2 per chip: 3 chips × 4 bets gives 24.
		ticketAmount = chips * lotteryCount * 2l;
		// With childId "1", the ticket is available as soon as selectMB holds at least one match.
		if (selectMB.size() >= Integer.parseInt(childId))
			isTicketAvailable = true;
		else
			isTicketAvailable = false;
		System.out.println("jc---->" + "[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	/**
	 * If the guard fails, nothing is counted and the current lotteryCount is returned unchanged.
	 */
	private long toCalcLotteryCount() {
		if (StringUtils.isBlank(salesType)
				|| StringUtils.isBlank(childId)
				|| childId.equals("0")) {
			isTicketAvailable = false;
		} else {
			int xnc;
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();
			for (int i = 0; i < selectMB.size(); i++) {
				DCMessBean mb = (DCMessBean) selectMB.get(i);
				String key = String.valueOf(mb.getGameNo());
				if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0)
					betcodes.add(sceneMap.get(key).size());
				isDanList.add(false);
			}

			int con = 0;
			if (App.order.getPassList().size() > 0) {
				// remove(j--) steps the index back so the element that shifts into slot j is not
				// skipped.
				for (int j = 0; j < App.order.getPassList().size(); j++) {
					String psstr = App.order.getPassList().get(j);
					PMEnum pm = PMEnum.getPassModesByCstr(psstr);
					if (pm == null) {
						/** 投注方式串有误，移除 */
						App.order.getPassList().remove(j--);
					} else {
						/** 校验有效的投注方式 */
						if (PMEnum.getMx1List_15().contains(pm)) {/** 综合过关 */
							// For "M×1" style modes, getAllLC is summed over each size in
							// pm.calcc, and the sum is added to lotteryCount.
							for (int cn : pm.calcc) {
								xnc = JCBaseCalc.getAllLC(betcodes, cn,
										isDanList, 0);
								con += xnc;
							}
							lotteryCount += con;
							if (con == 0) {
								App.order.getPassList().remove(j--);
							}
							con = 0;
						} else {/** 非综合过关方式 */
							// For other modes, each getAllLC term is multiplied by
							// JCBaseCalc.calc(betcodes.size() - cn, pm.xc - cn) before summing. A
							// mode whose total is 0 is dropped from the pass list.
							for (int cn : pm.calcc) {
								xnc = JCBaseCalc.getAllLC(betcodes, cn,
										isDanList, 0);
								con += xnc
										* JCBaseCalc.calc(betcodes.size() - cn,
												pm.xc - cn);
							}
							lotteryCount += con;
							if (con == 0) {
								App.order.getPassList().remove(j--);
							}
							con = 0;
						}
					}
				}
			}
		}
		return lotteryCount;
	}

	/** 提示文字的设定 ；可投注投注方式的提示 */
	@Override
	public String getNotice() {
		// Recounting first also leaves childId at "1", so the switch below takes the default
		// branch on this path.
		calcCount();

		String num = "0";
		this.notice = "";
		// The flag is reset here and set to true again only when enough matches are chosen for
		// childId.
		isTicketAvailable = false;
		String allowText;
		if (sceneMap != null)
			num = String.valueOf(sceneMap.size());
		PMEnum mPMEnum = null;

		switch (Integer.parseInt(childId)) {
		case 2:

			// Needs two matches. With exactly one short, the surplus text gets NUM and SURPLUS
			// filled in. Otherwise the default text gets childId.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 48,
						sceneMap.size());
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

			} else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
				int n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res
						.getString(R.string.basebuy_noticejc_surplus_text);// 还差几场

				notice = StringUtils.replaceEach(surplusNotice, new String[] {
						"NUM", "SURPLUS" }, new String[] { num,
						String.valueOf(n) });
			} else {
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });

			}
			break;
		default:
			// The Mx1 lookup for play 48 uses the current match count. If it returns null, the
			// default text is shown even though isTicketAvailable may already be true.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true, 48,
						sceneMap.size());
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
	/** 显示界面 排序 */
	public List<Object> getSelectObject() {
		// Sorts selectMB in place by ascending game number, treating a null entry as 0, and
		// returns that same list.
		Collections.sort(selectMB, new Comparator<Object>() {

			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0, mInteger1 = 0;
				DCMessBean dcmb0 = (DCMessBean) Ob0;
				DCMessBean dcmb1 = (DCMessBean) Ob1;

				if (dcmb0 != null)
					mInteger0 = dcmb0.getGameNo();
				if (dcmb1 != null)
					mInteger1 = dcmb1.getGameNo();
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}
	
	/** 获取选中列表数据，对其进行整理 ,最终结果输出生HTTP中Value串 */
	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();

		// Returns null, not an empty list, when nothing is selected. Otherwise each selected match
		// with options becomes one MessageJson holding GameNo, IsDan and OptionItems.
		if (sceneMap.size() == 0) {
			return null;
		}

		for (Object oitem : selectMB) {
			DCMessBean omb = (DCMessBean) oitem;
			if (omb == null
					|| !sceneMap.containsKey(String.valueOf(omb.getGameNo())))
				continue;
			List<String> tempList = sceneMap.get(String.valueOf(omb.getGameNo()));
			if (tempList == null || tempList.size() <= 0)
				continue;

			// 选项按数值从大到小排序
			Collections.sort(tempList, new Comparator<Object>() {

				@SuppressWarnings("unused")
				@Override
				public int compare(Object lhs, Object rhs) {
					Integer mInteger0 = 0, mInteger1 = 0;
					mInteger0 = Integer.valueOf((String) lhs);
					mInteger1 = Integer.valueOf((String) rhs);
					return mInteger1.compareTo(mInteger0);
				}
			});

			JSONArray optionItems = new JSONArray();
			for (String i : tempList)
				optionItems.put(String.valueOf(i));

			MessageJson omj = new MessageJson();
			omj.put("GameNo", omb.getGameNo());
			omj.put("IsDan", omb.isDan());
			omj.put("OptionItems", optionItems);
			if (omj != null)
				matchsLists.add(omj);
		}

		return matchsLists;
	}
	
	/** 清理无效的已选场次，此方法在selectObject进行添加与删除后需要做处理 */
	@Override
	public void selectObjectClearUp() {
		// Only matches whose sceneMap entry exists but is empty are removed from both structures.
		// A match with no entry at all stays selected.
		super.selectObjectClearUp();
		DCMessBean mitem;

		for (int i = 0; i < selectMB.size(); i++) {
			mitem = (DCMessBean) selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getGameNo()))
					&& sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0) {
				sceneMap.remove(String.valueOf(mitem.getGameNo()));
				selectMB.remove(i--);
			}
		}

	}

	/** 计算投注后的奖金预测 */
	@Override
	public List<Double> bonusPrediction() {

		// 计算最小，最大 奖金
		List<Double> tpbpList = null;
		List<Double> tpbpList2 = null;

		// Returns null when there are no selections or no pass modes. Otherwise the list holds the
		// minimum, then the maximum, each scaled by 0.65 (min 10.0 gives 6.5). Either value is
		// left out if its pipeline step returns null, so the list can hold 0 to 2 values.
		if (sceneMap == null || sceneMap.size() == 0) {
			return tpbpList;
		}

		if (App.order.getPassList() == null || App.order.getPassList().size() == 0) {
			return tpbpList;
		}

		tpbpList2 = new ArrayList<Double>();

		/** 取最小值 */
		Request request = getRequest();
		MinMoneyResult min = null;

		// Minimum chain: base check, minimum selection, pass-mode conversion, then minimum money.
		// The chain stops at the first null.
		if (request != null && (request = CheckBaseSuppose(request)) != null) {
			if ((request = GetMinSelectPossibility(request)) != null) {
				TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
				if (responseMin != null) {
					min = ConvertToMinMoney(responseMin);
					tpbpList2.add(min.getMinMoney() * 0.65);
				}
			}
		}

		// A fresh request is built for the maximum, because the variable was reassigned along the
		// minimum chain.
		request = getRequest();
		MaxMoneyResult max = null;

		if (request != null) {
			request = CheckBaseSuppose(request);
			request = GetMaxSelectPossibility(request);
			if (request != null) {
				/** 计算最大可能 **/
				TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
				TransformGatherMatchCombination com1 = null;
				TransformRealityMatchCombination decompres = null;
				// The pass-mode result is compressed into a combination tree and expanded again
				// before the maximum is taken.
				if (responseMax != null
						&& (com1 = MatchsCombination.CreatCompressionTree(responseMax)) != null
						&& (decompres = MatchsCombination.DeCompressionTree(com1))!= null) {
					max = ConvertToMaxMoney(decompres);
					tpbpList2.add(max.getMaxMoney() * 0.65);
				}
			}
		}

		tpbpList = tpbpList2;
		return tpbpList;
	}
	
	
	/** 从投注列表中移除一场比赛信息 删除已选择场次 */
	@Override
	public void removeObject(Object obj) {
		// A null or unselected object is ignored. Otherwise both the match's sceneMap entry and
		// the match itself are removed.
		if (obj==null ||!selectMB.contains(obj))
			return;
		
		DCMessBean mb = (DCMessBean)obj;
		String key = String.valueOf(mb.getGameNo());
		if(sceneMap.containsKey(key))
			sceneMap.remove(key);
		selectMB.remove(obj);
	}

	/** 获取SDk接口调用 */

	@Override
	public Request getRequest() {
		Request request = new Request();
		// With no selections, an empty Request is returned with neither matches nor pass modes
		// set.
		if (sceneMap == null || sceneMap.size() == 0)
			return request;

		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		for (Object oitem : selectMB) {
			DCMessBean tmb = (DCMessBean)oitem;
			if (tmb == null
					|| sceneMap == null
					|| !sceneMap.containsKey(String.valueOf(tmb.getGameNo())))
				continue;
			/** 创建比赛 */
			MatchSelect matchSt = new MatchSelect();
			/** 创建投注列表 */
			List<SelectDetail> listDetail = new ArrayList<SelectDetail>();
			/** 创建投注 */
			String[] tsp = null;
			SelectDetail itemSdetail;
			
			// Each option code is mapped to a half/full-time Select, and its odds are taken from
			// the comma-separated nowSp at a mirrored index. Code 33 reads tsp[0], code 11 reads
			// tsp[4] and code 0 reads tsp[8]. Blank codes or a blank nowSp are skipped.
			for (String stag : sceneMap.get(String.valueOf(tmb.getGameNo()))) {
				itemSdetail = new SelectDetail();
				if (StringUtils.isBlank(stag) || StringUtils.isBlank(tmb.getNowSp()))
					continue;
				matchSt.setMatchissue(tmb.getGameNo());
				itemSdetail.setPlayType(Play.JZ_BQC);
				switch(Integer.parseInt(stag)){
				case 0://负负
					itemSdetail.setSelectName(Select.JZ_BQC_FF);
					tsp = tmb.getNowSp().split(",");
					// Code 0 requires exactly nine odds values. The other codes only need the list
					// to be longer than the index they read.
					if (tsp != null && tsp.length == 9)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[8]));
					break;
					
				case 1://负平
					itemSdetail.setSelectName(Select.JZ_BQC_FP);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 8)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[7]));
					break;
					
				case 3://负胜
					itemSdetail.setSelectName(Select.JZ_BQC_FS);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 7)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[6]));
					break;
					
				case 10://平负
					itemSdetail.setSelectName(Select.JZ_BQC_PF);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 6)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[5]));
					break;
					
				case 11://平平
					itemSdetail.setSelectName(Select.JZ_BQC_PP);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 5)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[4]));
					break;
					
				case 13://平胜
					itemSdetail.setSelectName(Select.JZ_BQC_PS);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 4)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[3]));
					break;
					
				case 30://胜负
					itemSdetail.setSelectName(Select.JZ_BQC_SF);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 3)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[2]));
					break;
					
				case 31://胜平
					itemSdetail.setSelectName(Select.JZ_BQC_SP);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 2)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[1]));
					break;
					
				case 33://胜胜
					itemSdetail.setSelectName(Select.JZ_BQC_SS);
					tsp = tmb.getNowSp().split(",");
					if (tsp != null && tsp.length > 0)
						itemSdetail
								.setSelectValue(Double.parseDouble(tsp[0]));
					break;
				}
				
				// A code outside the nine cases still adds a detail carrying only the play type.
				listDetail.add(itemSdetail);
			}
			
			matchSt.setDetail(listDetail);
			matchs.add(matchSt);
		}

		if (matchs != null) {
			request.setMatchs(matchs);
			// Uses the order's pass list when present. Otherwise it falls back to a single mode
			// derived from the match count.
			if (App.order.getPassList() != null) {
				request.setPassModes(App.order.getPassList());
			} else
				request.setPassModes(Arrays.asList(PMEnum.getDCByCount(
						sceneMap.size()).getPMStr()));
		}
		return request;
	}
}
