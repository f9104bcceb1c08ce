/*
 * Declares the facade for the page definitions collection, keyed by PageDefinitionsID, with
 * nothing beyond the base resource facade.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceFacade;

public interface PageDefinitionsFacade
    extends ResourceFacade<PageDefinitionsID>
{
    // no additional methods
}
