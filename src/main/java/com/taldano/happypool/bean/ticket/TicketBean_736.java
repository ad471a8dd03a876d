/*
 * Counts bets, builds the purchase notice, serializes picks and predicts the lowest and highest
 * payout for a ticket whose matches carry option codes "0" or "3" on the JL_RFSF play. Picks live
 * in selectMB (match beans) and sceneMap (match issue to picked option strings), both inherited.
 * Pass modes live in the global App.order pass list, which calcCount and toCalcLotteryCount read
 * and rewrite. getNotice calls calcCount first, so the count, the availability flag and the pass
 * list are refreshed before the text is built. bonusPrediction feeds getRequest twice through the
 * caclbonus steps, once for the minimum and once for the maximum.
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

public class TicketBean_736 extends TicketBean {
	

	/**
	 * Holds the number of picked options for each match that has picks, in selectMB order; it is
	 * rebuilt on each count and passed to JCBaseCalc.getAllLC.
	 */
	List<Integer> betcodes = null;
	/**
	 * Holds one false for each selected match, so counting treats no match as dan even though
	 * getSelectMatchs sends each bean's isDan.
	 */
	List<Boolean> isDanList = null;

	/**
	 * Template whose DEFAULT placeholder getNotice fills with "2".
	 */
	private String defaultNotice= App.res.getString(R.string.basebuy_noticejc_default_73text);
	

	@Override
	public long calcCount(){
		// Reset first because toCalcLotteryCount adds into this field with +=, so repeated calls
		// would otherwise pile up.
		lotteryCount=0;
		if((lotteryCount=toCalcLotteryCount())==0L) {
			// Fallback when the count is zero: the pass list is cleared and, with two or more
			// matches, may be refilled with the single pass mode PMEnum maps to the match count
			// before recounting.
			if(sceneMap.size()>1) {
				//计算自动混合
				App.order.getPassList().clear();
				// Without this flag the list stays empty and the recount yields zero.
				if(App.order.isIncrementPassList()) {
					PMEnum tpm=PMEnum.getDCByCount(sceneMap.size());
					if(tpm!=null&&!StringUtils.isBlank(tpm.getPMStr())){
						App.order.getPassList().add(tpm.getPMStr());
					}
				}

				lotteryCount=toCalcLotteryCount();
			}
		}
		// Two per bet per chip, e.g. 3 chips and 4 bets give 24.
		ticketAmount=chips*lotteryCount*2;
		// A blank childId leaves the ticket unusable; otherwise it must be numeric.
		if(!StringUtils.isBlank(childId) && selectMB.size()>=Integer.parseInt(childId)){
			isTicketAvailable = true;
		}else{
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}

	private long toCalcLotteryCount(){
		// Precondition: salesType and childId non-blank and childId not "0"; otherwise the current
		// count is returned unchanged, which is zero when called from calcCount.
		if(!(StringUtils.isBlank(salesType)) && !(StringUtils.isBlank(childId)) && !childId.equals("0")) {
		} else {
			isTicketAvailable = false;
			return lotteryCount;
		}
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();

		//手动让旧的逻辑不被使用
		childId = "2";
		// The scan below sets the flag and childId "1" at the first match whose
		// SingleSupports.HandWL is 1, then stops.
		App.order.setSupportMx1(false);    //进入连过计算之前预先全部置为false
		//先遍历一遍子玩法的情况，判断是否全部为单关
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			if(mb.SingleSupports != null){
				if(1 == mb.SingleSupports.HandWL) {
					childId = "1";      //最高只能进行单关过关
					if(!App.order.isSupportMx1()){
						App.order.setSupportMx1(true);
						break;
					}
				}
			}
		}

		// When no selected match allows a single pass, any "单关" mode is dropped from the pass
		// list.
		if(App.order.getPassList().size() > 0){
			List<String> tempPsList = new ArrayList<String>();
			for (int i=0;i<App.order.getPassList().size();i++) {
				PMEnum tpm0=PMEnum.getPassModesByCstr(App.order.getPassList().get(i));
				if(tpm0!=null && !App.order.isSupportMx1() && Arrays.asList(new String[]{"单关"}).contains(tpm0.cstr)){
					tempPsList.add(App.order.getPassList().get(i));
				}
			}
			if(tempPsList.size() > 0){
				App.order.getPassList().removeAll(tempPsList);
			}
		}

		// betcodes gets an entry only for matches with picks, while isDanList gets one per match,
		// so the two lists can differ in length.
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			isDanList.add(false);
			if(sceneMap.containsKey(key) && sceneMap.get(key).size()>0) {
				betcodes.add(sceneMap.get(key).size());
			}
		}

		if(App.order.getPassList().size() > 0){
			int con=0;
			int isDanNum=0;
			// Each pass mode adds its own bets; a mode that adds none or is not recognized is
			// removed, and i-- keeps the index on the element that shifted into its place.
			for (int i = 0; i < App.order.getPassList().size(); i++) {
				String psstr=App.order.getPassList().get(i);
				PMEnum pm=PMEnum.getPassModesByCstr(psstr);
				if(pm!=null){
					// Modes in this list sum getAllLC over each size in calcc; other modes scale
					// each getAllLC result by JCBaseCalc.calc of the remaining match count and
					// remaining pass size.
					if(PMEnum.getMx1List_15().contains(pm)){
						for (int tpc : pm.calcc) {
							con+= JCBaseCalc.getAllLC(betcodes, tpc, isDanList, isDanNum);
						}
						lotteryCount+=con;
						if(con==0) {
							App.order.getPassList().remove(i);
							i--;
						}
						// Cleared after each mode so the zero check above sees only that mode's
						// bets.
						con=0;
					}else{
						int tpt=0;
						for (int tpc : pm.calcc) {
							tpt= JCBaseCalc.getAllLC(betcodes, tpc, isDanList, isDanNum);
							con+=tpt* JCBaseCalc.calc(betcodes.size()-tpc, pm.xc-tpc);
						}
						lotteryCount+=con;
						if(con==0) {
							App.order.getPassList().remove(i);
							i--;
						}
						con=0;
					}
				}else{
					App.order.getPassList().remove(i);
					i--;
				}
			}
		}
		return lotteryCount;
	}

	@Override
	public void removeObject(Object obj){
		// Only beans present in selectMB are removed, and their picks go too so later counts no
		// longer see them.
		if(obj!=null&&selectMB.contains(obj)){
			MessageBean mb = (MessageBean)obj;
			String key = String.valueOf(mb.getMatchIssue());
			if(sceneMap.containsKey(key)){
				sceneMap.remove(key);
			}
			selectMB.remove(obj);
		}

	}



	@Override
	public String getNotice() {
		// Refreshes childId and the pass list; availability is then reset and decided again below.
		calcCount();
		String allowNotice;          //可投语法
		String num = "";
		PMEnum mPMEnum = null;
		notice = "";
		isTicketAvailable = false;
		if (StringUtils.isBlank(childId)) {
			return notice;
		}
		if (sceneMap != null){
			num = String.valueOf(sceneMap.size());
		}


		switch (Integer.parseInt(childId)) {
			case 2:
				// With two or more matches, e.g. 3, NUM becomes "3" and MX1HINT names the pass
				// mode mapped to 3 matches.
				if (sceneMap.size() >= Integer.parseInt(childId)) {
					isTicketAvailable = true;
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
					mPMEnum = PMEnum.getDCByCount(sceneMap.size());
					if(mPMEnum!=null){
						allowNotice = "可投"+mPMEnum.getCname();
						notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM", "MX1HINT"}
								, new String[]{num, allowNotice});
					}else{
						sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
						notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM"}
								, new String[]{num});
					}
				} else {
					// Exactly one match gives the surplus notice with SURPLUS 1; none gives the
					// default notice.
					if (1 == Integer.parseInt(childId) - sceneMap.size()) {
						//选一场提示为下列情况，已选一场
						int n = Integer.parseInt(childId) - sceneMap.size();
						notice = StringUtils.replaceEach(surplusNotice, new String[]{"NUM", "SURPLUS"}
								, new String[]{num, String.valueOf(n)});
					} else {
						notice = StringUtils.replaceEach(defaultNotice, new String[]{"DEFAULT"}
								, new String[]{"2"});
					}
				}
				break;
			default:
				// Single-pass case: one match or more makes the ticket available; if PMEnum maps
				// the count to nothing, the default notice is shown even so.
				if (sceneMap.size() >= Integer.parseInt(childId)) {
					isTicketAvailable = true;
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
					mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				}

				if(mPMEnum!=null){
					allowNotice =  "可投"+mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM", "MX1HINT"}
							, new String[]{num, allowNotice});
				}else{
					notice = StringUtils.replaceEach(defaultNotice, new String[]{"DEFAULT"}
							, new String[]{"2"});
				}
				break;
		}
		return notice;
	}

	/**
	 * 按场次期号升序返回已选比赛
	 *
	 * **/
	@Override
	public List<Object> getSelectObject() {

		// Sorts selectMB in place by match issue ascending, with null beans taken as issue 0, and
		// returns the field itself.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				Integer mInteger0=0,mInteger1=0;
				MessageBean mb0 = (MessageBean)lhs;
				MessageBean mb1 = (MessageBean)rhs;
				if (mb0!=null) {
					mInteger0 = mb0.getMatchIssue();
				}
				if (mb1!=null) {
					mInteger1 = mb1.getMatchIssue();
				}

				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}

	@Override
	public List<MessageJson> getSelectMatchs(){
		// Rebuilt on each call; null rather than an empty list is returned when there are no
		// picks.
		matchsLists=new ArrayList<MessageJson>();
		if(sceneMap.size()==0) return null;
		for (Object oitem : selectMB) {

			MessageBean omb=(MessageBean)oitem;
			if(omb==null||!sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) continue;
			List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
			if(tempList==null||tempList.size()<=0) continue;
			// Sorts the stored pick list in place, numerically descending, e.g. ["0","3"] becomes
			// ["3","0"]; a non-numeric string throws NumberFormatException.
			Collections.sort(tempList, new Comparator<Object>() {
				@Override
				public int compare(Object lhs, Object rhs) {
					Integer mInteger0=0,mInteger1=0;
					mInteger0 = Integer.valueOf((String)lhs);                  //选项降序
					mInteger1 = Integer.valueOf((String)rhs);

					return mInteger1.compareTo(mInteger0);
				}
			});

			JSONArray optionItems=new JSONArray();
			for (String i:tempList) {
				optionItems.put(String.valueOf(i));
			}
			MessageJson omj=new MessageJson();
			// One object per match in selectMB order; matches without picks were skipped above.
			omj.put("MatchIssue", omb.getMatchIssue());
			omj.put("RuleId", salesType);
			omj.put("IsDan", omb.isDan);
			omj.put("OptionItems", optionItems);
			if(omj!=null) matchsLists.add(omj);
		}
		return matchsLists;
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		// After the base cleanup, matches whose pick list is empty leave both collections; i--
		// compensates for the removal.
		for (int i=0;i<selectMB.size();i++){
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if(sceneMap.containsKey(String.valueOf(mitem.getMatchIssue())) && sceneMap.get(String.valueOf(mitem.getMatchIssue())).size()==0){
				sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
				selectMB.remove(i);
				i--;
			}
		}
	}

	@Override
	public List<Double> bonusPrediction() {

		List<Double> tpbpList = null;
		// Null rather than an empty list when there is nothing to price.
		if (sceneMap == null || sceneMap.size() == 0
				|| App.order.getPassList() == null || App.order.getPassList().size() == 0) {
			return tpbpList;
		}

		if(tpbpList==null) tpbpList=new ArrayList<Double>();

		//最低
		Request requestMin = getRequest();
		if(requestMin!=null){
			requestMin = CheckBaseSuppose(requestMin);
			if(requestMin!=null){
				requestMin = GetMinSelectPossibility(requestMin);
				if(requestMin!=null){
					TransformEnterPassModesInfluence responseMin= ConvertPassModes(requestMin);
					if(responseMin!=null){
						MinMoneyResult min = ConvertToMinMoney(responseMin);
						tpbpList.add(min.getMinMoney());
					}
				}
			}
		}

		//最高
		Request requestMax = getRequest();
		if(requestMax!=null) {
			requestMax = CheckBaseSuppose(requestMax);
			requestMax = GetMaxSelectPossibility(requestMax);
			if(requestMax!=null){
				TransformEnterPassModesInfluence responseMax= ConvertPassModes(requestMax);
				if(responseMax!=null){
					// The combinations are compressed into a tree and expanded again before the
					// maximum is computed.
					TransformGatherMatchCombination com1=MatchsCombination.CreatCompressionTree(responseMax);
					if(com1!=null){
						TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
						if(decompres!=null){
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
	public Request getRequest() {
		Request request = new Request();
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		// With nothing selected the request goes out with neither matches nor pass modes set.
		if (selectMB == null || selectMB.size() == 0) {
			return request;
		}

		for (Object oitem : selectMB) {
			MessageBean tmb = (MessageBean) oitem;
			// Beans without an entry in sceneMap contribute no match.
			if (tmb == null || sceneMap == null || !sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
				continue;
			}

			MatchSelect tmatch = new MatchSelect();
			List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();

			for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
				SelectDetail tpSelectDetail = new SelectDetail();

				if (StringUtils.isBlank(stag)){
					continue;
				}

				tmatch.setMatchissue(tmb.getMatchIssue());
				// 设置玩法
				tpSelectDetail.setPlayType(Play.JL_RFSF);
				// 设置选项
				switch (Integer.parseInt(stag)) {
					// "0" takes the first odds only when exactly two are present; "3" takes the
					// second when more than one is present. Other codes get a detail with the play
					// type but no option name.
					case 0:
						tpSelectDetail.setSelectName(Select.JL_RFSF_F);  //让负
						if(tmb.getOptionsBonus()!=null&&tmb.getOptionsBonus().size()==2){
							tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(0));
						}
						break;
					case 3:
						tpSelectDetail.setSelectName(Select.JL_RFSF_S);  //让胜
						if(tmb.getOptionsBonus()!=null&&tmb.getOptionsBonus().size()>1){
							tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(1));
						}
						break;
					default:break;
				}
				tpSelectDetailList.add(tpSelectDetail);
			}
			tmatch.setDetail(tpSelectDetailList);
			matchs.add(tmatch);
		}

		if(matchs!=null) {
			request.setMatchs(matchs);

			if(App.order.getPassList()!=null && App.order.getPassList().size()>0){
				request.setPassModes(App.order.getPassList());
			}else{
				// Without a chosen pass list, the pass mode mapped to the number of picked matches
				// is used.
				request.setPassModes(Arrays.asList(new String[]{PMEnum.getDCByCount(sceneMap.size()).getPMStr()}));
			}

		}
		return request;
	}


}
