/*
 * Groups basketball matches by day and by league, and counts bet chips for a selection. sortList
 * buckets matchInfo.Matchs under each date string in MatchDatas. getLeagueName builds
 * "name[count]" labels from runs of equal league names, and sortListByLeagueName strips those
 * counts, filters the matches, collects distinct days from GameBeginTime and buckets by them.
 * calculateChips turns each match's guest and host flags into an option count and passes these
 * counts to JCBaseCalc according to the chosen pass modes. No state is kept between calls.
 */
package com.taldano.happypool.view.play;

import android.content.Context;

import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.MatchInfo;
import com.taldano.happypool.bean.enumbean.BasketBallPMEnum;
import com.taldano.happypool.utils.JCBaseCalc;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.view.customview.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球helper
 */
@Deprecated
public class BasketBallBetHelper {

    /**
     * The result has one inner list per MatchDatas entry, in that order, even when the list is
     * empty. A match whose TrueDayForMatchUnderTime equals no entry is dropped, and a date listed
     * twice produces two identical buckets.
     */
    public List<List<Match>> sortList(MatchInfo matchInfo) {

        List<List<Match>> lists = new ArrayList<List<Match>>();

        List<Match> matchList = matchInfo.Matchs;
        lists.clear();

        List<String> dataList = matchInfo.MatchDatas;


        for (String str: dataList) {
            List<Match> matchInSameDay = new ArrayList<Match>();

            for (Match match: matchList) {
                if(str.equals(match.Game.TrueDayForMatchUnderTime)) {
                    matchInSameDay.add(match);
                }
            }

            lists.add(matchInSameDay);
        }

        for (int i = 0; i < lists.size(); i ++) {
            for (int j = 0; j < lists.get(i).size(); j ++) {

                LogUtil.d("vhawk", lists.get(i).get(j).toString());
            }

        }

        LogUtil.i("vhawk", "dataList size is " + dataList.size());
        LogUtil.i("vhawk", "lists size is " + lists.size());


        return lists;
    }



    /**
     * Each checked match gives an option count of 0, 1 or 2 from its guest and host flags; for
     * example, guest only, both, and host only give betcodes [1, 2, 1]. resultList holds decimal
     * indices into the pass list for this number of matches. The return value is 0 when no pass is
     * chosen.
     */
    public int calculateChips(Context context,
                              boolean isSingle, List<Match> checkedMatchList,
                              List<String> resultList) {

        List<Integer> betcodes = new ArrayList<Integer>();

        LogUtil.i("vhawk", "checkedMatchList.size == " + checkedMatchList.size());

        for (Match match : checkedMatchList) {
            int betNumInOneMatch = 0;

            if (match.isGuestSelected) {
                ++betNumInOneMatch;
            }

            if (match.isHostSelected) {
                ++betNumInOneMatch;
            }

            LogUtil.i("vhwak", "betNumInOneMatch == " + betNumInOneMatch);
            betcodes.add(betNumInOneMatch);
        }

        // No match is marked as dan, so every call below gets an all-false isDanL and an isDanN of
        // 0.
        List<Boolean> isDanL = new ArrayList<Boolean>();
        for (int i = 0; i < checkedMatchList.size(); i ++) {
            isDanL.add(false);
        }




        int chips = 0;
        // Single mode adds up getAllLC for the first getCalcc value of every selected pass.
        if (isSingle) {
            List<BasketBallPMEnum> singlePasses = BasketBallPMEnum
                    .getSinglePassByMaxCount(checkedMatchList.size());
            if (resultList.size() > 0) {
                for (String str : resultList) {
                    // A string that is not a number throws NumberFormatException, and an index
                    // past the pass list throws IndexOutOfBoundsException; neither is caught here.
                    int index = Integer.parseInt(str);
                    BasketBallPMEnum passEnum = singlePasses.get(index);
                    int cg = passEnum.getCalcc()[0];

                    int isDanN = 0;

                    int temp = JCBaseCalc.getAllLC(betcodes, cg, isDanL, isDanN);
                    chips += temp;
                }
                if (resultList.size() > 1) {
                    String mcnText = "";
                    for(int i = 0; i < resultList.size(); i ++) {

                        BasketBallPMEnum passEnum = singlePasses.get(Integer.parseInt(resultList.get(i)));
                        mcnText = mcnText + passEnum.getCname() + ",";
                        LogUtil.i("vhawk", passEnum.getCname());
                        LogUtil.i("vhawk", "resultList.size() = " + resultList.size());
                    }
                    LogUtil.i("vhawk", "basketconfirm page resultList.size() = " + resultList.size());
                    LogUtil.i("vhawk", "resultList.size() = " + resultList.size());
                    mcnText = mcnText.substring(0, mcnText.lastIndexOf(","));

                }else if(resultList.size() == 1) {
                    BasketBallPMEnum bbpme = singlePasses.get(Integer.parseInt(resultList.get(0)));

                }

                LogUtil.i("vhawk", "" + resultList.size());

            } else {
                // With no pass selected, a toast is shown and chips stays 0.
                MyToast.showTestToast(context, "请选择过关方式!");
            }
        } else {
            // Mix mode uses only the first selected pass index and ignores any further entries.
            if (resultList.size() > 0) {
                String str = resultList.get(0);
                int index = Integer.parseInt(str);
                List<BasketBallPMEnum> mixPasses = BasketBallPMEnum
                        .getMixPassByMaxCount(checkedMatchList.size());
                BasketBallPMEnum passEnum = mixPasses.get(index);
                int[] calccs = passEnum.getCalcc();
                for (int cg : calccs) {

                    int isDanN = 0;

                    // For each cg, calc gets (number of matches − cg) and (getXc() − cg); for
                    // example, 4 matches with cg 2 and Xc 3 give 2 and 1. The product with
                    // getAllLC is added to chips.
                    int temp = JCBaseCalc.calc(betcodes.size() - cg,
                            passEnum.getXc() - cg)
                            * JCBaseCalc.getAllLC(betcodes, cg, isDanL, isDanN);

                    chips += temp;
                }
            } else {
                MyToast.showTestToast(context, "请选择过关方式!");
            }
        }
        LogUtil.i("vhawk", "chips ==" + chips);
        return chips;
    }

