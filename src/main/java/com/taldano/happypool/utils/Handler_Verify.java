/*
 * Holds a regex for a letter scheme, "://", then non-whitespace characters.
 */
package com.taldano.happypool.utils;

public class Handler_Verify {
	// 验证是否是url
	public static final String http = "[a-zA-Z]+://[^\\s]*";
}
