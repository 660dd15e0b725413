/*
 * Routes events to listeners grouped by event type string, calling each enabled, registered
 * listener in the order it was stored until one reports the event consumed. While any dispatch is
 * running, adds are queued in pendingListeners and removals only clear the listener's registered
 * flag, so the live lists are not changed under a running loop. finishDispatch then prunes flagged
 * entries for the dispatched type. When the outermost dispatch ends, it also stores queued
 * listeners and drops empty lists.
 */
package com.telvarex.app.event;

import static com.telvarex.app.util.ProguardCheck.DEBUG;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventDispatcher {

    public final static String TAG = EventDispatcher.class.getSimpleName();
    /**
     * Counts nested dispatches: a handler that dispatches again raises it to 2, and only the
     * outermost call does the final cleanup.
     */
    private Integer dispatchDepth = 0;

    protected boolean enabled = true;
    /**
     * Maps an event type to an ArrayList of EventListener in storing order; the collections are
     * raw, so every read needs a cast.
     */
    protected final Map listeners = new HashMap();

    /**
     * Listeners attached during a dispatch; they receive no events until the outermost dispatch
     * finishes and stores them.
     */
    protected final List pendingListeners = new ArrayList();

    public EventDispatcher() {
    }

    /**
     * Returns a copy so that handlers adding or removing listeners cannot disturb the loop over
     * it; returns null when the type has no list or an empty one.
     */
    private List copyListeners(String eventId) {
        List results = null;
        List pool = (List) listeners.get(eventId);
        if (pool != null && !pool.isEmpty()) {
            results = new ArrayList();
            results.addAll(pool);
        }
        return results;
    }

    /**
     * Throws for null or already-registered listeners, and clears the listener's data. A listener
     * without a handler is skipped silently and stays unregistered, though addListener still
     * returns it.
     */
    private void attach(EventListener listener, int priority) {
        if (listener == null) {
            throw new IllegalArgumentException("Invalid parameters.");
        }
        if (listener.isRegistered()) {
            throw new IllegalStateException("The listener has been registered.");
        }
        if (listener.hasHandler()) {
            listener.setData(null);
            listener.setPriority(priority);
            listener.setRegistered(true);
            if (!isDispatching()) {
                storeListener(listener);
            } else {
                if (DEBUG) {
                    String message = String.format("delay to add listener[%s] after all events dispatched - EventDispatcher[%s]", listener.getId(), this);
                    Log.d(TAG, message);
                }
                pendingListeners.add(listener);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void finishDispatch(Event event) {
        if (dispatchDepth <= 0) {
            throw new IllegalStateException("If program goes here, there should be event in dispatch.");
        }
        String type = event.getType();
        List pool = (List) listeners.get(type);
        if (pool != null) {
            // Only the dispatched type's list is pruned; a listener of another type removed during
            // this dispatch stays flagged in its list until that type is dispatched.
            for (Iterator iterator = pool.iterator(); iterator.hasNext();) {
                EventListener listener = (EventListener) iterator.next();
                if (!listener.isRegistered()) {
                    iterator.remove();
                }
            }
        }
        // Depth 1 means this is the outermost dispatch, so no loop can still be iterating the live
        // lists.
        if (dispatchDepth <= 1) {
            if (dispatchDepth != 1) {
                throw new IllegalStateException("inDispatch should be 1 here.");
            }
            if (!pendingListeners.isEmpty()) {
                for (Iterator iterator = pendingListeners.iterator(); iterator.hasNext();) {
                    EventListener listener = (EventListener) iterator.next();
                    // Skips queued listeners unregistered before being stored.
                    if (listener.isRegistered()) {
                        storeListener(listener);
                    }
                }
                pendingListeners.clear();
            }
            // drop event ids whose listener lists became empty
            boolean isFinished = false;
            // Restarts the key scan after each removal, since removing from the map while
            // iterating its key set would throw ConcurrentModificationException; two empty lists
            // take three passes.
            while (!isFinished) {
                isFinished = true;
                for (Iterator iterator = listeners.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    pool = (List) listeners.get(key);
                    if (pool.isEmpty()) {
                        listeners.remove(key);
                        isFinished = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates the list the first time an id is seen and appends, so listeners for one id run in
     * the order they were stored.
     */
    private void storeListener(EventListener listener) {
        String eventId = listener.getId();
        List pool = (List) listeners.get(eventId);
        if (pool == null) {
            pool = new ArrayList();
            listeners.put(eventId, pool);
        }
        if (DEBUG) {
            String message = String.format("add listener[%s] - EventDispatcher[%s]", listener.getId(), this);
            Log.d(TAG, message);
        }
        pool.add(listener);
    }

    /**
     * The id must be non-empty, or EventListener's constructor throws IllegalArgumentException.
     */
    public EventListener addListener(String id, EventHandler handler, int priority) {
        EventListener listener = EventListener.create(id, handler);
        attach(listener, priority);
        return listener;
    }

    /**
     * When disabled, the event is dropped without calling any listener.
     */
    public void dispatch(Event event) {
        if (enabled) {
            beginDispatch();
            if (DEBUG) {
                String message = String.format("dispatch event[%s] - EventDispatcher[%s]", event.getType(), this);
                Log.i(TAG, message);
            }
            // A handler that throws still ends the dispatch, so the depth and the deferred changes
            // stay right.
            try {
                // The try makes a throwing handler still end the dispatch, so the depth and
                // deferred changes stay consistent.
                List pool = copyListeners(event.getType());
                dispatchToListeners(pool, event);
                if (DEBUG) {
                    String message = String.format("finish dispatching event[%s] - EventDispatcher[%s]", event.getType(), this);
                    Log.i(TAG, message);
                }
            } finally {
                finishDispatch(event);
                endDispatch();
            }
        }
    }

    /**
     * Matches by identity. During a dispatch the entry stays in its list with registered false
     * until finishDispatch removes it; if it is not found there, the pending queue is searched.
     */
    public void removeListener(EventListener listener) {
        if (null != listener) {
            boolean removeDone = false;
            String id = listener.getId();
            if (DEBUG) {
                String message = String.format("remove listener[%s] - EventDispatcher[%s]", id, this);
                Log.d(TAG, message);
            }
            List pool = (List) listeners.get(id);
            if (pool != null) {
                int len = pool.size();
                for (int i = 0; i < len; i++) {
                    EventListener innerListener = (EventListener) pool.get(i);
                    if (innerListener == listener) {
                        innerListener.setRegistered(false);
                        if (!isDispatching()) {
                            pool.remove(i);
                        } else if (DEBUG) {
                            String message = String.format("delay to remove listener[%s] - EventDispatcher[%s]", listener.getId(), this);
                            Log.d(TAG, message);
                        }
                        removeDone = true;
                        break;
                    }
                }
            }
            if (!removeDone) {
                // The pending queue is read only in finishDispatch, so it can be changed at once
                // here.
                for (int i = 0, len = pendingListeners.size(); i < len; i++) {
                    EventListener innerListener = (EventListener) pendingListeners.get(i);
                    if (innerListener == listener) {
                        listener.setRegistered(false);
                        pendingListeners.remove(innerListener);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field and is the copied list. The isRegistered check skips a
     * listener removed earlier in the same dispatch.
     */
    protected void dispatchToListeners(List listeners, Event event) {
        if (listeners != null && !listeners.isEmpty()) {
            int len = listeners.size();
            if (DEBUG) {
                String message = String.format("start dispatching event[%s] to %s listener(s) - EventDispatcher[%s]", event.getType(), len, this);
                Log.d(TAG, message);
            }
            for (int i = 0; i < len; i++) {
                EventListener listener = (EventListener) listeners.get(i);
                if (listener.isEnabled() && listener.isRegistered()) {
                    if (listener.dispatchEvent(event)) {
                        if (DEBUG) {
                            String message = String.format("stop propagating event[%s] after dispatch to %s listener(s) - EventDispatcher[%s]", event.getType(), (i + 1), this);
                            Log.i(TAG, message);
                        }
                        // A consumed event stops propagation, so later listeners in the list never
                        // see it.
                        break;
                    }
                }
            }
        }
    }

    protected boolean isDispatching() {
        return dispatchDepth > 0;
    }

    protected void beginDispatch() {
        // The counter is reassigned on each change, so the lock is the dispatcher itself.
        synchronized (this) {
            dispatchDepth += 1;
        }
    }

    protected void endDispatch() {
        synchronized (this) {
            dispatchDepth -= 1;
        }
    }

}
