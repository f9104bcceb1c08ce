package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * A high level object for managing collections of Portal shells.
 */
public interface ShellsManager extends ResourceManager {
    
    /**
     * Utility class for getting the shells manager implementation. 
     */
    public static final class Factory {
        /**
         * Gets the default shells manager implementation. 
         * 
         * @return the default shells manager implementation
         */
        public static ShellsManager getShellsManager() {
            // Looks up the implementation registered for ShellsManager. The cast fails if the
            // registered object is of another kind.
            return ResourceManager.Factory.getResourceManager(ShellsManager.class);
        }
    }
}
