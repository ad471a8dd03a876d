/*
 * Holds a record of any of many unrelated shapes in one serializable class, with fields named for
 * matches, scores, lottery issues, fund changes, red packets, login details, banners and province
 * or city lists. Nothing is computed: each getter returns its field's current reference and each
 * setter stores its argument as given, so lists and arrays handed out are shared with the caller.
 * Many fields are of type MessageBean or a list of it, so one instance can carry a whole tree,
 * which Java serialization walks recursively. Some fields are public and used directly, others
 * only through accessors.
 */
package com.taldano.happypool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field or a non-private method changes it, and streams written before the change
 * then fail to deserialize with InvalidClassException.
 */
public class MessageBean implements Serializable{

	/**
	 * Separate from State further down; Status has only a getter while State has a getter and
	 * setter, and nothing keeps the two in step.
	 */
	private int Status;
	private int WDL;
	private int Score;
	private int HFWDL;
	private int WDLNH;
	private int InSvnNo;
	private String MatchNumber;
	public String BigSmallRatio;
	/**
	 * Same type as the enclosing class, so a record can nest another; if a nested record points
	 * back to an ancestor, Java serialization writes it once and restores it as a shared
	 * reference.
	 */
	private MessageBean Game;
	private String GameBeginTime;
	private String HomeTeamName;
	private String GuestTeamName;
	private String City;
	private String Channel;
	private String Columns;
	private String Title;
	private String Picture;
	private String Campaignurl;
	private String NickName;
	private String Provinces;
	/**
	 * Amounts here are double, so sums carry binary rounding, for example 0.1 + 0.2 gives
	 * 0.30000000000000004; exact comparison of such values needs rounding first.
	 */
	private double DecuctMoney;
	private double FreezeMoney;
	private double SubViceFundAmount;
	private double RedpacketMoney;
	private int FixedStatus;
	private int Goal;
	
	
	private  boolean IsSetPayPassword;
	
	/**
	 * JavaBeans introspection maps this is-prefixed getter to the property isSetPayPassword,
	 * because Introspector.decapitalize turns IsSetPayPassword into isSetPayPassword; with no
	 * setter, that property is read-only.
	 */
	public boolean isIsSetPayPassword() {
		return IsSetPayPassword;
	}

	
	private int ReasonType;

	/**
	 * Distinct from ReasonTypeDesc and ReasonTypeDesc2 declared later; getReasonTypeDes and
	 * getReasonTypeDesc read different fields, so setting one leaves the others unchanged.
	 */
	private String ReasonTypeDes;
	private double Amount;

	/**
	 * The before and after fund and frozen values are stored independently; no code here checks
	 * that FundAfter equals FundBefore plus Amount or any other relation among them.
	 */
	private double FundAfter;
	private double FundBefore;
	private double FrozenAfter;
	private double FrozenBefore;

	private String ChangeTime;
	private String SchemeId;
	private String ReasonDesc;
	private int WaterAccountState;

	private String WaterAccountStateDesc;
	/**
	 * Like the other List<MessageBean> fields, this starts as null and the getter returns null
	 * until something fills it, so callers iterating it must check first.
	 */
	private List<MessageBean> ApiMainPageInfos;

	public List<MessageBean> getApiMainPageInfos() {
		return ApiMainPageInfos;
	}
	
	private List<MessageBean>   ApiAppLotteryInfos;
	



	public List<MessageBean> getApiAppLotteryInfos() {
		return ApiAppLotteryInfos;
	}


	public double getDecuctMoney() {
		return DecuctMoney;
	}


	public double getFreezeMoney() {
		return FreezeMoney;
	}


	public double getRedpacketMoney() {
		return RedpacketMoney;
	}


	public double getSubViceFundAmount() {
		return SubViceFundAmount;
	}

