/*
 * Connects SQLiteOpenHelper's lifecycle to a DatabaseManager. On first creation each registered
 * table receives the database and issues its create statement, and on every open each table
 * receives the database. Upgrades go to the manager's onUpgrade, which does nothing by default.
 */
package com.telvarex.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OpenHelper extends SQLiteOpenHelper {
	final DatabaseManager manager;

	public OpenHelper(DatabaseManager dbManager, Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.manager = dbManager;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		for (Table table : manager.tables) {
			// Set before create, which runs its SQL through this field.
			table.setDatabase(database);
			table.create();
		}
	}

	@Override
	public void onOpen(SQLiteDatabase database) {
		super.onOpen(database);
		for (Table table : manager.tables) {
			table.setDatabase(database);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		this.manager.onUpgrade(database, oldVersion, newVersion);
	}

}
