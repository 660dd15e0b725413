/*
 * Carries a load's outcome from the background thread to delivery, either a response or a
 * LoadException.
 */
package com.telvarex.app.loader;

public class TaskResult {
	public LoadResponse response;
	public LoadException error;
	final DataLoader loader;

	protected TaskResult(DataLoader loader) {
		this.loader = loader;
	}
}