	private long FundId;
	private String GetTime;
	private long  UserId;
	private double RealAmount;
	private double InitAmount;
	private String Expiration;
	private List<MessageBean>   GetProvincesDatas;
	private long  Type;
	private List<MessageBean>  GetCityDatas;
	/**
	 * Introspector.decapitalize leaves a name unchanged when its first two letters are both upper
	 * case, so getPType and setPType expose the property PType, not pType; CType, WDL and WDLNH
	 * behave the same way.
	 */
	private long   PType;
	private long CType;
	private String HomeTeam;
	private String GuestTeam;
	private String  StopSellingTime;
	private String  PreStopSellingTime;
	private String   UploadPreStopSellingTime;
	private String   MatchDataBeginTime;
	
	private List<Double> OptionsBonus;//竞彩滚球使用投注Option 对应的奖金
	
	public String   DrawNumberStr;
	
	private List<MessageBean>   MList;

	private List<MessageBean>   LGroup;

	/**
	 * A primitive boolean, so isGroupState returns false until a value is assigned.
	 */
	private boolean GroupState;

	private String GroupTime;
	
	
	public List<MessageBean> getLGroup() {
		return LGroup;
	}

	public List<MessageBean> getMList() {
		return MList;
	}

	public boolean isGroupState() {
		return GroupState;
	}

	public String getGroupTime() {
		return GroupTime;
	}

	private List<MessageBean>   GetRedHbDetailsDatas;
	
	
	public List<MessageBean> getGetRedHbDetailsDatas() {
		return GetRedHbDetailsDatas;
	}


	public void setGetRedHbDetailsDatas(List<MessageBean> getRedHbDetailsDatas) {
		GetRedHbDetailsDatas = getRedHbDetailsDatas;
	}

	private String ReasonTypeDesc;
	
	
	public String getReasonTypeDesc() {
		return ReasonTypeDesc;
	}


	/**
	 * Read-only accessor; ReasonTypeDesc2 is declared below and, unlike ReasonTypeDesc, has no
	 * setter.
	 */
	public String getReasonTypeDesc2() {
		return ReasonTypeDesc2;
	}

	public void setReasonTypeDesc(String reasonTypeDesc) {
		ReasonTypeDesc = reasonTypeDesc;
	}

	private String  ReasonTypeDesc2;
	private String Reason;
	private String ChangeDesc;
	
	
	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getChangeDesc() {
		return ChangeDesc;
	}

	public void setChangeDesc(String changeDesc) {
		ChangeDesc = changeDesc;
	}

	public double getFundBefore() {
		return FundBefore;
	}

	public void setFundBefore(double fundBefore) {
		FundBefore = fundBefore;
	}

	public double getFrozenBefore() {
		return FrozenBefore;
	}

	public void setFrozenBefore(double frozenBefore) {
		FrozenBefore = frozenBefore;
	}

	public double getFrozenAfter() {
		return FrozenAfter;
	}

	public void setFrozenAfter(double frozenAfter) {
		FrozenAfter = frozenAfter;
	}

	/**
	 * Not the same field as DrawScore below; getDataScore and getDrawScore return different
	 * values.
	 */
	private String DataScore;
	private String HalfScore;
	
	
	/**
	 * Method bodies may use fields declared later in the class, so DrawScore below is in scope
	 * here.
	 */
	public String getDrawScore() {
		return DrawScore;
	}
	
	public void setDrawScore(String drawScore) {
		DrawScore = drawScore;
	}


	private String DrawScore;
	private String GameTime;
	/**
	 * 比赛结束时间
	 */
	private String EndTime;
	
	private String LeagueEvent;
	
	
	private String PlatForm;
	
	
	public String getLeagueEvent() {
		return LeagueEvent;
	}

	
	/**
	 * Public fields such as this bypass accessors, so any code holding the instance can replace
	 * the list or set it to null directly.
	 */
	public List<MessageBean> MatchList; 


	public int MatchId; 


	public String MatchTime;


	public String TournamentName;


	public String NormalEndTime;



	public String Name; 



	public int TeamNameIsReverse;



	public String Position;


	public List<MessageBean> Teams; 


	public String MatchTimeTrue; 


	public String UploadEndTime; 

	public String SpanNumber;  


