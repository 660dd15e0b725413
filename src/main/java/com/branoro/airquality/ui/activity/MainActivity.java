/*
 * Main screen: a drawer holding the city list beside the AQI pager, with a themed background and a
 * title bar for the drawer and for sharing. onCreate looks up the three fragments, installs
 * listeners, shows the chosen cities, subscribes to city added, removed and updated events, and
 * posts StartupRunnable for later work. Same-package callback classes drive the rest through
 * package-visible fields and the static invoke methods: location results, city events, version
 * checks, downloads and sharing. Adding a city goes through AddCityActivity with request code 1,
 * and onActivityResult selects the returned city. Progress dialogs move to the UI thread before
 * touching views.
 */
package com.branoro.airquality.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.AppPaths;
import com.branoro.airquality.R;
import com.branoro.airquality.model.City;
import com.branoro.airquality.model.CityInfo;
import com.branoro.airquality.ui.background.BackgroundTheme;
import com.branoro.airquality.ui.base.AppActivity;
import com.branoro.airquality.ui.fragment.AQIFragment;
import com.branoro.airquality.ui.fragment.BackgroundFragment;
import com.branoro.airquality.ui.fragment.CityListFragment;
import com.branoro.airquality.ui.fragment.CityRemoveCallback;
import com.branoro.airquality.ui.fragment.PageCityListener;
import com.branoro.airquality.ui.share.ShareDialog;
import com.branoro.airquality.ui.view.PagerScrollListener;
import com.branoro.airquality.update.AirQualityHelper;
import com.branoro.airquality.update.VersionChecker;
import com.branoro.airquality.weather.CityManager;
import com.branoro.airquality.weather.LocationCallback;
import com.branoro.airquality.weather.LocationHelper;
import com.telvarex.app.installer.DownloadTask;
import com.telvarex.app.event.EventDispatcher;
import com.telvarex.app.event.EventListener;
import com.telvarex.app.event.main.MainThreadEventHandler;
import com.telvarex.app.share.ShareContent;
import com.telvarex.app.util.LooperUtils;
import com.telvarex.app.util.PathUtils;
import com.telvarex.app.util.ProcessUtils;
import com.telvarex.app.view.TitleBarView;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;

import java.util.List;

public class MainActivity extends AppActivity {

	public static void start(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	/**
	 * Package-visible fields, reachable from the same-package callback classes.
	 */
	DrawerLayout drawerLayout;
	private View originImage;
	private View blurImage;
	private ActionBarDrawerToggle drawerToggle;

	BackgroundFragment backgroundFragment;
	AQIFragment aqiFragment;
	CityListFragment cityListFragment;
	TitleBarView titleBar;

	/**
	 * Created lazily by showUpdating and set back to null when hidden.
	 */
	ProgressDialog updatingDialog;
	/**
	 * Follows the same lifecycle as updatingDialog, managed by showSearching.
	 */
	private ProgressDialog searchingDialog;

  /* location */

	private LocationCallback locationCallback = new MainLocationCallback(this);

  /* city select */

	City selectedCity;

	private PageCityListener pageCityListener = new MainPageCityListener(this);

  /* adjust City View */

	private PagerScrollListener pagerScrollListener = new MainPagerScrollListener(this);

  /* city remove */

	private CityRemoveCallback cityRemoveCallback = new MainCityRemoveCallback(this);

  /* city events */

	private EventListener cityAddedSubscription;
	/**
	 * Handles returned by addListener in subscribeCityEvents; unsubscribeCityEvents removes them.
	 */
	private EventListener cityRemovedSubscription;
	private EventListener cityUpdatedSubscription;

	/**
	 * One handler receives all three city event types.
	 */
	private MainThreadEventHandler cityEventHandler = new MainEventHandler(this);

  /* QQ */

	IUiListener qqShareListener = new QqShareListener(this);

  /* Weibo */

	private IWeiboHandler.Response weiboResponseListener = new WeiboShareCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.viewDrawerLayout);
		// The toggle also serves as the drawer listener, so drawer open and close callbacks reach
		// MainDrawerToggle.
		drawerToggle = new MainDrawerToggle(this, drawerLayout);
		drawerLayout.setDrawerListener(drawerToggle);

