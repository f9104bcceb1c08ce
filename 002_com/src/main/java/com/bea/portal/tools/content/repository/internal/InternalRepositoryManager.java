/*
 * Converts between IDs and facades for the plain repository types within the caching manager
 * framework. The constructor registers the repositories type and the single-repository type with
 * CachingResourceManagerBase. For each of those two types, a createResource overload wraps a typed
 * ID in a new facade, and a getResourceID overload maps a facade back to its ID. The nested
 * Factory pairs the RepositoryManager interface with this class.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.internal.RepositoryFacadeImpl;
import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.content.repository.RepositoriesID;
import com.bea.portal.tools.content.repository.RepositoriesResourceType;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryManager;
import com.bea.portal.tools.content.repository.RepositoryResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public final
class InternalRepositoryManager
    extends CachingResourceManagerBase
    implements RepositoryManager
{

    private static final long serialVersionUID = 1L;


    /**
     * Holds no state; it only gives DefaultResourceManagerFactory the interface and this
     * implementation class.
     */
    public static
    final
    class Factory
        extends DefaultResourceManagerFactory<RepositoryManager>
    {

        public
        Factory()
        {
            super(RepositoryManager.class,
                  InternalRepositoryManager.class);
        }

    }


    public
    InternalRepositoryManager()
    {
        // The managed types are fixed here; a resource type that is not in this array has no
        // createResource overload in this class.
        super(new ResourceType[] { RepositoriesResourceType.getRepositoriesResourceType(),
                                   RepositoryResourceType.getRepositoryResourceType() });
    }


    protected
    ResourceID
    getResourceID(RepositoriesFacade resource)
    {
        // A null facade yields a null ID instead of a NullPointerException.
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoriesFacade
    createResource(RepositoriesFacade placeholder,
                   RepositoriesID     repositoriesID)
    {
        // Builds a new facade around the given ID on every call; nothing in this method reuses an
        // earlier instance.
        InternalRepositoriesFacade repositories = new InternalRepositoriesFacade(repositoriesID);

        return repositories;
    }


    protected
    ResourceID
    getResourceID(RepositoryFacade resource)
    {
        ResourceID resourceID = null;

        if (resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }


    protected
    RepositoryFacade
    createResource(RepositoryFacade placeholder,
                   RepositoryID     repositoryID)
    {
        // Returns RepositoryFacadeImpl from the content.internal package rather than a facade
        // class from this package.
        RepositoryFacadeImpl repository = new RepositoryFacadeImpl(repositoryID);

        return repository;
    }

}
