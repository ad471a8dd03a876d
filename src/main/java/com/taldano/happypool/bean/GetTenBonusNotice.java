/*
 * Wraps a list of the latest draw notices.
 */
package com.taldano.happypool.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新开奖信息
 */
@SuppressWarnings("serial")
public class GetTenBonusNotice {
	/**最新10期列表*/
	public List<WapiDLWareInfoForBonusNotice> WareBonusNotice;
	
	/**
	 * Creates the list empty, so reading WareBonusNotice right after construction gives an empty
	 * list, not null.
	 */
	public GetTenBonusNotice(){
		WareBonusNotice = new ArrayList<WapiDLWareInfoForBonusNotice>();
	}
}
