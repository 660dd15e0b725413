/*
 * Drives the main, add-city and map activities through branches their usual flow rarely reaches. A
 * local DataServer stub serves the data, and the Device helper fakes the network, the location and
 * elapsed time. setUp gives each test a running server, a Wi-Fi connection and a located position,
 * and a test that needs another case changes one of these before launching. tearDown passes time
 * and then stops the server in the field, so a test that replaces the server must store the new
 * one there.
 */
package com.branoro.airquality.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.branoro.airquality.AirQualityApp;
import com.branoro.airquality.Device;
import com.branoro.airquality.JobsTest;
import com.branoro.airquality.R;
import com.branoro.airquality.cache.CityDatabase;
import com.branoro.airquality.event.CityListLoadedEvent;
import com.branoro.airquality.model.City;
import com.branoro.airquality.ui.fragment.AQIFragment;
import com.branoro.airquality.ui.fragment.CityListFragment;
import com.branoro.airquality.weather.CityManager;
import com.branoro.airquality.weather.LocationHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.DataServer;

/**
 * The screens' branches beside their jobs: locating that fails, times out or is released mid-way,
 * a forced update, an add-city screen that reloads when the city list arrives, a map whose load
 * fails, and the screens' fragments added to a container.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private DataServer server;

	@Before
	public void setUp() throws Exception {
		server = DataServer.start();
		Device.network("WIFI");
		Device.locate(39.904, 116.407, "北京市");
	}

	@After
	public void tearDown() {
		Device.pass(500);
		server.stop();
	}

	@Test
	public void noFixOpensAddCityThatCannotBeClosed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing the GPS last-known location after setUp leaves MainActivity with no fix at
		// launch.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		MainActivity main = JobsTest.launchMain();
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AddCityActivity.class.getName(), add.getComponent().getClassName());
		// The default passed is true, so the check fails if the extra is missing, not only if it
		// is true.
		assertFalse(add.getBooleanExtra("INTENT_CLOSABLE", true));
		// No progress dialog may be left showing once locating has given up.
		assertFalse(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
				&& ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void timeoutShowsTheNetworkTipOnlyWhenOffline() throws Exception {
		MainActivity main = JobsTest.launchMain();
		MainLocationCallback callback = new MainLocationCallback(main);
		// Toasts from the launch are cleared, so the null check sees only what onTimeout shows.
		ShadowToast.reset();
		callback.onTimeout();
		assertNull(ShadowToast.getTextOfLatestToast());

		Device.network(null);
		// The broadcast tells the activity the connection is gone, and the 50 ms pass comes before
		// onTimeout is called again.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Device.pass(50);
		callback.onTimeout();
		assertEquals(main.getString(R.string.tipCheckNetwork), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void releaseWhileLocatingEndsTheCycleAndItsTimeout() {
		LocationHelper helper = new LocationHelper(RuntimeEnvironment.getApplication());
		// The locating cycle gets a 100 ms timeout and is released at once; passing 200 ms carries
		// time past that timeout, and the test passes if nothing throws.
		helper.startLocating(100);
		helper.release();
		Device.pass(200); // the timeout finds no cycle to stop
	}

	@Test
	public void fragmentsAddedToAContainerInflateIntoIt() {
		MainActivity main = JobsTest.launchMain();
		FrameLayout box = new FrameLayout(main);
		box.setId(View.generateViewId());
		// The container must be in the activity's hierarchy with a fresh id so the fragment
		// manager can find it.
		main.addContentView(box, new ViewGroup.LayoutParams(300, 300));
		main.getSupportFragmentManager().beginTransaction().add(box.getId(), new AQIFragment())
				.add(box.getId(), new CityListFragment()).commit();
		// Committed transactions run later by default; executing them here makes the child count
		// reflect both fragments.
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(2, box.getChildCount());
	}

	@Test
	public void addCityReloadsWhenTheCityListIsLoaded() throws Exception {
		JobsTest.launchMain();
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.viewHotCities);
		City city = new City();
		city.name = "拉萨";
		CityManager manager = AirQualityApp.getInstance().getDataManager();
		// The city is written straight into CityManager's private storage field.
		ReflectionHelpers.<CityDatabase>getField(manager, "storage").saveCity(city, 12);
		// The grid still shows its old count after the save; only the CityListLoadedEvent below
		// makes it reload.
		assertEquals(12, grid.getAdapter().getCount());
		AirQualityApp.getInstance().getEventDispatcher().dispatch(new CityListLoadedEvent(null));
		// One more item than before shows that the adapter read the stored cities again.
		assertEquals(13, grid.getAdapter().getCount());
	}

	@Test
	public void mapShowsAToastWhenThePm25LoadFails() throws Exception {
		JobsTest.launchMain();
		// The address property is read before the stop and set again after it, so the map still
		// has an address to load from, with no server behind it.
		String address = System.getProperty("stubs.server");
		server.stop();
		System.setProperty("stubs.server", address);
		AQIMapActivity map = Robolectric.buildActivity(AQIMapActivity.class).setup().get();
		// Two seconds are passed so the failed request can finish and report back.
		Device.pass(2000);
		assertEquals(map.getString(R.string.failedToLoadData), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forcedUpdateCannotBeCancelledAndShutsDownAfterInstall() throws Exception {
		Path data = Files.createTempFile("forced", ".tsv");
		String rows = new String(Files.readAllBytes(Paths.get(DataServer.DATA_FILE)), StandardCharsets.UTF_8);
		// Only the last column of the version row changes, from 0 to 1, which this test treats as
		// marking the update forced; the rest of the data is copied unchanged.
		Files.write(data, rows.replace("version\t2.0\t0", "version\t2.0\t1").getBytes(StandardCharsets.UTF_8));
		server.stop();
		// The restarted server is stored in the field so that tearDown stops it.
		server = DataServer.start(data);
		MainActivity main = JobsTest.launchMain();
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Because the dialog is not cancelable, back presses and outside taps cannot dismiss the
		// update prompt.
		assertFalse(shadowOf(dialog).isCancelable());
		// Pressing install must end the process with status 0 within 5000 ms.
		assertEquals(0, Device.exitStatus(5000, new Runnable() {
			public void run() {
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}));
	}
}
