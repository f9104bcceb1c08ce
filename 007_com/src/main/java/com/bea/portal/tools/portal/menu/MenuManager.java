package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Defines the contract for resource manager of Portal Menu resources.
 * 
 * @see MenuFacade
 * @see com.bea.portal.tools.resource.ResourceManager
 */
public interface MenuManager extends ResourceManager {

    /**
     * Singleton class acting as a factory for MenuManager instances.
     */
    final class Factory {

        /**
         * Retrieve the global menu resource manager.
         * 
         * @return Portal Menu resource manager.
         */
        public static MenuManager getMenuManager() {
            // Returns the manager registered for MenuManager.class; the cast throws
            // ClassCastException if another type was registered.
            return ResourceManager.Factory.getResourceManager(MenuManager.class);
        }
    }

}
