/*
 * Reacts to each edit of AddCityFragment's search box: an empty box shows the hot-city title and
 * lists recent cities from CityManager, while any text hides the title, lists cities from
 * searchCities and shows a no-result toast when nothing matches.
 */
package com.branoro.airquality.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.weather.CityManager;
import com.telvarex.app.util.ToastUtils;

import java.util.List;

class SearchTextWatcher implements TextWatcher {

	final AddCityFragment cityFragment;

	SearchTextWatcher(AddCityFragment addCityFragment) {
		this.cityFragment = addCityFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		AirQualityApp app = AirQualityApp.getInstance();
		CityManager manager = app.getDataManager();
		// Reads the whole current text from the editor rather than from the Editable passed in.
		String key = cityFragment.searchEditor.getText().toString();
		// Only a zero-length query counts as empty; whitespace-only text is still searched.
		if (TextUtils.isEmpty(key)) {
			cityFragment.hotCityTitle.setVisibility(View.VISIBLE);
			List<City> cities = manager.getRecentCities();
			cityFragment.setCities(cities);
		} else {
			cityFragment.hotCityTitle.setVisibility(View.GONE);
			List<City> matchedCities = manager.searchCities(key);
			cityFragment.setCities(matchedCities);
			if (matchedCities.isEmpty()) {
				ToastUtils.showResToast(cityFragment.getActivity(), R.string.noSearchResult);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
