package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade over the collection of desktop templates under one portal instance, keyed by
 * DesktopTemplatesID.
 */
public interface DesktopTemplatesFacade
    extends ResourceFacade<DesktopTemplatesID>
{

    /**
     * Get the ID of the portal instance associated with this facade.
     * @return The portal ID.
     */
    public PortalID getPortalID();

    /**
     * Get the path to the portal instance associated with this facade.
     * @return The path to the portal instance.
     */
    public PortalPath getPortalPath();

    /**
     * Get the web application name associated with this facade.
     */
    public String getWebApplicationName();

}
