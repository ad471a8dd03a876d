/*
 * Read-only account snapshot. It has no setters and no constructor, so its private fields can be
 * filled only by reflection, such as a JSON mapper.
 */
package com.taldano.happypool.bean;

public class UserBean {
    private String UserName;
    private long LoginId;
    private long UserId;
    private double AmountFund;
    private double FrozenFund;
    private double  HbAmountFund;
    private double Balance;
    
    private boolean IsAuthentication;
    private boolean IsSetPayPassword;
    private boolean IsSwitch;
    private boolean IsNeedSetPayPassword;
    
    private String Mobile;
    private String NickeName;
    /**
     * Code and Message sit beside the account data, so the same object also carries a response
     * status.
     */
    private int Code;
    private String Message;
    
    public String getUserName() {
        return UserName;
    }
    public long getLoginId() {
        return LoginId;
    }
    public long getUserId() {
        return UserId;
    }
    
    public double getAmountFund() {
        return AmountFund;
    }
    public double getFrozenFund() {
        return FrozenFund;
    }
    
    
  
    public double getHbAmountFund() {
        return HbAmountFund;
    }
    
    public double getBalance() {
      return Balance;
    }
    /**
     * The is prefix is added to field names that already start with Is, which gives these doubled
     * getter names.
     */
    public boolean isIsAuthentication() {
        return IsAuthentication;
    }
    public boolean isIsSetPayPassword() {
        return IsSetPayPassword;
    }
    public boolean isIsSwitch() {
        return IsSwitch;
    }
    public boolean isIsNeedSetPayPassword() {
        return IsNeedSetPayPassword;
    }
    public String getMobile() {
        return Mobile;
    }
    public String getNickeName() {
        return NickeName;
    }
    public int getCode() {
        return Code;
    }
    public String getMessage() {
        return Message;
    }
    

}
