/*
 * Declares what a Communities resource facade offers beyond ResourceFacade: the owning portal as a
 * PortalID and as a PortalPath, and the web application name.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

public interface CommunitiesFacade extends ResourceFacade<CommunitiesID> {

    /**
     * Gets the PortalID
     */
    public PortalID getPortalID();

    /**
     * Gets the PortalPath
     */
    public PortalPath getPortalPath();

    /**
     * Gets the WebApplicationName
     */
    public String getWebApplicationName();

}
