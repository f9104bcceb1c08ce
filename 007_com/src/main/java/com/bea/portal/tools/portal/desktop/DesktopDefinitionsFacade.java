package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Read-only view of the domain that groups desktop definitions for one portal and web application.
 */
public interface DesktopDefinitionsFacade
    extends ResourceFacade<DesktopDefinitionsID>
{
    /**
     * @return The domain's portal key
     */
    public PortalID getPortalID();

    /**
     * The portal path (Domain)
     *
     * @return The portal path
     */
    public PortalPath getPortalPath();

    /**
     * The web application name of this Domain.
     *
     * @return a String representing the name of the web application that owns
     *         this domain.
     */
    public String getWebApplicationName();
}
