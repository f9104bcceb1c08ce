package com.bea.portal.appflow;

import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalState;

import javax.servlet.http.HttpServletRequest;

/**
 * This interface represents a request for the Portal Appflow subsystem.
 * Each PortalRequest is associated with a single HTTP request.  A
 * corresponding PortalSession instance may be associated with that
 * request, and a PortalAppflowEvent may be associated with that request.
 * While a PortalRequest is associated with the lifetime of a single HTTP
 * request, the PortalSession will transcend multiple HTTP requests.
 */
public interface PortalRequest {


    /**
     * Attribute name under which PortalAppflowFactory stores the PortalRequest on the
     * HttpServletRequest. createPortalRequest reuses an existing one unless createNew is true.
     * Being a request attribute, it lasts only for that request.
     */
    public static final String KEY = "portal_appflow_request";

    /**
     * This method returns the associated HttpServletRequest.
     */
    public HttpServletRequest getServletRequest();

    /**
     * This method returns the associated PortalSession.
     */
    public PortalSession getPortalSession();

    /**
     * This method returns the associated PortalContext.
     */
    public PortalContext getPortalContext();

    /**
     * This method returns the associated PortalAppflowEvent, or null if it
     * has not yet been set.
     */
    public PortalAppflowEvent getPortalAppflowEvent();

    /**
     * This method returns the associated Portal.
     */
    public Portal getPortal();

    /**
     * This method returns the associated PortalState.
     */
    public PortalState getPortalState();
}
