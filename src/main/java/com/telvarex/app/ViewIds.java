/*
 * View ids for the title bar's left and right button containers, their image and text buttons, and
 * the title container.
 */
package com.telvarex.app;

/**
 * View 资源 ID
 * 
 */
public final class ViewIds {

	public static final int viewLeftButtonContainer = 2131230800;
	public static final int viewLeftImageButton = 2131230801;
	public static final int viewLeftButton = 2131230802;
	public static final int viewTitleContainer = 2131230803;
	public static final int viewRightButtonContainer = 2131230804;
	public static final int viewRightImageButton = 2131230805;
	public static final int viewRightButton = 2131230806;

}
