package com.bea.portal.appflow;

import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PortletIdentifier;

/**
 * This interface defines an event for the Portal Appflow subsystem and
 * its associated Webflow subsystem.
 */
public interface PortalAppflowEvent {

    /**
     * This method returns the namespace.
     */
    public String getNamespace();

    /**
     * This method returns the origin.
     */
    public String getOrigin();

    /**
     * This method returns the event.
     */
    public String getEvent();

    /**
     * This method returns the PageIdentifier.
     */
    public PageIdentifier getPageIdentifier();

    /**
     * This method returns the PortletIdentifier.
     */
    public PortletIdentifier getPortletIdentifier();

}
