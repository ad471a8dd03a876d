/*
 * Single helper that reads the query parameters following a marker in a URL into a fresh map.
 */
package com.taldano.happypool.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页地址里的参数
 */
public class CUrlRequest {
	/**
	 * 取地址中 key 之后的 "a=1&b=2" 部分为参数表, 如 key "open", 地址 ".../happypool/open?lottery=74&rule=Any5"
	 * 得 {lottery=74, rule=Any5}; 没有 key 时为空表
	 */
	public static Map<String, String> URLRequest(String key, String url) {
		Map<String, String> map = new HashMap<String, String>();
		int index = url == null ? -1 : url.indexOf(key);
		if (index < 0) {
			return map;
		}
		// Pieces without "=", or with an empty key, are skipped. A value keeps any later "="
		// signs, so "a=b=c" gives a mapped to b=c, and a repeated key keeps its last value.
		for (String pair : url.substring(index + key.length()).split("[?&]")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}
}
