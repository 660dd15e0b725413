/*
 * A ViewPager that reports through Pageable whether its current item is the first or last page of
 * its adapter.
 */
package com.telvarex.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.telvarex.app.view.slidingframe.Pageable;

public class PageView extends ViewPager implements Pageable {
	public PageView(Context context) {
		super(context);
	}

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFirstPage() {
		return (getCurrentItem() == 0);
	}

	@Override
	public boolean isLastPage() {
		// An adapter must be set first. With zero items the last index is -1, so this returns
		// false.
		return (getCurrentItem() == getAdapter().getCount() - 1);
	}
}
