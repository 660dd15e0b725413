/*
 * Welcome screen that stays up until app initialization reports completion. onCreate shows the
 * welcome bitmap, records startTime, registers LauncherReceiver and posts DelayedStartRunnable to
 * run init. When the launch-finished broadcast arrives, the receiver measures the elapsed time and
 * calls scheduleMainStart, which runs LaunchRunnable to open MainActivity.
 */
package com.branoro.airquality.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.R;
import com.telvarex.app.broadcast.FilterBroadcastReceiver;
import com.telvarex.app.handler.HandlerTasks;
import com.telvarex.app.share.BitmapUtils;

public class LauncherActivity extends Activity {

	static final String TAG = LauncherActivity.class.getSimpleName();

	/**
	 * Minimum welcome display time; LauncherReceiver subtracts the elapsed time from it.
	 */
	final long minLaunchMillis = 1000L;

	View rootView;
	private Bitmap background;
	long startTime;

	private FilterBroadcastReceiver launchReceiver = new LauncherReceiver(this, true);
	private final Runnable launchRunnable = new LaunchRunnable(this);

	private HandlerTasks handler = new HandlerTasks();

	final void scheduleMainStart(long delay) {
		// Any pending launch is cancelled first, so repeated calls leave at most one scheduled
		// start.
		handler.cancel(launchRunnable);
		if (delay > 0) {
			handler.postDelayed(launchRunnable, delay);
		} else {
			// A zero or negative delay starts MainActivity at once, on the calling thread.
			launchRunnable.run();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		rootView = findViewById(R.id.viewRoot);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));

		Resources resources = getResources();

		background = BitmapFactory.decodeResource(resources, R.drawable.welcome);
		rootView.setBackground(new BitmapDrawable(resources, background));

		// Recorded before the receiver is registered, so any broadcast it handles is measured from
		// this point.
		startTime = System.currentTimeMillis();

		launchReceiver.register(this);

		handler.postDelayed(new DelayedStartRunnable(this), 100L);
	}

	@Override
	public void onBackPressed() {
		AirQualityApp.getInstance().shutdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		launchReceiver.unregister(this);

		// The bitmap is detached from the view before it is recycled, so the view no longer draws
		// it.
		rootView.setBackground(null);
		BitmapUtils.recycle(background);
	}
}
