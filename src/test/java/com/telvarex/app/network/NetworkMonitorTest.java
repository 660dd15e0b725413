/*
 * Covers NetworkState's value rules and NetworkMonitor's tracking of connectivity under
 * Robolectric. Each monitor gets a listener, set by reflection, that appends to changes and checks
 * that the reported state is the monitor's own current one. Counting changes therefore shows how
 * many changes were reported. The tests change the network with Device.network or connect, then
 * send a connectivity broadcast for a started monitor to act on.
 */
package com.telvarex.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.branoro.airquality.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** NetworkState's equality and categories, and NetworkMonitor following the device's connectivity. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<NetworkState> changes = new ArrayList<NetworkState>();

	private static String describe(NetworkState s) {
		return s.getConnection() + "/" + s.getCategory() + "/" + s.getType();
	}

	/** A connected network of a given type, subtype and type name. */
	private void connect(int type, int subtype, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
				NetworkInfo.State.CONNECTED);
		// ShadowNetworkInfo.newInstance takes no type name, so the name is written to the field,
		// where name-based checks can read it.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	private void broadcast() {
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper runs any receiver the broadcast reached before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NetworkMonitor monitor() {
		NetworkMonitor monitor = new NetworkMonitor(context);
		// The monitor has no setter for its listener; the field is the only way in.
		ReflectionHelpers.setField(monitor, "listener", new NetworkListener() {
			public void onNetworkChanged(NetworkMonitor m, NetworkState state) {
				// The listener is told only after the monitor's state has been replaced, so both
				// are the same object.
				assertSame(m.getState(), state);
				changes.add(state);
			}
		});
		return monitor;
	}

	@Test
	public void stateCategoryFollowsTypeAndDisconnectedIsAlwaysUnknown() {
		NetworkState offWifi = new NetworkState(ConnectionState.Disconnected, NetworkType.Wifi);
		// Disconnected hides the type: category and type both read Unknow, and offWifi equals a
		// disconnected Mobile4G state.
		assertEquals("Disconnected/Unknow/Unknow", describe(offWifi));
		assertFalse(offWifi.isConnected());
		assertEquals(offWifi, new NetworkState(ConnectionState.Disconnected, NetworkType.Mobile4G));
		assertEquals("Connected/Mobile/Mobile2G", describe(new NetworkState(ConnectionState.Connected, NetworkType.Mobile2G)));
		assertEquals("Connected/Mobile/Mobile4G", describe(new NetworkState(ConnectionState.Connected, NetworkType.Mobile4G)));
		assertEquals("Connected/Wifi/Wifi", describe(new NetworkState(ConnectionState.Connected, NetworkType.Wifi)));
		assertEquals("Unknow/Unknow/Unknow", describe(new NetworkState()));
		// Equal by connection and type.
		assertEquals(new NetworkState(ConnectionState.Connected, NetworkType.Mobile3G),
				new NetworkState(ConnectionState.Connected, NetworkType.Mobile3G));
		assertNotEquals(new NetworkState(ConnectionState.Connected, NetworkType.Mobile3G),
				new NetworkState(ConnectionState.Connected, NetworkType.Mobile4G));
		// A connected state with an unknown type differs from the disconnected one by connection
		// alone.
		assertNotEquals(new NetworkState(ConnectionState.Connected, NetworkType.Unknow), offWifi);
		// A default state has connection Unknow, so it is not equal to a disconnected one.
		assertNotEquals(new NetworkState(), offWifi);
		assertNotEquals(offWifi, null);
	}

	@Test
	public void monitorReportsOnlyRealChanges() {
		NetworkMonitor monitor = monitor();
		// Before start() the state is disconnected and nothing has been reported.
		assertEquals("Disconnected/Unknow/Unknow", describe(monitor.getState()));

		Device.network("WIFI");
		monitor.start();
		// start() reads the network at once and reports the first change.
		assertEquals(1, changes.size());
		assertEquals("Connected/Wifi/Wifi", describe(monitor.getState()));
		NetworkState wifi = monitor.getState();
		monitor.start(); // already started
		broadcast(); // same network again
		monitor.updateState();
		assertEquals(1, changes.size());
		// A second start(), a repeated broadcast and updateState() with nothing new report
		// nothing, and the same state object is kept.
		assertSame(wifi, monitor.getState());

		Device.network("MOBILE"); // no radio subtype: connected, generation unknown
		broadcast();
		assertEquals("Connected/Unknow/Unknow", describe(changes.get(1)));
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, "MOBILE");
		broadcast();
		assertEquals("Connected/Mobile/Mobile4G", describe(changes.get(2)));
		// A high-priority mobile connection is still classed as mobile, and its EDGE subtype makes
		// it 2G.
		connect(ConnectivityManager.TYPE_MOBILE_HIPRI, TelephonyManager.NETWORK_TYPE_EDGE, "mobile_hipri");
		broadcast();
		assertEquals("Connected/Mobile/Mobile2G", describe(changes.get(3)));
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, "MOBILE");
		broadcast();
		assertEquals("Connected/Mobile/Mobile3G", describe(changes.get(4)));
		connect(ConnectivityManager.TYPE_MOBILE_DUN, TelephonyManager.NETWORK_TYPE_UMTS, "MOBILE_DUN");
		broadcast(); // another mobile type of the same generation is no change
		assertEquals(5, changes.size());
		connect(ConnectivityManager.TYPE_WIFI_P2P, 0, "WIFI_P2P"); // wifi by name only
		broadcast();
		assertEquals("Connected/Wifi/Wifi", describe(changes.get(5)));
		connect(ConnectivityManager.TYPE_ETHERNET, 0, "ETHERNET");
		broadcast();
		// Ethernet is connected but is neither mobile nor wifi.
		assertEquals("Connected/Unknow/Unknow", describe(changes.get(6)));

		Device.network(null);
		broadcast();
		assertEquals("Disconnected/Unknow/Unknow", describe(changes.get(7)));
		assertFalse(monitor.getState().isConnected());
		// Eight reports in all: one for each distinct state, none for the repeats.
		assertEquals(8, changes.size());
	}

	@Test
	public void stoppedMonitorIgnoresBroadcastsAndRestartTakesCurrentState() {
		NetworkMonitor monitor = monitor();
		Device.network(null);
		monitor.start();
		assertTrue(changes.isEmpty()); // it starts out disconnected
		monitor.stop();
		assertEquals("Disconnected/Unknow/Unknow", describe(monitor.getState()));
		Device.network("WIFI");
		broadcast();
		// Once the monitor is stopped, the broadcast changes neither the state nor the reports.
		assertEquals("Disconnected/Unknow/Unknow", describe(monitor.getState()));
		assertTrue(changes.isEmpty());

		monitor.start();
		// Restarting reads the current network at once instead of waiting for a broadcast.
		assertEquals("Connected/Wifi/Wifi", describe(monitor.getState()));
		assertEquals(1, changes.size());
		Device.network("MOBILE");
		broadcast();
		// After the restart, broadcasts are followed again.
		assertEquals(2, changes.size());
	}
}
