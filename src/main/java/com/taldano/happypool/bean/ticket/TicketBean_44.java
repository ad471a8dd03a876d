/*
 * Holds the win, draw or loss picks for the matches on one ticket and turns them into a bet count,
 * a cost, a notice text, a JSON list of picks and a bonus estimate. Selections live in two shared
 * collections kept in step: selectMB holds the chosen DCMessBean matches, and sceneMap maps each
 * match's game number, as a string, to its list of option codes. calcCount counts bets against the
 * pass modes in App.order's pass list and removes modes that yield nothing; getNotice runs
 * calcCount first. getRequest turns the same selections and each match's current odds into a
 * Request, which bonusPrediction passes through the bonus-calculation library.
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
 * @功能描述:[串1的bean类]
 */
public class TicketBean_44 extends TicketBean {

    /**
     * Per-match option counts, rebuilt on each toCalcLotteryCount call; only matches with at least
     * one picked option get an entry, so its size can be smaller than selectMB's.
     */
    List<Integer> betcodes = null;
    /**
     * One entry per selected match, always false here, passed with betcodes to
     * JCBaseCalc.getAllLC.
     */
    List<Boolean> isDanList = null;

    /**
     * 获取注数
     */
    @Override
    public long calcCount() {

        // The reset is needed because toCalcLotteryCount adds to lotteryCount rather than
        // assigning it.
        lotteryCount = 0;
        // 计算注数
        lotteryCount = toCalcLotteryCount();

        // 注数为0时重置过关方式后重新计算
        if (0 == lotteryCount && sceneMap.size() >= 1) {
            // When no pass mode yields a bet, the whole pass list is dropped. If the order allows
            // adding modes, it is replaced by the single mode PMEnum picks for the current match
            // count.
            App.order.getPassList().clear();
            if (App.order.isIncrementPassList()) {
                PMEnum tpm = PMEnum.getDCByCount_Max15x1(sceneMap.size());
                if (tpm == null || StringUtils.isBlank(tpm.getPMStr())) {
                } else {
                    App.order.getPassList().add(tpm.getPMStr());
                }
            }
            // lotteryCount is still 0 here, so the second pass starts from zero; if no mode was
            // added, the pass list is empty and the count stays 0.
            lotteryCount = toCalcLotteryCount();
        }

        // Each bet costs 2 per chip; for example, 3 chips and 4 bets give 3 * 4 * 2 = 24.
        ticketAmount = chips * lotteryCount * 2;

        // A blank childId leaves the ticket unusable; otherwise it must parse as an integer. The
        // ticket is usable only when at least that many matches are selected.
        if (!StringUtils.isBlank(childId) && selectMB.size() >= Integer.parseInt(childId)) {
            isTicketAvailable = true;
        } else {
            isTicketAvailable = false;
        }

        System.out.println("jc---->[lotteryCount]:  " + lotteryCount);
        return lotteryCount;
    }

    /**
     * Adds the bets of each pass mode in App.order's pass list to lotteryCount, and removes from
     * that shared list any mode PMEnum cannot resolve or that contributes zero bets.
     */
    private long toCalcLotteryCount() {

        // The early exit returns lotteryCount unchanged, which is 0 when called from calcCount.
        if (StringUtils.isBlank(salesType) || StringUtils.isBlank(childId) || childId.equals("0")) {
            isTicketAvailable = false;
            return lotteryCount;
        }

        betcodes = new ArrayList<>();
        isDanList = new ArrayList<>();
        for (int i = 0; i < selectMB.size(); i++) {
            DCMessBean mb = (DCMessBean) selectMB.get(i);
            String key = String.valueOf(mb.getGameNo());
            // A match counts only if sceneMap has a non-empty option list for it; its entry is the
            // number of options picked, so picks 3 and 1 give 2.
            if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
                betcodes.add(sceneMap.get(key).size());
            }
            isDanList.add(false);
        }

