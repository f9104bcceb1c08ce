/*
 * Collects portal render events for AnalyticsFilter. Each event with a positive render lifecycle
 * time is appended to the "EVENTS" list in the per-thread map that the filter later turns into
 * managed events, and every other event is only written to the debug log.
 */
package com.bea.analytics;

import com.bea.netuix.servlets.controls.analytics.AnalyticEvent;
import com.bea.netuix.servlets.controls.analytics.AnalyticEventHandler;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;

public class AnalyticsListener implements AnalyticEventHandler {
    private static final Debug debug = Debug.getInstance(AnalyticsListener.class);


    public void init() {

    }

    public void dispose() {

    }

    /**
     * Requires the thread-local map to already hold an "EVENTS" list, which the filter's chain
     * provides; a zero or negative render time means the event is not queued.
     */
    public void log(AnalyticEvent analyticEvent) {
        if ( analyticEvent.getRenderLifecycleTime() > 0 ) {
            HashMap data = (HashMap)AnalyticsP13nEventListener.getThreadLocal().get();
            ArrayList events = (ArrayList)data.get("EVENTS");
            events.add(analyticEvent);
        }
        else {
            // Dumps every field of the skipped event so it can be identified from debug output
            // alone.
            debug.out("Ignoring event from WLP Listener: " +  analyticEvent.getAnalyticEventObject().toString() + " Because of 0 render time");
            debug.out("Event Data");
            debug.out("Servlet Context Name: " + analyticEvent.getServletContextName());
            debug.out("Desktop: " + analyticEvent.getDesktop());
            debug.out("User Name: " + analyticEvent.getUsername());
            debug.out("Session ID: " + analyticEvent.getSessionId());
            debug.out("Request ID: " + analyticEvent.getRequestId());
            debug.out("Window Label: " + analyticEvent.getWindowLabel());
            debug.out("Page Label : " + analyticEvent.getPageLabel());
            debug.out("Defintion Lable : " + analyticEvent.getDefinitionLabel());
            debug.out("Definition ID: " + analyticEvent.getDefinitionId());
            debug.out("Instance ID: " + analyticEvent.getInstanceId());
            debug.out("Init Time: " + analyticEvent.getInitLifecycleTime());
            debug.out("Raise Time: " + analyticEvent.getRaiseEventsLifecycleTime());
            debug.out("Pre Render Time: " + analyticEvent.getPreRenderLifecycleTime());
            debug.out("Render Time: " + analyticEvent.getRenderLifecycleTime());
            debug.out("Dispose Time: " + analyticEvent.getDisposeLifecycleTime());
            
        }

    }

    /**
     * Any two instances of exactly this class compare equal, and a subclass instance never equals
     * one.
     */
    public boolean equals(Object theOther) {
        return theOther != null && theOther.getClass() == this.getClass();
    }
}
