/*
 * Turns a tap on the add-city grid into the City at that position and hands it to
 * cityChooseListener; taps are dropped when no listener is set.
 */
package com.branoro.airquality.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branoro.airquality.model.City;

class HotCityClickListener implements AdapterView.OnItemClickListener {

	final AddCityFragment cityFragment;

	HotCityClickListener(AddCityFragment addCityFragment) {
		this.cityFragment = addCityFragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		City city = cityFragment.adapter.getItem(position);
		if (cityFragment.cityChooseListener != null) {
			cityFragment.cityChooseListener.onCitySelect(city);
		}
	}

}
