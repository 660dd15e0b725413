/*
 * Receives the outcome of one version check, called from CheckTask on the main thread.
 */
package com.branoro.airquality.update;

import com.branoro.airquality.model.CityInfo;

public interface VersionCallback
{
    void onNewest();

    void onNewVersion(CityInfo info);

    void onError(Exception e);
}
