/*
 * Wraps a library portlet instances identifier as a facade whose only own query forwards to that
 * identifier.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesFacade;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalLibraryPortletInstancesFacade extends ResourceFacadeBase<LibraryPortletInstancesID> implements LibraryPortletInstancesFacade {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private, so only classes in this package, such as the matching manager's
     * createResource, build it.
     */
    InternalLibraryPortletInstancesFacade(LibraryPortletInstancesID libraryPortletInstancesID) {
        super(libraryPortletInstancesID);
    }


    @Override
    public final PageDefinitionId getPageDefinitionId() {
        return resourceID.getPageDefinitionId();
    }

}
