/*
 * Tab entry whose boxed fields stay null, not 0 or false, when unset.
 */
package com.taldano.happypool.bean;

public class TabClassify {
       public Integer id;
       public String title;
       public Boolean is_myinterest;		// 是否属于我的关注
       public String type;					//  T / L
}
