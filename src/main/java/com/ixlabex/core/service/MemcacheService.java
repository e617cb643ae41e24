/*
 * Generic cache get, put with a success flag, and flush of all entries.
 */
package com.ixlabex.core.service;

public interface MemcacheService {

	<T> T get(String key);
	
	boolean put(String key,Object object);
	
	boolean flushAll();

}
