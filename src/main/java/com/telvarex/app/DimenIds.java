/*
 * Dimension resource ids as integer constants. They cover title bar sizes, activity margins, and
 * the Weibo SDK login view's text size and paddings.
 */
package com.telvarex.app;

/**
 * Dimension 资源ID
 * 
 */
public final class DimenIds {

	/**
	 * Each value must equal the build's generated id. Resolving a stale id either throws
	 * Resources.NotFoundException or returns another resource.
	 */
	public static final int defaultTitleBarTitleTextSize = 2131034121;
	public static final int defaultTitleBarTitleMargin = 2131034122;
	public static final int defaultTitleBarTitleEditorTextSize = 2131034123;
	public static final int defaultTitleBarButtonWidth = 2131034124;
	public static final int defaultTitleBarButtonTextSize = 2131034125;
	/**
	 * Declaration order differs from id order: the activity and SDK entries hold the lower ids.
	 */
	public static final int activity_horizontal_margin = 2131034112;
	public static final int activity_vertical_margin = 2131034113;
	public static final int com_sina_weibo_sdk_loginview_text_size = 2131034114;
	public static final int com_sina_weibo_sdk_loginview_padding = 2131034115;
	public static final int com_sina_weibo_sdk_loginview_padding_left = 2131034116;
	public static final int com_sina_weibo_sdk_loginview_padding_right = 2131034117;
	public static final int com_sina_weibo_sdk_loginview_padding_top = 2131034118;
	public static final int com_sina_weibo_sdk_loginview_padding_bottom = 2131034119;
	public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 2131034120;

}
