/*
 * Immutable name and SQL type pair used to build a table's create statement.
 */
package com.telvarex.app.database;

@SuppressWarnings("unused")
public class Column {
	public final String name;
	public final String type;

	public Column(String name, String type) {
		this.name = name;
		this.type = type;
	}
}
