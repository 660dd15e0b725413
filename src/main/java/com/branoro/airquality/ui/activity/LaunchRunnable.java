/*
 * Runnable that opens MainActivity and then finishes the LauncherActivity, so the launcher leaves
 * the back stack.
 */
package com.branoro.airquality.ui.activity;

class LaunchRunnable implements Runnable {

    final LauncherActivity activity;

    LaunchRunnable(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.start(activity);
        activity.finish();
    }
}
