package com.taldano.happypool.bean;

import java.io.Serializable;

/**
 * Describes one selectable item with text, a missing-count string, a bonus number and a checked
 * flag.
 */
public class K3Item implements Serializable{
	public String itemText = "";
	public String missing = "";
	public int bonus;
	public boolean isCheck = false;//是否已经选中
	
	/**
	 * Leaves isCheck at its default of false; use the four-argument form to start the item
	 * checked.
	 */
	public K3Item(String text, String ms, int bonus){
		this.itemText = text;
		this.missing = ms;
		this.bonus = bonus;
	}
	public K3Item(String text, String ms, int bonus, boolean isCheck){
		this.itemText = text;
		this.missing = ms;
		this.bonus = bonus;
		this.isCheck = isCheck;
	}
}
