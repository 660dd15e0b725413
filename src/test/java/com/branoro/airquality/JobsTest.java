/*
 * Drives the app end to end under Robolectric, from launch through locating and adding cities, the
 * city page and its chart, the drawer, the map, persistence, sharing, updating, crash logging,
 * connectivity and exiting. Before every test, setUp starts the DataServer and places the device
 * on WiFi at a Beijing fix. Most tests then reach the main screen through launchMain and let time
 * pass with Device.pass, so worker threads and the main looper finish before anything is asserted.
 * Views are found by id or by type through find, and private state is read with ReflectionHelpers.
 */
package com.branoro.airquality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.activity.AQIMapActivity;
import com.branoro.airquality.ui.activity.AddCityActivity;
import com.branoro.airquality.ui.activity.LauncherActivity;
import com.branoro.airquality.ui.activity.MainActivity;
import com.branoro.airquality.ui.view.ChartDrawConfig;
import com.branoro.airquality.ui.view.ChartView;
import com.branoro.airquality.ui.view.CityPagerView;
import com.branoro.airquality.update.AirQualityHelper;
import com.branoro.airquality.weather.CityManager;
import com.branoro.airquality.wxapi.WXEntryActivity;
import com.telvarex.app.StringIds;
import com.telvarex.app.ViewIds;
import com.telvarex.app.network.ConnectionState;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.DataServer;

