/*
 * Handles the outcome of loading one city's weather. Every outcome looks the city up among the
 * manager's chosen cities, so a city that is no longer chosen gets no event. A forecast with code
 * 0 is kept on the city and in storage before a Weather update event goes out. A nonzero code, or
 * a load error, sends an event carrying the code and message instead.
 */
package com.branoro.airquality.weather;

import android.util.Log;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.event.CityUpdatedEvent;
import com.branoro.airquality.event.UpdateType;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadResponse;
import com.telvarex.app.util.ProguardCheck;

class WeatherLoadListener implements LoadCallback {

	final CityManager manager;
	private String cityName;

	public WeatherLoadListener(CityManager manager, String cityName){
		this.manager = manager;
		this.cityName = cityName;
	}
	
	@Override
	public void onCancel() {
		if (ProguardCheck.DEBUG){
			Log.i(CityManager.TAG, String.format("cancel loading city[%s]'s weather data.", cityName));
		}
	}

	@Override
	public void onError(LoadException error) {
		if (ProguardCheck.DEBUG){
			Log.e(CityManager.TAG, String.format("error on loading city[%s]'s weather data.", cityName));
			error.printStackTrace();
		}
		City city = manager.findChosenCity(cityName);
		if (city != null){
			// Load errors carry their error code with an empty message.
			CityUpdatedEvent updateEvent = new CityUpdatedEvent(city, UpdateType.Weather, error.getErrorCode(), "");
			AirQualityApp.getInstance().getEventDispatcher().dispatch(updateEvent);
		}
	}

	@Override
	public void onSuccess(LoadResponse response) {
		// response.data must be a Forecast; null data is ignored with no event.
		Forecast forecast = (Forecast) response.data;
		if (forecast != null){
			City city = manager.findChosenCity(cityName);
			if (city == null){
				if (ProguardCheck.DEBUG){
					Log.i(CityManager.TAG, String.format("complete loading city[%s]'s weather data, but it doesn't exist in choices.", cityName));	
				}
			}else{
				if (ProguardCheck.DEBUG){
					Log.i(CityManager.TAG, String.format("city[%s]'s weather data is updated.", cityName));
				}
				EventDispatcher dispatcher = AirQualityApp.getInstance().getEventDispatcher();
				// Only code 0 replaces the cached forecast; for any other code the city keeps its
				// old forecast, and the event carries the code and message.
				if (forecast.code == 0){
					city.forecast = forecast;
					// Saved before the event is dispatched.
					manager.storage.saveWeather(city.forecast);
					dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.Weather));
				}else{
					dispatcher.dispatch(new CityUpdatedEvent(city, UpdateType.Weather, forecast.code, forecast.message));
				}
			}
		}
	}

}
