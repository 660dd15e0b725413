/*
 * Holds the latest PM2.5 value for each city by name. getPm25List joins these rows with table_city
 * to attach coordinates. savePm25List swaps out the whole table for a new list, inserting its rows
 * in one transaction.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.branoro.airquality.model.GeoLocation;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Pm2.5表
 *
 */
public class Pm25Table extends Table {

	private static final Column columns[] = {
		new Column("_area", "text"),
		new Column("_pm2_5", "integer")
	};
	
	public Pm25Table(){
		super("table_city_pm2_5" , columns);
	}
	
	public List<GeoLocation> getPm25List(){
	    // Inner join: a city with a PM2.5 value but no row in table_city is left out of the
	    // result.
	    String sql = String.format("select a.*, b.%s, b.%s from %s a inner join %s b where a.%s=b.%s", 
	    		"_longitude", "_latitude",
	    		tableName, "table_city", "_area", "_area");
		List<GeoLocation> cities = new ArrayList<GeoLocation>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor == null)return cities;
			while(cursor.moveToNext()){
				GeoLocation city = new GeoLocation();
				city.name = cursor.getString(cursor.getColumnIndex("_area"));
				city.pm25 = cursor.getInt(cursor.getColumnIndex("_pm2_5"));
				// Uses the same column pairing as CityTable.readCity, so the coordinates match
				// what City objects hold.
				city.latitude = cursor.getDouble(cursor.getColumnIndex("_longitude"));
				city.longitude = cursor.getDouble(cursor.getColumnIndex("_latitude"));
				cities.add(city);
			}
		} finally{
			if (cursor != null)cursor.close();
		}
		return cities;
	}
	
	public void savePm25List(List<GeoLocation> cities){
		// The clear runs before the null check and outside the transaction, so a null list leaves
		// the table empty, and a failed insert rolls back only the inserts.
		clear();
		if (cities == null)return;
		database.beginTransaction();
		try {
			for (GeoLocation city : cities) {
				ContentValues content = new ContentValues();
				content.put("_area", city.name);
				content.put("_pm2_5", city.pm25);
				database.insert(tableName, null, content);
			}
			// Reached only when every insert succeeds; otherwise endTransaction discards the new
			// rows.
			database.setTransactionSuccessful();
		} finally{
			database.endTransaction();
		}
	}
	
	public void clear(){
		database.delete(tableName, null, null);
	}
}
