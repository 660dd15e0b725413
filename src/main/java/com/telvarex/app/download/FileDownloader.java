/*
 * Downloads one URL to a file over HTTP GET and reports progress, completion, cancellation or
 * errors to a DownloadListener. download does the work on the calling thread, and downloadAsync
 * hands this same object to a DownloadThread. The query parameters and extra headers come from
 * NameValuePairs fields. Each download call creates a fresh request and client and stores them in
 * fields. It can write to a temporary file first and rename it to the target path once copying
 * ends.
 */
package com.telvarex.app.download;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;

import com.telvarex.app.util.FileUtils;
import com.telvarex.app.util.ProguardCheck;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.params.HttpParams;

/**
 * 文件下载
 */
public class FileDownloader {

    private long contentLength = 0;
    private String url, path;
    private boolean cancelled = false, useTempFile;
    private HttpGet request;
    private AndroidHttpClient client;

    public FileDownloader(String url, String path) {
        this(url, path, true);
    }

    public FileDownloader(String url, String path, boolean useTempFile) {
        // The URL is trimmed here, so a null url throws at construction rather than inside
        // download.
        this.url = url.trim();
        this.path = path;
        this.useTempFile = useTempFile;
    }

    /**
     * URL 参数列表
     */
    private NameValuePairs params = null;

    /**
     * 自定义请求头
     */
    private NameValuePairs headers = null;

    /**
     * Copies in 512-byte reads, checking the cancelled flag before each read and reporting the
     * running byte total after each write. The total is the entity length, which HttpEntity gives
     * as negative when the server sends none. For example, reads of 512, 512 and 276 bytes report
     * 512, 1024 and 1300.
     */
    private void copyStream(OutputStream output, InputStream input, DownloadListener listener) throws IOException {
        byte[] buffer = new byte[512];
        long loaded = 0;
        while (!cancelled) {
            int len = input.read(buffer, 0, buffer.length);
            if (len == -1) {
                break;
            }
            output.write(buffer, 0, len);
            loaded += len;
            if (listener != null) {
                listener.onProgress(this, loaded, contentLength);
            }
        }
    }

    public boolean download(DownloadListener listener) {
        boolean success = false;

        // An empty or null url skips everything, so no listener method fires and download returns
        // false.
        if (!TextUtils.isEmpty(url)) {
            String args = "";

            if (params != null) {
                // Parameters are form-encoded in UTF-8 and appended after a '?', so url is
                // expected to carry no query of its own.
                args = URLEncodedUtils.format(params.getPairs(), "UTF-8");
                if (!TextUtils.isEmpty(args)) {
                    args = "?" + args;
                }
            }

            final String uri = String.format("%s%s", url, args);

            request = new HttpGet(uri);

            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    // setHeader replaces any earlier header of the same name, so a repeated name
                    // keeps only its last value.
                    request.setHeader(headers.nameAt(i), headers.valueAt(i));
                }
            }

            client = AndroidHttpClient.newInstance("");

            HttpParams httpParams = client.getParams();
            httpParams.setParameter("http.protocol.handle-redirects", true);

            if (ProguardCheck.DEBUG) {
                final String tag = getClass().getSimpleName();
                Log.i(tag, String.format("Http DOWNLOAD : %s [%s]", uri, path));
            }

            try {
                HttpResponse response = client.execute(request);
                final int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == HttpStatus.SC_OK) {
                    this.contentLength = response.getEntity().getContentLength();
                    FileUtils.createPath(this.path);
                    String tempPath = this.path;
                    // With the temp file on, bytes go to path plus ".tmp" (a.apk becomes
                    // a.apk.tmp), and only the finished copy is renamed to path.
                    if (useTempFile) {
                        tempPath += ".tmp";
                    }

                    OutputStream output = new FileOutputStream(tempPath);
                    InputStream input = response.getEntity().getContent();

                    try {
                        copyStream(output, input, listener);
                    } finally {
                        output.close();
                    }

                    if (this.useTempFile) {
                        FileUtils.renameFile(tempPath, this.path);
                    }

                    success = true;
                }
                // The listener hears from every response that did not throw, whatever its status;
                // only the return value tells a 200 download apart from the others.
                if (listener != null) {
                    if (cancelled) {
                        listener.onCancel(this);
                    } else {
                        listener.onComplete(this);
                    }
                }
            } catch (Exception e) {
                // Any exception from the request, file creation or copying becomes onError with
                // code -1 and a false result.
                success = false;
                if (listener != null) {
                    listener.onError(this, -1, e);
                }
            } finally {
                // The client is closed on every path.
                if (client != null) {
                    client.close();
                }
            }
        }
        return success;
    }

    public void downloadAsync(DownloadListener listener) {
        new DownloadThread(this, listener).start();
    }
}
