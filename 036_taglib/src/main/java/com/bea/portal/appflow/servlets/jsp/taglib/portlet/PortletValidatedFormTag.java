package com.bea.portal.appflow.servlets.jsp.taglib.portlet;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.servlets.jsp.taglib.portal.PortalValidatedFormTag;
import com.bea.portal.model.PortletIdentifier;

import javax.servlet.http.HttpServletRequest;

/**
 * A validated form tag for portlets.  It adds the page, portlet and webflow
 * event parameters needed by the portal framework to the form's parameters.
 */
public class PortletValidatedFormTag extends PortalValidatedFormTag {

	/**
	 * debug object
	 */
	private static Debug debug =
		Debug.getInstance(com.bea.portal.appflow.servlets.jsp.taglib.portlet.PortletValidatedFormTag.class);

	/**
	 * portlet name
	 */
	protected String portletName = null;

	/**
	 * portlet namespace
	 */
	protected String portletNamespace = null;

	/**
	 * Tag cleanup by releasing resources.
	 */
	public void release() {
	    // Fields are cleared so a reused tag instance starts without the previous portlet's name
	    // and namespace.
	    portletName = null;
	    portletNamespace = null;
		super.release();
	}
	
    /**
     * Returns the internal portlet event, or the float event if the
     * current request's event is a float event.
     */
    public String getEvent()
    {
         boolean floated = false;
        String newEvent = null;

        HttpServletRequest httpReq = getHttpServletRequest();
        String currentEvent = httpReq.getParameter("event");
        // Any event containing "float" anywhere in its value selects the float event, not only an
        // exact match.
        if( currentEvent != null && 
            currentEvent.indexOf("float") != -1 )
            floated = true;

        if( !floated ) {
            newEvent = "bea.portal.framework.internal.portlet.event";
        } else
            newEvent = "bea.portal.framework.internal.portlet.float.event";

        if( debug.ON )
            debug.out("new event = " + newEvent);

        return( newEvent );
    }

  
  	/**
  	 * Builds a query string such as "pageid=home&portletid=p1&wfevent=e" in that fixed order.
  	 */
  	public String getExtraParams() {
		// We need to add extra hidden fields for the pageid and portlet
		// so that the portal framework can use them to render the proper
		// content whilst providing an appearance that an interaction with the
		// webflow happened.
		StringBuffer portalParams = new StringBuffer("pageid");
		portalParams.append("=");
		portalParams.append(getPageName());
		portalParams.append("&");
		portalParams.append("portletid");
		portalParams.append("=");
		portalParams.append(getPortletName());
		// Only null omits portletns; an empty namespace still yields "portletns=".
		if (getPortletNamespace() != null) {
			portalParams.append("&");
			portalParams.append("portletns");
			portalParams.append("=");
			portalParams.append(getPortletNamespace());
		}
		portalParams.append("&");
		portalParams.append("wfevent");
		portalParams.append("=");
		// This calls the superclass getEvent, not the override above, so wfevent carries the
		// parent tag's event rather than the internal portlet event.
		portalParams.append(super.getEvent());
		// Extra params of three characters or fewer, including empty, are dropped; otherwise they
		// follow wfevent after an ampersand.
		if (extraParams != null && extraParams.length() > 3 ) {
			portalParams.append("&");
			portalParams.append(extraParams);
		}

		if (debug.ON) {
			debug.out("extra parameters: " + portalParams.toString());
		}

		return portalParams.toString();
	}


	/**
	 * returns the portlet name to which we are rendering
	 * @return portlet name to which we are rendering
	 */
	public String getPortletName() {
		// An empty name counts as unset. The name from the request's portal_render_portlet
		// attribute is looked up on each call and not kept in the field. If the attribute is
		// absent, null is returned and StringBuffer appends it as "null".
		String name = portletName;
		if (name == null || name.length() < 1) {
			PortletIdentifier pid = (PortletIdentifier)getHttpServletRequest()
				.getAttribute("portal_render_portlet");
			if (pid != null) {
				name = pid.getName();
			}
		}

		return name;
	}

	/**
	 * sets the portlet name to which we are rendering
	 * @param portletName name of the portlet to which we are rendering
	 */
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}

	/**
	 * returns the portlet namespace to which we are rendering
	 * @return portlet namespace to which we are rendering
	 */
	public String getPortletNamespace() {
		return portletNamespace;
	}

	/**
	 * sets the portlet namespace to which we are rendering
	 * @param portletNamespace namespace of the portlet to which we are rendering
	 */
	public void setPortletNamespace(String portletNamespace) {
		this.portletNamespace = portletNamespace;
	}
}
