/*
 * Thread that runs one FileDownloader's blocking download with a given listener, so the caller
 * does not wait.
 */
package com.telvarex.app.download;

/**
 * 下载线程
 */
class DownloadThread extends Thread {
    
    final FileDownloader downloader;
    
    final private DownloadListener listener;
    
	DownloadThread(FileDownloader downloader, DownloadListener listener) {
        super();
        this.downloader = downloader;
        this.listener = listener;
    }

	@Override
	public void run() {
		// The boolean result is dropped, so the outcome reaches callers only through the listener.
		downloader.download(listener);
	}
}
