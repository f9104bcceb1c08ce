package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Read-only view of a desktop template, keyed by DesktopTemplateID. It reports the template's
 * portal, definition id and owning web application.
 */
public interface DesktopTemplateFacade
    extends ResourceFacade<DesktopTemplateID>
{
    /**
     * @return The desktop's portal key
     */
    public PortalID getPortalID();

    /**
     * @return the desktop's portal path
     */
    public PortalPath getPortalPath();

    /**
     * @return the desktop's id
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
