/*
 * Holds the state of a lottery order being placed (tickets, unit price, multiple, issue and end
 * time) and turns it into the request map that getBallBetParams returns. That method stamps the
 * bet time, then fills nested JSON from getBetContext and getBetScheme, the latter summing chips
 * and money over mTicketlist and building one detail entry per ticket through getBetSchemeDetail.
 * The multiple, lottery id, vice fund id and end time are read from the shared App.order rather
 * than from this instance's fields, so App.order must be filled in before params are built.
 * clearData resets the order and sets BallBaseFragment.isClear.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import android.text.TextUtils;

import com.taldano.happypool.app.App;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.BallUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买的订单信息预览
 * 
 */
@Deprecated
public class BallOrderBean {
	private HashMap<String, Object> betParams;
	private String viceFundId = "";
	/**
	 * Money per bet; for lottery 58 getBetSchemeDetail names the rule "标准" when this is 2 and "追加"
	 * for any other value.
	 */
	private long price = 2;
	private int multiple = 1;
	private int lotteryId;
	private String RuleId;
	private int isO2O = 1;
	private ArrayList<BallTicketBean> mTicketlist;
	private String PayPassWord;
	private String verificationCode = "";
	private String betTime;
	private String Username = "";
	private String WareEndTime;
	// 彩种期号
	private String wareIssue;

	public static final int MAX_MONEY = 2000;

	/**
	 * Resets the order fields for a new selection; betParams, viceFundId and Username keep their
	 * values.
	 */
	public void clearData() {
		price = 2;
		lotteryId = -1;
		RuleId = "";
		isO2O = 1;
		mTicketlist = null;
		PayPassWord = "";
		verificationCode = "";
		betTime = "";
		wareIssue = "";
		WareEndTime = "";
		multiple = 1;
		chooseItem = -1;
		isUpdata = true;
		BallBaseFragment.isClear = true;
	}

	private boolean isUpdata = true;// 默认更新订单页面

	public boolean isUpdata() {
		return isUpdata;
	}

	public void setUpdata(boolean isUpdata) {
		this.isUpdata = isUpdata;
	}

	public int getChooseItem() {
		return chooseItem;
	}

	public void setChooseItem(int chooseItem) {
		this.chooseItem = chooseItem;
	}

	/**
	 * -1 means no item chosen, the value clearData restores.
	 */
	private int chooseItem = -1;

	public int getMultiple() {
		return multiple;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}

	public HashMap<String, Object> getBetParams() {
		return betParams;
	}

