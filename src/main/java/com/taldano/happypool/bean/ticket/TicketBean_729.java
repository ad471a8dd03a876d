/*
 * Computes bet counts, prompt text, submission JSON and minimum/maximum prize estimates for a
 * ticket whose selections mix two plays: tags starting with "724" map to Play.JZ_SPF and tags
 * starting with "725" map to Play.JZ_RQSPF. State is shared through inherited fields. selectMB
 * holds the chosen MessageBean matches, and sceneMap maps each match issue, as a decimal string,
 * to that match's selected tags. childId, lotteryCount and App.order's pass list are rewritten
 * whenever counts are taken. getNotice calls calcCount, which drives toCalcLotteryCount, and
 * bonusPrediction runs getRequest, then GetMinSelectPossibility or GetMaxSelectPossibility, then
 * ConvertPassModes, then ConvertToMinMoney or ConvertToMaxMoney, which use the static combination
 * helpers.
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

public class TicketBean_729 extends TicketBean {

	/**
	 * Prompt used by getNotice when too few matches are chosen or when no pass mode is found for
	 * the match count.
	 */
	protected String defaultNotice = App.res.getString(R.string.basebuy_noticejc_default_729text);
	
	/**
	 * Rebuilt on each toCalcLotteryCount run: one entry per selected match that has tags, holding
	 * that match's tag count across both plays, passed to JCBaseCalc.getAllLC.
	 */
	List<Integer> betcodes = null;
	/**
	 * Gets one false per selectMB entry, including matches without tags, so it can be longer than
	 * betcodes; it is rebuilt alongside betcodes.
	 */
	List<Boolean> isDanList = null;

	/**
	 * 支持的玩法：胜平负、让球胜平负
	 */
	private Play[] SUPPORT729 = {Play.JZ_SPF, Play.JZ_RQSPF};

	@Override
	public long calcCount() {
		// toCalcLotteryCount adds into lotteryCount with +=, so the field must be zeroed before
		// each count.
		lotteryCount = 0;
		
		// The left operand runs first, so the childId parsed here is the "1" or "2" that
		// toCalcLotteryCount just wrote; a nonzero count skips the size check entirely.
		if (0 == toCalcLotteryCount() && sceneMap.size() >= Integer.parseInt(childId)) {
			// The pass list is emptied, and at most one mode chosen by match count is put back, so
			// a stale mode list cannot yield a zero count again.
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
					App.order.getPassList().add(tpm.getPMStr());
				}
				
				// lotteryCount is still 0 at this point because the first pass returned 0, so this
				// recount starts from zero with the single new mode.
				lotteryCount = toCalcLotteryCount();
			}
		}

		// Worked example: chips 3 and lotteryCount 4 give 3 * 4 * 2 = 24; a zero count gives a
		// zero amount.
		ticketAmount = chips * lotteryCount * 2;

		// Availability here is judged on selectMB size, so a listed match with no tags still
		// counts; getNotice later resets this flag on its own terms.
		if(selectMB.size() >= Integer.parseInt(childId)){
			isTicketAvailable = true;
		}else{
			isTicketAvailable = false;
		}

		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);

		return lotteryCount;
	}

	/**
	 * Returns lotteryCount unchanged when salesType or childId is blank, or when childId is "0".
	 * Otherwise it first rescans the matches to set childId and the single-match flag, and then
	 * adds the count of every mode in the order's pass list.
	 */
	private long toCalcLotteryCount(){

		if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")) {
			isTicketAvailable = false;

			// When called from calcCount, lotteryCount was just zeroed, so this early exit yields
			// 0.
			return lotteryCount;
		}
		
		betcodes = new ArrayList<>();
		isDanList = new ArrayList<>();
		
		// Starts as true before the scan; the first tag whose match lacks single support flips it
		// to false.
		App.order.setSupportMx1(true);		// 是否支持单关
		
		// childId doubles as the minimum match count: "1" by default, and "2" once any chosen tag
		// belongs to a match whose play has a zero single-support flag. The value persists for
		// calcCount and getNotice.
		childId = "1";

		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
				// Example: two "724" tags and one "725" tag on a match add 3 here.
				betcodes.add(sceneMap.get(key).size());
				
				for (String items : sceneMap.get(key)) {
					if(items.startsWith("724")){
						// A null SingleSupports leaves childId at "1" for this tag; "724" tags
						// check WDLNH, while "725" tags below check WDL.
						if(mb.SingleSupports != null && mb.SingleSupports.WDLNH == 0){
							childId = "2";		// 只要有一场不支持单关，则只能过关
							
							if (App.order.isSupportMx1() == true) {
								App.order.setSupportMx1(false);
								// break leaves only the inner tag loop, and only on the call that
								// clears the flag; later matches can still set childId to "2"
								// without breaking.
								break;
							}
						}
					}
					else if(items.startsWith("725")){
						if(mb.SingleSupports != null && mb.SingleSupports.WDL == 0){
							childId = "2";		// 只要有一场不支持单关，则只能过关
							
							if (App.order.isSupportMx1() == true) {
								App.order.setSupportMx1(false);
								break;
							}
						}
					}
					
				}
			}
			// Added for every selectMB entry, whether or not the match has tags.
			isDanList.add(false);
		}

		// With an empty pass list nothing is added and lotteryCount is returned as it was.
		if(App.order.getPassList().size() >0){
			// 如果有过关方式,重新算注数
			int con = 0;
			// Stays 0 throughout this method and is passed to every getAllLC call.
			int isDanNum = 0;
			for (int j = 0; j < App.order.getPassList().size(); j++) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);
				if (pm != null) {
					// Modes in getMx1List_15 sum getAllLC over each size in pm.calcc. Other modes
					// scale each partial by JCBaseCalc.calc(betcodes.size() - cid, pm.xc - cid);
					// with 4 matches, cid 2 and xc 3, the factor is JCBaseCalc.calc(2, 1).
					if (PMEnum.getMx1List_15().contains(pm)) {
						for (int cid : pm.calcc) {
							con += JCBaseCalc.getAllLC(betcodes, cid, isDanList, isDanNum);
						}
						lotteryCount += con;
						if (con == 0) {
							// A mode contributing zero bets is dropped from the order, and j--
							// keeps the index on the element that shifted into this slot.
							App.order.getPassList().remove(j);
							j--;
						}
						con = 0;
					} else {
						for (int cid : pm.calcc) {
							int tmxnc = JCBaseCalc.getAllLC(betcodes, cid, isDanList, isDanNum);
							con += (tmxnc * JCBaseCalc.calc(betcodes.size() - cid, pm.xc - cid));
						}
						lotteryCount += con;
						if (con == 0) {
							App.order.getPassList().remove(j);
							j--;
						}
						
						con = 0;
					}
				} else {
					// Strings that PMEnum cannot parse are removed in the same way.
					App.order.getPassList().remove(j);
					j--;
				}
			}

		}

		return lotteryCount;
	}

	@Override
	public void removeObject(Object obj) {
		// Null or unlisted objects are ignored; the match's tag list is dropped before the match
		// itself.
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

		// Recomputes first so childId and the pass list reflect the current selection before the
		// branch below reads them.
		calcCount();

		String num = "";

		notice = "";

		// Cleared here, and set true only in branches where sceneMap has at least childId matches.
		isTicketAvailable = false;

		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}

		PMEnum mPMEnum = null;
		String allowText = null;
		// childId is "1" or "2" after a full count; parseInt throws on a non-numeric value.
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				if (mPMEnum != null) {
					// The pass mode's display name, prefixed with "可投", fills the MX1HINT
					// placeholder.
					allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils
							.replaceEach(sampleNotice, new String[]{"NUM", "MX1HINT"},
									new String[]{num,
											allowText});
				} else {
					// The fallback text has only the NUM placeholder.
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM"},
							new String[]{num});
				}

			} else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
				int n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res.getString(R.string.basebuy_noticejc_surplus_text);
				notice = StringUtils.replaceEach(surplusNotice, new String[]{"NUM", "SURPLUS"},
						new String[]{num, String.valueOf(n)});
			} else {
				notice = defaultNotice;
			}
			break;

		// With childId 1 and no matches, mPMEnum stays null and the default notice is shown.
		default:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
			}

			if (mPMEnum != null) {
				allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils
						.replaceEach(sampleNotice, new String[]{"NUM", "MX1HINT"},
								new String[]{num,
										allowText});
			} else {
				notice = defaultNotice;
			}
			break;
		}

		return notice;
	}

	/**
	 * 
	 * @Title: getSelectObject
	 * @Description: 排序选中的比赛
	 */
	@Override
	public List<Object> getSelectObject() {
		
		// Sorts selectMB in place by match issue, ascending, treating a null entry as issue 0; the
		// same list is returned.
		Collections.sort(selectMB, new Comparator<Object>() {

			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = Integer.valueOf(0);
				Integer mInteger1 = Integer.valueOf(0);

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

	/**
	 * 
	 * @Title: getSelectMatchs
	 * @return List<MessageJson>
	 */
	@Override
	public List<MessageJson> getSelectMatchs() {
		// Builds up to two MessageJson entries per match, one for its "724" tags and one for its
		// "725" tags. Each entry carries MatchIssue, IsDan, RuleId and the options sorted
		// descending. When sceneMap is empty, the method returns null while matchsLists is left as
		// an empty list.
		matchsLists = new ArrayList<>();

		if (sceneMap.size() == 0) {
			return null;
		}

		MessageJson omj = null;
		JSONArray optionItems;
		MessageBean omb = null;
		List<String> tList = new ArrayList<>();

		for (Object oitem : selectMB) {
			omb = (MessageBean) oitem;

			if (omb != null && sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
				List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
				if (tempList != null && tempList.size() > 0) {
					// 724 胜平负
					tList = new ArrayList<>();
					for (String str : tempList) {
						if (str.startsWith("724")) {
							// Only the tag's last character is kept as the option; the comparators
							// below parse it with Integer.valueOf.
							str = str.substring(str.length() - 1, str.length());
							tList.add(str);
						}
					}
					if (tList.size() > 0) {
						// Descending numeric order, so options ending in 0, 3 and 1 are sent as
						// "3", "1", "0".
						Collections.sort(tList, new Comparator<Object>() {
							public int compare(Object lhs, Object rhs) {
								Integer lhsId = 0;
								Integer rhsId = 0;

								lhsId = Integer.valueOf((String)lhs);
								rhsId = Integer.valueOf((String)rhs);
								return rhsId.compareTo(lhsId);
							}
						});
						optionItems = new JSONArray();
						for (String str : tList) {
							optionItems.put(str);
						}

						omj = new MessageJson();
						omj.put("MatchIssue", omb.getMatchIssue());
						omj.put("OptionItems", optionItems);
						omj.put("RuleId", "724");
						omj.put("IsDan", omb.isDan);

						if (omj != null) {
							matchsLists.add(omj);
						}
						// The same tList object is reused for the "725" pass, so it must be
						// emptied first.
						tList.clear();
					}

					// 725 让球胜平负
					for (String str : tempList) {
						if (str.startsWith("725")) {
							str = str.substring(str.length() - 1, str.length());
							tList.add(str);
						}
					}
					if (tList.size() > 0) {
						Collections.sort(tList, new Comparator<Object>() {
							public int compare(Object lhs, Object rhs) {
								Integer lhsId = 0;
								Integer rhsId = 0;

								lhsId = Integer.valueOf((String)lhs);
								rhsId = Integer.valueOf((String)rhs);
								return rhsId.compareTo(lhsId);
							}
						});

						optionItems = new JSONArray();
						for (String str : tList) {
							optionItems.put(str);
						}

						omj = new MessageJson();
						omj.put("MatchIssue", omb.getMatchIssue());
						omj.put("OptionItems", optionItems);
						omj.put("RuleId", "725");
						omj.put("IsDan", omb.isDan);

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
		// After the superclass cleanup, drops every match whose tag list is missing or empty,
		// together with its sceneMap key; i-- re-checks the element shifted into slot i.
		super.selectObjectClearUp();
		MessageBean mitem;
		for (int i = 0; i < selectMB.size(); i++) {
			mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.get(String.valueOf(mitem.getMatchIssue())) == null
					|| sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
				if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))) {
					sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
				}

				selectMB.remove(mitem);
				i--;
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {
		// i is 0, so the list is created whenever the outer condition holds; otherwise null is
		// returned.
		int i = 0;
		List<Double> tpbpList = null;

		if (sceneMap != null && sceneMap.size() != 0
				&& App.order.getPassList() != null && App.order.getPassList().size() != 0) {
			if (i == 0) {
				tpbpList = new ArrayList<Double>();
			}

			// Each side builds its own Request, because the min and max narrowing steps clear and
			// refill each match's detail list in place. The list gets the minimum first and the
			// maximum second when both paths produce a value.
			Request requestMin = getRequest();
			if (requestMin != null) {
				requestMin = GetMinSelectPossibility(requestMin);
				if (requestMin != null) {
					TransformEnterPassModesInfluence responseMin = ConvertPassModes(requestMin);
					if (responseMin != null) {
						MinMoneyResult min = ConvertToMinMoney(responseMin);

						tpbpList.add(Double.valueOf(min.getMinMoney()));
					}
				}
			}

			Request requestMax = getRequest();
			if (requestMax != null) {
				requestMax = GetMaxSelectPossibility(requestMax);
				if (requestMax != null) {
					TransformEnterPassModesInfluence responseMax = ConvertPassModes(requestMax);
					if (responseMax != null) {
						// The max path expands every match combination by compressing and then
						// decompressing a tree through MatchsCombination, which yields
						// getGatherForAllDetailCombination for ConvertToMaxMoney.
						TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
						if (com1 != null) {
							TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
							if (decompres != null) {
								MaxMoneyResult max = ConvertToMaxMoney(decompres);

								tpbpList.add(Double.valueOf(max.getMaxMoney()));
							}
						}
					}
				}
			}
		}
		return tpbpList;
	}

	/**
	 * 
	 * @Title: ConvertToMinMoney
	 * @Description: 混合投注时，计算最小奖金
	 */
	@Override
	public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request) {
		// Picks the smallest pass size among modes with nonzero weight and computes one bucket for
		// that size. The bucket sum is then doubled.
		MinMoneyResult response = new MinMoneyResult();

		response.setMinMoney(0);

		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		// Buckets exist for 单关 and for 1x1 through 15x1; only the bucket for the chosen size gets
		// a value in this method.
		LinearCombination.put("单关", (double) 0);
		LinearCombination.put("1x1", (double) 0);
		LinearCombination.put("2x1", (double) 0);
		LinearCombination.put("3x1", (double) 0);
		LinearCombination.put("4x1", (double) 0);
		LinearCombination.put("5x1", (double) 0);
		LinearCombination.put("6x1", (double) 0);
		LinearCombination.put("7x1", (double) 0);
		LinearCombination.put("8x1", (double) 0);
		LinearCombination.put("9x1", (double) 0);
		LinearCombination.put("10x1", (double) 0);
		LinearCombination.put("11x1", (double) 0);
		LinearCombination.put("12x1", (double) 0);
		LinearCombination.put("13x1", (double) 0);
		LinearCombination.put("14x1", (double) 0);
		LinearCombination.put("15x1", (double) 0);

		List<Integer> tempList = new ArrayList<Integer>();
		
		Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
		while (it.hasNext()) {
			
			String mapKey = it.next();
			// Zero-weight modes are skipped; a negative weight counts only for 单关, which maps to
			// size 1.
			if(request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) != 0){
				if (!TextUtils.isEmpty(mapKey) && mapKey.equals("单关")) {
					tempList.add(1);
				} else if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) > 0) {
					// Drops the last two characters to get the leading count: "3x1" gives "3" and
					// "10x1" gives "10".
					String strNum = (String) mapKey.subSequence(0, (mapKey.length() - 2));
					if (!StringUtils.isBlank(strNum)) {
						tempList.add(Integer.parseInt(strNum));
					}
				} 
			}
		}

		// 按升序排序
		Collections.sort(tempList, new Comparator<Object>() {
			@Override
			public int compare(Object mO1, Object mO2) {
				Integer d1 = (Integer) mO1;
				Integer d2 = (Integer) mO2;
				return d1.compareTo(d2);
			}
		});

		// Falls back to size 1 when no mode qualifies.
		int key = 1;

		if (tempList.size() > 0)
			key = tempList.get(0);

		String linearKey = "";
		linearKey = key + "x1";

		// When the size equals the number of matches, every full pick is priced. Example: 3
		// matches under a 3-size mode run MultiplicationSelect(3, matches). Otherwise
		// combineMinSelect prices the cheapest subset.
		if (key == request.getSelectMatchGather().size()) {
			linearKey = key + "x1";
			double linearValue = LinearCombination.get(linearKey).doubleValue();

			double moneyValue = MultiplicationSelect(key, request.getSelectMatchGather());

			LinearCombination.put(linearKey, linearValue + moneyValue);
		} else {
			double linearValue = LinearCombination.get(linearKey).doubleValue();
			double moneyValue = combineMinSelect(request.getSelectMatchGather(), key);
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		Iterator<String> linear = LinearCombination.keySet().iterator();
		while (linear.hasNext()) {
			String mapKey = linear.next();
			// Only the chosen bucket is nonzero, so this sum equals that bucket's value.
			response.setMinMoney(response.getMinMoney() + LinearCombination.get(mapKey).doubleValue());
		}

		response.setMinMoney(response.getMinMoney() * 2);

		return response;
	}

	/**
	 * 
	 * @Title: ConvertToMaxMoney
	 * @Description: 混合投注时，计算最大奖金
	 */
	@Override
	public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request) {
		// Groups each expanded combination by its match count N into bucket "Nx1", adding
		// MultiplicationSelect(N, combination). It then scales each bucket by the pass-mode weight
		// under the same key. Example: bucket 2x1 = 6.0 with weight 3 becomes 18.0, and if that is
		// the only bucket the result is 18.0 * 2 = 36.0.
		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", (double) 0);
		LinearCombination.put("1x1", (double) 0);
		LinearCombination.put("2x1", (double) 0);
		LinearCombination.put("3x1", (double) 0);
		LinearCombination.put("4x1", (double) 0);
		LinearCombination.put("5x1", (double) 0);
		LinearCombination.put("6x1", (double) 0);
		LinearCombination.put("7x1", (double) 0);
		LinearCombination.put("8x1", (double) 0);
		LinearCombination.put("9x1", (double) 0);
		LinearCombination.put("10x1", (double) 0);
		LinearCombination.put("11x1", (double) 0);
		LinearCombination.put("12x1", (double) 0);
		LinearCombination.put("13x1", (double) 0);
		LinearCombination.put("14x1", (double) 0);
		LinearCombination.put("15x1", (double) 0);

		MaxMoneyResult response = new MaxMoneyResult();

		for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++) {
			int key = ((List) request.getGatherForAllDetailCombination().get(i)).size();
			String linearKey = new StringBuilder().append(key).append("x1").toString();
			double linearValue = LinearCombination.get(linearKey).doubleValue();
			double moneyValue = MultiplicationSelect(key, (List) request.getGatherForAllDetailCombination().get(i));
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
		while (it.hasNext()) {
			
			String mapKey = it.next();
			double mapValue = request.getPassModesInfluenceToOrthonormalBasis().get(mapKey);
			if (!TextUtils.isEmpty(mapKey) && !mapKey.equals("单关")) {
				double tempValue = LinearCombination.get(mapKey).doubleValue();

				// The 1x1 bucket is kept at its raw sum whatever its weight in the map.
				if (mapKey.equals("1x1"))
					mapValue = 1.0;

				LinearCombination.put(mapKey, tempValue * mapValue);
			} else {
				double tempValue = LinearCombination.get(mapKey).doubleValue();
				LinearCombination.put(mapKey, tempValue * mapValue);
			}
		}

		// Buckets absent from the weight map keep their unscaled sums in this total.
		Iterator<String> linear = LinearCombination.keySet().iterator();
		while (linear.hasNext()) {
			String mapKey = linear.next();
			double maxMoney = response.getMaxMoney();
			response.setMaxMoney(maxMoney + LinearCombination.get(mapKey).doubleValue());
		}

		response.setMaxMoney(response.getMaxMoney() * 2);

		return response;
	}

	/**
	 * @param key
	 * @param sele
	 * @return
	 * @Title: MultiplicationSelect
	 * @Description: 计算所有key场组合的sp乘积之和
	 */
	static double MultiplicationSelect(int key, List<MatchSelect> sele) {

		// Forms every pick of one detail per match via combinationList, multiplies the select
		// values of each pick with exactly key items, and sums the products. Example: key 2 with
		// one match at values [2.0, 3.0] and another at [1.5] gives 2.0*1.5 + 3.0*1.5 = 7.5. Each
		// pick holds one item per match, so only key == sele.size() adds anything.
		double money = 0;
		List<List<SelectDetail>> returnList = new ArrayList<List<SelectDetail>>();

		for (MatchSelect item : sele) {
			List<SelectDetail> temp = item.getDetail();
			returnList.add(temp);
		}

		List<List<SelectDetail>> mCombinationList = combinationList(returnList);
		if (mCombinationList != null) {
			double temp;
			for (List<SelectDetail> mlist : mCombinationList) {
				temp = 1;
				if (mlist.size() == key) {
					for (SelectDetail item : mlist) {
						temp = temp * item.getSelectValue();
					}
					money = money + temp;
				}
			}
		}
		return money;
	}

	/**
	 * @param sele
	 * @param num
	 * @return
	 * @Title: combineMinSelect
	 * @Description: 算最小值
	 */
	static double combineMinSelect(List<MatchSelect> sele, int num) {
		// Flattens all details of all matches into one array, so a subset may hold two details of
		// the same match. It keeps the num-sized subset with the smallest sum of select values and
		// returns that subset's product. Example: values 2.0, 1.5 and 3.0 with num 2 give sums
		// 3.5, 5.0 and 4.5, so {2.0, 1.5} wins and 3.0 is returned.
		double money = 0;
		List<SelectDetail> mList = new ArrayList<SelectDetail>();

		for (MatchSelect item : sele) {
			List<SelectDetail> temp = item.getDetail();
			if (temp != null && temp.size() > 0) {
				mList.addAll(temp);
			}
		}

		SelectDetail[] returnList = new SelectDetail[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			returnList[i] = mList.get(i);
		}

		// When num exceeds the flattened count, combine throws; the catch prints the trace and
		// money stays 0.
		try {
			SelectDetail[] minCombine = null;
			double minTemp0 = 0;
			double minTemp1 = 0;

			List subset = combine(returnList, num);//所有对应组合
			if (subset != null && subset.size() > 0) {
				minCombine = (SelectDetail[]) subset.get(0);

				for (int i = 1; i < subset.size(); i++) {
					minTemp0 = 0;
					minTemp1 = 0;

					for (SelectDetail item : minCombine) {
						minTemp0 += item.getSelectValue();
					}

					for (int j = 0; j < ((SelectDetail[]) subset.get(i)).length; j++) {
						minTemp1 += ((SelectDetail[]) subset.get(i))[j].getSelectValue();
					}

					// The strict comparison keeps the earliest subset when sums tie.
					if (minTemp0 > minTemp1) {
						minCombine = (SelectDetail[]) subset.get(i);
					}
				}
			}

			double temp;
			// No subset means minCombine stays null and 0 is returned.
			if (minCombine != null && minCombine.length == num) {
				temp = 1;
				for (SelectDetail item : minCombine) {
					temp = temp * item.getSelectValue();
				}
				money = money + temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return money;
	}

	/**
	 * Returns every count-sized subset of details as SelectDetail arrays, in the bit-pattern order
	 * shown below, and throws when count exceeds the array length. With count equal to the length
	 * the result is one full array, and with count 0 it is one empty array.
	 */
	public static List combine(SelectDetail[] details, int count) throws Exception {
		boolean flag;
		int n = details.length;
		if (count > n) {
			throw new Exception("错误！数组a中只有" + n + "个元素。" + count + "大于2!!!");
		}
		List<Object> result = new ArrayList<>();
		// bs[i] == 1 marks details[i] as chosen in the current subset.
		int[] bs = new int[n];
		int i;
		for (i = 0; i < n; i++) {
			bs[i] = 0;
		}
		// 初始化：前count位置为1
		for (i = 0; i < count; i++) {
			bs[i] = 1;
		}
		flag = true;
		boolean tempFlag;
		// pos stays 0 when no "10" pair is found, which makes the repacking loops below do
		// nothing.
		int pos = 0;
		int sum = 0;
		// Each pass records the subset marked by bs. It then turns the leftmost "10" pair into
		// "01" and packs the 1s left of that pair back to the front. For n=4, count=2 the patterns
		// run 1100, 1010, 0110, 1001, 0101, and the last one, 0011, is added after the loop.
		do {
			sum = 0;
			pos = 0;
			tempFlag = true;
			result.add(merge(bs, details, count));
			for (i = 0; i < n - 1; i++) {
				if (bs[i] == 1 && bs[i + 1] == 0) {
					bs[i] = 0;
					bs[i + 1] = 1;
					pos = i;
					break;
				}
			}
			// 将左边的1全部移动到数组的最左边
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
			for (i = n - count; i < n; i++) {
				if (bs[i] == 0) {
					tempFlag = false;
					break;
				}
			}
			if (tempFlag == false) {
				flag = true;
			} else {
				flag = false;
			}
		} while (flag);
		// For count 0 or count n, the first pattern is already final and was recorded inside the
		// loop, so it is not added again.
		if (count > 0 && count < n) {
			result.add(merge(bs, details, count));
		}
		return result;
	}

	/**
	 * Copies the details marked 1, in index order, into an array of length count; bs must hold
	 * exactly count ones.
	 */
	private static Object[] merge(int[] bs, SelectDetail[] details, int count) {
		SelectDetail[] result = new SelectDetail[count];
		int pos = 0;
		for (int i = 0; i < bs.length; i++) {
			if (bs[i] == 1) {
				result[pos] = details[i];
				pos++;
			}
		}
		return result;
	}

	private static List<List<SelectDetail>> combinationList(List<List<SelectDetail>> list) {
		// One position counter per list, filled by mToCombination.
		int[] idx = new int[list.size()];

		List<List<SelectDetail>> tempResult = mToCombination(list, new ArrayList<>(), idx);

		return tempResult;
	}

	/**
	 * Walks the counters like an odometer: the rightmost counter advances and carries left when it
	 * wraps. The walk stops once the first counter reaches its list's size. Example: sizes [2, 1]
	 * yield (a0, b0) and then (a1, b0).
	 */
	private static List<List<SelectDetail>> mToCombination(List<List<SelectDetail>> list,
			List<List<SelectDetail>> result, int[] idx) {

		Arrays.fill(idx, 0);// O(list.size)

		while (idx[0] != list.get(0).size()) {
			List<SelectDetail> l = new ArrayList<SelectDetail>();
			for (int i = 0; i < list.size(); i++)
				l.add(list.get(i).get(idx[i]));
			result.add(l);

			int i = list.size() - 1;
			while (true) {
				idx[i]++;
				// The carry stops at the first counter, so its reaching list 0's size ends the
				// outer loop.
				if (idx[i] != list.get(i).size() || i == 0)
					break;
				idx[i] = 0;
				i--;
			}
		}
		return result;
	}

	@Override
	public Request getRequest() {
		// Builds one MatchSelect per selected match that has a sceneMap entry, with one
		// SelectDetail per non-blank tag and kindList holding each play present. With no
		// selections an empty Request is returned.
		Request request = new Request();
		List<MatchSelect> matchs = new ArrayList<>();
		if (selectMB != null && selectMB.size() != 0) {
			MatchSelect tmatch = null;
			SelectDetail tpSelectDetail = null;
			MessageBean tmb = null;
			List<Play> mKindList;
			List<SelectDetail> tpSelectDetailList;
			for (Object oitem : selectMB) {
				tmb = (MessageBean) oitem;
				if (tmb != null && sceneMap != null
						&& sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
					tmatch = new MatchSelect();
					tpSelectDetailList = new ArrayList<>();
					mKindList = new ArrayList<Play>();

					for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
						tpSelectDetail = new SelectDetail();
						if (!StringUtils.isBlank(stag)) {

							tmatch.setMatchissue(tmb.getMatchIssue());
							// The cast drops any fraction of TargetValue; every detail of a match
							// gets the same RNumber, which getScoreGroup adds to the home score.
							tpSelectDetail.RNumber = (int) tmb.TargetValue;

							setSelectDetail(tmb, tpSelectDetail, stag, mKindList);

							tpSelectDetailList.add(tpSelectDetail);
						}

					}

					tmatch.kindList = mKindList;

					// A match whose tags are all blank is still added, but without a detail list.
					if (tpSelectDetailList != null && tpSelectDetailList.size() > 0) {
						tmatch.setDetail(tpSelectDetailList);
					}

					matchs.add(tmatch);
				}
			}
			if (matchs != null) {
				request.setMatchs(matchs);

				// Without chosen pass modes, a single mode is derived from the selected match
				// count.
				if (App.order.getPassList() != null && App.order.getPassList().size() > 0) {
					request.setPassModes(App.order.getPassList());
				} else {
					request.setPassModes(Arrays.asList(
							new String[]{PMEnum.getDCByCount(sceneMap.size()).getPMStr()}));
				}
			}
		}

		return request;
	}

	private void setSelectDetail(MessageBean tmb, SelectDetail tpSelectDetail, String stag,
			List<Play> kindList) {

		// A "724" tag becomes a Play.JZ_SPF detail priced from OptionsRuleBonus2.WDLNH, and a
		// "725" tag becomes a Play.JZ_RQSPF detail priced from WDL. Both use the spIndex given by
		// MultitermsMark for the tag. If the list is absent or too short, the select value is left
		// as SelectDetail sets it by default.
		if (tmb != null && tpSelectDetail != null && !StringUtils.isBlank(stag)) {
			if (stag.startsWith("724")) {
				if (!kindList.contains(SUPPORT729[0]))
					kindList.add(SUPPORT729[0]);

				tpSelectDetail.setPlayType(SUPPORT729[0]);	// 胜平负

				if (MultitermsMark.getMixBysTag(stag) != null) {
					tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
					if (tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDLNH != null
							&& tmb.OptionsRuleBonus2.WDLNH.size() >
							MultitermsMark.getMixBysTag(stag).spIndex) {
						tpSelectDetail.setSelectValue(
								tmb.OptionsRuleBonus2.WDLNH.get(
										MultitermsMark.getMixBysTag(stag).spIndex).doubleValue());
					}
				}
			} else if (stag.startsWith("725")) {
				if (!kindList.contains(SUPPORT729[1]))
					kindList.add(SUPPORT729[1]);

				tpSelectDetail.setPlayType(SUPPORT729[1]);	// 让球胜平负

				if (MultitermsMark.getMixBysTag(stag) != null) {
					tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
					if (tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDL != null
							&& tmb.OptionsRuleBonus2.WDL.size() >
							MultitermsMark.getMixBysTag(stag).spIndex) {
						tpSelectDetail.setSelectValue(
								tmb.OptionsRuleBonus2.WDL.get(
										MultitermsMark.getMixBysTag(stag).spIndex).doubleValue());
					}
				}
			}
		}
	}

	/**
	 * 每场比赛只保留sp最小的选项：单一玩法取sp最小的选项，
	 * 多个玩法按可能的比分取sp之和最小的组合
	 */
	@Override
	public Request GetMinSelectPossibility(Request request) {

		// Gathers the candidate score strings from JCScore.getPlayStyleScore(3), (1) or (0) for
		// each result kind chosen in either play. The containsAll check keeps each group from
		// being added twice, even though the j loop rescans the same details.
		List<String> tempStrScore = new ArrayList<String>();

		for (int i = 0; i < request.getMatchs().size(); i++) {
			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				if (listDetail != null && listDetail.size() > 0) {
					for (SelectDetail item : listDetail) {
						if (Select.JZ_RQSPF_3 == item.getSelectName()
								|| Select.JZ_SPF_3 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));
							}
						} else if (Select.JZ_RQSPF_1 == item.getSelectName()
								|| Select.JZ_SPF_1 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));
							}
						} else if (Select.JZ_RQSPF_0 == item.getSelectName()
								|| Select.JZ_SPF_0 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
							}
						}
					}
				}
			}
		}

		List<SelectDetail> listDetail;
		SelectDetail minDetail = null;

		for (int i = 0; i < request.getMatchs().size(); i++) {
			listDetail = request.getMatchs().get(i).getDetail();
			// Matches with zero or one detail are left as they are.
			if (listDetail.size() > 1) {
				if (request.getMatchs().get(i).kindList != null &&
						request.getMatchs().get(i).kindList.size() == 1) {
					minDetail = listDetail.get(0);
					for (SelectDetail item : listDetail) {
						if (minDetail.getSelectValue() > item.getSelectValue()) {
							minDetail = item;
						}
					}
					request.getMatchs().get(i).getDetail().clear();
					request.getMatchs().get(i).getDetail().add(minDetail);
				} else {
					List<List<SelectDetail>> minSelectDetailList = new ArrayList<List<SelectDetail>>();//取出来的最小策略
					double tempAddSp = Double.MAX_VALUE;
					// For each candidate "home:away" score, getScoreGroup returns the details that
					// would all win with it, and the cheapest one or two is kept. Example: score
					// 1:0 with RNumber -1 gives JZ_SPF_3 and JZ_RQSPF_1, because 1 + (-1) == 0; sp
					// values 1.8 and 3.2 sum to 5.0. The strict > keeps the first minimum, and
					// empty groups are skipped.
					for (String mScore : tempStrScore) {
						if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {
							int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
							int KeScore = Integer.parseInt(mScore.split(":")[1]);
							List<SelectDetail> mTempList = getScoreGroup(listDetail, ZhuScore, KeScore);
							if (mTempList != null) {
								switch (mTempList.size()) {
									case 1:
										double mAdd = mTempList.get(0).getSelectValue();
										if (tempAddSp > mAdd) {
											tempAddSp = mAdd;
											minSelectDetailList.clear();
											minSelectDetailList.add(mTempList);
										}
										break;
									case 2:
										mAdd = mTempList.get(0).getSelectValue()
												+ mTempList.get(1).getSelectValue();
										if (tempAddSp > mAdd) {
											tempAddSp = mAdd;
											minSelectDetailList.clear();
											minSelectDetailList.add(mTempList);
										}
										break;
								}
							}
						}
					}
					if (minSelectDetailList != null && minSelectDetailList.size() > 0) {
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().addAll(minSelectDetailList.get(0));
					} else {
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

		// Unlike the minimum side, scores are gathered only from JZ_SPF details; RQSPF choices add
		// no candidate scores here.
		List<String> tempStrScore = new ArrayList<String>();

		for (int i = 0; i < request.getMatchs().size(); i++) {
			for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
				List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				if (listDetail != null && listDetail.size() > 0) {
					for (SelectDetail item : listDetail) {
						if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_3 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));
							}
						} else if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_1 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));
							}
						} else if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_0 == item.getSelectName()) {
							if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0)))) {
								tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
							}
						}
					}
				}
			}
		}

		List<SelectDetail> listDetail;
		SelectDetail maxDetail = null;
		for (int i = 0; i < request.getMatchs().size(); i++) {
			listDetail = request.getMatchs().get(i).getDetail();
			if (listDetail.size() > 1) {
				if (request.getMatchs().get(i).kindList != null && request.getMatchs().get(i).kindList.size() == 1) {
					maxDetail = listDetail.get(0);
					for (SelectDetail item : listDetail) {
						if (maxDetail.getSelectValue() < item.getSelectValue()) {
							maxDetail = item;
						}
					}
					request.getMatchs().get(i).getDetail().clear();
					request.getMatchs().get(i).getDetail().add(maxDetail);
				} else {
					List<List<SelectDetail>> maxSelectDetailList = new ArrayList<List<SelectDetail>>();
					// Starting at 0 lets the first positive sum win, and the strict < keeps the
					// first maximum. The list holds at most one entry, so size() - 1 selects it.
					double tempAddSp = 0;
					for (String mScore : tempStrScore) {
						if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {
							int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
							int KeScore = Integer.parseInt(mScore.split(":")[1]);
							List<SelectDetail> mTempList = getScoreGroup(listDetail, ZhuScore, KeScore);
							if (mTempList != null) {
								switch (mTempList.size()) {
									case 1:
										double mAdd = mTempList.get(0).getSelectValue();
										if (tempAddSp < mAdd) {
											tempAddSp = mAdd;
											maxSelectDetailList.clear();
											maxSelectDetailList.add(mTempList);
										}
										break;
									case 2:
										mAdd = mTempList.get(0).getSelectValue() + mTempList.get(1).getSelectValue();
										if (tempAddSp < mAdd) {
											tempAddSp = mAdd;
											maxSelectDetailList.clear();
											maxSelectDetailList.add(mTempList);
										}
										break;
								}
							}
						}
					}
					if (maxSelectDetailList != null && maxSelectDetailList.size() > 0) {
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().addAll(maxSelectDetailList.get(maxSelectDetailList.size() - 1));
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
	 * 通过主客队得分，获取符合此a:b的组合
	 *
	 * @param listDetail
	 * @param zhuScore   主队得分
	 * @param keScore    客队得分
	 * @return
	 */
	private List<SelectDetail> getScoreGroup(List<SelectDetail> listDetail, int zhuScore, int keScore) {
		// Builds the set of details that would win at the given score: the JZ_SPF result comes
		// from comparing the raw scores, and the JZ_RQSPF result from adding RNumber to the home
		// score. The result holds 0 to 2 details and is not null.
		SelectDetail mTempSPFSD = null;
		SelectDetail mTempRQSPFSD = null;
		List<SelectDetail> mTempList = null;

		if (zhuScore > keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_3);//获取sp集合里面对应的详情
		} else if (zhuScore == keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_1);
		} else if (zhuScore < keScore) {
			mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_0);
		}
		// mTempList is still null here, so a fresh list is always created.
		if (mTempList == null) {
			mTempList = new ArrayList<SelectDetail>();
		}
		if (mTempSPFSD != null) {
			mTempList.add(mTempSPFSD);
		}

		// Every RQSPF detail of a match carries the same RNumber, so each pass of this loop picks
		// the same handicap result.
		for (SelectDetail mSelectDetail : listDetail) {
			int WDLNumber = mSelectDetail.RNumber;
			if (mSelectDetail.getPlayType() == Play.JZ_RQSPF) {
				if (zhuScore + WDLNumber > keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_3);//获取sp集合里面对应的详情
				} else if (zhuScore + WDLNumber == keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_1);
				} else if (zhuScore + WDLNumber < keScore) {
					mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_0);
				}
			}
		}
		if (mTempRQSPFSD != null) {
			mTempList.add(mTempRQSPFSD);
		}
		return mTempList;
	}

	/**
	 * 获取指定类型的sp值
	 *
	 * @param listDetail
	 * @param mPlay
	 * @param mSelect
	 * @return
	 */
	private SelectDetail cooperateSelectDetail(List<SelectDetail> listDetail, Play mPlay, Select mSelect) {
		// Returns the first detail whose play and selection match by reference, or null when none
		// matches or any argument is null.
		SelectDetail mSelectDetail = null;

		if (listDetail != null && mPlay != null && mSelect != null) {
			for (SelectDetail item : listDetail) {
				if (item.getPlayType() == mPlay && item.getSelectName() == mSelect) {
					mSelectDetail = item;
					break;
				}
			}
		}

		return mSelectDetail;
	}

}
