/*
 * Keeps the PM2.5 history rows for each city. saveHistory replaces a city's history: it deletes
 * that city's rows, then inserts one row per matching record, with the record's values joined into
 * a single text column.
 */
package com.branoro.airquality.cache;

import android.content.ContentValues;

import com.branoro.airquality.model.HistoryRecord;
import com.telvarex.app.database.Column;
import com.telvarex.app.database.Table;

import java.util.List;

/**
 * Pm25历史数据表
 *
 */
public class Pm25HistoryTable extends Table {

	private static final Column columns[] = {
		new Column("_area", "text"),
		new Column("_date", "long"),
		new Column("_days", "integer"),
		new Column("_pm2_5", "text")
	};
	
	public Pm25HistoryTable(){
		super("table_city_pm2_5_history", columns);
	}
	
	public void deleteHistory(String cityName){
		String where = String.format("%s=?", "_area");
		String[] args = new String[]{ cityName };
		database.delete(tableName, where, args);
	}
	
	public void saveHistory(String cityName, List<HistoryRecord> history){
		// The delete runs before the empty check, so a null or empty list simply clears the city's
		// history.
		deleteHistory(cityName);
		if (history == null || history.isEmpty())return;
		
		for (HistoryRecord record : history) {
			// A record is stored only when its city name matches, ignoring case.
			if (cityName.equalsIgnoreCase(record.cityName)){
				final ContentValues values = new ContentValues();
				// The name passed in is stored, not the record's own spelling of it.
				values.put("_area", cityName);
				values.put("_date", record.timestamp);
				values.put("_days", record.dayKey);
				// For values {12, 35, 40}, the loop builds "12|35|40|", and the trim below leaves
				// "12|35|40".
				StringBuilder sb = new StringBuilder();
				if (record.values != null){
					for (int i = 0; i < record.values.length; i++) {
						sb.append(record.values[i]);
						sb.append("|");
					}
					// Removes the trailing separator; an empty or null array is stored as "".
					if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
				}
				values.put("_pm2_5", sb.toString());
				database.insert(tableName, null, values);
			}
		}
	}
}
