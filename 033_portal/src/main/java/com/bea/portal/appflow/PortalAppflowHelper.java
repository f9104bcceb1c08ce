/*
 * Gives webflow code static entry points that tie webflow execution to portal state. A
 * PortalManagerHome is looked up through JNDI once, when the class loads, and every
 * createPortalManager call uses it. invokeWebflow picks a WebflowExecutor by the portal's web-app
 * name and runs the request. invokePortletWebflow then stores the returned content in the
 * PortalSession and pushes that session back to the HttpSession and the current PortalRequest
 * through updatePortalSession.
 */
package com.bea.portal.appflow;

import com.bea.p13n.appflow.exception.ConfigurationException;
import com.bea.p13n.appflow.exception.WebflowSecurityException;
import com.bea.p13n.appflow.webflow.WebflowExecutor;
import com.bea.p13n.appflow.webflow.WebflowExecutorFactory;
import com.bea.p13n.appflow.webflow.WebflowResponse;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.internal.PortalRequestImpl;
import com.bea.portal.i18n.PortalAppflowLogger;
import com.bea.portal.manager.ejb.PortalManager;
import com.bea.portal.manager.ejb.PortalManagerHome;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletState;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class contains protected methods that will help Webflow writers
 * interact with Portal appflow.
 */
public abstract class PortalAppflowHelper {

    /**
     * Debug flags for portal framework.
     */
    private static Debug debug =
                Debug.getInstance(PortalAppflowHelper.class);

    /**
     * Set by the static initializer below. It stays null if the lookup fails, because the error is
     * only logged.
     */
    protected static PortalManagerHome portalManagerHome;

    static {
        try  {
            // EJB reference name in the component's environment. The same string is repeated in
            // the error log call.
            String home = "java:comp/env/ejb/PortalManager";

            if (debug.ON)
                debug.out("Looking up PortalManagerHome using EJB reference " +
                          home);
            portalManagerHome =
                (PortalManagerHome) JndiHelper.lookupNarrow(home, PortalManagerHome.class);

            if (debug.ON)
                debug.out("Successfully retrieved PortalManagerHome " +
                          portalManagerHome);
        } catch (Exception e) {
            PortalAppflowLogger.errorFindingPortalManagerHome("java:comp/env/ejb/PortalManager", e);
        }
    }

    /**
     * This method creates a PortalManager instance and returns it.
     */
    public static PortalManager createPortalManager() throws RemoteException, CreateException {
        // Each call creates a new PortalManager from the cached home. If the lookup at class load
        // failed, the home is null and this throws NullPointerException rather than
        // CreateException.
        PortalManager portalMgr = portalManagerHome.create();
        if (debug.ON)
            debug.out("Created PortalManager: " + portalMgr);

        return portalMgr;
    }

    /**
     * This methos sets a PortalSession on an HttpServletRequest and
     * refreshes the corresponding PortalRequest's PortalState.
     */
    public static void updatePortalSession(HttpServletRequest servletRequest,
                                           PortalSession portalSession){
        // Stores the session in the HttpSession under PortalSession.KEY, creating an HttpSession
        // if the request has none. This happens before the request's state is refreshed.
        PortalAppflowFactory.setPortalSession(servletRequest, portalSession);
        PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(servletRequest);
        // Only a PortalRequestImpl stored on the request is refreshed. When no PortalRequest has
        // been created, or another implementation is in place, only the session attribute changes.
        if (portalRequest != null &&
            portalRequest instanceof PortalRequestImpl) {
            ((PortalRequestImpl)portalRequest).updatePortalState();
        }
    }

    /**
     * This method returns the WebflowExecutor for a given PortalContext.
     */
    public static WebflowExecutor getWebflowExecutor(PortalContext portalContext) {
        // Executors are looked up per web application, keyed by the name taken from the context's
        // PortalIdentifier.
        return WebflowExecutorFactory.getWebflowExecutor(portalContext.getPortalIdentifier().getWebAppName());
    }

    //Methods used for execution of Webflow requests

    public static WebflowResponse invokeWebflow(HttpServletRequest servletRequest,
                                         HttpServletResponse servletResponse,
                                         String namespace,
                                         String origin,
                                         String event,
                                         PortalRequest portalRequest)
                                            throws ConfigurationException,
                                                WebflowSecurityException {
        // Gets the executor from the request's context and hands off to the overload that takes an
        // executor directly.
        WebflowExecutor executor = getWebflowExecutor(portalRequest.getPortalContext());
        return invokeWebflow(servletRequest, servletResponse,
                             namespace, origin, event,
                             executor);
    }

    public static WebflowResponse invokeWebflow(HttpServletRequest servletRequest,
                                         HttpServletResponse servletResponse,
                                         String namespace,
                                         String origin,
                                         String event,
                                         WebflowExecutor executor)
                                            throws ConfigurationException,
                                                WebflowSecurityException {
        if (debug.ON)
            debug.out("Invoking Webflow with [namespace = " + namespace + ", origin = " + origin + ", event = " + event + "].");

        try {
            WebflowResponse content = executor.processWebflowRequest(servletRequest, servletResponse,
                                                        namespace, origin, event);
            if (debug.ON)
                debug.out("WebflowExecutor returned " + content);
            return content;
        }catch (ConfigurationException ce) {
            // Log the invalid configuration along with the request details
            WebflowLogger.invalidConfiguration(servletRequest.getRequestURI(),
                                               servletRequest.getPathTranslated(),
                                               servletRequest.getQueryString(), ce);
            // Configuration errors are logged with the request URI, translated path and query
            // string, then rethrown unchanged to the caller.
            throw ce;
        }
        catch(WebflowSecurityException wse) {
            // Security exceptions pass through without logging. Any other runtime exception is not
            // caught here.
            throw wse;
        }
    }

    public static WebflowResponse invokePortletWebflow(HttpServletRequest servletRequest,
                                         HttpServletResponse servletResponse,
                                         String namespace,
                                         String origin,
                                         String event,
                                         PortalRequest portalRequest,
                                         PageState pageState,
                                         PortletState portletState)
                                            throws ConfigurationException,
                                                WebflowSecurityException {
        WebflowResponse content = invokeWebflow(servletRequest, servletResponse,
                             namespace, origin, event, portalRequest);
        // Content is stored only when a response came back and its url() is not "lastContentUrl".
        // With that marker, or with a null response, the portlet keeps the content already saved
        // in the session, and the response is still returned.
        if (content != null && !content.url().equals(PortalAppflowConstants.LAST_CONTENT_URL)) {
            //Set content for the Portlet on the PageState
            PortalSession portalSession = portalRequest.getPortalSession();
            portalSession.setContentForPortlet(pageState.getPageIdentifier(),
                                               portletState.getPortletIdentifier(),
                                               content);
            // Writes the changed session back to the HttpSession and, for a PortalRequestImpl,
            // rebuilds the current request's PortalState after the content change.
            updatePortalSession(servletRequest, portalSession);
            if (debug.ON) {
                debug.out("Updated content for Portlet " +
                          portletState.getPortletIdentifier() +
                          " on Page " + pageState.getPageIdentifier());
                debug.out("New content = " + content);
            }
        }
        return content;
    }

}
