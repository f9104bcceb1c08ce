/*
 * Identifies a repository under RepositoryInRepoModeResourceType by a tagged resource URN that
 * holds its name in the "name" tag. Unlike RepositoryID, it makes no repository lookup and keeps
 * no resource environment of its own. Both constructors end in the builder-based one.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public class RepositoryInRepoModeID
    extends TaggedResourceID
{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructs a RepositoryInRepoModeID by parsing the given resource URN.
     */
    public RepositoryInRepoModeID( String resourceURN )
    {
        this( new RepositoryInRepoModeIDBuilder().parseResourceURN( resourceURN ) );
    }
 
    RepositoryInRepoModeID( RepositoryInRepoModeIDBuilder builder )
    {
        super( builder );
    }

    /**
     * The cast holds only while the builder the superclass returns is the
     * RepositoryInRepoModeIDBuilder that was handed to the constructor.
     */
    protected RepositoryInRepoModeIDBuilder getResourceIDBuilder()
    {
        @SuppressWarnings("unchecked")
        RepositoryInRepoModeIDBuilder builder = (RepositoryInRepoModeIDBuilder) super.getResourceIDBuilder();
        return builder;
    }
    
    @Override
    protected void setResourcePathTags( boolean canonicalResourceURN, TagMap tags )
    {
        super.setResourcePathTags( canonicalResourceURN, tags );

        String name = getRepositoryName();
        tags.setTag( "name", name );
    }
    
    public String getRepositoryName()
    {
        RepositoryInRepoModeIDBuilder builder = getResourceIDBuilder();
        String name = builder.getRepositoryName();
        return name;
    }

}
