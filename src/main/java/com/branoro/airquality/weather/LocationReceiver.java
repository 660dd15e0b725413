/*
 * Takes position results from the Baidu LocationClient for a LocationHelper. A fix is stored as a
 * LatLng, and a reverse geocode is started from it, leaving the cycle open for GeoCodeReceiver to
 * finish. A null result reports failure and ends the cycle.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.telvarex.app.util.ProguardCheck;

/**
 * 百度定位用回调接收
 *
 */
class LocationReceiver implements BDLocationListener {

	final LocationHelper locationHelper;
	
	LocationReceiver(LocationHelper locationHelper){
		this.locationHelper = locationHelper;
	}
	
	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onReceiveLocation(BDLocation result) {
		// Stops the client on every result, even one that arrives after the cycle ended, so
		// scanning stops after the first fix.
		locationHelper.locationClient.stop();
		if (locationHelper.locating){
			if (result != null){
				locationHelper.location = new LatLng(result.getLatitude(), result.getLongitude());
				if (ProguardCheck.DEBUG)
				Log.i(getClass().getSimpleName(), String.format("find location[%s, %s], start reverse geo..", 
						locationHelper.location.latitude, locationHelper.location.longitude));
				// The cycle stays open here; the pending timeout still applies until
				// GeoCodeReceiver ends it.
				ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(locationHelper.location);
				locationHelper.geoCoder.reverseGeoCode(reverseGeoCodeOption);
			}else{
				if (ProguardCheck.DEBUG)
				Log.i(getClass().getSimpleName(), "find no location");
				if (locationHelper.callback != null){
					locationHelper.callback.onLocateFailed();
				}
				locationHelper.stopLocating();
			}
		}
	}
}
