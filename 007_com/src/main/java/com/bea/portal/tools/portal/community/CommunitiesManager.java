/*
 * Factory returns the Communities manager by asking ResourceManager.Factory for the manager of
 * this interface class.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceManager;

public interface CommunitiesManager extends ResourceManager {

    public final static class Factory {

        public static CommunitiesManager getCommunitiesManager() {
            return ResourceManager.Factory.getResourceManager(CommunitiesManager.class);
        }

    }

}
