/*
 * Holds a listener's id, handler and the registered, priority and data values that EventDispatcher
 * sets when attaching it. dispatchEvent runs the handler and reports whether the event was
 * consumed, which decides whether the dispatcher keeps going.
 */
package com.telvarex.app.event;

import static com.telvarex.app.util.ProguardCheck.DEBUG;

import android.text.TextUtils;
import android.util.Log;

public class EventListener {

    protected String id = null;
    protected EventHandler handler = null;
    /**
     * Set true by the dispatcher on attach and false on removal; the dispatcher prunes or skips
     * listeners whose flag is false.
     */
    protected boolean registered = false;
    protected int priority = 0;
    protected boolean enabled = true;
    protected Object data = null;

    protected EventListener(String id, EventHandler handler) {
        this.id = id;
        this.handler = handler;
        // Throws IllegalArgumentException for a null or empty id, so no listener exists without
        // one.
        validateId();
    }

    public static EventListener create(String id, EventHandler handler) {
        return new EventListener(id, handler);
    }

    private void validateId() {
        if (TextUtils.isEmpty(this.id)) {
            throw new IllegalArgumentException("please give a id to EventListener.");
        }
    }

    protected void setPriority(final int priority) {
        this.priority = priority;
    }

    protected void setData(final Object data) {
        this.data = data;
    }

    protected void setRegistered(final boolean registered) {
        this.registered = registered;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns the event's consumed flag even when there is no handler; true ends the dispatcher's
     * loop over listeners.
     */
    protected boolean dispatchEvent(Event event) {
        if (null != this.handler) {
            if (DEBUG) {
                String message = String.format("dispatch event[%s] to handler[%s]", event.type, this.handler);
                Log.i(EventDispatcher.TAG, message);
            }
            this.handler.onEvent(event);
        }
        return event.isConsumed();
    }

    public boolean hasHandler() {
        return handler != null;
    }

    protected String getId() {
        return id;
    }

    protected boolean isRegistered() {
        return registered;
    }

}
