/*
 * Checks AirQualityHelper's mapping functions against the app's string and drawable resources. AQI
 * values map to bands, quality levels to texts, themes, badges and pages, and weather and wind
 * values to display text. Expected texts are built from the same resources through the s helper,
 * so the checks follow the resource values rather than fixed wording. Several tables are indexed
 * by enum ordinal or values() order, so they depend on each enum's declaration order.
 */
package com.branoro.airquality.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.branoro.airquality.R;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;
import com.branoro.airquality.ui.background.BackgroundTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The texts, links and themes AirQualityHelper picks by AQI band, quality level, weather and wind. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Formats a resource with its arguments in the same application context the helper methods
	 * receive.
	 */
	private String s(int id, Object... args) {
		return context.getString(id, args);
	}

	@Test
	public void shareAndAdviceTextsFollowTheInclusiveBands100And150() {
		// The values sit on either side of each boundary: 100 and 150 belong to the lower band,
		// and 101 and 151 to the next one.
		int[] aqis = { 100, 101, 150, 151 };
		// Bands are 1-based to match the number in the share icon's file name, and b turns each
		// into an array index.
		int[] band = { 1, 2, 2, 3 };
		int[] titles = { R.string.shareTitle1, R.string.shareTitle2, R.string.shareTitle3 };
		int[] contents = { R.string.formatShareContent1, R.string.formatShareContent2, R.string.formatShareContent3 };
		int[] suitability = { R.string.suitable, R.string.notRecommend, R.string.unsuitable };
		int[] window = { R.string.suitableForOpenWindow, R.string.reduceOpenWindow, R.string.recommendCloseWindow };
		int[] travel = { R.string.suitableForTravel, R.string.reducedStayOut, R.string.stayIndoors };
		// Mask and purifier advice change only above 150.
		int[] mask = { R.string.needNotWearing, R.string.needNotWearing, R.string.recommendsWearing };
		int[] cleaner = { R.string.needNotOpenAirCleaner, R.string.needNotOpenAirCleaner, R.string.recommendOpenAirCleaner };
		for (int i = 0; i < aqis.length; i++) {
			int aqi = aqis[i];
			int b = band[i] - 1;
			// The AQI is passed as the failure message so that a broken boundary names itself.
			String at = "aqi " + aqi;
			assertEquals(at, s(titles[b]), AirQualityHelper.getShareTitle(context, aqi));
			// The city name is the first format argument; a non-ASCII name checks that it passes
			// through unchanged.
			assertEquals(at, s(contents[b], "Ürümqi"), AirQualityHelper.getShareContent(context, "Ürümqi", aqi));
			// The icon link differs only by the band number in its file name.
			assertEquals(at, "http://static.weather-app.example/h5/pic/app/icon_share_" + band[i] + ".png",
					AirQualityHelper.getShareIconUrl(context, aqi));
			assertEquals(at, s(suitability[b]), AirQualityHelper.getSuitabilityText(context, aqi));
			assertEquals(at, s(window[b]), AirQualityHelper.getOpenWindowAdvice(context, aqi));
			assertEquals(at, s(travel[b]), AirQualityHelper.getTravelAdvice(context, aqi));
			assertEquals(at, s(mask[b]), AirQualityHelper.getWearingAdvice(context, aqi));
			assertEquals(at, s(cleaner[b]), AirQualityHelper.getAirCleanerAdvice(context, aqi));
		}
	}

	@Test
	public void levelGivesQualityTextThemeBadgeHealthAndPage() {
		AirQualityLevel[] levels = AirQualityLevel.values();
		int[] texts = { R.string.airQualityVeryGood, R.string.airQualityGood, R.string.lightPolluted,
				R.string.moderatePolluted, R.string.heavyPolluted, R.string.seriousPolluted };
		// VeryGood has no theme of its own and falls to the default TEAL.
		BackgroundTheme[] themes = { BackgroundTheme.TEAL, BackgroundTheme.GREEN, BackgroundTheme.ORANGE,
				BackgroundTheme.RUST, BackgroundTheme.PLUM, BackgroundTheme.SLATE };
		int[] badges = { R.drawable.drawable_city_list_item_quality_bg_very_good,
				R.drawable.drawable_city_list_item_quality_bg_good,
				R.drawable.drawable_city_list_item_quality_bg_light_polluted,
				R.drawable.drawable_city_list_item_quality_bg_moderate_polluted,
				R.drawable.drawable_city_list_item_quality_bg_heavy_polluted,
				R.drawable.drawable_city_list_item_quality_bg_serious_polluted };
		// Only the first two levels count as healthy.
		boolean[] healthy = { true, true, false, false, false, false };
		// The two best levels share one page, so no air_lv2 page is expected.
		String[] pages = { "air_lv1", "air_lv1", "air_lv3", "air_lv4", "air_lv5", "air_lv6" };
		for (int i = 0; i < levels.length; i++) {
			AirQualityLevel level = levels[i];
			AirQualityDetail detail = new AirQualityDetail();
			detail.qualityLevel = level;
			assertEquals(level.name(), s(texts[i]), AirQualityHelper.getQualityText(context, level));
			// The theme is chosen from an AirQualityDetail, so the level is set on a fresh detail
			// whose other fields are left unset.
			assertEquals(level.name(), themes[i], AirQualityHelper.getBackgroundTheme(detail));
			assertEquals(level.name(), badges[i], AirQualityHelper.getQualityBackgroundRes(context, level));
			assertEquals(level.name(), healthy[i], AirQualityHelper.isHealthyQuality(context, level));
			// A null city adds no query string.
			assertEquals(level.name(), "http://st.weather-app.example/h5/html/app/air/" + pages[i] + ".html",
					AirQualityHelper.getQualityUrl(context, level, null));
		}
		// The city is form-encoded in UTF-8 as the only parameter; an empty city adds none.
		String base = "http://st.weather-app.example/h5/html/app/air/air_lv4.html";
		// Form encoding turns the space into a plus sign.
		assertEquals(base + "?city=New+York", AirQualityHelper.getQualityUrl(context, AirQualityLevel.ModeratePolluted, "New York"));
		// Non-ASCII characters are percent-encoded as UTF-8 bytes and the ampersand becomes %26,
		// so it cannot start a second parameter.
		assertEquals(base + "?city=%E5%8C%97%E4%BA%AC%26", AirQualityHelper.getQualityUrl(context, AirQualityLevel.ModeratePolluted, "北京&"));
		// An empty city is treated like null.
		assertEquals(base, AirQualityHelper.getQualityUrl(context, AirQualityLevel.ModeratePolluted, ""));
	}

	@Test
	public void weatherWindAndTemperatureTexts() {
		// Wind: with no wind only the force is shown; otherwise "direction, force".
		assertEquals(s(R.string.windForceL3), AirQualityHelper.getWindText(context, WindDirection.NoWind, WindForce.L3));
		assertEquals(s(R.string.formatWindText, s(R.string.windEast), s(R.string.windForceL0)),
				AirQualityHelper.getWindText(context, WindDirection.East, WindForce.L0));
		assertEquals(s(R.string.formatWindText, s(R.string.windWhirlWind), s(R.string.windForceL9)),
				AirQualityHelper.getWindText(context, WindDirection.WhirlWind, WindForce.L9));
		// The direction text on its own still has its own wording for NoWind.
		assertEquals(s(R.string.windNoWind), AirQualityHelper.getWindDirectionText(context, WindDirection.NoWind));
		int[] forces = { R.string.windForceL0, R.string.windForceL1, R.string.windForceL2, R.string.windForceL3,
				R.string.windForceL4, R.string.windForceL5, R.string.windForceL6, R.string.windForceL7,
				R.string.windForceL8, R.string.windForceL9 };
		// The forces array is indexed by ordinal, so WindForce must declare L0 to L9 in that
		// order.
		for (WindForce force : WindForce.values())
			assertEquals(force.name(), s(forces[force.ordinal()]), AirQualityHelper.getWindForceText(context, force));

		// Temperature: the "unset" marker renders as nothing; zero and negatives are real values.
		assertEquals("", AirQualityHelper.getTemperatureText(context, Integer.MIN_VALUE));
		assertEquals(s(R.string.formatTemperature, 0), AirQualityHelper.getTemperatureText(context, 0));
		assertEquals(s(R.string.formatTemperature, -12), AirQualityHelper.getTemperatureText(context, -12));

		// Weather: a missing part is blank, an unknown type has its own text.
		PartForecast part = new PartForecast();
		part.weather = WeatherType.Haze;
		assertEquals(s(R.string.weatherHaze), AirQualityHelper.getWeatherText(context, part));
		// The code-based lookup WeatherType.fromCode is checked with the code "31", which gives
		// Sandstorm.
		assertEquals(s(R.string.weatherSandstorm), AirQualityHelper.getWeatherText(context, WeatherType.fromCode("31")));
		assertEquals(s(R.string.weatherUnknow), AirQualityHelper.getWeatherText(context, WeatherType.Unknow));
		// The cast selects the PartForecast overload; a null part gives an empty string.
		assertEquals("", AirQualityHelper.getWeatherText(context, (PartForecast) null));
	}
}
