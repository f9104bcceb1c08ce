/*
 * Collects the tags for a RepositoryInTypeModeID, bound to the shared
 * RepositoryInTypeModeResourceType instance, and keeps the repository name in the "name" tag that
 * the ID reads.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public class RepositoryInTypeModeIDBuilder
    extends TaggedResourceIDBuilder<RepositoryInTypeModeID>
{
    
    private static final long serialVersionUID = 1L;
    
    public RepositoryInTypeModeIDBuilder()
    {
        super( RepositoryInTypeModeResourceType.getRepositoryResourceType() );
    }
    
    public RepositoryInTypeModeIDBuilder parseResourceURN( String resourceURN )
    {
        super.parseResourceURN( resourceURN );
        return this;
    }
    
    public String getRepositoryName() 
    {
        String name = getTagValue( "name" );
        return name;
    }
    
    public RepositoryInTypeModeIDBuilder setRepositoryName( String name ) 
    {
        tags.setTag( "name", name );
        return this;
    }
    
    /**
     * Passes this builder to the package-private constructor, which looks up whether the named
     * repository is managed whenever a name has been set.
     */
    public RepositoryInTypeModeID createResourceID()
    {
        RepositoryInTypeModeID groupResourceID = new RepositoryInTypeModeID( this );
        return groupResourceID;
    }
    
    
}
