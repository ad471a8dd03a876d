/*
 * Contract for caching a response per service id and argument.
 */
package com.taldano.happypool.db.dao;

import com.taldano.happypool.net.MessageJson;

public interface BaseCache {
	public void setCache(int sid, MessageJson agr, MessageJson response);

	public MessageJson getCache(int sid, MessageJson agr, int expire);

}
