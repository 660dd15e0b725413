package com.branoro.airquality;

/**
 * The app under Robolectric, which ends each test with onTerminate. A device never calls it, so it
 * does nothing here and the test JVM keeps running.
 */
public class TestAirQualityApp extends AirQualityApp {
	/**
	 * Calls no super, so AirQualityApp's onTerminate never runs under tests.
	 */
	@Override
	public void onTerminate() {
	}
}
