/*
 * Fires a user-registration tracking event for the current request through TrackingEventHelper and
 * always reports "success". A RuntimeException from the dispatch is logged and swallowed, so a
 * tracking failure never changes the pipeline's branch.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Dispatches user registration event.
 *
 */
public class DispatchUserRegEventProcessor extends AbstractPortalProcessor
{

    private static Debug debug = Debug.getInstance( DispatchUserRegEventProcessor.class);
    public Object process(HttpServletRequest request,HttpServletResponse response, PortalRequest portalRequest, Object requestContext) throws ProcessingException
    {
        if (debug.ON)
            debug.out("Dispatching user registration event");

        try
        {
            TrackingEventHelper.dispatchUserRegistrationEvent(request);
        }
        catch (RuntimeException e)
        {
            // This line runs even when debug.ON is false, and only the exception message is
            // logged.
            debug.out("Problem dipatching user registration event: ",e.getMessage());
        }

        if (debug.ON)
            debug.out("Dispatched user registration event.");

        return "success";
    }

}
