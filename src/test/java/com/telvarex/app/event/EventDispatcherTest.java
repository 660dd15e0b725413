package com.telvarex.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EventDispatcher: delivery order and consumption, changes made during dispatch, registration rules. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
	private final EventDispatcher dispatcher = new EventDispatcher();
	private final List<String> log = new ArrayList<String>();

	/** A handler that logs "name:type" and then runs an optional action. */
	private EventHandler logging(final String name, final Runnable action) {
		return new EventHandler() {
			public void onEvent(Event event) {
				log.add(name + ":" + event.getType());
				if (action != null)
					action.run();
			}
		};
	}

	private EventListener listen(String id, String name, int priority) {
		return dispatcher.addListener(id, logging(name, null), priority);
	}

	@Test
	public void deliversInInsertionOrderIgnoringPriorityAndStopsWhenConsumed() {
		// Added first, the low-priority listener also runs first.
		listen("a", "low", -5);
		listen("a", "high", 100);
		listen("b", "other", 0);
		dispatcher.dispatch(new Event("a"));
		assertEquals(Arrays.asList("low:a", "high:a"), log);

		log.clear();
		dispatcher.addListener("c", new EventHandler() {
			public void onEvent(Event event) {
				log.add("first");
				// Consuming stops delivery, so "second" never runs.
				event.consumed = true;
			}
		}, 0);
		listen("c", "second", 0);
		dispatcher.dispatch(new Event("c"));
		assertEquals(Arrays.asList("first"), log);

		log.clear();
		dispatcher.dispatch(new Event("nobody"));
		// While disabled, dispatch delivers nothing.
		dispatcher.enabled = false;
		dispatcher.dispatch(new Event("a"));
		assertTrue(log.isEmpty());
	}

	@Test
	public void listenersAddedOrRemovedDuringDispatchTakeEffectAfterOutermostDispatch() {
		final EventListener[] later = new EventListener[3];
		final EventListener victim = listen("a", "victim", 0);
		final EventListener nestedVictim = listen("b", "nestedVictim", 0);
		dispatcher.addListener("a", logging("adder", new Runnable() {
			public void run() {
				// Acts on the first call only; on later dispatches the adder just logs.
				if (later[0] != null)
					return;
				later[0] = listen("a", "addedDuringA", 0);
				later[1] = listen("b", "addedDuringA", 0);
				dispatcher.removeListener(victim);
				// later[2] is "skipped", already set before the dispatch starts.
				dispatcher.removeListener(later[2]);
				// A nested dispatch: its own finish must not store the pending listeners yet.
				dispatcher.dispatch(new Event("b"));
				// nestedVictim has already run inside the nested dispatch, so removing it now
				// cannot undo that.
				dispatcher.removeListener(nestedVictim);
			}
		}), 0);
		later[2] = listen("a", "skipped", 0);
		listen("a", "after", 0);

		dispatcher.dispatch(new Event("a"));
		// The victim ran before being removed; "skipped", removed before its turn, does not run;
		// "after" still gets this event; the added ones do not, not even through the nested dispatch.
		assertEquals(Arrays.asList("victim:a", "adder:a", "nestedVictim:b", "after:a"), log);

		log.clear();
		dispatcher.dispatch(new Event("a"));
		dispatcher.dispatch(new Event("b"));
		// Victim and "skipped" are gone, the adder returns early, and the formerly pending
		// listeners run after those already stored.
		assertEquals(Arrays.asList("adder:a", "after:a", "addedDuringA:a", "addedDuringA:b"), log);

		// Removed outside a dispatch, a listener is gone at once, and may not be removed twice to ill effect.
		log.clear();
		dispatcher.removeListener(later[0]);
		// A second removal and a null removal are both ignored.
		dispatcher.removeListener(later[0]);
		dispatcher.removeListener(null);
		dispatcher.dispatch(new Event("a"));
		assertEquals(Arrays.asList("adder:a", "after:a"), log);
	}

	@Test
	public void listenerAddedAndRemovedWithinOneDispatchNeverRunsAndEmptyIdsAreDropped() {
		final EventListener[] host = new EventListener[1];
		host[0] = dispatcher.addListener("a", logging("host", new Runnable() {
			public void run() {
				// On the first dispatch only the host's own entry is logged, so this branch runs
				// once.
				if (log.size() == 1) {
					EventListener transient_ = listen("a", "transient", 0);
					dispatcher.removeListener(transient_);
					// A listener removed while still pending is never registered.
					assertFalse(transient_.isRegistered());
				} else {
					// The second dispatch removes the host itself, the last listener of its id.
					dispatcher.removeListener(host[0]);
				}
			}
		}), 0);
		dispatcher.dispatch(new Event("a"));
		dispatcher.dispatch(new Event("a"));
		assertEquals(Arrays.asList("host:a", "host:a"), log);
		// The id's entry goes when its last listener does, and no pending listener is left behind.
		assertFalse(dispatcher.listeners.containsKey("a"));
		assertTrue(dispatcher.pendingListeners.isEmpty());
	}

	@Test
	public void handlerThatThrowsStillEndsItsDispatch() {
		dispatcher.addListener("a", logging("thrower", new Runnable() {
			public void run() {
				throw new IllegalStateException("handler");
			}
		}), 0);
		try {
			dispatcher.dispatch(new Event("a"));
			// The handler's exception reaches the caller as the same type.
			fail("the handler's exception was swallowed");
		} catch (IllegalStateException expected) {
		}
		// No dispatch is running any more, so a new listener is stored at once.
		listen("b", "late", 0);
		dispatcher.dispatch(new Event("b"));
		assertEquals(Arrays.asList("thrower:a", "late:b"), log);
	}

	@Test
	public void registrationRules() {
		// A listener without a handler is handed back but never registered.
		EventListener noHandler = dispatcher.addListener("a", null, 0);
		assertFalse(noHandler.isRegistered());
		assertFalse(dispatcher.listeners.containsKey("a"));

		// The same handler added twice gives two listeners; removing one leaves the other.
		EventHandler handler = logging("h", null);
		EventListener first = dispatcher.addListener("a", handler, 0);
		EventListener second = dispatcher.addListener("a", handler, 0);
		// Listeners are not deduplicated by handler.
		assertTrue(first.isRegistered() && second.isRegistered() && first != second);
		dispatcher.dispatch(new Event("a"));
		assertEquals(Arrays.asList("h:a", "h:a"), log);
		dispatcher.removeListener(first);
		assertFalse(first.isRegistered());
		dispatcher.dispatch(new Event("a"));
		assertEquals(3, log.size());

		// Empty and null ids are rejected with IllegalArgumentException.
		for (String id : new String[] { "", null }) {
			try {
				dispatcher.addListener(id, handler, 0);
				fail("id accepted: " + id);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
