/*
 * Counts bets, sets the ticket price and builds payout estimates for a win/lose play across
 * several matches. The chosen matches are in selectMB, and each match's chosen options are in
 * sceneMap, keyed by game number as a string. The bet count depends on the shared pass-mode list
 * in App.order, and counting may rewrite that list. getNotice calls calcCount before it builds its
 * text. getSelectMatchs and getRequest turn the same selection into MessageJson items or into a
 * calculator Request. bonusPrediction sends that Request through separate minimum and maximum
 * pipelines.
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
 * 胜负过关
 */
public class TicketBean_76 extends TicketBean {


    /**
     * Holds the number of options picked for each selected match that has at least one option. It
     * is rebuilt on every count.
     */
    List<Integer> betcodes = null;
    /**
     * Holds one false entry per selected match, including matches with no options, so it can be
     * longer than betcodes.
     */
    List<Boolean> isDanList = null;

    @Override
    public long calcCount() {
        // toCalcLotteryCount adds onto lotteryCount, so the count must start at zero here.
        lotteryCount = 0;

        // If the current pass modes give no bets and at least three matches are chosen, the pass
        // list is cleared. When incrementing is enabled, it is refilled with the single mode
        // PMEnum gives for that match count, and then the bets are recounted.
        if (0 == toCalcLotteryCount() && sceneMap.size() >= 3) {
            App.order.getPassList().clear();
            if (App.order.isIncrementPassList()) {
                PMEnum tpm = PMEnum.getDCByCount(sceneMap.size());
                if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
                    App.order.getPassList().add(tpm.getPMStr());
                }
            }
            lotteryCount = toCalcLotteryCount();
        }

        // Each bet costs 2 per multiple, so 3 chips with 4 bets gives 24.
        ticketAmount = chips * lotteryCount * 2;

