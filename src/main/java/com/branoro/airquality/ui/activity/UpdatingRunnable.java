/*
 * Captures a show flag, so the call to MainActivity.invokeShowUpdating can be handed off and run
 * later as a Runnable.
 */
package com.branoro.airquality.ui.activity;

class UpdatingRunnable implements Runnable {

    private final boolean show;

    final MainActivity activity;

    UpdatingRunnable(MainActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        MainActivity.invokeShowUpdating(activity, show);
    }
}
