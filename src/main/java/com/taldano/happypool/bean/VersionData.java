/*
 * Package-private holder in which every field, including Id and State, is a String.
 */
package com.taldano.happypool.bean;

class VersionData {
	 public String Id;
	 public String ContentUrl;
	 public String State;
	 public String ModifyTime;
	 public String AppType;
     public String InSvnNo ;
     public String OutSvnNo;
     public String Content;
}
