/*
 * Manager for single portal page definitions: the Factory pairs PageDefinitionManager with this
 * class, the constructor gives the page definition resource type as its only type, and
 * createResource and getResourceID convert between PageDefinitionID values and
 * InternalPageDefinitionFacade objects.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.portal.tools.portal.page.PageDefinitionFacade;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.page.PageDefinitionManager;
import com.bea.portal.tools.portal.page.PageDefinitionResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Concrete implementation of {@link PageDefinitionManager}.
 *
 */
public class InternalPageDefinitionManager extends CachingResourceManagerBase implements PageDefinitionManager {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating portal page definition manager
     * instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PageDefinitionManager> {

        /**
         * Create a new instance of the portal page definition manager.
         */
        public Factory() {
            super(PageDefinitionManager.class, InternalPageDefinitionManager.class);
        }

    }

    /**
     * Create a new page definition manager instance.
     */
    public InternalPageDefinitionManager() {
        // Only the page definition resource type is listed in the array.
        super(new ResourceType[] { PageDefinitionResourceType.getPageDefinitionResourceType() });
    }


    /**
     * Null in gives null out; otherwise the identifier stored in the facade.
     */
    protected ResourceID getResourceID(PageDefinitionFacade resource) {
        ResourceID resourceID = null;
        if (null != resource) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    /**
     * The placeholder is unused; each call wraps the given identifier in a new facade.
     */
    protected PageDefinitionFacade createResource(PageDefinitionFacade placeholder, PageDefinitionID pageID) {
        return new InternalPageDefinitionFacade(pageID);
    }


}
