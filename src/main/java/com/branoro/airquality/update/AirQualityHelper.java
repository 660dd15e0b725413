/*
 * Stateless static helpers that turn air-quality and weather data into what the screens and
 * sharing need: localized strings, drawable ids, background themes, page URLs and share icons.
 * Methods that take an AirQualityLevel, WeatherType, WindDirection or WindForce switch on that
 * enum, and a null enum argument throws a NullPointerException. Methods that take a raw AQI
 * instead split it into three bands: 100 or less, 101 to 150, and above 150. A few methods build
 * on others, such as the wind text and share-icon bytes, but no state is shared and calls may come
 * in any order.
 */
package com.branoro.airquality.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.branoro.airquality.R;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;
import com.branoro.airquality.ui.background.BackgroundTheme;
import com.telvarex.app.share.BitmapUtils;
import com.telvarex.app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class AirQualityHelper {

	/**
	 * Scales the first element of the screen-size array by 0.85, and the cast truncates, so 1080
	 * gives 918.
	 */
	public static int getCardWidth(Context context) {
		float screenRate = 0.85f;
		return (int) (DisplayUtils.getScreenSize(context)[0] * screenRate);
	}

	/**
	 * VeryGood has no case here and falls to the default, so it gets TEAL along with any other
	 * unlisted level.
	 */
	public static BackgroundTheme getBackgroundTheme(AirQualityDetail detail) {
		BackgroundTheme theme;
		switch (detail.qualityLevel) {
		case Good:
			theme = BackgroundTheme.GREEN;
			break;
		case LightPolluted:
			theme = BackgroundTheme.ORANGE;
			break;
		case ModeratePolluted:
			theme = BackgroundTheme.RUST;
			break;
		case HeavyPolluted:
			theme = BackgroundTheme.PLUM;
			break;
		case SeriousPolluted:
			theme = BackgroundTheme.SLATE;
			break;
		default:
			theme = BackgroundTheme.TEAL;
			break;
		}

		return theme;
	}

	/**
	 * Integer.MIN_VALUE marks a missing temperature and yields an empty string rather than a
	 * formatted number.
	 */
	public static String getTemperatureText(Context context, int temperature) {
		return temperature == Integer.MIN_VALUE ? "" : context.getString(R.string.formatTemperature,
				temperature);
	}

	/**
	 * Any level not listed, for example an unknown one, maps to an empty string, so callers may
	 * get blank text.
	 */
	public static String getQualityText(Context context, AirQualityLevel qualityLevel) {
		String text;
		switch (qualityLevel) {
		case VeryGood:
			text = context.getString(R.string.airQualityVeryGood);
			break;
		case Good:
			text = context.getString(R.string.airQualityGood);
			break;
		case LightPolluted:
			text = context.getString(R.string.lightPolluted);
			break;
		case ModeratePolluted:
			text = context.getString(R.string.moderatePolluted);
			break;
		case HeavyPolluted:
			text = context.getString(R.string.heavyPolluted);
			break;
		case SeriousPolluted:
			text = context.getString(R.string.seriousPolluted);
			break;
		default:
			text = "";
		}

		return text;
	}

	/**
	 * The context parameter is not read.
	 */
	public static String getQualityUrl(Context context, AirQualityLevel qualityLevel, String city) {

		// This starting value is kept for any level the switch does not list, so such levels open
		// the same page as VeryGood and Good.
		String url = "http://st.weather-app.example/h5/html/app/air/air_lv1.html";
		switch (qualityLevel) {
		case VeryGood:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv1.html";
			break;
		case Good:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv1.html";
			break;
		case LightPolluted:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv3.html";
			break;
		case ModeratePolluted:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv4.html";
			break;
		case HeavyPolluted:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv5.html";
			break;
		case SeriousPolluted:
			url = "http://st.weather-app.example/h5/html/app/air/air_lv6.html";
			break;
		}

		// A null or empty city leaves the URL without a query string.
		if (!TextUtils.isEmpty(city)) {
			List<NameValuePair> parameter = new ArrayList<NameValuePair>();
			parameter.add(new BasicNameValuePair("city", city));
			// Form encoding in UTF-8 escapes the city, so "San Jose" becomes "city=San+Jose" and
			// the result ends in "?city=San+Jose".
			String params = URLEncodedUtils.format(parameter, "UTF-8");

			url = url + "?" + params;
		}

		return url;
	}

	public static String getWeatherText(Context context, WeatherType weatherType) {
		String text;
		switch (weatherType) {
		case Sunny:
			text = context.getString(R.string.weatherSunny);
			break;
		case Cloudy:
			text = context.getString(R.string.weatherCloudy);
			break;
		case Overcast:
			text = context.getString(R.string.weatherOvercast);
			break;
		case Shower:
			text = context.getString(R.string.weatherShower);
			break;
		case Thundershower:
			text = context.getString(R.string.weatherThundershower);
			break;
		case ThundershowerWithHail:
			text = context.getString(R.string.weatherThundershowerWithHail);
			break;
		case Sleet:
			text = context.getString(R.string.weatherSleet);
			break;
		case LightRain:
			text = context.getString(R.string.weatherLightRain);
			break;
		case ModerateRain:
			text = context.getString(R.string.weatherModerateRain);
			break;
		case HeavyRain:
			text = context.getString(R.string.weatherHeavyRain);
			break;
		case Storm:
			text = context.getString(R.string.weatherStorm);
			break;
		case HeavyStorm:
			text = context.getString(R.string.weatherHeavyStorm);
			break;
		case SevereStorm:
			text = context.getString(R.string.weatherSevereStorm);
			break;
		case SnowFlurry:
			text = context.getString(R.string.weatherSnowFlurry);
			break;
		case LightSnow:
			text = context.getString(R.string.weatherLightSnow);
			break;
		case ModerateSnow:
			text = context.getString(R.string.weatherModerateSnow);
			break;
		case HeavySnow:
			text = context.getString(R.string.weatherHeavySnow);
			break;
		case Snowstorm:
			text = context.getString(R.string.weatherSnowstorm);
			break;
		case Foggy:
			text = context.getString(R.string.weatherFoggy);
			break;
		case IceRain:
			text = context.getString(R.string.weatherIceRain);
			break;
		case Duststorm:
			text = context.getString(R.string.weatherDuststorm);
			break;
		case LightToModerateRain:
			text = context.getString(R.string.weatherLightToModerateRain);
			break;
		case ModerateToHeavyRain:
			text = context.getString(R.string.weatherModerateToHeavyRain);
			break;
		case HeavyRainToStorm:
			text = context.getString(R.string.weatherHeavyRainToStorm);
			break;
		case StormToHeavyStorm:
			text = context.getString(R.string.weatherStormToHeavyStorm);
			break;
		case HeavyToSeverStorm:
			text = context.getString(R.string.weatherHeavyToSeverStorm);
			break;
		case LightToModerateSnow:
			text = context.getString(R.string.weatherLightToModerateSnow);
			break;
		case ModerateToHeavySnow:
			text = context.getString(R.string.weatherModerateToHeavySnow);
			break;
		case HeavySnowToSnowstorm:
			text = context.getString(R.string.weatherHeavySnowToSnowstorm);
			break;
		case Dust:
			text = context.getString(R.string.weatherDust);
			break;
		case Sand:
			text = context.getString(R.string.weatherSand);
			break;
		case Sandstorm:
			text = context.getString(R.string.weatherSandstorm);
			break;
		case Haze:
			text = context.getString(R.string.weatherHaze);
			break;
		default:
			// Every WeatherType not matched above, including any added later, shows the
			// unknown-weather string.
			text = context.getString(R.string.weatherUnknow);
		}

		return text;
	}

	public static String getWeatherText(Context context, PartForecast part) {
		// A missing forecast part gives an empty string instead of the unknown-weather text.
		return part == null ? "" : getWeatherText(context, part.weather);
	}

	public static String getWindDirectionText(Context context, WindDirection windDirection) {
		String text;
		switch (windDirection) {
		case Northeast:
			text = context.getString(R.string.windNortheast);
			break;
		case East:
			text = context.getString(R.string.windEast);
			break;
		case Southeast:
			text = context.getString(R.string.windSoutheast);
			break;
		case South:
			text = context.getString(R.string.windSouth);
			break;
		case Southwest:
			text = context.getString(R.string.windSouthwest);
			break;
		case West:
			text = context.getString(R.string.windWest);
			break;
		case Northwest:
			text = context.getString(R.string.windNorthwest);
			break;
		case North:
			text = context.getString(R.string.windNorth);
			break;
		case WhirlWind:
			text = context.getString(R.string.windWhirlWind);
			break;
		default:
			// NoWind and any other unlisted direction use the no-wind string.
			text = context.getString(R.string.windNoWind);
		}

		return text;
	}

	public static String getWindText(Context context, WindDirection direction, WindForce force) {
		// With no wind the direction is dropped and only the force text is returned; otherwise
		// both parts fill the formatWindText format, direction first.
		return direction == WindDirection.NoWind ? getWindForceText(context, force) : context.getString(
				R.string.formatWindText, getWindDirectionText(context, direction), getWindForceText(context, force));
	}

	public static String getWindForceText(Context context, WindForce windForce) {
		String text;
		switch (windForce) {
		case L1:
			text = context.getString(R.string.windForceL1);
			break;
		case L2:
			text = context.getString(R.string.windForceL2);
			break;
		case L3:
			text = context.getString(R.string.windForceL3);
			break;
		case L4:
			text = context.getString(R.string.windForceL4);
			break;
		case L5:
			text = context.getString(R.string.windForceL5);
			break;
		case L6:
			text = context.getString(R.string.windForceL6);
			break;
		case L7:
			text = context.getString(R.string.windForceL7);
			break;
		case L8:
			text = context.getString(R.string.windForceL8);
			break;
		case L9:
			text = context.getString(R.string.windForceL9);
			break;
		default:
			// L0 and any other unlisted force use the L0 string.
			text = context.getString(R.string.windForceL0);
		}

		return text;
	}

	public static String getOutdoorSportText(Context context, String separator) {
		// The separator is inserted twice, between the three fixed strings.
		return context.getString(R.string.sport) + separator + context.getString(R.string.outdoor) + separator
				+ context.getString(R.string.openWindow);
	}

	public static String getShareContent(Context context, String cityName, int aqi) {
		// The first band covers every AQI of 100 or less, including zero and negatives; for
		// example, 120 picks formatShareContent2 and 151 picks formatShareContent3.
		return aqi <= 100 ? context.getString(R.string.formatShareContent1, cityName) : (aqi <= 150 ? context
				.getString(R.string.formatShareContent2, cityName) : context.getString(R.string.formatShareContent3,
				cityName));
	}

	// 首页城市列表 item 空气质量指数背景
	public static int getQualityBackgroundRes(Context context, AirQualityLevel qualityLevel) {
		// Levels without a case, such as an unknown level, return 0, which is not a valid drawable
		// id, so callers should not set it as a background unchecked.
		int res = 0;
		switch (qualityLevel) {
		case VeryGood:
			res = R.drawable.drawable_city_list_item_quality_bg_very_good;
			break;
		case Good:
			res = R.drawable.drawable_city_list_item_quality_bg_good;
			break;
		case LightPolluted:
			res = R.drawable.drawable_city_list_item_quality_bg_light_polluted;
			break;
		case ModeratePolluted:
			res = R.drawable.drawable_city_list_item_quality_bg_moderate_polluted;
			break;
		case HeavyPolluted:
			res = R.drawable.drawable_city_list_item_quality_bg_heavy_polluted;
			break;
		case SeriousPolluted:
			res = R.drawable.drawable_city_list_item_quality_bg_serious_polluted;
			break;
		}
		return res;
	}

	// 空气质量指数适宜性text 如 适宜
	public static String getSuitabilityText(Context context, int aqi) {
		// Uses the same band limits as the share content, so 100 counts as suitable and 150 as not
		// recommended.
		return aqi <= 100 ? context.getString(R.string.suitable) : (aqi <= 150 ? context
				.getString(R.string.notRecommend) : context.getString(R.string.unsuitable));
	}

	// 通风指数外出时间频率text
	public static String getOpenWindowAdvice(Context context, int aqi) {
		// For example, an AQI of 150 gives reduceOpenWindow and 151 gives recommendCloseWindow.
		return aqi <= 100 ? context.getString(R.string.suitableForOpenWindow) : (aqi <= 150 ? context
				.getString(R.string.reduceOpenWindow) : context.getString(R.string.recommendCloseWindow));
	}

	// 健康比较指数除去外出时间频率、开窗外其他部分的建议
	public static boolean isHealthyQuality(Context context, AirQualityLevel qualityLevel) {
		boolean health;
		// Only the four polluted levels count as unhealthy; VeryGood, Good and any other level
		// count as healthy.
		switch (qualityLevel) {
		case LightPolluted:
		case ModeratePolluted:
		case HeavyPolluted:
		case SeriousPolluted:
			health = false;
			break;
		default:
			health = true;
		}

		return health;
	}

	// 口罩指数
	public static String getWearingAdvice(Context context, int aqi) {
		// The first two bands give the same string, so wearing a mask is advised only above 150.
		return aqi <= 100 ? context.getString(R.string.needNotWearing) : (aqi <= 150 ? context
				.getString(R.string.needNotWearing) : context.getString(R.string.recommendsWearing));
	}

	// 旅游指数
	public static String getTravelAdvice(Context context, int aqi) {
		// An AQI of 101 already moves from suitableForTravel to reducedStayOut.
		return aqi <= 100 ? context.getString(R.string.suitableForTravel) : (aqi <= 150 ? context
				.getString(R.string.reducedStayOut) : context.getString(R.string.stayIndoors));
	}

	// 空气净化器指数
	public static String getAirCleanerAdvice(Context context, int aqi) {
		// As with the mask advice, the first two bands share needNotOpenAirCleaner, so the cleaner
		// is advised only above 150.
		return aqi <= 100 ? context.getString(R.string.needNotOpenAirCleaner) : (aqi <= 150 ? context
				.getString(R.string.needNotOpenAirCleaner) : context.getString(R.string.recommendOpenAirCleaner));
	}

	public static Bitmap getShareIcon(Context context, int aqi) {
		// Loads one of three bundled asset images, numbered 1 to 3 by AQI band; each call loads
		// the asset again.
		return aqi <= 100 ? BitmapUtils.loadAsset(context, "icon_share_1.png") : (aqi <= 150 ? BitmapUtils.loadAsset(
				context, "icon_share_2.png") : BitmapUtils.loadAsset(context, "icon_share_3.png"));
	}

	public static byte[] getShareIconBytes(Context context, int aqi) {
		// Encodes the same band icon that getShareIcon picks as PNG bytes, so both always agree on
		// the image for a given AQI.
		return BitmapUtils.toPngBytes(AirQualityHelper.getShareIcon(context, aqi), true);
	}

	public static String getShareIconUrl(Context context, int aqi) {
		// Remote copies of the bundled share icons, using the same file names and the same band
		// limits as getShareIcon.
		return aqi <= 100 ? "http://static.weather-app.example/h5/pic/app/icon_share_1.png" : (aqi <= 150 ? "http://static.weather-app.example/h5/pic/app/icon_share_2.png"
				: "http://static.weather-app.example/h5/pic/app/icon_share_3.png");
	}

	public static String getShareTitle(Context context, int aqi) {
		// Title numbering follows the share content, so an AQI of 80 gives shareTitle1 together
		// with formatShareContent1.
		return aqi <= 100 ? context.getString(R.string.shareTitle1) : (aqi <= 150 ? context
				.getString(R.string.shareTitle2) : context.getString(R.string.shareTitle3));
	}

}
