/*
 * Pairs loaded data with the DataSource that produced it.
 */
package com.telvarex.app.loader;

public class LoadResponse {
	public final DataSource source;
	public final Object data;

	public LoadResponse(DataSource source, Object data) {
		this.source = source;
		this.data = data;
	}
}
