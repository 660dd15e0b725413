/*
 * When the pager settles on a city page, refreshes the activity's current-city display and
 * requests data for that city only if it has no forecast yet.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.fragment.PageCityListener;

class MainPageCityListener implements PageCityListener {

    final MainActivity activity;

    MainPageCityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageCitySelected(int position, City city) {
        activity.refreshCurrentCity();
        // Cities that already hold a forecast are not updated here, so swiping between pages does
        // not refetch them.
        if (city.forecast == null) {
            AirQualityApp.getInstance().getDataManager().updateCity(city);
        }
    }
}
