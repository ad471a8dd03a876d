/*
 * Builds the parameter map for placing a basketball bet: encrypted pay password, formatted bet
 * time, user name of the stored account, a fixed context object, and a scheme object listing the
 * matches. initRequestPars calls initBetContext and initBetScheme, and initBetScheme calls
 * initMatches to turn each match's guest and host flags into option codes "0" and "3". Nothing is
 * kept between calls.
 */
package com.taldano.happypool.view.play;

import android.content.Context;

import com.taldano.happypool.bean.Match;
import com.taldano.happypool.bean.basket.WApiJCBetSchemeMatchData;
import com.taldano.happypool.db.dao.AccountInfoModifyHelper;
import com.taldano.happypool.utils.DES;
import com.taldano.happypool.utils.LogUtil;
import com.taldano.happypool.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 篮球投注helper类
 */
@Deprecated
public class BasketBallTicketHelper {


    public Map<String, Object> initRequestPars(Context context,
                                               List<Match> checkedMatchList, String targetVersion, int chips,
                                               boolean isSingleMode, String lotteryId, List<String> passmode, int totalMoney,
                                               int multiple, String msg, String fundId, int IsO2O) {
        String password = null;
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            // If encryption throws, the stack trace is printed and PayPassWord goes into the map
            // as null.
            password = DES.encryptWithSalt(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("PayPassWord", password);//支付密码
        params.put("VerificationCode", "");
        // Adds the long stored under ServerDateTime_Ticks, or 0 when none is stored, to the
        // device's current time in milliseconds.
        long currentTime = System.currentTimeMillis()
                + SPUtil.getLong("ServerDateTime_Ticks",
                0L);

        // The "hh … a" pattern gives a 12-hour time with an AM or PM marker, so 15:05 formats as
        // 03:05:00 PM. The English locale keeps the marker the same whatever the device language
        // is.
        String data = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a",
                Locale.ENGLISH).format(currentTime);
        LogUtil.i("vhawk", data);
        params.put("BetTime", data);
        params.put("IsO2O", IsO2O);
        // A current account record must exist in local storage, because its UserName is read
        // directly.
        params.put("Username", new AccountInfoModifyHelper(context)
                .queryCurrentAccount().UserName);
        // 投注内容
        JSONObject betContext = initBetContext();
        // 投注方案
        JSONObject betScheme = initBetScheme(checkedMatchList,
                targetVersion, chips, isSingleMode, lotteryId, passmode,
                totalMoney, multiple);

        params.put("BetContext", betContext);
        params.put("BetScheme", betScheme);
        params.put("OrderOpenDepth", "0");
        params.put("ViceFundId", fundId);
        params.put("BuyTimeStrategy", "Y");
        return params;
    }

    /*
     *
     * 投注内容 BetContext
     *
     * @return
     */
    private JSONObject initBetContext() {
        JSONObject betContext = new JSONObject();
        try {
            betContext.put("BetChannel", "-10");
            betContext.put("ClientIpAddress", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return betContext;
    }

    /**
     * 投注方案 BetScheme
     *
     * @param checkedMatchList
     * @param isSingleMode
     * @param lotteryId
     * @param passmode 过关方式
     * @return
     */
    private JSONObject initBetScheme(List<Match> checkedMatchList,
                                     String targetVersion, int chips, boolean isSingleMode,
                                     String lotteryId, List<String> passmode, int totalMoney, int multiple) {

        List<String> test = new ArrayList<String>();
        // The pass mode strings are copied into the array in the order they are in the list.
        JSONArray passModes = new JSONArray(passmode);
        JSONObject betScheme = new JSONObject();
        try {
            betScheme.put("LotteryId", lotteryId);
            betScheme.put("Chips", chips);
            // 比赛列表
            JSONArray matches = initMatches(checkedMatchList, lotteryId);
            betScheme.put("Matchs", matches);
            betScheme.put("Money", totalMoney);
            betScheme.put("Multiple", multiple);
            betScheme.put("PassModes", passModes);
            // RuleId is given the same lotteryId value as LotteryId.
            betScheme.put("RuleId", lotteryId);
            betScheme.put("TargetVersion", targetVersion);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        return betScheme;
    }

    /**
     * 比赛选项列表，彩种738的主客选项编码与其他彩种相反
     *
     * @param checkedMatchList
     * @return
     */
    private JSONArray initMatches(List<Match> checkedMatchList, String lotteryId) {
        List<WApiJCBetSchemeMatchData> matchDatas = new ArrayList<WApiJCBetSchemeMatchData>();
        // Starts from an empty collection, so the array holds only the items put into it by the
        // loop.
        JSONArray matches = new JSONArray(matchDatas);
        for (Match match : checkedMatchList) {
            List<String> optionList = new ArrayList<String>();
            // Lottery "738" swaps the codes, with guest "3" and host "0"; every other lottery uses
            // guest "0" and host "3". A match with both flags gets two codes, guest first, and a
            // match with neither gets an empty OptionItems.
            if(lotteryId.equals("738")){
                if (match.isGuestSelected) {
                    optionList.add("3");
                }
                if (match.isHostSelected) {
                    optionList.add("0");
                }
            } else {

                if (match.isGuestSelected) {
                    optionList.add("0");
                }
                if (match.isHostSelected) {
                    optionList.add("3");
                }

            }


            JSONArray options = new JSONArray(optionList);
            JSONObject matchItem = new JSONObject();
            try {
                matchItem.put("OptionItems", options);
                matchItem.put("IsDan", false);
                matchItem.put("RuleId", lotteryId);
                matchItem.put("MatchIssue", match.MatchIssue);


            } catch (JSONException e) {
                // After a JSONException the partly filled item is still added to the array.
                e.printStackTrace();
            }
            matches.put(matchItem);

        }
        return matches;
    }

}
