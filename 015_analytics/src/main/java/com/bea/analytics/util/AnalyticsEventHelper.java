/*
 * Sends search-tracking events, built from the request and search text, to an EventService bean
 * that is looked up through JNDI and created on first use, then reused from a static field.
 */
package com.bea.analytics.util;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.tracking.events.SearchEvent;
import com.bea.p13n.util.JndiHelper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

public class AnalyticsEventHelper  {
    private static EventService eventSrv = null;

    private static EventService getEventService() throws CreateException, NamingException, RemoteException {
        if (eventSrv != null) {
            return eventSrv;
        }
        EventServiceHome esh = (EventServiceHome) JndiHelper.lookupNarrow("java:comp/env/ejb/EventService",EventServiceHome.class);
        // If create throws, eventSrv stays null, so the next call repeats the lookup.
        eventSrv = esh.create();
        return eventSrv;
    }

    public static void fireSearchEvent(HttpServletRequest request,String searchString) throws CreateException, NamingException, RemoteException {
        SearchEvent se = new SearchEvent(request,searchString);
        // Lookup or create failures reach the caller before any event is dispatched.
        getEventService().dispatchEvent(se);
    }
}