    /**
     * Counts runs of consecutive equal ShortLeagueName values, so a league that appears in two
     * separate runs gets two labels. For example, A, A, B, A gives "A[2]", "B[1]", "A[1]". A null
     * or empty list returns an empty list.
     */
    public List<String> getLeagueName(List<Match> matchList) {
        List<String> leagyeNames = new ArrayList<String>();
        int count = 0;

        if(matchList != null && matchList.size() > 0) {
            String leagueName = matchList.get(0).Game.ShortLeagueName;
            for (int i = 0; i < matchList.size(); i++) {

                String tempLeagueName = matchList.get(i).Game.ShortLeagueName;

                if (leagueName.equals(tempLeagueName)) {
                    ++count;
                }else {
                    leagyeNames.add(leagueName + "[" + count + "]");
                    leagueName = tempLeagueName;
                    count = 1;
                }

                // On the last element the open run is written out; at this point tempLeagueName
                // always equals leagueName.
                if(i == matchList.size() - 1){
                    leagyeNames.add(tempLeagueName + "[" + count + "]");
                }
            }
        }
        LogUtil.i("vhawk", "leagyeNames.size() = " + leagyeNames.size());
        return leagyeNames;
    }

    /**
     * leagueNames must be in getLeagueName's "name[count]" form, because the count suffix is cut
     * at the first "[".
     */
    public List<List<Match>> sortListByLeagueName(List<Match> matchList, List<String> leagueNames) {

        //筛选按联赛过滤过的Match
        List<Match> filterMatch = getMatchListByLeagueNames(matchList, leagueNames);
        //获取match的时间
        List<String> datas = getMatchDatas(filterMatch);
        //将联赛Match按时间进行排序
        List<List<Match>> lists = sortMatchByData(filterMatch, datas);

        return lists;
    }

    /**
     * 将联赛Match按时间进行排序
     * @param filterMatch
     * @param datas
     * @return
     */
    private List<List<Match>> sortMatchByData(List<Match> filterMatch, List<String> datas) {

        List<List<Match>> lists = new ArrayList<List<Match>>();

        for (String data: datas) {
            List<Match> list = new ArrayList<Match>();
            for (Match match: filterMatch) {
                // The day key is the text of GameBeginTime before its first space; a value with no
                // space makes indexOf return -1, and substring then throws.
                if(data.equals(match.Game.GameBeginTime.substring(0, match.Game.GameBeginTime.indexOf(" ")))){
                    list.add(match);
                }
            }
            lists.add(list);
        }

        return lists;
    }

    /**
     * 获取Match时间，用于划分比赛周期
     * datas数组用于划分每一天进行的比赛
     *
     * @param filterMatch
     * @return
     */
    private List<String> getMatchDatas(List<Match> filterMatch) {

        List<String> datas = new ArrayList<String>();
        // filterMatch must not be empty, or get(0) throws; this happens when no label matches any
        // league. The first match's day seeds the list.
        String data = filterMatch.get(0).Game.GameBeginTime.substring(0, filterMatch.get(0).Game.GameBeginTime.indexOf(" "));
        datas.add(data);

        for (int i = 0; i < filterMatch.size(); i ++) {

            String tempData = filterMatch.get(i).Game.GameBeginTime.substring(0, filterMatch.get(i).Game.GameBeginTime.indexOf(" "));

            // The contains check keeps each day once even when matches on the same day are not
            // next to each other, so days keep the order of first appearance: D1, D2, D1 gives
            // [D1, D2].
            if(!data.equals(tempData) && !datas.contains(tempData)){
                datas.add(tempData);
                data = tempData;
            }
        }

        return datas;
    }

    private List<Match> getMatchListByLeagueNames(List<Match> matchList, List<String> leagueNames) {
        List<Match> filterMatch = new ArrayList<Match>();

        for (String str: leagueNames) {
            //去掉联赛名后的"[场次数]"
            str = str.substring(0, str.indexOf("["));
            for (Match match: matchList) {

                if(str.equals(match.Game.ShortLeagueName)) {
                    filterMatch.add(match);
                }
            }
        }

        return filterMatch;
    }

}
