package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * ResourceManager for desktop definition domains. The Factory returns the implementation
 * registered under this interface.
 */
public interface DesktopDefinitionsManager
    extends ResourceManager
{
    /**
     * Static class for getting the current DesktopDefinitionsManager.
     */
    public static final class Factory
    {
        /**
         * @return the currently registered desktop definitions manager
         */
        public static DesktopDefinitionsManager getDesktopDefinitionsManager()
        {
            return ResourceManager.Factory.getResourceManager(DesktopDefinitionsManager.class);
        }
    }
}
