/*
 * Marks the manager type for the layouts collection. Its Factory looks up the registered
 * implementation through ResourceManager.Factory by interface class.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.ResourceManager;

public interface LayoutsManager
    extends ResourceManager
{
    final class Factory
    {
        public static LayoutsManager getLayoutsManager()
        {
            return ResourceManager.Factory.getResourceManager(LayoutsManager.class);
        }
    }
}
