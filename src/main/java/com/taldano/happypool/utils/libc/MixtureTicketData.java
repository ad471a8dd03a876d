/*
 * Public fields for one selection: handicap, banker flag, two odds triples.
 */
package com.taldano.happypool.utils.libc;

public class MixtureTicketData {
	public int 	   rangQiu;     //让球值
	public int 	   isDan;       //是否胆码
	public float winPL, drawPL, losePL; //数据参考赔率
	public float rWinPL, rDrawPL, rLosePL; //数据参考赔率
}
