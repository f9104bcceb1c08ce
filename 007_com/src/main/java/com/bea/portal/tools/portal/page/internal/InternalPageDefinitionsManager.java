/*
 * Manager for the group of portal page definitions: its Factory pairs PageDefinitionsManager with
 * this class, and the constructor restricts it to the single page definitions resource type.
 * createResource wraps an identifier in a new InternalPageDefinitionsFacade, and getResourceID
 * takes the identifier back out of a facade.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.portal.tools.portal.page.PageDefinitionsFacade;
import com.bea.portal.tools.portal.page.PageDefinitionsID;
import com.bea.portal.tools.portal.page.PageDefinitionsManager;
import com.bea.portal.tools.portal.page.PageDefinitionsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Concrete implementation of {@link PageDefinitionsManager}.
 *
 */
public class InternalPageDefinitionsManager extends CachingResourceManagerBase implements PageDefinitionsManager {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating portal page definitions manager
     * instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PageDefinitionsManager> {

        /**
         * Create a new instance of the portal page definitions manager.
         */
        public Factory() {
            super(PageDefinitionsManager.class, InternalPageDefinitionsManager.class);
        }

    }

    /**
     * Create a new page definitions manager instance.
     */
    public InternalPageDefinitionsManager() {
        // Uses the shared singleton from getPageDefinitionsResourceType(), the only instance that
        // class allows.
        super(new ResourceType[] { PageDefinitionsResourceType.getPageDefinitionsResourceType() });
    }


    /**
     * A null facade yields null rather than an exception.
     */
    protected ResourceID getResourceID(PageDefinitionsFacade resource) {
        ResourceID resourceID = null;
        if (null != resource) {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    /**
     * Ignores the placeholder and returns a new facade for the given identifier every time.
     */
    protected PageDefinitionsFacade createResource(PageDefinitionsFacade placeholder, PageDefinitionsID pageID) {
        return new InternalPageDefinitionsFacade(pageID);
    }


}
