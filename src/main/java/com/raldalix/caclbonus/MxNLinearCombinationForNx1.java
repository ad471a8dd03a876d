/*
 * Turns chosen pass modes into counts of plain Kx1 combinations. The constructor fills Influence,
 * which maps each pass mode to the combination sizes it contains, and a zeroed LinearCombination
 * template keyed 单关 and 1x1 through 15x1. MxNsLinearTransformationToNx1 copies the template. For
 * every pass mode and size, it adds how many of that mode's groups include one fixed K-match set,
 * using CalculationCombination and Factorial.
 */
package com.raldalix.caclbonus;

import java.util.LinkedHashMap;
import java.util.List;

public class MxNLinearCombinationForNx1 {

	private LinkedHashMap<String, String> Influence = new LinkedHashMap<String, String>();
	/**
	 * Insertion order fixes the iteration order of every returned map. 1x1 is reached by modes
	 * that list size 1, such as 3x7.
	 */
	private LinkedHashMap<String, Long> LinearCombination = new LinkedHashMap<String, Long>();

	public MxNLinearCombinationForNx1() {
		Influence.put("单关", "1");
		Influence.put("2x1", "2");
		Influence.put("3x1", "3");
		Influence.put("4x1", "4");
		Influence.put("5x1", "5");
		Influence.put("6x1", "6");
		Influence.put("7x1", "7");
		Influence.put("8x1", "8");
		Influence.put("9x1", "9");
		Influence.put("10x1", "10");
		Influence.put("11x1", "11");
		Influence.put("12x1", "12");
		Influence.put("13x1", "13");
		Influence.put("14x1", "14");
		Influence.put("15x1", "15");
		Influence.put("2x3", "2,1");
		Influence.put("3x3", "2");
		Influence.put("3x7", "3,2,1");
		Influence.put("3x4", "2,3");
		Influence.put("4x4", "3");
		Influence.put("4x5", "3,4");
		Influence.put("4x6", "2");
		Influence.put("4x11", "2,3,4");
		Influence.put("4x15", "4,3,2,1");
		Influence.put("5x5", "4");
		Influence.put("5x6", "4,5");
		Influence.put("5x10", "2");
		Influence.put("5x16", "3,4,5");
		Influence.put("5x20", "2,3");
		Influence.put("5x26", "2,3,4,5");
		Influence.put("5x31", "5,4,3,2,1");
		Influence.put("6x6", "5");
		Influence.put("6x7", "5,6");
		Influence.put("6x15", "2");
		Influence.put("6x20", "3");
		Influence.put("6x22", "4,5,6");
		Influence.put("6x35", "2,3");
		Influence.put("6x42", "3,4,5,6");
		Influence.put("6x50", "2,3,4");
		Influence.put("6x57", "2,3,4,5,6");
		Influence.put("6x63", "1,2,3,4,5,6");
		Influence.put("7x7", "6");
		Influence.put("7x8", "6,7");
		Influence.put("7x21", "5");
		Influence.put("7x35", "4");
		Influence.put("7x120", "2,3,4,5,6,7");
		Influence.put("8x8", "7");
		Influence.put("8x9", "7,8");
		Influence.put("8x28", "6");
		Influence.put("8x56", "5");
		Influence.put("8x70", "4");
		Influence.put("8x247", "2,3,4,5,6,7,8");

		LinearCombination.put("单关", 0L);
		LinearCombination.put("1x1", 0L);
		LinearCombination.put("2x1", 0L);
		LinearCombination.put("3x1", 0L);
		LinearCombination.put("4x1", 0L);
		LinearCombination.put("5x1", 0L);
		LinearCombination.put("6x1", 0L);
		LinearCombination.put("7x1", 0L);
		LinearCombination.put("8x1", 0L);
		LinearCombination.put("9x1", 0L);
		LinearCombination.put("10x1", 0L);
		LinearCombination.put("11x1", 0L);
		LinearCombination.put("12x1", 0L);
		LinearCombination.put("13x1", 0L);
		LinearCombination.put("14x1", 0L);
		LinearCombination.put("15x1", 0L);
		
	}

	// 正交基组合公式
	public LinkedHashMap<String, Long> MxNsLinearTransformationToNx1(List<String> MxN,int AllMatchsNumber) {
		// Copying keeps the template at zero, so successive calls don't add into each other.
		LinkedHashMap<String, Long> LinearCombination = new LinkedHashMap<String, Long>(this.LinearCombination);
		for (int i = 0; i < MxN.size(); i++) {
			String OneMxN = MxN.get(i);
			if (!Influence.containsKey(OneMxN)) {
				System.out.println("未知串关：" + OneMxN + "】不支持此串关方式奖金预测");
			}
			// Sizes are comma-separated; 4x15 yields 4, 3, 2 and 1.
			String []OrthogonalBasis = Influence.get(OneMxN).split(",");
			
			for(int j = 0;j<OrthogonalBasis.length;j++)
			{
				int FixedNumber = Integer.parseInt(OrthogonalBasis[j]);
				if(OneMxN != "单关")
				{
					int MXNSMNumber = Integer.parseInt(OneMxN.split("x")[0]);
					// An M-match group contains a fixed K-match set in C(All−K, M−K) ways. With 4
					// matches and 3x4 (sizes 2 and 3), 2x1 gains C(2,1)=2 and 3x1 gains C(1,0)=1.
					long InfluenceFactor = CalculationCombination(AllMatchsNumber - FixedNumber, MXNSMNumber - FixedNumber);
					String tempKey = String.valueOf(FixedNumber)+"x1";
					long tempValue = LinearCombination.get(tempKey).longValue();
					LinearCombination.put(tempKey, tempValue+InfluenceFactor);
				}
				else
				{
					// A single adds one per listing, whatever the match count.
					String tempKey = "单关";
					long tempValue = LinearCombination.get(tempKey).longValue();
					LinearCombination.put(tempKey, tempValue+1);
				}
			}
		}
		return LinearCombination;
	}
	
	/**
	 * Binomial coefficient via factorials, or 0 when there are fewer items than wanted; for
	 * example C(4,2) = 24/(2·2) = 6.
	 */
	private Long CalculationCombination(int AllSelects,int WantSelect)
	{
		if(AllSelects<WantSelect)
			return 0L;
		else
			return Factorial(AllSelects)/(Factorial(WantSelect)*Factorial(AllSelects-WantSelect));
	}
	
	/**
	 * Product of 1..Number in a long; 0 or a negative number gives 1 because the loop never runs.
	 */
	private Long Factorial(int Number)
	{
		 long fa=1;
	        for(int i=1;i<=Number;i++)
	        {
	            fa=fa*i;
	        }
	        return fa;
	}
}
