/*
 * Plain data holder with public fields, so Gson can fill it by key name and the database helper
 * can map it column by column. Boolean fields stay false when a key is missing from the response.
 */
package com.taldano.happypool.bean;

/**
 * 本地保存的账户信息(数据库 user 表一行),登录/用户中心接口的返回也由 Gson 直接解析成它。
 * 字段名即服务器返回的键名,也是 user 表的列名(见 AccountInfoOpenHelper)。
 */
public class AccountInfo {
	public String FrozenFund;
	public String Message;
	public String AmountFund;// 账户余额
	public String NickName;
	public String MessageCount;
	public String Account;
	public boolean IsAuthentication;// 是否实名认证
	public String HbCound;// 红包个数
	public String UserName;
	public String PaperNameber;// 身份证号码
	public String Code;
	public String HbAmountFund;// 红包金额
	public String Mobile;
	public String ReallyName;
	public boolean IsSetPayPassword;
	public boolean IsSetBank;
	public String LoginId;
	public String UserId;
	public String Balance;// 积分
	public boolean DcJurisdiction;
	public boolean JcJurisdiction;
	public boolean NumberJurisdiction;
	/** 本地标识:是否为当前登录账户 */
	public boolean isLogin;
	/** 本地标识:更新时是否写入三个权限值 */
	public boolean isUPdateJurisdiction;
}
