/*
 * Event tagged EVENT_CITY_LIST_LOADED that carries the list of loaded cities.
 */
package com.branoro.airquality.event;

import com.telvarex.app.event.Event;

import java.util.List;

public class CityListLoadedEvent extends Event {
	private List cities;
	
	public CityListLoadedEvent(List cities) {
		super("EVENT_CITY_LIST_LOADED");
		this.cities = cities;
	}
}
