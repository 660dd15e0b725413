/*
 * Checks a remote endpoint for an app version other than the one passed in. checkVersion stores
 * the callback and starts a CheckTask, which calls fetchVersionInfo off the main thread. That
 * method issues one HTTP GET and parses the JSON reply into a CityInfo, whose name, spelling,
 * selected and description fields hold the version, download address, force flag and message. It
 * then fills a VersionResult with either that version or the caught exception.
 */
package com.branoro.airquality.update;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.branoro.airquality.model.CityInfo;
import com.telvarex.app.f.http.HttpUtils;
import com.telvarex.app.util.ProguardCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker
{
    /**
     * The task is created together with the checker, and an AsyncTask can execute only once. Each
     * VersionChecker therefore supports a single checkVersion call; a second call throws
     * IllegalStateException.
     */
    private AsyncTask task = new CheckTask(this);
    
    private final String currentVersion;
    
    /**
     * Package-visible so CheckTask can read it when the check finishes.
     */
    VersionCallback listener;
    
    public VersionChecker(String version)
    {
        currentVersion = version;
    }
    
    private CityInfo parseVersion(String body) throws JSONException
    {
        CityInfo version = new CityInfo();
        JSONObject root = new JSONObject(body);
        version.name = root.optString("version");
        version.spelling = root.optString("addr");
        // Any non-zero "force" value counts as forced; an absent key reads as 0.
        version.selected = root.optInt("force") != 0;
        version.description = root.optString("msg");
        
        return version;
    }
    
    final VersionResult fetchVersionInfo()
    {
        VersionResult result = new VersionResult(this);
        
        List params = new ArrayList();
        params.add(new BasicNameValuePair("platform", "android"));
        
        String url = HttpUtils.buildUrl("https://update.example/",
                "airquality/version/versioncode", params);
        if (ProguardCheck.DEBUG)
        {
            Log.i(getClass().getSimpleName(), String.format("http get : %s", url));
        }
        AndroidHttpClient client = AndroidHttpClient.newInstance("android");
        HttpGet http = new HttpGet(url);
        try
        {
            HttpResponse response = client.execute(http);
            StatusLine status = response.getStatusLine();
            int code = status.getStatusCode();
            // Other status codes leave both version and error null.
            if (code == HttpStatus.SC_OK)
            {
                if (ProguardCheck.DEBUG)
                {
                    Log.i(getClass().getSimpleName(), String.format(
                            "http response[%s] : %s", url, code));
                }
                String body = HttpUtils.readResponse(response);
                if (ProguardCheck.DEBUG)
                {
                    Log.i(getClass().getSimpleName(), String.format(
                            "http response[%s] : %s", url, body));
                }
                CityInfo version = parseVersion(body);
                // A version is reported only when the reply names one that differs from
                // currentVersion, ignoring case. For example, "1.3" against "1.2" sets
                // result.version, while "1.2" against "1.2" leaves it null.
                if (!TextUtils.isEmpty(version.name)
                        && !version.name.equalsIgnoreCase(currentVersion))
                {
                    result.version = version;
                }
            }
        }
        catch (IOException e)
        {
            result.error = e;
            if (ProguardCheck.DEBUG)
            {
                Log.e(getClass().getSimpleName(),
                        "check new version exception.");
                e.printStackTrace();
            }
        }
        catch (JSONException e)
        {
            result.error = e;
            if (ProguardCheck.DEBUG)
            {
                Log.e(getClass().getSimpleName(), "parse response exception.");
                e.printStackTrace();
            }
        }
        finally
        {
            // The client is closed on every path, including exceptions other than the two caught
            // here.
            client.close();
        }
        
        return result;
    }
    
    @SuppressWarnings("unchecked")
    public void checkVersion(VersionCallback callback)
    {
        listener = callback;
        task.execute(new Void[0]);
    }
}
