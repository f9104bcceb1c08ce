/*
 * Wraps a RepositoriesInTypeModeID in a ResourceFacadeBase so it can be handed out as a
 * RepositoriesInTypeModeFacade; InternalRepositoryInTypeModeManager.createResource builds each
 * instance.
 */
package com.bea.portal.tools.content.repository.internal;

import com.bea.portal.tools.content.repository.RepositoriesInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoriesInTypeModeID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final
class InternalRepositoriesInTypeModeFacade
    extends ResourceFacadeBase<RepositoriesInTypeModeID>
    implements RepositoriesInTypeModeFacade
{

    /**
     * Changing this value makes facades serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Package-private, so only code in this package can create one.
     */
    InternalRepositoriesInTypeModeFacade(RepositoriesInTypeModeID repositoriesInTypeModeID)
    {
        super(repositoriesInTypeModeID);
    }

}
