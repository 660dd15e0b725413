/*
 * Captures a show flag, so the call to MainActivity.invokeShowSearching can be handed off and run
 * later as a Runnable.
 */
package com.branoro.airquality.ui.activity;

class SearchingRunnable implements Runnable {

    private final boolean show;

    final MainActivity activity;

    SearchingRunnable(MainActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        MainActivity.invokeShowSearching(activity, show);
    }
}
