/*
 * Static lookup of beans from the Spring web application context bound to a ServletContext; the
 * one-argument form uses the static sc, which must be assigned first.
 */
package com.ixlabex.core;

import javax.servlet.ServletContext;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 容器获取
 * 
 *
 */
public class SpringContextHolder {
	public static ServletContext sc;

	@SuppressWarnings("unchecked")
	public static <T> T getBean(String beanName, ServletContext sc) {
		return (T) WebApplicationContextUtils.getWebApplicationContext(sc).getBean(beanName);
	}
	public static <T> T getBean(String beanName) {
		return getBean(beanName, sc);
	}

}
