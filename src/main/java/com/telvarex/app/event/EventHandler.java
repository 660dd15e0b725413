package com.telvarex.app.event;

/**
 * Interface to define how to handle an event.
 */
public interface EventHandler {

	/**
	 * Define how to handle the event.
	 * @param event The event to handle.
	 */
	void onEvent(Event event);
}
