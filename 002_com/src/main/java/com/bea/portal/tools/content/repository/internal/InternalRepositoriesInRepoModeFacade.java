/*
 * Wraps a RepositoriesInRepoModeID in a ResourceFacadeBase so it can be handed out as a
 * RepositoriesInRepoModeFacade; InternalRepositoryInRepoModeManager.createResource builds each
 * instance.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.repository.RepositoriesInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInRepoModeID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final
class InternalRepositoriesInRepoModeFacade
    extends ResourceFacadeBase<RepositoriesInRepoModeID>
    implements RepositoriesInRepoModeFacade
{

    /**
     * Changing this value makes facades serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Package-private, so only code in this package can create one.
     */
    InternalRepositoriesInRepoModeFacade(RepositoriesInRepoModeID repositoriesInRepoModeID)
    {
        super(repositoriesInRepoModeID);
    }

}
