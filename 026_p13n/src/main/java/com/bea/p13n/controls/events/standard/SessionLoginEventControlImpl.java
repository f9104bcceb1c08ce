/*
 * Dispatches a SessionLoginEvent built from the request and its session through an injected EJB
 * event service control. The eventService field is set by reflection in a client initializer
 * before use, and a RemoteException from the service is rethrown wrapped in P13nControlException.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.SessionLoginEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 *
 * This class is used to dispatch a SessionLoginEvent
 *
 */
@ControlImplementation
public class SessionLoginEventControlImpl implements SessionLoginEventControl, Serializable {

    static final long serialVersionUID = 9000297717366958341L;
   
    /**
     * Left unset here; it is expected to be injected by reflection, so its name and type must stay
     * as they are.
     */
    @Control
    private EventServiceEJBControlBean eventService;

    public void dispatch(HttpServletRequest request)
            throws P13nControlException {
        //call the eventService dispatch with a SessionLoginEvent.
        try {
            // getSession() creates a session if the request has none; a null request throws
            // NullPointerException, which is not caught.
            SessionLoginEvent event = new SessionLoginEvent(request.getSession(), request);
            eventService.dispatchEvent(event);
        } catch (RemoteException e) {
            // Only RemoteException is wrapped; unchecked exceptions propagate unchanged.
            throw new P13nControlException(e);
        }
    }
}
