/*
 * Stand-in for the framework core (org.talvefen.core), which no registry serves: written from its callers.
 */
package org.talvefen.core.tool.utils;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public final class DateUtil {

	private DateUtil() {
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * The current time as yyyyMMddHHmmss, e.g. for file names.
	 */
	public static String time() {
		return format(new Date(), "yyyyMMddHHmmss");
	}

	/**
	 * The date as a local date-time in the system time zone.
	 */
	public static LocalDateTime fromDate(Date date) {
		return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
	}
}
