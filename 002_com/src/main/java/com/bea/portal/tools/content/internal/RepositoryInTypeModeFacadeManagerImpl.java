/*
 * Creates type-mode facades by name. Each call turns the name into a RepositoryInTypeModeID
 * through its builder and wraps it in a new RepositoryInTypeModeFacadeImpl. Nothing is cached, so
 * equal names give separate facades, each with its own lazily created controls.
 */
package com.bea.portal.tools.content.internal;

import com.bea.portal.tools.content.RepositoryInTypeModeFacadeManager;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeIDBuilder;

//==============================================================================

/**
 * <code>RepositoryInTypeModeFacadeManagerImpl</code>
 */
public final class RepositoryInTypeModeFacadeManagerImpl
    extends RepositoryInTypeModeFacadeManager
{
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryInTypeModeFacadeManagerImpl constructor</code> */
    public RepositoryInTypeModeFacadeManagerImpl()
    {}

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryInTypeModeFacadeManager#getRepositoryFacade
     * (java.lang.String)
     */
    public RepositoryInTypeModeFacadeImpl getRepositoryFacade(String repositoryName) {
        // The builder turns the plain name into the mode-specific ID whose repository name the
        // facade constructor copies.
        final RepositoryInTypeModeID rid = new RepositoryInTypeModeIDBuilder()
            .setRepositoryName(repositoryName).createResourceID();
        
        // A new facade per call; its controls live until that facade's destroy is called.
        final RepositoryInTypeModeFacadeImpl repoFacade = new RepositoryInTypeModeFacadeImpl(rid);
        return repoFacade;
    }
}
