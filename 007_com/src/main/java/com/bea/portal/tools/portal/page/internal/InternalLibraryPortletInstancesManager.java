/*
 * Manager for library portlet instances resources: its nested Factory pairs the
 * LibraryPortletInstancesManager interface with this class, the constructor limits it to the one
 * library portlet instances resource type, and two helpers map between facades and identifiers.
 * createResource builds a fresh facade from an identifier, and getResourceID reads the identifier
 * back from a facade.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.portal.tools.portal.page.LibraryPortletInstancesFacade;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesID;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesManager;
import com.bea.portal.tools.portal.page.LibraryPortletInstancesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Concrete implementation of {@link LibraryPortletInstancesManager}.
 *
 */
public class InternalLibraryPortletInstancesManager extends CachingResourceManagerBase implements LibraryPortletInstancesManager {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating library portlet instances manager instances.
     *
     */
    public static final class Factory extends DefaultResourceManagerFactory<LibraryPortletInstancesManager> {

        /**
         * Create the instance of the library portlet instances manager.
         */
        public Factory() {
            super(LibraryPortletInstancesManager.class, InternalLibraryPortletInstancesManager.class);
        }

    }

    /**
     * Create the default library portlet instances manager.
     */
    public InternalLibraryPortletInstancesManager() {
        // A one-element array, so this manager handles no other resource type.
        super(new ResourceType[] { LibraryPortletInstancesResourceType.getLibraryPortletInstancesResourceType() });
    }


    /**
     * Returns null for a null facade instead of failing; otherwise the facade's own identifier.
     */
    protected ResourceID getResourceID(LibraryPortletInstancesFacade resource) {
        ResourceID resourceID = null;
        if (null != resource) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    /**
     * The placeholder is ignored; each call returns a new facade holding the given identifier.
     */
    protected LibraryPortletInstancesFacade createResource(LibraryPortletInstancesFacade placeholder, LibraryPortletInstancesID libraryPortletInstancesID) {
        return new InternalLibraryPortletInstancesFacade(libraryPortletInstancesID);
    }


}
