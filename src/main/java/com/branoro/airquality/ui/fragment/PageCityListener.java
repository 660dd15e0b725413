/*
 * Callback through which AQIFragment reports the page index and its city once a swipe settles; the
 * city is null when the page is out of range.
 */
package com.branoro.airquality.ui.fragment;

import com.branoro.airquality.model.City;

public interface PageCityListener {
	public void onPageCitySelected(int page, City city);
}
