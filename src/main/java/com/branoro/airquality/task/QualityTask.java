/*
 * Fetches air quality for one area and date from the airquality/quality endpoint and parses it
 * with AirQualityParser. loadCachedAirData always returns null, so there is no cached fallback.
 */
package com.branoro.airquality.task;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.parser.AirQualityParser;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.HttpJsonTask;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class QualityTask extends HttpJsonTask {
	private AirQualityParser parser;

	public QualityTask(QualityRequest options, LoadCallback callback) {
		super(options, callback);
		
		parser = new AirQualityParser();
	}
	
	@Override
	protected String createUrl() {
		// The cast requires options to be the QualityRequest passed to the constructor. The date
		// goes through ForecastUtils.formatTime before it is sent.
		QualityRequest request = (QualityRequest)options;
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("area", request.getArea()));
		nameValuePairs.add(new BasicNameValuePair("date", ForecastUtils.formatTime(request.getDate())));
		
		return HttpUtils.buildUrl("http://w.airquality.example/", "airquality/quality", nameValuePairs);
	}

	@Override
	protected JsonParser createParser() {
		return parser;
	}

	protected AirData loadCachedAirData() {
		return null;
	}

	@Override
	protected Object loadCachedData() {
		return loadCachedAirData();
	}

}