		titleBar = (TitleBarView) findViewById(R.id.viewTitleBar);
		titleBar.setOnLeftButtonClickListener(new OpenDrawerClickListener(this));
		titleBar.setOnRightButtonClickListener(new ShareClickListener(this));

		originImage = findViewById(R.id.viewOriginImage);
		originImage.setVisibility(View.GONE);

		blurImage = findViewById(R.id.viewBlurImage);
		blurImage.setVisibility(View.GONE);

		FragmentManager fm = getSupportFragmentManager();
		backgroundFragment = (BackgroundFragment) fm.findFragmentById(R.id.fragmentBackground);
		aqiFragment = (AQIFragment) fm.findFragmentById(R.id.fragmentAQI);
		aqiFragment.setCitySelectedListener(pageCityListener);
		aqiFragment.setPagerScrollListener(pagerScrollListener);

		cityListFragment = (CityListFragment) fm.findFragmentById(R.id.fragmentCityList);
		cityListFragment.setCityListener(cityRemoveCallback);

		// The stored chosen cities are shown right away; later changes arrive through the
		// subscribed events.
		refreshCityList();

		subscribeCityEvents();

		// 延迟获取定位位置.
		handler.postDelayed(new StartupRunnable(this), 100L);

		// 根据回调回调,进行后续操作.
		if (savedInstanceState != null) {
			// Only when the activity is recreated from saved state is the launching intent passed
			// to the Weibo API as a share response; new intents go through onNewIntent.
			Intent intent = getIntent();
			AirQualityApp.getInstance().getWeiboApi().handleResponse(intent, weiboResponseListener);
		}
	}

	@Override
	public void finish() {
		super.finish();

		// Leaving the main screen also shuts down the whole app; unsubscribeCityEvents runs again
		// in onDestroy.
		unsubscribeCityEvents();

		// 退出应用.
		AirQualityApp.getInstance().shutdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unsubscribeCityEvents();
	}

	public void showAddCity() {
		// The screen is not closable and has data requested, so the user must pick a city and its
		// data is fetched.
		openAddCity(false, true);
	}

	/**
	 * With the drawer open, the drawer is closed first and the city is only stored in
	 * selectedCity; otherwise selectedCity is cleared and the pager switches to the city straight
	 * away, passing true.
	 */
	public void selectCity(City city) {
		if (isDrawerOpen()) {
			drawerLayout.closeDrawers();
			selectedCity = city;
		} else {
			selectedCity = null;
			aqiFragment.selectCity(city, true);
		}
	}

	/**
	 * 打开添加城市的界面.
	 *
	 * @param closable    界面是否可关闭
	 * @param requestData 是否需要请求城市数据，如果需要请求，则为true，否则为false
	 */
	public void openAddCity(boolean closable, boolean requestData) {
		// Request code 1 is the only one onActivityResult acts on.
		AddCityActivity.startForResult(this, 1, closable, requestData);
	}

	/**
	 * 处理添加城市的结果.
	 *
	 * @param requestCode 启动界面时的请求码
	 * @param resultCode  添加城市界面返回的结果代码
	 * @param data        添加城市界面返回的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// CitySelectCallback stores the City under this key along with RESULT_OK;
				// CloseClickListener's RESULT_CANCELED skips this block.
				City city = (City) data.getSerializableExtra("INTENT_DATA_CITY");
				selectCity(city);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer before it can leave the screen.
		if (isDrawerOpen())
			drawerLayout.closeDrawers();
		else
			super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		AirQualityApp.getInstance().getWeiboApi().handleResponse(intent, weiboResponseListener);
	}

	/**
	 * Starts a location lookup whose results go to locationCallback; the searching dialog is shown
	 * only while no city has been chosen, so a user who has cities sees no blocking dialog.
	 */
	final void requestLocationCity() {
		if (!AirQualityApp.getInstance().getDataManager().hasChosenCities()) {
			// 没有城市数据时，显示定位中.
			showSearching(true);
		}
		LocationHelper locator = AirQualityApp.getInstance().getLocationHelper();
		locator.setCallback(locationCallback);
		locator.startLocating(15000L);
	}

	private void showSearching(boolean searching) {
		// When called from another thread, it reposts itself with the same flag through
		// SearchingRunnable and returns.
		if (!LooperUtils.isMainThread()) {
			this.runOnUiThread(new SearchingRunnable(this, searching));
			return;
		}

		if (searching) {
			// The first show creates a non-cancelable progress dialog; later shows reuse it and
			// call show only if it is hidden.
			if (searchingDialog == null) {
				searchingDialog = ProgressDialog.show(this, null, getString(R.string.searchingYourCity),
						false, false);
			} else {
				if (!searchingDialog.isShowing())
					searchingDialog.show();
			}
		} else {
			// Hiding dismisses and drops the dialog, so the next show builds a new one; hiding
			// when there is no dialog does nothing.
			if (searchingDialog != null) {
				searchingDialog.dismiss();
				searchingDialog = null;
			}
		}
	}

	// 供同包的回调类调用.
	static void invokeShowSearching(MainActivity activity, boolean searching) {
		activity.showSearching(searching);
	}

	final void showAddCityIfEmpty() {
		// 没有已选城市时，跳转到添加城市页面.
		List<City> cities = AirQualityApp.getInstance().getDataManager().getChosenCities();
		// An empty chosen list opens the non-closable add-city screen, forcing a first choice.
		if (cities.isEmpty())
			showAddCity();
	}

	private void subscribeCityEvents() {
		EventDispatcher eventDispatcher = AirQualityApp.getInstance().getEventDispatcher();
		// Each addListener call passes the event type, the shared handler and 0; removeListener
		// needs the handles it returns.
		cityAddedSubscription = eventDispatcher.addListener("EVENT_CITY_ADDED", cityEventHandler, 0);
		cityRemovedSubscription = eventDispatcher.addListener("EVENT_CITY_REMOVED", cityEventHandler, 0);
		cityUpdatedSubscription = eventDispatcher.addListener("EVENT_CITY_UPDATED", cityEventHandler, 0);
	}

	private void unsubscribeCityEvents() {
		EventDispatcher eventDispatcher = AirQualityApp.getInstance().getEventDispatcher();
		eventDispatcher.removeListener(cityAddedSubscription);
		eventDispatcher.removeListener(cityRemovedSubscription);
		eventDispatcher.removeListener(cityUpdatedSubscription);
	}

	private boolean isDrawerOpen() {
		// The city list fragment's view is the drawer, so this needs that fragment's view to
		// exist.
		return drawerLayout.isDrawerOpen(cityListFragment.getView());
	}

	final void updateAllCities() {
		CityManager cityManager = AirQualityApp.getInstance().getDataManager();
		List<City> list = cityManager.getChosenCities();
		// Fresh data is requested for each chosen city in turn; an empty list sends no request.
		for (City city : list)
			cityManager.updateCity(city);
	}

	final void refreshCityList() {
		CityManager cityManager = AirQualityApp.getInstance().getDataManager();
		List<City> list = cityManager.getChosenCities();
		// Both fragments get the same list before refreshCurrentCity reads the pager's current
		// city, so the title and background follow the new list.
		aqiFragment.updateCities(list);
		cityListFragment.updateCities(list);

		refreshCurrentCity();
	}

	final void refreshCurrentCity() {
		// May be null, for example with no chosen cities; then the title keeps its old text and
		// the default background is shown.
		City city = aqiFragment.getCurrentCity();

		// 显示标题 等同于显示城市名称.
		showCityTitle(city);

		// 显示背景.
		showBackground(city);
	}

	private void showCityTitle(City city) {
		if (city != null)
			titleBar.setTitleText(city.name);
	}

	private void showBackground(City city) {
		// A missing link anywhere among city, airData and quality falls back to TEAL with 0L; full
		// data maps quality to a theme and passes 1000L.
		if (city == null || city.airData == null || city.airData.quality == null) {
			// 没有天气数据时显示默认的背景.
			backgroundFragment.setCurrentTheme(BackgroundTheme.TEAL, 0L);
		} else {
			BackgroundTheme theme = AirQualityHelper.getBackgroundTheme(city.airData.quality);
			backgroundFragment.setCurrentTheme(theme, 1000L);
		}
	}

	final void checkUpdate() {
		String currentVersion = ProcessUtils.getVersionName(this);
		// VersionChecker is built from the installed version name and reports to
		// UpdateCheckCallback.
		VersionChecker checker = new VersionChecker(currentVersion);
		checker.checkVersion(new UpdateCheckCallback(this));
	}

	private void showUpdateDialog(CityInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// When info.selected is true, the dialog cannot be cancelled and has no cancel button,
		// which leaves only the update button; otherwise a cancel button with no listener just
		// closes it.
		builder.setCancelable(!info.selected)
				.setTitle(R.string.newVersionAvailable)
				.setMessage(info.description)
				.setPositiveButton(R.string.updateNow, new UpdateDialogClickListener(this, info));
		if (!info.selected)
			builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	// 供同包的回调类调用.
	static void invokeShowUpdateDialog(MainActivity activity, CityInfo info) {
		activity.showUpdateDialog(info);
	}

	private void showUpdating(boolean updating) {
		// Uses the same thread hop and the same create, reuse and dismiss rules as showSearching,
		// applied to updatingDialog.
		if (!LooperUtils.isMainThread()) {
			this.runOnUiThread(new UpdatingRunnable(this, updating));
			return;
		}

		if (updating) {
			if (updatingDialog == null) {
				updatingDialog = ProgressDialog.show(this, null,
						getString(R.string.updating), false, false);
			} else {
				if (!updatingDialog.isShowing())
					updatingDialog.show();
			}
		} else {
			if (updatingDialog != null) {
				updatingDialog.dismiss();
				updatingDialog = null;
			}
		}
	}

	// 供同包的回调类调用.
	static void invokeShowUpdating(MainActivity activity, boolean updating) {
		activity.showUpdating(updating);
	}

	private void downloadUpdate(CityInfo info) {
		// For example, an info.name of abc gives AirQuality-abc.apk, placed under
		// AppPaths.downloadDir through PathUtils.
		String fileName = String.format("%s-%s.apk", "AirQuality", info.name);
		String downloadPath = PathUtils.getExternalPath(AppPaths.downloadDir, fileName);
		DownloadTask task = new DownloadTask(this, info.spelling, downloadPath);
		// Download events go to UpdateDownloadListener, which also receives info.
		task.start(new UpdateDownloadListener(this, info));
	}

	// 供同包的回调类调用.
	static void invokeDownloadUpdate(MainActivity activity, CityInfo info) {
		activity.downloadUpdate(info);
	}

	final void shareCity() {
		City city = aqiFragment.getCurrentCity();
		// Sharing needs quality data; without it, nothing happens.
		if (city != null && city.airData != null && city.airData.quality != null) {
			// The same aqi value picks the title, summary, icon URL and icon bytes.
			int aqi = city.airData.quality.aqi;

			ShareContent shareInfo = new ShareContent();
			shareInfo.appName = getString(R.string.appName);
			shareInfo.title = AirQualityHelper.getShareTitle(this, aqi);
			shareInfo.summary = AirQualityHelper.getShareContent(this, city.name, aqi);
			// The target URL is built from the quality level and the city name, not from the aqi
			// number.
			shareInfo.targetUrl = AirQualityHelper.getQualityUrl(this, city.airData.quality.qualityLevel, city.name);
			shareInfo.imageUrl = AirQualityHelper.getShareIconUrl(this, aqi);
			shareInfo.thumbData = AirQualityHelper.getShareIconBytes(this, aqi);

			ShareDialog shareDialog = new ShareDialog(this);
			// MainShareListener receives the dialog's clicks together with shareInfo.
			shareDialog.setListener(new MainShareListener(this, shareInfo));
			shareDialog.show();
		}
	}
}
