/*
 * Repository facade for a repository used in repository mode; it adds nothing to the shared base
 * except taking its repositoryName from a RepositoryInRepoModeID.
 */
package com.bea.portal.tools.content.internal;

import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;

import java.io.Serializable;

/**
 * <code>RepositoryInRepoModeFacadeImpl</code> - repository facade for a
 * repository used in repository mode.
 */
public final class RepositoryInRepoModeFacadeImpl
    extends RepositoryFacadeBaseImpl<RepositoryInRepoModeID>
    implements RepositoryInRepoModeFacade, Serializable {
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryInRepoModeFacadeImpl constructor</code> */
    public RepositoryInRepoModeFacadeImpl(final RepositoryInRepoModeID repositoryID)
    {
        super(repositoryID);

        // The base class does not set repositoryName, so it is copied here; every inherited query
        // uses it.
        this.repositoryName = repositoryID.getRepositoryName();
    }

}
