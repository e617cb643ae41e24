/*
 * Operation log writer; its overloads drop the trailing action and value arguments.
 */
package com.ixlabex.core.service;

public interface LogService {

	void addLog(String domain, String opObject, String action, String opValue);

	void addLog(String domain, String opObject, String action);

	void addLog(String domain, String opObject);
	
}
