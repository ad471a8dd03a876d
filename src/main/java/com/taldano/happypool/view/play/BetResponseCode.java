/*
 * Constants shared by the betting code: server response codes, groups of lottery ids, and local
 * request codes and tags. Fields of an interface are implicitly public, static and final, so any
 * class can read them without an instance. The pay-password list also contains the values of
 * CODE_UN_IMPORT_PAYPWD and CODE_PAYPWD_ERRO.
 */
package com.taldano.happypool.view.play;

import java.util.Arrays;
import java.util.List;

public interface BetResponseCode {
    int CODE_SUCCCESS = 0;

    /**
     * 需要支付密码的返回码
     */
    List<Integer> CODE_NEED_PAY_PWD = Arrays.asList(
            201403,
            101403,
            201005);

    /**
     * 请重新登录
     */
    int CODE_RELOGIN = 1100004;

    /**
     * 未设置支付密码
     */
    int CODE_UN_SETTING_PAYPWD = 201304;

    /**
     * 未导入支付密码
     */
    int CODE_UN_IMPORT_PAYPWD = 201005;

    /**
     * 支付密码错误
     */
    int CODE_PAYPWD_ERRO = 201403;

    int CODE_MARKET_0 = 207004;

    int CODE_MARKET_1 = 207007;

    int CODE_MARKET_2 = 207005;
    /**
     * 余额不足支付
     */
    int CODE_NOT_SUFFICIENT_FUNDS = 208001;


    int RED_PACKGE_CODE = 333;

    int SZC_CODE = 555;

    int DC_CODE = 444;


    /**
     * Lottery ids are strings, so membership is checked with string ids; "738", which
     * BasketBallTicketHelper encodes differently, is in this list. Lists from Arrays.asList are
     * fixed-size: add and remove throw.
     */
    public static List<String> JCZQ_LOTTERY = Arrays.asList("724", "725",
            "726", "729", "727", "728", "7299", "735", "736", "737", "738", "739");

    public static List<String> DC_AND_LZC_LOTTERY = Arrays.asList("44", "76",
            "47", "45", "46", "48", "71", "10", "49");

    public static List<String> VHF_LOTTERY = Arrays.asList("165", "74");

    public static List<String> FIGURE_LOTTERY = Arrays.asList("15", "16",
            "58", "14");

    public static final int Ball_CODE = 500;

    public static final int JC_CODE = 222;
    public static final int SD_CODE = 666;

    /**
     * This string tag and the int HAVE_BET_ORDER below are separate constants of different types.
     */
    public static String ORDER_TAG = "HAVE_BET_ORDER";

    /**
     * 当前彩期追号结束
     */
    int CODE_CURRENT_ISSUE_END = 7002;

    /**
     * 当前彩期投注结束
     */
    int CURRENT_ISSUE_END_TIME = 5551;


    /**
     * 重新加载用户信息
     */
    int REFRESH_ACCOUNT_INFO = 3331;

    /**
     * 已经下单
     */
    int HAVE_BET_ORDER = 2222;
}
