package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * ResourceManager for desktop definitions.
 */
public interface DesktopDefinitionManager
    extends ResourceManager
{
    /**
     * Looks up the manager registered under this interface. The cast assumes that registration
     * implements DesktopDefinitionManager.
     */
    public static final class Factory
    {
        /**
         * @return the currently registered desktop definition manager
         */
        public static DesktopDefinitionManager getDesktopDefinitionManager()
        {
            return ResourceManager.Factory.getResourceManager(DesktopDefinitionManager.class);
        }
    }
}
