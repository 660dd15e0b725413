/*
 * Downloads a URL to a file path unless that file already exists, then gives the file to
 * InstallUtils.installApk and reports through the caller's listener.
 */
package com.telvarex.app.installer;

import android.content.Context;

import com.telvarex.app.download.FileDownloader;
import com.telvarex.app.util.FileUtils;
import com.telvarex.app.util.InstallUtils;

public class DownloadTask {
	private Context context;

	private String url;

	private String filePath;

	private FileDownloader downloader;

	/**
	 * Package-visible so that DownloadCallback can read it; each call to start replaces it.
	 */
	DownloadListener listener;

	private com.telvarex.app.download.DownloadListener internalListener = new DownloadCallback(this);

	public DownloadTask(Context context, String url, String filePath) {
		this.context = context;
		this.url = url;
		this.filePath = filePath;
	}

	final void finishDownload() {
		InstallUtils.installApk(context, filePath);
		if (null != listener) {
			listener.onInstalled();
		}
	}

	public void start(DownloadListener listener) {
		this.listener = listener;
		// An existing file skips the download, so onSuccess and onProgress are never sent and the
		// listener hears only onInstalled.
		if (FileUtils.fileExists(filePath)) {
			finishDownload();
		} else {
			downloader = new FileDownloader(url, filePath);
			downloader.downloadAsync(internalListener);
		}
	}
}
