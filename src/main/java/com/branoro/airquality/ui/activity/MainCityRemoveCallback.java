/*
 * Forwards a city removal request from the city fragment to the activity by calling selectCity
 * with that city.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.fragment.CityRemoveCallback;

class MainCityRemoveCallback implements CityRemoveCallback {

    final MainActivity activity;

    MainCityRemoveCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeCity(City city) {
        activity.selectCity(city);
    }
}
