/*
 * Application object that keeps a static reference to itself and the shared services: network
 * monitor, event dispatcher, city data manager, location helper and three share clients. onCreate
 * only records the instance, and only in the main process. init builds the services in a fixed
 * order, then schedules a delayed data sync and sends a local launch broadcast. shutdown releases
 * part of them and exits the process. The getters return null until init has run.
 */
package com.branoro.airquality;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.branoro.airquality.ui.background.BackgroundTheme;
import com.branoro.airquality.weather.CityManager;
import com.branoro.airquality.weather.LocationHelper;
import com.telvarex.app.crash.CrashHandler;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.handler.HandlerTasks;
import com.telvarex.app.network.NetworkMonitor;
import com.telvarex.app.share.qq.QqShare;
import com.telvarex.app.share.wechat.WeChatShare;
import com.telvarex.app.share.weibo.WeiboShare;
import com.telvarex.app.util.ProguardCheck;
import com.telvarex.app.util.ProcessUtils;

public class AirQualityApp extends Application {
	/**
	 * Set only by onCreate in the main process, so getInstance returns null in any other process.
	 */
	private static AirQualityApp instance;
	private HandlerTasks handler = new HandlerTasks();

	private EventDispatcher eventDispatcher;
	private WeChatShare wxApi;
	private QqShare qqApi;
	private WeiboShare weiboApi;

	private NetworkMonitor networkMonitor;
	/**
	 * Package-private so DataSyncTask can read it directly.
	 */
	CityManager dataManager;
	private LocationHelper locationHelper;
	
	public static AirQualityApp getInstance() {
		return instance;
	}

	private void sendAppLaunchBroadcast() {
		if (ProguardCheck.DEBUG) {
			Log.i(getClass().getSimpleName(), "app launch finished.");
		}
		// Sent through LocalBroadcastManager, so only receivers registered in this process get it.
		Intent intent = new Intent("com.branoro.airquality.appLaunchFinished");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public NetworkMonitor getNetworkMonitor() {
		return networkMonitor;
	}

	public EventDispatcher getEventDispatcher() {
		return eventDispatcher;
	}

	public CityManager getDataManager() {
		return dataManager;
	}

	public LocationHelper getLocationHelper() {
		return locationHelper;
	}

	public WeChatShare getWxApi() {
		return wxApi;
	}

	public QqShare getQqApi() {
		return qqApi;
	}

	public WeiboShare getWeiboApi() {
		return weiboApi;
	}

	public void init() {
		// Turns debug logging off from here on; the logs in onCreate run earlier and follow the
		// flag's initial value.
		ProguardCheck.DEBUG = false;
		ProguardCheck.checkProguard();

		new CrashHandler(AppPaths.rootDir).register();

		SDKInitializer.initialize(this);

		networkMonitor = new NetworkMonitor(this);
		networkMonitor.start();

		eventDispatcher = new EventDispatcher();

		// Must be initialized before the sync task is posted below, because that task calls
		// refreshIfStale on it.
		dataManager = new CityManager(this);
		dataManager.initialize();
		locationHelper = new LocationHelper(this);

		wxApi = new WeChatShare(this, "YOUR_WECHAT_APP_ID");

		qqApi = new QqShare(this, "YOUR_QQ_APP_ID");

		weiboApi = new WeiboShare(this, "YOUR_WEIBO_APP_KEY");

		BackgroundTheme.loadBitmaps(this);
		
		// Runs the stale-data check one second after init returns, not inside it.
		handler.postDelayed(new DataSyncTask(this), 1000);

		sendAppLaunchBroadcast();
	}

	public void shutdown() {
		if (ProguardCheck.DEBUG) {
			Log.i(getClass().getSimpleName(), "close app.");
		}
		// Each call here assumes init has run; otherwise these fields are null and shutdown throws
		// NullPointerException.
		BackgroundTheme.recycleAll();
		wxApi.unregister();
		networkMonitor.stop();
		locationHelper.release();
		System.exit(0);
	}

	@Override
	public void onCreate() {
		if (ProguardCheck.DEBUG) {
			Log.i(getClass().getSimpleName(), "MideaMall App starting...");
		}
		// Secondary processes skip application setup.
		if (!ProcessUtils.isMainProcess(this)) {
			if (ProguardCheck.DEBUG) {
				Log.i(getClass().getSimpleName(), "remote process...return");
			}
			return;
		}
		instance = this;
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		shutdown();
	}
}
