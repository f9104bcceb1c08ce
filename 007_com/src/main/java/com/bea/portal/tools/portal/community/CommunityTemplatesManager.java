/*
 * Declares the manager type for community template collections; its Factory resolves the
 * implementation by interface class through ResourceManager.Factory.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceManager;

public abstract interface CommunityTemplatesManager
    extends ResourceManager {

    public final static class Factory {
        public static CommunityTemplatesManager getCommunityTemplatesManager() {
            return ResourceManager.Factory.getResourceManager(CommunityTemplatesManager.class);
        }
    }

}
