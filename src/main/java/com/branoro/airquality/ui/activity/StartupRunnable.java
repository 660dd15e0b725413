package com.branoro.airquality.ui.activity;

/**
 * Startup steps run in this order: update check, location request, then a data update of every
 * chosen city.
 */
class StartupRunnable implements Runnable {

    final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkUpdate();
        activity.requestLocationCity();
        activity.updateAllCities();
    }
}
