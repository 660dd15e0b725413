/*
 * Tells whether the calling thread is the thread that runs the main looper.
 */
package com.telvarex.app.util;

import android.os.Looper;

public class LooperUtils {
	public static boolean isMainThread() {
		Looper mainLooper = Looper.getMainLooper();
		return (mainLooper.getThread() == Thread.currentThread());
	}
}
