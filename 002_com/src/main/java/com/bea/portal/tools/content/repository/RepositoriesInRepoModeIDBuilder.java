package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * The RepositoriesInRepoModeIDBuilder class is used to create
 * RepositoriesInRepoModeID instances from a resource URN.
 * 
 */
public final class RepositoriesInRepoModeIDBuilder
        extends TaggedResourceIDBuilder<RepositoriesInRepoModeID> {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new RepositoriesInRepoModeIDBuilder for the repositories
     * resource type in repository mode.
     */
    public RepositoriesInRepoModeIDBuilder() {
        // Every ID built here carries the repo-mode singleton, whose tree mode is "modeRepo".
        super(RepositoriesInRepoModeResourceType.getRepositoriesResourceType());
    }

    @Override
    public RepositoriesInRepoModeIDBuilder parseResourceURN(String resourceURN) {
        // Instantiate the resource ID:
        super.parseResourceURN(resourceURN);

        // Return the instance so the method can be chained:
        return this;
    }

    @Override
    public RepositoriesInRepoModeID createResourceID() {
        // Each call returns a new ID. Building it does not query the repositories.
        RepositoriesInRepoModeID groupResourceID
                = new RepositoriesInRepoModeID(this);
        return groupResourceID;
    }
}
