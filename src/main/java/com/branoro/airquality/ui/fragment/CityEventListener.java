/*
 * Handles the PM2.5 update event for AQIMapFragment: an event with no cities shows a
 * failed-to-load toast, otherwise the cities go to showMarkers.
 */
package com.branoro.airquality.ui.fragment;

import com.branoro.airquality.R;
import com.branoro.airquality.event.CityPm25UpdatedEvent;
import com.telvarex.app.event.Event;
import com.telvarex.app.event.main.MainThreadEventHandler;
import com.telvarex.app.util.ToastUtils;

class CityEventListener extends MainThreadEventHandler {

	final AQIMapFragment mapFragment;

	CityEventListener(AQIMapFragment aqiMapFragment) {
		this.mapFragment = aqiMapFragment;
	}

	@Override
	public void handleEvent(Event event) {
		// 更新城市数据
		if (event instanceof CityPm25UpdatedEvent) {
			CityPm25UpdatedEvent updatedEvent = (CityPm25UpdatedEvent) event;
			// A null list and an empty list are both treated as a failed load.
			if (updatedEvent.cities == null || updatedEvent.cities.isEmpty()) {
				ToastUtils.showResToast(mapFragment.getActivity(), R.string.failedToLoadData);
			} else {
				// 更新地图上的Marker
				mapFragment.showMarkers(updatedEvent.cities);
			}
		}
	}

}
