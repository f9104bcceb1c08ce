package com.bea.portal.tools.portal.shell;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * A high level object for managing Portal shells.
 */
public interface ShellManager extends ResourceManager {

    /**
     * Utility class for getting the shell manager implementation. 
     */
    public static final class Factory {
        /**
         * Gets the default shell manager implementation. 
         * 
         * @return the default shell manager implementation
         */
        public static ShellManager getShellManager() {
            // Looks up the implementation registered for ShellManager. The cast fails if the
            // registered object is of another kind.
            return ResourceManager.Factory.getResourceManager(ShellManager.class);
        }
    }
}
