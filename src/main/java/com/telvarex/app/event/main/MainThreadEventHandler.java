/*
 * Makes sure handleEvent runs on the main thread. Events arriving elsewhere are posted through the
 * given Activity or, failing that, a Handler on the main Looper.
 */
package com.telvarex.app.event.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telvarex.app.event.Event;
import com.telvarex.app.event.EventHandler;
import com.telvarex.app.util.LooperUtils;

public abstract class MainThreadEventHandler implements EventHandler {

    private Handler handler = null;
    // if the event dispatches in context of an activity's life-cycle,
    // should use the activity to switch context to UI thread
    private Activity activity = null;

    public MainThreadEventHandler() {
        this(null);
    }

    public MainThreadEventHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created lazily; synchronized so concurrent background callers create only one Handler.
     */
    private synchronized void ensureHandler() {
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public abstract void handleEvent(Event event);

    /**
     * On the main thread the event is handled before returning. Otherwise handling is posted and
     * runs later, so the dispatcher's consumed check after onEvent runs before handleEvent does.
     */
    @Override
    public final void onEvent(Event event) {
        if (LooperUtils.isMainThread()) {
            handleEvent(event);
        } else {
            EventTask task = new EventTask(this, event);
            if (null != activity) {
                activity.runOnUiThread(task);
            } else {
                ensureHandler();
                handler.post(task);
            }
        }
    }

}
