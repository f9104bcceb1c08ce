// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.content.backing.AbstractJspBacking).
package com.bea.netuix.servlets.controls.content.backing;

import com.bea.netuix.events.Event;

import javax.portlet.PortletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of backing files; each step does nothing and lets the control render.
 */
public abstract class AbstractJspBacking implements JspBacking {

    public void init(HttpServletRequest request, HttpServletResponse response) {
    }

    /**
     * @return whether the control is to be rendered
     */
    public boolean handlePostbackData(HttpServletRequest request, HttpServletResponse response) {
        return true;
    }

    /**
     * @return whether the control is to be rendered
     */
    public boolean preRender(HttpServletRequest request, HttpServletResponse response) {
        return true;
    }

    public void dispose() {
    }

    /**
     * Called when the portal refreshes the portlet (its refresh event); does nothing.
     */
    public void handlePortletRefresh(HttpServletRequest request, HttpServletResponse response, Event event)
        throws PortletException {
    }
}
