/*
 * Converts between IDs and facades for the type-mode repository types within the caching manager
 * framework. The constructor registers two resource types with CachingResourceManagerBase: the
 * repositories type and the single-repository type. For each of those two types, a createResource
 * overload wraps a typed ID in a new facade, and a getResourceID overload maps a facade back to
 * its ID. The nested Factory pairs the RepositoryInTypeModeManager interface with this class.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.internal.RepositoryInTypeModeFacadeImpl;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeResourceType;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeManager;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final
class InternalRepositoryInTypeModeManager
    extends CachingResourceManagerBase
    implements RepositoryInTypeModeManager
{

    private static final long serialVersionUID = 1L;


    /**
     * Holds no state; it only gives DefaultResourceManagerFactory the interface and this
     * implementation class.
     */
    public static
    final
    class Factory
        extends DefaultResourceManagerFactory<RepositoryInTypeModeManager>
    {

        public
        Factory()
        {
            super(RepositoryInTypeModeManager.class,
                  InternalRepositoryInTypeModeManager.class);
        }

    }


    public
    InternalRepositoryInTypeModeManager()
    {
        // The managed types are fixed here; a resource type that is not in this array has no
        // createResource overload in this class.
        super(new ResourceType[] { RepositoriesInTypeModeResourceType.getRepositoriesResourceType(),
                                   RepositoryInTypeModeResourceType.getRepositoryResourceType() });
    }


    protected
    ResourceID
    getResourceID(RepositoriesInTypeModeFacade resource)
    {
        // A null facade yields a null ID instead of a NullPointerException.
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoriesInTypeModeFacade
    createResource(RepositoriesInTypeModeFacade placeholder,
                   RepositoriesInTypeModeID    repositoriesID)
    {
        // Builds a new facade around the given ID on every call; nothing in this method reuses an
        // earlier instance.
        InternalRepositoriesInTypeModeFacade repositories = new InternalRepositoriesInTypeModeFacade(repositoriesID);

        return repositories;
    }


    protected
    ResourceID
    getResourceID(RepositoryInTypeModeFacade resource)
    {
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoryInTypeModeFacade
    createResource(RepositoryInTypeModeFacade placeholder,
                   RepositoryInTypeModeID      repositoryID)
    {
        // Returns RepositoryInTypeModeFacadeImpl from the content.internal package rather than a
        // facade class from this package.
        RepositoryInTypeModeFacadeImpl repository = new RepositoryInTypeModeFacadeImpl(repositoryID);

        return repository;
    }

}
