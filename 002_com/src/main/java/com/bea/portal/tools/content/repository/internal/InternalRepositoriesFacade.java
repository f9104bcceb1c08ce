/*
 * Wraps a RepositoriesID in a ResourceFacadeBase so it can be handed out as a RepositoriesFacade;
 * InternalRepositoryManager.createResource builds each instance.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.repository.RepositoriesFacade;
import com.bea.portal.tools.content.repository.RepositoriesID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final
class InternalRepositoriesFacade
    extends ResourceFacadeBase<RepositoriesID>
    implements RepositoriesFacade
{

    private static final long serialVersionUID = 1L;


    /**
     * Package-private, so only code in this package can create one.
     */
    InternalRepositoriesFacade(RepositoriesID repositoriesID)
    {
        super(repositoriesID);
    }

}
