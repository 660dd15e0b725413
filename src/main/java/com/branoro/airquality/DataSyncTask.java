/*
 * Runnable that asks the application's city manager to refresh its data if it is stale.
 */
package com.branoro.airquality;

class DataSyncTask implements Runnable {
	final AirQualityApp app;
	DataSyncTask(AirQualityApp app){
		this.app = app;
	}

	@Override
	public void run() {
		app.dataManager.refreshIfStale();
	}
	
}
