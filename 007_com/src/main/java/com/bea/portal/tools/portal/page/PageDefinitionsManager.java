/*
 * Declares the page definitions manager type; the nested Factory looks up the implementation
 * through the generic ResourceManager factory, keyed by this interface's class.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceManager;

public interface PageDefinitionsManager
    extends ResourceManager
{
    public final static class Factory
    {
        public static PageDefinitionsManager getPageDefinitionsManager()
        {
            return ResourceManager.Factory.getResourceManager(PageDefinitionsManager.class);
        }
    }
}
