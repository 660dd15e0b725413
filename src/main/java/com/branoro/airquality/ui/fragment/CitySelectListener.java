/*
 * Callback through which AddCityFragment reports the city picked from its grid.
 */
package com.branoro.airquality.ui.fragment;

import com.branoro.airquality.model.City;

public interface CitySelectListener {

	/** 添加城市。 */
	public void onCitySelect(City city);
}
