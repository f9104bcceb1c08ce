/*
 * Collects tags for a RepositoryID, bound to the shared RepositoryResourceType instance, and keeps
 * the repository name under the same "name" tag the ID reads back; parse or set the name, then
 * call createResourceID.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public class RepositoryIDBuilder
    extends TaggedResourceIDBuilder<RepositoryID>
{
    
    private static final long serialVersionUID = 1L;
    
    
    public RepositoryIDBuilder()
    {
        super( RepositoryResourceType.getRepositoryResourceType() );
    }
    
    public RepositoryIDBuilder parseResourceURN( String resourceURN )
    {
        super.parseResourceURN( resourceURN );
        return this;
    }
    
    public String getRepositoryName() 
    {
        String name = getTagValue( "name" );
        return name;
    }
    
    public RepositoryIDBuilder setRepositoryName( String name ) 
    {
        tags.setTag( "name", name );
        return this;
    }
    
    /**
     * Hands this builder to the package-private RepositoryID constructor, which makes the
     * managed-repository lookup whenever a name is set.
     */
    public RepositoryID createResourceID()
    {
        RepositoryID groupResourceID = new RepositoryID( this );
        return groupResourceID;
    }
    
    
}
