/*
 * Shows one page per city in a ViewPager backed by a CityPagerAdapter, and lets the host select a
 * page by index or by city name, or replace the whole city list. Settled page changes go through
 * an AQIPageChangeListener, which calls back into citySelectedListener. getCurrentCity,
 * selectPage, selectCity and updateCities all need onCreateView to have run, since viewPager and
 * pagerAdapter are created there. setPagerScrollListener may be called earlier; the listener is
 * kept and handed to the adapter when it is built.
 */
package com.branoro.airquality.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.adapter.CityPagerAdapter;
import com.branoro.airquality.ui.base.BaseFragment;
import com.branoro.airquality.ui.view.PagerScrollListener;
import com.telvarex.app.util.ProguardCheck;

import java.util.List;

public class AQIFragment extends BaseFragment {

	private int flipLineOffsetY;
	ViewPager viewPager;
	private CityPagerAdapter pagerAdapter;
	private PagerScrollListener pagerScrollListener;
	PageCityListener citySelectedListener;

	/** 当前选中城市。 */
	public City getCurrentCity() {
		int page = viewPager.getCurrentItem();
		List<City> cities = pagerAdapter.getItems();
		// Returns null when the list is empty or the current item is out of range, e.g. item 0
		// with no cities fails 0 < 0.
		if (page >= 0 && page < cities.size()) return cities.get(page);
		return null;
	}

	public void selectPage(int page, boolean smoothScroll) {
		viewPager.setCurrentItem(page, smoothScroll);
	}

	public void selectCity(City city, boolean smoothScroll) {
		if (city != null) {
			if (ProguardCheck.DEBUG) {
				Log.i(getClass().getSimpleName(), String.format("select city[%s].", city.name));
			}
			List<City> cities = pagerAdapter.getItems();
			int size = cities.size();
			for (int i = 0; i < size; i++) {
				City item = cities.get(i);
				// Names are compared ignoring case and the first match wins; when nothing matches,
				// the pager stays on its current page.
				if (city.name.equalsIgnoreCase(item.name)) {
					selectPage(i, smoothScroll);
					break;
				}
			}
		}
	}

	/** 设置城市选中事件监听。 */
	public void setCitySelectedListener(PageCityListener listener) {
		this.citySelectedListener = listener;
	}

	public void setPagerScrollListener(PagerScrollListener pagerScrollListener) {
		this.pagerScrollListener = pagerScrollListener;
		if (pagerAdapter != null) pagerAdapter.setPagerScrollListener(pagerScrollListener);
	}

	public void updateCities(List<City> selectedCities) {
		int page = viewPager.getCurrentItem();
		// Steps back one page when the current page falls off the end, e.g. page 3 with a new list
		// of three cities gives 3 >= 3, so page becomes 2; only a single step back is taken.
		if (page >= selectedCities.size()) page--;
		pagerAdapter.setItems(selectedCities, false);
		// The listener is detached while the adapter is reset and the page restored, so these
		// programmatic changes do not reach pageChangeListener, then it is reattached.
		viewPager.setOnPageChangeListener(null);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(page);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aqi, container, false);

		// viewPager
		pagerAdapter = new CityPagerAdapter();
		pagerAdapter.setPagerScrollListener(pagerScrollListener);
		pagerAdapter.setFlipLineOffsetY(flipLineOffsetY);
		viewPager = (ViewPager) view;
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);

		return view;
	}

	/**
	 * Created with the fragment, before onCreateView, so it already exists when the pager is
	 * built; it reads viewPager and citySelectedListener through the fragment reference.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new AQIPageChangeListener(this);
}
