/*
 * Holds a database's name, version and table list, and opens the database through OpenHelper.
 * OpenHelper creates the registered tables on first creation and hands the open database to each
 * of them. Tables must be added before open, since OpenHelper attaches the database only during
 * its callbacks.
 */
package com.telvarex.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseManager {
	protected final Object lock = new Object();
	
	protected Context context;
	protected String name;
	protected String databaseName;
	protected int version;

	private SQLiteDatabase database;
	private OpenHelper helper;

	final List<Table> tables = new ArrayList<Table>();

	public DatabaseManager(Context context, String name, int version) {
		this.context = context;
		this.name = name;
		this.version = version;
	}

	protected void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	}

	protected void addTable(Table table) {
		tables.add(table);
	}

	public void open() {
		synchronized (lock) {
			// Resolved once; subclasses may override getDatabaseName, which defaults to name.
			if (TextUtils.isEmpty(databaseName))
				databaseName = getDatabaseName();

			if (helper == null)
				helper = new OpenHelper(this, context, databaseName, null,
						version);

			if (database == null || !database.isOpen())
				database = helper.getWritableDatabase();
		}
	}

	protected String getDatabaseName() {
		return name;
	}
}