        if (App.order.getPassList().size() > 0) {
            int calc = 0; // 当前过关方式下注数的总和
            int tmxnc = 0;
            // Always 0 here, so no match is counted as a banker.
            int isDanNum = 0;

            for (int j = 0; j < App.order.getPassList().size(); j++) {

                String psstr = App.order.getPassList().get(j);
                PMEnum pm = PMEnum.getPassModesByCstr(psstr);

                if (pm != null) {

                    // For modes in the M-to-1 list, the bets are the sum of getAllLC over each
                    // size in pm.calcc.
                    if (PMEnum.getMx1List_15().contains(pm)) { // M串1方式下注数的总和
                        for (int k : pm.calcc) {
                            tmxnc = JCBaseCalc.getAllLC(betcodes, k, isDanList,
                                    isDanNum);
                            calc += tmxnc;
                        }
                        lotteryCount += calc;
                        if (calc == 0) {
                            // j-- keeps the loop on the element that slid into the removed slot,
                            // so no mode is skipped.
                            App.order.getPassList().remove(j--);
                        }
                        calc = 0;
                    } else {

                        // Other modes weight each getAllLC result by JCBaseCalc.calc(n - k, pm.xc
                        // - k), where n is the number of counted matches and k is the size taken
                        // from pm.calcc.
                        for (int k : pm.calcc) {
                            tmxnc = JCBaseCalc.getAllLC(betcodes, k, isDanList,
                                    isDanNum);
                            calc += tmxnc
                                    * JCBaseCalc.calc(betcodes.size() - k,
                                    pm.xc - k);
                        }
                        lotteryCount += calc;

                        if (calc == 0) {
                            App.order.getPassList().remove(j--);
                        }
                        calc = 0;
                    }
                } else {
                    App.order.getPassList().remove(j--);
                }

            }
        }

