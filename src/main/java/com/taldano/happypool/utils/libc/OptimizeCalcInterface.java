/*
 * Declares static entry points into the native library "calculate", which the static block loads
 * when the class is first initialized. The methods take ticket data arrays, bet amounts and plan
 * counts, and return maximum money or stake and bet counts computed natively.
 */
package com.taldano.happypool.utils.libc;

public class OptimizeCalcInterface {
	
	public static native double getZYHunTouMaxMoney(Object[] m_MixtureTicketData,
			int[] m_betAmount,int m_betamountlen,int m_win_plan_nums, int m_plan_stake);
	public static native double getZYGGMaxMoney(Object[] m_MixtureTicketData,
			int[] m_betAmount,int m_betamountlen,int m_win_plan_nums, int m_plan_stake);
	public static native double getDCGGMaxMoney(Object[] m_MixtureTicketData,
			int[] m_betAmount,int m_betamountlen,int m_win_plan_nums, int m_plan_stake);
	
	public static native double getDCGGHunTouMaxMoney(Object[] m_MixtureTicketData,
			int[] m_betAmount,int m_betamountlen,int m_win_plan_nums, int m_plan_stake);
	
	public static native long getZYTouZhuNum(int arglen, int[][] buf,int[] betContent,int betlen);
	
	public static native long getDCTouZhuNum(int arglen, int[][] buf,int[] betContent,int betlen);

	public static native long getHunTouStakeCount(Object[] m_MixtureTicketData,
			int[] m_betAmount,int m_betamountlen,int m_win_plan_nums);
	
	
	static{
		// Until this load succeeds, any call to the native methods fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("calculate");
	}
}
