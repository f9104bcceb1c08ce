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
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This class contains helper methods for creating Portal Appflow objects.
 */
public abstract class PortalAppflowFactory implements PortalAppflowConstants {

    /**
     * Debug flags for portal framework.
     */
    private static Debug debug =
                Debug.getInstance(PortalAppflowFactory.class);

    /**
     * This method creates and returns a PortalContext from a
     * ServletContext.
     */
    public static PortalContext createPortalContext(ServletContext servletContext) {
        return new PortalContextImpl(servletContext);
    }

    /**
     * This method creates a PortalRequest based on a PortalContext,
     * Portal, and HttpServletRequest.  This will either create a new
     * PortalRequest if none is found on the HttpServletRequest, or it will
     * return a PortalRequest already set as an attribute for the
     * HttpServletRequest if one exists.
     */
    public static PortalRequest createPortalRequest(PortalContext portalContext,
                                                    Portal portal,
                                                    HttpServletRequest servletRequest) {
        return createPortalRequest(portalContext, portal, servletRequest, false);
    }

    /**
     * This method creates a PortalRequest based on a PortalContext, Portal,
     * and HttpServletRequest.  If createNew is false, this will either
     * create a new PortalRequest if none is found on the
     * HttpServletRequest, or it will either get or create the appropriate
     * portalRequest for the HttpServletRequest.  If createNew is true, a
     * new PortalRequest will always be created.
     */
    public static PortalRequest createPortalRequest(PortalContext portalContext,
                                                    Portal portal,
                                                    HttpServletRequest servletRequest,
                                                    boolean createNew) {
        // When createNew is true the lookup is skipped, so any request already stored under
        // PortalRequest.KEY is replaced.
        Object result = null;
        if (!createNew)
            result = getPortalRequest(servletRequest);
        if (result == null) {
            // The new request is stored as an attribute, so later getPortalRequest calls on the
            // same servlet request return this instance.
            result = new PortalRequestImpl(portalContext, portal,
                                           servletRequest);
            ((ServletRequest)servletRequest).setAttribute(PortalRequest.KEY, result);
        }

        return (PortalRequest)result;
    }

    /**
     * This method returns the PortalRequest associated with a given
     * HttpServletRequest or returns null if there is none.
     */
    public static PortalRequest getPortalRequest(HttpServletRequest request) {
        // Returns null if nothing has been stored for this servlet request yet. Anything else
        // stored under the key fails the cast with a ClassCastException.
        return (PortalRequest)
        ((ServletRequest)request).getAttribute(PortalRequest.KEY);
    }

    /**
     * This method creates a PortalSession based on an HttpServletRequest.
     * If this HttpServletRequest already has a session for the key
     * PortalSession.KEY, that session is returned.  Otherwise a new
     * PortalSession is created and returned.
     */
    public static PortalSession createPortalSession(HttpServletRequest servletRequest) {
        return createPortalSession(servletRequest, false);
    }

    /**
     * This method creates a PortalSession based on an HttpServletRequest.
     * If createNew is false, this will either create a new PortalSession
     * if none is found on the HttpServletRequest, or it will either get or
     * create the appropriate PortalSession for the HttpServletRequest.  If
     * createNew is true, a new PortalSession will always be created.
     */
    public static PortalSession createPortalSession(HttpServletRequest servletRequest,
                                                       boolean createNew) {
        // When createNew is true the lookup is skipped, so an existing session object is replaced
        // in the HttpSession.
        PortalSession result = null;
        if (!createNew)
            result = getPortalSession(servletRequest);
        if (result == null) {
            result = new PortalSessionImpl();
            // Stored in the HttpSession rather than the request, so it lasts across HTTP requests.
            setPortalSession(servletRequest, result);
        }

        return result;
    }

    /**
     * This method returns the PortalSession associated with key
     * PortalSession.KEY for an HttpServletRequest or returns null if there
     * is none.
     */
    public static PortalSession getPortalSession(HttpServletRequest servletRequest) {
        // getSession() creates an HTTP session when none exists, so even a plain lookup can start
        // a new session.
        HttpSession session = servletRequest.getSession();
        return (PortalSession)session.getAttribute(PortalSession.KEY);
    }

