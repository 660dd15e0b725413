/*
 * Runnable that calls AirQualityApp's init; LauncherActivity posts it with a 100L delay from
 * onCreate.
 */
package com.branoro.airquality.ui.activity;

import com.branoro.airquality.AirQualityApp;

class DelayedStartRunnable implements Runnable {

    final LauncherActivity activity;

    DelayedStartRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AirQualityApp.getInstance().init();
    }
}
