/*
 * Mirrors Android styleable tables for the custom views. Each int array lists attribute resource
 * ids in ascending order. Each int constant named after that array is an index into it, used to
 * read values from the TypedArray returned by obtainStyledAttributes for that array. The index
 * constants in each group cover every position of their array exactly once.
 */
package com.branoro.airquality;

public final class StyleableAttrs {
	/**
	 * Fifteen ids; the fifteen index constants below use positions 0 to 14, so titleMargin at 0
	 * reads the first id and rightButtonVisible at 14 reads the last.
	 */
	public static final int[] BaseTitleBarView = { 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015, 0x7f010016, 0x7f010017 };
	/**
	 * The constants follow no order, so read each value rather than infer it from its neighbours.
	 */
	public static final int BaseTitleBarView_leftButtonVisible = 7;
	public static final int BaseTitleBarView_leftButtonWidth = 1;
	public static final int BaseTitleBarView_rightButtonVisible = 14;
	public static final int BaseTitleBarView_rightButtonHeight = 9;
	public static final int BaseTitleBarView_rightButtonTextColor = 12;
	public static final int BaseTitleBarView_rightButtonTextSize = 11;
	public static final int BaseTitleBarView_rightButtonImage = 13;
	public static final int BaseTitleBarView_leftButtonTextColor = 5;
	public static final int BaseTitleBarView_leftButtonTextSize = 4;
	public static final int BaseTitleBarView_leftButtonImage = 6;
	public static final int BaseTitleBarView_rightButtonText = 10;
	public static final int BaseTitleBarView_rightButtonWidth = 8;
	public static final int BaseTitleBarView_leftButtonHeight = 2;
	public static final int BaseTitleBarView_leftButtonText = 3;
	public static final int BaseTitleBarView_titleMargin = 0;
	/**
	 * Seven ids, addressed by the indices 0 to 6 below.
	 */
	public static final int[] ChartView = { 0x7f01001c, 0x7f01001d, 0x7f01001e,
			0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022 };
	public static final int ChartView_asixTextColor = 1;
	public static final int ChartView_emptyText = 4;
	public static final int ChartView_emptyTextSize = 2;
	public static final int ChartView_asixTextSize = 0;
	public static final int ChartView_emptyTextColor = 3;
	public static final int ChartView_gridLineColor = 5;
	public static final int ChartView_gridLineSize = 6;
	/**
	 * A single id, so its only index is 0.
	 */
	public static final int[] PtrClassicHeader = { 0x7f010008 };
	public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
	/**
	 * Eight ids; the indices below run from 0 for ptr_header to 7 for
	 * ptr_keep_header_when_refresh.
	 */
	public static final int[] PtrFrameLayout = { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007 };
	public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
	public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
	public static final int PtrFrameLayout_ptr_duration_to_close = 4;
	public static final int PtrFrameLayout_ptr_resistance = 2;
	public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
	public static final int PtrFrameLayout_ptr_header = 0;
	public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
	public static final int PtrFrameLayout_ptr_content = 1;
	/**
	 * Four ids; titleText reads position 0 and titleLogo reads the last position, 3.
	 */
	public static final int[] TitleBarView = { 0x7f010018, 0x7f010019,
			0x7f01001a, 0x7f01001b };
	public static final int TitleBarView_titleLogo = 3;
	public static final int TitleBarView_titleText = 0;
	public static final int TitleBarView_titleTextSize = 1;
	public static final int TitleBarView_titleTextColor = 2;
}
