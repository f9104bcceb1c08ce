/*
 * Declares the manager type for library community templates; its Factory gets the implementation
 * by passing this interface's class to ResourceManager.Factory.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceManager;

public abstract interface LibraryCommunityTemplateManager
    extends ResourceManager {

    public static final class Factory {
        public static LibraryCommunityTemplateManager getLibraryCommunityTemplateManager() {
            return ResourceManager.Factory
                .getResourceManager(LibraryCommunityTemplateManager.class);
        }
    }

}
