package com.telvarex.app.util;

/**
 * Finds the largest value in an int array with one linear scan and rejects null or empty input.
 * For example, {3, 9, 2} gives 9.
 */
public class ArrayUtils {
	public static int max(int[] array) {
		if (null == array || array.length < 1) {
			throw new IllegalArgumentException(
					"arg[array] can't be null and its length must not be less than"
							+ " 1.");
		}

		int max = array[0];
		for (int i = 1, end = array.length; i < end; i++) {
			if (max < array[i]) {
				max = array[i];
			}
		}

		return max;
	}
}
