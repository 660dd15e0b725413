/*
 * Routes clicks from CityListFragment's add-city button to openAddCity; clicks from any other view
 * id do nothing.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;

import com.branoro.airquality.R;

class AddCityClickListener implements View.OnClickListener {
	final CityListFragment cityListFragment;

	AddCityClickListener(CityListFragment cityListFragment) {
		this.cityListFragment = cityListFragment;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id, so this listener could serve other buttons.
		switch (v.getId()) {
		case R.id.viewAddCityButton:
			cityListFragment.openAddCity();
			break;

		default:
			break;
		}
	}
}
