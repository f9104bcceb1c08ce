package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalProcessor;
import com.bea.portal.i18n.PortalAppflowExceptionTextFormatter;
import com.bea.portal.model.Portal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs after authentication. It loads the profile for the session identity, puts it in the HTTP
 * session, rebuilds the portal request and sends a tracking login event. Returns "user.create" for
 * a user who was just created, else "user.login".
 */
public class PostLoginProcessor
    extends AbstractPortalProcessor
{

    private static final PortalAppflowExceptionTextFormatter textFormatter =
        new PortalAppflowExceptionTextFormatter();
    
    private static Debug debug = Debug.getInstance(PostLoginProcessor.class);
       
    /**
     * Processes the request. The method implementations should be thread-safe.
     * 
     * @param request  the raw request
     * @param response the raw response
     * @param portalRequest context of the request
     * @param requestContext context of the pipeline request
     * @return returned value, used to call next processor
     * @throws ProcessingException if processor could not be executed successfully
     */
    public Object process(HttpServletRequest request,
            HttpServletResponse response,
            PortalRequest portalRequest,
            Object requestContext)
        throws ProcessingException
    {
        
        String retValue = "user.login";
        PortalSession portalSession = portalRequest.getPortalSession();
        ProfileIdentity profileIdentity = portalSession.getIdentity();

        // Any exception from these steps is rethrown as ProcessingException, and in that case no
        // login event is sent.
        try {
            if (debug.ON) debug.out("Getting profile for " + profileIdentity);
            ProfileWrapper profile = ProfileFactory.getProfile(profileIdentity);
            if (debug.ON) debug.out("Putting profile in session");
            SessionHelper.putProfileInSession(request, profile);
            Portal portal = portalRequest.getPortal();
            PortalContext portalContext = portalRequest.getPortalContext();
            PortalAppflowFactory.createPortalRequest(portalContext, portal, request, true);
        } catch (Exception ex) {
            throw new ProcessingException(textFormatter.failedToInitializeProfile(), ex);
        }

        // This comes after the profile is in the session and before the return value is chosen. A
        // tracking failure cannot change the result.
        dispatchSessionLoginEvent(request);

        // The attribute must be the String "true"; a Boolean TRUE would not match. It is removed
        // so later processors do not see it again.
        if ("true".equals(request.getAttribute("BEA_portal.UserCreated"))) {
            retValue = "user.create";
            request.removeAttribute("BEA_portal.UserCreated");
        }

        if (debug.ON) debug.out("POST LOGIN COMPLETE: Returning [" + retValue + "]");
        
        return retValue;
    }    

    //Note: This method can be used to dispatch a p13n session login event
    
    //BEGIN Portal Tracking
   public void dispatchSessionLoginEvent(HttpServletRequest request) {
       // RuntimeExceptions from tracking are swallowed, so a tracking failure never fails the
       // login.
       try {
           if (debug.ON) debug.out("Dispatching login event");     
           TrackingEventHelper.dispatchSessionLoginEvent(request);
       } catch (RuntimeException ignore) {
       }
   }
   // END Portal Tracking 
   
}//end of class
