/*
 * Adapts the download library's listener to a DownloadTask. Each event is passed on to the task's
 * own listener when one is set, and completion also makes the task install the file.
 */
package com.telvarex.app.installer;

import com.telvarex.app.download.FileDownloader;

class DownloadCallback implements com.telvarex.app.download.DownloadListener {

	final DownloadTask task;

	DownloadCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void onComplete(FileDownloader downloader) {
		// The task's listener can be null because DownloadTask.start accepts whatever it is given.
		if (null != task.listener) {
			task.listener.onSuccess();
		}
		// The install step runs after onSuccess, so the listener hears success before it hears
		// onInstalled.
		task.finishDownload();
	}

	@Override
	public void onError(FileDownloader downloader, int errorCode, Exception error) {
		if (null != task.listener) {
			task.listener.onError();
		}
	}

	@Override
	public void onProgress(FileDownloader downloader, long downloaded,
			long total) {
		if (null != task.listener) {
			task.listener.onProgress(downloaded, total);
		}
	}

	@Override
	public void onCancel(FileDownloader downloader) {
		// A cancelled download ends without a file, which the listener hears as an error.
		if (null != task.listener) {
			task.listener.onError();
		}
	}

}
