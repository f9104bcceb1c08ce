package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * PortalManagementFacade provides a facade interface to the entitlements on the
 * root portal management node.
 */
public interface PortalManagementFacade extends ResourceFacade<PortalManagementID>
{

}
