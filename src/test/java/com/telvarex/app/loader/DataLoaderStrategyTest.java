/*
 * Drives DataLoader.load() through a subclass whose storage and network steps return fixed values
 * or throw, and which records every hook call. The tests can then check which source was read, in
 * what order, and which hooks ran. The strategy tests call load() directly on the test thread. The
 * last two check how a TaskResult reaches the callback, directly through deliverResult and end to
 * end through execute().
 */
package com.telvarex.app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** DataLoader.load()'s four strategies, its emptiness rule (isEmpty) and the delivery of a result or error. */
@RunWith(RobolectricTestRunner.class)
public class DataLoaderStrategyTest {

	/** A loader whose storage and network give fixed data (or throw) and that records the order of calls. */
	static class Loader extends DataLoader {
		final Object stored;
		final Object fetched;
		final LoadException networkError;
		final List<String> calls = new ArrayList<String>();

		Loader(LoadStrategy strategy, Object stored, Object fetched, LoadException networkError, LoadCallback callback) {
			// A null strategy gives null options, which the storage-first test uses to check the
			// default.
			super(strategy == null ? null : new LoadOptions(strategy), callback);
			this.stored = stored;
			this.fetched = fetched;
			this.networkError = networkError;
		}

		Loader(LoadStrategy strategy, Object stored, Object fetched) {
			this(strategy, stored, fetched, null, null);
		}

		@Override
		protected Object loadCachedData() {
			calls.add("storage");
			return stored;
		}

		@Override
		protected void onStorageLoaded(Object data) {
			calls.add("onStorageLoaded");
		}

		@Override
		protected Object loadFromNetwork() throws LoadException {
			calls.add("network");
			// The error is thrown before any data is returned, so a loader given both an error and
			// data always fails.
			if (networkError != null)
				throw networkError;
			return fetched;
		}

		@Override
		protected void onDataLoaded(Object data) {
			calls.add("onDataLoaded");
		}

		/**
		 * Gives the tests a direct call to load() without going through execute().
		 */
		LoadResponse run() throws LoadException {
			return load();
		}
	}

	/** Records what the callback was told. */
	static class Callback implements LoadCallback {
		final List<Object> got = new ArrayList<Object>();

		public void onSuccess(LoadResponse response) {
			got.add(response);
		}

		public void onError(LoadException exception) {
			got.add(exception);
		}

		public void onCancel() {
			got.add("cancel");
		}
	}

	private static void assertResponse(LoadResponse r, DataSource source, Object data) {
		assertEquals(source, r.source);
		// The check is for the same object, not just equal content: the response must carry the
		// very value the source returned.
		assertSame(data, r.data);
	}

	@Test
	public void networkFirstFallsBackToStorageOnlyOnEmptyData() throws Exception {
		List<String> net = Arrays.asList("net");
		Loader loader = new Loader(LoadStrategy.NetworkFirst, "disk", net);
		assertResponse(loader.run(), DataSource.Network, net);
		assertEquals(Arrays.asList("network", "onDataLoaded"), loader.calls);

		// Each of these counts as empty, including a primitive byte array and a Set. onDataLoaded
		// still runs on the empty answer before storage is read.
		Object[] emptyData = { null, new Object[0], new String[0], new byte[0], Collections.emptyList(), new java.util.HashSet<Object>() };
		for (Object empty : emptyData) {
			loader = new Loader(LoadStrategy.NetworkFirst, "disk", empty);
			assertResponse(loader.run(), DataSource.LocalStorage, "disk");
			assertEquals(Arrays.asList("network", "onDataLoaded", "storage", "onStorageLoaded"), loader.calls);
		}
		// Other values count as data: an empty string, one-element arrays, an empty map (no Collection).
		for (Object data : new Object[] { "", new Object[] { null }, new byte[] { 1 }, 0, new java.util.HashMap<Object, Object>() }) {
			assertResponse(new Loader(LoadStrategy.NetworkFirst, "disk", data).run(), DataSource.Network, data);
		}

		// A network failure is not an empty result: it propagates and storage is never read.
		LoadException down = new LoadException(-1000, "down");
		// With an error configured, the very same exception must surface and only the network step
		// is recorded, so onDataLoaded is not called on failure.
		loader = new Loader(LoadStrategy.NetworkFirst, "disk", null, down, null);
		try {
			loader.run();
			fail("network error swallowed");
		} catch (LoadException e) {
			assertSame(down, e);
		}
		assertEquals(Arrays.asList("network"), loader.calls);
	}

