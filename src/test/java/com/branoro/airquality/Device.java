package com.branoro.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the device's part for the app under Robolectric: its network, its location fix and the
 * address its geocoder gives, and the passing of time on the main looper while the app's worker
 * threads talk to the server replacement.
 */
public final class Device {
	/**
	 * Shared by every geocoder; locate replaces its content, and getFromLocation hands out a copy.
	 */
	static final List<Address> addresses = new ArrayList<Address>();
	/**
	 * Written by whichever thread calls System.exit and read by the polling test thread.
	 */
	static volatile int exitStatus;

	/** The device's geocoder: every point resolves to the address given last. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// maxResults is ignored: all addresses given are returned, in a new list.
			return new ArrayList<Address>(addresses);
		}
	}

	/** A connected network of the given type name ("WIFI", "MOBILE"), or none for null. */
	public static void network(String typeName) {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (typeName != null) {
			// Any name other than "WIFI" becomes a mobile network.
			int type = "WIFI".equals(typeName) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
			info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
					NetworkInfo.State.CONNECTED);
			// Sets the name getTypeName reports, which newInstance does not take.
			ReflectionHelpers.setField(info, "mTypeName", typeName);
		}
		shadowOf(manager).setActiveNetworkInfo(info);
	}

	/** A last known GPS fix at the point, and the locality the geocoder names for it. */
	public static void locate(double latitude, double longitude, String locality) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		addresses.clear();
		Address address = new Address(Locale.CHINA);
		address.setLocality(locality);
		addresses.add(address);
	}

	/** Lets the given time pass on the main looper, giving worker threads real time to answer. */
	public static void pass(long millis) {
		// Each round advances the looper 50 ms and sleeps 20 ms of real time; 1500 ms gives 30
		// rounds.
		for (long passed = 0; passed < millis; passed += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			sleep(20);
		}
		// Runs whatever the worker threads posted during the last round.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Runs the action, then lets up to the given time pass, and answers the status the app asked
	 * to exit with (System.exit is refused), or -1.
	 */
	public static int exitStatus(long millis, Runnable action) {
		// Reset first so a status from an earlier call is never reported.
		exitStatus = -1;
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so only exits are refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				// Throwing refuses the exit; on a worker thread it ends that thread's run.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			try {
				action.run();
			} catch (SecurityException refused) {
				// the exit asked for on this thread
			}
			// Stops waiting once any thread asked to exit; millis 0 only counts the action's own
			// thread.
			for (long passed = 0; passed < millis && exitStatus < 0; passed += 50) {
				pass(50);
			}
			return exitStatus;
		} finally {
			// Restored even when the action throws something else.
			System.setSecurityManager(previous);
		}
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private Device() {
	}
}
