/*
 * Runs one locate cycle. startLocating starts the Baidu LocationClient and posts a timeout task.
 * LocationReceiver takes the first fix, stops the client and asks the GeoCoder for a reverse
 * geocode, and GeoCodeReceiver then reports the address. The receivers and the timeout task share
 * the package-visible fields, and whichever of them ends the cycle calls stopLocating. That clears
 * locating, so later results are dropped.
 */
package com.branoro.airquality.weather;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvarex.app.handler.HandlerTasks;

public class LocationHelper {

	private Context context = null;
	LatLng location = null;
	ReverseGeoCodeResult.AddressComponent addressComponent = null;
	boolean locating = false;
	LocationClient locationClient = null;
	GeoCoder geoCoder = null;
	/**
	 * Delays and cancels timeoutTask; the cycle's single timeout lives here.
	 */
	private HandlerTasks handler = new HandlerTasks();
	private Runnable timeoutTask = new LocationTimeoutTask(this);
	private BDLocationListener locationListener = new LocationReceiver(this);
	private OnGetGeoCoderResultListener geoCoderListener = new GeoCodeReceiver(this);
	LocationCallback callback = null;

	public LocationHelper(Context context){
		this.context = context;
		initLocationClient();
	}
	
	private void initLocationClient(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // LocationReceiver builds its LatLng from these bd09ll coordinates and hands it to the
        // reverse geocode.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, but LocationReceiver stops the client on its first result.
        option.setScanSpan(1000);
        
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        locationClient.setLocOption(option);
        
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
	}
	
	/**
	 * Ends a running cycle and its timeout first. After this call, locationClient and geoCoder are
	 * null, so starting a new locate cycle would throw.
	 */
	public void release(){
		stopLocating();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient = null;
		geoCoder.setOnGetGeoCodeResultListener(null);
		geoCoder.destroy();
		geoCoder = null;
	}
	

	/**
	 * Checks locating both outside and inside the lock, so a call while a cycle runs is ignored
	 * and posts no second timeout.
	 */
	public void startLocating(long timeout){
		if (!locating){
			synchronized (this) {
				if (!locating){
					locating = true;
					locationClient.start();
					handler.postDelayed(timeoutTask, timeout);
				}
			}
		}
	}
	
	public void setCallback(LocationCallback callback){
		this.callback = callback;
	}
	
	/**
	 * Safe to call more than once; canceling the timeout keeps it from firing into a later cycle.
	 */
	public void stopLocating(){
		if (locating){
			synchronized (this) {
				if (locating){
					locating = false;
					locationClient.stop();
					handler.cancel(timeoutTask);
				}
			}
		}
	}
}
