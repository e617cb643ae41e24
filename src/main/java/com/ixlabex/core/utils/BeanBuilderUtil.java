/*
 * Turns a bean's readable properties into a map of property name to value.
 */
package com.ixlabex.core.utils;

import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class BeanBuilderUtil {

	/**
	 * 对象的可读属性转为Map
	 */
	public static Map convert(Object bean) throws Exception {
		Map map = PropertyUtils.describe(bean);
		// describe includes the getClass() property, which is removed so only real bean properties
		// remain.
		map.remove("class");
		return map;
	}
}
