/*
 * Base for a table defined by a name and a column list, whose SQLiteDatabase is set by OpenHelper
 * before use. create turns the columns into a create statement, and exists runs a one-row probe
 * query with an optional where clause.
 */
package com.telvarex.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

@SuppressWarnings("unused")
public abstract class Table {
	protected final String tableName;
	protected final Column[] columns;

	protected SQLiteDatabase database;

	public Table(String tableName, Column[] columns) {
		this.tableName = tableName;
		this.columns = columns;
	}

	void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
	
	protected static boolean queryExists(SQLiteDatabase database,
			String table, String selection, String[] selectionArgs) {
		boolean has = false;

		String sql = "";
		// A null or empty selection tests whether the table has any row at all; otherwise
		// selectionArgs fill the selection's ? placeholders. limit 1 keeps the cursor to at most
		// one row.
		if (TextUtils.isEmpty(selection))
			sql = String.format("select 1 from %s limit 1", table);
		else
			sql = String.format("select 1 from %s where %s limit 1", table,
					selection);

		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, selectionArgs);
			if (cursor != null && cursor.getCount() > 0) {
				has = true;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return has;
	}
	
	public boolean exists(String selection, String[] selectionArgs) {
		return queryExists(this.database, this.tableName, selection,
				selectionArgs);
	}

	public String getTableName() {
		return tableName;
	}

	public Column[] getColumns() {
		return columns;
	}

	public void create() {
		StringBuilder builder = new StringBuilder();

		Column[] columns = getColumns();
		for (Column column : columns) {
			// No comma goes before the first column; for KeyValueTable the result is "_key
			// text,_value text".
			if (builder.length() > 1)
				builder.append(",");
			builder.append(column.name);
			builder.append(" ");
			builder.append(column.type);
		}
		
		String sql = String.format("create table %s (%s)", getTableName(),
				builder.toString());
		database.execSQL(sql);
	}

}
