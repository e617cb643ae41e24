/*
 * Stores and fetches objects by app name; get infers its return type from the call site.
 */
package com.ixlabex.core.service;

public interface MemoryService {

	public <T> T get(String appName);

	public void add(String appName, Object bean);

}
