/*
 * Bundles a view name, a Class and a request path as a mutable bean; the tests build one through
 * CoreService.generateViewVo and read its path back.
 */
package com.ixlabex.core.vo;

/**
 * 视图
 */
public class ViewVo {
	private String name;
	private Class type;
	private String requestPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public String getRequestPath() {
		return requestPath;
	}

	public void setRequestPath(String requestPath) {
		this.requestPath = requestPath;
	}
}
