/*
 * Static HTTP helpers: buildUrl joins a base URL, an optional page and form-encoded parameters,
 * and readResponse reads a response entity into a String. The overloads without a charset or
 * buffer size use UTF-8 and a 2048-char buffer.
 */
package com.telvarex.app.f.http;

import android.text.TextUtils;

import com.telvarex.app.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.List;
import java.util.zip.GZIPInputStream;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {

    public static String buildUrl(String url, String page, List params) {
        return buildUrl(url, page, params, HTTP.UTF_8);
    }

    public static String buildUrl(String url, String page, List params, String charset) {

        String uri = url;
        if (!TextUtils.isEmpty(page)) {
            if (url.endsWith("/")) {
                uri = url + page;
            } else {
                uri = url + "/" + page;
            }
        }

        // Parameters are added only when the list has items, placed after a '?' unless the encoded
        // text already starts with one; [a=1, b=2] gives "...?a=1&b=2".
        if (params != null && !params.isEmpty()) {
            String args = URLEncodedUtils.format(params, charset);
            if (args.startsWith("?")) {
                uri += args;
            } else {
                uri += "?" + args;
            }
        }

        return uri;
    }


    public static String readResponse(HttpResponse response) {
        return readResponse(response, 2048);
    }

    /**
     * SneakyThrows lets an IOException from reading escape without a throws clause; a null
     * response gives null rather than an empty string.
     */
    @SneakyThrows
    public static String readResponse(HttpResponse response, int bufferSize) {
        String body;

        if (response != null) {
            // The character set comes from the Content-Type header; it falls back to UTF-8 only
            // when absent or empty. A gzip Content-Encoding is unpacked before reading.
            Header contentEncoding = response.getEntity().getContentEncoding();
            String charset = EntityUtils.getContentCharSet(response.getEntity());
            if (TextUtils.isEmpty(charset)) {
                charset = "UTF-8";
            }

            StringWriter writer = new StringWriter();
            char[] buffer = new char[bufferSize];

            BufferedReader reader = null;
            InputStreamReader isReader = null;
            InputStream is = null;
            try {
                is = response.getEntity().getContent();
                if (contentEncoding != null && "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
                    is = new GZIPInputStream(is);
                }
                isReader = new InputStreamReader(is, charset);
                reader = new BufferedReader(isReader);
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, count);
                }
            } finally {
                // The readers are closed outermost first and then the raw stream, even when
                // reading failed.
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(isReader);
                IoUtils.closeQuietly(is);
            }
            body = writer.toString();
            writer.close();
        } else {
            body = null;
        }
        return body;
    }
}
