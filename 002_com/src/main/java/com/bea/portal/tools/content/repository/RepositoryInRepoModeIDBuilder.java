/*
 * Collects the tags for a RepositoryInRepoModeID, bound to the shared
 * RepositoryInRepoModeResourceType instance, and stores the repository name under the "name" tag
 * that the ID reads back.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public class RepositoryInRepoModeIDBuilder
    extends TaggedResourceIDBuilder<RepositoryInRepoModeID>
{
    
    private static final long serialVersionUID = 1L;
    
    
    public RepositoryInRepoModeIDBuilder()
    {
        super( RepositoryInRepoModeResourceType.getRepositoryResourceType() );
    }
    
    /**
     * Overridden only to return this builder typed as its own class, so the ID's URN constructor
     * can chain it straight into the builder constructor.
     */
    public RepositoryInRepoModeIDBuilder parseResourceURN( String resourceURN )
    {
        super.parseResourceURN( resourceURN );
        return this;
    }
    
    public String getRepositoryName() 
    {
        String name = getTagValue( "name" );
        return name;
    }
    
    public RepositoryInRepoModeIDBuilder setRepositoryName( String name ) 
    {
        tags.setTag( "name", name );
        return this;
    }
    
    public RepositoryInRepoModeID createResourceID()
    {
        RepositoryInRepoModeID resourceID = new RepositoryInRepoModeID( this );
        return resourceID;
    }
    
    
}
