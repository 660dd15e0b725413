/*
 * Runnable posted by AQIMapFragment 500 ms after its view is built; it asks the fragment to load
 * PM2.5 data, whose result returns as an event.
 */
package com.branoro.airquality.ui.fragment;

class MapRefreshTask implements Runnable {

	final AQIMapFragment mapFragment;

	MapRefreshTask(AQIMapFragment aqiMapFragment) {
		this.mapFragment = aqiMapFragment;
	}

	@Override
	public void run() {
		mapFragment.refreshData();
	}

}
