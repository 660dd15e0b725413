package com.telvarex.app.download;

/**
 * 下载事件监听
 */
public interface DownloadListener {
	
	/**
	 * Called even when the response was not a 200 and nothing was saved.
	 */
	void onComplete(FileDownloader downloader);
	
    /**
     * 下载出现错误
     * 
     * @param errorCode
     *            错误代码
     * @param e
     *            异常
     */
    void onError(FileDownloader downloader, int errorCode, Exception e);

    /**
     * 下载进度
     * 
     * @param downloaded
     *            已下载
     * @param total
     *            总长度
     */
    void onProgress(FileDownloader downloader, long downloaded, long total);
    
    /**
     * 下载被取消
     */
    void onCancel(FileDownloader downloader);
}
