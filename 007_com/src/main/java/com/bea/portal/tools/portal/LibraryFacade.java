package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * LibraryFacade provides a facade interface to the entitlements on the root
 * Library node.
 */
public interface LibraryFacade extends ResourceFacade<LibraryID>
{

}
