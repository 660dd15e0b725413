/*
 * Callback contract for pager scroll positions and for the moment scrolling stops.
 */
package com.branoro.airquality.ui.view;

public interface PagerScrollListener {

	public void onPageScrolled(int scrollY, float progress);

	public void onScrollStop();

}
