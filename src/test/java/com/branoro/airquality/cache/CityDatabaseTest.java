/*
 * Checks CityDatabase on SQLite under Robolectric, with a newly opened instance in each test.
 * Helpers build bare cities, history records, daily forecasts and index details, join list names
 * with commas and read raw rows through the database's private connection. This lets each test
 * check both what the public getters return and how many rows a table holds after upserts and
 * replacements.
 */
package com.branoro.airquality.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.GeoLocation;
import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The app's SQLite tables through CityDatabase: upserts, replacements, choices, search and order. */
@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {
	private CityDatabase db;

	@Before
	public void open() {
		// Every test expects an empty database when this instance opens.
		db = new CityDatabase(RuntimeEnvironment.getApplication());
		db.open();
	}

	/**
	 * Only the name and coordinates are set, so chosen and all other fields keep their defaults.
	 */
	private static City city(String name, double latitude, double longitude) {
		City c = new City();
		c.name = name;
		c.latitude = latitude;
		c.longitude = longitude;
		return c;
	}

	/**
	 * Joins the names of City or GeoLocation items with commas in list order, and gives an empty
	 * result for an empty list; any item that is not a City is cast to GeoLocation.
	 */
	private static String names(List<? extends Object> list) {
		StringBuilder b = new StringBuilder();
		for (Object o : list)
			b.append(b.length() > 0 ? "," : "").append(o instanceof City ? ((City) o).name : ((GeoLocation) o).name);
		return b.toString();
	}

	/** Rows of a table as "col=value;..." lines, read through the database's own connection. */
	private List<String> rows(String sql) {
		// The private database field is taken by reflection so raw SQL sees exactly what
		// CityDatabase wrote. Each row becomes its column strings joined by semicolons, and the
		// cursor is closed even if reading fails.
		SQLiteDatabase sqlite = ReflectionHelpers.getField(db, "database");
		List<String> rows = new ArrayList<String>();
		Cursor cursor = sqlite.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					b.append(i > 0 ? ";" : "").append(cursor.getString(i));
				rows.add(b.toString());
			}
		} finally {
			cursor.close();
		}
		return rows;
	}

	@Test
	public void settingsAreUpsertedPerKey() {
		// Before any write, the getters return their defaults. The second setMyCity overwrites the
		// first, leaving a single row for that key.
		assertEquals("", db.getMyCity());
		assertEquals(0, db.getCityListUpdateTime());
		db.setMyCity("Chengdu");
		db.setMyCity("Chongqing");
		db.setCityListUpdateTime(1234567890123L);
		db.setPm25UpdateTime(42);
		assertEquals("Chongqing", db.getMyCity());
		assertEquals(1234567890123L, db.getCityListUpdateTime());
		assertEquals(42, db.getPm25UpdateTime());
		assertEquals(Arrays.asList("KEY_MY_CITY;Chongqing"),
				rows("select _key, _value from settings where _key='KEY_MY_CITY'"));
		// A value that is not a number reads as the default.
		ReflectionHelpers.<com.telvarex.app.database.KeyValueTable>getField(db, "settingsStore")
				.putString("KEY_CITY_LIST_UPDATE_TIME", "yesterday");
		assertEquals(0, db.getCityListUpdateTime());
	}

	@Test
	public void citiesAreUpsertedAndChoicesKeptInChoiceOrder() throws Exception {
		// Saving the same name again updates its priority and coordinates in place, keeping one
		// row and its chosen flag.
		db.saveCity(city("Lanzhou", 103.8, 36.1), 5);
		db.setCityChoice("Lanzhou", true);
		db.saveCity(city("Lanzhou", 103.9, 36.2), 2); // update: priority and coordinates, choice kept
		assertEquals(1, rows("select * from table_city where _area='Lanzhou'").size());
		City lanzhou = db.getCity("Lanzhou");
		assertEquals(103.9, lanzhou.latitude, 1e-9);
		assertEquals(36.2, lanzhou.longitude, 1e-9);
		assertTrue(lanzhou.chosen);
		assertNull(db.getCity("lanzhou")); // names are exact in the table

		// Choosing an unknown area inserts a bare row; choice order is the order of choosing.
		db.saveCity(city("Xining", 101.7, 36.6), 1);
		// The 5 ms sleeps give each choice a different millisecond time, so the order of choosing
		// is unambiguous.
		Thread.sleep(5);
		db.setCityChoice("Yinchuan", true);
		Thread.sleep(5);
		db.setCityChoice("Xining", true);
		// Lanzhou leads because it was chosen first. Yinchuan got a bare row just by being chosen,
		// and Xining follows it.
		assertEquals("Lanzhou,Yinchuan,Xining", names(db.getChoiceCities()));
		assertTrue(db.getCity("Yinchuan").chosen);

		db.setCityChoice("Yinchuan", false);
		db.setCityChoice("Lanzhou", false);
		Thread.sleep(5);
		db.setCityChoice("Lanzhou", true); // chosen again: now the latest
		// Unchosen Yinchuan drops out of the list but keeps its row.
		assertEquals("Xining,Lanzhou", names(db.getChoiceCities()));
		assertFalse(db.getCity("Yinchuan").chosen);
		assertEquals(1, rows("select * from table_city where _area='Yinchuan'").size());
	}

	@Test
	public void topAndSearchFollowPriority() {
		String[] names = { "Shanghai", "Shenzhen", "Shijiazhuang", "Beijing", "Shenyang" };
		// Ascending priority gives the order Beijing 0, Shenzhen 1, Shenyang 2, Shanghai 3,
		// Shijiazhuang 4.
		int[] priorities = { 3, 1, 4, 0, 2 };
		for (int i = 0; i < names.length; i++)
			db.saveCity(city(names[i], 0, 0), priorities[i]);
		// A limit of 3 takes the first three in that order, and a limit of 20 returns all five.
		assertEquals("Beijing,Shenzhen,Shenyang", names(db.getTopCities(3)));
		assertEquals("Beijing,Shenzhen,Shenyang,Shanghai,Shijiazhuang", names(db.getTopCities(20)));
		// Search keeps priority order: "hen" matches Shenzhen and Shenyang, "sh" matches every
		// name but Beijing, and a name with no match gives an empty list.
		assertEquals("Shenzhen,Shenyang", names(db.searchCities("hen")));
		assertEquals("Shenzhen,Shenyang,Shanghai,Shijiazhuang", names(db.searchCities("sh"))); // LIKE ignores ASCII case
		assertEquals("", names(db.searchCities("Tokyo")));
	}

	@Test
	public void pm25ListIsReplacedAndJoinedWithCityCoordinates() {
		db.saveCity(city("Fuzhou", 119.3, 26.1), 0);
		db.saveCity(city("Xiamen", 118.1, 24.5), 1);
		List<GeoLocation> first = new ArrayList<GeoLocation>();
		for (String n : new String[] { "Fuzhou", "Xiamen", "Atlantis" }) {
			GeoLocation g = new GeoLocation();
			g.name = n;
			// pm25 is set to the name's length: Fuzhou 6, Xiamen 6, Atlantis 8.
			g.pm25 = n.length();
			first.add(g);
		}
		db.savePm25List(first);
		List<GeoLocation> stored = db.getPm25List();
		assertEquals(2, stored.size()); // Atlantis has no city row
		// The two rows may come back in either order, so Fuzhou is picked by where its name
		// stands; its coordinates come from its city row.
		GeoLocation fuzhou = stored.get(names(stored).startsWith("Fuzhou") ? 0 : 1);
		assertEquals(6, fuzhou.pm25);
		assertEquals(119.3, fuzhou.latitude, 1e-9);
		assertEquals(26.1, fuzhou.longitude, 1e-9);

		// Each save replaces the whole list: a one-element list leaves only Xiamen, and null
		// leaves nothing.
		db.savePm25List(first.subList(1, 2));
		assertEquals("Xiamen", names(db.getPm25List()));
		db.savePm25List(null);
		assertEquals(0, db.getPm25List().size());
	}

	private static HistoryRecord record(String area, int days, int... values) {
		HistoryRecord r = new HistoryRecord();
		r.cityName = area;
		r.dayKey = days;
		// timestamp is days × 1000, so day 7 reads back as 7000.
		r.timestamp = 1000L * days;
		r.values = values;
		return r;
	}

	@Test
	public void pm25HistoryIsReplacedPerCityKeepingOnlyThatCitysRecords() {
		db.savePm25History("Guilin", Arrays.asList(record("Guilin", 1, 35, 40, 52), record("Guilin", 30, 7)));
		db.savePm25History("Nanning", Arrays.asList(record("Nanning", 1, 9)));
		// The second Guilin save replaces that city's earlier rows. Every row it stores carries
		// the area Guilin, even the record named "guilin", and day 30 ends with the empty values
		// of the null-values record. Nanning's row is untouched.
		db.savePm25History("Guilin", Arrays.asList(record("guilin", 1, 60, 61), record("Nanning", 30, 1),
				record("Guilin", 7), record("Guilin", 30, (int[]) null)));
		// The columns are area, timestamp, days, and the values joined by "|"; a null array reads
		// back as empty.
		assertEquals(Arrays.asList("Guilin;1000;1;60|61", "Guilin;7000;7;", "Guilin;30000;30;", "Nanning;1000;1;9"),
				rows("select * from table_city_pm2_5_history order by _area, _days"));
		// An empty list removes all of the city's rows.
		db.savePm25History("Guilin", Collections.<HistoryRecord>emptyList());
		assertEquals(Arrays.asList("Nanning;1000;1;9"), rows("select * from table_city_pm2_5_history"));
	}

	private static DailyForecast day(String date, WeatherType weather, int temperature, boolean withNight) {
		DailyForecast d = new DailyForecast();
		d.date = date;
		d.week = date + "w";
		d.dayPart = new PartForecast();
		d.dayPart.weather = weather;
		d.dayPart.temperature = temperature;
		d.dayPart.wind = WindDirection.Southwest;
		d.dayPart.windPower = WindForce.L2;
		if (withNight) {
			d.nightPart = new PartForecast();
			d.nightPart.weather = WeatherType.Foggy;
			// Integer.MIN_VALUE checks that an extreme temperature survives the round trip.
			d.nightPart.temperature = Integer.MIN_VALUE;
			d.nightPart.wind = WindDirection.NoWind;
			d.nightPart.windPower = WindForce.L9;
		}
		return d;
	}

	private static ForecastDetail detail(String type) {
		ForecastDetail d = new ForecastDetail();
		d.type = type;
		d.value = type + "-value";
		d.advice = type + "-unit";
		d.description = type + "-description";
		return d;
	}

	@Test
	public void weatherAndIndicesAreReplacedPerCityInDayOrder() {
		Forecast f = new Forecast();
		f.cityName = "Haikou";
		f.timestamp = 777L;
		f.days = 3;
		f.dailyForecasts = Arrays.asList(day("d0", WeatherType.Sunny, 31, true), day("d1", WeatherType.Haze, -2, false),
				day("d2", WeatherType.Dust, 5, true));
		f.details = Arrays.asList(detail("ct"), detail("uv"));
		db.saveWeather(f);
		// A city that was never saved reads back as null.
		assertNull(db.getWeather("Sanya"));

		Forecast read = db.getWeather("Haikou");
		assertEquals("Haikou", read.cityName);
		assertEquals(777L, read.timestamp);
		assertEquals(3, read.dailyForecasts.size());
		DailyForecast d0 = (DailyForecast) read.dailyForecasts.get(0);
		assertEquals("d0|d0w", d0.date + "|" + d0.week);
		assertEquals(WeatherType.Sunny, d0.dayPart.weather);
		assertEquals(31, d0.dayPart.temperature);
		assertEquals(WindDirection.Southwest, d0.dayPart.wind);
		assertEquals(WindForce.L2, d0.dayPart.windPower);
		assertEquals(WeatherType.Foggy, d0.nightPart.weather);
		assertEquals(Integer.MIN_VALUE, d0.nightPart.temperature);
		assertEquals(WindForce.L9, d0.nightPart.windPower);
		DailyForecast d1 = (DailyForecast) read.dailyForecasts.get(1);
		assertEquals(WeatherType.Haze, d1.dayPart.weather);
		assertEquals(-2, d1.dayPart.temperature);
		assertEquals(WeatherType.Unknow, d1.nightPart.weather); // no night part saved
		assertEquals(WindDirection.NoWind, d1.nightPart.wind);
		assertEquals("d2", ((DailyForecast) read.dailyForecasts.get(2)).date);
		assertEquals(2, read.details.size());
		ForecastDetail ct = (ForecastDetail) read.details.get(0);
		assertEquals("ct|ct-value|ct-unit|ct-description", ct.type + "|" + ct.value + "|" + ct.advice + "|" + ct.description);

		// A shorter forecast and no indices replace everything the city had.
		f.dailyForecasts = Arrays.asList(day("e0", WeatherType.Cloudy, 20, true));
		f.details = null;
		db.saveWeather(f);
		read = db.getWeather("Haikou");
		assertEquals(1, read.dailyForecasts.size());
		assertEquals("e0", ((DailyForecast) read.dailyForecasts.get(0)).date);
		// Null details read back as an empty list, not as null.
		assertEquals(0, read.details.size());
	}

	@Test
	public void airQualityKeepsOneRowPerAreaUpdated() {
		assertNull(db.getAirQuality("Jinan"));
		AirData air = new AirData();
		air.cityName = "Jinan";
		air.timestamp = 100L;
		air.quality = new AirQualityDetail();
		air.quality.aqi = 160;
		air.quality.qualityLevel = AirQualityLevel.ModeratePolluted;
		air.quality.level = "IV";
		air.quality.primaryPollutant = "PM10";
		air.quality.pm25 = 1;
		air.quality.pm10 = 2;
		air.quality.o3 = 3;
		air.quality.so2 = 4;
		air.quality.no2 = 5;
		air.quality.co = 6;
		// The second save of the same area updates its single row: the latest timestamp, AQI and
		// level replace the old ones, and the unchanged fields stay.
		db.saveAirQuality(air);
		air.timestamp = 200L;
		air.quality.aqi = 45;
		air.quality.qualityLevel = AirQualityLevel.VeryGood;
		db.saveAirQuality(air);

		assertEquals(1, rows("select * from table_city_air_quality").size());
		AirData read = db.getAirQuality("Jinan");
		assertEquals("Jinan", read.cityName);
		assertEquals(200L, read.timestamp);
		assertEquals(45, read.quality.aqi);
		assertEquals(AirQualityLevel.VeryGood, read.quality.qualityLevel);
		assertEquals("IV|PM10", read.quality.level + "|" + read.quality.primaryPollutant);
		int[] p = { read.quality.pm25, read.quality.pm10, read.quality.o3, read.quality.so2, read.quality.no2,
				read.quality.co };
		// The six pollutant values come back in the order pm25, pm10, o3, so2, no2, co.
		assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(p));
	}
}
