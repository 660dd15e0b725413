/*
 * Base network loader for JSON endpoints. loadFromNetwork asks the subclass for a URL, fetches it
 * with one HTTP GET, passes the raw body to onResponse, and then turns it into the result object
 * with the subclass's parser. An I/O failure becomes LoadException -1000 and a JSON error becomes
 * -1001. A non-200 status, an empty body or a missing parser yields a null result instead of an
 * error.
 */
package com.branoro.airquality.weather;

import android.net.http.AndroidHttpClient;
import android.text.TextUtils;
import android.util.Log;

import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.loader.DataLoader;
import com.telvarex.app.loader.LoadCallback;
import com.telvarex.app.loader.LoadException;
import com.telvarex.app.loader.LoadOptions;
import com.telvarex.app.util.ProguardCheck;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;

/**
 * An http json request task which basic interactive framework with server.
 */
public abstract class HttpJsonTask extends DataLoader {
    /**
     * Compose the url.
     *
     * @return the full url with parameters.
     */
    protected abstract String createUrl();

    /**
     * Create a json parser for response.
     *
     * @return the json parser, or null for no result.
     */
    protected abstract JsonParser createParser();

    /**
     * Handle the response immediately.
     *
     * @param response The original response from the server.
     */
    protected void onResponse(String response) {

    }

    /**
     * The entire url.
     */
    private String url;

    /**
     * Options and callback are passed unchanged to DataLoader.
     */
    public HttpJsonTask(LoadOptions options, LoadCallback callback) {
        super(options, callback);
    }

    private String httpGet(String url) throws IOException {
        if (ProguardCheck.DEBUG) {
            Log.i(getClass().getSimpleName(), String.format("http get : %s", url));
        }
        HttpGet get = new HttpGet(url);
        // A new client is made for each request and closed in the finally block on every path,
        // including the early return and exceptions.
        AndroidHttpClient client = AndroidHttpClient.newInstance("android");
        try {
            HttpResponse response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            // Non-200 responses return null, which loadFromNetwork treats like an empty body
            // rather than an error.
            if (status != HttpStatus.SC_OK)
                return null;

            if (ProguardCheck.DEBUG) {
                Log.i(getClass().getSimpleName(), String.format("http response[%s] : %s", url, status));
            }

            String json = HttpUtils.readResponse(response);

            if (ProguardCheck.DEBUG) {
                Log.i(getClass().getSimpleName(), String.format("http response[%s] : %s", url, json));
            }

            return json;
        } finally {
            client.close();
        }
    }

    @Override
    protected Object loadFromNetwork() throws LoadException {
        url = createUrl();
        String json = null;
        try {
            json = httpGet(url);
        } catch (IOException e) {
            throw new LoadException(-1000, "http request exception", e);
        }

        // A null or empty body ends the load with a null result; neither onResponse nor the parser
        // is called.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // onResponse sees the raw text before parsing, and runs even when createParser later
        // returns null.
        onResponse(json);

        JsonParser parser = createParser();
        if (parser != null) {
            try {
                return parser.parse(json);
            } catch (JSONException e) {
                throw new LoadException(-1001, "json parse exception", e);
            }
        } else {
            return null;
        }
    }
}
