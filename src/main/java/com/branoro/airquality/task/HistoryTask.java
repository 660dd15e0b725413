/*
 * Fetches PM2.5 history for one area from the airquality/history/pm2_5 endpoint and parses it with
 * ForecastParser. The HistoryRequest passed to the constructor supplies the query.
 * loadCachedHistory always returns null, so there is no cached fallback.
 */
package com.branoro.airquality.task;

import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.parser.ForecastParser;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.HttpJsonTask;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HistoryTask extends HttpJsonTask {
	private ForecastParser parser;
	
	public HistoryTask(HistoryRequest options, LoadCallback callback) {
		super(options, callback);
		
		parser = new ForecastParser();
	}

	@Override
	protected String createUrl() {
		// The cast requires options to be the HistoryRequest given to the constructor. The date is
		// formatted by ForecastUtils.formatTime, and days is sent as a decimal string, so 7
		// becomes "7".
		HistoryRequest request = (HistoryRequest)options;
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("area", request.getArea()));
		nameValuePairs.add(new BasicNameValuePair("date", ForecastUtils.formatTime(request.getDate())));
		nameValuePairs.add(new BasicNameValuePair("days", String.valueOf(request.getDays())));
		
		return HttpUtils.buildUrl("http://w.airquality.example/", "airquality/history/pm2_5", nameValuePairs);
	}
	
	@Override
	protected JsonParser createParser() {
		return parser;
	}
	
	protected HistoryRecord loadCachedHistory() {
		return null;
	}

	@Override
	protected Object loadCachedData() {
		return loadCachedHistory();
	}

}
