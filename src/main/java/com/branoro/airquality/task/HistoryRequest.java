/*
 * Load options for a history lookup, carrying the area, date and number of days that HistoryTask
 * turns into query parameters. Setters return this so they can be chained, and unset values stay
 * null or 0.
 */
package com.branoro.airquality.task;

import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.loader.LoadStrategy;

public class HistoryRequest extends LoadOptions {
	private String area;
	private long date;
	private int days;

	public HistoryRequest(LoadStrategy strategy) {
		super(strategy);
	}

	public HistoryRequest setArea(String area) {
		this.area = area;
		return this;
	}

	public HistoryRequest setDate(long date) {
		this.date = date;
		return this;
	}
	
	public HistoryRequest setDays(int days) {
		this.days = days;
		return this;
	}

	public String getArea() {
		return area;
	}

	public long getDate() {
		return date;
	}
	
	public int getDays() {
		return days;
	}
}
