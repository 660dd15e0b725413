/*
 * Base fragment that owns a HandlerTasks for subclasses to post work on, and calls cancelAll on it
 * in onDestroy.
 */
package com.branoro.airquality.ui.base;

import android.support.v4.app.Fragment;

import com.telvarex.app.handler.HandlerTasks;

/**
 * 基类{@link Fragment}。
 */
public abstract class BaseFragment extends Fragment {

	protected HandlerTasks handler = new HandlerTasks();

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.cancelAll();
	}
}
