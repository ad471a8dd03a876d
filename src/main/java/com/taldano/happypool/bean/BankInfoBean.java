/*
 * The same class serves as the response wrapper, through BankList, and as each list entry, through
 * BankName.
 */
package com.taldano.happypool.bean;

import java.util.List;

/**
 * 银行列表(GetBankName):BankList 中每一项是一家银行。
 */
public class BankInfoBean {
	private List<BankInfoBean> BankList;
	private String BankName;

	public List<BankInfoBean> getBankList() {
		return BankList;
	}

	public String getBankName() {
		return BankName;
	}
}
