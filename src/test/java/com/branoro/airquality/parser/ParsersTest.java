/*
 * Feeds hand-written JSON bodies to the five parsers and checks what each one builds. The first
 * test shows which shapes abort a parse with JSONException. The others trace, field by field, how
 * header keys, per-entry codes and fallbacks land in the model objects. Each case builds fresh
 * parser instances, so no parser state carries from one case to the next.
 */
package com.branoro.airquality.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.GeoLocation;
import com.branoro.airquality.model.HistoryRecord;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;
import com.branoro.airquality.weather.JsonParser;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The five JSON parsers: bad input, header fields, opt* fallbacks and the per-parser mapping rules. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void malformedBodiesThrowJsonException() {
		// Every parser is driven through the shared JsonParser.parse entry point, so one loop
		// checks all five against the same three bodies.
		JsonParser[] parsers = { new AirQualityParser(), new CityListParser(), new DataMapParser(),
				new ForecastParser(), new ReportParser() };
		for (JsonParser parser : parsers) {
			// The bodies are plain text, a top-level array where an object is expected, and an
			// object cut off mid-key; each must raise JSONException rather than return a partial
			// result.
			for (String body : new String[] { "not json", "[1,2]", "{\"a\":" }) {
				try {
					parser.parse(body);
					// Reaching fail means the parser returned normally; the message names the
					// parser and the body it accepted.
					fail(parser.getClass().getSimpleName() + " accepted " + body);
				} catch (JSONException expected) {
				}
			}
		}
		// An entry that is not an object aborts the whole parse.
		String[] badEntries = { "{\"report\":[1]}", "{\"index\":[\"x\"]}" };
		for (String body : badEntries) {
			try {
				new ReportParser().parseReport(body);
				fail("ReportParser accepted " + body);
			} catch (JSONException expected) {
			}
		}
		// So do a non-object city and an answer without "cities", such as an error reply.
		for (String body : new String[] { "{\"cities\":[\"x\"]}", "{\"error\":1}" }) {
			try {
				new CityListParser().parseCities(body);
				fail("CityListParser accepted " + body);
			} catch (JSONException expected) {
			}
		}
	}

	@Test
	public void airQualityReadsHeaderErrorAndMapsLabelToLevel() throws Exception {
		// A full success answer: the header keys areaid, date, error and errorMsg sit beside a
		// nested quality object that holds the readings.
		AirData air = new AirQualityParser().parseAirQuality("{\"areaid\":\"Xi'an\",\"date\":\"202403051430\","
				+ "\"error\":0,\"errorMsg\":\"\",\"quality\":{\"aqi\":120,\"quality\":\"lightly POLLUTED\","
				+ "\"level\":\"III\",\"primary_pollutant\":\"PM2.5\",\"pm2_5\":91,\"pm10\":110,\"o3\":30,"
				+ "\"so2\":12,\"no2\":40,\"co\":1.2}}");
		assertEquals("Xi'an", air.cityName);
		// The date string has the yyyyMMddHHmm form and becomes epoch milliseconds; the expected
		// value is built with the same pattern in the default time zone.
		assertEquals(new SimpleDateFormat("yyyyMMddHHmm").parse("202403051430").getTime(), air.timestamp);
		assertEquals(120, air.quality.aqi);
		assertEquals(AirQualityLevel.LightPolluted, air.quality.qualityLevel); // label, ignoring case
		assertEquals("III", air.quality.level);
		assertEquals("PM2.5", air.quality.primaryPollutant);
		// co arrives as 1.2 but the field is an int, so the parser keeps 1; the other readings
		// pass through unchanged.
		int[] pollutants = { air.quality.pm25, air.quality.pm10, air.quality.o3, air.quality.so2,
				air.quality.no2, air.quality.co };
		assertEquals("[91, 110, 30, 12, 40, 1]", java.util.Arrays.toString(pollutants));

		// Every level's label maps back to it; an unknown label gives no level.
		for (AirQualityLevel level : AirQualityLevel.values()) {
			// Each label is wrapped in a minimal body with no header keys, which also shows those
			// keys are optional.
			AirData d = new AirQualityParser()
					.parseAirQuality("{\"quality\":{\"quality\":\"" + level.label + "\"}}");
			assertEquals(level, d.quality.qualityLevel);
		}
		// A label that matches no level leaves qualityLevel null instead of throwing.
		assertNull(new AirQualityParser().parseAirQuality("{\"quality\":{\"quality\":\"Smoggy\"}}").quality.qualityLevel);

		// An error answer: no quality block, code and message read, bad date gives 0.
		AirData error = new AirQualityParser()
				.parseAirQuality("{\"areaid\":\"Nowhere\",\"date\":\"soon\",\"error\":1,\"errorMsg\":\"unknown area\"}");
		// With no quality key, quality is null while code and message are still read, and the
		// unparseable date "soon" gives 0 rather than an exception.
		assertNull(error.quality);
		assertEquals(1, error.code);
		assertEquals("unknown area", error.message);
		assertEquals(0, error.timestamp);
		// Here quality is a string, not an object; this is tolerated and quality stays null.
		// Missing text keys fall back to the empty string and the code falls back to 0.
		AirData empty = new AirQualityParser().parseAirQuality("{\"quality\":\"n/a\"}");
		assertNull(empty.quality);
		assertEquals("", empty.cityName);
		assertEquals("", empty.message);
		assertEquals(0, empty.code);
	}

	@Test
	public void reportSplitsDaysParts_fiAndIndexDetails() throws Exception {
		// fa and fb give the day and night weather, fc and fd the temperatures, fe and ff the wind
		// directions, fg and fh the wind forces, and fi holds the date and weekday joined by a
		// pipe; index entries use i1, i2, i4 and i5, and i3 is ignored.
		Forecast f = new ReportParser().parseReport("{\"areaid\":\"Harbin\",\"date\":\"202401010800\",\"days\":3,"
				+ "\"error\":0,\"errorMsg\":\"\",\"report\":["
				+ "{\"fa\":\"53\",\"fb\":\"14\",\"fc\":\"-3\",\"fd\":\"-15\",\"fe\":\"8\",\"ff\":\"x\",\"fg\":\"4\",\"fh\":\"12\","
				+ "\"fi\":\"01-01|Monday\"},"
				+ "{\"fa\":\"77\",\"fc\":\"warm\",\"fi\":\"01-02\"},"
				+ "{\"fi\":\"|Wed\"}],"
				+ "\"index\":[{\"i1\":\"ct\",\"i2\":\"Cold\",\"i3\":\"skip\",\"i4\":\"Coat\",\"i5\":\"A coat.\"},{}]}");
		assertEquals("Harbin", f.cityName);
		assertEquals(3, f.days); // the days count
		assertEquals(new SimpleDateFormat("yyyyMMddHHmm").parse("202401010800").getTime(), f.timestamp);
		// There is one DailyForecast per report entry, in order, even for the nearly empty third
		// entry.
		assertEquals(3, f.dailyForecasts.size());

		DailyForecast d0 = (DailyForecast) f.dailyForecasts.get(0);
		assertEquals(WeatherType.Haze, d0.dayPart.weather);
		assertEquals(WeatherType.LightSnow, d0.nightPart.weather);
		assertEquals(-3, d0.dayPart.temperature);
		assertEquals(-15, d0.nightPart.temperature);
		assertEquals(WindDirection.North, d0.dayPart.wind);
		// The unrecognised direction "x" becomes NoWind, and the force "12" gives L0.
		assertEquals(WindDirection.NoWind, d0.nightPart.wind);
		assertEquals(WindForce.L4, d0.dayPart.windPower);
		assertEquals(WindForce.L0, d0.nightPart.windPower);
		assertEquals("01-01", d0.date);
		assertEquals("Monday", d0.week);

		DailyForecast d1 = (DailyForecast) f.dailyForecasts.get(1);
		// A day whose codes are missing gets Unknow for both parts rather than null.
		assertEquals(WeatherType.Unknow, d1.dayPart.weather);
		assertEquals(WeatherType.Unknow, d1.nightPart.weather);
		assertEquals(Integer.MIN_VALUE, d1.dayPart.temperature); // not a number
		assertEquals(Integer.MIN_VALUE, d1.nightPart.temperature); // missing
		assertEquals("01-02", d1.date); // no pipe: date only
		// With no pipe in fi, the week stays null rather than empty.
		assertNull(d1.week);

		DailyForecast d2 = (DailyForecast) f.dailyForecasts.get(2);
		// A leading pipe gives an empty date and the text after it as the week.
		assertEquals("", d2.date);
		assertEquals("Wed", d2.week);

		assertEquals(2, f.details.size());
		ForecastDetail ct = (ForecastDetail) f.details.get(0);
		// Each detail is joined into one string, so a swapped field shows up in a single
		// comparison.
		assertEquals("ct|Cold|Coat|A coat.", ct.type + "|" + ct.value + "|" + ct.advice + "|" + ct.description);
		ForecastDetail blank = (ForecastDetail) f.details.get(1);
		// An empty index object still yields a detail, with every field as the empty string.
		assertEquals("|||", blank.type + "|" + blank.value + "|" + blank.advice + "|" + blank.description);

		// Empty arrays and missing keys leave the lists unset; the error is read.
		Forecast error = new ReportParser().parseReport("{\"report\":[],\"error\":2,\"errorMsg\":\"bad days: 9\"}");
		// An empty report array leaves dailyForecasts null rather than an empty list, and the
		// absent index does the same for details.
		assertNull(error.dailyForecasts);
		assertNull(error.details);
		assertEquals(2, error.code);
		assertEquals("bad days: 9", error.message);
		// Without date or days keys, both fall back to 0.
		assertEquals(0, error.timestamp);
		assertEquals(0, error.days);
	}

	@Test
	public void historySeriesKeepsLengthAndAreaGoesToCityName() throws Exception {
		// The series mixes an integer, a non-numeric string, a fraction and a null to show how
		// each slot is converted.
		HistoryRecord h = new ForecastParser().parseForecast("{\"areaid\":\"Lhasa\",\"date\":\"202405011200\","
				+ "\"days\":30,\"error\":0,\"pm2_5\":[12,\"x\",40.7,null]}");
		assertEquals("Lhasa", h.cityName);
		// The body's days value lands in dayKey.
		assertEquals(30, h.dayKey);
		assertEquals(new SimpleDateFormat("yyyyMMddHHmm").parse("202405011200").getTime(), h.timestamp);
		// The length stays at four: non-numbers and null become 0, and 40.7 is cut to 40.
		assertEquals("[12, 0, 40, 0]", java.util.Arrays.toString(h.values));

		HistoryRecord error = new ForecastParser().parseForecast("{\"pm2_5\":[],\"error\":1,\"errorMsg\":\"unknown area: Q\"}");
		// An empty pm2_5 array gives null values, the same empty-array rule ReportParser follows.
		assertNull(error.values);
		assertEquals(1, error.code);
		assertEquals("unknown area: Q", error.message);
		assertEquals("", error.cityName);
		assertEquals(0, error.dayKey);
	}

	@Test
	public void cityListSkipsNamelessAndSwapsCoordinates() throws Exception {
		// There are four entries: a full city with lat as a string and lng as a number, one with
		// an empty name, one with no name, and one whose lat is not a number and whose lng is
		// missing.
		List<?> cities = new CityListParser().parseCities("{\"cities\":["
				+ "{\"name\":\"Kunming\",\"lat\":\"25.04\",\"lng\":102.71},"
				+ "{\"name\":\"\",\"lat\":1,\"lng\":2},{\"lat\":3},"
				+ "{\"name\":\"Dali\",\"lat\":\"north\"}]}");
		// Only the two named entries survive, because an empty or missing name drops the entry
		// instead of producing a blank City.
		assertEquals(2, cities.size());
		City kunming = (City) cities.get(0);
		assertEquals("Kunming", kunming.name);
		// "lng" is kept in latitude and "lat" in longitude (the map reads them back the same way).
		assertEquals(102.71, kunming.latitude, 1e-9);
		assertEquals(25.04, kunming.longitude, 1e-9);
		City dali = (City) cities.get(1);
		assertEquals("Dali", dali.name);
		// A non-numeric lat and an absent lng both fall back to 0 without dropping the city.
		assertEquals(0d, dali.latitude, 0);
		assertEquals(0d, dali.longitude, 0);
		// An empty cities array is a valid empty list, unlike a missing cities key, which throws.
		assertEquals(0, new CityListParser().parseCities("{\"cities\":[]}").size());
	}

	@Test
	public void dataMapGivesOneEntryPerKeyWithMinValueForNonNumbers() throws Exception {
		// The top-level object's keys are city names, and each value is that city's PM2.5 reading.
		List<?> list = new DataMapParser().parseDataMap("{\"Wuhan\":88,\"Hefei\":\"57\",\"Nanjing\":\"n/a\",\"Suzhou\":3.5}");
		Map<String, Integer> byName = new HashMap<String, Integer>();
		// The list order is not asserted, so entries are looked up by name.
		for (Object o : list)
			byName.put(((GeoLocation) o).name, ((GeoLocation) o).pm25);
		assertEquals(4, list.size());
		assertEquals(Integer.valueOf(88), byName.get("Wuhan"));
		assertEquals(Integer.valueOf(57), byName.get("Hefei"));
		// A numeric string is parsed (57), but other text gives Integer.MIN_VALUE, the same unset
		// marker used for temperatures.
		assertEquals(Integer.valueOf(Integer.MIN_VALUE), byName.get("Nanjing"));
		assertEquals(Integer.valueOf(Integer.MIN_VALUE), byName.get("Suzhou")); // "3.5" is not an int
		// An empty object yields an empty list.
		assertEquals(0, new DataMapParser().parseDataMap("{}").size());
	}
}
