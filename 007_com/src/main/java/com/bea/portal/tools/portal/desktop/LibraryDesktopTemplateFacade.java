package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade over one library desktop template, keyed by LibraryDesktopTemplateID.
 */
public interface LibraryDesktopTemplateFacade
    extends ResourceFacade<LibraryDesktopTemplateID>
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
     * Get the definition ID, which combines the web application, the portal path and the desktop
     * path.
     */
    public DesktopDefinitionId getDesktopDefinitionId();

    /**
     * Get the web application name associated with this facade.
     */
    public String getWebApplicationName();
}
