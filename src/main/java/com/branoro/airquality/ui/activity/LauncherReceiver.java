/*
 * Receiver for the launch-finished broadcast that decides when LauncherActivity opens the main
 * screen. The intent filter is built on first request and then cached.
 */
package com.branoro.airquality.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.telvarex.app.broadcast.FilterBroadcastReceiver;
import com.telvarex.app.util.ProguardCheck;

class LauncherReceiver extends FilterBroadcastReceiver {

    final LauncherActivity activity;

    private IntentFilter intentFilter;

    /**
     * local is passed straight to FilterBroadcastReceiver; LauncherActivity passes true.
     */
    LauncherReceiver(LauncherActivity activity, boolean local) {
        super(local);

        this.activity = activity;
    }

    @Override
    public IntentFilter createIntentFilter() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.branoro.airquality.appLaunchFinished");
        }

        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.branoro.airquality.appLaunchFinished".equals(intent.getAction())) {
            long complete = System.currentTimeMillis();
            // Elapsed time since LauncherActivity.onCreate recorded startTime.
            long costMillis = complete - activity.startTime;
            if (ProguardCheck.DEBUG)
                Log.i(LauncherActivity.TAG, String.format("lauch app completed..use %s millisecond(s).", costMillis));

            // 如果少于950毫秒就完成了，保证欢迎页面显示满1000毫秒再进入到主界面.
            if (costMillis < 950L) {
                // For example, a launch taking 300 ms gets a 700 ms delay; one taking 949 ms gets
                // 51 ms.
                long surplus = activity.minLaunchMillis - costMillis;
                activity.scheduleMainStart(surplus);
            } else {
                // At 950 ms or more, MainActivity starts at once; for example, 960 ms elapsed
                // means no extra wait.
                activity.scheduleMainStart(0L);
            }
        }
    }
}
