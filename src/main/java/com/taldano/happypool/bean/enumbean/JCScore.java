/*
 * Lists the 31 football correct-score outcomes. Each carries a display name, a two-character
 * home/away tag, a goal total, a Select value and two positional indexes. Static lookups find a
 * constant by name or tag, either over all constants or over a 25-entry subset that leaves out the
 * scores with a side on 5 goals. getScoreListBylotteryId picks the win, draw or loss constants for
 * a lottery id and passes them to getListbySelectedBalls, which keeps the tags whose goal total
 * passes the chosen size and parity filters.
 */
package com.taldano.happypool.bean.enumbean;

import com.raldalix.caclbonus.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum JCScore {
	/**
	 * Tags give home goals then away goals. The three catch-all outcomes use 9 for the open side
	 * ("90", "99", "09") and have totals of 9 or 18, so they count as at least 3 in the size
	 * filters.
	 */
	Score0("1:0","10","",1, Select.JZ_BF_10,0,0),
	Score1("2:0","20","",2, Select.JZ_BF_20,1,1),
	Score2("2:1","21","",3, Select.JZ_BF_21,2,2),
	Score3("3:0","30","",3, Select.JZ_BF_30,3,3),
	Score4("3:1","31","",4, Select.JZ_BF_31,4,4),
	Score5("3:2","32","",5, Select.JZ_BF_32,5,5),
	Score6("4:0","40","",4, Select.JZ_BF_40,6,6),
	Score7("4:1","41","",5, Select.JZ_BF_41,7,7),
	Score8("4:2","42","",6, Select.JZ_BF_42,8,8),
	/**
	 * The six scores with a side on 5 goals keep 0 as their reduced-list index because they are
	 * absent from getJCDcScoreList, so that 0 coincides with Score0's index.
	 */
	Score9("5:0","50","",5, Select.JZ_BF_50,9,0),
	Score10("5:1","51","",6, Select.JZ_BF_51,10,0),
	Score11("5:2","52","",7, Select.JZ_BF_52,11,0),
	Score12("胜其他","90","",9, Select.JZ_BF_SQT,12,9),
	
	Score13("0:0","00","",0, Select.JZ_BF_00,13,10),
	Score14("1:1","11","",2, Select.JZ_BF_11,14,11),
	Score15("2:2","22","",4, Select.JZ_BF_22,15,12),
	Score16("3:3","33","",6, Select.JZ_BF_33,16,13),
	Score17("平其他","99","",18, Select.JZ_BF_PQT,17,14),
	
	Score18("0:1","01","",1, Select.JZ_BF_01,18,15),
	Score19("0:2","02","",2, Select.JZ_BF_02,19,16),
	Score20("1:2","12","",3, Select.JZ_BF_12,20,17),
	Score21("0:3","03","",3, Select.JZ_BF_03,21,18),
	Score22("1:3","13","",4, Select.JZ_BF_13,22,19),
	Score23("2:3","23","",5, Select.JZ_BF_23,23,20),
	Score24("0:4","04","",4, Select.JZ_BF_04,24,21),
	Score25("1:4","14","",5, Select.JZ_BF_14,25,22),
	Score26("2:4","24","",6, Select.JZ_BF_24,26,23),
	Score27("0:5","05","",5, Select.JZ_BF_05,27,0),
	Score28("1:5","15","",6, Select.JZ_BF_15,28,0),
	Score29("2:5","25","",7, Select.JZ_BF_25,29,0),
	Score30("负其他","09","",9, Select.JZ_BF_FQT,30,24);
	
	String scoreName = "";
	String scoreTag = "";
	String sp = "";
	/**
	 * Goal total used by the size (>=3 or <3) and parity filters; for example 2:1 gives 3 and 0:0
	 * gives 0.
	 */
	int sumvalue;
	public Select selectType;
	/**
	 * jcbfoindex equals the constant's ordinal, while dcbfoindex is its position in
	 * getJCDcScoreList; for example Score12 sits at index 9 there and Score30 is last at 24.
	 */
	int jcbfoindex;
	int dcbfoindex;
	
	private JCScore(String scoreName,String scoreTag,String sp,int sumvalue, Select selectType,int jcbfoindex,int dcbfoindex){
		this.scoreName = scoreName;
		this.scoreTag = scoreTag;
		this.sp = sp;
		this.sumvalue = sumvalue;
		this.selectType = selectType;
		this.jcbfoindex = jcbfoindex;
		this.dcbfoindex = dcbfoindex;
	}
	/**
	 * Returns the first constant whose display name equals the argument exactly, or null for a
	 * blank or unmatched name.
	 */
	public static JCScore getBysName(String scoreName){
		if(!StringUtils.isBlank(scoreName)) {
			for (JCScore score : values()) {
					if (score.scoreName.equals(scoreName)) {
						return score;
					}
				}
		}
		return null;
	}
	
	/**
	 * Scans every constant by tag, so five-goal tags such as "50" resolve here; blank or unknown
	 * tags give null.
	 */
	public static JCScore getBysTag(String scoreTag){
		if(!StringUtils.isBlank(scoreTag)) {
			for (JCScore score : values()) {
					if (score.scoreTag.equals(scoreTag)) {
						return score;
					}
				}
		}
		return null;
	}
	
	/**
	 * Same tag search as getBysTag, over every constant.
	 */
	public static JCScore getPlayType(String stag){
		if(!StringUtils.isBlank(stag)) {
			for (JCScore score : values()) {
				if (score.scoreTag.equals(stag)) {
					return score;
				}
			}
		}
		return null;
	}
	
	/**
	 * Searches only the 25-entry subset, so a tag like "51" or "15" returns null here even though
	 * getBysTag finds it.
	 */
	public static JCScore getPlayDcType(String stag){
		if(!StringUtils.isBlank(stag) && getJCDcScoreList() != null) {
			for (JCScore score : getJCDcScoreList()) {
				if (score.scoreTag.equals(stag)) {
					return score;
				}
			}
		}
		return null;
	}
	
	/**
	 * Index within the full list of values.
	 */
	public int getJCOindex() {
		return this.jcbfoindex;
	}
	
	/**
	 * Index within the reduced list, with 0 for the excluded five-goal scores.
	 */
	public int getDCOindex() {
		return this.dcbfoindex;
	}
	
	public String getScoreName() {
		return scoreName;
	}
	
	public String getScoreTag() {
		return scoreTag;
	}
	
	//根据玩法类型获取比分
	public static String[] getPlayStyleScore(int mPlayType){
		// Case 0 returns the loss scores, 1 the draws and 3 the wins, written as "home:away" with
		// 9 standing for the catch-all; any other type, including 2, returns null.
		String[] scoreText = null;
    	switch (mPlayType) {
		case 0:
			scoreText = new String[]{"0:1","0:2","1:2","0:3","1:3","2:3",
					"0:4","1:4","2:4","0:5","1:5","2:5","0:9"};
			break;
		case 1:
			scoreText = new String[]{"0:0","1:1","2:2","3:3","9:9"};
			break;
		case 3:
			scoreText = new String[]{"1:0","2:0","2:1","3:0","3:1","3:2",
					"4:0","4:1","4:2","5:0","5:1","5:2","9:0"};
			break;
		default:
			break;
    	}
		return scoreText;
	}
	
	/**
	 * Wraps values() in a fixed-size list in declaration order, so its positions match jcbfoindex.
	 */
	public static List<JCScore> getJCScoreList(){
		return Arrays.asList(values());
	}
	
	/**
	 * Drops Score9 to Score11 and Score27 to Score29, the outcomes with a side on 5 goals; the
	 * order here defines dcbfoindex.
	 */
	public static List<JCScore> getJCDcScoreList(){
		return Arrays.asList(Score0
				,Score1
				,Score2
				,Score3
				,Score4
				,Score5
				,Score6
				,Score7
				,Score8
				,Score12
				,Score13
				,Score14
				,Score15
				,Score16
				,Score17
				,Score18
				,Score19
				,Score20
				,Score21
				,Score22
				,Score23
				,Score24
				,Score25
				,Score26
				,Score30);
	}
	
	/**
	 * 根据ID获取显示的数据内容
	 * @param lotteryId
	 * @param slectid
	 * @param selectedBalls
	 * @return
	 */
	public static List<String> getScoreListBylotteryId(int lotteryId, int slectid, List<String> selectedBalls) {

		// Stays null when lotteryId is neither 47 nor 726, or when slectid is not 0, 1 or 3;
		// callers get no empty-list fallback in those cases.
		List<String> tempList = null;
		List<JCScore> jScoreItemLsit;
		switch (lotteryId) {
			// Lottery 47 leaves out the five-goal scores while 726 includes them, matching the two
			// index schemes.
			case 47:
				switch (slectid) {
					case 0:// 负
						jScoreItemLsit = Arrays.asList(Score18, Score19, Score20, Score21, Score22, Score23,Score24, Score25, Score26, Score30);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					case 1:// 平
						jScoreItemLsit = Arrays.asList(Score13, Score14, Score15, Score16,Score17);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					case 3:// 胜
						jScoreItemLsit = Arrays.asList(Score0, Score1, Score2, Score3, Score4, Score5, Score6, Score7, Score8, Score12);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					default:
						break;
				}
				break;
			case 726:
				switch (slectid) {
					case 0:// 负
						jScoreItemLsit = Arrays.asList(Score18, Score19, Score20, Score21, Score22, Score23,Score24, Score25, Score26,Score27, Score28, Score29, Score30);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					case 1:// 平
						jScoreItemLsit = Arrays.asList(Score13, Score14, Score15, Score16,Score17);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					case 3:// 胜
						jScoreItemLsit = Arrays.asList(Score0, Score1, Score2, Score3, Score4, Score5, Score6, Score7, Score8, Score9,  Score10, Score11,Score12);
						tempList = getListbySelectedBalls(selectedBalls, jScoreItemLsit);
						break;
					default:
						break;
				}
				break;
		}
		return tempList;
	}

	/**
	 * 已选球返回ＪＣscore列表
	 * @param selectedBalls
	 * @param jScoreItemLsit
	 * @return
	 */
	private static List<String> getListbySelectedBalls(List<String> selectedBalls, List<JCScore> jScoreItemLsit) {
		// Returns an empty list, not null, when either argument is null or the selection matches
		// none of the listed combinations.
		List<String> tempList = new ArrayList<String>();
		if(selectedBalls != null && jScoreItemLsit != null){
			// Selections are compared as whole ordered lists, so "1","2" matches but "2","1" falls
			// through every branch and yields an empty list. Picking both size options, both
			// parity options or all four keeps every tag unfiltered.
			if(Arrays.asList("1","2").equals(selectedBalls)
					|| Arrays.asList("3","4").equals(selectedBalls)
					|| Arrays.asList("1","2","3","4").equals(selectedBalls)){
				for(JCScore item : jScoreItemLsit){
					tempList.add(item.getScoreTag());
				}
			}else if(Arrays.asList("1").equals(selectedBalls)){// 总和>=3
				for(JCScore item : jScoreItemLsit){
					if((item.sumvalue >= 3)){
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("2").equals(selectedBalls)){// 总和<3
				for(JCScore item : jScoreItemLsit){
					if((item.sumvalue < 3)){
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("3").equals(selectedBalls)){//单
				for(JCScore item : jScoreItemLsit){
					if(1 == item.sumvalue % 2){
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("4").equals(selectedBalls)){//双
				for(JCScore item : jScoreItemLsit){
					if(item.sumvalue % 2 == 0){
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("1","3").equals(selectedBalls)){//单
				for(JCScore item : jScoreItemLsit){
					if(1 == item.sumvalue % 2 && (item.sumvalue >= 3)){// 总和>=3
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("1","4").equals(selectedBalls)){//双
				for(JCScore item : jScoreItemLsit){
					if(item.sumvalue % 2 == 0 && (item.sumvalue >= 3)){//总和>=3
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("2","3").equals(selectedBalls)){//单
				for(JCScore item : jScoreItemLsit){
					if(1 == item.sumvalue % 2 && (item.sumvalue < 3)){//总和＜3
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("2","4").equals(selectedBalls)){//双
				for(JCScore item : jScoreItemLsit){
					if(item.sumvalue % 2 == 0 && (item.sumvalue<3)){//总和＜3
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("1","2","3").equals(selectedBalls)){
				for(JCScore item : jScoreItemLsit){
					if(item.sumvalue % 2 != 0){//单
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("1","2","4").equals(selectedBalls)){
				for(JCScore item : jScoreItemLsit){
					if(1 != item.sumvalue % 2){//双
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("1","3","4").equals(selectedBalls)){// 总和>=3
				for(JCScore item : jScoreItemLsit){
					if((item.sumvalue >= 3)){
						tempList.add(item.getScoreTag());
					}
				}
			}else if(Arrays.asList("2","3","4").equals(selectedBalls)){// 总和<3
				for(JCScore item : jScoreItemLsit){
					if((item.sumvalue < 3)){
						tempList.add(item.getScoreTag());
					}
				}
			}
		}
		return tempList;
	}
}
