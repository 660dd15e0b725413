/*
 * Parses numbers from strings and returns the caller's default instead of throwing. This holds for
 * any failure, including null input, because every exception is caught.
 */
package com.telvarex.app.util;

public final class NumberParser {
	public static double parseDouble(String str, double defaultValue) {
		double result = defaultValue;
		try {
			result = Double.parseDouble(str);
		} catch (Exception e) {
		}
		return result;
	}

	public static int parseInt(String str, int defaultValue) {
		return parseIntWithRadix(str, 10, defaultValue);
	}

	public static int parseIntWithRadix(String str, int radix, int defaultValue) {
		int result = defaultValue;
		try {
			// A radix outside Character.MIN_RADIX to Character.MAX_RADIX also throws here, so it
			// yields the default.
			result = Integer.parseInt(str, radix);
		} catch (Exception e) {
		}
		return result;
	}

	public static long parseLong(String str, long defaultValue) {
		long result = defaultValue;
		try {
			result = Long.parseLong(str);
		} catch (Exception e) {
		}
		return result;
	}
}
