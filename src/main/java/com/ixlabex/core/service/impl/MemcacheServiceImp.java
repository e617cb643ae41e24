/*
 * Thin wrapper over a spymemcached client for getting, storing and flushing cached objects. The
 * client is created when Spring injects the memcached.address property.
 */
package com.ixlabex.core.service.impl;

import com.ixlabex.core.service.MemcacheService;

import java.io.IOException;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("memcacheService")
public class MemcacheServiceImp extends CoreServiceImp implements MemcacheService {
	private MemcachedClient memcachedClient;

	/**
	 * The address is parsed by AddrUtil, which takes host:port entries separated by spaces or
	 * commas.
	 */
	@Value("${memcached.address}")
	public void setAddress(String address) throws IOException {
		memcachedClient = new MemcachedClient(AddrUtil.getAddresses(address));
	}

	@Override
	public <T> T get(String key) {
		// Unchecked cast to whatever type the caller expects; a cache miss returns null.
		return (T) memcachedClient.get(key);
	}

	@Override
	public boolean put(String key, Object object) {
		try {
			// Expiry 0 means no expiry, and get() blocks until the server answers, giving its
			// success flag.
			return memcachedClient.set(key, 0, object).get();
		} catch (Exception e) {
			// Errors are logged at fatal level and reported as false instead of being thrown.
			log.fatal(e.getMessage(), e);
			return false;
		}
	}

	@Override
	public boolean flushAll() {
		try {
			// Blocks until the flush is acknowledged.
			return memcachedClient.flush().get();
		} catch (Exception e) {
			log.fatal(e.getMessage(), e);
			return false;
		}
	}
}