        // The ticket is available once the number of selected matches reaches childId read as an
        // integer. A non-numeric childId throws NumberFormatException.
        if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
            isTicketAvailable = true;
        } else {
            isTicketAvailable = false;
        }

        System.out.println("jc---->[lotteryCount]:  " + lotteryCount);

        return lotteryCount;
    }

    private long toCalcLotteryCount() {
        // Without a sales type or a non-zero childId, the current count is returned unchanged.
        // Reached from calcCount, that count is 0.
        if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")) {
            isTicketAvailable = false;

            return lotteryCount;
        }

        betcodes = new ArrayList<Integer>();
        isDanList = new ArrayList<Boolean>();
        int i = 0;

        for (i = 0; i < selectMB.size(); i++) {
            Object item = selectMB.get(i);
            DCMessBean mb = (DCMessBean) item;
            String key = String.valueOf(mb.getGameNo());

            // A match with no options still gets an isDanList entry but adds nothing to betcodes.
            if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
                betcodes.add(sceneMap.get(key).size());
            }

            isDanList.add(false);
        }

        // isDanNum stays 0 and every isDanList entry is false, so no match is counted as a banker
        // here.
        if (App.order.getPassList().size() > 0) {
            int con = 0;
            int isDanNum = 0;

            for (int j = 0; j < App.order.getPassList().size(); j++) {
                String psstr = App.order.getPassList().get(j);

                // Pass strings PMEnum does not recognise are removed from the shared list. The j--
                // keeps the loop on the element that moved into the removed slot.
                PMEnum pm = PMEnum.getPassModesByCstr(psstr);

                if (pm != null) {
                    // For modes in the Mx1 list, JCBaseCalc.getAllLC is added once for each size
                    // in pm.calcc. A mode that produces zero bets is dropped from the pass list.
                    if (PMEnum.getMx1List_15().contains(pm)) {

                        for (int calcNum : pm.calcc) {
                            con += JCBaseCalc.getAllLC(betcodes, calcNum, isDanList, isDanNum);
                        }

                        lotteryCount += con;

                        if (con == 0) {
                            App.order.getPassList().remove(j);
                            j--;
                        }

                        con = 0;
                    } else {
                        for (int calcNum : pm.calcc) {
                            int tmxnc = JCBaseCalc.getAllLC(betcodes, calcNum, isDanList, isDanNum);
                            // For other modes, each size's count is multiplied by JCBaseCalc.calc
                            // of the remaining match count and pm.xc minus that size.
                            con += JCBaseCalc.calc(betcodes.size() - calcNum, pm.xc - calcNum) * tmxnc;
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
        // Refreshes the count first, which may also rewrite the pass list.
        calcCount();

        String num = "0";
        notice = "";
        // This overrides the availability calcCount just set. Only the branch for three or more
        // matches sets it back to true.
        isTicketAvailable = false;

        if (sceneMap != null) {
            num = String.valueOf(sceneMap.size());
        }

        // The parsed value is discarded.
        Integer.parseInt(num);

        // With one or two matches, the notice fills in the match count and how many more are
        // needed. For example, 2 chosen gives SURPLUS 1.
        if (1 <= sceneMap.size() && 3 > sceneMap.size()) {
            int n = 3 - sceneMap.size();
            notice = StringUtils.replaceEach(surplusNotice, new String[]{"NUM", "SURPLUS"},
                    new String[]{num, String.valueOf(n)});
        } else if (sceneMap.size() >= 3) {
            isTicketAvailable = true;
            sampleNotice = App.res.getString(R.string.basebuy_noticejc_text729);
            String allowText;

            if (sceneMap.size() == 1) {
                allowText = "可投单关";
            } else {
                // The hint names M串1, where M is the match count, for example 4串1 with four
                // matches.
                allowText = "可投" + sceneMap.size() + "串1";
            }

            notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM", "MX1HINT"},
                    new String[]{num, allowText});
        } else {
            // This branch covers an empty sceneMap.
            notice = StringUtils.replaceEach(defaultNotice, new String[]{"DEFAULT"}, new String[]{"3"});
        }

        return notice;
    }

    @Override
    public List<Object> getSelectObject() {
        // Sorts selectMB in place by ascending game number, with null entries treated as 0. The
        // same list object is returned.
        Collections.sort(selectMB, new Comparator<Object>() {

            @Override
            public int compare(Object ob0, Object ob1) {
                Integer mInteger0 = 0;
                Integer mInteger1 = 0;
                DCMessBean dcmb0 = (DCMessBean) ob0;
                DCMessBean dcmb1 = (DCMessBean) ob1;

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

        // Returns null rather than an empty list when nothing is chosen, although matchsLists has
        // already been reset.
        if (sceneMap.size() == 0) {
            return null;
        }

        for (Object oitem : selectMB) {
            DCMessBean omb = (DCMessBean) oitem;

            if (omb != null && sceneMap.containsKey(String.valueOf(omb.getGameNo()))) {
                List<String> tempList = sceneMap.get(String.valueOf(omb.getGameNo()));

                if (tempList != null && tempList.size() > 0) {
                    // Sorts the stored option list in place, in descending numeric order, so
                    // ["0","3"] becomes ["3","0"]. A non-numeric option throws
                    // NumberFormatException.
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
                    omj.put("GameNo", omb.getGameNo());      //比赛号
                    omj.put("IsDan", omb.isDan());        //是否胆
                    omj.put("OptionItems", optionItems);  //投注内容

                    if (omj != null) {
                        matchsLists.add(omj);
                    }
                }
            }
        }

        return matchsLists;
    }

    @Override
    public void selectObjectClearUp() {
        super.selectObjectClearUp();

        // Removes every match whose option list has become empty from both sceneMap and selectMB.
        // The i-- makes up for the shift after removal.
        for (int i = 0; i < selectMB.size(); i++) {
            DCMessBean mitem = (DCMessBean) selectMB.get(i);

            if (sceneMap.containsKey(String.valueOf(mitem.getGameNo())) && sceneMap.get(String.valueOf(mitem.getGameNo())).size() == 0) {
                sceneMap.remove(String.valueOf(mitem.getGameNo()));
                selectMB.remove(i);
                i--;
            }
        }
    }

    @Override
    public List<Double> bonusPrediction() {
        // Returns null when there are no chosen matches or no pass modes.
        if (sceneMap == null || sceneMap.size() == 0 || App.order.getPassList() == null || App.order.getPassList().size() == 0) {
            return null;
        }

        List<Double> tpbpList = null;
        Request request = null;
        TransformEnterPassModesInfluence responseMin = null;
        TransformEnterPassModesInfluence responseMax = null;
        MinMoneyResult min = null;
        MaxMoneyResult max = null;

        // The minimum path runs getRequest, CheckBaseSuppose, GetMinSelectPossibility,
        // ConvertPassModes and ConvertToMinMoney in that order. A null at any step ends the path
        // without adding a value.
        request = getRequest();
        TransformGatherMatchCombination com1 = null;
        TransformRealityMatchCombination decompres = null;

        if (request != null) {
            request = CheckBaseSuppose(request);

            if (request != null) {
                request = GetMinSelectPossibility(request);

                if (request != null) {
                    responseMin = ConvertPassModes(request);

                    if (responseMin != null) {
                        min = ConvertToMinMoney(responseMin);

                        if (tpbpList == null) {
                            tpbpList = new ArrayList<Double>();
                        }

                        // When both paths succeed, the list holds the minimum first and the
                        // maximum second, each multiplied by 0.65. If only one path succeeds, the
                        // list holds just that value.
                        tpbpList.add(min.getMinMoney() * 0.65);
                    }
                }
            }
        }

        // A new request is built for the maximum path rather than reusing the one from the minimum
        // path.
        request = getRequest();

        if (request != null) {
            request = CheckBaseSuppose(request);
            request = GetMaxSelectPossibility(request);

            if (request != null) {
                responseMax = ConvertPassModes(request);

                if (responseMax != null) {
                    // The maximum path builds a compression tree of match combinations and
                    // decompresses it before converting to money.
                    com1 = MatchsCombination.CreatCompressionTree(responseMax);

                    if (com1 != null) {
                        decompres = MatchsCombination.DeCompressionTree(com1);

                        if (decompres != null) {
                            max = ConvertToMaxMoney(decompres);

                            if (tpbpList == null) {
                                tpbpList = new ArrayList<Double>();
                            }

                            tpbpList.add(max.getMaxMoney() * 0.65);
                        }
                    }
                }
            }
        }

        return tpbpList;
    }

    @Override
    public void removeObject(Object obj) {
        // Removes the match from both sceneMap and selectMB so the two collections stay in step.
        if (obj != null && selectMB.contains(obj)) {
            DCMessBean mb = (DCMessBean) obj;
            String key = String.valueOf(mb.getGameNo());
            if (sceneMap.containsKey(key)) {
                sceneMap.remove(key);
            }

            selectMB.remove(obj);
        }
    }

    @Override
    public Request getRequest() {
        // The request is created before the empty check, but it is returned only when matches are
        // chosen.
        Request request = new Request();

        if (sceneMap == null || sceneMap.size() == 0) {
            return null;
        }

        List<MatchSelect> matchs = new ArrayList<MatchSelect>();

        for (Object oitem : selectMB) {
            DCMessBean tmb = (DCMessBean) oitem;

            if (tmb != null && sceneMap != null && sceneMap.containsKey(String.valueOf(tmb.getGameNo()))) {
                MatchSelect matchSt = new MatchSelect();
                List<SelectDetail> listDetail = new ArrayList<>() ;

                for (String stag : sceneMap.get(String.valueOf(tmb.getGameNo()))) {
                    SelectDetail itemSdetail = new SelectDetail();

                    // A blank option, or a match without a current SP string, skips that option.
                    // setMatchissue runs only for options that pass this check.
                    if (StringUtils.isBlank(stag) || StringUtils.isBlank(tmb.getNowSp())) {
                        continue;
                    }

                    matchSt.setMatchissue(tmb.getGameNo());
                    itemSdetail.setPlayType(Play.JL_SF);

                    // Option 3 maps to win and takes the first comma-separated SP. Option 0 maps
                    // to lose and takes the second. For example, nowSp "1.50,2.30" with option 0
                    // gives 2.30. Any other code still adds a detail, but only its play type is
                    // set.
                    switch (Integer.parseInt(stag)) {
                        case 0:
                            itemSdetail.setSelectName(Select.JL_SF_F);
                            String[] tsp = tmb.getNowSp().split(",");

                            if (tsp != null && tsp.length >= 2) {
                                itemSdetail.setSelectValue(Double.parseDouble(tsp[1]));
                            }

                            break;
                        case 3:
                            itemSdetail.setSelectName(Select.JL_SF_S);
                            tsp = tmb.getNowSp().split(",");

                            if (tsp != null && tsp.length > 0) {
                                itemSdetail.setSelectValue(Double.parseDouble(tsp[0]));
                            }

                            break;
                    }

                    listDetail.add(itemSdetail);
                }

                matchSt.setDetail(listDetail);
                matchs.add(matchSt);
            }
        }

        if (matchs != null) {
            request.setMatchs(matchs);

            // When the pass list is null, the single pass mode PMEnum gives for the current match
            // count is used instead.
            if (App.order.getPassList() != null) {
                request.setPassModes(App.order.getPassList());
            } else {
                request.setPassModes(Arrays.asList(new String[]{PMEnum.getDCByCount(sceneMap.size()).getPMStr()}));
            }
        }

        return request;
    }
}
