package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Provides access to a collection of manageable desktop template resources.
 */
public interface DesktopTemplateManager
    extends ResourceManager
{

    /**
     * Looks up the manager registered under this interface. The cast relies on that registration
     * returning a DesktopTemplateManager.
     */
    public final static class Factory
    {

        /**
         * Get the desktop template manager.
         * @return The desktop template resource manager.
         */
        public static DesktopTemplateManager getDesktopTemplateManager()
        {
            return ResourceManager.Factory
                .getResourceManager( DesktopTemplateManager.class );
        }
    }

}
