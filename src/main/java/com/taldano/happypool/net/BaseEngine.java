/*
 * Thin entry point for network calls and response caching. getNet creates a new GGHttpClient for
 * each call. The cache methods load, by reflection, a class named Cache_ followed by the request
 * id, so enabling caching for a request means adding such a class; a missing or failing class
 * turns caching off for that id.
 */
package com.taldano.happypool.net;

import com.taldano.happypool.db.dao.BaseCache;

import java.util.Map;

/**
 * 请求入口: 带参数时 POST (JSON), 不带时 GET; 请求号 sid 有缓存类 db.dao.Cache_<sid> 时可存取缓存
 */
public class BaseEngine {
	private static final String CACHE_PREFIX = "com.taldano.happypool.db.dao.Cache_";

	public static String getNet(String url, Map<String, Object> params) throws Exception {
		return new GGHttpClient().sendPost(url, params);
	}

	public static String getNet(String url) {
		return new GGHttpClient().sendGet(url);
	}

	/** 没有 sid 的缓存类时为 null */
	public static MessageJson getCache(int sid, MessageJson agr, int expire) {
		BaseCache cache = getCacheHelper(sid);
		return cache == null ? null : cache.getCache(sid, agr, expire);
	}

	public static void setCache(int sid, MessageJson agr, MessageJson response) {
		BaseCache cache = getCacheHelper(sid);
		if (cache != null) {
			cache.setCache(sid, agr, response);
		}
	}

	private static BaseCache getCacheHelper(int sid) {
		try {
			// Example: sid 1101 loads com.taldano.happypool.db.dao.Cache_1101. Any failure,
			// including a class that is not a BaseCache, gives null.
			return (BaseCache) Class.forName(CACHE_PREFIX + sid).newInstance();
		} catch (Exception e) {
			return null;
		}
	}
}
