/*
 * Load options for a report lookup, carrying the area, date and number of days that ReportTask
 * sends as query parameters. Setters return this for chaining, and unset fields stay null or 0.
 */
package com.branoro.airquality.task;

import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.loader.LoadStrategy;

public class ReportRequest extends LoadOptions {
	private String area;
	private long date;
	private int days;

	public ReportRequest(LoadStrategy strategy) {
		super(strategy);
	}

	public ReportRequest setArea(String area) {
		this.area = area;
		return this;
	}

	public ReportRequest setDate(long date) {
		this.date = date;
		return this;
	}
	
	public ReportRequest setDays(int days) {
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
