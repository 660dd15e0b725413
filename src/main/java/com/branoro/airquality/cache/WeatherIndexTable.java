/*
 * Caches per-area weather index entries (ForecastDetail records) in table_weather_index, one row
 * per entry. saveIndices replaces an area's rows by clearing them through deleteIndices and
 * inserting the new list, and queryIndices reads them back.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.branoro.airquality.model.ForecastDetail;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

import java.util.ArrayList;
import java.util.List;

public class WeatherIndexTable extends Table {
	private static final Column[] columns = new Column[] {
		new Column("_area", "text"),
		new Column("_nameEN", "text"),
		new Column("_nameCN", "text"),
		new Column("_advice", "text"),
		new Column("_adviceDetails", "text")
	};
	
	public WeatherIndexTable() {
		super("table_weather_index", columns);
	}

	/**
	 * Returns an empty list, never null, when the area has no rows. The table has no ordering
	 * column and the query has no order by, so entry order is not guaranteed.
	 */
	public List queryIndices(String city) {
		List list = new ArrayList();
		String sql = String.format("select * from %s where %s=?", 
				tableName, "_area");
		
		String[] params = new String[] { city };
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, params);
			while (cursor.moveToNext()) {
				ForecastDetail detail = new ForecastDetail();
				detail.type = cursor.getString(
						cursor.getColumnIndex("_nameEN"));
				
				detail.value = cursor.getString(
						cursor.getColumnIndex("_nameCN"));
				
				detail.advice = cursor.getString(
						cursor.getColumnIndex("_advice"));
				
				detail.description = cursor.getString(
						cursor.getColumnIndex("_adviceDetails"));
				
				list.add(detail);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return list;
	}
	
	/**
	 * A null list only clears the area's rows. type maps to _nameEN, value to _nameCN, advice to
	 * _advice and description to _adviceDetails, matching what queryIndices reads.
	 */
	public void saveIndices(String city, List list) {
		deleteIndices(city);
		
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ForecastDetail detail = (ForecastDetail)list.get(i);
				ContentValues values = new ContentValues();
				values.put("_area", city);
				values.put("_nameEN", detail.type);
				values.put("_nameCN", detail.value);
				values.put("_advice", detail.advice);
				values.put("_adviceDetails", detail.description);
				
				database.insert(tableName, null, values);
			}
		}
	}
	
	public void deleteIndices(String city) {
		String whereClause = String.format("%s=?", "_area");
		String[] whereArgs = new String[] { city };
		database.delete(tableName, whereClause, whereArgs);
	}
}
