package com.branoro.airquality.ui.adapter;

import com.branoro.airquality.ui.view.PagerScrollListener;

/**
 * Passes scroll changes from the pages to the adapter and its outer listener.
 */
class CityPagerScrollListener implements PagerScrollListener {

    final CityPagerAdapter adapter;

    CityPagerScrollListener(CityPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * When scrolling stops, all pages are aligned again to the shared position.
     */
    @Override
    public void onScrollStop() {
        adapter.restoreScroll();
    }

    @Override
    public void onPageScrolled(int pageIndex, float offsetY) {
        int lastPagerScrollY = adapter.currentPosition;
        adapter.currentPosition = pageIndex;

        // The outer listener hears only when the page index changes, not every scroll event.
        if (adapter.pageScrollListener != null && lastPagerScrollY != pageIndex) {
            adapter.pageScrollListener.onPageScrolled(pageIndex, offsetY);
        }
    }
}
