/*
 * Reports whether the current page is the first or the last.
 */
package com.telvarex.app.view.slidingframe;

public interface Pageable {
	boolean isFirstPage();

	boolean isLastPage();
}
