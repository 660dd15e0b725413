/*
 * Callbacks that a DownloadTask caller gets about download progress, completion, install and
 * failure.
 */
package com.telvarex.app.installer;

public interface DownloadListener {
	public void onSuccess();

	public void onProgress(long progress, long total);

	public void onInstalled();

	public void onStart();

	public void onError();
}
