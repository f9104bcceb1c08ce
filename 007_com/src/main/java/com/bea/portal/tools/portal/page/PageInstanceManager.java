package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Management class for portal pages.
 *
 */
public interface PageInstanceManager extends ResourceManager {
    /**
     * Factory class for creating page manager instances.
     *
     */
    final class Factory {

        /**
         * Get a new or existing portal page manager.
         *
         * @return A new or existing portal page manager
         */
        public static PageInstanceManager getPageInstanceManager() {
            // The cast assumes the manager registered for this interface implements
            // PageInstanceManager, as InternalPageInstanceManager does.
            return ResourceManager.Factory.getResourceManager(PageInstanceManager.class);
        }

    }
}
