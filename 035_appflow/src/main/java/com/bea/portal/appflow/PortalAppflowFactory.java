package com.bea.portal.appflow;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.internal.PortalAppflowEventImpl;
import com.bea.portal.appflow.internal.PortalContextImpl;
import com.bea.portal.appflow.internal.PortalRequestImpl;
import com.bea.portal.appflow.internal.PortalSessionImpl;
import com.bea.portal.i18n.PortalAppflowLogger;
import com.bea.portal.manager.PortalFactory;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class is a factory for various Portal Appflow objects like the PortalRequest, PortalSession, PortalContext and
 * PortalAppflowEvent.
 *
 */
public abstract class PortalAppflowFactory implements PortalAppflowConstants {

    private static Debug debug = Debug.getInstance(PortalAppflowFactory.class);

    /**
     * This is a convenience method for creating an instance of a {@link PortalContext} for a specific 
     * Portal.
     * @param context the servlet context where the Portal will reside.
     */
    public static PortalContext createPortalContext(ServletContext context) {
        return new PortalContextImpl(context);
    }

    /**
     * Convenience method for creating a {@link PortalRequest} representing the current HttpServletRequest
     * for a specific Portal.  This version will retrieve an existing instance of the PortalRequest object 
     * for the specified {@link HttpServletRequest} if one exists, otherwise it creates a new one.
     */
    public static PortalRequest createPortalRequest(PortalContext context, Portal portal, HttpServletRequest request) {
        return createPortalRequest(context, portal, request, false);
    }

    /**
     * Convenience method for creating a {@link PortalRequest} representing the current HttpServletRequest for a
     * specific Portal.
     */
    public static PortalRequest createPortalRequest(PortalContext context, Portal portal, HttpServletRequest request, boolean createNew) {
        // When createNew is true the lookup is skipped, so a new PortalRequest replaces any one
        // already stored on this request.
        PortalRequest portalRequest = null;

        if (!createNew) {
            portalRequest = getPortalRequest(request); 
        }
        
        if (portalRequest == null){
            portalRequest = new PortalRequestImpl(context, portal, request);
            // Stored under the same key getPortalRequest reads, so later calls for this
            // HttpServletRequest return this instance.
            request.setAttribute("portal_appflow_request", portalRequest);
        }
        
        return portalRequest;
    }

    /**
     * Convenience method for getting a {@link PortalRequest} instance for the specified {@link HttpServletRequest}
     * if one already exists.  Returns null if no PortalRequest already exists for this request.
     */
    public static PortalRequest getPortalRequest(HttpServletRequest request) {
        // Returns null when nothing is stored under the key.
        return (PortalRequest) request.getAttribute("portal_appflow_request");
    }
    
    /**
     * Convenience method for creating a {@link PortalSession} representing the current http session.  This version
     * retrieves an existing instance of the PortalSession object from the {@link HttpSession} or creates a new
     * instance if one does not exist.
     */
    public static PortalSession createPortalSession(HttpServletRequest request) {
        return createPortalSession(request, false);
    }
    
    /**
     * Convenience method for creating a {@link PortalSession} representing the current http session.
     */
    public static PortalSession createPortalSession(HttpServletRequest request, boolean createNew) { 
        PortalSession portalSession = null;
        
        // When createNew is true a new PortalSession replaces any one already held by the
        // HttpSession.
        if (!createNew) {
            portalSession = getPortalSession(request);
        }
        if (portalSession == null) {
            portalSession = new PortalSessionImpl();
            setPortalSession(request, portalSession);
        }
        
        return portalSession;
    }

    /**
     * Convenience method for getting a {@link PortalSession} instance for the specified {@link HttpServletRequest}
     * from the {@link HttpSession} object if one already exists.  Returns null if no PortalSession already exists for
     * this HttpSession.
     */
    public static PortalSession getPortalSession(HttpServletRequest request) {
        // getSession() with no argument creates an HttpSession when none exists, so even a plain
        // lookup can start a session.
        HttpSession session = request.getSession();
        return (PortalSession) session.getAttribute("portal_appflow_session");
    }

