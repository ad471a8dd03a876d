/*
 * Serializable holder for a bank's name, code and a branch-name flag, with plain getters and
 * setters and no validation. The strings stay null and the flag stays false until they are set.
 */
package com.taldano.happypool.bean.entity;

import java.io.Serializable;

public class BankInfo implements Serializable{
    private String BankName;
    private boolean IsSubbranchname;
    private String BankCode;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public boolean getIsIsSubbranchname() {
        return IsSubbranchname;
    }

    public void setIsSubbranchname(boolean isIsSubbranchname) {
        IsSubbranchname = isIsSubbranchname;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }
}
