/*
 * Reads dimension and color attributes from a TypedArray, falls back to a resource default, and
 * applies the result to a TextView's text size or color.
 */
package com.telvarex.app.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

public class TypedArrayUtils {
	public static int getDimensionPixelSize(Resources resources,
			TypedArray typedArray, int index, int defaultDimenResId) {
		// The default resource is resolved before the attribute is checked, so it must exist even
		// when the attribute is set.
		return typedArray.getDimensionPixelSize(index,
				resources.getDimensionPixelSize(defaultDimenResId));
	}

	public static void setTextSizeFromAttr(Resources resources,
			TypedArray typedArray, TextView textView, int index, int defaultDimenResId) {
		// Pixel units are used because the value is already in pixels, while the single-argument
		// setTextSize would treat it as sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(resources, typedArray, index, defaultDimenResId));
	}

	public static int getColor(Resources resources, TypedArray typedArray,
			int index, int defaultColorResId) {
		// As with dimensions, the default color resource is looked up on every call.
		return typedArray.getColor(index, resources.getColor(defaultColorResId));
	}

	public static void setTextColorFromAttr(Resources resources,
			TypedArray typedArray, TextView textView, int index,
			int defaultColorResId) {
		textView.setTextColor(getColor(resources, typedArray, index,
				defaultColorResId));
	}
}
