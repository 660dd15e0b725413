/*
 * Event tagged EVENT_CITY_PM2_5_UPDATED that carries a list of cities, exposed as a public field.
 */
package com.branoro.airquality.event;

import com.telvarex.app.event.Event;

import java.util.List;

public class CityPm25UpdatedEvent extends Event {
	public List cities;
	
	public CityPm25UpdatedEvent(List cities) {
		super("EVENT_CITY_PM2_5_UPDATED");
		this.cities = cities;
	}
}
