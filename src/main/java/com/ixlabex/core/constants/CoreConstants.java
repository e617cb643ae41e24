/*
 * Shared string constants for on/off and active/offline states, and the ini key for the default
 * comment page size.
 */
package com.ixlabex.core.constants;

public class CoreConstants {

	public final static String ON = "ON";
	public final static String OFF = "OFF";//上线-下线
	
	public final static String ACTIVE = "ACTIVE";
	public final static String OFF_LINE = "OFF_LINE";

	public static final String COMMENT_PAGE_SIZE = "COMMENT_PAGE_SIZE";
}
