package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * The RepositoriesInTypeModeIDBuilder class represents the builder for
 * RepositoriesInTypeModeID
 * 
 */
public final class RepositoriesInTypeModeIDBuilder extends TaggedResourceIDBuilder<RepositoriesInTypeModeID> {
    private static final long serialVersionUID = 1L;

    public RepositoriesInTypeModeIDBuilder() {
        // IDs built here always carry the type-mode singleton, whose tree mode is "modeType".
        super(RepositoriesInTypeModeResourceType.getRepositoriesResourceType());
    }
    
    @Override
    public RepositoriesInTypeModeIDBuilder parseResourceURN(String resourceURN) {
        // Instantiate the resource ID:
        super.parseResourceURN(resourceURN);

        // Return the instance so the method can be chained:
        return this;
    }

    @Override
    public RepositoriesInTypeModeID createResourceID() {
        // Each call returns a new ID, and its constructor queries the repositories.
        RepositoriesInTypeModeID groupResourceID = new RepositoriesInTypeModeID(this);
        return groupResourceID;
    }
}
