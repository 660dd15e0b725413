/*
 * Loads data from local storage and from the network on a thread pool and reports the outcome to a
 * LoadCallback. execute calls onPreExecute on the caller's thread, then a LoadTask runs load in
 * the background. There the strategy picks which abstract loader runs and whether the other one
 * serves as a fallback. The LoadResponse records which source produced the data, and a
 * LoadException becomes the task's error.
 */
package com.telvarex.app.loader;

import android.util.Log;

import com.telvarex.app.util.ProguardCheck;

import java.util.Collection;

@SuppressWarnings("unused")
public abstract class DataLoader {
	private LoadTask task;
	protected LoadOptions options;
	protected LoadCallback callback;

	/**
	 * Shared by every loader whose LoadOptions sets no executor of its own.
	 */
	protected final static ThreadPool executor = new ThreadPool(
			DataLoader.class.getSimpleName());
	/**
	 * Used only when options is null.
	 */
	protected static final LoadStrategy defaultStrategy = LoadStrategy.LocalStorageFrist;

	public DataLoader(LoadOptions options, LoadCallback callback) {
		this.options = options;
		this.callback = callback;
	}

	protected abstract Object loadCachedData() throws LoadException;

	/**
	 * Indicates that data's loaded from storage
	 * 
	 * @param data
	 */
	protected void onStorageLoaded(Object data) {

	}

	protected abstract Object loadFromNetwork() throws LoadException;

	/**
	 * Indicates that data's loaded from network
	 * 
	 * @param data
	 */
	protected void onDataLoaded(Object data) {
	}

	public final void execute() {
		onPreExecute();

		ThreadPool pool = executor;
		if (options != null && options.executor != null)
			pool = options.executor;
		// A fresh LoadTask is made on each call, so execute can run again; the field keeps only
		// the latest task.
		task = new LoadTask(this);
		task.executeOnExecutor(pool);
	}

	protected void onPreExecute() {
	}

	protected void onCancelled() {
		if (callback != null) {
			callback.onCancel();
		}
	}

	/**
	 * Called from LoadTask.onPostExecute. A non-null error goes to onError, otherwise the response
	 * goes to onSuccess; with no callback the result is dropped.
	 */
	protected void deliverResult(TaskResult result) {
		if (callback != null) {
			if (result.error != null)
				callback.onError(result.error);
			else
				callback.onSuccess(result.response);
		}
	}

	/**
	 * Runs on the pool thread, so the loaders and the onStorageLoaded and onDataLoaded hooks run
	 * there too. A LoadException from either loader propagates out without trying the other
	 * source.
	 */
	final protected LoadResponse load() throws LoadException {
		LoadStrategy strategy = options == null ? defaultStrategy
				: options.strategy;

		LoadResponse response;
		switch (strategy) {
		case NetworkFirst: {
			if (ProguardCheck.DEBUG) {
				Log.i(this.getClass().getSimpleName(),
						"start load data from network..");
			}

			Object data = loadFromNetwork();
			onDataLoaded(data);
			// Example: the network returns an empty list, so the cache is read and the response is
			// tagged LocalStorage, even if the cache is empty as well.
			if (!isEmpty(data)) {
				response = new LoadResponse(DataSource.Network, data);
			} else {
				if (ProguardCheck.DEBUG) {
					Log.i(this.getClass().getSimpleName(),
							"start load data from storage when no data from network..");
				}

				Object storageData = loadCachedData();
				onStorageLoaded(storageData);
				response = new LoadResponse(DataSource.LocalStorage,
						storageData);
			}

			break;
		}

		case LocalStorageFrist: {
			if (ProguardCheck.DEBUG) {
				Log.i(this.getClass().getSimpleName(),
						"start load data from storage..");
			}

			Object data = loadCachedData();
			onStorageLoaded(data);
			// Only an empty cache, as judged by isEmpty, falls through to the network; a string or
			// any other non-null, non-collection object counts as data.
			if (!isEmpty(data)) {
				response = new LoadResponse(DataSource.LocalStorage, data);
			} else {
				if (ProguardCheck.DEBUG) {
					Log.i(this.getClass().getSimpleName(),
							"start load data from network when no data from storage..");
				}

				Object netData = loadFromNetwork();
				onDataLoaded(netData);
				response = new LoadResponse(DataSource.Network, netData);
			}

			break;
		}

		case OnlyNetwork: {
			if (ProguardCheck.DEBUG) {
				Log.i(this.getClass().getSimpleName(),
						"start load data from network and only from network..");
			}

			Object data = loadFromNetwork();
			onDataLoaded(data);
			response = new LoadResponse(DataSource.Network, data);

			break;
		}

		case OnlyLocalStorage: {
			if (ProguardCheck.DEBUG) {
				Log.i(this.getClass().getSimpleName(),
						"start load data from storage and only from storage..");
			}

			Object data = loadCachedData();
			onStorageLoaded(data);
			response = new LoadResponse(DataSource.LocalStorage, data);
			break;
		}

		default:
			throw new LoadException(0, "bad strategy option");
		}

		return response;
	}

	/**
	 * Null, zero-length arrays (primitive ones too) and empty collections count as empty.
	 */
	protected boolean isEmpty(Object data) {
		if (data == null)
			return true;

		if (data.getClass().isArray()) {
			return java.lang.reflect.Array.getLength(data) <= 0;
		} else if (data instanceof Collection) {
			return ((Collection<?>) data).isEmpty();
		}

		return false;
	}

}
