package com.telvarex.app.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telvarex.app.broadcast.FilterBroadcastReceiver;

/**
 * Follows the system's connectivity broadcasts and has the monitor rebuild its state on each.
 */
class ConnectivityMonitor extends FilterBroadcastReceiver {

    private final NetworkMonitor networkMonitor;

    ConnectivityMonitor(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override
    public IntentFilter createIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any connectivity broadcast triggers a full rebuild; the intent itself is not read.
        networkMonitor.updateState();
    }

    /**
     * Takes the current state once, as the sticky broadcast does on registering.
     */
    void start() {
        register(networkMonitor.context);
        networkMonitor.updateState();
    }

    void stop() {
        // Unregisters with the same context that start registered with.
        unregister(networkMonitor.context);
    }
}
