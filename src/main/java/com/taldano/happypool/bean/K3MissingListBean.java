/*
 * Holds a draw issue number and eight Integer lists of missing counts, one per list name. Each
 * list stays null until it is filled.
 */
package com.taldano.happypool.bean;

import java.io.Serializable;
import java.util.List;

/***
	"NumberMissingSum":[历史总和遗漏值],
	"NumberMissingThreeNotSame":[历史三不同遗漏值],
	"NumberMissingTwoSame":[历史二同号复选遗漏值],
	"NumberMissingThreeSameGroup":[历史三同号通选遗漏值],
	"NumberMissingTwoNotSame":[历史二不同号遗漏值],
	"NumberMissingThreeSame":[历史三同号单选遗漏值],
	"NumberMissingThreeEven":[历史三连号遗漏值]
 *
 */
public class K3MissingListBean implements Serializable{
    /**
     * Stored as a long, while the nested history items keep their DrawIssue as a String.
     */
    public long DrawIssue;
    public List<Integer> NumberMissingSum;
    public List<Integer> NumberMissingTwoSameCheck;
    public List<Integer> NumberMissingThreeNotSame;
    public List<Integer> NumberMissingTwoSame;
    public List<Integer> NumberMissingThreeSameGroup;
    public List<Integer> NumberMissingTwoNotSame;
    public List<Integer> NumberMissingThreeSame;
    public List<Integer> NumberMissingThreeEven;

    
    /**
     * This is a separate type from K3HistoryBean.K3HistoryItem despite having identical fields, so
     * objects of one cannot be passed where the other is expected. Its constructor likewise takes
     * SumValue, FormType2 and SumBigSmall in an order that differs from the field order.
     */
    public static class K3HistoryItem implements Serializable{
		public String DrawIssue = "";
		public String NumbersAll = "";
		public String SumValue = "";
		public String SumBigSmall = "";
		public String FormType2 = "";
		public String SumOddEven = "";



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