        return lotteryCount;

    }

    /**
     * 获取注数、奖金、投注须知的提示信息
     */
    @Override
    public String getNotice() {
        // Refreshes the bet count, cost and pass list before the text is built; the availability
        // flag calcCount sets is overwritten just below.
        calcCount();
        String num = "0"; // 选中的场次数
        notice = "";
        isTicketAvailable = false; // 标记票是否可用

        if (sceneMap != null)
            num = String.valueOf(sceneMap.size());

        Integer.parseInt(num);

        // Availability here depends only on having at least one match with options, not on the
        // childId check made in calcCount.
        if (sceneMap.size() >= 1) {

            isTicketAvailable = true;
            sampleNotice = App.res
                    .getString(R.string.basebuy_noticejc_text729);

            String allowText;

            // One match gives the single-match hint; three matches give 可投3串1, and NUM becomes 3.
            if (sceneMap.size() == 1) {
                allowText = "可投单关";
            } else {
                allowText = "可投" + sceneMap.size() + "串1";
            }

            notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM",
                    "MX1HINT"}, new String[]{num, allowText});

        } else {
            notice = StringUtils.replaceEach(defaultNotice,
                    new String[]{"DEFAULT"}, new String[]{"1"});
        }
        return notice;
    }

    /**
     * 按场次编号排序选中的赛事
     *
     * @return 选中的信息对象组合
     */
    @Override
    public List<Object> getSelectObject() {
        // Sorts selectMB in place by ascending game number, with a null entry sorting as game
        // number 0; the returned list is the same shared list.
        Collections.sort(this.selectMB, new Comparator<Object>() {
            @Override
            public int compare(Object Ob0, Object Ob1) {
                Integer mInteger0 = 0, mInteger1 = 0;
                DCMessBean dcmb0 = (DCMessBean) Ob0;
                DCMessBean dcmb1 = (DCMessBean) Ob1;
                if (dcmb0 != null) {
                    mInteger0 = (dcmb0.getGameNo());
                }
                if (dcmb1 != null) {
                    mInteger1 = (dcmb1.getGameNo());
                }
                return mInteger0.compareTo(mInteger1);
            }
        });
        return selectMB;
    }

    /**
     * 选中赛事对应选中字符信息
     *
     * @return 选中的赛事信息
     */
    @Override
    public List<MessageJson> getSelectMatchs() {

        // matchsLists is reset even when null is returned for an empty sceneMap.
        matchsLists = new ArrayList<MessageJson>();
        if (sceneMap.size() == 0) {
            return null;
        } else {
            // 组装关键数据
            for (Object oitem : selectMB) {// DCMessBean
                DCMessBean omb = (DCMessBean) oitem;
                if (omb != null
                        && sceneMap.containsKey(String.valueOf(omb.getGameNo()))) {

                    List<String> tempList = sceneMap.get(String.valueOf(omb
                            .getGameNo()));
                    if (tempList != null && tempList.size() > 0) {

                        // Option codes are sorted in place inside sceneMap, numerically
                        // descending, so 0, 3, 1 become 3, 1, 0; a non-numeric code makes
                        // Integer.valueOf throw NumberFormatException.
                        Collections.sort(tempList, new Comparator<Object>() {
                            @Override
                            public int compare(Object lhs, Object rhs) {
                                Integer mInteger0 = 0, mInteger1 = 0;
                                mInteger0 = Integer.valueOf((String) lhs);
                                mInteger1 = Integer.valueOf((String) rhs);
                                return mInteger1.compareTo(mInteger0);
                            }
                        });
                    } else {
                        continue;
                    }
                    // 选了选项
                    JSONArray optionItems = new JSONArray();
                    for (String i : tempList) {
                        optionItems.put(String.valueOf(i));
                    }
                    // Each entry carries the game number, the match's banker flag and the sorted
                    // codes as strings.
                    MessageJson omj = new MessageJson();
                    omj.put("GameNo", omb.getGameNo());
                    omj.put("IsDan", omb.isDan());

                    omj.put("OptionItems", optionItems);
                    if (omj != null) {
                        matchsLists.add(omj);
                    }
                }
            }

            return matchsLists;
        }
    }

    /**
     * 整理选中对象（控制为空的选中对象全部清除
     */
    @Override
    public void selectObjectClearUp() {
        // Runs the parent's cleanup first, then drops each match whose option list is empty from
        // both sceneMap and selectMB so the two stay in step.
        super.selectObjectClearUp();

        for (int i = 0; i < this.selectMB.size(); i++) {
            DCMessBean mitem = (DCMessBean) this.selectMB.get(i);
            if (this.sceneMap.containsKey(String.valueOf(mitem.getGameNo()))) {
                if (this.sceneMap.get(String.valueOf(mitem.getGameNo()))
                        .size() == 0) {
                    this.sceneMap.remove(String.valueOf(mitem.getGameNo()));
                    this.selectMB.remove(i--);
                }
            }
        }
    }

    /**
     * 预估奖励
     *
     * @return 最小与最大预估奖金
     */
    @Override
    public List<Double> bonusPrediction() {

        if (sceneMap == null || sceneMap.size() == 0) {
            return null;
        }

        if (App.order.getPassList() == null
                || App.order.getPassList().size() == 0) {
            return null;
        }

        // The minimum is added first and the maximum second, but each only when its chain
        // succeeds. The list may hold zero, one or two values, and a lone value at index 0 may be
        // either one.
        List<Double> tpbpList = new ArrayList<Double>();

        // 最小投注
        Request request = getRequest();
        TransformEnterPassModesInfluence responseMin = null;

        if (request != null) {
            request = CheckBaseSuppose(request);
            if (request == null) {

            } else {
                // The minimum chain runs GetMinSelectPossibility, ConvertPassModes and
                // ConvertToMinMoney in that order and stops at the first null.
                request = GetMinSelectPossibility(request);
                if (request == null) {

                } else {
                    responseMin = ConvertPassModes(request);
                    if (responseMin == null) {

                    } else {

                        MinMoneyResult min = ConvertToMinMoney(responseMin);
                        // Each estimate is scaled by 0.65, so a minimum of 10.0 is reported as
                        // 6.5.
                        tpbpList.add(min.getMinMoney() * 0.65);
                    }
                }
            }
        }

        // 最大投注
        request = getRequest();
        // getRequest is called again, so the maximum chain starts from a newly built Request.
        TransformEnterPassModesInfluence responseMax = null;
        if (request != null) {
            request = CheckBaseSuppose(request);
            // Unlike in the minimum chain, a null from CheckBaseSuppose is passed straight on to
            // GetMaxSelectPossibility.
            request = GetMaxSelectPossibility(request);
            if (request == null) {

            } else {
                responseMax = ConvertPassModes(request);
                if (responseMax == null) {

                } else {
                    // The maximum goes through CreatCompressionTree and DeCompressionTree before
                    // ConvertToMaxMoney; a null at any step leaves the maximum out.
                    TransformGatherMatchCombination com1 = MatchsCombination
                            .CreatCompressionTree(responseMax);
                    if (com1 == null) {

                    } else {
                        TransformRealityMatchCombination decompres = MatchsCombination
                                .DeCompressionTree(com1);

                        if (decompres == null) {

                        } else {
                            MaxMoneyResult max = ConvertToMaxMoney(decompres);
                            tpbpList.add(max.getMaxMoney() * 0.65);
                        }
                    }
                }
            }
        }


        return tpbpList;
    }

    /**
     * 根据对象移除选中
     *
     * @param obj
     */
    @Override
    public void removeObject(Object obj) {
        // Only an object already in selectMB is removed, together with its sceneMap entry keyed by
        // the game number string; anything else is ignored.
        if (obj != null && selectMB.contains(obj)) {
            DCMessBean mb = (DCMessBean) obj;
            String key = String.valueOf(mb.getGameNo());
            if (sceneMap.containsKey(key)) {
                sceneMap.remove(key);
            }
            selectMB.remove(obj);
        }
    }

    /**
     * Builds one MatchSelect per selected match found in sceneMap and one SelectDetail per picked
     * option with its current odds, plus the pass modes. With no selections it returns an empty
     * Request, not null.
     */
    @Override
    public Request getRequest() {

        Request request = new Request();

        if (sceneMap == null || sceneMap.size() == 0) {
            return request;
        }

        List<MatchSelect> matchs = new ArrayList<MatchSelect>();
        for (Object oitem : selectMB) {
            DCMessBean tmb = (DCMessBean) oitem;
            if (tmb != null && sceneMap != null
                    && sceneMap.containsKey(String.valueOf(tmb.getGameNo()))) {
                MatchSelect matchSt = new MatchSelect();
                List<SelectDetail> listDetail = new ArrayList<SelectDetail>();

                for (String stag : sceneMap.get(String.valueOf(tmb.getGameNo()))) {
                    SelectDetail itemSdetail = new SelectDetail();
                    // Blank options are skipped, and so is every option on a match with no odds
                    // string. A match whose options are all skipped still gets a MatchSelect with
                    // an empty detail list and no issue set.
                    if (StringUtils.isBlank(stag) || StringUtils.isBlank(tmb.getNowSp())) {
                        continue;
                    }
                    matchSt.setMatchissue(tmb.getGameNo());
                    itemSdetail.setPlayType(Play.JZ_SPF);
                    String[] tsp;
                    // Codes map by position to the comma-separated odds in nowSp: 3 reads field 0,
                    // 1 reads field 1 and 0 reads field 2, so with nowSp 1.50,3.20,5.00 a pick of
                    // 1 gets 3.20. A code other than 0, 1 or 3 still adds a detail with only the
                    // play type set.
                    switch (Integer.parseInt(stag)) { // _SPF
                        case 0: { // 负
                            itemSdetail.setSelectName(Select.JZ_SPF_0);
                            tsp = tmb.getNowSp().split(",");
                            // The odds for code 0 are set only when nowSp has exactly three
                            // fields; otherwise the detail gets no value.
                            if (tsp != null && 3 == tsp.length) {
                                itemSdetail.setSelectValue(Double
                                        .parseDouble(tsp[2]));
                            }
                            break;
                        }
                        case 1: { // 平
                            itemSdetail.setSelectName(Select.JZ_SPF_1);
                            tsp = tmb.getNowSp().split(",");
                            if (tsp != null && tsp.length > 2) {
                                itemSdetail.setSelectValue(Double
                                        .parseDouble(tsp[1]));
                            }
                            break;
                        }
                        case 3: { // 胜
                            itemSdetail.setSelectName(Select.JZ_SPF_3);
                            tsp = tmb.getNowSp().split(",");
                            if (tsp != null && tsp.length > 0) {
                                itemSdetail.setSelectValue(Double
                                        .parseDouble(tsp[0]));
                            }
                            break;
                        }
                    }

                    listDetail.add(itemSdetail);

                }
                matchSt.setDetail(listDetail);
                matchs.add(matchSt);

            }
        }

        if (matchs != null) {
            request.setMatchs(matchs);

            // Pass modes come from App.order; only when its list is null is a single mode derived
            // from the match count.
            if (App.order.getPassList() != null) {
                request.setPassModes(App.order.getPassList());
            } else {
                request.setPassModes(Arrays.asList(PMEnum.getDCByCount(
                        sceneMap.size()).getPMStr()));

            }

        }

        return request;
    }
}
