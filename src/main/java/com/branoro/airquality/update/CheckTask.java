/*
 * Runs VersionChecker.fetchVersionInfo on a background thread, then routes the VersionResult to
 * the checker's listener on the main thread. An error goes to onError, a found version goes to
 * onNewVersion, and anything else goes to onNewest. Debug builds also log which branch was taken.
 */
package com.branoro.airquality.update;

import android.os.AsyncTask;
import android.util.Log;

import com.branoro.airquality.model.CityInfo;
import com.telvarex.app.util.ProguardCheck;

class CheckTask extends AsyncTask<Void, Integer, VersionResult>
{
    final VersionChecker checker;

    CheckTask(VersionChecker checker)
    {
        this.checker = checker;
    }

    @Override
    protected VersionResult doInBackground(Void... params)
    {
        return checker.fetchVersionInfo();
    }

    @Override
    protected void onPostExecute(VersionResult result)
    {
        // The listener is read when the task completes, so a null listener silently drops the
        // result.
        if (checker.listener != null)
        {
            if (result.error == null)
            {
                CityInfo version = result.version;
                // A null version with no error also covers a non-200 HTTP status, and a reply
                // whose version is empty or matches the current one. All of these report onNewest.
                if (version == null)
                {
                    if (ProguardCheck.DEBUG)
                    {
                        Log.i(getClass().getSimpleName(),
                                "current version is newest.");
                    }
                    checker.listener.onNewest();
                }
                else
                {
                    if (ProguardCheck.DEBUG)
                    {
                        Log.i(getClass().getSimpleName(),
                                String.format(
                                        "find new : verison[%s], url[%s], force[%s]",
                                        version.name, version.spelling,
                                        version.selected ? "true" : "false"));
                    }
                    checker.listener.onNewVersion(version);
                }
            }
            else
            {
                if (ProguardCheck.DEBUG)
                {
                    Log.i(getClass().getSimpleName(),
                            "error occur when check version.");
                }
                checker.listener.onError(result.error);
            }
        }
    }
}
