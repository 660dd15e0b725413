/*
 * Base activity that owns a HandlerTasks for subclasses to post work on, and calls cancelAll on it
 * after the superclass teardown in onDestroy.
 */
package com.branoro.airquality.ui.base;

import android.support.v4.app.FragmentActivity;

import com.telvarex.app.handler.HandlerTasks;

/**
 * {@link FragmentActivity} 基类。
 */
public abstract class AppActivity extends FragmentActivity {

	protected HandlerTasks handler = new HandlerTasks();

	@Override
	protected void onDestroy() {
		super.onDestroy();

		handler.cancelAll();
	}
}
