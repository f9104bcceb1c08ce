/*
 * Dispatches a DisplayContentEvent built from the request, its session, a content area name and a
 * script identifier through an injected EJB event service control. The eventService field is set
 * by reflection in DisplayContentEventControlImplClientInitializer before dispatch can be used,
 * and a RemoteException from the service is rethrown wrapped in P13nControlException.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.DisplayContentEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 *
 * This class is used to dispatch a DisplayContentEvent
 *
 */
@ControlImplementation
public class DisplayContentEventControlImpl implements DisplayContentEventControl, Serializable {

    static final long serialVersionUID = 9005647139305440936L;

    /**
     * Private and unset here; the client initializer writes this field by reflection, so renaming
     * it breaks that class's static lookup.
     */
    @Control
    private EventServiceEJBControlBean eventService;

    public void dispatch(HttpServletRequest request, String contentAreaName, String scriptIdent)
            throws P13nControlException {
        //call the eventService dispatch with a DisplayContentEvent.
        try {
            // getSession() with no argument creates a session when the request has none; a null
            // request fails here with a NullPointerException, which is not caught.
            DisplayContentEvent event = new DisplayContentEvent(request.getSession(), request, contentAreaName, scriptIdent);
            eventService.dispatchEvent(event);
        } catch (RemoteException e) {
            // Only RemoteException is wrapped; runtime exceptions from the event constructor or
            // the service pass through unchanged.
            throw new P13nControlException(e);
        }
    }
}