	/**
	 * Java serialization of a MessageBean throws NotSerializableException if this field holds an
	 * object whose class is not Serializable; OptionsRuleBonus2 and the TargetRuleValue list are
	 * subject to the same rule.
	 */
	public SupportSinglePass SingleSupports;


	public double TargetValue; 


	public String RuleName; 


	public String Rule;

	public long CurrentTargetVersion; 


	public int CurrentMissingCount;


	public int ThirteenAppearCount; 


	public String OddEvenRatio;

	public int FifteenAppearCount; 


	public int OneHundredAppearCount;


	public List<Double>   EuropeanNowOffer;


	public String PrimeSumRatio;  



	public String alikeNum2;

	public String alikeNum3;


	public String unalikeNum2; 



	public String unalikeNum3;


	public String SameNumberCount;

	public boolean RewardState;  


	public String GaveBonusFund;
	public SPList OptionsRuleBonus2; 


	/**
	 * This initializer and the two empty-string defaults below run only for instances made with
	 * new; Java deserialization skips them and restores the stream's values, giving null or false
	 * when the stream lacks the field.
	 */
	public boolean isDan=false;
	/**
	 * Defaults to the empty string rather than null, so concatenating it or reading its length
	 * right after construction does not throw NullPointerException.
	 */
	public String HomeTeamPosition = "";
	public String GuestTeamPosition = "";
	public String MatchNumberFirst;
	
	public String TotalNumber;
	
	public MessageBean BetVoucher;
	
	/**
	 * Separate from the boolean IsO2O next to it; this one is an int starting at 0, and nothing
	 * here keeps the two in step.
	 */
	public int Is020=0;

	public boolean IsO2O;

	public List<MessageBean> DrawNumberList;   
	

	/**
	 * Holds boxed Integers, so a null element throws NullPointerException when unboxed into an
	 * int.
	 */
	public List<Integer>  Numbers;
	public int BusinessType;

	public List<MessageBean> DrawNumberFormList;
	
	public List<MessageBean> DrawNumberHotList;


	/**
	 * Six independent string slots; nothing ties them to the Numbers list above.
	 */
	public String num1;
	public String num2;
	public String num3;
	public String num4;
	public String num5;
	public String num6;


	/**
	 * Independent of LotteryId; setLotteryId1 and setLotteryId write different fields.
	 */
	private int LotteryId1;
	public String Issue;
	public List<MessageBean> IssueList;
	public String DrawNo;
	public int MatchNo;
	public long DataCenterMatchId;

	private String Week;
	private boolean IsSelling;
	private String MatchLink;
	public String MatchColorRGB;
	private int MatchIssue;
	private List<String> MatchDatas;
	private String TrueDayForMatchUnderTime;

	/**
	 * An array rather than a List; getWasteRecord and setWasteRecord pass the same array
	 * reference, so a caller writing to its elements changes what this bean holds.
	 */
	private MessageBean[] WasteRecord;

	public String BeginTime;
	public long BannerId;

	private int State;
	public String GameName;

	private long ChangeId;

	private int LotteryId;
	private int ChangeType;

	private String ChangeTypeDes;


	private String Message;
	private long LoginId;//会员ID

	private String Password;//密码

	private String Mobile;//手机;

	private String UserName;//用户名;

	private int Code;//错误码

	private String BuyTime;//投注时间

	private String LotteryDesc;//彩种简称

	private String OrderId;//方案Id

	private int Multiple;//倍数

	private String SchemeStateDesc;//详情状态描述

	/**
	 * Lower-case field distinct from GameTime, ChangeTime, GetTime and the rest; getTime and
	 * setTime touch only this one.
	 */
	private String time;//测试用

	/**
	 * Lower-case field with its own getter and setter, separate from the public Position string
	 * declared above; the two differ only in case.
	 */
	private int position;

	private String RuleId;


	public String getWeek() {
		return Week;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private int GameId;

	public String getMessage() {
		return Message;
	}
	public long getLoginId() {
		return LoginId;
	}
	public void setLoginId(long loginId) {
		LoginId = loginId;
	}

	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}

	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setUserId(long userId) {
		UserId = userId;
	}

