/*
 * Posted by startLocating; when it fires with the cycle still running, it reports onTimeout, then
 * ends the cycle.
 */
package com.branoro.airquality.weather;

/**
 * 位置定位超时处理任务
 *
 */
class LocationTimeoutTask implements Runnable {

	final LocationHelper locationHelper;
	
	LocationTimeoutTask(LocationHelper locationHelper){
		this.locationHelper = locationHelper;
	}
	
	@Override
	public void run() {
		if (locationHelper.locating && locationHelper.callback != null){
			locationHelper.callback.onTimeout();
		}
		locationHelper.stopLocating();
	}
	
}
