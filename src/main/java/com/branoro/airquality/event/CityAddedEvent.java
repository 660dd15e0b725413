/*
 * Event tagged EVENT_CITY_ADDED that carries the City which was added.
 */
package com.branoro.airquality.event;

import com.branoro.airquality.model.City;
import com.telvarex.app.event.Event;

public class CityAddedEvent extends Event {
	private City city;
	
	public CityAddedEvent(City city) {
		super("EVENT_CITY_ADDED");
		this.city = city;
	}
}
