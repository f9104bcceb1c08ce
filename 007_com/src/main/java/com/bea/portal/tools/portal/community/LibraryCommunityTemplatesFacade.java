package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade over a library community templates resource, addressed by a LibraryCommunityTemplatesID.
 */
public interface LibraryCommunityTemplatesFacade
        extends
            ResourceFacade<LibraryCommunityTemplatesID> {

    /**
    * Get the portal ID that the communities templates belongs to.
    */
    PortalID getPortalID();

    /**
    * Get the portal path that the communities templates belongs to.
    */
    PortalPath getPortalPath();

    /**
     * Name of the web application tied to these templates.
     */
    String getWebApplicationName();
}
