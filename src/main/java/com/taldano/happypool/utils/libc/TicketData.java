/*
 * Public fields for one selection: two integer flags and three odds.
 */
package com.taldano.happypool.utils.libc;

public class TicketData {
	public int isDan;       
	public int isEff;       
	public float winPL, drawPL, losePL; 
}
