/*
 * Stores multi-day weather forecasts in the table_city_weather SQLite table, with one row per day
 * per area. saveCityWeather first deletes the area's old rows through deleteCityWeather, then
 * flattens a Forecast into rows. queryCityWeather reads the rows back in _dayIndex order and
 * rebuilds the Forecast, using readCityWeather to turn each row into a DailyForecast. The area
 * name and timestamp are repeated on every row and taken from the first row on read.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.branoro.airquality.model.DailyForecast;
import com.branoro.airquality.model.Forecast;
import com.branoro.airquality.model.PartForecast;
import com.branoro.airquality.model.WeatherType;
import com.branoro.airquality.model.WindDirection;
import com.branoro.airquality.model.WindForce;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

import java.util.ArrayList;

public class CityWeatherTable extends Table {
	/**
	 * Column names here must match the keys used in ContentValues on save and in getColumnIndex on
	 * read, since both sides look columns up by name.
	 */
	private static final Column columns[] = new Column[] {
		new Column("_area", "text"),
		new Column("_date", "long"),
		new Column("_dayIndex", "integer"),
		new Column("_days", "integer"),
		new Column("_weatherDay", "text"),
		new Column("_weatherNight", "text"),
		new Column("_temperatureDay", "integer"),
		new Column("_temperatureNight", "integer"),
		new Column("_windDirectionDay", "text"),
		new Column("_windDirectionNight", "text"),
		new Column("_windForceDay", "text"),
		new Column("_windForceNight", "text"),
		new Column("_sunrise", "text"),
		new Column("_sunset", "text")
	};
	
	public CityWeatherTable() {
		super("table_city_weather", columns);
	}
	
	/**
	 * Builds one DailyForecast from the cursor's current row without moving the cursor, so the
	 * caller drives iteration. Text codes are turned back into enums through each type's fromCode.
	 */
	private DailyForecast readCityWeather(Cursor cursor) {
		DailyForecast dailyForecast = new DailyForecast();
		PartForecast dayForecast = new PartForecast();
		dayForecast.weather = WeatherType.fromCode(cursor.getString(
				cursor.getColumnIndex("_weatherDay")));
		
		dayForecast.temperature = cursor.getInt(
				cursor.getColumnIndex("_temperatureDay"));
		
		dayForecast.wind = WindDirection.fromCode(cursor.getString(
				cursor.getColumnIndex("_windDirectionDay")));
		
		dayForecast.windPower = WindForce.fromCode(cursor.getString(
				cursor.getColumnIndex("_windForceDay")));
		
		dailyForecast.dayPart = dayForecast;
		
		PartForecast nightForecast = new PartForecast();
		nightForecast.weather = WeatherType.fromCode(cursor.getString(
				cursor.getColumnIndex("_weatherNight")));
		
		nightForecast.temperature = cursor.getInt(
				cursor.getColumnIndex("_temperatureNight"));
		
		nightForecast.wind = WindDirection.fromCode(cursor.getString(
				cursor.getColumnIndex("_windDirectionNight")));
		
		nightForecast.windPower = WindForce.fromCode(cursor.getString(
				cursor.getColumnIndex("_windForceNight")));
		
		dailyForecast.nightPart = nightForecast;
		
		// date is read from _sunrise and week from _sunset, the same pairing saveCityWeather
		// writes, so both values survive a round trip.
		dailyForecast.date = cursor.getString(
				cursor.getColumnIndex("_sunrise"));
		
		dailyForecast.week = cursor.getString(
				cursor.getColumnIndex("_sunset"));
		
		return dailyForecast;
	}
	
	/**
	 * Returns null when the area has no rows; otherwise it returns a Forecast with one list entry
	 * per row. Rows are sorted by _dayIndex, which saveCityWeather sets to the list position, so
	 * days saved at indices 0, 1 and 2 come back in that order.
	 */
	public Forecast queryCityWeather(String city) {
		Forecast result = null;
		String sql = String.format("select * from %s where %s=? order by %s asc", 
				tableName,
				"_area",
				"_dayIndex");
		
		String[] params = new String[] { city };
		Cursor cursor = null;
		
		try {
			cursor = database.rawQuery(sql, params);
			if (cursor != null && cursor.moveToFirst()) {
				result = new Forecast();
				result.cityName = cursor.getString(cursor.getColumnIndex("_area"));
				result.timestamp = cursor.getLong(cursor.getColumnIndex("_date"));
				result.dailyForecasts = new ArrayList<DailyForecast>();
				
				// moveToFirst has already placed the cursor on the first row, so that row is read
				// before the loop and moveToNext visits the rest.
				DailyForecast weather = readCityWeather(cursor);
				result.dailyForecasts.add(weather);
				while (cursor.moveToNext()) {
					weather = readCityWeather(cursor);
					result.dailyForecasts.add(weather);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}
	
	public void saveCityWeather(Forecast data) {
		String city = data.cityName;
		// Deleting the area's rows first makes a save replace rather than append: saving a two-day
		// forecast over a five-day one leaves exactly two rows.
		deleteCityWeather(city);
		
		for (int i = 0; i < data.dailyForecasts.size(); i++) {
			DailyForecast weather = (DailyForecast)data.dailyForecasts.get(i);
			ContentValues values = new ContentValues();
			values.put("_area", city);
			// The forecast-wide timestamp and days are copied onto every row, which is why
			// queryCityWeather can take them from any single row.
			values.put("_date", data.timestamp);
			values.put("_days", data.days);
			values.put("_dayIndex", i);
			
			PartForecast dayForecast = weather.dayPart;
			// A missing day or night part leaves its columns out of the row, so they are stored as
			// NULL.
			if (dayForecast != null) {
				values.put("_weatherDay", dayForecast.weather.code);
				values.put("_temperatureDay", dayForecast.temperature);
				values.put("_windDirectionDay", dayForecast.wind.code);
				values.put("_windForceDay", dayForecast.windPower.code);
			}
			
			PartForecast nightForecast = weather.nightPart;
			if (nightForecast != null) {
				values.put("_weatherNight", nightForecast.weather.code);
				values.put("_temperatureNight", nightForecast.temperature);
				values.put("_windDirectionNight", nightForecast.wind.code);
				values.put("_windForceNight", nightForecast.windPower.code);
			}
			
			values.put("_sunrise", weather.date);
			values.put("_sunset", weather.week);
			
			database.insert(tableName, null, values);
		}
	}
	
	public void deleteCityWeather(String city) {
		String whereClause = String.format("%s=?", "_area");
		String[] whereArgs = new String[] { city };
		database.delete(tableName, whereClause, whereArgs);
	}
}
