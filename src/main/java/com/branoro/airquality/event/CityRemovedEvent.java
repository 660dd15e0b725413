/*
 * Event tagged EVENT_CITY_REMOVED that carries the City which was removed.
 */
package com.branoro.airquality.event;

import com.branoro.airquality.model.City;
import com.telvarex.app.event.Event;

public class CityRemovedEvent extends Event {
	private City city;
	
	public CityRemovedEvent(City city) {
		super("EVENT_CITY_REMOVED");
		this.city = city;
	}
}
