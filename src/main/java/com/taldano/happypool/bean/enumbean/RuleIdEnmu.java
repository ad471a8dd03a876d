/*
 * Catalogue of lottery games and play types, each constant holding a lottery id, a sales type, a
 * rule id string, full and short display names, two drawable resource ids and a sell flag. The
 * static lookups scan values() in declaration order. Where keys repeat, the constant returned
 * depends on whether the loop stops at the first match or keeps the last. checkoutLottery maps a
 * lottery id to one of three permission flags on an AccountInfo and keeps its latest answer in the
 * shared static isAim.
 */
package com.taldano.happypool.bean.enumbean;

import android.text.TextUtils;

import com.taldano.happypool.R;
import com.taldano.happypool.bean.AccountInfo;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum RuleIdEnmu {

	// 足球
	PL729(72,729,"FootballMix","竞足胜平负/让球","胜平负",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),

	/**
	 * PL7299 shares lottery id 72 and rule id "FootballMix" with PL729 but has its own sales type
	 * 7299. It uses the constructor without a short name, so shortName stays empty.
	 */
	PL7299(72,7299,"FootballMix","竞足混合过关",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),

	/**
	 * Same sales type 729 as PL729, so getRuleIdBySalesType(729) returns PL729 because it is
	 * declared first.
	 */
	PLSmall729(72,729,"SmallFootballMix","竞足胜平负/让球","胜平负",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),

	PL724(72,724,"WDLNH","竞足胜平负","胜平负",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),
	PL725(72,725,"WDL","让球胜平负","让球胜平负",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),
	PL726(72,726,"Score","竞足比分","比分",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),
	PL727(72,727,"Goal","竞足总进球","总进球",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),
	PL728(72,728,"HFWDL","竞足半全场","半全场",R.drawable.buyrecord_icon_jczq,R.drawable.minute_pl72,true),



	// 篮球
	PL735(73,735,"WL","竞篮胜负","胜负",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,true),
	PL736(73,736,"HandWL","竞篮让分胜负","让分胜负",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,true),
	PL738(73,738,"BigSmall","竞篮大小分","大小分",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,true),
	PL737(73,737,"WinScore","竞篮胜分差","胜分差",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,false),
	PL739(73,739,"BasketballMix","竞篮混合过关","混合过关",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,true),
	/**
	 * Shares sales type 739 with PL739, which is declared first and so wins the sales-type lookup.
	 */
	PL739X(73,739,"SmallBasketballMix","竞篮混合过关","混合过关",R.drawable.buyrecord_icon_jclq,R.drawable.minute_pl73,true),

	// 单场
	PL44(44,44,"44","单场胜平负","胜平负",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	PL76(76,76,"76","胜负过关",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	PL47(47,47,"47","单场比分","比分",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	PL45(45,45,"45","总进球","总进球",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	PL46(46,46,"46","上下单双","上下单双",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	PL48(48,48,"48","半全场","半全场",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,true),
	/**
	 * One of two constants, with PL737, whose sell flag is false.
	 */
	PL71(71,71,"71","下半场比分","下半场比分",R.drawable.buyrecord_icon_dc_normal,R.drawable.minute_pldc,false),

	PL15(15,15,"15","排列三",R.drawable.buyrecord_icon_pl3,R.drawable.minute_p3,true),          
	PL16(16,16,"16","排列五",R.drawable.buyrecord_icon_pl5,R.drawable.minute_p5,true),

	PL58(58,58,"58","大乐透",R.drawable.buyrecord_icon_dlt,R.drawable.minute_dlt,true),   
	PL74(74,74,"74","山东11选5",R.drawable.buyrecord_icon_11x5,R.drawable.minute_11to5,true),   


	// 胜负彩
	PL10(10,10,"10","胜负彩",R.drawable.buyrecord_icon_sfc,R.drawable.minute_sfc,true),  

	PL49(49,49,"49","任选九",R.drawable.buyrecord_icon_r9c,R.drawable.minute_r9c,true), 
	// 双色球
	PL14(14,14,"14","双色球",R.drawable.buyrecord_icon_shuangseqi,R.drawable.detail_icon_shuangseqiu,true),  

	/**
	 * Lottery id 165 is in none of the lists in checkoutLottery, so that check always returns
	 * false for it.
	 */
	PL165(165,165,"165","快3",R.drawable.icon_logo_kuaisai,R.drawable.buyrecord_icon_kuaisan,true); 

	private int Lotteryid;
	private int salesType;
	private String ruleIds;
	private String lotteryfullName = "";
	private String shortName = "";
	// 投注记录详情 图片id
	private int imgResid;
	// 开奖推送时 图片id
	private int minuteImgResid;


	/**
	 * Read through isSell(); false here only for PL737 and PL71.
	 */
	private boolean isSell;
	// 检验用户账号是否具备购买彩种权限
	private static boolean isAim = false;

	private RuleIdEnmu() {
	}
	//没有简称
	private RuleIdEnmu(int Lotteryid,int salesType,String ruleIds,String lotteryfullName,int imgResid,int minuteImgResid,boolean isSell) {
		this.Lotteryid = Lotteryid;
		this.salesType = salesType;
		this.ruleIds = ruleIds;
		this.lotteryfullName = lotteryfullName;
		this.imgResid = imgResid;
		this.minuteImgResid = minuteImgResid;
		this.isSell = isSell;
	}
	//有简称
	private RuleIdEnmu(int Lotteryid,int salesType,String ruleIds,String lotteryfullName,String jianchneg, int imgResid,int minuteImgResid,boolean isSell) {
		this.Lotteryid = Lotteryid;
		this.salesType = salesType;
		this.ruleIds = ruleIds;
		this.lotteryfullName = lotteryfullName;
		this.shortName = jianchneg;
		this.imgResid = imgResid;
		this.minuteImgResid = minuteImgResid;
		this.isSell = isSell;
	}

	/**
	 * 通过salesType来获取相应的RuleIdEnmu
	 * */
	public static RuleIdEnmu getRuleIdBySalesType(int salesType) {
		// Returns the first constant in declaration order with this sales type, or null when none
		// has it.
		for (RuleIdEnmu ruleIdCn : values()) {
			if (ruleIdCn.salesType == salesType) {
				return ruleIdCn;
			}
		}
		return null;
	}

	/**
	 * 通过ruleIds来获取相应的RuleIdEnmu
	 * */
	public static RuleIdEnmu getRuleIdByintRuleIds(String ruleIds) {
		// Blank input returns null. Otherwise the match is exact and case-sensitive and takes the
		// first in declaration order, so "FootballMix" yields PL729, not PL7299.
		if(StringUtils.isBlank(ruleIds)){
			return null;
		}else{
			for (RuleIdEnmu ruleIdCn : values()) {
				if (ruleIds.equals(ruleIdCn.ruleIds)) {
					return ruleIdCn;
				}
			}
		}
		return null;
	}
	/**
	 * 判断账号权限
	 * */
	public static boolean checkoutLottery(int Lotteryid,AccountInfo account) {
		// Reset so a previous call's true cannot carry into this answer.
		isAim = false;
		if(account==null) return isAim;

		List<Integer> listDC = Arrays.asList(44, 45, 46, 47, 48,76);
		List<Integer> listNO = Arrays.asList(49,10);
		// Mixes the lottery ids 72 and 73 with sales type values, so passing either kind of number
		// reaches the JC permission check.
		List<Integer> listJC = Arrays.asList(72,73,7299,729,724,725,726,727,728,735,737,736,738,739);
		List<Integer> listN = Arrays.asList(15,16,58,74);
		// Ids 49 and 10 are refused for any account. Ids in none of the four lists, such as 14,
		// 165 or 71, also end with false.
		if(listNO.contains(Lotteryid)){
			return isAim;
		}else if(listDC.contains(Lotteryid)){
			if(account.DcJurisdiction){
				isAim = true;
			}
		}else if(listJC.contains(Lotteryid)){
			if(account.JcJurisdiction){
				isAim = true;
			}
		}else if(listN.contains(Lotteryid)){
			if(account.NumberJurisdiction){
				isAim = true;
			}
		}
		return isAim;	

	}
	/**
	 * 通过Lottery 参数来获取相应的规则（中文名称、LotteryId）
	 * */
	public static RuleIdEnmu getRuleIdByintLotterys(int ruleIds) {
		// Returns the first match by lottery id, so 72 gives PL729 and 73 gives PL735.
		for (RuleIdEnmu ruleIdCn : values()) {
			if (ruleIds == ruleIdCn.Lotteryid) {
				return ruleIdCn;
			}
		}
		return null;
	}

	/**
	 * 通过LotteryId跟ruleIds 数据来获取具体的用于显示的彩种信息
	 */
	public static RuleIdEnmu getRuleIdByLotteryIdAndruleIds(int lotteryId, String ruleId) {
		RuleIdEnmu mRuleIdEnmu = null;
		// A zero lottery id or a blank rule id returns null before any scan.
		if (lotteryId == 0 || StringUtils.isBlank(ruleId)) {
			return mRuleIdEnmu;
		}
		for (RuleIdEnmu item : values()) {
			if(item.Lotteryid == lotteryId && !StringUtils.isBlank(ruleId) ){

				// The comparison ignores case and the loop does not stop, so the last match wins:
				// lottery 72 with "footballmix" returns PL7299 rather than PL729.
				if(item.ruleIds.toLowerCase().equals(ruleId.toLowerCase())){
					mRuleIdEnmu =  item;
				}
			}
		}
		return mRuleIdEnmu;
	}

	/**
	 * 通过LotteryId、RuleId数据来获取具体的用于显示的彩种信息
	 */
	public static RuleIdEnmu getEnmuByLotteryIdAndRuleIds(int lotteryId, String ruleId) {
		RuleIdEnmu mRuleIdEnmu = null;

		// With an empty or null rule id, the first constant for the lottery id is taken, as in
		// getRuleIdByintLotterys. A whitespace-only rule id goes to the second loop and, matching
		// no rule id, gives null.
		if(TextUtils.isEmpty(ruleId)){
			for (RuleIdEnmu item : values()) {
				if(lotteryId ==item.Lotteryid){
					mRuleIdEnmu = item;
					break;
				}
			}
		}else{
			// Case-insensitive like getRuleIdByLotteryIdAndruleIds, and it also keeps the last
			// match.
			for (RuleIdEnmu item : values()) {
				if(item.Lotteryid == lotteryId  && item.ruleIds.toLowerCase().equals(ruleId.toLowerCase())){
					mRuleIdEnmu =  item;
				}
			}
		}

		return mRuleIdEnmu;
	}


	public boolean isSell() {
		return isSell;
	}
	public int getLotteryid() {
		return Lotteryid;
	}

	public int getSalesType() {
		return salesType;
	}
	public String getRuleIds() {
		return ruleIds;
	}
	public String getLotteryfullName() {
		return lotteryfullName;
	}
	public String getShortName() {
		return shortName;
	}
	public int getImgResid() {
		return imgResid;
	}
	public int getMinuteImgResid() {
		return minuteImgResid;
	}

	//	ruleIds

	//	44单场胜平负
	//	45单场总进球
	//	46单场上下单双

	//	48单场半全场
	//	49任选九

	//	15排列三
	//	16排列五
	//	58大乐透
	//	74山东11选5

	//	14双色球

}
