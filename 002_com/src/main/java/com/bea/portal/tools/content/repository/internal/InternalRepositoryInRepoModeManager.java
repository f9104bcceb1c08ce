/*
 * Converts between IDs and facades for the repo-mode repository types within the caching manager
 * framework. The constructor registers two resource types with CachingResourceManagerBase: the
 * repositories type and the single-repository type. For each of those two types, a createResource
 * overload wraps a typed ID in a new facade, and a getResourceID overload maps a facade back to
 * its ID. The nested Factory pairs the RepositoryInRepoModeManager interface with this class.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.internal.RepositoryInRepoModeFacadeImpl;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeResourceType;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeManager;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final
class InternalRepositoryInRepoModeManager
    extends CachingResourceManagerBase
    implements RepositoryInRepoModeManager
{

    private static final long serialVersionUID = 1L;


    /**
     * Holds no state; it only gives DefaultResourceManagerFactory the interface and this
     * implementation class.
     */
    public static
    final
    class Factory
        extends DefaultResourceManagerFactory<RepositoryInRepoModeManager>
    {

        public
        Factory()
        {
            super(RepositoryInRepoModeManager.class,
                  InternalRepositoryInRepoModeManager.class);
        }

    }


    public
    InternalRepositoryInRepoModeManager()
    {
        // The managed types are fixed here; a resource type that is not in this array has no
        // createResource overload in this class.
        super(new ResourceType[] { RepositoriesInRepoModeResourceType.getRepositoriesResourceType(),
                                   RepositoryInRepoModeResourceType.getRepositoryResourceType() });
    }


    protected
    ResourceID
    getResourceID(RepositoriesInRepoModeFacade resource)
    {
        // A null facade yields a null ID instead of a NullPointerException.
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoriesInRepoModeFacade
    createResource(RepositoriesInRepoModeFacade placeholder,
                   RepositoriesInRepoModeID    repositoriesID)
    {
        // Builds a new facade around the given ID on every call; nothing in this method reuses an
        // earlier instance.
        InternalRepositoriesInRepoModeFacade repositories = new InternalRepositoriesInRepoModeFacade(repositoriesID);

        return repositories;
    }


    protected
    ResourceID
    getResourceID(RepositoryInRepoModeFacade resource)
    {
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoryInRepoModeFacade
    createResource(RepositoryInRepoModeFacade placeholder,
                   RepositoryInRepoModeID      repositoryID)
    {
        // Returns RepositoryInRepoModeFacadeImpl from the content.internal package rather than a
        // facade class from this package.
        RepositoryInRepoModeFacadeImpl repository = new RepositoryInRepoModeFacadeImpl(repositoryID);

        return repository;
    }

}
