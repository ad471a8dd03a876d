/*
 * Holds the constants the rest of the app reads. Every service address is built by string
 * concatenation from BASEURL, which is read once from the happypool.server system property at
 * class load, so changing the property later has no effect. Endpoints are grouped under shared
 * prefixes (account, match, bet) and each API path is appended to one of them. The class also
 * holds the shared date formats, a few fixed ids, and isLoading, its only mutable value.
 */
package com.taldano.happypool.app;

import com.taldano.happypool.utils.AppUtils;

import java.text.SimpleDateFormat;

/**
 * 全局参数: 服务地址、格式、常量。
 * 所有地址都由一个设置得出: 系统属性 happypool.server (以 "/" 结尾), 缺省为本机的 http://localhost:8765/
 */
public class GloableParams {
	public static final String BASEURL = System.getProperty("happypool.server", "http://localhost:8765/");

	public static final String ACCOUNT_WEBAPI_URL = BASEURL + "Phone.StoreAccount/";
	public static final String MATCH_WEBAPI_URL = BASEURL + "Phone.Match/";
	public static final String MATCH_WEBAPI_BALL_URL = BASEURL + "Phone.Match/api/Match/";
	public static final String BET_WEBAPI_URL = BASEURL + "Phone.Bet/";

	/** 投注: 竞彩 / 北单与老足彩 / 数字彩 */
	public static final String JC_URL = BET_WEBAPI_URL + "api/HpoBet/JCPersonalBet";
	public static final String DC_URL = BET_WEBAPI_URL + "api/HpoBet/DCPersonalBet";
	public static final String FIGURE_URL = BET_WEBAPI_URL + "api/HpoBet/FigurePersonalBet";

	/** 11选5、快3 的开奖与走势 */
	public static final String GET_DRAWNUMBER = MATCH_WEBAPI_URL + "api/Trend/GetDrawNumber";
	public static final String GET_DRAWNUMBERHOT = MATCH_WEBAPI_URL + "api/Trend/GetDrawNumberHot";
	public static final String GET_DrawNumberForm = MATCH_WEBAPI_URL + "api/Trend/GetDrawNumberForm";
	public static final String GET_PreOneForm = MATCH_WEBAPI_URL + "api/Trend/GetPreOneForm";
	public static final String GET_Number_MissingTrend = MATCH_WEBAPI_URL + "api/Trend/GetNumberMissingTrend";

	/** 服务器时间 (GET, 返回带引号的字符串) */
	public static final String SERVICEC_TIME_URL = MATCH_WEBAPI_URL + "api/ServerDateTime/GetServiceDateTime";

	public static final String REGISTER_PROTOCOL = BASEURL + "Helper/RegisterProtocol";
	public static final String PAY_PROTOCOL = BASEURL + "Helper/PayProtocol";
	public static final String MATCH_WEBAPI_DLT_HELP_URL = BASEURL + "Helper/dlt";
	public static final String MATCH_WEBAPI_ZC10_HELP_URL = BASEURL + "Helper/zc10";
	public static final String MATCH_WEBAPI_ZC49_HELP_URL = BASEURL + "Helper/zc49";
	public static final String MATCH_WEBAPI_SD74_HELP_URL = BASEURL + "Helper/sd74";
	public static final String MATCH_WEBAPI_P3_HELP_URL = BASEURL + "Helper/p3";
	public static final String MATCH_WEBAPI_P5_HELP_URL = BASEURL + "Helper/p5";
	public static final String MATCH_WEBAPI_165_HELP_URL = BASEURL + "Helper/k3";
	public static final String MATCH_WEBAPI_14_HELP_URL = BASEURL + "Helper/ssq";

	public static final String LOG_TAG = "happypool";
	public static final String CHARSET_UTF8 = "UTF-8";
	/** 终端类型: 安卓 */
	public static final String AND_TERRACE = "12";
	/** 竞彩篮球 */
	public static final int BASKETBALL_LOTTERYID = 73;
	/** 验证码倒计时(秒) */
	public static final long COUNTDOWNTIMER_SECOND = 60;

	/**
	 * Shared single instances; AppUtils.getDateList(String, int) parses with dateFormat and reads
	 * only the first ten characters of its input.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateTimeMSFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	/** 启动页是否在显示 */
	public static boolean isLoading = true;

	/** 友盟 AppKey, 取自清单的 UMENG_APPKEY */
	public static String getumKey() {
		// Reads the application meta-data through AppUtils, which returns an empty Bundle when
		// none is declared, so the fallback string comes back whenever the key is absent. App.ctx
		// must already have been set by App.onCreate.
		return AppUtils.getMetaData(App.ctx).getString("UMENG_APPKEY", "UMENG_APPKEY_PLACEHOLDER");
	}
}
