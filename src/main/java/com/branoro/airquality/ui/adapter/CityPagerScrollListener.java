/*
 * Shared scroll listener for all city pages. Each scroll report is stored as the adapter's
 * sharedScrollY and passed on to the outer listener. When scrolling stops, every page is snapped
 * to that position.
 */
package com.branoro.airquality.ui.adapter;

import com.branoro.airquality.ui.view.PagerScrollListener;

class CityPagerScrollListener implements PagerScrollListener {

    final CityPagerAdapter adapter;

    CityPagerScrollListener(CityPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStop() {
        adapter.restoreScroll();
    }

    @Override
    public void onPageScrolled(int scrollY, float progress) {
        // Read before overwriting; for example, a report of 120 after 120 is stored but not
        // forwarded.
        int lastPagerScrollY = adapter.sharedScrollY;
        adapter.sharedScrollY = scrollY;

        // The outer listener hears only when the scroll position changes.
        if (adapter.pageScrollListener != null && lastPagerScrollY != scrollY) {
            adapter.pageScrollListener.onPageScrolled(scrollY, progress);
        }
    }
}
