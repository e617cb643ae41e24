/*
 * A single named Spring bean holding one path string, which CoreServiceImp reads through
 * getBashPath.
 */
package com.ixlabex.core;

import org.springframework.stereotype.Component;

/**
 * 应用信息，启动时记录网站根目录
 */
@Component("application")
public class Application {
	/**
	 * Stays null until setBathPath is called.
	 */
	private String bathPath;

	public String getBathPath() {
		return bathPath;
	}

	public void setBathPath(String bathPath) {
		this.bathPath = bathPath;
	}
}
