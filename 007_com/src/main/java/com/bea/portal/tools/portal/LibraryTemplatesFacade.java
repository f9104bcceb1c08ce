package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * LibraryTemplatesFacade provides a facade interface to the entitlements on the Library
 * Templates node. The library templates node actually represent a "folder"-like node in
 * the library resource node scheme.
 */
public interface LibraryTemplatesFacade extends ResourceFacade<LibraryTemplatesID>
{
}
