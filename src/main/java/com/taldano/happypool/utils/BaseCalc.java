/*
 * Combinatorics helpers. calc counts combinations and parade lists ordered selections by
 * recursion. getSubset lists unordered selections by scanning the bit-mask strings from
 * getBinaryValue, and combine runs a list through getSubset and prints each subset.
 */
package com.taldano.happypool.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class BaseCalc {
	/**
	 * Computes C(m, n) by multiplying in one numerator factor and dividing by i at each step. Each
	 * partial result is itself a binomial coefficient, so the division is exact. Example m=5, n=2:
	 * 1*4/1=4, then 4*5/2=10. n=0 returns 1, and because it multiplies before dividing, large
	 * inputs can overflow long.
	 */
	public static long calc(long m, long n) {
		long result = 1;
		for (int i = 1; i <= n; i++) {
			result = result * (m - n + i) / i;
		}
		return result;
	}

	public static void main(String[] args) { 
        String xValue = "1,2,3,4,5"; 
        String[] xs = xValue.split(","); 
        // Only checks NUM against the number of comma-separated values and prints a warning if NUM
        // is larger; nothing is computed.
        int NUM=2; 
        if(NUM>xs.length) 
        { 
        	System.out.println("输入的Y必须小于等于X!");
        } 
    } 

    /* 
     * 排列算法 在从n个不同元素中取出r(rn)个元素，按照一定的顺序排成一列，叫做从n个不同元素中取出r 个元素的一个排列 
     */ 
    public static List<List<Object>> parade(List<Object> data, int num) { 
            List<List<Object>> result = new ArrayList<List<Object>>(); 
            // Each level removes one element, so a num above data.size() or below 1 bottoms out on
            // empty data and returns an empty list.
            if (num == 1) { 
                    for (Object s : data) { 
                            List<Object> l = new ArrayList<Object>(); 
                            l.add(s); 
                            result.add(l); 
                    } 
            } else { 
                    for (int i = 0; i < data.size(); i++) { 
                            // list2为去掉第i个元素后剩余的元素，第i个元素放在其每个排列的最前面 
                            List<Object> list2 = new ArrayList<Object>(data); 
                            list2.remove(i); 
                            // Every sub-list is newly built by the recursive call, so prepending
                            // in place changes no shared list. Example [a,b,c], num 2 gives
                            // [a,b],[a,c],[b,a],[b,c],[c,a],[c,b], n!/(n-num)! lists in all.
                            // Repeated elements give repeated permutations.
                            List<List<Object>> sub = parade(list2, num - 1); 
                            for (List<Object> l : sub) { 
                                    l.add(0, data.get(i)); 
                                    result.add(l); 
                            } 
                    } 
            } 
            return result; 
    }

	/** 
     * 组合算法 从n个不同元素中取出m个且不放回,不考虑其排列顺序,则称从n个元素中取出m个元素的一个组合 
     * 两个组合相同必须元素相同,而不管其顺序是否相同, 两个组合不相同则元素不完全相同 
     * 这里使用二进制每一位表示相应的号码是否出现, 0表示不出现，1表示出现 
     * list=List<Object>{"a","b","c","d"} 
     * 二进制|     1     1     1     1 
     *       |     1     1     1     0 
     *       |     1     1     0     1 
     *       |     1     0     1     1 
     *       |     0     1     1     1 
     *       |     1     1     0     0 
     *       |     1     0     1     0 
     *       |     0     1     1     0 
     *       |     1     0     0     1 
     *       |     0     1     0     1 
     *       |     0     0     1     1 
     *       |     1     0     0     0 
     *       |     0     1     0     0 
     *       |     0     0     1     0 
     *       |     0     0     0     1 
     * 以上二进制代表着 元素的所有组合情况 
     * 长度为4的元素有15种组合 (2的4次方为16种，减去一全为0种) 
     * @param list 不重复的元素，例如{a,b,c,d} 
     * @param num 表示组合的个数 （rn） 
     */ 
    private static void combine(List<Object> list, int num){ 
            // 将List类型转行为TreeSet类型，实例化指定TreeSet类型有利于数据比对 
            TreeSet<Object> ts = new TreeSet<>(); 
            // The TreeSet sorts the elements and drops duplicates, which fixes the order that
            // getSubset maps mask positions onto.
            for(Object o : list){ 
                    ts.add(o); 
            } 
            // result保存所有组合数据 
            ArrayList<TreeSet<Object>> result = getSubset(ts, num); 
            for (TreeSet<Object> ts0 : result) { 
                    System.out.println("[ts] --------->" + ts0); 
            } 
    }

	/** 
     * 获得各个元素的二进制表示,用0,1 表示是否出现该元素 
     * @param ts 不重复的元素集合 
     * @return 返回对应集合的二进制表示 
     */ 
    private static Object[] getBinaryValue(TreeSet<Object> ts){ 
       int size = ts.size(); 
       // Index i holds i in binary, zero-padded on the left to size characters, so the table has
       // 2^size entries. Example size 3, i=2 gives "010".
       int maxBinary = (int)Math.pow(2, size) - 1; 
       Object[] obj = new Object[maxBinary + 1]; 
       for(int i=maxBinary; i>-1; i--){ 
           StringBuffer sb =  new StringBuffer(Integer.toBinaryString(i)); 
           int cnt = sb.length(); 
           if(cnt < size){ 
               for(int j=0; j<size - cnt; j++){ 
                   sb.insert(0, "0"); 
               } 
           } 
           obj[i] = sb.toString(); 
       } 
       return obj; 
    } 
    
    /** 
     * 使用二进制每一位表示相应的号码是否出现， 返回输入集合中元素个数为NUM的全部子集 
     * @param ts 不重复的元素集合 
     * @param NUM 子集的元素个数 
     * @return ts中元素个数为NUM的全部子集 
     */ 
    public static ArrayList<TreeSet<Object>> getSubset(TreeSet<Object> ts, int NUM){ 
    	ArrayList<TreeSet<Object>> subsets = new ArrayList<TreeSet<Object>>(); 
    	Object[] tsItem=new Object[ts.size()]; 
		int i = 0;		
		for(Object o:ts)
		{
			tsItem[i]=o;
			i++;
		} 
    	// Character k of each mask picks tsItem[k], the k-th smallest element. All 2^n masks are
    	// scanned, and only subsets of exactly NUM elements are kept. Example {a,b,c}, NUM 2:
    	// masks 3, 5 and 6 ("011", "101", "110") give {b,c}, {a,c}, {a,b} in that order. NUM 0
    	// gives one empty set.
    	Object[] itemSubsets = getBinaryValue(ts); 
        // 将每个元素的二进制表示用0,1表示放入集合中 
        for(int j = 0; j < itemSubsets.length; j++){ 
            Object obj = itemSubsets[j]; 
            TreeSet<Object> ts0 = new TreeSet<>(); 
            // 用二进制表示集合中的每个数值，0表示没有，1表示出现 
            for(int k = 0; k < obj.toString().length(); k++){ 
                if(obj.toString().charAt(k) == '1'){ 
                    ts0.add(tsItem[k]); 
                } 
            } 
            if(ts0.size() == NUM){
            	subsets.add(ts0); 
            }
            
        } 
        return subsets; 
    } 
}
