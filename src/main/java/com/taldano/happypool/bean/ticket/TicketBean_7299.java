/*
 * Turns the option tags picked per match in sceneMap into a bet count and price, an on-screen
 * notice, a JSON list of picks grouped by rule id, and a minimum and maximum payout estimate.
 * calcCount and its helper toCalcLotteryCount rebuild betcodes, isDanList and childId, and they
 * prune App.order's pass list. getNotice runs calcCount first and then sets App.order.SUPPORT_M,
 * which the next calcCount uses when pruning. Payout prediction starts from getRequest, which
 * builds one MatchSelect per match with SP values from the match's bonus lists.
 * GetMin/MaxSelectPossibility then narrow each match to the picks a single final score could make
 * win together, and ConvertToMin/MaxMoney multiply SPs across combinations for each pass mode.
 * App.order is global state that most methods here both read and write.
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
import com.taldano.happypool.view.adapter.JCPL727ListAdapter;
import com.taldano.happypool.view.adapter.JCPL7299ListAdapter;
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
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

public class TicketBean_7299 extends TicketBean {

	/**
	 * Notice used when neither the pass-mode hint nor the shortfall hint applies; it is read from
	 * App.res once per instance.
	 */
	protected String defaultNotice = App.res.getString(R.string.basebuy_noticejc_default_729text);
	/**
	 * Number of picked tags for each selected match that has any, in selectMB order; it is rebuilt
	 * by calcCount and toCalcLotteryCount and handed to JCBaseCalc.
	 */
	List<Integer> betcodes = null;
	/**
	 * Holds one false per selected match, so it can be longer than betcodes when some selected
	 * matches have no tags.
	 */
	List<Boolean> isDanList =null;
	/**
	 * The five plays in a fixed order that setSelectDetail indexes into: 0 for tags starting 724,
	 * 1 for 725, 2 for other MultitermsMark tags, 3 for TAGS_728 tags, and the last for JCScore
	 * tags.
	 */
	private Play[] SUPPORT729 = new Play[] { Play.JZ_SPF, Play.JZ_RQSPF, Play.JZ_ZJQ, Play.JZ_BQC, Play.JZ_BF };
	@Override
	public long calcCount() {
		// Starts from zero because toCalcLotteryCount adds onto lotteryCount instead of replacing
		// it.
		lotteryCount = 0;
		betcodes = new ArrayList<Integer>();
		isDanList = new ArrayList<Boolean>();
		// Single-match play is assumed allowed until some tag's play turns out to be unsupported
		// for single betting on its match.
		App.order.setSupportMx1(true);
		// childId 1 means one match is enough; it becomes 2 when any picked tag's SingleSupports
		// flag is 0, and it is later parsed as the minimum match count.
		childId = "1";
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mb = (MessageBean) selectMB.get(i);
			String key = String.valueOf(mb.getMatchIssue());
			// A match without tags adds no betcodes entry, but it still gets an isDanList entry
			// below.
			if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
				betcodes.add(sceneMap.get(key).size());
				for (String items : sceneMap.get(key)) {
					if(mb.SingleSupports != null){
						// Each branch checks the SingleSupports flag for the tag's play: WDLNH for
						// 724 tags, WDL for 725 tags, Goal for the bare digits 0 to 7, and HFWDL
						// for everything else. A flag of 0 sets childId to 2.
						if (items.startsWith("724") && mb.SingleSupports.WDLNH == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								// The break fires only on the first unsupported tag, found while
								// supportMx1 is still true, and it leaves only this match's tag
								// loop. Later matches are still scanned and can set childId again.
								break;
							}
						} else if (items.startsWith("725") && mb.SingleSupports.WDL == 0) {
							childId = "2";
							if (App.order.isSupportMx1()) {
								App.order.setSupportMx1(false);
								break;
							}
						} else if (Arrays.asList(new String[] { "0", "1", "2", "3", "4", "5", "6", "7" }).contains(items)) {
							if (mb.SingleSupports.Goal == 0) {
								childId = "2";
								if (App.order.isSupportMx1()) {
									App.order.setSupportMx1(false);
									break;
								}
							}
						} else {
							if (mb.SingleSupports.HFWDL == 0) {
								childId = "2";
								if (App.order.isSupportMx1()) {
									App.order.setSupportMx1(false);
									break;
								}
							}
						}
					}
				}
			}
			 isDanList.add(false);
		}

		// Drops pass modes that need more matches than App.order.SUPPORT_M. An Mx1 mode is judged
		// by its first calcc entry and any other mode by xc. SUPPORT_M here still holds the value
		// set by an earlier getNotice.
		if(App.order.getPassList().size() > 0){
			List<String> tempPsList = new ArrayList<String>();
			for (int i = 0; i < App.order.getPassList().size(); i++) {
				PMEnum tpm0 = PMEnum.getPassModesByCstr(App.order.getPassList().get(i));
				if(tpm0 != null){
				   if(tpm0.isMx1  && tpm0.calcc[0] > App.order.SUPPORT_M){
					   tempPsList.add(App.order.getPassList().get(i));
				   }else if(tpm0.xc > App.order.SUPPORT_M){
					   tempPsList.add(App.order.getPassList().get(i));
				   }
				   
				   // The 单关 mode is also dropped once any tag has made single play unsupported.
				   if(!App.order.isSupportMx1() && tpm0.cstr.equals("单关")){
					   tempPsList.add(App.order.getPassList().get(i));
				   }
				}
			}
			// removeAll removes every entry equal to a collected string, so duplicates in the pass
			// list are removed together.
			App.order.getPassList().removeAll(tempPsList);
		}

		// If the remaining modes yield no bets and enough matches are tagged for childId, the pass
		// list is replaced by the one mode PMEnum.getDCByCount gives for min(sceneMap.size(),
		// SUPPORT_M). For example, 5 matches with SUPPORT_M 4 pick the mode for 4.
		if(0 == toCalcLotteryCount()  && sceneMap.size() >= Integer.parseInt(childId)){
			App.order.getPassList().clear();
			// Without incrementPassList the pass list stays empty and lotteryCount stays 0.
			if(App.order.isIncrementPassList()){
			PMEnum tpm;
			if(sceneMap.size() > App.order.SUPPORT_M){
				tpm = PMEnum.getDCByCount(App.order.SUPPORT_M);
				}else{
					tpm = PMEnum.getDCByCount(sceneMap.size());
				}
			if(tpm != null && !StringUtils.isBlank(tpm.getPMStr()))
				App.order.getPassList().add(tpm.getPMStr());
				// Recounts against the single new mode; lotteryCount is 0 at this point because
				// the first count returned 0, so the sum starts clean.
				lotteryCount = toCalcLotteryCount();
			}
		}
		// Each bet costs 2 per chip: 3 chips and 6 bets give 36.
		ticketAmount = chips * lotteryCount * 2;
		// Availability compares the size of selectMB, which includes untagged matches, with the
		// childId minimum. getNotice later sets the flag again from the size of sceneMap.
		if(selectMB.size() >= Integer.parseInt(childId)){
			isTicketAvailable = true;
		}else{
			isTicketAvailable = false;
		}
		System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
		return lotteryCount;
	}
	/**
	 * Rebuilds betcodes and isDanList and recomputes childId from each tag's play, as calcCount does.
	 * lotteryCount is accumulated here, not reset; calcCount zeroes it before the first call.
	 */
	private long toCalcLotteryCount(){
		// Counting needs a sales type and a childId other than 0; otherwise the ticket is marked
		// unavailable and lotteryCount is returned unchanged.
		if(!StringUtils.isBlank(salesType) && !StringUtils.isBlank(childId) && !childId.equals("0")){
			betcodes = new ArrayList<Integer>();
			isDanList = new ArrayList<Boolean>();
			App.order.setSupportMx1(true);
			childId = "1";
			for (int i = 0; i < selectMB.size(); i++) {
				MessageBean mb = (MessageBean) selectMB.get(i);
				String key = String.valueOf(mb.getMatchIssue());
				if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
					betcodes.add(sceneMap.get(key).size());
					for (String items : sceneMap.get(key)) {
						if (items.startsWith("724")) {
							if(mb.SingleSupports != null && mb.SingleSupports.WDLNH == 0){
								childId = "2";
								if (App.order.isSupportMx1()) {
									App.order.setSupportMx1(false);
									break;
								}
							}
						} else if (items.startsWith("725")) {
							if(mb.SingleSupports != null && mb.SingleSupports.WDL == 0){
								childId = "2";
								if (App.order.isSupportMx1()) {
									App.order.setSupportMx1(false);
									break;
								}
							}
						} else if (Arrays.asList(new String[] { "0", "1", "2", "3", "4", "5", "6", "7" }).contains(items)) {
							if (mb.SingleSupports != null && mb.SingleSupports.Goal == 0) {
								childId = "2";
								if (App.order.isSupportMx1()) {
									App.order.setSupportMx1(false);
									break;
								}
							}
						} else if (mb.SingleSupports != null && mb.SingleSupports.HFWDL == 0) {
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

			// Each pass mode adds its own bet count to lotteryCount. isDanNum stays 0, so every
			// getAllLC call here is made with isDanNum 0.
			if (App.order.getPassList().size() > 0) {
				int con = 0;
				int isDanNum = 0;
				for (int j = 0; j < App.order.getPassList().size(); j++) {
					String psstr = App.order.getPassList().get(j);
					PMEnum pm = PMEnum.getPassModesByCstr(psstr);
					if (pm != null) {
						// A mode in getMx1List_15 sums getAllLC over each size in its calcc; calcc
						// {2, 3} adds the results for 2 and for 3.
						if(PMEnum.getMx1List_15().contains(pm)){
							for (int i : pm.calcc) {
								con += JCBaseCalc.getAllLC(betcodes, i,isDanList, isDanNum);
							}
							lotteryCount += con;
							// A mode that yields no bets is removed from App.order's pass list,
							// and j steps back so the entry that slides into slot j is not
							// skipped.
							if (con == 0) {
								App.order.getPassList().remove(j);
								j--;
							}
							// Reset so that each mode's own count is tested for zero.
							con = 0;
						}else{
							// Other modes weight each getAllLC result by
							// JCBaseCalc.calc(betcodes.size() - i, xc - i), where betcodes.size()
							// is the number of tagged matches.
							for (int i : pm.calcc) {
								int tmxnc = JCBaseCalc.getAllLC(betcodes, i,isDanList, isDanNum);
								con += JCBaseCalc.calc(betcodes.size() - i,pm.xc - i) * tmxnc;
							}
							lotteryCount += con;
							if (con == 0) {
								App.order.getPassList().remove(j);
								j--;
							}
							con = 0;
						}
					} else {
						// Pass strings that PMEnum cannot resolve are removed the same way.
						App.order.getPassList().remove(j);
						j--;
					}
				}
			}
		}else{
			isTicketAvailable = false;
		}
		return lotteryCount;
	}
	
	@Override
	public void removeObject(Object obj) {
		// Only a MessageBean already in selectMB is handled. Its sceneMap tags and its moreNumMap
		// entry, both keyed by the match issue as a string, are removed along with it.
		if (obj != null && selectMB.contains(obj)) {
			MessageBean mb = (MessageBean) obj;
			String key = String.valueOf(mb.getMatchIssue());
			if (sceneMap.containsKey(key)) {
				sceneMap.remove(key);
			}
			if (moreNumMap.containsKey(key)) {
				moreNumMap.remove(key);
			}
			selectMB.remove(obj);
		}
	}

	@Override
	public String getNotice() {
		// calcCount runs first so that childId and the pass list reflect the current tags before
		// the notice is built.
		calcCount();
		String num = "";
		notice="";
		// Reset here; only the branches below that have enough matches set it back to true, which
		// replaces the value calcCount set.
		isTicketAvailable = false;
		if (sceneMap != null) {
			num = String.valueOf(sceneMap.size());
		}
		PMEnum mPMEnum = null;
		// SUPPORT_M starts at 8 and is lowered to the tightest cap among all tags: 8 for tags
		// starting 724 or 725, 6 for tags in JCPL727ListAdapter.tags, and 4 for any other. One 724
		// tag plus one other tag give 4. calcCount above still used the previous value.
		App.order.SUPPORT_M = 8;
		for (Map.Entry<String, List<String>> entry : sceneMap.entrySet()) {
			if (entry.getValue() != null && entry.getValue().size() > 0) {
				for (String tag : entry.getValue()) {
					if (!TextUtils.isEmpty(tag)) {
						if (tag.startsWith("724") || tag.startsWith("725")) {
							if (App.order.SUPPORT_M > 8)
								App.order.SUPPORT_M = 8;
						} else if (Arrays.asList(JCPL727ListAdapter.tags).contains(tag)) {
							if (App.order.SUPPORT_M > 6)
								App.order.SUPPORT_M = 6;
						} else {
							if (App.order.SUPPORT_M > 4)
								App.order.SUPPORT_M = 4;
						}
					}
				}
			}
		}
		String allowText;
		// childId 2 needs at least two tagged matches; the default case covers childId 1.
		switch (Integer.parseInt(childId)) {
		case 2:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				// The hint names the PMEnum for the smaller of the match count and SUPPORT_M; with
				// 3 matches and SUPPORT_M 4 it is the mode for 3.
				if(sceneMap.size() >= App.order.SUPPORT_M){
				    mPMEnum = PMEnum.getDCByCount(App.order.SUPPORT_M);}
				else{
					mPMEnum = PMEnum.getDCByCount(sceneMap.size());
				}
				if(mPMEnum != null){
					// NUM is replaced by the number of tagged matches, and MX1HINT by a fixed
					// prefix followed by the mode's Cname.
					allowText = "可投"+mPMEnum.getCname();
					notice = StringUtils.replaceEach(sampleNotice,new String[] { "NUM", "MX1HINT" }, new String[] { num, allowText });
				}else{
					// When no PMEnum exists for that count, the plainer template is used, with
					// only NUM filled in.
					sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
					notice = StringUtils.replaceEach(sampleNotice,new String[] { "NUM" }, new String[] { num });
				}
		   }else if (1 == Integer.parseInt(childId) - sceneMap.size()) {
			int n = Integer.parseInt(childId) - sceneMap.size();
			surplusNotice = App.res.getString(R.string.basebuy_noticejc_surplus_text);
			notice = StringUtils.replaceEach(surplusNotice, new String[] { "NUM", "SURPLUS" }, new String[] { num, String.valueOf(n) });
			}else {
			notice = defaultNotice;
			}
			break;
		default:
			if (sceneMap.size() >= Integer.parseInt(childId)) {
				isTicketAvailable = true;
				sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
				if(sceneMap.size() >= App.order.SUPPORT_M)
				mPMEnum = PMEnum.getDCByCount(App.order.SUPPORT_M);
				else
				mPMEnum = PMEnum.getDCByCount(sceneMap.size());
			}
			// mPMEnum stays null when sceneMap is empty, which falls back to defaultNotice.
			if(mPMEnum != null){
				allowText = "可投"+mPMEnum.getCname();
				notice = StringUtils.replaceEach(sampleNotice,new String[] { "NUM", "MX1HINT" }, new String[] { num, allowText });
			}else{
				notice = defaultNotice;
			}
			break;
		}
		return notice;
	}
	
	@Override
	public List<Object> getSelectObject() {
		// Sorts selectMB itself in ascending match-issue order and returns that same list; a null
		// entry compares as issue 0.
		Collections.sort(selectMB, new Comparator<Object>() {
			@Override
			public int compare(Object Ob0, Object Ob1) {
				Integer mInteger0 = 0;
				Integer mInteger1 = 0;
				MessageBean mb0 = (MessageBean) Ob0;
				MessageBean mb1 = (MessageBean) Ob1;
				if (mb0 != null) {mInteger0 = mb0.getMatchIssue();}
				if (mb1 != null) {mInteger1 = mb1.getMatchIssue();}
				return mInteger0.compareTo(mInteger1);
			}
		});
		return selectMB;
	}
	
	@Override
	public  List<MessageJson> getSelectMatchs() {
		// matchsLists is reset before the empty check, so it is left empty when null is returned
		// for a ticket with no tags.
		matchsLists = new ArrayList<MessageJson>();
		if (sceneMap.size() == 0){
			return null;
		}else{
			// Each tagged match in selectMB order yields up to five MessageJson entries, one per
			// rule id, in the fixed order 724, 725, 727, 728, 726. A rule with no tags for that
			// match is left out.
			for (Object oitem : selectMB) {
				MessageBean omb = (MessageBean) oitem;
				if (omb != null && sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
					List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
					if (tempList != null && tempList.size() > 0) {
						List<String> tList = new ArrayList<String>();
						for (String str : tempList)
							if (str.startsWith("724")) {
								str = str.substring(str.length()- 1, str.length());
								tList.add(str);
							}
						if (tList.size() > 0) {
							Collections.sort(tList, new Comparator<Object>() {
								@Override
								public int compare(Object lhs, Object rhs) {
									Integer mInteger0 = 0;
									Integer mInteger1 = 0;
									String mString0 = (String) lhs;
									String mString1 = (String) rhs;
									if (mString0 != null) {mInteger0 = Integer.valueOf(mString0);}
									if (mString1 != null) {mInteger1 = Integer.valueOf(mString1);}
									return mInteger1.compareTo(mInteger0);
								}
							});
							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}
							MessageJson omj = new MessageJson();
							omj.put("MatchIssue", omb.getMatchIssue());
							omj.put("OptionItems", optionItems);
							omj.put("RuleId", "724");
							omj.put("IsDan", omb.isDan);
							if (omj != null)
								matchsLists.add(omj);
							// tList is reused for each rule, so it is cleared after every group
							// that is written.
							tList.clear();
						}

						for (String str : tempList)
							if (str.startsWith("725")) {
								str = str.substring(str.length() - 1,str.length());
								tList.add(str);
							}
						if (tList.size() > 0) {
							Collections.sort(tList, new Comparator<Object>() {
										@Override
										public int compare(Object lhs, Object rhs) {
											Integer mInteger0 = 0;
											Integer mInteger1 = 0;
											String mString0 = (String) lhs;
											String mString1 = (String) rhs;
											if (mString0 != null) {
												mInteger0 = Integer.valueOf(mString0);
											}
											if (mString1 != null) {
												mInteger1 = Integer
														.valueOf(mString1);
											}
											return mInteger1.compareTo(mInteger0);
										}
									});
							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}
							MessageJson omj = new MessageJson();
							omj.put("MatchIssue", omb.getMatchIssue());
							omj.put("OptionItems", optionItems);
							omj.put("RuleId", "725");
							omj.put("IsDan", omb.isDan);
							if (omj != null)
								matchsLists.add(omj);
							tList.clear();
						}
						
						// Tags found in JCPL727ListAdapter.tags are sent whole, also sorted in
						// descending numeric order.
						List<String> mLotteryOptions = Arrays.asList(JCPL727ListAdapter.tags);
						for (String str : tempList){
							if(mLotteryOptions.contains(str)){
								tList.add(str);
							}
						}
						if (tList.size() > 0) {
							Collections.sort(tList, new Comparator<Object>() {
										@Override
										public int compare(Object lhs, Object rhs) {
											Integer mInteger0 = 0;
											Integer mInteger1 = 0;
											String mString0 = (String) lhs;
											String mString1 = (String) rhs;
											if (mString0 != null) {
												mInteger0 = Integer.valueOf(mString0);
											}
											if (mString1 != null) {
												mInteger1 = Integer
														.valueOf(mString1);
											}
											return mInteger1.compareTo(mInteger0);
										}
									});
							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}
							MessageJson omj = new MessageJson();
							omj.put("MatchIssue", omb.getMatchIssue());
							omj.put("OptionItems", optionItems);
							omj.put("RuleId", "727");
							omj.put("IsDan", omb.isDan);
							if (omj != null)
								matchsLists.add(omj);
							tList.clear();
						}
											
						// TAGS_728 tags keep their last two characters and are sorted in
						// descending numeric order.
						mLotteryOptions = Arrays.asList(JCPL7299ListAdapter.TAGS_728);
						for (String str : tempList){
							if(mLotteryOptions.contains(str)){
								str = str.substring(str.length()-2, str.length());
								tList.add(str);
							}
						}
						if (tList.size() > 0) {
							Collections.sort(tList, new Comparator<Object>() {
								@Override
								public int compare(Object lhs, Object rhs) {
									Integer mInteger0 = 0;
									Integer mInteger1 = 0;
									String mString0 = (String) lhs;
									String mString1 = (String) rhs;
									if (mString0 != null) {
										mInteger0 = Integer.valueOf(mString0);
									}
									if (mString1 != null) {
										mInteger1 = Integer
												.valueOf(mString1);
									}
									return mInteger1.compareTo(mInteger0);
								}
							});
							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}
							MessageJson omj = new MessageJson();
							omj.put("MatchIssue", omb.getMatchIssue());
							omj.put("OptionItems", optionItems);
							omj.put("RuleId", "728");
							omj.put("IsDan", omb.isDan);
							if (omj != null)
								matchsLists.add(omj);
							tList.clear();
						}
						
						// Score tags known to JCScore are sent unchanged and unsorted, in the
						// order they appear in sceneMap.
						for (String str : tempList){
							 if (JCScore.getBysTag(str) != null)
								 tList.add(str);
						}
						if (tList.size() > 0) {
							JSONArray optionItems = new JSONArray();
							for (String str : tList) {
								optionItems.put(str);
							}
							MessageJson omj = new MessageJson();
							omj.put("MatchIssue", omb.getMatchIssue());
							omj.put("OptionItems", optionItems);
							omj.put("RuleId", "726");
							omj.put("IsDan", omb.isDan);
							if (omj != null)
								matchsLists.add(omj);
							tList.clear();
						}
					}
				}
			}
			return matchsLists;
		}
	}

	@Override
	public void selectObjectClearUp() {
		super.selectObjectClearUp();
		// A match whose tag list is missing or empty is removed from both sceneMap and selectMB. i
		// steps back after each removal so the match that moves into index i is still checked.
		for (int i = 0; i < selectMB.size(); i++) {
			MessageBean mitem = (MessageBean) selectMB.get(i);
			if (sceneMap.get(String.valueOf(mitem.getMatchIssue())) == null
					|| sceneMap.get(String.valueOf(mitem.getMatchIssue()))
							.size() == 0) {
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
		List<Double> tpbpList = null;
		// Returns null when there are no tags or no pass modes. Otherwise it returns a list with
		// the minimum payout and then the maximum, each added only if every step of its chain
		// returns non-null.
		if (sceneMap == null || sceneMap.size() == 0
				|| App.order.getPassList() == null
				|| App.order.getPassList().size() == 0) {

		} else {

			if (tpbpList == null) {
				tpbpList = new ArrayList<Double>();
			}
			// Each bound starts from its own getRequest, because the selection steps clear and
			// refill the detail lists of the request they are given.
			Request requestMin = getRequest();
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

			Request requestMax = getRequest();
			if (requestMax != null) {
				requestMax = GetMaxSelectPossibility(requestMax);
				if (requestMax != null) {
					TransformEnterPassModesInfluence responseMax = ConvertPassModes(requestMax);
					if (responseMax != null) {
						// The maximum path also expands the pass modes into concrete match
						// combinations through the compression tree before pricing each
						// combination.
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
		}
		return tpbpList;
	}

	@Override
	public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request) {
		MinMoneyResult response = new MinMoneyResult();
		response.setMinMoney(0.0);
		// Holds one slot per pass key, from 单关 and 1x1 up to 15x1, so only a key in this set can
		// be looked up below.
		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", 0.0);
		LinearCombination.put("1x1", 0.0);
		LinearCombination.put("2x1", 0.0);
		LinearCombination.put("3x1", 0.0);
		LinearCombination.put("4x1", 0.0);
		LinearCombination.put("5x1", 0.0);
		LinearCombination.put("6x1", 0.0);
		LinearCombination.put("7x1", 0.0);
		LinearCombination.put("8x1", 0.0);
		LinearCombination.put("9x1", 0.0);
		LinearCombination.put("10x1", 0.0);
		LinearCombination.put("11x1", 0.0);
		LinearCombination.put("12x1", 0.0);
		LinearCombination.put("13x1", 0.0);
		LinearCombination.put("14x1", 0.0);
		LinearCombination.put("15x1", 0.0);
		List<Integer> tempList = new ArrayList<Integer>();

		// Collects the match count of each pass mode with a nonzero weight. 单关 counts as 1; any
		// other key with a positive weight counts as the text before its last two characters, so
		// 3x1 gives 3 and 10x1 gives 10.
		Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator();
		while (it.hasNext()) {
		    String mapKey = it.next();
		    if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) != 0) {
				if (!TextUtils.isEmpty(mapKey) && mapKey.equals("单关")) {
					tempList.add(1);
				} else {
					if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) > 0) {
						String strNum = (String) mapKey.subSequence(0,mapKey.length() - 2);
						if (!StringUtils.isBlank(strNum))
							tempList.add(Integer.parseInt(strNum));
					}
				}
			}
		}

		Collections.sort(tempList, new Comparator<Object>() {
			@Override
			public int compare(Object mO1, Object mO2) {
				Integer d1 = (Integer) mO1;
				Integer d2 = (Integer) mO2;
				return d1.compareTo(d2);
			}
		});

		// The smallest collected count is used, defaulting to 1 when none was collected; the
		// minimum payout prices only that one pass size.
		int key = 1;
		if(tempList.size() > 0){
			key = tempList.get(0);
		}
		String linearKey = key+"x1";

		// When that size equals the number of matches, every match must hit, so the product over
		// the remaining picks is used. Otherwise combineMinSelect picks the cheapest subset of
		// that size from all picks.
		if (key == request.getSelectMatchGather().size()) {
			linearKey = key+"x1";
			double linearValue = LinearCombination.get(linearKey);
			double moneyValue = MultiplicationSelect(key, request.getSelectMatchGather());
			LinearCombination.put(linearKey, linearValue + moneyValue);
		} else {
			double linearValue = LinearCombination.get(linearKey);
			double moneyValue = combineMinSelect(request.getSelectMatchGather(), key);
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		
		// Only one slot is nonzero, so the sum equals that slot, which is then doubled, the same
		// factor of 2 per bet used in calcCount.
		Iterator<String> linear = LinearCombination.keySet().iterator();
		while (linear.hasNext()) {
			String mapKey = linear.next();
			response.setMinMoney(response.getMinMoney()+ LinearCombination.get(mapKey));
		}
		response.setMinMoney(response.getMinMoney() * 2);
		return response;
	}

	@Override
	public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request) {
		LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
		LinearCombination.put("单关", 0.0);
		LinearCombination.put("1x1", 0.0);
		LinearCombination.put("2x1", 0.0);
		LinearCombination.put("3x1", 0.0);
		LinearCombination.put("4x1", 0.0);
		LinearCombination.put("5x1", 0.0);
		LinearCombination.put("6x1", 0.0);
		LinearCombination.put("7x1", 0.0);
		LinearCombination.put("8x1", 0.0);
		LinearCombination.put("9x1", 0.0);
		LinearCombination.put("10x1", 0.0);
		LinearCombination.put("11x1", 0.0);
		LinearCombination.put("12x1", 0.0);
		LinearCombination.put("13x1", 0.0);
		LinearCombination.put("14x1", 0.0);
		LinearCombination.put("15x1", 0.0);

		MaxMoneyResult response = new MaxMoneyResult();

		// Each concrete combination of k matches adds into slot kx1 the sum of SP products over
		// every way to take one pick per match. Two matches with picks {2.0, 3.0} and {1.5} add
		// 2.0*1.5 + 3.0*1.5 = 7.5 to 2x1.
		for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++) {
			int key = request.getGatherForAllDetailCombination().get(i).size();
			String linearKey = key+"x1";
			double linearValue = LinearCombination.get(linearKey);
			double moneyValue = MultiplicationSelect(key, request.getGatherForAllDetailCombination().get(i));
			LinearCombination.put(linearKey, linearValue + moneyValue);
		}

		// Each slot named in the pass-mode weights is multiplied by its weight, except 1x1, whose
		// weight is forced to 1; slots with no weight keep their sum.
		Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis()
				.keySet().iterator();
		while (it.hasNext()) {
			String mapKey = it.next();
			double mapValue = request
					.getPassModesInfluenceToOrthonormalBasis().get(mapKey);
			if (!TextUtils.isEmpty(mapKey) && !mapKey.equals("单关")) {
				double tempValue = LinearCombination.get(mapKey);
				if(mapKey.equals("1x1")){
					mapValue = 1;
				}
				LinearCombination.put(mapKey, tempValue * mapValue);
			} else {
				double tempValue = LinearCombination.get(mapKey);
				LinearCombination.put(mapKey, tempValue * mapValue);
			}
		}

		// The slots are totalled and the total is doubled, as in ConvertToMinMoney.
		Iterator<String> linear = LinearCombination.keySet().iterator();
		while (linear.hasNext()) {
			String mapKey = linear.next();
			double maxMoney = response.getMaxMoney();
			response.setMaxMoney(maxMoney + LinearCombination.get(mapKey));
		}
		response.setMaxMoney(response.getMaxMoney() * 2);
		return response;
	}

	/**
	 * Sums the product of SP values over the Cartesian product of the matches' picks, counting
	 * only products whose length equals key. Every product takes one pick from each match, so the
	 * result can be nonzero only when key equals sele.size(). Each match needs at least one pick.
	 */
	static double MultiplicationSelect(int key, List<MatchSelect> sele){
		  double money = 0;
		  List<List<SelectDetail>> returnList = new ArrayList<List<SelectDetail>>();
		  for (MatchSelect item : sele) { 
				List<SelectDetail> temp = item.getDetail();
				returnList.add(temp);
		  }
		  List<List<SelectDetail>> mCombinationList = combinationList(returnList);
		  double temp;
		  if(mCombinationList != null){
			  for (List<SelectDetail> mlist : mCombinationList) {
				   temp = 1;
				   if(mlist.size() == key){
					  for (SelectDetail item : mlist) {
						 temp *= item.getSelectValue();
					 }
					  money += temp;
				  }
			 }
		  }
		return money;
	}
	
	 /**
	  * Pools the picks of all matches into one array, finds the num-sized subset with the smallest
	  * SP sum, and returns the product of its SPs. Picks 1.5, 2.0 and 3.0 with num 2 give sums
	  * 3.5, 4.5 and 5.0, so the result is 1.5*2.0 = 3.0.
	  */
	 static double combineMinSelect(List<MatchSelect> sele,int num) {
			double money = 0;
			double minTemp0,minTemp1;
			List<SelectDetail> mList = new ArrayList<SelectDetail>();
			for (MatchSelect item : sele) {
				List<SelectDetail> temp = item.getDetail();
				if(temp != null && temp.size() > 0)
				mList.addAll(temp);
			}
			SelectDetail[] returnList = new SelectDetail[mList.size()];
			for (int i = 0; i < mList.size(); i++) {
				returnList[i] = mList.get(i);
			}
			double temp;
			try {
				 minTemp0 = 0;
				 minTemp1 = 0;
				 SelectDetail[] minCombine = null;
				 List<SelectDetail[]> subset = combine(returnList, num);
				if (subset != null && subset.size() > 0) {
					minCombine = subset.get(0);
					// minTemp0 is recomputed for the current best subset on each pass. A later
					// subset replaces it only with a strictly smaller sum, so on a tie the earlier
					// subset is kept.
					for (int i = 1; i < subset.size(); i++) {
						minTemp0 = 0;
						minTemp1 = 0;
						for (SelectDetail item : minCombine) {
							minTemp0 +=  item.getSelectValue();
						}
						
						for (int j = 0; j < subset.get(i).length; j++) {
							 minTemp1 +=  subset.get(i)[j].getSelectValue();
						  }
						
						if (minTemp0 > minTemp1)
							minCombine = subset.get(i);
					}
				}
			
				if (minCombine != null && minCombine.length == num) {
					temp = 1;
					for (SelectDetail item : minCombine) {
						temp *= item.getSelectValue();
						}	
						money += temp;
				 }
			} catch (Exception e) {
				e.printStackTrace();
		    }
			return money;
		}
	 
	 // Enumerates every m-element combination of a by shifting a 0/1 selection mask.
	 public static List combine(SelectDetail[] a, int m) throws Exception {
			int n = a.length;
			if (m > n) {
				throw new Exception("错误！数组a中只有" + n + "个元素。" + m
						+ "大于2!!!");
			}
			List<Object> result = new ArrayList<Object>();
			// bs marks the chosen positions. It starts with the first m set, and each step turns
			// the leftmost 10 pair into 01 and packs the ones before that pair to the left.
			int[] bs = new int[n];
			for (int i = 0; i < n; i++) {
				bs[i] = 0;
			}
			for (int i = 0; i < m; i++) {
				bs[i] = 1;
			}
			boolean flag = true;
			boolean tempFlag = true;
			int pos = 0;
			int sum = 0;
			// For a = [A, B, C] and m = 2: bs 110 gives AB and becomes 101, then gives AC and
			// becomes 011. The loop stops there, and the line after the loop adds BC.
			do {
				sum = 0;
				pos = 0;
				tempFlag = true;
				result.add(merge(bs, a, m));
				for (int i = 0; i < n - 1; i++) {
					if (bs[i] == 1 && bs[i + 1] == 0) {
						bs[i] = 0;
						bs[i + 1] = 1;
						pos = i;
						break;
					}
				}
				for (int i = 0; i < pos; i++) {
					if (bs[i] == 1) {
						sum++;
					}
				}
				for (int i = 0; i < pos; i++) {
					if (i < sum) {
						bs[i] = 1;
					} else {
						bs[i] = 0;
					}
				}
				// The loop ends once the last m positions are all 1, which is the final
				// arrangement.
				for (int i = n - m; i < n; i++) {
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
			// The final arrangement is added here. When m equals n, or m is 0, the first
			// arrangement is also the last and was already added inside the loop.
			if (m > 0 && m < n) {
				result.add(merge(bs, a, m));
			}
			return result;
		}

		/**
		 * Copies the elements whose bs flag is 1, in order, into an array of length m; bs must
		 * hold exactly m ones.
		 */
		private static Object[] merge(int[] bs, SelectDetail[] a, int m) {
			SelectDetail[] result = new SelectDetail[m];
			int pos = 0;
			for (int i = 0; i < bs.length; i++) {
				if (bs[i] == 1) {
					result[pos] = a[i];
					pos++;
				}
			}
			return result;
		}
		
	/**
	 * idx holds one cursor per list and is zeroed by mToCombination.
	 */
	private static List<List<SelectDetail>> combinationList(List<List<SelectDetail>> list){
			int[] idx = new int[list.size()];
			List<List<SelectDetail>> tempResult = mToCombination(list, new ArrayList<List<SelectDetail>>(), idx);
			return tempResult;
	}
		
	// Cartesian product of the lists, advancing idx like an odometer.
	private static List<List<SelectDetail>> mToCombination(List<List<SelectDetail>> list,List<List<SelectDetail>> result, int[] idx) {
			// Every cursor starts at 0. The outer list must hold at least one list, since idx[0]
			// is the stop test, and an empty first list yields no tuples.
			Arrays.fill(idx, 0);
			while (idx[0] != list.get(0).size()) {
				List<SelectDetail> l = new ArrayList<SelectDetail>();
				for (int i = 0; i < list.size(); i++) {
					l.add(list.get(i).get(idx[i]));
				}
				result.add(l);
				// Advances the last cursor and carries leftward on overflow. The first cursor is
				// never reset, so the loop ends when it reaches its list's size; lists of sizes 2
				// and 3 give 6 tuples.
				for (int i = list.size() - 1; i >= 0; i--) {
					idx[i]++;
					if (idx[i] == list.get(i).size() && i != 0) {
						idx[i] = 0;
					} else {
						break;
					}
				}
			}
			return result;
		}
	
	@Override
	public Request getRequest() {
		Request request = new Request();
		List<MatchSelect> matchs = new ArrayList<MatchSelect>();
		// With nothing selected, the request is returned without matches or pass modes.
		if (selectMB == null || selectMB.size() == 0) {
			return request;
		} else {
			for (Object oitem : selectMB) {
				MessageBean tmb = (MessageBean) oitem;
				// Only selected matches with a sceneMap entry become a MatchSelect; kindList
				// collects each distinct Play among that match's picks.
				if (tmb != null && sceneMap != null && sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
					MatchSelect tmatch = new MatchSelect();
					List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();
					List<Play> mKindList = new ArrayList<Play>();
					for (String stag : sceneMap.get(String.valueOf(tmb.getMatchIssue()))) {
						SelectDetail tpSelectDetail = new SelectDetail();
						if (!StringUtils.isBlank(stag)) {
							tmatch.setMatchissue(tmb.getMatchIssue());
							// RNumber is TargetValue cast to int, which drops any fraction;
							// getScoreGroup adds it to the first score for JZ_RQSPF picks.
							tpSelectDetail.RNumber = (int) tmb.TargetValue;
							setSelectDetail(tmb, tpSelectDetail, stag,mKindList);
							tpSelectDetailList.add(tpSelectDetail);
						}
					}
					tmatch.kindList = mKindList;
					// A match whose tags are all blank gets no detail list, but it is still added.
					if (tpSelectDetailList != null && tpSelectDetailList.size() > 0) {
						tmatch.setDetail(tpSelectDetailList);
					}
					matchs.add(tmatch);
				}
			}
			if (matchs != null) {
				request.setMatchs(matchs);
				// When App.order has no pass modes, the single mode for the tagged-match count is
				// used instead.
				if (App.order.getPassList() != null && App.order.getPassList().size() > 0) {
					request.setPassModes(App.order.getPassList());
				} else {
					request.setPassModes(Arrays.asList(PMEnum.getDCByCount(sceneMap.size()).getPMStr()));
				}
			}
		
		}
		return request;
	}

	/**
	 * Sets the play type, select name and SP for one tag. SP is set only when the match's
	 * OptionsRuleBonus2 list for that play exists and is long enough for the index. Tags are
	 * tested in order: prefixes 724 and 725, then JCScore tags, then any other MultitermsMark tag,
	 * split into TAGS_728 tags (JZ_BQC) and the rest (JZ_ZJQ).
	 */
	private void setSelectDetail(MessageBean tmb, SelectDetail tpSelectDetail,String stag,List<Play> kindList) {
		if (tmb != null && tpSelectDetail != null && !StringUtils.isBlank(stag)) {
			if (stag.startsWith("724")) {
				if(!kindList.contains(SUPPORT729[0])){
					kindList.add(SUPPORT729[0]);
				}
				tpSelectDetail.setPlayType(SUPPORT729[0]);
		        if(MultitermsMark.getMixBysTag(stag) != null){
		        	tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
		        	if(tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDLNH != null
		        			  && tmb.OptionsRuleBonus2.WDLNH.size() > MultitermsMark.getMixBysTag(stag).spIndex)
		              tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDLNH.get(MultitermsMark.getMixBysTag(stag).spIndex));
		        }
			} else if(stag.startsWith("725")){
				if(!kindList.contains(SUPPORT729[1])){
					kindList.add(SUPPORT729[1]);
				}
				tpSelectDetail.setPlayType(SUPPORT729[1]);
				if(MultitermsMark.getMixBysTag(stag) != null){
					tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
					if(tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDL != null
		        			  && tmb.OptionsRuleBonus2.WDL.size() > MultitermsMark.getMixBysTag(stag).spIndex)
					tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDL.get(MultitermsMark.getMixBysTag(stag).spIndex));
				}
			} else if (JCScore.getBysTag(stag) != null) {
				if(!kindList.contains(SUPPORT729[SUPPORT729.length - 1])){
					kindList.add(SUPPORT729[SUPPORT729.length - 1]);
				}
				tpSelectDetail.setPlayType(SUPPORT729[SUPPORT729.length - 1]);
				tpSelectDetail.setSelectName(JCScore.getPlayType(stag).selectType);
				if(tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.Score != null
      			  && tmb.OptionsRuleBonus2.Score.size() > JCScore.getPlayType(stag).getJCOindex())
				tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.Score.get(JCScore.getPlayType(stag).getJCOindex()));
			} else if (MultitermsMark.getMixBysTag(stag) != null) {
				List<String> mLotteryOptions = Arrays.asList(JCPL7299ListAdapter.TAGS_728);
				tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
				if(mLotteryOptions.contains(stag)){
					if(!kindList.contains(SUPPORT729[3])){
						kindList.add(SUPPORT729[3]);
					}
					tpSelectDetail.setPlayType(SUPPORT729[3]);
					if(tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.HFWDL != null
		        			  && tmb.OptionsRuleBonus2.HFWDL.size() > MultitermsMark.getMixBysTag(stag).spIndex)
					tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.HFWDL.get(MultitermsMark.getMixBysTag(stag).spIndex));
				}else{
					if(!kindList.contains(SUPPORT729[2])){
						kindList.add(SUPPORT729[2]);
					}
					tpSelectDetail.setPlayType(SUPPORT729[2]);
					if(tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.Goal != null
		        			  && tmb.OptionsRuleBonus2.Goal.size() > MultitermsMark.getMixBysTag(stag).spIndex)
					tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.Goal.get(MultitermsMark.getMixBysTag(stag).spIndex));
				}
			}
		}
	}
	
	
	@Override
	public Request GetMinSelectPossibility(Request request){
		
		// With two or more matches, each match that has several picks is cut down to the cheapest
		// group one final score could make win together. With a single match, only its lowest-SP
		// pick is kept.
		if(request.getMatchs().size() > 1){
			List<String> tempStrScore = new ArrayList<String>();
			SelectDetail minDetail = null;
			 for (int i = 0; i < request.getMatchs().size(); i++) {
				 for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
						List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
						if(listDetail != null && listDetail.size() > 0){
						    for(SelectDetail item : listDetail){
						    	// Each JZ_SPF or JZ_RQSPF pick of result 3, 1 or 0 adds that
						    	// result's candidate scores from JCScore.getPlayStyleScore, once
						    	// across all matches; these scores are tried below for every
						    	// match.
						    	if(Select.JZ_RQSPF_3 == item.getSelectName() || Select.JZ_SPF_3 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3)))){
						    		    tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));}
						    	}else if(Select.JZ_RQSPF_1 == item.getSelectName() || Select.JZ_SPF_1 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1)))){
						    		tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));}
						    	}else if(Select.JZ_RQSPF_0 == item.getSelectName() || Select.JZ_SPF_0 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0))))
						    		tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
						    	}
						    }
						}
				}
			}
			 for (int i = 0; i < request.getMatchs().size(); i++) {
				    List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				    if(listDetail.size() > 1){
					   // A match whose picks all belong to one play can win with only one of them,
					   // so its lowest SP stands for the match.
					   if(request.getMatchs().get(i).kindList != null && request.getMatchs().get(i).kindList.size() == 1){
						    minDetail = lowest(listDetail);
						    request.getMatchs().get(i).getDetail().clear();
						    request.getMatchs().get(i).getDetail().add(minDetail);
					   }else{
						    List<List<SelectDetail>>  minSelectDetailList = new ArrayList<List<SelectDetail>>();
							double tempAddSp = Double.MAX_VALUE;
							// Each candidate score a:b is split into two integers. The group of
							// this match's picks that the score satisfies is priced by its SP sum;
							// the lowest sum wins, and on a tie the first score keeps it.
							for (String mScore : tempStrScore) {
								if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {
									int  ZhuScore = Integer.parseInt(mScore.split(":")[0]);
									int  KeScore = Integer.parseInt(mScore.split(":")[1]);
									List<SelectDetail> mTempList = getScoreGroup(false,listDetail,ZhuScore,KeScore);
									if(mTempList != null && mTempList.size() > 0){
										double mAdd = 0;
										for(SelectDetail item : mTempList){
											 mAdd += item.getSelectValue();
										}
										if(tempAddSp > mAdd){
											tempAddSp = mAdd;
											minSelectDetailList.clear();
											minSelectDetailList.add(mTempList);
										} 
									}
								}
							}
							if(minSelectDetailList != null && minSelectDetailList.size() > 0){
								request.getMatchs().get(i).getDetail().clear();
								request.getMatchs().get(i).getDetail().addAll(minSelectDetailList.get(0));
							}else{
								// No candidate score matched any pick, so the single lowest pick
								// is used.
								minDetail = lowest(listDetail);
								request.getMatchs().get(i).getDetail().clear();
								request.getMatchs().get(i).getDetail().add(minDetail);
							}
					   }
				  }
			  }
		}else{
			// Single match: keeps the first pick that has the lowest SP.
			for (int i = 0; i < request.getMatchs().size(); i++) {
				for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
					List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
					if(listDetail.size() > 1){
						SelectDetail detail = listDetail.get(0);
						for (int k = 1; k < listDetail.size(); k++) {
							if(detail.getSelectValue() > listDetail.get(k).getSelectValue()){
							   detail = listDetail.get(k);
							}
						}
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().add(detail);
					}
				}
			}
		}
		return request;
	}
	
	@Override
	public Request GetMaxSelectPossibility(Request request) {
		List<String> tempStrScore = new ArrayList<String>();
		SelectDetail maxDetail = null;
		// Mirrors the minimum pass, with three differences: candidate scores come only from JZ_SPF
		// picks, one-play matches keep their highest SP, and the score group with the largest SP
		// sum is kept.
		if(request.getMatchs().size() > 1){
			for (int i = 0; i < request.getMatchs().size(); i++) {
				 for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
						List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
						if(listDetail != null && listDetail.size() > 0){
						    for(SelectDetail item : listDetail){
						    	if(item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_3 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3)))){
						    		   tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));}
						    	}else if(item.getPlayType() == Play.JZ_SPF&& Select.JZ_SPF_1 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1)))){
						    		tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));}
						    	}else if(item.getPlayType() == Play.JZ_SPF&& Select.JZ_SPF_0 == item.getSelectName()){
						    		if(!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0))))
						    		tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
						    	}
						    }
						}
				 }
			}
			
			for (int i = 0; i < request.getMatchs().size(); i++) {
				List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
				if(listDetail.size() > 1){
				    if(request.getMatchs().get(i).kindList != null && request.getMatchs().get(i).kindList.size() == 1){
						 maxDetail = highest(listDetail);
					    request.getMatchs().get(i).getDetail().clear();
					    request.getMatchs().get(i).getDetail().add(maxDetail);
				    }else{
					    List<List<SelectDetail>>  maxSelectDetailList = new ArrayList<List<SelectDetail>>();
						// tempAddSp starts at 0, so a group is kept only if its sum is positive,
						// and a later score replaces it only with a strictly larger sum.
						double tempAddSp = 0;
						for (String mScore : tempStrScore) {
							if (!TextUtils.isEmpty(mScore) && mScore.contains(":")) {
								int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
								int KeScore = Integer.parseInt(mScore.split(":")[1]);
								List<SelectDetail> mTempList = getScoreGroup(true, listDetail,ZhuScore,KeScore);
								if(mTempList != null && mTempList.size() > 0){
									double mAdd = 0;
									for(SelectDetail item : mTempList){
										 mAdd += item.getSelectValue();
									}
									if(tempAddSp < mAdd){
									   tempAddSp = mAdd;
									   maxSelectDetailList.clear();
									   maxSelectDetailList.add(mTempList);
									} 
								}
							}
						}
						if(maxSelectDetailList != null && maxSelectDetailList.size() > 0){
							request.getMatchs().get(i).getDetail().clear();
							// maxSelectDetailList is cleared before each add, so it holds one
							// group and the last index is that group.
							request.getMatchs().get(i).getDetail().addAll(maxSelectDetailList.get(maxSelectDetailList.size()-1));
						}else{
							maxDetail = highest(listDetail);
							request.getMatchs().get(i).getDetail().clear();
							request.getMatchs().get(i).getDetail().add(maxDetail);
						}
					
				   }
					
				 }
			}
		}else{
			for (int i = 0; i < request.getMatchs().size(); i++) {
				for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
					List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
					if(listDetail.size() > 1){
						SelectDetail detail = listDetail.get(0);
						for (int k = 1; k < listDetail.size(); k++) {
							if(detail.getSelectValue() < listDetail.get(k).getSelectValue()){
							   detail = listDetail.get(k);
							}
						}
						request.getMatchs().get(i).getDetail().clear();
						request.getMatchs().get(i).getDetail().add(detail);
					}
				}
			}
		}
		return request;
	}
	
	/**
	 * Returns the picks in listDetail that would all win if the final score were zhuScore to
	 * keScore. These are the JZ_SPF pick for the sign of the difference, the JZ_RQSPF pick after
	 * adding RNumber, the JZ_ZJQ pick for the total, the JZ_BF pick for the exact score, and one
	 * JZ_BQC pick.
	 */
	private List<SelectDetail> getScoreGroup(boolean isMax,List<SelectDetail> listDetail, int zhuScore, int keScore) {
		
		List<SelectDetail> mTempList = new ArrayList<SelectDetail>();
		
		// JZ_SPF _3, _1 and _0 are chosen when the first score is above, equal to, or below the
		// second.
		if(zhuScore > keScore){
			if(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_3) != null){
			mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_3));}
		}else if(zhuScore == keScore){
			if(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_1) != null){
			mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_1));}
		}else if(zhuScore < keScore){
			if(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_0) != null){
		    mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_SPF, Select.JZ_SPF_0));}
		}
		
		for (SelectDetail mSelectDetail : listDetail) {
			int WDLNumber = mSelectDetail.RNumber;
			if (mSelectDetail.getPlayType() == Play.JZ_RQSPF) {
				// RNumber is added to the first score before comparing: scores 2 and 1 with
				// RNumber -1 give 1 against 1, so JZ_RQSPF_1 is chosen. The contains check keeps a
				// single entry when several JZ_RQSPF picks exist.
				if(zhuScore+WDLNumber > keScore){
					if(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_3) != null){
					   if(!mTempList.contains(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_3))){
					      mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_3));}
					}
				}else if(zhuScore+WDLNumber == keScore){
					if(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_1) != null){
					   if(!mTempList.contains(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_1))){
					      mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_1));}
					}
				}else if(zhuScore+WDLNumber < keScore){
					if(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_0) != null){
					   if(!mTempList.contains(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_0))){
					      mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_RQSPF, Select.JZ_RQSPF_0));}
					}
				}
			}
		}
		
		int n = zhuScore + keScore;
		if(MultitermsMark.getZJQByTag(n) != null){
			if(cooperateSelectDetail(listDetail,Play.JZ_ZJQ, MultitermsMark.getZJQByTag(n)) != null)
			mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_ZJQ, MultitermsMark.getZJQByTag(n)));
		}
		
		// The exact-score tag is the two numbers joined without a separator, so 2 and 1 give 21.
		String scoreName = String.valueOf(zhuScore)+String.valueOf(keScore);
		if(JCScore.getBysTag(scoreName) != null){
			if(cooperateSelectDetail(listDetail,Play.JZ_BF, JCScore.getBysTag(scoreName).selectType) != null)
			mTempList.add(cooperateSelectDetail(listDetail,Play.JZ_BF, JCScore.getBysTag(scoreName).selectType));
		}
		
		// Several JZ_BQC picks can fit one score. They are sorted by SP in descending order, and
		// the highest is taken for the maximum and the lowest for the minimum.
		if(MultitermsMark.getBQCByTag(zhuScore,keScore) != null){
			List<SelectDetail> tempBqcList = new ArrayList<SelectDetail>();
			for (Select itemSelect : MultitermsMark.getBQCByTag(zhuScore,keScore)) {
				if(cooperateSelectDetail(listDetail,Play.JZ_BQC, itemSelect) != null)
				tempBqcList.add(cooperateSelectDetail(listDetail,Play.JZ_BQC, itemSelect));
			}
			if(tempBqcList.size() > 0){
				if(tempBqcList.size() == 1){
					mTempList.add(tempBqcList.get(0));
				}else if(tempBqcList.size() > 1){
				   Collections.sort(tempBqcList, new Comparator<SelectDetail>() {
					@Override
					public int compare(SelectDetail mO1, SelectDetail mO2) {
						 Double d1 = mO1.getSelectValue();
						 Double d2 = mO2.getSelectValue();
						return d2.compareTo(d1);
					}
				   });
				   if(isMax){
					   mTempList.add(tempBqcList.get(0));
				   }else{
					   mTempList.add(tempBqcList.get(tempBqcList.size() - 1));
				   }
				}
			}
		}
		return mTempList;
	}
	
	/** The first detail with the lowest SP. */
	private static SelectDetail lowest(List<SelectDetail> listDetail) {
		// Reads index 0 first, so the list must not be empty; both callers pass lists of two or
		// more.
		SelectDetail min = listDetail.get(0);
		for (SelectDetail item : listDetail) {
			if (min.getSelectValue() > item.getSelectValue()) {
				min = item;
			}
		}
		return min;
	}

	/** The first detail with the highest SP. */
	private static SelectDetail highest(List<SelectDetail> listDetail) {
		// Reads index 0 first, so the list must not be empty; both callers pass lists of two or
		// more.
		SelectDetail max = listDetail.get(0);
		for (SelectDetail item : listDetail) {
			if (max.getSelectValue() < item.getSelectValue()) {
				max = item;
			}
		}
		return max;
	}

	/**
	 * Returns the first pick whose play and select name both match by identity, or null when none
	 * matches or any argument is null.
	 */
	private SelectDetail cooperateSelectDetail(List<SelectDetail> listDetail, Play mPlay,Select mSelect){
			SelectDetail mSelectDetail = null;
			if(listDetail != null && mPlay != null && mSelect != null){
				for(SelectDetail item : listDetail){
					if(item.getPlayType() == mPlay){
						if(item.getSelectName() == mSelect){
							mSelectDetail = item;
							break;
						}
					}
				}
				return mSelectDetail;
			}else{
				return mSelectDetail;
			}
	}
	
	
}
