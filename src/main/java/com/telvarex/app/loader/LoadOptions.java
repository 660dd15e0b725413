/*
 * Per-load settings; a null executor makes DataLoader use its shared pool.
 */
package com.telvarex.app.loader;

@SuppressWarnings("unused")
public class LoadOptions {
	LoadStrategy strategy;
	ThreadPool executor;

	public LoadOptions(LoadStrategy strategy) {
		this.strategy = strategy;
	}
}
