/*
 * Declares the facade for a page definition resource, keyed by PageDefinitionID and exposing the
 * page definition identifier.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

public interface PageDefinitionFacade
    extends ResourceFacade<PageDefinitionID>
{
    PageDefinitionId getPageDefinitionId();
}