    /**
     * Convenience method for setting the {@link PortalSession} object as an attribute on the {@link HttpSession}
     * object for the specified {@link HttpServletRequest}.
     */
    public static void setPortalSession(HttpServletRequest request, PortalSession portalSession) {
        HttpSession session = request.getSession();
        // The key must match the one getPortalSession reads.
        session.setAttribute("portal_appflow_session", portalSession);
    }

    /**
     * This is a convenience method for creating a {@link PortalAppflowEvent} 
     */
    public static PortalAppflowEvent createPortalAppflowEvent(HttpServletRequest request, Portal portal) {

        // Every value may be null. Missing page and portlet parameters leave the event without
        // identifiers.
        String namespace = request.getParameter("namespace");
        String origin = request.getParameter("origin");
        String event = request.getParameter("event");
        String pageParameter = request.getParameter("pageid");
        String portletParameter = request.getParameter("portletid");
        
        PageIdentifier pageId = null;
        PortletIdentifier portletId = null;

        // With no namespace parameter, the portal's own webflow namespace is used.
        if (namespace == null) {
            namespace = portal.getWebflowNamespace();
            if ( debug.ON ) {
                debug.out("Received null namespace.  Defaulting to " + namespace);
            }
        }
        
        // The portlet parameter is only read when a page parameter is present. A portletid sent on
        // its own is ignored.
        if (pageParameter != null) {
            if (debug.ON) {
                debug.out("Page parameter = " + pageParameter);
            }
            pageId = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageParameter);
            try {
                // The page is fetched only to check the identifier, and the result is discarded.
                // An IllegalArgumentException means the page id is dropped and logged.
                portal.getPage(pageId);
            } catch (IllegalArgumentException iae) {
                if ( debug.ON ) {
                    debug.out("Illegal page parameter.");
                }
                pageId = null;
                PortalAppflowLogger.invalidPageIdentifier(pageParameter);
            }
            if ( debug.ON ) {
                debug.out("Created PageIdentifier = "+pageId);
            }
            // The portlet is still checked when the page lookup above failed, so pageId may
            // already be null here.
            if (portletParameter != null) {
                if (debug.ON) {
                    debug.out("Portlet parameter = " + portletParameter);
                }
                portletId = PortalFactory.createPortletIdentifier(portal.getIdentifier(), portletParameter);
                try {
                    Portlet portlet = portal.getPortlet(portletId);
                    // A known portlet's namespace overrides both the request parameter and the
                    // portal default.
                    if (portlet != null) {
                        namespace = portlet.getWebflowNamespace();
                        if (debug.ON) {
                            debug.out("Overriding namespace to use portlet namespace = " + namespace);
                        }
                    }
                } catch (IllegalArgumentException iae) {
                    if ( debug.ON ) {
                        debug.out("Illegal portlet parameter.");
                    }
                    // An invalid portlet clears the page id as well, so the event then carries
                    // neither identifier.
                    pageId = null;
                    portletId = null;
                    PortalAppflowLogger.invalidPortletIdentifier(portletParameter);
                }
                
                if ( debug.ON ) {
                    debug.out("Created PortletIdentifier = "+portletId);
                }
            }
        }
        
        return createPortalAppflowEvent(namespace, origin, event, pageId, portletId);
    }
    
    /**
     * This is a convenience method for creating a {@link PortalAppflowEvent}.
     *
     * Only a namespace is required, or you may create an event by specifying the origin/event combination as well.  If
     * a non-null PageIdenifier is specified, it will be used even if the PortletIdentifier is null.
     *
     * @param namespace the {@link WebflowNamespace} where the event originated.
     * @param origin    the Origin (preference constant or entry) that this event represents.
     * @param event     the Event that occured and this object represents.
     */
    public static PortalAppflowEvent createPortalAppflowEvent(String namespace, String origin, String event, PageIdentifier pageId,
            PortletIdentifier portletId) {
        PortalAppflowEvent portalAppflowEvent = new PortalAppflowEventImpl(namespace, origin, event, pageId, portletId);
        return portalAppflowEvent;
    }

}
