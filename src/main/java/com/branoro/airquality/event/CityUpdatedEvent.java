/*
 * Event tagged EVENT_CITY_UPDATED that names a City and, through UpdateType, which kind of its
 * data changed. The two-argument constructor sets index to 0 and note to an empty string.
 */
package com.branoro.airquality.event;

import com.branoro.airquality.model.City;
import com.telvarex.app.event.Event;

public class CityUpdatedEvent extends Event {
	private City city;
	private UpdateType type;
	private int index;
	private String note;
	
	public CityUpdatedEvent(City city, UpdateType type) {
		this(city, type, 0, "");
	}
	
	public CityUpdatedEvent(City city, UpdateType type, int index, String note) {
		super("EVENT_CITY_UPDATED");
		this.city = city;
		this.type = type;
		this.index = index;
		this.note = note;
	}
}
