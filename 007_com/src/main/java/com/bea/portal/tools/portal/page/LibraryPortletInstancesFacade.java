/*
 * Declares the facade for library portlet instances, keyed by LibraryPortletInstancesID and
 * exposing a page definition identifier.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

public interface LibraryPortletInstancesFacade
    extends ResourceFacade<LibraryPortletInstancesID>
{
    PageDefinitionId getPageDefinitionId();
}
