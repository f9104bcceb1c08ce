/*
 * Mutable builder that holds the visitor role fields as tags under the keys "webapp", "name" and
 * "#title". Setters return the builder for chaining, parseResourceURN fills the tags from a URN,
 * and createResourceID wraps the builder in a VisitorRoleID. The keys must match those that
 * VisitorRoleID.setResourcePathTags writes.
 */
package com.bea.portal.tools.security.role.visitor;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class VisitorRoleIDBuilder
	extends TaggedResourceIDBuilder< VisitorRoleID >
{
	private static final long serialVersionUID = 1l;
	
	public VisitorRoleIDBuilder() { super( VisitorRoleResourceType.getVisitorRoleResourceType() ); }

	public VisitorRoleIDBuilder parseResourceURN( final String resourceURN ) {
		super.parseResourceURN( resourceURN );
		// Returning this with the narrowed type lets callers chain visitor-specific setters
		// straight after parsing.
		return this;
	}

    public String getWebApplicationName()
    {
        return this.tags.getTagValue( "webapp" );
    }
    public VisitorRoleIDBuilder setWebApplicationName( final String name )
    {
        this.tags.setTag( "webapp", name );
        return this;
    }
    
    public String getRoleName()
    {
        return this.tags.getTagValue( "name" );
    }
    public VisitorRoleIDBuilder setRoleName( final String name )
    {
        this.tags.setTag( "name", name );
        return this;
    }

    public String getTitle()
    {
        return this.tags.getTagValue( "#title" );
    }
    public VisitorRoleIDBuilder setTitle( final String title )
    {
        this.tags.setTag( "#title", title );
        return this;
    }
    
    public VisitorRoleID createResourceID() {
		return new VisitorRoleID( this );
	}
}
