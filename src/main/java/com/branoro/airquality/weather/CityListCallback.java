/*
 * Forwards a loaded city list to listeners as a CityListLoadedEvent. When the list came from the
 * network rather than local storage, it first records the load time, which
 * CityManager.refreshIfStale compares against its one-week interval.
 */
package com.branoro.airquality.weather;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.event.CityListLoadedEvent;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadResponse;

import java.util.List;

class CityListCallback implements LoadCallback {
    private final boolean fromLocal;
    final CityManager manager;

    CityListCallback(CityManager manager, boolean fromLocal) {
        this.manager = manager;
        this.fromLocal = fromLocal;
    }

    @Override
    public void onCancel() {

    }

    /**
     * Load errors and cancellations send no event, so listeners get no CityListLoadedEvent for a
     * failed load.
     */
    @Override
    public void onError(LoadException e) {

    }

    @Override
    public void onSuccess(LoadResponse response) {
        List list = (List) response.data;

        // Only network loads stamp the time, so reading the cached list does not postpone the next
        // network refresh.
        if (!fromLocal) {
            long time = System.currentTimeMillis();
            manager.storage.setCityListUpdateTime(time);
        }
        AirQualityApp.getInstance().getEventDispatcher().dispatch(new CityListLoadedEvent(list));
    }


}
