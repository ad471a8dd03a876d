/*
 * Holds one betting order and turns it into the request maps sent when a bet is placed.
 * Sport-match lotteries fill Tickets and passList, then getJCBetParams or getDCAndLZCBetParams
 * flattens each ticket's selected matches and pass modes into a BetScheme. Number lotteries fill
 * mBallTickets through setBallTickets, then getBallBetParams builds per-ticket scheme details. Bet
 * counts and money are recomputed on each call from the ticket lists, price and multiple. Several
 * builders read the shared App.order instance rather than this object's own fields, so the values
 * sent follow whatever App.order holds. clearData resets order state between bets.
 */
package com.taldano.happypool.bean;

import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.app.App;
import com.taldano.happypool.net.MessageJson;
import com.taldano.happypool.utils.AppUtils;
import com.taldano.happypool.utils.SPUtil;
import com.taldano.happypool.view.play.ballplay.BallBaseFragment;
import com.taldano.happypool.view.play.ballplay.bean.BallOrderBean;
import com.taldano.happypool.view.play.ballplay.bean.BallTicketBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean {
	public static final int MAX_MONEY = 2000;
	/**
	 * Unit price of one bet, default 2; every money figure below multiplies by it.
	 */
	protected int price = 2;
	/**
	 * 彩种
	 */
	private int  lotteryId ;
	/**
	 * 玩法
	 */
	private String RuleId;
	/**
	 * 是否O2O出票（0否 1是可为空）
	 */
	private int  isO2O=1;

	/**
	 * Sent unchanged as TargetVersion in the sport-match scheme.
	 */
	private   long  targetVersion=0;
	/**
	 * 投注比赛的信息
	 * */
	private JSONArray matchs;
	private JSONArray Matchs;
	/**
	 * 
	 * 串法
	 * */
	private JSONArray PassModes;
	MessageJson paramsMj;

	/**
	 * 增加passList列表
	 * */
	private boolean isIncrementPassList = true;
	/**
	 * Pass-mode codes for sport bets; blank entries are dropped when PassModes is built.
	 */
	private List<String> passList = new ArrayList<String>();

	public int SUPPORT_M = 8;

	/**
	 * Sport-match selections; chips, money, matches and dan counts are all derived from this list.
	 */
	private List<TicketBean> Tickets = new ArrayList<TicketBean>();

	JSONArray mlist;

	private boolean isSupportMx1 = true;

	private String wareIssue;
	private String verificationCode="";
	private String imei="";
	private String Username = "";
	private int betChannel=12;;
	private MessageJson betContext;
	private MessageJson betScheme;
	private Map<String, Object> betParams;
	private String  clientIpAddress="";
	private  int   orderOpenDepth=9;
	private String viceFundId="";
	/**
	 * Sent as BuyTimeStrategy by getJCBetParams only.
	 */
	private String  buyTimeStrategy="Y";
	private String  PayPassWord;
	public double MaxExpectedBonus=0.0;
	public int danCounts=0;
	private int chooseItem=-1;
	private String betTime;
	public Map<String, Object> getBallBetParams(String pwdStr){
		betParams = new HashMap<String, Object>(); 
		// Stamped from the device clock on each call and kept in betTime as well as sent.
		betTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
		try{
			betParams.put("BetContext", getBetContext());
			betParams.put("BetScheme", getBallBetScheme());
			// ViceFundId and WareEndTime come from App.order, not from this instance, so they
			// match only when this object is App.order.
			betParams.put("ViceFundId", App.order.getViceFundId());
			betParams.put("BetTime", betTime);
			betParams.put("BussinessType", "1");
			betParams.put("GuidKey", "");
			if(!StringUtils.isBlank(pwdStr)){
			betParams.put("PayPassWord", pwdStr);
			}
			betParams.put("Username", Username);
			betParams.put("VerificationCode", verificationCode);
			betParams.put("Version", AppUtils.getVersionName(App.ctx));
			// A fresh 32-character random string per call, so repeated submissions carry different
			// order numbers.
			betParams.put("VipOrderNo", BallOrderBean.getRandomString(32)); 
			betParams.put("WareEndTime", App.order.getWareEndTime());
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return betParams;		
	}
	/**
	 * 拼装投注上下文参数
	 */
	private JSONObject getBetContext() throws JSONException{
		JSONObject obj = new JSONObject();
		obj.put("BetChannel", "12");//投注渠道
		obj.put("BetMerchantId", "");//商户id
		obj.put("ClientIpAddress", "");//客户端地址
		obj.put("ServerIdentifier", "");//服务器标识
		return obj;
	}
	private JSONObject getBallBetScheme() throws JSONException{
		JSONObject obj = new JSONObject();
		obj.put("LotteryId", App.order.getLotteryId());
		obj.put("WareIssue", wareIssue);//期号
		obj.put("Multiple", App.order.getMultiple());
		// Lotteries 165 and 74 are priced from Tickets, all others from mBallTickets; the test
		// uses this instance's lotteryId while LotteryId and Multiple are taken from App.order.
		if(Arrays.asList("165","74").contains(String.valueOf(lotteryId))){
			obj.put("Money", getMoney());
			obj.put("Chips", getChips());
			obj.put("BetSchemeDetail", getBetSchemeDetail(lotteryId));
		}else{
			obj.put("Money", getTotolMoney());
			obj.put("Chips", getTotalTicket());
			obj.put("BetSchemeDetail", getBallBetSchemeDetail());
		}
			return obj;
	}

	/**
	 * Number-lottery tickets; set by setBallTickets and nulled by clearData, so it must be set
	 * again before any method that loops over it.
	 */
	private ArrayList<BallTicketBean> mBallTickets;

	private JSONArray getBallBetSchemeDetail() throws JSONException{
		JSONArray list = new JSONArray();
		for (BallTicketBean ticket : mBallTickets) {

			
			JSONObject value = new JSONObject();
			// Tickets with neither a red number nor a ball number are skipped and add nothing to
			// the detail list.
			if(TextUtils.isEmpty(ticket.getRedNumber())&&TextUtils.isEmpty(ticket.getBallNumber())){
				continue;
			}
			if (App.order.getLotteryId() ==58) {
				// Lottery 58 names the rule from the price: 2 gives the standard name, any other
				// price the added-bet name.
				value.put("RuleName", getPrice()==2?"标准":"追加");
				// Drops the red string's last character and joins the blue number with "/"; an
				// empty red string makes substring throw.
				value.put("BetContent",
						ticket.getRedNumber().substring(0,
								ticket.getRedNumber().length() - 1)
								+ "/" + ticket.getBlueNumber());
			}else if (App.order.getLotteryId() == 14) {
				value.put("RuleName", "标准");
				value.put("BetContent",
						ticket.getRedNumber().substring(0,
								ticket.getRedNumber().length() - 1)
								+ "/" + ticket.getBlueNumber());
			}else{
				value.put("RuleName", ticket.getRuleName());
				// Replaces the HTML separator used for display with "/" so the server gets plain
				// text.
				value.put("BetContent", ticket.getBallNumber().replace("&nbsp;<font color=#a7a7a7>|</font>&nbsp;", "/"));
			}
			
			
			value.put("Chips", ticket.getTotalTicketNumber());
			value.put("Multiple", 1);
			// Per-ticket multiple is fixed at 1, so Money is bets times price: 5 bets at price 2
			// gives 10.
			value.put("Money", ticket.getTotalTicketNumber() * price);
			list.put(value);
		}
		return list;
	}
	
	public long getTotalTicket() {
		int ticket = 0;
		for (BallTicketBean ballTicketBean : mBallTickets) {
			// The running sum is cast to int on each step before being widened to long on return.
			ticket = (int) (ticket + ballTicketBean.getTotalTicketNumber());
		}
		return ticket;
	}
	public long getTotolMoney() {
		// Example: tickets totalling 7 bets, price 2, App.order multiple 3 give 7 × 2 × 3 = 42.
		return getTotalTicket() * price * App.order.getMultiple();
	}

	public void clearData() {
		price = 2;
		lotteryId = -1;
		RuleId = "";
		isO2O = 1;
		// Tickets, passList and dan lists are not touched here; only ball tickets and scalar order
		// fields are reset.
		mBallTickets = null;
		PayPassWord="";
		verificationCode="";
		betTime = "";
		wareIssue="";
		WareEndTime="";
		multiple=1;
		chooseItem=-1;
		isUpdata=true;
		// Static flag, so the reset is visible to every BallBaseFragment.
		BallBaseFragment.isClear=true;
	}

	public int getChooseItem() {
		return chooseItem;
	}

	public void setChooseItem(int chooseItem) {
		this.chooseItem = chooseItem;
	}

	public void setBallTickets(ArrayList<BallTicketBean> ballTickets) {
		this.mBallTickets = ballTickets;
	}

	public ArrayList<BallTicketBean> getBallTickets() {
		return mBallTickets;
	}
	private String WareEndTime;
	private boolean isUpdata = true;// 默认网络数据刷新 true
	public String getWareEndTime() {
		return WareEndTime;
	}
	public void setWareEndTime(String wareEndTime) {
		WareEndTime = wareEndTime;
	}
	/**
	 * 网络刷新判断
	 * @return
	 */
	public boolean isUpdata() {
		return isUpdata;
	}
	/**
	 * 设置判断刷新
	 */
	public void setUpdata(boolean isUpdata) {
		this.isUpdata = isUpdata;
	}

	public String getPayPassWord() {
		return PayPassWord;
	}
	public void setPayPassWord(String payPassWord) {
		PayPassWord = payPassWord;
	}
	public int getTheActualVotes() {
		int theActualVote = 0;
		for (TicketBean tickt : Tickets) {
			// Adds up the sizes of every ticket's scene map, treating a null map as zero.
			if(tickt.getSceneMap()!=null ){
				theActualVote += tickt.getSceneMap().size();
			}
		}

		return theActualVote;
	}
	
	protected List<Object> ticketsMB=new LinkedList<Object>();
	
	public List<Object> getticketsMB(){
		// The same list instance is cleared and refilled, so a list returned earlier changes on
		// the next call.
		ticketsMB.clear();
		for (TicketBean tickt : Tickets) {
			if(tickt.getSelectObject().size()>0){
				List<Object> list=tickt.getSelectObject();
				for (Object obj : list) {
					ticketsMB.add(obj);
				}
			}
		}
		// Matches are sorted by match issue for lotteries in the jczq array and by game number for
		// the jczqdc array; any other lottery keeps ticket order.
		if(ArrayUtils.contains(App.res.getIntArray(R.array.jczq_lottery_style), App.order.getLotteryId())){
			Collections.sort(ticketsMB, new Comparator<Object>(){   
		           
		        public int compare(Object Ob0, Object Ob1) {
		            Integer mInteger0 =0;
		            Integer mInteger1 =0;
		            MessageBean mb0=(MessageBean) Ob0;
		            MessageBean mb1=(MessageBean) Ob1;
		            // A null entry compares as 0; a non-null element of another type makes the
		            // cast throw.
		            if(mb0!=null){
		            	mInteger0=mb0.getMatchIssue();
		            }
		            if(mb1!=null){
		            	mInteger1=mb1.getMatchIssue();
		            }
		            return mInteger0.compareTo(mInteger1);   
		        }   
		            
		       });
		}else if(ArrayUtils.contains(App.res.getIntArray(R.array.jczqdc_lottery_style), App.order.getLotteryId())){
			 Collections.sort(ticketsMB, new Comparator<Object>(){   
			           
			        public int compare(Object Ob0, Object Ob1) {
			            Integer mInteger0 =0;
			            Integer mInteger1 =0;
			            DCMessBean dcmb0=(DCMessBean) Ob0;
			            DCMessBean dcmb1=(DCMessBean) Ob1;
		            	
			            if(dcmb0!=null){
			            	mInteger0=dcmb0.getGameNo();
			            }
			            if(dcmb1!=null){
			            	mInteger1=dcmb1.getGameNo();
			            }
			            return mInteger0.compareTo(mInteger1);   
			        }   
			            
			       });
		}
		
		return ticketsMB;
	}
	public Map<String,Object> getBetParams(){
		betParams = new HashMap<String,Object>();
		return null;
	}
	
	/**
	 * 总的金额数
	 */
	private int oMoney = 0;
	private int multiple = 1;
	private int chips = 1;
	public int getChips() {
		chips = 0;
		for (TicketBean tickt : Tickets) {
			chips += tickt.calcCount();
		}
		return chips;
	}


	public int getMoney() {
		// Example: 3 bets, multiple 2, price 2 give 12; the result is also stored in oMoney.
		oMoney = getChips() * multiple * price;
		return oMoney;
	}

	/**
	 * 预测奖金
	 * */
	public List<Double> bonusPrediction() {
		List<Double> bpList = null;

		// Returns null, not an empty list, when there are no tickets; otherwise each ticket's
		// predictions are concatenated in ticket order.
		if (Tickets!= null && Tickets.size() > 0) {
			bpList = new ArrayList<Double>();

			for (TicketBean tickt : Tickets) {
				if (tickt.bonusPrediction() != null) {
					bpList.addAll(tickt.bonusPrediction());
				}
			}
			
		}
		
		return bpList;
	}

	public Map<String, Object> getJCBetParams(String pwdStr) {
		betParams = new HashMap<String, Object>();
		betTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
		try {
			matchs = getMatchsLists();
			PassModes = new JSONArray();
			// Only non-blank codes from passList reach PassModes.
			for (String c : passList) {
				if (!StringUtils.isBlank(c)) {
					PassModes.put(c);
				}

			}
			betContext = getBetContextInfo();
			betScheme = getBetSchemeData(matchs, PassModes);
			if(!StringUtils.isBlank(pwdStr)){
			betParams.put("PayPassWord", pwdStr);
			}
			betParams.put("VerificationCode", verificationCode);
			betParams.put("BetTime", betTime);
			betParams.put("IsO2O", isO2O);
			betParams.put("Username", Username);
			betParams.put("MaxExpectedBonus", MaxExpectedBonus);
			betParams.put("BetContext", betContext);
			betParams.put("BetScheme", betScheme);
			betParams.put("OrderOpenDepth", orderOpenDepth);
			betParams.put("ViceFundId", viceFundId);
			betParams.put("BuyTimeStrategy", buyTimeStrategy);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("jc---------bet msg erro!" + e.getMessage());
			return null;
		}
		return betParams;
	}
	public TicketBean getTickets(Object item) {
		TicketBean ticket = null;
		// Returns the first ticket whose selections hold the item; when none does, the last ticket
		// examined is returned, or null for an empty list.
		for(int i =0 ;i<Tickets.size();i++){
			ticket = Tickets.get(i);
			if(-1 !=ticket.getSelectObject().indexOf(item)){
				break;
			}
		}
		return ticket;
	}
	/**
	 * 更新投注单中小场拖胆数
	 */
	public void updateDanByKey(int matchNoStr){
		for (TicketBean ticb:Tickets) {
			if(ticb.danList.contains(matchNoStr)){
				// Removes by position found with indexOf, because remove with an int argument
				// treats it as an index; the number is toggled in every ticket's dan list.
				ticb.danList.remove(ticb.danList.indexOf(matchNoStr));
			}else{
				ticb.danList.add(matchNoStr);
			}
		}
	}
	/**
	 * 获取拖胆所有数目
	 */
	public int getDanCounts(){
		danCounts=0;
		for (TicketBean ticb:Tickets) {
			// Sum of every ticket's dan list sizes, also stored in danCounts.
			danCounts+=ticb.danList.size();
		}
		return danCounts;
	}
	public boolean searchMatchIsDanByNo(int matchNoStr){
		boolean isDan=false;
		for (TicketBean ticb:Tickets) {
			// True when any ticket marks the match as a dan.
			if(ticb.danList.contains(matchNoStr)){
				isDan=true;
			}
		}
		return isDan;
	}
	public void rollBackMatchsIsDanArguments(){
		for (TicketBean ticb:Tickets) {
			// Clears dan marks on every ticket and zeroes the cached count.
			ticb.danList.clear();
		}
		danCounts=0;
	}
	private JSONObject getBetScheme() throws JSONException {
		JSONObject obj = new JSONObject();
		// All scheme values here come from App.order, not from this instance.
		obj.put("LotteryId", App.order.getLotteryId());
		obj.put("WareIssue", wareIssue);
		obj.put("Money", App.order.getMoney());
		obj.put("Multiple", App.order.getMultiple());
		obj.put("Chips", App.order.getChips());
		obj.put("BetSchemeDetail", getBetSchemeDetail(App.order.getLotteryId()));
		return obj;
	}
	private JSONArray getBetSchemeDetail(int lotteryId) throws JSONException {
		JSONArray list = new JSONArray();
		for (TicketBean ticket : getTickets()) {
			JSONObject value = new JSONObject();
			value.put("RuleName", getRuleName(lotteryId, ticket.getChildId()));
			// Lottery 74 takes format 0 with its HTML separator turned into "/"; all other
			// lotteries use format 1 as is.
			switch (lotteryId) {
			case 74:
				value.put("BetContent", ticket.formatTicketInfo(0).replace("&nbsp;<font color=#a7a7a7>|</font>&nbsp;", "/"));
				
				break;

			default:
				value.put("BetContent", ticket.formatTicketInfo(1));
				break;
			}
			
			
			value.put("Chips", ticket.calcCount());
			// Multiple is filled from the ticket's getChips value, and Chips from its calcCount.
			value.put("Multiple", ticket.getChips());
			value.put("Money", ticket.getTicketAmount());
			list.put(value);
		}
		return list;
	}
	/**
	 * Maps a play id to a display name for lotteries 74 and 165; any other lottery, or an id not
	 * listed, yields an empty string.
	 */
	public  String getRuleName(int lotteryId, String id){
		String name="";
		if(lotteryId==74){
			int  type=-1;
			// id must be non-null for lotteries 74 and 165, since a switch on a null String throws
			// NullPointerException.
			switch (id) {
            case "Any2":
                type=0;
                break;
            case "Any3":
                type=1;
                break;
             case "Any4":
                 type=2;
                 break;
             case "Any5":
                 type=3;
                 break;
             case "Any6":
                 type=4;
                 break;
             case "Any7":
                 type=5;
                 break;
             case "Any8":
                 type=6;
                 break;
             case "Any1":
                 type=7;
                 break;
             case "Front2Directly":
                 type=8;
                 break;
             case "Front3Directly":
                 type=9;
                 break;
             case "Front2Group":
                 type=10;
                 break;
             case "Front3Group":
                 type=11;
                 break;
           }
			switch(type){
			case 0:
				name=App.ctx.getResources().getString(R.string.Any2_text);
				break;
			case 1:
				name=App.ctx.getResources().getString(R.string.Any3_text);
				break;
			case 2:
				name=App.ctx.getResources().getString(R.string.Any4_text);
				break;
			case 3:
				name=App.ctx.getResources().getString(R.string.Any5_text);
				break;
			case 4:
				name=App.ctx.getResources().getString(R.string.Any6_text);
				break;
			case 5:
				name=App.ctx.getResources().getString(R.string.Any7_text);
				break;
			case 6:
				name=App.ctx.getResources().getString(R.string.Any8_text);
				break;
			case 7:
				name=App.ctx.getResources().getString(R.string.Any1_text);
				break;
			case 8:
				name=App.ctx.getResources().getString(R.string.Front2Directly_text);
				break;
			case 9:
				name=App.ctx.getResources().getString(R.string.Front3Directly_text);
				break;
			case 10:
				name=App.ctx.getResources().getString(R.string.Front2Group_text);
				break;
			case 11:
				name=App.ctx.getResources().getString(R.string.Front3Group_text);
				break;
			}
			
		}else if(lotteryId==165){
			int  type=-1;
			// For lottery 165 the ids are the strings "0" to "7", each mapped to a fixed name.
			switch (id) {
            case "0":
                type=0;
                break;
            case "1":
                type=1;
                break;
             case "2":
                 type=2;
                 break;
             case "3":
                 type=3;
                 break;
             case "4":
                 type=4;
                 break;
             case "5":
                 type=5;
                 break;
             case "6":
                 type=6;
                 break;
             case "7":
                 type=7;
                 break;
           }
			switch(type){
			case 0:
				name="和值";
				break;
			case 1:
				name="三同号单选";
				break;
			case 2:
				name="二同号单选";
				break;
			case 3:
				name="三不同号单选";
				break;
			case 4:
				name="二不同号单选";
				break;
			case 5:
				name="三同号通选";
				break;
			case 6:
				name="三连号通选";
				break;
			case 7:
				name="二同号复选";
				break;
			}
		
		}
		return name;
	}

	/**
	 * Builds the request map for the single-scheme sport lotteries; unlike getJCBetParams it sends
	 * WareIssue and RuleName inside BetScheme and omits BetContext and Username.
	 */
	public Map<String, Object> getDCAndLZCBetParams(String pwdStr) {
		betParams = new HashMap<String, Object>();
		betTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
		try {
			matchs = getMatchsLists();
			PassModes = new JSONArray();
			for (String c : passList) {
				if (!StringUtils.isBlank(c)) {
					PassModes.put(c);
				}
			}
			betContext = getBetContextInfo();
			betScheme = getBetDcSchemeData(matchs, PassModes);
			if(!StringUtils.isBlank(pwdStr)){
			betParams.put("PayPassWord", pwdStr);
			}
			betParams.put("VerificationCode", verificationCode);
			betParams.put("BetScheme", betScheme);
			betParams.put("IsO2O", isO2O);
			betParams.put("MaxExpectedBonus", MaxExpectedBonus);
			betParams.put("BetTime", betTime);
			betParams.put("ViceFundId", viceFundId);
			// The device id saved in preferences is sent as Imei only when present.
			imei=SPUtil.getString("deviceId", "");
			if(!TextUtils.isEmpty(imei)){
				betParams.put("Imei", imei);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("jc---------bet msg erro!" + e.getMessage());
			return null;
		}
		return betParams;
	}
	/**
	 * 投注方案参数拼接
	 */
	private MessageJson getBetSchemeData(JSONArray matchs, JSONArray PassModes)
			throws JSONException {
		MessageJson betParams = new MessageJson();
		// Lottery 7299 is sent under id 729, both as LotteryId and RuleId.
		if(UN_PROTOCOL_LOTTERY == lotteryId){
			betParams.put("LotteryId", 729);
			betParams.put("RuleId", "729");
		}else{
			betParams.put("LotteryId",lotteryId);
			betParams.put("RuleId", String.valueOf(lotteryId));
		}
		
		betParams.put("TargetVersion", targetVersion);
		betParams.put("Matchs", matchs);
		betParams.put("PassModes", PassModes);
		betParams.put("Chips", getChips());
		betParams.put("Multiple", multiple);
		betParams.put("Money", getMoney());
		return betParams;
	}
	private int UN_PROTOCOL_LOTTERY = 7299;

	private MessageJson getBetDcSchemeData(JSONArray matchs, JSONArray PassModes)
			throws JSONException {
		MessageJson betParams = new MessageJson();
		betParams.put("LotteryId",lotteryId);
		betParams.put("WareIssue", wareIssue);
		betParams.put("Chips", getChips());
		betParams.put("Multiple", multiple);
		betParams.put("Money", getMoney());
		betParams.put("RuleName", String.valueOf(lotteryId));
		betParams.put("Matchs", matchs);
		// Lotteries 10 and 49 are sent without PassModes; the boxed lotteryId is compared by value
		// against the list.
		if(!Arrays.asList(10,49).contains(lotteryId)){
			betParams.put("PassModes", PassModes);
		}
		return betParams;
	}
	private JSONArray getMatchsLists() throws JSONException {
		mlist = new JSONArray();
		oMoney = 0;
		for (TicketBean tickt : Tickets) {
			// oMoney is rebuilt as bets × 2, ignoring price and multiple; getMoney later
			// overwrites it with the full product.
			oMoney += tickt.calcCount() * 2L;
			List<MessageJson> templist=tickt.getSelectMatchs();
			if(templist!=null && templist.size()>0){
				for (MessageJson item : templist) {
					// Null match entries are skipped so the array holds only real selections.
					if(item!=null){
					mlist.put(item);}
				}
			}
		}
		return mlist;
	}
	private MessageJson getBetContextInfo(){
		paramsMj = new MessageJson();
		// Sends the configurable betChannel (default 12) and clientIpAddress, unlike
		// getBetContext, which sends fixed values.
		paramsMj.put("BetChannel", betChannel);
		paramsMj.put("ClientIpAddress", clientIpAddress);
		return paramsMj;
	}
	public void setUsername(String _username){
		Username=_username;
	}
	public void setLotteryId(int _lotteryid){
		lotteryId=_lotteryid;
	}
	public int getLotteryId(){
		return lotteryId;
	}
	public void setRuleId(String _RuleId){
		RuleId=_RuleId;
	}
	public void setBetChannel(int _betchannel){
		betChannel=_betchannel;
	}
	public void setClientIpAddress(String _clientip){
		clientIpAddress=_clientip;
	}
	public void setOrderOpenDepth(int _orderopendepth){
		orderOpenDepth=_orderopendepth;
	}
	public void setViceFundId(String _vicefundid){	
		viceFundId=_vicefundid;
	}
	
	public String getViceFundId(){	
		return viceFundId;
	}
	public void setBuyTimeStrategy(String _buytimestrategy){
		buyTimeStrategy=_buytimestrategy;
	}
	public void setTargetVersion(long _targetVersion){
		targetVersion=_targetVersion;
	}
	public void setMatchs(JSONArray _matchs){
		Matchs=_matchs;
	}
	public void setVerificationCode(String _verificationCode){
		verificationCode=_verificationCode;
	}
	public void setMultiple(int _multiple){
		multiple=_multiple;
	}
	public List<String> getPassList (){
		return passList;
	}
	public List<TicketBean> getTickets(){
		return Tickets;
	}
	
	public int getMultiple(){
		return multiple;
	}
	public void setWareIssue(String _WareIssue){
		wareIssue=_WareIssue;
	}
	/**
	 * Returned as long so money products computed from it are done in long arithmetic.
	 */
	public long getPrice(){
		return price;
	}
	public void setPrice(int _Price){
		price=_Price;
	}
	
	public boolean isSupportMx1() {
		return isSupportMx1;
	}

	public void setSupportMx1(boolean isSupportMx1) {
		this.isSupportMx1 = isSupportMx1;
	}
	/**
	 * 是否增加passList列表
	 * @return
	 */
	public boolean isIncrementPassList() {
		return isIncrementPassList;
	}
	/**
	 * 设置passList true add false notAdd
	 * @param isIncrementPassList
	 */
	public void setIncrementPassList(boolean isIncrementPassList) {
		this.isIncrementPassList = isIncrementPassList;
	}

	/**
	 * get o2o
	 * @return
	 */
	public int getIsO2O() {
		return isO2O;
	}

	/**
	 * set o2o
	 * @param isO2O
	 */
	public void setIsO2O(int isO2O) {
		this.isO2O = isO2O;
	}
	
	
}
