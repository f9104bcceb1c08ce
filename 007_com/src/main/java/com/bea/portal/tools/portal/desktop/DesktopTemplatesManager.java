/*
 * Gives access to the manager of desktop template collections, which the shared ResourceManager
 * factory looks up by this interface type.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Provides access to desktop template collections.
 */
public interface DesktopTemplatesManager
    extends ResourceManager
{

    public final static class Factory
    {

        public static DesktopTemplatesManager getDesktopTemplatesManager()
        {
            return ResourceManager.Factory
                .getResourceManager( DesktopTemplatesManager.class );
        }
    }

}
