/*
 * Defines a fixed set of background themes, each pairing a drawable resource with a solid color
 * parsed from a hex string, and keeps one decoded bitmap per theme. loadBitmaps must run with a
 * Context before getBitmap returns anything but null, and recycleAll releases those bitmaps
 * through BitmapUtils. Both static methods walk the THEMES array, so a theme constant left out of
 * that array is never loaded or recycled.
 */
package com.branoro.airquality.ui.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.branoro.airquality.R;
import com.telvarex.app.share.BitmapUtils;

/**
 * 背景主题。
 */
public final class BackgroundTheme {

	public static final BackgroundTheme TEAL = new BackgroundTheme(R.drawable.background_001, Color.parseColor("#0A829B"));
	public static final BackgroundTheme GREEN = new BackgroundTheme(R.drawable.background_002, Color.parseColor("#12894E"));
	public static final BackgroundTheme ORANGE = new BackgroundTheme(R.drawable.background_003, Color.parseColor("#FEA560"));
	public static final BackgroundTheme RUST = new BackgroundTheme(R.drawable.background_004, Color.parseColor("#DB5E0A"));
	public static final BackgroundTheme PLUM = new BackgroundTheme(R.drawable.background_005, Color.parseColor("#79415C"));
	public static final BackgroundTheme SLATE = new BackgroundTheme(R.drawable.background_006, Color.parseColor("#232F35"));

	/** 全部主题，按照顺序排列。 */
	public static BackgroundTheme[] THEMES = new BackgroundTheme[] { 
		BackgroundTheme.TEAL, 
		BackgroundTheme.GREEN,
		BackgroundTheme.ORANGE, 
		BackgroundTheme.RUST, 
		BackgroundTheme.PLUM,
		BackgroundTheme.SLATE};

	/**
	 * ARGB value from Color.parseColor; the six-digit strings above carry no alpha, so every theme
	 * color is fully opaque.
	 */
	public final int color;
	private final int resId;
	/**
	 * Null until loadBitmaps runs; it lives on the shared constant, so every screen using the
	 * theme sees the same bitmap.
	 */
	private Bitmap bitmap;

	protected BackgroundTheme(int resId, int color) {
		this.resId = resId;
		this.color = color;
	}

	public static void recycleAll() {
		for (BackgroundTheme theme : THEMES) {
			BitmapUtils.recycle(theme.bitmap);
		}
	}

	public static void loadBitmaps(Context context) {
		Resources resources = context.getResources();
		for (BackgroundTheme theme : THEMES) {
			// Decodes each drawable at the resource's density and overwrites the previous
			// reference, so calling this again replaces all bitmaps.
			theme.bitmap = BitmapFactory.decodeResource(resources, theme.resId);
		}
	}
	
	public Bitmap getBitmap(){
		return this.bitmap;
	}
}
