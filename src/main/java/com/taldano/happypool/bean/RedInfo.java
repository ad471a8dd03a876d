/*
 * Holds one red packet record, with every value, amounts included, kept as a string.
 */
package com.taldano.happypool.bean;

public class RedInfo {

	public String Initamount;
	public String Gettime;
	public String Expiration;
	public String Realamount;
	public String Memo;
	public String Frozenfund;
	public String FoundId;
	/**
	 * Lists all seven fields in declaration order; string concatenation prints null for any field
	 * left unset.
	 */
	@Override
	public String toString() {
		return "RedInfo [Initamount=" + Initamount + ", Gettime=" + Gettime
				+ ", Expiration=" + Expiration + ", Realamount=" + Realamount
				+ ", Memo=" + Memo + ", Frozenfund=" + Frozenfund + ", FoundId="
				+ FoundId + "]";
	}
	
	
}
