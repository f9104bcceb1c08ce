/*
 * Dispatches a RuleEvent built from the request's session, a rule set name and a rule name through
 * an injected EJB event service control. The eventService field is set by reflection in
 * RuleEventControlImplClientInitializer, and a RemoteException from the service is rethrown
 * wrapped in P13nControlException.
 */
package com.bea.p13n.controls.events.standard;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.tracking.events.RuleEvent;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;

/**
 *
 * This class is used to dispatch a RuleEvent
 *
 */
@ControlImplementation
public class RuleEventControlImpl implements RuleEventControl, Serializable {

    static final long serialVersionUID = -9007157808433270173L;
   
    /**
     * Written by reflection in the client initializer; the field name must stay "eventService" for
     * that lookup to work.
     */
    @Control
    private EventServiceEJBControlBean eventService;

    public void dispatch(HttpServletRequest request, String rulesetName, String ruleName)
            throws P13nControlException {
        //call the eventService dispatch with a RuleEvent.
        try {
            // Only the session and the two names go into the event, not the request itself;
            // getSession() creates a session if the request has none.
            RuleEvent event = new RuleEvent(request.getSession(), rulesetName, ruleName);
            eventService.dispatchEvent(event);
        } catch (RemoteException e) {
            // Runtime exceptions are not caught here and pass through unchanged.
            throw new P13nControlException(e);
        }
    }
}
