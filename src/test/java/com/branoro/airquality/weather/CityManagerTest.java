/*
 * Exercises CityManager's chosen and recent city lists against a real CityDatabase opened in
 * setUp. A fresh event dispatcher is put into the app so that each test sees only its own added
 * and removed events in the events list. Adding and removing go through the manager. The
 * recent-cities test instead fills storage directly with saveCity and reads the resulting order
 * back through the manager.
 */
package com.branoro.airquality.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.cache.CityDatabase;
import com.branoro.airquality.model.City;
import com.telvarex.app.event.Event;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.event.EventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * CityManager's chosen-city rules: one entry per name (ignoring case), removal, the stored choices,
 * the events, and the recent list with the current city first. Built on its database alone, without
 * init() and its loaders; the app's event dispatcher is given directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {
	private CityManager manager;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		AirQualityApp app = AirQualityApp.getInstance();
		EventDispatcher dispatcher = new EventDispatcher();
		EventHandler recorder = new EventHandler() {
			public void onEvent(Event event) {
				events.add(event.getType());
			}
		};
		dispatcher.addListener("EVENT_CITY_ADDED", recorder, 0);
		dispatcher.addListener("EVENT_CITY_REMOVED", recorder, 0);
		// The dispatcher field is replaced by reflection, so the events the manager raises reach
		// the recorder above.
		ReflectionHelpers.setField(app, "eventDispatcher", dispatcher);
		manager = new CityManager(app);
		manager.storage = new CityDatabase(app);
		manager.storage.open();
	}

	private static City city(String name) {
		City c = new City();
		c.name = name;
		return c;
	}

	private static String names(List<?> list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list)
			b.append(b.length() > 0 ? "," : "").append(((City) o).name);
		return b.toString();
	}

	@Test
	public void addKeepsOneCityPerNameIgnoringCase() throws Exception {
		City harbin = city("Harbin");
		manager.addCity(harbin);
		Thread.sleep(5);
		manager.addCity(city("Changchun"));
		// A name that differs only in case, and then the same object again, are both turned away:
		// the list keeps two entries and only two added events are recorded.
		manager.addCity(city("HARBIN"));
		manager.addCity(harbin);

		assertEquals("Harbin,Changchun", names(manager.getChosenCities()));
		assertTrue(harbin.chosen);
		assertEquals("EVENT_CITY_ADDED,EVENT_CITY_ADDED", String.join(",", events));
		// Storage holds the same choices in the same order.
		assertEquals("Harbin,Changchun", names(manager.storage.getChoiceCities()));
		assertTrue(manager.hasCity("harbin"));
		assertTrue(manager.containsCity(city("changCHUN")));
		assertFalse(manager.hasCity("Harbi"));
		assertSame(harbin, manager.findChosenCity("hArBiN"));
	}

	@Test
	public void removeIgnoresCaseAndUnchoosesInStorage() {
		City dalian = city("Dalian");
		manager.addCity(dalian);
		manager.addCity(city("Shenyang"));
		events.clear();

		manager.unchooseCity("Anshan"); // not chosen: nothing happens
		assertTrue(events.isEmpty());
		// Unchoosing matches the name ignoring case. The city stays in storage, where getCity
		// still finds it, but with chosen cleared.
		manager.unchooseCity("DALIAN");
		assertEquals("Shenyang", names(manager.getChosenCities()));
		assertFalse(dalian.chosen);
		assertEquals("Shenyang", names(manager.storage.getChoiceCities()));
		assertFalse(manager.getCity("Dalian").chosen);
		assertEquals("EVENT_CITY_REMOVED", String.join(",", events));

		// A fresh object whose name differs in case still removes the city and fires a second
		// removed event, leaving no choices.
		manager.removeCity(city("shenyang"));
		assertFalse(manager.hasChosenCities());
		assertEquals(0, manager.storage.getChoiceCities().size());
		assertEquals(2, events.size());
	}

	@Test
	public void recentCitiesPutTheCurrentCityFirst() {
		String[] names = { "Wuhan", "Changsha", "Nanchang", "Hefei" };
		for (int i = 0; i < names.length; i++) {
			City c = city(names[i]);
			// The second argument sets the listing order, lowest first, as the assertions show.
			// Here that is 0 to 3, and the towns below get -20 to -1, so they come ahead.
			manager.storage.saveCity(c, i);
		}
		assertEquals("Wuhan,Changsha,Nanchang,Hefei", names(manager.getRecentCities())); // no current city

		// The name is stored exactly as given, yet it is matched ignoring case to move Nanchang to
		// the front; the rest keep their order.
		manager.setCurrentCity("nanchang");
		assertEquals("nanchang", manager.storage.getMyCity());
		assertEquals("Nanchang,Wuhan,Changsha,Hefei", names(manager.getRecentCities()));

		manager.setCurrentCity("Hefei");
		assertEquals("Hefei,Wuhan,Changsha,Nanchang", names(manager.getRecentCities()));

		// Only the top 20 are listed; a current city beyond them is not brought in.
		for (int i = 0; i < 20; i++)
			manager.storage.saveCity(city("Town" + i), -20 + i);
		List<?> recent = manager.getRecentCities();
		assertEquals(20, recent.size());
		assertEquals("Town0", ((City) recent.get(0)).name);
		// Town19 is within the top 20, so it moves to the front.
		manager.setCurrentCity("Town19");
		assertEquals("Town19", ((City) manager.getRecentCities().get(0)).name);
	}
}
