/*
 * Logs the user out, first copying portlet minimize state into personalization when that is
 * configured. If the portal property "delay.p13n.updates" is true, minimized flags held on the
 * portal session for each page in the current portal state are applied to the mutable
 * personalization. That personalization is saved only if at least one flag was applied. The method
 * then invalidates the portal session, logs out through Authentication, and expires the
 * portal_user and portal_pwd cookies. Finally it builds a fresh portal request whose session has
 * autologin off. The flag copy runs first because it reads from the portal session that is
 * invalidated afterwards.
 */
package com.bea.portal.appflow.processor.security;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.appflow.exception.ProcessingException;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalAppflowHelper;
import com.bea.portal.appflow.PortalContext;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.appflow.processor.AbstractPortalPersonalizationProcessor;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortletIdentifier;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogoutProcessor
        extends AbstractPortalPersonalizationProcessor {
    
    private static Debug debug = Debug.getInstance(LogoutProcessor.class);
    
    public Object process(HttpServletRequest request,
            HttpServletResponse response,
            PortalRequest portalRequest,
            MutablePortalPersonalization portalPersonalization,
            Object requestContext)
            throws ProcessingException {
        if (debug.ON)
            debug.out("Attempting to logout");
        PortalContext portalContext = portalRequest.getPortalContext();
        PortalSession portalSession = portalRequest.getPortalSession();

        // A missing property comes back as null and is treated like false, so the whole
        // personalization block is skipped.
        Boolean delayP13nUpdates = (Boolean) portalContext.getPortalProperty("delay.p13n.updates", Boolean.class);
        if (delayP13nUpdates != null && delayP13nUpdates.booleanValue()) {
	        boolean dirty = false;
	
	        for (Iterator psi = portalRequest.getPortalState().getPageStates(); psi.hasNext();) {
	            PageState pageState = (PageState) psi.next();
	            PageIdentifier pageId = pageState.getPageIdentifier();
	            // This map goes from PortletIdentifier to a Boolean minimized flag; a page with no
	            // recorded flags gives null and is skipped.
	            Map minFlags = portalSession.getMinimizedPortlets(pageId);
	            if (minFlags != null) {
	                MutablePagePersonalization pagePersonalization = null;
	                for (Iterator pi = minFlags.keySet().iterator(); pi.hasNext();) {
	                    // The page personalization is fetched lazily, only for pages that have at
	                    // least one flag, and then reused for every portlet on that page.
	                    if (pagePersonalization == null) {
	                        pagePersonalization = portalPersonalization.getMutablePagePersonalization(pageId);
	                    }
	                    // Keys are cast to PortletIdentifier and values to Boolean; entries of any
	                    // other type would throw ClassCastException.
	                    PortletIdentifier portletId = (PortletIdentifier) pi.next();
	                    Boolean minimizedValue = (Boolean)minFlags.get(portletId);
	                    MutablePortletPersonalization portletPersonalization = pagePersonalization.getMutablePortletPersonalization(portletId);
	                    portletPersonalization.setMinimized(minimizedValue);
	                    if (debug.ON)
	                        debug.out("Set Portlet " + portletId +
	                        		" on Page " + pageId +
	                        		" minimized value to " + minimizedValue);
	                    // A single applied flag is enough to trigger the save below.
	                    dirty = true;
	                }
	            }
	        }
	
	        if (dirty) {
	            // note that we only update if one or more portlets had their
	            // minimized state applied to the personalization.
	            AbstractPortalPersonalizationProcessor.setMutablePortalPersonalization(portalRequest, portalPersonalization);
	        }
        }
        // The portal is captured before invalidation so the fresh request built below targets the
        // same portal.
        Portal portal = portalRequest.getPortal();
        
        try {
            // If invalidation fails, the exception is only logged and logout carries on.
            portalSession.invalidate();
        } catch (InvalidArgumentException iae) {
            // if the sessionid was bad, we will get an exception thrown
            debug.out("Failed to get the portal session from the pipeline session, ignoring...");
        }
        Authentication.logout(request);
        
        // An empty value combined with a max age of 0 asks the browser to delete any cookies of
        // these names.
        Cookie userCookie = new javax.servlet.http.Cookie("portal_user","");
        Cookie passwordCookie = new javax.servlet.http.Cookie("portal_pwd","");
        userCookie.setMaxAge(0);
        passwordCookie.setMaxAge(0);
        response.addCookie(userCookie);
        response.addCookie(passwordCookie);
        // The local request and session are replaced by new ones built from the same context and
        // portal. Autologin is turned off on this new session, and the session is stored, so later
        // Security.autoLoginSet checks return false.
        portalRequest = PortalAppflowFactory.createPortalRequest(portalContext, portal, request, true);
        portalSession = portalRequest.getPortalSession();
        portalSession.setDoAutoLogin(false);
        PortalAppflowHelper.updatePortalSession(request, portalSession);

        if(debug.ON)
            debug.out("fully logged out");
        // The method returns "success" on every path that reaches this point; failures surface
        // only as exceptions from the calls above.
        return "success";
    }
    
}//end of class