	public int getCode() {
		return Code;
	}
	public void setCode(int code) {
		Code = code;
	}

	public String getBuyTime() {
		return BuyTime;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getLotteryDesc() {
		return LotteryDesc;
	}

	private String OrderTime;

	public int getBuyQuomodo() {
		return BuyQuomodo;
	}

	public void setBuyQuomodo(int buyQuomodo) {
		BuyQuomodo = buyQuomodo;
	}

	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}

	public String getInitiateBuyer() {
		return InitiateBuyer;
	}

	public void setInitiateBuyer(String initiateBuyer) {
		InitiateBuyer = initiateBuyer;
	}

	private int BuyQuomodo;

	private int OrderState;

	private String InitiateBuyer;


	/**
	 * Stored as int, unlike the double amounts elsewhere in this class, so a fractional value
	 * cannot be held here.
	 */
	private int Money;

	public int getMoney() {
		return Money;
	}

	private String WareIssue;

	public String getWareIssue() {
		return WareIssue;
	}

	public void setWareIssue(String wareIssue) {
		WareIssue = wareIssue;
	}

	private String StateDesc;

	private String StateDesc2;

	public String getStateDesc() {
		return StateDesc;
	}

	public String getStateDesc2() {
		return StateDesc2;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getNickName() {
		return NickName;
	}

	public int getMultiple() {
		return Multiple;
	}

	public void setMultiple(int multiple) {
		Multiple = multiple;
	}

	public String getBuyQuomodoDesc() {
		return BuyQuomodoDesc;
	}

	public void setBuyQuomodoDesc(String buyQuomodoDesc) {
		BuyQuomodoDesc = buyQuomodoDesc;
	}

	public String getSchemeStateDesc() {
		return SchemeStateDesc;
	}

	public void setSchemeStateDesc(String schemeStateDesc) {
		SchemeStateDesc = schemeStateDesc;
	}

	private String BuyQuomodoDesc;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}



	public void setLotteryId(int lotteryId) {
		LotteryId = lotteryId;
	}

	public void setLotteryId1(int lotteryId1) {
		LotteryId1 = lotteryId1;
	}

	/**
	 * Both accessors map to the introspected property isNeedSetPayPassword, since decapitalize
	 * turns IsNeedSetPayPassword into isNeedSetPayPassword, so it reads and writes as one
	 * property; isIsAuthentication and its setter pair up the same way.
	 */
	public boolean isIsNeedSetPayPassword() {
		return IsNeedSetPayPassword;
	}

	public void setIsNeedSetPayPassword(boolean isNeedSetPayPassword) {
		IsNeedSetPayPassword = isNeedSetPayPassword;
	}

	public boolean isIsAuthentication() {
		return IsAuthentication;
	}

	public void setIsAuthentication(boolean isAuthentication) {
		IsAuthentication = isAuthentication;
	}

	private boolean IsNeedSetPayPassword;

	private boolean IsAuthentication;


	private double Balance;

	public double getBalance() {
		return Balance;
	}

	public void setBalance(double balance) {
		Balance = balance;
	}

	private double HbAmountFund;


	public double getHbAmountFund() {
		return HbAmountFund;
	}

	public void setHbAmountFund(double hbAmountFund) {
		HbAmountFund = hbAmountFund;
	}

	public String getLotteryName() {
		return LotteryName;
	}

	public int getGameId() {
		return GameId;
	}


	private boolean IsSell;

	private String LotteryAdwords;

	public boolean isIsSell() {
		return IsSell;
	}

	public String getLotteryAdwords() {
		return LotteryAdwords;
	}

	public String getPlatForm() {
		return PlatForm;
	}
	public String getChannel() {
		return Channel;
	}
	public String getColumns() {
		return Columns;
	}

	public String getTitle() {
		return Title;
	}

	public String getPicture() {
		return Picture;
	}
	public String getCampaignurl() {
		return Campaignurl;
	}

	public double getFrozenFund() {
		return FrozenFund;
	}

