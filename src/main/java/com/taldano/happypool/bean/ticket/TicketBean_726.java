/*
 * Counts bets, builds the notice text, serialises the picks and estimates prize ranges for a
 * ticket where each picked match (a MessageBean in selectMB) has a list of score options held in
 * sceneMap under its match issue. The count depends on the shared pass-mode list in App.order.
 * calcCount may refill that list with a default mode, and toCalcLotteryCount drops modes that are
 * unknown or yield no bets. getNotice and bonusPrediction then read the pruned list.
 * getSelectMatchs and getRequest both turn the same selectMB and sceneMap pair into output, for
 * the order payload and for the bonus calculator.
 */
package com.taldano.happypool.bean.ticket;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.bean.MessageBean;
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

public class TicketBean_726 extends TicketBean{
    
    /**
     * Holds the list most recently built by getSelectMatchs; each call replaces it.
     */
    List<MessageJson> slist;
    /**
     * Option count of each picked match that has at least one option, in selectMB order; rebuilt
     * on every toCalcLotteryCount call.
     */
    List<Integer> betcodes = null;
    /**
     * One false per picked match, so JCBaseCalc.getAllLC is never told that any match is fixed.
     */
    List<Boolean> isDanList = null;
    
    
    @Override
    public long calcCount() {
        // Reset first because toCalcLotteryCount adds onto lotteryCount with += and does not clear
        // it.
        lotteryCount = 0l;
        // Forcing childId to "1" means one picked match is enough for the availability check
        // below, and toCalcLotteryCount never takes its early return on childId.
        childId="1";
        // A first count with the current pass list; only if it yields nothing while options exist
        // is the list replaced with one default mode and the count redone from zero.
        if (0l==toCalcLotteryCount()&&sceneMap.size()>0) {
            App.order.getPassList().clear();
            if (App.order.isIncrementPassList()) {
                PMEnum tpm = null;
                // The default mode is capped at four matches: six matches with options give
                // getDCByCount(4), three give getDCByCount(3).
                if (sceneMap.size()>=4) {
                    tpm = PMEnum.getDCByCount(4);
                }else {
                    tpm = PMEnum.getDCByCount(sceneMap.size());
                }
                if (tpm != null&&!StringUtils.isBlank(tpm.getPMStr())) {
                    App.order.getPassList().add(tpm.getPMStr());
                }
            }
            lotteryCount =toCalcLotteryCount();
        }
        // Each bet costs 2 per chip, so 3 chips and 12 bets give 3 * 12 * 2 = 72.
        ticketAmount = chips *lotteryCount*2L;
        if (selectMB.size()>=Integer.parseInt(childId)) {
            isTicketAvailable = true;
        } else {
            isTicketAvailable = false;
        }
        System.out.println("jc---->[lotteryCount]:  "+lotteryCount);
        return lotteryCount;
    }
    