	@Test
	public void storageFirstGoesToNetworkOnlyWhenStorageEmpty() throws Exception {
		List<String> disk = Arrays.asList("disk");
		Loader loader = new Loader(LoadStrategy.LocalStorageFrist, disk, "net");
		assertResponse(loader.run(), DataSource.LocalStorage, disk);
		assertEquals(Arrays.asList("storage", "onStorageLoaded"), loader.calls);

		loader = new Loader(LoadStrategy.LocalStorageFrist, new ArrayList<String>(), "net");
		// An empty storage list counts as empty, so the network is asked next, and onStorageLoaded
		// still runs first.
		assertResponse(loader.run(), DataSource.Network, "net");
		assertEquals(Arrays.asList("storage", "onStorageLoaded", "network", "onDataLoaded"), loader.calls);

		// An empty network answer is still returned, tagged as from the network.
		assertResponse(new Loader(LoadStrategy.LocalStorageFrist, null, null).run(), DataSource.Network, null);

		// No options at all means storage first.
		loader = new Loader(null, null, "net");
		// Null options behave like storage first: with nothing stored, the network answers.
		assertResponse(loader.run(), DataSource.Network, "net");
		assertEquals("storage", loader.calls.get(0));
		assertResponse(new Loader(null, disk, "net").run(), DataSource.LocalStorage, disk);
	}

	@Test
	public void onlyStrategiesNeverTouchTheOtherSource() throws Exception {
		Loader loader = new Loader(LoadStrategy.OnlyNetwork, "disk", null);
		// Under OnlyNetwork a null answer is returned as is, with none of the storage fallback
		// that NetworkFirst would take.
		assertResponse(loader.run(), DataSource.Network, null);
		assertEquals(Arrays.asList("network", "onDataLoaded"), loader.calls);

		loader = new Loader(LoadStrategy.OnlyLocalStorage, null, "net");
		// Likewise, OnlyLocalStorage returns null from storage without asking the network.
		assertResponse(loader.run(), DataSource.LocalStorage, null);
		assertEquals(Arrays.asList("storage", "onStorageLoaded"), loader.calls);

		LoadException down = new LoadException(-1001, "parse");
		try {
			new Loader(LoadStrategy.OnlyNetwork, "disk", null, down, null).run();
			fail("network error swallowed");
		} catch (LoadException e) {
			assertSame(down, e);
		}
	}

	@Test
	public void errorWinsOverResponseWhenDelivered() throws Exception {
		Callback callback = new Callback();
		Loader loader = new Loader(LoadStrategy.OnlyNetwork, null, "net", null, callback);
		TaskResult result = new TaskResult(loader);
		result.response = new LoadResponse(DataSource.Network, "net");
		result.error = new LoadException(1, "bad");
		// With both set, only onError runs, given the error object; the response is not delivered.
		loader.deliverResult(result);
		assertEquals(Arrays.<Object>asList(result.error), callback.got);

		result.error = null;
		loader.deliverResult(result);
		// With the error cleared, the same response object reaches onSuccess as the second entry.
		assertSame(result.response, callback.got.get(1));
		loader.callback = null;
		loader.deliverResult(result); // no callback: nothing to tell, nothing thrown
	}

	@Test
	public void executeDeliversLoadResultOrLoadErrorOnMainThread() throws Exception {
		Callback ok = new Callback();
		new Loader(LoadStrategy.NetworkFirst, "disk", null, null, ok).execute();
		Callback failed = new Callback();
		LoadException down = new LoadException(-1000, "down");
		new Loader(LoadStrategy.NetworkFirst, "disk", "net", down, failed).execute();

		// Polls for up to 200 rounds of 10 ms, idling the main looper each round so that callbacks
		// posted to it run, until both callbacks have been told something.
		for (int i = 0; i < 200 && (ok.got.isEmpty() || failed.got.isEmpty()); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, ok.got.size());
		LoadResponse response = (LoadResponse) ok.got.get(0);
		// The first loader's network gives null, so it falls back to its stored "disk".
		assertEquals(DataSource.LocalStorage, response.source);
		assertEquals("disk", response.data);
		// The second loader's configured "net" is never seen: the thrown error reaches onError
		// instead.
		assertEquals(Arrays.<Object>asList(down), failed.got);
	}
}