	public void setFrozenFund(double frozenFund) {
		FrozenFund = frozenFund;
	}

	/**
	 * Returns a String while FrozenFund beside it is double, so arithmetic on the two needs a
	 * parse such as Double.parseDouble first, which throws NullPointerException on null and
	 * NumberFormatException on non-numeric text.
	 */
	public String getAmountFund() {
		return AmountFund;
	}

	public void setAmountFund(String amountFund) {
		AmountFund = amountFund;
	}

	private double FrozenFund;
	private String AmountFund;

	private List<MessageBean> GetApplotteryDatas;

	public List<MessageBean> getGetApplotteryDatas() {
		return GetApplotteryDatas;
	}

	//投注选择的期号
	private String WareNo;

	public long getUserId() {
		return UserId;
	}

	public String getContentUrl() {
		return ContentUrl;
	}

	public int getState() {
		return State;
	}

	public int getInSvnNo() {
		return InSvnNo;
	}

	public String getContent() {
		return Content;
	}

	private String Content;

	public int getAppType() {
		return AppType;
	}
	private int AppType;
	private String ContentUrl;

	public List<MessageBean> getMatchs() {
		return Matchs;
	}
	private List<MessageBean> Matchs;

	public List<TargetRuleValue> getTargetRuleValue() {
		return TargetRuleValue;
	}

	/**
	 * The field shares its name with its element type; Java reads the name as the type in type
	 * positions such as List<TargetRuleValue> and as this field in expressions, so inside this
	 * class a static member of that type must be reached through its qualified name.
	 */
	public List<TargetRuleValue> TargetRuleValue;//竞彩扫雷奖金细则

	public String getPreStopSellingTime() {
		return PreStopSellingTime;
	}

	public List<Double> getOptionsBonus() {
		return OptionsBonus;
	}

	public String getShortLeagueName() {
		return ShortLeagueName;
	}

	private String   ShortLeagueName;

	public String getStopSellingTime() {
		return StopSellingTime;
	}

	public String getUploadPreStopSellingTime() {
		return UploadPreStopSellingTime;
	}



	public int getStatus() {
		return Status;
	}

	public int getWDL()
	{
		return WDL;
	}

	public int getScore()
	{
		return Score;
	}
	public int getWDLNH()
	{
		return WDLNH;
	}
	public String getMatchNumber()
	{
		return MatchNumber;
	}

	public void setState(int state) {
		this.State=state;
	}

	public MessageBean getGame() {
		return Game;
	}

	public String getGameBeginTime() {
		return GameBeginTime;
	}

	public String getHomeTeamName()
	{
		return HomeTeamName;
	}
	public String getGuestTeamName()
	{
		return GuestTeamName;
	}
	public int getMatchIssue()
	{ return MatchIssue;}

	public MessageBean[] getWasteRecord() {
		return WasteRecord;
	}

	public void setWasteRecord(MessageBean [] tradeList) {
		WasteRecord = tradeList;
	}

	public long getChangeId() {
		return ChangeId;
	}

	public void setChangeId(long changeId) {
		ChangeId = changeId;
	}

	public int getChangeType() {
		return ChangeType;
	}

	public void setChangeType(int changeType) {

		ChangeType = changeType;
	}

	public String getChangeTypeDes() {
		return ChangeTypeDes;
	}

	public void setChangeTypeDes(String changeTypeDes) {
		ChangeTypeDes = changeTypeDes;
	}

	public int getReasonType() {
		return ReasonType;
	}

	public void setReasonType(int reasonType) {
		ReasonType = reasonType;
	}

	public String getReasonTypeDes() {
		return ReasonTypeDes;
	}

