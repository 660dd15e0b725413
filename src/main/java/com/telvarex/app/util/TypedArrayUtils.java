package com.telvarex.app.util;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

public class TypedArrayUtils {
	public static int getDimensionPixelSize(Resources resources,
			TypedArray typedArray, int index, int defaultValue) {
		return typedArray.getDimensionPixelSize(index,
				resources.getDimensionPixelSize(defaultValue));
	}

	public static void setTextSizeFromAttr(Resources resources,
			TypedArray typedArray, TextView textView, int index, int defaultValue) {
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getDimensionPixelSize(resources, typedArray, index, defaultValue));
	}

	public static int getColor(Resources resources, TypedArray typedArray,
			int index, int defaultColorResId) {
		return typedArray.getColor(index, resources.getColor(defaultColorResId));
	}

	public static void setTextColorFromAttr(Resources resources,
			TypedArray typedArray, TextView textView, int index,
			int defaultColorResId) {
		textView.setTextColor(getColor(resources, typedArray, index,
				defaultColorResId));
	}
}
