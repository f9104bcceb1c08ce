/*
 * Gives a typed handle to the resource manager looked up for this interface, which adds no methods
 * of its own to ResourceManager.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceManager;

public interface RepositoryInRepoModeManager
    extends ResourceManager
{
    public final static class Factory
    {
        public static RepositoryInRepoModeManager getWorkspaceManager()
        {
            return ResourceManager.Factory.getResourceManager( RepositoryInRepoModeManager.class );
        }
    }
}
