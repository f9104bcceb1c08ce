/*
 * Creates repository facades by name. Each call builds a RepositoryID from the name and wraps it
 * in a new RepositoryFacadeImpl. Nothing is cached, so two calls with the same name return
 * separate facades with separate control caches.
 */
package com.bea.portal.tools.content.internal;

import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;

//==============================================================================

/**
 * <code>RepositoryFacadeManagerImpl</code>
 */
public final class RepositoryFacadeManagerImpl
    extends RepositoryFacadeManager
{

    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryFacadeManagerImpl constructor</code> */
    public RepositoryFacadeManagerImpl()
    {}

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacadeManager#getRepositoryFacade
     * (java.lang.String)
     */
    public RepositoryFacadeImpl getRepositoryFacade(String repositoryName) {
        // The builder turns the bare name into the RepositoryID that the facade constructor reads
        // its repositoryName from.
        final RepositoryID rid = new RepositoryIDBuilder()
            .setRepositoryName(repositoryName).createResourceID();
        
        // A new facade per call; it creates its controls lazily and keeps them until its destroy
        // is called.
        final RepositoryFacadeImpl repoFacade = new RepositoryFacadeImpl(rid);
        return repoFacade;
    }
}
