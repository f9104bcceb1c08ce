/*
 * Produces portlet-specific URLs by overriding two hooks of CreatePortalURLTag. getEvent chooses
 * the portlet event, switching to a float variant when the incoming "event" parameter mentions
 * "float". getExtraParams builds the query string from page id, portlet name, optional namespace,
 * the superclass's getEvent result as wfevent, and any caller extras. getPortletName falls back to
 * the rendered portlet from the request, so a tag used inside a portlet needs no explicit name.
 * The subclasses replace getEvent with fixed event names such as edit or maximize.
 */
package com.bea.portal.appflow.servlets.jsp.taglib.portlet;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowConstants;
import com.bea.portal.appflow.servlets.jsp.taglib.portal.CreatePortalURLTag;
import com.bea.portal.model.NamedIdentifier;
import com.bea.portal.model.PortletIdentifier;

import javax.servlet.http.HttpServletRequest;

/**
 * base class for rendering portlet specific URL's.  some methods overriden.
 */
public class CreatePortletURLTag extends CreatePortalURLTag
    implements PortalAppflowConstants {

    private static Debug debug = 
        Debug.getInstance(CreatePortletURLTag.class);

    /**
     * Explicit portlet name; null or empty triggers the request fallback in getPortletName.
     */
    protected String portletName = null;

    /**
     * The portletns parameter is added only when this is non-null.
     */
    protected String portletNamespace = null;

    /**
     * Fields are cleared before the superclass reset, so a reused tag starts without a name or
     * namespace.
     */
    public void release() {
        portletName = null;
        portletNamespace = null;
        super.release();
    }

    public String getEvent() {
        boolean floated = false;
        String newEvent = null;
        HttpServletRequest request = getHttpServletRequest();

        String curEvent = request.getParameter("event");
        // For example, event=bea.portal.framework.internal.portlet.float matches, so the float
        // event is returned; any substring "float" counts.
        if (curEvent != null && curEvent.indexOf("float") != -1) {
            floated = true;
        }

        if (!floated) 
            newEvent = "bea.portal.framework.internal.portlet.event";
        else
            newEvent = "bea.portal.framework.internal.portlet.float.event";

        if(debug.ON){
            debug.out("new event = " + newEvent);
        }

        return newEvent;
    }

    /**
     * For example, with page "home", portlet "news", no namespace and extraParams "a=10", this
     * returns "pageid=home&portletid=news&wfevent=" followed by the superclass event, then
     * "&a=10". Values are appended as-is without URL encoding, and a null page or portlet name
     * appears as "null".
     */
    public String getExtraParams() {
        StringBuffer portalParams = new StringBuffer("pageid");
        portalParams.append("=");
        portalParams.append(getPageName());

        portalParams.append("&");
        portalParams.append("portletid");
        portalParams.append("=");
        portalParams.append(getPortletName());

        if (getPortletNamespace() != null) {

            portalParams.append("&");
            portalParams.append("portletns");
            portalParams.append("=");
            portalParams.append(getPortletNamespace());
        }

        portalParams.append("&");
        portalParams.append("wfevent");
        portalParams.append("=");
        // This is the superclass's getEvent, not the override above, so subclass event names do
        // not reach wfevent here.
        portalParams.append(super.getEvent());

        // Extras of three characters or fewer are dropped; "a=1" has length 3 and is skipped,
        // while "a=10" is kept.
        if (extraParams != null && extraParams.length() > 3) {
            portalParams.append("&");
            portalParams.append(extraParams);
        }
        
        if(debug.ON){
            debug.out("extra parameters: " + portalParams.toString());
        }

        return portalParams.toString();
    }

    /**
     * Falls back to the name of the portlet being rendered, read from the "portal_render_portlet"
     * request attribute, without keeping it in the field. The result stays null or empty if that
     * attribute is absent.
     */
    public String getPortletName() {
        // The explicit value is returned unchanged unless the fallback finds an identifier, so an
        // explicit "" with no attribute stays "".
        String name = portletName;

        // use the rendered portlet's name if one wasn't explicitly set
        if (portletName == null || portletName.length() < 1) {
            PortletIdentifier pId =
                (PortletIdentifier) getHttpServletRequest().getAttribute("portal_render_portlet");
            if (pId != null) {
                // A PortletIdentifier that is not also a NamedIdentifier makes this cast throw
                // ClassCastException.
                name = ((NamedIdentifier)pId).getName();
            }
        }
            
        return name;
    }

    public void setPortletName(String portletName) {
        this.portletName = portletName;
    }

    public String getPortletNamespace() {
        return portletNamespace;
    }

    public void setPortletNamespace(String portletNamespace) {
        this.portletNamespace = portletNamespace;
    }



}
