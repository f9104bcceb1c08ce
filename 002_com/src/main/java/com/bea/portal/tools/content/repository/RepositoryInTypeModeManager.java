package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceManager;

/**
 * Gives a typed handle to the resource manager looked up for this interface, which declares
 * nothing beyond ResourceManager.
 */
public interface RepositoryInTypeModeManager
    extends ResourceManager
{
    public final static class Factory
    {
        public static RepositoryInTypeModeManager getWorkspaceManager()
        {
            return ResourceManager.Factory.getResourceManager( RepositoryInTypeModeManager.class );
        }
    }
}