    private long toCalcLotteryCount(){
        // On this early exit the running lotteryCount is returned unchanged, so the caller sees 0
        // after the reset in calcCount.
        if(StringUtils.isBlank(salesType)||StringUtils.isBlank(childId)||childId.equals("0")){
            isTicketAvailable = false;
            return lotteryCount;
        }
        int itemc = 0;
        betcodes = new ArrayList<>();
        isDanList = new ArrayList<>();
        // A picked match with no options adds nothing to betcodes but still adds an entry to
        // isDanList.
        for (int i = 0; i < selectMB.size(); i++) {
            MessageBean mb = (MessageBean) selectMB.get(i);
            String key = String.valueOf(mb.getMatchIssue());
            if (sceneMap.containsKey(key)&&sceneMap.get(key).size()>0) {
                itemc = sceneMap.get(key).size(); 
                betcodes.add(itemc);
            }
            isDanList.add(false);
        }
        if (App.order.getPassList().size()>0) {
            String psstr = null;
            PMEnum pm = null;
            // Stays 0 for every getAllLC call in this loop.
            int isDanNum = 0;
            int con =0;
            int tmxnc =0;
            for (int j = 0; j < App.order.getPassList().size(); j++) {
                psstr = App.order.getPassList().get(j);
                pm = PMEnum.getPassModesByCstr(psstr);
                if (pm != null) {
                    // For modes in the M×1 list, the bets are the sum of getAllLC over each group
                    // size c in pm.calcc.
                    if (PMEnum.getMx1List_15().contains(pm)) {
                        for (int c:pm.calcc) {
                            con +=JCBaseCalc.getAllLC(betcodes, c, isDanList, isDanNum);
                        }
                        this.lotteryCount +=con;
                        // A mode that produces no bets is removed from the shared order list, and
                        // j is stepped back so the element that shifts into slot j is not skipped.
                        if (con==0) {
                            App.order.getPassList().remove(j);
                            j--;
                        }
                        con = 0;
                    }else {
                        // For other modes, each group size c contributes getAllLC times
                        // JCBaseCalc.calc(number of matches with options minus c, pm.xc minus c).
                        for (int c:pm.calcc) {
                            tmxnc = JCBaseCalc.getAllLC(betcodes, c, isDanList, isDanNum);
                            con +=JCBaseCalc.calc(betcodes.size()-c, pm.xc-c)*tmxnc;
                        }
                        this.lotteryCount +=con;
                        if (con==0) {
                            App.order.getPassList().remove(j);
                            j--;
                        }
                        con = 0;
                    }
                }else {
                    // A pass string that PMEnum cannot resolve is dropped from the order list as
                    // well.
                    App.order.getPassList().remove(j);
                    j--;
                }
            }
        }
        return lotteryCount;
    }
    
    
        
    @Override
    public void removeObject(Object obj) {
        // Only a picked match is cleared: its options in sceneMap, then its quick-button keys,
        // then the match itself.
        if (selectMB.contains(obj)) {
            MessageBean mb = (MessageBean) obj;
            //多选的需要先清除
            String  key = String.valueOf(mb.getMatchIssue());
            if (sceneMap.containsKey(key)) {
                sceneMap.remove(key);
            }
            // Quick-button keys have the form "<matchIssue>-0" to "<matchIssue>-2", so these three
            // are all removed.
            for (int i = 0; i < 3; i++) {
                if (tSpeedBtnMap.containsKey(String.valueOf(mb.getMatchIssue())+"-"+i)) {
                    tSpeedBtnMap.remove(String.valueOf(mb.getMatchIssue())+"-"+i);
                }
            }
            selectMB.remove(obj);
        }
    }
    
