/*
 * Group keys as string constants: product type, admin and common user groups, main menu, and the
 * main blog type.
 */
package com.ixlabex.core.constants;

public class GroupConstant {
	
	public static final String PRODUCT_TYPE = "productType";
	public static final String ADMIN = "admin";//管理员
	public static final String COMMON = "common";//普通用户
	public static final String MAIN_MENU = "mainMenu";
	
	/**
	 * 主分类
	 */
	public static final String BLOG_TYPE = "blogType";
}
