/*
 * Receives the PM2.5 list load that CityManager.loadPm25 starts, and notifies listeners with a
 * CityPm25UpdatedEvent on success or error, carrying null on error. The update time, captured when
 * the load began, is stored only for a non-empty list that came from the network. loadPm25
 * compares that time with its one-hour interval to choose local-first or network-first loading.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.event.CityPm25UpdatedEvent;
import com.telvarex.app.loader.DataSource;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadResponse;
import com.telvarex.app.util.ProguardCheck;

import java.util.List;

class CityPm25Callback implements LoadCallback {
    final CityManager manager;
    /**
     * This is the time the load started, not when it finished, so the one-hour window counts from
     * the request.
     */
    private final long updateTime;

    CityPm25Callback(CityManager manager, long updateTime) {
        this.manager = manager;
        this.updateTime = updateTime;
    }

    @Override
    public void onCancel() {
        if (ProguardCheck.DEBUG) {
            Log.i(CityManager.TAG, "cancel loading city pm2.5 data.");
        }
    }

    @Override
    public void onError(LoadException e) {
        if (ProguardCheck.DEBUG) {
            Log.e(CityManager.TAG, "error on loading city pm2.5 data.");
            e.printStackTrace();
        }

        CityPm25UpdatedEvent event = new CityPm25UpdatedEvent(null);
        AirQualityApp.getInstance().getEventDispatcher().dispatch(event);
    }

    @Override
    public void onSuccess(LoadResponse response) {
        List cities = (List) response.data;

        if (ProguardCheck.DEBUG) {
            Log.i(CityManager.TAG, String.format("%s to load city pm2.5 data.", cities == null ? "fail" : "success"));
        }

        // Local or empty results leave the stamp alone; otherwise a cached result would keep the
        // next load on local-first beyond the hour.
        if (cities != null && !cities.isEmpty() && response.source == DataSource.Network) {
            if (ProguardCheck.DEBUG) {
                Log.i(CityManager.TAG, "write down update time for city pm2.5 data.");
            }
            manager.storage.setPm25UpdateTime(updateTime);
        }

        // Dispatched even when cities is null or empty, so listeners must handle both cases.
        AirQualityApp.getInstance().getEventDispatcher().dispatch(new CityPm25UpdatedEvent(cities));
    }
}
