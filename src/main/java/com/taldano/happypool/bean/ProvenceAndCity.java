/*
 * Province or city record whose GetProvincesDatas holds nested entries.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class ProvenceAndCity {
	public String Id;
	public String CType;
	public String PType;
	public String City;
	public List<ProvenceAndCity> GetProvincesDatas;
}
