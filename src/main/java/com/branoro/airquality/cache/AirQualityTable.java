/*
 * Caches one air-quality snapshot per city in a table keyed by the _area text column.
 * getAirQuality reads the first row for a city into an AirData holding a nested AirQualityDetail.
 * saveAirQuality writes an AirData back, updating the city's row when one is found and inserting
 * one otherwise. The quality level is stored as its label text and rebuilt with
 * AirQualityLevel.fromLabel on read, so labels must match on both sides.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.branoro.airquality.model.AirData;
import com.branoro.airquality.model.AirQualityDetail;
import com.branoro.airquality.model.AirQualityLevel;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

public class AirQualityTable extends Table {

	/**
	 * Both methods read and write these column names as literal strings, so renaming a column here
	 * means changing it in both methods too.
	 */
	private static final Column columns[] = {
		new Column("_area", "text"),
		new Column("_date", "long"),
		new Column("_aqi", "integer"),
		new Column("_airQuality", "text"),
		new Column("_level", "text"),
		new Column("_primaryPollutant", "text"),
		new Column("_pm2_5", "integer"),
		new Column("_pm10", "integer"),
		new Column("_O3", "integer"),
		new Column("_SO2", "integer"),
		new Column("_NO2", "integer"),
		new Column("_CO", "integer")
	};
	
	public AirQualityTable(){
		super("table_city_air_quality", columns);
	}

	public AirData getAirQuality(String cityName) {
		String sql = String.format("select * from %s where %s=?", tableName, "_area");
		String[] args = new String[]{cityName};
		Cursor cursor = null;
		AirData data = null;
		try {
			cursor = database.rawQuery(sql, args);
			// A missing cursor or an empty result gives null, so callers get null for a city that
			// has never been saved; the finally block still closes the cursor.
			if (cursor == null)return null;
			if (!cursor.moveToFirst())return null;
			data = new AirData();
			data.cityName = cursor.getString(cursor.getColumnIndex("_area"));
			data.timestamp = cursor.getLong(cursor.getColumnIndex("_date"));
			AirQualityDetail air = new AirQualityDetail();
			air.aqi = cursor.getInt(cursor.getColumnIndex("_aqi"));
			// Rebuilds the level from the label that saveAirQuality wrote from qualityLevel.label.
			air.qualityLevel = AirQualityLevel.fromLabel(cursor.getString(cursor.getColumnIndex("_airQuality")));
			air.level = cursor.getString(cursor.getColumnIndex("_level"));
			air.primaryPollutant = cursor.getString(cursor.getColumnIndex("_primaryPollutant"));
			air.pm25 = cursor.getInt(cursor.getColumnIndex("_pm2_5"));
			air.pm10 = cursor.getInt(cursor.getColumnIndex("_pm10"));
			air.o3 = cursor.getInt(cursor.getColumnIndex("_O3"));
			air.so2 = cursor.getInt(cursor.getColumnIndex("_SO2"));
			air.no2 = cursor.getInt(cursor.getColumnIndex("_NO2"));
			air.co = cursor.getInt(cursor.getColumnIndex("_CO"));
			data.quality = air;
		} finally{
			if (cursor != null)cursor.close();
		}
		return data;
	}
	
	/**
	 * air.quality and its qualityLevel have to be non-null, or building the row throws.
	 */
	public void saveAirQuality(AirData air){
		final String cityName = air.cityName;
		final AirQualityDetail data = air.quality;
		final ContentValues content = new ContentValues();
		content.put("_date", air.timestamp);
		content.put("_aqi", data.aqi);
		content.put("_airQuality", data.qualityLevel.label);
		content.put("_level", data.level);
		content.put("_primaryPollutant", data.primaryPollutant);
		content.put("_pm2_5", data.pm25);
		content.put("_pm10", data.pm10);
		content.put("_O3", data.o3);
		content.put("_SO2", data.so2);
		content.put("_NO2", data.no2);
		content.put("_CO", data.co);
		
		// _area is kept out of the update values, so an existing row keeps its key and only the
		// measurement columns change.
		final String where = String.format("%s=?", "_area");
		final String[] whereArgs = new String[]{cityName};
		if (exists(where, whereArgs)){
			database.update(tableName, content, where, whereArgs);
		}else{
			// The key column is added only on insert, giving a new row its city name.
			content.put("_area", cityName);
			database.insert(tableName, null, content);
		}
	}
}
