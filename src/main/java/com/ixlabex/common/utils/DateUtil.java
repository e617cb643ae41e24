/*
 * Computes the start of the current day as a java.util.Date.
 */
package com.ixlabex.common.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

	/**
	 * 今天零点
	 */
	public static Date getToday() {
		// Midnight is taken in the JVM's default time zone, so the same instant maps to different
		// dates on servers set to different zones.
		return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
