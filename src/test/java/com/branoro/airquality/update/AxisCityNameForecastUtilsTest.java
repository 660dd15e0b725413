/*
 * Pins down four helpers with fixed inputs: the axis step chosen for a chart maximum, cutting an
 * administrative suffix off a place name, the minute-precision time text, and picking today's,
 * tomorrow's and the current day or night part of a forecast. Only the last test touches shared
 * state, the JVM's default time zone, and it puts the zone back in a finally block.
 */
package com.branoro.airquality.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.ForecastDetail;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.weather.ForecastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chart's axis step, the located city's name trimming, and ForecastUtils' time and day rules. */
@RunWith(RobolectricTestRunner.class)
public class AxisCityNameForecastUtilsTest {

	@Test
	public void axisStepCoversMaxInFourStepsOfWholeMagnitudes() {
		// Each expected value is a quarter of the maximum rounded up, then rounded up to a whole
		// step size: 87 gives 22 with minimum 1 but 25 with minimum 5, 999 gives 250, and 1000
		// gives 250 raised to 300 once steps go by hundreds.
		assertEquals(22, AxisUtils.calculateAxisStep(87, 1, 5)); // magnitude 1: ceil(87 / 4)
		assertEquals(25, AxisUtils.calculateAxisStep(87, 5, 5)); // magnitude raised to the minimum step
		assertEquals(10, AxisUtils.calculateAxisStep(40, 5, 5)); // the chart's empty-data axis: 0..40
		assertEquals(250, AxisUtils.calculateAxisStep(999, 5, 5)); // magnitude 10
		assertEquals(300, AxisUtils.calculateAxisStep(1000, 5, 5)); // magnitude 100
		assertEquals(5, AxisUtils.calculateAxisStep(1, 5, 5));
		// As the chart uses it: every maximum fits in four steps, each a multiple of 5.
		for (int max = 1; max <= 3000; max++) {
			int step = AxisUtils.calculateAxisStep(max, 5, 5);
			assertTrue("max " + max, step * 4 >= max && step % 5 == 0);
		}
	}

	@Test
	public void unitSuffixCutsFromTheFirstMatchingSuffixInOrderCountyDistrictCityProvince() {
		assertEquals("西安", CityNameUtils.trimUnitSuffix("西安市"));
		assertEquals("朝阳", CityNameUtils.trimUnitSuffix("朝阳区"));
		assertEquals("广东", CityNameUtils.trimUnitSuffix("广东省"));
		assertEquals("北京", CityNameUtils.trimUnitSuffix("北京"));
		// The district suffix is tried before the city one and cuts from its first occurrence.
		assertEquals("市中", CityNameUtils.trimUnitSuffix("市中区"));
	}

	@Test
	public void timesParseAndFormatAsMinutesAndMalformedGivesZero() throws Exception {
		// The text is year, month, day, hour and minute with no separators, and formatting the
		// parsed value must give back the same twelve digits.
		long t = ForecastUtils.parseTime("202402291759");
		assertEquals("202402291759", ForecastUtils.formatTime(t));
		assertEquals(t, ForecastUtils.parseTime(ForecastUtils.formatTime(t + 59999))); // seconds dropped
		for (String bad : new String[] { "", "2024", "tomorrow" })
			assertEquals(bad, 0, ForecastUtils.parseTime(bad));
	}

	@Test
	public void todayTomorrowAndDressingDetail() {
		Forecast forecast = new Forecast();
		forecast.dailyForecasts = new ArrayList<Object>();
		// An empty day list and a null forecast both give null rather than failing on the first
		// index.
		assertNull(ForecastUtils.getToday(forecast));
		assertNull(ForecastUtils.getToday(null));
		DailyForecast today = new DailyForecast();
		forecast.dailyForecasts.add(today);
		assertSame(today, ForecastUtils.getToday(forecast));
		assertNull(ForecastUtils.getTomorrow(forecast));
		DailyForecast tomorrow = new DailyForecast();
		forecast.dailyForecasts.add(tomorrow);
		assertSame(tomorrow, ForecastUtils.getTomorrow(forecast));

		// With no details set the result is null; once set, the entry typed "CT" is found even
		// though another type comes first.
		assertNull(ForecastUtils.findCityDetail(forecast));
		ForecastDetail uv = new ForecastDetail();
		uv.type = "uv";
		ForecastDetail ct = new ForecastDetail();
		ct.type = "CT";
		forecast.details = Arrays.asList(uv, ct);
		assertSame(ct, ForecastUtils.findCityDetail(forecast));
	}

	@Test
	public void currentPartIsNightFrom1800LocalTime() {
		DailyForecast forecast = new DailyForecast();
		forecast.dayPart = new PartForecast();
		forecast.nightPart = new PartForecast();
		assertNull(ForecastUtils.getCurrentPart(null));
		// The local time is set through the default time zone, so the clock itself is untouched.
		String[] times = { "00:00:30", "17:59:30", "18:00:30", "23:59:30" };
		PartForecast[] expected = { forecast.dayPart, forecast.dayPart, forecast.nightPart, forecast.nightPart };
		TimeZone saved = TimeZone.getDefault();
		try {
			for (int i = 0; i < times.length; i++) {
				String[] hms = times[i].split(":");
				// Milliseconds since local midnight for the wanted time: 18:00:30 gives
				// (18×60+0)×60+30 = 64830 s, so 64,830,000 ms.
				long target = ((Integer.parseInt(hms[0]) * 60L + Integer.parseInt(hms[1])) * 60L
						+ Integer.parseInt(hms[2])) * 1000L;
				long day = 24L * 3600 * 1000;
				// The offset moves the current UTC time of day onto the target and is folded into
				// -12 h..+12 h so it fits in an int. At 10:00:00 UTC (36,000,000 ms) with target
				// 00:00:30, floorMod gives 50,430,000, which is past half a day and becomes
				// -35,970,000.
				long offset = Math.floorMod(target - System.currentTimeMillis() % day, day);
				if (offset >= day / 2)
					offset -= day;
				// SimpleTimeZone has no daylight saving, so local time is exactly UTC plus this
				// offset.
				TimeZone.setDefault(new SimpleTimeZone((int) offset, "local"));
				assertSame(times[i], expected[i], ForecastUtils.getCurrentPart(forecast));
			}
		} finally {
			// The saved zone is restored even when an assertion fails, so later tests do not run
			// under the shifted clock.
			TimeZone.setDefault(saved);
		}
	}
}
