/*
 * Static lookups that find the portal, page and portlet state a JSP render needs from the servlet
 * request. Each one goes through the PortalRequest that PortalAppflowFactory returns for the
 * request and reads the current page state from its PortalState. The portlet lookups also need a
 * PortletIdentifier stored as a request attribute under PortletRenderHelper.CURRENT_PORTLET_KEY
 * before they are called. Every failure is rethrown as a JspException; some keep the cause, others
 * only its message.
 */
package com.bea.portal.render.servlets.jsp;

import com.bea.p13n.appflow.exception.InvalidArgumentException;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalRequest;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.i18n.RenderExceptionTextFormatter;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This class provides a number of methods that are used internally
 * to gather state that is needed to perform rendering.
 * This class is not intended for public use.
 */
public class RenderHelper {

    /**
     * Supplies the localized messages for the JspExceptions thrown below.
     */
    private static final RenderExceptionTextFormatter textFormatter = new RenderExceptionTextFormatter();
    private static Debug debug = Debug.getInstance(RenderHelper.class);

    /**
     * Unlike the lookups below, this goes to PortalAppflowFactory.getPortalSession directly, and
     * the JspException it throws keeps the original exception as its cause.
     */
    public static PortalSession getPortalSession(HttpServletRequest request) throws JspException {
    	try {
        	return PortalAppflowFactory.getPortalSession(request);
    	} catch (InvalidArgumentException iae) {
    		throw new JspException(textFormatter.errorGettingPortalSession(), iae);
    	}
    }

    /**
     * The JspException built here carries only the message of the InvalidArgumentException, not
     * the exception itself.
     */
    public static PageIdentifier getPageIdentifier(HttpServletRequest request) throws JspException {
        PortalRequest portalRequest = null;
        try {
            PageIdentifier pageIdentifier = null;
            PageState pageState = null;
            portalRequest = PortalAppflowFactory.getPortalRequest(request);
            pageState = portalRequest.getPortalState().getCurrentPageState();

            // When there is no current page, the result is null rather than an exception.
            if (pageState != null) {
                pageIdentifier = pageState.getPageIdentifier();
            }
            return pageIdentifier;
        } catch (InvalidArgumentException e) {
            throw new JspException(e.getMessage());
        }
    }

    /**
     * The attribute must be set on the request beforehand; a missing attribute fails at once
     * instead of returning null.
     */
    public static PortletIdentifier getPortletIdentifier(HttpServletRequest request) throws JspException {
        PortletIdentifier portletIdentifier =
            (PortletIdentifier)request.getAttribute(PortletRenderHelper.CURRENT_PORTLET_KEY);
        if (portletIdentifier == null) {
            throw new JspException(textFormatter.errorGettingPortletIdentifier());
        }
        return portletIdentifier;
    }

    public static PortalState getPortalState(HttpServletRequest request) throws JspException {
        PortalState portalState = null;
        try {
            PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);
            portalState = portalRequest.getPortalState();
        } catch (InvalidArgumentException e) {
            throw new JspException(e.getMessage());
        }
        return portalState;
    }

    /**
     * Catching Exception also turns a failure inside the portal state lookup into the page-state
     * error. A request with no current page returns null.
     */
    public static PageState getPageState(HttpServletRequest request) throws JspException {
        PageState pageState = null;
        try {
            PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);
            PortalState portalState = portalRequest.getPortalState();
            pageState = portalState.getCurrentPageState();
        } catch (Exception e) {
            throw new JspException(textFormatter.errorGettingPageState(), e);
        }
        return pageState;
    }

    public static PortletState getPortletState(HttpServletRequest request) throws JspException {
        PortletState portletState = null;
        try {
            // A JspException thrown here for a missing portlet attribute is caught below and
            // rethrown as the portlet-state error, with the first exception as its cause.
            PortletIdentifier portletIdentifier = getPortletIdentifier(request);
            PortalRequest portalRequest = PortalAppflowFactory.getPortalRequest(request);
            PortalState portalState = portalRequest.getPortalState();
            PageState pageState = portalState.getCurrentPageState();
            portletState = pageState.getPortletState(portletIdentifier);
        } catch (Exception e) {
            throw new JspException(textFormatter.errorGettingPortletState(), e);
        }
        return portletState;
    }

}
