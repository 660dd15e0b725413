/*
 * Fetches PM2.5 values for all cities, stores them through CityDatabase and hands back the stored
 * view. When data arrives, applyCities saves the parsed list, reloads it through loadCachedCities
 * and copies the reloaded entries into the parsed list in place. loadCachedData reads the same
 * stored list without making a request.
 */
package com.branoro.airquality.task;

import com.branoro.airquality.cache.CityDatabase;
import com.branoro.airquality.parser.DataMapParser;
import com.branoro.airquality.weather.HttpJsonTask;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadOptions;

import java.util.List;

public class Pm25Task extends HttpJsonTask {
	private DataMapParser parser;
	private CityDatabase cityCache;
	
	public Pm25Task(CityDatabase cityCache, LoadOptions options, LoadCallback callback) {
		super(options, callback);
		
		this.parser = new DataMapParser();
		this.cityCache = cityCache;
	}
	
	@Override
	protected String createUrl() {
		return HttpUtils.buildUrl("http://w.airquality.example/", "airquality/cities_pm25", null);
	}
	
	@Override
	protected void onDataLoaded(Object data) {
		applyCities((List) data);
	}
	
	protected void applyCities(List cities) {
		List cachedCities = null;
		// An empty parsed list is treated as null, both for the save and for deciding whether to
		// copy the reloaded data back.
		if (cities != null && cities.isEmpty()) {
			cities = null;
		}
		
		cityCache.savePm25List(cities);
		try {
			cachedCities = loadCachedCities();
		} catch (LoadException e) {
			e.printStackTrace();
		}
		
		// replace the parsed list's content with the merged data from the cache
		if (cities != null && cachedCities != null) {
			cities.clear();
			cities.addAll(cachedCities);
		}
	}

	@Override
	protected JsonParser createParser() {
		return parser;
	}
	
	protected List loadCachedCities() throws LoadException {
		List cities = cityCache.getPm25List();
		// An empty list becomes null, so callers see a single value for no data.
		if (cities != null && cities.isEmpty()) {
			cities = null;
		}
		
		return cities;
	}

	@Override
	protected Object loadCachedData() throws LoadException {
		return loadCachedCities();
	}
}
