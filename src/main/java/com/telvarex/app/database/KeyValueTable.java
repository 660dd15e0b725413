/*
 * Stores string values under string keys in a two-column text table, keeping longs as their
 * decimal text. Reads use a parameterized select. Writes update the row for an existing key or
 * insert a new one. Both need the database that OpenHelper attaches.
 */
package com.telvarex.app.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.telvarex.app.util.NumberParser;

@SuppressWarnings("unused")
public class KeyValueTable extends Table {
	private static final String FIELD_KEY = "_key";
	private static final String FIELD_VALUE = "_value";

	private static final Column[] COLUMNS = {
			new Column(FIELD_KEY, "text"),
			new Column(FIELD_VALUE, "text") };

	public KeyValueTable(String tableName) {
		super(tableName, COLUMNS);
	}

	public long getLong(String key, long defaultValue) {
		String value = getString(key);
		return NumberParser.parseLong(value, defaultValue);
	}

	public String getString(String key) {
		String sql = String.format("select * from %s where %s=?", this.tableName,
				FIELD_KEY);
		String[] selectionArgs = new String[] { key };

		// Returned when no row matches, so a missing key reads as an empty string.
		String value = "";

		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery(sql, selectionArgs);
			if (cursor != null && cursor.moveToFirst()) {
				value = cursor.getString(cursor.getColumnIndex(FIELD_VALUE));
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return value;
	}

	public void putString(String key, String value) {
		ContentValues values = new ContentValues();
		values.put(FIELD_VALUE, value);

		String whereClause = String.format("%s=?", FIELD_KEY);
		String[] whereArgs = new String[] { key };
		// The update changes only the value; the key column is written only on insert. For
		// example, putLong("n", 42) stores "42".
		if (exists(whereClause, whereArgs)) {
			this.database.update(tableName, values, whereClause, whereArgs);
		} else {
			values.put(FIELD_KEY, key);
			this.database.insert(this.tableName, null, values);
		}
	}

	public void putLong(String key, long value) {
		putString(key, String.valueOf(value));
	}
}