	public void setReasonTypeDes(String reasonTypeDes) {
		ReasonTypeDes = reasonTypeDes;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public double getFundAfter() {
		return FundAfter;
	}

	public void setFundAfter(double fundAfter) {
		FundAfter = fundAfter;
	}

	public String getChangeTime() {
		return ChangeTime;
	}

	public void setChangeTime(String changeTime) {
		ChangeTime = changeTime;
	}

	public String getSchemeId() {
		return SchemeId;
	}

	public void setSchemeId(String schemeId) {
		SchemeId = schemeId;
	}

	public String getReasonDesc() {
		return ReasonDesc;
	}

	public void setReasonDesc(String reasonDesc) {
		ReasonDesc = reasonDesc;
	}

	public int getWaterAccountState() {
		return WaterAccountState;
	}

	public void setWaterAccountState(int waterAccountState) {
		WaterAccountState = waterAccountState;
	}

	public String getWaterAccountStateDesc() {
		return WaterAccountStateDesc;
	}

	public void setWaterAccountStateDesc(String waterAccountStateDesc) {
		WaterAccountStateDesc = waterAccountStateDesc;
	}

	public int getLotteryId() {
		return LotteryId;
	}

	public int getLotteryId1() {
		return LotteryId1;
	}

	private double Bonus;

	public double getBonus() {
		return Bonus;
	}

	private String LotteryName;

	private List<MessageBean> ListAnnouncement;

	public List<MessageBean> getListAnnouncement() {
		return ListAnnouncement;
	}

	public void setListAnnouncement(List<MessageBean> listAnnouncement) {
		ListAnnouncement = listAnnouncement;
	}


	/**
	 * HomeTeam, HomeTeamName and HostTeam are three separate fields with their own getters;
	 * setting one leaves the other two as they were.
	 */
	public String getHomeTeam() {
		return HomeTeam;
	}

	public void setHomeTeam(String homeTeam) {
		HomeTeam = homeTeam;
	}

	/**
	 * Writes GuestTeam, the field getGuestTeam reads, not GuestTeamName.
	 */
	public void setGuestTeam(String guestTeam) {
		GuestTeam = guestTeam;
	}

	private String Draw;

	public String getDraw() {
		return Draw;
	}

	public void setDraw(String draw) {
		Draw = draw;
	}


	/**
	 * Distinct from the public TargetValue field declared above; each holds its own double.
	 */
	private double CurrentTargetValue;

	public double getCurrentTargetValue() {
		return CurrentTargetValue;
	}

	public void setCurrentTargetValue(double currentTargetValue) {
		CurrentTargetValue = currentTargetValue;
	}

	/**
	 * Separate from GetRedHbDetailsDatas; each has its own getter and setter, and both store the
	 * caller's list reference as given.
	 */
	private List<MessageBean> RedHbDatas;

	public List<MessageBean> getRedHbDatas() {
		return RedHbDatas;
	}

	public void setRedHbDatas(List<MessageBean> redHbDatas) {
		RedHbDatas = redHbDatas;
	}

	public long getFundId() {
		return FundId;
	}

	public void setFundId(long fundId) {
		FundId = fundId;
	}

	public String getGetTime() {
		return GetTime;
	}

	public void setGetTime(String getTime) {
		GetTime = getTime;
	}

	public double getRealAmount() {
		return RealAmount;
	}

	public void setRealAmount(double realAmount) {
		RealAmount = realAmount;
	}

	public double getInitAmount() {
		return InitAmount;
	}

	public void setInitAmount(double initAmount) {
		InitAmount = initAmount;
	}

	public String getExpiration() {
		return Expiration;
	}

	public void setExpiration(String expiration) {
		Expiration = expiration;
	}

	/**
	 * The accessor name is get plus a field name that itself begins with Get, so introspection
	 * sees the property getProvincesDatas; getGetCityDatas, getGetRedHbDetailsDatas and
	 * getGetApplotteryDatas follow the same pattern.
	 */
	public List<MessageBean> getGetProvincesDatas() {
		return GetProvincesDatas;
	}

	public void setGetProvincesDatas(List<MessageBean> getProvincesDatas) {
		GetProvincesDatas = getProvincesDatas;
	}

	public String getProvinces() {
		return Provinces;
	}

	public void setProvinces(String provinces) {
		Provinces = provinces;
	}

	public long getType() {
		return Type;
	}

	public void setType(long type) {
		Type = type;
	}


	public List<MessageBean> getGetCityDatas() {
		return GetCityDatas;
	}

	public void setGetCityDatas(List<MessageBean> getCityDatas) {
		GetCityDatas = getCityDatas;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public long getPType() {
		return PType;
	}

	public void setPType(long pType) {
		PType = pType;
	}

	public long getCType() {
		return CType;
	}

	public void setCType(long cType) {
		CType = cType;
	}


	public List<String> getMatchDatas() {
		return MatchDatas;
	}


	public String getTrueDayForMatchUnderTime() {
		return TrueDayForMatchUnderTime;
	}


	public String getMatchColorRGB() {
		return MatchColorRGB;
	}


	private int fragmentid;

	public int getFragmentid() {
		return fragmentid;
	}


	public void setFragmentid(int fragmentid) {
		this.fragmentid = fragmentid;
	}


	/**
	 * An int behind a get-prefixed accessor, so introspection sees an int property named
	 * isEuropeFiveMajorLeagues rather than a boolean one.
	 */
	public int getIsEuropeFiveMajorLeagues() {
		return IsEuropeFiveMajorLeagues;
	}


	private  int IsEuropeFiveMajorLeagues;

	public String getUrl() {
		return Url;
	}

	private  String Url;

	/**
	 * 联赛事件
	 */
	private String LeagueEventsNames;

	public String getLeagueEventsNames() {
		return LeagueEventsNames;
	}

	/**联赛名*/
	private String LeagueName;

	public String getLeagueName() {
		return LeagueName;
	}

	/***联赛链接*/
	private String LeagueLink;

	public String getLeagueLink() {
		return LeagueLink;
	}

	/**联赛颜色*/
	private String LeagueColor;

	public String getLeagueColor() {
		return LeagueColor;
	}

	/**项目颜色*/
	private String SportColor;

	public String getSportColor() {
		return SportColor;
	}

	/***比赛编号*/
	private String LeagueCode;

	public String getLeagueCode() {
		return LeagueCode;
	}

	/***主队*/
	private String HostTeam;
	public String getHostTeam() {
		return HostTeam;
	}

	/***客队*/
	public String getGuestTeam() {
		return GuestTeam;
	}

	/***主队排位*/
	private String HostRank;
	public String getHostRank() {
		return HostRank;
	}

	/***客队排位*/
	private String GuestRank;
	public String getGuestRank() {
		return GuestRank;
	}


	/***当前SP*/
	private String NowSp;
	public String getNowSp() {
		return NowSp;
	}

	/***开赛时间*/
	public String getGameTime() {
		return GameTime;
	}

	/***结束时间*/
	public String getEndTime() {
		return EndTime;
	}

	/***盘面解析地址链接*/
	private String AnalyseLink;
	public String getAnalyseLink() {
		return AnalyseLink;
	}

	/***数据比分**/
	public String getDataScore() {
		return DataScore;
	}

	/***半场比分*/
	public String getHalfScore() {
		return HalfScore;
	}

	/***赛果*/
	private String Result;
	public String getResult() {
		return Result;
	}

	public String getWareNo() {
		return WareNo;
	}

	private String Pc;
	public String getPc() {
		return Pc;
	}

	private String Ub;
	public String getUb() {
		return Ub;
	}

	private String Pb;
	public String getPb() {
		return Pb;
	}



	/**
	 * Separate from GameId; both are ints with getters only, and nothing here relates one to the
	 * other.
	 */
	private  int  GameNo;



	public int getGameNo() {
		return GameNo;
	}


	/***让球数目***/
	private  double Hand;

	public double getHand() {
		return Hand;
	}

	public String getMatchDataBeginTime() {
		return MatchDataBeginTime;
	}

	public void setMatchDataBeginTime(String matchDataBeginTime) {
		MatchDataBeginTime = matchDataBeginTime;
	}


	public String getRuleId() {
		return RuleId;
	}

	public void setRuleId(String ruleId) {
		RuleId = ruleId;
	}

	/**
	 * Public field declared last with no accessor, so code reads and writes it directly.
	 */
	public String Number;
}