    /**
     * This method sets the PortalSession associated with key
     * PortalSession.KEY for an HttpServletRequest.
     */
    public static void setPortalSession(HttpServletRequest servletRequest,
                                        PortalSession portalSession) {
        HttpSession session = servletRequest.getSession();
        session.setAttribute(PortalSession.KEY, portalSession);
    }

    /**
     * This method creates a PortalAppflowEvent from an HttpServletRequest
     * that contains the parameters necessary to construct the
     * PortalAppflowEvent.  This method requires a Portal.
     */
    public static PortalAppflowEvent createPortalAppflowEvent(
                                                 HttpServletRequest servletRequest,
                                                 Portal portal) {

        // These three parameter names are literals, unlike the page and portlet names, which come
        // from the constants.
        String namespace = ((ServletRequest)servletRequest).getParameter("namespace");
        String origin = ((ServletRequest)servletRequest).getParameter("origin");
        String event = ((ServletRequest)servletRequest).getParameter("event");

        String pageParameter = ((ServletRequest)servletRequest).getParameter(PAGE_PARAMETER);
        String portletParameter = ((ServletRequest)servletRequest).getParameter(PORTLET_PARAMETER);

        PageIdentifier pageID = null;
        PortletIdentifier portletID = null;

        // A missing namespace falls back to the portal's namespace. A valid portlet parameter may
        // override it further down.
        if (namespace == null) {
            namespace = portal.getWebflowNamespace();
            if (debug.ON)
                debug.out("Received null namespace.  Defaulting to " + namespace);
        }

        // The portlet parameter is considered only inside this branch, so without a page parameter
        // both identifiers stay null.
        if (pageParameter != null) {
            if (debug.ON)
                debug.out("Page parameter = " + pageParameter);
            pageID = PortalFactory.createPageIdentifier(portal.getIdentifier(), pageParameter);
            try{
                // getPage is called only to validate the id. An IllegalArgumentException clears
                // pageID, is logged, and processing continues.
                portal.getPage(pageID);//see if it exists
            }
            catch (IllegalArgumentException e) {
                if (debug.ON)
                    debug.out("Illegal page parameter.");
                pageID = null;
                PortalAppflowLogger.invalidPageIdentifier(pageParameter);
            }
            if (debug.ON)
                debug.out("Created PageIdentifier = " + pageID);
            // The portlet is still looked up even if pageID was cleared above, so an event can
            // carry a portlet id without a page id.
            if (portletParameter != null) {
                if (debug.ON)
                    debug.out("Portlet parameter = " + portletParameter);
                portletID = PortalFactory.createPortletIdentifier(portal.getIdentifier(), portletParameter);
                try{
                    Portlet portlet = portal.getPortlet(portletID);//see if it exists
                    // A null portlet keeps both the default namespace and portletID.
                    if (portlet != null) {
                        namespace = portlet.getWebflowNamespace();
                        if (debug.ON) {
                            debug.out("Overriding namespace to use portlet namespace = " +
                                namespace);
                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    if (debug.ON)
                        debug.out("Illegal portlet parameter.");
                    // An invalid portlet clears both identifiers. The namespace is not overridden,
                    // because the exception skips that step.
                    pageID = null;
                    portletID = null;
                    PortalAppflowLogger.invalidPortletIdentifier(portletParameter);
                }
                if (debug.ON)
                    debug.out("Created PortletIdentifier = " + portletID);
            }
        }

        return createPortalAppflowEvent(namespace, origin, event, pageID,
                                        portletID);
    }

    /**
     * This method creates a PortalAppflowEvent.
     */
    public static PortalAppflowEvent createPortalAppflowEvent(String namespace,
                                                              String origin,
                                                              String event,
                                                              PageIdentifier pageID,
                                                              PortletIdentifier portletID) {
        PortalAppflowEvent result = new PortalAppflowEventImpl(namespace, origin,
                                                               event, pageID,
                                                               portletID);
        return result;
    }
}
