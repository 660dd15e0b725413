/*
 * Handles any event delivered on the main thread: it reloads the activity's city list, then calls
 * showAddCityIfEmpty.
 */
package com.branoro.airquality.ui.activity;

import com.telvarex.app.event.Event;
import com.telvarex.app.event.main.MainThreadEventHandler;

class MainEventHandler extends MainThreadEventHandler {

    final MainActivity activity;

    MainEventHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleEvent(Event event) {
        // The refresh runs first, so the emptiness check sees the reloaded list.
        activity.refreshCityList();
        activity.showAddCityIfEmpty();
    }
}
