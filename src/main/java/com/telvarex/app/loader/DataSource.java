/*
 * Tags where loaded data came from; toString gives a readable label.
 */
package com.telvarex.app.loader;

public enum DataSource {
	LocalStorage("local storage"), Network("network");

	private final String label;

	private DataSource(String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}
}
