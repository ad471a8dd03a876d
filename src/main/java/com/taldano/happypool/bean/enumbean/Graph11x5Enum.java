/*
 * Declares an enum with no constants, fields or methods at all.
 */
package com.taldano.happypool.bean.enumbean;

public enum Graph11x5Enum {
	
}
