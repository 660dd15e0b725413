/*
 * Converts hour and day counts to milliseconds using long arithmetic, so large counts do not
 * overflow int.
 */
package com.telvarex.app.util;

public class TimeUtils {
	public static long hoursToMillis(int hours) {
		return hours * 60L * 60L * 1000L;
	}

	public static long daysToMillis(int days) {
		return days * 24L * 60L * 60L * 1000L;
	}
}
