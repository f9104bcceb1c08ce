package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The RepositoriesInRepoModeID class represents a collection of Content
 * Repositories in repository mode.
 * 
 */
public final class RepositoriesInRepoModeID extends TaggedResourceID {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new RepositoriesInRepoModeID from the specified resource URN.
     * 
     */
    public RepositoriesInRepoModeID(String resourceURN) {
        this(new RepositoriesInRepoModeIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Used to create a RepositoriesInRepoModeID from a
     * RepositoriesInRepoModeIDBuilder instance.
     * 
     * @param builder
     *            representing the RepositoriesInRepoModeID that will be created.
     */
    RepositoriesInRepoModeID(RepositoriesInRepoModeIDBuilder builder) {
        // Unlike the other repositories IDs, this one runs no managed-repository query, so
        // building it needs no repository access.
        super(builder);
    }

    @Override
    protected RepositoriesInRepoModeIDBuilder getResourceIDBuilder() {
        // The cast relies on this ID only ever being built from a RepositoriesInRepoModeIDBuilder.
        RepositoriesInRepoModeIDBuilder builder = (RepositoriesInRepoModeIDBuilder) super
                .getResourceIDBuilder();
        return builder;
    }
    
    @Override 
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
