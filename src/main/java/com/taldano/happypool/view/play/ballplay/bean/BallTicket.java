/*
 * Keeps the most recent ticket selection in static fields shared across the whole process, with
 * one setter per play type. Each setter overwrites LotteryType, the display strings and only the
 * number lists its play uses; lists from an earlier call of another type stay in place, so readers
 * should check LotteryType before trusting a list. Lists are stored by reference, not copied.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import java.util.List;

public class BallTicket {
	
	public static String price;
	public static int Page = -1;	//设置Page--->判断当前页面id
	public static String totalPrice;
	public static int LotteryType;
	public static String redNumber;
	public static String blueNumber;
	public static String ballNumber;
	public static String number;
	public static String ticketNumber;
	
	public static List<Integer> bNums;
	public static List<Integer> gNums;
	public static List<Integer> mNums;
	public static List<Integer> qNums;
	public static List<Integer> redNums;
	public static List<Integer> sNums;
	public static List<Integer> wNums;
	public static List<Integer> blueNums;
	
	/**
	 * 直选*
	 */
	public static void setZXData(int ZX,String ballNumber,String ticketNumber,
			List<Integer> gNums,List<Integer> sNums,List<Integer> bNums) {
		
		LotteryType = ZX;
		BallTicket.ballNumber = ballNumber;
		BallTicket.ticketNumber = ticketNumber;
		BallTicket.gNums = gNums;
		BallTicket.sNums = sNums;
		BallTicket.bNums = bNums;
		
	}
	
	/**
	 * 组三*
	 */
	public static void setZ3Data(int Z3,String ballNumber,String ticketNumber,List<Integer> mNums) {
		
		// Same fields as setZ6Data; only the LotteryType value passed in tells the two plays
		// apart.
		LotteryType = Z3;
		BallTicket.ballNumber = ballNumber;
		BallTicket.ticketNumber = ticketNumber;
		BallTicket.mNums = mNums;
		
	}
	
	/**
	 * 组六*
	 */
	public static void setZ6Data(int Z6,String ballNumber,String ticketNumber,List<Integer> mNums) {
		
		LotteryType = Z6;
		BallTicket.ballNumber = ballNumber;
		BallTicket.ticketNumber = ticketNumber;
		BallTicket.mNums = mNums;
		
	}

	/**
	 * 排列五*
	 */
	public static void setPL5Data(int PL5,String ballNumber,String ticketNumber,
			List<Integer> gNums,List<Integer> sNums,List<Integer> bNums,
			List<Integer> qNums,List<Integer> wNums) {
		
		LotteryType = PL5;
		BallTicket.ballNumber = ballNumber;
		BallTicket.ticketNumber = ticketNumber;
		BallTicket.gNums = gNums;
		BallTicket.sNums = sNums;
		BallTicket.bNums = bNums;
		BallTicket.qNums = qNums;
		BallTicket.wNums = wNums;
		
	}
	
	/**
	 * 大乐透&双色球数据*
	 * 
	 */
	public static void setDLTData(int DLT,String redNumber,String blueNumber,
			String ticketNumber,List<Integer> redNums, List<Integer> blueNums) {
		
		// Sets the red and blue strings and lists but leaves ballNumber from any earlier call.
		LotteryType = DLT;
		BallTicket.redNumber = redNumber;
		BallTicket.blueNumber = blueNumber;
		BallTicket.ticketNumber = ticketNumber;
		BallTicket.redNums = redNums;
		BallTicket.blueNums = blueNums;
		
	}
	
}