/**
 * One test a job of the app, each run from its start through the app's own classes, with the
 * server replacement answering and the device located in Beijing.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * A new server is started for each test and stopped in tearDown after the final wait.
	 */
	private DataServer server;

	/**
	 * Runs before every test, so each test begins with a connected WiFi network and a GPS fix
	 * whose geocoder locality is "北京市".
	 */
	@Before
	public void setUp() throws Exception {
		server = DataServer.start();
		Device.network("WIFI");
		Device.locate(39.904, 116.407, "北京市");
	}

	@After
	public void tearDown() {
		// Loads still running finish into this test, not the next one.
		Device.pass(500);
		// The server is stopped only after the wait above, so the loads that the wait lets finish
		// can still reach it.
		server.stop();
	}

	/**
	 * The running application object, through which the tests read the managers the app sets up.
	 */
	static AirQualityApp app() {
		return AirQualityApp.getInstance();
	}

	/** Runs the welcome screen until it opens the main screen, then the main screen for a while. */
	public static MainActivity launchMain() {
		// setup drives the welcome screen through create, start and resume, and the 1.5 s pass
		// lets it do its start-up work and ask for the main screen.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Device.pass(1500);
		// The intent the launcher started is reused, so the main screen gets whatever extras the
		// launcher put in it.
		Intent main = shadowOf(launcher).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// The 3 s pass lets the main screen locate the device, add the city and fetch its data
		// from the server.
		Device.pass(3000);
		return activity;
	}

	/**
	 * Depth-first search that checks root before its children and returns the first view of the
	 * type in pre-order, or null when none matches; StartApp uses it too.
	 */
	static View find(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String title(Activity activity) {
		// The title is taken from the first TextView inside the title bar's container.
		View container = activity.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewTitleContainer);
		return ((TextView) find(container, TextView.class)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsWelcomeRunsInitThenOpensMain() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertTrue(launcher.findViewById(R.id.viewRoot).getBackground() instanceof BitmapDrawable);
		// The data manager is still null right after setup, which shows that initialisation runs
		// later on the looper and not inside create.
		assertEquals(null, app().getDataManager());

		Device.pass(1500);
		// After 1.5 s the initialisation has created both the data manager and the API object.
		assertNotNull(app().getDataManager());
		assertNotNull(app().getWxApi());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Once the launcher has started the main screen, it finishes itself.
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void mainLocatesTheCityAddsItAndFetchesItsData() {
		MainActivity main = launchMain();
		CityManager manager = app().getDataManager();
		// The geocoder names "北京市", but the test expects the manager to hold "北京", without that
		// suffix.
		assertEquals("北京", manager.getCurrentCity());
		List<City> chosen = manager.getChosenCities();
		// The located city becomes the only chosen city, and its AQI is positive once the fetch
		// has completed.
		assertEquals(1, chosen.size());
		assertEquals("北京", chosen.get(0).name);
		assertTrue(chosen.get(0).airData.quality.aqi > 0);
		assertEquals("北京", title(main));
	}

	@Test
	public void addCityFiltersAndReturnsThePickedCity() {
		MainActivity main = launchMain();
		// Robolectric records started activities without launching them, so the recorded intent is
		// used to build the add-city screen.
		main.openAddCity(false, true);
		Intent request = shadowOf(main).getNextStartedActivity();
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class, request).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.viewHotCities);
		// Twelve hot cities are offered; Beijing comes first and is already marked chosen because
		// the main screen added it.
		assertEquals(12, grid.getAdapter().getCount());
		City first = (City) grid.getAdapter().getItem(0);
		assertEquals("北京", first.name);
		assertTrue(first.chosen);

		// Back is refused here: a toast asks the user to choose a city, and the screen stays open.
		add.onBackPressed();
		assertEquals(add.getString(R.string.pleaseChooseOneCity), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		EditText search = (EditText) add.findViewById(R.id.viewSearchEditor);
		// Setting the text filters at once. A name with no match leaves the no-result toast, while
		// Shanghai narrows the grid to one entry.
		search.setText("纽约");
		assertEquals(add.getString(R.string.noSearchResult), ShadowToast.getTextOfLatestToast());
		search.setText("上海");
		assertEquals(1, grid.getAdapter().getCount());
		// Clicking that entry finishes the screen with RESULT_OK and a result intent.
		shadowOf(grid).performItemClick(0);
		assertTrue(add.isFinishing());
		Intent result = shadowOf(add).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// The two activities were built separately, so no result flows between them on its own and
		// it has to be handed to the main screen by hand.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		// The 3 s pass lets the main screen fetch the new city's data, after which the title shows
		// the newly added city.
		Device.pass(3000);
		City shanghai = app().getDataManager().findChosenCity("上海");
		assertNotNull(shanghai.airData);
		assertEquals("上海", title(main));
	}

	@Test
	public void cityPageShowsQualityWeatherPollutantsAdviceAndChart() {
		MainActivity main = launchMain();
		City city = app().getDataManager().findChosenCity("北京");
		// The first city page under the main window; its texts are compared with the city's stored
		// data.
		CityPagerView page = (CityPagerView) find(main.getWindow().getDecorView(), CityPagerView.class);
		assertEquals(String.valueOf(city.airData.quality.aqi), text(page, R.id.viewAQI));
		assertEquals(AirQualityHelper.getQualityText(main, city.airData.quality.qualityLevel),
				text(page, R.id.viewQualityDesc));
		assertEquals(String.valueOf(city.airData.quality.pm25), text(page, R.id.viewValuePM2_5));
		assertEquals("Jacket", text(page, R.id.viewAdviceDressing));
		assertFalse(text(page, R.id.viewWeatherTomorrow).isEmpty());

		ChartView chart = (ChartView) page.findViewById(R.id.viewChart);
		// drawConfig is private, so it is read by reflection. The chart starts on 24 hourly
		// values, and the 30-day toggle replaces them with 30 daily values.
		ChartDrawConfig hours = ReflectionHelpers.getField(chart, "drawConfig");
		assertEquals(24, hours.series[0].values.length);
		page.findViewById(R.id.viewToggle30Days).performClick();
		ChartDrawConfig days = ReflectionHelpers.getField(chart, "drawConfig");
		assertEquals(30, days.series[0].values.length);
		// The values run up to the day before the record's time, so point 7 is 23 days before it.
		Calendar day7 = Calendar.getInstance();
		// Worked example: index 29 is one day before the record's time, so index 7 is 29 − 7 + 1 =
		// 23 days before it.
		day7.setTimeInMillis(city.getHistory(30).timestamp);
		day7.add(Calendar.DAY_OF_MONTH, -23);
		// Calendar months count from 0, hence the +1 for the label's month.
		assertEquals(main.getString(R.string.chartTimeMonthDay, day7.get(Calendar.MONTH) + 1,
				day7.get(Calendar.DAY_OF_MONTH)), days.xLabels[7]);
	}

	@Test
	public void drawerListsCitiesRemovesOnConfirmAndOpensAddCityAndMap() {
		MainActivity main = launchMain();
		// The title bar's left button opens the drawer that holds the chosen-city list.
		main.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewLeftButton).performClick();
		ListView list = (ListView) main.findViewById(R.id.viewCityList);
		assertEquals(1, list.getAdapter().getCount());
		// The row is built straight from the adapter with no recycled view, so its text can be
		// read without laying out the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("北京", text(row, R.id.viewCityName));

		// The drawer has its own title bar, reached through the list's parent, and its left button
		// starts the map screen.
		View cityListTitle = ((View) list.getParent()).findViewById(R.id.viewTitleBar);
		cityListTitle.findViewById(ViewIds.viewLeftButton).performClick();
		assertEquals(AQIMapActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The add button starts the add-city screen with INTENT_CLOSABLE set to true.
		main.findViewById(R.id.viewAddCityButton).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("INTENT_CLOSABLE", false));

		// A long press asks for confirmation. After the positive button and 100 ms the last city
		// is gone, and the main screen reopens add-city with INTENT_CLOSABLE false; the default of
		// true makes a missing extra fail the check.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.pass(100);
		assertFalse(app().getDataManager().hasChosenCities());
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), add.getComponent().getClassName());
		assertFalse(add.getBooleanExtra("INTENT_CLOSABLE", true));
	}

	@Test
	public void mapCentresOnTheCurrentCityAndShowsPm25Markers() {
		// Launching first gives the app a current city and its data, and the map centres on that
		// city.
		launchMain();
		AQIMapActivity map = Robolectric.buildActivity(AQIMapActivity.class).setup().get();
		// The 2 s pass lets the map fragment load its markers; the fragment's private markers list
		// and map object are then read by reflection.
		Device.pass(2000);
		Object fragment = map.getSupportFragmentManager().findFragmentByTag("aqiMap");
		List<?> markers = ReflectionHelpers.getField(fragment, "markers");
		// Expects twelve markers and a centre within 0.001 degrees of the fix's latitude, 39.904.
		assertEquals(12, markers.size());
		BaiduMap baiduMap = ReflectionHelpers.getField(fragment, "baiduMap");
		assertEquals(39.904, baiduMap.getMapStatus().target.latitude, 0.001);

		// The title bar's left button closes the map.
		map.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewLeftButton).performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void dataIsKeptAndRestoredAtTheNextLaunch() {
		launchMain();
		// The extra second lets the city data reach the copy on external storage.
		Device.pass(1000);
		File copy = new File(Environment.getExternalStorageDirectory(), "MAirQuality/cities.json");
		assertTrue(copy.length() > 0);
		int aqi = app().getDataManager().findChosenCity("北京").airData.quality.aqi;

		// A fresh manager on the same app reads everything back, so its AQI, two daily forecasts
		// and current city must match what the running manager had.
		CityManager next = new CityManager(app());
		next.initialize();
		City restored = next.findChosenCity("北京");
		assertEquals(aqi, restored.airData.quality.aqi);
		assertEquals(2, restored.forecast.dailyForecasts.size());
		assertEquals("北京", next.getCurrentCity());
	}

	@Test
	public void shareDialogReachesEachPlatform() {
		MainActivity main = launchMain();
		// The right title button opens the share dialog, in which the Weibo button is hidden.
		main.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewRightButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.viewButtonSinaWeibo).getVisibility());
		// With no package of that kind installed, the session button closes the dialog and shows
		// the not-installed toast.
		dialog.findViewById(R.id.viewButtonWeChatSession).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(main.getString(StringIds.wechatIsNotInstalled), ShadowToast.getTextOfLatestToast());

		// Once a package with this name and version code is installed, the timeline button hands a
		// text intent to that package, and the test checks a fragment of its text.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 553779201;
		shadowOf(main.getPackageManager()).installPackage(wechat);
		main.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewRightButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.viewButtonWeChatTimeline).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("air_lv"));

		main.findViewById(R.id.viewTitleBar).findViewById(ViewIds.viewRightButton).performClick();
		// The last button only has to leave a non-empty toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.viewButtonQQ).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);

		// The entry activity reports errCode 0 as a share success and finishes. errCode 1 is then
		// delivered to the main screen's onNewIntent, which is protected and so is called by
		// reflection, and it reports a cancel.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", 0)).setup().get();
		assertEquals(main.getString(R.string.shareSuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent",
				ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra("errCode", 1)));
		assertEquals(main.getString(R.string.shareCancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionOpensTheDialogAndDownloadsTheApkForTheInstaller() {
		MainActivity main = launchMain();
		// The launch itself leaves a cancelable new-version dialog as the latest dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.newVersionAvailable), shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).isCancelable());

		// Confirming starts the download. The loop polls every 50 ms, at most 100 times (about 5
		// s), for the installer intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Device.pass(50);
			install = shadowOf(main).getNextStartedActivity();
		}
		// The intent has the same shape that InstallUtils.installApk builds: ACTION_VIEW with the
		// package-archive type, on a file that is not empty.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void crashIsLoggedUnderExternalStorage() {
		// The handler the system had before, which ends the process, still hears of the crash.
		final Throwable[] passedOn = new Throwable[1];
		// This handler is set before launchMain, so the handler the app installs while starting
		// finds it as the one that came before.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable ex) {
				passedOn[0] = ex;
			}
		});
		launchMain();
		IllegalStateException crash = new IllegalStateException("job ten");
		// The default handler is now the app's; calling it directly plays an uncaught crash
		// without ending the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// Clearing the handler stops later tests from inheriting either one.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertSame(crash, passedOn[0]);
		File[] logs = new File(Environment.getExternalStorageDirectory(), "MAirQuality").listFiles();
		boolean logged = false;
		// A log counts when its name is "crash-", eight digits, a dash, six digits and ".txt".
		for (File log : logs) {
			logged |= log.getName().matches("crash-\\d{8}-\\d{6}\\.txt");
		}
		assertTrue(logged);
	}

	@Test
	public void networkMonitorFollowsConnectivityChanges() {
		launchMain();
		assertEquals(ConnectionState.Connected, app().getNetworkMonitor().getState().getConnection());
		// Dropping the active network sends no broadcast by itself, so the connectivity broadcast
		// is sent by hand and the 50 ms pass lets the receiver update the monitor.
		Device.network(null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Device.pass(50);
		assertEquals(ConnectionState.Disconnected, app().getNetworkMonitor().getState().getConnection());
	}

	@Test
	public void backOnWelcomeOrMainShutsTheAppDown() {
		final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Only 200 ms pass, so back is pressed on the welcome screen before it has opened the main
		// screen.
		Device.pass(200);
		// A wait of 0 means the exit must be asked for during onBackPressed itself, and status 0
		// is expected from both screens.
		assertEquals(0, Device.exitStatus(0, new Runnable() {
			public void run() {
				launcher.onBackPressed();
			}
		}));
		final MainActivity main = launchMain();
		assertEquals(0, Device.exitStatus(0, new Runnable() {
			public void run() {
				main.onBackPressed();
			}
		}));
	}
}
