/*
 * Receives a DataLoader's outcome through one of these methods.
 */
package com.telvarex.app.loader;

public interface LoadCallback {
	void onSuccess(LoadResponse response);

	void onError(LoadException exception);

	void onCancel();
}
