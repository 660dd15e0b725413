/*
 * Creates one page per city, each a pull-to-refresh layout wrapping a CityPagerView. Every created
 * page's holder stays in pagerHolders until it is recycled, so the flip line offset and
 * restoreScroll reach all live pages. All pages report scrolling to one shared listener, which
 * records sharedScrollY and forwards changes to the outer listener. Each page's layout listener
 * reapplies that position after layout.
 */
package com.branoro.airquality.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.view.CityPagerView;
import com.branoro.airquality.ui.view.PagerScrollListener;
import com.telvarex.app.adapter.DataListPagerAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of cities; every page keeps the same vertical scroll position, sharedScrollY.
 */
public class CityPagerAdapter extends DataListPagerAdapter<City> {

    /**
     * Written by CityPagerScrollListener and read by restoreScroll and PagerViewLayoutListener; it
     * starts at 0.
     */
    int sharedScrollY;

    /**
     * Kept so pages created later get the same offset as existing ones.
     */
    private int flipLineOffsetY;

    /**
     * One instance shared by every page, so all pages write the same sharedScrollY.
     */
    private PagerScrollListener scrollListener = new CityPagerScrollListener(this);

    /**
     * Outer listener for scroll changes. It stays null until setPagerScrollListener is called, and
     * the scroll listener checks for null before using it.
     */
    PagerScrollListener pageScrollListener;

    /**
     * Raw list of CityPagerViewHolder entries, added in createView and removed in recycleView;
     * each use casts back.
     */
    private final List pagerHolders = new ArrayList();

    public void setFlipLineOffsetY(final int flipLineOffsetY) {
        this.flipLineOffsetY = flipLineOffsetY;
        // Applies at once to existing pages; new pages read the field in createView.
        applyFlipLineOffset();
    }

    private void applyFlipLineOffset() {
        for (Object obj : pagerHolders) {
            CityPagerViewHolder holder = (CityPagerViewHolder) obj;
            holder.pager.setFlipPageLineOffsetY(flipLineOffsetY);
        }
    }

    @Override
    protected View createView(ViewGroup container, int pagerIndex, City city) {
        View cityPageV = View.inflate(container.getContext(), R.layout.layout_city_pager_item, null);

        CityPagerViewHolder holder = new CityPagerViewHolder(this);

        holder.refreshLayout = (PtrClassicFrameLayout) cityPageV.findViewById(R.id.viewRoot);
        // The handler keeps the city passed here and refreshes that city.
        holder.refreshLayout.setPtrHandler(new CityPagerRefreshHandler(this, city));

        holder.pager = (CityPagerView) cityPageV.findViewById(R.id.viewPager);
        holder.pager.setOnScrollChangeListener(scrollListener);
        holder.pager.setFlipPageLineOffsetY(flipLineOffsetY);

        // The listener reapplies sharedScrollY after each layout pass, so a newly laid out page
        // matches the others.
        holder.layoutListener = new PagerViewLayoutListener(this, holder.pager);
        holder.pager.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);

        cityPageV.setTag(R.id.tagViewHolder, holder);
        // Registered here, so setFlipLineOffsetY and restoreScroll reach this page until
        // recycleView removes it.
        pagerHolders.add(holder);

        return cityPageV;
    }

    public void setPagerScrollListener(PagerScrollListener listener) {
        this.pageScrollListener = listener;
    }

    /**
     * 强制区域页面继续显示当前滚动位置
     */
    final void restoreScroll() {
        // Includes holders of released pages that have not yet been recycled.
        for (Object obj : pagerHolders) {
            CityPagerViewHolder holder = (CityPagerViewHolder) obj;
            // The vertical scroll is set to sharedScrollY while the horizontal scroll is kept.
            holder.pager.scrollTo(holder.pager.getScrollX(), sharedScrollY);
        }
    }

    @Override
    protected void bindView(ViewGroup container, int pagerIndex, View cityPageV, City city) {
        CityPagerViewHolder holder = (CityPagerViewHolder) cityPageV.getTag(R.id.tagViewHolder);
        // Only the city is rebound; the listeners set in createView stay in place.
        holder.pager.setCity(city);
    }

    @Override
    protected void releaseView(ViewGroup container, int pagerIndex, View cityPageV, City city) {
        // The layout listener is unregistered on release so a released page stops resetting its
        // scroll, but the holder stays in pagerHolders until recycleView.
        super.releaseView(container, pagerIndex, cityPageV, city);
        CityPagerViewHolder holder = (CityPagerViewHolder) cityPageV.getTag(R.id.tagViewHolder);
        holder.pager.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
    }

    @Override
    protected void recycleView(ViewGroup container, int pagerIndex, View cityPageV, City city) {
        CityPagerViewHolder holder = (CityPagerViewHolder) cityPageV.getTag(R.id.tagViewHolder);
        // Removing the holder stops restoreScroll and offset changes from reaching a recycled
        // page.
        pagerHolders.remove(holder);
    }
}
