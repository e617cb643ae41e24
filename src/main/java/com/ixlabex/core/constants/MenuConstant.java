/*
 * Menu type keys and weight bounds: weights run from MIN_WEIGHT 0 to MAX_WEIGHT 1000000, with
 * NORMAL_WEIGHT at 1000.
 */
package com.ixlabex.core.constants;

public class MenuConstant {

	/**
	 * 1.菜单类型
	 */
	public static final String PRODUCT_TYPE = "productType";
	public static String ROOT = "ROOT";
	public static String MAIN_MENU = "MENU";
	
	/**
	 * 2.菜单权重
	 */
	public static Double NORMAL_WEIGHT = 1000D;
	public static Double MIN_WEIGHT = 0D;
	public static Double MAX_WEIGHT = 1000000D;
}
