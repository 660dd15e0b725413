/*
 * Holds one city page's refresh layout, scroll view and layout listener. The listener is kept so
 * releaseView can unregister the same instance.
 */
package com.branoro.airquality.ui.adapter;

import com.branoro.airquality.ui.view.CityPagerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

class CityPagerViewHolder {

    public PtrClassicFrameLayout refreshLayout;

    public CityPagerView pager;

    public PagerViewLayoutListener layoutListener;

    final CityPagerAdapter adapter;

    CityPagerViewHolder(CityPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
