/*
 * Fetches a report for one area from the airquality/report endpoint and parses it with
 * ReportParser. loadCachedReport always returns null, so no cached report is offered.
 */
package com.branoro.airquality.task;

import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.parser.ReportParser;
import com.branoro.airquality.weather.ForecastUtils;
import com.branoro.airquality.weather.HttpJsonTask;
import com.branoro.airquality.weather.JsonParser;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.LoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ReportTask extends HttpJsonTask {
	private ReportParser parser;
	
	public ReportTask(ReportRequest options, LoadCallback callback) {
		super(options, callback);
		
		parser = new ReportParser();
	}

	@Override
	protected String createUrl() {
		// The cast requires options to be the ReportRequest passed to the constructor. The area,
		// the date formatted by ForecastUtils.formatTime and days as a decimal string become the
		// three query parameters.
		ReportRequest request = (ReportRequest)options;
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("area", request.getArea()));
		nameValuePairs.add(new BasicNameValuePair("date", ForecastUtils.formatTime(request.getDate())));
		nameValuePairs.add(new BasicNameValuePair("days", String.valueOf(request.getDays())));
		
		return HttpUtils.buildUrl("http://w.airquality.example/", "airquality/report", nameValuePairs);
	}
	
	@Override
	protected JsonParser createParser() {
		return parser;
	}
	
	protected Forecast loadCachedReport() {
		return null;
	}

	@Override
	protected Object loadCachedData() {
		return loadCachedReport();
	}
	
}
