package com.bea.portal.render.servlets.jsp;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowFactory;
import com.bea.portal.appflow.PortalSession;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Queries about the portlet currently being rendered. That portlet is named by the request
 * attribute CURRENT_PORTLET_KEY, which must be set before any method here runs.
 */
public class PortletRenderHelper extends RenderHelper {

    private static Debug debug = Debug.getInstance(RenderHelper.class);

    /**
     * This constant holds a String that is the key used to stash the current
     * portlet identifier into the request. This key is used internally to determine
     * the current portlet identifier.
     */
    public static final String CURRENT_PORTLET_KEY = "portal_render_portlet";

    /**
     * tells the caller whether the portlet in the current tag is maximized,
     * @return <code>true</code> if the current portlet is maximized.
     */
    public static boolean isMaximized(HttpServletRequest request) throws JspException {
        // Maximized state is read from the PortalSession for the current page, not from
        // PortletState. getPortletIdentifier throws JspException when the attribute is missing, so
        // a missing portlet never yields false.
        boolean isMaximized = false;
        PortalSession portalSession = PortalAppflowFactory.getPortalRequest(request).getPortalSession();
        PageIdentifier pageIdentifier = getPageIdentifier(request);
        PortletIdentifier portletIdentifier = getPortletIdentifier(request);
        PortletIdentifier maximizedPortlet = portalSession.getMaximizedPortlet(pageIdentifier);

        // The session value may be null when nothing is maximized. portletIdentifier is never null
        // here, so the trace line below is safe to build.
        if((maximizedPortlet != null) && (maximizedPortlet.equals(portletIdentifier)))
            isMaximized = true;
        if(debug.ON)
            debug.out("Portlet [" + portletIdentifier.getName() + "] is " + (isMaximized ? "maximized" : "NOT maximized"));

        return isMaximized;
    }

    /**
     * tells the caller whether the portlet in the current tag can be maximized,
     * @return <code>true</code> if the current portlet's definition indicates that
     * this portlet can be maximized.
     */
    public static boolean isMaximizable(HttpServletRequest request) throws JspException {
        boolean isMaximizable = false;
        // A null PortletState, for a portlet without state on the current page, yields false.
        // Lookup failures arrive as JspException from getPortletState.
        PortletState portlet = getPortletState(request);
        if(portlet != null) {
            isMaximizable = portlet.isMaximizable();
            if(debug.ON)
                debug.out("Portlet [" + portlet.getPortletIdentifier().getName() + "] is " + (isMaximizable ? "maximizable" : "NOT maximizable"));
        }
        return isMaximizable;
    }

    /**
     * Checks if the portlet is currently in edit mode
     * @return <code>true</code> if the portlet is currently in edit mode, otherwise <code>false</code>
     */
    public static boolean isInEditMode(HttpServletRequest request) throws JspException {
        // Same rules as isMaximized: edit state comes from the PortalSession per page, and a
        // missing current-portlet attribute throws instead of returning false.
        boolean isInEditMode = false;
        PortalSession portalSession = PortalAppflowFactory.getPortalRequest(request).getPortalSession();
        PageIdentifier pageIdentifier = getPageIdentifier(request);
        PortletIdentifier portletIdentifier = getPortletIdentifier(request);
        PortletIdentifier editPortlet = portalSession.getEditPortlet(pageIdentifier);

        // A null edit portlet means nothing on this page is in edit mode.
        if((editPortlet != null) && (editPortlet.equals(portletIdentifier)))
            isInEditMode = true;

        if(debug.ON)
            debug.out("Portlet [" + portletIdentifier.getName() + "] is " + (isInEditMode ? "in edit mode" : "is NOT in edit mode"));

        return isInEditMode;
    }

    /**
     * Check is the portlet can be edited via the standard edit controls
     * @return <code>true</code> if the editable attribute is set to true for this portlet,
     * otherwise <code>false</code>
     */
    public static boolean isEditable(HttpServletRequest request) throws JspException {
        boolean isEditable = false;
        // A null PortletState yields false rather than an exception.
        PortletState portlet = getPortletState(request);
        if(portlet != null) {
            isEditable = portlet.isEditable();
            if(debug.ON)
                debug.out("Portlet [" + portlet.getPortletIdentifier().getName() + "] is " + (isEditable ? "editable" : "NOT editable"));
        }
        return isEditable;
    }

    /**
     * tells the caller whether the portlet in the current tag is minimized.
     * @return <code>true</code> if the current portlet is minimized.
     */
    public static boolean isMinimized(HttpServletRequest request) throws JspException {
        // Short-circuits so that a null PortletState gives false.
        PortletState portlet = getPortletState(request);
        return portlet != null && portlet.isMinimized();
    }

    /**
     * tells the caller whether the portlet in the current tag can be minimized.
     * @return <code>true</code> if the current portlet's definition indicates that it can be minimized.
     */
    public static boolean isMinimizable(HttpServletRequest request) throws JspException {
        boolean isMinimizable = false;
        PortletState portlet = getPortletState(request);
        if(portlet != null) {
            isMinimizable = portlet.isMinimizable();
            if(debug.ON)
                debug.out("Portlet [" + portlet.getPortletIdentifier().getName() + "] is " + (isMinimizable ? "minimizable" : "NOT minimizable"));
        }
        return isMinimizable;
    }

    /**
     * tells the caller whether the portlet in the current tag can be floatable.
     * @return <code>true</code> if the current portlet's definition indicates that it can be floatable.
     */
    public static boolean isFloatable(HttpServletRequest request) throws JspException {
        boolean isFloatable = false;
        PortletState portlet = getPortletState(request);
        if(portlet != null) {
            isFloatable = portlet.isFloatable();
            if(debug.ON)
                debug.out("Portlet [" + portlet.getPortletIdentifier().getName() + "] is " + (isFloatable ? "floatable" : "NOT floatable"));
        }
        return isFloatable;
    }

}
