/*
 * Passes settled page changes of AQIFragment's ViewPager to its PageCityListener, at most once per
 * distinct page, reading the fragment's viewPager and listener directly.
 */
package com.branoro.airquality.ui.fragment;

import android.support.v4.view.ViewPager;

import com.branoro.airquality.model.City;

class AQIPageChangeListener implements ViewPager.OnPageChangeListener {

	final AQIFragment fragment;

	private int lastPage;

	AQIPageChangeListener(AQIFragment aqiFragment) {
		this.fragment = aqiFragment;
		// Starts at -1 so the first settled page, even page 0, is reported.
		lastPage = -1;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (fragment.citySelectedListener != null) {
				int page = fragment.viewPager.getCurrentItem();
				// A repeated idle state on the same page is ignored; lastPage only advances while
				// a listener is set, so a page settled with no listener is reported later.
				if (lastPage != page) {
					lastPage = page;
					City currentCity = fragment.getCurrentCity();
					fragment.citySelectedListener.onPageCitySelected(page, currentCity);
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}
}
