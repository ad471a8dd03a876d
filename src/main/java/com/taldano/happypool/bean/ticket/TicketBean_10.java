/*
 * Counts bets, builds the submitted option list and predicts the lowest and highest prize for a
 * football-lottery ticket whose matches are bet with a non-handicap play and a handicap play.
 * Selected matches live in selectMB and their chosen option tags live in sceneMap, keyed by the
 * match number as a string. Both collections must be kept in step, because every counting and
 * bonus step reads them. Bet counting walks App.order's pass list and prunes modes that yield
 * nothing. Bonus prediction builds a caclbonus Request with getRequest, trims each match's options
 * with GetMinSelectPossibility or GetMaxSelectPossibility, and then turns the pass modes and
 * option values into a money total.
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

/**
 * 足彩票类
 */
public class TicketBean_10 extends TicketBean {
    /**
     * Shown by getNotice in place of the count message when sceneMap is null or empty.
     */
    protected String defaultNotice = App.res.getString(R.string.basebuy_noticezc_default_10text);
    /**
     * Option count per match, rebuilt by each toCalcLotteryCount call. A match whose sceneMap
     * entry is missing or empty adds nothing, so this list can be shorter than selectMB.
     */
    List<Integer> betcodes = null;
    /**
     * One flag per bean in selectMB, in list order, rebuilt alongside betcodes and passed with it
     * to JCBaseCalc.getAllLC.
     */
    List<Boolean> isDanList = null;
    /**
     * Index 0 is the play given to option tags starting with 724, and index 1 the play for tags
     * starting with 725; see setSelectDetail.
     */
    private Play[] SUPPORT10 = new Play[]{Play.JZ_SPF, Play.JZ_RQSPF};

    /**
     * 计算注数<br>
     * 根据选项 value 中的数量计算注数、金额
     *
     * @return 返回 TicketBean 中的 lotteryCount 属性
     */
    @Override
    public long calcCount() {
        // toCalcLotteryCount adds to this field rather than assigning it, so the field must start
        // from zero on every recount.
        lotteryCount = 0;
        // The return value is ignored because the total is already in lotteryCount. Modes that
        // produce no bets are removed from the order's pass list during this call.
        toCalcLotteryCount();
        // No bets, but at least childId matches chosen, means the current pass list yields
        // nothing, so a default mode is tried instead. childId must parse as an int or parseInt
        // throws.
        if (lotteryCount == 0 && sceneMap.size() >= Integer.parseInt(childId)) {
            // Cleared before the default is added, so the second count sees only that one mode.
            App.order.getPassList().clear();
            if (App.order.isIncrementPassList()) {
                // The default mode is looked up from the number of matches that have options. A
                // null or blank result leaves the list empty, and the recount then gives zero.
                PMEnum tpm = PMEnum.getDCByCount_Max15x1(sceneMap.size());
                if (tpm != null && !StringUtils.isBlank(tpm.getPMStr())) {
                    App.order.getPassList().add(tpm.getPMStr());
                }
                // lotteryCount is still zero here, so assigning the accumulated return value does
                // not double it.
                lotteryCount = toCalcLotteryCount();
            }
        }
        // Each bet costs 2 per chip: 3 chips and 4 bets give an amount of 24.
        this.ticketAmount = chips * lotteryCount * 2;
        // Availability here follows the size of selectMB; getNotice later recomputes it from
        // sceneMap.
        if (selectMB.size() >= Integer.parseInt(childId)) {
            isTicketAvailable = true;
        } else {
            isTicketAvailable = false;
        }
        return lotteryCount;
    }

    /**
     * Adds the bets of every mode in the order's pass list to lotteryCount and returns that field.
     * Modes that cannot be parsed or that give zero bets are removed from the shared list, so
     * callers may see it shrink. Without a sales type nothing is counted and the field is returned
     * unchanged.
     */
    private long toCalcLotteryCount() {
        int con = 0;
        if (StringUtils.isBlank(this.salesType)) {
            isTicketAvailable = false;
            return this.lotteryCount;
        } else {
            // Both lists are recreated from the current selection on each call, before JCBaseCalc
            // reads them.
            betcodes = new ArrayList<Integer>();
            isDanList = new ArrayList<Boolean>();
            App.order.setSupportMx1(false);
            for (int i = 0; i < selectMB.size(); i++) {
                MessageBean mb = (MessageBean) selectMB.get(i);
                String key = String.valueOf(mb.MatchNo);
                if (sceneMap.containsKey(key) && sceneMap.get(key).size() > 0) {
                    betcodes.add(sceneMap.get(key).size());
                }
                isDanList.add(mb.isDan);
            }

            // The number of flagged matches is taken once and reused for every mode.
            if (App.order.getPassList().size() > 0) {
                int isDanNum = getIsDanNum(isDanList);
                // Each removal below is followed by j-- so the element that shifts into slot j is
                // still checked.
                for (int j = 0; j < App.order.getPassList().size(); j++) {
                    String psstr = App.order.getPassList().get(j);
                    PMEnum pm = PMEnum.getPassModesByCstr(psstr);
                    if (pm != null) {
                        // For modes in the Mx1 list, calcc holds the combination sizes to add up.
                        // Each size is counted by getAllLC over the per-match option counts.
                        if (PMEnum.getMx1List_15().contains(pm)) {
                            for (int i : pm.calcc) {
                                con += JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
                            }
                            this.lotteryCount += con;
                            // con holds the total for this mode only. It is reset after this test,
                            // so each mode is kept or dropped on its own bets.
                            if (con == 0) {
                                App.order.getPassList().remove(j);
                                j--;
                            }
                            con = 0;
                            continue;
                        } else {

                            for (int i : pm.calcc) {
                                int tmxnc = JCBaseCalc.getAllLC(betcodes, i, isDanList, isDanNum);
                                /*
                                 * tmxnc：胜平负(或让球)含 i 场的过关组合注数，
                                 * 再乘以 JCBaseCalc.calc(betcodes.size() - i, pm.xc - i)
                                 * */
                                con += tmxnc * JCBaseCalc.calc(betcodes.size() - i, pm.xc - i);
                            }
                            this.lotteryCount += con;
                            if (con == 0) {
                                App.order.getPassList().remove(j);
                                j--;
                            }
                            con = 0;
                            continue;
                        }
                    } else {
                        // A pass string that PMEnum cannot map is dropped from the order's list.
                        App.order.getPassList().remove(j);
                        j--;
                    }
                }
            }
            return this.lotteryCount;
        }
    }

