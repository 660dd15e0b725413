/*
 * Runnable that carries one event to its owner's handleEvent, used to move handling onto the main
 * thread.
 */
package com.telvarex.app.event.main;

import com.telvarex.app.event.Event;

class EventTask implements Runnable {

    final MainThreadEventHandler owner;
    private final Event event;

    EventTask(MainThreadEventHandler owner, Event event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.handleEvent(event);
    }

}
