package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade interface for a portal resource.
 */
public interface PortalFacade
    extends ResourceFacade<PortalID>
{
    /**
     * Get the netui portal path
     * @return the PortalPath
     */
    public PortalPath getPortalPath();

    /**
     * Get the webapp name for which this PortalFacade is bound
     * @return the String name of the desired web application
     */
    public String getWebapp();
}
