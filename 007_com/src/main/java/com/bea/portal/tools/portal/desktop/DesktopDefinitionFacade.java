package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Read-only view of a desktop definition resource, keyed by DesktopDefinitionID. It reports the
 * portal and the web application that own the desktop.
 */
public interface DesktopDefinitionFacade
    extends ResourceFacade<DesktopDefinitionID>
{
    /**
     * @return The desktop's portal id
     */
    public PortalID getPortalID();

    /**
     * @return The desktop's portal path
     */
    public PortalPath getPortalPath();

    /**
     * @return The desktop's id
     */
    public DesktopDefinitionId getDesktopDefinitionId();

    /**
     * The web application name of this desktop.
     *
     * @return a String representing the name of the web application that owns
     *         this desktop.
     */
    public String getWebApplicationName();
}
