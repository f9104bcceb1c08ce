/*
 * Marks the manager type for layouts. Its Factory looks up the registered implementation through
 * ResourceManager.Factory by interface class.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.ResourceManager;

public interface LayoutManager
    extends ResourceManager
{
    final class Factory
    {
        public static LayoutManager getLayoutManager()
        {
            return ResourceManager.Factory.getResourceManager(LayoutManager.class);
        }
    }
}
