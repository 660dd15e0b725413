/*
 * Handles the result of locating the user. Every outcome hides the searching indicator and ends
 * with showAddCityIfEmpty. On success, the located city name, with its unit suffix trimmed,
 * becomes the current city. If no cities are chosen yet, the first search match with that name is
 * added and a data update is requested for it. A timeout also shows a check-network toast when the
 * network monitor reports no connection.
 */
package com.branoro.airquality.ui.activity;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.update.CityNameUtils;
import com.branoro.airquality.weather.CityManager;
import com.branoro.airquality.weather.LocationCallback;
import com.telvarex.app.util.ProguardCheck;
import com.telvarex.app.util.ToastUtils;

import java.util.List;

class MainLocationCallback implements LocationCallback {

    final MainActivity activity;

    MainLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        if (ProguardCheck.DEBUG) {
            Log.w(getClass().getSimpleName(), "search city timeout...");
        }

        // A timeout while the network is connected shows no toast.
        if (!AirQualityApp.getInstance().getNetworkMonitor().getState().isConnected()) {
            ToastUtils.showResToast(activity, R.string.tipCheckNetwork);
        }

        MainActivity.invokeShowSearching(activity, false);
        activity.showAddCityIfEmpty();
    }

    @Override
    public void onLocated(LatLng latLng, ReverseGeoCodeResult.AddressComponent addr) {
        MainActivity.invokeShowSearching(activity, false);

        // The trimmed name is used both as the current city and as the search key.
        String myCity = CityNameUtils.trimUnitSuffix(addr.city);

        if (ProguardCheck.DEBUG) {
            Log.i(getClass().getSimpleName(), String.format("set my city : %s", myCity));
        }

        CityManager cityManager = AirQualityApp.getInstance().getDataManager();
        cityManager.setCurrentCity(myCity);
        // A city is added automatically only when none are chosen; existing choices are left
        // alone.
        if (!cityManager.hasChosenCities()) {
            if (ProguardCheck.DEBUG) {
                Log.i(getClass().getSimpleName(), "no any choice city..");
            }

            List<City> cities = cityManager.searchCities(myCity);
            for (City city : cities) {
                // Only a result equal to myCity, ignoring case, is added. The break limits it to
                // one city, and if nothing matches, no city is added.
                if (myCity.equalsIgnoreCase(city.name)) {
                    if (ProguardCheck.DEBUG) {
                        Log.i(getClass().getSimpleName(), String.format("add the first city[%s]", city.name));
                    }

                    cityManager.addCity(city);
                    // Requests data for the newly added city right away.
                    cityManager.updateCity(city);
                    break;
                }
            }
        }

        activity.showAddCityIfEmpty();
    }

    @Override
    public void onLocateFailed() {
        if (ProguardCheck.DEBUG) {
            Log.w(getClass().getSimpleName(), "search city failed...");
        }

        MainActivity.invokeShowSearching(activity, false);
        activity.showAddCityIfEmpty();
    }
}