    @Override
    public void removeObject(Object obj) {
        if (obj == null) {
            return;
        }
        // Only a bean already in selectMB is removed, together with its sceneMap entry, so the two
        // collections stay in step. The cast assumes selected objects are MessageBean.
        if (selectMB.contains(obj)) {
            MessageBean mb = (MessageBean) obj;
            String key = String.valueOf(mb.MatchNo);
            if (sceneMap.containsKey(key)) {
                sceneMap.remove(key);
            }
            selectMB.remove(obj);
        }
    }

    @Override
    public String getNotice() {
        // calcCount runs first so the bet count and the pruned pass list are current. The
        // availability it sets is then overwritten from sceneMap's size.
        calcCount();
        notice = "";
        isTicketAvailable = false;
        if (sceneMap != null && sceneMap.size() > 0) {
            if (sceneMap.size() >= Integer.parseInt(childId)) {
                isTicketAvailable = true;
            }
            // With fewer than 14 matches, the template's NUM and SURPLUS are filled with the
            // chosen count and the number still missing: 9 matches give NUM 9 and SURPLUS 5.
            if (sceneMap.size() < 14) {
                sampleNotice = App.res.getString(R.string.basebuy_noticezc_text);
                notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM", "SURPLUS"},
                        new String[]{String.valueOf(sceneMap.size()), String.valueOf(14 - sceneMap.size())});
            } else {
                // From 14 matches on, only NUM is replaced.
                sampleNotice = App.res.getString(R.string.basebuy_noticejc_text);
                notice = StringUtils.replaceEach(sampleNotice, new String[]{"NUM"},
                        new String[]{String.valueOf(sceneMap.size())});
            }

        } else {
            notice = defaultNotice;
        }
        return notice;
    }

    @Override
    public List<Object> getSelectObject() {
        // Sorts selectMB in place by ascending MatchNo and returns that same list, not a copy. A
        // null entry sorts as match number 0.
        Collections.sort(selectMB, new Comparator<Object>() {
            public int compare(Object Ob0, Object Ob1) {
                Integer mInteger0 = 0;
                Integer mInteger1 = 0;
                MessageBean mb0 = (MessageBean) Ob0;
                MessageBean mb1 = (MessageBean) Ob1;
                if (mb0 != null)
                    mInteger0 = mb0.MatchNo;
                if (mb1 != null)
                    mInteger1 = mb1.MatchNo;
                return mInteger0.compareTo(mInteger1);
            }
        });

        return selectMB;
    }

    @Override
    public List<MessageJson> getSelectMatchs() {
        // Returns null when no match has options. Otherwise it returns one JSON object per
        // selected match with at least one option, in selectMB order.
        matchsLists = new ArrayList<MessageJson>();
        if (sceneMap.size() == 0)
            return null;
        for (Object oitem : selectMB) {
            MessageBean omb = (MessageBean) oitem;
            if (omb == null || !sceneMap.containsKey(String.valueOf(omb.MatchNo)))
                continue;
            List<String> tempList = sceneMap.get(String.valueOf(omb.MatchNo));
            if (tempList == null || tempList.size() <= 0)
                continue;
            // Copied so the sort below does not reorder the list stored in sceneMap.
            List<String> tList = new ArrayList<String>();
            for (String str : tempList) {
                tList.add(str);
            }
            if (tList != null && tList.size() > 0) {
                // Tags are ordered by numeric value, largest first, so 2, 10, 5 become 10, 5, 2
                // rather than following string order. A tag that is not an integer makes
                // Integer.valueOf throw.
                Collections.sort(tList, new Comparator<Object>() {
                    public int compare(Object lhs, Object rhs) {
                        Integer mInteger0 = 0;
                        Integer mInteger1 = 0;
                        mInteger0 = Integer.valueOf((String) lhs);
                        mInteger1 = Integer.valueOf((String) rhs);
                        return mInteger1.compareTo(mInteger0);
                    }
                });
                JSONArray optionItems = new JSONArray();
                for (String str : tList) {
                    optionItems.put(str);
                }
                // Each entry carries the match number as GameNo and the sorted tags as
                // OptionItems.
                MessageJson omj = new MessageJson();
                omj.put("GameNo", omb.MatchNo);
                omj.put("OptionItems", optionItems);
                if (omj != null)
                    matchsLists.add(omj);
            }
        }

        return matchsLists;
    }

    @Override
    public void selectObjectClearUp() {
        // After the parent's cleanup, every bean whose sceneMap entry is missing or empty is
        // dropped from selectMB along with its key.
        super.selectObjectClearUp();
        for (int i = 0; i < selectMB.size(); i++) {
            MessageBean mitem = (MessageBean) selectMB.get(i);
            if (sceneMap.get(String.valueOf(mitem.MatchNo)) != null
                    && sceneMap.get(String.valueOf(mitem.MatchNo)).size() != 0) {
                continue;
            }
            if (sceneMap.containsKey(String.valueOf(mitem.MatchNo))) {
                sceneMap.remove(String.valueOf(mitem.MatchNo));
            }
            selectMB.remove(mitem);
            // Stepping back after a removal keeps the bean that moved into slot i from being
            // skipped.
            i--;
        }
    }

    /*
     * 预测奖金
     * */
    @Override
    public List<Double> bonusPrediction() {
        List<Double> tpbpList = null;
        // No options or no pass modes means there is nothing to predict, which is signalled by
        // null rather than an empty list.
        if (sceneMap == null || sceneMap.size() == 0)
            return null;
        if (App.order.getPassList() == null || App.order.getPassList().size() == 0)
            return null;
        // Each bound is appended only if its whole chain succeeds, so the list may hold zero, one
        // or two values. When both succeed, the minimum comes first.
        tpbpList = new ArrayList<Double>();
        // A separate Request is built for each bound because GetMinSelectPossibility and
        // GetMaxSelectPossibility clear and refill the detail lists in place. getRequest creates
        // new lists each time it runs.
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
                    // For the maximum, the pass-mode result is expanded through a compression tree
                    // and then decompressed into the concrete match combinations that
                    // ConvertToMaxMoney sums.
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
        return tpbpList;
    }

    /**
     * Computes the lowest prize. It finds the smallest pass degree with a nonzero weight, stores
     * one product of option values for that degree in its bucket, sums all buckets and doubles the
     * sum. Only one bucket ever becomes nonzero.
     */
    @Override
    public MinMoneyResult ConvertToMinMoney(TransformEnterPassModesInfluence request) {
        MinMoneyResult response = new MinMoneyResult();
        response.setMinMoney(0);
        // 存放线性组合：按照方程式的四种选项：单关，2项式，3项式，4项式。。。。。。顺次存放，例如1*1，3*1，3*3，4*1等
        LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
        // 为LinearCombination初始化单关及1x1-15x1项，基项全部为0
        LinearCombination.put("单关", 0.0);
        // The map keeps insertion order. Its keys must cover every degree a pass mode can produce,
        // because an absent key yields null and unboxing that null throws.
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
        // 获取存储的最终的过关方程所有实数项的组成的集合
        for (String mapKey : request.getPassModesInfluenceToOrthonormalBasis().keySet()) {
            // 单关 counts as degree 1. Any other key with a positive weight has its last two
            // characters cut off, so 3x1 gives 3 and 10x1 gives 10.
            if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) != 0) {
                if (!TextUtils.isEmpty(mapKey) && mapKey.equals("单关")) {
                    tempList.add(1);
                } else {
                    if (request.getPassModesInfluenceToOrthonormalBasis().get(mapKey) > 0) {
                        String strNum = (String) mapKey.subSequence(0, mapKey.length() - 2);
                        if (!StringUtils.isBlank(strNum)) {
                            tempList.add(Integer.parseInt(strNum));
                        }
                    }
                }
            }
        }
        /*数据进行排序*/
        Collections.sort(tempList, new Comparator<Object>() {
            public int compare(Object mO1, Object mO2) {
                Integer d1 = (Integer) mO1;
                Integer d2 = (Integer) mO2;
                return d1.compareTo(d2);
            }
        });
        // 初始化存放的关键字，例如：单关(0)，1*1(1)，2*1(2)等等
        int key = 1;
        // With no nonzero weight the degree stays 1; otherwise the smallest degree after the
        // ascending sort is used.
        if (tempList.size() > 0)
            key = tempList.get(0);
        String linearKey = key + "x1";
        // Each row built by MultiplicationSelect has one option per match, so it yields a nonzero
        // sum only when the degree equals the match count; smaller degrees go to combineMinSelect
        // instead. Example: three matches trimmed to values 1.5, 2.0 and 3.0 with degree 3 put 9.0
        // in 3x1, which becomes 18.0 after doubling.
        if (key == request.getSelectMatchGather().size()) {
            /*如果物理维数等于有效投注的维数，认为是最小多项式，只考虑方程左侧面的相关乘积*/
            linearKey = key + "x1";
            double linearValue = LinearCombination.get(linearKey);
            double moneyValue = MultiplicationSelect(key, request.getSelectMatchGather());
            LinearCombination.put(linearKey, (linearValue + moneyValue));
        } else {
            /*如果物理维数小于有效投注的维数，计算最小多项式时，取出每个场次的最小值，进行多项式组合*/
            double linearValue = LinearCombination.get(linearKey);
            // For a smaller degree, the cheapest subset of that many options is taken from the
            // trimmed options of all matches pooled together.
            double moneyValue = combineMinSelect(request.getSelectMatchGather(), key);
            LinearCombination.put(linearKey, (linearValue + moneyValue));
        }
        /*计算所有多项式之和*/
        for (Iterator<String> linear = LinearCombination.keySet().iterator(); linear.hasNext(); ) {
            String mapKey = linear.next();
            response.setMinMoney(response.getMinMoney() + LinearCombination.get(mapKey));
        }
        // Doubled at the end, the same factor 2 that calcCount applies to each bet.
        response.setMinMoney(response.getMinMoney() * 2);
        return response;
    }

    /**
     * Computes the highest prize. Every concrete match combination adds the sum of its
     * option-value products to the bucket named after its size. Each bucket is then scaled by its
     * pass-mode weight, and the total is doubled.
     */
    @Override
    public MaxMoneyResult ConvertToMaxMoney(TransformRealityMatchCombination request) {
        // 放线性组合：按照方程式的四种选项：单关，2项式，3项式，4项式。。。。。。顺次存放，例如1*1，3*1，3*3，4*1等
        LinkedHashMap<String, Double> LinearCombination = new LinkedHashMap<String, Double>();
        // 为LinearCombination初始化单关及1x1-15x1项，基项全部为0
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
        // 用来计算参赛场次的最大投注值
        MaxMoneyResult response = new MaxMoneyResult();
        // 开始计算参赛场次的最高值
        // 计算最大线性表达式
        for (int i = 0; i < request.getGatherForAllDetailCombination().size(); i++) {
            // 存放指定大小的所有组合的关键字，例如：单关(0)，1*1(1)，2*1(2)等等
            int key = request.getGatherForAllDetailCombination().get(i).size();
            String linearKey = key + "x1";
            double linearValue = LinearCombination.get(linearKey);
            double moneyValue = MultiplicationSelect(key, request.getGatherForAllDetailCombination().get(i));
            LinearCombination.put(linearKey, linearValue + moneyValue);
        }
        // 得到了最大线性多项式之后，乘以各个基项的倍数，进行累加，得到最大的投注金额
        for (Iterator<String> it = request.getPassModesInfluenceToOrthonormalBasis().keySet().iterator(); it.hasNext(); ) {
            // Buckets with no weight in the basis map keep their raw sum. Weighted buckets are
            // multiplied by their weight, except 1x1, whose multiplier is forced to 1.
            String mapKey = it.next();
            double mapValue = request.getPassModesInfluenceToOrthonormalBasis().get(mapKey);
            if (TextUtils.isEmpty(mapKey) || mapKey.equals("单关")) {
                double tempValue = LinearCombination.get(mapKey);
                LinearCombination.put(mapKey, tempValue * mapValue);
            } else {
                double tempValue = LinearCombination.get(mapKey);
                if (mapKey.equals("1x1"))
                    mapValue = 1.0;
                LinearCombination.put(mapKey, tempValue * (mapValue));
            }
        }
        // 针对最大组合的结果，对所有的项进行求和计算，得到最大投注金额
        for (Iterator<String> linear = LinearCombination.keySet().iterator(); linear.hasNext(); ) {
            String mapKey = linear.next();
            double maxMoney = response.getMaxMoney();
            response.setMaxMoney(maxMoney + LinearCombination.get(mapKey));
        }
        // Doubled like the minimum, so both bounds share the same scale.
        response.setMaxMoney(response.getMaxMoney() * 2);
        // 由于当前处理的是“最大线性表达式”，只要对这个多项式进行求和就可以了
        return response;
    }

    // 计算指定长度的所有多项式的组合之和,key是多项式的次数
    static double MultiplicationSelect(int key, List<MatchSelect> sele) {
        // Forms every way of taking one option from each match, a Cartesian product. It multiplies
        // the values in each row and adds up the rows whose length equals key. Rows always have
        // one element per match, so any key other than sele.size() returns 0. sele must be
        // non-empty and every match needs a detail list. An empty first list gives 0, while an
        // empty list in a later match throws.
        double money = 0.0;
        List<List<SelectDetail>> returnList = new ArrayList<List<SelectDetail>>();
	/*获取出每场比赛的投注详情对象*/
        for (MatchSelect item : sele) {
            List<SelectDetail> temp = item.getDetail();
            returnList.add(temp);
        }
        // 取得所有的组合
        List<List<SelectDetail>> mCombinationList = combinationList(returnList);
        if (mCombinationList != null) {
	/*取得key维度的组合结果，关键字是单层list的维度*/
            for (List<SelectDetail> mlist : mCombinationList) {
                if (mlist.size() == key) {
	         /*计算此维（key）度所有的组合之和*/
                    double temp = 1.0;
                    for (SelectDetail item : mlist) {
                        temp *= item.getSelectValue();
                    }
                    money += temp;
                }
            }
        }
        return money;
    }

    // 计算最小多项式，取出每个场次最小投注值中最小的值的key维度的值
    static double combineMinSelect(List<MatchSelect> sele, int num) {
        // Pools every match's options into one array and takes each subset of num options. It
        // keeps the subset with the smallest sum of values, the earliest on ties, and returns the
        // product of that subset. Example: values 1.2, 1.8 and 2.5 with num 2 pick {1.2, 1.8}, sum
        // 3.0, giving 2.16. If num exceeds the pooled count, combine throws, the exception is
        // printed and 0 is returned.
        double money = 0.0;
        List<SelectDetail> mList = new ArrayList<SelectDetail>();
        // 取出每场比赛的投注详情对象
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
        try {
            List subset = combine(returnList, num);
            SelectDetail[] minCombine 
                    = null;
            if (subset != null && subset.size() > 0) {
                // The cast holds because merge builds a SelectDetail array even though its
                // declared return type is Object[].
                minCombine = (SelectDetail[]) subset.get(0);
                for (int i = 1; i < subset.size(); i++) {
                    double minTemp0 = 0;
                    double minTemp1 = 0;
                    for (SelectDetail item : minCombine) {
                        minTemp0 += item.getSelectValue();
                    }
                    for (int j = 0; j < ((SelectDetail[]) subset.get(i)).length; j++) {
                        minTemp1 += ((SelectDetail[]) subset.get(i))[j].getSelectValue();
                    }
                    if (minTemp0 > minTemp1) {
                        minCombine = (SelectDetail[]) subset.get(i);
                    }
                }
            }
            if (minCombine != null && minCombine.length == num) {
                double temp = 1.0;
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

    /**
     * Lists every count-sized subset of items as SelectDetail arrays by walking a 0/1 selection
     * mask. On each step, the leftmost 1 followed by a 0 moves right, and the 1s before it are
     * packed to the left. It stops once the last count slots are all 1. Example: items a, b, c
     * with count 2 yield ab, ac, bc. A count above the item count throws.
     */
    public static List combine(SelectDetail[] items, int count) throws Exception {
        int length = items.length;
        if (count > length) {
            throw new Exception("错误！数组a中只有" + length + "个元素。" + count + "大于2!!!");
        }
        List<Object> result = new ArrayList<Object>();// 返回结果
        int[] selection = new int[length];// 0-1规划
        for (int i = 0; i < length; i++) {
            selection[i] = 0;
        }
        for (int i = 0; i < count; i++) {
            selection[i] = 1;
        }
        boolean flag = true;
        while (flag) {// 分解0-1规划
            int sum = 0;
            int pos = 0;
            boolean tempFlag = true;
            // The current mask is recorded before it is advanced, so the final mask is never
            // recorded at this line and is added separately below.
            result.add(merge(selection, items, count));
            for (int i = 0; i < length - 1; i++) {
                if (selection[i] == 1 && selection[i + 1] == 0) {
                    selection[i] = 0;
                    selection[i + 1] = 1;
                    pos = i;
                    break;
                }
            }
            for (int i = 0; i < pos; i++) {
                if (selection[i] == 1) {
                    sum++;
                }
            }
            for (int i = 0; i < pos; i++) {
                if (i < sum) {
                    selection[i] = 1;
                } else {
                    selection[i] = 0;
                }
            }
            for (int i = length - count; i < length; i++) {
                if (selection[i] == 0) {
                    tempFlag = false;
                    break;
                }
            }
            // The final mask is added only when count lies strictly between 0 and length. With
            // count 0 or equal to length, the first mask was already the final one, and adding it
            // again would duplicate it.
            if (tempFlag) {
                if (count > 0 && count < length) {
                    result.add(merge(selection, items, count));
                }
                flag = false;
            } else {
                flag = true;
            }
        }
        return result;
    }

    /**
     * Copies the items whose mask bit is 1, in their original order, into a new array of exactly
     * count elements. The mask must hold exactly count 1s.
     */
    private static Object[] merge(int[] selection, SelectDetail[] items,
                                  int count) {
        SelectDetail[] result = new SelectDetail[count];
        int pos = 0;
        for (int i = 0; i < selection.length; i++) {
            if (selection[i] == 1) {
                result[pos] = items[i];
                pos++;
            }
        }

        return result;
    }

    /**
     * Allocates one counter per match list and returns the product rows built by mToCombination.
     */
    private static List<List<SelectDetail>> combinationList(List<List<SelectDetail>> list) {
        List<List<SelectDetail>> result ;
        int[] idx = new int[list.size()];
        List<List<SelectDetail>> tempResult = mToCombination(list, new ArrayList<List<SelectDetail>>(), idx);
        result = tempResult;
        return result;
    }

    /**
     * Enumerates the Cartesian product like an odometer, with the last index turning fastest.
     * Example: list sizes 2, 1, 2 produce index rows 000, 001, 100 and 101, then stop once the
     * first index reaches 2.
     */
    private static List<List<SelectDetail>> mToCombination(List<List<SelectDetail>> list, List<List<SelectDetail>> result,
                                                           int[] idx) {
        Arrays.fill(idx, 0);
        while (idx[0] != list.get(0).size()) {
            List<SelectDetail> l = new ArrayList<SelectDetail>();
            for (int i = 0; i < list.size(); i++) {
                l.add(list.get(i).get(idx[i]));
            }
            result.add(l);
            // 末位进位；首位到顶时不归零，用于结束外层循环
            int i = list.size() - 1;
            while (true) {
                idx[i]++;
                if (idx[i] != list.get(i).size() || i == 0)
                    break;
                idx[i] = 0;
                i--;
            }
        }
        return result;
    }

    /**
     * Builds the caclbonus Request from the current selection. It creates one MatchSelect per
     * selected bean that has a sceneMap entry, with one SelectDetail per non-blank option tag, and
     * adds the pass modes. With nothing selected, an empty Request without matches or pass modes
     * is returned.
     */
    @Override
    public Request getRequest() {
        Request request = new Request();
        List<MatchSelect> matchs = new ArrayList<MatchSelect>();
        if (selectMB == null || selectMB.size() == 0)
            return request;
        for (Object oitem : selectMB) {
            MessageBean tmb = (MessageBean) oitem;
            if (tmb == null || sceneMap == null || !sceneMap.containsKey(String.valueOf(tmb.MatchNo)))
                continue;
            MatchSelect tmatch = new MatchSelect();
            List<SelectDetail> tpSelectDetailList = new ArrayList<SelectDetail>();
            List<Play> mKindList = new ArrayList<Play>();
            for (String stag : sceneMap.get(String.valueOf(tmb.MatchNo))) {
                SelectDetail tpSelectDetail = new SelectDetail();
                if (StringUtils.isBlank(stag))
                    continue;
                tmatch.setMatchissue(tmb.MatchNo);
                // 获取让球数
                tpSelectDetail.RNumber = (int) tmb.TargetValue;
                // The int cast above drops any fraction of TargetValue. setSelectDetail then fills
                // play, option name and value, and records each play once in mKindList.
                setSelectDetail(tmb, tpSelectDetail, stag, mKindList);
                tpSelectDetailList.add(tpSelectDetail);
            }
            tmatch.kindList = mKindList;
            // Details are attached only when at least one tag produced one, yet the match is still
            // added to the list.
            if (tpSelectDetailList != null && tpSelectDetailList.size() > 0) {
                tmatch.setDetail(tpSelectDetailList);
            }
            matchs.add(tmatch);
        }
        if (matchs != null) {
            request.setMatchs(matchs);
	        /*
	         * 过关方式：如果无选择，按场次数取默认过关方式
	         * */
            if (App.order.getPassList() != null
                    && App.order.getPassList().size() > 0) {
                request.setPassModes(App.order.getPassList());
            } else {
                request.setPassModes(Arrays.asList(PMEnum.getDCByCount_Max15x1(sceneMap.size()).getPMStr()));
            }
        }
        return request;
    }

    /**
     * Maps one option tag to a play and its value. Tags starting with 724 take the non-handicap
     * play and read the value from WDLNH. Tags starting with 725 take the handicap play and read
     * it from WDL. Both use the spIndex that MultitermsMark gives for the tag. The value is set
     * only when that list is long enough, and any other prefix leaves the detail unfilled.
     * kindList gains each play at most once, so its size tells later steps whether a match mixes
     * both plays.
     */
    private void setSelectDetail(MessageBean tmb, SelectDetail tpSelectDetail, String stag, List<Play> kindList) {
        if (tmb == null || tpSelectDetail == null || StringUtils.isBlank(stag))
            return;
        if (stag.startsWith("724")) {//不让球
	        	/*玩法*/
            if (!kindList.contains(SUPPORT10[0]))
                kindList.add(SUPPORT10[0]);
            tpSelectDetail.setPlayType(SUPPORT10[0]);
            if (MultitermsMark.getMixBysTag(stag) != null) {
                tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
                if (tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDLNH != null && tmb.OptionsRuleBonus2.WDLNH.size() > MultitermsMark.getMixBysTag(stag).spIndex) {
                    tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDLNH.get(MultitermsMark.getMixBysTag(stag).spIndex));
                }
            }
        } else if (stag.startsWith("725")) {//让球
            if (!kindList.contains(SUPPORT10[1]))
                kindList.add(SUPPORT10[1]);
            tpSelectDetail.setPlayType(SUPPORT10[1]);
            if (MultitermsMark.getMixBysTag(stag) != null) {
                tpSelectDetail.setSelectName(MultitermsMark.getMixBysTag(stag).selectType);
                if (tmb.OptionsRuleBonus2 != null && tmb.OptionsRuleBonus2.WDL != null && tmb.OptionsRuleBonus2.WDL.size() > MultitermsMark.getMixBysTag(stag).spIndex) {
                    tpSelectDetail.setSelectValue(tmb.OptionsRuleBonus2.WDL.get(MultitermsMark.getMixBysTag(stag).spIndex));
                }
            }
        }
    }


    /**
     * Trims each match's options to the choice that pays least, changing the request in place and
     * returning it. Scorelines (home:away strings from JCScore) are first pooled for the result
     * types picked across all matches. Then each match with more than one option is trimmed. If it
     * uses one play, it keeps its lowest-valued option. If it mixes both plays, it keeps the group
     * of options that would all hit under a single pooled score with the smallest value sum.
     */
    @Override
    public Request GetMinSelectPossibility(Request request) {
        List<String> tempStrScore = new ArrayList<String>();
        SelectDetail minDetail = null;
        // 首先，需要根据选项的编码，找出对应的比分信息集合
        for (int i = 0; i < request.getMatchs().size(); i++) {
            for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
                List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
                if (listDetail == null || listDetail.size() <= 0)
                    continue;
                for (SelectDetail item : listDetail) {
                    // Names ending in _3, _1 and _0 pull in JCScore groups 3, 1 and 0 for either
                    // play, matching the win, draw and loss split in getScoreGroup. The
                    // containsAll check keeps a group from being added twice.
                    if (Select.JZ_RQSPF_3 != item.getSelectName() && Select.JZ_SPF_3 != item.getSelectName()) {
                        if (Select.JZ_RQSPF_1 == item.getSelectName() || Select.JZ_SPF_1 == item.getSelectName()) {
                            if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1))))
                                tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));
                            continue;
                        }
                        if (Select.JZ_RQSPF_0 == item.getSelectName() || Select.JZ_SPF_0 == item.getSelectName()) {
                            if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0)))) {
                                tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
                            }
                            continue;
                        }
                    } else {
                        if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3))))
                            tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));
                        continue;
                    }
                }
            }
        }
        // 开始进行最小投注值的分析和提取
        for (int i = 0; i < request.getMatchs().size(); i++) {
            List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
            // 排除获取出来的投注项唯一的情况，只针对投注项不唯一的情况进行分析处理
            if (listDetail.size() > 1) {
                //先判断玩法，只有一种玩法时，直接找到最小的一个投注值就可以
                if (request.getMatchs().get(i).kindList != null
                        && request.getMatchs().get(i).kindList.size() == 1) {
                    //说明只有一个玩法，这个时候进行作差算法即可
                    minDetail = listDetail.get(0);
                    // Single play: the option with the lowest value is kept, and on ties the first
                    // one stays because the comparison is strict.
                    for (SelectDetail item : listDetail) {
                        if (minDetail.getSelectValue() > item.getSelectValue()) {
                            minDetail = item;
                        }
                    }
                    request.getMatchs().get(i).getDetail().clear();
                    request.getMatchs().get(i).getDetail().add(minDetail);
                } else {
                    // 存放一个比赛中相同的比分的选项
                    List<List<SelectDetail>> minSelectDetailList = new ArrayList<List<SelectDetail>>();
                    // Starting at Double.MAX_VALUE lets the first matching group always win the
                    // first comparison.
                    final double Max_SP = Double.MAX_VALUE;//设置Sp值的最大值，用于比较计算
                    double tempAddSp = Max_SP;
                    // 根据每场的每个比分值，到listDetail中匹配相应的投注选项，按 Sp 值之和取最小值
                    for (String mScore : tempStrScore) {
                        // Entries without a colon are skipped; both parts must parse as integers
                        // or parseInt throws.
                        if (TextUtils.isEmpty(mScore) || !mScore.contains(":")) {
                            continue;
                        }
                        int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
                        int KeScore = Integer.parseInt(mScore.split(":")[1]);
                        // getScoreGroup returns at most one option per play, so only sizes 1 and 2
                        // are handled and an empty group is ignored. Example: with handicap -1,
                        // picks of a non-handicap win at 1.8 and a handicap draw at 3.2 give both
                        // for score 1:0 (sum 5.0) but only the win for 2:0 (1.8). If both scores
                        // are pooled, the 2:0 group is kept.
                        List<SelectDetail> mTempList = getScoreGroup(listDetail, ZhuScore, KeScore);
                        if (mTempList != null) {
                            switch (mTempList.size()) {
                                case 1:
                                    double mAdd = mTempList.get(0).getSelectValue();
                                    // The list is cleared before each add, so it holds only the
                                    // current best group, and ties keep the earlier score.
                                    if (tempAddSp > mAdd) {
                                        tempAddSp = mAdd;
                                        minSelectDetailList.clear();
                                        minSelectDetailList.add(mTempList);
                                    }
                                    break;
                                case 2:
                                    mAdd = mTempList.get(0).getSelectValue() + mTempList.get(1).getSelectValue();
                                    if (tempAddSp > mAdd) {
                                        tempAddSp = mAdd;
                                        minSelectDetailList.clear();
                                        minSelectDetailList.add(mTempList);
                                    }
                                    break;
                            }
                        }
                    }
                    //将最终的结果赋值给源数据，以备计算
                    if (minSelectDetailList != null && minSelectDetailList.size() > 0) {
                        // The match's own detail list is replaced, which is why bonusPrediction
                        // builds a fresh Request for the maximum.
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


    /*最大投注值的提取*/
    @Override
    public Request GetMaxSelectPossibility(Request request) {
        // Keeps the highest-paying choice per match, otherwise following the same steps as
        // GetMinSelectPossibility. Unlike the minimum, the best group starts from 0.0, so a group
        // whose sum is not above 0 is never chosen.
        List<String> tempStrScore = new ArrayList<String>();
        SelectDetail maxDetail = null;
        // 首先，需要根据选项的编码，找出对应的比分信息集合
        for (int i = 0; i < request.getMatchs().size(); i++) {
            for (int j = 0; j < request.getMatchs().get(i).getDetail().size(); j++) {
                List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
                if (listDetail == null || listDetail.size() <= 0)
                    continue;
                for (SelectDetail item : listDetail) {
                    // Only non-handicap options add scorelines here; handicap option names are not
                    // consulted.
                    if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_3 == item.getSelectName()) {
                        if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(3)))) {
                            tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(3)));
                        }
                        continue;
                    }
                    if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_1 == item.getSelectName()) {
                        if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(1)))) {
                            tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(1)));
                        }
                        continue;
                    }
                    if (item.getPlayType() == Play.JZ_SPF && Select.JZ_SPF_0 == item.getSelectName()) {
                        if (!tempStrScore.containsAll(Arrays.asList(JCScore.getPlayStyleScore(0)))) {
                            tempStrScore.addAll(Arrays.asList(JCScore.getPlayStyleScore(0)));
                        }
                        continue;
                    }
                }
            }
        }
        // 开始进行最大投注值的分析和提取
        for (int i = 0; i < request.getMatchs().size(); i++) {
            List<SelectDetail> listDetail = request.getMatchs().get(i).getDetail();
            // 排除获取出来的投注项唯一的情况，只针对投注项不唯一的情况进行分析处理
            if (listDetail.size() > 1) {
                //先判断玩法，只有一种玩法时，直接找到最大的一个投注值就可以
                if (request.getMatchs().get(i).kindList != null
                        && request.getMatchs().get(i).kindList.size() == 1) {
                    //说明只有一个玩法，这个时候进行作差算法即可
                    maxDetail = listDetail.get(0);
                    // Single play: the highest-valued option is kept, and the first one stays on
                    // ties.
                    for (SelectDetail item : listDetail) {
                        if (maxDetail.getSelectValue() < item.getSelectValue()) {
                            maxDetail = item;
                        }
                    }
                    request.getMatchs().get(i).getDetail().clear();
                    request.getMatchs().get(i).getDetail().add(maxDetail);
                } else {
                    // 存放一个比赛中相同的比分的选项
                    List<List<SelectDetail>> maxSelectDetailList = new ArrayList<List<SelectDetail>>();
                    double tempAddSp = 0.0;
                    // 根据每场的每个比分值，到listDetail中匹配相应的投注选项，按 Sp 值之和取最大值
                    for (String mScore : tempStrScore) {
                        if (TextUtils.isEmpty(mScore) || !mScore.contains(":")) {
                            continue;
                        }
                        int ZhuScore = Integer.parseInt(mScore.split(":")[0]);
                        int KeScore = Integer.parseInt(mScore.split(":")[1]);
                        List<SelectDetail> mTempList = getScoreGroup(listDetail, ZhuScore, KeScore);
                        if (mTempList != null) {
                            switch (mTempList.size()) {
                                case 1:
                                    double mAdd = mTempList.get(0).getSelectValue();
                                    // A group replaces the best only with a strictly larger sum,
                                    // so the earliest score wins ties. The list holds at most one
                                    // group, which the final lookup of its last element returns.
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
                    //将最终的结果赋值给源数据，以备计算
                    if (maxSelectDetailList != null && maxSelectDetailList.size() > 0) {
                        request.getMatchs().get(i).getDetail().clear();
                        request.getMatchs().get(i).getDetail()
                                .addAll(maxSelectDetailList.get(maxSelectDetailList.size() - 1));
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
     * Given a scoreline, picks the options in listDetail that would hit. The non-handicap option
     * is chosen by home win, draw or loss. The handicap option is chosen after adding the option's
     * RNumber to the home score. Example: RNumber -1 and score 2:1 compare 1 with 1, a handicap
     * draw. Never returns null; the list has zero, one or two entries.
     */
    private List<SelectDetail> getScoreGroup(List<SelectDetail> listDetail, int zhuScore, int keScore) {
        SelectDetail mTempSPFSD = null;
        SelectDetail mTempRQSPFSD = null;
        List<SelectDetail> mTempList = null;
	        /*猜胜平负*/
        if (zhuScore > keScore) {//胜
            mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_3);
        } else if (zhuScore == keScore) {//平
            mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_1);
        } else if (zhuScore < keScore) {//负
            mTempSPFSD = cooperateSelectDetail(listDetail, Play.JZ_SPF, Select.JZ_SPF_0);
        }
        // The handicap choice is recomputed for each handicap option, so the last one's RNumber
        // decides. getRequest gives every option of a match the same RNumber from TargetValue.
        for (SelectDetail mSelectDetail : listDetail) {
            int WDLNumber = mSelectDetail.RNumber;
            if (mSelectDetail.getPlayType() == Play.JZ_RQSPF) {
                if ((zhuScore + WDLNumber) > keScore) {
                    mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_3);
                    continue;
                }
                if ((zhuScore + WDLNumber) == keScore) {
                    mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_1);
                    continue;
                }
                if ((zhuScore + WDLNumber) < keScore) {
                    mTempRQSPFSD = cooperateSelectDetail(listDetail, Play.JZ_RQSPF, Select.JZ_RQSPF_0);
                    continue;
                }
            }
        }
        if (mTempList == null)
            mTempList = new ArrayList<SelectDetail>();
        if (mTempSPFSD != null) {
            mTempList.add(mTempSPFSD);
        }
        if (mTempRQSPFSD != null) {
            mTempList.add(mTempRQSPFSD);
        }
        return mTempList;
    }

    /**
     * Returns the first option whose play and name both match when compared with ==, or null when
     * none does or an argument is null.
     */
    private SelectDetail cooperateSelectDetail(List<SelectDetail> listDetail, Play mPlay, Select mSelect) {
        SelectDetail mSelectDetail = null;
        if (listDetail == null || mPlay == null || mSelect == null)
            return mSelectDetail;
        for (SelectDetail item : listDetail) {
            if (item.getPlayType() == mPlay && item.getSelectName() == mSelect) {
                mSelectDetail = item;
                break;
            }
        }
        return mSelectDetail;
    }


}
