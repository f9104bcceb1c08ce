package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * The LibraryTemplatesManager is the resource manager for the library
 * templates nodes.
 */
public interface LibraryTemplatesManager extends ResourceManager
{
    /**
     * This factory class provides the method for obtaining an instance
     * of the LibraryTemplatesManager interface
     */
    final class Factory
    {
        /**
         * This static method can be invoked to retrieve an instance of
         * the LibraryTemplatesManager
         *
         * @return the Library Templates manager
         */
        public static LibraryTemplatesManager getLibraryTemplatesManager()
        {
            // Throws ClassCastException if the manager returned for this class does not implement
            // LibraryTemplatesManager.
            return 
                ResourceManager.Factory.getResourceManager(LibraryTemplatesManager.class);
        }
    }
}