	public void setBetParams(HashMap<String, Object> betParams) {
		this.betParams = betParams;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public void setViceFundId(String viceFundId) {
		this.viceFundId = viceFundId;
	}

	public String getViceFundId() {
		return viceFundId;
	}

	public String getWareEndTime() {
		return WareEndTime;
	}

	public void setWareEndTime(String WareEndTime) {
		this.WareEndTime = WareEndTime;
	}

	public long getTotalTicket() {
		// Sums the bet count stored in each ticket; mTicketlist must be non-null here, and
		// clearData sets it to null.
		int sum = 0;
		for (BallTicketBean tickets : mTicketlist) {
			sum += tickets.getTotalTicketNumber();
		}
		return sum;
	}

	/**
	 * 注数*每注的钱*倍数
	 * 
	 * @return
	 */
	public long getTotolMoney() {
		// The multiple comes from App.order, not this instance's multiple field; 5 bets at price 2
		// with multiple 3 give 30.
		return (getTotalTicket() * price) * App.order.getMultiple();
	}

	public Map<String, Object> getBallBetParams(String PayPassWord) {
		// A new map replaces betParams on each call, so getBetParams afterwards returns this same
		// map.
		betParams = new HashMap<String, Object>();
		// Uses the device's local time at the moment of the call and stores it in betTime, so
		// getBetTime returns it afterwards.
		betTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()).toString();

		try {
			betParams.put("BetContext", getBetContext());
			betParams.put("BetScheme", getBetScheme());
			betParams.put("ViceFundId", App.order.getViceFundId());

			betParams.put("BetTime", betTime);

			betParams.put("BussinessType", "1");
			betParams.put("GuidKey", "");
			// The PayPassWord parameter shadows the field; the password key is added only when the
			// argument is not blank.
			if (!StringUtils.isBlank(PayPassWord)) {
				betParams.put("PayPassWord", PayPassWord);
			}
			betParams.put("Username", Username);
			betParams.put("VerificationCode", verificationCode);
			betParams.put("Version", AppUtils.getVersionName(App.ctx));
			// A fresh 32-letter random string is made on each call, so repeated calls give
			// different order numbers.
			betParams.put("VipOrderNo", getRandomString(32));

			betParams.put("WareEndTime", App.order.getWareEndTime());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return betParams;
	}

	/**
	 * 功能：生成由大写字母组成的随机字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomString(int length) {
		String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();// 初始化随机生成器对象
		StringBuffer sb = new StringBuffer();// 定义字符串临时存放的StringBuffer对象
		int len = length;// 设置循环次数
		// Each of the length picks is uniform over the 26 letters; a length of 0 or less yields an
		// empty string.
		for (int i = 0; i < len; i++) {
			int number = random.nextInt(26);// 随机取一个字母的位置
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * 初始化彩票上下文信息
	 * 
	 * @return
	 * @throws JSONException
	 */
	private JSONObject getBetContext() throws JSONException {
		JSONObject params = new JSONObject();

		params.put("BetChannel", "12");// APP渠道
		params.put("BetMerchantId", "");
		params.put("ClientIpAddress", "");
		params.put("ServerIdentifier", "");
		return params;

	}

	/**
	 * 
	 * 初始化彩票方案信息
	 * 
	 * @return
	 * 
	 * @throws JSONException
	 */
	private JSONObject getBetScheme() throws JSONException {

		JSONObject params = new JSONObject();

		// The lottery id is read from App.order and passed through BallUtil.checkType before
		// sending.
		params.put("LotteryId", BallUtil.checkType(App.order.getLotteryId()));
		params.put("WareIssue", getWareIssue());
		params.put("Money", getTotolMoney());
		params.put("Multiple", App.order.getMultiple());
		// Scheme Money equals the sum of the detail Money values times the multiple, because each
		// detail entry is sent with Multiple 1.
		params.put("Chips", getTotalTicket());
		params.put("BetSchemeDetail", getBetSchemeDetail()); // 投注详情信息

		return params;
	}

	/**
	 * 初始化投注详情信息
	 */
	private JSONArray getBetSchemeDetail() throws JSONException {

		JSONArray list = new JSONArray();

		for (BallTicketBean ticket : mTicketlist) {

			JSONObject value = new JSONObject();

			// Tickets with neither a red string nor a ball string are skipped; TextUtils.isEmpty
			// treats null as empty.
			if (TextUtils.isEmpty(ticket.getRedNumber())
					&& TextUtils.isEmpty(ticket.getBallNumber())) {
				continue;
			}

			// For lotteries 58 and 14 the content is the red string minus its last character, a
			// slash, then the blue string; an empty red string here makes substring throw, which
			// getBallBetParams turns into a null result.
			if (App.order.getLotteryId() == 58) {

				value.put("RuleName", price == 2 ? "标准" : "追加");

				value.put("BetContent", ticket.getRedNumber().substring(0,
						ticket.getRedNumber().length() - 1)
						+ "/" + ticket.getBlueNumber());

			} else if (App.order.getLotteryId() == 14) {

				value.put("RuleName", "标准");

				value.put("BetContent", ticket.getRedNumber().substring(0,
						ticket.getRedNumber().length() - 1)
						+ "/" + ticket.getBlueNumber());

			} else {

				// Other lotteries send the ticket's own rule name and its display string with the
				// HTML separator markup replaced by a slash.
				value.put("RuleName", ticket.getRuleName());

				value.put("BetContent", ticket.getBallNumber().replace(
						"&nbsp;<font color=#a7a7a7>|</font>&nbsp;", "/"));
			}
			// Each entry carries its own bet count and count*price money at multiple 1, so 6 bets
			// at price 2 give 12.
			value.put("Chips", ticket.getTotalTicketNumber());
			value.put("Multiple", 1);
			value.put("Money", ticket.getTotalTicketNumber() * price);

			list.put(value);
		}

		return list;

	}

	public long getPrice() {
		return this.price;
	}

	/**
	 * Overload taking int; stores into the same long price field.
	 */
	public void setPrice(int price) {
		this.price = price;
	}

	public int getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(int lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getRuleId() {
		return RuleId;
	}

	public void setRuleId(String ruleId) {
		RuleId = ruleId;
	}

	public int getIsO2O() {
		return isO2O;
	}

	public void setIsO2O(int isO2O) {
		this.isO2O = isO2O;
	}

	public String getPayPassWord() {
		return PayPassWord;
	}

	public void setPayPassWord(String payPassWord) {
		PayPassWord = payPassWord;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	public String getBetTime() {
		return betTime;
	}

	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}

	public String getUsername() {
		return Username;
	}

	public void setUsername(String username) {
		Username = username;
	}

	public static int getMaxMoney() {
		return MAX_MONEY;
	}

	public String getWareIssue() {
		return this.wareIssue;
	}

	public void setWareIssue(String issue) {
		this.wareIssue = issue;
	}

}
