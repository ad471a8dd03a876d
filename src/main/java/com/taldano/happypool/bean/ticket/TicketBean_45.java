/*
 * Counts, prices and describes a betting ticket built from selected matches: selectMB holds each
 * chosen match (a DCMessBean keyed by game number) and sceneMap maps that game number, as a
 * string, to the option indices picked for it. calcCount turns the option counts into a
 * combination count against each pass mode in App.order's pass list, pruning modes that yield
 * nothing, and getNotice builds the hint text from the same state after calling calcCount.
 * getSelectMatchs and getRequest turn the selections into server JSON or a bonus-calculation
 * Request, which bonusPrediction feeds through a minimum and a maximum pipeline. All methods read
 * and change the shared selectMB, sceneMap and App.order pass list, so removing a match must
 * update both collections.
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

public class TicketBean_45 extends TicketBean{
	
	/**
	 * Per selected match that has at least one option, the number of options chosen; rebuilt on
	 * every toCalcLotteryCount call, so matches without options leave no entry.
	 */
	List<Integer> betcodes = null;
	/**
	 * One entry per selected match and every entry is false, so getAllLC is always called with no
	 * match marked.
	 */
	List<Boolean> isDanList =null;
	//=======================工具算法============================
	@Override
	public long calcCount() {
		// toCalcLotteryCount adds into the lotteryCount field, so it is reset first; childId is
		// forced to "1" before counting.
		lotteryCount = 0;
		childId = "1";
		lotteryCount = toCalcLotteryCount();
		//处理没有玩法末尾的情况
		if(0 == lotteryCount && sceneMap.size() >= 1){
			App.order.getPassList().clear();
			if(App.order.isIncrementPassList()){
				PMEnum tpm = PMEnum.getDCByCount_Max15x1(sceneMap.size());
				if(tpm != null && !StringUtils.isBlank(tpm.getPMStr())){
					App.order.getPassList().add(tpm.getPMStr());
				}
			}
			lotteryCount = toCalcLotteryCount();
		}
		// Each combination costs 2 per chip, e.g. 3 chips and 4 combinations give 24.
		ticketAmount = chips * lotteryCount * 2L;
		// childId is "1" here, so the ticket is available whenever at least one match is selected.
		if(selectMB.size() >= Integer.parseInt(childId)){
			isTicketAvailable = true;
		}else{
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  "+ lotteryCount);
		return lotteryCount;
	}
	/**
	 * Returns the unchanged lotteryCount when salesType or childId is blank or childId is "0";
	 * otherwise adds each pass mode's count and removes from App.order's pass list any mode string
	 * that is unknown or counts zero.
	 */
	private long toCalcLotteryCount(){
		if(StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")){
			isTicketAvailable = false;
			return lotteryCount;
		}else{
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();
			for (int i = 0; i < selectMB.size(); i++) {
				DCMessBean mb = (DCMessBean) selectMB.get(i);
				String key = String.valueOf(mb.getGameNo());
				if(sceneMap.containsKey(key) && sceneMap.get(key).size()>0){
					betcodes.add(sceneMap.get(key).size());
				}
				isDanList.add(false);
			}
			if(App.order.getPassList().size()>0){
				int con = 0;
				int isDanNum = 0;
				for (int j = 0; j < App.order.getPassList().size(); j++) {
					String psstr = App.order.getPassList().get(j);
					PMEnum pm = PMEnum.getPassModesByCstr(psstr);
					if(pm!=null){
						if(PMEnum.getMx1List_15().contains(pm)){
							// For modes in the Mx1 list, the count is the sum of getAllLC over
							// every group size in calcc.
							for (int i : pm.calcc) {
								con += JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
							}
							lotteryCount += con;
							if(con == 0){
								App.order.getPassList().remove(j);
								// Stepping j back keeps the entry that slid into the removed slot
								// from being skipped.
								j--;
							}
							con = 0;
						}else{
							for (int i : pm.calcc) {
								int tmxnc =JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
								// Other modes scale each size's count by calc(n - i, xc - i),
								// where n is the number of matches with options; e.g. 4 matches,
								// size 2 and xc 3 use calc(2, 1).
								con += JCBaseCalc.calc(betcodes.size()-i, pm.xc - i) * tmxnc;
							}
							lotteryCount += con;
							if(con == 0){
								App.order.getPassList().remove(j);
								j--;
							}
							con = 0;
						}
					}else{
						App.order.getPassList().remove(j);
						j--;
					}
				}
			}
			return lotteryCount;
		}
	}
	
	//--------------------------------------------------------
	//-------------------- 1--提示信息 --------------------------
	@Override
	public String getNotice() {
		// calcCount runs first so the pass list and count are current; it also sets childId to
		// "1", so the switch takes the default branch.
		calcCount();
		String num = "0";
		notice= "";
		// Availability is cleared here and set again only by a branch that finds enough matches.
		isTicketAvailable = false;
		if(!(sceneMap == null)){num = String.valueOf(sceneMap.size());}
		PMEnum mPMEnum = null;
		String allowText;
		switch (Integer.parseInt(childId)) {
		case 2:
			if(sceneMap.size() >= Integer.parseInt(childId)){
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true,45, sceneMap.size());
				if(!(mPMEnum == null)){
					allowText = "\u53ef\u6295" + mPMEnum.getCname();
					// NUM becomes the match count and MX1HINT a fixed prefix plus the mode's
					// display name.
					notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM","MX1HINT" }, new String[] { num,allowText});
				}else{
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM"}, new String[] { num});
				}
			}else if(1 == Integer.parseInt(childId) - sceneMap.size()){
				int n = Integer.parseInt(childId) - sceneMap.size();
				surplusNotice = App.res.getString(R.string.basebuy_noticejc_surplus_text);
				notice = StringUtils.replaceEach(surplusNotice, new String[] { "NUM","SURPLUS" }, new String[] { num,String.valueOf(n)});
			}else{
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		default:
			// Too few matches leaves mPMEnum null, so the default text with DEFAULT replaced by
			// childId is used.
			if(sceneMap.size() >= Integer.parseInt(childId)){
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getMx1Enum(true,45, sceneMap.size());
			}
			if(!(mPMEnum == null)){
				allowText = "\u53ef\u6295" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM","MX1HINT" }, new String[] { num,allowText});
			}else{
				notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
			}
			break;
		}
		return notice;
	}

	
	
	
	
	
	//-------------------- 6--对已选择的对象排序 --------------------------
	/** 
	 * 将 selectMB 整理为有序列表返回用于选择View内遍历
	 */
	@Override
	public List<Object> getSelectObject(){
		// Sorts selectMB in place by ascending game number, treating a null entry as 0, and
		// returns the same list.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				DCMessBean dcmb0 = (DCMessBean) Ob0;
				DCMessBean dcmb1 = (DCMessBean) Ob1;
				if(dcmb0 !=null ){mInteger0 = dcmb0.getGameNo();}
				if(dcmb1 !=null ){mInteger1 = dcmb1.getGameNo();}
				return mInteger0.compareTo(mInteger1);
			};
		});
		return selectMB;
	}
	
	//-------------  生成选项请求中需要的服务器格式— 排序  ----------------
	@Override
	public List<MessageJson> getSelectMatchs(){
		matchsLists = new ArrayList<MessageJson>();
		// Returns null, not an empty list, when nothing is selected.
		if(sceneMap.size() == 0){
			return null;
		}else{
        	for (Object oitem : selectMB) {
        		DCMessBean omb = (DCMessBean) oitem;
        		if(omb != null && sceneMap.containsKey(String.valueOf(omb.getGameNo()))){
        			List<String>  tempList = sceneMap.get(String.valueOf(omb.getGameNo()));
    				if(tempList!=null && tempList.size()>0){
    					// Sorts the stored option strings in place, numerically and descending,
    					// e.g. ["1","5","3"] becomes ["5","3","1"]; a non-numeric option makes
    					// Integer.valueOf throw.
    					Collections.sort(tempList,new Comparator<Object>() {
							@Override
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 = 0;
								Integer mInteger1 = 0;
								mInteger0 = Integer.valueOf((String)lhs);
								mInteger1 = Integer.valueOf((String)rhs);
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
    					// Matches absent from sceneMap or with no options produce no entry.
    					if(omj != null){matchsLists.add(omj);}
        			}
        		}
            }
			return matchsLists;
		}
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
    	// Drops every match whose option list is empty from both sceneMap and selectMB; i-- keeps
    	// the next element from being skipped after the removal.
    	for (int i = 0; i < selectMB.size(); i++) {
        	DCMessBean mitem = (DCMessBean) selectMB.get(i);
        	if(sceneMap.containsKey(String.valueOf(mitem.getGameNo())) && sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0){
        		sceneMap.remove(String.valueOf(mitem.getGameNo()));
        		selectMB.remove(i);
        		i--;
        	}
		}
		
	}
	
	
	@Override
	public List<Double> bonusPrediction() {
		// Returns null when there are no selections or no pass modes.
		List<Double> tpbpList = null;
		if(sceneMap == null || sceneMap.size() == 0){
			return tpbpList;
		}else if(App.order.getPassList() == null || App.order.getPassList().size() == 0){
			return tpbpList;
		}else{
			// The list holds up to two values, minimum then maximum, each scaled by 0.65; if the
			// minimum path fails the list may hold only the maximum, so position alone does not
			// say which value it is.
			tpbpList = new ArrayList<Double>();
			//===TEST 最小玩法
			Request request = getRequest();
			if(request != null){
				//验证串对情况
				request = CheckBaseSuppose(request);
				if(request != null){
					//最小玩法回答
					request = GetMinSelectPossibility(request);
					if(request != null){
						TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
						if(responseMin != null){
							MinMoneyResult min = ConvertToMinMoney(responseMin);
							tpbpList.add(min.getMinMoney()* 0.65);
						}
					}
				}
			}
			//===TEST 最大玩法
			request = getRequest();
			if(request != null){
				//验证串对情况
				request = CheckBaseSuppose(request);
				//活得最大预测的回答
				request = GetMaxSelectPossibility(request);
				if(request != null){
					TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
					if(responseMax != null){
						//构建压缩树
						TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
						if(com1 != null){
							//解析压缩树
							TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
							if(decompres != null){
								MaxMoneyResult max = ConvertToMaxMoney(decompres);
								tpbpList.add(max.getMaxMoney()* 0.65);
							}
						}
					}
				}
			}
			return tpbpList;
		}
	}
	
	
	@Override
	public void removeObject(Object obj){
		// Ignores null or objects not in selectMB; otherwise removes the match's options and the
		// match itself so both collections stay in step.
		if(obj ==null || !selectMB.contains(obj)){
			return;
		}else{
			DCMessBean mb = (DCMessBean) obj;
			String key =String.valueOf( mb.getGameNo());
			if(sceneMap.containsKey(key)){
				sceneMap.remove(key);
				}
			selectMB.remove(obj);
		}
	}
	
	//======== 获取请求的投注选项信息 =============================
	@Override
	public Request getRequest() {
		Request request = new Request();
		// With no selections the Request is returned with no matches or pass modes set.
		if (!(sceneMap == null) && !(sceneMap.size() == 0)) {
			List<MatchSelect> matchs = new ArrayList<MatchSelect>();
			for (Object oitem : selectMB) {
				DCMessBean tmb = (DCMessBean) oitem;
				if (!(tmb == null) && !(sceneMap == null) && sceneMap.containsKey(String.valueOf(tmb.getGameNo()))) {
					MatchSelect matchSt = new MatchSelect();
					List<SelectDetail> listDetail = new ArrayList<SelectDetail>();
					for (String stag : sceneMap.get(String.valueOf(tmb.getGameNo()))) {
						SelectDetail itemSdetail = new SelectDetail();
						// Blank tags, or a match with no odds string, are skipped; matchissue is
						// set only by a usable tag, yet the MatchSelect is added even with an
						// empty detail list.
						if(StringUtils.isBlank(stag) || StringUtils.isBlank(tmb.getNowSp())){
							continue;
						}else{
							matchSt.setMatchissue(tmb.getGameNo());
							itemSdetail.setPlayType(Play.JZ_ZJQ);
							// The tag picks the option name and the odds at the same index of the
							// comma-separated getNowSp; a non-numeric tag makes parseInt throw,
							// and tags outside 0–7 are added with only the play type set.
							switch (Integer.parseInt(stag)) {
							case 0:
								itemSdetail.setSelectName(Select.JZ_ZJQ_0);
								String[] tsp = tmb.getNowSp().split(",");
								if (tsp != null && tsp.length > 0) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp[0]));
								}
								break;
							case 1:
								itemSdetail.setSelectName(Select.JZ_ZJQ_1);
								String[] tsp1 = tmb.getNowSp().split(",");
								// For tags 1 to 6 the length must exceed the index plus one, e.g.
								// odds "1.5,2.0,3.1" give tag 1 the value 2.0 but leave tag 2
								// without a value; the detail is still added.
								if (tsp1 != null && tsp1.length > 2) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp1[1]));
								}
								break;
							case 2:
								itemSdetail.setSelectName(Select.JZ_ZJQ_2);
								String[] tsp2 = tmb.getNowSp().split(",");
								if (tsp2 != null && tsp2.length > 3) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp2[2]));
								}
								break;
							case 3:
								itemSdetail.setSelectName(Select.JZ_ZJQ_3);
								String[] tsp3 = tmb.getNowSp().split(",");
								if (tsp3 != null && tsp3.length > 4) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp3[3]));
								}
								break;
							case 4:
								itemSdetail.setSelectName(Select.JZ_ZJQ_4);
								String[] tsp4 = tmb.getNowSp().split(",");
								if (tsp4 != null && tsp4.length > 5) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp4[4]));
								}
								break;
							case 5:
								itemSdetail.setSelectName(Select.JZ_ZJQ_5);
								String[] tsp5 = tmb.getNowSp().split(",");
								if (tsp5 != null && tsp5.length > 6) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp5[5]));
								}
								break;
							case 6:
								itemSdetail.setSelectName(Select.JZ_ZJQ_6);
								String[] tsp6 = tmb.getNowSp().split(",");
								if (tsp6 != null && tsp6.length > 7) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp6[6]));
								}
								break;
							case 7:
								itemSdetail.setSelectName(Select.JZ_ZJQ_7);
								String[] tsp7 = tmb.getNowSp().split(",");
								// Tag 7 needs exactly eight odds.
								if (null != tsp7 && 8 == tsp7.length) {
									itemSdetail.setSelectValue(Double.parseDouble(tsp7[7]));
								}
								break;
							default:
								break;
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
				// Uses the order's pass list as is; only when it is null is a single mode derived
				// from the match count.
				if (!(App.order.getPassList() == null)) {
					request.setPassModes(App.order.getPassList());
				} else {
					request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
				}
			}
		}
		return request;
	}

	//--------------------------------------------------------
	
	
}
