/*
 * Wraps a DataLoader in an AsyncTask. doInBackground runs the loader's load and packs the response
 * or LoadException into a TaskResult, and onPostExecute hands that to the loader's deliverResult.
 * Cancellation is forwarded to the loader's onCancelled.
 */
package com.telvarex.app.loader;

import android.os.AsyncTask;

class LoadTask extends AsyncTask<Void, Integer, TaskResult> {
	final DataLoader loader;

	LoadTask(DataLoader loader) {
		this.loader = loader;
	}

	protected void deliver(TaskResult result) {
		super.onPostExecute(result);
		loader.deliverResult(result);
	}

	protected TaskResult loadInBackground(Void... params) {
		TaskResult result = new TaskResult(loader);
		try {
			result.response = loader.load();
		} catch (LoadException e) {
			result.error = e;
		}

		return result;
	}

	@Override
	protected TaskResult doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		deliver(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		loader.onCancelled();
	}
}
