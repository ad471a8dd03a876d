/*
 * Holds one over/under ticket for sales type 738: selectMB lists the chosen matches and sceneMap
 * maps each match issue, as a string, to the option codes picked for it. calcCount counts bets
 * from the pass modes in App.order's shared pass list, and it can rewrite that list and childId,
 * the minimum match count. getNotice builds the hint text from that count. getSelectMatchs turns
 * the picks into JSON. getRequest and bonusPrediction feed the same picks to the bonus library to
 * get the lowest and highest payout.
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

/**
 * 竞彩大小分
 * salesType：738
 */
public class TicketBean_738 extends TicketBean{

	/**
	 * Number of options picked for each match, in selectMB order, rebuilt by each count; matches
	 * with no or empty sceneMap entry add nothing.
	 */
	List<Integer> betcodes = null;
	/**
	 * One false entry per selected match, passed with a dan count of zero to JCBaseCalc.getAllLC.
	 */
	List<Boolean> isDanList = null;

	/**
	 * Returns the bet count and sets ticketAmount and isTicketAvailable from it.
	 */
	@Override
	public long calcCount() {
		lotteryCount = 0;
		// When the current pass modes give no bets but two or more matches are picked, the pass
		// list is replaced by the single mode PMEnum.getDCByCount returns for that match count, if
		// the order allows it, and the count is done again.
		if ( 0l == toCalcLotteryCount() && sceneMap.size()>=2 ) {	//单关
			App.order.getPassList().clear();
			if (App.order.isIncrementPassList()) {
				PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
				if (tpm != null && !StringUtils.isBlank(tpm.getPMStr()))
					App.order.getPassList().add(tpm.getPMStr());	
			}
			lotteryCount = toCalcLotteryCount();								
		}
		// Two per bet per chip, e.g. 3 chips and 4 bets give 24.
		ticketAmount = chips*lotteryCount*2;
		// childId here is the "1" or "2" that toCalcLotteryCount has just set, unless it returned
		// early.
		if (selectMB.size() >= Integer.parseInt(childId)) {
			isTicketAvailable = true;
		} else {
			isTicketAvailable = false;
		}
		System.out.println("jc" + "---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}


	/**
	 * Adds onto lotteryCount rather than resetting it, so callers must zero it first as calcCount
	 * does. A blank salesType or childId, or childId "0", marks the ticket unusable and returns
	 * the current count unchanged.
	 */
	private long toCalcLotteryCount(){
		if(StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")) {
			isTicketAvailable = false;
			return lotteryCount;
		}
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();
		MessageBean mb = null;
		// The minimum is two matches unless a selected match has SingleSupports.BigSmall equal to
		// 1; the first such match drops it to one, flags supportMx1 on the order and ends the
		// scan.
		childId = "2";
		String key = null;
		App.order.setSupportMx1(false);
		
		for(int i = 0; i < selectMB.size(); i++) {
			mb = (MessageBean) selectMB.get(i);
			if(mb.SingleSupports != null){
				if(1 == mb.SingleSupports.BigSmall) {
					childId = "1";
					if (!App.order.isSupportMx1()) {
						App.order.setSupportMx1(true);
						break;
					}
				}
			}
		}
		// Without single-match support, every pass mode whose cstr is 单关 is taken out of the
		// shared pass list.
		if(App.order.getPassList().size()>0){
			List<String> tempPsList = new ArrayList<String>();
			for(int i = 0; i < App.order.getPassList().size(); i++){
				PMEnum tpm = PMEnum.getPassModesByCstr(App.order.getPassList().get(i));
				if(tpm != null && !App.order.isSupportMx1()){
					if(Arrays.asList("单关").contains(tpm.cstr) ){
						tempPsList.add(App.order.getPassList().get(i));
					}
				}
			}
			if(tempPsList.size()>0){
				App.order.getPassList().removeAll(tempPsList);
			}
		}
		
		// isDanList gets an entry for every selected match, while betcodes only gets one where the
		// match has picked options.
		for(int i = 0; i < selectMB.size(); i++) {
			mb = (MessageBean) selectMB.get(i);
			key = String.valueOf(mb.getMatchIssue());
			isDanList.add(false);
			if(sceneMap.containsKey(key)){
				if(sceneMap.get(key).size() > 0){
					betcodes.add(sceneMap.get(key).size());//获取每场比赛选中的个数
				}
			}
		}
		// Each pass mode adds its bets. Modes in getMx1List_15 sum getAllLC over every size in
		// calcc. Other modes multiply each getAllLC term by JCBaseCalc.calc(matches minus i, xc
		// minus i).
		if(App.order.getPassList().size()>0){
			int con = 0;
			int tmxnc =0,isDanNum = 0;
			String psstr = null;
			PMEnum pm = null;
			for(int j = 0; j < App.order.getPassList().size(); j++){
				psstr = App.order.getPassList().get(j);
				pm = PMEnum.getPassModesByCstr(psstr);
				if(pm != null) {
					if(PMEnum.getMx1List_15().contains(pm)) {
						for(int i : pm.calcc) {
							con = con + JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);  
						}
						
						lotteryCount += con;
						if(con == 0){
							// Modes that yield no bets are dropped, and j is stepped back so the
							// next entry, now shifted into slot j, is not skipped.
							App.order.getPassList().remove(j);	
							j--;
						}
						con = 0;
					}else{
						for(int i : pm.calcc) {
							tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);//获取每串组合中单式的注数总和
							con = con + tmxnc * JCBaseCalc.calc(betcodes.size()-i, pm.xc-i);	
						}
						
						lotteryCount += con;
						if(con == 0){
							App.order.getPassList().remove(j);	
							j--;
						}
						con = 0;
					}
				}else{
					// Pass strings PMEnum does not recognise are dropped the same way.
					App.order.getPassList().remove(j);
					j--;
				}
			}
		}
		return lotteryCount;
	}

