package com.bea.portal.appflow.servlets.jsp.taglib.portlet;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowConstants;

/**
 * this tag renders a URL with the appropriate parameters for a portlet 
 * maximize event 
 */
public class CreateMaximizeURLTag extends CreatePortletURLTag 
    implements PortalAppflowConstants{

    private static Debug debug = 
        Debug.getInstance(CreateMaximizeURLTag.class);
    
    public void release() {
        super.release();
    }

    /**
     * A fixed maximize event that overrides the base class, so the request's "event" parameter is
     * never consulted.
     */
    public String getEvent() {
        String event = "bea.portal.framework.internal.portlet.maximize";
        return event;
    }

}
