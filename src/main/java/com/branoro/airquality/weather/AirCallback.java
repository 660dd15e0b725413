/*
 * Handles completion of a city's air-quality load, which CityManager.loadAirQuality starts.
 * Results are applied only while the city is still among the manager's chosen cities, so a city
 * removed during the request is ignored. A payload with code 0 replaces the city's air data, is
 * persisted through the manager's storage, and is announced as a CityUpdatedEvent of type
 * AirQuality. A nonzero code or a load error is announced with that code instead.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.City;
import com.branoro.airquality.event.CityUpdatedEvent;
import com.branoro.airquality.event.UpdateType;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadResponse;
import com.telvarex.app.util.ProguardCheck;

class AirCallback implements LoadCallback {
    final CityManager manager;
    private String cityName;

    public AirCallback(CityManager manager, String city) {
        this.manager = manager;
        this.cityName = city;
    }

    @Override
    public void onCancel() {
        if (ProguardCheck.DEBUG) {
            Log.i(CityManager.TAG, String.format("cancel loading city[%s]'s air data.", cityName));
        }
    }

    @Override
    public void onError(LoadException e) {
        if (ProguardCheck.DEBUG) {
            Log.e(CityManager.TAG, String.format("error on loading city[%s]'s air data.", cityName));
            e.printStackTrace();
        }

        // check city has chosen
        City city = manager.findChosenCity(cityName);
        if (city != null) {
            CityUpdatedEvent event = new CityUpdatedEvent(city, UpdateType.AirQuality, e.getErrorCode(), "");
            AirQualityApp.getInstance().getEventDispatcher().dispatch(event);
        }
    }

    @Override
    public void onSuccess(LoadResponse response) {
        AirData data = (AirData) response.data;

        // A null payload ends here without any event, so listeners hear nothing for that load.
        if (data != null) {
            City city = manager.findChosenCity(cityName);
            if (city == null) {
                if (ProguardCheck.DEBUG) {
                    Log.i(CityManager.TAG, String.format("complete loading city[%s]'s air data, but it doesn't exist in choices.", cityName));
                }
            } else {
                if (ProguardCheck.DEBUG) {
                    Log.i(CityManager.TAG, String.format("city[%s]'s air data is updated.", cityName));
                }

                EventDispatcher dispatcher = AirQualityApp.getInstance().getEventDispatcher();
                // Code 0 marks success; the data is set on the city before saving and dispatching,
                // so listeners read the new value from the event's city.
                if (data.code == 0) {
                    city.airData = data;
                    manager.storage.saveAirQuality(city.airData);
                    dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.AirQuality));
                } else {
                    dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.AirQuality, data.code, data.message));
                }
            }
        }
    }
}