    @Override
    public String getNotice() {
        // Refreshes the count and the pass list first; since calcCount sets childId to "1", the
        // switch below takes the default branch.
        calcCount();
        String num = "";
        notice = "";
        String allowText = "";
        isTicketAvailable = false;
        if(sceneMap!=null)num = String.valueOf(sceneMap.size());
        PMEnum mPMEnum = null;
        switch (Integer.parseInt(childId)) {
            case 2:
                // With at least two matches, the notice gives the match count and, where
                // getMx1Enum finds a mode, a "可投" hint with that mode's name.
                if (sceneMap.size() >= Integer.parseInt(childId)) {
                    isTicketAvailable = true;
                    sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
                    mPMEnum = PMEnum.getMx1Enum(true, 726, sceneMap.size());
                    if (mPMEnum != null){
                        allowText = "可投"+mPMEnum.getCname();
                        notice = StringUtils.replaceEach(sampleNotice,
                                new String[] {"NUM", "MX1HINT"},
                                new String[] {num, allowText});
                    }else {
                        sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
                        notice = StringUtils.replaceEach(sampleNotice,
                                new String[] {"NUM"},
                                new String[] {num});
                    }
                }else if (1==Integer.parseInt(childId)-sceneMap.size()) {
                    int n = Integer.parseInt(childId)-sceneMap.size();
                    surplusNotice = App.res
                            .getString(R.string.basebuy_noticejc_surplus_text);
                    notice = StringUtils.replaceEach(surplusNotice,
                            new String[] {"NUM","SURPLUS"},
                            new String[] {num,String.valueOf(n)});
                }else {
                    notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
                }
                break;
            default:
                // Example: three matches with options and a non-null getMx1Enum(true, 726, 3) give
                // the 729 text with NUM "3" and MX1HINT "可投" plus that mode's name.
                if (sceneMap.size() >= Integer.parseInt(childId)) {
                    isTicketAvailable = true;
                    sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
                    mPMEnum = PMEnum.getMx1Enum(true, 726, sceneMap.size());
                }
                if (mPMEnum != null){
                    allowText = "可投"+mPMEnum.getCname();
                    notice = StringUtils.replaceEach(sampleNotice,
                            new String[] {"NUM", "MX1HINT"},
                            new String[] {num, allowText});
                }else {
                    // No options, or no matching mode, fall back to the default text with DEFAULT
                    // replaced by childId.
                    notice = StringUtils.replaceEach(defaultNotice, new String[] { "DEFAULT" }, new String[] { childId });
                }
                break;
        }
        return notice;
        
    }
    @Override
    public  List<Object> getSelectObject() {
        //最终选号排序
        Collections.sort(selectMB, new Comparator<Object>() {
            @Override
            public int compare(Object Ob0, Object Ob1) {
                Integer mInteger0 = 0;
                Integer mInteger1 = 0;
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
    @Override
    public List<MessageJson> getSelectMatchs() {
        slist = new ArrayList<>();
        // With no options at all the result is null rather than an empty list.
        if (sceneMap.size()==0) {
            return null;
        }else {
            for (Object oitem:selectMB) {
                MessageBean omb = (MessageBean) oitem;
                if (omb!=null&&sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
                    List<String> tempList = sceneMap.get(String.valueOf(omb.getMatchIssue()));
                    if (tempList.size()>0) {
                        // Sorts the option strings in place inside sceneMap, in descending numeric
                        // order, so "3", "21", "10" become "21", "10", "3"; a non-numeric option
                        // makes Integer.valueOf throw NumberFormatException.
                        Collections.sort(tempList, new Comparator<Object>() {
                            
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                
                                Integer mInteger0 = Integer.valueOf((String)lhs);
                                Integer mInteger1 = Integer.valueOf((String)rhs);
                                return mInteger1.compareTo(mInteger0);
                            }
                        });
                        JSONArray optionItems = new JSONArray();
                      //拼为数组
                        for (String i:tempList) {
                            optionItems.put(String.valueOf(i));
                        }
                        // Each entry carries the match issue, salesType as RuleId, the bean's
                        // isDan flag and the sorted options.
                        MessageJson  omj = new MessageJson();
                        omj.put("MatchIssue",omb.getMatchIssue());
                        omj.put("RuleId",salesType);
                        omj.put("IsDan",omb.isDan);
                        omj.put("OptionItems",optionItems);
                        if (omj!=null&&-1==slist.indexOf(slist)) {
                            slist.add(omj);
                        }
                    }
                }
            }
        }
        return slist;
    }
    
    @Override
    public void selectObjectClearUp() {
        super.selectObjectClearUp();
        for (int i = 0; i < selectMB.size(); i++) {
            MessageBean mitem = (MessageBean) selectMB.get(i);
            // Entries whose option list is empty are removed so that later size checks on sceneMap
            // count only matches with options.
            if(sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))&&sceneMap.get(String.valueOf(mitem.getMatchIssue())).size()==0){
                sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
            }
        }
    }
    @Override
    public List<Double> bonusPrediction() {
        List<Double> tpbpList = null;
        //无值
        if (sceneMap==null||sceneMap.size()==0) {
            return null;
        }
        if (App.order.getPassList()==null||App.order.getPassList().size()==0) {
            return null;
        }
        
        //最小奖金
        Request request = getRequest();
        // Minimum chain: check, keep the lowest-paying choices, apply pass modes, then convert;
        // any step that returns null skips the minimum.
        if (request==null) {
        }else {
            request = CheckBaseSuppose(request);
            if (request == null) {
            }else {
                request = GetMinSelectPossibility(request);
                if (request == null) {
                }else {
                    TransformEnterPassModesInfluence responseMin = ConvertPassModes(request);
                    if (responseMin == null) {
                    }else {
                        MinMoneyResult min = ConvertToMinMoney(responseMin);
                        if (tpbpList == null){
                            tpbpList = new ArrayList<Double>();
                        }
                        // The list is created lazily, so it stays null when neither chain reaches
                        // a result.
                        tpbpList.add(min.getMinMoney());
                    }
                }
            }
        }
            
        //最大奖金
        request = getRequest();
        if (request==null) {
        }else {
            request = CheckBaseSuppose(request);
            request = GetMaxSelectPossibility(request);
            if (request == null) {
            }else {
                TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
                if (responseMax == null) {
                }else {
                    // The maximum is found by building a compressed combination tree from the
                    // pass-mode result and expanding it before conversion.
                    TransformGatherMatchCombination com1 = MatchsCombination.CreatCompressionTree(responseMax);
                    if (com1 == null) {
                    }else {
                        TransformRealityMatchCombination decompres = MatchsCombination.DeCompressionTree(com1);
                        if (decompres == null) {
                        }else {
                            MaxMoneyResult max = ConvertToMaxMoney(decompres);
                            if (tpbpList == null){
                                tpbpList = new ArrayList<Double>();
                            }
                            tpbpList.add(max.getMaxMoney());
                        }
                    }
                }
            }
        }
        // When both succeed the list is [minimum, maximum]; if only one succeeds it holds that
        // single value at index 0.
        return tpbpList;
    }
    @Override
    public Request getRequest() {
        //无值
        if (sceneMap==null||sceneMap.size()==0) {
            return null;
        }
        Request request = new Request();
        List<MatchSelect> matchs = new ArrayList<>();
        for (Object oitem:selectMB) {
            MessageBean tmb = (MessageBean) oitem;
            // Only picked matches that have an entry in sceneMap become a MatchSelect.
            if (tmb!=null&&sceneMap!=null&&sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
                MatchSelect tmatch = new MatchSelect();
                List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();
                for(String stag:sceneMap.get(String.valueOf(tmb.getMatchIssue()))){
                    SelectDetail tpSelectDetail = new SelectDetail();
                    // Blank option tags are skipped, so a match whose tags are all blank gets an
                    // empty detail list and no match issue.
                    if (!StringUtils.isBlank(stag)) {
                        tmatch.setMatchissue(tmb.getMatchIssue());
                        // Every choice is sent as the JZ_BF play, named by its JCScore select
                        // type.
                        tpSelectDetail.setPlayType(Play.JZ_BF);
                        if (JCScore.getPlayType(stag)!=null) {
                            tpSelectDetail.setSelectName(JCScore.getPlayType(stag).selectType);
                            // The odds come from optionsBonus at the score's JCOindex, and only
                            // when that index is within the list; otherwise no value is set.
                            if(tmb.getOptionsBonus()!=null&&tmb.getOptionsBonus().size() > JCScore.getPlayType(stag).getJCOindex())tpSelectDetail.setSelectValue(tmb.getOptionsBonus().get(JCScore.getPlayType(stag).getJCOindex()));
                        }
                        tpSelectDetailList.add(tpSelectDetail);
                    }
                }
                tmatch.setDetail(tpSelectDetailList);
                matchs.add(tmatch);
            }
        }
        
        if (matchs != null) {
            request.setMatchs(matchs);
            // Pass modes are attached only when the order list is non-empty; bonusPrediction has
            // already required that.
            if (App.order.getPassList()!=null&&App.order.getPassList().size()>0) request.setPassModes(App.order.getPassList());
        }
        return request;
    }
    
}
