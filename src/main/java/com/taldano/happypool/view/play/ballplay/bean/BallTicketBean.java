/*
 * Describes one bet ticket: its play type, display strings, the chosen numbers per position or
 * colour, and the bet count and rule name worked out once in the constructor. Each constructor
 * stores the lists it receives by reference and asks BallUtil for the count matching its play;
 * BallOrderBean later reads the strings, rule name and count to build the order detail. Setters
 * change fields independently and never recompute totalTicketNumber.
 */
package com.taldano.happypool.view.play.ballplay.bean;

import com.taldano.happypool.view.play.ballplay.BallUtil;

import java.util.List;

public class BallTicketBean {

	/**
	 * Both default to -1; no constructor sets LotteryPage.
	 */
	private int LotteryType = -1;
	private int LotteryPage = -1;
	
	/**
	 * String fields start empty, so a ticket built by a constructor that does not set them reports
	 * "" rather than null.
	 */
	private String redNumber = "";
	private String blueNumber = "";
	
	private String ballNumber = "";
	private String ticketNumber = "";
	private String RuleName = "";
	
	private String totalPrice = "";
	
	/**
	 * Bet count fixed at construction; stays 0 for the no-argument constructor until
	 * setTotalTicketNumber is called.
	 */
	private long totalTicketNumber = 0;
	
	private List<Integer> mNums;
	private List<Integer> gNums;
	private List<Integer> sNums;
	private List<Integer> bNums;
	private List<Integer> qNums;
	private List<Integer> wNums;
	private List<Integer> redNums;
	private List<Integer> blueNums;
	
	
	
	public BallTicketBean() {}
	
	/**
	 * 直选
	 * @param ZX
	 * @param ballNumber
	 * @param ticketNumber
	 * @param gNums
	 * @param sNums
	 * @param bNums
	 */
	public BallTicketBean(int ZX,String ballNumber,String ticketNumber,
			List<Integer> gNums,List<Integer> sNums,List<Integer> bNums) {
		
		this.LotteryType = ZX;
		this.ballNumber = ballNumber;
		this.ticketNumber = ticketNumber;
		this.gNums = gNums;
		this.sNums = sNums;
		this.bNums = bNums;
		// Count derived from the three position lists through BallUtil.calcZXNum.
		this.totalTicketNumber = BallUtil.calcZXNum(gNums, sNums, bNums);
		this.RuleName = "直选";
	}
	
	/**
	 * 组三  组六
	 * @param Z3
	 * @param ballNumber
	 * @param ticketNumber
	 * @param mNums
	 */
	public BallTicketBean(int Z3,String ballNumber,String ticketNumber,List<Integer> mNums) {
		
		// Serves both group plays; mNums must be non-null, since only its size feeds the count.
		this.LotteryType = Z3;
		this.ballNumber = ballNumber;
		this.ticketNumber = ticketNumber;
		this.mNums = mNums;
		
		// A type value of 2 takes the 组选3 count and name; any other value takes 组选6.
		if (Z3 == 2) {
			this.totalTicketNumber = BallUtil.calcZ3Num(mNums.size());
			this.RuleName = "组选3";
		} else {
			this.totalTicketNumber = BallUtil.calcZ6Num(mNums.size());
			this.RuleName = "组选6";
		}
		
		
	}
	
	/**
	 * 排列五
	 * @param PL5
	 * @param ballNumber
	 * @param ticketNumber
	 * @param gNums
	 * @param sNums
	 * @param bNums
	 * @param qNums
	 * @param wNums
	 */
	public BallTicketBean(int PL5,String ballNumber,String ticketNumber,List<Integer> gNums,
			List<Integer> sNums,List<Integer> bNums,List<Integer> qNums,List<Integer> wNums) {
		
		this.LotteryType = PL5;
		this.ballNumber = ballNumber;
		this.ticketNumber = ticketNumber;
		this.gNums = gNums;
		this.sNums = sNums;
		this.bNums = bNums;
		this.qNums = qNums;
		this.wNums = wNums;
		// All five position lists feed the count, and the rule name is the same "直选" as the
		// three-position play.
		this.totalTicketNumber = BallUtil.calcPL5Num(gNums, sNums, bNums, qNums, wNums);
		this.RuleName = "直选";
	}
	
	/**
	 * The String fourth parameter is what separates this red/blue constructor from the three-list
	 * overload.
	 */
	public BallTicketBean(int lotteryType, String redNumber,String blueNumber,
			String ticketNumber,List<Integer> redNums, List<Integer> blueNums) {
		
		this.LotteryType = lotteryType;
		this.redNumber = redNumber;
		this.blueNumber = blueNumber;
		this.ticketNumber = ticketNumber;
		this.redNums = redNums;
		this.blueNums = blueNums;
		// 58 counts with calcDLTNum and any other type with calcSSQNum; the rule name stays empty,
		// and BallOrderBean writes its own rule name for ids 58 and 14.
		if (lotteryType == 58) {
			this.totalTicketNumber = BallUtil.calcDLTNum(redNums, blueNums);
		} else {
			this.totalTicketNumber = BallUtil.calcSSQNum(redNums, blueNums);
		}
		
		this.RuleName = "";
		
	}

	public int getLotteryType() {
		return LotteryType;
	}

	public void setLotteryType(int lotteryType) {
		LotteryType = lotteryType;
	}

	public int getLotteryPage() {
		return LotteryPage;
	}

	public void setLotteryPage(int lotteryPage) {
		LotteryPage = lotteryPage;
	}

	public String getBallNumber() {
		return ballNumber;
	}

	public void setBallNumber(String ballNumber) {
		this.ballNumber = ballNumber;
	}

	public String getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public List<Integer> getmNums() {
		return mNums;
	}

	public void setmNums(List<Integer> mNums) {
		this.mNums = mNums;
	}

	public List<Integer> getgNums() {
		return gNums;
	}

	public void setgNums(List<Integer> gNums) {
		this.gNums = gNums;
	}

	public List<Integer> getsNums() {
		return sNums;
	}

	public void setsNums(List<Integer> sNums) {
		this.sNums = sNums;
	}

	public List<Integer> getbNums() {
		return bNums;
	}

	public void setbNums(List<Integer> bNums) {
		this.bNums = bNums;
	}

	public List<Integer> getqNums() {
		return qNums;
	}

	public void setqNums(List<Integer> qNums) {
		this.qNums = qNums;
	}

	public List<Integer> getwNums() {
		return wNums;
	}

	public void setwNums(List<Integer> wNums) {
		this.wNums = wNums;
	}

	public String getRedNumber() {
		return redNumber;
	}

	public void setRedNumber(String redNumber) {
		this.redNumber = redNumber;
	}

	public String getBlueNumber() {
		return blueNumber;
	}

	public void setBlueNumber(String blueNumber) {
		this.blueNumber = blueNumber;
	}

	public List<Integer> getRedNums() {
		return redNums;
	}

	public void setRedNums(List<Integer> redNums) {
		this.redNums = redNums;
	}

	public List<Integer> getBlueNums() {
		return blueNums;
	}

	public void setBlueNums(List<Integer> blueNums) {
		this.blueNums = blueNums;
	}

	public long getTotalTicketNumber() {
		return totalTicketNumber;
	}

	/**
	 * Replaces the constructor's count; the list setters never update it, so call this after
	 * changing the lists.
	 */
	public void setTotalTicketNumber(long totalTicketNumber) {
		this.totalTicketNumber = totalTicketNumber;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRuleName() {
		return RuleName;
	}

	public void setRuleName(String ruleName) {
		RuleName = ruleName;
	}
	
}
