/*
 * Declares the page definition manager type; the nested Factory looks up the implementation
 * through the generic ResourceManager factory, keyed by this interface's class.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceManager;

public interface PageDefinitionManager
    extends ResourceManager
{
    public final static class Factory
    {
        public static PageDefinitionManager getPageDefinitionManager()
        {
            return ResourceManager.Factory.getResourceManager(PageDefinitionManager.class);
        }
    }
}
