/*
 * Kinds of city data that a CityUpdatedEvent can report as changed.
 */
package com.branoro.airquality.event;

public enum UpdateType {
	Weather,
	AirQuality,
	History
}
