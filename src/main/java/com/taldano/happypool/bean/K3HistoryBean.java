/*
 * Holds a list of draw history items, each with issue, numbers, sum and form strings; the outer
 * and nested types both implement Serializable.
 */
package com.taldano.happypool.bean;

import java.io.Serializable;
import java.util.List;

public class K3HistoryBean implements Serializable{
	public List<K3HistoryItem> WareBonusNotice;
	public static class K3HistoryItem implements Serializable{
		public String DrawIssue = "";
		public String NumbersAll = "";
		
		public String SumValue = "";
		public String SumBigSmall = "";
		public String FormType2 = "";
		public String SumOddEven = "";


		/**
		 * The parameters run SumValue, FormType2, SumBigSmall, which differs from the field order.
		 * All of them are Strings, so swapped arguments still compile and silently land in the
		 * wrong fields.
		 */
		public K3HistoryItem(String DrawIssue, String NumbersAll, String SumValue, String FormType2, String SumBigSmall, String SumOddEven){
			this.DrawIssue = DrawIssue;
			this.NumbersAll = NumbersAll;
			this.SumBigSmall = SumBigSmall;
			this.FormType2 = FormType2;
			this.SumOddEven = SumOddEven;
			this.SumValue = SumValue;
		}
	} 
}
