package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Defines the contract for resource manager of Portal Menu collection resources.
 * 
 * @see MenusFacade
 * @see com.bea.portal.tools.resource.ResourceManager
 */
public interface MenusManager extends ResourceManager {

    /**
     * Singleton class acting as a factory for MenusManager instances.
     */
    final class Factory {

        /**
         * Retrieve the global menus resource manager.
         * 
         * @return Portal Menu collection resource manager.
         */
        public static MenusManager getMenusManager() {
            // Returns the manager registered for MenusManager.class; the cast throws
            // ClassCastException if another type was registered.
            return ResourceManager.Factory.getResourceManager(MenusManager.class);
        }
    }

}
