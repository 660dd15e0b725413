/*
 * After each global layout of its page, sets that page's vertical scroll to the adapter's shared
 * position, so a page laid out again lines up with the others; horizontal scroll is left
 * untouched.
 */
package com.branoro.airquality.ui.adapter;

import android.view.ViewTreeObserver;

import com.branoro.airquality.ui.view.CityPagerView;

class PagerViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CityPagerAdapter adapter;

    private CityPagerView pager;

    public PagerViewLayoutListener(CityPagerAdapter adapter, CityPagerView pager) {
        this.adapter = adapter;
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        pager.setScrollY(adapter.sharedScrollY);
    }
}
