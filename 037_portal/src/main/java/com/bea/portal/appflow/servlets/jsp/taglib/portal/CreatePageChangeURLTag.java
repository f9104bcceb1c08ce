package com.bea.portal.appflow.servlets.jsp.taglib.portal;

import com.bea.p13n.util.debug.Debug;
import com.bea.portal.appflow.PortalAppflowConstants;

/**
 * <p>
 * This class is the implementation for Page-based actions for portals.
 * </p>
 *
 * @see com.bea.portal.appflow.PortalAppflowConstants
 */
public class CreatePageChangeURLTag extends CreatePortalURLTag implements PortalAppflowConstants {

    /**
     * Page changes reuse the portal URL building from CreatePortalURLTag and only fix the event
     * that is sent.
     */
    private static Debug debug = Debug.getInstance(CreatePageChangeURLTag.class);

    /**
     * Clean up the class
     */
    public void release() {
        super.release();
    }

    /**
     * Gets the event; a page change is a framework refresh
     */
    public String getEvent() {
        return "bea.portal.framework.internal.refresh";
    }

}
