/*
 * Loads the city list from the server or from local copies and mirrors it into CityDatabase.
 * loadCachedData calls loadCities, which tries the external cities.json written by an earlier
 * response. When that file is missing, unreadable or empty, loadCities falls back to the bundled
 * city_data.json asset, then saves each city with its list position. onResponse writes the raw
 * server text to cities.json, so the next cached load sees the newest list, and network responses
 * are parsed by the shared CityListParser that createParser returns.
 */
package com.branoro.airquality.task;

import android.content.Context;
import android.util.Log;

import com.branoro.airquality.AppPaths;
import com.branoro.airquality.model.City;
import com.branoro.airquality.cache.CityDatabase;
import com.branoro.airquality.parser.CityListParser;
import com.branoro.airquality.weather.HttpJsonTask;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.util.FileUtils;
import com.telvarex.app.util.IoUtils;
import com.telvarex.app.util.PathUtils;
import com.telvarex.app.util.ProguardCheck;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import org.json.JSONException;

public class CityListTask extends HttpJsonTask {
	private Context context;
	private CityDatabase cityCache;
	private CityListParser parser;
	
	public CityListTask(Context context, CityDatabase cityCache, 
			LoadOptions options, LoadCallback callback) {
		super(options, callback);
		
		this.context = context;
		this.cityCache = cityCache;
		this.parser = new CityListParser();
	}
	
	/**
	 * Joins all lines with no separator and parses the result. This keeps JSON valid, because line
	 * breaks between tokens are only whitespace and raw newlines cannot appear inside JSON
	 * strings. Empty input returns null, which loadCities treats like a missing file.
	 */
	private List readStream(InputStream in, String encoding) 
			throws IOException, JSONException {
		StringBuilder builder = new StringBuilder();
		InputStreamReader input = null;
		BufferedReader reader = null;
		try {
			input = new InputStreamReader(in, encoding);
			reader = new BufferedReader(input);
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} finally {
			IoUtils.closeQuietly(reader);
			IoUtils.closeQuietly(input);
		}
		
		if (builder.length() >= 1) {
			return new CityListParser().parseCities(builder.toString());
		} else {
			return null;
		}
	}
	
	private String getCacheFilePath() {
		return PathUtils.getExternalPath(AppPaths.rootDir, "cities.json");
	}
	
	/**
	 * Returns null when the file is absent or when any read or parse error occurs. Errors are only
	 * logged, and only in debug builds, so loadCities moves on to the asset.
	 */
	private List readCacheFile() {
		List result = null;
		String path = getCacheFilePath();
		if (FileUtils.fileExists(path)) {
			if (ProguardCheck.DEBUG) {
				Log.i(getClass().getSimpleName(), String.format("resolving city data[%s]...", path));
			}
			
			FileInputStream in = null;
			try {
				in = new FileInputStream(path);
				result = readStream(in, "UTF-8");
			} catch (Exception e) {
				if (ProguardCheck.DEBUG) {
					Log.e(getClass().getSimpleName(), 
							String.format("resolve city data[%s] failed..", path));
					e.printStackTrace();
				}
			} finally {
				IoUtils.closeQuietly(in);
			}
		}
		
		return result;
	}
	
	private List readAssetFile() {
		List result = null;
		String dataName = "city_data.json";
		if (ProguardCheck.DEBUG) {
			Log.i(getClass().getSimpleName(), 
					String.format("resolving city data from assets[%s]...", dataName) );
		}
		
		InputStream in = null;
		try {
			in = context.getAssets().open(dataName);
			result = readStream(in, "UTF-8");
		} catch (Exception e) {
			if (ProguardCheck.DEBUG) {
				Log.e(getClass().getSimpleName(), 
						String.format("resolve city data from assets[%s] failed..", dataName));
				e.printStackTrace();
			}
		} finally {
			IoUtils.closeQuietly(in);
		}
		
		return result;
	}
	
	@Override
	protected String createUrl() {
		return HttpUtils.buildUrl("http://w.airquality.example/", "airquality/cities", null);
	}
	
	@Override
	protected void onResponse(String data) {
		super.onResponse(data);
		
		//save to cache file
		String path = getCacheFilePath();
		// The old file is removed before writing, so if the write fails the previous list is gone
		// and the next load may fall back to the asset.
		FileUtils.deleteFile(path);
		FileUtils.createPath(path);
		FileOutputStream out = null;
		OutputStreamWriter writer = null;
		try {
			out = new FileOutputStream(path);
			writer = new OutputStreamWriter(out, "UTF-8");
			writer.write(data);
		} catch (IOException e) {
			if (ProguardCheck.DEBUG) {
				Log.e(getClass().getSimpleName(), 
						String.format("save to cache file[%s] failed...", path));
				e.printStackTrace();
			}
		} finally {
			// The writer is closed before the file stream so its buffered characters are flushed
			// into the stream first; the reverse order could lose the end of the data.
			IoUtils.closeQuietly(writer);
			IoUtils.closeQuietly(out);
		}
	}
	
	@Override
	protected JsonParser createParser() {
		return parser;
	}
	
	protected List loadCities() {
		List cities = readCacheFile();
		// An empty list counts as missing, so a cache file holding an empty array still triggers
		// the asset fallback.
		if (cities == null || cities.isEmpty()) {
			cities = readAssetFile();
		}
		
		if (cities != null) {
			int count = cities.size();
			for (int i = 0; i < count; i++) {
				City city = (City)cities.get(i);
				// The loop index is passed as each city's position; for example, the third city in
				// the file is saved with 2.
				cityCache.saveCity(city, i);
			}
		}
		
		return cities;
	}

	@Override
	protected Object loadCachedData() {
		return loadCities();
	}
}
