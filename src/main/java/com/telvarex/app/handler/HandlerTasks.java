/*
 * Wraps one Handler bound to the creating thread's Looper, to schedule delayed Runnables and
 * cancel one or all of them.
 */
package com.telvarex.app.handler;

import android.os.Handler;

public class HandlerTasks {

    private Handler handler = new Handler();

    /**
     * 取消所有任务
     */
    public final void cancelAll() {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消指定任务
     */
    public final void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * 延迟执行任务
     */
    public final void postDelayed(Runnable runnable, long milliseconds) {
        handler.postDelayed(runnable, milliseconds);
    }
}
