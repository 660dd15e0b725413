/*
 * Keeps the activity's updating dialog in step with an update download: progress shows it if it
 * isn't already visible, while start, success and error hide it. After installation, the app shuts
 * down when info.selected is true.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.model.CityInfo;
import com.telvarex.app.installer.DownloadListener;

class UpdateDownloadListener implements DownloadListener {

    final MainActivity activity;

    private final CityInfo info;

    UpdateDownloadListener(MainActivity activity, CityInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onSuccess() {
        MainActivity.invokeShowUpdating(activity, false);
    }

    @Override
    public void onProgress(long downloaded, long total) {
        // 如果未显示更新提示对话框，则显示更新提示对话框
        if (activity.updatingDialog == null || !activity.updatingDialog.isShowing()) {
            MainActivity.invokeShowUpdating(activity, true);
        }
    }

    @Override
    public void onInstalled() {
        // selected is the only condition checked; if it is false, the app keeps running after
        // install.
        if (info.selected) {
            AirQualityApp.getInstance().shutdown();
        }
    }

    @Override
    public void onStart() {
        // onStart hides rather than shows; the dialog first appears with the first progress
        // report.
        MainActivity.invokeShowUpdating(activity, false);
    }

    @Override
    public void onError() {
        MainActivity.invokeShowUpdating(activity, false);
    }
}
