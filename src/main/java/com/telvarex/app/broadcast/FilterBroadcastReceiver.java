/*
 * Lets a receiver subclass supply its own IntentFilter and register or unregister itself. It uses
 * either the in-process LocalBroadcastManager or the Context, chosen once at construction.
 */
package com.telvarex.app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * A Helper class to simplify registering the filter-defined broadcast receiver.
 */
public abstract class FilterBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction so that unregister goes to the same registry that register used; a
     * receiver registered in one registry is not known to the other.
     */
    private final boolean local;

    public FilterBroadcastReceiver() {
        this(false);
    }

    public FilterBroadcastReceiver(boolean local) {
        this.local = local;
    }

    /**
     * Called on every register call, so each registration builds a fresh filter.
     */
    public abstract IntentFilter createIntentFilter();

    public void register(Context context) {
        if (local) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, createIntentFilter());
        } else {
            context.registerReceiver(this, createIntentFilter());
        }
    }

    public void unregister(Context context) {
        if (local) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        } else {
            context.unregisterReceiver(this);
        }
    }

}
