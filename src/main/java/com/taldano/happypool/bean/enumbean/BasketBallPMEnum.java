/*
 * Describes the basketball pass modes ("m串n") as enum constants. Each constant carries a numeric
 * code, the match count for m×n modes, its "mxn" string, a Chinese name, and the sizes of the
 * sub-combinations that make it up. Static lookups find a mode by code or by string. List builders
 * pick modes either by parsing the "mxn" string or by taking an index range of two fixed, ordered
 * lists. getSupportWay chooses the list and the range length from the lottery id, the mode type
 * and the match count, and hands the slicing to initPMEnumList.
 */
package com.taldano.happypool.bean.enumbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum BasketBallPMEnum {
	/**
	 * calcc lists the sizes of the sub-combinations a mode expands into, and the count after "x"
	 * is their total. For example, 3x4 = C(3,2)+C(3,3) = 3+1 = 4. For 4x11, {2,3,4} gives 6+4+1 =
	 * 11, and for 5x26, {2,3,4,5} gives 10+10+5+1 = 26. Each m×1 mode has xc 0 and a single calcc
	 * value m; the single-match mode uses 1.
	 */
	c0(0,0,"单关","单关",1),
	c1(1,0,"2x1","2串1",2),
	c2(2,0,"3x1","3串1",3),
	c5(5,0,"4x1","4串1",4),
	c10(10,0,"5x1","5串1",5),
	c17(17,0,"6x1","6串1",6),
	c27(27,0,"7x1","7串1",7),
	c33(33,0,"8x1","8串1",8),	
	c3(3,3,"3x3","3串3",2),
	c4(4,3,"3x4","3串4",2,3),
	c6(6,4,"4x4","4串4",3),
	c7(7,4,"4x5","4串5",3,4),
	c8(8,4,"4x6","4串6",2),
	c9(9,4,"4x11","4串11",2,3,4),	
	c11(11,5,"5x5","5串5",4),		
	c12(12,5,"5x6","5串6",4,5),
	c13(13,5,"5x10","5串10",2),
	c14(14,5,"5x16","5串16",3,4,5),
	c15(15,5,"5x20","5串20",2,3),
	c16(16,5,"5x26","5串26",2,3,4,5),
	c18(18,6,"6x6","6串6",5),
	c19(19,6,"6x7","6串7",5,6),
	c20(20,6,"6x15","6串15",2),
	c21(21,6,"6x20","6串20",3),			
	c22(22,6,"6x22","6串22",4,5,6),
	c23(23,6,"6x35","6串35",2,3),
	c24(24,6,"6x42","6串42",3,4,5,6),
	c25(25,6,"6x50","6串50",2,3,4),
	c26(26,6,"6x57","6串57",2,3,4,5,6),
	c28(28,7,"7x7","7串7",6),
	c29(29,7,"7x8","7串8",6,7),
	c30(30,7,"7x21","7串21",5),
	c31(31,7,"7x35","7串35",4),
	c32(32,7,"7x120","7串120",2,3,4,5,6,7),	
	c34(34,8,"8x8","8串8",7),	
	c35(35,8,"8x9","8串9",7,8),	
	c36(36,8,"8x28","8串28",6),
	c37(37,8,"8x56","8串56",5),	
	c38(38,8,"8x70","8串70",4),
	c39(39,8,"8x247","8串247",2,3,4,5,6,7,8);
	
	
	int[] list = new int[0];
	int c;			// 串式编号
	int xc;			// m串n 串式的场数，m串1 为 0
	String cstr;	// 串式字符串，比如 3x4
	String cname;	// 串式中文名称
	int[] calcc;	// 组成该串式的各子串场数

	/**
	 * The varargs array is stored as passed, so each constant owns the array built from its own
	 * argument list.
	 */
	BasketBallPMEnum(int c,int xc,String cstr,String cname,int ...calcc){
		this.c = c;this.xc = xc;this.cstr = cstr;this.cname=cname;
		this.calcc = calcc;
	}
	
	/**
	 * 根据编号，获取单个的串式
	 */
	public static BasketBallPMEnum getPassModesByc(int c){
		// Linear scan over values(), which builds a fresh array on each call. For example, 30
		// returns c30 ("7x21"), and a code with no constant, such as 40, returns null.
		for(BasketBallPMEnum bbpme:BasketBallPMEnum.values()){
			if(bbpme.c == c){
				return bbpme;
			}
		}
		return null;
	}

	/**
	 * 根据串式的字符串，获取串式特征
	 */
	public static BasketBallPMEnum getPassModesByCstr(String cstr){
		// Null, empty or whitespace-only input returns null without scanning. Matching is exact
		// and case-sensitive, so "3X4" returns null.
		if(!StringUtils.isBlank(cstr)){
			for(BasketBallPMEnum bbpme:BasketBallPMEnum.values()){
				if(bbpme.cstr.equals(cstr)){
					return bbpme;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	/**
	 * Maps a match count to its m×1 mode: 1 gives 单关, 2 gives 2x1, and so on up to 7x1. Any other
	 * value, including 0, negatives and 9 or more, falls to the default branch and yields 8x1.
	 */
	public static BasketBallPMEnum getDCByCount(int c){
		BasketBallPMEnum pB=null;
		switch(c){
		case 1:
			pB = c0;
			break;
		case 2:
			pB = c1;
			break;
		case 3:
			pB = c2;
			break;
		case 4:
			pB = c5;
			break;
		case 5:
			pB = c10;
			break;
		case 6:
			pB = c17;
			break;
		case 7:
			pB = c27;
			break;
		default:
			pB = c33;
			break;
		
		}
		return pB;
	}
	
	
	/**
	 * 获取 m串n 串式的场数，m串1 为 0
	 */
	public int getXc(){
		return xc;
	}
	
	/**
	 * 获取串式编号
	 */
	public int getC(){
		return c;
	}
	/**
	 * 获取串式字符串，比如 3x4
	 */
	public String getPMStr(){
		return cstr;
	}
	
	/**
	 * 获取串式的中文名称
	 */
	public String getCname(){
		return cname;
	}
	
	/**
	 * 获取组成该串式的各子串场数
	 */
	public int[] getCalcc(){
		// Returns the stored array itself, which every user of this constant shares, so callers
		// must not write into it.
		return calcc;
	}
	
	
	/**
	 * 获取场数不超过 count 的全部 m串1 串式
	 */
	public static List<BasketBallPMEnum> getSinglePassByMaxCount(int count){
		List<BasketBallPMEnum> singlepass = new ArrayList<BasketBallPMEnum>();
		BasketBallPMEnum[]  allEmun = BasketBallPMEnum.values();
		for(BasketBallPMEnum emun:allEmun){
			String str = emun.getPMStr(); 			
			// Reads the first character as m and the text after index 2 as n. This relies on each
			// cstr being a single digit, then "x", then a number. For "单关", parseInt throws and
			// the catch skips the constant, so the single-match mode is never returned. For
			// example, count = 3 yields 2x1 and 3x1.
			String first = str.substring(0, 1);
			String last =  str.substring(2);
			try{
				int firstNum = Integer.parseInt(first);
				int lastNum = Integer.parseInt(last);
				if(firstNum <= count && lastNum == 1){			
					singlepass.add(emun);				
				}			
			}catch(Exception e){				
			}			
		}				
		return singlepass;
	}

	
	/**
	 * mxn 串式，从3串3到8串247
	 */
	private static List<BasketBallPMEnum> getMxnList(){
		// The order matters: initPMEnumList takes index ranges of this list, so reordering it
		// changes what getSupportWay returns. Arrays.asList builds a new fixed-size list on each
		// call, and add or remove on it throws UnsupportedOperationException.
		List<BasketBallPMEnum> mxnCountEnums = Arrays.asList(
				c3,c4,
				c6,c7,c8,c9,
				c11,c12,c13,c14,c15,c16,
				c18,c19,c20,c21,c22,c23,c24,c25,c26,
				c28,c29,c31,c32,
				c34,c35,c36,c37,c38,c39
				);
		return mxnCountEnums;
	}
	
	
	private static List<String> getMxnPMStrList(){
		// Holds the "mxn" strings in the same order as getMxnList, so index i in both refers to
		// the same mode.
		List<String> mxnPnStrList = Arrays.asList(c3.getPMStr(),c4.getPMStr(),
				c6.getPMStr(),c7.getPMStr(),c8.getPMStr(),c9.getPMStr(),
				c11.getPMStr(),c12.getPMStr(),c13.getPMStr(),c14.getPMStr(),c15.getPMStr(),c16.getPMStr(),
				c18.getPMStr(),c19.getPMStr(),c20.getPMStr(),c21.getPMStr(),c22.getPMStr(),c23.getPMStr(),c24.getPMStr(),c25.getPMStr(),c26.getPMStr(),
				c28.getPMStr(),c29.getPMStr(),c31.getPMStr(),c32.getPMStr(),
				c34.getPMStr(),c35.getPMStr(),c36.getPMStr(),c37.getPMStr(),c38.getPMStr(),c39.getPMStr()
				);
		return mxnPnStrList;
	}
	
	/**
	 * 单关到8串1，全部串式。
	 */
	private static List<BasketBallPMEnum> getMx1List(){
		
		// Ordered from 单关 up to 8x1, so a range starting at index 1 skips 单关. The list is
		// fixed-size, like getMxnList.
		List<BasketBallPMEnum> mx1Enums = Arrays.asList(c0,c1,c2,c5,c10,c17,c27,c33);
		return mx1Enums;
	}
	
	/**
	 * Same entries and order as getMx1List but public; initPMEnumList reads this one for every tag
	 * other than 1.
	 */
	public static List<BasketBallPMEnum> getMx1List_15(){
		
		List<BasketBallPMEnum> mx1Enums = Arrays.asList(c0,c1,c2,c5,c10,c17,c27,c33);

		return mx1Enums;
	}
	
	
	
	/**
	 * 获取场数不超过 count 的全部混合串式
	 */	
	public static List<BasketBallPMEnum> getMixPassByMaxCount(int count){
		List<BasketBallPMEnum> mixPasses = new ArrayList<BasketBallPMEnum>();
		BasketBallPMEnum[]  allEmun = BasketBallPMEnum.values();
		for(BasketBallPMEnum emun:allEmun){
			String str = emun.getPMStr(); 			
			// Uses the same parsing as getSinglePassByMaxCount but keeps modes with n > 1. For
			// example, count = 4 yields 3x3, 3x4, 4x4, 4x5, 4x6 and 4x11; 单关 is again dropped by
			// the caught exception.
			String first = str.substring(0, 1);
			String last =  str.substring(2);
			try{
				int firstNum = Integer.parseInt(first);
				int lastNum = Integer.parseInt(last);
				if(lastNum > 1 && firstNum <= count){
					mixPasses.add(emun);
				}			
			}catch(Exception e){
				
			}			
		}
		
		return mixPasses;
		
		
	}

	/**
	 * 根据彩种、串式类型（1 为 m串n，其他为 m串1）和场数，获取支持的串式
	 */
	public static List<BasketBallPMEnum> getSupportWay(int lotteryId, int tag, int tCount) {
		// Every branch below assigns this variable, so the method never returns null. The lists
		// from getMxnList and getMx1List are fixed-size; the others are new ArrayLists.
		List<BasketBallPMEnum> tempMxnList = null;
		switch (tag) {
			case 1:
				switch (lotteryId) {
					case 44:
						// The inner switch has no statements, so lottery 44 with tag 1 always
						// yields an empty list.
						tempMxnList = new ArrayList<BasketBallPMEnum>();
						switch (tCount) {
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:
						}
						break;
					case 76:
						tempMxnList = new ArrayList<BasketBallPMEnum>();
						// Counts 0 to 3 give an empty list, 4 gives [4x5], and 5 gives 4x5, 5x6
						// and 5x16. Any other value, including 6 or more and negatives, gives six
						// modes, from 4x5 up to 6x42.
						switch (tCount) {
							case 0:
							case 1:
							case 2:
							case 3:
								break;
							case 4:
								tempMxnList.addAll(Arrays.asList(
										c7
								));
								break;
							case 5:
								tempMxnList.addAll(Arrays.asList(
										c7, c12, c14
								));
								break;
							default:
								tempMxnList.addAll(Arrays.asList(
										c7, c12, c14, c19, c22, c24
								));
								break;
						}
						break;
					case 724:
					case 725:
						int startindex = 0;
						// Takes the first N entries of getMxnList. Count 3 gives [3x3]. Count 4
						// gives 5 entries: 3x3, 3x4, 4x4, 4x5, 4x6. Count 5 gives 11 entries
						// ending at 5x20, 6 gives 20 ending at 6x50, and 7 gives 25 ending at
						// 7x120. Any other value, 8 or more or negative, gives the whole list.
						switch (tCount) {
							case 0:
							case 1:
							case 2:
								tempMxnList = new ArrayList<BasketBallPMEnum>();
								break;
							case 3:
								tempMxnList = initPMEnumList(tag, startindex, 1);
								break;
							case 4:
								tempMxnList = initPMEnumList(tag, startindex, 5);
								break;
							case 5:
								tempMxnList = initPMEnumList(tag, startindex, 11);
								break;
							case 6:
								tempMxnList = initPMEnumList(tag, startindex, 20);
								break;
							case 7:
								tempMxnList = initPMEnumList(tag, startindex, 25);
								break;
							default:
								tempMxnList = initPMEnumList(tag, startindex, BasketBallPMEnum.getMxnList().size());
								break;
						}
						break;
					default:
						// Any other lottery gets the whole fixed-size list, so callers cannot add
						// to it or remove from it.
						tempMxnList = BasketBallPMEnum.getMxnList();

						break;

				}
				break;
			default:
				// Other tags take m×1 modes. Lotteries 44 and 76 start at index 0, so tCount = 3
				// gives 单关, 2x1 and 3x1. Lotteries 724 and 725 start at 1, so tCount = 3 gives 2x1
				// and 3x1. A tCount above 8 is capped by the bounds check, and a tCount at or
				// below the start index gives an empty list.
				switch (lotteryId) {
					case 44:
						int startindex44 = 0;
						tempMxnList = initPMEnumList(tag, startindex44, tCount);
						break;
					case 76:
						int startindex76 = 0;
						tempMxnList = initPMEnumList(tag, startindex76, tCount);
						break;
					case 724:
					case 725:
						int startindex724 = 1;
						tempMxnList = initPMEnumList(tag, startindex724, tCount);
						break;
					default:
						tempMxnList = BasketBallPMEnum.getMx1List();
						break;

				}
				break;
		}

		return tempMxnList;
	}

	/**
	 * Copies entries at indices from startindex up to but not including maxindex into a new
	 * mutable ArrayList. Indices past the end of the source list are skipped. When maxindex ≤
	 * startindex, the result is empty.
	 */
	private static List<BasketBallPMEnum> initPMEnumList(int tag, int startindex, int maxindex) {
		List<BasketBallPMEnum> tList;
		List<BasketBallPMEnum> returnList;
		switch (tag) {
			case 1:
				tList = BasketBallPMEnum.getMxnList();
				returnList = new ArrayList<>();
				for (int i = startindex; i < maxindex; i++) {
					if (tList.size() > i) {
						returnList.add(tList.get(i));
					}
				}
				break;
			default:
				tList = BasketBallPMEnum.getMx1List_15();
				returnList = new ArrayList<>();
				for (int i = startindex; i < maxindex; i++) {
					if (tList.size() > i) {
						returnList.add(tList.get(i));
					}
				}
				break;
		}
		return returnList;
	}
}
