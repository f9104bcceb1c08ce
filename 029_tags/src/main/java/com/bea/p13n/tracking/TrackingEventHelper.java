/*
 * Finds the application's event service in JNDI and hands tracking events to it. The no-argument
 * getEventService builds the JNDI name from the versioned application name plus
 * EVENT_SERVICE_SUFFIX, then looks up the home and creates a service on every call.
 * dispatchEvent(Event) chains that lookup with the dispatch and turns every lookup, create or
 * remote failure into a TrackingLogger warning, so its callers never see an exception. The
 * session-login and registration helpers build their events from the servlet request and go
 * through the same path.
 */
package com.bea.p13n.tracking;

import com.bea.p13n.events.Event;
import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.TrackingLogger;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.tracking.events.SessionLoginEvent;
import com.bea.p13n.tracking.events.UserRegistrationEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * Dispatches behaviour tracking events through the application's
 * {@link EventService}, found in JNDI as
 * <code>${app}.BEA_personalization.EventService</code>.
 */
public class TrackingEventHelper {

    private static final Debug debug = Debug.getInstance(TrackingEventHelper.class);

    /** JNDI name of the event service home, after the application name. */
    public static final String EVENT_SERVICE_SUFFIX = ".BEA_personalization.EventService";

    private TrackingEventHelper() {
    }

    /**
     * Returns the event service of the running application.
     * @return EventService
     * @throws NamingException if the service's home is not bound
     * @throws CreateException if the service cannot be made
     * @throws RemoteException if the service cannot be reached
     */
    public static EventService getEventService()
        throws NamingException, CreateException, RemoteException
    {
        // Nothing is cached, so each call repeats the JNDI lookup and creates a new service.
        return getEventService(ApplicationHelper.getVersionedAppName() + EVENT_SERVICE_SUFFIX);
    }

    /**
     * Returns the event service whose home is bound under a JNDI name.
     * @param jndiName the name of the home
     * @return EventService
     * @throws NamingException if the home is not bound
     * @throws CreateException if the service cannot be made
     * @throws RemoteException if the service cannot be reached
     */
    public static EventService getEventService(String jndiName)
        throws NamingException, CreateException, RemoteException
    {
        // If the lookup yields null, the check below turns the absent binding into the declared
        // NamingException.
        EventServiceHome home = (EventServiceHome) JndiHelper.lookupNarrow(jndiName,
                                                                           EventServiceHome.class);
        if (home == null) {
            throw new NamingException("No event service bound to " + jndiName);
        }
        // create() makes a new EventService for this call; nothing here keeps or removes it
        // afterwards.
        return home.create();
    }

    /**
     * Dispatches an event through a given event service.
     * @param service the event service
     * @param event the event
     * @throws RemoteException if the service cannot be reached
     */
    public static void dispatchEvent(EventService service, Event event) throws RemoteException {
        // Guarded so the event's string form is built only when debugging is on.
        if (debug.ON) {
            debug.out("Dispatching " + event);
        }
        // A RemoteException from the service propagates to the caller; this overload does no
        // logging.
        service.dispatchEvent(event);
    }

    /**
     * Dispatches an event through the application's event service. A failure to
     * reach the service is logged; the event is then lost.
     * @param event the event
     */
    public static void dispatchEvent(Event event) {
        // Each failure is logged with the versioned application name and the method returns
        // normally, so a tracking problem never breaks the caller. The event is not retried.
        try {
            dispatchEvent(getEventService(), event);
        } catch (NamingException e) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), e);
        } catch (CreateException e) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), e);
        } catch (RemoteException e) {
            TrackingLogger.errorFiringEvent(ApplicationHelper.getVersionedAppName(), e);
        }
    }

    /**
     * Dispatches a {@link SessionLoginEvent} for the user logged in on the request.
     * @param request the login request
     */
    public static void dispatchSessionLoginEvent(HttpServletRequest request) {
        // request.getSession() creates a session if none exists, so the login event always gets
        // one.
        dispatchEvent(new SessionLoginEvent(request.getSession(), request));
    }

    /**
     * Dispatches a {@link UserRegistrationEvent} for the user of the request
     * (the user who has just registered and logged in).
     * @param request the registration request
     */
    public static void dispatchUserRegistrationEvent(HttpServletRequest request) {
        // The user id comes from userIdOf, so the event names the user even when the container has
        // set no remote user.
        dispatchEvent(new UserRegistrationEvent(request, userIdOf(request)));
    }

    private static String userIdOf(HttpServletRequest request) {
        // The container's remote user takes precedence. Only when it is null is the name taken
        // from the current WebLogic security subject.
        String user = request.getRemoteUser();
        if (user == null) {
            user = SubjectUtils.getUsername(Security.getCurrentSubject());
        }
        return user;
    }
}
