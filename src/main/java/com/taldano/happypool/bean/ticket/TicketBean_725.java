/*
 * Models a ticket for one match-betting play, where selectMB holds the selected matches and
 * sceneMap holds the chosen option codes for each match, keyed by the match issue as a string.
 * calcCount works out the bet count from these selections and the shared App.order pass list,
 * drops pass modes that yield nothing, and sets the amount and availability. getNotice builds on
 * calcCount to produce the hint shown to the user. getSelectMatchs turns the same two structures
 * into JSON entries, and getRequest turns them into a bonus-library Request. bonusPrediction runs
 * that Request through the minimum and maximum payout steps, so the pass list must be filled
 * before either the count or the prediction is asked for.
 */
package com.taldano.happypool.bean.ticket;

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

public class TicketBean_725 extends TicketBean {
    // 每场已选选项的数量
    List<Integer> betcodes = null;
    /**
     * Gets false for every selected match, including matches with no options, so it can be longer
     * than betcodes; no match is marked as a banker when counting.
     */
    List<Boolean> isDanList = null;
    /**
     * Holds the last result of getSelectMatchs and is replaced on every call.
     */
    List<MessageJson> slist;

    public TicketBean_725() {
        super();
    }

    @Override
    public long calcCount() {
        // Reset here because toCalcLotteryCount adds onto lotteryCount instead of starting from
        // zero.
        lotteryCount = 0;
        // When the current pass list yields nothing but at least two matches are chosen, the list
        // is rebuilt and counted again. It is cleared and may be given only the mode getDCByCount
        // returns for that many matches. A zero first result means lotteryCount is still 0 before
        // the recount.
        if ((0 == toCalcLotteryCount()) && sceneMap.size() >= 2) {
            App.order.getPassList().clear();
            if (App.order.isIncrementPassList()) {
                PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
                if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
                    App.order.getPassList().add(tpm.getPMStr());
                }
            }
            lotteryCount = toCalcLotteryCount();
        }
        // Two per bet per chip: 2 chips and 6 bets give 2 * 6 * 2 = 24.
        ticketAmount = chips * lotteryCount * 2;
        // A blank childId leaves the ticket unusable; otherwise it must parse as an integer.
        if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
            isTicketAvailable = true;
        } else {
            isTicketAvailable = false;
        }
        System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
        return lotteryCount;
    }

    /**
     * Adds the bet count of each usable pass mode onto lotteryCount and returns the total, so
     * callers must zero lotteryCount first. A blank sales type, or a child id that is blank or
     * "0", marks the ticket unusable and returns the count unchanged.
     */
    private long toCalcLotteryCount() {
        if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId)
                || childId.equals("0")) {
            isTicketAvailable = false;
            return lotteryCount;
        }
        betcodes = new ArrayList<Integer>();
        isDanList = new ArrayList<Boolean>();
        int i = 0;
        // A match with no chosen options adds to isDanList but not to betcodes.
        for (i = 0; i < selectMB.size(); i++) {
            MessageBean mb = (MessageBean) selectMB.get(i);
            String key = String.valueOf(mb.getMatchIssue());
            if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
                betcodes.add(sceneMap.get(key).size());
            }
            isDanList.add(false);
        }

        if (App.order.getPassList().size() > 0) {
            int con = 0;
            int isDanNum = 0;
            // Pass modes are removed in place during the loop, so j steps back after each removal
            // and the next entry is not skipped.
            for (int j = 0; j < App.order.getPassList().size(); j++) {
                String psstr = App.order.getPassList().get(j);
                PMEnum pm = PMEnum.getPassModesByCstr(psstr);
                if (pm == null) {
                    // 从passlist里面移除掉
                    App.order.getPassList().remove(j);
                    j--;
                    continue;
                }
                // Modes in this list sum getAllLC directly for each value ll in calcc; a mode
                // whose calcc holds 2 and 3 adds the count for 2 and the count for 3.
                if (PMEnum.getMx1List_15().contains(pm)) {
                    for (int ll : pm.calcc) {
                        con += JCBaseCalc.getAllLC(betcodes, ll, isDanList,
                                isDanNum);
                    }
                    lotteryCount += con;
                    // A mode that yields no bets is dropped from the order, so later counts and
                    // getRequest see only modes that produce bets.
                    if (con == 0) {
                        // 从passlist里面移除掉
                        App.order.getPassList().remove(j);
                        j--;
                    }
                    // con is kept per mode, and clearing it stops one mode's sum from carrying
                    // into the next.
                    con = 0;
                } else {
                    // Other modes multiply each getAllLC count by JCBaseCalc.calc of the matches
                    // left over after ll and of pm.xc minus ll.
                    for (int ll : pm.calcc) {
                        int tmpCount = JCBaseCalc.getAllLC(betcodes, ll,
                                isDanList, isDanNum);
                        con += JCBaseCalc.calc(betcodes.size() - ll,
                                pm.xc - ll)
                                * tmpCount;
                    }
                    lotteryCount += con;
                    if (con == 0) {
                        // 从passlist里面移除掉
                        App.order.getPassList().remove(j);
                        j--;
                    }
                    con = 0;
                }
            }
        }
        return lotteryCount;
    }

    @Override
    public void removeObject(Object obj) {
        // Only a match that is currently selected has its option entry dropped, which keeps
        // sceneMap and selectMB in step.
        if (selectMB.contains(obj)) {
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
        // calcCount runs first so the pass list and count are current. Its availability result is
        // then overwritten and decided again below from sceneMap.
        calcCount();
        String num = "";
        notice = "";
        isTicketAvailable = false;
        // A blank child id gives an empty notice and leaves the ticket unavailable.
        if (StringUtils.isBlank(childId)) {
            return notice;
        }
        if (null != sceneMap) {
            num = String.valueOf(sceneMap.size());
        }
        switch (Integer.parseInt(childId)) {
            // For child id 2, two or more matches give the sample notice. Exactly one match gives
            // the surplus notice with NUM 1 and SURPLUS 1. No matches give the default notice with
            // 2 in place of DEFAULT.
            case 2:
                if (sceneMap.size() >= Integer.parseInt(childId)) {
                    isTicketAvailable = true;
                    notice = StringUtils.replaceEach(sampleNotice,
                            new String[]{"NUM"},
                            new String[]{num});
                } else {
                    if (1 == Integer.parseInt(childId) - sceneMap.size()) {
                        int n = Integer.parseInt(childId) - sceneMap.size();
                        notice = StringUtils.replaceEach(surplusNotice,
                                new String[]{"NUM",
                                        "SURPLUS"},
                                new String[]{num,
                                        String.valueOf(n)});
                    } else {
                        notice = StringUtils.replaceEach(defaultNotice,
                                new String[]{"DEFAULT"},
                                new String[]{"2"});
                    }
                }
                break;
            // Other child ids always show the sample notice and become available once sceneMap
            // holds at least child-id matches; with child id 3 and two matches, the notice shows 2
            // but the ticket stays unavailable.
            default:
                if (sceneMap.size() >= Integer.parseInt(childId)) {
                    isTicketAvailable = true;
                }
                notice = StringUtils.replaceEach(sampleNotice,
                        new String[]{"NUM"},
                        new String[]{num});
                break;
        }
        return notice;
    }

    @Override
    public List<Object> getSelectObject() {
        // Sorts selectMB itself in ascending match-issue order and returns that same list; a null
        // bean sorts as issue 0.
        Collections.sort(selectMB, new Comparator<Object>() {
            public int compare(Object arg0, Object arg1) {
                Integer mInteger0 = 0;
                Integer mInteger1 = 0;
                MessageBean mb0 = (MessageBean) arg0;
                MessageBean mb1 = (MessageBean) arg1;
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
        // slist is reset before the empty check, so after an empty map the field holds an empty
        // list while the method returns null.
        slist = new ArrayList<MessageJson>();
        if (sceneMap.size() == 0) {
            return null;
        }
        for (Object oitem : selectMB) {
            MessageBean omb = (MessageBean) oitem;
            if (omb == null) {
                continue;
            }
            // Matches with no entry in sceneMap, or with an empty option list, are skipped.
            if (!sceneMap.containsKey(String.valueOf(omb.getMatchIssue()))) {
                continue;
            }
            List<String> tempList = sceneMap.get(String.valueOf(omb
                    .getMatchIssue()));
            if (tempList == null || !(tempList.size() > 0)) {
                continue;
            }
            // Sorts the stored option list in place by descending numeric value, so "0","3","1"
            // becomes "3","1","0"; a non-numeric code throws NumberFormatException.
            Collections.sort(tempList, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    Integer.valueOf(0);
                    Integer mInteger0 = Integer.valueOf(0);
                    mInteger0 = Integer.valueOf((String) lhs);
                    return Integer.valueOf((String) rhs).compareTo(
                            mInteger0);
                }
            });
            JSONArray optionItems = new JSONArray();
            for (String i : tempList) {
                optionItems.put(String.valueOf(i));
            }
            // Each entry carries the match issue, the sales type as RuleId, the banker flag and
            // the sorted option codes.
            MessageJson omj = new MessageJson();
            omj.put("MatchIssue", omb.getMatchIssue());
            omj.put("RuleId", salesType);
            omj.put("IsDan", omb.isDan);
            omj.put("OptionItems", optionItems);
            if (omj != null && -1 == slist.indexOf(slist)) {
                slist.add(omj);
            }
        }
        return slist;
    }

    @Override
    public void selectObjectClearUp() {
        // After the parent's cleanup, the empty option lists of selected matches are removed. This
        // keeps sceneMap's size, which calcCount and getNotice rely on, counting only matches that
        // still have a choice.
        super.selectObjectClearUp();
        for (int i = 0; i < selectMB.size(); i++) {
            MessageBean mitem = (MessageBean) selectMB.get(i);
            if (sceneMap.containsKey(String.valueOf(mitem.getMatchIssue()))) {
                if (sceneMap.get(String.valueOf(mitem.getMatchIssue())).size() == 0) {
                    sceneMap.remove(String.valueOf(mitem.getMatchIssue()));
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, when no options are chosen or the pass list is empty.
     */
    @Override
    public List<Double> bonusPrediction() {
        // 判断sceneMap，有值则计算奖金
        if ((null != sceneMap) && (0 != sceneMap.size())) {
            if (App.order.getPassList() == null
                    || App.order.getPassList().size() == 0) {
                return null;
            }
            List<Double> tpbpList = new ArrayList<Double>();
            // 计算最小金额
            Request request = getRequest();
            // The minimum is worked out first from a fresh Request, and any step returning null
            // ends that path without adding a value.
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
            // 计算最大金额
            request = getRequest();
            if (request != null) {
                // 校验基本原始投注
                request = CheckBaseSuppose(request);
                request = GetMaxSelectPossibility(request);
                if (request != null) {
                    TransformEnterPassModesInfluence responseMax = ConvertPassModes(request);
                    if (responseMax != null) {
                        // The maximum comes from building a compressed tree of match combinations
                        // from the pass-mode result and expanding it back before turning it into
                        // an amount.
                        TransformGatherMatchCombination com = MatchsCombination.CreatCompressionTree(responseMax);
                        if (com != null) {
                            TransformRealityMatchCombination decompres = MatchsCombination
                                    .DeCompressionTree(com);
                            if (decompres != null) {
                                MaxMoneyResult max = ConvertToMaxMoney(decompres);
                                tpbpList.add(max.getMaxMoney());
                            }
                        }
                    }
                }
            }
            // The list holds the minimum and then the maximum, but a failed path adds nothing, so
            // a single element may be either one.
            return tpbpList;
        }
        return null;
    }

    @Override
    public Request getRequest() {
        // Always returns a Request, which gets matches and pass modes only when sceneMap has
        // entries.
        Request request = new Request();
        // 判断sceneMap，有值则计算奖金
        if (sceneMap != null && sceneMap.size() != 0) {
            List<MatchSelect> matchs = new ArrayList<MatchSelect>();
            for (Object oitem : selectMB) {
                MessageBean tmb = (MessageBean) oitem;
                if (tmb == null || sceneMap == null) {
                    continue;
                }
                if (!sceneMap.containsKey(String.valueOf(tmb.getMatchIssue()))) {
                    continue;
                }
                // Each chosen match becomes one MatchSelect, with one SelectDetail for each
                // non-blank option code.
                MatchSelect matchSt = new MatchSelect();
                List<SelectDetail> listDetail = new ArrayList<SelectDetail>();
                for (String stag : sceneMap.get(String.valueOf(tmb
                        .getMatchIssue()))) {
                    SelectDetail itemSdetail = new SelectDetail();
                    if (StringUtils.isBlank(stag)) {
                        continue;
                    }
                    // The issue is set only inside this loop, so a match whose codes are all blank
                    // gets a MatchSelect with no issue and an empty detail list.
                    matchSt.setMatchissue(tmb.getMatchIssue());
                    itemSdetail.setPlayType(Play.JZ_RQSPF);
                    // Codes pick the odds by position in getOptionsBonus: code 3 takes index 0,
                    // code 1 takes index 1 and code 0 takes index 2. Any other code still adds a
                    // detail with only the play type set, and a non-numeric code throws
                    // NumberFormatException.
                    switch (Integer.parseInt(stag)) {
                        case 0:
                            itemSdetail.setSelectName(Select.JZ_RQSPF_0);
                            // Code 0 reads index 2 only when exactly three odds are present; with
                            // any other size it gets no value.
                            if (tmb.getOptionsBonus() != null
                                    && tmb.getOptionsBonus().size() == 3) {
                                // 主胜 平局 主败
                                Double hV = tmb.getOptionsBonus().get(0);
                                itemSdetail.setSelectValue(tmb.getOptionsBonus()
                                        .get(2));
                            }
                            break;
                        case 1:
                            itemSdetail.setSelectName(Select.JZ_RQSPF_1);
                            if (tmb.getOptionsBonus() != null
                                    && tmb.getOptionsBonus().size() > 2) {
                                // 主胜 平局 主败
                                Double dV = tmb.getOptionsBonus().get(0);
                                itemSdetail.setSelectValue(tmb.getOptionsBonus()
                                        .get(1));
                            }
                            break;
                        case 3:
                            itemSdetail.setSelectName(Select.JZ_RQSPF_3);
                            if (tmb.getOptionsBonus() != null
                                    && tmb.getOptionsBonus().size() > 0) {
                                // 主胜 平局 主败
                                Double dV = tmb.getOptionsBonus().get(0);
                                itemSdetail.setSelectValue(tmb.getOptionsBonus()
                                        .get(0));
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
            if (matchs != null) {
                request.setMatchs(matchs);
                // The order's pass list is used even when it is empty; only a null list falls back
                // to the single mode for the number of chosen matches.
                if (App.order.getPassList() != null) {
                    request.setPassModes(App.order.getPassList());
                } else {
                    request.setPassModes(Arrays.asList(PMEnum.getDCByCount(
                            sceneMap.size()).getPMStr()));
                }
            }
        }
        return request;
    }

}
