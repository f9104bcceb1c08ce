/*
 * Collects selected personalization events in a list held per thread. Events are added to the
 * EVENTS list only after the thread's data map has been made through getThreadLocal().get().
 * clearThreadLocal drops the map and the flag together, so events outside that window are
 * discarded.
 */
package com.bea.analytics;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventListener;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The personalization event listener of analytics: it keeps the tracking
 * events of the current request (logins, sessions, searches, content changes)
 * in the thread's analytics data, the map whose <code>EVENTS</code> list
 * {@link AnalyticsFilter} sends to the analytics server after the request.
 * The portal's render events go to the same list ({@link AnalyticsListener}).
 * Named in <code>META-INF/p13n/015-listeners.properties</code>; it is called
 * in the thread that dispatches the event, and drops the events of a thread
 * that is not handling a request under the analytics filter.
 */
public class AnalyticsP13nEventListener implements EventListener {

    private static final Debug debug = Debug.getInstance(AnalyticsP13nEventListener.class);

    /** The event types analytics sends on. */
    private static final String[] TYPES = {
        "SessionBeginEvent", "SessionLoginEvent", "SessionEndEvent", "SearchEvent",
        "ContentCreateEvent", "ContentUpdateEvent", "ContentDeleteEvent", "ContentUsageEvent"
    };

    /** Whether the current thread has analytics data (made since it was last dropped). */
    private static final ThreadLocal<Boolean> COLLECTING = new ThreadLocal<Boolean>();

    /** The analytics data of each thread: a map holding the list "EVENTS". */
    private static final ThreadLocal<HashMap> DATA = new ThreadLocal<HashMap>() {
        // Runs on the first DATA.get() of a thread and marks the thread as collecting; this is the
        // only place COLLECTING is set, so collecting starts when a caller first reads the data.
        protected HashMap initialValue() {
            COLLECTING.set(Boolean.TRUE);
            HashMap data = new HashMap();
            data.put("EVENTS", new ArrayList());
            return data;
        }
    };

    /**
     * Returns the thread local holding the analytics data of the current
     * thread (made with an empty <code>EVENTS</code> list on first use).
     */
    public static ThreadLocal getThreadLocal() {
        return DATA;
    }

    /**
     * Drops the analytics data of the current thread.
     */
    public static void clearThreadLocal() {
        // Both values are removed: if COLLECTING stayed set, the next handleEvent on a reused
        // thread would call DATA.get() and start a fresh map outside any request.
        DATA.remove();
        COLLECTING.remove();
    }

    public String[] getTypes() {
        // Returns a copy so a caller cannot change the shared TYPES array.
        return TYPES.clone();
    }

    /**
     * Keeps the event when the current thread collects analytics data (a
     * request the analytics filter handles); drops it otherwise.
     */
    public void handleEvent(Event event) {
        // Checked before DATA.get(), which would otherwise make a new map and turn collecting on
        // by itself.
        if (COLLECTING.get() == null) {
            return;
        }
        if (debug.ON) {
            debug.out("Keeping event for analytics: " + event.getType());
        }
        ((ArrayList) DATA.get().get("EVENTS")).add(event);
    }
}
