/*
 * Handles completion of a history load that CityManager.loadHistory starts, with one instance per
 * requested day span. If the city is still chosen, a record with code 0 is merged into the city's
 * history by its dayKey, the whole history list is persisted, and a CityUpdatedEvent of type
 * History is dispatched. A nonzero code or a load error is dispatched with that code instead.
 * Results for cities that are no longer chosen, and null payloads, produce no event.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.event.CityUpdatedEvent;
import com.branoro.airquality.event.UpdateType;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadResponse;
import com.telvarex.app.util.ProguardCheck;

class HistoryCallback implements LoadCallback {
    final CityManager manager;
    private String cityName;

    public HistoryCallback(CityManager manager, String city) {
        this.manager = manager;
        this.cityName = city;
    }

    @Override
    public void onCancel() {
        if (ProguardCheck.DEBUG) {
            Log.i(CityManager.TAG, String.format("cancel loading city[%s]'s history data.", cityName));
        }
    }

    @Override
    public void onError(LoadException e) {
        if (ProguardCheck.DEBUG) {
            Log.e(CityManager.TAG, String.format("error on loading city[%s]'s history data.", cityName));
            e.printStackTrace();
        }

        // The lookup by name happens at completion time, because the city may have been removed
        // while the request ran.
        City city = manager.findChosenCity(cityName);
        if (city != null) {
            CityUpdatedEvent event = new CityUpdatedEvent(city, UpdateType.History, e.getErrorCode(), "");
            AirQualityApp.getInstance().getEventDispatcher().dispatch(event);
        }
    }

    @Override
    public void onSuccess(LoadResponse response) {
        HistoryRecord data = (HistoryRecord) response.data;

        if (data != null) {
            City city = manager.findChosenCity(cityName);
            if (city == null) {
                if (ProguardCheck.DEBUG) {
                    Log.i(CityManager.TAG, String.format("complete loading city[%s]'s history data, but it doesn't exist in choices.", cityName));
                }
            } else {
                if (ProguardCheck.DEBUG) {
                    Log.i(CityManager.TAG, String.format("city[%s]'s history data is updated.", cityName));
                }

                EventDispatcher dispatcher = AirQualityApp.getInstance().getEventDispatcher();
                // A record whose dayKey is already present replaces the old one, for example on a
                // second 30-day load, so history holds one record per span.
                if (data.code == 0) {
                    city.addHistory(data);
                    // The full list is saved rather than just this record, so storage mirrors
                    // every span currently held, such as both the 1-day and 30-day records from
                    // updateCityData.
                    manager.storage.savePm25History(city.name, city.getHistoryList());
                    dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.History));
                } else {
                    dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.History, data.code, data.message));
                }
            }
        }
    }
}
