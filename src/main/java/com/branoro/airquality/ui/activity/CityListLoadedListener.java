/*
 * Event handler that reloads AddCityActivity's recent-city list when an EVENT_CITY_LIST_LOADED
 * event arrives; events of any other type are ignored.
 */
package com.branoro.airquality.ui.activity;

import com.telvarex.app.event.Event;
import com.telvarex.app.event.main.MainThreadEventHandler;

class CityListLoadedListener extends MainThreadEventHandler {

    final AddCityActivity activity;

    CityListLoadedListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(Event event) {
        // 城市列表加载完成后，重新显示城市列表.
        if ("EVENT_CITY_LIST_LOADED".equals(event.getType()))
            activity.loadCities();
    }

}
