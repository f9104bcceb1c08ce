/*
 * Creates repository-mode facades by name. Each call turns the name into a RepositoryInRepoModeID
 * through its builder and wraps it in a new RepositoryInRepoModeFacadeImpl. Nothing is cached, so
 * equal names give separate facades, each with its own lazily created controls.
 */
package com.bea.portal.tools.content.internal;

import com.bea.portal.tools.content.RepositoryInRepoModeFacadeManager;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;

//==============================================================================

/**
 * <code>RepositoryInRepoModeFacadeManagerImpl</code>
 */
public final class RepositoryInRepoModeFacadeManagerImpl
    extends RepositoryInRepoModeFacadeManager
{
    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryInRepoModeFacadeManagerImpl constructor</code> */
    public RepositoryInRepoModeFacadeManagerImpl()
    {}

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryInRepoModeFacadeManager#getRepositoryFacade
     * (java.lang.String)
     */
    public RepositoryInRepoModeFacadeImpl getRepositoryFacade(String repositoryName) {
        // The builder turns the plain name into the mode-specific ID whose repository name the
        // facade constructor copies.
        final RepositoryInRepoModeID rid = new RepositoryInRepoModeIDBuilder()
            .setRepositoryName(repositoryName).createResourceID();
        
        // A new facade per call; its controls live until that facade's destroy is called.
        final RepositoryInRepoModeFacadeImpl repoFacade = new RepositoryInRepoModeFacadeImpl(rid);
        return repoFacade;
    }
}
