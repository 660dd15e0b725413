/*
 * Receives the result of a version check. Only a newer version has an effect: it opens the update
 * dialog with the given info, while the up-to-date and error cases do nothing.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.model.CityInfo;
import com.branoro.airquality.update.VersionCallback;

class UpdateCheckCallback implements VersionCallback {

    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewest() {
    }

    @Override
    public void onNewVersion(CityInfo info) {
        MainActivity.invokeShowUpdateDialog(activity, info);
    }

    @Override
    public void onError(Exception e) {
    }
}
