/*
 * A tap on a city row takes the City at that position in the fragment's adapter and hands it to
 * cityListener.removeCity with no confirmation; nothing happens when no listener is set.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branoro.airquality.model.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityListFragment cityListFragment;

	CityItemClickListener(CityListFragment cityListFragment) {
		this.cityListFragment = cityListFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row position is used directly as the adapter index.
		City city = cityListFragment.cityAdapter.getItem(position);
		if (cityListFragment.cityListener != null) {
			cityListFragment.cityListener.removeCity(city);
		}
	}
}
