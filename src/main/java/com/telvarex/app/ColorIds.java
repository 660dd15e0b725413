/*
 * Color resource ids, held as integer constants, for title bar and Weibo SDK colors.
 */
package com.telvarex.app;

/**
 * 颜色资源ID
 * 
 */
public final class ColorIds {

	public static final int defaultTitleBarButtonTextColor = 2131165187;
	public static final int defaultTitleBarTitleTextColor = 2131165186;
	public static final int com_sina_weibo_sdk_blue = 2131165184;
	public static final int com_sina_weibo_sdk_loginview_text_color = 2131165185;

}