	@Override
	public void removeObject(Object obj) {
		if(obj != null) {
			if(selectMB.contains(obj)) {
				MessageBean mb = (MessageBean)obj;
				String key = String.valueOf(mb.getMatchIssue());
				if(sceneMap.containsKey(key))
					sceneMap.remove(key);
				selectMB.remove(obj);			
			}
		}
	}

	/**
	 * Template whose DEFAULT placeholder getNotice fills with 2.
	 */
	private String defaultNotice = App.res.getString(R.string.basebuy_noticejc_default_73text);
	
	@Override
	public String getNotice() {
		calcCount();
		String allowText = "";
		String num = "";
		String surplus = "";
		notice = "";
		PMEnum mPMEnum = null;
		isTicketAvailable = false;
		int n = 0;
		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}
		switch (Integer.parseInt(childId)) {
		case 2:
			// With enough matches the hint names the playable pass mode, e.g. 3 matches with a
			// mode found give NUM=3 and MX1HINT set to 可投 plus that mode's name. If no mode is
			// found, the plain template with NUM is used.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				if (mPMEnum != null) {
					allowText = "可投" + mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[] { "NUM", "MX1HINT"}, new String[] { num, allowText});
				} else {
					sampleNotice = App.res
							.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice,
							new String[] { "NUM" }, new String[] { num });
				}
				break;
			}

			// For example, one match picked under a minimum of 2 fills surplusNotice with NUM=1
			// and SURPLUS=1; with no matches the default notice is used.
			if (1 == Integer.parseInt(childId) - sceneMap.size()) {// 剩余场数多一场，显示差一场
				n = Integer.parseInt(childId) - sceneMap.size();
				surplus = String.valueOf(n);
				notice = StringUtils.replaceEach(surplusNotice, new String[] { "NUM", "SURPLUS" }, new String[] { num, surplus });
			} else {// 其他
				notice = StringUtils.replaceEach(defaultNotice,
						new String[] { "DEFAULT" }, new String[] { "2" });
			}
			break;
		default:
			// Minimum of one: any picked match looks up a pass mode; with no match, or no mode
			// found, the default notice is shown.
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res
						.getString(R.string.basebuy_noticejc_text729);
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
			}
			if (mPMEnum != null) {
				allowText = "可投" + mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice,
						new String[] { "NUM", "MX1HINT" }, new String[] { num,
								allowText });
			} else {
				notice = StringUtils.replaceEach(defaultNotice,
						new String[] { "DEFAULT" }, new String[] { "2" });
			}
			break;
		}
		return notice;
	}

	@Override
	public List<Object> getSelectObject() {
		Collections.sort(selectMB, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
            	Integer lMatchIssue = 0;
            	Integer rMatchIssue = 0;
                MessageBean mc1 = (MessageBean)lhs;
                MessageBean mc2 = (MessageBean)rhs;
                if(mc1 != null)
                	lMatchIssue = mc1.getMatchIssue();
                if(mc2 != null)
                	rMatchIssue =  mc2.getMatchIssue();
                return lMatchIssue.compareTo(rMatchIssue);
            }
        });
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs() {
		matchsLists = new ArrayList<MessageJson>();
		if(sceneMap.size() == 0){
			return null;
		}
		for (Object oitem : selectMB) {
			MessageBean omb = (MessageBean)oitem;
			if(omb != null){
				if(sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))){
					List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
					if(tempList != null && tempList.size() > 0){
						Collections.sort(tempList, new Comparator<Object>() {

							@Override
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 =  Integer.valueOf(0);
								Integer mInteger1 =  Integer.valueOf(0);
								mInteger0 = Integer.valueOf((String) lhs);
								mInteger1 = Integer.valueOf((String) rhs);
								return mInteger1.compareTo(mInteger0);
							}
						});
					}else{
						continue;
					}
					JSONArray optionItems = new JSONArray();
					for(String i:tempList){
						optionItems.put(String.valueOf(i));
					}
					MessageJson omj = new MessageJson();
					omj.put("MatchIssue", omb.getMatchIssue());
					omj.put("RuleId", salesType);
					omj.put("IsDan", omb.isDan);
					omj.put("OptionItems", optionItems);
					if(omj != null) 
						matchsLists.add(omj);
				}else{
					continue;
				}
			}else{
				continue;
			}
		}
		return matchsLists;
	}
	
	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if(sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))) {
				if(sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
					selectMB.remove(i--);
				}
			}
		}
	}
	
	@Override
	public List<Double> bonusPrediction() {
		List<Double> tpbpList = null;
		if (sceneMap == null || sceneMap.size() == 0 || (App.order.getPassList() == null || App.order.getPassList().size() == 0))
			return tpbpList;
		if (tpbpList == null) {
			tpbpList = new ArrayList<Double>();
		}
		Request requestMin = getRequest();
		if(requestMin!=null){
			requestMin = CheckBaseSuppose(requestMin);
			if(requestMin!=null){
				requestMin = GetMinSelectPossibility(requestMin);
				if(requestMin != null){
					TransformEnterPassModesInfluence responseMin = ConvertPassModes(requestMin);
					if(responseMin != null){
						MinMoneyResult min = ConvertToMinMoney(responseMin);
						tpbpList.add(min.getMinMoney());
					}
				}
			}
		}
		// The maximum chain builds a fresh request and expands the pass-mode combinations through
		// the compression tree before ConvertToMaxMoney.
		Request requestMax = getRequest();
		if(requestMax!=null){
			requestMax = CheckBaseSuppose(requestMax);
			requestMax = GetMaxSelectPossibility(requestMax);
			if(requestMax != null){
				TransformEnterPassModesInfluence responseMax = ConvertPassModes(requestMax);
				if(responseMax != null){
					TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
					if(com1!= null){
					TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
						if(decompres!=null){
							MaxMoneyResult max =ConvertToMaxMoney(decompres);
							tpbpList.add(max.getMaxMoney());	
						}
					}
				}
			}
		}
		return tpbpList;
	}

	@Override
	public Request getRequest() {
		MessageBean tmb = null;
		SelectDetail tpSelectDetail = null;
		Request request =new Request();
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		if(selectMB == null || selectMB.size() == 0)
			return request;
		for (Object oitem : selectMB) {
			tmb = (MessageBean)oitem;
			MatchSelect tmatch = null;
			if(tmb != null){
				List<SelectDetail> tpSelectDetailList = null;
				if(sceneMap ==null || !sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) 
					continue;
				tmatch = new MatchSelect();
				tpSelectDetailList = new ArrayList<SelectDetail>();
				for (String stag: sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
					tpSelectDetail = new SelectDetail();
					if(!StringUtils.isBlank(stag)) {
						tmatch.setMatchissue(tmb.getMatchIssue());
						tpSelectDetail.setPlayType(Play.JL_DXF);						
						// Option "0" maps to JL_DXF_X with bonus index 1, and option "3" maps to
						// JL_DXF_D with bonus index 0, as the list shows them. Any other code keeps only the play type.
						switch (Integer.parseInt(stag)) {
						case 0:
							tpSelectDetail.setSelectName(Select.JL_DXF_X);
							if(tmb.getOptionsBonus() != null && tmb.getOptionsBonus().size()==2)
								tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(1));
							break;
						case 3:
							tpSelectDetail.setSelectName(Select.JL_DXF_D);
							if(tmb.getOptionsBonus() != null && tmb.getOptionsBonus().size()>0)
								tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(0));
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
		if(matchs != null){
			request.setMatchs(matchs);
			if(App.order.getPassList()!= null && App.order.getPassList().size()>0){
				request.setPassModes(App.order.getPassList());
			}else{
				// Without pass modes on the order, the request uses the single mode
				// PMEnum.getDCByCount gives for the picked match count.
				request.setPassModes(Arrays.asList(new String[] { PMEnum.getDCByCount(sceneMap.size()).getPMStr() }));
			}
		}
		
		return request;
	}
}
