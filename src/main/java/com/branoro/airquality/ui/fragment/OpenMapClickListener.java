/*
 * Opens AQIMapActivity from the city list's title-bar left button, using the fragment's current
 * activity as the starting context.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;

import com.branoro.airquality.ui.activity.AQIMapActivity;

class OpenMapClickListener implements View.OnClickListener {
	
	final CityListFragment cityListFragment;

	OpenMapClickListener(CityListFragment cityListFragment) {
		this.cityListFragment = cityListFragment;
	}

	@Override
	public void onClick(View v) {
		AQIMapActivity.start(cityListFragment.getActivity());
	}
}
