package com.bea.portal.tools.portal;

import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade interface for the portals resource.
 */
public interface PortalsFacade
    extends ResourceFacade<PortalsID>
{

}
