/*
 * Layout resource ids for the base title bar and the title text view.
 */
package com.telvarex.app;

/**
 * 资源布局ID
 * 
 */
public final class LayoutIds {

	public static final int view_base_title_bar = 2130903061;
	public static final int view_title_text = 2130903062;

}
