/*
 * Dialog click handler that removes the city given at construction through the app-wide data
 * manager, whichever button index arrives.
 */
package com.branoro.airquality.ui.fragment;

import android.content.DialogInterface;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;

class CityDeleteListener implements DialogInterface.OnClickListener {

    private final City city;

    final CityListFragment fragment;

    CityDeleteListener(CityListFragment fragment, City city){
        this.fragment = fragment;
        this.city = city;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AirQualityApp app = AirQualityApp.getInstance();
        app.getDataManager().removeCity(city);
    }
}
