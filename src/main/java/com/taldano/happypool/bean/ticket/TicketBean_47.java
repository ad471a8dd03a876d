/*
 * Turns match selections into a bet count, a price, a notice text, JSON match entries and a bonus
 * estimate. Each selected match is keyed by game number in sceneMap and carries a list of numeric
 * option tags. calcCount drives counting through toCalcLotteryCount, which reads and prunes the
 * shared pass-mode list on App.order. When the first count is zero, calcCount clears that list,
 * may seed it with one default pass mode, and counts again. getNotice calls calcCount before
 * building its text. bonusPrediction builds its input with getRequest and passes it through a
 * chain of superclass steps to get a minimum and a maximum figure.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.DCMessBean;
import com.taldano.happypool.bean.TicketBean;
import com.taldano.happypool.bean.enumbean.JCScore;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class TicketBean_47 extends TicketBean {

	/**
	 * Holds the list most recently built by getSelectMatchs and is replaced on each call.
	 */
	List<MessageJson> slist;
	
	public TicketBean_47() {
	}
	
	/**
	 * Holds the option count of each selected match that has at least one option, in selectMB
	 * order, and is rebuilt on each toCalcLotteryCount call.
	 */
	List<Integer> betcodes = null;
	/**
	 * Holds one false per selected match, is rebuilt alongside betcodes and is passed with it to
	 * JCBaseCalc.getAllLC.
	 */
	List<Boolean> isDanList = null;
	/**
	 * Resets lotteryCount first because toCalcLotteryCount adds onto it. If the first count is
	 * zero while matches are selected, the shared pass list is cleared and, when App.order allows
	 * it, seeded with the pass mode for min(matches, 3) before counting again; 5 matches seed
	 * getDCByCount(3) and 2 matches seed getDCByCount(2).
	 */
	@Override
	public long calcCount() {
		this.lotteryCount = 0;
		if(0 == toCalcLotteryCount()){
			if(sceneMap.size() > 0){
				App.order.getPassList().clear();
				PMEnum tpm = null;
				if(App.order.isIncrementPassList()){
					if(sceneMap.size() >= 3)
						tpm = PMEnum.getDCByCount(3);
					else
						tpm = PMEnum.getDCByCount(sceneMap.size());
					if(tpm != null && !StringUtils.isBlank(tpm.getPMStr()))
						App.order.getPassList().add(tpm.getPMStr());
				}
				this.lotteryCount = toCalcLotteryCount();
			}	
		}
		// Charges two units per bet per multiple, so chips 3 and 4 bets give 24.
		ticketAmount = chips * lotteryCount * 2;
		
		// Overrides any availability set during counting: the ticket is usable only when at least
		// childId matches are selected, so childId must parse as an integer here.
		if(!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId))
		{
			isTicketAvailable = true;
		}
		else
		{
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  "+ lotteryCount);
		return lotteryCount;
	}

	
	/**
	 * Adds onto lotteryCount rather than resetting it, so callers must start it at zero. Returns
	 * the current value untouched when salesType or childId is blank or childId is "0".
	 */
	private long toCalcLotteryCount(){
		if(StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")){
			isTicketAvailable = false;
			return lotteryCount;
		}
		betcodes = new ArrayList<>();
		isDanList = new ArrayList<>();
		for (int i = 0; i < selectMB.size(); i++) {
			DCMessBean mb = (DCMessBean)selectMB.get(i); 
			String key = String.valueOf(mb.getGameNo());
			
			if(sceneMap.containsKey(key)){
				if(sceneMap.get(key).size() > 0){
					// Matches with an empty option list add nothing to betcodes, though isDanList
					// still gets an entry for them.
					betcodes.add(sceneMap.get(key).size());
				}
			}
			isDanList.add(false);
		}
		if(App.order.getPassList().size() > 0){
			int con = 0;
			int isDanNum = 0;
			for (int j = 0; j < App.order.getPassList().size(); j++) {
				String psstr = App.order.getPassList().get(j);
				PMEnum pm = PMEnum.getPassModesByCstr(psstr);
				if(pm != null){
					// Pass modes in the Mx1 list sum getAllLC over each size in calcc directly.
					// Other modes weight each term by JCBaseCalc.calc on the match count and pass
					// size left after taking i matches.
					if(PMEnum.getMx1List_15().contains(pm)){
						for (int i : pm.calcc) {
							con = con + JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
						}
						this.lotteryCount = this.lotteryCount + con;
						// A pass mode that yields no bets is dropped from the shared list, and j
						// steps back so the element shifted into slot j is not skipped.
						if(con == 0) {
							App.order.getPassList().remove(j);
							j--;
						}
						con = 0;
					}else {
						for (int i : pm.calcc) {
							int tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
							int nx = betcodes.size() - i;
							int ny = pm.xc - i;
							con = con + (tmxnc * JCBaseCalc.calc(nx, ny));
						}
						this.lotteryCount = this.lotteryCount + con;
						if(con == 0) {
							App.order.getPassList().remove(j);
							j--;
						}
						con = 0;
					}
				}else{
					// Unrecognised pass-mode strings are removed the same way, with the same step
					// back.
					App.order.getPassList().remove(j);
					j--;
				}
			}
		}
		return lotteryCount;
	}
	/**
	 * Does nothing unless obj is selected. Otherwise it clears the match's options, then the
	 * quick-button keys gameNo-0 to gameNo-2, then the selection itself.
	 */
	@Override
	public void removeObject(Object obj) {
		if(selectMB.contains(obj)){
			DCMessBean mb = (DCMessBean)obj;
			String key = String.valueOf(mb.getGameNo());
			if(sceneMap.containsKey(key))
			{
				sceneMap.remove(key);
			}
			for (int i = 0; i < 3; i++) {
				if(tSpeedBtnMap.containsKey(String.valueOf(mb.getGameNo()) + "-" + i))
					tSpeedBtnMap.remove(String.valueOf(mb.getGameNo()) + "-" + i);
			}
			selectMB.remove(obj);
		}
	}
	
	
	/**
	 * Recounts first so the shared pass list is current. Availability here depends only on having
	 * at least one match, replacing the value calcCount set. One match gives the single-match
	 * hint, while four give "可投4串1". The template's NUM and MX1HINT are filled in; with no
	 * matches, DEFAULT in defaultNotice becomes 1.
	 */
	@Override
	public String getNotice() {
		calcCount();
		String num = "";
		notice = "";
		isTicketAvailable = false;
		if(sceneMap != null)
			num = String.valueOf(sceneMap.size());
		Integer.parseInt(num);
		if(sceneMap.size() >= 1){
			isTicketAvailable = true;
			sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
			 String allowText = null;
			 if(sceneMap.size() == 1)
			 {
				 allowText = "可投单关";
			 }
			 else
			 {
				 allowText ="可投"+sceneMap.size()+"串1" ;
			 }
			notice = StringUtils.replaceEach(sampleNotice, new String[] { 
					"NUM", "MX1HINT"}, new String[] {
							num, allowText });
			
			
		}else{
			notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { "1" });
		}
		return notice;
	}
	
	/**
	 * Sorts selectMB itself by ascending game number, treating a null entry as 0, and returns that
	 * same list.
	 */
	@Override
	public List<Object> getSelectObject() {
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				DCMessBean mb0 = (DCMessBean)Ob0;
				DCMessBean mb1 = (DCMessBean)Ob1;
				if(mb0 != null)
					mInteger0 = mb0.getGameNo();
				if(mb1 != null)
					mInteger1 = mb1.getGameNo();
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}
	
	/**
	 * Returns null when nothing is selected. Otherwise builds one entry per selected match that
	 * has options, in selectMB order, holding GameNo, IsDan and OptionItems.
	 */
	@Override
	public List<MessageJson> getSelectMatchs() {
		slist = new ArrayList<>();
		if(sceneMap.size() == 0){
			return null;
		}
		
		for (Object oitem : selectMB) {
			DCMessBean omb = (DCMessBean)oitem;
			if(omb != null && sceneMap.containsKey(String.valueOf(omb.getGameNo())))
			{
					List<String>  tempList = sceneMap.get(String.valueOf(omb.getGameNo()));
					if(tempList.size() > 0){
						// Sorts the stored option list in place, descending by integer value, so
						// tags must be numeric strings; ["3","10","1"] becomes ["10","3","1"], not
						// the lexical order.
						Collections.sort(tempList, new Comparator<Object>() {
							@Override
							public int compare(Object lhs, Object rhs) {
								Integer mInteger0 = 0;
								mInteger0 = Integer.valueOf((String) lhs);
								Integer mInteger1 = 0;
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
						omj.put("OptionItems",optionItems);
						if(omj != null && -1 == slist.indexOf(slist))
						slist.add(omj);
					}
					
				
			}
		}
		return slist;
	}

	/**
	 * After the parent cleanup, drops the sceneMap entries of selected matches whose option list
	 * is empty, so later counts and notices ignore them.
	 */
	@Override
	public void selectObjectClearUp(){
		super.selectObjectClearUp();
		for (int i = 0; i < selectMB.size(); i++) {
			DCMessBean mitem = (DCMessBean)selectMB.get(i);
			if (sceneMap.containsKey(String.valueOf(mitem.getGameNo()))) {
				if (sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0) {
					sceneMap.remove(String.valueOf(mitem.getGameNo()));
				}
			}
		}
	}
	
	/**
	 * Returns null when there are no matches or no pass modes. Otherwise returns a minimum figure
	 * then a maximum figure, each scaled by 0.65, so 10.0 becomes 6.5. If the minimum chain
	 * returns null at any step, only the maximum is added, and the list stays null if both chains
	 * fail.
	 */
	@Override
	public List<Double> bonusPrediction() {
		List<Double> tpbpList = null;
		
		if (sceneMap == null || sceneMap.size() == 0) {
			return tpbpList;
		}
		if (App.order.getPassList() == null || App.order.getPassList().size() == 0) {
			return tpbpList;
		}
		
		Request request = getRequest();
		if (request != null) {
			request = CheckBaseSuppose(request); 
			if (request != null) {
				request = GetMinSelectPossibility(request);
				if (request != null) {
					TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
					if (responseMin != null) {
						if (tpbpList == null)
							tpbpList = new ArrayList<>();
						MinMoneyResult min = ConvertToMinMoney(responseMin);
						tpbpList.add(min.getMinMoney() * 0.65);
					}
				}
			}
		}

		// The maximum chain starts again from a newly built request instead of the one the minimum
		// chain returned.
		request = getRequest();
		if (request == null) {
			return tpbpList;
		}
		request = CheckBaseSuppose(request);
		{
			request = GetMaxSelectPossibility(request);
			if (request == null) {
				return tpbpList;
			}
			TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
			if (responseMax == null) {
				return tpbpList;
			}
			// Unlike the minimum path, the maximum path builds a compression tree and decompresses
			// it before ConvertToMaxMoney.
			TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
			if (com1 == null) {
				return tpbpList;
			}
			TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
			if (decompres == null) {
				return tpbpList;
			}
			MaxMoneyResult max = ConvertToMaxMoney(decompres);
			if (tpbpList == null)
				tpbpList = new ArrayList<>();
			tpbpList.add(max.getMaxMoney() * 0.65);
		}
		return tpbpList;
	}
	
	/**
	 * Returns null when there are no matches. Otherwise builds one MatchSelect per selected match
	 * that has options, with a SelectDetail for each non-blank option tag, all typed Play.JZ_BF.
	 */
	@Override
	public Request getRequest() {
		Request request = null;
		if (sceneMap == null || sceneMap.size() == 0) {
			return request;
		}
		request = new Request();

		List<MatchSelect> matchs = new ArrayList<MatchSelect>();

		for (Object oitem : selectMB) {
			DCMessBean tmb = (DCMessBean) oitem;
			if (tmb == null || sceneMap == null) {
				continue;
			}
			if (sceneMap.containsKey(String.valueOf(tmb.getGameNo())) == false) {
				continue;
			}
			MatchSelect tmatch = new MatchSelect();
			List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();
			for (String  stag : sceneMap.get(String.valueOf(tmb.getGameNo()))) {
				SelectDetail tpSelectDetail = new SelectDetail();
				// Blank tags are skipped before the match issue is set, so a match with only blank
				// tags keeps no issue and an empty detail list.
				if(StringUtils.isBlank(stag)){
					continue;
				}
				tmatch.setMatchissue(tmb.getGameNo());
				tpSelectDetail.setPlayType(Play.JZ_BF);
				if (JCScore.getPlayType(stag) != null) {
					tpSelectDetail.setSelectName(JCScore.getPlayType(stag).selectType);
					String[] optionsBonusSP = null;
					if (!StringUtils.isBlank(tmb.getNowSp())) {
						optionsBonusSP = tmb.getNowSp().split(",");
					}
					// Takes the odds from the match's comma-separated nowSp at the option's index;
					// with "1.5,2.0,3.1", index 1 gives 2.0, while index 3 or a blank nowSp leaves
					// the value unset. A tag JCScore cannot map still adds a detail, but without a
					// name.
					if (optionsBonusSP == null
							|| optionsBonusSP.length <= JCScore.getPlayType(stag).getDCOindex()) {
					} else {
						tpSelectDetail.setSelectValue(
								Double.parseDouble(optionsBonusSP[JCScore.getPlayType(stag).getDCOindex()]));
					}

				}
				tpSelectDetailList.add(tpSelectDetail);
			}

			tmatch.setDetail(tpSelectDetailList);
			matchs.add(tmatch);
		}

		if (matchs != null) {
			request.setMatchs(matchs);
			// 设置[过关方式]
			if (App.order.getPassList() != null && App.order.getPassList().size() > 0) {
				request.setPassModes(App.order.getPassList());
			}
		}
				return request;
	}
}
