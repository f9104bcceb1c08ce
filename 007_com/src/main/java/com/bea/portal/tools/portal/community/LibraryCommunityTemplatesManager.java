/*
 * Declares the manager type for library community templates. Its nested Factory obtains the
 * implementation from the generic ResourceManager factory, keyed by this interface's class.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceManager;

public interface LibraryCommunityTemplatesManager extends ResourceManager {

    public final static class Factory {

        public static LibraryCommunityTemplatesManager getLibraryCommunityTemplatesManager() {
            return ResourceManager.Factory.getResourceManager(LibraryCommunityTemplatesManager.class);
        }
    }
}
