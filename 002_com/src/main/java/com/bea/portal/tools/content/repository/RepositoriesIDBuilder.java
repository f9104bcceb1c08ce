package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * The RepositoriesIDBuilder class represents the builder for RepositoriesID
 * 
 */
public final class RepositoriesIDBuilder extends TaggedResourceIDBuilder<RepositoriesID> {
    private static final long serialVersionUID = 1L;

    public RepositoriesIDBuilder() {
        // IDs built here always carry the RepositoriesResourceType singleton.
        super(RepositoriesResourceType.getRepositoriesResourceType());
    }
    
    @Override
    public RepositoriesIDBuilder parseResourceURN(String resourceURN) {
        // Instantiate the resource ID:
        super.parseResourceURN(resourceURN);

        // Return the instance so the method can be chained:
        return this;
    }

    @Override
    public RepositoriesID createResourceID() {
        RepositoriesID groupResourceID = new RepositoriesID(this);
        return groupResourceID;
    }
}
