/*
 * Stores the city list: name, priority, two coordinates, a chosen flag and the time the city was
 * chosen. Every query maps rows through readCity. Chosen cities come back ordered by choice time,
 * while top and search results come back ordered by priority. saveCity and setChosen both update
 * or insert by name but write separate columns, so saving a city keeps its chosen state and
 * choosing a city keeps its priority and coordinates.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.branoro.airquality.model.City;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市表
 *
 */
public class CityTable extends Table {

	private static final Column columns[] = {
		new Column("_area", "text"),
		new Column("_priority", "integer"),
		new Column("_longitude", "double"),
		new Column("_latitude", "double"),
		new Column("_isChoice", "integer"),
		new Column("_choiceTime", "long")
	};
	
	public CityTable(){
		super("table_city", columns);
	}
	
	/**
	 * saveCity writes latitude into _longitude and longitude into _latitude, and this reads them
	 * back with the same pairing, so each field returns its own value; _priority and _choiceTime
	 * are not read into City.
	 */
	private City readCity(Cursor cursor){
		City city = new City();
		city.name = cursor.getString(cursor.getColumnIndex("_area"));
		city.latitude = cursor.getDouble(cursor.getColumnIndex("_longitude"));
		city.longitude = cursor.getDouble(cursor.getColumnIndex("_latitude"));
		city.chosen = cursor.getInt(cursor.getColumnIndex("_isChoice")) != 0;
		return city;
	}
	
	public List<City> getChosenCities(){
		List<City> cities = new ArrayList<City>();
		// Only rows with _isChoice 1 match, earliest chosen first.
		String sql = String.format("select * from %s where %s=? order by %s asc", tableName, "_isChoice", "_choiceTime");
		String[] args = new String[]{"1"};
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor == null)return cities;
			while(cursor.moveToNext()){
				cities.add(readCity(cursor));
			}
		} finally{
			if (cursor != null)cursor.close();
		}
		return cities;
	}
	
	public List<City> getTopCities(int top){
		List<City> cities = new ArrayList<City>();
		// The count goes into the SQL text itself, so getTopCities(5) builds "limit 5" and returns
		// the five lowest priority values.
		String sql = String.format("select * from %s order by %s asc limit %s", tableName, "_priority", top);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (cursor == null)return cities;
			while(cursor.moveToNext()){
				cities.add(readCity(cursor));
			}
		} finally{
			if (cursor != null)cursor.close();
		}
		return cities;
	}
	
	public List<City> searchCities(String name) {
		String sql = String.format("select * from %s where %s like ? order by %s asc", tableName, "_area", "_priority");
		List<City> cities = new ArrayList<City>();
		// Wraps the key for a substring match, so "an" becomes "%an%".
		String[] args = new String[]{String.format("%%%s%%", name)};
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor == null)return cities;
			while(cursor.moveToNext()){
				cities.add(readCity(cursor));
			}
		} finally{
			if (cursor != null)cursor.close();
		}
		return cities;
	}
	
	/**
	 * Only priority and coordinates are written here, so an existing row keeps its chosen flag and
	 * choice time.
	 */
	public void saveCity(City city, int priority){
		final ContentValues content = new ContentValues();
		content.put("_priority", priority);
		content.put("_longitude", city.latitude);
		content.put("_latitude", city.longitude);
		
		final String where = String.format("%s=?", "_area");
		final String[] whereArgs = new String[]{city.name};
		if (exists(where, whereArgs)){
			database.update(tableName, content, where, whereArgs);
		}else{
			content.put("_area", city.name);
			database.insert(tableName, null, content);
		}
	}
	
	public void setChosen(String area, boolean chosen){
		final ContentValues content = new ContentValues();
		content.put("_isChoice", chosen ? 1 : 0);
		// Choosing stamps the current time, which orders getChosenCities; unchoosing resets the
		// time to 0.
		content.put("_choiceTime", chosen ? System.currentTimeMillis() : 0);
		
		final String where = String.format("%s=?", "_area");
		final String[] whereArgs = new String[]{area};
		// A city not yet in the table is inserted with only its name and the choice columns.
		if (exists(where, whereArgs)){
			database.update(tableName, content, where, whereArgs);
		}else{
			content.put("_area", area);
			database.insert(tableName, null, content);
		}
	}
	
	/**
	 * Gives the first row for the name, or null when there is none.
	 */
	public City getCity(String area){
		String sql = String.format("select * from %s where %s=?", tableName, "_area");
		String[] args = new String[]{area};
		Cursor cursor = null;
		City city = null;
		try {
			cursor = database.rawQuery(sql, args);
			if (cursor == null)return null;
			if (!cursor.moveToFirst())return null;
			city = readCity(cursor);
		} finally{
			if (cursor != null)cursor.close();
		}
		return city;
	}
}
