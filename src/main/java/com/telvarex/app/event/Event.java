package com.telvarex.app.event;

/**
 * The Event class provides a base class for objects sent in an event system.
 */
public class Event {
	/**
	 * The type of this event.
	 */
	protected String type = null;
	
	/**
	 * Nothing in this class sets this flag, so a handler or subclass must set it to stop
	 * propagation to later listeners.
	 */
	protected boolean consumed = false;
	
	/**
	 * Constructor with type parameter.
	 * 
	 * @param type The assigned event type.
	 */
	public Event(String type) {
		this.type = type;
	}
	
	/**
	 * Get the event type.
	 * @return Returns the type of event.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @return Returns whether the event has been consumed, which stops further propagation.
	 */
	public boolean isConsumed() {
		return consumed;
	}

	@Override
    public String toString() {
	    // Example: an event of type "login" prints as [Event(login)].
	    return String.format("[Event(%s)]", type);
    }
	
	
}
