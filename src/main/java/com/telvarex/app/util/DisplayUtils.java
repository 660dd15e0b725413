/*
 * Reads the default display's metrics and returns its size in pixels as a two-element array, with
 * width at index 0 and height at index 1.
 */
package com.telvarex.app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
	public static int[] getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		return new int[] { metrics.widthPixels, metrics.heightPixels, };
	}
}
