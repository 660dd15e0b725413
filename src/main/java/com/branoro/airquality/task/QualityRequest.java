/*
 * Load options naming the area and date for an air quality lookup, which QualityTask reads when
 * building its URL. Setters return this for chaining.
 */
package com.branoro.airquality.task;

import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.loader.LoadStrategy;

public class QualityRequest extends LoadOptions {
	private String area;
	private long date;

	public QualityRequest(LoadStrategy strategy) {
		super(strategy);
	}

	public QualityRequest setArea(String area) {
		this.area = area;
		return this;
	}

	public QualityRequest setDate(long date) {
		this.date = date;
		return this;
	}

	public String getArea() {
		return area;
	}

	public long getDate() {
		return date;
	}
}
