/*
 * Manager for runtime portal pages: its Factory pairs the PageInstanceManager interface, whose own
 * Factory looks managers up by that same class, with this implementation. The constructor lists
 * only the shared page resource type, and the two helpers convert between PageID values and
 * InternalPageInstanceFacade objects.
 */
package com.bea.portal.tools.portal.page.internal;

import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageInstanceFacade;
import com.bea.portal.tools.portal.page.PageInstanceManager;
import com.bea.portal.tools.portal.page.PageResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Concrete implementation of {@link PageInstanceManager}.
 *
 */
public class InternalPageInstanceManager extends CachingResourceManagerBase implements PageInstanceManager {

    private static final long serialVersionUID = 1L;

    /**
     * Factory class for creating portal page instance manager
     * instances.
     */
    public static final class Factory extends DefaultResourceManagerFactory<PageInstanceManager> {

        /**
         * Create a new instance of the portal page instance manager.
         */
        public Factory() {
            super(PageInstanceManager.class, InternalPageInstanceManager.class);
        }

    }

    /**
     * Create a new page instance manager instance.
     */
    public InternalPageInstanceManager() {
        // PageResourceType allows only this one instance, also used by PageIDBuilder.
        super(new ResourceType[] { PageResourceType.getPageResourceType() });
    }


    /**
     * Returns null for a null node; otherwise the node's identifier.
     */
    protected ResourceID getResourceID(PageInstanceFacade node) {
        ResourceID resourceID = null;
        if (null != node) {
            resourceID = node.getResourceID();
        }
        return resourceID;
    }

    /**
     * The placeholder is never read; a new facade wraps pageID on each call.
     */
    protected PageInstanceFacade createResource(PageInstanceFacade placeholder, PageID pageID) {
        return new InternalPageInstanceFacade(pageID);
    }


}
