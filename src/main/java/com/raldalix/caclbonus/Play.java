/*
 * Lists the play types with numeric codes: -1 for undefined, 0–4 for football, 5–9 for basketball.
 */
package com.raldalix.caclbonus;

/**
 * 玩法
 */
public enum Play {
	 
	Undefined(-1), 

	//竟足
	JZ_SPF(0),//竟足胜平负
	JZ_RQSPF(1),//竟足让球胜平负
	JZ_BF(2),//竟足比分
	JZ_BQC(3),//竟足半全场
	JZ_ZJQ(4),//竟足总进球
	
	//竟篮
	JL_SF(5),//竟篮胜负
	JL_RFSF(6),//竟篮让分胜负
	JL_SFC(7),//竟篮胜分差
	JL_DXF(8),//竟篮大小分
	JL_SXDS(9);//竟篮上下单双

	public int value;

	private Play(int value) {

		this.value = value;
	}
}
