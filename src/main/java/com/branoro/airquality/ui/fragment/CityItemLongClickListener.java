/*
 * A long press on a city row opens the fragment's confirmation dialog for removing that city.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branoro.airquality.model.City;

class CityItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CityListFragment cityListFragment;

	CityItemLongClickListener(CityListFragment cityListFragment) {
		this.cityListFragment = cityListFragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		City city = cityListFragment.cityAdapter.getItem(position);
		cityListFragment.showRemoveCityDialog(city);
		// Returning true consumes the long press, so the same touch does not also deliver a click
		// that would remove the city.
		return true;
	}
}
