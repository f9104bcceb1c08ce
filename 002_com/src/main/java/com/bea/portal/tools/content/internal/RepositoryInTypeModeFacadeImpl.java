/*
 * Repository facade for a repository used in type mode; it adds nothing to the shared base except
 * taking its repositoryName from a RepositoryInTypeModeID.
 */
package com.bea.portal.tools.content.internal;

import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;

import java.io.Serializable;

/**
 * <code>RepositoryInTypeModeFacadeImpl</code> - repository facade for a
 * repository used in type mode.
 */
public final class RepositoryInTypeModeFacadeImpl
    extends RepositoryFacadeBaseImpl<RepositoryInTypeModeID>
    implements RepositoryInTypeModeFacade, Serializable {
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryInTypeModeFacadeImpl constructor</code> */
    public RepositoryInTypeModeFacadeImpl(final RepositoryInTypeModeID repositoryID)
    {
        super(repositoryID);

        // The base class does not set repositoryName, so it is copied here; every inherited query
        // uses it.
        this.repositoryName = repositoryID.getRepositoryName();
    }

}
