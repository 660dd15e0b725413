/*
 * Styleable attribute arrays for two title bar views. Each array is paired with index constants
 * that give one attribute's position in it. A TypedArray obtained with such an array is read
 * through these indices, not through the attribute ids themselves.
 */
package com.telvarex.app;

/**
 * 样式ID
 * 
 */
public final class StyleableIds {

	/**
	 * Fifteen attribute ids, addressed in order by the index constants 0 to 14 below. For example,
	 * leftButtonText is index 3, and rightButtonText, at 10, sits seven places later.
	 */
	public static final int[] BaseTitleBarView = { 2130771977, 2130771978,
			2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
			2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991 };
	public static final int BaseTitleBarView_titleMargin = 0;
	public static final int BaseTitleBarView_leftButtonWidth = 1;
	public static final int BaseTitleBarView_leftButtonHeight = 2;
	public static final int BaseTitleBarView_leftButtonText = 3;
	public static final int BaseTitleBarView_leftButtonTextSize = 4;
	public static final int BaseTitleBarView_leftButtonTextColor = 5;
	public static final int BaseTitleBarView_leftButtonImage = 6;
	public static final int BaseTitleBarView_leftButtonVisible = 7;
	public static final int BaseTitleBarView_rightButtonWidth = 8;
	public static final int BaseTitleBarView_rightButtonHeight = 9;
	public static final int BaseTitleBarView_rightButtonText = 10;
	public static final int BaseTitleBarView_rightButtonTextSize = 11;
	public static final int BaseTitleBarView_rightButtonTextColor = 12;
	public static final int BaseTitleBarView_rightButtonImage = 13;
	public static final int BaseTitleBarView_rightButtonVisible = 14;
	/**
	 * Four attributes, read by index 0 to 3: title text, text size, text color and logo.
	 */
	public static final int[] TitleBarView = { 2130771992, 2130771993,
			2130771994, 2130771995 };
	public static final int TitleBarView_titleText = 0;
	public static final int TitleBarView_titleTextSize = 1;
	public static final int TitleBarView_titleTextColor = 2;
	public static final int TitleBarView_titleLogo = 3;

}
